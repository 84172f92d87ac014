/*
 * Static helpers send GET and POST requests over HTTP or HTTPS through HttpURLConnection and
 * return a two-slot String array. Slot 0 holds NET_SUCCESS, NET_FAIL or NET_EXCEPTION. Slot 1
 * holds the UTF-8 body, the status code as text, or the exception class name. Each send method
 * opens its connection through getConnection, which goes through the device's default proxy when
 * one is set. A Set-Cookie value from a 200 response is kept in one static field and sent as the
 * Cookie header on every later send call, so requests share one session in call order. Other
 * helpers build URL-encoded query strings, build an SSLContext from BKS stores, and download a
 * file through a temporary copy.
 */
package com.tordalia.myyAggregation.net;

import android.net.Proxy;

import com.tordalia.oxygen.util.LanguageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * 手机网络访问工具类
 * 
 */
public class DnaNetTool {
	public static final String TAG = "DnaNetTool";

	/**
	 * Request header name for the saved session value; caller headers are applied after it, so a
	 * caller entry with the same key replaces it.
	 */
	public static final String COOKIE_KEY = "Cookie";
	/**
	 * Read only after a 200 reply; getHeaderField returns the last value for this name, so only
	 * that one is kept.
	 */
	private static final String COOKIE_HEADER_FIELD = "Set-Cookie";

	/**
	 * 请求默认编码UTF-8
	 */
	public static final String CHARSET_NAME = "UTF-8";

	/**
	 * 请求超时默认值
	 */
	public static int CONN_TIMEOUT = 6000;

	/**
	 * 读取超时默认值
	 */
	public static int READ_TIMEOUT = 10000;

	/**
	 * Status values for slot 0 of every send result; slot 1 then holds the body, the HTTP status
	 * as text, or the exception's class name, in that order of the three.
	 */
	public static final String NET_SUCCESS = "netSuccess";
	public static final String NET_FAIL = "netFail";
	public static final String NET_EXCEPTION = "netException";

	/**
	 * Raw Set-Cookie value from the last 200 response that carried one, null until then. All send
	 * methods share it. It is replaced only by a non-empty value and never cleared in this class.
	 * downloadGetByHttp neither reads nor writes it.
	 */
	private static String SESSION_VALUE_ALL = null;

	/**
	 * 解码
	 * 
	 * @param value
	 * @return
	 */
	public static String decode(String value) {
		// Stays null when the charset is rejected, so the caller gets null rather than an
		// exception.
		String realValue = null;
		try {
			// Reverses encode: "a+b%3D" becomes "a b=".
			realValue = URLDecoder.decode(value, CHARSET_NAME);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return realValue;
	}

	/**
	 * 编码
	 * 
	 * @param value
	 * @return
	 */
	public static String encode(String value) {
		// Starts empty so a failed encode yields "" rather than null; a null value makes
		// URLEncoder throw, the catch absorbs it, and the parameter ends up empty, as in "key=".
		String realValue = "";
		try {
			// Form encoding: "x y&z" becomes "x+y%26z".
			realValue = URLEncoder.encode(value, CHARSET_NAME);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return realValue;
	}

	/**
	 * 构造GET请求url
	 * 
	 * @param baseUrl
	 * @param paramMap
	 * @return
	 */
	public static String generateRequestUrl(String baseUrl,
			Map<String, String> paramMap) {
		// Null or empty base, or a null map, gives null. An empty map still passes and yields the
		// base followed by a bare "?".
		if (baseUrl == null || "".equals(baseUrl) || paramMap == null) {
			return null;
		}
		StringBuilder urlBuf = new StringBuilder(baseUrl);
		urlBuf.append("?").append(generateParams(paramMap));
		return urlBuf.toString();
	}

	/**
	 * 构造请求参数
	 * 
	 * @param paramMap
	 * @return
	 */
	public static String generateParams(Map<String, String> paramMap) {
		// Null map gives null; an empty map gives "" through the length check below.
		String realUrl = null;
		if (paramMap != null) {
			StringBuilder paramBuf = new StringBuilder();
			Set<String> keys = paramMap.keySet();
			Iterator<String> it = keys.iterator();
			while (it.hasNext()) {
				// Only values pass through encode; keys are appended as given. Pairs follow the
				// map's iteration order: a LinkedHashMap {q:"a b", n:"1"} builds "q=a+b&n=1&", and
				// the trim leaves "q=a+b&n=1".
				String key = it.next();
				paramBuf.append(key).append("=").append(encode(paramMap.get(key)))
						.append("&");
			}
			// 去掉末尾的"&"
			realUrl = paramBuf.length() > 0 ? paramBuf.substring(0, paramBuf.length() - 1) : "";
		}
		return realUrl;
	}

	/**
	 * 使用GET方式提交HTTP请求
	 * 
	 * @param url
	 * @return
	 */
	public static String[] sendGetByHttp(String url) {
		// Passes no extra headers, so only the saved session cookie, if any, is added.
		return sendGetByHttp(url, null);
	}

	/**
	 * 使用GET方式提交HTTP请求
	 * 
	 * @param url
	 * @param headers
	 * @return
	 */
	public static String[] sendGetByHttp(String url, Map<String, String> headers) {
		// Both slots are filled on every path: the status constant, then the body, the status code
		// or the exception class name.
		String[] resultArray = new String[2];
		HttpURLConnection connection = null;
		try {
			// 开启连接
			connection = getConnection(url);
			// 设置请求超时
			connection.setConnectTimeout(CONN_TIMEOUT);
			// 设置读取超时
			connection.setReadTimeout(READ_TIMEOUT);
			// 设置应答流允许读取
			connection.setDoInput(true);
			// 设置请求方法为GET
			connection.setRequestMethod("GET");
			// 设置session值
			if (SESSION_VALUE_ALL != null && SESSION_VALUE_ALL.length() > 0) {
				// Set before the caller headers, so a Cookie entry in headers overrides the saved
				// session.
				connection.setRequestProperty(COOKIE_KEY, SESSION_VALUE_ALL);
			}
			// 设置请求头
			if (headers != null && !headers.isEmpty()) {
				for (Entry<String, String> entry : headers.entrySet()) {
					connection.setRequestProperty(entry.getKey(),
							entry.getValue());
				}
			}
			// 获得应答状态
			int code = connection.getResponseCode();
			// Only 200 counts as success. Any other code, such as 204 or 404, gives NET_FAIL with
			// the code as text, e.g. {NET_FAIL, "404"}, and the body is not read.
			if (code == HttpURLConnection.HTTP_OK) {
				InputStream inStream = connection.getInputStream();
				ByteArrayOutputStream outStream = new ByteArrayOutputStream();
				// Collects the whole body in memory in 1 KB chunks until read returns -1.
				byte[] buffer = new byte[1024];
				int length = -1;
				while ((length = inStream.read(buffer)) != -1) {
					outStream.write(buffer, 0, length);
				}
				byte[] data = outStream.toByteArray();
				resultArray[0] = NET_SUCCESS;
				resultArray[1] = new String(data, CHARSET_NAME);
				L.j(resultArray[1], "请求地址=" + url, "请求成功,响应结果=");
				// The cookie is captured only after a successful read; a missing or empty header
				// keeps the previous session.
				String session = connection
						.getHeaderField(COOKIE_HEADER_FIELD);
				if (session != null && session.length() > 0) {
					SESSION_VALUE_ALL = session;
				}
			} else {
				resultArray[0] = NET_FAIL;
				resultArray[1] = code + "";
				L.i("请求地址=" + url, "请求失败，code=" + code);
			}
		} catch (Exception e) {
			// Any failure, such as a malformed URL or a timeout, lands here. Slot 1 gets the fully
			// qualified class name, e.g. "java.net.SocketTimeoutException".
			L.e("请求地址=" + url, "请求异常,异常信息=" + getStackTrace(e));
			resultArray[0] = NET_EXCEPTION;
			resultArray[1] = e.getClass().getName();
		} finally {
			// connection stays null if getConnection threw, hence the check.
			if (connection != null) {
				// 释放资源
				connection.disconnect();
			}
		}
		return resultArray;
	}

	/**
	 * 使用POST方式提交HTTP请求
	 * 
	 * @param url
	 * @param jsonParam
	 * @return
	 */
	public static String[] sendPostByHttp(String url, String jsonParam) {
		// Passes no extra headers; the body and saved cookie are still sent.
		return sendPostByHttp(url, jsonParam, null);
	}

	/**
	 * 使用POST方式提交HTTP请求
	 * 
	 * @param url
	 * @param jsonParam
	 * @param headers
	 * @return
	 */
	public static String[] sendPostByHttp(String url, String jsonParam,
			Map<String, String> headers) {
		String[] resultArray = new String[2];
		HttpURLConnection connection = null;
		try {
			L.j(jsonParam, "请求地址=" + url, "请求参数");
			// 开启连接
			connection = getConnection(url);
			// 设置请求超时
			connection.setConnectTimeout(CONN_TIMEOUT);
			// 设置读取超时
			connection.setReadTimeout(READ_TIMEOUT);
			// 设置应答流允许读取
			connection.setDoInput(true);
			// 设置请求流允许写入
			connection.setDoOutput(true);
			// 设置请求方法为POST
			connection.setRequestMethod("POST");
			// 设置请求的内容为流
			connection.setRequestProperty("content-type",
					"application/octet-stream");
			// 设置session值
			if (SESSION_VALUE_ALL != null && SESSION_VALUE_ALL.length() > 0) {
				connection.setRequestProperty(COOKIE_KEY, SESSION_VALUE_ALL);
			}
			// 设置请求头
			if (headers != null && !headers.isEmpty()) {
				for (Entry<String, String> entry : headers.entrySet()) {
					connection.setRequestProperty(entry.getKey(),entry.getValue());
				}
			}
			// 设置请求参数
			if (jsonParam != null && jsonParam.length() > 0) {
				// The body is written and its stream closed before getResponseCode, which sends
				// the request. A null or empty jsonParam sends a POST with no body.
				OutputStream outputStream = connection.getOutputStream();
				outputStream.write(jsonParam.getBytes(CHARSET_NAME));
				outputStream.close();
			}
			// 获得应答码
			int code = connection.getResponseCode();
			// Handled as in the GET variant: only 200 reads the body and may refresh the session.
			if (code == HttpURLConnection.HTTP_OK) {
				InputStream inStream = connection.getInputStream();
				ByteArrayOutputStream outStream = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int length = -1;
				while ((length = inStream.read(buffer)) != -1) {
					outStream.write(buffer, 0, length);
				}
				byte[] data = outStream.toByteArray();
				resultArray[0] = NET_SUCCESS;
				resultArray[1] = new String(data, CHARSET_NAME);
				L.j(resultArray[1], "请求地址=" + url, "请求成功,响应结果=");
				String session = connection
						.getHeaderField(COOKIE_HEADER_FIELD);
				if (session != null && session.length() > 0) {
					SESSION_VALUE_ALL = session;
				}
			} else {
				resultArray[0] = NET_FAIL;
				resultArray[1] = code + "";
				L.i("请求地址=" + url, "请求失败，code=" + code);
			}
		} catch (Exception e) {
			L.e("请求地址=" + url, "请求异常,异常信息=" + getStackTrace(e));
			resultArray[0] = NET_EXCEPTION;
			resultArray[1] = e.getClass().getName();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return resultArray;
	}

	/**
	 * 使用GET方式提交HTTPS请求
	 * 
	 * @param url
	 * @param headers
	 * @return
	 */
	public static String[] sendGetByHttps(String url,
			Map<String, String> headers, SSLContext sslContext,
			HostnameVerifier hostnameVerifier) {
		String[] resultArray = new String[2];
		// The result of getConnection is cast to the HTTPS subtype, so a plain http URL throws
		// ClassCastException, which the catch reports as NET_EXCEPTION with that class name.
		HttpsURLConnection connection = null;
		try {
			// 开启连接
			connection = (HttpsURLConnection) getConnection(url);
			// A null sslContext or hostnameVerifier leaves the connection's defaults, which
			// initDefaultHttpsURLConnection may have replaced.
			if (sslContext != null) {
				// 设置SSLContext
				connection.setSSLSocketFactory(sslContext.getSocketFactory());
			}
			if (hostnameVerifier != null) {
				// 设置主机名校验
				connection.setHostnameVerifier(hostnameVerifier);
			}
			// 设置请求超时
			connection.setConnectTimeout(CONN_TIMEOUT);
			// 设置读取超时
			connection.setReadTimeout(READ_TIMEOUT);
			// 设置应答流允许读取
			connection.setDoInput(true);
			// 设置请求方法为GET
			connection.setRequestMethod("GET");
			// 设置请求的内容语言
			connection.setRequestProperty("Accept-Language", LanguageUtils.country());
			// 设置session值
			if (SESSION_VALUE_ALL != null && SESSION_VALUE_ALL.length() > 0) {
				// By this point Accept-Language is set; the cookie and then the caller headers
				// follow, so a caller's Accept-Language or Cookie entry replaces the built-in
				// value.
				connection.setRequestProperty(COOKIE_KEY, SESSION_VALUE_ALL);
			}
			// 设置请求头
			if (headers != null && !headers.isEmpty()) {
				for (Entry<String, String> entry : headers.entrySet()) {
					connection.setRequestProperty(entry.getKey(),entry.getValue());
				}
			}
			// 获得应答状态
			int code = connection.getResponseCode();
			// Same 200-only rule and session capture as the HTTP variants.
			if (code == HttpURLConnection.HTTP_OK) {
				InputStream inStream = connection.getInputStream();
				ByteArrayOutputStream outStream = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int length = -1;
				while ((length = inStream.read(buffer)) != -1) {
					outStream.write(buffer, 0, length);
				}
				byte[] data = outStream.toByteArray();
				resultArray[0] = NET_SUCCESS;
				resultArray[1] = new String(data, CHARSET_NAME);
				L.j(resultArray[1], "请求地址=" + url, "请求成功,响应结果=");
				String session = connection
						.getHeaderField(COOKIE_HEADER_FIELD);
				if (session != null && session.length() > 0) {
					SESSION_VALUE_ALL = session;
				}
			} else {
				resultArray[0] = NET_FAIL;
				resultArray[1] = code + "";
				L.i("请求地址=" + url, "请求失败，code=" + code);
			}
		} catch (Exception e) {
			L.e("请求地址=" + url, "请求异常,异常信息=" + getStackTrace(e));
			resultArray[0] = NET_EXCEPTION;
			resultArray[1] = e.getClass().getName();
		} finally {
			if (connection != null) {
				// 释放资源
				connection.disconnect();
			}
		}
		return resultArray;
	}

	/**
	 * 使用POST方式提交HTTPS请求
	 * 
	 * @param url
	 * @param jsonParam
	 * @param headers
	 * @param sslContext
	 * @return
	 */
	public static String[] sendPostByHttps(String url, String jsonParam,
			Map<String, String> headers, SSLContext sslContext,
			HostnameVerifier hostnameVerifier) {
		// Combines the HTTPS setup of sendGetByHttps with the POST body handling of
		// sendPostByHttp, including writing the body before reading the response code.
		String[] resultArray = new String[2];
		HttpsURLConnection connection = null;
		try {
			L.j(jsonParam, "请求地址=" + url, "请求参数");
			// 开启连接
			connection = (HttpsURLConnection) getConnection(url);
			if (sslContext != null) {
				// 设置SSLContext
				connection.setSSLSocketFactory(sslContext.getSocketFactory());
			}
			if (hostnameVerifier != null) {
				// 设置主机名校验
				connection.setHostnameVerifier(hostnameVerifier);
			}
			// 设置请求超时
			connection.setConnectTimeout(CONN_TIMEOUT);
			// 设置读取超时
			connection.setReadTimeout(READ_TIMEOUT);
			// 设置应答流允许读取
			connection.setDoInput(true);
			// 设置请求流允许写入
			connection.setDoOutput(true);
			// 设置请求方法为POST
			connection.setRequestMethod("POST");
			// 设置请求的内容为流
			connection.setRequestProperty("content-type", "application/octet-stream");
			// 设置请求的内容语言
			connection.setRequestProperty("Accept-Language", LanguageUtils.country());
			// 设置session值
			if (SESSION_VALUE_ALL != null && SESSION_VALUE_ALL.length() > 0) {
				connection.setRequestProperty(COOKIE_KEY, SESSION_VALUE_ALL);
			}
			// 设置请求头
			if (headers != null && !headers.isEmpty()) {
				for (Entry<String, String> entry : headers.entrySet()) {
					connection.setRequestProperty(entry.getKey(),entry.getValue());
				}
			}
			// 设置请求参数
			if (jsonParam != null && jsonParam.length() > 0) {
				OutputStream outputStream = connection.getOutputStream();
				outputStream.write(jsonParam.getBytes(CHARSET_NAME));
				outputStream.close();
			}
			// 获得应答码
			int code = connection.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				InputStream inStream = connection.getInputStream();
				ByteArrayOutputStream outStream = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int length = -1;
				while ((length = inStream.read(buffer)) != -1) {
					outStream.write(buffer, 0, length);
				}
				byte[] data = outStream.toByteArray();
				resultArray[0] = NET_SUCCESS;
				resultArray[1] = new String(data, CHARSET_NAME);
				L.j(resultArray[1], "请求地址=" + url, "请求成功,响应结果=");
				String session = connection
						.getHeaderField(COOKIE_HEADER_FIELD);
				if (session != null && session.length() > 0) {
					SESSION_VALUE_ALL = session;
				}
			} else {
				resultArray[0] = NET_FAIL;
				resultArray[1] = code + "";
				L.i("请求地址=" + url,"请求失败，code=" + code);
			}
		} catch (Exception e) {
			L.e("请求地址=" + url, "请求异常,异常信息=" + getStackTrace(e));
			resultArray[0] = NET_EXCEPTION;
			resultArray[1] = e.getClass().getName();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return resultArray;
	}

	/**
	 * 为HttpsURLConnection配置SSL配置
	 * 
	 * @param keyStoreInputStream
	 * @param keyStorePass
	 * @param trustStoreInputStream
	 * @param trustStorePass
	 * @throws Exception
	 */
	public static void initDefaultHttpsURLConnection(
			InputStream keyStoreInputStream, String keyStorePass,
			InputStream trustStoreInputStream, String trustStorePass)
			throws Exception {
		// 获取SSLContext
		SSLContext sslContext = getSSLContext(keyStoreInputStream, keyStorePass,trustStoreInputStream, trustStorePass);
		// Installs the factory as the default for HttpsURLConnection instances created afterwards
		// that get no factory of their own; this covers the HTTPS send methods when sslContext is
		// null.
		if (sslContext != null) {
			HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
		}
	}

	/**
	 * 获取SSLContext中可以自定义信任的证书列表
	 * 
	 * @param keyStoreInputStream
	 * @param keyStorePass
	 * @param trustStoreInputStream
	 * @param trustStorePass
	 * @return
	 * @throws Exception
	 */
	public static SSLContext getSSLContext(InputStream keyStoreInputStream,
			String keyStorePass, InputStream trustStoreInputStream,
			String trustStorePass) throws Exception {
		// 客户端认证
		KeyManagerFactory keyManagerFactory = null;
		// When a key store stream is given, keyStorePass must be non-null, since toCharArray is
		// called on it; the same password unlocks both the store and its keys.
		if (keyStoreInputStream != null) {
			keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			// Both stores are read as BKS, so a stream in another format makes load throw and the
			// method fails.
			KeyStore keyStore = KeyStore.getInstance("BKS");
			keyStore.load(keyStoreInputStream, keyStorePass.toCharArray());
			keyManagerFactory.init(keyStore, keyStorePass.toCharArray());
		}

		// 服务器端认证
		TrustManagerFactory trustManagerFactory = null;
		// trustStorePass must be non-null when the stream is given; the store's certificates
		// decide which servers are accepted.
		if (trustStoreInputStream != null) {
			trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			KeyStore trustStore = KeyStore.getInstance("BKS");
			trustStore.load(trustStoreInputStream, trustStorePass.toCharArray());
			trustManagerFactory.init(trustStore);
		}

		// Null key managers mean no client certificate is offered; the null random source lets
		// SSLContext use its default.
		SSLContext sslContext = SSLContext.getInstance("TLS");
		// 未提供信任库时使用系统默认的证书校验
		sslContext.init(keyManagerFactory != null ? keyManagerFactory.getKeyManagers() : null, 
				trustManagerFactory != null ? trustManagerFactory.getTrustManagers() : null,
				null);
		return sslContext;
	}

	/**
	 * 根据代理情况获取HttpURLConnection
	 * 
	 * @param url
	 * @return
	 * @throws Exception
	 */
	private static HttpURLConnection getConnection(String url) throws Exception {
		// The proxy setting is read afresh on each call, so a change takes effect on the next
		// request.
		HttpURLConnection connection = null;
		// android.net.Proxy.getDefaultHost returns null when no default proxy is set; otherwise
		// the request goes through an HTTP proxy at that host and getDefaultPort.
		String proxyHost = Proxy.getDefaultHost();
		if (proxyHost != null) {
			int proxyPort = Proxy.getDefaultPort();
			// 开启代理连接
			java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort));
			connection = (HttpURLConnection) new URL(url).openConnection(proxy);
		} else {
			// 开启连接
			connection = (HttpURLConnection) new URL(url).openConnection();
		}
		return connection;
	}

	/**
	 * 获取异常堆栈信息
	 * 
	 * @param throwable
	 * @return
	 */
	private static String getStackTrace(Throwable throwable) {
		// Writes the full trace, including causes, into a string; the PrintWriter is closed in
		// finally after the text has been captured.
		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		try {
			throwable.printStackTrace(printWriter);
			return writer.toString();
		} finally {
			printWriter.close();
		}
	}
	
	
	/**
	 * 下载文件，先写入临时文件，完成后重命名为目标文件
	 */
	public static boolean downloadGetByHttp(String url,String saveFile,Map<String, String> headers){
		// A null or empty url returns false before any connection. Unlike the send methods, no
		// session cookie is sent or saved here.
		if(url==null || "".equals(url)){
			return false;
		}
		HttpURLConnection connection = null;
		try {
			connection = getConnection(url);
			// Both the connect timeout and READ_TIMEOUT are applied here.
			connection.setConnectTimeout(CONN_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			connection.setDoInput(true);
			connection.setRequestMethod("GET");
			if (headers != null && !headers.isEmpty()) {
				for (Entry<String, String> entry : headers.entrySet()) {
					connection.setRequestProperty(entry.getKey(),
							entry.getValue());
				}
			}
			int responseCode = connection.getResponseCode();
			// Any status other than 200 returns false without touching the target file; finally
			// still disconnects.
			if(responseCode != 200){
				return false;
			}
			InputStream inputStream = connection.getInputStream();
			if (inputStream != null) {
				// Data goes to saveFile plus ".tmp" first, e.g. "data.bin" downloads into
				// "data.bin.tmp", so an interrupted copy leaves an existing target in place.
				File tempFile = new File(saveFile+".tmp");
				FileOutputStream outputStream = new FileOutputStream(tempFile);
				boolean copied = false;
				try {
					int readcount = 0;
					byte[] buffer = new byte[1024];
					while ((readcount = inputStream.read(buffer)) != -1) {
						outputStream.write(buffer, 0 ,readcount);
						outputStream.flush();
					}
					// Set only after the loop ends normally. If read or write throws, finally
					// deletes the partial temp file and the exception reaches the outer catch,
					// which returns false.
					copied = true;
				} finally {
					outputStream.close();
					if (!copied) {
						tempFile.delete();
					}
				}
				inputStream.close();
				File saveF = new File(saveFile);
				// An existing target is deleted first so that renameTo does not find it in place;
				// File.renameTo can fail when the destination exists, depending on the platform.
				if(saveF.exists()){//下载文件已存在
					saveF.delete();
				}
				// A failed rename returns false and leaves the complete data in the temp file.
				if(!tempFile.renameTo(saveF)){//下载完毕后重命名
					return false;
				}
			}
			return true;
		} catch (Exception exception) {
			exception.printStackTrace();
			return false;
		}finally{
			if(connection!=null){
				connection.disconnect();
			}
		}
	}

}
