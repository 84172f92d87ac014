/*
 * Hosts a two-tab pager for the search screen, vehicle and address, and changes the search box
 * hint of the host MyySearchActivity to match the selected tab. onCreateView wires the
 * child-fragment adapter, pager and TabPageIndicator together. findFragmentByPosition and
 * getTabItem let callers query that pager afterwards. Each page is a SearchHistoryFragment built
 * with its position as argument.
 */
package com.tordalia.myyAggregation.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordalia.myyAggregation.R;
import com.tordalia.myyAggregation.activity.MyySearchActivity;
import com.tordalia.myyAggregation.base.BaseFragment;
import com.tordalia.myyAggregation.search.viewpager.TabPageIndicator;

public class SearchSelectRoadLenFragment extends BaseFragment {
	
	FragmentPagerAdapter mAdapter;
	/**
	 * Holds the pager of this fragment's current view. Both findFragmentByPosition
	 * and getTabItem read it.
	 */
	ViewPager mViewpager;
	TabPageIndicator mIndicator;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_search_select_road_len, null);
		
		mAdapter = new FragmentAdpater(this.getChildFragmentManager());
		mViewpager = (ViewPager)view.findViewById(R.id.pager);
		mViewpager.setAdapter(mAdapter);
		mIndicator = (TabPageIndicator)view.findViewById(R.id.indicator);
		mIndicator.setViewPager(mViewpager);
		mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageSelected(int position) {
				// Page 0 is the vehicle tab and gets the key hint; any other position gets the
				// address hint. The cast needs a MyySearchActivity host.
				if(position==0){
					((MyySearchActivity) getActivity()).txt_search.setHint(getString(R.string.myy_search_key));
				}else{
					((MyySearchActivity) getActivity()).txt_search.setHint(getString(R.string.myy_search_key_address));
				}
			}
		});
		
		return view;
	}
	
	public Fragment findFragmentByPosition(int position) {
        // FragmentPagerAdapter tags the fragments it adds as "android:switcher:" + view id + ":" +
        // item id, so rebuilding that tag finds a page's fragment, or null if that page has not
        // been created yet. Needs onCreateView to have run, since mViewpager is null before then.
        return getChildFragmentManager().findFragmentByTag("android:switcher:" + mViewpager.getId() + ":" + mAdapter.getItemId(position));
    }
	public int getTabItem(){
		return mViewpager.getCurrentItem();
	}

	public class FragmentAdpater  extends FragmentPagerAdapter{

		/**
		 * Built when the adapter is constructed in onCreateView, so getString runs while the
		 * fragment is attached; order matches page positions, vehicle then address.
		 */
		String[] titles = {
			getString(R.string.myy_search_vehicle),
			getString(R.string.myy_search_address)
		};
		
		public FragmentAdpater(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index in range, e.g. position 3 maps to titles[1].
			return titles[position % titles.length].toUpperCase();
		}
		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only when no fragment with the page's tag exists
			// yet.
			return SearchHistoryFragment.getInstance(position);
		}

		@Override
		public int getCount() {
			return 2;
		}

	}
	
	
	public static class SearchHistoryFragment extends BaseFragment{
		public static SearchHistoryFragment getInstance(int position){
			SearchHistoryFragment fragment = new SearchHistoryFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("tag", position);
			fragment.setArguments(bundle);
			return fragment;
		}
		
		MyySearchActivity mActivity;
		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			mActivity = (MyySearchActivity) activity;
		}
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view=inflater.inflate(R.layout.fragment_searchhis, container, false);
			
			return view;
		}

	}
	
}
