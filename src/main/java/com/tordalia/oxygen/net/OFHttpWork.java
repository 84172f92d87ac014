/*
 * Performs blocking HTTP POST and GET calls with the Apache HttpClient, building and shutting down
 * a fresh client on every call. Both methods return a two-element array: index 0 holds "0" on
 * success or a short code naming the kind of failure, and index 1 holds the body on success and
 * null otherwise. POST carries cookies across calls through one static store, while GET does not
 * use it. OFNetWorkThread turns the index-0 code into a message resource through parseError.
 */
package com.tordalia.oxygen.net;

import com.tordalia.oxygen.util.Logs;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class OFHttpWork {

	public static final String Tag = "OFHttpWork";

	public static BasicCookieStore cookieStore = new BasicCookieStore();

	/**
	 * 向服务器发送post请求
	 */
	public static String[] postResponse(String url, String param) {
		// Start time for the network-time log, which is written only after a successful POST.
		long b = System.currentTimeMillis();

		String[] result = new String[2];
		HttpParams httpparams = new BasicHttpParams();
		// Allows 10 s to connect and 30 s of silence while reading.
		HttpConnectionParams.setConnectionTimeout(httpparams, 10 * 1000);
		HttpConnectionParams.setSoTimeout(httpparams, 30 * 1000);
		DefaultHttpClient httpclient = new DefaultHttpClient(httpparams);
		HttpPost httppost = new HttpPost(url);
		// Advertising gzip lets the server compress the body; GzipResponse unwraps it on the way
		// in.
		httppost.addHeader("Accept-Encoding", "gzip, deflate");
		httppost.addHeader("Content-Type", "application/x-www-form-urlencoded");
		StringEntity stringentity = null;
		try {
			// param is sent as the raw body, so it must already be form-encoded, for example
			// "a=1&b=2".
			stringentity = new StringEntity(param, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			result[0] = "UnsupportedEncodingException";
			return result;
		}
		httppost.setEntity(stringentity);

		try {
			// The shared store is attached only once it holds cookies. On the first call, the
			// client uses its own fresh store.
			if (!cookieStore.getCookies().isEmpty())
				httpclient.setCookieStore(cookieStore);
			result[1] = httpclient.execute(httppost, new GzipResponse());
			result[0] = "0";
			// While the shared store is empty, it is replaced by the client's store, so cookies
			// from this response, such as a session cookie, carry over to later calls. Once the
			// store is non-empty it is attached before execution, and new cookies land in it
			// directly.
			if (cookieStore.getCookies().isEmpty())
				cookieStore = (BasicCookieStore) httpclient.getCookieStore();
			long e = System.currentTimeMillis();
			Logs.w(Tag, "network time=" + (e - b) + "ms");
		} catch (ClientProtocolException e) {
			result[0] = "ClientProtocolException";
			Logs.d(Tag, "result=" + result[0] + " " + e);
		} catch (IOException e) {

			e.printStackTrace();
			if (e instanceof ConnectException) {
				result[0] = "ConnectException";
			} else if (e instanceof ConnectTimeoutException) {
				result[0] = "ConnectTimeoutException";
			} else if (e instanceof SocketTimeoutException) {
				result[0] = "SocketTimeoutException";
			} else if (e instanceof UnknownHostException) {
				result[0] = "UnknownHostException";
			} else {
				result[0] = "OtherIOException";
			}
			Logs.d(Tag, "result=" + result[0] + " " + e);
		} catch (Exception e) {
			e.printStackTrace();
			result[0] = "OtherException";

			Logs.d(Tag, "result=" + result[0] + " " + e);
		} finally {
			// Aborting the request and then shutting down the manager releases the connection on
			// success and on failure alike, because the client is used only once.
			httppost.abort();
			// 关闭连接释放资源
			httpclient.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * 向服务器发送get请求
	 */
	public static String[] getResponse(String url) {
		// GET uses 10 s for both timeouts and sends no cookies and no gzip header.
		String[] result = new String[2];
		HttpParams httpparams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpparams, 10 * 1000);
		HttpConnectionParams.setSoTimeout(httpparams, 10 * 1000);
		DefaultHttpClient httpclient = new DefaultHttpClient(httpparams);
		HttpGet httpGet = new HttpGet(url);
		BasicResponseHandler hander = new BasicResponseHandler();
		try {
			// BasicResponseHandler throws HttpResponseException, a ClientProtocolException, for
			// statuses of 300 and above, so a non-2xx reply yields "ClientProtocolException".
			result[1] = httpclient.execute(httpGet, hander);
			result[0] = "0";
			Logs.w(Tag, "get result=" + result[1]);
		} catch (ClientProtocolException e) {
			result[0] = "ClientProtocolException";
			Logs.d(Tag, "result=" + result[0] + " " + e);
		} catch (IOException e) {
			e.printStackTrace();
			if (e instanceof ConnectException) {
				result[0] = "ConnectException";
			} else if (e instanceof ConnectTimeoutException) {
				result[0] = "ConnectTimeoutException";
			} else if (e instanceof SocketTimeoutException) {
				result[0] = "SocketTimeoutException";
			} else if (e instanceof UnknownHostException) {
				result[0] = "UnknownHostException";
			} else {
				result[0] = "OtherIOException";
			}
		} finally {
			httpGet.abort();
			// 关闭连接释放资源
			httpclient.getConnectionManager().shutdown();
		}
		return result;
	}
}
