/*
 * Screen for requesting a refund on one order. It reads the order id and price from the launching
 * Intent and builds a single-choice list of reasons from a JSON array cached in shared
 * preferences. On submit it posts the order id, the typed note and the chosen reason number. A
 * reply with result 0 opens the success screen and closes this one; any other reply leaves the
 * user here.
 */
package com.tordalia.app.ui.activity.shake;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.adapter.RefundItemAdapter;
import com.tordalia.app.bean.RefundReasonBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.pref.InitPrefenrence;
import com.tordalia.app.ui.activity.RefundSuccessActivity;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.ListViewForScrollView;
import com.tordalia.app.utils.CheckUtil;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RefundDetailActivity extends BaseActivtiy {
	private Button btnCommit;
	private RefundItemAdapter adapter;
	private ListViewForScrollView listView;
	private EditText etForget;
	private List<RefundReasonBean> reasonBeens = new ArrayList<>();
	private String refundReasons;
	/**
	 * The selected reason's 1-based index as a string, for example "3" for the third item; it
	 * stays null until a reason is tapped.
	 */
	private String reason;
	private String orderId;
	private String price;
	private TextView tvPrice;//退款金额

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund_detail);
		// Must run before initView, which reads price to fill the amount label.
		handlerIntent();
		initView();
		btnCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without an order id from the Intent, the click does nothing.
				if (orderId == null) return;
				if (CheckUtil.isStringEmpty(reason)) {
					Toast.makeText(RefundDetailActivity.this, getString(R.string.select_leat_item), Toast.LENGTH_LONG).show();
					return;
				}
				String content = etForget.getText().toString().trim();
				applyRefund(orderId, content, reason);
			}
		});
	}

	private void handlerIntent() {
		if (getIntent() != null) {
			orderId = getIntent().getStringExtra("orderId");
			price = getIntent().getStringExtra("price");
		}
	}

	private void initView() {
		setTitles(getString(R.string.apply_for_refund));
		btnCommit = (Button) findViewById(R.id.btn_commit);
		listView = (ListViewForScrollView) findViewById(com.tordalia.vhr.R.id.listview);
		etForget = (EditText) findViewById(R.id.et_forget);
		tvPrice = (TextView) findViewById(R.id.tv_price);
		// A price of "25.5" shows as ¥25.5, and a missing extra leaves the label empty.
		tvPrice.setText(price == null ? "" : "¥" + price);

		refundReasons = InitPrefenrence.getSharedPreferences(this).getString("refund_reason", "");
		// The stored value must be a JSON array of objects with name and desc strings; an entry
		// that lacks either key stops the loop, but reasons already added are kept.
		if (!refundReasons.equals("")) {
			try {
				JSONArray array = new JSONArray(refundReasons);
				for (int j = 0; j < array.length(); j++) {
					JSONObject object = (JSONObject) array.get(j);
					String name = object.getString("name");
					String desc = object.getString("desc");
					RefundReasonBean bean = new RefundReasonBean(desc, false, name);
					reasonBeens.add(bean);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		adapter = new RefundItemAdapter(this);
		listView.setAdapter(adapter);
		adapter.setOnCheckListener(new RefundItemAdapter.onCheckListener() {
			@Override
			public void checkListener(RefundReasonBean bean, int position) {
				// Tapping the reason that is already checked is ignored; otherwise every other
				// mark is cleared so only the tapped one stays checked.
				if (bean.isChecked) return;
				for (RefundReasonBean refundReasonBean : reasonBeens) {
					if (refundReasonBean.isChecked) {
						refundReasonBean.isChecked = false;
					}
				}
				bean.isChecked = true;
				// Position 0 becomes "1", so the server receives the reason's place in the list,
				// not its name.
				reason = "" + (position + 1);
				adapter.notifyDataSetChanged();
			}
		});
		// The adapter holds these same bean objects, so the checked flags changed in the listener
		// are the ones it draws.
		adapter.getData().addAll(reasonBeens);
		adapter.notifyDataSetChanged();
	}

	private void applyRefund(String orderId, String content, String reason) {
		String postData = PackagePostData.applyRefund(orderId, content, reason);
		// The tag "applyRefund" also serves as the request's thread name, which uiSuccess matches
		// to route the reply.
		showProgressHUD("", "applyRefund");
		netPost("applyRefund",postData, OFBaseBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		if ("applyRefund".equals(msg.threadName)) {
			if (msg.responsebean.result == 0) {
				startActivity(new Intent(this, RefundSuccessActivity.class));
				finish();
			}
		}
	}
}
