package comm.cchong.BBS;

import comm.cchong.Common.BaseActivity.CCSupportActivity;

/**
 * A screen that the code only opens: registered and labelled in the manifest.
 */
public class BBSForumAcitivity extends CCSupportActivity {}
