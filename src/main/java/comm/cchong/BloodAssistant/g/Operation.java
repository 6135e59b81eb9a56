package comm.cchong.BloodAssistant.g;

/**
 * An operation: the URL that it GETs and how its answer becomes its result. The Scheduler runs
 * it and tells its listener.
 */
public abstract class Operation {

    public interface Listener {
        void operationExecutedSuccess(Operation operation, Result result);

        void operationExecutedFailed(Operation operation, Exception exception);
    }

    public static class Result {
        private final Object mData;

        public Result(Object data) {
            mData = data;
        }

        public Object getData() {
            return mData;
        }
    }

    private final String mUrl;
    private final Listener mListener;

    protected Operation(String url, Listener listener) {
        mUrl = url;
        mListener = listener;
    }

    String getUrl() {
        return mUrl;
    }

    Listener getListener() {
        return mListener;
    }

    /**
     * Turns the answer's text into the result's data.
     */
    protected abstract Object parse(String answer) throws Exception;
}
