package com.tordalia.myyAggregation.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * javabean转json字符串，json转javabean工具类
 * 
 */
public class JSONBeanUtil {

	/**
	 * 将JSON字符串转成JavaBean对象
	 * 
	 * @param <T>
	 * @param jsonString
	 * @param clazz
	 * @return
	 */
	public static <T> T getObjectFromJsonByExpose(String jsonString, Class<T> clazz) {
		// Only fields marked @Expose are read; all others keep their defaults.
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
		T t = null;
		try {
			// Malformed JSON is caught and returns null. A null or empty string also yields null.
			t = gson.fromJson(jsonString, clazz);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return t;
	}

	/**
	 * 将JSON字符串转成JavaBean对象
	 * 
	 * @param <T>
	 * @param jsonString
	 * @param clazz
	 * @return
	 */
	public static <T> T getObjectFromJson(String jsonString, Class<T> clazz) {
		Gson gson = new Gson();
		T t = null;
		try {
			t = gson.fromJson(jsonString, clazz);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return t;
	}
	
	/**
	 * 将JSON字符串转成泛型JavaBean对象,适应于泛型对象的转化
	 * getObjectFromJson("接口返回的字符串", new TypeToken<Data<T>>(){}.getType());
	 * 
	 * @param jsonString
	 * @param type
	 * @return
	 */
	public static <T> T getObjectFromJson(String jsonString, Type type) {
		Gson gson = new Gson();
		// Unlike the Class overloads, JsonSyntaxException propagates to the caller here.
		return gson.fromJson(jsonString, type);
	}

	/**
	 * 将JavaBean对象转成JSON字符串
	 * 
	 * @param obj
	 * @return
	 */
	public static String getJsonFromObject(Object obj) {
		Gson gson = new Gson();
		return gson.toJson(obj);
	}
}
