/*
 * Shows the current address, or a no-position hint. On tap it posts the latitude, longitude and
 * address from LocManager, with the default car's id, under navigateVehicle. The success reply
 * shows a toast and closes the screen.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.manager.LocManager;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;

/**
 * 发送位置到车: sends the user's current position to the default car (a rear-view mirror device)
 * as its navigation destination.
 */
public class SendMyPosition extends BaseActivtiy {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_info_action);
		setTitles(R.string.send_my_position);
		final LocManager loc = LocManager.getInstance();
		TextView txtInfo = (TextView) findViewById(R.id.txt_car_info);
		// The position is read once here; the click handler reads LocManager again, so the values
		// sent can be newer than the text shown.
		txtInfo.setText(loc.getMyLatitude() == null ? getString(R.string.navi_no_my_position) : loc.getAddress());
		Button send = (Button) findViewById(R.id.btn_car_action);
		send.setVisibility(View.VISIBLE);
		send.setText(R.string.send_my_position);
		send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both coordinates must be present; if either is missing the send stops with the
				// same hint.
				if (loc.getMyLatitude() == null || loc.getMyLongitude() == null) {
					showToast(getString(R.string.navi_no_my_position));
					return;
				}
				showProgressHUD("", "navigateVehicle");
				// No bean class is given; the reply is only matched by its thread name below.
				netPost("navigateVehicle", PackagePostData.navigateVehicle(MyApplication.getDefaultCar().objId, loc.getMyLatitude(), loc.getMyLongitude(),
						loc.getAddress()), null);
			}
		});
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		if ("navigateVehicle".equals(netMessage.threadName)) {
			showToast(getString(R.string.send_position_success));
			finish();
		}
	}
}
