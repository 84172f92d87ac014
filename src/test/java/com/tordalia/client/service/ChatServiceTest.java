package com.tordalia.client.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.event.MyLocUpdateEvent;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.ScreenTestBase;
import com.tordalia.app.ui.activity.MainTabActivity;
import com.tordalia.client.data.ChatProvider;
import com.tordalia.client.data.ChatProvider.ChatConstants;
import com.tordalia.client.data.MyCardManager;
import com.tordalia.client.iqprovider.Card;
import com.tordalia.client.ui.chat.ChatActivity;
import com.tordalia.client.util.XMPPHelper;
import com.tordalia.stubs.server.ChatServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.annotation.ConscryptMode;

/**
 * Once zhangsan is signed in, the chat service signs his chat account in: a message from wangwu is kept
 * unread, the home badge counts it and the chat screen shows it (and marks it read); his card comes from the chat server
 * to MyCardManager and goes back with his cars and the first fix, where the platform answers it to others
 * and finds him by its place.
 * The phone's TLS is the JDK's here: Robolectric's Conscrypt never finishes the chat server's STARTTLS handshake.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChatServiceTest extends ScreenTestBase {

	private static ChatServer chat;

	@BeforeClass
	public static void startChat() throws Exception {
		chat = ChatServer.start(server);
	}

	@AfterClass
	public static void stopChat() {
		chat.stop();
	}

	@Test
	public void wangwusMessageIsCountedAndShownAndTheCardGoesBackWithTheCarsAndTheFix() throws Exception {
		MyCardManager.getInstance().putMyLocEvent(app, MyLocUpdateEvent.createBy(23.1301, 113.266)); // the first fix (in Guangzhou), as LocManager hands it on
		signIn("zhangsan", "123456");
		MainTabActivity tabs = start(started(MainTabActivity.class));
		until("the card from the chat server", () -> MyCardManager.getInstance().getCard(app) != null
				&& "周末一起去大鹏".equals(MyCardManager.getInstance().getCard(app).getSignature()));
		until("the card back on the server with the car and the fix", () -> serverCard().contains("<nickName>张三</nickName><gender>2</gender>")
				&& serverCard().contains("lpno=\"粤B12345\"") && serverCard().contains("lat=\"23.1301\""));
		// the platform finds him there: wangwu, beside him, has him among the owners nearby
		assertTrue(ask(PackagePostData.getNearbyParams("wangwu", "23.131", "113.267")).toString().contains("\"userName\":\"zhangsan\""));

		chat.send("wangwu", "zhangsan", "今晚七点华强北见");
		until("the badge", () -> texts(tabs.findViewById(R.id.gv_common)).contains("车主交友\n结识附近车友\n1\n"));

		// marking nothing read changes no row and tells no one (else the chat screen, which marks rows read whenever they change, never rests)
		boolean[] told = { false };
		app.getContentResolver().registerContentObserver(ChatProvider.CONTENT_URI, true, new ContentObserver(null) {
			@Override
			public void onChange(boolean selfChange) {
				told[0] = true;
			}
		});
		ContentValues read = new ContentValues();
		read.put(ChatConstants.DELIVERY_STATUS, ChatConstants.DS_SENT_OR_READ);
		assertEquals(0, app.getContentResolver().update(ChatProvider.CONTENT_URI, read, ChatConstants.JID + " = ?", new String[] { "lisi@chatim" }));
		assertFalse(told[0]);

		XMPPHelper.startChartInfoActivity(tabs, "wangwu", (Card) null);
		ChatActivity screen = start(started(ChatActivity.class));
		until("the message", () -> texts(screen.getWindow().getDecorView()).contains("今晚七点华强北见"));
		Cursor unread = app.getContentResolver().query(ChatProvider.CONTENT_URI, null, ChatConstants.DELIVERY_STATUS + " = 0", null, null);
		assertTrue(unread.getCount() == 0);
		unread.close();
	}

	/** zhangsan's card as the platform answers it to other users. */
	private static String serverCard() {
		try {
			return ask(PackagePostData.getMapNearbyParams("zhangsan")).getAsJsonObject("detail").get("cardInfo").getAsString();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
