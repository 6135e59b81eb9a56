/*
 * Checks the three-page calibration guide, both as its own activity and as the guide tab inside
 * MainActivity. Both hosts must pass the same moveThrough walk, so they have to behave alike.
 * assertPage is the shared check that the pager, the row of dots and the three tab icons agree on
 * the current page. Further tests cover MainActivity's device buttons, whose store link depends on
 * the locale, and ImageUtils.adjustHeight.
 */
package comm.cchong.Measure;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import comm.cchong.Common.BaseActivity.CommonWebViewActivity40;
import comm.cchong.Common.Utility.ImageUtils;
import comm.cchong.EyeCheckPro.R;
import comm.cchong.MainPage.MainActivity;
import comm.cchong.Measure.bloodpressure.BloodPressureBTFixActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static comm.cchong.TestSupport.assertStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeasureFixGuideTest {
    /** The pager, its dots and its tab icons move together, by tab, by dot and by swipe. */
    private static void assertPage(Activity screen, int page) {
        // Every way of moving must leave the pager itself on the requested page.
        assertEquals(page, ((ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());
        LinearLayout dots = (LinearLayout) screen.findViewById(R.id.ll);
        int[] tabs = {R.id.measure_fix_text1, R.id.measure_fix_text2, R.id.measure_fix_text3};
        int[] selected = {R.drawable.yuanlixuanzhong, R.drawable.lanyaxuanzhong, R.drawable.kaishiceliangxuanzhong};
        for (int i = 0; i < 3; i++) {
            // Only the current page's dot is disabled; the other two stay enabled.
            assertEquals(i != page, dots.getChildAt(i).isEnabled());
            // getCompoundDrawables gives left, top, right, bottom, so index 1 is the tab's top
            // icon, and the shadow tells which drawable resource it came from.
            int icon = shadowOf(((TextView) screen.findViewById(tabs[i])).getCompoundDrawables()[1]).getCreatedFromResId();
            // Only the current tab shows its selected icon.
            assertEquals(i == page, icon == selected[i]);
        }
    }

    private static void moveThrough(Activity screen) {
        // Page moves by tab click, then by dot click, then by setting the pager directly, as a
        // swipe would.
        screen.findViewById(R.id.measure_fix_text2).performClick();
        assertPage(screen, 1);
        ((LinearLayout) screen.findViewById(R.id.ll)).getChildAt(2).performClick();
        assertPage(screen, 2);
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertPage(screen, 1);

        screen.findViewById(R.id.btn_buy_device).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertStarted(CommonWebViewActivity40.class, store);
        // The web screen gets the page address in the extra "z5".
        assertEquals("http://www.vendor-site.example/store/bp_en.php", store.getStringExtra("z5"));
        // The start button lives on the third page, so the walk moves there before pressing it.
        screen.findViewById(R.id.measure_fix_text3).performClick();
        screen.findViewById(R.id.btn_start_fix).performClick();
        assertStarted(BloodPressureBTFixActivity.class, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void guideActivity() {
        MeasureFixGuideActivity screen = Robolectric.buildActivity(MeasureFixGuideActivity.class).setup().get();
        assertPage(screen, 0);
        moveThrough(screen);
        screen.findViewById(R.id.cc_navi_img_btn).performClick();
        Intent help = shadowOf(screen).getNextStartedActivity();
        assertStarted(CommonWebViewActivity40.class, help);
        assertEquals("http://www.vendor-site.example/video/bp_fix_help.htm", help.getStringExtra("z5"));
    }

    @Test
    public void guideFragment() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_guide).performClick();
        // The tab click commits a fragment transaction; idling the main looper runs it, so the
        // guide's views exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertPage(main, 0);
        moveThrough(main);
    }

    @Test
    public void deviceEntryOpensTheStoreAndTheMonitor() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.cc_buy).performClick();
        // Under the default locale the entry opens the English store page; the zh test below
        // expects a different page.
        assertEquals("http://www.app-host.example/store/bp_en.php",
                shadowOf(main).getNextStartedActivity().getStringExtra("z5"));
        main.findViewById(R.id.cc_start).performClick();
        Intent monitor = shadowOf(main).getNextStartedActivity();
        assertStarted(BloodPressureBTFixActivity.class, monitor);
        // The default given is true, so this passes only if the extra was put as false, which
        // marks a plain measurement rather than a calibration.
        assertFalse(monitor.getBooleanExtra("fixMode", true));
    }

    @Test
    @Config(qualifiers = "zh")
    public void deviceEntryOpensTheChineseStore() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.cc_buy).performClick();
        assertEquals("http://www.app-host.example/store/bp.php",
                shadowOf(main).getNextStartedActivity().getStringExtra("z5"));
    }

    @Test
    public void adjustHeightKeepsThePicturesAspectRatio() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // MATCH_PARENT width with a placeholder height of 1; adjustHeight must replace the height
        // from the picture's shape.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        view.setImageDrawable(new BitmapDrawable(view.getResources(), Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        ImageUtils.adjustHeight(view);
        // The bitmap is 200 by 100, a 2:1 ratio, so a 320-pixel-wide display expects a height of
        // 160.
        assertEquals(view.getResources().getDisplayMetrics().widthPixels / 2, view.getLayoutParams().height);
    }
}
