/*
 * Shows the user's available points above one flat list of tasks. onCreate posts taskList.
 * uiSuccess clears the list, sets the points header and appends the daily, weekly and other groups
 * through addTasks, in that order.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.bean.TaskListBean;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;

/**
 * 我的任务: the points tasks (taskList), daily, weekly and other, each with its points and whether
 * it is done, under the user's available points.
 */
public class MyTaskActivity extends BaseActivtiy {

	private ArrayAdapter<String> mAdapter;
	private TextView tvPoints;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_list);
		setTitles(R.string.my_task_title);
		tvPoints = findView(R.id.tv_list_head);
		ListView listView = findView(R.id.listview);
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(mAdapter);
		showProgressHUD("", NetNameID.taskList);
		netPost(NetNameID.taskList, PackagePostData.taskList(), TaskListBean.class);
	}

	/**
	 * Appends one row per task in a group, and a missing group or list adds nothing. A row reads
	 * name, a plus sign with the points, and a check mark when done: a finished task worth 10
	 * shows "name  +10  ✓".
	 */
	private void addTasks(TaskListBean.Tasks tasks) {
		if (tasks == null || tasks.list == null) {
			return;
		}
		for (TaskListBean.OneTask task : tasks.list) {
			mAdapter.add(task.name + "  +" + task.Points + (task.isDone ? "  ✓" : ""));
		}
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		super.uiSuccess(netMessage);
		if (NetNameID.taskList.equals(netMessage.threadName)) {
			TaskListBean.Detail detail = ((TaskListBean) netMessage.responsebean).detail;
			// Cleared before the null check, so an empty reply leaves no old rows behind.
			mAdapter.clear();
			if (detail == null) {
				return;
			}
			tvPoints.setVisibility(View.VISIBLE);
			// pointAvaiable is shown as a bare number, with no label.
			tvPoints.setText(String.valueOf(detail.pointAvaiable));
			addTasks(detail.dailyTasks);
			addTasks(detail.weeklyTasks);
			addTasks(detail.otherTasks);
		}
	}
}
