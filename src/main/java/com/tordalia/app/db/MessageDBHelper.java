/*
 * Keeps messages in one table and scopes every read, count and bulk delete to the user name held
 * in MyApplication.getPref(), while deleteMsg and updateRead act on a row id alone. insert takes
 * the user field from the MessageInfo, so a row shows up in later queries only if that field
 * equals the current user name. An isread of 0 marks a message unread, which is what the count
 * methods query. Exceptions inside the try blocks are printed and swallowed, so callers then get
 * an empty list, a count of 0 or an unchanged table.
 */
package com.tordalia.app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.tordalia.app.MyApplication;

import java.util.ArrayList;

public class MessageDBHelper extends AbstractDatabaseHelper {

	public static final String ROW_ID = "_id";
	public static final String ROW_MSGTYPE = "msgtype";
	public static final String ROW_MSGBODY = "msgbody";
	public static final String ROW_ISREAD = "isread";
	public static final String ROW_USER = "user";
	public static final String ROW_LOCALTIME = "localtime";
	public final static String TABNAME = "messagetable";

	@Override
	protected String getTag() {
		return "messageDbtag";
	}

	@Override
	protected String getDataBaseName() {
		return "messagedb";
	}

	@Override
	protected int getDatabaseVersion() {
		// Raising this makes onUpgrade run dropDBTables, which drops the message table together
		// with its rows.
		return 200;
	}

	@Override
	protected String[] dropDBTables() {
		return new String[] { "Drop table if exists " + TABNAME };
	}

	@Override
	protected String[] createDBTables() {
		// msgtype and isread are Integer columns; the String msgtype arguments below are bound as
		// text, and SQLite converts them to numbers for the comparison, so "2" matches 2.
		return new String[] { "create table if not exists " + TABNAME + " (" + ROW_ID + " Integer primary key AUTOINCREMENT, " + ROW_USER
				+ " varchar(255)," + ROW_ISREAD + " Integer," + ROW_MSGTYPE + " Integer," + ROW_MSGBODY + " varchar(255)," + ROW_LOCALTIME
				+ " varchar(255)" + ")" };
	}

	public ArrayList<MessageInfo> getAllMessage() {
		ArrayList<MessageInfo> list = new ArrayList<MessageInfo>();
		MessageInfo message = null;
		Cursor cursor = null;
		try {
			// Newest first by _id, and only the current user's rows are returned.
			cursor = mDb.query(TABNAME, null, " " + ROW_USER + "=?", new String[] { MyApplication.getPref().username }, null, null, ROW_ID
					+ " desc");
			// Registers the cursor with the Activity only when the database was opened with one;
			// the finally block still closes it.
			startManagingCursor(cursor);
			// A new MessageInfo is made per row, so list entries never share an instance.
			while (cursor.moveToNext()) {
				message = new MessageInfo();
				message._id = cursor.getString(cursor.getColumnIndex(ROW_ID));
				message.user = cursor.getString(cursor.getColumnIndex(ROW_USER));
				message.msgbody = cursor.getString(cursor.getColumnIndex(ROW_MSGBODY));
				message.msgtype = cursor.getInt(cursor.getColumnIndex(ROW_MSGTYPE));
				message.isread = cursor.getInt(cursor.getColumnIndex(ROW_ISREAD));
				message.localtime = cursor.getString(cursor.getColumnIndex(ROW_LOCALTIME));
				list.add(message);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
			cursor.close();
			}
		}
		return list;
	}
	
	public ArrayList<MessageInfo> getTypeMessage(String msgtype) {
		ArrayList<MessageInfo> list = new ArrayList<MessageInfo>();
		MessageInfo message = null;
		Cursor cursor = null;
		try {
			// Same as getAllMessage, but also filtered on msgtype.
			cursor = mDb.query(TABNAME, null, ROW_USER + "=? and " + ROW_MSGTYPE + "=?", new String[] { MyApplication.getPref().username, msgtype }, null, null, ROW_ID
					+ " desc");
			startManagingCursor(cursor);
			while (cursor.moveToNext()) {
				message = new MessageInfo();
				message._id = cursor.getString(cursor.getColumnIndex(ROW_ID));
				message.user = cursor.getString(cursor.getColumnIndex(ROW_USER));
				message.msgbody = cursor.getString(cursor.getColumnIndex(ROW_MSGBODY));
				message.msgtype = cursor.getInt(cursor.getColumnIndex(ROW_MSGTYPE));
				message.isread = cursor.getInt(cursor.getColumnIndex(ROW_ISREAD));
				message.localtime = cursor.getString(cursor.getColumnIndex(ROW_LOCALTIME));
				list.add(message);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
			cursor.close();
			}
		}
		return list;
	}
	
	public void deleteMsg(String id) {
		// A closed database makes this a silent no-op; the id is matched as text against the
		// integer key.
		if (!mDb.isOpen())
			return;
		try {
			mDb.beginTransaction();
			mDb.delete(TABNAME, " " + ROW_ID + "=?", new String[] { id });
			mDb.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mDb.endTransaction();
	}

	public void deleteAll() {
		if (!mDb.isOpen())
			return;
		mDb.beginTransaction();
		try {
			// Deletes only the current user's messages, not the whole table.
			mDb.delete(TABNAME, " " + ROW_USER + "=?", new String[] { MyApplication.getPref().username});
			mDb.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mDb.endTransaction();
	}
	
	public void deleteMsgType(String msgtype) {
		if (!mDb.isOpen())
			return;
		mDb.beginTransaction();
		try {
			mDb.delete(TABNAME, ROW_USER + "=? and " + ROW_MSGTYPE + "=?", new String[] { MyApplication.getPref().username, msgtype});
			mDb.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mDb.endTransaction();
	}

	public void insert(MessageInfo userInfo) {
		if (userInfo == null) {
			return;
		}
		mDb.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put(ROW_USER, userInfo.user);
			values.put(ROW_MSGTYPE, userInfo.msgtype);
			values.put(ROW_ISREAD, userInfo.isread);
			values.put(ROW_MSGBODY, userInfo.msgbody);
			values.put(ROW_LOCALTIME, userInfo.localtime);
			// k is the new row id, or -1 when the insert fails; the transaction commits either
			// way, because insert reports that error by returning -1.
			long k = mDb.insert(TABNAME, null, values);
			mDb.setTransactionSuccessful();
			Log.e("MessageService", "dbhelp insert---" + k);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mDb.endTransaction();
	}

	public void updateRead(MessageInfo messageInfo, int read) {
		if (messageInfo == null) {
			return;
		}
		mDb.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put(ROW_ISREAD, read);
			// Matches on the stored _id string, so messageInfo must come from one of the query
			// methods; a MessageInfo that was only passed to insert still has a null _id.
			mDb.update(TABNAME, values, ROW_ID + "=?", new String[] { messageInfo._id });
			mDb.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mDb.endTransaction();
	}

	/**
	 * Counts the current user's unread messages.
	 */
	public int queryUnread() {
		// A null or empty current user name returns 0 without touching the database.
		if(MyApplication.getPref().username==null||MyApplication.getPref().username.equals(""))return 0;

		Cursor cursor = null;
		try {
			cursor = mDb.query(TABNAME, null, " " + ROW_ISREAD + "=? and " + ROW_USER + "=?", new String[] { "0", MyApplication.getPref().username }, null, null, null);
			// The count is the cursor's row count, and the finally block closes the cursor after
			// the value is taken.
			return cursor.getCount();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}
		return 0;
	}
	
	/**
	 * Counts the current user's unread messages of the given type.
	 */
	public int queryUnread(String msgtype) {
		if(MyApplication.getPref().username==null||MyApplication.getPref().username.equals(""))return 0;
		int count = 0;
		Cursor cursor = null;
		try {
			cursor = mDb.query(TABNAME, null, ROW_ISREAD + "=? and " + ROW_USER + "=? and "+ROW_MSGTYPE+"=?", new String[] { "0", MyApplication.getPref().username,msgtype }, null, null, null);
			count = cursor.getCount();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
			cursor.close();
			}
		}
		return count;
	}
	

	/**
	 * Counts the current user's messages of the given type.
	 */
	public int queryTypeCount(String msgtype) {
		if(MyApplication.getPref().username==null||MyApplication.getPref().username.equals(""))return 0;
		int count = 0;
		Cursor cursor = null;
		try {
			// Counts read and unread messages alike.
			cursor = mDb.query(TABNAME, null, ROW_USER + "=? and "+ROW_MSGTYPE+"=?", new String[] { MyApplication.getPref().username,msgtype }, null, null, null);
			count = cursor.getCount();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
			cursor.close();
			}
		}
		return count;
	}
}
