/*
 * Shows the repair part of a monthly report in four text fields and offers two buttons that open
 * other activities by class name. Report data comes from two places: the MonthReportEvent
 * singleton, read once when the view is built, and later MonthReportEvent posts that EventBus
 * delivers on the main thread. The fragment registers with the default EventBus in onCreate and
 * unregisters in onDestroy. Both paths go through initDate, which falls back to placeholder text
 * when a needed part of the report is null.
 */
package com.tordalia.vhr.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tordalia.vhr.R;
import com.tordalia.vhr.base.BaseFragment;
import com.tordalia.vhr.bean.MonthReportDetailBean;
import com.tordalia.vhr.event.MonthReportEvent;
import com.tordalia.vhr.utils.ActivityUtils;

import de.greenrobot.event.EventBus;

public class ServiceChildFragment extends BaseFragment {


    /**
     * These views are bound in initView and are what initDate writes to, so they must be assigned
     * before any report is shown.
     */
    public TextView txt_service_date;
    public TextView txt_service_isrepair;
    public TextView txt_service_name;
    public TextView txt_service_address;
    public Button btn_select_all;
    public Button btn_new_record;



    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate ties event delivery to the fragment's whole lifetime, matched by
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_child_service,container,false);
        initView(view);
        return view;
    }

    private void initView(View view) {

        txt_service_date = (TextView) view.findViewById(R.id.txt_service_date);
        txt_service_isrepair = (TextView) view.findViewById(R.id.txt_service_isrepair);
        txt_service_name = (TextView) view.findViewById(R.id.txt_service_name);
        txt_service_address = (TextView) view.findViewById(R.id.txt_service_address);

        btn_select_all = (Button) view.findViewById(R.id.btn_select_all);
        btn_new_record = (Button) view.findViewById(R.id.btn_new_record);

        btn_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands ActivityUtils the target activity's fully qualified class name plus the
                // pair "data"/"1"; the new-record button below passes the same pair.
                ActivityUtils.startActivity(getActivity(),
                        "com.tordalia.app.ui.activity.ServiceDetailActivity","data","1");
            }
        });

        btn_new_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(getActivity(),
                        "com.tordalia.app.ui.activity.AddServiceActivity","data","1");
            }
        });

        // Shows whatever report the singleton already holds, so the view is filled even when the
        // event was posted before this fragment was created.
        initDate(MonthReportEvent.getInstance().getMonthReportDetailBean());
    }

    private void initDate(MonthReportDetailBean monthReportDetailBean) {

        // Both maintainInfo and repairInfo must be present, though only repairInfo is read below;
        // if either is missing, date and replace flag show "--" and name and provider show the
        // vhr_no string.
        if (monthReportDetailBean == null || monthReportDetailBean.detail == null
                || monthReportDetailBean.detail.maintainInfo == null
                || monthReportDetailBean.detail.repairInfo == null) {
            txt_service_date.setText("--");
            txt_service_isrepair.setText("--");
            txt_service_name.setText(getString(R.string.vhr_no));
            txt_service_address.setText(getString(R.string.vhr_no));
        } else {
            String isReplace = "";
            // Maps the isReplace code: "1" becomes vhr_yes, "2" becomes vhr_no1, and any other
            // value is shown as it is; a null or empty result then shows "--" below.
            if ("1".equals(monthReportDetailBean.detail.repairInfo.isReplace)) {
                isReplace = getString(R.string.vhr_yes);
            } else if ("2".equals(monthReportDetailBean.detail.repairInfo.isReplace)) {
                isReplace = getString(R.string.vhr_no1);
            } else {
                isReplace = monthReportDetailBean.detail.repairInfo.isReplace;
            }

            txt_service_date.setText(TextUtils.isEmpty(monthReportDetailBean.detail.repairInfo.date) ? "--"
                    : monthReportDetailBean.detail.repairInfo.date);
            txt_service_isrepair.setText(TextUtils.isEmpty(isReplace) ? "--" : isReplace);
            txt_service_name.setText(TextUtils.isEmpty(monthReportDetailBean.detail.repairInfo.itemName) ? getString(R.string.vhr_no)
                    : monthReportDetailBean.detail.repairInfo.itemName);
            txt_service_address.setText(TextUtils.isEmpty(monthReportDetailBean.detail.repairInfo.provide) ? getString(R.string.vhr_no)
                    : monthReportDetailBean.detail.repairInfo.provide);
        }
    }

    /**
     * EventBus calls this on the main thread for each posted MonthReportEvent, so views can be
     * updated directly; the bean is taken from the event, not from the singleton.
     */
    public void onEventMainThread(MonthReportEvent event) {

        MonthReportDetailBean monthReportDetailBean = event.getMonthReportDetailBean();
        initDate(monthReportDetailBean);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
