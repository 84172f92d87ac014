/*
 * Shows the default car's current readings as one block of text. onCreate turns the layout's
 * action button into a refresh button and calls load once. Each later tap calls load again, which
 * posts vehicleDynamicInfo, and uiSuccess rewrites the whole text from the reply.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.VehicleDynamicInfoBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;

/**
 * 仪表盘: the default car's current readings (vehicleDynamicInfo), reloaded on demand.
 */
public class InstrumentPanelActivity extends BaseActivtiy {

	private TextView txtInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_info_action);
		setTitles(R.string.dashboard_button);
		txtInfo = (TextView) findViewById(R.id.txt_car_info);
		Button refresh = (Button) findViewById(R.id.btn_car_action);
		// The layout is shared with MyVehicleDetailActivity, which shows this button only for the
		// basic group. On this screen it is always made visible.
		refresh.setVisibility(View.VISIBLE);
		refresh.setText(R.string.refresh);
		refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				load();
			}
		});
		load();
	}

	private void load() {
		// Without a default car nothing is requested, so the text stays as the layout sets it and
		// refresh taps have no effect.
		if (MyApplication.getDefaultCar() == null) {
			return;
		}
		showProgressHUD("", "vehicleDynamicInfo");
		netPost("vehicleDynamicInfo", PackagePostData.vehicleDynamicInfo(MyApplication.getDefaultCar().objId), VehicleDynamicInfoBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		if ("vehicleDynamicInfo".equals(netMessage.threadName)) {
			VehicleDynamicInfoBean.Detail d = ((VehicleDynamicInfoBean) netMessage.responsebean).detail;
			// Speed is appended as it is, with a KM/H unit. The other six readings pass through
			// text() and have no unit.
			txtInfo.setText("车速：" + d.speed + "KM/H\n"
					+ "转速：" + text(d.rotateSpeed) + "\n"
					+ "冷却液温度：" + text(d.coolLiquidTemp) + "\n"
					+ "蓄电池电压：" + text(d.storageBatteryVoltage) + "\n"
					+ "瞬时油耗：" + text(d.instantFuelConsumption) + "\n"
					+ "总油耗：" + text(d.totalFuelConsumption) + "\n"
					+ "总里程：" + text(d.distanceTotal));
		}
	}

	/**
	 * Puts "--" in place of a missing reading: a null coolLiquidTemp shows as 冷却液温度：--.
	 */
	private static String text(String value) {
		return value == null ? "--" : value;
	}
}
