package comm.cchong.BBS.News;

import android.support.v4.app.Fragment;

/**
 * A forum page; nothing here says what it shows.
 */
public class NewsListFragment extends Fragment {
    private boolean mFoodMode;

    public void setFoodMode(boolean foodMode) {
        mFoodMode = foodMode;
    }
}
