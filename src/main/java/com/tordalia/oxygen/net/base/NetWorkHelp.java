/*
 * Ties network requests made for one context to a shared thread group and passes their results to
 * a NetWorkHelpInterf callback. netPost and netGet start an OFNetWorkThread in mThreadGroup with
 * mNetHandler. That handler sorts each reply into uiSuccess, uiError or uiFailure. Cancelling the
 * progress HUD cancels the threads with a matching name, and onDestroy cancels every thread found
 * in the group.
 */
package com.tordalia.oxygen.net.base;

import android.content.Context;
import android.content.DialogInterface;

import com.tordalia.oxygen.net.OFNetHandler;
import com.tordalia.oxygen.net.OFNetMessage;
import com.tordalia.oxygen.net.OFNetWorkThread;
import com.tordalia.oxygen.widget.OFProgressHUD;

public class NetWorkHelp {
	public Context mContext;
	protected NetWorkHelpInterf mInterface;
	protected ThreadGroup mThreadGroup;
	protected OFProgressHUD mProgressHUD;
	
	
	public NetWorkHelp(Context context, NetWorkHelpInterf in){
		mContext = context;
		mInterface = in;
		// Each helper gets its own group, named after the context's class, so enumeration finds
		// the threads started through this helper.
		mThreadGroup = new ThreadGroup(mContext.getClass().getName());
	}
	
	public OFProgressHUD showProgressHUD(String msg, final String threadName){
		// Dismissing first keeps at most one HUD referenced. Cancelling the new HUD notifies
		// InterruptNet and then cancels the threads with that name.
		dismissHud();
		mProgressHUD = OFProgressHUD.show(mContext, msg, threadName, true, new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				mInterface.InterruptNet(threadName);
				cancelwhichNet(threadName);
			}
		});
		return mProgressHUD;
	}
	
	public void dismissHud(){
		if (mProgressHUD != null) {
			mProgressHUD.dismiss();
			mProgressHUD = null;
		}
	}
	
	
	public void cancelwhichNet(String threadName){
		if (mThreadGroup == null) {
			return;
		}
		// activeCount is only an estimate, and threads may end before enumerate runs, so slots can
		// stay null; the loop skips them.
		OFNetWorkThread[] threadList = new OFNetWorkThread[mThreadGroup.activeCount()];
		mThreadGroup.enumerate(threadList);
		for (OFNetWorkThread thread : threadList) {
			// Every thread whose name matches is cancelled, so duplicate names are all stopped.
			if (thread != null && thread.mTreadName.equals(threadName)) {
				thread.cancelWork();
			}
		}
	}
	
	public void cancelAllNet(){
		if (mThreadGroup == null) {
			return;
		}
		OFNetWorkThread[] threadList = new OFNetWorkThread[mThreadGroup.activeCount()];
		mThreadGroup.enumerate(threadList);
		for (OFNetWorkThread thread : threadList) {
			if (thread != null) {
				thread.cancelWork();
			}
		}
	}
	
	public void onDestroy() {
		cancelAllNet();
	}
	
	protected OFNetHandler mNetHandler = new OFNetHandler() {
		@Override
		public void onSuccess(OFNetMessage msg) {
			// A reply with result 0 goes to uiSuccess, while result 3, for example, goes to
			// uiError. A reply with no response bean counts as success.
			if (msg.responsebean != null) {
				if (msg.responsebean.result == 0) {
					mInterface.uiSuccess(msg);
				} else {
					mInterface.uiError(msg);
				}
			} else {
				mInterface.uiSuccess(msg);
			}
		}

		@Override
		public void onFailure(OFNetMessage msg) {
			mInterface.uiFailure(msg);
		}

		@Override
		public void onFinish(OFNetMessage msg) {
			mInterface.uiFinish(msg);
		}
	};
	
	public void netPost(String threadName, String url, String hmi,Class<?> cls){
		netPost(threadName,url, hmi, cls,null);
	}
	
	public void netPost(String threadName, String url, String hmi,Class<?> cls,Object pojo){
		OFNetWorkThread work = new OFNetWorkThread(mThreadGroup, threadName, mNetHandler);
		work.post(url, cls,hmi, pojo);
	}

	public void netGet(String threadName, String hmi, Object param) {
		OFNetWorkThread work = new OFNetWorkThread(mThreadGroup, threadName, mNetHandler);
		work.get(hmi, param, "");
	}

}
