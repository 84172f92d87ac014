/*
 * Inflates the month data layout and passes the root view to initView, which binds nothing, so
 * only the layout's own content shows.
 */
package com.tordalia.vhr.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordalia.vhr.R;
import com.tordalia.vhr.base.BaseFragment;

/**
 * 本月数据
 */
public class MonthDataFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_month_data, container, false);
        initView(v);
        return v;
    }

    private void initView(View v) {
        
    }

}
