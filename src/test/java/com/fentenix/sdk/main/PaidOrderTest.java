package com.fentenix.sdk.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.ui.activity.MarketScreens;
import com.tordalia.app.ui.activity.OrderDetailActivity;
import com.tordalia.app.ui.activity.OrderPayActivity;

import org.junit.After;
import org.junit.Test;

/** A payment the billing stand-in answers paid (only a test here can make it) opens the order, and the server holds it paid. */
public class PaidOrderTest extends MarketScreens {

	@After
	public void unpaidAgain() {
		FenteNix.payResultCode = 3;
	}

	@Test
	public void aPaidOrderOpensItsDetailsAndIsPaid() throws Exception {
		login("zhangsan", "123456");
		FenteNix.payResultCode = 0;
		OrderPayActivity pay = start(new Intent(app, OrderPayActivity.class).putExtra("vehicleId", "20002").putExtra("packageId", "K2"));
		TextView orderId = (TextView) pay.findViewById(R.id.tv_orderId);
		until("the order", () -> ((TextView) pay.findViewById(R.id.tv_price)).getText().toString().equals("220.00"));
		pay.findViewById(R.id.btn_pay).performClick();
		OrderDetailActivity details = start(started(OrderDetailActivity.class));
		until("the order shown", () -> ((TextView) details.findViewById(R.id.order_subject)).getText().toString().equals("两年服务"));
		// the two years run from today (the car's service has no end yet); paid, the car's service runs to then
		String end = java.time.LocalDate.now().plusMonths(24).toString();
		assertEquals(end, ((TextView) details.findViewById(R.id.order_end_date)).getText().toString());
		until("paid", () -> {
			try {
				return "2".equals(ask("getOrderPaymentInfo", "{\"orderId\":\"" + orderId.getText() + "\"}").getJSONObject("detail").getString("paymentStatus"));
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		assertEquals(end, ask("getGrantedVehicleList", "{}").getJSONObject("detail").getJSONArray("vehicleList").getJSONObject(0).getString("serviceContractEndDate"));
	}
}
