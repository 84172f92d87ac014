/*
 * Static logging front end over android.util.Log that derives a tag from any source object, turns
 * null and throwables into text, and writes long messages as several entries. The formatted
 * overloads build the message with String.format and then take the same path, and nothing is
 * written while ENABLE is false.
 */
package com.selmeza.didilibrary.utils;

import android.text.TextUtils;
import android.util.Log;

public final class Logger {

    /**
     * Public and mutable; every log call checks it first, so clearing it silences all levels at
     * once.
     */
    public static boolean ENABLE = true;

    private Logger() {
    }

    public static void log(int level, Object src, Object msg) {
        if (ENABLE) {
            String tag = obj2tag(src);
            if (msg == null) {
                msg = "null";
            }
            if (msg instanceof Throwable) {
                // A throwable is logged as its full stack trace text rather than its toString().
                msg = Log.getStackTraceString((Throwable)msg);
            }
            String msgStr = msg.toString();
            // 分段输出以兼容单条记录过长的情况
            String remain = null;
            // For example, a 7000-character message is written as three entries of 3000, 3000 and
            // 1000 characters, all with the same tag and level.
            if (msgStr.length() > 3000) {
                remain = msgStr.substring(3000);
                msgStr = msgStr.substring(0, 3000);
            }
            // A level other than these five writes nothing for this piece, but the remainder still
            // goes through the recursion.
            switch (level) {
                case Log.VERBOSE:
                    Log.v(tag, msgStr); break;
                case Log.DEBUG:
                    Log.d(tag, msgStr); break;
                case Log.INFO:
                    Log.i(tag, msgStr); break;
                case Log.WARN:
                    Log.w(tag, msgStr); break;
                case Log.ERROR:
                    Log.e(tag, msgStr); break;
            }

            if (remain != null) {
                log(level, src, remain);
            }
        }
    }

    /**
     * src must not be null. A Class with an empty simple name, such as an anonymous class, falls
     * back to its superclass, so an anonymous class extending Object is tagged "Object".
     */
    private static String obj2tag(Object src) {
        if (src instanceof String || src instanceof Number) {
            return src.toString();
        }
        if (src instanceof Class) {
            Class<?> c = (Class<?>)src;
            String name = c.getSimpleName();
            if (TextUtils.isEmpty(name)) {
                return obj2tag(c.getSuperclass());
            } else {
                return name;
            }
        } else {
            return obj2tag(src.getClass());
        }
    }

    public static void e(Object src, Object msg) {
        log(Log.ERROR, src, msg);
    }

    /**
     * A call with a single String message binds to e(Object, Object) because the non-varargs
     * overload wins, so any % in that text is never formatted.
     */
    public static void e(Object src, String format, Object ... args) {
        e(src, String.format(format, args));
    }

    public static void w(Object src, Object msg) {
        log(Log.WARN, src, msg);
    }

    public static void w(Object src, String format, Object ... args) {
        w(src, String.format(format, args));
    }

    public static void i(Object src, Object msg) {
        log(Log.INFO, src, msg);
    }

    public static void i(Object src, String format, Object ... args) {
        i(src, String.format(format, args));
    }

    public static void d(Object src, Object msg) {
        log(Log.DEBUG, src, msg);
    }

    public static void d(Object src, String format, Object ... args) {
        d(src, String.format(format, args));
    }

    public static void v(Object src, Object msg) {
        log(Log.VERBOSE, src, msg);
    }

    public static void v(Object src, String format, Object ... args) {
        v(src, String.format(format, args));
    }

    /**
     * Logs the fourth frame of the current thread's stack at info level under tag "TRACK", or
     * "null" if the stack is shallower. Which method that frame belongs to depends on how the
     * runtime fills the trace.
     */
    public static void track() {
        StackTraceElement[] mStackTrace = Thread.currentThread().getStackTrace();
        StackTraceElement tag;
        if (mStackTrace.length >= 4) {
            tag = mStackTrace[3];
        } else {
            tag = null;
        }

        Logger.i("TRACK", tag);
    }
}
