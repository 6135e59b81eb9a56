/*
 * Builds a request URL for a hand calibration from the user name, the chosen value and the heart
 * rate, each URL-encoded as UTF-8, and hands it with the listener to the Operation base. The JSON
 * answer is then read into a FixResult.
 */
package comm.cchong.Measure;

import comm.cchong.BloodAssistant.g.Operation;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Sends a calibration made by hand: the user, the chosen values and the heart rate.
 */
public class FixByHandOperation extends Operation {
    public static class FixResult {
        public String status;
        public String fix_str;
        public String fix_date;
    }

    public FixByHandOperation(String username, String heightWeight, String heartRate, Operation.Listener listener) {
        super("http://www.app-host.example/api/do_fix.php?Action=addFixByHand&username=" + encode(username)
                + "&value=" + encode(heightWeight) + "&hr=" + encode(heartRate), listener);
    }

    /**
     * UTF-8 is a charset every Java platform must support, so the catch branch, which returns the
     * value unencoded, is not expected to run.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    @Override
    protected Object parse(String answer) throws Exception {
        JSONObject json = new JSONObject(answer);
        FixResult result = new FixResult();
        // "status" is required: getString throws when it is absent, so parse fails. fix_str and
        // fix_date use optString and become "" when missing.
        result.status = json.getString("status");
        result.fix_str = json.optString("fix_str");
        result.fix_date = json.optString("fix_date");
        return result;
    }
}
