package com.tordalia.client.util;

import android.app.Activity;
import android.content.Intent;

import com.tordalia.client.data.ChatConfiguration;
import com.tordalia.client.iqprovider.Card;
import com.tordalia.client.ui.chat.ChatActivity;

import org.jivesoftware.smack.util.StringUtils;

public class XMPPHelper {

	/**
	 * 从 jid 取用户名: "zhangsan@im.example/chatim" → "zhangsan"
	 */
	public static String getUserFromJid(String jid) {
		return StringUtils.unescapeNode(StringUtils.parseName(jid));
	}

	/**
	 * 和该用户聊天: the chat with the user's bare jid, titled with the card's nickname (or the name).
	 */
	public static void startChartInfoActivity(Activity activity, String name, Card card) {
		String jid = StringUtils.parseBareAddress(ChatConfiguration.getJidWithName(StringUtils.escapeNode(name.toLowerCase().trim())));
		String title = card != null && card.getNickName() != null ? card.getNickName() : name;
		Intent intent = new Intent(activity, ChatActivity.class);
		intent.putExtra(ChatActivity.INTENT_EXTRA_JID, jid);
		intent.putExtra(ChatActivity.INTENT_EXTRA_TITLE, title);
		activity.startActivity(intent);
	}
}
