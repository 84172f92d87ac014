package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.bean.ScanQRCodeBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;

/**
 * 路眼登录: the code MainTabActivity scanned (extra scan) is shown, and confirming sends it as
 * scanQRCode to sign the dash-cam in. As on the login screen, only a reply naming a device's code
 * (QRCodeType "1") signs it in; a refusal shows the server's note.
 */
public class LoginLuYanActivity extends BaseActivtiy {

	private String scan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_luyan);
		setTitles(R.string.luyan_title);
		scan = getIntent().getStringExtra("scan");
		TextView tvScanCode = findView(R.id.tv_scan_code);
		tvScanCode.setText(scan);
		findView(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showProgressHUD("", "scanQRCode");
				netPost("scanQRCode", PackagePostData.scanQRCode(scan), ScanQRCodeBean.class);
			}
		});
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		super.uiSuccess(netMessage);
		if ("scanQRCode".equals(netMessage.threadName)) {
			ScanQRCodeBean bean = (ScanQRCodeBean) netMessage.responsebean;
			if (bean.detail == null || bean.detail.attrs == null || !"1".equals(bean.detail.QRCodeType)) {
				showToast(getString(R.string.not_valid_device_code));
				return;
			}
			showToast(getString(R.string.luyan_login_ok));
			finish();
		}
	}
}
