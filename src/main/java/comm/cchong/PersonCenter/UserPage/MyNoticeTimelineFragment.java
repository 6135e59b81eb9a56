package comm.cchong.PersonCenter.UserPage;

import android.support.v4.app.Fragment;

/**
 * A forum page; nothing here says what it shows.
 */
public class MyNoticeTimelineFragment extends Fragment {}
