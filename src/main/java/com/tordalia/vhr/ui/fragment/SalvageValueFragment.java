/*
 * Inflates the salvage value layout and returns it, binding no views, reading no arguments and
 * registering for no events.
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
 * 残值
 */
public class SalvageValueFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_salvage, container, false);
        return v;
    }
}
