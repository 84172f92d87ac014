/*
 * Records video, and optionally audio, into a file by joining the AvcRecorder and AudioRecorder
 * singletons under one native handle. setVideoParam and setAudioParam store settings that create()
 * reads. create() also fixes whether audio is used, and start, stop and destroy follow that
 * choice. start(fileName) starts the parts and then the native recording, and camera frames are
 * forwarded only while that start has succeeded.
 */
package com.ixlerex.media;

import android.util.Log;

public class Mp4Recorder {

    public static final String TAG = "Mp4Recorder";

    static {
        // The native library is loaded on class initialization. A failure is only printed, and
        // native calls would then throw UnsatisfiedLinkError later.
        try {
            System.loadLibrary("avcrecorder");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    private static Mp4Recorder mInstance = null;

    private Mp4Recorder() {
    }

    public static Mp4Recorder getInstance() {
        if (mInstance == null) {
            mInstance = new Mp4Recorder();
        }

        return mInstance;
    }

    public void setVideoParam(int width, int height, int frameRate, int bitRate) {
        mWidth = width;
        mHeight = height;
        mFrameRate = frameRate;
        mBitRate = bitRate;
    }

    public void setAudioParam(int sampleRate, int channels) {
        mSampleRate = sampleRate;
        mChannels = channels;
    }

    public boolean create(boolean enableAudio) {
        // A second create() is refused while a handle exists, so the first native object is not
        // overwritten.
        if (mNativeHandle != 0L) {
            Log.e(TAG, "Can not call create() on an Already created Mp4Recorder!");
            return false;
        }

        // When audio is on, it is set up at 16 bits from the stored rate and channel count. When
        // it is off, createNative receives 0L in place of the audio handle.
        if (enableAudio) {
            AudioRecorder.getInstance().setup(mSampleRate, mChannels, 16);
        }
        AvcRecorder.getInstance().createRecorder(mWidth, mHeight, mFrameRate, mBitRate);

        if (mNativeHandle == 0L) {
            mNativeHandle = createNative(this, AvcRecorder.getInstance().getNativeHandle(),
                    enableAudio ? AudioRecorder.getInstance().getNativeHandle() : 0L);
        }

        // This is stored even when createNative fails, so destroy(), start() and stop() include or
        // skip the audio recorder according to this call.
        mEnableAudio = enableAudio;

        return (mNativeHandle != 0L);
    }

    public void destroy() {

        // AudioRecorder is also used by AVStreamer, so it is torn down here only when this
        // recorder enabled audio.
        if (mEnableAudio) {
            AudioRecorder.getInstance().destroy();
        }

        AvcRecorder.getInstance().destroy();

        if (mNativeHandle != 0L) {
            destroyNative(mNativeHandle);
            mNativeHandle = 0;
        }
    }

    public boolean isRecording() {
        return mIsRecording;
    }

    /**
     * mIsRecording is set only if the native start succeeds, so frames are not fed otherwise, and
     * the recorders are stopped again. Unlike AVStreamer, no lock is taken here.
     */
    public boolean start(String fileName) {
        if (mEnableAudio) {
            AudioRecorder.getInstance().start();
        }
        AvcRecorder.getInstance().start();

        // fileName is passed to native code unchanged, and a return of 0 is the only success
        // value.
        int ret = startNative(mNativeHandle, fileName);
        mIsRecording = (ret == 0);
        if (!mIsRecording) {
            if (mEnableAudio) {
                AudioRecorder.getInstance().stop();
            }
            AvcRecorder.getInstance().stop();
        }

        return (ret == 0);
    }

    public void stop() {

        // Clearing the flag first makes ProvideCameraFrame drop frames from here on, before the
        // parts are stopped.
        mIsRecording = false;

        if (mEnableAudio) {
            AudioRecorder.getInstance().stop();
        }
        AvcRecorder.getInstance().stop();

        if (mNativeHandle != 0L) {
            stopNative(mNativeHandle);
        }
    }

    public void ProvideCameraFrame(int width, int height, int format, byte[] data) {

        // Frames are dropped unless start() succeeded and stop() has not run since.
        if (mIsRecording) {
            AvcRecorder.getInstance().ProvideCameraFrame(width, height, format, data);
        }
    }

    private static native long createNative(Mp4Recorder recoder, long videoRecorder, long audioRecorder);
    private static native void destroyNative(long handle);
    private static native int startNative(long handle, String fileName);
    private static native void stopNative(long handle);

    private long mNativeHandle = 0L;

    private AvcRecorder mVideoRecorder = null;
    private AudioRecorder mAudioRecorder = null;

    private int mWidth;
    private int mHeight;
    private int mFrameRate;
    private int mBitRate;
    private int mSampleRate;
    private int mChannels;

    private boolean mIsRecording = false;
    /**
     * This starts as true, but create() overwrites it. Before any create(), stop and destroy would
     * include the audio recorder.
     */
    private boolean mEnableAudio = true;
}
