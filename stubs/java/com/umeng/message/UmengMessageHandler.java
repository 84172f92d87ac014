// Stand-in for the Umeng push SDK (a no-op recorder): the handler a pushed message would go to.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
	public void dealWithCustomMessage(Context context, UMessage message) {
	}
}
