/*
 * Shows the stored messages for one jid and the account read from the preferences, through a
 * CursorAdapter that watches its cursor for changes. Incoming messages still marked new are set to
 * read on each resume and on every content change while the screen is resumed. The photo directory
 * is created when the class loads.
 */
package com.tordalia.client.ui.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.widget.CursorAdapter;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.client.data.ChatConfiguration;
import com.tordalia.client.data.ChatProvider;
import com.tordalia.client.data.ChatProvider.ChatConstants;

import java.io.File;

/**
 * 聊天: the messages with one jid (INTENT_EXTRA_JID) stored in ChatProvider for the signed-in user,
 * oldest first, kept current as rows change. Incoming messages are marked read while shown.
 */
public class ChatActivity extends BaseActivtiy {
	public static final String INTENT_EXTRA_JID = "jid";
	public static final String INTENT_EXTRA_TITLE = "title";

	/** 聊天图片的存放目录 */
	public static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory(), "OfChat" + File.separator + "photo");

	static {
		// Runs once, when the class is first loaded, before any instance exists.
		PHOTO_DIR.mkdirs();
	}

	private String jid;
	private String userName;
	private Cursor cursor;
	private boolean resumed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_activity);
		jid = getIntent().getStringExtra(INTENT_EXTRA_JID);
		// The query filters on both jid and user, so rows stored under another account for the
		// same jid are not shown.
		userName = new ChatConfiguration(PreferenceManager.getDefaultSharedPreferences(this)).userName;
		setTitles(getIntent().getStringExtra(INTENT_EXTRA_TITLE));
		cursor = getContentResolver().query(ChatProvider.CONTENT_URI, null, ChatConstants.JID + " = ? AND " + ChatConstants.USER + " = ?",
				new String[] { jid, userName }, null);
		ListView list = (ListView) findViewById(R.id.chat_list);
		list.setAdapter(new ChatAdapter(this, cursor));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// resumed is set before markAsRead and gates onContentChanged, so messages that arrive
		// while the screen is paused stay new until the next resume.
		resumed = true;
		markAsRead();
	}

	@Override
	protected void onPause() {
		resumed = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The adapter was built on this cursor and does not close it, so it is closed here at the
		// end of the activity.
		if (cursor != null) {
			cursor.close();
		}
		super.onDestroy();
	}

	private void markAsRead() {
		ContentValues values = new ContentValues();
		values.put(ChatConstants.DELIVERY_STATUS, ChatConstants.DS_SENT_OR_READ);
		// Only incoming rows still at DS_NEW change. The direction and status constants are joined
		// into the SQL text, while jid and user are bound as arguments.
		getContentResolver().update(ChatProvider.CONTENT_URI, values, ChatConstants.JID + " = ? AND " + ChatConstants.USER + " = ? AND "
				+ ChatConstants.DIRECTION + " = " + ChatConstants.INCOMING + " AND " + ChatConstants.DELIVERY_STATUS + " = " + ChatConstants.DS_NEW,
				new String[] { jid, userName });
	}

	private class ChatAdapter extends CursorAdapter {

		ChatAdapter(Context context, Cursor c) {
			// This flag makes the adapter observe the cursor, so it calls onContentChanged when
			// stored rows change.
			super(context, c, FLAG_REGISTER_CONTENT_OBSERVER);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			return LayoutInflater.from(context).inflate(R.layout.chat_item, parent, false);
		}

		@Override
		public void bindView(View view, Context context, Cursor c) {
			int type = c.getInt(c.getColumnIndex(ChatConstants.TYPE));
			// Picture and voice rows show the label from getFileTypeString instead of the message
			// column.
			String message = type == ChatConstants.TYPE_FILE_PICTURE || type == ChatConstants.TYPE_FILE_VOICE ? ChatConstants.getFileTypeString(type)
					: c.getString(c.getColumnIndex(ChatConstants.MESSAGE));
			boolean fromMe = c.getInt(c.getColumnIndex(ChatConstants.DIRECTION)) == ChatConstants.OUTGOING;
			TextView msgView = (TextView) view.findViewById(R.id.chat_item_msg);
			TextView dateView = (TextView) view.findViewById(R.id.chat_item_date);
			msgView.setText(message);
			// DATE holds epoch milliseconds, as SmackableImp writes them with
			// System.currentTimeMillis().
			dateView.setText(DateFormat.format("yyyy-MM-dd HH:mm", c.getLong(c.getColumnIndex(ChatConstants.DATE))));
			((android.widget.LinearLayout) view).setGravity(fromMe ? Gravity.RIGHT : Gravity.LEFT);
		}

		@Override
		protected void onContentChanged() {
			super.onContentChanged();
			if (resumed) {
				// An incoming message that arrives while the screen is shown is marked read right
				// away.
				markAsRead();
			}
		}
	}
}
