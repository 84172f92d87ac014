// Stand-in for the platform API server: answers the app's {"cmd","params","auth"} posts from in-memory state seeded from seed.json.
package com.tordalia.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Listens on 127.0.0.1 (a free port) and answers a POST at any path with
 * {"result":0,"resultNote":"","detail":{...}}, or a non-zero result, a resultNote and an empty detail: 1 a wrong or missing
 * field, 2 not signed in, 3 an unknown cmd, 511 a newer app version, 772 a third-party account bound to no user.
 * SMS codes are not sent anywhere: they are printed and kept per mobile (see {@link #verifyCode}).
 * Whatever a request changes (new users, passwords, bindings, verified mobiles, device accounts) lasts until stop().
 */
public class PlatformServer {

	static final int FIELD = 1, AUTH = 2, UNKNOWN = 3, UPDATE = 511, UNBOUND = 772;

	private final HttpServer http;
	final JsonObject state;
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, JsonObject> tokens = new HashMap<String, JsonObject>();
	/** The commands of the app's other areas, each with its data file beside this one (home.json, ...). */
	private final Commands[] areas = { new HomeCommands(), new RoadlensCommands(), new MarketCommands(), new CarCommands(),
			new VhrCommands(), new MyyCommands() };
	/** Fixed seed: a run's codes come in the same order every time, so a steps file can type them. */
	private final Random random = new Random(7);

	/** Thrown by an action to answer with a non-zero result. */
	static class Refusal extends Exception {
		final int result;

		Refusal(int result, String note) {
			super(note);
			this.result = result;
		}
	}

	private static int port;

	private PlatformServer(JsonObject state) throws IOException {
		this.state = state;
		// Every server of one run listens on the port the first one got: classes that keep a root once read stay right.
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		port = http.getAddress().getPort();
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				byte[] reply = answer(read(exchange.getRequestBody())).toString().getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				exchange.sendResponseHeaders(200, reply.length);
				OutputStream out = exchange.getResponseBody();
				out.write(reply);
				out.close();
			}
		});
		http.createContext("/place/v2/suggestion", new PlaceSuggestion(state)); // the map API's place suggestion (GET)
		http.createContext("/v3/geocode/regeo", new PlaceSuggestion(state)); // the map's reverse geocoding (GET), for the AMap stand-ins
		http.createContext("/fileserver/user/uploadtakealook", new TakealookUpload(this)); // the "take a look" upload (TakealookUpload.java)
		FileServer.serve(http, this); // the file server and media host (FileServer.java)
		Pages.serve(http, this); // the web pages: mall, PK, news, valuation (Pages.java)
		http.start();
	}

	/**
	 * Starts a server seeded from stubs/server/.../seed.json (relative to the project folder), with the sections of
	 * the other *.json files there added to it.
	 */
	public static PlatformServer start() throws IOException {
		File dir = new File(System.getProperty("basedir", "."), "stubs/server/com/tordalia/stubs/server");
		JsonObject state = parse(new File(dir, "seed.json"));
		for (File file : dir.listFiles()) {
			if (file.getName().endsWith(".json") && !file.getName().equals("seed.json")) {
				for (Map.Entry<String, JsonElement> section : parse(file).entrySet()) {
					state.add(section.getKey(), section.getValue());
				}
			}
		}
		return new PlatformServer(state);
	}

	private static JsonObject parse(File file) throws IOException {
		return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** A path of this server's ("/..."; its pages, media) as a whole URL; any other text as it is. */
	String page(String path) {
		return path.startsWith("/") ? url() + path : path;
	}

	public void stop() {
		http.stop(0);
	}

	/** The last SMS code sent to this mobile and not used yet, or null. */
	public synchronized String verifyCode(String mobile) {
		return codes.get(mobile);
	}

	/** Publishes a newer app version: init and checkUpdate answer 511 with it from now on (null withdraws it). */
	public synchronized void publishUpdate(String latestVersion, String filePath, int isForce) {
		if (latestVersion == null) {
			state.add("update", JsonNull.INSTANCE);
			return;
		}
		JsonObject update = new JsonObject();
		update.addProperty("latestVersion", latestVersion);
		update.addProperty("filePath", filePath);
		update.addProperty("isForce", isForce);
		state.add("update", update);
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			data.write(buffer, 0, n);
		}
		return data.toString("UTF-8");
	}

	synchronized JsonObject answer(String body) {
		JsonObject reply = new JsonObject();
		try {
			JsonObject request;
			try {
				request = JsonParser.parseString(body).getAsJsonObject();
			} catch (RuntimeException e) {
				throw new Refusal(FIELD, "请求格式错误");
			}
			JsonObject params = request.has("params") ? request.getAsJsonObject("params") : new JsonObject();
			JsonObject auth = request.has("auth") ? request.getAsJsonObject("auth") : new JsonObject();
			JsonObject detail = dispatch(text(request, "cmd"), params, auth, reply);
			for (String paging : new String[] { "pageNo", "pages", "totalRecordNum" }) if (detail.has(paging)) reply.add(paging, detail.remove(paging)); // an area's paged list puts these in its detail
			if (detail.has("pointsTask")) reply.add("pointsTask", detail.remove("pointsTask")); // a points task goes beside the detail (the vhr beans read it there)
			if (detail.has("[list]")) reply.add("list", detail.remove("[list]")); // a list its bean reads beside the detail (the news types)
			if (!reply.has("result")) {
				reply.addProperty("result", 0);
				reply.addProperty("resultNote", "");
			}
			reply.add("detail", detail.has("[]") ? detail.get("[]") : detail); // an area whose detail is a list puts it under "[]"
		} catch (Refusal r) {
			reply.addProperty("result", r.result);
			reply.addProperty("resultNote", r.getMessage());
			reply.add("detail", new JsonObject());
		}
		return reply;
	}

	private JsonObject dispatch(String cmd, JsonObject params, JsonObject auth, JsonObject reply) throws Refusal {
		JsonObject detail = new JsonObject();
		switch (cmd) {
		case "init": {
			JsonObject init = state.getAsJsonObject("init");
			for (Map.Entry<String, JsonElement> e : init.entrySet()) {
				detail.add(e.getKey(), e.getValue().deepCopy());
			}
			JsonObject sysConfig = detail.getAsJsonObject("sysConfig");
			for (Map.Entry<String, JsonElement> e : sysConfig.entrySet()) {
				sysConfig.addProperty(e.getKey(), page(e.getValue().getAsString()));
			}
			update(detail, reply);
			return detail;
		}
		case "checkUpdate":
			update(detail, reply);
			return detail;
		case "checkLoadingConfigNeedUpdate": {
			required(params, "platformType", "平台类型不能为空");
			required(params, "resolution", "分辨率不能为空");
			String pushTime = state.getAsJsonObject("loading").get("pushTime").getAsString();
			detail.addProperty("needUpdate", pushTime.equals(text(params, "pushTime")) ? "0" : "1");
			return detail;
		}
		case "getLoadingConfigListForApp":
			required(params, "platformType", "平台类型不能为空");
			required(params, "resolution", "分辨率不能为空");
			return state.getAsJsonObject("loading").deepCopy();
		case "appUserSignin":
			return signin(params);
		case "genMobileVerifyCodeV2": {
			String mobile = mobile(params, "mobile");
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(mobile, code);
			System.out.println("[server] 短信验证码 " + mobile + ": " + code);
			detail.addProperty("mobile", mobile);
			return detail;
		}
		case "scanQRCode":
			return scan(required(params, "code", "二维码不能为空"));
		case "availableObjList":
			detail.add("privateList", signedIn(auth).get("cars").deepCopy());
			return detail;
		case "carrierPoiTypeList": {
			JsonElement carrier = state.getAsJsonObject("carriers").get(required(params, "vspId", "运营商不能为空"));
			if (carrier == null) {
				throw new Refusal(FIELD, "运营商不存在");
			}
			detail.add("dataList", carrier.getAsJsonObject().get("poiTypes").deepCopy());
			return detail;
		}
		case "vehicleFuelAna4day":
			return fuel(car(signedIn(auth), params), day(params, "startTime"), day(params, "endTime"));
		case "getNewMsgCount": {
			JsonObject user = signedIn(auth);
			if (!text(user, "userId").equals(text(params, "userId"))) {
				throw new Refusal(FIELD, "用户ID不正确");
			}
			Map<String, Integer> counts = new TreeMap<String, Integer>();
			for (JsonElement m : user.getAsJsonArray("messages")) {
				String type = text(m.getAsJsonObject(), "msgType");
				int unread = m.getAsJsonObject().get("read").getAsBoolean() ? 0 : 1;
				counts.put(type, (counts.containsKey(type) ? counts.get(type) : 0) + unread);
			}
			JsonArray types = new JsonArray(), count = new JsonArray();
			for (Map.Entry<String, Integer> e : counts.entrySet()) {
				types.add(e.getKey());
				count.add(String.valueOf(e.getValue()));
			}
			detail.add("msgTypes", types);
			detail.add("count", count);
			return detail;
		}
		case "appUserRegister": {
			String mobile = mobile(params, "mobile");
			String password = required(params, "password", "密码不能为空");
			if (findUser(mobile) != null) {
				throw new Refusal(FIELD, "该手机号已注册");
			}
			useCode(mobile, params);
			JsonObject user = newUser(mobile, password, mobile);
			detail.addProperty("userId", text(user, "userId"));
			detail.addProperty("tip", "注册成功");
			return detail;
		}
		case "passReset": {
			String mobile = mobile(params, "mobile");
			String password = required(params, "newPassword", "新密码不能为空");
			JsonObject user = findUser(mobile);
			if (user == null) {
				throw new Refusal(FIELD, "该手机号未注册");
			}
			useCode(mobile, params);
			user.addProperty("password", password);
			detail.addProperty("msg", "密码已重置");
			detail.addProperty("userId", text(user, "userId"));
			return detail;
		}
		case "mobileValidate": {
			JsonObject user = account(params);
			String mobile = mobile(params, "mobile");
			JsonObject other = findUser(mobile);
			if (other != null && other != user) {
				throw new Refusal(FIELD, "该手机号已被其他账号使用");
			}
			useCode(mobile, params);
			user.addProperty("mobile", mobile);
			user.addProperty("mobileVerified", "1");
			detail.addProperty("mobile", mobile);
			return detail;
		}
		default:
			for (Commands area : areas) {
				JsonObject answer = area.answer(this, cmd, params, auth);
				if (answer != null) {
					return answer;
				}
			}
			System.out.println("[server] unknown cmd " + cmd);
			throw new Refusal(UNKNOWN, "不支持的请求: " + cmd);
		}
	}

	/**
	 * 登录: a phone and smsVerifyCode (a new phone gets an account), or a user name (or mobile) with its password
	 * or, for an account without one, its login token in validateCode, or a bound third-party account alone.
	 * A thirdPlatform/openId sent with an account binds them to it.
	 */
	private JsonObject signin(JsonObject params) throws Refusal {
		String userName = text(params, "userName");
		String platform = text(params, "thirdPlatform");
		String openId = text(params, "openId");
		JsonObject user;
		if (!text(params, "smsVerifyCode").isEmpty()) {
			String mobile = mobile(params, "userName");
			useCode(mobile, params);
			user = findUser(mobile);
			if (user == null) {
				user = newUser(mobile, "", mobile);
			}
		} else if (!userName.isEmpty()) {
			user = account(params);
		} else if (!platform.isEmpty() && !openId.isEmpty()) {
			user = boundTo(platform, openId);
			if (user == null) {
				throw new Refusal(UNBOUND, "该第三方账号尚未绑定，请先绑定");
			}
		} else {
			throw new Refusal(FIELD, "用户名不能为空");
		}
		if (!platform.isEmpty() && !openId.isEmpty()) {
			bind(user, platform, openId);
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, user);
		JsonObject detail = new JsonObject();
		for (Map.Entry<String, JsonElement> e : user.entrySet()) {
			if (e.getValue().isJsonPrimitive() && !e.getKey().equals("password")) {
				detail.add(e.getKey(), e.getValue());
			}
		}
		detail.addProperty("loginToken", token);
		return detail;
	}

	/** The account named by params userName (or its mobile), checked with password, or with validateCode = a login token. */
	private JsonObject account(JsonObject params) throws Refusal {
		JsonObject user = findUser(required(params, "userName", "用户名不能为空"));
		if (user == null) {
			throw new Refusal(FIELD, "用户不存在");
		}
		String password = text(params, "password");
		if (password.isEmpty()) {
			if (tokens.get(text(params, "validateCode")) != user) {
				throw new Refusal(FIELD, "密码不能为空");
			}
		} else if (!password.equals(text(user, "password"))) {
			throw new Refusal(FIELD, "密码错误");
		}
		return user;
	}

	/** 扫码: a device code; a device of no account gets one (status 2, its password in the reply), else status 13. */
	private JsonObject scan(String code) throws Refusal {
		for (JsonElement e : state.getAsJsonArray("devices")) {
			JsonObject device = e.getAsJsonObject();
			if (!code.equals(text(device, "code"))) {
				continue;
			}
			JsonObject attrs = new JsonObject();
			attrs.addProperty("isQRScanUser", "1");
			if (device.has("userName")) {
				attrs.addProperty("status", "13");
				attrs.addProperty("userName", text(device, "userName"));
				attrs.addProperty("plateNo", text(device, "plateNo"));
			} else {
				String password = String.format("%06d", random.nextInt(1000000));
				newUser(code, password, "").addProperty("mobileVerified", "0");
				device.addProperty("userName", code);
				attrs.addProperty("status", "2");
				attrs.addProperty("userName", code);
				attrs.addProperty("password", password);
				attrs.addProperty("isFirstLogin", 1);
			}
			JsonObject detail = new JsonObject();
			detail.addProperty("QRCodeType", "1");
			detail.add("attrs", attrs);
			return detail;
		}
		throw new Refusal(FIELD, "无效的设备二维码");
	}

	/**
	 * 油耗统计: the sums of the car's drives on the days from start to end (the seed dates a drive by daysAgo, from
	 * today), the fuel cost at the seed's fuelPrice, hours driven, litres per 100 km and km/h.
	 */
	private JsonObject fuel(JsonObject car, String start, String end) throws Refusal {
		if (end.compareTo(start) < 0) {
			throw new Refusal(FIELD, "结束时间早于开始时间");
		}
		double mileage = 0, litres = 0, minutes = 0;
		for (JsonElement e : car.getAsJsonArray("drives")) {
			JsonObject drive = e.getAsJsonObject();
			String day = LocalDate.now().minusDays(drive.get("daysAgo").getAsInt()).toString();
			if (day.compareTo(start) >= 0 && day.compareTo(end) <= 0) {
				mileage += drive.get("mileage").getAsDouble();
				litres += drive.get("fuel").getAsDouble();
				minutes += drive.get("minutes").getAsDouble();
			}
		}
		JsonObject detail = new JsonObject();
		detail.addProperty("totalMileAge", String.format(Locale.ROOT, "%.1f", mileage));
		detail.addProperty("totalFuelAge", String.format(Locale.ROOT, "%.1f", litres));
		detail.addProperty("fuelCost", String.format(Locale.ROOT, "%.2f", litres * state.get("fuelPrice").getAsDouble()));
		detail.addProperty("duration", String.format(Locale.ROOT, "%.1f", minutes / 60));
		detail.addProperty("averageFuel", String.format(Locale.ROOT, "%.1f", mileage == 0 ? 0 : litres * 100 / mileage));
		detail.addProperty("averageSpeed", String.format(Locale.ROOT, "%.1f", minutes == 0 ? 0 : mileage * 60 / minutes));
		return detail;
	}

	/** The signed-in user's car named by params objId. */
	private static JsonObject car(JsonObject user, JsonObject params) throws Refusal {
		String objId = required(params, "objId", "车辆ID不能为空");
		for (JsonElement e : user.getAsJsonArray("cars")) {
			if (objId.equals(text(e.getAsJsonObject(), "objId"))) {
				return e.getAsJsonObject();
			}
		}
		throw new Refusal(FIELD, "车辆不存在");
	}

	/** The day ("yyyy-MM-dd") of a "yyyy-MM-dd HH:mm:ss" field. */
	private static String day(JsonObject params, String key) throws Refusal {
		String time = required(params, key, "时间不能为空");
		if (!time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) {
			throw new Refusal(FIELD, "时间格式不正确");
		}
		return time.substring(0, 10);
	}

	JsonObject signedIn(JsonObject auth) throws Refusal {
		JsonObject user = tokens.get(text(auth, "loginToken"));
		if (user == null || !text(user, "userName").equals(text(auth, "userName"))) {
			throw new Refusal(AUTH, "请先登录");
		}
		return user;
	}

	/** A published newer version goes into detail.update, with result 511. */
	private void update(JsonObject detail, JsonObject reply) {
		JsonElement update = state.get("update");
		if (update != null && !update.isJsonNull()) {
			detail.add("update", update.deepCopy());
			reply.addProperty("result", UPDATE);
			reply.addProperty("resultNote", "发现新版本");
		}
	}

	private JsonObject findUser(String name) {
		for (JsonElement e : state.getAsJsonArray("users")) {
			JsonObject user = e.getAsJsonObject();
			if (name.equals(text(user, "userName")) || name.equals(text(user, "mobile"))) {
				return user;
			}
		}
		return null;
	}

	private JsonObject newUser(String userName, String password, String mobile) {
		JsonArray users = state.getAsJsonArray("users");
		int id = 0;
		for (JsonElement e : users) {
			id = Math.max(id, Integer.parseInt(text(e.getAsJsonObject(), "userId")));
		}
		JsonObject user = new JsonObject();
		user.addProperty("userId", String.valueOf(id + 1));
		user.addProperty("userName", userName);
		user.addProperty("password", password);
		user.addProperty("demo", "0");
		user.addProperty("mobile", mobile);
		user.addProperty("mobileVerified", mobile.isEmpty() ? "0" : "1");
		user.addProperty("operatorCorpId", state.getAsJsonObject("carriers").keySet().iterator().next()); // the platform's carrier, as the seeded users have
		user.add("cars", new JsonArray());
		user.add("messages", new JsonArray());
		users.add(user);
		return user;
	}

	private JsonObject boundTo(String platform, String openId) {
		for (JsonElement e : state.getAsJsonArray("users")) {
			JsonObject user = e.getAsJsonObject();
			if (user.has("third")) {
				for (JsonElement t : user.getAsJsonArray("third")) {
					if (platform.equals(text(t.getAsJsonObject(), "thirdPlatform")) && openId.equals(text(t.getAsJsonObject(), "openId"))) {
						return user;
					}
				}
			}
		}
		return null;
	}

	private void bind(JsonObject user, String platform, String openId) throws Refusal {
		JsonObject owner = boundTo(platform, openId);
		if (owner == user) {
			return;
		}
		if (owner != null) {
			throw new Refusal(FIELD, "该第三方账号已绑定其他用户");
		}
		if (!user.has("third")) {
			user.add("third", new JsonArray());
		}
		JsonObject third = new JsonObject();
		third.addProperty("thirdPlatform", platform);
		third.addProperty("openId", openId);
		user.getAsJsonArray("third").add(third);
	}

	/** Checks params smsVerifyCode against the code kept for the mobile; a code is good once. */
	private void useCode(String mobile, JsonObject params) throws Refusal {
		String code = required(params, "smsVerifyCode", "验证码不能为空");
		if (!code.equals(codes.get(mobile))) {
			throw new Refusal(FIELD, "验证码错误");
		}
		codes.remove(mobile);
	}

	private static String mobile(JsonObject params, String key) throws Refusal {
		String mobile = required(params, key, "手机号不能为空");
		if (!mobile.matches("1\\d{10}")) {
			throw new Refusal(FIELD, "手机号格式不正确");
		}
		return mobile;
	}

	static String required(JsonObject params, String key, String note) throws Refusal {
		String value = text(params, key).trim();
		if (value.isEmpty()) {
			throw new Refusal(FIELD, note);
		}
		return value;
	}

	/** A field as text, "" when absent or null. */
	static String text(JsonObject obj, String key) {
		JsonElement e = obj.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}
}
