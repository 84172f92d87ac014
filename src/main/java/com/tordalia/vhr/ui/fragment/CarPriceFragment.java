/*
 * Shows a vehicle price assessment web page and, alongside it, asks the server for daily price
 * task data. initView sends the request first, then loads a URL built from a base in the "initpre"
 * preferences and the current car's objId. A successful response stores a CompleteTaskBean in
 * bean. When a page finishes loading and bean holds a pointsTask, a MoreTaskWindow popup is shown
 * and an UpTaskpointsEvent is posted. Confirming the popup finishes the host activity, and
 * onDestroy dismisses a popup that is still showing.
 */
package com.tordalia.vhr.ui.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.tordalia.network.NetWorkHelpInterf;
import com.tordalia.network.OFNetMessage;
import com.tordalia.network.OkHttpNetWork;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.event.UpTaskpointsEvent;
import com.tordalia.oxygen.interf.ApplicationCallBack;
import com.tordalia.oxygen.util.Logs;
import com.tordalia.vhr.R;
import com.tordalia.vhr.base.BaseWebFragment;
import com.tordalia.vhr.base.PackagePostData;
import com.tordalia.vhr.bean.CompleteTaskBean;
import com.tordalia.vhr.ui.widget.MoreTaskWindow;

import de.greenrobot.event.EventBus;

public class CarPriceFragment extends BaseWebFragment {

	WebView webview;
	private CarInfo curCarInfo;
	private PopupWindow moreTaskpopupWindow;
	private CarInfo mCurrentCarInfo;
	/**
	 * Default shared preferences, read for the user id in getDailyPrice; a separate file from the
	 * "initpre" preferences read in initView.
	 */
	SharedPreferences sharedPreferences;
    /**
     * Set by the network success callback and read in onPageFinished; it stays null until a
     * response arrives.
     */
    private CompleteTaskBean bean;
	public CarPriceFragment() {

	}


	public static CarPriceFragment newInstance(String param1, int param2) {
		CarPriceFragment fragment = new CarPriceFragment();
		Bundle args = new Bundle();
		args.putString("title", param1);
		args.putInt("position", param2);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_car_price, container, false);
		// Assigned before initView because initView calls getDailyPrice, which reads userId from
		// this field.
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		initView(view);
		return view;
	}

	private void initView(View view) {
		curCarInfo = ApplicationCallBack.getInstance().mCarInfo;
		webview=initWebView(view, R.id.weblayout);
        //每日确认车估价时 第一次请求接口完成后到success_点击确认返回首页，弹窗
        getDailyPrice();
        // Mode 0 is MODE_PRIVATE; this local shadows the default-preferences field for the rest of
        // initView.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("initpre",
				0);
        //vehiclePriceAssessHtmlUrl
		if (!"".equals(sharedPreferences.getString("vehiclePriceAssessHtmlUrl", ""))&&sharedPreferences.getString("vehiclePriceAssessHtmlUrl","")!=null) {
			webview.loadUrl(sharedPreferences.getString("vehiclePriceAssessHtmlUrl","")+"vehicleprice"+"?id=" + curCarInfo.objId);
			
			Logs.i("umengsocial", sharedPreferences.getString("vehiclePriceAssessHtmlUrl","")+"vehicleprice"+"?id=" + curCarInfo.objId);
		}
		// onPageFinished runs for every page the WebView finishes, so the popup logic can run more
		// than once.
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
                // The popup appears only if the daily price response has arrived before the page
                // finishes; the getActivity check skips it once the fragment is detached.
                if(bean!=null && bean.pointsTask!=null && getActivity()!=null){
                    MoreTaskWindow moreTaskWindow=new MoreTaskWindow(getActivity());
                    moreTaskWindow.setValue(bean.pointsTask.name, bean.pointsTask.points+"", bean.pointsTask.key);
                    moreTaskWindow.setMoreTaskWindowOnclickListenter(new MoreTaskWindow.MoreTaskWindowOnclickListenter() {
                        @Override
                        public void onPopWindowSureClick() {
                            // Confirming closes the whole host activity, not just the popup.
                            getActivity().finish();
                        }

                        @Override
                        public void onPopWindowCancelClick() {

                        }
                    });
                    moreTaskpopupWindow=moreTaskWindow.getWindow();

                    // A window that is already showing is dismissed and the method returns before
                    // posting UpTaskpointsEvent; otherwise the event is posted whether or not the
                    // popup was shown.
                    if(moreTaskpopupWindow==null)return;
                    if (moreTaskpopupWindow.isShowing()) {
                        moreTaskpopupWindow.dismiss();
                        return;
                    } else {
                        // No popup is shown over a finishing activity; webview serves only as the
                        // anchor for the centred position.
                        if(!getActivity().isFinishing()){
                            moreTaskpopupWindow.showAtLocation(webview, Gravity.CENTER, 0, 0);
                        }

                    }
                    //更新已完成任务数级
                    EventBus.getDefault().post(new UpTaskpointsEvent());
                }
			}

		});
	}


    /**
     * Posts the user's daily price JSON to the plant root of the configured environment, and
     * beanType tells the network layer to parse the reply as a CompleteTaskBean. Only uiSuccess
     * acts; the error, failure, finish and interrupt callbacks do nothing.
     */
    public void getDailyPrice(){
        String jsonStr = PackagePostData.dailyPrice(sharedPreferences.getString("userId", ""));
        OFNetMessage ofNetMessage = new OFNetMessage();
        ofNetMessage.beanType = CompleteTaskBean.class;
        OkHttpNetWork.getInstance().postResponse(getClass().getSimpleName(), com.tordalia.vhr.Constants.APP_ROADLENS_ENVIRONMENT.getPlantRoot(), jsonStr, new NetWorkHelpInterf() {

            @Override
            public void uiError(OFNetMessage msg) {

            }

            @Override
            public void uiSuccess(OFNetMessage msg) {
                // Only stores the result; nothing is shown until a later onPageFinished reads it.
                bean = (CompleteTaskBean) msg.responsebean;

            }

            @Override
            public void uiFinish(OFNetMessage msg) {

            }

            @Override
            public void uiFailure(OFNetMessage msg) {
            }

            @Override
            public void InterruptNet(String msg) {

            }
        }, ofNetMessage,null);
    }

	@Override
	public void onDestroy() {
		// A popup that is still showing is dismissed before destruction so it is not left over the
		// closing activity.
		if (moreTaskpopupWindow != null && moreTaskpopupWindow.isShowing()) {
			moreTaskpopupWindow.dismiss();
		}
		super.onDestroy();
	}
}
