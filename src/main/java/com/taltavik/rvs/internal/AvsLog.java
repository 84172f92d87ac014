/*
 * Sends SDK log messages to Android Log under one fixed tag. Each message is prefixed with the
 * simple name of the given class, and optionally with a function name. A single static flag gates
 * every level, and because the flag is process-wide, enableLog affects all later calls from any
 * class.
 */
package com.taltavik.rvs.internal;

import android.util.Log;

/**
 * SDK内部统一log管理类
 */
public class AvsLog {

    private static final String TAG = "Viewer";

    /**
     * Starts true, so messages are written until enableLog(false) is called.
     */
    private static boolean enableLog = true;

    public static void enableLog(boolean enable) {
        enableLog = enable;
    }

    public static void v(Class<?> clz, String msg) {
        if (enableLog) {
            // For example, v(Foo.class, "ready") logs "Class : Foo , Log : ready" at verbose
            // level.
            Log.v(TAG, "Class : " + clz.getSimpleName() + " , Log : " + msg);
        }
    }

    public static void v(Class<?> clz, String func, String msg) {
        if (enableLog) {
            // The three-argument forms put " , Function : " and func between the class name and
            // the message.
            Log.v(TAG, "Class : " + clz.getSimpleName() + " , Function : " + func + " , Log : " + msg);
        }
    }

    public static void d(Class<?> clz, String msg) {
        if (enableLog) {
            Log.d(TAG, "Class : " + clz.getSimpleName() + " , Log : " + msg);
        }
    }

    public static void d(Class<?> clz, String func, String msg) {
        if (enableLog) {
            Log.d(TAG, "Class : " + clz.getSimpleName() + " , Function : " + func + " , Log : " + msg);
        }
    }

    public static void i(Class<?> clz, String msg) {
        if (enableLog) {
            Log.i(TAG, "Class : " + clz.getSimpleName() + " , Log : " + msg);
        }
    }

    public static void i(Class<?> clz, String func, String msg) {
        if (enableLog) {
            Log.i(TAG, "Class : " + clz.getSimpleName() + " , Function : " + func + " , Log : " + msg);
        }
    }

    public static void w(Class<?> clz, String msg) {
        if (enableLog) {
            Log.w(TAG, "Class : " + clz.getSimpleName() + " , Log : " + msg);
        }
    }

    public static void w(Class<?> clz, String func, String msg) {
        if (enableLog) {
            Log.w(TAG, "Class : " + clz.getSimpleName() + " , Function : " + func + " , Log : " + msg);
        }
    }

    public static void e(Class<?> clz, String msg) {
        if (enableLog) {
            Log.e(TAG, "Class : " + clz.getSimpleName() + " , Log : " + msg);
        }
    }

    public static void e(Class<?> clz, String func, String msg) {
        if (enableLog) {
            Log.e(TAG, "Class : " + clz.getSimpleName() + " , Function : " + func + " , Log : " + msg);
        }
    }
}
