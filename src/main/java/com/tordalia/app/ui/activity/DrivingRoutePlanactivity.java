/*
 * Reads the current task from MyApplication.getNavPref() and shows its id and start time; the
 * button posts closeNavigateTaskGroup for the task's group. On success the task is cleared in two
 * places, the saved navigate preferences and the in-memory NavigatePrefenrence object, so later
 * reads of either find no task.
 */
package com.tordalia.app.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.pref.NavigatePrefenrence;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 导航中: the navigation task in progress (MyApplication.getNavPref()) and the way to end it
 * (closeNavigateTaskGroup), which forgets the task.
 */
public class DrivingRoutePlanactivity extends BaseActivtiy {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_info_action);
		setTitles(R.string.navi_task);
		final NavigatePrefenrence nav = MyApplication.getNavPref();
		String start = "--";
		if (!TextUtils.isEmpty(nav.startTime)) {
			// startTime holds epoch milliseconds as a string and is shown as yyyy-MM-dd HH:mm. An
			// empty or null value shows "--". Any other value must be a decimal number, or
			// parseLong throws.
			start = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(nav.startTime)));
		}
		((TextView) findViewById(R.id.txt_car_info)).setText(String.format(getString(R.string.navi_task_info), nav.taskId, start));
		Button close = (Button) findViewById(R.id.btn_car_action);
		close.setVisibility(View.VISIBLE);
		close.setText(R.string.navi_task_close);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showProgressHUD("", "closeNavigateTaskGroup");
				netPost("closeNavigateTaskGroup", PackagePostData.closeNavigateTaskGroup(nav.groupId, MyApplication.getPref().userId, "0", ""),
						OFBaseBean.class);
			}
		});
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		if ("closeNavigateTaskGroup".equals(netMessage.threadName)) {
			SharedPreferences.Editor editor = NavigatePrefenrence.getSharedPreferences(this).edit();
			// Putting null for a key in SharedPreferences.Editor removes that key.
			editor.putString("taskId", null);
			editor.putString("groupId", null);
			editor.putString("startTime", null);
			editor.commit();
			// The in-memory object is cleared separately, because nothing here reloads it from the
			// preferences.
			NavigatePrefenrence nav = MyApplication.getNavPref();
			nav.taskId = null;
			nav.groupId = null;
			nav.startTime = null;
			finish();
		}
	}
}
