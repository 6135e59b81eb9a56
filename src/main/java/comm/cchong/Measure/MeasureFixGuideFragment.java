/*
 * Fragment form of the three-page guide, in which the pager page, three dots and three tabs are
 * kept in step through mCurrentIndex. onViewCreated runs initView, which inflates the pages and
 * wires the tabs and buttons. It then runs initData to attach the adapter and page listener, and
 * initDots to mark page 0 as current. Dot and tab taps go through setCurView and setCurDot, and
 * swipes reach setCurDot via onPageSelected. The page buttons open BloodPressureBTFixActivity or a
 * store page whose address is chosen inline by language.
 */
package comm.cchong.Measure;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import comm.cchong.BloodApp.BloodApp;
import comm.cchong.Common.BaseActivity.CommonWebViewActivity40;
import comm.cchong.Common.BaseFragment.CCCheckNetworkFragment;
import comm.cchong.Common.Utility.ImageUtils;
import comm.cchong.EyeCheckPro.R;
import comm.cchong.G7Annotation.Navigator.NV;
import comm.cchong.Measure.bloodpressure.BloodPressureBTFixActivity;

import java.util.ArrayList;

public class MeasureFixGuideFragment extends CCCheckNetworkFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
	private ViewPager					mViewPager;
	private ViewPagerAdapter			mVpAdapter;
	private ArrayList<View>				mViews;

	private View						mView1, mView2, mView3;
	private View[]						mDots;
	/**
	 * Index of the currently marked page; setCurDot needs the old value to reset the previous dot
	 * and tab.
	 */
	private int							mCurrentIndex;

	private TextView					mTextView1, mTextView2, mTextView3;
	private Button						mStartBt, mBuyBt;
	
	private ImageView					mHeaderImg1, mHeaderImg2, mHeaderImg3;
	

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
		// Called from onViewCreated, so the layout from onCreateView is already in place. The
		// first three children of this layout serve as the dots, in page order.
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
		
		// Page 0 starts as current: its dot is disabled so it ignores taps, and its tab shows the
		// selected icon.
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
		mTextView1 = (TextView) findViewById(R.id.measure_fix_text1);
		mTextView2 = (TextView) findViewById(R.id.measure_fix_text2);
		mTextView3 = (TextView) findViewById(R.id.measure_fix_text3);
		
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
		
		// Uses the host activity as the inflation context, since a fragment is not a Context.
		LayoutInflater inflater = LayoutInflater.from(this.getActivity());
		// 将3个layout资源对象转换成view对象
		mView1 = inflater.inflate(R.layout.view_measure_fix_guide_view01, null);
		mView2 = inflater.inflate(R.layout.view_measure_fix_guide_view02, null);
		mView3 = inflater.inflate(R.layout.view_measure_fix_guide_view03, null);
		
		// The three pages are kept in mViews and reused by the adapter rather than recreated.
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
		
		// The start button is on the third page and the single buy button on the second.
		mStartBt = (Button)mView3.findViewById(R.id.btn_start_fix);
		mBuyBt = (Button)mView2.findViewById(R.id.btn_buy_device);
		
		mStartBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MeasureFixGuideFragment.this.getActivity(), BloodPressureBTFixActivity.class);
				MeasureFixGuideFragment.this.startActivity(intent);
			}
		});
		
		mBuyBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens a store page in CommonWebViewActivity40 from this fragment, with one
				// address when isLanguageCN is true and another otherwise.
				NV.open(MeasureFixGuideFragment.this, CommonWebViewActivity40.class, "z5", BloodApp.getInstance().isLanguageCN()
						? "http://www.vendor-site.example/store/bp.php" : "http://www.vendor-site.example/store/bp_en.php");
			}
		});
	}

	private void setCurDot(int positon) {
		// Ignores out-of-range positions and the page already marked, so a repeated call after
		// onPageSelected changes nothing.
		if (positon < 0 || positon > 2 || mCurrentIndex == positon) {
			return;
		}

		// mCurrentIndex still holds the old page here and is updated last, so the old dot can be
		// restored to its enabled, faded state.
		mDots[positon].setEnabled(false);
		mDots[positon].setBackgroundResource(R.drawable.circle_red);
		mDots[mCurrentIndex].setEnabled(true);
		mDots[mCurrentIndex].setBackgroundResource(R.drawable.circle_red_alpha);
		
		// Every tab is reset to its plain icon before the chosen one gets its selected icon; e.g.
		// moving to 2 gives tab 3 kaishiceliangxuanzhong and leaves the others plain.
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

	@Override
	public void onClick(View v) {
		// Only the dots use this listener, each tagged with an Integer index in initDots.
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
		// Swipes arrive here and keep the dots and tabs aligned with the page.
		setCurDot(position);
	}

	/**
	 * 引导页ViewPager适配器
	 *
	 */
	public class ViewPagerAdapter extends PagerAdapter {
		// 界面列表
		private ArrayList<View>	views;

		public ViewPagerAdapter (ArrayList<View> views) {
			this.views = views;
		}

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
			// The page view is its own key, matched by identity in isViewFromObject.
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The layout is inflated without a parent, so no container is attached at this point.
		return inflater.inflate(R.layout.activity_measure_fix_guide, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Runs only once the view exists, since every init step looks up views in it; initView
		// goes first because the other two use what it sets.
		initView(); 
		initData();
		initDots();
		
		view.invalidate();
	}
}
