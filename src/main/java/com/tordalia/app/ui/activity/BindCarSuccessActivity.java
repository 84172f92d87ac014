/*
 * Success screen shown once a car is bound; its only button clears the tracked activities and
 * opens MainTabActivity as the home screen.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.ActivityStack;
import com.tordalia.app.ui.base.BaseActivtiy;

public class BindCarSuccessActivity extends BaseActivtiy {

	private Button btnSure;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_bind_car_success);

		btnSure = (Button) findViewById(R.id.bt_sure);
		btnSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startHomePageActivity();
			}
		});

	}

	//去首页
	private void startHomePageActivity() {
		// The activities held by ActivityStack are finished before the launch, and CLEAR_TOP also
		// drops anything above an existing MainTabActivity in this task, so the binding screens
		// are not left underneath.
		ActivityStack.getActivityManager().finishAllActivity();
		Intent intent = new Intent(this, MainTabActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

	}

}
