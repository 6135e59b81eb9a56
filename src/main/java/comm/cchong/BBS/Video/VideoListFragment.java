package comm.cchong.BBS.Video;

import android.support.v4.app.Fragment;

/**
 * A forum page; nothing here says what it shows.
 */
public class VideoListFragment extends Fragment {}
