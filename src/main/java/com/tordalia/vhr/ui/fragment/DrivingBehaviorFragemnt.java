/*
 * Shows driving-behaviour entries in a grid backed by DrivingFragmentAdapter, plus a trouble-code
 * text and a "more" link. The initial data comes from the report cached in the MonthReportEvent
 * singleton. Later reports arrive through EventBus and update both the adapter and the
 * trouble-code text. Registration lasts from onCreate to onDestroy.
 */
package com.tordalia.vhr.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.tordalia.vhr.R;
import com.tordalia.vhr.base.BaseFragment;
import com.tordalia.vhr.bean.MonthReportDetailBean;
import com.tordalia.vhr.event.MonthReportEvent;
import com.tordalia.vhr.ui.adapter.DrivingFragmentAdapter;
import com.tordalia.vhr.utils.ActivityUtils;

import de.greenrobot.event.EventBus;

public class DrivingBehaviorFragemnt extends BaseFragment {

    public GridView myGridView;
    public DrivingFragmentAdapter drivingFragmentAdapter;
    public TextView txt_more , txt_troublecodes;
    public static DrivingBehaviorFragemnt newInstance(String title, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("position", position);
        DrivingBehaviorFragemnt fragemnt = new DrivingBehaviorFragemnt();
        fragemnt.setArguments(bundle);
        return fragemnt;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_driving, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        myGridView = (GridView) rootView.findViewById(R.id.driving_gridview);
        txt_more = (TextView) rootView.findViewById(R.id.txt_more);
        txt_troublecodes = (TextView) rootView.findViewById(R.id.txt_troublecodes);
        // Opens a message list activity named by a class-name string, passing msgType "1" as an
        // extra.
        txt_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(getActivity(),"com.tordalia.app.ui.activity.MessageListActivity","msgType","1");
            }
        });
        MonthReportDetailBean monthReportDetailBean = MonthReportEvent.getInstance().getMonthReportDetailBean();
        // The adapter is built even when the cached report is null, so the grid always has an
        // adapter to notify.
        drivingFragmentAdapter = new DrivingFragmentAdapter(getActivity(), monthReportDetailBean);
        myGridView.setAdapter(drivingFragmentAdapter);
        initData(monthReportDetailBean);

    }

    /**
     * Shows the trouble codes, or an empty string when the report, its detail or the codes field
     * is missing.
     */
    private void initData(MonthReportDetailBean monthReportDetailBean) {

        if (monthReportDetailBean!=null&&monthReportDetailBean.detail != null){
            txt_troublecodes.setText(TextUtils.isEmpty(monthReportDetailBean.detail.troubleCodes) ? "" : monthReportDetailBean.detail.troubleCodes);
        }else {
            txt_troublecodes.setText("");
        }
    }

    public void onEventMainThread(MonthReportEvent event) {
        MonthReportDetailBean monthReportDetailBean = event.getMonthReportDetailBean();
        // A report lacking repair info or maintenance info is dropped whole, so the grid and
        // trouble codes keep their earlier content.
        if (monthReportDetailBean == null || monthReportDetailBean.detail == null || monthReportDetailBean.detail.repairInfo == null || monthReportDetailBean.detail.maintainInfo == null)
            return;
        // Passes the new report to the adapter's getData, then notifies it so the grid redraws.
        drivingFragmentAdapter.getData(monthReportDetailBean);
        drivingFragmentAdapter.notifyDataSetChanged();
        initData(monthReportDetailBean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
