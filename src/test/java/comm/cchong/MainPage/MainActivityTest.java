/*
 * Robolectric check of the app's entry point. It confirms that the launcher intent resolves to
 * MainActivity, which opens on the device measuring fragment. It then checks that each bottom tab
 * puts its fragment into main_content and that four buttons start their screens. tabs and
 * fragments, and buttons and screens, are parallel arrays compared by index.
 */
package comm.cchong.MainPage;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import comm.cchong.BBS.BBSIndexFragment;
import comm.cchong.BloodAssistant.Modules.CoinModule.MyTaskActivity;
import comm.cchong.EyeCheckPro.R;
import comm.cchong.Measure.MeasureFixByHandActivity;
import comm.cchong.Measure.MeasureFixGuideActivity;
import comm.cchong.Measure.MeasureFixGuideFragment;
import comm.cchong.Measure.bloodpressure.BloodPressureDeviceMeasureFragment2;
import comm.cchong.Measure.bloodpressure.BloodPressureDirectMeasureActivity;
import comm.cchong.Measure.bloodpressure.BloodPressureHandMeasureFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static comm.cchong.TestSupport.assertStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** The app's start: the launcher intent leads to MainActivity, its tabs and its buttons. */
    @Test
    public void startsAtLauncher() {
        // setPackage limits resolution to this app's own activities, so another launcher entry
        // cannot answer.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content)
                instanceof BloodPressureDeviceMeasureFragment2);

        int[] tabs = {R.id.main_tab_hand, R.id.main_tab_guide, R.id.main_tab_forum, R.id.main_tab_device};
        Class<?>[] fragments = {BloodPressureHandMeasureFragment.class, MeasureFixGuideFragment.class,
                BBSIndexFragment.class, BloodPressureDeviceMeasureFragment2.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // The tab click only schedules the fragment change. Executing pending transactions
            // applies it before main_content is read.
            main.getSupportFragmentManager().executePendingTransactions();
            assertEquals(fragments[i], main.getSupportFragmentManager().findFragmentById(R.id.main_content).getClass());
        }

        int[] buttons = {R.id.main_btn_task, R.id.main_btn_direct, R.id.main_btn_fix_hand, R.id.main_btn_fix_guide};
        Class<?>[] screens = {MyTaskActivity.class, BloodPressureDirectMeasureActivity.class,
                MeasureFixByHandActivity.class, MeasureFixGuideActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // getNextStartedActivity takes each started intent off the queue, so each loop pass
            // sees only the intent its own click started.
            main.findViewById(buttons[i]).performClick();
            assertStarted(screens[i], shadowOf(main).getNextStartedActivity());
        }
    }
}
