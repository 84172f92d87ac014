package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.bean.VehicleExamBean;
import com.tordalia.app.ui.base.BaseActivtiy;

import java.util.ArrayList;

/**
 * 检测详情: the exam items of one system given as extra "list", titled by extra "title".
 */
public class VehicleExamDetailActivity extends BaseActivtiy {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_list);
		String title = getIntent().getStringExtra("title");
		if (title != null) {
			setTitles(title);
		}
		ListView listView = findView(R.id.listview);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		ArrayList<?> list = (ArrayList<?>) getIntent().getSerializableExtra("list");
		if (list == null) {
			return;
		}
		for (Object item : list) {
			// DetectionActivity gives this class's items, the health report (CarHealthFragment) its own copy of the class
			VehicleExamBean.VehicleExam exam = new Gson().fromJson(new Gson().toJsonTree(item), VehicleExamBean.VehicleExam.class);
			adapter.add(exam.title + "\n" + exam.detail + (exam.penaltyDesc == null ? "" : "\n" + exam.penaltyDesc));
		}
	}
}
