/*
 * Turns the server's JSON answer into a TaskStatus holding three flags. The Scheduler calls parse
 * on its worker thread and hands the returned object to the listener as the Result's data.
 */
package comm.cchong.BloodAssistant.Modules.CoinModule;

import comm.cchong.BloodAssistant.g.Operation;

import org.json.JSONObject;

/**
 * Asks the coin server which forum tasks the user has done today.
 */
public class TodayTaskStatusOperation extends Operation {
    /**
     * Listeners get this through Result.getData and must cast it back.
     */
    public static class TaskStatus {
        public boolean hasTopic;
        public boolean hasReply;
        public boolean hasComment;
    }

    public TodayTaskStatusOperation(String url, Operation.Listener listener) {
        super(url, listener);
    }

    @Override
    protected Object parse(String answer) throws Exception {
        JSONObject json = new JSONObject(answer);
        TaskStatus result = new TaskStatus();
        // getBoolean throws when a key is missing or its value is not boolean, so the whole call
        // reaches operationExecutedFailed.
        result.hasTopic = json.getBoolean("hasTopic");
        result.hasReply = json.getBoolean("hasReply");
        result.hasComment = json.getBoolean("hasComment");
        return result;
    }
}
