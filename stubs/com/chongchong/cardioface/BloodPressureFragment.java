/*
 * Stand-in for the camera measuring library's fragment (not to be had here). In place of the
 * camera it shows two number fields and a button that hands the typed reading to the callback as
 * syncResult(high, low, "high/low"). It shows no ads.
 */
package com.chongchong.cardioface;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class BloodPressureFragment extends Fragment {
    private d mCb;

    public void setCb(d cb) {
        mCb = cb;
    }

    public void setShowResult(boolean showResult) {
    }

    public void setShowAD(boolean showAD) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText high = numberField(layout, "high");
        final EditText low = numberField(layout, "low");
        Button done = new Button(getActivity());
        done.setText("OK");
        layout.addView(done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int h = Integer.parseInt(high.getText().toString());
                    int l = Integer.parseInt(low.getText().toString());
                    mCb.syncResult(h, l, h + "/" + l);
                } catch (NumberFormatException e) {
                    high.setError("?");
                }
            }
        });
        return layout;
    }

    private EditText numberField(LinearLayout layout, String hint) {
        EditText field = new EditText(getActivity());
        field.setHint(hint);
        field.setInputType(InputType.TYPE_CLASS_NUMBER);
        layout.addView(field);
        return field;
    }
}
