package comm.cchong.Measure.heartrate;

import comm.cchong.Common.BaseActivity.CCSupportActivity;

/**
 * A screen that the code only opens: registered and labelled in the manifest.
 */
public class HeartRateMeasureActivity extends CCSupportActivity {}
