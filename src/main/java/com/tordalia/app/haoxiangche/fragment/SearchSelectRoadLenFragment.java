/*
 * Hosts a two-tab pager, vehicle search and address search, inside the road-lens search screen.
 * The pager adapter gives each tab a SearchHistoryFragment built with its index. A tab indicator
 * bound to the pager relays page changes, so the host's search field hint follows the selected
 * tab. The host can ask which tab is current and fetch the fragment the pager created for a
 * position.
 */
package com.tordalia.app.haoxiangche.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.haoxiangche.activity.RoadLenSearchActivity;
import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.oxygen.xthird.viewpage.TabPageIndicator;

public class SearchSelectRoadLenFragment extends BaseFragment{

	FragmentPagerAdapter	mAdapter;
	ViewPager			mViewpager;
	TabPageIndicator					mIndicator;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_searchselect, null);
		mAdapter = new FragmentAdpater(getChildFragmentManager());
		mViewpager = (ViewPager) rootView.findViewById(R.id.pager);
		mViewpager.setAdapter(mAdapter);
		mIndicator = (TabPageIndicator) rootView.findViewById(R.id.indicator);
		mIndicator.setViewPager(mViewpager);
		
		// The listener is set on the indicator, which is bound to the pager, so page changes reach
		// it through the indicator.
		mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Tab 0 is vehicle search and any other index is address search; the host must be
				// RoadLenSearchActivity.
				if (position == 0) {
					((RoadLenSearchActivity) SearchSelectRoadLenFragment.this.getActivity()).txt_search.setHint("搜索车辆");
				} else {
					((RoadLenSearchActivity) SearchSelectRoadLenFragment.this.getActivity()).txt_search.setHint("搜索地址");
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
		return rootView;
	}

	public Fragment findFragmentByPosition(int position) {
		FragmentManager fm = getChildFragmentManager();
		// Rebuilds the tag FragmentPagerAdapter gives its fragments from the pager id and the item
		// id. Returns null if that page has not been created yet, and works only after
		// onCreateView has set mViewpager.
		return fm.findFragmentByTag("android:switcher:" + mViewpager.getId() + ":" + mAdapter.getItemId(position));
	}

	public int getTabItem() {
		return mViewpager.getCurrentItem();
	}

	public class FragmentAdpater extends FragmentPagerAdapter {

		String[] titles = new String[] { "搜索车辆", "搜索地址" };

		public FragmentAdpater(FragmentManager fm) {
			super(fm);
		}


		@Override
		public Fragment getItem(int position) {
			return SearchSelectRoadLenFragment.SearchHistoryFragment.getInstance(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index within the two titles; upper-casing leaves the Chinese
			// text unchanged.
			return titles[position % titles.length].toUpperCase();
		}

		@Override
		public int getCount() {
			// Must match the length of the titles array.
			return 2;
		}
	}

	public static class SearchHistoryFragment extends BaseFragment {
		RoadLenSearchActivity	mActivity;
		public static SearchHistoryFragment getInstance(int index) {
			SearchHistoryFragment searchhis = new SearchHistoryFragment();
			Bundle b = new Bundle();
			// The tab index is stored under the key "tag".
			b.putInt("tag", index);
			searchhis.setArguments(b);
			return searchhis;
		}

		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			// This cast throws unless the host is RoadLenSearchActivity.
			mActivity = (RoadLenSearchActivity) activity;
		}
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view=inflater.inflate(R.layout.fragment_searchhis, container, false);
			return view;
		}
		
	}
}
