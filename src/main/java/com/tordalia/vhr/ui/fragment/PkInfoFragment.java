/*
 * Shows two score rings, exam score and driving behaviour score, with tip lines that stress the
 * matching win rate. It fills them from the bean cached in the MonthReportEvent singleton when the
 * view is created. It refills them on each MonthReportEvent. On a PkInfoEvent, which
 * RunFileFragment posts when its second page is selected, it restarts both rings from the cached
 * bean. EventBus registration lasts from onCreate to onDestroy.
 */
package com.tordalia.vhr.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordalia.vhr.R;
import com.tordalia.vhr.base.BaseFragment;
import com.tordalia.vhr.bean.MonthReportDetailBean;
import com.tordalia.vhr.event.MonthReportEvent;
import com.tordalia.vhr.event.PkInfoEvent;
import com.tordalia.vhr.ui.widget.CircleProgress;

import de.greenrobot.event.EventBus;

public class PkInfoFragment extends BaseFragment {
    /**
     * One span instance is set on both tip builders; each builder is a separate
     * SpannableStringBuilder.
     */
    private ForegroundColorSpan redColorSpan = new ForegroundColorSpan(Color.parseColor("#DF244F"));
    private CircleProgress condition_circle_progress_bar;
    private CircleProgress habit_circle_progress_bar;
    private TextView       habit_tip_tv;
    private TextView       condition_tip_tv;

    public static PkInfoFragment newInstance(String title, int position) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("position", position);
        PkInfoFragment fragment = new PkInfoFragment();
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
        View v = inflater.inflate(R.layout.fragment_for_pk, container, false);
        initView(v);
        setOnClickListener();
        return v;
    }

    public void onEventMainThread(MonthReportEvent event) {
        MonthReportDetailBean monthReportDetailBean = event.getMonthReportDetailBean();
        changeData(monthReportDetailBean);
    }

    /**
     * The event carries no data here; values come from the cached bean, and isAdded skips the
     * update while the fragment is detached.
     */
    public void onEventMainThread(PkInfoEvent event) {
        MonthReportDetailBean monthReportDetailBean = MonthReportEvent.getInstance().getMonthReportDetailBean();
        if (monthReportDetailBean != null && isAdded()) {
            // Scores must be numeric strings: Float.parseFloat throws on null or non-numeric text.
            condition_circle_progress_bar.reStartValue(Float.parseFloat(monthReportDetailBean.detail.examScore));
            habit_circle_progress_bar.reStartValue(Float.parseFloat(monthReportDetailBean.detail.driveBehaviorScore));
        }
    }

    private void initView(View v) {
        condition_tip_tv = (TextView) v.findViewById(R.id.condition_tip_tv);
        habit_tip_tv = (TextView) v.findViewById(R.id.habit_tip_tv);

        condition_circle_progress_bar = (CircleProgress) v.findViewById(R.id.condition_circle_progress_bar);
        habit_circle_progress_bar = (CircleProgress) v.findViewById(R.id.habit_circle_progress_bar);

        condition_circle_progress_bar.setMainColor(getResources().getColor(R.color.condition_end_color));
        habit_circle_progress_bar.setMainColor(getResources().getColor(R.color.habit_end_color));


        // Initial fill from the cached bean, so the rings and tips show before any event arrives.
        changeData(MonthReportEvent.getInstance().getMonthReportDetailBean());
    }

    private void changeData(MonthReportDetailBean monthReportDetailBean) {
        if (monthReportDetailBean != null && isAdded()) {
            condition_circle_progress_bar.setValue(Float.parseFloat(monthReportDetailBean.detail.examScore));
            String conditionTipString = getString(R.string.condition_tip, monthReportDetailBean.detail.examWinRate);
            SpannableStringBuilder conditionFStyle = new SpannableStringBuilder(conditionTipString);
            // The span runs from index 7 to length minus 5, the part of the formatted
            // condition_tip text between a fixed 7-char prefix and 5-char suffix. For a 20-char
            // result it covers indices 7 to 15. Changing the resource text means changing these
            // offsets, and a result under 12 chars makes the end fall before the start, so setSpan
            // throws.
            conditionFStyle.setSpan(new AbsoluteSizeSpan(60), 7, conditionTipString.length() - 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at the span's end join the span, while
            // text inserted at its start does not.
            conditionFStyle.setSpan(redColorSpan, 7, conditionTipString.length() - 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            condition_tip_tv.setText(conditionFStyle);

            habit_circle_progress_bar.setValue(Float.parseFloat(monthReportDetailBean.detail.driveBehaviorScore));
            String habitTipString = getString(R.string.habit_tip, monthReportDetailBean.detail.driveBehaviorWinRate);
            SpannableStringBuilder habitFStyle = new SpannableStringBuilder(habitTipString);
            // The habit tip uses a 4-char prefix and a 3-char suffix instead, so a 15-char result
            // gets spans over indices 4 to 12.
            habitFStyle.setSpan(new AbsoluteSizeSpan(60), 4, habitTipString.length() - 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            habitFStyle.setSpan(redColorSpan, 4, habitTipString.length() - 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            habit_tip_tv.setText(habitFStyle);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setOnClickListener() {
       
    }
}
