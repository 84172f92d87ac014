/*
 * Shows monthly driving statistics in nine text views. When the view is built it fills them from
 * the report cached in the MonthReportEvent singleton. It then refreshes them on every
 * MonthReportEvent posted on EventBus. Registration lasts from onCreate to onDestroy.
 */
package com.tordalia.vhr.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordalia.vhr.R;
import com.tordalia.vhr.base.BaseFragment;
import com.tordalia.vhr.bean.MonthReportDetailBean;
import com.tordalia.vhr.event.MonthReportEvent;

import de.greenrobot.event.EventBus;

public class DriveDataFragment extends BaseFragment {

    /**
     * One text view per monthly statistic; each is written only by changeData.
     */
    private TextView tv_month_average_oil;
    private TextView tv_month_total_oil;
    private TextView tv_month_total_mi;
    private TextView tv_month_average_mi;
    private TextView tv_month_average_speed;
    private TextView tv_month_average_car_money;
    private TextView tv_month_drive_day;
    private TextView tv_month_total_oil_money;
    private TextView tv_month_total_drive_time;

    public static DriveDataFragment newInstance(String title, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("position", position);
        DriveDataFragment fragment = new DriveDataFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view exists; changeData's isAdded check keeps early events from
        // writing to an unattached fragment.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_drive_data, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        tv_month_average_oil = (TextView) rootView.findViewById(R.id.tv_month_average_oil);
        tv_month_total_oil = (TextView) rootView.findViewById(R.id.tv_month_total_oil);
        tv_month_total_mi = (TextView) rootView.findViewById(R.id.tv_month_total_mi);
        tv_month_average_mi = (TextView) rootView.findViewById(R.id.tv_month_average_mi);
        tv_month_average_speed = (TextView) rootView.findViewById(R.id.tv_month_average_speed);
        tv_month_average_car_money = (TextView) rootView.findViewById(R.id.tv_month_average_car_money);
        tv_month_drive_day = (TextView) rootView.findViewById(R.id.tv_month_drive_day);
        tv_month_total_oil_money = (TextView) rootView.findViewById(R.id.tv_month_total_oil_money);
        tv_month_total_drive_time = (TextView) rootView.findViewById(R.id.tv_month_total_drive_time);
        // Reads the last cached report so values show even if the event was posted before this
        // fragment existed.
        MonthReportDetailBean monthReportDetailBean = MonthReportEvent.getInstance().getMonthReportDetailBean();
        changeData(monthReportDetailBean);
    }

    /**
     * Delivered on the main thread by EventBus because of the onEventMainThread name; every
     * report, null included, goes to changeData.
     */
    public void onEventMainThread(MonthReportEvent event) {
        MonthReportDetailBean monthReportDetailBean = event.getMonthReportDetailBean();
        changeData(monthReportDetailBean);
    }

    /**
     * Does nothing unless the fragment is attached. A null report sets every field to "--";
     * otherwise each field is filled on its own.
     */
    private void changeData(MonthReportDetailBean monthReportDetailBean) {
        if (isAdded()) {

            if (monthReportDetailBean != null) {

                // TextUtils.isEmpty is true for both null and "", giving "--"; otherwise the
                // value, a newline and a unit follow, so "8.5" becomes "8.5\nL".
                tv_month_average_oil.setText(TextUtils.isEmpty(monthReportDetailBean.detail.avgFuelConsumption) ? "--" : monthReportDetailBean.detail.avgFuelConsumption + "\nL");
                tv_month_total_oil.setText(TextUtils.isEmpty(monthReportDetailBean.detail.totalFuelConsumption) ? "--" : monthReportDetailBean.detail.totalFuelConsumption + "\nL");
                tv_month_total_mi.setText(TextUtils.isEmpty(monthReportDetailBean.detail.totalDistance) ? "--" : monthReportDetailBean.detail.totalDistance + "\nKM");
                tv_month_average_mi.setText(TextUtils.isEmpty(monthReportDetailBean.detail.avgDistance) ? "--" : monthReportDetailBean.detail.avgDistance + "\nKM");
                tv_month_average_speed.setText(TextUtils.isEmpty(monthReportDetailBean.detail.avgSpeed) ? "--" : monthReportDetailBean.detail.avgSpeed + "\nKM/H");
                // The remaining fields use fixed unit labels placed on the second line in the same
                // way.
                tv_month_average_car_money.setText(TextUtils.isEmpty(monthReportDetailBean.detail.assessPrice) ? "--" : monthReportDetailBean.detail.assessPrice + "\n万");
                tv_month_drive_day.setText(TextUtils.isEmpty(monthReportDetailBean.detail.totalDriveDay) ? "--" : monthReportDetailBean.detail.totalDriveDay + "\n天");
                tv_month_total_oil_money.setText(TextUtils.isEmpty(monthReportDetailBean.detail.fuelCost) ? "--" : monthReportDetailBean.detail.fuelCost + "\n元");
                tv_month_total_drive_time.setText(TextUtils.isEmpty(monthReportDetailBean.detail.totalDriveTime) ? "--" : monthReportDetailBean.detail.totalDriveTime + "\n秒");
            } else {

                // No report at all means a placeholder in every field, so no stale numbers from an
                // earlier report remain.
                tv_month_average_oil.setText("--");
                tv_month_total_oil.setText("--");
                tv_month_total_mi.setText("--");
                tv_month_average_mi.setText("--");
                tv_month_average_speed.setText("--");
                tv_month_average_car_money.setText("--");
                tv_month_drive_day.setText("--");
                tv_month_total_oil_money.setText("--");
                tv_month_total_drive_time.setText("--");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
