/*
 * Lets the user enter blood pressure by hand with two Gallery pickers, one for high and one for
 * low. Each picker is backed by a NumberAdapter whose position n stands for the value min + n, and
 * initAdapter opens them on the defaults. The Enter button turns the selected positions back into
 * values, stores them as "high/low" tagged "type:hand;", shows a saved toast and opens
 * BloodPressureResultActivity with both numbers.
 */
package comm.cchong.Measure.bloodpressure;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;
import android.widget.Toast;

import comm.cchong.BloodAssistant.e.RecordStore;
import comm.cchong.Common.BaseFragment.CCCheckFragment;
import comm.cchong.EyeCheckPro.R;

public class BloodPressureHandMeasureFragment extends CCCheckFragment {
	protected Gallery mHighGallery;
	protected Gallery mLowGallery;

	/**
	 * Inclusive bounds; positions in the galleries are these values minus the matching minimum.
	 * The fields are static and not final, so a change here affects every instance.
	 */
	public static int MIN_HIGH = 50;
	public static int MAX_HIGH = 250;

	public static int MIN_LOW = 30;
	public static int MAX_LOW = 220;

	/**
	 * Start values: 115 selects position 115 - 50 = 65, and 75 selects 75 - 30 = 45.
	 */
	public static int DEFAULT_HIGH = 115;
	public static int DEFAULT_LOW = 75;

	protected void initAdapter() {
		// Both adapters must exist before setSelection below, which needs their item counts.
		final NumberAdapter highAdapter = new NumberAdapter(getActivity(), MIN_HIGH, MAX_HIGH);
		mHighGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Recording the position and refreshing makes the centred cell redraw with the
				// selected layout.
				highAdapter.setSelectedPosition(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		mHighGallery.setAdapter(highAdapter);

		final NumberAdapter lowAdapter = new NumberAdapter(getActivity(), MIN_LOW, MAX_LOW);
		mLowGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> pAdapterView, View pView,
					int pPosition, long pId) {
				lowAdapter.setSelectedPosition(pPosition);
			}

			@Override
			public void onNothingSelected(AdapterView<?> pAdapterView) {
			}
		});
		mLowGallery.setAdapter(lowAdapter);

		mHighGallery.setSelection(DEFAULT_HIGH - MIN_HIGH);
		mLowGallery.setSelection(DEFAULT_LOW - MIN_LOW);
	}

	/**
	 * Items are positions, not values; the value shown is always min + position, e.g. position 65
	 * with min 50 shows 115.
	 */
	private static class NumberAdapter extends BaseAdapter {
		private int selectedPosition = 0;
		private LayoutInflater inflater = null;
		private Context context;
		int max = 0;
		int min = 0;

		public NumberAdapter(Context context, int min, int max) {
			super();
			this.context = context;
			this.max = max;
			this.min = min;
		}

		private LayoutInflater getInflater() {
			// Created on first use from the context passed in and reused for every later cell.
			if (inflater == null) {
				inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			return inflater;
		}

		public void setSelectedPosition(int pPosition) {
			selectedPosition = pPosition;
			// notifyDataSetChanged makes the Gallery call getView again, so the old and new
			// selected cells swap layouts.
			super.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Inclusive count: 250 - 50 + 1 = 201 high values and 220 - 30 + 1 = 191 low values.
			return max - min + 1;
		}

		@Override
		public Object getItem(int pPosition) {
			return pPosition;
		}

		@Override
		public long getItemId(int pPosition) {
			return pPosition;
		}

		@Override
		public View getView(int pPosition, View pConvertView, ViewGroup pParent) {
			// Two layouts are used: a recycled view is reused only if its id shows it was inflated
			// from the layout this position needs, otherwise a new one is inflated. The unselected
			// layout's root is itself the TextView, while the selected one holds it as a child.
			if (pPosition != this.selectedPosition) {
				View view = pConvertView;
				if (view == null || view.getId() != R.id.cell_age_gallery_unselected) {
					view = getInflater().inflate(R.layout.cell_age_gallery_unselected, pParent, false);
				}
				TextView textView = (TextView) view;
				textView.setText(min + pPosition + "");
				return view;
			} else {
				View view = pConvertView;
				if (pConvertView == null || pConvertView.getId() != R.id.cell_age_gallery_selected) {
					view = getInflater().inflate(R.layout.cell_age_gallery_selected, pParent, false);
				}
				TextView textView = (TextView) view.findViewById(R.id.agegallery_textview_selected);
				textView.setText(min + pPosition + "");
				return view;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.fragment_blood_pressure_hand, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		view.invalidate();
	}

	@Override
	protected void initView(View pContentView) {
		// gallary_height holds the high values and gallary_weight the low values, as the lookups
		// here assign them.
		mHighGallery = (Gallery) findViewById(R.id.gallary_height);
		mLowGallery = (Gallery) findViewById(R.id.gallary_weight);

		findViewById(R.id.buttonEnter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Positions map back by adding the minimum: 65 + 50 = 115 and 45 + 30 = 75, stored
				// as "115/75".
				int high = mHighGallery.getSelectedItemPosition() + MIN_HIGH;
				int low = mLowGallery.getSelectedItemPosition()  + MIN_LOW;
				
				RecordStore.writeDataWithExtra(getActivity(), "bloodPressure", high + "/" + low, "type:hand;");
				Toast.makeText(getActivity(), 
						getResources().getString(R.string.cc_measure_check_data_had_store), 
						Toast.LENGTH_SHORT).show();
				
				Intent intent = new Intent(getActivity(), BloodPressureResultActivity.class);
				intent.putExtra("high", high);
				intent.putExtra("low", low);
				// If a result screen is already in the task, activities above it are closed rather
				// than another copy being stacked.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});

		// Runs last, because it needs both galleries bound above.
		initAdapter();
	}
}
