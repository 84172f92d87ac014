/*
 * Installs an application-wide push message handler at startup, so each custom message first gets
 * the default handling and is then shown as a long toast with its custom payload.
 */
package evvirel.commons.ui.test;

import android.app.Application;
import android.content.Context;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import evvirel.commons.ui.ToastManager;

public class TestApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();

		PushAgent agent = PushAgent.getInstance(this);
		agent.setMessageHandler(new UmengMessageHandler() {
			@Override
			public void dealWithCustomMessage(Context context, UMessage message) {
				super.dealWithCustomMessage(context, message);
				ToastManager.showLong(context, message.custom);
			}
		});
	}
}
