/*
 * Extends the support ViewPager with only the XML constructor, so instances come from layouts.
 */
package comm.cchong.Common.Widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The support ViewPager; PageChangeListener is its page listener.
 */
public class LazyViewPager extends ViewPager {
    /**
     * Declares nothing of its own; it only names ViewPager's page listener under this class.
     */
    public interface PageChangeListener extends OnPageChangeListener {
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
