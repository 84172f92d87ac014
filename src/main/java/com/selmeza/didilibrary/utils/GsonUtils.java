/*
 * Wraps one shared Gson instance to convert objects to and from JSON, including JSON read from an
 * app asset file. Both read methods log the failure and return null instead of throwing, so
 * callers must check for null.
 */
package com.selmeza.didilibrary.utils;

import android.content.Context;

import com.google.gson.Gson;

import java.io.InputStreamReader;

public final class GsonUtils {
    private GsonUtils() {
    }

    /**
     * One Gson instance serves all calls; Gson instances are safe to share across threads.
     */
    private static Gson gson = new Gson();

    public static String toJson(Object o) {
        return gson.toJson(o);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        try {
            return gson.fromJson(json, classOfT);
        } catch (Exception e) {
            Logger.e(GsonUtils.class, "Json格式转换错误");
            Logger.e(GsonUtils.class, e);
        }

        return null;
    }

    public static <T> T fromJsonAssetFile(Context ctx, String filename, Class<T> classOfT) {
        InputStreamReader isr = null;
        try {
            // The reader uses the platform default charset to decode the asset bytes.
            isr = new InputStreamReader(ctx.getAssets().open(filename));
            T ins = gson.fromJson(isr, classOfT);
            // On the success path the reader is closed here; on failure the catch block closes it.
            isr.close();
            return ins;
        } catch (Exception e) {
            Logger.e(GsonUtils.class, "Json格式转换错误");
            Logger.e(GsonUtils.class, e);
            if (isr != null) {
                try {
                    isr.close();
                } catch (Exception ignored) {
                }
            }
        }

        return null;
    }
}
