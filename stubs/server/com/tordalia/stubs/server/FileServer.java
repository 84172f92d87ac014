// Stand-in for the platform's file server and media host: placeholder media under /fileserver/media/, dash-cam uploads at /fileserver/roadlens/upload.
package com.tordalia.stubs.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * On the platform stand-in's origin (the app's file server roots go there through OkHttpNetWork.serverRoot): a GET of
 * /fileserver/media/&lt;name&gt; gives placeholder bytes; a multipart POST to /fileserver/roadlens/upload with a file,
 * deviceId and md5 adds the resource to roadlens.json's "resources" (what roadlenDrviceResourceExists reads) and answers
 * {"result":"0"}, or result "1" and a resultNote when a field or the file is missing.
 */
class FileServer implements HttpHandler {

	private static final Pattern FIELD = Pattern.compile("name=\"([^\"]*)\"(; filename=\"[^\"]*\")?\r\n(?:[^\r\n]+\r\n)*\r\n(.*?)\r\n--", Pattern.DOTALL);
	private final PlatformServer platform;

	private FileServer(PlatformServer platform) {
		this.platform = platform;
	}

	static void serve(HttpServer http, PlatformServer platform) {
		http.createContext("/fileserver/", new FileServer(platform));
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] reply;
		String type = "application/json; charset=utf-8";
		if (path.startsWith("/fileserver/media/")) {
			type = path.endsWith(".jpg") ? "image/jpeg" : "video/mp4";
			reply = ("placeholder " + path).getBytes(StandardCharsets.UTF_8);
		} else {
			reply = upload(read(exchange.getRequestBody())).toString().getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}

	private JsonObject upload(String body) {
		Map<String, String> fields = new HashMap<String, String>();
		Matcher m = FIELD.matcher(body);
		for (int from = 0; m.find(from); from = m.end() - 2) {
			fields.put(m.group(2) != null ? "file:" + m.group(1) : m.group(1), m.group(3));
		}
		JsonObject reply = new JsonObject();
		String missing = !fields.containsKey("file:file") ? "文件不能为空" : empty(fields.get("deviceId")) ? "设备ID不能为空" : empty(fields.get("md5")) ? "文件MD5不能为空" : null;
		if (missing != null) {
			reply.addProperty("result", "1");
			reply.addProperty("resultNote", missing);
			return reply;
		}
		synchronized (platform) {
			JsonObject resource = new JsonObject();
			resource.addProperty("deviceId", fields.get("deviceId"));
			resource.addProperty("mainFileMd5", fields.get("md5"));
			resource.addProperty("resourceFileId", "U" + platform.state.getAsJsonObject("roadlens").getAsJsonArray("resources").size());
			platform.state.getAsJsonObject("roadlens").getAsJsonArray("resources").add(resource);
		}
		reply.addProperty("result", "0");
		reply.addProperty("resultNote", "");
		return reply;
	}

	private static boolean empty(String value) {
		return value == null || value.trim().isEmpty();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			data.write(buffer, 0, n);
		}
		return data.toString("ISO-8859-1");
	}
}
