package com.tordalia.client.service;

import android.content.ContentValues;
import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import com.tordalia.app.event.CardNeedSyncEvent;
import com.tordalia.client.data.ChatConfiguration;
import com.tordalia.client.data.ChatProvider;
import com.tordalia.client.data.ChatProvider.ChatConstants;
import com.tordalia.client.data.MyCardManager;
import com.tordalia.client.exceptions.ChatXMPPAdressMalformedException;
import com.tordalia.client.exceptions.ChatXMPPException;
import com.tordalia.client.iqprovider.Card;

import de.greenrobot.event.EventBus;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.PrivateDataManager;

/**
 * 聊天服务: the signed-in user's chat account (ChatConfiguration) on the chat server it names. Each incoming chat
 * message goes into ChatProvider as unread; the user's card, kept on the server as private data, goes to
 * MyCardManager once signed in, and back to the server whenever CardNeedSyncEvent comes.
 */
public class SmackableImp {
	private static final String TAG = "SmackableImp";

	static {
		// no file goes out through the chat, so no local SOCKS5 proxy (it would listen on port 7777)
		SmackConfiguration.setLocalSocks5ProxyEnabled(false);
		PrivateDataManager.addPrivateDataProvider("card", Card.NAMESPACE, new Card.Provider());
	}

	private final Context mContext;
	private final ChatConfiguration mConfig;
	/** The account signed in (the preferences may move on to the next user). */
	private final String mUser;
	private final XMPPConnection mXMPPConnection;
	private boolean mStopped;

	public SmackableImp(Context context) {
		mContext = context.getApplicationContext();
		mConfig = new ChatConfiguration(PreferenceManager.getDefaultSharedPreferences(mContext));
		mUser = mConfig.userName;
		ConnectionConfiguration config = new ConnectionConfiguration(mConfig.customServer, mConfig.port, mConfig.server);
		config.setReconnectionAllowed(mConfig.autoReconnect);
		config.setDebuggerEnabled(ChatConfiguration.smackdebug);
		mXMPPConnection = new XMPPConnection(config);
	}

	public String getUser() {
		return mUser;
	}

	/** Signs in on a thread of its own. */
	public void start() {
		new Thread(TAG) {
			@Override
			public void run() {
				try {
					doConnect();
				} catch (Exception e) {
					Log.e(TAG, e.getMessage(), e);
				}
			}
		}.start();
	}

	private synchronized void doConnect() throws ChatXMPPException, ChatXMPPAdressMalformedException {
		String name = StringUtils.parseName(mConfig.jabberID);
		if (name.length() == 0) {
			throw new ChatXMPPAdressMalformedException("no chat account: " + mConfig.jabberID);
		}
		if (mStopped) {
			return;
		}
		try {
			mXMPPConnection.connect();
			mXMPPConnection.addPacketListener(mMessageListener, new MessageTypeFilter(Message.Type.chat));
			mXMPPConnection.login(name, mConfig.password, mConfig.ressource);
			EventBus.getDefault().register(this);
			MyCardManager.getInstance().xmppWriteCard(mContext, (Card) new PrivateDataManager(mXMPPConnection).getPrivateData("card", Card.NAMESPACE));
		} catch (XMPPException e) {
			throw new ChatXMPPException("chat sign-in of " + mConfig.jabberID + " failed", e);
		}
	}

	public synchronized void stop() {
		mStopped = true;
		EventBus.getDefault().unregister(this);
		mXMPPConnection.disconnect();
	}

	/** 名片要同步: the card goes to the server. */
	public void onEventBackgroundThread(CardNeedSyncEvent event) {
		try {
			new PrivateDataManager(mXMPPConnection).setPrivateData(MyCardManager.getInstance().getCard(mContext));
		} catch (XMPPException e) {
			Log.e(TAG, "card not sent", e);
		}
	}

	/** 新消息: kept unread for the signed-in user. */
	private final PacketListener mMessageListener = new PacketListener() {
		@Override
		public void processPacket(Packet packet) {
			Message message = (Message) packet;
			if (message.getBody() == null) {
				return;
			}
			ContentValues values = new ContentValues();
			values.put(ChatConstants.DATE, System.currentTimeMillis());
			values.put(ChatConstants.DIRECTION, ChatConstants.INCOMING);
			values.put(ChatConstants.TYPE, ChatConstants.TYPE_MSG);
			values.put(ChatConstants.JID, StringUtils.parseBareAddress(message.getFrom()));
			values.put(ChatConstants.MESSAGE, message.getBody());
			values.put(ChatConstants.PACKET_ID, message.getPacketID());
			values.put(ChatConstants.DELIVERY_STATUS, ChatConstants.DS_NEW);
			values.put(ChatConstants.USER, mUser);
			mContext.getContentResolver().insert(ChatProvider.CONTENT_URI, values);
		}
	};
}
