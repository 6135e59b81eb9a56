package comm.cchong.PersonCenter;

import comm.cchong.BloodAssistant.g.p;

import org.json.JSONObject;

/**
 * Asks the coin server for the user's coins.
 */
public class b_2 extends p {
    public static class a_2 {
        public int coinNum;
    }

    public b_2(String url, p.a_2 listener) {
        super(url, listener);
    }

    @Override
    protected Object parse(String answer) throws Exception {
        a_2 result = new a_2();
        result.coinNum = new JSONObject(answer).getInt("coinNum");
        return result;
    }
}
