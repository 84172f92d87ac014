/*
 * Shows one saved expense entry read-only. The entry comes from MyApplication's transfer store
 * under "info" and fills the date (with day of week), cost, type icon and name. The remark and
 * address rows are hidden when empty.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.utils.TimeUtil;

public class AccountsDetailActivity extends BaseActivtiy {

	/**
	 * Request code for a map picker result checked in onActivityResult.
	 */
	private static final int requestCode_MAP = 101;
	private TextView tv_time;
	public TypedArray mAccountDrawable;
	private TextView keep_cost;
	private TextView keep_typeName;
	private LinearLayout ll_bz;
	private TextView et_bz;
	private ImageView iv_account;
	private LinearLayout ll_address;
	private TextView tv_address;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.detail_accounts);
		setTitles(R.string.detail_title);
		// Precondition: the caller must store a KeepAccountsInfo under "info" before starting this
		// screen, because its fields are read directly below.
		KeepAccountsActivity.KeepAccountsInfo accountsInfo = (KeepAccountsActivity.KeepAccountsInfo) MyApplication.getFromTransfer("info");
		ll_bz = (LinearLayout) findViewById(R.id.ll_bz);
		ll_address = (LinearLayout) findViewById(R.id.ll_address);
		tv_time = (TextView) findViewById(R.id.tv_time);
		keep_typeName = (TextView) findViewById(R.id.keep_typeName);
		keep_cost = (TextView) findViewById(R.id.keep_cost);
		tv_address = (TextView) findViewById(com.tordalia.vhr.R.id.tv_address);
		et_bz = (TextView) findViewById(R.id.et_bz);
		iv_account = (ImageView) findViewById(R.id.iv_account);
		setData(accountsInfo.type, iv_account, keep_typeName);
		tv_time.setText(accountsInfo.handleDate+" "+TimeUtil.getDayOfWeekByDate(accountsInfo.handleDate));
		keep_cost.setText(accountsInfo.cost);
		if (TextUtils.isEmpty(accountsInfo.content)) {
			ll_bz.setVisibility(View.GONE);
		} else {
			et_bz.setText(accountsInfo.content);
			ll_bz.setVisibility(View.VISIBLE);
		}
		String address = accountsInfo.address;
		if (!TextUtils.isEmpty(address)) {
			tv_address.setText(address);
			ll_address.setVisibility(View.VISIBLE);
		} else {
			ll_address.setVisibility(View.GONE);
		}

		// Recycled in onDestroy.
		mAccountDrawable = getResources().obtainTypedArray(R.array.account_drawable);
	}

	/**
	 * Finds the index of type in the accountId array and uses that index in account_drawableId and
	 * accountName, so the three arrays must stay parallel. For example, if type equals
	 * accountId[2], the icon and name come from entry 2 of each. With no match, both views are
	 * left as they are.
	 */
	public void setData(String type, ImageView accountDrawable, TextView nameTv) {
		String[] accountId = getResources().getStringArray(R.array.accountId);
		for (int i = 0; i < accountId.length; i++) {
			if (type.equals(accountId[i])) {
				TypedArray drawableIds = getResources().obtainTypedArray(R.array.account_drawableId);
				int resourceId = drawableIds.getResourceId(i, 0);
				// Recycled right after reading the id, since a new TypedArray is obtained on every
				// match.
				drawableIds.recycle();
				accountDrawable.setBackgroundResource(resourceId);
				nameTv.setText(getResources().getStringArray(R.array.accountName)[i]);
			}
		}
	}


	@Override
	public void onDestroy() {
		// Null when the activity is destroyed before onCreate reaches the obtainTypedArray call.
		if (mAccountDrawable != null) {
			mAccountDrawable.recycle();
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == requestCode_MAP && resultCode == RESULT_OK) {
			// 接受地图页面选择的位置
			String addStr = data.getStringExtra("CHOISE_ADR");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
