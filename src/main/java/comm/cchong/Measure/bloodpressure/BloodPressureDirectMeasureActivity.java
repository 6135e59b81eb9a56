/*
 * Hosts a camera-side BloodPressureFragment declared in the layout and stores what it reports.
 * When the three-argument syncResult fires, its extra string is written as a bloodPressure record
 * tagged "type:mobile;", a saved toast appears and the activity closes. The fragment is told not
 * to show its own result, and its ad flag follows BloodApp's mbMeasureAD.
 */
package comm.cchong.Measure.bloodpressure;

import android.os.Bundle;
import android.widget.Toast;

import com.chongchong.cardioface.BloodPressureFragment;
import com.chongchong.cardioface.d;

import comm.cchong.BloodApp.BloodApp;
import comm.cchong.BloodAssistant.e.RecordStore;
import comm.cchong.Common.BaseActivity.CCSupportNetworkActivity;
import comm.cchong.EyeCheckPro.R;
import comm.cchong.G7Annotation.Annotation.ContentView;

@ContentView(id = R.layout.activity_hand_input_bloodpressure)
public class BloodPressureDirectMeasureActivity extends CCSupportNetworkActivity {

	private BloodPressureFragment fragment;

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		
		setTitle(getResources().getString(R.string.cc_measure_bloodpress_title));

		// The layout must declare a BloodPressureFragment under R.id.fragment, or the cast fails
		// or setCb is called on null.
		fragment = (BloodPressureFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
		fragment.setCb(new d() {

			@Override
			public void syncResult(int highPressure, int lowPressure, String extra) {
				// The stored value is the extra string, not the two integers, so its format is
				// whatever the fragment supplies.
				RecordStore.writeDataWithExtra(BloodPressureDirectMeasureActivity.this, "bloodPressure", extra, "type:mobile;");
				Toast.makeText(BloodPressureDirectMeasureActivity.this, 
						getResources().getString(R.string.cc_measure_check_data_had_store), 
						Toast.LENGTH_SHORT).show();
				finish();
			}

			// The six-argument variant and addScore are left empty, so only the call above records
			// data.
			@Override
			public void syncResult(int hight, int low, int pulse, int diagnosis, float error, String extra) {
			}

			@Override
			public void addScore(int score) {
			}
		});
		fragment.setShowResult(false);
		
		fragment.setShowAD(BloodApp.getInstance().mbMeasureAD);
	}
}
