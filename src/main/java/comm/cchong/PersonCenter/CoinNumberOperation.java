/*
 * Passes the caller's URL unchanged to Operation and reads the integer coinNum from the JSON
 * answer into a CoinNumber.
 */
package comm.cchong.PersonCenter;

import comm.cchong.BloodAssistant.g.Operation;

import org.json.JSONObject;

/**
 * Asks the coin server for the user's coins.
 */
public class CoinNumberOperation extends Operation {
    public static class CoinNumber {
        public int coinNum;
    }

    public CoinNumberOperation(String url, Operation.Listener listener) {
        super(url, listener);
    }

    @Override
    protected Object parse(String answer) throws Exception {
        CoinNumber result = new CoinNumber();
        // getInt throws when coinNum is absent or not an int, so the call fails rather than
        // reporting zero coins.
        result.coinNum = new JSONObject(answer).getInt("coinNum");
        return result;
    }
}
