/*
 * Base for fragments. A NetWorkHelp is created each time the fragment attaches, with the activity
 * as context and the fragment as callback receiver. Every netPost and netGet is tagged with TAG,
 * so onDestroy cancels them all at once. onViewCreated binds the action bar from the fragment's
 * own view, so the title helpers work only when that view holds R.id.actionbar. The callbacks
 * match BaseActivtiy: a toast on error and on failure, and uiFinish closes the HUD.
 */
package com.tordalia.app.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.ui.view.model.CToast;
import com.tordalia.app.ui.widget.OFActionBar;
import com.tordalia.network.NetWorkHelp;
import com.tordalia.network.NetWorkHelpInterf;
import com.tordalia.network.OFNetMessage;

import java.io.Serializable;

/**
 * Base fragment of the app screens: the same request, HUD and action-bar helpers as
 * BaseRoadlensFragment, on a plain support Fragment (whose arguments may be set).
 */
public class BaseFragment extends Fragment implements NetWorkHelpInterf {

	/**
	 * Simple name of the runtime subclass, used as the tag on every request this fragment sends.
	 */
	public String TAG = this.getClass().getSimpleName();
	protected NetWorkHelp netWorkHelp;
	public OFActionBar mActionBar;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Created in onAttach, so the request helpers work from onCreate on, but not before the
		// fragment is attached.
		netWorkHelp = new NetWorkHelp(activity, this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Looked up in the fragment's own view, not the activity's, so a bar that belongs to the
		// host activity is not found here.
		mActionBar = (OFActionBar) view.findViewById(R.id.actionbar);
	}

	@Override
	public void onDestroy() {
		cancelNet(TAG);
		super.onDestroy();
	}

	public static void startVerticalActivity(Context cxt, String title, String type, Serializable serializable) {
		// Delegates to the method of the same name in the roadlens BaseFragment, with the same
		// arguments.
		com.tordalia.roadlens.fragment.BaseFragment.startVerticalActivity(cxt, title, type, serializable);
	}

	public void netPost(String threadName, String postData, Class<?> responseClass) {
		netWorkHelp.netPost(TAG, threadName, MyApplication.APP_URL, postData, responseClass);
	}

	public void netPost(String threadName, String postData, Class<?> responseClass, Object responseObject) {
		netWorkHelp.netPost(TAG, threadName, MyApplication.APP_URL, postData, responseClass, responseObject);
	}

	public void netPost(String threadName, String url, String postData, Class<?> responseClass, Object responseObject) {
		// Posts to the given url in place of MyApplication.APP_URL; responseObject comes back in
		// OFNetMessage.object.
		netWorkHelp.netPost(TAG, threadName, url, postData, responseClass, responseObject);
	}

	public void netGet(String threadName, String url, Object responseObject) {
		netWorkHelp.netGet(TAG, threadName, url, null);
	}

	public void showProgressHUD(String message, String threadName) {
		netWorkHelp.showProgressHUD(message, threadName);
	}

	public void dissmisProgressHUD() {
		netWorkHelp.dismissHud();
	}

	public void cancelNet(String tag) {
		netWorkHelp.cancleResponse(tag);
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

	public TextView getTitlesView() {
		// Null when the view has no action bar, so callers check before use.
		return mActionBar == null ? null : mActionBar.getTitlesView();
	}

	@SuppressWarnings("unchecked")
	protected <E extends View> E findView(View view, int id) {
		return (E) view.findViewById(id);
	}

	@SuppressWarnings("unchecked")
	protected <E extends View> E findView(int id) {
		// Relies on getView(), so it works only while the fragment has a view; the overload that
		// takes a view works inside onCreateView.
		return (E) getView().findViewById(id);
	}

	public void hideKeyboard() {
		// getActivity() is null once the fragment is detached, so call this only while it is
		// attached.
		View focus = getActivity().getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	public void showToast(final String content) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The activity is read again when the toast runs on the UI thread, not when
				// showToast was called.
				CToast.getInstance().show(getActivity(), content);
			}
		});
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
	}

	@Override
	public void uiError(OFNetMessage netMessage) {
		// A parsed response bean carries the server's resultNote; without one, the note is read
		// from rjson.
		if (netMessage.responsebean != null) {
			Toast.makeText(getActivity(), netMessage.responsebean.resultNote, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getActivity(), netMessage.rjson.resultNote, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void uiFailure(OFNetMessage netMessage) {
		Toast.makeText(getActivity(), netMessage.errors, Toast.LENGTH_LONG).show();
	}

	@Override
	public void uiFinish(OFNetMessage netMessage) {
		// Subclasses that override uiFinish need to call super so the HUD opened by
		// showProgressHUD is closed.
		dissmisProgressHUD();
	}

	@Override
	public void InterruptNet(String threadName) {
	}
}
