/*
 * Holds a lazily created singleton that declares JNI methods for media work. Live, cloud,
 * record-file and broadcast streams are started and controlled by slot id. The methods also fetch
 * files, icons and JPEGs, and write video and audio into channels opened with
 * videoOpenWritenChannel or audioOpenWritenChannel. They set up decoders, copy YUV, PCM or raw
 * frames into Java arrays, and control playback: seek, pause, resume, stop and local recording.
 * Two Java methods bridge back the other way. onJpegResponse forwards JPEG bytes to the
 * RecvJpegListener, and onGetVideoData asks the AutoPutVideodataforCbmd callback for frame bytes
 * by stream id. Neither bridge is called by the Java code here. Each listener is a plain field
 * replaced by its setter, so the last value set wins.
 */
package com.taltavik.rvs.jni;

import com.taltavik.rvs.viewer.bean.CloudFileInfo;
import com.taltavik.rvs.viewer.bean.MediaDataDesc;
import com.taltavik.rvs.viewer.callback.RecvJpegListener;

public class NativeMedia {
    /**
     * Source of frames for onGetVideoData; while null, that method returns null.
     */
    private AutoPutVideodataforCbmd callback;
    private RecvJpegListener recvJpegListener;
    private static NativeMedia instance;

    public void setCallback(AutoPutVideodataforCbmd callback) {
        this.callback = callback;
    }

    private NativeMedia() {

    }

    public static NativeMedia getInstance() {
        if (instance == null) {
            instance = new NativeMedia();
        }

        return instance;
    }

    public native long init();

    public native long destroy();

    public native long startCloudStream(long slotID, String filePath);

    public native long startRecordStream(long slotID, boolean isVideo, String filePath,
            int parseType);

    public native long getJpegFile(long slotID, String filePath, int fileType);

    public native long downFile(long slotID, String filePath);

    public native long getFileIcon(long jobWrap, String aviPath);

    public native long downFileCancle(long jobWrap);

    /**
     * Opens a video write channel. videoWriteData and videoCloseWritenChannel then act on a
     * channel by slot id.
     */
    public native long videoOpenWritenChannel(int picWidth, int picHeight, int videoCodeccFccID,
            int videoFourCC, int frameRate);

    public native int videoWriteData(long slotID, byte[] video_frame);

    public native int videoCloseWritenChannel(long slotID);

    /**
     * Opens an audio write channel, the audio counterpart of videoOpenWritenChannel.
     * audioWriteData takes samples as short[], audioWriteData2 as byte[].
     */
    public native long audioOpenWritenChannel(int numOfChannels, int samplesPerSec,
            int bitsPerSample, int audioCodecId, int audioCodecAdditionalParam);

    public native long audioWriteData2(long slotID, boolean isIFrames, long video_time_stamps,
            byte[] srcData, int nsamples);

    public native long audioWriteData(long slotID, boolean isIFrames, long video_time_stamps,
            short[] srcData, int nsamples);

    public native long audioCloseWritenChannel(long slotID);

    public native int[] getCloudFileCountPerdayArray(long slotID, int type);

    public native CloudFileInfo[] getCloudFileArray(long slotID, int type);

    public native byte[] getCloudIconData(long slotID, int type);

    public native int getYUVFrame(boolean isLocal, long slotId, long frameID, byte[] y, byte[] u,
            byte[] v, int frameSize[], int frameRate);

    public native int getYUVFrameEx(boolean isLocal, long slotId, long frameID, byte[] y,
            byte[] u, byte[] v, int frameSize[], int frameRate);

    public native int getPcmFrame(boolean isLocal, long slotId, long frameID, byte[] buff);

    public native long getJpegLive(long slotID, int streamType, int shotType, int reserved);

    public native long searchFileInfoList(long slotId, int type, int pageSize, int currentPage, int reserved, String dateStr);

    // native层回调: 收到jpeg数据
    private void onJpegResponse(long slotID, byte[] jpegData) {
        // Reads the field once, so a listener set to null concurrently cannot be dereferenced
        // between the check and the call.
        RecvJpegListener listener = recvJpegListener;
        // Without a listener the JPEG bytes are dropped.
        if (listener != null) {
            listener.onRecvJpeg(slotID, jpegData);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops JPEG delivery.
     */
    public void setRecvJpegListener(RecvJpegListener listener) {
        this.recvJpegListener = listener;
    }

    public native long getMediaDes(MediaDataDesc mediaDesc, boolean isisLiveStream, long slotId, long frameID, int frameRate);

    public native void getVideoRaw2(boolean isisLiveStream, long slotId, byte[] decData, long[] Timestamp);

    public native void getAudioRaw2(boolean isisLiveStream, long slotId, byte[] decData, long[] Timestamp);

    public native long getFileNumPerDay(long slotID);

    public native int setPlayTime(boolean isLiveStream, long slotID, int ms);

    public native int pauseStream(boolean isLiveStream, long slotID);

    public native int resumeStream(boolean isLiveStream, long slotID);

    public native int startLocalRecord(boolean isLiveStream, long slotId, String recordPath,
            int videoWidth, int videoHeight);

    public native int stopLocalRecord(boolean isLiveStream, long slotId);

    public native int getPcmFrame2(boolean isVod, long mslotID, long Timestamp, short[] srcData,
            int nsamples);

    public native long startLiveStream(long liveSlotID, boolean live, int avStreamType, int avStreamFrameCtrl,
            int avStreamWidth);

    /**
     * Takes the same isLiveStream-style flag as the pause and resume calls, which picks between
     * live and other streams for the slot.
     */
    public native int stopStream(boolean isliveStream, long slotID, int reserve2);

    public native long initVideoDecoder(int videoCodecFourCC);

    public native int destroyVideoDecoder(long vdecoderID);

    public native long initAudioDecoder(int audioCodecFourCC);

    public native int destroyAudioDecoder(long adecoderID);

    public native int resampleAudio(long slotID, int new_sampleRate, int new_numOfChannels,
            int NewSamplesPerSecond, int NewBitsPerSample);

    public native long startBroadCastStream(String filepath);

    public native long startLocalRecordFileStream(String filepath);

    /**
     * Supplies frame bytes for a channel when onGetVideoData is asked for them.
     */
    public interface AutoPutVideodataforCbmd {
        byte[] onGetYUVData(int channel);
    }

    byte[] onGetVideoData(int streamID) {
        // Passes streamID through as the channel argument, and returns null when no callback is
        // set.
        return (null != callback) ? callback.onGetYUVData(streamID) : null;
    }
}
