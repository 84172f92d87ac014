/*
 * One-shot worker thread. post or get stores the request and starts the thread. run then notifies
 * the handler of the start, performs the blocking call through OFHttpWork, turns the result into a
 * success or failure message, and notifies the finish. A single OFNetMessage is filled in and
 * passed to every callback. Because Thread.start may be called only once, each instance serves one
 * request, and a second post or get throws IllegalThreadStateException.
 */
package com.tordalia.oxygen.net;

import android.text.TextUtils;
import android.util.Log;

import com.tordalia.oxygen.R;
import com.tordalia.oxygen.net.base.OFBaseBean;
import com.tordalia.oxygen.util.Logs;
import com.tordalia.oxygen.util.OFJsonUtil;

public class OFNetWorkThread extends Thread {
	public String mTreadName;
	protected String TAG = getClass().getSimpleName();
	private String mUrl;
	private String mParam;
	public boolean mActive;
	private OFNetHandler mHandler;
	private NetMode mRequestMode = NetMode.POST;
	private OFNetMessage message = new OFNetMessage();

	public OFNetWorkThread(String threadName, OFNetHandler handler) {
		super();
		mHandler = handler;
		mTreadName = threadName;
	}

	/**
	 * Unlike the first constructor, this one also gives the underlying Thread the supplied name.
	 */
	public OFNetWorkThread(ThreadGroup group, String threadName, OFNetHandler handler) {
		super(group, threadName);
		mHandler = handler;
		mTreadName = threadName;
	}

	/**
	 * A non-null beanType makes a successful POST body be parsed into that class; null delivers
	 * the raw text.
	 */
	public void post(String url, Class<?> beanType, String param, Object object) {
		mActive = true;
		mRequestMode = NetMode.POST;
		mUrl = url;
		mParam = param;
		message.threadName = mTreadName;
		message.beanType = beanType;
		message.object = object;

		Logs.d(TAG, mParam);
		start();
	}

	public void get(String url, Object object, String param) {
		mActive = true;
		mRequestMode = NetMode.GET;
		mUrl = url;
		// The param is appended unescaped as a query string, so url U with param "id=3" becomes
		// "U?id=3".
		if (!TextUtils.isEmpty(param))
			mUrl = mUrl + "?" + param;
		message.threadName = mTreadName;
		// GET never sets beanType, so its success always delivers raw text.
		message.object = object;

		Logs.d(TAG, mUrl);
		start();
	}

	public void cancelWork() {
		// Clearing the flag is what stops the result from being delivered. The finish message is
		// still sent after the blocking call returns.
		mActive = false;
		try {
			this.interrupt();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		// Thread.run does nothing here, because this thread has no Runnable target.
		super.run();
		if (null != mHandler)
			mHandler.sendStartMessage(message);
		if (mRequestMode == NetMode.POST) {
			String[] result = OFHttpWork.postResponse(mUrl, mParam);
			if (mActive) {
				handResponse(result);
			}
		} else if (mRequestMode == NetMode.GET) {
			String[] result = OFHttpWork.getResponse(mUrl);
			if (mActive) {
				handResponse(result);
			}
		}
		if (null != mHandler)
			mHandler.sendFinishMessage(message);
	}

	public void handResponse(String[] result) {
		// "0" at index 0 marks success, and index 1 then holds the body.
		if (result[0].equals("0")) {
			handSucess(result[1]);
		} else {
			handFailure(parseError(result[0]));
		}
	}

	private void handSucess(String result) {
		Logs.i(TAG, result);
		if (null != mHandler) {
			if (mRequestMode == NetMode.GET) {
				message.results = result;
				mHandler.sendSuccessMessage(message);
			}
			if (mRequestMode == NetMode.POST) {
				if (message.beanType != null) {
					// A null result is treated as a parse failure and reported with
					// of_json_bean_error.
					Object errorDescriptionJson = OFJsonUtil.getObjectFromJson(result, message.beanType);
					if (errorDescriptionJson == null) {
						Log.e(TAG, "change json to bean error !!!!");
						message.errorsId = R.string.of_json_bean_error;
						mHandler.sendFailureMessage(message);
					} else {
						// The cast requires beanType to be an OFBaseBean subclass.
						message.responsebean = (OFBaseBean) errorDescriptionJson;
						mHandler.sendSuccessMessage(message);
					}
				} else {
					message.results = result;
					mHandler.sendSuccessMessage(message);
				}
			}
		}
	}

	private void handFailure(int errors) {
		if (null != mHandler) {
			message.errorsId = errors;
			mHandler.sendFailureMessage(message);
		}
	}

	/**
	 * Maps a failure code from OFHttpWork to a string resource, for example
	 * "SocketTimeoutException" to of_socket_timeout. "OtherException" and any unrecognised code
	 * fall through to of_other_exception.
	 */
	public static int parseError(String result) {
		int id = R.string.of_connect_failed;
		if (result.equals("UnsupportedEncodingException"))
			id = R.string.of_unsupported_encoding;
		else if (result.equals("ClientProtocolException"))
			id = R.string.of_client_protocol;
		else if (result.equals("ConnectException"))
			id = R.string.of_connect_err;
		else if (result.equals("ConnectTimeoutException"))
			id = R.string.of_connect_timeout;
		else if (result.equals("SocketTimeoutException"))
			id = R.string.of_socket_timeout;
		else if (result.equals("UnknownHostException"))
			id = R.string.of_unknow_host;
		else if (result.equals("OtherIOException"))
			id = R.string.of_other_exception;
		else
			id=R.string.of_other_exception;
		return id;
	}

	private enum NetMode {
		POST, GET
	}
}
