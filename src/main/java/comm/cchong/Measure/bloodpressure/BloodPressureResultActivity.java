/*
 * Shows one large TextView that joins the "high" and "low" int extras with a slash, under the
 * blood-pressure title.
 */
package comm.cchong.Measure.bloodpressure;

import android.os.Bundle;
import android.widget.TextView;

import comm.cchong.Common.BaseActivity.CCSupportActivity;
import comm.cchong.EyeCheckPro.R;

/**
 * Shows the reading that it is sent, as "high/low".
 */
public class BloodPressureResultActivity extends CCSupportActivity {
    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        TextView reading = new TextView(this);
        reading.setTextSize(48);
        // A missing extra reads as 0, so an intent with neither extra shows "0/0".
        reading.setText(getIntent().getIntExtra("high", 0) + "/" + getIntent().getIntExtra("low", 0));
        setContentView(reading);
        setTitle(R.string.cc_measure_bloodpress_title);
    }
}
