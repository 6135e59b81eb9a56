package comm.cchong.BloodAssistant.g;

import android.content.Context;
import android.widget.Toast;

import comm.cchong.EyeCheckPro.R;

/**
 * A listener whose failure shows the network error; subclasses give the success.
 */
public abstract class NetworkErrorListener implements Operation.Listener {
    private final Context mContext;

    public NetworkErrorListener(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void operationExecutedFailed(Operation operation, Exception exception) {
        Toast.makeText(mContext, R.string.default_network_error, Toast.LENGTH_SHORT).show();
    }
}
