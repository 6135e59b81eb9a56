/*
 * Wires four tab buttons that swap a fragment into main_content and four buttons that open other
 * screens. The layout comes from the ContentView annotation, which the base onCreate applies
 * before onContinueCreate, so the views exist here. The four arrays are parallel by index:
 * TAB_IDS[i] shows TABS[i], and BUTTON_IDS[i] opens SCREENS[i].
 */
package comm.cchong.MainPage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import comm.cchong.BBS.BBSIndexFragment;
import comm.cchong.BloodAssistant.Modules.CoinModule.MyTaskActivity;
import comm.cchong.Common.BaseActivity.CCSupportActivity;
import comm.cchong.EyeCheckPro.R;
import comm.cchong.G7Annotation.Annotation.ContentView;
import comm.cchong.G7Annotation.Navigator.NV;
import comm.cchong.Measure.MeasureFixByHandActivity;
import comm.cchong.Measure.MeasureFixGuideActivity;
import comm.cchong.Measure.MeasureFixGuideFragment;
import comm.cchong.Measure.bloodpressure.BloodPressureDeviceMeasureFragment2;
import comm.cchong.Measure.bloodpressure.BloodPressureDirectMeasureActivity;
import comm.cchong.Measure.bloodpressure.BloodPressureHandMeasureFragment;

/**
 * The start: a row of tabs over one content frame, and buttons to the other screens.
 */
@ContentView(id = R.layout.activity_main)
public class MainActivity extends CCSupportActivity {
    /**
     * Each index here selects the fragment class at the same index in TABS.
     */
    private static final int[] TAB_IDS = {R.id.main_tab_device, R.id.main_tab_hand, R.id.main_tab_guide,
            R.id.main_tab_forum};
    private static final Class<?>[] TABS = {BloodPressureDeviceMeasureFragment2.class,
            BloodPressureHandMeasureFragment.class, MeasureFixGuideFragment.class, BBSIndexFragment.class};
    /**
     * The loop bounds these by TAB_IDS.length as well, so all four arrays must stay the same
     * length.
     */
    private static final int[] BUTTON_IDS = {R.id.main_btn_task, R.id.main_btn_direct, R.id.main_btn_fix_hand,
            R.id.main_btn_fix_guide};
    private static final Class<?>[] SCREENS = {MyTaskActivity.class, BloodPressureDirectMeasureActivity.class,
            MeasureFixByHandActivity.class, MeasureFixGuideActivity.class};

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Copied into a final so the anonymous listener keeps this iteration's index.
            final int tab = i;
            findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(tab);
                }
            });
            final Class<?> screen = SCREENS[i];
            findViewById(BUTTON_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NV.open(MainActivity.this, screen);
                }
            });
        }
        // After a recreation, the fragment manager restores the fragment that was last shown, so
        // showing tab 0 again would replace it.
        if (savedInstanceState == null) {
            showTab(0);
        }
    }

    private void showTab(int tab) {
        // replace removes the current fragment, and instantiate builds a fresh one by class name
        // each time, so a tab's state is not kept when switching away and back.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_content, Fragment.instantiate(this, TABS[tab].getName())).commit();
    }
}
