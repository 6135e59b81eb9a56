/*
 * Shows the blood-pressure device entry screen with two actions. The buy view opens a store page
 * in CommonWebViewActivity40, picking the address by whether the app language is Chinese. The
 * start view launches BloodPressureBTFixActivity with fixMode false, so it measures instead of
 * calibrating.
 */
package comm.cchong.Measure.bloodpressure;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import comm.cchong.BloodApp.BloodApp;
import comm.cchong.Common.BaseActivity.CommonWebViewActivity40;
import comm.cchong.Common.BaseFragment.CCCheckFragment;
import comm.cchong.EyeCheckPro.R;
import comm.cchong.G7Annotation.Navigator.NV;

public class BloodPressureDeviceMeasureFragment2 extends CCCheckFragment {
	private View mRootView;
	private View mBuyView;
	private View mStartView;

	private void buyBP_device() {
		String url = BloodApp.getInstance().isLanguageCN() ? "http://www.app-host.example/store/bp.php"
				: "http://www.app-host.example/store/bp_en.php";
		NV.open(this, CommonWebViewActivity40.class, "z5", url);
	}

	@Override
	protected void initView(View pContentView) {
		mRootView = pContentView;

		mBuyView = findViewById(R.id.cc_buy);
		mStartView = findViewById(R.id.cc_start);

		mBuyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buyBP_device();
			}
		});
		mStartView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// goDataList is not passed, so the measuring activity takes its default of false
				// and stays open under the result screen.
				NV.open(getActivity(), BloodPressureBTFixActivity.class, "fixMode", false);
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated without a parent, so layout parameters on the root element are not applied by
		// this call.
		return inflater.inflate(R.layout.fragment_measure_bloodpressue_devices2, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initView runs here, after the view exists, because it looks up and wires the two
		// buttons.
		initView(view);
		view.invalidate();
	}
}
