package com.tordalia.app.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.app.utils.download.OFDownloadTask;

/**
 * 后台下载新版本: downloads the apk at the extra "file_path" (SplashActivity starts it on Wi-Fi) and
 * hands it to the installer. The "download_service" prefs hold is_down = 1 while a download runs;
 * the "download_new_apk" prefs (read by SplashActivity and AboutActivity) count the tries in
 * download_time and keep the finished file as is_download = "1" and path.
 */
public class UpdateAPKService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final SharedPreferences apkPref = getSharedPreferences("download_new_apk", MODE_PRIVATE);
		final SharedPreferences statusPref = getSharedPreferences("download_service", MODE_PRIVATE);
		statusPref.edit().putInt("is_down", 1).commit();
		apkPref.edit().putBoolean("is_downloading", true).putInt("download_time", apkPref.getInt("download_time", 0) + 1).commit();

		new OFDownloadTask(this) {
			@Override
			protected void onPostExecute(String path) {
				SharedPreferences.Editor editor = apkPref.edit();
				editor.putBoolean("is_downloading", false);
				if (path != null) {
					editor.putString("is_download", "1");
					editor.putString("path", path);
				}
				editor.commit();
				statusPref.edit().putInt("is_down", 0).commit();
				if (path != null) {
					AndroidUtils.update(getApplicationContext(), path);
				}
				stopSelf(startId);
			}
		}.execute(intent.getStringExtra("file_path"), "updata.apk");
		return START_NOT_STICKY;
	}
}
