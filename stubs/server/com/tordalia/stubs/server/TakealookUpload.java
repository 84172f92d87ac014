package com.tordalia.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the file server's "take a look" upload (multipart POST /fileserver/user/uploadtakealook): the fields
 * userId, posLongitude, posLatitude, postTime, fileType (1 photos, 2 a video), picCount and the files pic0, pic1, ...
 * become a new event of myy.json's "takealookEvents", its address that of the nearest known place; the reply is
 * {"result":0,"detail":{the upload}}, or result 1 and a resultNote when a field or a file is missing.
 */
class TakealookUpload implements HttpHandler {

	private static final Pattern PART = Pattern.compile("name=\"([^\"]*)\"(; ?filename=\"[^\"]*\")?\r\n(?:[^\r\n]+\r\n)*\r\n(.*?)\r\n------", Pattern.DOTALL);
	private final PlatformServer platform;

	TakealookUpload(PlatformServer platform) {
		this.platform = platform;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		InputStream in = exchange.getRequestBody();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;) {
			data.write(buffer, 0, n);
		}
		Map<String, String> fields = new HashMap<String, String>();
		List<String> files = new ArrayList<String>();
		Matcher m = PART.matcher(new String(data.toByteArray(), StandardCharsets.ISO_8859_1));
		for (int from = 0; m.find(from); from = m.end() - 6) {
			if (m.group(2) != null) {
				files.add(m.group(1));
			} else {
				fields.put(m.group(1), new String(m.group(3).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
		JsonObject reply = new JsonObject();
		synchronized (platform) {
			try {
				reply.add("detail", add(fields, files));
				reply.addProperty("result", 0);
				reply.addProperty("resultNote", "");
			} catch (PlatformServer.Refusal r) {
				reply.addProperty("result", r.result);
				reply.addProperty("resultNote", r.getMessage());
			}
		}
		byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private JsonObject add(Map<String, String> fields, List<String> files) throws PlatformServer.Refusal {
		JsonObject f = new JsonObject();
		for (Map.Entry<String, String> e : fields.entrySet()) {
			f.addProperty(e.getKey(), e.getValue());
		}
		String userId = PlatformServer.required(f, "userId", "用户ID不能为空");
		String fileType = PlatformServer.required(f, "fileType", "文件类型不能为空");
		PlatformServer.required(f, "posLatitude", "位置不能为空");
		PlatformServer.required(f, "posLongitude", "位置不能为空");
		if (files.isEmpty()) {
			throw new PlatformServer.Refusal(PlatformServer.FIELD, "请选择要上传的照片或视频");
		}
		JsonArray events = platform.state.getAsJsonArray("takealookEvents");
		int last = 90000;
		for (JsonElement e : events) {
			last = Math.max(last, Integer.parseInt(PlatformServer.text(e.getAsJsonObject(), "eventId")));
		}
		String eventId = String.valueOf(last + 1);
		JsonObject event = new JsonObject();
		event.addProperty("eventId", eventId);
		event.addProperty("userId", userId);
		event.addProperty("postTime", PlatformServer.text(f, "postTime"));
		event.addProperty("createTime", PlatformServer.text(f, "postTime"));
		event.addProperty("posLatitude", PlatformServer.text(f, "posLatitude"));
		event.addProperty("posLongitude", PlatformServer.text(f, "posLongitude"));
		event.addProperty("speed", "0");
		event.addProperty("direction", "0");
		place(event, Double.parseDouble(PlatformServer.text(f, "posLatitude")), Double.parseDouble(PlatformServer.text(f, "posLongitude")));
		JsonArray pics = new JsonArray(), videos = new JsonArray(), types = new JsonArray();
		for (String file : files) {
			String url = platform.url() + "/fileserver/media/" + eventId + "-" + file + ("2".equals(fileType) ? ".mp4" : ".jpg");
			pics.add("2".equals(fileType) ? url.replace(".mp4", ".jpg") : url);
			videos.add("2".equals(fileType) ? url : "");
			types.add(fileType);
		}
		event.add("picList", pics);
		event.add("videoList", videos);
		event.add("fileTypeList", types);
		events.add(event);

		JsonObject detail = new JsonObject();
		detail.addProperty("userPhoneTakealookEventId", eventId);
		detail.addProperty("fileType", fileType);
		detail.addProperty("posLatitude", PlatformServer.text(f, "posLatitude"));
		detail.addProperty("posLongitude", PlatformServer.text(f, "posLongitude"));
		detail.addProperty("createTime", PlatformServer.text(f, "postTime"));
		detail.addProperty("uploadSuccessCount", files.size());
		detail.addProperty("picCount", files.size());
		detail.addProperty("playUrl", videos.get(0).getAsString());
		for (String key : new String[] { "location", "locationProvince", "locationCity", "locationDistrict", "locationStreet" }) {
			if (event.has(key)) {
				detail.add(key, event.get(key));
			}
		}
		return detail;
	}

	/** The address of the upload: the nearest of myy.json's places within 5 km (about 0.045 degrees), if any. */
	private void place(JsonObject event, double lat, double lon) {
		JsonObject nearest = PlaceSuggestion.nearest(platform.state, lat, lon, 0.045);
		if (nearest != null) {
			String city = nearest.get("city").getAsString(), district = nearest.get("district").getAsString(), street = nearest.get("name").getAsString();
			event.addProperty("location", city + district + street);
			event.addProperty("locationProvince", nearest.get("province").getAsString());
			event.addProperty("locationCity", city);
			event.addProperty("locationDistrict", district);
			event.addProperty("locationStreet", street);
		}
	}
}
