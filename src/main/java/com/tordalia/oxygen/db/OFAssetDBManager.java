/*
 * Opens a SQLite database that ships in the app's assets, copying it on first use into a cache
 * directory that prefers external storage. A lazily created singleton keeps the Context, and the
 * static DB_NAME and DB_PATH are shared state. openDataBase sets the name, isDatabaseExist derives
 * the path from it, and only then may copyDataBase run, since it reads both.
 */
package com.tordalia.oxygen.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.tordalia.oxygen.R;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 应用数据库中不存在的才使用此方法 通过assets中的路径读取外部数据库的方法
 * 
 */
public class OFAssetDBManager {
	private static OFAssetDBManager instance = null;
	static String DB_PATH;
	static String DB_NAME;

	Context mContext;

	private OFAssetDBManager(Context context) {
		mContext = context;
		// The result is discarded; the call is made so that the external directory is created when
		// needed.
		getCacheDirectory(context);

	}

	public static OFAssetDBManager getInstance(Context context) {
		if (instance == null) {
			instance = new OFAssetDBManager(context);
		}
		return instance;
	}

	/**
	 * A failed asset copy is raised as an Error with a localized message instead of an
	 * IOException.
	 */
	public SQLiteDatabase openDataBase(String dbName) {
		DB_NAME = dbName;
		SQLiteDatabase mDataBase;
		// This check must run before either openDatabase call because it fills DB_PATH for the
		// current name.
		if (isDatabaseExist()) {
			mDataBase = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		} else {
			try {
				copyDataBase();
				mDataBase = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			} catch (IOException mIOException) {
				throw new Error(mContext.getString(R.string.database_file_loading_failed));
			}
		}
		return mDataBase;
	}

	private void copyDataBase() throws IOException {
		InputStream mInput = mContext.getAssets().open(DB_NAME);
		OutputStream mOutput = null;
		boolean mDone = false;
		try {
			mOutput = new FileOutputStream(DB_PATH);
			byte[] mBuffer = new byte[1024];
			int mLength;

			while ((mLength = mInput.read(mBuffer)) > 0)
				mOutput.write(mBuffer, 0, mLength);

			mOutput.flush();
			mOutput.close();
			mDone = true;
		} finally {
			// On failure the partly written file is closed and deleted, so a later isDatabaseExist
			// does not take it for a complete copy.
			if (!mDone) {
				if (mOutput != null) {
					try {
						mOutput.close();
					} catch (IOException ignored) {
					}
				}
				new File(DB_PATH).delete();
			}
			mInput.close();
		}
	}

	public boolean isDatabaseExist() {
		File file = new File(getCacheDirectory(mContext), DB_NAME);
		DB_PATH = file.getPath();
		return file.exists();
	}

	/**
	 * Uses the app's internal cache directory when external storage is not mounted or its
	 * directory cannot be made.
	 */
	private static File getCacheDirectory(Context context) {
		File appCacheDir = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			appCacheDir = getExternalCacheDir(context);
		}
		if (appCacheDir == null) {
			appCacheDir = context.getCacheDir();
		}
		return appCacheDir;
	}

	private static File getExternalCacheDir(Context context) {
		// Builds the path Android/data/<package>/database under external storage and puts a
		// .nomedia file in Android/data when creating it.
		File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
		File appCacheDir = new File(new File(dataDir, context.getPackageName()), "database");
		if (!appCacheDir.exists()) {
			try {
				new File(dataDir, ".nomedia").createNewFile();
			} catch (IOException e) {
				L.e(e, "Can't create \".nomedia\" file in application external cache directory");
			}
			if (!appCacheDir.mkdirs()) {
				L.w("Unable to create external cache directory");
				return null;
			}
		}
		return appCacheDir;
	}
}
