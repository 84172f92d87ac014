/*
 * Lets the user replace the stored mobile number. The field starts with the number from
 * preferences, and a click checks the entry and posts an update. On success the new number is
 * written to preferences and returned to the caller. The class is marked deprecated.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.app.utils.CheckUtil;
import com.tordalia.network.OFNetMessage;

//废弃
@Deprecated
public class ChangePhoneActivity extends BaseActivtiy {
	private EditText phoneEdit;
	private Button phoneButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_change_phone);
		this.setTitles(getString(R.string.change_phone));
		initView();
		
	}
	
	private void initView() {
		phoneEdit = (EditText) this.findViewById(R.id.phoneEdit);
		phoneEdit.setText(MyApplication.getPref().mobile);
		phoneButton = (Button) this.findViewById(R.id.phoneButton);
		phoneButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String strippString = phoneEdit.getText().toString();
				if (AndroidUtils.isStringEmpty(strippString)) {
					showToast(getString(R.string.input11));
					return;
				}
				// A number must be exactly 11 characters and also pass CheckUtil.checkPhone;
				// "1380013800" (10 characters) fails on length alone.
				if (strippString.length()!= 11 || !CheckUtil.checkPhone(strippString)) {
					showToast(getString(R.string.phoneOnlyNum));
					return;
				}
				showProgressHUD(getString(R.string.doingNow), "passChange");
				String postString = PackagePostData.updateUserInfoMobile(MyApplication.getPref().username, strippString);
				// This netPost overload is given MyApplication.APP_URL explicitly, together with
				// the thread name "phoneChange" that uiSuccess checks.
				netPost("phoneChange", MyApplication.APP_URL, postString, null);
			}
		});
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		super.uiSuccess(netMessage);
		// The editor is committed on any success, but "mobile" is written only for a "phoneChange"
		// reply. The result intent always carries the field's current text under "phone" with
		// RESULT_OK before the screen closes.
		SharedPreferences.Editor editor = UserPrefenrence.getSharedPreferences(this).edit();
		if("phoneChange".equals(netMessage.threadName)){
			editor.putString("mobile", phoneEdit.getText().toString());
			showToast(getString(R.string.phoneSuss));
		}
		editor.commit();
		Intent intent = new Intent();
		intent.putExtra("phone", phoneEdit.getText().toString());
		setResult(RESULT_OK, intent);
		finish();
	}
	@Override
	public void uiError(OFNetMessage netMessage) {
		super.uiError(netMessage);
	}
	@Override
	public void uiFailure(OFNetMessage netMessage) {
		super.uiFailure(netMessage);
	}
	@Override
	public void uiFinish(OFNetMessage netMessage) {
		super.uiFinish(netMessage);
	}
}
