/*
 * Stores remembered logins in one table and hands them back as LoginUserInfo lists, newest login
 * first. insertOrUpdateUser keys rows by username, which the table compares without regard to
 * case, so one row is kept per name. On a version upgrade, dropDBTables itself migrates the old
 * table into the new schema and only returns the statement that removes the temporary copy. Every
 * method reads and writes mDb, so open must have run first.
 */
package com.tordalia.app.db;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

public class LoginUserDBHelper extends AbstractDatabaseHelper {
    public static final String ROW_ACCESS_TOKEN = "access_token";
    public static final String ROW_ACTIVEUSER = "activeuser";
    public static final String ROW_ID = "_id";
    public static final String ROW_LOGINTIME = "logintime";
    public static final String ROW_OPENID = "token_openid";
    public static final String ROW_PASSWORD = "password";
    public static final String ROW_THIRD_PLATFORM = "third_platform";
    public static final String ROW_TOKEN = "token";
    public static final String ROW_USERNAME = "username";
    public static final String TABNAME = "loginusertable";

    @Override // com.tordalia.app.db.AbstractDatabaseHelper
    protected String getDataBaseName() {
        return "loginuserdb";
    }

    @Override // com.tordalia.app.db.AbstractDatabaseHelper
    protected int getDatabaseVersion() {
        // Any value higher than the stored version makes the open helper call onUpgrade, and so
        // the migration in dropDBTables.
        return 201;
    }

    @Override // com.tordalia.app.db.AbstractDatabaseHelper
    protected String getTag() {
        return "loginuserDbtag";
    }

    @Override // com.tordalia.app.db.AbstractDatabaseHelper
    protected String[] dropDBTables() {
        // Runs during onUpgrade, where mDb has just been set to the database being upgraded, and
        // each executeBatch is its own transaction. It renames the old table aside, creates the
        // current schema, then copies username, password, logintime and activeuser. Copied rows
        // keep token, third_platform, token_openid and access_token NULL. onUpgrade runs the
        // returned statement afterwards to drop the renamed table.
        executeBatch(new String[]{"ALTER TABLE loginusertable RENAME TO tem_loginusertable"}, this.mDb);
        executeBatch(createDBTables(), this.mDb);
        executeBatch(new String[]{"INSERT INTO loginusertable (username,password,logintime,activeuser)  SELECT username,password,logintime,activeuser FROM tem_loginusertable"}, this.mDb);
        return new String[]{"Drop table if exists tem_loginusertable"};
    }

    @Override // com.tordalia.app.db.AbstractDatabaseHelper
    protected String[] createDBTables() {
        // COLLATE NOCASE makes the username=? lookups below match "Alice" and "alice" to the same
        // row; logintime holds the epoch milliseconds written by insertOrUpdateUser.
        return new String[]{"create table if not exists loginusertable (_id Integer primary key AUTOINCREMENT, username varchar COLLATE NOCASE,password varchar,logintime date,activeuser Integer,token varchar,third_platform varchar,token_openid varchar,access_token varchar)"};
    }

    public ArrayList<LoginUserInfo> getAllUsers() {
        ArrayList<LoginUserInfo> userList = new ArrayList<>();
        Cursor cursor = null;
        try {
            try {
                // Reads every row, latest login first; a NULL column comes back as null in the
                // matching field.
                cursor = this.mDb.query(TABNAME, new String[]{ROW_USERNAME, "password", "token", ROW_THIRD_PLATFORM, ROW_OPENID, ROW_ACCESS_TOKEN}, null, null, null, null, "logintime desc");
                while (cursor.moveToNext()) {
                    String username = cursor.getString(cursor.getColumnIndex(ROW_USERNAME));
                    String password = cursor.getString(cursor.getColumnIndex("password"));
                    String token = cursor.getString(cursor.getColumnIndex("token"));
                    String third_platform = cursor.getString(cursor.getColumnIndex(ROW_THIRD_PLATFORM));
                    String token_openid = cursor.getString(cursor.getColumnIndex(ROW_OPENID));
                    String access_token = cursor.getString(cursor.getColumnIndex(ROW_ACCESS_TOKEN));
                    userList.add(new LoginUserInfo(username, password, token, third_platform, token_openid, access_token));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If the query itself failed, no cursor exists and the empty list is returned;
                // otherwise the cursor is closed and any rows read before the failure are
                // returned.
                if (cursor == null) {
                    return userList;
                }
            }
            cursor.close();
            return userList;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    public ArrayList<LoginUserInfo> getOldAllUsers() {
        ArrayList<LoginUserInfo> userList = new ArrayList<>();
        Cursor cursor = null;
        try {
            try {
                cursor = this.mDb.query(TABNAME, new String[]{ROW_USERNAME, "password"}, null, null, null, null, "logintime desc");
                while (cursor.moveToNext()) {
                    String username = cursor.getString(cursor.getColumnIndex(ROW_USERNAME));
                    String password = cursor.getString(cursor.getColumnIndex("password"));
                    // Only the name and password are read, so the four token fields are set to
                    // empty strings rather than null.
                    userList.add(new LoginUserInfo(username, password, "", "", "", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (cursor == null) {
                    return userList;
                }
            }
            cursor.close();
            return userList;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    public void deleteUser(String username) {
        // Skips silently when the database is closed; endTransaction after the catch commits only
        // if setTransactionSuccessful was reached, otherwise the delete is rolled back.
        if (!this.mDb.isOpen()) {
            return;
        }
        try {
            this.mDb.beginTransaction();
            this.mDb.delete(TABNAME, " username=?", new String[]{username});
            this.mDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.mDb.endTransaction();
    }

    public void insertOrUpdateUser(LoginUserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        this.mDb.beginTransaction();
        Cursor userCursor = null;
        try {
            userCursor = this.mDb.query(TABNAME, new String[]{ROW_ID}, " username=?", new String[]{userInfo.getUsername()}, null, null, null);
            ContentValues values = new ContentValues();
            values.put(ROW_USERNAME, userInfo.getUsername());
            values.put("password", userInfo.getPassword());
            // Each save stamps the current time, so getAllUsers lists this user first; activeuser
            // is always written as 0.
            values.put(ROW_LOGINTIME, Long.valueOf(System.currentTimeMillis()));
            values.put(ROW_ACTIVEUSER, (Integer) 0);
            values.put("token", userInfo.getLogintoken());
            values.put(ROW_THIRD_PLATFORM, userInfo.getThirdPlatform());
            values.put(ROW_OPENID, userInfo.getOpenId());
            values.put(ROW_ACCESS_TOKEN, userInfo.getAccessToken());
            // An existing match updates every row with that name instead of adding a duplicate. If
            // any step throws, the exception is printed, the cursor is closed, and endTransaction
            // rolls the work back.
            if (userCursor.moveToFirst()) {
                this.mDb.update(TABNAME, values, " username=?", new String[]{userInfo.getUsername()});
            } else {
                this.mDb.insert(TABNAME, null, values);
            }
            this.mDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (userCursor != null) {
                userCursor.close();
            }
        }
        this.mDb.endTransaction();
    }
}
