package comm.cchong.HealthPlan.workout;

import comm.cchong.Common.BaseActivity.CCSupportActivity;

/**
 * A screen that the code only opens: registered and labelled in the manifest.
 */
public class WorkoutLevelActivity extends CCSupportActivity {
    public static final int LEVEL_TYPE_HIIT = 0;
    public static final int LEVEL_TYPE_ABS = 1;
    public static final int LEVEL_TYPE_ASS = 2;
    public static final int LEVEL_TYPE_LEG = 3;
}
