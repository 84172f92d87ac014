/*
 * Detects a shake from the accelerometer and answers it with a vibration, a sound and a callback.
 * register obtains the accelerometer and starts listening, reloading the sound first if an earlier
 * unregisger released it. unregisger stops listening and frees the SoundPool. A reading above the
 * threshold on the x or y axis fires at most once every three seconds; it vibrates, plays the
 * loaded clip and calls the listener passed to setOnShakeListener, so that listener must be set
 * before the first shake.
 */
package com.tordalia.app.ui.activity.shake;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.WindowManager;

import java.io.IOException;

public class ShakePhoneListener implements SensorEventListener {
	WindowManager.LayoutParams windowParams;
	private static final int UPTATE_INTERVAL_TIME = 3000; // 两次触发的最小间隔（毫秒）
	/**
	 * Compared with the raw x and y acceleration in m/s²; gravity alone is about 9.8, so only a
	 * sharp movement passes.
	 */
	private static final int medumValue = 19; // 加速度阈值
	Sensor sensor;
	SensorManager sensorManager;
	long lastUpdateTime; // 上次触发时间
	WindowManager mWindowManager;
	Context mContext;
	SoundPool mSoundPool;
	Vibrator mVibrator;
	ShakeEventListener shakeLisener;

	public ShakePhoneListener(Context context) {
		mContext = context;
		loadSound();
	}

	public void register() {
		if (mSoundPool == null) {
			loadSound();
		}
		sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {// 注册监听器
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			// 第一个参数是Listener，第二个参数是所得传感器类型，第三个参数值获取传感器信息的频率
		}
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	private void loadSound() {
		mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);

		mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		AssetFileDescriptor afd;
		try {
			afd = mContext.getAssets().openFd("shake_sound_male.mp3");
			mSoundPool.load(afd, 1);
			afd.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void unregisger() {
		sensorManager.unregisterListener(this);
		if (mSoundPool != null) {
			mSoundPool.release();
			mSoundPool = null;
		}
	}

	public void setOnShakeListener(ShakeEventListener shakeLisener) {
		this.shakeLisener = shakeLisener;
	}

	/**
	 * 监听摇一摇的事件
	 * 
	 */
	public interface ShakeEventListener {
		public void onShake();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	private void startVibrate() {

		long[] pattern = { 500, 200, 500, 200 }; // 停止 开启 停止 开启
		mVibrator.vibrate(pattern, -1);// 按上面的ms震动一次，不重复

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		if (Math.abs(x) > medumValue || Math.abs(y) > medumValue) {
			long currentUpdatetime = System.currentTimeMillis();
			long timeInterval = currentUpdatetime - lastUpdateTime;
			// lastUpdateTime starts at 0, so the first strong reading always passes, and later
			// ones within 3000 ms of the last accepted shake are dropped.
			if (timeInterval < UPTATE_INTERVAL_TIME)
				return;
			lastUpdateTime = currentUpdatetime;
			startVibrate();

			mSoundPool.play(1, 1, 1, 0, 0, 1);

			shakeLisener.onShake();
		}
	}
}
