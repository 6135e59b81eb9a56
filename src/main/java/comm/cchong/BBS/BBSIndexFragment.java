/*
 * Builds a forum screen with a horizontally scrolling row of tab labels over a swipeable pager of
 * six child fragments. After the view is created, initView builds the tab list, hands it to a
 * pager adapter that maps each tab's type string to a fragment made up front, and inflates one
 * label per tab. The list index links a label, its array slot and its pager page. Tapping a label
 * moves the pager, and each page change restyles every label and scrolls the strip so the selected
 * one is fully visible.
 */
package comm.cchong.BBS;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import comm.cchong.BBS.News.NewsListFragment;
import comm.cchong.BBS.Video.VideoListFragment;
import comm.cchong.BloodAssistant.b.ForumTab;
import comm.cchong.Common.BaseFragment.CommonWebViewFragment;
import comm.cchong.Common.Widget.LazyViewPager;
import comm.cchong.EyeCheckPro.R;
import comm.cchong.G7Annotation.Fragment.G7Fragment;
import comm.cchong.PersonCenter.UserPage.MyNoticeTimelineFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class BBSIndexFragment extends G7Fragment implements LazyViewPager.PageChangeListener {

	protected LazyViewPager mViewPager;
	
	/**
	 * Tab order here decides both the label order and the pager page order; it is filled by
	 * initTitleTabs before anything else in initView reads it.
	 */
	protected ArrayList<ForumTab> mTabs;
    protected TabPagerAdapter mAdapter;
    /**
     * One label per tab at the same index as mTabs; it stays null until initView runs, so
     * onPageSelected must not be reached before then.
     */
    private TextView[] mTabButtons = null;
    private int mSelIdx = -1; 
	
    protected HorizontalScrollView mScrollLayoutView;

    public BBSIndexFragment() {
    }
    
	protected boolean useDefaultActionBar() {
		return false;
	}

    @Override
    protected void initView(View root) {
        super.initView(root);

        mViewPager = (LazyViewPager)findViewById(R.id.measure_viewpager);
        mScrollLayoutView = (HorizontalScrollView)findViewById(R.id.msg_tabs_layout_scroll);
        
        // Must run before the array sizing and adapter setup below, since both read mTabs.
        initTitleTabs();

        mTabButtons = new TextView[mTabs.size()];
        
        mAdapter = new TabPagerAdapter(getChildFragmentManager());
        mAdapter.setTabs(mTabs);
        
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(this);
        
        LinearLayout layout = (LinearLayout)findViewById(R.id.msg_tabs_layout_tabs);
        
        for (int i = 0; i < mTabs.size(); i++) {
            TextView v = (TextView) getActivity().getLayoutInflater().inflate(R.layout.view_tab_head_first_white, null);
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

            v.setText(mTabs.get(i).getName());
            v.setLayoutParams(ll);
            layout.addView(v);

            mTabButtons[i] = v;
            // The tab index is stored as an Integer tag so the shared click listener can tell
            // which page to open.
            v.setTag(i);
            v.setOnClickListener(mOnNewsTabClickListener);
        }
        
        // Called directly so the first tab is styled as selected on start; the pager does not
        // report the initial page by itself.
        this.onPageSelected(0);
    }
 
    private void initTitleTabs() {
    	mTabs = new ArrayList<ForumTab>();

    	mTabs.add(new ForumTab(TabPagerAdapter.STR_TAB_0, getString(R.string.tab_bar_forum_news)));
		mTabs.add(new ForumTab(TabPagerAdapter.STR_TAB_5, "Amazon"));
    	mTabs.add(new ForumTab(TabPagerAdapter.STR_TAB_1, getString(R.string.tab_bar_forum_forum)));
    	mTabs.add(new ForumTab(TabPagerAdapter.STR_TAB_2, getString(R.string.tab_bar_forum_discovery)));
		mTabs.add(new ForumTab(TabPagerAdapter.STR_TAB_3, getString(R.string.tab_bar_forum_diet)));
		mTabs.add(new ForumTab(TabPagerAdapter.STR_TAB_4, getString(R.string.tab_bar_forum_video)));
	}
    
    /**
     * Every fragment is built once in the constructor and kept by tab type, so getItem hands back
     * the same instance for a position each time it is asked.
     */
    private class TabPagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<ForumTab> tabs;
        public Map<String, Fragment> fragments = new HashMap<String, Fragment>();

        public static final String STR_TAB_0 = "NEWS";
        public static final String STR_TAB_1 = "FORUM";
        public static final String STR_TAB_2 = "DISCOVER";
        public static final String STR_TAB_3 = "FOODS";
        public static final String STR_TAB_4 = "VIDEO";
        public static final String STR_TAB_5 = "Store_1";

        public void setTabs(ArrayList<ForumTab> tabs) {
            this.tabs = tabs;
        }
        
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            
            // Each of the six type keys used in initTitleTabs gets an entry here; a tab whose type
            // had no entry would make getItem return null.
            fragments.put(STR_TAB_0, new NewsListFragment());
			String[] strArray={"https://www.amazon.com/b?_encoding=UTF8&tag=AFFILIATE_TAG_PLACEHOLDER&linkCode=ur2&linkId=LINK_ID_PLACEHOLDER_1&camp=1789&creative=9325&node=3775161",
								"https://www.amazon.com/b?_encoding=UTF8&tag=AFFILIATE_TAG_PLACEHOLDER&linkCode=ur2&linkId=LINK_ID_PLACEHOLDER_2&camp=1789&creative=9325&node=3764441",
								"https://www.amazon.com/b?_encoding=UTF8&tag=AFFILIATE_TAG_PLACEHOLDER&linkCode=ur2&linkId=LINK_ID_PLACEHOLDER_3&camp=1789&creative=9325&node=10971181011"};
			// A new pick is made each time the adapter is built.
			CommonWebViewFragment comm_fragment=new CommonWebViewFragment();
			comm_fragment.setUrl(strArray[new Random().nextInt(strArray.length)]);
			fragments.put(STR_TAB_5, comm_fragment);
            fragments.put(STR_TAB_1, new BBSHomeListFragment());
            fragments.put(STR_TAB_2, new MyNoticeTimelineFragment());
			// The foods tab reuses the news list in food mode rather than a separate fragment
			// class.
			NewsListFragment foodList=new NewsListFragment();
			foodList.setFoodMode(true);
			fragments.put(STR_TAB_3, foodList);
			fragments.put(STR_TAB_4,new VideoListFragment());
        }
        
        @Override
        public Fragment getItem(int i) {
            // Position to fragment goes through the tab's type, so reordering mTabs reorders the
            // pages without touching this map.
            return fragments.get(tabs.get(i).getType());
        }
        
        @Override
        public int getCount() {
            return tabs.size();
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        
        // The layout inflated here is the fragment's view; the base class result is not used.
        return inflater.inflate(R.layout.fragment_bbs_index, null);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView is driven from here, so the tab views and pager are built once the inflated
        // layout is attached to the fragment.
        initView(view);
        view.invalidate();
    }
    
    @Override
    public void onPageSelected(int idx) {
        for (int i = 0; i < mTabButtons.length; i++) {
            if (idx == i) {
                mTabButtons[i].setTextColor(this.getResources().getColor(android.R.color.white));
                mTabButtons[i].setBackgroundResource(R.drawable.tabbutton_first_bkg_long_selected);
                // Disabling the selected label makes a repeat tap on it do nothing.
                mTabButtons[i].setEnabled(false);
            } else {
                mTabButtons[i].setTextColor(this.getResources().getColor(R.color.listview_pressed_bkg));
                mTabButtons[i].setBackgroundColor(this.getResources().getColor(R.color.transparent1));
                mTabButtons[i].setEnabled(true);
            }
        }
        
        // Scrolls right just enough to show the label's right edge: with right 500, scrollX 100
        // and width 300 the visible area ends at 400, so it scrolls by 100.
        if (mTabButtons[idx].getRight() > (mScrollLayoutView.getScrollX() + mScrollLayoutView.getWidth())) {
            mScrollLayoutView.scrollBy(mTabButtons[idx].getRight() - mScrollLayoutView.getScrollX() - mScrollLayoutView.getWidth(), 0);
        } else if (mTabButtons[idx].getLeft() < mScrollLayoutView.getScrollX()) {
            // Scrolls left by the hidden amount: with left 50 and scrollX 100 it scrolls by -50.
            mScrollLayoutView.scrollBy(mTabButtons[idx].getLeft() - mScrollLayoutView.getScrollX(), 0);
        }
        
        // select tab
        mSelIdx = idx;
    }
    
    private View.OnClickListener mOnNewsTabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                // The tag set in initView is the page index; the catch below swallows any failure
                // from a missing tag or pager.
                int index = (Integer) v.getTag();
                mViewPager.setCurrentItem(index);
            } catch (Exception e) {
                // possible null-point-exception
            }
        }
    };

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
}
