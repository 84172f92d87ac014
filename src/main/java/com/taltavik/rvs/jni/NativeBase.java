/*
 * Declares JNI entry points for SDK-wide setup and teardown, logging control, version and
 * build-time queries, and property-change notification for a native handle.
 */
package com.taltavik.rvs.jni;

import android.content.Context;

public class NativeBase {
    public native void closeLog();    // 关闭jni层的日志

    public native int enableDebug(boolean debug);    // 打开jni层debug输出

    public native String getSDKVersion();

    public native String getSDKBuildTime();

    public native int sysInit(Context context, String taltavikId, String password);

    public native int sysDestroy();

    public native int ntfPropChanged(long handle);
}
