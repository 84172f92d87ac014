/*
 * Displays a monthly report's violation count and violation places, first from the
 * MonthReportEvent singleton when the view is built and then from MonthReportEvent posts received
 * between onCreate and onDestroy. The pay button shows a toast for the "demo" account. For other
 * accounts it posts a vehicle-history query. In the success callback it opens either a violation
 * screen with status 1 when no vehicles come back, or a history screen for the default vehicle.
 * Each click also logs an analytics event.
 */
package com.tordalia.vhr.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tordalia.network.NetWorkHelpInterf;
import com.tordalia.network.OFNetMessage;
import com.tordalia.network.OkHttpNetWork;
import com.tordalia.vhr.Constants;
import com.tordalia.vhr.R;
import com.tordalia.vhr.base.BaseFragment;
import com.tordalia.vhr.base.PackagePostData;
import com.tordalia.vhr.bean.MonthReportDetailBean;
import com.tordalia.vhr.bean.QueryHisVehiclesBean;
import com.tordalia.vhr.event.MonthReportEvent;
import com.tordalia.vhr.utils.ActivityUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class ViolationFragment extends BaseFragment {

    public TextView txt_count;
    public TextView txt_address;
    public Button btn_pay;


    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Passes title and position through setArguments, which the framework keeps when it recreates
     * the fragment, rather than through constructor parameters.
     */
    public static ViolationFragment newInstance(String title,int i) {

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("position", i);
        ViolationFragment fragment = new ViolationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_violation,container,false);
        initView(view);
        return view;

    }

    private void initView(View view) {

        txt_count = (TextView) view.findViewById(R.id.txt_count);
        txt_address = (TextView) view.findViewById(R.id.txt_address);
        btn_pay = (Button) view.findViewById(R.id.btn_pay);

        btn_pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the stored username from default SharedPreferences; a missing value falls
                // back to "" and the match ignores case, so "Demo" is also stopped here.
                if ("demo".equalsIgnoreCase(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("username", ""))) {
                    Toast.makeText(getActivity(), R.string.show_car_register_carnet, Toast.LENGTH_SHORT).show();

                } else {
                    // The request body comes from PackagePostData, and setting beanType tells the
                    // network layer to parse the response into a QueryHisVehiclesBean.
                    String postStr = PackagePostData.queryHisVehicles();
                    OFNetMessage netMessage = new OFNetMessage();
                    netMessage.beanType = QueryHisVehiclesBean.class;
                    OkHttpNetWork.getInstance()
                            .postResponse(getClass().getSimpleName(), Constants.APP_ROADLENS_ENVIRONMENT.getPlantRoot(), postStr,
                                    new NetWorkHelpInterf() {

                                        @Override
                                        public void uiSuccess(OFNetMessage netMessage) {
                                            // The cast depends on beanType set above, so
                                            // responsebean holds a QueryHisVehiclesBean here.
                                            QueryHisVehiclesBean queryhisvehicles = (QueryHisVehiclesBean) netMessage.responsebean;
                                            // With a null or empty vehicle list, the violation
                                            // activity is loaded by reflection and started with
                                            // traffics_status 1; a missing class is caught and
                                            // only printed.
                                            if (queryhisvehicles.detail == null || queryhisvehicles.detail.size() <= 0) {
                                                try {
                                                    Intent it = new Intent(getActivity(),
                                                            Class.forName("com.tordalia.app.ui.activity.TrafficPeccancyActivity"));
                                                    it.putExtra("traffics_status", 1);
                                                    ActivityUtils.startActivity(getActivity(), it);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            } else {
                                                // 默认车辆逻辑
                                                QueryHisVehiclesBean.DetailBean defaultVehicle = null;
                                                // The loop does not stop at a match, so when several
                                                // vehicles have isDefault "1" the last one wins, and
                                                // with none the first vehicle is used; for flags
                                                // [null, "1", "0", "1"] index 3 is chosen.
                                                for (QueryHisVehiclesBean.DetailBean temp : queryhisvehicles.detail) {
                                                    if (temp.isDefault != null && temp.isDefault.equals("1")) {
                                                        defaultVehicle = temp;
                                                    }
                                                }
                                                if (defaultVehicle == null) {
                                                    defaultVehicle = queryhisvehicles.detail.get(0);
                                                }
                                                Bundle bundle = new Bundle();
                                                // The chosen vehicle goes out as a Serializable
                                                // under "carInfo", with "from" set to "home".
                                                bundle.putSerializable("carInfo", defaultVehicle);
                                                bundle.putString("from", "home");
                                                ActivityUtils.startActivity(getActivity(),"com.tordalia.app.ui.activity.TrafficPeccancyHistoryActivity",bundle);
                                            }
                                        }

                                        // Finish, failure, error and interrupt callbacks are left
                                        // empty; only a successful response leads to navigation.
                                        @Override
                                        public void uiFinish(OFNetMessage netMessage) {

                                        }

                                        @Override
                                        public void uiFailure(OFNetMessage netMessage) {

                                        }

                                        @Override
                                        public void uiError(OFNetMessage netMessage) {

                                        }

                                        @Override
                                        public void InterruptNet(String message) {

                                        }
                                    }, netMessage, null);

                }
                //友盟统计事件：违章
                MobclickAgent.onEvent(getActivity(), "eventid_violation");
            }
        });

        // Fills the views from the singleton's current report as soon as they are bound.
        initData(MonthReportEvent.getInstance().getMonthReportDetailBean());
    }

    private void initData(MonthReportDetailBean monthReportDetailBean) {

        // With no report or no detail, the count shows "0" and places show the vhr_no string, and
        // the pay button's enabled state is left as it was.
        if (monthReportDetailBean == null || monthReportDetailBean.detail == null) {
            txt_count.setText("0");
            txt_address.setText(getString(R.string.vhr_no));
        } else {
            txt_count.setText(TextUtils.isEmpty(monthReportDetailBean.detail.violationCount) ? "0"
                    : monthReportDetailBean.detail.violationCount);
            txt_address.setText(TextUtils.isEmpty(monthReportDetailBean.detail.violationPlaces) ? getString(R.string.vhr_no)
                    : monthReportDetailBean.detail.violationPlaces);
            // Compares the text actually shown, so an empty count (displayed as "0") leaves the
            // button alone while any other text, such as "3", enables it; nothing here disables it
            // again.
            if (!"0".equals(txt_count.getText().toString())) {
                btn_pay.setEnabled(true);
            }
        }
    }

    public void onEventMainThread(MonthReportEvent event) {
        MonthReportDetailBean  monthReportDetailBean= event.getMonthReportDetailBean();
        // Events whose report lacks repairInfo or maintainInfo are dropped and the current display
        // stays, even though initData reads neither field.
        if (monthReportDetailBean == null || monthReportDetailBean.detail == null || monthReportDetailBean.detail.repairInfo == null || monthReportDetailBean.detail.maintainInfo == null) {
            return;
        }
        initData(monthReportDetailBean);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
