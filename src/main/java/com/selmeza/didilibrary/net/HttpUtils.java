/*
 * Wraps one shared loopj AsyncHttpClient, set up once in the static block, in static GET, POST and
 * HEAD helpers. Helpers given no URL send to DEFAULT_URL. POST takes an HttpEntity, or any object
 * that GsonUtils turns into UTF-8 JSON, and logs the body through Logger before sending. Results
 * reach the caller only through the response handler, and the returned RequestHandle tracks the
 * request.
 */
package com.selmeza.didilibrary.net;

import com.selmeza.didilibrary.utils.GsonUtils;
import com.selmeza.didilibrary.utils.Logger;
import com.selmeza.didilibrary.utils.StreamUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.IOException;
import java.nio.charset.Charset;

public class HttpUtils {
    /**
     * Public and not final, so it can change at run time; each helper without a URL reads it at
     * call time.
     */
    public static String DEFAULT_URL = "http://192.168.0.149:8888/Common";

    /**
     * One client is shared by all helpers; false skips the no-response workaround, and the two
     * ports serve HTTP and HTTPS.
     */
    private static AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);

    static {
        // Each request waits up to 30 seconds, then is retried at most 3 times, 1000 ms apart.
        client.setTimeout(30*1000);
        client.setMaxRetriesAndTimeout(3, 1000);
        // Default headers go on every request this client sends, so each GET and HEAD also
        // declares a JSON body type.
        client.addHeader("Content-Type", "application/json; charset=UTF-8");
        client.addHeader("Accept-Encoding", "gzip");
    }

    public static AsyncHttpClient getClient() {
        return client;
    }

    public static AsyncHttpClient getSharedClient() {
        return getClient();
    }

    public static RequestHandle get(ResponseHandlerInterface responseHandler){
        return get(DEFAULT_URL, responseHandler);
    }
    public static RequestHandle get(RequestParams params, ResponseHandlerInterface responseHandler) {
        Logger.i("HttpRequest", "params:" + params);
        return client.get(DEFAULT_URL, params, responseHandler);
    }

    public static RequestHandle get(String url, ResponseHandlerInterface responseHandler){
        return client.get(url,responseHandler);
    }

    public static RequestHandle post(HttpEntity entity, ResponseHandlerInterface responseHandler) {
        // A null handler is replaced, so the request is still sent.
        if (responseHandler == null) {
            responseHandler = new JsonHttpResponseHandler();
        }

        // Reading the entity only feeds the log; if it throws IOException, the log line is skipped
        // and the post still goes out.
        try {
            Logger.i("HttpRequest", "post:" + StreamUtils.streamToString(entity.getContent()));
        } catch (IOException e) {
        }

        // No context and no content type are passed, which leaves the Content-Type header from the
        // static block.
        return client.post(null, DEFAULT_URL, entity, null, responseHandler);
    }

    public static RequestHandle post(Object params, ResponseHandlerInterface responseHandler) {
        Logger.i("HttpRequest", "post:" + GsonUtils.toJson(params));

        // The body is the logged Gson text in UTF-8. Null params are sent as whatever Gson text
        // GsonUtils gives for null.
        return post(new StringEntity(GsonUtils.toJson(params), Charset.forName("UTF-8")), responseHandler);
    }

    public static RequestHandle head(ResponseHandlerInterface responseHandler){
        return head(DEFAULT_URL, responseHandler);
    }

    public static RequestHandle head(String url, ResponseHandlerInterface responseHandler){
        return client.head(url, responseHandler);
    }
}
