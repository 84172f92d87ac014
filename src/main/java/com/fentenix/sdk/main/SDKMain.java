/*
 * Drives a payment session end to end as a lazily created singleton. init stores the host
 * activity, app id and order id. begSession, or onPreCallPayHub, asks the server for a session; on
 * success the reply fills Cashier, PayConfigHelper and the view and ad caches, and onCallPayHub
 * then opens a hub activity. The hub builds an OrderBean with buildChargeInfo, bulidPayInfo or
 * bulidBindCardInfo, then calls startPay or startCharge, which may ask the user to confirm a fee
 * before handing off to a channel from HubFactory. Channel outcomes pass through OrderPayCallback
 * into QueryPayResult, and ChargeOrderQuery or OrderQuery update Cashier and post Messages to the
 * handler, so setHandler must run before any result arrives.
 */
package com.fentenix.sdk.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.fentenix.SdkContext;
import com.fentenix.request.RequestListener;
import com.fentenix.interfaces.Cryptor.AesKeyCryptor;
import com.fentenix.interfaces.IDSDKInterface;
import com.fentenix.interfaces.PayChannelInterface;
import com.fentenix.interfaces.authentactor.AccountBean;
import com.fentenix.interfaces.authentactor.AccountCacheHelper;
import com.fentenix.interfaces.bean.ADCache;
import com.fentenix.interfaces.bean.LoginEntity;
import com.fentenix.interfaces.bean.MobileCardConfig;
import com.fentenix.interfaces.bean.OrderBean;
import com.fentenix.interfaces.bean.PayConfigHelper;
import com.fentenix.interfaces.bean.ViewInfoCache;
import com.fentenix.interfaces.bean.cashier.Cashier;
import com.fentenix.interfaces.callback.IAuthCallback;
import com.fentenix.interfaces.callback.IPayResultCallback;
import com.fentenix.interfaces.callback.PayCallback;
import com.fentenix.interfaces.callback.QueryPayResultCallback;
import com.fentenix.interfaces.network.HttpReqTask;
import com.fentenix.interfaces.network.protocol.request.AccountBindListReq;
import com.fentenix.interfaces.network.protocol.request.BegSessionRequest;
import com.fentenix.interfaces.network.protocol.request.BindingAccountReq;
import com.fentenix.interfaces.network.protocol.request.PaypwdCheckReq;
import com.fentenix.interfaces.network.protocol.request.SetAccountInfoReq;
import com.fentenix.interfaces.network.protocol.request.UnBindingAccountReq;
import com.fentenix.interfaces.network.protocol.response.AccountChangeRsp;
import com.fentenix.interfaces.network.protocol.response.BegSessionRspponse;
import com.fentenix.interfaces.network.protocol.response.PaySchemaBean;
import com.fentenix.interfaces.network.protocol.response.QueryRsp;
import com.fentenix.interfaces.network.protocol.schemas.Account_Schema;
import com.fentenix.interfaces.network.protocol.schemas.Feeinfo_Schema;
import com.fentenix.interfaces.network.protocol.schemas.Notify_Schema;
import com.fentenix.interfaces.network.protocol.schemas.OpenInfo_Schema;
import com.fentenix.interfaces.network.protocol.schemas.Open_Schema;
import com.fentenix.interfaces.network.protocol.schemas.Order_Schema;
import com.fentenix.interfaces.network.protocol.schemas.Paytype_Schema;
import com.fentenix.interfaces.network.protocol.schemas.Resource_Schema;
import com.fentenix.interfaces.network.protocol.schemas.View_Schema;
import com.fentenix.interfaces.task.QueryPayResult;
import com.fentenix.ui.activity.normalpay.PayHubActivity;
import com.fentenix.ui.res.ResUtil;
import com.fentenix.ui.widget.CommonDialog;
import com.fentenix.ui.widget.IPayLoadingDialog;
import com.fentenix.utils.LogUtil;
import com.fentenix.utils.EventTracker;
import com.fentenix.utils.DialogUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKMain implements IDSDKInterface, PayChannelInterface {

	/**
	 * Handed to SdkContext when a session succeeds, and told directly when a session fails; it is
	 * set to null after a failure report so that only one report is made.
	 */
	public static IPayResultCallback mPayResultCallback;

	public static final String STATE_R = "R";
	public static final String STATE_Q = "Q";
	public static final String STATE_T = "T";
	private final String tag = SDKMain.class.getSimpleName();
	private String appRespSign;
	/**
	 * Set by init; cpOrderId is the order id that onPreCallPayHub passes to begSession.
	 */
	private String appId = "";
	private String cpOrderId = "";
	private static SDKMain instance;
	private boolean thirdLogin;
	/**
	 * Recharge amount picked by the user; buildChargeInfo multiplies it by 100 for the bean
	 * prices, so 5 becomes 500.
	 */
	private int chargeValue;
	/**
	 * Static flag that prograssBarDismiss, the retry button in on512Call and a failed channel
	 * lookup all set back to true.
	 */
	public static boolean isClick = true;
	private ProgressDialog progressDialog;
	public Cashier cashier;
	/**
	 * True for the startCharge paths and false for startPay with an ignoreLast argument. It
	 * selects ChargeOrderQuery or OrderQuery, and it decides whether failures change ignoreLast.
	 */
	boolean charging;
	private Handler handler;
	PayCallback payCallback;
	OrderBean orderBean;
	/**
	 * Copied into each OrderBean when a pay or charge starts; the result callbacks set it to 1
	 * after most non-charge failures and to 0 after codes such as -1010.
	 */
	int ignoreLast;
	Open_Schema openSchema;
	OpenInfo_Schema[] openInfoSchemas;

	private HubFactory hubFactory;
	private PayChannelInterface payChannel;
	/**
	 * Order id from the last onQueryPrev call, exposed through getPrevOrderID.
	 */
	String prevOrderID = "";
	private String curOrderID = "";

	/**
	 * This overload without a callback does nothing.
	 */
	public void userRegister(Activity activity,LoginEntity loginEntity){}
	
	private IDSDKInterface sdkInterface ;
	
	/**
	 * When false, the next startPay skips the fee confirmation dialog; that same branch sets it
	 * back to true, so the skip lasts for one call.
	 */
	private boolean showPriceDialog = true;
	
	@Override
	public void userRegister(Activity activity,LoginEntity loginEntity,IAuthCallback callback){};

	@Override
	public void userAuth(Activity activity,LoginEntity loginEntity,IAuthCallback callback){}
	
	
	@Override
	public void clearUserDC(Activity activity) {
		sdkInterface.clearUserDC(activity);
	}


	/**
	 * Every result path in this class posts Messages to this handler and calls it directly, so it
	 * must be set before any session, pay or account call.
	 */
	public void setHandler(Handler mHandler) {
		handler = mHandler;
	}

	public Open_Schema getOpenSchema() {
		return openSchema;
	}

	public OpenInfo_Schema[] getOpenInfoSchema() {
		return openInfoSchemas;
	}

	/**
	 * 构造函数
	 */
	private SDKMain() {
		hubFactory = HubFactory.getInstance();
	}

	/**
	 * 获取实例
	 * 
	 * @return
	 */
	synchronized public static SDKMain getInstance() {
		if (instance == null) {
			instance = new SDKMain();
		}
		return instance;
	}

	public String getApp_Id() {
		return appId;
	}

	/**
	 * Static host activity, set by init and replaced by each startPay. Dialogs, toasts, queries
	 * and hub launches all use whichever activity was stored last.
	 */
	static Activity activity;

	/**
	 * 初始化
	 */
	public void init(Activity context, String appID, String cpOrderID) {
		activity = context;
		SdkContext.getInstance().init(activity);
		appId = appID;
		cpOrderId = cpOrderID;
		// 初始化Cashier
		cashier = Cashier.instance();
	}

	/**
	 * 开始收银台
	 */
	public void begSession(String cpOrderId, AccountBean accountBean) {
		showPrograssBar(activity, "", "示例收银台加载中...");
		String cfgVersion = PayConfigHelper.getInstance().getCfgVersion();
		LogUtil.debug("CpOrder :" + cpOrderId);
		BegSessionRequest request = new BegSessionRequest(cpOrderId,
				cfgVersion, accountBean);
		LogUtil.debug("begSession request :" + request.toString());
		HttpReqTask.getInstance().begSession(request, new BegSessionListener());
	}

	/**
	 * Turns the session reply into cached state and a hub launch, or into a failure report on
	 * mPayResultCallback.
	 */
	class BegSessionListener implements RequestListener {
		

        @Override
        public void onPreExecute() {
        	
        }

		@Override
		public void dismissPD() {
			prograssBarDismiss();
		}

		/**
		 * The reply counts as success only when it decodes and its header RetCode is 0.
		 * cashier.init runs first so that the notify calls below fill a reset cashier; every later
		 * section runs only when its part of the reply is present.
		 */
		@Override
		public void onPostExeute(JSONObject respone) {
			LogUtil.info("---this is BegSession finish---");
			prograssBarDismiss();

			BegSessionRspponse rsp = (BegSessionRspponse) BegSessionRspponse
					.decodeJson(BegSessionRspponse.class, respone);
			if (rsp != null && rsp.getmHeader().RetCode == 0) {
				Map<String, String> data = new HashMap<String, String>(1);
				data.put("msg", rsp.getOrderInfo() != null ? rsp.getOrderInfo().TransID
						: "");
				// Resets the cashier before any notify call; moving it after them would wipe the
				// data they just stored.
				cashier.init();
				SdkContext.getInstance().setPayResultCallback(mPayResultCallback);
				if (rsp.ParamList != null && rsp.ParamList.length != 0) {
					PayConfigHelper.getInstance().put(rsp.ParamList);
				}

				if (rsp.clientCfg != null) {
					PayConfigHelper.getInstance().updateClientCfg(rsp.clientCfg);
				}

				if (rsp.getOrderInfo() != null) {
					cashier.notifyFeeInfo(rsp.getOrderInfo());
					cashier.notifyPayTypeInfo(rsp.getOrderInfo());
				}

				if (rsp.userInfo != null) {
					AccountCacheHelper.getInstance().addOrUpdateAccount(
							activity, rsp.userInfo);
					SdkContext.getInstance().setToken(rsp.userInfo.token);
				}
				if (rsp.viewInfo != null) {
					ViewInfoCache.getInstance().notifyInitOrUpdate(
							rsp.viewInfo);
				}
				if (rsp.adInfo != null) {
					ADCache.getInstance().notifyInitOrUpdate(rsp.adInfo);
				}

				if (rsp.RechrTypeList != null) {
					cashier.nofityChargeTypeInfo(rsp.RechrTypeList);
				}
				// Called even when rsp.Open is null, so an absent Open section clears the stored
				// openSchema.
				updateOpenSchema(rsp.Open);

				cashier.notifyActivityInfo(rsp);
				
				if (rsp.AccountInfo != null) {
					cashier.notifyAccountChanged(rsp.AccountInfo);
				}

				// Reads the hub flag from the view info stored a few lines above, so the launch
				// must stay after notifyInitOrUpdate.
				onCallPayHub(ViewInfoCache.getInstance().getPayHubLeadFlag());
				// 响应中含有用户 token，不写入日志
				LogUtil.info("BegSession成功");
				// Only the parts present in the reply are tracked; for example, a reply without
				// Open sends no openUserID.
				Map<String, String> dataSucc = new HashMap<String, String>();
				if (rsp.getOrderInfo() != null) {
					dataSucc.put("transID", rsp.getOrderInfo().TransID + "");
				}
				if (rsp.Open != null) {
					dataSucc.put("openUserID", rsp.Open.ID + "");
				}
				if (rsp.userInfo != null) {
					dataSucc.put("userID", rsp.userInfo.userID);
				}
				
				EventTracker.onEvent("cashier_show", dataSucc);
			} else {
				prograssBarDismiss();
				// A reply that did not decode keeps errCode -1 and uses the network-unavailable
				// string; a decoded reply with a nonzero RetCode passes its own code and message.
				String errMsg = "";
				int errCode = -1;
				if (rsp != null) {
					errCode = rsp.getmHeader().RetCode;
					errMsg = rsp.getmHeader().ErrMsg;
				} else {
					errMsg = ResUtil.getString(SdkContext.getInstance().getContext(), "ipay_network_unconnent");
				}

				mPayResultCallback.onPayResult(errCode, "", errMsg);
				// Clearing it here means that onError's null check blocks a second report for the
				// same session.
				mPayResultCallback = null;

				LogUtil.info("BegSession失败" + respone.toString());
				EventTracker.onEvent("cashier_failed", null);
			}

		}

		@Override
		public void onError(JSONObject respone) {
			prograssBarDismiss();
			String errMsg = "";
			int errCode = -1;
			try {
				errMsg = respone.getString("ErrMsg");
				errCode = respone.getInt("RetCode");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (TextUtils.isEmpty(errMsg)) {
				errMsg = ResUtil.getString(SdkContext.getInstance().getContext(), "ipay_network_unconnent");
			}
			LogUtil.info("BegSession失败" + respone.toString());
			if (mPayResultCallback != null) {
				mPayResultCallback.onPayResult(errCode, "", errMsg);
				mPayResultCallback = null;
			}

		}
	}

	/**
	 * Thin wrappers that each build a request and hand it and the caller's listener to
	 * HttpReqTask.
	 */
	public void bindingAccount(RequestListener listener) {
		BindingAccountReq request = new BindingAccountReq();
		HttpReqTask.getInstance().bindingAccountReq(request, listener);
	}

	public void getAccountBindList(RequestListener listener) {
		AccountBindListReq request = new AccountBindListReq();
		HttpReqTask.getInstance().getAccountBindListReq(request, listener);
	}

	public void unBindingAccount(int openid, RequestListener listener) {
		UnBindingAccountReq request = new UnBindingAccountReq(openid);
		HttpReqTask.getInstance().unbindingAccountReq(request, listener);
	}

	/**
	 * Replaces the open schema and its info array together, while updateOpenSchema replaces only
	 * the schema.
	 */
	public void updateAccountBindList(Open_Schema open,
			OpenInfo_Schema[] openInfo) {
		openSchema = open;
		openInfoSchemas = openInfo;
	}

	public void updateOpenSchema(Open_Schema open) {
		openSchema = open;
	}

	/**
	 * 支付密码校验
	 * 
	 * @param loginPassword
	 *            String
	 * @param listener
	 *            RequestListener
	 */
	public void paypwdCheck(String loginPassword, RequestListener listener) {
		PaypwdCheckReq request = new PaypwdCheckReq(
				loginPassword);
		HttpReqTask.getInstance().paypwdCheck(request, listener);
	}

	/**
	 * 设置免密额度
	 * 
	 * @param noPwdLimit
	 *            int
	 * @param loginPassword
	 *            String
	 * @param listener
	 *            RequestListener
	 */
	public void setNoPwdLimit(int noPwdLimit, String loginPassword,
			RequestListener listener) {

		LogUtil.debug("额度：noPwdLimit :" + noPwdLimit);
		SetAccountInfoReq request = new SetAccountInfoReq(
				noPwdLimit, AesKeyCryptor.encodePwd(loginPassword));

		HttpReqTask.getInstance().setAccountInfo(request, new RequestListener() {

			@Override
			public void onPreExecute() {
			}

			@Override
			public void dismissPD() {
			}

			@Override
			public void onError(JSONObject respone) {
				if (listener != null) {
					listener.onError(respone);
				}
			}

			@Override
			public void onPostExeute(JSONObject respone) {
				AccountChangeListener changeListener = new AccountChangeListener();
				changeListener.onPostExeute(respone);
				if (listener != null) {
					listener.onPostExeute(respone);
				}
			}
		});
	}

	/**
	 * 设置新密码
	 * 
	 * @param passwordNew
	 * @param changeType
	 * @param listener
	 */
	public void setNewPassword(String passwordNew, final int changeType,
			final RequestListener listener) {
		SetAccountInfoReq request = new SetAccountInfoReq(
				AesKeyCryptor.encodePwd(passwordNew), changeType);
		request.setToken(SdkContext.getInstance().getToken());
		HttpReqTask.getInstance().setAccountInfo(request, new RequestListener() {

			@Override
			public void dismissPD() {
			}

			@Override
			public void onError(JSONObject respone) {
				if (listener != null) {
					listener.onError(respone);
				}
			}

			@Override
			public void onPostExeute(JSONObject respone) {
				AccountChangeListener changeListener = new AccountChangeListener();
				changeListener.onPostExeute(respone);
				if (listener != null) {
					listener.onPostExeute(respone);
				}
			}

            @Override
            public void onPreExecute() {
            }
		});
	}

	/**
	 * 设置新密码
	 * 
	 * @param passwordOld
	 * @param passwordNew
	 * @param changeType
	 * @param listener
	 */
	public void setNewPasswordByModify(String passwordOld,
			String passwordNew, final int changeType, final RequestListener listener) {
		SetAccountInfoReq request = new SetAccountInfoReq(
				AesKeyCryptor.encodePwd(passwordNew), AesKeyCryptor.encodePwd(passwordOld),
				changeType);
		request.setToken(SdkContext.getInstance().getToken());
		HttpReqTask.getInstance().setAccountInfo(request, new RequestListener() {

			@Override
			public void dismissPD() {
			}

			@Override
			public void onError(JSONObject respone) {
				if (listener != null) {
					listener.onError(respone);
				}
			}

			@Override
			public void onPostExeute(JSONObject respone) {
				AccountChangeListener changeListener = new AccountChangeListener();
				changeListener.onPostExeute(respone);
				if (listener != null) {
					listener.onPostExeute(respone);
				}
			}

            @Override
            public void onPreExecute() {
            }
			
		});
	}

	/**
	 * Turns an account-change reply into handler messages. Success refreshes Cashier and posts
	 * 10081; a decoded error posts 10082 with ErrMsg as obj and RetCode as arg1; an undecodable
	 * reply posts 10082 with the network string and -1.
	 */
	class AccountChangeListener implements RequestListener {
		 @Override
	     public void onPreExecute() {
	     }
		@Override
		public void dismissPD() {

		}

		@Override
		public void onPostExeute(JSONObject respone) {
			AccountChangeRsp rsp = (AccountChangeRsp) AccountChangeRsp
					.decodeJson(AccountChangeRsp.class, respone);
			if (rsp != null && rsp.getmHeader().RetCode == 0) {
				// Uses Cashier.instance() directly; charge types are then refreshed through the
				// cashier field only when the reply has them.
				Cashier.instance().notifyAccountChanged(rsp.getAccountInfo());
				if (rsp.RechrTypeList != null) {
					cashier.nofityChargeTypeInfo(rsp.RechrTypeList);
				}

				DialogUtil.dismiss();
				handler.sendEmptyMessage(10081);
			} else if (rsp != null) {
				DialogUtil.dismiss();
				Message msg = MessageCreater.creatMessage(10082,
						rsp.getmHeader().ErrMsg, rsp.getmHeader().RetCode, -1,"");
				handler.sendMessage(msg);

			} else {
				Message msg = MessageCreater.creatMessage(
						10082, ResUtil.getString(
								SdkContext.getInstance().getContext(),
								"ipay_network_unconnent"), -1, -1,"");
				handler.sendMessage(msg);

			}
		}

		@Override
		public void onError(JSONObject resultj) {
			String errMsg = "";
			try {
				errMsg = resultj.getString("ErrMsg");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (TextUtils.isEmpty(errMsg)) {
				errMsg = ResUtil.getString(SdkContext.getInstance().getContext(),
						"ipay_network_unconnent");
			}
			LogUtil.info("切换账户失败" + resultj.toString());
			Message msg = new Message();
			msg.what = 10082;
			msg.arg1 = -1;
			msg.obj = errMsg;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 用户信息
	 * 
	 * @return
	 */
	public String getUserStatus() {
		return cashier.getUserType();
	}

	public String getUserName() {
		return cashier.getLoginName();
	}

	public long getBalance() {
		return cashier.getBalance();
	}

	/**
	 * 订单信息
	 * 
	 * @return
	 */
	public String getWaresName() {
		return cashier.getWaresName();
	}

	public int getFinalChargePay(int chargeTypePay) {
		return cashier.getFinalChargePrice(chargeTypePay);
	}

	public int getFinalPay() {
		return cashier.getFinalPay();
	}

	public int getFinalPay(Paytype_Schema schema) {
		return cashier.getFinalPay(schema);
	}

	/**
	 * 余额，充值，提示相关
	 * 
	 * @return
	 */
	public int getChargeValue() {
		return chargeValue;
	}

	public void setChargeValue(int chargeValue) {
		this.chargeValue = chargeValue;
	}

	public List getChargeValueListWith(Paytype_Schema schema) {
		List valueList = cashier.getChargeValueWith(schema);
		return valueList;
	}

	public List getChargeType() {
		return cashier.getmChargetypeSchema();
	}

	public List getFeeType() {
		return cashier.getmFeeinfoSchema();

	}

	public Feeinfo_Schema getCurFeeInfo() {
		return cashier.getmCurrFeeinfoSchema();
	}

	public Paytype_Schema getmCurrPayType() {
		return cashier.getmCurrPaytypeSchema();
	}

	public Feeinfo_Schema getmCurrFeeInfo() {
		return cashier.getmCurrFeeinfoSchema();
	}

	public List getmPayType() {
		return cashier.getmPaytypeSchema();
	}

	public List getmFilterPayType() {
		return cashier.getmFilterPaytypeSchema();
	}

	public OrderBean getOrderBean() {
		return orderBean;
	}

	public void setOrderBean(OrderBean orderBean) {
		this.orderBean = orderBean;
	}

	public List getEventInfo() {
		return cashier.getActivityList();
	}

	public String getAppName() {
		return cashier.getAppName();
	}

	/**
	 * Returns the first fee entry, or null when the list is null or empty.
	 */
	public Feeinfo_Schema getFeeInfo() {
		List feeList = cashier.getmFeeinfoSchema();
		if (feeList == null || feeList.size() == 0)
			return null;

		return (Feeinfo_Schema) feeList.get(0);
	}

	/**
	 * 获取绑卡 list
	 */
	public List getCardBindBeans() {
		List item = cashier.getCardBindBeans();
		if (item != null && !item.isEmpty()) {
			return item;
		} else {
			return null;
		}

	}

	/**
	 * 获取当前选择绑卡支付 beans
	 */
	public PaySchemaBean getCurCardBind(int payType) {
		return cashier.getCurCardBind(payType);
	}

	public boolean isBankCardBind() {
		return cashier.isBankCardBind();
	}

	public void clearBankCardBind() {
		cashier.clearBankCardBind();
	}

	/**
	 * 获取免密额度
	 * 
	 * @return
	 */
	public int getNoPwdLimit() {
		return cashier.getNoPwdLimit();
	}

	/**
	 * Sets the reference to null after dismissing, which makes repeated calls harmless; isClick is
	 * reset even when no dialog was showing.
	 */
	public void prograssBarDismiss() {
		LogUtil.info("---this is dismiss prograss---");
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		isClick = true;
		LogUtil.debug("---show:" + isClick);
	}

		/**
		 * Creates a new loading dialog on every call and keeps it in progressDialog so that
		 * prograssBarDismiss can close it.
		 */
		public void showPrograssBar(Activity activity, String title,String text) {
			LogUtil.info("---this is show prograss---");
			progressDialog = new IPayLoadingDialog(activity);
			progressDialog.setMessage(text);
			progressDialog.show();
		}

	/**
	 * 查询订单
	 * 
	 * @param charge
	 * @param orderId
	 * @param payType
	 */
	public void query(boolean charge, String orderId, int payType) {
		if (charge) {
			query(charge, orderId, payType, new ChargeOrderQuery());
		} else {
			query(charge, orderId, payType, new OrderQuery());
		}
	}

	/**
	 * 查询订单
	 * 
	 * @param charge
	 * @param orderId
	 * @param payType
	 * @param callback
	 */
	public void query(boolean charge, String orderId, int payType,
			QueryPayResultCallback callback) {
		new QueryPayResult(activity).queryPayResult(charge, orderId, payType,
				callback);
	}

	/**
	 * 开启pay逻辑
	 * 
	 * @param orderBean
	 * @param activity
	 *            Activity
	 * @param ignoreLast
	 */
	public void startPay(OrderBean orderBean, Activity activity, int ignoreLast) {
		setCharge(false);
		this.ignoreLast = ignoreLast;
		orderBean.setIgnoreLast(this.ignoreLast);
		startPay(orderBean, (PayCallback) null, activity);
	}

	/**
	 * Passing flag false skips the fee dialog for this one restart.
	 */
	public void reStartPay(OrderBean orderBean, Activity activity,
			boolean flag) {
		showPriceDialog = flag;
		startPay(orderBean, activity, ignoreLast);
	}

	/**
	 * Reuses the ignoreLast value left by the last pay attempt.
	 */
	public void startPay(OrderBean orderBean, Activity activity) {
		startPay(orderBean, activity, ignoreLast);
	}

	@Override
	public void startPay(final OrderBean orderBean, PayCallback payCallback,
			Activity activity) {
		LogUtil.info("---this is start pay---");
		this.orderBean = orderBean;
		this.activity = activity;
		showPrograssBar(
				activity,
				"",
				String.format(
						ResUtil.getString(activity, "ipay_common_loading"),
						orderBean.getPayChannel().PayTypeDesc));
		this.payCallback = payCallback != null ? payCallback
				: new OrderPayCallback();
		if (orderBean.getPayChannel().PayType == 6
				|| orderBean.getPayChannel().PayType == 5
				|| !showPriceDialog) {
			startPayChannel(orderBean, this.payCallback, activity);
			showPriceDialog = true;
		} else {
			// Price is in cents, so an original price of 1050 gives "本次需支付10.5元".
			String tip = "本次需支付" + orderBean.getOriginalPrice().intValue() / 100f + "元";
			DecimalFormat format = new DecimalFormat("0.00");
			if (orderBean.isCharge() || orderBean.getDiscount()==100 || orderBean.getDiscount() <= 0) {
				startPayChannel(orderBean, this.payCallback, activity);
				return;
			} else {
				// Works back from the discounted price. For example, a final price of 1050 with
				// discount 105 gives 1050/105 = 10.00 (rounded down to 2 places), times 100 =
				// 1000. The fee is 1000 × (105−100)/100 = 50. Dividing by 100 always ends in a
				// finite decimal, so the divide without a scale does not throw.
				int originPrice = new BigDecimal(orderBean.getFinalPayPrice())
						.divide(new BigDecimal(orderBean.getDiscount()), 2,
								BigDecimal.ROUND_DOWN)
						.multiply(new BigDecimal(100)).intValue();
				int feeValue = new BigDecimal(originPrice)
						.multiply(
								new BigDecimal(orderBean.getDiscount())
										.subtract(new BigDecimal(100))
										.divide(new BigDecimal(100))).intValue();
				// A discount below 100 gives a negative fee; for example, discount 95 gives −50,
				// which skips the dialog and starts the channel directly.
				boolean isEmojiFee = feeValue > 0;
				// 有手续费时先弹框让用户确认
				if (isEmojiFee) {
					tip += "，其中手续费";
					String fee = format.format(feeValue / 100f);
					// Drops one trailing zero from the two-decimal fee, so a fee of 50 formats as
					// "0.50" and is shown as "0.5".
					if(fee.substring(fee.length()-1,fee.length()).equals("0"))
					{
						tip+=fee.substring(0,fee.length()-1);;
					}
					else{
						tip+=fee;
					}
					tip+="元";
					new CommonDialog.Builder(SDKMain.activity)
							.setTitle(orderBean.getPayChannel().PayTypeDesc
									+ "支付")
							.setCancelable(false)
							.setMessage(tip)
							.setPositiveButton("支  付",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											startPayChannel(orderBean,
													SDKMain.this.payCallback, SDKMain.activity);
										}
									})
							.setNegativeButton("取  消",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Cancelling only dismisses the loading dialog; no
											// channel is started and no callback is invoked.
											prograssBarDismiss();
										}
									}).show();
				} else {
					startPayChannel(orderBean, this.payCallback, SDKMain.activity);
				}

			}
		}

	}

	/**
	 * Creates the channel from the bean's channel name and entry on every call. When none is found
	 * it posts 10091 with arg1 20001 and resets isClick, and the pay callback is never invoked.
	 */
	final void startPayChannel(OrderBean orderBean, PayCallback payCallback,
			Activity activity) {
		payChannel = hubFactory.creatPayChannel(
				orderBean.getPayChannelName(),
				orderBean.getPayChannelEntry());
		if (payChannel != null) {
			payChannel.startPay(orderBean, payCallback, activity);
		} else {
			Message msg = MessageCreater.creatMessage(10091,
					"", 20001, -1,"");
			handler.sendMessage(msg);
			isClick = true;
		}
	}

	/**
	 * Default callback that maps channel outcomes onto server queries or handler messages, and
	 * keeps ignoreLast up to date for non-charge payments.
	 */
	class OrderPayCallback implements PayCallback {

		@Override
		public void OnorderSuccess() {
			prograssBarDismiss();
		}

		/**
		 * When objs is given, objs[1] is read as a View_Schema for its lead flag and objs[0] as a
		 * JSON string. For 6420 and 6421 the bindid is taken from that JSON, or "" when it is
		 * missing or unparsable, and passed to Cashier.
		 */
		@Override
		public void onOrderFail(String orderID, int errCode, String errMsg,
				Object... objs) {
			LogUtil.info("---this is orderFail---");
			prograssBarDismiss();
			View_Schema view = null;
			int isBindBack = 0;
			if (objs != null) {
				view = (View_Schema) objs[1];
				if (view != null) {
					isBindBack = view.getLeadRegFlag();
				}

				if (errCode == 6420
						|| errCode == 6421) {
					String bindid = "";
					try {
						JSONObject json = new JSONObject((String) objs[0]);
						if (json.has("bindid")) {
							bindid = (String) json.get("bindid");
						}
					} catch (JSONException e) {
						LogUtil.error("320 errorcode, parse bindid's json error. json = "
								+ (String) objs[0]);
					}
					Cashier.instance().notifyAccountChangedCardBind(new String[] { bindid });
					if (!charging) {
						SDKMain.this.ignoreLast = 1;
					}
					LogUtil.info("下单失败：订单号 " + orderID + " errCode " + errCode
							+ " errMsg " + errMsg);
				}
			}
			// 6903 is checked against the server with a query instead of being posted. Other codes
			// post 10101; then, for payments, -1010 sets ignoreLast to 0, -1 leaves it unchanged
			// and any other code sets it to 1.
			if (errCode == 6903) {
				if (charging) {
					query(charging, orderID,
							getmCurrPayType().PayType,
							new ChargeOrderQuery());
				} else {
					query(charging, orderID,
							getmCurrPayType().PayType,
							new OrderQuery());
				}
			} else {
				Message msg = MessageCreater.creatMessage(10101,
						errMsg, errCode, isBindBack,"");
				handler.sendMessage(msg);
				if (!charging) {
					if (errCode == -1010) {
						ignoreLast = 0;
						return;
					}
					if (errCode != -1) {
						ignoreLast = 1;
					}
				}
			}
		}

		/**
		 * Records the order id and shows the message as a centred toast when it is non-empty; no
		 * handler message is posted.
		 */
		@Override
		public void onPayFail(String orderId, int resultCode, String msg,
				View_Schema view_Schema) {
			LogUtil.info("---this is pay fail---");
			setCurOrderID(orderId);
			prograssBarDismiss();
			if (!charging) {
				ignoreLast = 1;
			}
			if (!TextUtils.isEmpty(msg)) {
				Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);

				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}

		@Override
		public void onPaySuccess(String orderID,
				View_Schema view_schema) {
			LogUtil.info("---this is pay succ---");
			setCurOrderID(orderID);
			prograssBarDismiss();
			if (charging) {
				query(charging, orderID,
						getmCurrPayType().PayType, new ChargeOrderQuery());
			} else {
				query(charging, orderID,
						getmCurrPayType().PayType, new OrderQuery());

			}
			LogUtil.info("支付完成：成功" + " 订单号:" + orderID);
		}

		@Override
		public void onPaying(String orderID, View_Schema view_Schema) {
			if (getmCurrPayType().PayType == 30
					||getmCurrPayType().PayType == 31
					|| getmCurrPayType().PayType == 32
					) {
				Message msg = MessageCreater.creatMessage(
						20094, "", 0,
						ViewInfoCache.getInstance().getRegLeadFlag(),"");
				handler.sendMessage(msg);
				LogUtil.info("特殊处理 短信支付 ");
			} else {
				query(charging, orderID,
						getmCurrPayType().PayType,
						charging ? new ChargeOrderQuery() : new OrderQuery());
			}
		}

		@Override
		public void onPayCancel(int resultCode) {
			LogUtil.info("---this is pay cancel---");
			prograssBarDismiss();
			if (orderBean.getPayChannel().PayType == 2
					|| orderBean.getPayChannel().PayType == 1) {
				LogUtil.info("游戏卡、话费充值卡 、点击返回");
			} else {
				if (resultCode != -1010 && !charging) {
					SDKMain.this.ignoreLast = 1;
				}
				if (resultCode != -105) {
					handler.sendEmptyMessage(10092);
				}
				LogUtil.info("支付取消");
			}

		}

		@Override
		public void onQueryPrev(String orderId, Paytype_Schema paytypeSchema,
				int from, String tip) {
			LogUtil.info("---this is pay queryPrev---");
			prograssBarDismiss();
			prevOrderID = orderId;
			prevPayChannel = paytypeSchema;
			setCurOrderID(orderId);
			switch(from) {
			case 6110:	
				if(!charging){
					query(charging, orderId, getmCurrPayType().PayType,	new OrderQuery());
				}
				break;
			
			case 6111:
				Message msg;
				if(!charging){
					msg = MessageCreater.creatMessage(
							10093, tip, paytypeSchema.PayType, -1,"");
					handler.sendMessage(msg);
				}
				break;
			}
			LogUtil.info("下单失败：errCode " + from);
		}

		@Override
		public void update(int ignoreLast) {
			SDKMain.this.ignoreLast = ignoreLast;
		}

		@Override
		public void updateOrderID(String orderID) {
			setCurOrderID(orderID);
		}

	}

	/**
	 * Query results for recharges. Success refreshes Cashier and the view cache, posts 10103 with
	 * the app response sign, RetCode and lead flag, then saves the bean's channel as the last pay
	 * type.
	 */
	class ChargeOrderQuery implements QueryPayResultCallback {

		@Override
		public void onQueryPayResultSuccess(QueryRsp rsp) {
			LogUtil.info("---this is charge query succ---");
			cashier.notifyAccountChanged(rsp.getResrcList());
			ViewInfoCache.getInstance().notifyInitOrUpdate(rsp.getViewSchema());

			if (rsp.getOrderInfo() != null) {
				cashier.notifyFeeInfo(rsp.getOrderInfo());
				cashier.notifyPayTypeInfo(rsp.getOrderInfo());
			}

			if (rsp.RechrTypeList != null) {
				cashier.nofityChargeTypeInfo(rsp.RechrTypeList);
			}
			Notify_Schema[] notifys = rsp.getNotifyUrl();
			String url = "";
			if (notifys != null && notifys.length > 0) {
				url = notifys[0].notifyUrl;
			}
			prograssBarDismiss();
			Message msg = MessageCreater.creatMessage(
					10103,rsp.getAppRespSign(),
					rsp.getmHeader().RetCode,
					ViewInfoCache.getInstance().getRegLeadFlag(),"");
			handler.sendMessage(msg);
			cashier.updateLastPayType(activity, orderBean.getPayChannel());
			LogUtil.info("充值成功" + " RetCode " + rsp.getmHeader().RetCode
					+ " errMsg " + rsp.getmHeader().ErrMsg);
		}

		/**
		 * 6904 shows a toast. 6903 expects arg to be a Resource_Schema[] passed as the whole
		 * varargs array, and 6420 or 6421 a String[] of bind ids; both post 12000. Other codes
		 * post 10104 unless the code is -1010.
		 */
		@Override
		public void onQueryPayResultFail(int retcode, String errMsg,
				Object... arg) {
			LogUtil.info("onQueryPayResultFail(retCode:[" + retcode + "],errMsg:["
					+ errMsg + "])");
			prograssBarDismiss();
			if (retcode == 6904) {
				if (!SDKMain.this.isCharge()) {
					ignoreLast = 1;
				}
				Toast toast = Toast
						.makeText(activity,
								errMsg,
								Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if (retcode == 6903) {
				cashier.notifyAccountChanged((Resource_Schema[]) arg);
				handler.sendEmptyMessage(12000);
			} else if (retcode == 6420
					|| retcode == 6421) {
				cashier.notifyAccountChangedCardBind((String[]) arg);
				handler.sendEmptyMessage(12000);
			} else {
				if (retcode != -1010) {
					Message msg = MessageCreater.creatMessage(
							10104, errMsg, retcode, -1,"");
					handler.sendMessage(msg);
				}
				LogUtil.info("充值失败" + " RetCode " + retcode + " errMsg " + errMsg);
			}

		}

	}

	/**
	 * Query results for payments; success posts 10094 carrying the registration info, 0, the
	 * registration lead flag and the notify URL.
	 */
	class OrderQuery implements QueryPayResultCallback {

		@Override
		public void onQueryPayResultSuccess(QueryRsp rsp) {
			LogUtil.info("---this is pay query succ---");
			cashier.notifyAccountChanged(rsp.getResrcList());

			prograssBarDismiss();

			ViewInfoCache.getInstance().notifyInitOrUpdate(rsp.getViewSchema());

			if (rsp.getOrderInfo() != null) {
				cashier.notifyFeeInfo(rsp.getOrderInfo());
				cashier.notifyPayTypeInfo(rsp.getOrderInfo());
			}

			if (rsp.RechrTypeList != null) {
				cashier.nofityChargeTypeInfo(rsp.RechrTypeList);
			}

			// Kept so that getAppRespSign can return it after the query.
			SDKMain.this.appRespSign = rsp.getAppRespSign();
			// Only the first notify entry is used; with none, url stays empty and MessageCreater
			// adds no Bundle.
			Notify_Schema[] notifys = rsp.getNotifyUrl();
			String url = "";
			if (notifys != null && notifys.length > 0) {
				url = notifys[0].notifyUrl;
			}
			Message msg = MessageCreater.creatMessage(
					10094,
					ViewInfoCache.getInstance().getRegInfo(), 0,
					ViewInfoCache.getInstance().getRegLeadFlag(),url);
			handler.sendMessage(msg);

			cashier.updateLastPayType(activity, orderBean.getPayChannel());
			LogUtil.info("支付成功" + " RetCode " + rsp.getmHeader().RetCode
					+ " errMsg " + rsp.getmHeader().ErrMsg);
		}

		/**
		 * 6904 shows a toast. 6903 refreshes Cashier from the QueryRsp in arg[0] when one is
		 * present. 6420 and 6421 expect a String[] of bind ids. All three of those, and every
		 * other code, post 10095, and 6903, 6420 and 6421 also show a toast.
		 */
		@Override
		public void onQueryPayResultFail(int retcode, String errMsg,
				Object... arg) {
			LogUtil.info("onQueryPayResultFail(retCode:[" + retcode + "],errMsg:["
					+ errMsg + "])");
			prograssBarDismiss();

			if (retcode == 6904) {
				if (!SDKMain.this.isCharge()) {
					ignoreLast = 1;
				}
				Toast toast = Toast
						.makeText(activity,
								errMsg,
								Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			} else if (retcode == 6903) {
				if (arg != null && arg.length > 0 && arg[0] != null) {
					QueryRsp rsp = (QueryRsp) arg[0];
					Account_Schema accountInfo = rsp.getAccountInfo();
					Order_Schema orderInfo = rsp.getOrderInfo();
					View_Schema viewInfo = rsp.getViewSchema();

					if (accountInfo != null) {
						cashier.notifyAccountChanged(accountInfo);
					}
					if (orderInfo != null) {
						cashier.notifyFeeInfo(orderInfo);
						cashier.notifyPayTypeInfo(orderInfo);
					}
					if (viewInfo != null) {
						ViewInfoCache.getInstance().notifyInitOrUpdate(
								viewInfo);
					}
					cashier.updateLastPayType(activity,
							orderBean.getPayChannel());
				}
				SDKMain.this.ignoreLast = 1;
				Message msg = MessageCreater.creatMessage(
						10095, errMsg, retcode, -1,"");
				handler.sendMessage(msg);
				Toast toast = Toast.makeText(activity, errMsg,
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			} else if (retcode == 6420
					|| retcode == 6421) {
				cashier.notifyAccountChangedCardBind((String[]) arg);
				SDKMain.this.ignoreLast = 1;
				Message msg = MessageCreater.creatMessage(
						10095, errMsg, retcode, -1,"");
				handler.sendMessage(msg);
				Toast toast = Toast.makeText(activity, errMsg,
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			} else {
				Message msg = MessageCreater.creatMessage(
						10095, errMsg, retcode, -1,"");
				handler.sendMessage(msg);

				if (retcode == 6900
						&& orderBean.getPayChannel().PayType == 2
						&& orderBean.getPayChannel().PayType == 1) {
					SDKMain.this.ignoreLast = 0;
				} else {
					SDKMain.this.ignoreLast = 1;
				}
				// Whatever the earlier branch chose, ignoreLast ends as 0 for retcode −1010 or −1
				// and as 1 for any other code.
				if (retcode == -1010 || retcode == -1) {
					SDKMain.this.ignoreLast = 0;
				} else {
					SDKMain.this.ignoreLast = 1;
				}
				LogUtil.info("支付失败" + " RetCode " + retcode + " errMsg " + errMsg);
			}
		}

	}

	/**
	 * The retry button casts activity to PayHubActivity, so it must be given that type. The
	 * continue button shows the loading dialog again and queries the current bean's TransID with
	 * OrderQuery and the charging flag.
	 */
	public void on512Call(final Activity activity, String message) {
		new CommonDialog.Builder(activity)
				.setTitle("提示")
				.setCancelable(
						false)
				.setMessage(
						message)
				.setPositiveButton(
						"重新支付",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {
								((PayHubActivity) activity)
										.callPayHub();
								dialog.dismiss();
								isClick = true;
							}
						})
				.setNegativeButton(
						"继续查询 ",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {
								showPrograssBar(
										SDKMain.activity,
										"","正在查询中...");
								query(charging,
										getOrderBean()
												.getTransID(),
										getOrderBean()
												.getPayChannel().PayType,new OrderQuery());
							}
						}).show();
	}

	/**
	 * Loads the cached account list and then starts a session with the order id stored by init.
	 */
	public void onPreCallPayHub(AccountBean accountBean) {
		AccountCacheHelper.getInstance().getAcccountList(activity);

		begSession(cpOrderId, accountBean);
	}

	/**
	 * Looks up the hub class by name, so a missing class is caught and printed and no hub opens.
	 * The launch uses the static activity and adds FLAG_ACTIVITY_NO_USER_ACTION to the intent
	 * flags.
	 */
	public void onCallPayHub(int replaceFlag) {
		try {
			Class<?> clazz = null;
			Intent intent = null;

			int payHubType = 0;
			// Flag 2 opens the mini hub with PAY_TYPE_MARK 6, and flag 1 opens the FenteNix hub
			// with 5. Any other value opens PayHubActivity with 0.
			switch (replaceFlag) {
			case 2:
				clazz = Class
						.forName("com.fentenix.ui.activity.minipay.MiniPayHubActivity");
				payHubType = 6;
				break;
			case 1:
				clazz = Class
						.forName("com.fentenix.ui.activity.fentenix.FenteNixHubActivity");
				payHubType = 5;
			 	break;

			default:
				clazz = Class
						.forName("com.fentenix.ui.activity.normalpay.PayHubActivity");
			}

			intent = new Intent(activity, clazz);
			intent.putExtra("PAY_TYPE_MARK", payHubType);
			intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 充值
	 * 
	 * @param orderBean
	 * @param activity
	 * @param ignoreLast
	 */
	public void startCharge(OrderBean orderBean, Activity activity,
			int ignoreLast) {
		setCharge(true);
		this.ignoreLast = ignoreLast;
		orderBean.setIgnoreLast(this.ignoreLast);
		startPay(orderBean, null, activity);
	}

	/**
	 * 充值
	 * 
	 * @param orderBean
	 * @param activity
	 */
	public void startCharge(OrderBean orderBean, Activity activity) {
		startCharge(orderBean, activity, ignoreLast);
	}

	/**
	 * Leaves the ignoreLast field unchanged and copies its current value into the bean.
	 */
	public void startCharge(OrderBean orderBean, Activity activity,
			PayCallback payCallback) {
		setCharge(true);
		orderBean.setIgnoreLast(this.ignoreLast);
		startPay(orderBean, payCallback, activity);
	}

	/**
	 * Selects the pay type on cashier first, so later getmCurrPayType calls return the chosen one.
	 * Both prices are the amount times 100, so 5 gives 500. A bound card (PayType 6) adds
	 * {"bindid":…} as pay info, and game or mobile cards (types 2 and 1) add their card config.
	 */
	public OrderBean buildChargeInfo(Paytype_Schema selSchema, int selMount) {
		chargeValue = selMount;
		cashier.notifyPayTypeSelChanged(selSchema);
		OrderBean tmp_orderBean = new OrderBean();
		tmp_orderBean.setOriginalPrice(new BigDecimal(chargeValue)
				.multiply(new BigDecimal(100)).intValue());
		tmp_orderBean.setPayChannel(getmCurrPayType());
		tmp_orderBean.setMinChargeFee(getmCurrPayType().Minpayfee);
		tmp_orderBean.setMaxChargeFee(getmCurrPayType().MaxPayFee);
		tmp_orderBean
				.setRechrRate(getmCurrPayType().RechrRate);
		tmp_orderBean.setFinalPayPrice(new BigDecimal(chargeValue)
				.multiply(new BigDecimal(100)).intValue());
		tmp_orderBean.setCharge(true);
		tmp_orderBean.setBalance(getBalance());
		tmp_orderBean.setFeeInfo(getCurFeeInfo());
		if (selSchema.PayType == 6
				&& getCurCardBind(selSchema.fastPayIndex) != null) {
			JSONObject info = new JSONObject();
			try {
				String bindid = getCurCardBind(
						getmCurrPayType().fastPayIndex).bindid;
				info.put("bindid", bindid);
				if (!TextUtils.isEmpty(bindid)) {
					// payByBind is set to 1 only for a non-empty bindid, though the JSON is stored
					// either way.
					tmp_orderBean.setPayByBind(1);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			tmp_orderBean.setPayInfo(info.toString());

		} else if (getmCurrPayType().PayType == 2) {
			MobileCardConfig config = cashier.getGameCardConfig();
			tmp_orderBean.setConfigInfo(config);
		} else if (getmCurrPayType().PayType == 1) {
			MobileCardConfig config = cashier.getMobileCardConfig();
			tmp_orderBean.setConfigInfo(config);
		}
		orderBean = tmp_orderBean;
		return tmp_orderBean;
	}

	/**
	 * Builds a payment bean from the current fee and pay type, using getFinalPay for both original
	 * and final price, and the cashier's TransID. Card-bind info is added only when fastPayIndex
	 * is not −1 and a bound card exists.
	 */
	public OrderBean bulidPayInfo(Paytype_Schema selSchema) {

		cashier.notifyPayTypeSelChanged(selSchema);
		OrderBean tmp_orderBean = new OrderBean();
		tmp_orderBean.setPayChannel(selSchema);
		tmp_orderBean.setOriginalPrice(getFinalPay());
		tmp_orderBean.setFeeID(getmCurrFeeInfo().FeeID);
		tmp_orderBean.setMinPayFee(getmCurrPayType().Minpayfee);
		tmp_orderBean.setMaxPayFee(getmCurrPayType().MaxPayFee);
		tmp_orderBean.setDiscount(getmCurrPayType().Discount);
		tmp_orderBean.setIfSplit(getmCurrPayType().IfSplit);
		tmp_orderBean.setFinalPayPrice(getFinalPay());
		tmp_orderBean.setBalance(getBalance());
		tmp_orderBean.setFeeInfo(getCurFeeInfo());
		tmp_orderBean.setTransID(Cashier.instance().getTransID());
		tmp_orderBean.setRechrRate(getmCurrPayType()
				.RechrRate);
		tmp_orderBean.setCharge(false);
		if (getmCurrPayType().PayType == 6
				&& getmCurrPayType().fastPayIndex != -1
				&& Cashier.instance().getCurCardBind(
						getmCurrPayType().fastPayIndex) != null) {
			JSONObject info = new JSONObject();
			try {
				String bindid = getCurCardBind(
						getmCurrPayType().fastPayIndex).bindid;
				info.put("bindid", bindid);
				if (!TextUtils.isEmpty(bindid)) {
					tmp_orderBean.setPayByBind(1);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			tmp_orderBean.setPayInfo(info.toString());

		} else if (getmCurrPayType().PayType == 2) {
			MobileCardConfig config = cashier.getGameCardConfig();
			tmp_orderBean.setConfigInfo(config);
		} else if (getmCurrPayType().PayType == 1) {
			MobileCardConfig config = cashier.getMobileCardConfig();
			tmp_orderBean.setConfigInfo(config);
		}
		orderBean = tmp_orderBean;
		return tmp_orderBean;
	}

	/**
	 * Like bulidPayInfo, and also fills the charge limits. For a bound card it sets payByBind to 0
	 * and stores an empty JSON object "{}" as pay info.
	 */
	public OrderBean bulidBindCardInfo(Paytype_Schema selSchema) {

		cashier.notifyPayTypeSelChanged(selSchema);
		OrderBean tmp_orderBean = new OrderBean();
		tmp_orderBean.setPayChannel(selSchema);
		tmp_orderBean.setOriginalPrice(getFinalPay());
		tmp_orderBean.setFeeID(getmCurrFeeInfo().FeeID);
		tmp_orderBean.setMinPayFee(getmCurrPayType().Minpayfee);
		tmp_orderBean.setMinChargeFee(getmCurrPayType().Minpayfee);
		tmp_orderBean.setMaxChargeFee(getmCurrPayType().MaxPayFee);
		tmp_orderBean.setMaxPayFee(getmCurrPayType().MaxPayFee);
		tmp_orderBean.setDiscount(getmCurrPayType().Discount);
		tmp_orderBean.setIfSplit(getmCurrPayType().IfSplit);
		tmp_orderBean.setFinalPayPrice(getFinalPay());
		tmp_orderBean.setBalance(getBalance());
		tmp_orderBean.setFeeInfo(getCurFeeInfo());
		tmp_orderBean.setTransID(Cashier.instance().getTransID());
		tmp_orderBean.setRechrRate(getmCurrPayType()
				.RechrRate);
		tmp_orderBean.setCharge(false);
		if (getmCurrPayType().PayType == 6) {
			if (getmCurrPayType().fastPayIndex != -1) {
				PaySchemaBean bean = Cashier.instance().getCurCardBind(
						getmCurrPayType().fastPayIndex);
				if (bean != null) {
					JSONObject info = new JSONObject();
					tmp_orderBean.setPayByBind(0);
					tmp_orderBean.setPayInfo(info.toString());
				}
			}

		}
		orderBean = tmp_orderBean;
		return tmp_orderBean;
	}

	public boolean isCharge() {
		return charging;
	}

	public void setCharge(boolean charging) {
		this.charging = charging;
	}

	public String getCurOrderID() {
		return curOrderID;
	}

	public void setCurOrderID(String curOrderID) {
		this.curOrderID = curOrderID;
	}

	public String getAppRespSign() {
		return appRespSign;
	}

	/**
	 * Reads the first pay type, so an empty list throws IndexOutOfBoundsException.
	 */
	public int getmPayTypeMin() {
		return ((Paytype_Schema) cashier.getmPaytypeSchema().get(0)).Minpayfee;
	}

	public String getPrevOrderID() {
		return prevOrderID;
	}

	public void setPrevOrdeID(String prevOrdeID) {
		this.prevOrderID = prevOrdeID;
	}

	public Paytype_Schema getPrevPayChannel() {
		return prevPayChannel;
	}

	public void setPrevPayChannel(Paytype_Schema prevPayChannel) {
		this.prevPayChannel = prevPayChannel;
	}

	/**
	 * Set by onQueryPrev together with prevOrderID.
	 */
	Paytype_Schema prevPayChannel;
	
	public boolean isThirdLogin() {
		return thirdLogin;
	}

	public void setThirdLogin(boolean thirdLogin) {
		this.thirdLogin = thirdLogin;
	}

	/**
	 * Maps the arguments onto what, obj, arg1 and arg2, and adds a "url" Bundle entry only when
	 * url is non-empty.
	 */
	private static class MessageCreater {
		public static Message creatMessage(int msgType, String response,
				int requestCode, int stateCode,String url) {
			Message msg = new Message();
			msg.what = msgType;

			msg.obj = response;
			msg.arg1 = requestCode;
			msg.arg2 = stateCode;
			if(!TextUtils.isEmpty(url)){
				Bundle data = new Bundle();
				data.putString("url", url);
				msg.setData(data);
			}
			return msg;
		}
	}

}
