package comm.cchong.PersonCenter.b;

import comm.cchong.BloodAssistant.g.p;

/**
 * A plain call: its result is the answer's text.
 */
public class c extends p {
    public c(String url, p.a_2 listener) {
        super(url, listener);
    }

    @Override
    protected Object parse(String answer) {
        return answer;
    }
}
