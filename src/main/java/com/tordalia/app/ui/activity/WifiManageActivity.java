/*
 * Shows one vehicle's Wi-Fi name, password, traffic, status and device number, and lets the user
 * change the name and password in ChangeWifiActivity. onCreate reads the vehicle id, wires the
 * button and calls load. load posts a "getWifiInfo" request with a progress HUD of the same thread
 * name. uiSuccess picks out that reply by its thread name, keeps its detail and writes the text.
 * When the change screen ends with RESULT_OK under RC_CHANGE, load runs again, so the shown values
 * follow the change.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.bean.GetWifiInfoBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;

/**
 * 车载WiFi: the Wi-Fi of the car "vehicleId" (name, password, traffic, state); the name and password
 * are changed in ChangeWifiActivity, after which it is loaded again.
 */
public class WifiManageActivity extends BaseActivtiy {

	/**
	 * Request code that ties onActivityResult to the change screen started from the button.
	 */
	private static final int RC_CHANGE = 1;
	private String vehicleId;
	/**
	 * Detail of the last reply; it is null until uiSuccess first handles getWifiInfo. The click
	 * handler reads the SSID and password it passes on from here.
	 */
	private GetWifiInfoBean.Detail wifi;
	private TextView txtInfo;
	private Button btnChange;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_info_action);
		setTitles(R.string.wifi_manage);
		vehicleId = getIntent().getStringExtra("vehicleId");
		txtInfo = (TextView) findViewById(R.id.txt_car_info);
		btnChange = (Button) findViewById(R.id.btn_car_action);
		btnChange.setText(R.string.change_wifi_name);
		btnChange.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WifiManageActivity.this, ChangeWifiActivity.class);
				intent.putExtra("vehicleId", vehicleId);
				intent.putExtra("vehicleName", wifi.wifiSSID);
				intent.putExtra("vehiclePassword", wifi.wifiPassword);
				startActivityForResult(intent, RC_CHANGE);
			}
		});
		load();
	}

	private void load() {
		showProgressHUD("", "getWifiInfo");
		netPost("getWifiInfo", PackagePostData.getWifiInfo(vehicleId), GetWifiInfoBean.class);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result, or one from another request, leaves the shown values as they are;
		// only a confirmed change reloads.
		if (requestCode == RC_CHANGE && resultCode == RESULT_OK) {
			load();
		}
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		if ("getWifiInfo".equals(netMessage.threadName)) {
			wifi = ((GetWifiInfoBean) netMessage.responsebean).detail;
			txtInfo.setText("WiFi名称：" + text(wifi.wifiSSID) + "\n"
					+ "WiFi密码：" + text(wifi.wifiPassword) + "\n"
					+ "当前流量：" + text(wifi.wifiOutflow) + "\n"
					+ "状态：" + text(wifi.wifiStatus) + "\n"
					+ "设备编号：" + text(wifi.deviceId));
			// The button is made visible once a detail has been read into wifi.
			btnChange.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows "--" for a field the reply left null, so each line keeps its label and a value; an
	 * empty string stays empty.
	 */
	private static String text(String value) {
		return value == null ? "--" : value;
	}
}
