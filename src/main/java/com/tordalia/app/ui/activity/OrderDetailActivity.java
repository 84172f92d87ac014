/*
 * Requests the order's payment info on create. When the reply carries a detail, it fills each
 * labelled TextView from it and turns the numeric payment status into its Chinese label.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.bean.OrderPaymentBean;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;

/**
 * One service-package order (extra "orderId") as the payment server holds it.
 */
public class OrderDetailActivity extends BaseActivtiy {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		setTitles(R.string.order_detail_title);
		String orderId = getIntent().getStringExtra("orderId");
		showProgressHUD("", NetNameID.getOrderPaymentInfo);
		netPost(NetNameID.getOrderPaymentInfo, PackagePostData.getOrderPaymentInfo(orderId), OrderPaymentBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		OrderPaymentBean.Detail detail = ((OrderPaymentBean) netMessage.responsebean).detail;
		// A reply without detail leaves the layout's default texts in place.
		if (detail == null) {
			return;
		}
		setText(R.id.order_id, detail.orderId);
		setText(R.id.order_lpno, detail.lpno);
		setText(R.id.order_subject, detail.subject);
		setText(R.id.order_fee, detail.fee);
		// 支付状态:1=未支付  2=已支付  3=支付未完成
		String status = detail.paymentStatus;
		// Status codes outside 1–3 are shown as received, e.g. "4" stays "4".
		if ("1".equals(status)) {
			status = "未支付";
		} else if ("2".equals(status)) {
			status = "已支付";
		} else if ("3".equals(status)) {
			status = "支付未完成";
		}
		setText(R.id.order_status, status);
		setText(R.id.order_create_time, detail.createTime);
		setText(R.id.order_end_date, detail.serviceContractEndDate);
	}

	/**
	 * Casts the view to TextView; a null text shows as empty.
	 */
	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}
}
