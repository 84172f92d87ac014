/*
 * Shows the price of the FlowBuy passed in as this fragment's serializable and lets the user pay
 * through the alipay row; the union-pay row only shows a toast. A tap shows a progress dialog and
 * starts loader 0 with GetPayInfoLoader or GetGlanceBuyLoader, chosen by the PayCategory. On
 * success the returned PayInfo is tagged with the channel and handed to the pay interface
 * registered on RoadLensManager. Its callback posts message 1 or 3 to mHandler, which reports the
 * result through loader 1 on the activity's LoaderManager and finishes the activity. mTaskId
 * records the loader ids so that dismissing the dialog or destroying the view tears them down.
 */
package com.tordalia.roadlens.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordalia.roadlens.Constants;
import com.tordalia.roadlens.R;
import com.tordalia.roadlens.RoadLensManager;
import com.tordalia.roadlens.Utilities;
import com.tordalia.roadlens.callback.RoadlensPayCallBack;
import com.tordalia.roadlens.entity.FlowBuy;
import com.tordalia.roadlens.entity.PayInfo;
import com.tordalia.roadlens.entity.PayInfoEntity;
import com.tordalia.roadlens.entity.SuperInfo;
import com.tordalia.roadlens.loader.GetGlanceBuyLoader;
import com.tordalia.roadlens.loader.GetNotifySaasPayMentLoader;
import com.tordalia.roadlens.loader.GetPayInfoLoader;

import java.util.ArrayList;

import evvirel.commons.ui.BaseLoaderCallbacks;
import evvirel.commons.ui.GenericActivity;
import evvirel.commons.ui.LoaderResult;
import evvirel.commons.ui.ToastManager;
import evvirel.commons.util.LogManager;

public class RoadLensPayFragment extends BaseFragment {
	/**
	 * Created on the first payment tap and reused after that; dismissing it destroys the loaders
	 * recorded in mTaskId.
	 */
	private ProgressDialog mProgressDialog;
	public static final String ALIPAY = "alipay";
	public static final String UNIPAY = "unipay";
	/**
	 * Each payWays call adds 0 and each notifySass call adds 1, and nothing removes entries, so
	 * the same id can appear many times.
	 */
	private ArrayList<Integer> mTaskId = new ArrayList<>();
	/**
	 * Handler() binds to the Looper of the thread that constructs the fragment, so pay results are
	 * handled on that thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The cast runs before the switch, so every message must carry a PayInfo; both senders
			// in startPay set one.
			PayInfo obj = (PayInfo) msg.obj;
			// The message code is also the payment state sent to notifySass: 1 means paid, 3 means
			// failed.
			switch (msg.what) {
			case 1:
				// 支付成功
				notifySass(obj.orderId, "1");
				getActivity().finish();
				break;
			case 3:
				// 支付失败
				notifySass(obj.orderId, "3");
				getActivity().finish();
				break;
			default:
				break;
			}
		};
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view =LayoutInflater.from(getActivity()).inflate(R.layout.roadlens_fragment_pay, null);
		// getSerializable must return a FlowBuy; its localType decides which purchase request
		// payWays starts.
		FlowBuy flowBuy = (FlowBuy) getSerializable();
		initView(view,flowBuy,flowBuy.localType);
		return view;
	}

	/**
	 * 初始化控件
	 * @param view
	 * @param flowBuy
	 * @param localType 
	 */
	private void initView(View view, final FlowBuy flowBuy, final Constants.PayCategory localType) {
		TextView tv_price = (TextView) view.findViewById(R.id.price);
		// The price is concatenated as is, so a price of 30 shows "¥30".
		tv_price.setText("¥"+flowBuy.price);
		RelativeLayout rl_alipay = (RelativeLayout) view.findViewById(R.id.rl_alipay);
		rl_alipay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payWays(ALIPAY,flowBuy,localType);
			}
		});
		RelativeLayout rl_unionpay = (RelativeLayout) view.findViewById(R.id.rl_unionpay);
		rl_unionpay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// This row starts no payment; it only shows a toast.
				ToastManager.showShort(getActivity(), getString(R.string.isdevelop));
			}
		});
	}

	/**
	 * 选择支付方式
	 * @param payWays
	 * @param flowBuy
	 * @param category
	 */
	private void payWays(String payWays, FlowBuy flowBuy, Constants.PayCategory category) {

		// Dismissing a reused dialog fires the listener set by the previous call, so the loaders
		// recorded so far are destroyed before the new request starts.
		if (mProgressDialog != null){
			mProgressDialog.dismiss();
		}else{
			mProgressDialog = new ProgressDialog(getActivity());
		}
		mProgressDialog.setMessage(getString(R.string.roadlens_flow_pay_tips));
		mProgressDialog.show();
		// Loader 1 is destroyed on the activity's manager because notifySass registered it there;
		// every other id is destroyed on the fragment's own manager.
		mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				for (Integer i : mTaskId) {
					(i == 1 ? getActivity().getSupportLoaderManager() : getLoaderManager()).destroyLoader(i); // notifySass runs loader 1 on the activity's manager
				}
			}
		});
		// A category other than these two starts no request, but the dialog stays up and 0 is
		// still recorded.
		switch (category) {
		case PAY_TYPE_FLOW_PKG:
			flowRequestLoader(payWays, flowBuy);
			break;
		case PAY_TYPE_GLANCE_PKG:
			glanceRequestLoader(payWays, flowBuy);
			break;
		default:
			break;
		}
		mTaskId.add(0);
	}
	
	@Override
	public void onDestroyView() {
		// The listener is cleared before dismiss so that the dismiss does not run the destroy
		// loop; every recorded id is then destroyed on the fragment's LoaderManager.
		super.onDestroyView();
		if (mProgressDialog != null) {
			mProgressDialog.setOnDismissListener(null);
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		for (Integer i : mTaskId) {
			getLoaderManager().destroyLoader(i);
		}
	}

	/**
	 * 请求数据 加载器
	 * @param payType 
	 * @param flowBuy
	 */
	private void flowRequestLoader(final String payType, final FlowBuy flowBuy) {
		// The flow and glance requests share id 0, so restartLoader replaces any request still
		// running and a second tap drops the first result.
		getLoaderManager().restartLoader(0, null, new BaseLoaderCallbacks<PayInfoEntity>() {

			@Override
			public Loader<LoaderResult<PayInfoEntity>> onCreateLoader(int id, Bundle args) {
				String userId = flowBuy.userId;
				String packageId = flowBuy.packageId;
				String objid = flowBuy.objid;
				// The package type is fixed at "1". Unlike the glance request, the flow request
				// also sends objid.
				String packageType = "1";
				String projectName = Constants.APP_NAME;
				return new GetPayInfoLoader(getActivity(), userId, objid, packageId, packageType, projectName, payType);
			}

			@Override
			protected void onLoadSuccess(Loader<LoaderResult<PayInfoEntity>> loader, PayInfoEntity data, boolean isCache) {
				// The dismiss runs the listener from payWays, which destroys the recorded loaders,
				// this one included; the data already delivered is still used below.
				mProgressDialog.dismiss();
				PayInfo payinfo = data.detail;
				// The chosen channel, for example "alipay", travels with the PayInfo to the pay
				// interface and back into the handler message.
				payinfo.payChannel = payType;
				startPay(payinfo);
			}
			
			@Override
			protected void onLoadFailure(Loader<LoaderResult<PayInfoEntity>> loader, Exception exception, boolean isCache) {
				mProgressDialog.dismiss();
				LogManager.logE(RoadLensPayFragment.class, payType + "pay failed" + exception);
				ToastManager.showShort(getActivity(), Utilities.getExceptionMessage(exception));
			}
		});
	}
	/**
	 * 随拍购
	 */
	private void glanceRequestLoader(final String payType, final FlowBuy flowBuy) {

		// Same flow as flowRequestLoader, but built with GetGlanceBuyLoader and without objid.
		getLoaderManager().restartLoader(0, null, new BaseLoaderCallbacks<PayInfoEntity>() {

			@Override
			public Loader<LoaderResult<PayInfoEntity>> onCreateLoader(int id, Bundle args) {
				String userId = flowBuy.userId;
				String packageId = flowBuy.packageId;
				String packageType = "1";
				String projectName = Constants.APP_NAME;
				return new GetGlanceBuyLoader(getActivity(), userId, packageId, packageType, projectName, payType);
			}

			@Override
			protected void onLoadSuccess(Loader<LoaderResult<PayInfoEntity>> loader, PayInfoEntity data, boolean isCache) {
				mProgressDialog.dismiss();
				PayInfo payinfo = data.detail;
				payinfo.payChannel = payType;
				startPay(payinfo);
			}
			
			@Override
			protected void onLoadFailure(Loader<LoaderResult<PayInfoEntity>> loader, Exception exception, boolean isCache) {
				mProgressDialog.dismiss();
				LogManager.logE(RoadLensPayFragment.class, payType + "pay failed" + exception);
				ToastManager.showShort(getActivity(), Utilities.getExceptionMessage(exception));
			}
		});
	}
	
	/**
	 * 通知SASS 支付状态
	 * 
	 * @param orderId
	 * @param payment
	 */
	private void notifySass(final String orderId, final String payment) {

		// Any loader 1 left from an earlier notification is removed, then restarted with this
		// order's id and payment state.
		getActivity().getSupportLoaderManager().destroyLoader(1);
		mTaskId.add(1);
		getActivity().getSupportLoaderManager().restartLoader(1, null, new BaseLoaderCallbacks<SuperInfo>() {

			@Override
			public Loader<LoaderResult<SuperInfo>> onCreateLoader(int id, Bundle args) {
				return new GetNotifySaasPayMentLoader(getActivity(), orderId, payment);
			}

			// Both results are ignored, because the handler finishes the activity right after this
			// call.
			@Override
			protected void onLoadSuccess(Loader<LoaderResult<SuperInfo>> loader, SuperInfo data, boolean isCache) {
			}
			@Override
			protected void onLoadFailure(Loader<LoaderResult<SuperInfo>> loader, Exception exception, boolean isCache) {
			}
		});
	}


	/**
	 * 发起支付
	 * @param payinfo
	 */
	private void startPay(final PayInfo payinfo) {
		// roadlensPayCancel does nothing, so after a cancel the dialog is already gone and the
		// fragment stays open.
		RoadlensPayCallBack callBack = new RoadlensPayCallBack() {
			@Override
			public void roadlensPaySuccess(String message) {
				
				// The refresh types TYPE_CHANGE_MYY and TYPE_BUY go out before the handler reports
				// success and closes the screen.
				GenericActivity.sendRefresh(getActivity(), "TYPE_CHANGE_MYY", null);
				GenericActivity.sendRefresh(getActivity(), "TYPE_BUY", null);
				// Posting to mHandler, instead of calling notifySass here, runs the report and
				// finish on the handler's thread, whatever thread the pay interface calls back on.
				Message msg = new Message();
				msg.what = 1;
				msg.obj = payinfo;
				mHandler.sendMessage(msg);
			}
			@Override
			public void roadlensPayFailture(String errMessage) {
				Message msg = new Message();
				msg.what = 3;
				msg.obj = payinfo;
				mHandler.sendMessage(msg);
			}
			@Override
			public void roadlensPayCancel() {
			}
		};
		RoadLensManager roadLensManager = RoadLensManager.getInstance(getActivity());
		// With no pay interface registered, only the pay_fail toast shows; no payment state is
		// reported and the activity stays open.
		if (roadLensManager.getRoadLensPayInterface() != null) {
			roadLensManager.getRoadLensPayInterface().roadlensPay(getActivity(), payinfo, callBack);
		} else {
			ToastManager.showShort(getActivity(), getString(R.string.pay_fail));
		}
	}
}
