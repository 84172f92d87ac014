/*
 * Pairs an Activity with a NetWorkHelpInterf callback to show one progress dialog at a time and to
 * start requests. Every netPost overload funnels into the seven-argument form, which packs the
 * thread name, object and bean class into a fresh OFNetMessage and passes it, with the callback,
 * to the OkHttpNetWork singleton; netGet does the same for GET.
 */
package com.tordalia.network;

import android.app.Activity;
import android.content.DialogInterface;

import com.tordalia.oxygen.widget.OFProgressHUD;
import com.google.gson.Gson;

public class NetWorkHelp {

	protected NetWorkHelpInterf mInterface;
	public Activity activity;

	private final Gson gson = new Gson();
    
	public NetWorkHelp(Activity activity, NetWorkHelpInterf mInterface) {
		this.activity = activity;
		this.mInterface = mInterface;
	}

	// -------------进度条----------//
	protected OFProgressHUD mProgressHUD;

	public OFProgressHUD showProgressHUD(String style, String message) {
		// Dismissing first keeps one dialog reachable; otherwise the old one would stay shown with
		// no field left to dismiss it.
		dismissHud();
		mProgressHUD = OFProgressHUD.show(activity, style, message, true, new DialogInterface.OnCancelListener() {

			public void onCancel(DialogInterface dialog) {
			}
		});
		return mProgressHUD;
	}

	public OFProgressHUD showProgressHUD(String style, String message, boolean cancelable) {
		dismissHud();
		mProgressHUD = OFProgressHUD.show(activity, style, message, cancelable, new DialogInterface.OnCancelListener() {

			public void onCancel(DialogInterface dialog) {
			}
		});
		return mProgressHUD;
	}

	/**
	 * The null check makes repeated calls harmless, and clearing the field prevents a second
	 * dismiss on the same dialog.
	 */
	public void dismissHud() {
		if (mProgressHUD != null) {
			mProgressHUD.dismiss();
			mProgressHUD = null;
		}
	}

	// -----------------网络请求---------//

	public void netPost(String action, String threadname, String postvalue, String string, Class<?> cls) {
		netPost(action, threadname, postvalue, string, cls, null, null);

	}

	public void netPost(String action, String threadname, String postvalue, String string, Class<?> cls, NetProcessor processor) {
		netPost(action, threadname, postvalue, string, cls, null, processor);

	}

	public void netPost(String action, String threadname, String postvalue, String string, Class<?> cls, Object object) {
		netPost(action, threadname, postvalue, string, cls, object, null);
	}
	
	public void netPost(String action, String threadname, String postvalue, String string, Class<?> cls, Object object, NetProcessor processor) {
		// A new message per call means concurrent requests never share threadName, object or
		// beanType.
		OFNetMessage msg = new OFNetMessage();
		msg.threadName = threadname;
		msg.object = object;
		msg.beanType = cls;
		OkHttpNetWork.getInstance().postResponse(action, postvalue, string, mInterface, msg, processor);
	}

	public void netGet(String action, String threadname, String getvalue, Class<?> cls) {
		OFNetMessage msg = new OFNetMessage();
		msg.threadName = threadname;
		msg.beanType = cls;
		// The third argument is fixed to an empty string and no object or NetProcessor can be
		// attached, so msg.object stays at its default.
		OkHttpNetWork.getInstance().getResponse(action, getvalue, "", mInterface, msg);
	}

	public void cancleResponse(Object object) {
		OkHttpNetWork.getInstance().cancleResponse(object);
	}
	public void cancleAllResponse() {
		OkHttpNetWork.getInstance().cancleAllResponse();
	}
}
