package comm.cchong.BloodAssistant.g;

import android.content.Context;
import android.widget.Toast;

import comm.cchong.EyeCheckPro.R;

/**
 * A listener whose failure shows the network error; subclasses give the success.
 */
public abstract class f implements p.a_2 {
    private final Context mContext;

    public f(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void operationExecutedFailed(p operation, Exception exception) {
        Toast.makeText(mContext, R.string.default_network_error, Toast.LENGTH_SHORT).show();
    }
}
