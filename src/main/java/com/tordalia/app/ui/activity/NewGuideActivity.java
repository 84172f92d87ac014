/*
 * Pages three full-screen guide images in a ViewPager and shows the enter button only on the last
 * one. Pressing it stores the seen flag, reloads the application's init preferences, then routes
 * on and closes. The adapter builds a new ImageView for each position and removes it when the
 * pager drops it, so no page views are kept here.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.pref.InitPrefenrence;
import com.tordalia.app.ui.base.BaseActivtiy;

/**
 * 引导页: the first-run guide pages; the button on the last page marks the guide seen ("firstapp"
 * 0). Opened by the splash (extra enter "guider"), it then goes on as the splash would: to the login
 * without a saved user or for "demo", else to the tabs.
 */
public class NewGuideActivity extends BaseActivtiy {

	/**
	 * Order of the pages; its length sets the page count and which index is last (here index 2).
	 */
	private static final int[] PAGES = { R.drawable.guide_page1, R.drawable.guide_page2, R.drawable.guide_page3 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_guide);
		final View btnEnter = findView(R.id.btn_enter);
		ViewPager vpGuide = findView(R.id.vp_guide);
		vpGuide.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return PAGES.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView page = new ImageView(NewGuideActivity.this);
				page.setScaleType(ImageView.ScaleType.CENTER_CROP);
				page.setImageResource(PAGES[position]);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		vpGuide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// onPageSelected is not called for the first page shown, so the layout's own
				// visibility for the button holds until the user swipes.
				btnEnter.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
		btnEnter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enter();
			}
		});
	}

	private void enter() {
		// commit() writes synchronously, so the stored value is in place before loadPres runs on
		// the init preferences.
		InitPrefenrence.getSharedPreferences(this).edit().putInt("firstapp", 0).commit();
		MyApplication.getInitPref().loadPres();
		// Without the "guider" extra no new screen is started and the activity only closes,
		// returning to whatever opened it.
		if ("guider".equals(getIntent().getStringExtra("enter"))) {
			String username = MyApplication.getPref().username;
			// An empty name, or "demo" in any letter case (e.g. "Demo"), is treated as not signed
			// in.
			if (TextUtils.isEmpty(username) || username.equalsIgnoreCase("demo")) {
				startActivity(new Intent(this, NewLoginActivity.class));
			} else {
				startActivity(new Intent(this, MainTabActivity.class));
			}
		}
		finish();
	}
}
