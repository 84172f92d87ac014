/*
 * Fills the profile screen once its view exists, then reads the update flag again on every resume.
 * Because of that, the dot follows a flag written elsewhere while this tab was hidden or covered
 * by AboutActivity.
 */
package com.tordalia.app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.ui.activity.AboutActivity;
import com.tordalia.app.ui.base.BaseFragment;

/**
 * 我的 tab: the signed-in user's name and the way to AboutActivity, which carries the same update
 * dot as the tab while a downloaded update waits ("download_new_apk" / update_new_apk).
 */
public class MineFragment extends BaseFragment {

	/**
	 * Kept from onViewCreated so that onResume can show or hide it. onResume runs after the view
	 * is created, so the field is set by then.
	 */
	private View aboutDot;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_mine, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitles(R.string.main_mine);
		((TextView) view.findViewById(R.id.tv_username)).setText(MyApplication.getPref().username);
		aboutDot = view.findViewById(R.id.view_about_dot);
		view.findViewById(R.id.ll_about).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), AboutActivity.class));
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// A missing file or key reads as false, so the dot stays hidden until the flag is written
		// as true.
		boolean hasUpdate = getActivity().getSharedPreferences("download_new_apk", Context.MODE_PRIVATE).getBoolean("update_new_apk", false);
		// GONE rather than INVISIBLE, so a hidden dot also gives up its space in the row.
		aboutDot.setVisibility(hasUpdate ? View.VISIBLE : View.GONE);
	}
}
