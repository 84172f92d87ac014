/*
 * Wraps one native video streamer handle that takes camera frames; the constructor is private, so
 * getInstance is the only way to get one. AVStreamer calls create(), start(), stop() and destroy()
 * on it and reads its handle to build the combined native stream. destroy() resets the handle to 0
 * so create() can run again.
 */
package com.ixlerex.media;

import java.util.concurrent.locks.ReentrantLock;

public class AvcStreamer {

    private static AvcStreamer mInstance = null;

    private AvcStreamer() {
        mNativeStreamer = 0L;
    }

    public static AvcStreamer getInstance() {
        if (mInstance == null) {
            mInstance = new AvcStreamer();
        }

        return mInstance;
    }

    public long getNativeHandle() {
        return mNativeStreamer;
    }

    /**
     * Releases the native streamer on garbage collection if destroy() was not called. With a
     * handle of 0 this does nothing.
     */
    @Override
    protected void finalize() throws Throwable {
        destroy();
        super.finalize();
    }

    /**
     * Creates only when no handle exists. Repeat calls keep the first streamer and its video
     * settings and just report true.
     */
    public boolean create(int width, int height, int frameRate, int bitRate) {
        if (mNativeStreamer == 0L) {
            mNativeStreamer = createStreamerNative(this, width, height, frameRate, bitRate);
        }

        return (mNativeStreamer != 0L);
    }

    public void destroy() {
        if (mNativeStreamer != 0L) {
            destroyStreamerNative(mNativeStreamer);
            mNativeStreamer = 0L;
        }
    }

    public boolean start() {
        int ret = startNative(mNativeStreamer);
        return (ret == 0);
    }

    public void stop() {
        stopNative(mNativeStreamer);
    }

    /**
     * Any non-zero native answer counts as streaming. This is separate from
     * AVStreamer.isStreaming, which reports only its own flag.
     */
    public boolean isStreaming() {
        return (isStreamingNative(mNativeStreamer) != 0);
    }

    public void ProvideCameraFrame(int width, int height, int format, byte[] data) {

        mFrameLock.lock();
        // Delivery is serialized by mFrameLock. data must be non-null because its length is read,
        // and the full array length is sent as the frame size.
        ProvideCameraFrameNative(mNativeStreamer, width, height, format, data, data.length);
        mFrameLock.unlock();
    }

    private static native long createStreamerNative(AvcStreamer streamer, int width, int height, int frameRate, int bitRate);

    private static native void destroyStreamerNative(long handle);

    private static native int startNative(long handle);

    private static native void stopNative(long handle);

    private static native int isStreamingNative(long handle);

    private native void ProvideCameraFrameNative(long handle, int width, int height, int format, byte[] data, int size);

    private long mNativeStreamer;

    private ReentrantLock mFrameLock = new ReentrantLock();
}
