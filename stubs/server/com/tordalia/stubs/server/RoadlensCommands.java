package com.tordalia.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The commands of the dash-cam platform (roadlen* commands), from the "roadlens" section of roadlens.json. The app's
 * roadlens NetManager sends no auth: the user, car and device are named in params. Paged lists count pageNo from 0. A package
 * order's payment is reported by appUpdateOrderPayment (without auth; with it, the order is a market one).
 */
class RoadlensCommands implements Commands {

	@Override
	public JsonObject answer(PlatformServer server, String cmd, JsonObject params, JsonObject auth) throws PlatformServer.Refusal {
		JsonObject data = server.state.getAsJsonObject("roadlens");
		JsonObject detail = new JsonObject();
		switch (cmd) {
		case "roadlenUserPhoneAlarmEventList":
			detail.add("phoneAlarmEvents", media(server, select(data, "alarms", "userId", PlatformServer.required(params, "userId", "用户ID不能为空"),
					"deviceId", PlatformServer.required(params, "deviceId", "设备ID不能为空"))));
			return detail;
		case "roadlenDeviceHitEventResourceList": {
			JsonArray hits = select(data, "hits", "deviceId", PlatformServer.required(params, "deviceId", "设备ID不能为空"));
			String eventLogId = PlatformServer.text(params, "eventLogId");
			detail.add("hitEvents", media(server, eventLogId.isEmpty() ? hits : select(hits, "eventLogId", eventLogId)));
			return detail;
		}
		case "roadlenVehicleUseAdditionFluxPackageLogList":
			return page(detail, "packageLogList", select(data, "fluxLogs", "objid", PlatformServer.required(params, "vehicleId", "车辆ID不能为空")), params, 10);
		case "roadlenUserTakealookConsumeLogList":
			return page(detail, "packageLogList", select(data, "glanceLogs", "userId", PlatformServer.required(params, "userId", "用户ID不能为空")), params, 10);
		case "roadlenAppVehicleMonthFluxRecordList": {
			JsonArray months = select(data, "months", "objId", PlatformServer.required(params, "objId", "车辆ID不能为空"));
			for (JsonElement month : months) {
				month.getAsJsonObject().remove("days");
			}
			return page(detail, "fluxRecordList", months, params, 10);
		}
		case "roadlenAppVehicleDailyFluxRecordList": {
			JsonArray months = select(data, "months", "objId", PlatformServer.required(params, "objId", "车辆ID不能为空"), "recYear",
					PlatformServer.required(params, "recYear", "年份不能为空"), "recMonth", PlatformServer.required(params, "recMonth", "月份不能为空"));
			detail.add("fluxRecordList", months.size() == 0 ? new JsonArray() : months.get(0).getAsJsonObject().get("days"));
			return detail;
		}
		case "roadlenAppGetVehicleAdditionFluxPackageList":
			PlatformServer.required(params, "objId", "车辆ID不能为空");
			detail.add("packageList", data.get("fluxPackages").deepCopy());
			return detail;
		case "roadlenAppGetTakealookPackageList":
			detail.add("packageList", data.get("glancePackages").deepCopy());
			return detail;
		case "roadlenStartAddFluxOrderPayment":
			return order(data, "fluxPackages", PlatformServer.required(params, "additionFluxPackageId", "套餐不能为空"), params);
		case "roadlenStartAddTakealookCountOrderPayment":
			return order(data, "glancePackages", PlatformServer.required(params, "packageId", "套餐不能为空"), params);
		case "appUpdateOrderPayment": {
			if (!PlatformServer.text(auth, "loginToken").isEmpty()) {
				return null; // a signed-in user's market order: MarketCommands answers it
			}
			String orderId = PlatformServer.required(params, "orderId", "订单号不能为空");
			String payment = PlatformServer.required(params, "payment", "支付结果不能为空");
			if (!"1".equals(payment) && !"3".equals(payment)) {
				throw new PlatformServer.Refusal(PlatformServer.FIELD, "支付结果不正确");
			}
			for (JsonElement e : data.getAsJsonArray("orders")) {
				if (orderId.equals(PlatformServer.text(e.getAsJsonObject(), "orderId"))) {
					e.getAsJsonObject().addProperty("payment", payment); // 1 paid, 3 not
					return detail;
				}
			}
			throw new PlatformServer.Refusal(PlatformServer.FIELD, "订单不存在");
		}
		case "roadlenDrviceResourceExists": {
			JsonArray found = select(data, "resources", "deviceId", PlatformServer.required(params, "deviceId", "设备ID不能为空"), "mainFileMd5",
					PlatformServer.required(params, "mainFileMd5", "文件MD5不能为空"));
			detail.addProperty("exists", found.size() > 0 ? "1" : "0");
			if (found.size() > 0) {
				detail.addProperty("resourceFileId", PlatformServer.text(found.get(0).getAsJsonObject(), "resourceFileId"));
			}
			return detail;
		}
		case "roadlenAppUserAdvertList":
			PlatformServer.required(params, "userId", "用户ID不能为空");
			detail.add("advertList", media(server, data.getAsJsonArray("adverts").deepCopy()));
			return detail;
		case "roadlenUserResource": {
			String userId = PlatformServer.required(params, "userId", "用户ID不能为空");
			detail = data.getAsJsonObject("uploadStorage").deepCopy();
			detail.addProperty("takealookCount", String.valueOf(glancesLeft(data, userId)));
			return detail;
		}
		case "roadlenDeviceVehicleOtherInfo": {
			String deviceId = PlatformServer.required(params, "deviceId", "设备ID不能为空");
			JsonObject vehicle = vehicle(server, deviceId);
			if (vehicle == null) {
				throw new PlatformServer.Refusal(PlatformServer.FIELD, "设备不存在");
			}
			detail.addProperty("deviceId", deviceId);
			for (String key : new String[] { "speed", "posDirection", "weather", "outsideAirTemp" }) {
				detail.addProperty(key, PlatformServer.text(vehicle, key));
			}
			return detail;
		}
		case "roadlenAppMapIconList":
			return media(server, array(data.getAsJsonObject("mapIcons").deepCopy())).get(0).getAsJsonObject();
		case "roadlenDeviceResourceRequest":
			return request(server, data, PlatformServer.required(params, "userId", "用户ID不能为空"), PlatformServer.required(params, "deviceId", "设备ID不能为空"),
					PlatformServer.required(params, "type", "类型不能为空"));
		case "roadlenDeviceResourceRequestTaskStatus":
			return status(server, data, PlatformServer.required(params, "requestId", "请求ID不能为空"));
		case "roadlenUserTakealookConsume":
			return consume(server, data, PlatformServer.required(params, "userId", "用户ID不能为空"), PlatformServer.required(params, "resourceId", "资源ID不能为空"));
		default:
			return null;
		}
	}

	/** How long a finished clip of a device is given again to a new request, in ms. */
	private static final long FRESH = 60000;

	/**
	 * A live look at a device (a user's car or a road-eye vehicle, online): a clip it finished less than FRESH ago is
	 * answered at once with status "6"; else a new task, status "1", with its requestId to poll.
	 */
	private static JsonObject request(PlatformServer server, JsonObject data, String userId, String deviceId, String type) throws PlatformServer.Refusal {
		JsonObject vehicle = vehicle(server, deviceId);
		if (vehicle == null) {
			throw new PlatformServer.Refusal(PlatformServer.FIELD, "设备不存在");
		}
		if ("0".equals(PlatformServer.text(vehicle, "deviceOnline"))) {
			throw new PlatformServer.Refusal(PlatformServer.FIELD, "设备不在线");
		}
		for (JsonElement e : data.getAsJsonArray("tasks")) {
			JsonObject task = e.getAsJsonObject();
			if (deviceId.equals(PlatformServer.text(task, "deviceId")) && "6".equals(PlatformServer.text(task, "status"))
					&& System.currentTimeMillis() - task.get("doneAt").getAsLong() < FRESH) {
				return clip(server, task);
			}
		}
		JsonObject task = new JsonObject();
		task.addProperty("requestId", "T" + (data.getAsJsonArray("tasks").size() + 1));
		task.addProperty("userId", userId);
		task.addProperty("deviceId", deviceId);
		task.addProperty("type", type);
		task.addProperty("status", "1");
		task.addProperty("posLatitude", PlatformServer.text(vehicle, "posLatitude"));
		task.addProperty("posLongitude", PlatformServer.text(vehicle, "posLongitude"));
		task.addProperty("speed", PlatformServer.text(vehicle, "speed"));
		data.getAsJsonArray("tasks").add(task);
		JsonObject detail = new JsonObject();
		detail.addProperty("requestId", PlatformServer.text(task, "requestId"));
		detail.addProperty("status", "1");
		return detail;
	}

	/** The device uploads its clip: the first poll finds it uploading ("3"), the next one done ("6", with the clip). */
	private static JsonObject status(PlatformServer server, JsonObject data, String requestId) throws PlatformServer.Refusal {
		JsonArray found = select(data.getAsJsonArray("tasks"), "requestId", requestId);
		if (found.size() == 0) {
			throw new PlatformServer.Refusal(PlatformServer.FIELD, "请求不存在");
		}
		for (JsonElement e : data.getAsJsonArray("tasks")) {
			JsonObject task = e.getAsJsonObject();
			if (requestId.equals(PlatformServer.text(task, "requestId"))) {
				if ("1".equals(PlatformServer.text(task, "status"))) {
					task.addProperty("status", "3");
				} else if ("3".equals(PlatformServer.text(task, "status"))) {
					task.addProperty("status", "6");
					task.addProperty("doneAt", System.currentTimeMillis());
					task.addProperty("resourceFileId", "R" + requestId);
					task.addProperty("fileTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
				}
				return "6".equals(PlatformServer.text(task, "status")) ? clip(server, task) : status(task);
			}
		}
		return null;
	}

	private static JsonObject status(JsonObject task) {
		JsonObject detail = new JsonObject();
		detail.addProperty("requestId", PlatformServer.text(task, "requestId"));
		detail.addProperty("status", PlatformServer.text(task, "status"));
		return detail;
	}

	/** A finished task as CameraCmd/TaskStatus read it: its clip on the file server and where the car was. */
	private static JsonObject clip(PlatformServer server, JsonObject task) {
		JsonObject detail = status(task);
		String name = PlatformServer.text(task, "resourceFileId");
		detail.addProperty("resourceFileId", name);
		detail.addProperty("playUrl", server.url() + "/fileserver/media/" + name + ("1".equals(PlatformServer.text(task, "type")) ? ".jpg" : ".mp4"));
		detail.addProperty("thumbImageUrl", server.url() + "/fileserver/media/" + name + ".jpg");
		detail.addProperty("fileTime", PlatformServer.text(task, "fileTime"));
		detail.addProperty("posLatitude", PlatformServer.text(task, "posLatitude"));
		detail.addProperty("posLongitude", PlatformServer.text(task, "posLongitude"));
		detail.addProperty("speed", PlatformServer.text(task, "speed"));
		return detail;
	}

	/** The device's car: a road-eye vehicle of myy.json, or a user's car with this dash-cam; null for none. */
	private static JsonObject vehicle(PlatformServer server, String deviceId) {
		for (JsonElement e : server.state.getAsJsonArray("roadEyeVehicles")) {
			if (deviceId.equals(PlatformServer.text(e.getAsJsonObject(), "deviceId"))) {
				return e.getAsJsonObject();
			}
		}
		for (JsonElement u : server.state.getAsJsonArray("users")) {
			for (JsonElement c : u.getAsJsonObject().getAsJsonArray("cars")) {
				if (deviceId.equals(PlatformServer.text(c.getAsJsonObject(), "tachographDeviceId"))) {
					JsonObject car = new JsonObject();
					car.addProperty("posLatitude", PlatformServer.text(c.getAsJsonObject(), "latitude"));
					car.addProperty("posLongitude", PlatformServer.text(c.getAsJsonObject(), "longitude"));
					return car;
				}
			}
		}
		return null;
	}

	/**
	 * Watching a clip uses one glance of the user's (a use record in glanceLogs, count -1); watching the same clip
	 * again uses none (deduction 0); with none left it is refused.
	 */
	private static JsonObject consume(PlatformServer server, JsonObject data, String userId, String resourceId) throws PlatformServer.Refusal {
		JsonObject detail = new JsonObject();
		if (select(data, "glanceLogs", "userId", userId, "resourceId", resourceId).size() > 0) {
			detail.addProperty("deduction", "0");
			return detail;
		}
		if (glancesLeft(data, userId) <= 0) {
			throw new PlatformServer.Refusal(PlatformServer.FIELD, "瞄一眼次数不足");
		}
		java.util.Date now = new java.util.Date();
		JsonObject use = new JsonObject();
		use.addProperty("userId", userId);
		use.addProperty("resourceId", resourceId);
		use.addProperty("packageId", "");
		use.addProperty("packageName", "瞄一眼");
		use.addProperty("price", "0.00");
		use.addProperty("addDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(now));
		use.addProperty("addTime", new java.text.SimpleDateFormat("HH:mm:ss").format(now));
		use.addProperty("count", "-1");
		data.getAsJsonArray("glanceLogs").add(use);
		detail.addProperty("deduction", "1");
		return detail;
	}

	/** The glances bought less those used (glanceLogs' counts). */
	private static int glancesLeft(JsonObject data, String userId) {
		int left = 0;
		for (JsonElement e : select(data, "glanceLogs", "userId", userId)) {
			left += Integer.parseInt(PlatformServer.text(e.getAsJsonObject(), "count"));
		}
		return left;
	}

	private static JsonArray array(JsonElement one) {
		JsonArray items = new JsonArray();
		items.add(one);
		return items;
	}

	/** Copies of the items of a section whose fields have the given values (key, value, key, value, ...). */
	private static JsonArray select(JsonObject data, String section, String... match) {
		return select(data.getAsJsonArray(section), match);
	}

	private static JsonArray select(JsonArray items, String... match) {
		JsonArray found = new JsonArray();
		for (JsonElement e : items) {
			boolean all = true;
			for (int i = 0; i < match.length; i += 2) {
				all &= match[i + 1].equals(PlatformServer.text(e.getAsJsonObject(), match[i]));
			}
			if (all) {
				found.add(e.deepCopy());
			}
		}
		return found;
	}

	/** The media paths of the data ("/fileserver/media/...") as URLs of the file server (FileServer). */
	static JsonArray media(PlatformServer server, JsonArray items) {
		for (JsonElement item : items) {
			for (java.util.Map.Entry<String, JsonElement> e : item.getAsJsonObject().entrySet()) {
				if (e.getValue().isJsonArray()) {
					media(server, e.getValue().getAsJsonArray());
				} else if (e.getValue().isJsonObject()) {
					JsonArray one = new JsonArray();
					one.add(e.getValue());
					media(server, one);
				} else if (e.getValue().isJsonPrimitive() && e.getValue().getAsString().startsWith("/fileserver/")) {
					e.setValue(new com.google.gson.JsonPrimitive(server.url() + e.getValue().getAsString()));
				}
			}
		}
		return items;
	}

	/** One page (params pageNo from 0, onePageNum or the given size) of the list, with pageNo/pages/totalRecordNum. */
	private static JsonObject page(JsonObject detail, String name, JsonArray list, JsonObject params, int size) throws PlatformServer.Refusal {
		int pageNo, count;
		try {
			pageNo = Integer.parseInt(PlatformServer.required(params, "pageNo", "页码不能为空"));
			count = params.has("onePageNum") ? Integer.parseInt(PlatformServer.text(params, "onePageNum")) : size;
		} catch (NumberFormatException e) {
			throw new PlatformServer.Refusal(PlatformServer.FIELD, "页码不正确");
		}
		if (pageNo < 0 || count < 1) {
			throw new PlatformServer.Refusal(PlatformServer.FIELD, "页码不正确");
		}
		JsonArray page = new JsonArray();
		for (int i = pageNo * count; i < Math.min(list.size(), (pageNo + 1) * count); i++) {
			page.add(list.get(i));
		}
		detail.add(name, page);
		detail.addProperty("pageNo", pageNo);
		detail.addProperty("pages", (list.size() + count - 1) / count);
		detail.addProperty("totalRecordNum", list.size());
		return detail;
	}

	/** A new unpaid order for the package: its id and price; it is paid only when appUpdateOrderPayment says so. */
	private static JsonObject order(JsonObject data, String section, String packageId, JsonObject params) throws PlatformServer.Refusal {
		PlatformServer.required(params, "userId", "用户ID不能为空");
		JsonArray found = select(data, section, "packageId", packageId);
		if (found.size() == 0) {
			throw new PlatformServer.Refusal(PlatformServer.FIELD, "套餐不存在");
		}
		JsonObject pkg = found.get(0).getAsJsonObject();
		JsonObject order = new JsonObject();
		order.addProperty("orderId", "R" + (data.getAsJsonArray("orders").size() + 1));
		order.addProperty("packageId", packageId);
		order.addProperty("packageName", PlatformServer.text(pkg, "packageName"));
		order.addProperty("fee", PlatformServer.text(pkg, "price"));
		order.addProperty("price", Double.parseDouble(PlatformServer.text(pkg, "price")));
		order.addProperty("paymentSystemId", PlatformServer.text(params, "paymentSystem"));
		order.addProperty("userId", PlatformServer.text(params, "userId"));
		order.addProperty("payment", "0");
		data.getAsJsonArray("orders").add(order);
		return order.deepCopy();
	}
}
