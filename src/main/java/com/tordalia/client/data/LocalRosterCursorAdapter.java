/*
 * Reads contacts from RosterProvider through the content resolver and turns the rows into
 * LocalRoster objects or jid lists. Per-user queries are scoped by the user name that a
 * ChatConfiguration loads from default preferences. Each method opens a cursor, walks it from the
 * first row and closes it before returning.
 */
package com.tordalia.client.data;

import android.content.Context;
import android.database.Cursor;
import android.preference.PreferenceManager;

import com.tordalia.app.utils.Utils;
import com.tordalia.client.data.model.LocalRoster;

import java.util.ArrayList;
import java.util.List;

public class LocalRosterCursorAdapter {

	private Context mContext;
	private ChatConfiguration mConfig;
	
	public LocalRosterCursorAdapter(Context context) {
		mContext = context;
		mConfig = new ChatConfiguration(PreferenceManager.getDefaultSharedPreferences(context));
	}
	
	/**
	 * Passes the caller's selection unchanged, so this overload adds no user filter. Columns are
	 * read by positions 2, 3, 4 and 7, which must match the order of
	 * RosterConstants.getRequiredColumnsArray.
	 */
	public List<LocalRoster> queryRosterCard(String selection, String[] selectionArgs, String sortOrder) {
		Cursor c = mContext.getContentResolver().query(RosterProvider.CONTENT_URI, RosterProvider.RosterConstants.getRequiredColumnsArray(), selection, selectionArgs, sortOrder);
		List<LocalRoster> list = new ArrayList<LocalRoster>();
		c.moveToFirst();
		while(!c.isAfterLast()){
			String jid = c.getString(2);
			String name = c.getString(3);
			String userName = c.getString(4);
			String info = c.getString(7);
			
			LocalRoster locRoster = LocalRoster.createBy(jid, name, userName, info);
			// The letter comes from Utils.getPinyinHeaderString of the display name; the
			// single-contact lookup below does not set it.
			locRoster.setLetter(Utils.getPinyinHeaderString(locRoster.getShowName()));
			list.add(locRoster);
			
			c.moveToNext();
		}
		c.close();
		return list;
	}
	
	public LocalRoster queryRosterCard(String jid){
		// Returns the first row matching both the jid and the current user, or null when there is
		// none.
		Cursor c = mContext.getContentResolver().query(RosterProvider.CONTENT_URI, RosterProvider.RosterConstants.getRequiredColumnsArray(), "jid = ? AND user = ?", new String[]{jid, mConfig.userName}, null);
		c.moveToFirst();
		LocalRoster roster = null;
		if(!c.isAfterLast()){
			String jid1 = c.getString(2);
			String name = c.getString(3);
			String userName = c.getString(4);
			String info = c.getString(7);
			roster = LocalRoster.createBy(jid1, name, userName, info);
		}
		c.close();
		return roster;
	}
	
	
	private static final String[] jidParams = new String[]{"jid"};
	/**
	 * return jid array*/
	public List<String> queryUserListWithCard(){
		List<String> list = new ArrayList<String>();
		// Only the jid column is fetched, for the current user's contacts whose info is not null.
		Cursor c = mContext.getContentResolver().query(RosterProvider.CONTENT_URI, jidParams, "user = ? AND info IS NOT NULL ", new String[]{mConfig.userName}, null);
		c.moveToFirst();
		while(!c.isAfterLast()){
			String jid = c.getString(0);
			list.add(jid);
			c.moveToNext();
		}
		c.close();
		return list;
	}
	
	public static boolean hasContainRoster(Context context, String jid) {
		ChatConfiguration mConfig = new ChatConfiguration(PreferenceManager.getDefaultSharedPreferences(context));
		// This is a substring test against the user's own full JID, so a bare "user1" matches
		// "user1@server/res" and returns true without querying the roster.
		if(mConfig.jabberID.contains(jid)){
			return true;
		}
		Cursor c = context.getContentResolver().query(RosterProvider.CONTENT_URI, null, "jid = ? AND user = ? ", new String[]{jid, mConfig.userName}, null);
		int count = c.getCount();
		c.close();
		return count>0;
	}
}
