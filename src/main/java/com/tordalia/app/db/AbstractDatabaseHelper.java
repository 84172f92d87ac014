/*
 * Base for SQLite helpers whose subclasses supply the database name, version, log tag and SQL
 * batches. Opening builds an inner SQLiteOpenHelper and keeps its writable database in mDb for
 * subclass queries. On first creation the create batch runs, and on a version change the drop
 * batch runs, each through executeBatch in one transaction. Either open overload must be called
 * before any query, and close releases both the helper and the database.
 */
package com.tordalia.app.db;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public abstract class AbstractDatabaseHelper {

	/**
	 * Set only by the Activity overload of open, so it stays null when the database is opened with
	 * a Context.
	 */
	protected Activity activity = null;
	protected SQLiteDatabase mDb = null;
	protected CreateDBHelper mDbHelper = null;

	/** get the tag of the log. */
	protected abstract String getTag();

	/** get the name of the database. */
	protected abstract String getDataBaseName();

	/** get the version of the database. */
	protected abstract int getDatabaseVersion();

	/** create database tables. */
	protected abstract String[] createDBTables();

	/** drop database tables. */
	protected abstract String[] dropDBTables();

	@SuppressLint("NewApi")
	private class CreateDBHelper extends SQLiteOpenHelper {

		public CreateDBHelper(Context context) {
			super(context, getDataBaseName(), null, getDatabaseVersion());
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			Log.w(getTag(), "Create database '" + getDataBaseName() + ", version:" + getDatabaseVersion());
			executeBatch(createDBTables(), db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Assigned before dropDBTables runs, so a subclass whose drop step uses mDb during the
			// upgrade works on this same database.
			mDb = db;
			Log.w(getTag(), "Upgrading database '" + getDataBaseName() + "' from version " + oldVersion + " to "
					+ newVersion);
			executeBatch(dropDBTables(), db);
		}
	}

	/** open the database. */
	public void open(Activity activity) {
		Log.i(getTag(), "Open database '" + getDataBaseName() + "' with Activiy");
		this.activity = activity;
		mDbHelper = new CreateDBHelper(activity);
		mDb = mDbHelper.getWritableDatabase();
	}

	/** open the database. */
	public void open(Context context) {
		Log.i(getTag(), "Open database '" + getDataBaseName() + "' with Context");
		mDbHelper = new CreateDBHelper(context);
		mDb = mDbHelper.getWritableDatabase();
	}

	/**
	 * Does nothing when the database was opened through a Context.
	 */
	protected void startManagingCursor(Cursor c) {
		if (activity != null) {
			activity.startManagingCursor(c);
		}
	}

	/** close the database. */
	public void close() {
		if (mDbHelper != null) {
			Log.i(getTag(), "Close database '" + getDataBaseName() + "'");
			mDbHelper.close();
			mDb.close();
		}
	}

	/** execute the batch of sqls. */
	protected void executeBatch(String[] sqls, SQLiteDatabase db) {
		// A null batch is a no-op; a failing statement rolls back the whole batch, is logged and
		// is rethrown.
		if (sqls == null) {
			return;
		}
		db.beginTransaction();
		try {
			for (String sql : sqls) {
				db.execSQL(sql);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e(getTag(), e.getMessage(), e);
			throw e;
		} finally {
			db.endTransaction();
		}
	}
}
