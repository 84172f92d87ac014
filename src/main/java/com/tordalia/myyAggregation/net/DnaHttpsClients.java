/*
 * Sends a POST or GET through DnaNetTool and maps its two-element result into a two-element
 * response. Slot 0 holds "0" on success or the name of an error category, and slot 1 holds the
 * body only on success. The URL scheme selects the HTTPS or HTTP sender. Both methods map results
 * the same way, and only postResponse logs the elapsed time.
 */
package com.tordalia.myyAggregation.net;

import android.util.Log;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class DnaHttpsClients {

    public static final String Tag = "HttpsClients";

    public static String[] postResponse(String url, String postJson) {
        String[] response = new String[2];

        // A null or blank body is only logged; the request is still sent.
        if (null == postJson || "".equals(postJson.trim())) {// 判断是否Post是空,只记录日志
            Log.e("paramIsEmpty", "参数为空，url=" + url);
        }
        long starTime = System.currentTimeMillis();

        String[] netResult = null;
        // Any URL whose scheme is "https" takes the HTTPS path.
        if (url.regionMatches(true, 0, "https://", 0, 8)) {
            netResult = DnaNetTool.sendPostByHttps(url, postJson, null, null, null);
        } else {
            netResult = DnaNetTool.sendPostByHttp(url, postJson, null);
        }
        // If netResult[0] matches none of the three codes, response[0] stays null.
        if ("netSuccess".equals(netResult[0])) {
            response[0] = "0";
            response[1] = netResult[1];
        } else if ("netFail".equals(netResult[0])) {
            response[0] = "OtherException";
        } else if ("netException".equals(netResult[0])) {
            // netResult[1] is compared against exact class names, so any other name, including the
            // name of a subclass, maps to OtherException.
            if (ConnectException.class.getName().equals(netResult[1])) {
                response[0] = "ConnectException";
            } else if (SocketTimeoutException.class.getName().equals(netResult[1])) {
                response[0] = "SocketTimeoutException";
            } else if (UnknownHostException.class.getName().equals(netResult[1])) {
                response[0] = "UnknownHostException";
            } else {
                response[0] = "OtherException";
            }
        }
        // The elapsed time covers the network call and the result mapping.
        Logs.w(Tag, "network time=" + (System.currentTimeMillis() - starTime) + "ms");
        return response;
    }

    public static String[] getResponse(String url) {
        String[] response = new String[2];

        String[] netResult = null;
        if (url.regionMatches(true, 0, "https://", 0, 8)) {
            netResult = DnaNetTool.sendGetByHttps(url, null, null, null);
        } else {
            netResult = DnaNetTool.sendGetByHttp(url, null);
        }
        if ("netSuccess".equals(netResult[0])) {
            response[0] = "0";
            response[1] = netResult[1];
        } else if ("netFail".equals(netResult[0])) {
            response[0] = "OtherException";
        } else if ("netException".equals(netResult[0])) {
            if (ConnectException.class.getName().equals(netResult[1])) {
                response[0] = "ConnectException";
            } else if (SocketTimeoutException.class.getName().equals(netResult[1])) {
                response[0] = "SocketTimeoutException";
            } else if (UnknownHostException.class.getName().equals(netResult[1])) {
                response[0] = "UnknownHostException";
            } else {
                response[0] = "OtherException";
            }
        }
        return response;
    }

}
