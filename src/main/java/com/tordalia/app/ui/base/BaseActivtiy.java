/*
 * Base for the app's activities. Each instance makes its own NetWorkHelp on create, with itself as
 * both context and callback receiver, and stays in ActivityStack until destroyed. Every netPost
 * overload tags its request with TAG, so cancelNet() and onDestroy cancel them all at once, while
 * the thread name tells replies apart in uiSuccess. onContentChanged looks up R.id.actionbar after
 * each setContentView, so the title and button helpers do nothing in a layout without it. The ui
 * callbacks give default toasts for errors and failures, and uiFinish closes the HUD.
 */
package com.tordalia.app.ui.base;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.ActivityStack;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.SigninBean;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.ui.view.model.CToast;
import com.tordalia.app.ui.widget.OFActionBar;
import com.tordalia.client.data.ChatConfiguration;
import com.tordalia.network.NetWorkHelp;
import com.tordalia.network.NetWorkHelpInterf;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.interf.IActionBarCarItem;
import com.umeng.analytics.MobclickAgent;

/**
 * Base activity: a NetWorkHelp bound to this activity's callbacks, the progress HUD, and the
 * optional action bar the layout holds as R.id.actionbar.
 */
public class BaseActivtiy extends FragmentActivity implements NetWorkHelpInterf, IActionBarCarItem {

	/**
	 * Taken from the runtime class, so each subclass gets its own tag, e.g. "WifiManageActivity",
	 * without setting it.
	 */
	protected String TAG = this.getClass().getSimpleName();
	protected NetWorkHelp netWorkHelp;
	/**
	 * Null until a content view is set, and it stays null when the layout has no R.id.actionbar.
	 * The helpers below check for that.
	 */
	public OFActionBar mActionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here so that subclasses can call netPost in their own onCreate, which runs after
		// super.onCreate.
		netWorkHelp = new NetWorkHelp(this, this);
		ActivityStack.getActivityManager().addActivity(this);
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		// onContentChanged runs during each setContentView, so a subclass that calls setTitles
		// right after setContentView, as WifiManageActivity does, finds the bar already bound.
		mActionBar = (OFActionBar) findViewById(R.id.actionbar);
	}

	@Override
	protected void onDestroy() {
		// Every request from netPost carries TAG, so this one call cancels all of them.
		cancelNet(TAG);
		dissmisProgressHUD();
		ActivityStack.getActivityManager().removeActivity(this);
		super.onDestroy();
	}

	public void setTitles(int str) {
		if (mActionBar != null) {
			mActionBar.setTitles(str);
		}
	}

	public void setTitles(String str) {
		if (mActionBar != null) {
			mActionBar.setTitles(str);
		}
	}

	public void setRightBtn(int resId, View.OnClickListener clickListener) {
		if (mActionBar != null) {
			mActionBar.setRightBtn(resId, clickListener);
		}
	}

	public void setRightBtn(String text, View.OnClickListener clickListener) {
		if (mActionBar != null) {
			mActionBar.setRightBtn(text, clickListener);
		}
	}

	public void setRightBtn(String text, View.OnClickListener clickListener, float textSize, int textColor) {
		if (mActionBar != null) {
			mActionBar.setRightBtn(text, clickListener, textSize, textColor);
		}
	}

	/**
	 * Unchecked cast: the caller's target type decides E, so a wrong type fails with
	 * ClassCastException at the caller's assignment, not here.
	 */
	@SuppressWarnings("unchecked")
	public <E extends View> E findView(int id) {
		return (E) findViewById(id);
	}

	public void showToast(final String content) {
		// Posting to the UI thread lets callbacks on any thread call showToast.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CToast.getInstance().show(BaseActivtiy.this, content);
			}
		});
	}

	public void showProgressHUD(String message) {
		netWorkHelp.showProgressHUD(message, null);
	}

	public void showProgressHUD(String message, String threadName) {
		netWorkHelp.showProgressHUD(message, threadName);
	}

	public void dissmisProgressHUD() {
		netWorkHelp.dismissHud();
	}

	public void netPost(String threadName, String postData, Class<?> responseClass) {
		netWorkHelp.netPost(TAG, threadName, MyApplication.APP_URL, postData, responseClass);
	}

	/**
	 * responseObject travels with the request and comes back in OFNetMessage.object;
	 * ShakeNaviActivity uses it to keep its search centre.
	 */
	public void netPost(String threadName, String postData, Class<?> responseClass, Object responseObject) {
		netWorkHelp.netPost(TAG, threadName, MyApplication.APP_URL, postData, responseClass, responseObject);
	}

	/**
	 * Same tag and callbacks as the other overloads, but posts to the given url in place of
	 * MyApplication.APP_URL.
	 */
	public void netPost(String threadName, String url, String postData, Class<?> responseClass) {
		netWorkHelp.netPost(TAG, threadName, url, postData, responseClass);
	}

	public void cancelNet() {
		netWorkHelp.cancleResponse(TAG);
	}

	public void cancelNet(String tag) {
		netWorkHelp.cancleResponse(tag);
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
	}

	@Override
	public void uiError(OFNetMessage netMessage) {
		// A parsed response bean carries the server's resultNote; without one, the note is read
		// from rjson.
		if (netMessage.responsebean != null) {
			Toast.makeText(this, netMessage.responsebean.resultNote, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, netMessage.rjson.resultNote, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void uiFailure(OFNetMessage netMessage) {
		// A failure shows errors as a long toast, unlike the short toast of uiError.
		Toast.makeText(this, netMessage.errors, Toast.LENGTH_LONG).show();
	}

	@Override
	public void uiFinish(OFNetMessage netMessage) {
		// Subclasses that override uiFinish call super, so the progress HUD goes away.
		dissmisProgressHUD();
	}

	@Override
	public void InterruptNet(String threadName) {
	}

	@Override
	public void actionCarItem(CarInfo mCarInfo) {
	}

	/**
	 * Saves the signed-in account, so the next start can sign in again with it, and, as ChangePassActivity does around
	 * its sign-in, drops the cars and message counts of the session before (a guest who signs in as a user) and keeps
	 * the user as the chat account, which the tabs read (e.g. the guest's prompts).
	 */
	public void handlerLoginInfo(SigninBean bean, String username, String password, String token, String thirdPlatform, String openId, String accessToken) {
		SigninBean.DetailBean detail = bean.detail;
		// The default car and the stored "mycars" list are both cleared, so no car of the previous
		// session stays behind.
		MyApplication.setDefaultCar(null);
		Editor editor = UserPrefenrence.getSharedPreferences(this).edit();
		editor.putString("mycars", "");
		editor.putString("username", username);
		editor.putString("password", password);
		editor.putString("login_token", token);
		editor.putString("third_platform", thirdPlatform);
		editor.putString("open_id", openId);
		editor.putString("access_token", accessToken);
		editor.putString("userId", detail.userId);
		editor.putString("mobile", detail.mobile);
		editor.putString("cityId", detail.cityId);
		editor.putString("operatorDeptId", detail.operatorDeptId);
		editor.putString("operatorCorpId", detail.operatorCorpId);
		editor.putString("defaultPrivObjId", detail.defaultPrivObjId);
		editor.putString("hasDailyAttendence", detail.hasDailyAttendence);
		// commit writes synchronously, so the account is stored before messageCounts is cleared
		// and the chat account is saved.
		editor.commit();
		MyApplication.messageCounts.clear();
		ChatConfiguration.saveUserPreferences(this, username);
	}

	/**
	 * Counts a tap on a function: type, its code and its shown name.
	 */
	public void addaddFunctionClicks(String type, String code, String name) {
		MobclickAgent.onEvent(this, code, name);
	}

	public void hideInputKeyboard() {
		View focus = getCurrentFocus();
		if (focus != null) {
			// Without a focused view there is no window token to hide the keyboard from, so
			// nothing is done.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}
}
