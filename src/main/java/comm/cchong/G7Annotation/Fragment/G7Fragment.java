package comm.cchong.G7Annotation.Fragment;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the app's fragments: initView is the subclasses' hook, findViewById looks in the
 * fragment's own view.
 */
public class G7Fragment extends Fragment {
    protected void initView(View root) {
    }

    public View findViewById(int id) {
        return getView().findViewById(id);
    }
}
