package comm.cchong.Common.BaseActivity;

import comm.cchong.BloodAssistant.g.q;

/**
 * A screen that calls the server through its own scheduler.
 */
public class CCSupportNetworkActivity extends CCSupportActivity {
    private q mScheduler;

    public q getScheduler() {
        if (mScheduler == null) {
            mScheduler = new q(this);
        }
        return mScheduler;
    }
}
