// Stand-in for the dash-cam device (路眼车机): its HTTP API on 127.0.0.1:7777 under /careyes/*, and its files as placeholder media under /media/.
package com.tordalia.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Answers a POST at /careyes/&lt;name&gt; with {"code":"0",...}, or a code other than "0" and a desc: "1" a wrong or
 * missing field, "2" no valid token (every call but auth needs the token auth issued). Its files, volume, Wi-Fi
 * password, upload params and tasks are the "device" section of roadlens.json, changed in memory until stop().
 */
public class DeviceServer {

	/** The port the app's NetManager.getCareyesUrl names. */
	public static final int PORT = 7777;
	/** Key of the Wi-Fi password's DES hex (RoadLensWifiPwdFragment.encryptByDES). */
	private static final String PWD_KEY = "DES_KEY_WIFI_AP_PWD";

	private final HttpServer http;
	private final JsonObject device;
	private final Set<String> tokens = new HashSet<String>();
	/** task_id of take_media → the file it made. */
	private final Map<String, String> tasks = new HashMap<String, String>();
	private int next = 1;

	static class Refusal extends Exception {
		final String code;

		Refusal(String code, String desc) {
			super(desc);
			this.code = code;
		}
	}

	private DeviceServer(JsonObject device) throws IOException {
		this.device = device;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		http.createContext("/careyes/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String name = exchange.getRequestURI().getPath().substring("/careyes/".length());
				send(exchange, "application/json; charset=utf-8", answer(name, read(exchange.getRequestBody())).toString().getBytes(StandardCharsets.UTF_8));
			}
		});
		http.createContext("/media/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String name = exchange.getRequestURI().getPath().substring("/media/".length());
				// Every file here answers with the UTF-8 text "placeholder " plus its name, sent
				// as image/jpeg for a .jpg name and video/mp4 for any other name, so a player or
				// image decoder gets no real picture or video, unlike a dash cam, whose files hold
				// what it recorded.
				send(exchange, name.endsWith(".jpg") ? "image/jpeg" : "video/mp4", ("placeholder " + name).getBytes(StandardCharsets.UTF_8));
			}
		});
		http.start();
	}

	/** Starts the device with the "device" section of the platform stand-in's state (from roadlens.json). */
	public static DeviceServer start(PlatformServer platform) throws IOException {
		return new DeviceServer(platform.state.getAsJsonObject("device").deepCopy());
	}

	public String url() {
		return "http://127.0.0.1:" + PORT;
	}

	public void stop() {
		http.stop(0);
	}

	/** What the device now holds (its "device" section). */
	public JsonObject state() {
		return device;
	}

	private static void send(HttpExchange exchange, String type, byte[] reply) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			data.write(buffer, 0, n);
		}
		return data.toString("UTF-8");
	}

	synchronized JsonObject answer(String name, String body) {
		JsonObject reply = new JsonObject();
		try {
			JsonObject request;
			try {
				request = JsonParser.parseString(body).getAsJsonObject();
			} catch (RuntimeException e) {
				throw new Refusal("1", "请求格式错误");
			}
			if (!name.equals("auth") && !tokens.contains(PlatformServer.text(request, "token"))) {
				throw new Refusal("2", "未认证，请重新连接车机");
			}
			reply.addProperty("code", "0");
			reply.addProperty("desc", "");
			dispatch(name, request, reply);
		} catch (Refusal r) {
			reply = new JsonObject();
			reply.addProperty("code", r.code);
			reply.addProperty("desc", r.getMessage());
		}
		return reply;
	}

	private void dispatch(String name, JsonObject request, JsonObject reply) throws Refusal {
		switch (name) {
		case "auth": {
			if (!PlatformServer.text(device, "deviceId").equals(PlatformServer.text(request, "deviceId"))) {
				throw new Refusal("1", "设备ID不正确");
			}
			String token = UUID.randomUUID().toString().replace("-", "");
			tokens.add(token);
			reply.addProperty("token", token);
			reply.addProperty("verName", 1);
			return;
		}
		case "video_list": {
			String category = required(request, "fileCategory");
			String type = required(request, "fileType");
			JsonArray list = new JsonArray();
			for (JsonElement e : files()) {
				JsonObject file = e.getAsJsonObject();
				if (category.equals(PlatformServer.text(file, "fileCategory")) && ("0".equals(type) || type.equals(PlatformServer.text(file, "fileType")))) {
					JsonObject item = file.deepCopy();
					item.addProperty("playUrl", url() + "/media/" + PlatformServer.text(file, "fileName"));
					item.addProperty("thumbImageUrl", url() + "/media/" + PlatformServer.text(file, "resourceId") + ".jpg");
					list.add(item);
				}
			}
			reply.add("list", list);
			return;
		}
		case "delete_video": {
			String category = required(request, "fileCategory");
			JsonElement ids = request.get("id");
			if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
				throw new Refusal("1", "未选择文件");
			}
			int before = files().size();
			for (JsonElement id : ids.getAsJsonArray()) {
				for (int i = files().size() - 1; i >= 0; i--) {
					JsonObject file = files().get(i).getAsJsonObject();
					if (id.getAsString().equals(PlatformServer.text(file, "resourceId")) && category.equals(PlatformServer.text(file, "fileCategory"))) {
						files().remove(i);
					}
				}
			}
			if (files().size() == before) {
				throw new Refusal("1", "文件不存在");
			}
			return;
		}
		case "media_count": {
			Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
			for (JsonElement e : files()) {
				String category = PlatformServer.text(e.getAsJsonObject(), "fileCategory");
				counts.put(category, (counts.containsKey(category) ? counts.get(category) : 0) + 1);
			}
			JsonArray result = new JsonArray();
			for (Map.Entry<String, Integer> count : counts.entrySet()) {
				JsonObject card = new JsonObject();
				card.addProperty("fileCategory", count.getKey());
				card.addProperty("count", count.getValue());
				result.add(card);
			}
			reply.add("result", result);
			return;
		}
		case "get_volume":
			reply.addProperty("volume", PlatformServer.text(device, "volume"));
			return;
		case "set_volume": {
			String volume = required(request, "set_volume");
			if (!volume.matches("high|middle|low")) {
				throw new Refusal("1", "音量值不正确");
			}
			device.addProperty("volume", volume);
			return;
		}
		case "get_speed":
			reply.addProperty("speed", PlatformServer.text(device, "speed"));
			return;
		case "get_wifi_ap_info": {
			JsonObject info = new JsonObject();
			info.addProperty("ssid", PlatformServer.text(device, "ssid"));
			info.addProperty("pwd", PlatformServer.text(device, "pwd"));
			reply.add("info", info);
			return;
		}
		case "set_wifi_ap_pwd": {
			String pwd = decrypt(required(request, "pwd"));
			if (!pwd.matches("[a-zA-Z0-9]{8,10}")) {
				throw new Refusal("1", "密码须为8-10位数字或字母");
			}
			device.addProperty("pwd", pwd);
			return;
		}
		case "gps_message":
			for (Map.Entry<String, JsonElement> e : device.getAsJsonObject("gps").entrySet()) {
				reply.add(e.getKey(), e.getValue());
			}
			return;
		case "query_param":
			reply.add("param", device.getAsJsonObject("param").deepCopy());
			return;
		case "set_param": {
			boolean set = false;
			for (Map.Entry<String, JsonElement> e : device.getAsJsonObject("param").deepCopy().entrySet()) {
				JsonElement value = request.get(e.getKey());
				if (value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isBoolean()) {
					device.getAsJsonObject("param").add(e.getKey(), value);
					set = true;
				}
			}
			if (!set) {
				throw new Refusal("1", "参数不能为空");
			}
			return;
		}
		case "take_media": {
			String action = required(request, "action");
			if (!action.matches("photo|video")) {
				throw new Refusal("1", "不支持的操作");
			}
			String id = "T" + next++;
			JsonObject file = new JsonObject();
			file.addProperty("resourceId", id);
			file.addProperty("fileCategory", "3");
			file.addProperty("fileType", "photo".equals(action) ? "1" : "2");
			file.addProperty("fileName", id + ("photo".equals(action) ? ".jpg" : ".mp4"));
			file.addProperty("date", PlatformServer.text(device, "today"));
			// Each file that take_media makes gets the fixed time 12:00:00 and the state's "today"
			// date, not the moment of the request. A photo and a video take nothing from the
			// camera; only the list entry and its resourceId ("T1", "T2", ... from next) are made.
			file.addProperty("time", "12:00:00");
			files().add(file);
			tasks.put(id, id);
			reply.addProperty("cid", id);
			return;
		}
		case "query_task": {
			String task = required(request, "task_id");
			if (!tasks.containsKey(task)) {
				throw new Refusal("1", "任务不存在");
			}
			// The task is done as soon as take_media returns. query_task answers "完成" for any
			// task_id that take_media handed out and never reports a task still running.
			reply.addProperty("cid", task);
			reply.addProperty("desc", "完成");
			return;
		}
		default:
			throw new Refusal("1", "不支持的请求: " + name);
		}
	}

	private JsonArray files() {
		return device.getAsJsonArray("files");
	}

	private static String required(JsonObject request, String key) throws Refusal {
		String value = PlatformServer.text(request, key).trim();
		if (value.isEmpty()) {
			throw new Refusal("1", key + "不能为空");
		}
		return value;
	}

	/** The password from its DES hex, as the app makes it. */
	private static String decrypt(String hex) throws Refusal {
		try {
			byte[] data = new byte[hex.length() / 2];
			for (int i = 0; i < data.length; i++) {
				data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			}
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(PWD_KEY.getBytes("UTF-8"))));
			return new String(cipher.doFinal(data), "UTF-8");
		} catch (Exception e) {
			throw new Refusal("1", "密码格式不正确");
		}
	}
}
