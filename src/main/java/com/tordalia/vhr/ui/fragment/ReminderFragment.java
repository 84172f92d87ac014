/*
 * Shows four reminder dates: next maintenance, next insurance purchase, exam and audit. It fills
 * them from the bean cached in the MonthReportEvent singleton when the view is created. It refills
 * them on each MonthReportEvent, with EventBus registration lasting from onCreate to onDestroy.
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

/**
 * 提醒
 */
public class ReminderFragment extends BaseFragment {
    private TextView next_maintenance_date;
    private TextView the_renewal_date;
    private TextView date_of_inspection;
    private TextView annual_inspection_date;

    /**
     * The title and position put into the arguments are not read anywhere in this class.
     */
    public static ReminderFragment newInstance(String title, int position) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("position", position);
        ReminderFragment fragment = new ReminderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_for_reminder, container, false);
        initView(v);
        return v;
    }

    private void initView(View v) {
        next_maintenance_date = (TextView) v.findViewById(R.id.next_maintenance_date);
        the_renewal_date = (TextView) v.findViewById(R.id.the_renewal_date);
        date_of_inspection = (TextView) v.findViewById(R.id.date_of_inspection);
        annual_inspection_date = (TextView) v.findViewById(R.id.annual_inspection_date);
        // The initial fill comes from the cached bean, so dates loaded earlier show at once.
        changeData(MonthReportEvent.getInstance().getMonthReportDetailBean());
    }

    public void onEventMainThread(MonthReportEvent event) {
        changeData(event.getMonthReportDetailBean());
    }

    private void changeData(MonthReportDetailBean monthReportDetailBean) {
        // A null bean leaves the current texts as they are rather than resetting them, and detail
        // is dereferenced without a check, so a non-null bean needs a non-null detail.
        if (monthReportDetailBean != null && isAdded()) {
            // Each empty or null date shows "--"; any other string is shown unchanged.
            next_maintenance_date.setText(TextUtils.isEmpty(monthReportDetailBean.detail.maintainTime) ? "--" : monthReportDetailBean.detail.maintainTime);
            the_renewal_date.setText(TextUtils.isEmpty(monthReportDetailBean.detail.nextBuyInsuranceTime) ? "--" : monthReportDetailBean.detail.nextBuyInsuranceTime);
            date_of_inspection.setText(TextUtils.isEmpty(monthReportDetailBean.detail.examTime) ? "--" : monthReportDetailBean.detail.examTime);
            annual_inspection_date.setText(TextUtils.isEmpty(monthReportDetailBean.detail.auditTime) ? "--" : monthReportDetailBean.detail.auditTime);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
