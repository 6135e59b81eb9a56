package comm.cchong.HealthPlan.bloodPressure;

import comm.cchong.Common.BaseActivity.CCSupportActivity;

/**
 * A screen that the code only opens: registered and labelled in the manifest.
 */
public class BloodPressTrainExericeActivity extends CCSupportActivity {}
