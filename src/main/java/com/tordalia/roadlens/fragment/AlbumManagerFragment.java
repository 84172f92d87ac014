/*
 * Builds a four-tab album screen in which a radio group drives a view pager of child fragments,
 * with button ids 1 to 4 mapping to pages 0 to 3. onCreateView makes one page fragment and one
 * radio button per row of datas, and hands each page the car object read from this fragment's
 * arguments. The checked-change listener moves the pager, styles the newly checked button,
 * restores the previous one and swaps the explanation image and text. select_radioId carries the
 * previously checked id from one callback to the next. The two bottom bars are static so change()
 * can reach them without an instance, from onCreateView until onDestroy clears them.
 */
package com.tordalia.roadlens.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tordalia.roadlens.R;
import com.tordalia.roadlens.entity.CarUnit;
import com.tordalia.roadlens.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

import evvirel.commons.ui.ToastManager;
import evvirel.commons.ui.pageradapterview.TabPager;
import evvirel.commons.util.LogManager;

public class AlbumManagerFragment extends BaseFragment {

	private TextView radio_txt;
	private ImageView radio_img, square1, square2, square3, square4;
	private RadioGroup radioGroup;
	private int select_radioId;

	/**
	 * Each row is {kind, button layout}: kind picks the page fragment class, and the row's index
	 * gives both its pager position and its button id (index + 1).
	 */
	int[][] datas = new int[][] { new int[] { 1, R.layout.generic_radios_downloaded_item }, new int[] { 2, R.layout.generic_radios_record_item }, new int[] { 3, R.layout.generic_radios_beauty_pic_item }, new int[] { 4, R.layout.generic_radios_shot_pic_item } };
	static LinearLayout ll_album_bottom, ll_down_bottom;
	/**
	 * Set in onCreateView to the pager index of the kind-4 row, which is 3 with the current table;
	 * stays -1 if no row has kind 4.
	 */
	private int recordPosition = -1;
	private boolean isShotRecord = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// May be null when no arguments were set; every page receives the same object.
		final CarUnit selectedCar = (CarUnit) getSerializable();
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_album, null);

		radioGroup = (RadioGroup) view.findViewById(R.id.rgRoadlens);
		radio_img = (ImageView) view.findViewById(R.id.radio_img);
		radio_txt = (TextView) view.findViewById(R.id.radio_txt);
		square1 = (ImageView) view.findViewById(R.id.square1);
		square2 = (ImageView) view.findViewById(R.id.square2);
		square3 = (ImageView) view.findViewById(R.id.square3);
		square4 = (ImageView) view.findViewById(R.id.square4);
		ll_album_bottom = (LinearLayout) view.findViewById(R.id.ll_album_bottom);
		ll_down_bottom = (LinearLayout) view.findViewById(R.id.ll_down_bottom);
		final TabPager viewPager = (TabPager) view.findViewById(R.id.pager);
		final List<Fragment> frags = new ArrayList<Fragment>(datas.length);
		for (int i = 0; i < datas.length; i++) {
			if (datas[i][0] == 1) {
				DownloadedFragment choiceRoadFrag = new DownloadedFragment();
				choiceRoadFrag.setSerializable(selectedCar);
				frags.add(choiceRoadFrag);
			} else if (datas[i][0] == 2) {
				StorageCardFragment choiceRoadFracturesFrag = new StorageCardFragment();
				choiceRoadFracturesFrag.setSerializable(selectedCar);
				frags.add(choiceRoadFracturesFrag);
			} else if (datas[i][0] == 3) {
				WonderfulFragment choiceRoadPartFrag = new WonderfulFragment();
				choiceRoadPartFrag.setSerializable(selectedCar);
				frags.add(choiceRoadPartFrag);
			} else if (datas[i][0] == 4) {
				ShotFragment uploadPavementFrag = new ShotFragment();
				uploadPavementFrag.setSerializable(selectedCar);
				frags.add(uploadPavementFrag);
				recordPosition = i;
			}
			RadioButton card_btn = (RadioButton) inflater.inflate(datas[i][1], null);
			// Ids start at 1 so that checkedId - 1 is the pager index, and so the switches below
			// can match on 1 to 4.
			card_btn.setId(i + 1);
			// Zero width with weight 1 splits the group's width evenly across all buttons.
			card_btn.setLayoutParams(new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1.0f));
			radioGroup.addView(card_btn);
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

		});

		// This check runs before the listener is attached, so no callback fires; select_radioId is
		// set by hand to match.
		radioGroup.check(1);
		select_radioId = 1;
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// Tab 2 needs a user with a non-empty token; otherwise a toast is shown and the
				// check goes back to the previous id. That re-check fires this listener again with
				// the old id, which re-selects it without any reset.
				if (checkedId == 2) {
					if (UserManager.getUser(getActivity()) == null || TextUtils.isEmpty(UserManager.getUser(getActivity()).getToken())) {
						ToastManager.showShort(getActivity(), R.string.can_not_photo);
						radioGroup.check(select_radioId);
						return;
					}
				}
				// For example, checkedId 3 shows page 2.
				viewPager.setCurrentItem(checkedId - 1);
				selectRadioBtn(group);
				showExplain(checkedId);
				
				LogManager.logE(AlbumManagerFragment.class, "checkedId" + checkedId);
				LogManager.logE(AlbumManagerFragment.class, "select_radioId" + select_radioId);
				// Only restores the old button when the selection really moved; 0 means no
				// previous selection.
				if (select_radioId != checkedId) {
					if (select_radioId != 0)
						changeRadioBtn(group, select_radioId);
				}
				// Must come after the reset above, which still needs the old id.
				select_radioId = checkedId;
				isShotRecord = true;

			}
		});
		viewPager.setCurrentItem(0);

		return view;
	}

	/**
	 * 
	 * 选中相应的单选按钮
	 * 
	 * @param group
	 */
	private void selectRadioBtn(RadioGroup group) {
		// Clears the check drawable and applies the pressed colour to the checked button, then
		// shows that tab's square marker. Ids outside 1 to 4 get the colour but no marker.
		RadioButton radioButton = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
		radioButton.setButtonDrawable(null);
		radioButton.setTextColor(getResources().getColor(R.color.roadlens_radiobutton_pre));
		 
		

		switch (group.getCheckedRadioButtonId()) {
		case 1:
			square1.setVisibility(View.VISIBLE);
			break;
		case 2:
			square2.setVisibility(View.VISIBLE);
			break;
		case 3:
			square3.setVisibility(View.VISIBLE);
			break;
		case 4:
			square4.setVisibility(View.VISIBLE);
			break;

		}

	}

	/**
	 * 
	 * 将之前选中的radioBtn重置
	 * 
	 * @param group
	 * @param radioId
	 */
	private void changeRadioBtn(RadioGroup group, final int radioId) {
		// Undoes selectRadioBtn for the given id by putting back that tab's own drawable, hiding
		// its square and restoring the normal text colour.
		RadioButton radioButton = (RadioButton) group.findViewById(radioId);
		
		LogManager.logE(AlbumManagerFragment.class, "radioId" + radioId);
		int radioButtonId =radioButton.getId();
		
		LogManager.logE(AlbumManagerFragment.class, "radioButton" + radioButtonId);
		switch (radioId) {
		case 1:
			radioButton.setButtonDrawable(R.drawable.roadlens_download_radiobutton);
			square1.setVisibility(View.INVISIBLE);
			break;
		case 2:
			radioButton.setButtonDrawable(R.drawable.roadlens_sdcard_radiobutton);
			square2.setVisibility(View.INVISIBLE);
			break;
		case 3:
			radioButton.setButtonDrawable(R.drawable.roadlens_wondful_radiobutton);
			square3.setVisibility(View.INVISIBLE);
			break;
		case 4:
			 
			radioButton.setButtonDrawable(R.drawable.roadlens_shot_radiobutton);
			square4.setVisibility(View.INVISIBLE);
			break;

		}
		 radioButton.setTextColor(getResources().getColor(R.color.roadlens_radiobutton));

	}

	/**
	 * 
	 * 显示相应的说明图片和说明文字
	 * 
	 * @param checkId
	 */
	private void showExplain(int checkId) { 
		// Ids outside 1 to 4 leave the current image and text as they are.
		switch (checkId) {
		case 1:
			radio_img.setImageResource(R.drawable.roadlens_radioimg_download);
			radio_txt.setText(R.string.roadlens_download);
			break;
		case 2:
			radio_img.setImageResource(R.drawable.roadlens_radioimg_sdcard);
			radio_txt.setText(R.string.roadlens_sdcard);
			break;
		case 3:
			radio_img.setImageResource(R.drawable.roadlens_radioimg_wonderfui);
			radio_txt.setText(R.string.roadlens_wonderful);
			break;
		case 4:
			radio_img.setImageResource(R.drawable.roadlens_radioimg_shot);
			radio_txt.setText(R.string.roadlens_shot);
			break;

		}
	}

	/**
	 * true hides the album bottom bar and false shows it. It works only while the view exists,
	 * since the field is null before onCreateView and after onDestroy.
	 */
	public static void change(boolean bool) {
		if (bool) {
			ll_album_bottom.setVisibility(View.GONE);
		} else {
			ll_album_bottom.setVisibility(View.VISIBLE);
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();

		// Drops the static references so they do not outlive this fragment's view.
		ll_album_bottom = null;
		ll_down_bottom = null;
	}

}
