package com.tordalia.stubs.server;

import static com.tordalia.stubs.server.PlatformServer.FIELD;
import static com.tordalia.stubs.server.PlatformServer.required;
import static com.tordalia.stubs.server.PlatformServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Map;
import java.util.TreeMap;

/**
 * The commands of the vehicle health report (vehicleProperty is CarCommands', with {@link #property}), from vhr.json and the signed-in user's cars: per car (vhrCars, by objId)
 * its properties, exam and monthly reports; the crash (resourceType 2) and highlight (1) photos and videos of each dash-cam
 * (vhrResources, by deviceId, their media on the file server);
 * the daily valuation task (vhrTask), whose points a user gets once a day.
 */
class VhrCommands implements Commands {

	@Override
	public JsonObject answer(PlatformServer server, String cmd, JsonObject params, JsonObject auth) throws PlatformServer.Refusal {
		JsonObject state = server.state, detail = new JsonObject();
		switch (cmd) {
		case "monthReportList": {
			int pageNo = number(params, "pageNo"), size = number(params, "onePageNum");
			if (pageNo < 1 || size < 1) {
				throw new PlatformServer.Refusal(FIELD, "分页参数不正确");
			}
			Map<String, JsonArray> months = new TreeMap<String, JsonArray>();
			for (JsonElement e : server.signedIn(auth).getAsJsonArray("cars")) {
				for (JsonElement r : reports(state, e.getAsJsonObject())) {
					JsonObject report = r.getAsJsonObject(), item = new JsonObject();
					for (String key : new String[] { "reportMonth", "recId", "readStatus", "title" }) {
						item.add(key, report.get(key));
					}
					item.addProperty("licensePlateNo", text(e.getAsJsonObject(), "lpno"));
					String month = text(report, "reportMonth");
					if (!months.containsKey(month)) {
						months.put(month, new JsonArray());
					}
					months.get(month).add(item);
				}
			}
			JsonArray all = new JsonArray(), page = new JsonArray();
			for (String month : ((TreeMap<String, JsonArray>) months).descendingKeySet()) {
				JsonObject group = new JsonObject();
				group.addProperty("reportMonth", month);
				group.add("list", months.get(month));
				all.add(group);
			}
			for (int i = (pageNo - 1) * size; i < Math.min(all.size(), pageNo * size); i++) {
				page.add(all.get(i));
			}
			detail.add("reportList", page);
			detail.addProperty("pageNo", pageNo);
			detail.addProperty("pages", (all.size() + size - 1) / size);
			detail.addProperty("totalRecordNum", all.size());
			return detail;
		}
		case "monthReportDetail": {
			String recId = required(params, "recId", "报告ID不能为空");
			for (JsonElement e : server.signedIn(auth).getAsJsonArray("cars")) {
				JsonObject car = e.getAsJsonObject();
				for (JsonElement r : reports(state, car)) {
					if (recId.equals(text(r.getAsJsonObject(), "recId"))) {
						r.getAsJsonObject().addProperty("readStatus", "1");
						detail = r.getAsJsonObject().deepCopy();
						detail.addProperty("licensePlateNo", text(car, "lpno"));
						detail.addProperty("vehicleId", text(car, "objId"));
						detail.addProperty("vin", text(car, "vin"));
						detail.addProperty("styleName", text(car, "styleName"));
						return detail;
					}
				}
			}
			throw new PlatformServer.Refusal(FIELD, "报告不存在");
		}
		case "getVehicleExamEvent": {
			JsonObject car = car(server.signedIn(auth), required(params, "vehicleId", "车辆ID不能为空"));
			JsonElement exam = vhr(state, car).get("exam");
			if (exam == null) {
				throw new PlatformServer.Refusal(FIELD, "该车辆暂无检测数据");
			}
			return exam.getAsJsonObject().deepCopy();
		}
		case "roadlenDeviceResourceList": {
			String deviceId = required(params, "deviceId", "设备ID不能为空"), fileType = required(params, "fileType", "文件类型不能为空");
			String resourceType = required(params, "resourceType", "资源类型不能为空");
			int pageNo = number(params, "pageNo"), size = number(params, "onePageNum");
			if (pageNo < 0 || size < 1) {
				throw new PlatformServer.Refusal(FIELD, "分页参数不正确");
			}
			JsonElement resources = state.getAsJsonObject("vhrResources").get(deviceId);
			if (resources == null || !owns(state, required(params, "userId", "用户ID不能为空"), deviceId)) {
				throw new PlatformServer.Refusal(FIELD, "设备不存在");
			}
			JsonArray found = new JsonArray(), page = new JsonArray();
			for (JsonElement e : resources.getAsJsonArray()) {
				JsonObject resource = e.getAsJsonObject();
				if (("0".equals(fileType) || fileType.equals(text(resource, "fileType"))) && resourceType.equals(text(resource, "resourceType"))) {
					found.add(resource);
				}
			}
			for (int i = pageNo * size; i < Math.min(found.size(), (pageNo + 1) * size); i++) {
				page.add(found.get(i).deepCopy());
			}
			detail.add("resources", RoadlensCommands.media(server, page));
			detail.addProperty("pageNo", pageNo);
			detail.addProperty("pages", (found.size() + size - 1) / size);
			detail.addProperty("totalRecordNum", found.size());
			return detail;
		}
		case "dailyPrice": {
			JsonObject user = server.signedIn(auth);
			if (!text(user, "userId").equals(required(params, "userId", "用户ID不能为空"))) {
				throw new PlatformServer.Refusal(FIELD, "用户ID不正确");
			}
			JsonObject done = state.getAsJsonObject("vhrTaskDone");
			if (!LocalDate.now().toString().equals(text(done, text(user, "userId")))) {
				done.addProperty(text(user, "userId"), LocalDate.now().toString());
				detail.add("pointsTask", state.get("vhrTask").deepCopy());
			}
			return detail;
		}
		default:
			return null;
		}
	}

	/** Adds the car's basicProperty and insurProperty of vhr.json to the detail of a vehicleProperty answer (CarCommands). */
	static void property(PlatformServer server, JsonObject car, JsonObject detail) {
		JsonObject vhr = vhr(server.state, car);
		for (String group : new String[] { "basicProperty", "insurProperty" }) {
			JsonObject part = detail.has(group) ? detail.getAsJsonObject(group) : new JsonObject();
			for (Map.Entry<String, JsonElement> e : vhr.has(group) ? vhr.getAsJsonObject(group).entrySet() : new JsonObject().entrySet()) {
				part.add(e.getKey(), e.getValue().deepCopy());
			}
			detail.add(group, part);
		}
	}

	/** The user's messages, and each month report of the user's cars as a message of type 55 (月报), read once the report is. */
	static JsonArray messages(JsonObject state, JsonObject user) {
		JsonArray all = new JsonArray();
		all.addAll(user.getAsJsonArray("messages"));
		for (JsonElement car : user.getAsJsonArray("cars")) {
			for (JsonElement r : reports(state, car.getAsJsonObject())) {
				JsonObject message = new JsonObject();
				message.addProperty("msgType", "55");
				message.addProperty("title", text(car.getAsJsonObject(), "lpno") + " " + text(r.getAsJsonObject(), "title"));
				message.addProperty("time", text(r.getAsJsonObject(), "examTime"));
				message.addProperty("read", "1".equals(text(r.getAsJsonObject(), "readStatus")));
				all.add(message);
			}
		}
		return all;
	}

	private static JsonObject vhr(JsonObject state, JsonObject car) {
		JsonElement vhr = state.getAsJsonObject("vhrCars").get(text(car, "objId"));
		return vhr == null ? new JsonObject() : vhr.getAsJsonObject();
	}

	static JsonArray reports(JsonObject state, JsonObject car) {
		JsonObject vhr = vhr(state, car);
		return vhr.has("reports") ? vhr.getAsJsonArray("reports") : new JsonArray();
	}

	private static JsonObject car(JsonObject user, String objId) throws PlatformServer.Refusal {
		for (JsonElement e : user.getAsJsonArray("cars")) {
			if (objId.equals(text(e.getAsJsonObject(), "objId"))) {
				return e.getAsJsonObject();
			}
		}
		throw new PlatformServer.Refusal(FIELD, "车辆不存在");
	}

	/** Whether a car of the user with this userId carries the dash-cam. */
	private static boolean owns(JsonObject state, String userId, String deviceId) {
		for (JsonElement u : state.getAsJsonArray("users")) {
			if (userId.equals(text(u.getAsJsonObject(), "userId"))) {
				for (JsonElement c : u.getAsJsonObject().getAsJsonArray("cars")) {
					if (deviceId.equals(text(c.getAsJsonObject(), "tachographDeviceId"))) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private static int number(JsonObject params, String key) throws PlatformServer.Refusal {
		try {
			return Integer.parseInt(text(params, key));
		} catch (NumberFormatException e) {
			throw new PlatformServer.Refusal(FIELD, "分页参数不正确");
		}
	}
}
