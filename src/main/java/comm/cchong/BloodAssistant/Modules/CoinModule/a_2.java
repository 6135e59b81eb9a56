package comm.cchong.BloodAssistant.Modules.CoinModule;

import comm.cchong.BloodAssistant.g.p;

import org.json.JSONObject;

/**
 * Asks the coin server which forum tasks the user has done today.
 */
public class a_2 extends p {
    public static class a_3 {
        public boolean hasTopic;
        public boolean hasReply;
        public boolean hasComment;
    }

    public a_2(String url, p.a_2 listener) {
        super(url, listener);
    }

    @Override
    protected Object parse(String answer) throws Exception {
        JSONObject json = new JSONObject(answer);
        a_3 result = new a_3();
        result.hasTopic = json.getBoolean("hasTopic");
        result.hasReply = json.getBoolean("hasReply");
        result.hasComment = json.getBoolean("hasComment");
        return result;
    }
}
