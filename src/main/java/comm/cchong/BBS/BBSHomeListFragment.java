package comm.cchong.BBS;

import android.support.v4.app.Fragment;

/**
 * A forum page; nothing here says what it shows.
 */
public class BBSHomeListFragment extends Fragment {}
