package comm.cchong.HealthPlan.vision;

import comm.cchong.Common.BaseActivity.CCSupportActivity;

/**
 * A screen that the code only opens: registered and labelled in the manifest.
 */
public class VisionTrainFocusActivity extends CCSupportActivity {}
