/*
 * Shows one group of a car's properties as "label：value" lines. onCreate reads objId and
 * info_kind, sets the title and captions the shared action button. onResume posts vehicleProperty,
 * and uiSuccess builds the text for the chosen group. Only the basic group makes the edit button
 * visible, and its click passes that group to MyVehcileBasicEdit as JSON.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.bean.VehiclePropertyBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.util.OFJsonUtil;

/**
 * 车辆资料: one group of the car's properties ("info_kind" baseinfo, saleinfo or insuranceinfo) for
 * the car "objId". The basic group can be edited (MyVehcileBasicEdit).
 */
public class MyVehicleDetailActivity extends BaseActivtiy {

	private String objId;
	/**
	 * Any value other than saleinfo or insuranceinfo, null included, is treated as the basic
	 * group, both for the title and in uiSuccess.
	 */
	private String infoKind;
	private TextView txtInfo;
	private Button btnEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_info_action);
		objId = getIntent().getStringExtra("objId");
		infoKind = getIntent().getStringExtra("info_kind");
		if ("saleinfo".equals(infoKind)) {
			setTitles(R.string.car_sale_info);
		} else if ("insuranceinfo".equals(infoKind)) {
			setTitles(R.string.car_insurance_info);
		} else {
			setTitles(R.string.car_base_info);
		}
		txtInfo = (TextView) findViewById(R.id.txt_car_info);
		btnEdit = (Button) findViewById(R.id.btn_car_action);
		// The button only gets its caption here. uiSuccess makes it visible only when a basic
		// group arrives.
		btnEdit.setText(R.string.edit);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requested on every resume rather than once in onCreate, so changes saved on the edit
		// screen show when that screen closes.
		showProgressHUD("", "vehicleProperty");
		netPost("vehicleProperty", PackagePostData.vehicleProperty(objId), VehiclePropertyBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		if ("vehicleProperty".equals(netMessage.threadName)) {
			VehiclePropertyBean.Detail detail = ((VehiclePropertyBean) netMessage.responsebean).detail;
			StringBuilder sb = new StringBuilder();
			if ("saleinfo".equals(infoKind)) {
				// A null detail or group leaves sb empty, and the screen then shows the no-data
				// text.
				VehiclePropertyBean.SalesProperty p = detail == null ? null : detail.salesProperty;
				if (p != null) {
					line(sb, "经销商", p.salerVendor);
					line(sb, "经销商电话", p.salerPhone);
					line(sb, "销售顾问", p.salerStaff);
					line(sb, "顾问电话", p.salerStaffPhone);
					line(sb, "销售合同号", p.saleContractNo);
					line(sb, "销售日期", p.saleTime);
					line(sb, "是否按揭", p.payByLoan);
				}
			} else if ("insuranceinfo".equals(infoKind)) {
				VehiclePropertyBean.InsurProperty p = detail == null ? null : detail.insurProperty;
				if (p != null) {
					line(sb, "保险公司", p.insuranceVendor);
					line(sb, "保险公司电话", p.vendorPhone);
					line(sb, "保单号", p.policyNo);
					line(sb, "保险开始日", p.startTime);
					line(sb, "保险到期日", p.dueTime);
					line(sb, "保费", p.premium);
					line(sb, "保单险种", p.policyDetail);
					line(sb, "服务人员", p.serviceStaff);
					line(sb, "服务人员电话", p.serviceStaffPhone);
					line(sb, "备注", p.note);
				}
			} else {
				// Declared final so the click listener can capture it. Each reply installs a new
				// listener, so the edit screen always gets the latest data.
				final VehiclePropertyBean.BasicProperty p = detail == null ? null : detail.basicProperty;
				if (p != null) {
					line(sb, "车牌号", p.licensePlateNo);
					line(sb, "车辆名称", p.idName);
					line(sb, "品牌", p.brandName);
					line(sb, "车型", p.styleName);
					line(sb, "车架号", p.vin);
					line(sb, "发动机号", p.engineNumber);
					line(sb, "颜色", p.color);
					line(sb, "注册日期", p.registTime);
					line(sb, "车主", p.ownerName);
					line(sb, "车主电话", p.ownerTelephone);
					btnEdit.setVisibility(View.VISIBLE);
					btnEdit.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(MyVehicleDetailActivity.this, MyVehcileBasicEdit.class);
							// Turned back into JSON, the form MyVehcileBasicEdit parses from its
							// "json" extra.
							intent.putExtra("json", OFJsonUtil.getJsonFromObject(p));
							startActivity(intent);
						}
					});
				}
			}
			// Empty only when the group is missing. A group that is present always adds its
			// labels, even when its values are null.
			txtInfo.setText(sb.length() == 0 ? getString(R.string.no_data) : sb.toString());
		}
	}

	/**
	 * Appends the label, a full-width colon, the value and a newline, with null shown as empty:
	 * ("颜色", null) gives "颜色：" on its own line.
	 */
	private static void line(StringBuilder sb, String label, String value) {
		sb.append(label).append("：").append(value == null ? "" : value).append('\n');
	}
}
