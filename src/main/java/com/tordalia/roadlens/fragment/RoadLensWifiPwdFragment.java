/*
 * Lets the user type a new Wi-Fi password, checks it, and asks for confirmation in a dialog. The
 * password is then DES-encrypted, hex-encoded and submitted through CareyesSetWifiLoader under
 * loader id 0. On code "0", or on a SocketException other than ConnectException, the plain
 * password is stored with SPManager, TYPE_CHANGE_PASSWORD is broadcast and the activity finishes.
 * The finish button in the action bar is the only way to start this.
 */
package com.tordalia.roadlens.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tordalia.roadlens.R;
import com.tordalia.roadlens.Utilities;
import com.tordalia.roadlens.entity.CareyesSuperInfo;
import com.tordalia.roadlens.loader.CareyesSetWifiLoader;
import com.tordalia.roadlens.manager.SPManager;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.util.ArrayList;

import evvirel.commons.ui.BaseLoaderCallbacks;
import evvirel.commons.ui.GenericActivity;
import evvirel.commons.ui.LoaderResult;
import evvirel.commons.ui.ToastManager;
import evvirel.commons.ui.dialog.DialogManager;
import evvirel.commons.util.CryptoUtilities;
import evvirel.commons.util.LogManager;
import evvirel.commons.util.StringUtilities;

/**
 *  修改wifi密码
 *  用于修改wifi密码
 * 
 */
public class RoadLensWifiPwdFragment extends BaseFragment {
	private EditText mEdt_newpass;
	/**
	 * The confirm dialog reads this field when it is clicked, so it uses the text from the latest
	 * finish tap.
	 */
	private String newPwd;
	/**
	 * Earlier confirm dialogs are dismissed before a new one shows, so only one is visible; the
	 * list is never cleared.
	 */
	private ArrayList<Dialog> mDialogs = new ArrayList<>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_changepassword, null);
		setHasOptionsMenu(true);
		initView(view);
		return view;
	}

	/**
	 * 初始化
	 * @param view
	 */
	private void initView(View view) {
		mEdt_newpass = (EditText) view.findViewById(R.id.edite_newpass);
	}
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The item's action view is replaced by a custom layout, so taps reach the button listener
		// below and not onOptionsItemSelected.
		final MenuItem menuItem = menu.add(0, 0, 0, R.string.action_bar_complete);
		LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.generic_action_bar_finish_button, null);
		Button btnFinish = (Button) linearLayout.findViewById(R.id.btn_finish);
		btnFinish.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				newPwd = mEdt_newpass.getText().toString();
				
				if (TextUtils.isEmpty(newPwd)) {
					ToastManager.showShort(getActivity(), R.string.newpasswordnotnull);
					return;
				}

				// 新密码不是8-10位长度
				if (newPwd.length() < 8 || newPwd.length() > 10) {
					ToastManager.showShort(getActivity(), getString(R.string.newpasswordcount));
					return;
				}
				// 新密码不由数字和大小写字母组成
				if (!newPwd.matches("[a-zA-Z0-9]*")) {
					ToastManager.showShort(getActivity(), R.string.newpasswordfrom);
					return;
				}
				for (Dialog dialog2 : mDialogs) {
					dialog2.dismiss();
				}
				final Dialog exitDialog = DialogManager.showAlertDialog(getActivity(), R.string.hint, R.string.is_change, new int[] { R.string.ok, R.string.cancel },
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if(mEdt_newpass ==null){
									return;
								}
								switch (which) {
								case Dialog.BUTTON_POSITIVE:
									String encryptPwd;
									try {
										// If encryption fails, the user sees changepasswordfailed
										// and no request is sent.
										encryptPwd = encryptByDES(newPwd);
									} catch (IOException e) {
										LogManager.logE(RoadLensWifiPwdFragment.class, "setting wifi pwd failed");
										ToastManager.showShort(getActivity(), R.string.changepasswordfailed);
										return;
									}
									initLoader(encryptPwd, newPwd);
									break;
								case Dialog.BUTTON_NEGATIVE:
									dialog.dismiss();
									break;
								}
							}
						}, true, false);
				mDialogs.add(exitDialog);
			}
		});
		menuItem.setActionView(linearLayout);
		MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * 提交wifi密码
	 * @param encryptPwd
	 * @param newPwd 
	 */
	private void initLoader(final String encryptPwd, final String newPwd) {

		// A new dialog for each submission; dismissing it destroys loader 0, so no result is
		// delivered after that.
		final ProgressDialog progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(getString(R.string.commiting));
		progressDialog.show();
		progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				getLoaderManager().destroyLoader(0);
			}
		});
		// Id 0 is reused, so restartLoader replaces a submission still running.
		getLoaderManager().restartLoader(0, null, new BaseLoaderCallbacks<CareyesSuperInfo>() {
			@Override
			public Loader<LoaderResult<CareyesSuperInfo>> onCreateLoader(int id, Bundle args) {
				return new CareyesSetWifiLoader(getActivity(), encryptPwd);
			}

			@Override
			protected void onLoadFailure(Loader<LoaderResult<CareyesSuperInfo>> loader, Exception exception, boolean isCache) {
				progressDialog.dismiss();
				// ConnectException is a subclass of SocketException, so it must be checked first;
				// any other SocketException goes through the same steps as a successful change.
				if (exception instanceof ConnectException) {
					ToastManager.showShort(getActivity(), getString(R.string.changepasswordfailed)).show();
				} else if (exception instanceof SocketException) {
					ToastManager.showShort(getActivity(), getString(R.string.changepasswordsuccess)).show();
					GenericActivity.sendRefresh(getActivity(), "TYPE_CHANGE_PASSWORD", null);
					SPManager.setWifiPwd(getActivity(), newPwd);
					getActivity().finish();
				} else {
					ToastManager.showShort(getActivity(), Utilities.getExceptionMessage(exception)).show();
				}
			}

			@Override
			protected void onLoadSuccess(Loader<LoaderResult<CareyesSuperInfo>> loader, CareyesSuperInfo data, boolean isCache) {
				progressDialog.dismiss();
				// Only code "0" counts as success; any other code shows changepasswordfailed and
				// keeps the screen open.
				if ("0".equals(data.code)) {
					ToastManager.showShort(getActivity(), R.string.changepasswordsuccess);
					GenericActivity.sendRefresh(getActivity(), "TYPE_CHANGE_PASSWORD", null);
					// The plain password is stored here, not the encrypted one sent to the device.
					SPManager.setWifiPwd(getActivity(), newPwd);
					getActivity().finish();
				} else {
					ToastManager.showShort(getActivity(), R.string.changepasswordfailed);
				}
			}
		});
	}

	/**
	 * 加密指定
	 * @param strNew
	 * @return
	 * @throws IOException
	 */
	public String encryptByDES(String strNew) throws IOException {
		try {
			// The UTF-8 bytes of the password and of the key literal go to
			// CryptoUtilities.encryptByDES, and the result is returned as hex. Any exception
			// becomes a bare IOException without its cause.
			byte[] data2 = strNew.getBytes("utf-8");
			byte[] key = "DES_KEY_WIFI_AP_PWD".getBytes("utf-8");
			byte[] resultByte = CryptoUtilities.encryptByDES(data2, key);
			return StringUtilities.bytesToHexString(resultByte);
		} catch (Exception e) {
			throw new IOException();
		}
	}

}
