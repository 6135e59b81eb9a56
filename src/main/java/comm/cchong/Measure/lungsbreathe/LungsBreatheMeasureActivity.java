package comm.cchong.Measure.lungsbreathe;

import comm.cchong.Common.BaseActivity.CCSupportActivity;

/**
 * A screen that the code only opens: registered and labelled in the manifest.
 */
public class LungsBreatheMeasureActivity extends CCSupportActivity {}
