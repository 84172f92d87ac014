/*
 * Wraps one native video recorder handle that receives camera frames, with creation, start, stop
 * and teardown carried out in native code. createRecorder must succeed before start(), stop() or
 * frame delivery have a live handle to pass. destroy() resets the handle so the recorder can be
 * created again. Frames go through mVideoFrameLock, so two callers never enter the native frame
 * call at once.
 */
package com.ixlerex.media;

import java.util.concurrent.locks.ReentrantLock;

public class AvcRecorder {

    public static final String TAG = "AvcRecorder";

    private static AvcRecorder mInstance = null;

    /**
     * The constructor is public, so instances other than the getInstance one can be made, and each
     * owns its own handle.
     */
    public AvcRecorder() {
        mNativeRecorder = 0L;
    }

    public static AvcRecorder getInstance() {
        if (mInstance == null) {
            mInstance = new AvcRecorder();
        }

        return mInstance;
    }

    public long getNativeHandle() {
        return mNativeRecorder;
    }

    /**
     * Frees the native recorder if the object is garbage-collected while still holding a handle.
     * destroy() does nothing when the handle is already 0.
     */
    @Override
    protected void finalize() throws Throwable {
        destroy();
        super.finalize();
    }

    /**
     * Creates only when no handle exists. A second call keeps the first recorder and its settings,
     * and returns true.
     */
    public boolean createRecorder(int width, int height, int frameRate, int bitRate) {
        if (mNativeRecorder == 0L) {
            mNativeRecorder = createRecorderNative(this, width, height, frameRate, bitRate);
        }

        return (mNativeRecorder != 0L);
    }

    public void destroy() {
        if (mNativeRecorder != 0L) {
            destroyRecorderNative(mNativeRecorder);
            mNativeRecorder = 0L;
        }
    }

    public boolean start() {
        // A native result of 0 means success; any other value yields false.
        int ret = startNative(mNativeRecorder);
        return (ret == 0);
    }

    public void stop() {
        stopNative(mNativeRecorder);
    }

    public void ProvideCameraFrame(int width, int height, int format, byte[] data) {

        mVideoFrameLock.lock();
        // data must not be null, since its length is read for the size argument. The whole array
        // length is passed regardless of the width, height and format given.
        ProvideCameraFrameNative(mNativeRecorder, width, height, format, data, data.length);
        mVideoFrameLock.unlock();
    }

    private static native long createRecorderNative(AvcRecorder recorder, int width, int height, int frameRate, int bitRate);

    private static native void destroyRecorderNative(long handle);

    private static native int startNative(long handle);

    private static native void stopNative(long handle);

    private native void ProvideCameraFrameNative(long handle, int width, int height, int format, byte[] data, int size);

    private long mNativeRecorder;

    private ReentrantLock mVideoFrameLock = new ReentrantLock();
}
