/*
 * Starts HTTP requests for one screen and routes their outcomes to a NetWorkHelpInterf. Each net
 * method makes a new NetWorkThread in the shared ThreadGroup and gives it mNetHandler, whose
 * callbacks choose uiSuccess, uiError, uiFailure or uiFinish. Cancelling by thread name, or
 * cancelling everything, works by enumerating that group. Cancelling the progress HUD cancels the
 * request that carries the HUD's thread name.
 */
package com.tordalia.myyAggregation.net;

import android.content.Context;
import android.content.DialogInterface;

import com.tordalia.myyAggregation.bean.PictureBean;

import java.util.List;
import java.util.Map;

/**
 * @Description: activity用于接收和数据返回的处理
 * 
 */
public class NetWorkHelp {

	/**
	 * Every thread started here joins this group, which is named after the context's class; the
	 * cancel methods enumerate it to reach those threads.
	 */
	protected ThreadGroup mThreadGroup;
	protected NetWorkHelpInterf mInterface;
	protected OFProgressHUD mProgressHUD;
	public Context mContext;

	protected NetHandler mNetHandler = new NetHandler() {

		@Override
		public void onSuccess(NetMessageInfo msg) {
			if (msg.responsebean != null) {
				// A parsed bean with result 0 is a server-side success. Any other value, e.g. 1,
				// goes to uiError even though the HTTP call itself worked.
				if (msg.responsebean.result == 0) {// [1]服务器处理成功，code=0。
													// 失败code<>0
					mInterface.uiSuccess(msg);
				} else {
					mInterface.uiError(msg);
				}
			} else {
				// No bean means a GET, or a POST without a bean type, where only the raw text or
				// ResultJson is filled in; both cases count as success.
				mInterface.uiSuccess(msg);
			}

		}

		@Override
		public void onFailure(NetMessageInfo msg) {
			mInterface.uiFailure(msg);
		}

		@Override
		public void onFinish(NetMessageInfo msg) {
			mInterface.uiFinish(msg);
		}
	};

	public NetWorkHelp(Context context, NetWorkHelpInterf target) {
		mContext = context;
		mInterface = target;
		mThreadGroup = new ThreadGroup(mContext.getClass().getName());
	}

	public OFProgressHUD showProgressHUD(String msg, final String threadName, final DialogInterface.OnCancelListener listener) {
		// Only one HUD is tracked, so an earlier one is closed first instead of being left open
		// with no reference to it.
		dismissHud();
		mProgressHUD = OFProgressHUD.show(mContext, msg, threadName, true, new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling the HUD notifies the interface first, then stops the matching thread,
				// then runs the caller's own listener if one was given.
				mInterface.InterruptNet(threadName);
				cancelwhichNet(threadName);
				if (listener != null) {
					listener.onCancel(dialog);
				}
			}
		});
		return mProgressHUD;
	}

	public OFProgressHUD showProgressHUD(String msg,  String threadName) {
		return showProgressHUD(msg, threadName, null);
	}

	public void dismissHud() {
		if (mProgressHUD != null) {
			mProgressHUD.dismiss();
			mProgressHUD = null;
		}
	}

	public void cancelwhichNet( String threadName) {
		try {
			if (mThreadGroup == null) {
				return;
			}
			// activeCount is only an estimate, and enumerate fills at most this many slots. Any
			// exception during the scan is printed and ignored.
			NetWorkThread t[] = new NetWorkThread[mThreadGroup.activeCount()];
			mThreadGroup.enumerate(t);

			for (NetWorkThread mdaingThread : t) {
				if (mdaingThread.mTreadName.equals(threadName)) {
					mdaingThread.cancelWork();
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public void cancelAllNet() {
		try {
			if (mThreadGroup == null) {
				return;
			}
			NetWorkThread t[] = new NetWorkThread[mThreadGroup.activeCount()];
			mThreadGroup.enumerate(t);

			for (NetWorkThread mdaingThread : t) {
				mdaingThread.cancelWork();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void onDestroy() {
		cancelAllNet();
	}

	public void netPost(String threadName,String url, String requestMsg,  Class<?> beanClass) {
		netPost(threadName,url, requestMsg, beanClass, null);
	}
	
	public void netPostByForm( String threadName,String url,Map<String,String> param, List<PictureBean> bitmaps,Class<?> beanClass ) {
		NetWorkThread httpThread = new NetWorkThread(mThreadGroup,threadName,mNetHandler);
		httpThread.postByForm(url, beanClass,param,bitmaps,null);
	}

	public void netPost(String threadName,String url, String requestMsg,  Class<?> beanClass, Object object) {
		NetWorkThread httpThread = new NetWorkThread(mThreadGroup,threadName,mNetHandler);
		httpThread.post(url,beanClass, requestMsg,object);

	}

	public void netGet(String threadName, String url,Object object) {
		NetWorkThread httpThread = new NetWorkThread(mThreadGroup,threadName,mNetHandler);
		// An empty parameter string means NetWorkThread appends no query part, so the url is
		// requested exactly as given.
		httpThread.get(url,object, "");

	}

	

}
