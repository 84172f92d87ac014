package com.tordalia.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The commands of the dash-cam platform (roadlen* commands), from the "roadlens" section of roadlens.json. The app's
 * roadlens NetManager sends no auth: the user, car and device are named in params. Paged lists count pageNo from 0.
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
		case "roadlenDrviceResourceExists": {
			JsonArray found = select(data, "resources", "deviceId", PlatformServer.required(params, "deviceId", "设备ID不能为空"), "mainFileMd5",
					PlatformServer.required(params, "mainFileMd5", "文件MD5不能为空"));
			detail.addProperty("exists", found.size() > 0 ? "1" : "0");
			if (found.size() > 0) {
				detail.addProperty("resourceFileId", PlatformServer.text(found.get(0).getAsJsonObject(), "resourceFileId"));
			}
			return detail;
		}
		default:
			return null;
		}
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
	private static JsonArray media(PlatformServer server, JsonArray items) {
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
