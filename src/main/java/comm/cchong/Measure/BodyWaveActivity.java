package comm.cchong.Measure;

import comm.cchong.Common.BaseActivity.CCSupportActivity;

/**
 * A screen that the code only opens: registered and labelled in the manifest.
 */
public class BodyWaveActivity extends CCSupportActivity {}
