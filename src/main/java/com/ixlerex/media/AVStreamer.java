/*
 * Combines the AudioRecorder and AvcStreamer singletons under one native streaming handle and
 * decides whether camera frames go on to the video streamer. Callers go through create(), start(),
 * repeated ProvideCameraFrame calls, stop(), then destroy(). create() uses whatever video values
 * setVideoParam stored, which are 0 if it was never called. The body of create(), start, stop,
 * destroy, frame delivery and the handler setters all run under mLock, so none of them interleave.
 * Audio is fixed at 8000 Hz mono by getInstance and set up at 16 bits in create().
 */
package com.ixlerex.media;

import android.util.Log;

import java.util.concurrent.locks.ReentrantLock;

public class AVStreamer {

    public static final String TAG = "AVStreamer";

    static {
        // The native library is loaded once, when the class is initialized. A failed load is only
        // printed, and later native calls would then throw UnsatisfiedLinkError.
        try {
            System.loadLibrary("avcstreamer");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    /**
     * Created lazily by getInstance and never reset once set.
     */
    private static AVStreamer mInstance = null;

    private AVStreamer() {
        mLock = new ReentrantLock();
    }

    /**
     * On first use this builds the shared instance with 8000 Hz and 1 channel. Because
     * setAudioParam is private, this is the only audio configuration the class ever applies.
     */
    public static AVStreamer getInstance() {
        if (mInstance == null) {
            mInstance = new AVStreamer();
            mInstance.setAudioParam(8000, 1);
        }

        return mInstance;
    }

    public boolean isStreaming() {
        return mIsStreaming;
    }

    public void setVideoParam(int width, int height, int frameRate, int bitRate) {
        mWidth = width;
        mHeight = height;
        mFrameRate = frameRate;
        mBitRate = bitRate;
    }

    private void setAudioParam(int sampleRate, int channels) {
        mSampleRate = sampleRate;
        mChannels = channels;
    }

    public boolean create() {
        // A handle that is still set means create() succeeded and destroy() has not run since, so
        // a second create() is refused instead of replacing the first native object.
        if (mNativeHandle != 0L) {
            Log.e(TAG, "Can not call create() on an Already created AVStreamer!");
            return false;
        }

        mLock.lock();
        try {

        // The audio and video parts are set up first because createNative needs both of their
        // native handles. A part that was not created reports a handle of 0.
        AudioRecorder.getInstance().setup(mSampleRate, mChannels, 16);
        AvcStreamer.getInstance().create(mWidth, mHeight, mFrameRate, mBitRate);

        if (mNativeHandle == 0L) {
            mNativeHandle = createNative(this, AvcStreamer.getInstance().getNativeHandle(),
                    AudioRecorder.getInstance().getNativeHandle());
        }

        } finally {
            mLock.unlock();
        }

        // Returns true only when the combined native object exists. For example, if createNative
        // returns 0, create() returns false and a later start() fails.
        return (mNativeHandle != 0L);
    }

    public void destroy() {

        mLock.lock();

        // The audio and video parts are destroyed before the combined native object. Setting the
        // handle back to 0 afterwards lets create() succeed again.
        AudioRecorder.getInstance().destroy();
        AvcStreamer.getInstance().destroy();

        if (mNativeHandle != 0L) {
            destroyNative(mNativeHandle);
            mNativeHandle = 0;
        }

        mLock.unlock();
    }

    /**
     * mIsStreaming is set only if startNative succeeds, so frames are not forwarded otherwise, and
     * the recorder and streamer are stopped again. startNative is not called when the handle is 0.
     */
    public boolean start() {

        mLock.lock();

        AudioRecorder.getInstance().start();
        AvcStreamer.getInstance().start();

        // With a live handle, any non-zero return from startNative also counts as failure.
        boolean started = (mNativeHandle != 0L) && startNative(mNativeHandle) == 0;
        if (!started) {
            AudioRecorder.getInstance().stop();
            AvcStreamer.getInstance().stop();
        }
        mIsStreaming = started;

        mLock.unlock();

        return started;
    }

    public void stop() {

        mLock.lock();

        // The flag is cleared first, under the same lock ProvideCameraFrame holds. Once stop()
        // owns the lock no frame is mid-delivery, and frames arriving afterwards are dropped
        // before the parts stop.
        mIsStreaming = false;

        AudioRecorder.getInstance().stop();
        AvcStreamer.getInstance().stop();

        if (mNativeHandle != 0L) {
            stopNative(mNativeHandle);
        }

        mLock.unlock();
    }

    /**
     * Frames that arrive while not streaming are ignored. Holding mLock keeps a frame from being
     * forwarded while start() or stop() is changing state.
     */
    public void ProvideCameraFrame(int width, int height, int format, byte[] data) {

        mLock.lock();

        if (mIsStreaming) {
            AvcStreamer.getInstance().ProvideCameraFrame(width, height, format, data);
        }

        mLock.unlock();
    }

    /**
     * The handler value is passed straight to native code. A call made before create() or after
     * destroy() has no effect because the handle is 0.
     */
    public void setVideoNaluHandler(long handler) {

        mLock.lock();

        if (mNativeHandle != 0L) {
            setVideoNaluHandlerNative(mNativeHandle, handler);
        }

        mLock.unlock();
    }

    public void setAudioPcmHandler(long handler) {

        mLock.lock();

        if (mNativeHandle != 0L) {
            setAudioPcmHandlerNative(mNativeHandle, handler);
        }

        mLock.unlock();
    }


    private static native long createNative(AVStreamer streamer, long videoStreamer, long audioStreamer);
    private static native void destroyNative(long handle);
    private static native int startNative(long handle);
    private static native void stopNative(long handle);
    private static native void setVideoNaluHandlerNative(long handle, long nalu_handler);
    private static native void setAudioPcmHandlerNative(long handle, long pcm_handler);

    /**
     * 0 means there is no combined native object. Every native call in this class checks it,
     * except createNative, which is the call that sets it.
     */
    private long mNativeHandle = 0L;

    private AvcStreamer mVideoStreamer = null;
    private AudioRecorder mAudioRecorder = null;

    private int mWidth;
    private int mHeight;
    private int mFrameRate;
    private int mBitRate;
    private int mSampleRate;
    private int mChannels;

    /**
     * ProvideCameraFrame reads this flag to decide whether frames reach the video streamer, and
     * only start() can set it true.
     */
    private boolean mIsStreaming = false;
    private ReentrantLock mLock;
}
