/*
 * Capture screen with two tabs, ShotTab1Fragment and ShotTab2Fragment, each given the CarUnit
 * argument and shown in a TabPager. Two buttons switch tabs and swap their text colours, but only
 * outside edit mode. The action-bar button toggles the static isEdit flag, updates its own label
 * and forwards the new state to the visible tab's menuClick. isEdit is reset to false every time
 * the view is created.
 */
package com.tordalia.roadlens.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tordalia.roadlens.R;
import com.tordalia.roadlens.entity.CarUnit;

import java.util.ArrayList;

import evvirel.commons.ui.pageradapterview.TabPager;

/**
 * 抓拍界面
 * 包含两个标签页，可切换编辑状态
 * 
 *
 */
public class ShotFragment extends BaseFragment {
	/**
	 * Being static, the flag is shared by every instance and can be read from other classes.
	 */
	public static boolean isEdit;//是否编辑
	Button btnSelect;
	Button btn_emergency;
	Button btn_alarm;
	TabPager viewPager;

	ArrayList<BaseFragment> frags;//fragment集合
	/**
	 * Only the length of this array is used, as the list's initial capacity; its entries are not
	 * read here.
	 */
	int[][] datas = {
			{ 1, R.layout.generic_radios_downloaded_item },
			{ 2, R.layout.generic_radios_record_item }
	};
	private CarUnit carUnit;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		isEdit = false;

		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_shot, null);
		setHasOptionsMenu(true);
		carUnit = (CarUnit) getSerializable();
		
		btn_emergency = (Button) view.findViewById(R.id.btn_emergency);
		btn_alarm = (Button) view.findViewById(R.id.btn_alarm);
		viewPager = (TabPager) view.findViewById(R.id.pager);

		// A view made again (the album's pager drops it) keeps the tabs the child FragmentManager already holds.
		if (frags == null) {
			frags = new ArrayList<BaseFragment>(datas.length);
			ShotTab1Fragment frag1 = new ShotTab1Fragment();
			frag1.setSerializable(carUnit);
			frags.add(frag1);
			ShotTab2Fragment frag2 = new ShotTab2Fragment();
			frag2.setSerializable(carUnit);
			frags.add(frag2);
		}

		viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

			@Override
			public int getCount() {
				return frags.size();
			}

			@Override
			public Fragment getItem(int position) {
				return frags.get(position);
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				Object item = super.instantiateItem(container, position);
				// The FragmentManager may return a restored instance instead of the one from
				// getItem, so the list entry is replaced to make menuClick reach the attached
				// fragment.
				frags.set(position, (BaseFragment) item);
				return item;
			}
		});
		viewPager.setCurrentItem(0);
		btn_emergency.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Tab switching is ignored while editing, so the edit state stays with the tab
				// that received menuClick.
				if (!isEdit) {
					viewPager.setCurrentItem(0);
					btn_emergency.setTextColor(getResources().getColor(R.color.roadlens_radiobutton_pre));
					btn_alarm.setTextColor(getResources().getColor(R.color.roadlens_radiobutton));
				}
			}
		});
		btn_alarm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!isEdit) {
					viewPager.setCurrentItem(1);
					btn_emergency.setTextColor(getResources().getColor(R.color.roadlens_radiobutton));
					btn_alarm.setTextColor(getResources().getColor(R.color.roadlens_radiobutton_pre));
				}
			}
		});

		return view;
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The menu is cleared first, so items added by the host or an earlier call are not
		// duplicated.
		menu.clear();
		final MenuItem menuItem = menu.add(0, 0, 0, getString(R.string.action_bar_select_title)).setIcon(
				R.drawable.generic_radio_button_middle_selector);
		LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.generic_action_bar_button, null);
		menuItem.setActionView(linearLayout);
		btnSelect = (Button) linearLayout.findViewById(R.id.btn_choose);
		// The label matches isEdit each time the menu is rebuilt.
		if (isEdit) {
			btnSelect.setText(R.string.action_bar_cancel_title);
		} else {
			btnSelect.setText(R.string.action_bar_select_title);
		}
		btnSelect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The flag is toggled, the label updated and only the visible tab told; the tab
				// buttons are locked until the user cancels, so the same tab receives both calls.
				isEdit = !isEdit;
				updateMenu(isEdit);

				if (viewPager.getCurrentItem() == 0) {
					if (frags.get(0) != null) {
						((ShotTab1Fragment) frags.get(0)).menuClick(isEdit);
					}
				} else if (viewPager.getCurrentItem() == 1) {
					((ShotTab2Fragment) frags.get(1)).menuClick(isEdit);
				}
			}
		});
		MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * 更新选择状态
	 * @param isEdit2
	 */
	public void updateMenu(boolean isEdit2) {
		// Sets the shared flag and the label; btnSelect exists only after onCreateOptionsMenu has
		// run.
		isEdit = isEdit2;
		if (isEdit) {
			btnSelect.setText(R.string.action_bar_cancel_title);
		} else {
			btnSelect.setText(R.string.action_bar_select_title);
		}
	}

}
