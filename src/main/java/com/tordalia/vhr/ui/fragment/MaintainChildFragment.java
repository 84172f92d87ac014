/*
 * Shows the maintenance details from the month report in four text views. When the view is
 * created, it fills them from the bean cached in the MonthReportEvent singleton. It refills them
 * on each MonthReportEvent posted on the EventBus, between registration in onCreate and
 * unregistration in onDestroy. Its two buttons start other activities by class-name string.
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

/**
 * 维保详情
 */
public class MaintainChildFragment extends BaseFragment {
    public TextView txt_maintain_date;
    public TextView txt_maintain_mile;
    public TextView txt_maintain_name;
    public TextView txt_maintain_address;
    public Button btn_select_record;
    public Button btn_newrecord;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and not in onCreateView means onEventMainThread keeps receiving
        // MonthReportEvent posts for the whole fragment lifetime, until onDestroy.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_child_maintain, container, false);
        initView(v);
        return v;
    }

    private void initView(View v) {
        txt_maintain_date = (TextView) v.findViewById(R.id.txt_maintain_date);
        txt_maintain_mile = (TextView) v.findViewById(R.id.txt_maintain_mile);
        txt_maintain_name = (TextView) v.findViewById(R.id.txt_maintain_name);
        txt_maintain_address = (TextView) v.findViewById(R.id.txt_maintain_address);
        btn_select_record = (Button) v.findViewById(R.id.btn_select_record);
        btn_newrecord = (Button) v.findViewById(R.id.btn_newrecord);
        // Both buttons start their activity through ActivityUtils by full class-name string, not
        // by class reference, and pass the extra "data" with value "2".
        btn_select_record.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ActivityUtils.startActivity(getActivity(), "com.tordalia.app.ui.activity.ServiceDetailActivity", "data", "2");
            }
        });
        btn_newrecord.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                ActivityUtils.startActivity(getActivity(), "com.tordalia.app.ui.activity.AddServiceActivity", "data", "2");
            }
        });

        // Fills the fields at once from the last bean kept by the MonthReportEvent singleton, so
        // data loaded before this page existed shows without waiting for a new event.
        initDate(MonthReportEvent.getInstance().getMonthReportDetailBean());
    }

    /**
     * Empty or missing date and mileage show "--"; an empty item name or provider shows
     * R.string.vhr_no. A null bean, detail or maintainInfo resets all four fields the same way.
     */
    private void initDate(MonthReportDetailBean monthReportDetailBean) {
        // Each field falls back on its own, so a maintainInfo with date "" and itemName "Oil"
        // shows "--" for the date and "Oil" for the name.
        if (monthReportDetailBean != null && monthReportDetailBean.detail != null && monthReportDetailBean.detail.maintainInfo != null) {
            txt_maintain_date.setText(TextUtils.isEmpty(monthReportDetailBean.detail.maintainInfo.date) ? "--" : monthReportDetailBean.detail.maintainInfo.date);
            txt_maintain_mile.setText(TextUtils.isEmpty(monthReportDetailBean.detail.maintainInfo.maintainMile) ? "--" : monthReportDetailBean.detail.maintainInfo.maintainMile);
            txt_maintain_name.setText(TextUtils.isEmpty(monthReportDetailBean.detail.maintainInfo.itemName) ? getString(R.string.vhr_no) : monthReportDetailBean.detail.maintainInfo.itemName);
            txt_maintain_address.setText(TextUtils.isEmpty(monthReportDetailBean.detail.maintainInfo.provide) ? getString(R.string.vhr_no) : monthReportDetailBean.detail.maintainInfo.provide);
        } else {
            txt_maintain_date.setText("--");
            txt_maintain_mile.setText("--");
            txt_maintain_name.setText(getString(R.string.vhr_no));
            txt_maintain_address.setText(getString(R.string.vhr_no));
        }
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread for each posted
     * MonthReportEvent, so the text views are updated on the UI thread.
     */
    public void onEventMainThread(MonthReportEvent event) {
        initDate(event.getMonthReportDetailBean());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
