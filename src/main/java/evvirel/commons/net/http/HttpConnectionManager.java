package evvirel.commons.net.http;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * HTTP requests over HttpURLConnection. The response comes back as an open
 * {@link HttpResponseResultStream}, which the caller reads and closes. While cookies are accepted,
 * the cookies of the responses are kept in memory and sent with the later requests.
 */
public abstract class HttpConnectionManager {

	private static Context appContext = null;
	private static boolean acceptCookie = true;
	private static final CookieManager COOKIES = new CookieManager();

	/**
	 * Binds the application context the requests are made for.
	 */
	public static void bindApplicationContext(Context context) {
		appContext = context.getApplicationContext();
	}

	/**
	 * @param accept
	 *            false stops keeping and sending cookies.
	 */
	public static void setAcceptCookie(boolean accept) {
		acceptCookie = accept;
	}

	/**
	 * POSTs the body stream.
	 * 
	 * @param followRedirects
	 *            whether redirects are followed.
	 * @param timeout
	 *            connect and read timeout in milliseconds.
	 * @param requestHeaders
	 *            extra request headers, or null.
	 * @param closeBody
	 *            true closes the body stream once it is sent.
	 * @throws IOException
	 *             when the request fails or the server answers with an error status.
	 */
	public static HttpResponseResultStream doPost(String url, boolean followRedirects, int timeout,
			Map<String, String> requestHeaders, InputStream body, boolean closeBody) throws IOException {
		HttpURLConnection connection = open(url, followRedirects, timeout, requestHeaders);
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		try {
			OutputStream out = connection.getOutputStream();
			try {
				byte[] buffer = new byte[4096];
				int count;
				while ((count = body.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			connection.disconnect();
			throw e;
		} finally {
			if (closeBody) {
				body.close();
			}
		}
		return response(connection);
	}

	/**
	 * GETs the url; the result is read as a stream.
	 * 
	 * @see #doPost(String, boolean, int, Map, InputStream, boolean)
	 */
	public static HttpResponseResultStream doGetForStream(String url, boolean followRedirects, int timeout,
			Map<String, String> requestHeaders) throws IOException {
		HttpURLConnection connection = open(url, followRedirects, timeout, requestHeaders);
		connection.setRequestMethod("GET");
		return response(connection);
	}

	private static HttpURLConnection open(String url, boolean followRedirects, int timeout,
			Map<String, String> requestHeaders) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setInstanceFollowRedirects(followRedirects);
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		connection.setUseCaches(false);
		if (requestHeaders != null) {
			for (Map.Entry<String, String> header : requestHeaders.entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
		}
		if (acceptCookie) {
			Map<String, List<String>> cookies = COOKIES.get(toUri(connection), Collections.<String, List<String>> emptyMap());
			for (Map.Entry<String, List<String>> header : cookies.entrySet()) {
				for (String value : header.getValue()) {
					connection.addRequestProperty(header.getKey(), value);
				}
			}
		}
		return connection;
	}

	private static HttpResponseResultStream response(HttpURLConnection connection) throws IOException {
		InputStream in;
		try {
			in = connection.getInputStream();
		} catch (IOException e) {
			connection.disconnect();
			throw e;
		}
		Map<String, List<String>> headers = connection.getHeaderFields();
		if (acceptCookie) {
			COOKIES.put(toUri(connection), headers);
		}
		return new HttpResponseResultStream(connection, in, headers);
	}

	private static URI toUri(HttpURLConnection connection) throws IOException {
		try {
			return connection.getURL().toURI();
		} catch (java.net.URISyntaxException e) {
			throw new IOException(e);
		}
	}
}
