package com.tordalia.vhr.ui.widget.verticalviewpager.transforms;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Stacks the pages of a vertical OrientedViewPager like cards: the current page slides up and off,
 * and each following page waits under it, a little smaller and lower, until it comes forward. Use
 * it with reverse drawing order, so the current page is drawn on top.
 */
public class VerticalStackTransformer implements ViewPager.PageTransformer {

    /** The pager's latest scroll state, kept by the page change listener of the screen. */
    public static int SCROLL_STATE = ViewPager.SCROLL_STATE_IDLE;

    private static final float SCALE_STEP = 0.05f;
    private final float offset;

    public VerticalStackTransformer(Context context) {
        // Each waiting card shows 10dp below the one in front of it.
        offset = 10 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void transformPage(View page, float position) {
        if (position <= 0) {
            page.setScaleX(1);
            page.setScaleY(1);
        } else {
            float scale = Math.max(0, 1 - SCALE_STEP * position);
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setTranslationY(offset * position);
        }
    }
}
