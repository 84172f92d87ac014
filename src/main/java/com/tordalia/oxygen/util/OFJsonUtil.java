/*
 * Gson wrappers. getObjectFromJson prints a JsonSyntaxException and returns null. fromJson lets
 * the exception propagate and accepts a generic Type such as a parameterised list.
 */
package com.tordalia.oxygen.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class OFJsonUtil {

	public static <T>T getObjectFromJson(String json, Class<T> objectClass) {
		T parseArray = null;
		try {
			Gson gson = new Gson();
			parseArray = gson.fromJson(json, objectClass);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return parseArray;
	}

    public static <T> T fromJson(String json, Type typeOfT){
        return new Gson().fromJson(json, typeOfT);
    }
	
	public static String getJsonFromObject(Object object) {
		return new Gson().toJson(object);
	}

}
