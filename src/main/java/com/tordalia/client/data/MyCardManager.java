/*
 * Keeps the current user's card in memory and as XML in a private preferences file, and holds back
 * car list and location updates that arrive before any card exists. When a card is present,
 * putCarInfo and putMyLocEvent apply their update, persist the card and post CardNeedSyncEvent;
 * otherwise they store the latest value. xmppWriteCard installs a card and then replays whatever
 * was stored. getInstance creates the single instance lazily, and setMyCardFlag switches the key
 * the card is stored under.
 */
package com.tordalia.client.data;

import android.content.Context;
import android.preference.PreferenceManager;

import com.tordalia.app.event.CardNeedSyncEvent;
import com.tordalia.app.event.MyLocUpdateEvent;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.client.iqprovider.Card;
import com.tordalia.client.ui.fragment.MainNearByFragment;
import com.tordalia.client.util.XMPPHelper;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.util.Logs;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;

/**
 * <h1>因为有些操作的时候会用到名片，而名片暂时没有获取到，所以把刷新车辆和刷新位置的事件全部在这里缓存了一下</h1><br>
 * 
 */
public class MyCardManager {
	public static final String TAG = "MyCardManager";
	private static MyCardManager instance;
	private Card mCard;

	private ArrayList<CarInfo> mCarInfoList;
	private MyLocUpdateEvent myLocUpdateEvent;

	private MyCardManager() {
	}

	public static MyCardManager getInstance() {
		if (instance == null) {
			instance = new MyCardManager();
		}
		return instance;
	}

	private static final String CardManager = "cardManager";
	
	private static String MYCARD = "myCard";
	
	/**
	 * Changes the storage key and drops the cached card, so the next getCard reads whatever is
	 * saved under the new key.
	 */
	public static void setMyCardFlag(String flag){
		if(instance != null){
			instance.mCard = null;
		}
		MYCARD = flag;
	}
	
	/**
	 * may be null
	 */
	public Card getCard(Context context) {
		// Reads preferences only while nothing is cached, and returns null when no XML is stored
		// under the current key.
		if (mCard == null) {
			String cardXML = context.getSharedPreferences(CardManager, Context.MODE_PRIVATE).getString(MYCARD, null);
			if (cardXML != null) {
				mCard = Card.create(cardXML);
			}
		}
		return mCard;
	}
	
	/**
	 * 第一次存储名片的时候，需要
	 * @param context
	 * @param card
	 */
	public void xmppWriteCard(Context context,Card card){
		boolean changed = false;
		// A missing nickname defaults to the user part of the stored JID and a missing gender to
		// 2. The vehicle list is then replaced wholesale by the private cars from UserPrefenrence,
		// or cleared if there are none.
		if (card.getNickName() == null) {
			ChatConfiguration config = new ChatConfiguration(PreferenceManager.getDefaultSharedPreferences(context));
			card.setNickName(XMPPHelper.getUserFromJid(config.jabberID));
			changed = true;
		}
		if(card.getGender()== null){
			card.setGender(2);
			changed = true;
		}
		UserPrefenrence pres = new UserPrefenrence(UserPrefenrence.getSharedPreferences(context));
		if (pres.privateCars != null) {
			card.setVehicleList(null);
			for (CarInfo carInfo:pres.privateCars) {
				card.addCarInfo(carInfo);
			}
		}else{
			card.setVehicleList(null);
		}
		mCard = card;
		String cardXML = mCard.toXML();
		context.getSharedPreferences(CardManager, Context.MODE_PRIVATE).edit().putString(MYCARD, cardXML).commit();
		Logs.d(TAG, "xmppWriteCard:"+cardXML);
		// When updates are pending, syncCard replays them and each replay posts its own
		// CardNeedSyncEvent. Otherwise mCard was just set, so the condition holds and one event is
		// posted here.
		if(!syncCard(context)){
			if (changed||mCard!=null) {
				EventBus.getDefault().post(new CardNeedSyncEvent());
			}
		}
		
	}

	public void writeCard(Context context, Card card) {
		String cardXML = card.toXML();
		context.getSharedPreferences(CardManager, Context.MODE_PRIVATE).edit().putString(MYCARD, cardXML).commit();
		mCard = card;
		if (mCard != null) {
			EventBus.getDefault().post(new CardNeedSyncEvent());
		}
	}
	
	/**
	 * Requires mCard to be non-null; both callers check this first.
	 */
	private void persistentMyCard(Context context) {
		String cardXML = mCard.toXML();
		context.getSharedPreferences(CardManager, Context.MODE_PRIVATE).edit().putString(MYCARD, cardXML).commit();
	}
	
	private boolean syncCard(Context context) {
		boolean syncFlag = false;
		// Each pending value is cleared after its replay so it is applied only once.
		if (mCarInfoList != null) {
			syncFlag = true;
			putCarInfo(context, mCarInfoList);
			mCarInfoList = null;
		}
		if (myLocUpdateEvent != null) {
			syncFlag = true;
			putMyLocEvent(context, myLocUpdateEvent);
			myLocUpdateEvent = null;
		}
		return syncFlag;
	}

	public void putCarInfo(Context context, ArrayList<CarInfo> carInfoList) {
		if (carInfoList == null) {
			return;
		}
		if (mCard != null) {
			mCard.setVehicleList(null);
			for (CarInfo carInfo:carInfoList) {
				mCard.addCarInfo(carInfo);
			}
			persistentMyCard(context);
			EventBus.getDefault().post(new CardNeedSyncEvent());
		} else {
			// Only the latest list is kept while no card exists; an earlier pending list is
			// overwritten.
			mCarInfoList = carInfoList;
		}

	}

	public void putMyLocEvent(Context context, MyLocUpdateEvent event) {
		Logs.i(TAG, "putMyLocEvent : " + event);
		if (mCard != null) {
			Card.Geo geo = new Card.Geo();
			geo.setLat(event.getLat());
			geo.setLon(event.getLon());
			// The timestamp is the current time formatted by MainNearByFragment.ALL_PASER.
			geo.setTs(MainNearByFragment.ALL_PASER.format(new Date()));
			mCard.setGeo(geo);
			persistentMyCard(context);
			EventBus.getDefault().post(new CardNeedSyncEvent());
		} else {
			myLocUpdateEvent = event;
		}
	}

}
