/*
 * Starts a payment as soon as the fragment's view is created. A background loader fetches the
 * order details for the purchased package, the registered payment interface is called with them,
 * and the outcome is reported back to the server. A progress dialog stays up while the order
 * details load, and dismissing it destroys every loader id recorded in mTaskId. Payment results
 * come through a callback that posts a message to mHandler, which starts the notification loader
 * on the activity's loader manager. onDestroyView tears down the dialog and loaders without firing
 * that dismiss listener.
 */
package com.tordalia.roadlens.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class RoadLensFenteNixFragment extends BaseFragment {

    /**
     * Channel names passed to the loaders and written onto PayInfo.payChannel; this fragment uses
     * only FENTENIX.
     */
    public static final String ALIPAY         = "alipay";
    public static final String FENTENIX        = "fentenix";

    /**
     * Created lazily, reused across payWays calls and set to null in onDestroyView.
     */
    private ProgressDialog     mProgressDialog;
    // saveTaskId for destroy all loader
    private ArrayList<Integer> mTaskId        = new ArrayList<Integer>();

    /**
     * A Handler built with no Looper argument is bound to the looper of the thread that constructs
     * the fragment, so notifySass runs on that thread whichever thread the payment callback used.
     */
    private Handler            mHandler       = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // startPay sends what 1 on payment success and 3 on failure, and each is forwarded as
            // the payment argument with the same digit. For example, what 3 becomes
            // notifySass(orderId, "3").
            PayInfo info = (PayInfo) msg.obj;
            switch (msg.what) {
            case 1: {
                notifySass(info.orderId, "1");
            }
                break;
            case 3: {
                notifySass(info.orderId, "3");
            }
                break;
            default:
                break;

            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The serialized argument must be a FlowBuy, and its localType picks which order request
        // payWays makes.
        FlowBuy buy = (FlowBuy) getSerializable();
        // Payment starts as soon as the view is created and always uses the fentenix channel. This
        // fragment adds no view of its own.
        payWays(RoadLensFenteNixFragment.FENTENIX, buy, buy.localType);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void payWays(final String payType, FlowBuy buy, Constants.PayCategory type) {
        // Dismissing a dialog left from an earlier call fires the listener installed at that time,
        // which destroys the loaders tracked so far before new ones start.
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
        } else {
            mProgressDialog = new ProgressDialog(getActivity());
        }

        mProgressDialog.setMessage(getString(R.string.roadlens_flow_pay_tips));
        mProgressDialog.show();
        // Fires on every dismissal, including the one each order callback makes, so a finished
        // order request is destroyed as soon as its result arrives.
        mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                for (int i : mTaskId) {
                    (i == 1 ? getActivity().getSupportLoaderManager() : getLoaderManager()).destroyLoader(i); // notifySass runs loader 1 on the activity's manager
                }
            }
        });

        // Any other category leaves the dialog showing with no request started.
        switch (type) {
        case PAY_TYPE_FLOW_PKG:
            flowRequestLoader(payType, buy);
            break;
        case PAY_TYPE_GLANCE_PKG:
            glanceRequestLoader(payType, buy);
            break;
        default:
            break;
        }
        // Each call records id 0 once more, after the request has started, so repeated calls leave
        // duplicates in the list.
        mTaskId.add(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mProgressDialog != null) {
            // Clearing the listener before dismissing keeps the loader-destroying loop from
            // running here. The loop below does that work instead, always on the fragment's own
            // loader manager.
            mProgressDialog.setOnDismissListener(null);
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        for (int i : mTaskId) {
            getLoaderManager().destroyLoader(i);
        }
    }

    private void flowRequestLoader(final String payType, final FlowBuy flowBuy) {
        // Loader id 0 is shared with glanceRequestLoader. restartLoader discards any earlier
        // loader with that id, so only the newest order request reports back.
        getLoaderManager().restartLoader(0, null, new BaseLoaderCallbacks<PayInfoEntity>() {

            @Override
            public Loader<LoaderResult<PayInfoEntity>> onCreateLoader(int id, Bundle args) {
                String userId = flowBuy.userId;
                // Unlike the glance request, this one also sends the package's objid.
                return new GetPayInfoLoader(getActivity(), userId, flowBuy.objid, flowBuy.packageId, "1",
                        Constants.APP_NAME, payType);
            }

            @Override
            protected void onLoadFailure(Loader<LoaderResult<PayInfoEntity>> loader, Exception exception,
                    boolean isUpdate) {
                // Dismissing also runs the listener from payWays, which destroys this loader. No
                // payment is attempted after a failure.
                mProgressDialog.dismiss();
                LogManager.logE(RoadLensPayFragment.class, payType + "pay failed" + exception);
                ToastManager.showShort(getActivity(), Utilities.getExceptionMessage(exception));
            }

            @Override
            protected void onLoadSuccess(Loader<LoaderResult<PayInfoEntity>> loader, PayInfoEntity data,
                    boolean isUpdate) {
                mProgressDialog.dismiss();
                // The channel is overwritten with the payType this request was made with before
                // the payment interface sees it.
                PayInfo payinfo = data.detail;
                payinfo.payChannel = payType;
                startPay(payinfo);
            }
        });
    }

    private void glanceRequestLoader(final String payType, final FlowBuy flowBuy) {
        // Same flow as flowRequestLoader; only the loader that builds the request differs, and it
        // sends no objid.
        getLoaderManager().restartLoader(0, null, new BaseLoaderCallbacks<PayInfoEntity>() {

            @Override
            public Loader<LoaderResult<PayInfoEntity>> onCreateLoader(int id, Bundle args) {
                String userId = flowBuy.userId;
                return new GetGlanceBuyLoader(getActivity(), userId, flowBuy.packageId, "1", Constants.APP_NAME, payType);
            }

            @Override
            protected void onLoadFailure(Loader<LoaderResult<PayInfoEntity>> loader, Exception exception,
                    boolean isUpdate) {
                mProgressDialog.dismiss();
                LogManager.logE(RoadLensPayFragment.class, payType + "pay failed" + exception);
                ToastManager.showShort(getActivity(), Utilities.getExceptionMessage(exception));
            }

            @Override
            protected void onLoadSuccess(Loader<LoaderResult<PayInfoEntity>> loader, PayInfoEntity data,
                    boolean isUpdate) {
                mProgressDialog.dismiss();
                PayInfo payinfo = data.detail;
                payinfo.payChannel = payType;
                startPay(payinfo);
            }
        });
    }
    
    private void notifySass(final String orderId, final String payment) {
        // Uses the activity's loader manager, so the notification loader belongs to the activity
        // rather than this fragment. Any earlier loader with id 1 is destroyed before the new one
        // starts.
        getActivity().getSupportLoaderManager().destroyLoader(1);
        mTaskId.add(1);
        getActivity().getSupportLoaderManager().restartLoader(1, null, new BaseLoaderCallbacks<SuperInfo>() {

            @Override
            public Loader<LoaderResult<SuperInfo>> onCreateLoader(int id, Bundle args) {
                return new GetNotifySaasPayMentLoader(getActivity(), orderId,payment);
            }

            // Both outcomes are ignored, so the user gets no feedback about the notification.
            @Override
            protected void onLoadFailure(Loader<LoaderResult<SuperInfo>> loader, Exception exception, boolean isUpdate) {
                
            }

            @Override
            protected void onLoadSuccess(Loader<LoaderResult<SuperInfo>> loader, SuperInfo data, boolean isUpdate) {
               
            }
        });
    }

    private void startPay(final PayInfo payinfo) {
        // Success and failure both end with a message to mHandler carrying this payinfo, which
        // triggers notifySass. Cancel sends nothing, so a cancelled payment is not reported.
        RoadlensPayCallBack mPayCallBack = new RoadlensPayCallBack() {

            @Override
            public void roadlensPaySuccess(String arg0) {
                // Broadcasts two refresh events so that other screens listening for them can
                // reload after a purchase.
                GenericActivity.sendRefresh(getActivity(), "TYPE_CHANGE_MYY", null);
                GenericActivity.sendRefresh(getActivity(), "TYPE_BUY", null);
                if (!TextUtils.isEmpty(arg0)) {
                    ToastManager.showShort(getActivity(), arg0);
                }
                Message msg = new Message();
                msg.what = 1;
                msg.obj = payinfo;
                mHandler.sendMessage(msg);
            }

            @Override
            public void roadlensPayFailture(String arg0) {
                if (!TextUtils.isEmpty(arg0)) {
                    ToastManager.showShort(getActivity(), arg0);
                }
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
        // Without a registered payment interface the user sees only a failure toast, and no status
        // is sent to the server.
        if(roadLensManager.getRoadLensPayInterface() != null){
         // 调用支付环节
            roadLensManager.getRoadLensPayInterface().roadlensPay(getActivity(), payinfo, mPayCallBack);
        }else{
            ToastManager.showShort(getActivity(), getString(R.string.pay_fail));
        }
       
    }
}
