/*
 * Turns a numeric angle given as text into one of eight Chinese from-to direction labels, or into
 * the unknown label when the text is empty.
 */
package com.tordalia.myyAggregation.util;

import android.text.TextUtils;

public class DirectionUtils {
    public static String analysisDirection(String speed) {
        if(TextUtils.isEmpty(speed))
            return "未知";
        // Non-numeric text makes parseFloat throw. The value is read as degrees split into sectors
        // bounded at 22, 67, 112 and so on, so 30 falls in the second sector, negative values fall
        // in the first, and NaN matches none and returns the unknown label.
        float direction = Float.parseFloat(speed.trim());
        if (direction <= 22 || direction > 337) {
            return "自南向北";
        } else if (direction > 22 && direction <= 67) {
            return "自西南向东北";
        } else if (direction > 67 && direction <= 112) {
            return "自西向东";
        } else if (direction > 112 && direction <= 157) {
            return "自西北向东南";
        } else if (direction > 157 && direction <= 202) {
            return "自北向南";
        } else if (direction > 202 && direction <= 247) {
            return "自东北向西南";
        } else if (direction > 247 && direction <= 292) {
            return "自东向西";
        } else if (direction > 292 && direction <= 337) {
            return "自东南向西北";
        }
        return "未知";

    }
}
