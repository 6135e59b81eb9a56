package comm.cchong.Measure.vision;

import comm.cchong.Common.BaseActivity.CCSupportActivity;

/**
 * A screen that the code only opens: registered and labelled in the manifest.
 */
public class VisionValueActivity extends CCSupportActivity {}
