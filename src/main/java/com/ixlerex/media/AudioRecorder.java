/*
 * Captures microphone PCM with Android's AudioRecord and passes each filled buffer to a native
 * recorder object from a background thread. setup() checks the channel count and sample width,
 * then builds the AudioRecord and the native recorder. setup() must succeed before start() does
 * anything, and calling it again replaces the previous recorder, though not while running. start()
 * launches AudioRecorderThread, which loops while mIsRunning is set: it reads into the shared
 * mBuffer under mLock and hands the bytes to native code. stop() clears the flag and joins the
 * thread before stopping capture, and destroy() stops and then releases both the AudioRecord and
 * the native object.
 */
package com.ixlerex.media;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

public class AudioRecorder {

    /**
     * The single shared instance, created on the first getInstance call and never reset.
     */
    private static AudioRecorder mInstance = null;

    private AudioRecorder() {
        mLock = new ReentrantLock();
    }

    public static AudioRecorder getInstance() {
        if (mInstance == null) {
            mInstance = new AudioRecorder();
        }

        return mInstance;
    }

    public long getNativeHandle() {
        return mNativeRecorder;
    }

    public boolean isInitialized() {
        return mIsInitialized;
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    /**
     * Returns false without changing anything when running, when channels is not 1 or 2, or when
     * bits is not 8 or 16. For example, setup(8000, 1, 16) selects CHANNEL_IN_MONO and
     * ENCODING_PCM_16BIT.
     */
    public boolean setup(int sampleRate, int channels, int bits) {

        if (mIsRunning) {
            Log.e(TAG, "Cann't setup parameters when AudioRecorder is running!");
            return false;
        }

        int sampleRateInHz = sampleRate;
        int channelConfig;
        if (channels == 1) {
            channelConfig = AudioFormat.CHANNEL_IN_MONO;
        } else if (channels == 2) {
            channelConfig = AudioFormat.CHANNEL_IN_STEREO;
        } else {
            Log.e(TAG, "Initialize AudioRecord failed: Invalid channel number: " + channels);
            return false;
        }

        int audioFormat;
        if (bits == 8) {
            audioFormat = AudioFormat.ENCODING_PCM_8BIT;
        } else if (bits == 16) {
            audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        } else {
            Log.e(TAG, "Initialize AudioRecord failed: Invalid audio bits: " + bits);
            return false;
        }

        // Any earlier setup is torn down first, so repeating setup with new values replaces the
        // recorder and its native object rather than keeping two.
        if (mIsInitialized) {
            destroy();
        }

        if (!mIsInitialized) {

            mLock.lock();

            try {
                // The capture buffer is the platform minimum for these settings, and every later
                // read asks for exactly this many bytes.
                mBufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
                Log.d(TAG, "buffer size is " + mBufferSize);
                mAudioRecord = new AudioRecord(
                        MediaRecorder.AudioSource.MIC,
                        sampleRateInHz,
                        channelConfig,
                        audioFormat,
                        mBufferSize);

                // Fields are set only when the device accepted the configuration. Otherwise the
                // AudioRecord is released at once and mIsInitialized stays false.
                if (mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                    mBuffer = new byte[mBufferSize];
                    mQueue = new LinkedList<byte[]>();
                    mSampleRate = sampleRate;
                    mChannelNum = channels;
                    mAudioBits = bits;
                    mIsInitialized = true;

                    // The native recorder is created last, from the same values. If it returns 0,
                    // capture can still start, but the reading thread never forwards data.
                    mNativeRecorder = createNative(mSampleRate, mChannelNum, mAudioBits);
                } else {
                    mAudioRecord.release();
                    mAudioRecord = null;
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "AudioRecord Setup failed!");
            }

            // The lock is released after the catch, so an Exception during setup still frees it.
            mLock.unlock();
        }

        return mIsInitialized;
    }

    public int start() {

        mLock.lock();

        // Starting an uninitialized recorder only logs. A second start() while already running
        // does nothing but still returns 1.
        if (mIsInitialized) {

            if (!mIsRunning) {

                try {

                    // mIsRunning must be true before the thread starts, because the thread's loop
                    // exits at once if it reads false.
                    mAudioRecord.startRecording();
                    mTimestamp = 0;
                    mIsRunning = true;

                    if (mNativeRecorder != 0L) {
                        startNative(mNativeRecorder);
                    }

                    // Create reading thread
                    mThread = new AudioRecorderThread();
                    mThread.start();

                } catch (IllegalStateException e) {
                    // If startRecording throws, the flag was never set, so start() returns 0 and
                    // no thread is created.
                    e.printStackTrace();
                }
            }

        } else {
            Log.d(TAG, "AudioRecord not initialized!");
        }

        mLock.unlock();

        return mIsRunning ? 1 : 0;
    }

    public void stop() {

        if (mIsRunning) {
            try {
                // The flag is cleared before join(), so the thread leaves its loop after its
                // current read. The AudioRecord is stopped only after that thread has ended, so no
                // read overlaps with stop.
                mIsRunning = false;

                try {
                    mThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    mThread = null;
                }

                // By this point the thread has been joined, so the native side stops only after
                // the last ProvideAudioDataNative call has returned.
                if (mNativeRecorder != 0) {
                    stopNative(mNativeRecorder);
                }

                mAudioRecord.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * stop() runs first so the reading thread is gone before the AudioRecord it reads from is
     * released. Repeated calls do nothing once mIsInitialized is false.
     */
    public void destroy() {

        stop();

        if (mIsInitialized) {

            mLock.lock();

            mAudioRecord.release();
            mAudioRecord = null;
            mIsInitialized = false;

            if (mNativeRecorder != 0L) {
                destroyNative(mNativeRecorder);
                mNativeRecorder = 0;
                mIsInitialized = false;
            }

            mLock.unlock();
        }
    }

    /**
     * Each pass holds mLock during the read and forwards only the bytes actually read. When
     * nothing was read or there is no native recorder, it releases the lock and sleeps 20 ms
     * before trying again.
     */
    public class AudioRecorderThread extends Thread {

        @Override
        public void run() {
            while (mIsRunning) {

                mLock.lock();

                // read returns a byte count or a negative error code. For example, 640 bytes read
                // are forwarded with size 640, even if mBuffer is larger.
                int bytesRead = mAudioRecord.read(mBuffer, 0, mBufferSize);
                if (bytesRead > 0 && mNativeRecorder != 0) {
                    ProvideAudioDataNative(mNativeRecorder, mBuffer, bytesRead);

                    // Both branches unlock before any sleep, so the lock is never held while the
                    // thread is idle.
                    mLock.unlock();
                } else {
                    mLock.unlock();

                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private static native long createNative(int samplerate, int channels, int bits);
    private static native void destroyNative(long handle);
    private static native int startNative(long handle);
    private static native void stopNative(long handle);
    private static native void ProvideAudioDataNative(long handle, byte[] data, int size);

    private static final String TAG = "AudioRecorder";

    /**
     * This stays 0 until setup creates the native recorder, and returns to 0 after destroy.
     * AVStreamer and Mp4Recorder read it through getNativeHandle and pass it to their own native
     * objects.
     */
    private long mNativeRecorder = 0L;

    protected AudioRecord mAudioRecord = null;
    protected int mBufferSize = 0;
    protected byte[] mBuffer = null;
    protected boolean mIsInitialized = false;
    /**
     * start() and stop() write this flag, and the reading thread checks it on every pass to decide
     * when to exit.
     */
    protected boolean mIsRunning = false;
    private static Thread mThread;
    protected LinkedList<byte[]> mQueue;
    private long mTimestamp;

    private int mSampleRate;
    private int mChannelNum;
    private int mAudioBits;

    private ReentrantLock mLock;
}
