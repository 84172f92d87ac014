/*
 * Drives a MediaRecorder from a dedicated HandlerThread. Public methods such as create,
 * initRecorder, start and stop(boolean) only post WHAT_* messages, and the thread's handler runs
 * createMediaRecorder, init, start(Message) and stop(Message) in the order those messages were
 * posted. A normal sequence is create, initRecorder, start, then stop(boolean); stop(Message)
 * releases the recorder and reports success as a Boolean in a WHAT_STOP message sent to the
 * constructor's handler. initRecorder stores camera, size, orientation and output path in fields
 * that init reads later on the recorder thread. The listener and output-file setters act on the
 * recorder directly on the caller's thread.
 */
package com.tordalia.myyAggregation.util;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.tordalia.myyAggregation.net.Logs;

import java.io.IOException;

/**
 * 用来当做一个录制的控制类
 * 内部的handler 运行在子线程里，如果需要自己主动停止对方线程的某些事务，要自己调用 quit 方法停止 handler
 * 停止以后尝试对这个方法的任何操作，但是topActivity的handler，返回的任何信息，依然有用
 */
@SuppressWarnings("deprecation")
public class RecorderMediaUtil {
	public static final int WHAT_CREATE=0;
	public static final int WHAT_INIT = 1;//传入初始信息
	public static final int WHAT_START = 2;//开始录制
	public static final int WHAT_STOP = 3;//停止录制，结果中带有是否成功（录制时间太短会失败）
	public static final int WHAT_SET_PATH = 4;//设置输出路径
	/**
	 * recorderHandler runs on recorderThread; mainHandler is the caller-supplied handler that
	 * receives WHAT_STOP results.
	 */
	Handler recorderHandler, mainHandler;
	HandlerThread recorderThread;
	Camera.Size videoSize;
	Camera camera;
	int hintDegree;
	int cameraId;
	String savePath;
	MediaRecorder recorder;

	public RecorderMediaUtil(Handler handler) {
		mainHandler = handler;
		recorderThread = new HandlerThread("MediaRecorderThread");
		recorderThread.start();
		// Every case runs on recorderThread, so the messages create, configure, start and release
		// the recorder from that one thread.
		recorderHandler = new Handler(recorderThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case WHAT_CREATE:
					createMediaRecorder();
					break;
				case WHAT_INIT://传入初始信息
					init();
					break;
				case WHAT_START://开始录制
					start(msg);
					break;
				case WHAT_STOP:
					stop(msg);//停止录制
					break;

				default:
					break;
				}
			}

		};
	}

	/**
	 * 杀死这个线程（线程内有个无限循环）
	 */
	public void quit() {
		// Ends the looper; messages posted afterwards are not delivered.
		recorderThread.quit();
	}

	private void createMediaRecorder() {
		// Reuses an existing recorder via reset. After stop(Message) the field is null, so a new
		// MediaRecorder is built for the next recording.
		if (recorder == null) {
			recorder = new MediaRecorder();
		} else {
			recorder.reset();
		}
	}

	/**
	 * 停止录制
	 * 
	 * @param isStop
	 */
	public void stop(boolean isStop) {
		Message m = recorderHandler.obtainMessage(WHAT_STOP);
		m.obj = isStop;
		recorderHandler.sendMessage(m);
	}

	public void create() {
		recorderHandler.sendMessage(recorderHandler.obtainMessage(WHAT_CREATE));
	}

	/**
	 * Does nothing and sends nothing when recorder is null. MediaRecorder.stop throws
	 * RuntimeException when no valid data was recorded, for example after a very short clip; that
	 * case is reported as false, and the recorder is released either way.
	 */
	public void stop(Message msg) {
		if (recorder != null) {
			boolean msuOK = true;
			try {
				recorder.setOnErrorListener(null);
				recorder.setOnInfoListener(null);
				recorder.setPreviewDisplay(null);
				recorder.stop();
			} catch (RuntimeException e) {
				msuOK = false;
				Logs.e("recorder", "fuck-stop wrong- 录制时间太短，catch掉" + e);
			}
			recorder.release();
			recorder = null;
			Message m = mainHandler.obtainMessage(WHAT_STOP);
			m.obj = msuOK;
			mainHandler.sendMessage(m);
		}
	}

	public void initRecorder(int orientation, Camera.Size videoSize,
			Camera camera, int cameraId, String fileName) throws Exception {
		// Fields are set on the caller's thread before WHAT_INIT is posted, so init sees the
		// values passed here.
		if (camera == null) {
			throw new Exception("camera null");
		}
		this.videoSize = videoSize;
		this.hintDegree = orientation;
		this.camera = camera;
		this.cameraId = cameraId;
		savePath = fileName;
		Message m = recorderHandler.obtainMessage(WHAT_INIT);
		recorderHandler.sendMessage(m);
	}

	@SuppressWarnings("deprecation")
	public void init() {
		recorder.setCamera(camera);
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		recorder.setVideoSize(videoSize.width, videoSize.height);
		recorder.setOrientationHint(hintDegree);
		// 视频码率 1M
		recorder.setVideoEncodingBitRate(1024 * 1024 * 1);
		recorder.setOutputFile(savePath);
	}

	/**
	 * Passes the argument straight to setOrientationHint on the caller's thread.
	 */
	public void setRoate(int cameraId) {
		recorder.setOrientationHint(cameraId);
	}

	@SuppressWarnings("deprecation")
	public void setErrorCallBack(android.media.MediaRecorder.OnErrorListener el) {
		if (recorder != null)
			recorder.setOnErrorListener(el);
	}

	@SuppressWarnings("deprecation")
	public void setInfoCallBack(android.media.MediaRecorder.OnInfoListener el) {
		if (recorder != null)
			recorder.setOnInfoListener(el);
	}

	public void setOutPutFile(String filePath) {
		if (recorder != null)
			recorder.setOutputFile(filePath);
	}

	public void setOutPutFile(Message msg) {
		if (recorder != null)
			recorder.setOutputFile((String) msg.obj);
	}

	public void start() throws IOException {
		recorderHandler.sendMessage(recorderHandler.obtainMessage(WHAT_START));
	}

	/**
	 * 准备并开始录制
	 */
	public void start(Message msg) {
		// Failures are logged, the recorder is released, and the main handler gets WHAT_STOP with false.
		try {
			recorder.prepare();
			recorder.start();
		} catch (IOException e) {
			e.printStackTrace();
			Logs.e("recorder", "i dont know what error...");
			stop(msg);
		} catch (RuntimeException e) {
			Logs.e("recorder", "start or prepare recorder fail");
			stop(msg);
		}

	}

	public void setMuteAll(boolean isMute,Context context){
		if(context==null){
			return;
		}
		AudioManager v = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		int [] volumeTypes= {AudioManager.STREAM_ALARM,AudioManager.STREAM_DTMF,
				AudioManager.STREAM_MUSIC,AudioManager.STREAM_RING,
				AudioManager.STREAM_SYSTEM,AudioManager.STREAM_NOTIFICATION,AudioManager.STREAM_VOICE_CALL};

		// Mutes or unmutes each of the seven listed streams.
		for(int type:volumeTypes){
			v.setStreamMute(type,isMute);
		}
	}


	public void testVolue(Context context){
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

		// Logs six stream volumes in the order system, music, alarm, DTMF, notification, ring.
		Log.d("testxu", String.format("%d,  %d, %d, %d, %d, %d", am.getStreamVolume(AudioManager.STREAM_SYSTEM),
				am.getStreamVolume(AudioManager.STREAM_MUSIC), am.getStreamVolume(AudioManager.STREAM_ALARM),
				am.getStreamVolume(AudioManager.STREAM_DTMF), am.getStreamVolume(AudioManager.STREAM_NOTIFICATION),
				am.getStreamVolume(AudioManager.STREAM_RING)));



	}

}
