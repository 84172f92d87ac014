/*
 * Response handler that reads the whole HTTP body into memory and returns it as a string. When a
 * content-encoding header equals gzip, the body is first unwrapped through GZIPInputStream. The
 * status code is not inspected, so the body of an error response is returned the same way as a
 * successful one.
 */
package com.tordalia.oxygen.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;

public class GzipResponse implements ResponseHandler<String> {

	@Override
	public String handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
		Header[] headers = response.getHeaders("content-encoding");
		boolean isGzip = false;
		for (int i = 0; i < headers.length; i++) {
			// The match is exact and case-sensitive, so a value such as "GZIP" is read as plain
			// bytes.
			if (headers[i].getValue().equals("gzip")) {
				isGzip = true;
				break;
			}
		}
		InputStream stream = response.getEntity().getContent();
		byte[] buffer = new byte[1024];
		int size = 0;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (isGzip) {
			GZIPInputStream gz = new GZIPInputStream(stream);
			while ((size = gz.read(buffer)) != -1) {
				out.write(buffer, 0, size);
			}
			// Closing the GZIP wrapper also closes the underlying entity stream.
			gz.close();
		} else {
			while ((size = stream.read(buffer)) != -1) {
				out.write(buffer, 0, size);
			}
			stream.close();
		}
		// The bytes are decoded as UTF-8 regardless of any charset the response declares.
		String result = out.toString("UTF-8");
		return result;
	}
}
