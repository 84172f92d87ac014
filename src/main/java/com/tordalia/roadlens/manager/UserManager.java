/*
 * Keeps the logged-in user in a static cache and persists it in a private SharedPreferences file,
 * Java-serialized and hex-encoded under the key "user". getUser reads storage only while the cache
 * is empty. setUser writes storage first and then the cache, and deleteUser clears both.
 */
package com.tordalia.roadlens.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.tordalia.roadlens.entity.CareyesUser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import evvirel.commons.util.StringUtilities;

/**
 * @ClassName: UserManager
 * @Description: 用户信息管理，保存、获取和清除用户信息
 */
public class UserManager {

    private static final String SP_NAME = "UserManager";
    /**
     * Shared by all callers; once it is set, getUser returns it without reading preferences.
     */
    private static CareyesUser user;

    /**
     * 获取用户登录信息
     *
     * @param context Context
     * @return CareyesUser 用户信息
     */
    public static CareyesUser getUser(Context context) {
        // With no stored string, this returns null and retries the read on the next call. A stored
        // value that cannot be deserialized throws RuntimeException, and one of another class
        // throws ClassCastException.
        if (user == null) {
            SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            String userString = sp.getString("user", null);
            if (userString != null) {
                byte[] data = StringUtilities.hexStringToBytes(userString);
                ByteArrayInputStream bais = new ByteArrayInputStream(data);
                try {
                    ObjectInputStream ois = new ObjectInputStream(bais);
                    Object objFromBytes = ois.readObject();
                    user = (CareyesUser) objFromBytes;
                } catch (IOException e) {
                    throw new RuntimeException(e);
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return user;
    }

    /**
     * 保存用户登录信息
     *
     * @param context Context
     */
    public static void setUser(Context context, CareyesUser mUser) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(mUser);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // A serialization failure throws before anything is stored; commit writes synchronously,
        // and the cache is updated only afterwards.
        editor.putString("user", StringUtilities.bytesToHexString(baos.toByteArray())).commit();
        user = mUser;
    }

    /**
     * 删除用户登录信息
     *
     * @param context Context
     */
    public static void deleteUser(Context context) {
        // Clears the cache first so later getUser calls go to preferences, which no longer hold
        // the key.
        user = null;
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove("user");
        editor.commit();
    }

}
