package evvirel.commons.net.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * An open HTTP response: its headers and its body stream. close() ends the connection.
 */
public class HttpResponseResultStream {

	private final HttpURLConnection connection;
	private final InputStream resultStream;
	private final Map<String, List<String>> responseHeaders = new HashMap<String, List<String>>();

	HttpResponseResultStream(HttpURLConnection connection, InputStream resultStream, Map<String, List<String>> headers) {
		this.connection = connection;
		this.resultStream = resultStream;
		for (Map.Entry<String, List<String>> header : headers.entrySet()) {
			// the null key is the status line
			if (header.getKey() != null) {
				responseHeaders.put(header.getKey().toLowerCase(Locale.US), header.getValue());
			}
		}
	}

	public InputStream getResultStream() {
		return resultStream;
	}

	/**
	 * @return the response headers, names in lower case (e.g. "content-length").
	 */
	public Map<String, List<String>> getResponseHeaders() {
		return responseHeaders;
	}

	/**
	 * Reads the whole body as text in the charset, then closes the response.
	 */
	public String getDataString(String charset) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = resultStream.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return new String(out.toByteArray(), charset);
		} finally {
			close();
		}
	}

	public void close() throws IOException {
		try {
			resultStream.close();
		} finally {
			connection.disconnect();
		}
	}
}
