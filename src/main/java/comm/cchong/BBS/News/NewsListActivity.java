package comm.cchong.BBS.News;

import comm.cchong.Common.BaseActivity.CCSupportActivity;

/**
 * A screen that the code only opens: registered and labelled in the manifest.
 */
public class NewsListActivity extends CCSupportActivity {}
