package com.tordalia.myyAggregation.util;

/**
 * dp2px(Context, float) comes from roadlens' DensityUtil.
 */
public class DensityUtil extends com.tordalia.roadlens.util.DensityUtil {
}
