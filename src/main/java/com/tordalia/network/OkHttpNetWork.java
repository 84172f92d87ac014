/*
 * Runs HTTP requests through HttpURLConnection on a worker pool, fills the caller's OFNetMessage
 * with the reply or an error text, then posts the outcome to the main thread. enqueue records each
 * request's Future under its tag in calls, and the posted delivery first asks remove whether that
 * Future is still registered, so cancelling only has to drop the tag's list. init should run
 * first, or every error text is empty.
 */
package com.tordalia.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tordalia.myyAggregation.net.ResultJsonHelp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The one shared HTTP client. Requests run on a worker pool; the callbacks run on the main thread:
 * uiSuccess when the reply's result is 0 (or the reply has none), uiError for another result, uiFailure
 * when no readable reply came, and uiFinish last. A request cancelled by its tag delivers nothing.
 */
public class OkHttpNetWork {

	private static OkHttpNetWork instance;

	/**
	 * A cached pool creates threads as needed, so concurrent requests are not capped.
	 */
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Gson gson = new Gson();
	/**
	 * Tag to pending calls; read and written only inside this object's synchronized methods.
	 */
	private final Map<Object, List<Future<?>>> calls = new HashMap<Object, List<Future<?>>>();
	private Context context;

	/**
	 * Synchronized so two first callers still share one instance.
	 */
	public static synchronized OkHttpNetWork getInstance() {
		if (instance == null) {
			instance = new OkHttpNetWork();
		}
		return instance;
	}

	/**
	 * With the system property "server" set (e.g. http://127.0.0.1:8080), a server root keeps its path and
	 * goes to that origin instead of the host written in Constants; without it the root is returned as is.
	 */
	public static String serverRoot(String url) {
		String server = System.getProperty("server");
		if (server == null || url == null) {
			return url;
		}
		int path = url.indexOf('/', url.indexOf("//") + 2);
		return server + (path < 0 ? "" : url.substring(path));
	}

	/**
	 * Gives the client the context its error texts come from.
	 */
	public void init(Context context) {
		// The application context keeps the singleton from holding an Activity.
		this.context = context.getApplicationContext();
	}

	public void postResponse(Object tag, String url, String body, NetWorkHelpInterf callback, OFNetMessage msg, NetProcessor processor) {
		enqueue(tag, url, body, callback, msg, processor);
	}

	public void getResponse(Object tag, String url, String query, NetWorkHelpInterf callback, OFNetMessage msg) {
		// A null or empty query leaves the url unchanged; GET passes no processor, so no
		// processBeanSuccess runs.
		enqueue(tag, TextUtils.isEmpty(query) ? url : url + "?" + query, null, callback, msg, null);
	}

	public synchronized void cancleResponse(Object tag) {
		// Dropping the list makes remove return false, so even a finished call whose delivery is
		// already queued delivers nothing.
		List<Future<?>> list = calls.remove(tag);
		if (list != null) {
			for (Future<?> future : list) {
				future.cancel(true);
			}
		}
	}

	public synchronized void cancleAllResponse() {
		// Iterates a copy of the keys because cancleResponse removes entries from calls.
		for (Object tag : new ArrayList<Object>(calls.keySet())) {
			cancleResponse(tag);
		}
	}

	/**
	 * Holding the lock until the Future is added means the delivery's remove, which needs the same
	 * lock, cannot run before registration; the array lets the task reach its own Future.
	 */
	private synchronized void enqueue(final Object tag, final String url, final String body, final NetWorkHelpInterf callback, final OFNetMessage msg, final NetProcessor processor) {
		final Future<?>[] self = new Future<?>[1];
		self[0] = executor.submit(new Runnable() {
			@Override
			public void run() {
				// Blocks this worker thread for the whole request.
				final boolean ok = execute(url, body, msg, processor);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// No callback at all, not even uiFinish, for a cancelled call.
						if (!remove(tag, self[0])) {
							return;
						}
						// A readable reply whose result is 0 or Integer.MIN_VALUE goes to
						// uiSuccess.
						if (!ok) {
							callback.uiFailure(msg);
						} else if (msg.rjson.result == 0 || msg.rjson.result == Integer.MIN_VALUE) {
							callback.uiSuccess(msg);
						} else {
							callback.uiError(msg);
						}
						callback.uiFinish(msg);
					}
				});
			}
		});
		List<Future<?>> list = calls.get(tag);
		if (list == null) {
			list = new ArrayList<Future<?>>();
			calls.put(tag, list);
		}
		list.add(self[0]);
	}

	/**
	 * Removes a finished call; false when it was cancelled meanwhile.
	 */
	private synchronized boolean remove(Object tag, Future<?> future) {
		List<Future<?>> list = calls.get(tag);
		if (list == null || !list.remove(future)) {
			return false;
		}
		if (list.isEmpty()) {
			calls.remove(tag);
		}
		return !future.isCancelled();
	}

	private boolean execute(String url, String body, OFNetMessage msg, NetProcessor processor) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Expiry of either timeout raises SocketTimeoutException, reported as
			// of_socket_timeout.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			// A null body leaves the default GET.
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				OutputStream out = conn.getOutputStream();
				try {
					out.write(body.getBytes("UTF-8"));
				} finally {
					out.close();
				}
			}
			int code = conn.getResponseCode();
			// Any status but 200, even 201, fails, e.g. "… (500)".
			if (code != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				msg.errors = text(R.string.of_connect_failed) + " (" + code + ")";
				return false;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			try {
				for (int n; (n = in.read(buffer)) != -1;) {
					data.write(buffer, 0, n);
				}
			} finally {
				in.close();
			}
			conn.disconnect();
			// Decoded as UTF-8 whatever charset the server declares.
			msg.results = data.toString("UTF-8");
			msg.rjson = ResultJsonHelp.unpackResult(msg.results);
			if (msg.beanType != null) {
				// Gson returns null for an empty body; malformed JSON throws and lands in the
				// RuntimeException branch.
				msg.responsebean = (OFBaseBean) gson.fromJson(msg.results, msg.beanType);
				if (msg.responsebean == null) {
					msg.errors = text(R.string.of_json_bean_error);
					return false;
				}
				if (processor != null) {
					// Runs on the worker thread, before the main-thread callbacks.
					processor.processBeanSuccess(msg.responsebean);
				}
			}
			return true;
		} catch (SocketTimeoutException e) {
			msg.errors = text(R.string.of_socket_timeout);
		} catch (UnknownHostException e) {
			msg.errors = text(R.string.of_unknow_host);
		} catch (IOException e) {
			msg.errors = text(R.string.of_connect_failed);
		} catch (RuntimeException e) {
			msg.errors = text(R.string.of_json_bean_error);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return false;
	}

	private String text(int id) {
		// Empty before init has been called.
		return context == null ? "" : context.getString(id);
	}
}
