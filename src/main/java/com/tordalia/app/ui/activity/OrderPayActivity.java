/*
 * Shows the order summary for a vehicle service package and takes it through a two-step server
 * exchange followed by an SDK payment. onCreate reads the vehicle and package extras and posts
 * startOrderPayment right away; its reply fills in the order id and price. Pressing pay retries
 * that start while no order id is shown, and otherwise submits the order. The submission reply
 * supplies a payment system id that is handed to FenteNix.startPay. The SDK result code decides
 * whether the server gets status 1 or 2 through appUpdateOrderPayment and whether a new order is
 * started. Replies come back through uiSuccess, uiError and uiFinish, matched on the request name
 * given to netPost.
 */
package com.tordalia.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.AppSubmitOrderPaymentBean;
import com.tordalia.app.bean.OrderPaymentPackageListBean;
import com.tordalia.app.bean.StartOrderPaymentBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.dialog.PackageSelectorDialog;
import com.tordalia.app.ui.dialog.SelectorInfo;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;
import com.fentenix.interfaces.callback.IPayResultCallback;
import com.fentenix.sdk.main.FenteNix;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OrderPayActivity extends BaseActivtiy{

	private RelativeLayout rlAlipay,rlUnionpay;
	private RadioButton rbAlipay,rbUnionpay;
	private List<SelectorInfo> packageList=new ArrayList<SelectorInfo>();
	private PackageSelectorDialog selectorDialog;
	private TextView tv_userName,tv_vehicleId,tv_servicePeriodAmount,tv_price,tv_orderId,tv_packageName;
	private Button mButton;
	private String mLpno,mVehicleId,mPackageId;
	/**
	 * Set when a submission is sent and cleared in uiFinish for that request, so taps while a
	 * submission is in flight are ignored.
	 */
	private boolean isBuying=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderpay);
		setTitles(R.string.orderpayactivity_title);
		Intent intent=getIntent();
		mVehicleId=intent.getStringExtra("vehicleId");
		mLpno=intent.getStringExtra("lpno");
		selectorDialog=new PackageSelectorDialog(OrderPayActivity.this);
		selectorDialog.setShowKey(true);
		selectorDialog.setTitle(R.string.selector_package);
		tv_orderId=(TextView) findViewById(R.id.tv_orderId);
		
		tv_userName=(TextView) findViewById(R.id.tv_userName);
		tv_userName.setText(MyApplication.getPref().username);
		tv_vehicleId=(TextView) findViewById(R.id.tv_vehicleId);
		tv_vehicleId.setText(mLpno);
		tv_servicePeriodAmount=(TextView) findViewById(R.id.tv_servicePeriodAmount);
		tv_price=(TextView) findViewById(R.id.tv_price);
		tv_packageName=(TextView) findViewById(R.id.tv_packageName);
		mPackageId=intent.getStringExtra("packageId");
		tv_servicePeriodAmount.setText(intent.getStringExtra("orderContractEndDate"));
		tv_packageName.setText(intent.getStringExtra("packageName"));
		rlAlipay=(RelativeLayout) findViewById(com.tordalia.vhr.R.id.rl_alipay);
		rlUnionpay=(RelativeLayout) findViewById(com.tordalia.vhr.R.id.rl_unionpay);
		
		rbAlipay =(RadioButton)findViewById(R.id.rb_alipay);
		rbAlipay.setChecked(true);
		rbUnionpay =(RadioButton)findViewById(R.id.rb_unionpay);
		
		mButton=(Button) findViewById(R.id.btn_pay);
		mButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					if(!isBuying){
						// An empty order id means startOrderPayment has not yet filled it, so the
						// tap retries the start instead of submitting.
						if(tv_orderId.getText().length()==0){
							startOrderPayment();
							return;
						}
						isBuying=true;
						appSubmitOrderPayment("fentenix");
					}
			}
		});
		
		startOrderPayment();
		
	}
	
	
	
	private void appSubmitOrderPayment(String payChannel) {
		showProgressHUD("", "appSubmitOrderPayment");
		// The request name is also the threadName that uiSuccess, uiError and uiFinish match on.
		// The order id is read back from the screen, so this depends on an earlier successful
		// startOrderPayment.
		netPost("appSubmitOrderPayment", PackagePostData.appSubmitOrderPayment(tv_orderId.getText().toString(), payChannel), AppSubmitOrderPaymentBean.class);
	}



	private void startOrderPayment() {
		showProgressHUD("", "startOrderPayment");
		netPost("startOrderPayment", PackagePostData.startOrderPayment(mVehicleId, mPackageId,"1"), StartOrderPaymentBean.class);		
	}



	@Override
	public void uiSuccess(OFNetMessage msg) {
		super.uiSuccess(msg);
		if("getOrderPaymentPackageList".equals(msg.threadName)){
			OrderPaymentPackageListBean bean=(OrderPaymentPackageListBean) msg.responsebean;
			mPackageId=bean.detail.packageList.get(0).packageId;
		}else if("startOrderPayment".equals(msg.threadName)){
			StartOrderPaymentBean bean=(StartOrderPaymentBean) msg.responsebean;
			// This on-screen order id is the one later read back for submission, status updates
			// and the order detail screen.
			tv_orderId.setText(bean.detail.orderId);
			tv_price.setText(bean.detail.fee);
			
		}else if("appSubmitOrderPayment".equals(msg.threadName)){
			AppSubmitOrderPaymentBean bean=(AppSubmitOrderPaymentBean) msg.responsebean;
			// Payment starts only when the reply carries a payment system id; otherwise the
			// request just ends.
			if(bean!=null && bean.detail!=null&& bean.detail.paymentSystemId != null){
				startPay(OrderPayActivity.this,bean.detail.paymentSystemId);
			}
		}
	}



	@Override
	public void uiError(OFNetMessage msg) {
		// Only errors of the order start and the payment submission are shown
		if("appUpdateOrderPayment".equals(msg.threadName)){
			
		}else if("appSubmitOrderPayment".equals(msg.threadName) || "startOrderPayment".equals(msg.threadName)){
			super.uiError(msg);
		}
	}



	@Override
	public void uiFinish(OFNetMessage msg) {
		if("appSubmitOrderPayment".equals(msg.threadName)){
			// Resetting the flag here lets the pay button submit again once this request has
			// finished.
			isBuying=false;
		}
		super.uiFinish(msg);
	}



	public void startOrderDetail(String id) {
		Intent intent=new Intent(OrderPayActivity.this,OrderDetailActivity.class);
		intent.putExtra("orderId", id);
		// Opens the detail screen for the given order id under request code 101.
		startActivityForResult(intent, 101);
	}



	private void appUpdateOrderPayment(int orderStatus,String remark,String orderAppInfo) {
		// Status 1 is sent after a successful payment, and status 2 on back press or on result
		// codes 2 and 3. Errors for this request are not shown to the user.
		netPost("appUpdateOrderPayment", PackagePostData.appUpdateOrderPayment(tv_orderId.getText().toString(), orderStatus,remark,orderAppInfo), OFBaseBean.class);
	}



	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Reports status 2 for whatever order id is on screen, even when that id is still empty.
		appUpdateOrderPayment(2, "","");
		
	}
	
	
	
	/**
	 * Builds the transaction string in query form: a tpid of "P1" gives "transid=P1&appid="
	 * followed by the app id.
	 */
	private String getTransdata(String tpid) {
		StringBuffer sb = new StringBuffer();
		sb.append("transid=");
		sb.append(tpid);
		sb.append("&appid=");
		sb.append("YOUR_FENTENIX_APP_ID");
		return sb.toString();
	}



	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}


	// Falls back to Simplified Chinese when the default locale's language differs from the activity's
	private void resetLocal(Activity mActivity) {
		Locale currentLocale = Locale.getDefault();
		Locale changeLocale = mActivity.getResources().getConfiguration().locale;
		if (!(currentLocale.getLanguage().equals(changeLocale.getLanguage()))) {
			Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
		}
	}

	private void startPay(final Activity mActivity, final String tpid) {
		// The default locale is adjusted before the SDK opens its payment screen.
		resetLocal(mActivity);

		FenteNix.startPay(mActivity, getTransdata(tpid), FenteNix.getAcid(), new IPayResultCallback() {

			@Override
			public void onPayResult(int resultCode, String signValue, String resultInfo) {
				
				// Code 0 shows a success toast, opens the order details, reports status 1 and
				// schedules a broadcast. Codes 2 and 3 report status 2 and start a new order. Code
				// 4 shows a toast and returns. Code 1 and any unlisted code fall through and show
				// resultInfo.
				switch (resultCode) {
				case 0:
					Toast.makeText(mActivity, getString(R.string.orderpayactivity_msg1), Toast.LENGTH_LONG).show();
					startOrderDetail(tv_orderId.getText().toString());
					// The broadcast with this action is sent five seconds after the success.
					new Handler().postDelayed(new Runnable() {
						 public void run() {

                  		  Intent intent = new Intent("com.tordalia.cars.receiver");
                  		  sendBroadcast(intent);
						 }
						}, 5000);

					appUpdateOrderPayment(1, "","");
					return;
				case 1:
					break;
				case 2:
				case 3:
					appUpdateOrderPayment(2, "","");
					// Starting a new order after a failed attempt puts a new order id on screen,
					// so the next tap submits that one.
					startOrderPayment();
					break;
				case 4:
					Toast.makeText(mActivity, getString(R.string.successful_order), Toast.LENGTH_LONG).show();
					return;
					
				}
				Toast.makeText(mActivity, resultInfo, Toast.LENGTH_LONG).show();

			}
		});
	}
	
}
