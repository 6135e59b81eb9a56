/*
 * Lets the user pick a height and a weight from two horizontal number galleries and sends them as
 * a calibration request, together with an average heart rate taken from the launching intent.
 * onCreate sets the layout and calls initView, which binds the galleries and the enter button and
 * then calls initAdapter to fill the galleries. The enter button builds a "height/weight" string
 * from the selected positions and hands an operation to the scheduler. On a "success" status, the
 * returned values are saved to preferences and the screen closes.
 */
package comm.cchong.Measure;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;
import android.widget.Toast;

import comm.cchong.BloodApp.BloodApp;
import comm.cchong.BloodAssistant.g.Operation;
import comm.cchong.Common.BaseActivity.CCSupportNetworkActivity;
import comm.cchong.EyeCheckPro.R;
import comm.cchong.G7Annotation.Utils.PreferenceUtils;

public class MeasureFixByHandActivity extends CCSupportNetworkActivity
{
	/**
	 * Bounds are inclusive, and a gallery position p maps to the value MIN + p, so the height
	 * gallery holds 250 - 50 + 1 = 201 items.
	 */
	public static int MIN_HEIGHT = 50;
	public static int MAX_HEIGHT = 250;
	
	public static int MIN_WEIGHT = 30;
	public static int MAX_WEIGHT = 220;
	
	public static int DEFAULT_MALE_HEIGHT = 115;
	public static int DEFAULT_MALE_WEIGHT = 75;
	
	protected Gallery mHeightGallery;
	protected Gallery mWeightGallery;
	
	/**
	 * Sent with the request as text; initView replaces it with the intent extra average_hr,
	 * falling back to 75 when that extra is absent.
	 */
	private int mHR_average = 75;

	protected void initAdapter()
	{
		final NumberAdapter heightAdapter = new NumberAdapter(this, MIN_HEIGHT, MAX_HEIGHT);
		// Each listener is set before its adapter and records the chosen position in that adapter,
		// so the centred cell is drawn with the selected layout.
		mHeightGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				heightAdapter.setSelected(arg2);
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});
		mHeightGallery.setAdapter(heightAdapter);
		
		final NumberAdapter weightAdapter= new NumberAdapter(this, MIN_WEIGHT, MAX_WEIGHT);
		mWeightGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				weightAdapter.setSelected(arg2);
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});
		mWeightGallery.setAdapter(weightAdapter);
		
		// setSelection takes a position, not a value, so each default is shifted by its range
		// start: 115 - 50 = 65 for height and 75 - 30 = 45 for weight. It follows setAdapter
		// because the positions come from the adapter.
		mHeightGallery.setSelection(DEFAULT_MALE_HEIGHT - MIN_HEIGHT);
		mWeightGallery.setSelection(DEFAULT_MALE_WEIGHT - MIN_WEIGHT);
	}
	
	protected void initView()
	{
		mHeightGallery = (Gallery)this.findViewById(R.id.gallary_height);
		mWeightGallery = (Gallery)this.findViewById(R.id.gallary_weight);
		mHR_average = this.getIntent().getIntExtra("average_hr", 75);
		
		this.findViewById(R.id.buttonEnter).setOnClickListener(new View.OnClickListener()
		{
			// 提交手动选择的校准值
			@Override
			public void onClick(View v)
			{				
				// Positions are turned back into values. The first + is integer addition because
				// it runs before the string is reached, so positions 65 and 45 give "115/75".
				String hwStr = mHeightGallery.getSelectedItemPosition() + MIN_HEIGHT + "/" + (mWeightGallery.getSelectedItemPosition() + MIN_WEIGHT);

				String username = BloodApp.getInstance().getCCUser().Username;
				FixByHandOperation operation = new FixByHandOperation(username, hwStr, ""+mHR_average, new Operation.Listener() {

					@Override
					public void operationExecutedFailed(Operation request,Exception ex)
					{
						// A null exception shows the generic network error text; any other
						// exception shows its own text.
						if(ex == null)
						{
							Toast.makeText(MeasureFixByHandActivity.this, getString(R.string.default_network_error), Toast.LENGTH_SHORT).show();
						}
						else
						{
							Toast.makeText(MeasureFixByHandActivity.this, ex.toString(), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void operationExecutedSuccess(Operation request,
							Operation.Result result) {
						FixByHandOperation.FixResult ret = (FixByHandOperation.FixResult)result.getData();
						// Only the exact status "success" counts; the two returned fields are
						// stored under keys cc3 and cc4 before the screen finishes.
						if("success".equals(ret.status))
						{
							PreferenceUtils.set(MeasureFixByHandActivity.this.getApplication(), "cc3", ret.fix_str);
							PreferenceUtils.set(MeasureFixByHandActivity.this.getApplication(), "cc4", ret.fix_date);
							Toast.makeText(MeasureFixByHandActivity.this, getString(R.string.jiaozhun_suc), Toast.LENGTH_SHORT).show();
							MeasureFixByHandActivity.this.finish();
						}
						else
						{
							Toast.makeText(MeasureFixByHandActivity.this, getString(R.string.jiaozhun_fail), Toast.LENGTH_SHORT).show();
						}
					}
				});
				// The operation runs through the scheduler with the jiaozhun_ing text; the
				// listener above handles both outcomes.
				getScheduler().sendBlockOperation(MeasureFixByHandActivity.this, operation, getString(R.string.jiaozhun_ing));
			}
		});
		
		// Runs after the galleries are looked up above, because initAdapter dereferences both of
		// them.
		initAdapter();
	}	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blood_pressure_fix_hand);
		
		setTitle(getString(R.string.jiaozhun_txt));
		initView();
	}

	/**
	 * Serves the integers min..max as gallery cells, using one layout for the selected position
	 * and another for every other position.
	 */
	private static class NumberAdapter extends BaseAdapter{
		private Context context;
		private int selectedPosition = 0;
		private LayoutInflater inflater = null;
		int max = 0;
		int min = 0;

		/**
		 * The inflater is fetched from the context on first use and cached afterwards.
		 */
		private LayoutInflater getInflater() {
			if (inflater == null) {
				inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			return inflater;
		}

		public NumberAdapter(Context context, int min, int max) {
			this.context = context;
			this.max = max;
			this.min = min;
		}

		/**
		 * notifyDataSetChanged makes the gallery rebind its cells, so the old and new selection
		 * swap layouts.
		 */
		public void setSelected(int position) {
			selectedPosition = position;
			this.notifyDataSetChanged();
		}
		
		public int getCount() {
			// Inclusive range count, e.g. 30..220 gives 191.
			return max - min + 1;
		}
		
		public Object getItem(int arg0) {
			return arg0;
		}
		
		public long getItemId(int arg0) {
			return arg0;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// A recycled view is reused only when its id matches the layout this position needs;
			// otherwise a fresh cell is inflated. The two layouts differ in structure: the
			// unselected cell's root is itself the TextView, while the selected cell holds its
			// TextView inside.
			if (position != selectedPosition) {
				if(convertView == null || convertView.getId() != R.id.cell_age_gallery_unselected)
				{
					convertView = getInflater().inflate(R.layout.cell_age_gallery_unselected, parent, false);					
				}
				((TextView)convertView).setText("" + (min + position));
			}  else {
				if(convertView == null || convertView.getId() != R.id.cell_age_gallery_selected)
				{
					convertView = getInflater().inflate(R.layout.cell_age_gallery_selected, parent, false);
				}
				TextView textview = (TextView)convertView.findViewById(R.id.agegallery_textview_selected);
				textview.setText("" + (min + position));
			}
			
			return convertView;
		}
	}
}
