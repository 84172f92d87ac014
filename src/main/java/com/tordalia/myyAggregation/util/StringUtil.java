/*
 * String and collection helpers: a null/empty test that also treats the text "null" as empty,
 * conversions between separator-joined text and Long or String lists, a trimmer for a trailing "市"
 * on city names, and a stack-trace-to-string helper. The split and join methods default the
 * separator to SEPARATOR_COMMA and return null rather than an empty list or string when the input
 * is empty.
 */
package com.tordalia.myyAggregation.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 字符串处理工具类
 */
public class StringUtil {

    // 逗号分隔符
    public static final String SEPARATOR_COMMA = ",";

    /**
     * 为空则返回true
     */
    public static boolean isEmpty(Object obj) {
        // Strings count as empty when their length is 0 or they equal "null"; whitespace such as "
        // " is not empty. Maps, collections and arrays are empty at size 0, and any other non-null
        // object is never empty.
        if (obj == null)
            return true;
        if (obj instanceof String) {
            String str = (String) obj;
            if(str.equals("null"))
            	return true;
            if (str.length() == 0)
                return true;
        } else if (obj instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) obj;
            if (map.isEmpty())
                return true;
        } else if (obj instanceof Collection) {
            Collection<?> col = (Collection<?>) obj;
            if (col.isEmpty())
                return true;
        } else if (obj.getClass().isArray()) {
            if (java.lang.reflect.Array.getLength(obj) == 0)
                return true;
        }
        return false;
    }
    
    /**
     * 不为空则返回true
     */
    public static boolean isNoEmpty(Object obj) {
        return !isEmpty(obj);
    }

    /**
     * 根据指定的分隔符分割字符串并转为Long类型集合
     *   
     * @param separtor 为null时默认逗号
     */
    public static List<Long> str2Longs(final String value, String separtor) {
        if (separtor == null) {
            separtor = StringUtil.SEPARATOR_COMMA;
        }
        List<Long> list = null;
        try {
            if (StringUtil.isNoEmpty(value)) {
                // split treats separtor as a regular expression and drops trailing empty pieces,
                // so "1,2," gives [1, 2]. "1,,2" hits Long.valueOf(""), and the caught
                // NumberFormatException makes the method return null.
                String[] strs = value.split(separtor);
                if (strs != null && strs.length > 0) {
                    List<Long> longs = new ArrayList<Long>();
                    for (String str : strs) {
                        longs.add(Long.valueOf(str));
                    }
                    list = longs;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 根据指定的分隔符将集合转为字符串
     * 
     * @param separtor 为null时默认逗号
     */
    public static String longs2Str(List<Long> valueList, String separtor) {
        if (separtor == null) {
            separtor = StringUtil.SEPARATOR_COMMA;
        }
        String value = null;
        try {
            if (StringUtil.isNoEmpty(valueList)) {
                StringBuffer sb = new StringBuffer("");
                for (Long id : valueList) {
                    sb.append(id);
                    sb.append(separtor);
                }
                // Each id is followed by the separator, then the last separator is cut: [1, 2]
                // with "," builds "1,2," and returns "1,2". A null or empty list returns null.
                value = sb.substring(0, sb.length() - separtor.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 根据指定的分隔符分割字符串并转为String类型集合
     * 
     * @param separtor 为null时默认逗号
     */
    public static List<String> str2Strs(String value, String separtor) {
        if (separtor == null) {
            separtor = StringUtil.SEPARATOR_COMMA;
        }
        List<String> list = null;
        if (StringUtil.isNoEmpty(value)) {
            list = new ArrayList<String>();
            // Same regex split as str2Longs, so "a,b," gives [a, b]. Nothing is parsed, so empty
            // inner pieces stay as "".
            String[] strs = value.split(separtor);
            for (String str : strs) {
                list.add(str);
            }
        }
        return list;
    }

    /**
     * 根据指定的分隔符将集合转为字符串
     * 
     * @param separtor 为null时默认逗号
     */
    public static String strs2Str(List<String> valueList, String separtor) {
        if (separtor == null) {
            separtor = StringUtil.SEPARATOR_COMMA;
        }
        String value = null;
        if (StringUtil.isNoEmpty(valueList)) {
            StringBuffer sb = new StringBuffer("");
            for (String id : valueList) {
                sb.append(id);
                sb.append(separtor);
            }
            // The trailing separator is removed as in longs2Str; null items append as "null".
            value = sb.substring(0, sb.length() - separtor.length());
        }
        return value;
    }
    
    /**
     * get SimpleCityName  
     */
    public static String getSimpleCityName(String cityName){
    	
    	try {
			// A null cityName throws NullPointerException here, which is caught and answered with
			// a fixed placeholder name. "北京市" returns "北京", and names without the suffix come back
			// unchanged.
			if(cityName.endsWith("市")){
				int length=cityName.length();
				return cityName.substring(0, length-1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "神秘区域";
		}
    	return cityName;
    }

    public static String getStackTrace(Throwable throwable)
    {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        try
        {
            // Writes the trace into the StringWriter through pw; closing pw in finally does not
            // change the text already returned.
            throwable.printStackTrace(pw);
            return sw.toString();
        }
        finally
        {
            pw.close();
        }
    }
}
