/*
 * Hosts a three-tab service market screen: a home page with a web view, a classification page and
 * an order list, shown in a ViewPager driven by a fixed tab indicator. TabAdapter creates the
 * three fragments and keeps datas pointing at the instances the fragment manager actually uses.
 * The page listener and onBackPressed read from datas to reach the fragments. Selecting a page
 * resets the translucent status bar tint, and on the home tab back first walks the web view's
 * history.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.fragment.MyOrderFragment;
import com.tordalia.app.ui.fragment.ServiceMarketClassificationFragment;
import com.tordalia.app.ui.fragment.ServiceMarketHomeFragment;
import com.tordalia.app.utils.StatusBarUtil;
import com.tordalia.app.utils.Utils;
import com.tordalia.oxygen.widget.OFAlertDialog;
import com.tordalia.oxygen.xthird.viewpage.IconPagerAdapter;
import com.tordalia.oxygen.xthird.viewpage.TabFixedPageIndicator;

public class ServiceMarketActivity extends BaseActivtiy {
	private TabFixedPageIndicator mTabIndicator;
	private ViewPager mViewPager;
	private FragmentPagerAdapter adapter;
	/**
	 * Indexed by tab position (0 home, 1 classification, 2 orders); the casts in the page listener
	 * and onBackPressed depend on this order.
	 */
	private Fragment[] datas = new Fragment[3];
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_market_activity);
		StatusBarUtil.setTranslucentForImageViewAndFragment(ServiceMarketActivity.this, 0);
		mViewPager = (ViewPager) this.findViewById(R.id.pager);
		mTabIndicator = (TabFixedPageIndicator) this.findViewById(R.id.indicator);
		adapter = new TabAdapter(getSupportFragmentManager());

		mViewPager.setAdapter(adapter);
		// A limit of 3 with three pages keeps every fragment alive, so their views and web history
		// survive tab switches.
		mViewPager.setOffscreenPageLimit(3);
		mTabIndicator.setViewPager(mViewPager);
		mTabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int i) {
				// StatusBarUtil places its tint view as the second child of the content view; the
				// id check guards against some other view being at that position.
				ViewGroup mContentView = (ViewGroup) findViewById(android.R.id.content);
				int color = getResources().getColor(com.tordalia.roadlens.R.color.white);
				if (i==0) {
					if (mContentView!=null) {
						View mStatusBarTintView = mContentView.getChildAt(1);
						if (mStatusBarTintView!=null&&mStatusBarTintView.getId()==R.id.statusbarutil_translucent_view) {
							// An alpha of 0 makes the tint fully transparent; all three tabs
							// currently set the same value.
							mStatusBarTintView.setBackgroundColor(Utils.getColorWithAlpha(0, color));
						}
					}
				}else if (i==1) {
					((ServiceMarketClassificationFragment)datas[1]).setTop();
					if (mContentView!=null) {
						View mStatusBarTintView = mContentView.getChildAt(1);
						if (mStatusBarTintView!=null&&mStatusBarTintView.getId()==R.id.statusbarutil_translucent_view) {
							mStatusBarTintView.setBackgroundColor(Utils.getColorWithAlpha(0, color));
						}
					}
				}else if (i==2) {
					if (mContentView!=null) {
						View mStatusBarTintView = mContentView.getChildAt(1);
						if (mStatusBarTintView!=null&&mStatusBarTintView.getId()==R.id.statusbarutil_translucent_view) {
							mStatusBarTintView.setBackgroundColor(Utils.getColorWithAlpha(0, color));
						}
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}
	/**
	 * Positive button opens the login screen; the dialog only sets a title, a message and that one
	 * button.
	 */
	private void showDemoDialog() {
		OFAlertDialog demoDialog = new OFAlertDialog(this);
		demoDialog.setTitles(R.string.notice);
		demoDialog.setMessage(R.string.please_register_your_own_account_number);
		demoDialog.setPositiveButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(ServiceMarketActivity.this, NewLoginActivity.class);
				startActivity(i);
			}
		});
		demoDialog.show();
	}
	class TabAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
		/**
		 * getCount uses this array's length, so it must list exactly as many titles as there are
		 * entries in ICONS and datas (three); a longer array would index past them.
		 */
		private String[] CONTENT = getResources().getStringArray(R.array.service_tab_name);

		private final int[] ICONS = new int[] { R.drawable.market_home_selector, R.drawable.market_class_selector, R.drawable.market_my_selector, };

		public TabAdapter(FragmentManager fm) {
			super(fm);
			datas[0]=new ServiceMarketHomeFragment();
			datas[1]=new ServiceMarketClassificationFragment();
			datas[2]=new MyOrderFragment();
		}

		@Override
		public int getIconResId(int index) {
			return ICONS[index];
		}

		@Override
		public String getPageTitle(int position) {
			return CONTENT[position];
		}

		@Override
		public Fragment getItem(int position) {
			return datas[position];
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			// After the activity is recreated, the manager can return a restored fragment instead
			// of the one built in the constructor, so datas is updated to point at the live
			// instance.
			datas[position] = fragment;
			return fragment;
		}

		@Override
		public int getCount() {
			return CONTENT.length;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and re-add every page whenever the data set is
			// reported changed.
			return FragmentPagerAdapter.POSITION_NONE;
		}

	}
	
	@Override
	public void onBackPressed() {
		
		if (mViewPager != null) {
			// On the home tab, back steps through the web view's history first and closes the
			// screen only when there is nothing to go back to; every other tab closes at once.
			if (mViewPager.getCurrentItem() == 0) {
				ServiceMarketHomeFragment serviceMarketHomeFragment = (ServiceMarketHomeFragment)datas[0];
				if (serviceMarketHomeFragment != null) {
					WebView webView = serviceMarketHomeFragment.webview;
					if (webView != null && webView.canGoBack()) {
						webView.goBack();
					}else {
						finish();
					}
				}else {
					finish();
				}
			}else {
				finish();
			}
		}else {
			finish();
		}
	}
}
