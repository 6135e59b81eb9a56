package comm.cchong.BloodAssistant.g;

/**
 * An operation: the URL that it GETs and how its answer becomes its result. The scheduler q runs
 * it and tells its listener.
 */
public abstract class p {

    public interface a_2 {
        void operationExecutedSuccess(p operation, c result);

        void operationExecutedFailed(p operation, Exception exception);
    }

    public static class c {
        private final Object mData;

        public c(Object data) {
            mData = data;
        }

        public Object getData() {
            return mData;
        }
    }

    private final String mUrl;
    private final a_2 mListener;

    protected p(String url, a_2 listener) {
        mUrl = url;
        mListener = listener;
    }

    String getUrl() {
        return mUrl;
    }

    a_2 getListener() {
        return mListener;
    }

    /**
     * Turns the answer's text into the result's data.
     */
    protected abstract Object parse(String answer) throws Exception;
}
