/*
 * File-name suffixes for two JPEG thumbnail sizes, 480×270 and 80×80.
 */
package com.tordalia.myyAggregation.base;

public class ThumbConfig {

    /**
     * 约等于 16:9
     */
    public static final String MIDDLE_SIZE_THUMB = "_480x270.jpg";

    public static final String LOW_SIZE_THUMB = "_80x80.jpg";
}
