package comm.cchong.BloodAssistant.Modules.HealthTools.StepCounter;

import comm.cchong.Common.BaseActivity.CCSupportActivity;

/**
 * A screen that the code only opens: registered and labelled in the manifest.
 */
public class PedometerActivity extends CCSupportActivity {}
