package comm.cchong.Common.BaseActivity;

import comm.cchong.BloodAssistant.g.Scheduler;

/**
 * A screen that calls the server through its own scheduler.
 */
public class CCSupportNetworkActivity extends CCSupportActivity {
    private Scheduler mScheduler;

    public Scheduler getScheduler() {
        if (mScheduler == null) {
            mScheduler = new Scheduler(this);
        }
        return mScheduler;
    }
}
