package comm.cchong.PersonCenter.Account;

import comm.cchong.Common.BaseActivity.CCSupportActivity;

/**
 * Stand-in for the sign-in service's screen, which is not rebuilt here: the code only opens it.
 */
public class CChongLoginActivity40 extends CCSupportActivity {}
