package com.tordalia.myyAggregation.activity;

import com.tordalia.myyAggregation.base.BaseActivity;

/**
 * The module's share base. Its screens use only the BaseActivity API; the sharing itself is done by
 * ShareVideoActivity.
 */
public class ThreeShareActivity extends BaseActivity {
}
