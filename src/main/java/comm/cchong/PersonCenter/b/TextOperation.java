package comm.cchong.PersonCenter.b;

import comm.cchong.BloodAssistant.g.Operation;

/**
 * A plain call: its result is the answer's text.
 */
public class TextOperation extends Operation {
    public TextOperation(String url, Operation.Listener listener) {
        super(url, listener);
    }

    @Override
    protected Object parse(String answer) {
        return answer;
    }
}
