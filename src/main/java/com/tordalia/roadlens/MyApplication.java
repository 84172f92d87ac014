/*
 * Keeps the road-lens module's application Context in a static field and starts the network,
 * database and download components once per Application.
 */
package com.tordalia.roadlens;

import android.content.Context;

import com.tordalia.roadlens.manager.DataBaseOpenHelper;
import com.tordalia.roadlens.manager.DownloadTask;
import com.tordalia.roadlens.manager.NetManager;

/**
 * 路眼模块的全局 Context。init 由宿主应用启动时调用（RoadLensManager.getInstance 也会调用）。
 */
public class MyApplication {

	public static Context APP_CONTEXT;

	/**
	 * 保存 Application Context，并初始化网络、数据库和下载队列；同一个 Application 重复调用无效。
	 */
	public static synchronized void init(Context context) {
		// Compares against the application context, so calls made from different activities of one
		// app return early; synchronized keeps two threads from initialising at the same time.
		if (APP_CONTEXT == context.getApplicationContext()) {
			return;
		}
		APP_CONTEXT = context.getApplicationContext();
		NetManager.init(APP_CONTEXT);
		DataBaseOpenHelper.createInstance(APP_CONTEXT);
		DownloadTask.init(APP_CONTEXT);
	}
}
