/*
 * Shows a three-page swipeable guide whose current page, three bottom dots and three labelled tabs
 * stay in step through mCurrentIndex. onCreate must call initView first, which inflates the pages,
 * builds the adapter and wires the tab and page buttons. initData then attaches the adapter and
 * page listener, and initDots, which also needs mTextView1, marks page 0 as current. Dot and tab
 * taps move the pager with setCurView and update the markers with setCurDot, while swipes reach
 * setCurDot through onPageSelected. The page buttons open BloodPressureBTFixActivity or a store
 * web page chosen by language, and the action bar button opens a help video page.
 */
package comm.cchong.Measure;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import comm.cchong.BloodApp.AppInfo;
import comm.cchong.BloodApp.BloodApp;
import comm.cchong.Common.BaseActivity.CCSupportNetworkActivity;
import comm.cchong.Common.BaseActivity.CommonWebViewActivity40;
import comm.cchong.Common.Utility.ImageUtils;
import comm.cchong.EyeCheckPro.R;
import comm.cchong.G7Annotation.Navigator.NV;
import comm.cchong.G7Annotation.Utils.PreferenceUtils;
import comm.cchong.MainPage.MainActivity;
import comm.cchong.Measure.bloodpressure.BloodPressureBTFixActivity;

import java.util.ArrayList;

public class MeasureFixGuideActivity extends CCSupportNetworkActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	private ViewPager					mViewPager;
	private ViewPagerAdapter			mVpAdapter;
	private ArrayList<View>				mViews;

	private View						mView1, mView2, mView3;
	private View[]						mDots;
	/**
	 * Index of the page that the dots and tabs currently mark; setCurDot reads it to reset the
	 * previous marker before overwriting it.
	 */
	private int							mCurrentIndex;

	private TextView					mTextView1, mTextView2, mTextView3;
	private Button						mStartBt, mBuyBt, mBuyBt2;
	
	private ImageView					mHeaderImg1, mHeaderImg2, mHeaderImg3;
	
	/**
	 * Chooses the store address by app language, one address when isLanguageCN is true and another
	 * otherwise, and opens it in CommonWebViewActivity40 under the key z5.
	 */
	private void buyBP_device()
	{
		String url = "http://www.vendor-site.example/store/bp.php";
		if(!BloodApp.getInstance().isLanguageCN())
		{
			url = "http://www.vendor-site.example/store/bp_en.php";
		}
		NV.open(this, CommonWebViewActivity40.class, "z5", url);
	}

	/**  
	 *
	 * <p>Title: initData
	 * <p>Description: 初始化ViewPager
	 *
	 */
	private void initData() {
		// 设置滑动监听事件
		mViewPager.setOnPageChangeListener(this);

		mViewPager.setAdapter(mVpAdapter);
	}

	/**  
	 *
	 * <p>Title: initDots
	 * <p>Description: 初始化底部的小点
	 *
	 */
	private void initDots() {
		// Uses the first three children of this layout as the dots, so the layout needs at least
		// three children in page order.
		LinearLayout linearLayout = (LinearLayout)findViewById(R.id.ll);

		mDots = new View[3];

		for (int i = 0; i < 3; i++) {
			mDots[i] = linearLayout.getChildAt(i);
			mDots[i].setEnabled(true);
			mDots[i].setOnClickListener(this);
			// The tag carries the page index that onClick reads back.
			mDots[i].setTag(i);

			mDots[i].setBackgroundResource(R.drawable.circle_red_alpha);
		}
		
		// Page 0 starts as current. Its dot is disabled so tapping it does nothing, and its tab
		// gets the selected icon.
		mCurrentIndex = 0;
		mDots[mCurrentIndex].setEnabled(false);
		mDots[mCurrentIndex].setBackgroundResource(R.drawable.circle_red);
		
		mTextView1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.yuanlixuanzhong, 0, 0);
	}

	/**  
	 *
	 * <p>Title: initView
	 * <p>Description: 初始化各个控件
	 *
	 */
	private void initView() {
		mTextView1 = (TextView) this.findViewById(R.id.measure_fix_text1);
		mTextView2 = (TextView) this.findViewById(R.id.measure_fix_text2);
		mTextView3 = (TextView) this.findViewById(R.id.measure_fix_text3);
		
		mTextView1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setCurView(0);
				setCurDot(0);
			}
		});
		
		mTextView2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setCurView(1);
				setCurDot(1);
			}
		});
		
		mTextView3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setCurView(2);
				setCurDot(2);
			}
		});

		
		LayoutInflater inflater = LayoutInflater.from(this);
		// 将3个layout资源对象转换成view对象
		mView1 = inflater.inflate(R.layout.view_measure_fix_guide_view01, null);
		mView2 = inflater.inflate(R.layout.view_measure_fix_guide_view02, null);
		mView3 = inflater.inflate(R.layout.view_measure_fix_guide_view03, null);
		
		// The three inflated pages are kept in mViews and reused; the adapter adds and removes
		// these same objects rather than creating new ones.
		mViewPager = (ViewPager)findViewById(R.id.viewpager);
		mViews = new ArrayList<View>();
		mViews.add(mView1);
		mViews.add(mView2);
		mViews.add(mView3);
		
		mVpAdapter = new ViewPagerAdapter(mViews);
		
		mHeaderImg1 = (ImageView)mView1.findViewById(R.id.header_img_1);
		mHeaderImg2 = (ImageView)mView2.findViewById(R.id.header_img_2);
		mHeaderImg3 = (ImageView)mView3.findViewById(R.id.header_img_3);
		
		ImageUtils.adjustHeight(mHeaderImg1);
		ImageUtils.adjustHeight(mHeaderImg2);
		ImageUtils.adjustHeight(mHeaderImg3);
		
		// Each button lives on a different page: the start button on the third, and the two buy
		// buttons on the second and first.
		mStartBt = (Button)mView3.findViewById(R.id.btn_start_fix);
		mBuyBt = (Button)mView2.findViewById(R.id.btn_buy_device);
		mBuyBt2 = (Button)mView1.findViewById(R.id.btn_buy_device2);
		
		mStartBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MeasureFixGuideActivity.this, BloodPressureBTFixActivity.class);
				MeasureFixGuideActivity.this.startActivity(intent);
			}
		});
		
		mBuyBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				buyBP_device();
			}
		});
		
		mBuyBt2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				buyBP_device();
			}
		});
	}

	private void setCurDot(int positon) {
		// Out-of-range positions and the page already marked are ignored. After a tap, if
		// onPageSelected has already moved the index, this check also turns the second call into a
		// no-op.
		if (positon < 0 || positon > 2 || mCurrentIndex == positon) {
			return;
		}

		// The old index is still in mCurrentIndex here and is only overwritten at the end;
		// assigning it earlier would reset the new dot instead of the old one.
		mDots[positon].setEnabled(false);
		mDots[positon].setBackgroundResource(R.drawable.circle_red);
		mDots[mCurrentIndex].setEnabled(true);
		mDots[mCurrentIndex].setBackgroundResource(R.drawable.circle_red_alpha);
		
		// All three tabs are reset to plain icons first, so only the chosen one keeps a selected
		// icon. For example, moving to 1 leaves tabs 0 and 2 plain and gives tab 1 lanyaxuanzhong.
		mTextView1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.yuanli, 0, 0);
		mTextView2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.lanya, 0, 0);
		mTextView3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.kaishi, 0, 0);
		
		if(positon == 0){
			mTextView1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.yuanlixuanzhong, 0, 0);
		}else if(positon == 1){
			mTextView2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.lanyaxuanzhong, 0, 0);
		}else if(positon == 2){
			mTextView3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.kaishiceliangxuanzhong, 0, 0);
		}
		mCurrentIndex = positon;
	}

	private void setCurView(int position) {
		// Keeps the pager from being asked for an index outside the three pages.
		if (position < 0 || position > 2) {
			return;
		}

		mViewPager.setCurrentItem(position);
	}

	/**  
	 *
	 * <p>Title: startbutton
	 * <p>Description: 向sharedpreference中保存状态
	 *
	 */
	private void startbutton() {
		// The flag key includes the short app version, so the stored true applies to this version
		// only. The main screen is then opened and this one finished.
		PreferenceUtils.set(getApplicationContext(), "guide_" + AppInfo.getShortAppVersion(), true);
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	@Override
	public void onClick(View v) {
		// Only the dots register this listener, and each carries an Integer tag from initDots; a
		// view without such a tag would fail this unboxing.
		int position = (Integer)v.getTag();
		setCurView(position);
		setCurDot(position);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Swipes land here, keeping the dots and tabs in step with the page.
		setCurDot(position);
	}

	/**
	 * 引导页ViewPager适配器
	 *
	 */
	public class ViewPagerAdapter extends PagerAdapter {
		// 界面列表
		private ArrayList<View>	views;

		/**
		 * Holds the caller's list; each page is identified by its view object.
		 */
		public ViewPagerAdapter (ArrayList<View> views) {
			this.views = views;
		}

		/**
		 * Removes the page's view from the pager, but the view stays in the list for later reuse.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView(views.get(position));
		}

		@Override
		public int getCount() {
			// A null list yields an empty pager.
			return views != null ? views.size() : 0;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager)container).addView(views.get(position), 0);
			// The page view itself is returned as the key, which isViewFromObject matches by
			// identity; the view was added as child 0 just above.
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_measure_fix_guide);
		
		setTitle("脉搏波校准介绍");
		// The navigation image button opens a help video page in CommonWebViewActivity40, passing
		// z666 as true and the address under z5.
		getCCSupportActionBar().setNaviImgBtn(R.drawable.icon_video, new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				NV.open(MeasureFixGuideActivity.this, CommonWebViewActivity40.class, "z666", true, 
						"z5", "http://www.vendor-site.example/video/bp_fix_help.htm");
			}
		});
		
		// Order matters: initData needs the pager and adapter, and initDots needs mTextView1, and
		// initView sets all of them.
		initView(); 
		initData();
		initDots();
	}

}
