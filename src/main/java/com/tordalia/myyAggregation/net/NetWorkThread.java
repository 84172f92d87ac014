/*
 * Runs one HTTP request per thread and reports the outcome through a NetHandler. A caller picks
 * post, postByForm or get; each stores the request, fills the shared NetMessageInfo and calls
 * start(). run then sends a start message and performs the request by mode. Only while mActive is
 * still true does it pass the [code, body] pair to handResponse, which parses the body on success
 * or maps the code through NetErrors. A finish message is always sent last.
 */
package com.tordalia.myyAggregation.net;

import android.text.TextUtils;
import android.util.Log;

import com.tordalia.myyAggregation.R;
import com.tordalia.myyAggregation.bean.PictureBean;
import com.tordalia.myyAggregation.util.PictureUpDataUtils;
import com.tordalia.oxygen.util.Logs;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

public class NetWorkThread extends Thread {
	public static final String TAG = "NetWorkThread";

	// 接收参数 进行存在全集变量
	private String mUrl;
	private String mParam;
	private Map<String, String> mParam2;

	private NetMode mRequestMode = NetMode.POST;

	//需要图片上传传递的图片信息
	private List<PictureBean> bitmaps;

	// 线程属性设置
	public String mTreadName;
	/**
	 * cancelWork writes this flag on another thread, and run reads it after the blocking request
	 * returns; that is why it is volatile.
	 */
	public volatile boolean mActive; // 是否活动
	private NetHandler mHandler;

	// 消息相应
	private NetMessageInfo message = new NetMessageInfo();

	public NetWorkThread(String name, NetHandler handler) {
		mHandler = handler;
		mTreadName = name;
	}

	public NetWorkThread(ThreadGroup group, String name, NetHandler handler) {
		super(group, name);
		mHandler = handler;
		mTreadName = name;
	}

	/**
	 * A Thread can be started only once, so each instance carries exactly one request; NetWorkHelp
	 * creates a fresh thread for every call.
	 */
	public void post(String url, Class<?> beanType, String requestMsg, Object object) {
		mActive = true;
		mRequestMode = NetMode.POST;

		mUrl = url;
		mParam = requestMsg;

		message.threadName = mTreadName;
		message.beanType = beanType;
		message.object = object;

		start();
	}
	
	public void postByForm(String url, Class<?> beanType, Map<String, String> params,List<PictureBean> bitmaps, Object object) {
		mActive = true;
		mRequestMode = NetMode.POSTBYFORM;

		mUrl = url;
		mParam2 = params;
		this.bitmaps = bitmaps;
		message.threadName = mTreadName;
		message.beanType = beanType;
		message.object = object;
		start();
	}
	
	public void get(String url,Object object, String param) {
		mActive = true;
		mRequestMode = NetMode.GET;

		mUrl = url;
		if (!TextUtils.isEmpty(param)) {
			// A non-empty param becomes a query string. For example, "path" with "a=1" becomes
			// "path?a=1".
			mUrl += "?" + param;
		}
		message.threadName = mTreadName;
		message.object = object;
		start();
	}

	/**
	 * 停止正在进行的操作
	 */
	public void cancelWork() {
		// The flag is cleared before the interrupt because the flag is what run checks before it
		// delivers a result.
		mActive = false;
		try {
			this.interrupt();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		// This thread has no Runnable target, so Thread.run does nothing here.
		super.run();

		if (mHandler != null) {
			mHandler.sendStartMessage(message);
		}
		if (mRequestMode == NetMode.POSTBYFORM) {
			String results[] = new String[2];
			// Upload results pair a status with a detail. netSuccess keeps the body under code
			// "0", and netFail becomes OtherException. netException is mapped by the exception
			// class name in the detail, and an unrecognised class also becomes OtherException.
			if (mUrl.contains("https")) {
				String retults2[] = PictureUpDataUtils.uploadForm(mParam2, bitmaps, mUrl);
				// A null result from the upload is handled the same way as netFail.
				if (retults2 == null) retults2 = new String[] { "netFail", null };
				if ("netSuccess".equals(retults2[0])) {
					results[0] = "0";
					results[1] = retults2[1];
				}else if ("netFail".equals(retults2[0])) {
					results[0] = "OtherException";
				}else if ("netException".equals(retults2[0])) {
					if (ConnectException.class.getName().equals(retults2[1])) {
						results[0] = "ConnectException";
					}else if (SocketTimeoutException.class.getName().equals(retults2[1])) {
						results[0] = "SocketTimeoutException";
					}else if (UnknownHostException.class.getName().equals(retults2[1])) {
						results[0] = "UnknownHostException";
					}else {
						results[0] = "OtherException";
					}
				}
			} else {
				String retults[] = PictureUpDataUtils.uploadForm(mParam2, bitmaps, mUrl);
				if (retults == null) retults = new String[] { "netFail", null };
				if ("netSuccess".equals(retults[0])) {
					results[0] = "0";
					results[1] = retults[1];
				}else if ("netFail".equals(retults[0])) {
					results[0] = "OtherException";
				}else if ("netException".equals(retults[0])) {
					if (ConnectException.class.getName().equals(retults[1])) {
						results[0] = "ConnectException";
					}else if (SocketTimeoutException.class.getName().equals(retults[1])) {
						results[0] = "SocketTimeoutException";
					}else if (UnknownHostException.class.getName().equals(retults[1])) {
						results[0] = "UnknownHostException";
					}else {
						results[0] = "OtherException";
					}
				}
			}
			if (mActive) {
				handResponse(results);
			}
		} else if (mRequestMode == NetMode.POST) {
			Logs.d("RoadNet:", "post请求url="+mUrl+">>>请求参数="+mParam);
			String results[] = DnaHttpsClients.postResponse(mUrl, mParam);
			if (mActive) {
				handResponse(results);
			}
		} else if (mRequestMode == NetMode.GET) {
			String results[] = DnaHttpsClients.getResponse(mUrl);
			if (mActive) {
				handResponse(results);
			}
		}

		// This is sent even after cancelWork, so uiFinish still runs for a cancelled request.
		if (mHandler != null) {
			mHandler.sendFinishMessage(message);
		}

	}

	public void handResponse(String result[]) {
		// Code "0" means success, with the body in result[1]. Any other code, e.g.
		// "SocketTimeoutException", is turned into an error id by NetErrors.parseError.
		if (result[0].equals("0")) {
			Logs.d("RoadNet:", "响应url="+mUrl+">>>响应结果="+result[1]);
			handSucess(result[1]);
		} else {
			Log.i("net", "响应url="+mUrl+">>>响应失败="+result[0]);
			handFailure(NetErrors.parseError(result[0]));
		}

	}

	/**
	 * 解析成功时调用
	 * 
	 * @param results
	 */
	private void handSucess(String results) {
		if (mHandler != null) {
			// GET responses are never parsed into a bean; only the raw text is passed on.
			if (mRequestMode == NetMode.GET) {
				message.results = results;
				mHandler.sendSuccessMessage(message);
			}
			if (mRequestMode == NetMode.POST) {
				if (message.beanType != null) {
					Object bean = null;
					// These three thread names select the Expose-aware parser; every other POST
					// uses getObjectFromJson.
					if ("hxcMomentsListForIndexV1".equals(mTreadName)||"hxcMomentsListForNearby".equals(mTreadName)||"roadlenIndexMapResourceList".equals(mTreadName)) {
						bean = JSONBeanUtil.getObjectFromJsonByExpose(results, message.beanType);
					}else {
						bean = JSONBeanUtil.getObjectFromJson(results, message.beanType);
					}
					// A body that cannot be parsed into beanType is reported as a failure, with
					// the JSON-bean error string resource set as errorsId.
					if (bean == null ) {
						message.errorsId = R.string.of_json_bean_error;
						mHandler.sendFailureMessage(message);
					} else {
						// This cast requires beanType to extend BaseBean; NetWorkHelp then reads
						// the bean's result field.
						message.responsebean = (BaseBean) bean;
						mHandler.sendSuccessMessage(message);
					}
				} else {// beantype ==null
					// Without a bean type, the caller receives both the raw text and its parsed
					// ResultJson form.
					message.results = results;
					message.rjson = ResultJsonHelp.unpackResult(results);
					mHandler.sendSuccessMessage(message);
				}
			}
			if (mRequestMode == NetMode.POSTBYFORM) {
				if (message.beanType != null) {
					Object bean = JSONBeanUtil.getObjectFromJson(results, message.beanType);
					if (bean == null ) {
						message.errorsId = R.string.of_json_bean_error;
						mHandler.sendFailureMessage(message);
					}  else {
						message.responsebean = (BaseBean) bean;
						mHandler.sendSuccessMessage(message);
					}
				}   else {//beanType==null
					message.results = results;
					message.rjson = ResultJsonHelp.unpackResult(results);
					mHandler.sendSuccessMessage(message);
				}
			}
		}
	}

	/**
	 * 解析出错时调用
	 * 
	 * @param code
	 */
	private void handFailure(int code) {
		if (mHandler != null) {
			message.errorsId = code;
			mHandler.sendFailureMessage(message);
		}

	}

}
