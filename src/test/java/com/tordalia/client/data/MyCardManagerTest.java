package com.tordalia.client.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.tordalia.app.MyApplication;
import com.tordalia.app.event.MyLocUpdateEvent;
import com.tordalia.app.ui.ScreenTestBase;
import com.tordalia.app.ui.activity.MainTabActivity;
import com.tordalia.client.iqprovider.Card;

import org.junit.Test;

/**
 * J116: the signed-in user's chat account is kept, and the cars the tabs fetch and the first fix wait in MyCardManager
 * until the chat service hands in the user's card, which then carries them and is kept for the next start.
 */
public class MyCardManagerTest extends ScreenTestBase {

	@Test
	public void theCardCarriesTheCarsAndTheFixThatCameBeforeIt() throws Exception {
		signIn("zhangsan", "123456");
		start(started(MainTabActivity.class));
		ChatConfiguration account = new ChatConfiguration(PreferenceManager.getDefaultSharedPreferences(app));
		assertEquals("zhangsan", account.userName);
		MyCardManager cards = MyCardManager.getInstance();
		until("the cars fetched", () -> MyApplication.getDefaultCar() != null);
		cards.putMyLocEvent(app, MyLocUpdateEvent.createBy(22.5431, 114.0579));
		cards.xmppWriteCard(app, Card.create("<card><signature>周末一起去大鹏</signature></card>"));
		MyCardManager.setMyCardFlag(account.userName);
		String card = cards.getCard(app).toXML();
		assertTrue(card, card.contains("<nickName>zhangsan</nickName><gender>2</gender><signature>周末一起去大鹏</signature>"));
		assertTrue(card, card.contains("lpno=\"" + MyApplication.getDefaultCar().getLpnoName() + "\""));
		assertTrue(card, card.contains("<geo lat=\"22.5431\" lon=\"114.0579\""));
	}
}
