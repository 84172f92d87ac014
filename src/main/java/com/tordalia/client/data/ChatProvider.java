/*
 * Exposes one SQLite table of chat messages through a ContentProvider, with a collection URI, a
 * per-row URI ending in a numeric id, and a distinct variant that returns one row per contact.
 * ChatConstants names the columns and value codes, and ChatDatabaseHelper creates the table in
 * chat.db. insert, query, update and delete route each URI through URI_MATCHER before touching the
 * database. Writes notify the content resolver so that cursors from query, which register their
 * request URI, can refresh. The distinct query also reads the logged-in user name through
 * ChatConfiguration.
 */
package com.tordalia.client.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.Log;

import com.tordalia.app.Constants;
import com.tordalia.client.ui.chat.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class ChatProvider extends ContentProvider {


    private static final String TAG = "ChatProvider";

    public static final String AUTHORITY = Constants.PROVIDE_CHAT;

    private static final int MESSAGES = 1;
    public static final String TABLE_NAME="chats";
    
    private static final int MESSAGE_ID = 2;

    public static final Uri CONTENT_URI = Uri.parse("content://"
            + AUTHORITY + "/" + TABLE_NAME);
    // 根据jid去重
    public static final Uri CONTENT_URI_DISTINCT = Uri.parse("content://"
            + AUTHORITY + "/" + TABLE_NAME + "?" + ChatProvider.QUERY_PARAMETER_DISTINCT + "=jid");
    
    /**
     * Maps the bare table path to MESSAGES and the table path plus a numeric segment to
     * MESSAGE_ID. Anything else yields NO_MATCH, which every operation here rejects with an
     * exception.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(
            UriMatcher.NO_MATCH);

    private SQLiteOpenHelper mOpenHelper;
    
    /**
     * query checks only whether this parameter is present and non-empty; its value, jid in
     * CONTENT_URI_DISTINCT, is never read, and grouping is by jid in every case.
     */
    public static final String QUERY_PARAMETER_DISTINCT = "distinct";

    static {
        URI_MATCHER.addURI(AUTHORITY, TABLE_NAME, MESSAGES);
        URI_MATCHER.addURI(AUTHORITY, TABLE_NAME + "/#", MESSAGE_ID);
    }

    public static final class ChatConstants implements BaseColumns {

        private ChatConstants() {
        }

        public static final String DATE = "date";

        /**
         * Column holding the message direction, stored as INCOMING (0) or OUTGOING (1).
         */
        public static final String DIRECTION = "from_me";

        public static final int INCOMING = 0;

        public static final int OUTGOING = 1;

        public static final String JID = "jid";

        public static final String MESSAGE = "message";

        /**
         * Column named read, holding one of the DS_ delivery states rather than a plain boolean.
         */
        public static final String DELIVERY_STATUS = "read";
        
        public static final String TYPE = "msgtype";
        
        public static final String FILEPATH = "filepath";

        public static final String FILEPROGRESS = "fileprogress";
        
        public static final String PACKET_ID = "pid";
        
        // 当前登录者
        public static final String USER = "user";

        public static final String DEFAULT_SORT_ORDER = "_id ASC";

        public static final int DS_NEW = 0;
        public static final int DS_SENT_OR_READ = 1;
        public static final int DS_ACKED = 2;
        
        // extra data
        public static final String EXTRA_ONE = "extra1";

        public static final String EXTRA_TWO = "extra2";
        
        public static final String EXTRA_JSON = "extrajson";

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.tordalia.chat";

        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.tordalia.chat";
        
        // 类型
        public static final int TYPE_MSG = 0;
        // 图片
        public static final int TYPE_FILE_PICTURE = 1;
        // 语音
        public static final int TYPE_FILE_VOICE = 2;
        // 位置
        public static final int TYPE_LOCATION = 3;
        // 轨迹
        public static final int TYPE_TRACK = 4;
        
        
        
        /**
         * Lists the columns that insert demands in every ContentValues; user, msgtype and the
         * remaining columns are optional there.
         */
        public static ArrayList<String> getRequiredColumns() {
            ArrayList<String> tmpList = new ArrayList<String>();
            tmpList.add(DATE);
            tmpList.add(DIRECTION);
            tmpList.add(JID);
            tmpList.add(MESSAGE);

            return tmpList;
        }
        
        /**
         * 根据文件类型返回，显示的文字
         * @param fileType 图片/语音
         * @return
         */
        public static String getFileTypeString(int fileType){
        	
        	// Returns a bracketed label for TYPE_FILE_VOICE and TYPE_FILE_PICTURE, and an empty
        	// string for text, location, track or any other code.
        	String type = "";
        	if (fileType == TYPE_FILE_VOICE) {
				type = "[声音]";
			}
        	else if (fileType == TYPE_FILE_PICTURE) {
        		type = "[图片]";
        	}
        	return type;
        }
        
        /**
         * 根据file, 返回文件类型
         * @param file
         * @return
         */
        public static int getFileType(Context context , File file){
        	// Any file that FileUtils.isRecordFile does not accept is classed as a picture, so
        	// there is no third outcome.
        	int type = 0;
        	if (FileUtils.isRecordFile(context, file)) {
        		type = TYPE_FILE_VOICE;
			}else {
				type = TYPE_FILE_PICTURE;
			}
        	return type;
        }
    }

    private static class ChatDatabaseHelper extends SQLiteOpenHelper {

        private static final String DATABASE_NAME = "chat.db";

        private static final int DATABASE_VERSION = 1;

        public ChatDatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            infoLog("creating new chat table");

            // The schema holds every ChatConstants column; because _id is AUTOINCREMENT, SQLite
            // does not reuse the ids of deleted rows.
            db.execSQL("CREATE TABLE "
                    + TABLE_NAME
                    + " ("
                    + "_id"
                    + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "date INTEGER,"
                    + "from_me INTEGER,"
                    + "msgtype INTEGER,"
                    + "jid TEXT,"
                    + "message TEXT,"
                    + "pid TEXT,"
                    + // packet id
                    "read INTEGER,"
                    + "filepath TEXT,"
                    + "fileprogress INTEGER,"
                    + "extrajson TEXT,"
                    + "extra1 TEXT,"
                    + "extra2 TEXT,"
                    + "user TEXT"
                    + ");"
                    );

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            infoLog("onUpgrade: from " + oldVersion + " to " + newVersion);

            // Versions 3 and 4 upgrade in place. From 3, every row is marked DS_SENT_OR_READ and
            // then, by falling through, the pid column is added; from 4, only the column is added.
            // Any other old version drops the table and recreates it, losing all stored messages.
            switch (oldVersion) {
            case 3:
                db.execSQL("UPDATE "+TABLE_NAME+" SET " + ChatConstants.DELIVERY_STATUS
                        + "=" + ChatConstants.DS_SENT_OR_READ);
            case 4:
                db.execSQL("ALTER TABLE "+TABLE_NAME+" ADD " + ChatConstants.PACKET_ID
                        + " TEXT");
                break;

            default:
                db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
                onCreate(db);
                break;
            }

        }

    }

    @Override
    public int delete(Uri url, String where, String[] whereArgs) {

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();

        int count;
        int match = URI_MATCHER.match(url);
        switch (match) {
        case MESSAGE_ID:
            // Segment 1 is the id after the table name, and it is ANDed with any caller clause: id
            // 7 with "jid=?" becomes "_id=7 AND (jid=?)".
            String segment = url.getPathSegments().get(1);

            if (TextUtils.isEmpty(where)) {
                where = ChatConstants._ID + "=" + segment;
            } else {
                where = ChatConstants._ID + "=" + segment + " AND (" + where
                        + ")";
            }
        // MESSAGE_ID falls through to here so that both cases share one delete call using the
        // clause built above.
        case MESSAGES:
            count = db.delete(TABLE_NAME, where, whereArgs);
            break;
        default:
            throw new IllegalArgumentException("Cannot delete from URL: " + url);
        }

        // Notifies observers even when no row was deleted.
        getContext().getContentResolver().notifyChange(url, null);

        return count;

    }

    @Override
    public String getType(Uri url) {

        switch (URI_MATCHER.match(url)) {
        case MESSAGES:
            return ChatConstants.CONTENT_TYPE;

        case MESSAGE_ID:
            return ChatConstants.CONTENT_ITEM_TYPE;

        default:
            throw new IllegalArgumentException("Unknown URL");
        }
    }

    @Override
    public Uri insert(Uri url, ContentValues initialValues) {
        if (URI_MATCHER.match(url) != MESSAGES) {
            throw new IllegalArgumentException("Cannot insert into URL: " + url);
        }

        // Copies the caller's values so the checks and the insert never alter the passed object; a
        // null argument becomes an empty set, which then fails the required-column check.
        ContentValues values = (initialValues != null) ? new ContentValues(
                initialValues) : new ContentValues();

        for (String column : ChatConstants.getRequiredColumns()) {
            if (values.containsKey(column) == false) {
                throw new IllegalArgumentException("Missing column: " + column);
            }
        }

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // DATE is the null-column hack, which SQLite uses only for an empty values set; the check
        // above already rules that out.
        long rowId = db.insert(TABLE_NAME, ChatConstants.DATE, values);

        if (rowId < 0) {
            throw new SQLException("Failed to insert row into " + url);
        }

        // Notifies on the new row's URI under CONTENT_URI rather than on the URI that was passed
        // in.
        Uri insertedUri = ContentUris.withAppendedId(CONTENT_URI, rowId);
        getContext().getContentResolver().notifyChange(insertedUri, null);
        return insertedUri;

    }

    @Override
    public boolean onCreate() {

        mOpenHelper = new ChatDatabaseHelper(getContext());
        return true;

    }

    @Override
    public Cursor query(Uri url, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        switch (URI_MATCHER.match(url)) {
        case MESSAGES:
            qb.setTables(TABLE_NAME);
            break;

        case MESSAGE_ID:
            qb.setTables(TABLE_NAME);
            // Limits the query to the row whose _id equals the last path segment, which the #
            // pattern in URI_MATCHER restricts to digits.
            qb.appendWhere(ChatConstants._ID + "=");
            qb.appendWhere(url.getPathSegments().get(1));
            break;

        default:
            throw new IllegalArgumentException("Unknown URL " + url);
        }

        // If no sort order is specified use the default
        String orderBy;
        if (TextUtils.isEmpty(sortOrder)) {
            orderBy = ChatConstants.DEFAULT_SORT_ORDER;
        } else {
            orderBy = sortOrder;
        }

        // Get the database and run the query
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        Cursor c = null;
        
        
        
        // Without the distinct parameter, the builder runs a normal query that honours projection,
        // selection and the resolved sort order.
        if (TextUtils.isEmpty(url.getQueryParameter(QUERY_PARAMETER_DISTINCT))) {
        	c =  qb.query(db, projection, selection, selectionArgs, null, null,
					orderBy);
		}else {
            qb.setDistinct(true);
            
            // The distinct branch builds raw SQL instead. A fresh ChatConfiguration supplies the
            // user name, quoted by sqlEscapeString, and the caller's selection is ANDed in
            // parentheses with selectionArgs bound to its placeholders. Rows are grouped by jid
            // and ordered by date descending, and projection and sortOrder are ignored.
            ChatConfiguration chatConfig = new ChatConfiguration(PreferenceManager
            		.getDefaultSharedPreferences(getContext()));
            String distincSql = "select * from "+ TABLE_NAME +" where "+ChatConstants.USER+" = "+ DatabaseUtils.sqlEscapeString(String.valueOf(chatConfig.userName)) + (TextUtils.isEmpty(selection) ? "" : " and (" + selection + ")") +" group by "+ChatConstants.JID+" order by "+ ChatConstants.DATE +" desc";
			c = db.rawQuery(distincSql, selectionArgs);
		}

		if (null == c) {
			infoLog("ChatProvider.query: failed");
		} else {
			// Registers the request URI on the cursor so that change notifications for that URI
			// reach its observers.
			c.setNotificationUri(getContext().getContentResolver(), url);
		}
		
		return c;

    }

    @Override
    public int update(Uri url, ContentValues values, String where,
            String[] whereArgs) {

        int count = 0;
        long rowId = 0;
        int match = URI_MATCHER.match(url);
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();

        switch (match) {
        case MESSAGES:
            count = db.update(TABLE_NAME, values, where, whereArgs);
            break;

        case MESSAGE_ID:
            String segment = url.getPathSegments().get(1);
            rowId = Long.parseLong(segment);
            // A per-row update ignores where and whereArgs and matches only the id; for collection
            // updates rowId stays 0 in the log below.
            count = db.update(TABLE_NAME, values, ChatConstants._ID + "=" + rowId,
                    null);
            break;

        default:
            throw new UnsupportedOperationException("Cannot update URL: " + url);
        }

        // Unlike delete, this notifies only when at least one row changed.
        if (count > 0) {
            infoLog("*** notifyChange() rowId: " + rowId + " url " + url);
            getContext().getContentResolver().notifyChange(url, null);
        }
        return count;

    }

    private static void infoLog(String data) {
        Log.i(TAG, data);
    }

}
