/*
 * Edits the Wi-Fi name and password of one vehicle. The vehicle id, current name and password
 * arrive as intent extras and prefill the form. Two text watchers keep a match indicator for the
 * confirmation field up to date. The save button validates the entries and posts a
 * "modifyWifiInfo" request, and on success uiSuccess returns RESULT_OK to the caller and closes
 * the screen.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.OFActionBar;
import com.tordalia.network.OFNetMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangeWifiActivity extends BaseActivtiy {
	private Button saveChange;
	private EditText name;
	private EditText checkPassword;
	private EditText password;
	private ImageButton image;
	/**
	 * These three values are read from the launching intent; vehicleId is sent back unchanged with
	 * the modification request.
	 */
	private String vehicleId;
	private String vehicleName;
	private String vehiclePassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_wifi);
		OFActionBar actionbar = (OFActionBar) findViewById(R.id.actionbar);
		actionbar.setVisibility(View.VISIBLE);
		setTitles(R.string.change_wifi_name);
		// The extras must be read before initView, which copies vehicleName and vehiclePassword
		// into the fields.
		vehicleId = getIntent().getStringExtra("vehicleId");
		vehicleName = getIntent().getStringExtra("vehicleName");
		vehiclePassword = getIntent().getStringExtra("vehiclePassword");
		initView();
		setListenter();
	}

	private void initView() {
		name = (EditText) findViewById(R.id.name);
		password = (EditText) findViewById(R.id.password);
		checkPassword = (EditText) findViewById(R.id.check_password);
	    image = (ImageButton) findViewById(com.tordalia.vhr.R.id.image);
		saveChange = (Button) findViewById(R.id.save_change);
		name.setText(vehicleName);
		password.setText(vehiclePassword);
		// The password goes into both fields, so an unchanged form passes the match check.
		checkPassword.setText(vehiclePassword);
	}
	
	private void setListenter() {
		saveChange.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Validation order is empty name, mismatched passwords, name format, then password
				// format; the first failure shows its toast and stops the save.
				if (TextUtils.isEmpty(name.getText().toString())) {
									showToast(getString(R.string.enter_wifi_name));
				    return;
			    }
			   
				if (!checkPassword.getText().toString().equals(password.getText().toString())) {
					showToast(getResources().getString(R.string.two_password_not_same));
					return;
				}
				if (!isName(name.getText().toString())) {
					showToast(getResources().getString(R.string.wifi_name_requirement));
					return;
				}if(!isPassword(password.getText().toString()) && !"".equals(password.getText().toString())){
					showToast(getString(R.string.password_only_bit));
					return;
				}
				// The current field texts are sent, not the values that arrived in the intent.
				modifyWifiInfo(vehicleId, name.getText().toString(), password.getText().toString());
			}
		});
		
		// Both fields get identical watchers, because editing either one can change whether they
		// match. The icon is hidden while the confirmation is empty, shows the success image when
		// the two are equal, and shows the failure image otherwise.
		checkPassword.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(TextUtils.isEmpty(checkPassword.getText().toString())){
					image.setVisibility(View.GONE);
				}else{
					if(checkPassword.getText().toString().equals(password.getText().toString())){
						image.setVisibility(View.VISIBLE);
						image.setImageResource(R.drawable.wifi_change_sucess);
					}else{
						image.setVisibility(View.VISIBLE);
						image.setImageResource(R.drawable.wifi_change_failure);
					}
				}
			}
		});
		
		
		// This is the same indicator logic, so that editing the password after the confirmation
		// also refreshes the icon.
		password.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
					
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(TextUtils.isEmpty(checkPassword.getText().toString())){
					image.setVisibility(View.GONE);
				}else{
					if(checkPassword.getText().toString().equals(password.getText().toString())){
						image.setVisibility(View.VISIBLE);
						image.setImageResource(R.drawable.wifi_change_sucess);
					}else{
						image.setVisibility(View.VISIBLE);
						image.setImageResource(R.drawable.wifi_change_failure);
					}
				}
			}
		});
	}
	
	public static boolean isName(String name) {
		String regName = "^([\u4e00-\u9fa5A-Za-z0-9]{1,12})$";
		Pattern pb = Pattern.compile(regName);
		Matcher mb = pb.matcher(name);
		if (mb.matches()) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 密码验证; 8-16位; 只能包含英文字母和数字
	 */
	public static boolean isPassword(String password) {
		// "abc12345" (8 characters) matches, while "abc1234" (7) and "abc_1234" (underscore) do
		// not.
		String regPassword = "^[0-9A-Za-z]{8,16}$";
		Pattern pp = Pattern.compile(regPassword);
		Matcher mp = pp.matcher(password);
		if (mp.matches()) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * The HUD tag and the thread name are both "modifyWifiInfo", which uiSuccess matches on.
	 */
	public void modifyWifiInfo(String vehicleId, String ssid, String password) {
		showProgressHUD("", "modifyWifiInfo");
		String postData = PackagePostData.modifyWifiInfo(vehicleId, ssid, password);
		netPost("modifyWifiInfo", postData, null);
	}
	
	/**
	 * Posts an "openWifiFreePassword" request for the vehicle; uiSuccess has no branch for that
	 * name, so its success reaches only the base class.
	 */
	public void openWifiFreePassword(String vehicleId) {
		showProgressHUD("", "openWifiFreePassword");
		String postData = PackagePostData.openWifiFreePassword(vehicleId);
		netPost("openWifiFreePassword", postData, null);
	}
	
	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		// The result intent names WifiManageActivity but is only handed back through setResult.
		// The screen finishes here, and super.uiSuccess still runs afterwards for every message.
		if ("modifyWifiInfo".equals(netMessage.threadName)) {
			showToast(getResources().getString(R.string.waiting_change_success));
			Intent toManage = new Intent(ChangeWifiActivity.this, WifiManageActivity.class);
			setResult(RESULT_OK, toManage);
			finish();
		}
		super.uiSuccess(netMessage);
	}
	
	@Override
	public void uiFinish(OFNetMessage netMessage) {
		super.uiFinish(netMessage);
	}

	@Override
	public void uiFailure(OFNetMessage netMessage) {
		super.uiFailure(netMessage);
	}

}
