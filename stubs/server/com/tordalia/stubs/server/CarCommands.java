/*
 * Answers the car commands against the JSON state the server holds. answer() switches on the
 * command name, finds the signed-in user's car through car() and find(), then reads or changes
 * that car object, its carExtras section, the trackers, trips or task groups. Changes are made in
 * place on server.state, so later commands see them, while most replies are built fresh or
 * deep-copied. Bad input ends in a PlatformServer.Refusal with the FIELD code and a Chinese
 * message, and an unknown command returns null. Trip dates come from today's date minus daysAgo,
 * so the same trip carries a different date on each day the server runs.
 */
package com.tordalia.stubs.server;

import static com.tordalia.stubs.server.PlatformServer.required;
import static com.tordalia.stubs.server.PlatformServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * The commands of the car screens, on the signed-in user's cars (users[].cars) and cars.json: the service types, the
 * car devices (bindDeviceVehicle) and 15-character trackers (vehicleLinkTrackers) with their last fix, per car extras
 * (record switch, direction, linked tracker, Wi-Fi, dashboard) and trips (dated by daysAgo), the provinces' cities,
 * and the users' open navigation task groups (closeNavigateTaskGroup).
 */
class CarCommands implements Commands {

	/**
	 * Formats a time of day as 24-hour HH:mm:ss, the time half of the "yyyy-MM-dd HH:mm:ss"
	 * strings that time() accepts and begin() and finish() build.
	 */
	private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm:ss");

	/**
	 * Returns the reply detail for cmd, or null when cmd is none of these; commands that only
	 * change state return detail empty.
	 */
	@Override
	public JsonObject answer(PlatformServer server, String cmd, JsonObject params, JsonObject auth) throws PlatformServer.Refusal {
		JsonObject state = server.state, detail = new JsonObject();
		switch (cmd) {
		case "vehicleServiceTypeList":
			// Only the session is checked; any signed-in user gets a copy of the service types.
			server.signedIn(auth);
			detail.add("dataList", state.get("serviceTypes").deepCopy());
			return detail;
		case "getDrivingRecordSwitch":
			// extras() creates the car's section with the switch set to "1" on first use, so a car
			// never touched before reports "1".
			detail.addProperty("switchVal", text(extras(state, car(server, auth, params, "objId")), "drivingRecordSwitch"));
			return detail;
		case "transformVehiclePublicState": {
			JsonObject car = car(server, auth, params, "objId");
			// ispublic must be "1" or "0"; only "1" needs a service type, and that type must
			// exist.
			String ispublic = required(params, "ispublic", "公示状态不能为空");
			if ("1".equals(ispublic)) {
				String type = required(params, "serviceTypeId", "请选择服务类型");
				JsonObject found = null;
				// The loop does not stop early, so when two types share an id the later one wins.
				for (JsonElement e : state.getAsJsonArray("serviceTypes")) {
					found = type.equals(text(e.getAsJsonObject(), "serviceTypeId")) ? e.getAsJsonObject() : found;
				}
				if (found == null) {
					throw new PlatformServer.Refusal(PlatformServer.FIELD, "服务类型不存在");
				}
				car.addProperty("serviceType", type);
				car.addProperty("serviceTypeDesc", text(params, "publicInfo"));
				car.addProperty("serviceTypeName", text(found, "serviceTypeName"));
			} else if (!"0".equals(ispublic)) {
				throw new PlatformServer.Refusal(PlatformServer.FIELD, "公示状态不正确");
			}
			// Stored as a number; addVehicle and the search commands read it back through
			// number().
			car.addProperty("ispublic", Integer.parseInt(ispublic));
			return detail;
		}
		case "transformVehicleInvisibleState": {
			JsonObject car = car(server, auth, params, "objId");
			String status = text(params, "invisibleStatus");
			// matches() checks the whole string, so only "0" or "1" pass; "01" or " 1" are
			// refused.
			if (!status.matches("[01]")) {
				throw new PlatformServer.Refusal(PlatformServer.FIELD, "隐身状态不正确");
			}
			car.addProperty("invisibleStatus", Integer.parseInt(status));
			return detail;
		}
		case "getDeviceAssistRelate": {
			// tracker() gives null for the empty id of a car with no linked tracker, so such a car
			// answers three empty strings.
			JsonObject tracker = tracker(state, text(extras(state, car(server, auth, params, "objId")), "tracker"));
			detail.addProperty("deviceId", tracker == null ? "" : text(tracker, "trackerId"));
			detail.addProperty("vin", tracker == null ? "" : text(tracker, "vin"));
			detail.addProperty("relatedTime", tracker == null ? "" : text(tracker, "relatedTime"));
			return detail;
		}
		case "deviceAssistRelateDetail": {
			JsonObject tracker = tracker(state, text(extras(state, car(server, auth, params, "objId")), "tracker"));
			JsonArray list = new JsonArray();
			if (tracker != null) {
				JsonObject fix = new JsonObject();
				// Only the last-position fields are copied into a one-entry list; without a linked
				// tracker the list stays empty.
				for (String key : new String[] { "posLatitude", "posLongitude", "posTime", "position" }) {
					fix.add(key, tracker.get(key));
				}
				list.add(fix);
			}
			detail.add("dataList", list);
			return detail;
		}
		case "vehicleLinkTrackers": {
			JsonObject extras = extras(state, car(server, auth, params, "objId"));
			String id = required(params, "trackerIds", "设备码不能为空");
			JsonObject tracker = tracker(state, id), link = new JsonObject();
			link.addProperty("trackerId", id);
			// Failures here are normal replies with linkStatus "0", not refusals. linkedTo() looks
			// at every car including this one, so linking the tracker a car already holds gives
			// 该设备已绑定其他车辆.
			if (id.length() != 15 || tracker == null) {
				link.addProperty("linkStatus", "0");
				link.addProperty("note", "设备码不存在");
			} else if (linkedTo(state, id) != null) {
				link.addProperty("linkStatus", "0");
				link.addProperty("note", "该设备已绑定其他车辆");
			} else {
				// Overwrites any tracker the car had; that tracker then appears in no car's
				// section, so linkedTo() lets another car take it.
				extras.addProperty("tracker", id);
				// LocalDate prints as yyyy-MM-dd, so relatedTime takes the same "yyyy-MM-dd
				// HH:mm:ss" shape as trip times.
				tracker.addProperty("relatedTime", LocalDate.now() + " " + LocalTime.now().format(CLOCK));
				link.addProperty("linkStatus", "1");
				link.addProperty("note", "绑定成功");
			}
			JsonArray list = new JsonArray();
			list.add(link);
			detail.add("dataList", list);
			return detail;
		}
		case "vehicleUnlinkTracker": {
			JsonObject extras = extras(state, car(server, auth, params, "objId"));
			String id = required(params, "trackerIds", "设备码不能为空");
			detail.addProperty("trackerId", id);
			// Only the car's own tracker can be unlinked; a mismatch answers unLinkStatus "0"
			// rather than refusing, and relatedTime is left on the tracker.
			if (id.equals(text(extras, "tracker"))) {
				extras.addProperty("tracker", "");
				detail.addProperty("unLinkStatus", "1");
				detail.addProperty("note", "解绑成功");
			} else {
				detail.addProperty("unLinkStatus", "0");
				detail.addProperty("note", "该设备未绑定此车辆");
			}
			return detail;
		}
		case "addVehicle": {
			JsonObject user = server.signedIn(auth);
			String lpno = required(params, "lpno", "车牌号不能为空");
			// The new objId is one above the highest objId over every user's cars, e.g. ids 3, 7
			// and 12 give 13; each objId must parse as an integer or parseInt throws
			// NumberFormatException.
			int id = 0;
			for (JsonElement u : state.getAsJsonArray("users")) {
				for (JsonElement c : u.getAsJsonObject().getAsJsonArray("cars")) {
					id = Math.max(id, Integer.parseInt(text(c.getAsJsonObject(), "objId")));
					// Compared by identity, so a plate counts as taken only when signedIn returned
					// the very object held in users; other users may hold the same plate.
					if (u == user && lpno.equals(text(c.getAsJsonObject(), "lpno"))) {
						throw new PlatformServer.Refusal(PlatformServer.FIELD, "该车牌号已添加");
					}
				}
			}
			JsonObject car = new JsonObject();
			car.addProperty("objId", String.valueOf(id + 1));
			car.addProperty("lpno", lpno);
			car.addProperty("idName", text(params, "idName"));
			// A new car has no device, sits at 0,0 and has no ispublic or invisibleStatus field,
			// which number() then reads as 0.
			car.addProperty("isBind", 0);
			car.addProperty("isOwner", 1);
			car.addProperty("onlineStatus", 0);
			car.addProperty("longitude", 0);
			car.addProperty("latitude", 0);
			car.addProperty("posTime", "");
			car.addProperty("productId", "");
			car.addProperty("vspId", text(user, "operatorCorpId")); // the user's carrier serves the car
			car.add("drives", new JsonArray());
			user.getAsJsonArray("cars").add(car);
			JsonArray list = new JsonArray();
			// The reply lists all of the user's cars, the new one included, with the numeric
			// fields turned into strings.
			for (JsonElement c : user.getAsJsonArray("cars")) {
				JsonObject v = new JsonObject(), each = c.getAsJsonObject();
				v.addProperty("objId", text(each, "objId"));
				v.addProperty("lpno", text(each, "lpno"));
				v.addProperty("idName", text(each, "idName"));
				v.addProperty("isbind", text(each, "isBind"));
				v.addProperty("ispublic", String.valueOf((int) number(each, "ispublic")));
				v.addProperty("invisibleStatus", String.valueOf((int) number(each, "invisibleStatus")));
				list.add(v);
			}
			detail.add("vehicleList", list);
			return detail;
		}
		case "delVehicle": {
			JsonObject car = car(server, auth, params, "objId");
			// car() has already found the car in this user's list, so removing that element drops
			// it; its carExtras and trips entries stay.
			server.signedIn(auth).getAsJsonArray("cars").remove(car);
			return detail;
		}
		case "unBindDeviceVehicle": {
			JsonObject car = car(server, auth, params, "objId");
			// Read through number(), so a stored 1 and "1" both count as bound.
			if (number(car, "isBind") != 1) {
				throw new PlatformServer.Refusal(PlatformServer.FIELD, "车辆未绑定设备");
			}
			car.addProperty("isBind", 0);
			car.addProperty("productId", "");
			return detail;
		}
		case "bindDeviceVehicle": {
			JsonObject car = car(server, auth, params, "objId");
			String deviceId = required(params, "deviceId", "设备号不能为空");
			boolean known = false;
			// Scans every device without stopping; known only says the id exists in carDevices.
			for (JsonElement e : state.getAsJsonArray("carDevices")) {
				known |= deviceId.equals(text(e.getAsJsonObject(), "deviceId"));
			}
			if (!known) {
				throw new PlatformServer.Refusal(PlatformServer.FIELD, "设备号不存在");
			}
			// A device held by any car, this one included, is refused, so binding the same device
			// twice to one car fails too.
			for (JsonElement u : state.getAsJsonArray("users")) {
				for (JsonElement c : u.getAsJsonObject().getAsJsonArray("cars")) {
					if (deviceId.equals(text(c.getAsJsonObject(), "productId"))) {
						throw new PlatformServer.Refusal(PlatformServer.FIELD, "该设备已绑定其他车辆");
					}
				}
			}
			car.addProperty("isBind", 1);
			car.addProperty("productId", deviceId);
			return detail;
		}
		case "modVehicleProperty": {
			// This command names the car by vehicleId, not objId.
			JsonObject car = car(server, auth, params, "vehicleId");
			car.addProperty("lpno", required(params, "licensePlateNo", "车牌号不能为空"));
			car.addProperty("idName", text(params, "idName"));
			return detail;
		}
		case "vehicleProperty": {
			JsonObject car = car(server, auth, params, "objId"), basic = new JsonObject();
			basic.addProperty("vehicleId", text(car, "objId"));
			basic.addProperty("licensePlateNo", text(car, "lpno"));
			for (String key : new String[] { "idName", "brandName", "styleName", "vin", "color" }) {
				basic.addProperty(key, text(car, key));
			}
			detail.add("basicProperty", basic);
			VhrCommands.property(server, car, detail); // the health report's fields of the car (vhr.json)
			return detail;
		}
		case "vehicleDynamicInfo": {
			JsonObject car = car(server, auth, params, "objId"), extras = extras(state, car);
			// Needs both a dynamic section in the car's extras and a bound device; the reply is a
			// copy of that section with objId added.
			if (!extras.has("dynamic") || number(car, "isBind") != 1) {
				throw new PlatformServer.Refusal(PlatformServer.FIELD, "车辆未绑定设备");
			}
			detail = extras.getAsJsonObject("dynamic").deepCopy();
			detail.addProperty("objId", text(car, "objId"));
			return detail;
		}
		case "navigateVehicle": {
			JsonObject car = car(server, auth, params, "objId"), destination = new JsonObject();
			for (String key : new String[] { "latitude", "longitude" }) {
				// Both coordinates must be present; a value that is not a number throws
				// NumberFormatException instead of a Refusal.
				destination.addProperty(key, Double.parseDouble(required(params, key, "位置不能为空")));
			}
			destination.addProperty("address", text(params, "address"));
			// Replaces any earlier destination, so only the latest one is kept.
			extras(state, car).add("destination", destination);
			return detail;
		}
		case "repairMaintainList": {
			JsonObject extras = extras(state, car(server, auth, params, "objId"));
			for (String list : new String[] { "maintainList", "repairList" }) {
				// Missing lists answer as empty arrays without being created in the state.
				detail.add(list, extras.has(list) ? extras.get(list).deepCopy() : new JsonArray());
			}
			return detail;
		}
		case "addRepairMaintain": {
			JsonObject extras = extras(state, car(server, auth, params, "objId")), record = new JsonObject();
			// Type "2" goes to maintainList and every other type, e.g. "1" or "9", to repairList.
			String type = required(params, "type", "记录类型不能为空"), list = "2".equals(type) ? "maintainList" : "repairList";
			record.addProperty("type", type);
			record.addProperty("itemName", required(params, "itemName", "项目不能为空"));
			record.addProperty("date", required(params, "date", "日期不能为空"));
			record.addProperty("maintainMile", text(params, "maintainMile"));
			record.addProperty("provide", text(params, "provide"));
			if (!extras.has(list)) {
				extras.add(list, new JsonArray());
			}
			extras.getAsJsonArray(list).add(record);
			return detail;
		}
		case "getWifiInfo":
			// A copy, so editing the reply leaves the stored Wi-Fi as it was; wifi() refuses cars
			// without a bound device or a wifi section.
			return wifi(state, car(server, auth, params, "vehicleId")).deepCopy();
		case "modifyWifiInfo": {
			JsonObject wifi = wifi(state, car(server, auth, params, "vehicleId"));
			String ssid = required(params, "wifiSSID", "WiFi名称不能为空");
			String password = text(params, "wifiPassword");
			// The check comes before either field is written, so a refused call changes nothing.
			if (password.length() < 8) {
				throw new PlatformServer.Refusal(PlatformServer.FIELD, "WiFi密码至少8位");
			}
			wifi.addProperty("wifiSSID", ssid);
			wifi.addProperty("wifiPassword", password);
			return detail;
		}
		case "TrackSegmentListWithTime": {
			JsonObject car = car(server, auth, params, "objId");
			String start = time(params, "startTime"), end = time(params, "endTime");
			double mileage = 0, fuel = 0;
			JsonArray segs = new JsonArray();
			for (JsonObject trip : trips(state, car)) {
				String from = begin(trip), to = finish(trip);
				// All these strings are "yyyy-MM-dd HH:mm:ss", whose string order is time order,
				// so only trips lying wholly inside start..end count; a trip crossing either bound
				// is left out.
				if (from.compareTo(start) >= 0 && to.compareTo(end) <= 0) {
					JsonObject seg = new JsonObject();
					seg.addProperty("startTime", from);
					seg.addProperty("endTime", to);
					seg.addProperty("mileAge", trip.get("mileage").getAsString() + "Km");
					seg.addProperty("startLocation", text(trip, "from"));
					seg.addProperty("endLocation", text(trip, "to"));
					segs.add(seg);
					mileage += trip.get("mileage").getAsDouble();
					fuel += trip.get("fuel").getAsDouble();
				}
			}
			// Locale.ROOT keeps the decimal point whatever the default locale; with no trips both
			// totals are "0.0".
			detail.addProperty("totalMileAge", String.format(Locale.ROOT, "%.1f", mileage));
			detail.addProperty("totalFuelAge", String.format(Locale.ROOT, "%.1f", fuel));
			detail.add("segList", segs);
			return detail;
		}
		case "segTrackPressData":
			return trip(state, car(server, auth, params, "objId"), time(params, "startTime"), time(params, "endTime"), false);
		case "vehicleBehaviorDetail":
			return trip(state, car(server, auth, params, "objId"), time(params, "startTime"), time(params, "endTime"), true);
		case "getShareTrack": {
			JsonObject car = car(server, auth, params, "objId");
			// Called only so that a missing trip is refused; its data is dropped, and the link
			// ends in startTime with every non-digit removed, a 14-digit stamp.
			trip(state, car, time(params, "startTime"), time(params, "endTime"), false);
			detail.addProperty("url", server.url() + "/share/track/" + text(car, "objId") + "/" + text(params, "startTime").replaceAll("\\D", ""));
			return detail;
		}
		case "navigateTaskMapVehicleList": {
			server.signedIn(auth);
			// Missing corners read as 0 through number(), which shrinks the area to the single
			// point 0,0.
			double south = number(params, "areaBottomLeftLatitude"), west = number(params, "areaBottomLeftLongitude");
			double north = number(params, "areaTopRightLatitude"), east = number(params, "areaTopRightLongitude");
			JsonArray list = new JsonArray();
			for (JsonElement u : state.getAsJsonArray("users")) {
				JsonObject owner = u.getAsJsonObject();
				for (JsonElement c : owner.getAsJsonArray("cars")) {
					JsonObject car = c.getAsJsonObject();
					double lat = car.get("latitude").getAsDouble(), lng = car.get("longitude").getAsDouble();
					// Public, not invisible cars of every user inside the box, edges included;
					// west must not exceed east, so a box across the 180th meridian matches
					// nothing.
					if (number(car, "ispublic") == 1 && number(car, "invisibleStatus") != 1 && lat >= south && lat <= north && lng >= west && lng <= east) {
						JsonObject v = new JsonObject();
						v.addProperty("vehicleId", text(car, "objId"));
						v.addProperty("licensePlateNo", text(car, "lpno"));
						v.addProperty("idName", text(car, "idName"));
						v.addProperty("ownerName", text(owner, "userName"));
						v.addProperty("userId", text(owner, "userId"));
						v.addProperty("mobilePhone", text(owner, "mobile"));
						v.addProperty("latitude", lat);
						v.addProperty("longitude", lng);
						// posDirection is 0 when unset; calling extras() here also creates a
						// section for any listed car that had none.
						v.addProperty("direction", (int) number(extras(state, car), "posDirection"));
						list.add(v);
					}
				}
			}
			detail.add("vehicleList", list);
			return detail;
		}
		case "searchVehicle": {
			server.signedIn(auth);
			String keyword = required(params, "keyword", "关键字不能为空");
			// A missing or non-positive pageNo becomes 1; each page holds 20 matches.
			int pageNo = Math.max(1, (int) number(params, "pageNo")), size = 20;
			JsonArray found = new JsonArray(), page = new JsonArray();
			for (JsonElement u : state.getAsJsonArray("users")) {
				for (JsonElement c : u.getAsJsonObject().getAsJsonArray("cars")) {
					JsonObject car = c.getAsJsonObject();
					if (number(car, "ispublic") == 1 && number(car, "invisibleStatus") != 1
							&& (text(car, "lpno").contains(keyword) || text(car, "idName").contains(keyword))) {
						JsonObject v = new JsonObject();
						for (String key : new String[] { "objId", "lpno", "idName", "color", "serviceType", "serviceTypeDesc", "latitude", "longitude", "onlineStatus" }) {
							v.add(key, car.get(key));
						}
						v.addProperty("userName", text(u.getAsJsonObject(), "userName"));
						found.add(v);
					}
				}
			}
			// Page n covers matches (n-1)*20 to n*20-1: 45 matches give 3 pages, page 3 holds 5,
			// and a page past the end is empty.
			for (int i = (pageNo - 1) * size; i < Math.min(found.size(), pageNo * size); i++) {
				page.add(found.get(i));
			}
			detail.add("objList", page);
			detail.addProperty("pageNo", pageNo);
			detail.addProperty("pages", (found.size() + size - 1) / size);
			detail.addProperty("totalRecordNum", found.size());
			return detail;
		}
		case "getRoadlenTrackSegmentUserResourceList": {
			JsonObject car = car(server, auth, params, "objId");
			String start = time(params, "startTime"), end = time(params, "endTime");
			JsonArray clips = new JsonArray();
			for (JsonObject trip : trips(state, car)) {
				// Both times must match exactly; when several trips match, the last one with clips
				// wins, and no match gives an empty list rather than a refusal.
				if (begin(trip).equals(start) && finish(trip).equals(end) && trip.has("clips")) {
					clips = trip.getAsJsonArray("clips").deepCopy();
				}
			}
			detail.add("resources", clips);
			return detail;
		}
		case "closeNavigateTaskGroup": {
			JsonObject user = server.signedIn(auth);
			String group = required(params, "taskGroupId", "导航任务不能为空");
			// The userId param must name the signed-in user, and the group must belong to that
			// user too.
			if (!text(user, "userId").equals(text(params, "userId"))) {
				throw new PlatformServer.Refusal(PlatformServer.FIELD, "用户不匹配");
			}
			JsonArray groups = state.getAsJsonArray("navigateTaskGroups");
			for (int i = 0; i < groups.size(); i++) {
				JsonObject g = groups.get(i).getAsJsonObject();
				if (group.equals(text(g, "taskGroupId")) && text(user, "userId").equals(text(g, "userId"))) {
					// Returning right after the removal means the index shift that remove causes
					// never matters.
					groups.remove(i);
					return detail;
				}
			}
			throw new PlatformServer.Refusal(PlatformServer.FIELD, "导航任务不存在");
		}
		case "getCityList": {
			String province = text(params, "provinceId");
			JsonArray list = new JsonArray();
			for (JsonElement e : state.getAsJsonArray("provinces")) {
				// An empty provinceId lists every province; an unknown id, or an empty provinces
				// array, is refused.
				if (province.isEmpty() || province.equals(text(e.getAsJsonObject(), "provinceId"))) {
					list.add(e.deepCopy());
				}
			}
			if (list.size() == 0) {
				throw new PlatformServer.Refusal(PlatformServer.FIELD, "省份不存在");
			}
			detail.add("provinceList", list);
			return detail;
		}
		default:
			return null;
		}
	}

	/** The signed-in user's car named by the param. */
	private static JsonObject car(PlatformServer server, JsonObject auth, JsonObject params, String key) throws PlatformServer.Refusal {
		// Arguments run left to right, so a bad session is refused before a missing id; only the
		// signed-in user's own cars can be found.
		return find(server.signedIn(auth), required(params, key, "车辆ID不能为空"));
	}

	/**
	 * Returns the first car whose objId string is equal, so "07" and "7" are different cars.
	 */
	private static JsonObject find(JsonObject user, String objId) throws PlatformServer.Refusal {
		for (JsonElement e : user.getAsJsonArray("cars")) {
			if (objId.equals(text(e.getAsJsonObject(), "objId"))) {
				return e.getAsJsonObject();
			}
		}
		throw new PlatformServer.Refusal(PlatformServer.FIELD, "车辆不存在");
	}

	/** The car's section of carExtras (an empty one is made for a new car). */
	private static JsonObject extras(JsonObject state, JsonObject car) {
		// New sections start with the record switch "1" and no tracker, and are written into the
		// state, so even read-only commands leave one behind.
		JsonObject all = state.getAsJsonObject("carExtras");
		if (!all.has(text(car, "objId"))) {
			JsonObject extras = new JsonObject();
			extras.addProperty("drivingRecordSwitch", "1");
			extras.addProperty("tracker", "");
			all.add(text(car, "objId"), extras);
		}
		return all.getAsJsonObject(text(car, "objId"));
	}

	private static JsonObject wifi(JsonObject state, JsonObject car) throws PlatformServer.Refusal {
		JsonObject extras = extras(state, car);
		if (!extras.has("wifi") || number(car, "isBind") != 1) {
			throw new PlatformServer.Refusal(PlatformServer.FIELD, "该车辆没有车载WiFi");
		}
		return extras.getAsJsonObject("wifi");
	}

	private static JsonObject tracker(JsonObject state, String id) {
		for (JsonElement e : state.getAsJsonArray("trackers")) {
			// An empty id never matches, so a car whose tracker is "" gets null even if some
			// tracker has an empty trackerId.
			if (!id.isEmpty() && id.equals(text(e.getAsJsonObject(), "trackerId"))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/**
	 * Returns the carExtras key, an objId, of the car holding this tracker, or null; it covers
	 * every user's cars.
	 */
	private static String linkedTo(JsonObject state, String trackerId) {
		for (java.util.Map.Entry<String, JsonElement> e : state.getAsJsonObject("carExtras").entrySet()) {
			if (trackerId.equals(text(e.getValue().getAsJsonObject(), "tracker"))) {
				return e.getKey();
			}
		}
		return null;
	}

	/**
	 * The car's trips in stored order, found by objId under trips; a car with none gives an empty
	 * list.
	 */
	private static java.util.List<JsonObject> trips(JsonObject state, JsonObject car) {
		java.util.List<JsonObject> list = new java.util.ArrayList<JsonObject>();
		JsonElement trips = state.getAsJsonObject("trips").get(text(car, "objId"));
		for (int i = 0; trips != null && i < trips.getAsJsonArray().size(); i++) {
			list.add(trips.getAsJsonArray().get(i).getAsJsonObject());
		}
		return list;
	}

	/**
	 * Today minus daysAgo in ISO form plus the start time, e.g. daysAgo 2 and start "08:00:00"
	 * give the date two days back followed by " 08:00:00"; the value changes after midnight.
	 */
	private static String begin(JsonObject trip) {
		return LocalDate.now().minusDays(trip.get("daysAgo").getAsInt()) + " " + text(trip, "start");
	}

	private static String finish(JsonObject trip) {
		return LocalDate.now().minusDays(trip.get("daysAgo").getAsInt()) + " " + text(trip, "end");
	}

	/**
	 * The trip from start to end: its totals and points ([lng, lat, speed, direction, 0, 0, 0, time], the times spread
	 * evenly), or with behaviours its harsh-driving counts and where each happened (type "1" 急加速 .. "4" 急刹车).
	 */
	private static JsonObject trip(JsonObject state, JsonObject car, String start, String end, boolean behaviours) throws PlatformServer.Refusal {
		for (JsonObject trip : trips(state, car)) {
			// Both strings must match exactly, seconds included, or the trip is skipped.
			if (!begin(trip).equals(start) || !finish(trip).equals(end)) {
				continue;
			}
			JsonArray points = trip.getAsJsonArray("points");
			LocalTime from = LocalTime.parse(text(trip, "start")), to = LocalTime.parse(text(trip, "end"));
			// From the stored start to end time of day; an end before its start gives negative
			// seconds.
			long seconds = java.time.Duration.between(from, to).getSeconds();
			// Keeps the date with its trailing space, "yyyy-MM-dd ", to prefix each computed time.
			String day = start.substring(0, 11);
			JsonObject detail = new JsonObject();
			if (behaviours) {
				// Indexed by behaviour type 1 to 4 with slot 0 unused; a type above 4 throws
				// ArrayIndexOutOfBoundsException.
				int[] counts = new int[5];
				JsonArray list = new JsonArray();
				for (JsonElement e : trip.getAsJsonArray("behaviors")) {
					JsonObject b = e.getAsJsonObject(), item = new JsonObject();
					int at = b.get("at").getAsInt();
					JsonArray p = points.get(at).getAsJsonArray();
					counts[Integer.parseInt(text(b, "type"))]++;
					item.addProperty("behaviorType", text(b, "type"));
					// A point's time is the start plus its share of the trip: 3600 s over 5 points
					// (4 gaps) puts index 2 at start + 1800 s; the step divides by size - 1, so
					// two points at least are needed.
					item.addProperty("startTime", day + from.plusSeconds(seconds * at / (points.size() - 1)).format(CLOCK));
					item.add("startLongitude", p.get(0));
					item.add("startLatitude", p.get(1));
					list.add(item);
				}
				detail.addProperty("hAccelerateTimes", String.valueOf(counts[1]));
				detail.addProperty("hDecelerateTimes", String.valueOf(counts[2]));
				detail.addProperty("hSwerveTimes", String.valueOf(counts[3]));
				detail.addProperty("hBrakeTimes", String.valueOf(counts[4]));
				detail.add("dataList", list);
				return detail;
			}
			double mileage = trip.get("mileage").getAsDouble(), fuel = trip.get("fuel").getAsDouble();
			// Uses Double's own text, e.g. "12.5Km", unlike the rounded fields below.
			detail.addProperty("totalMileAge", mileage + "Km");
			detail.addProperty("totalFuelAge", String.format(Locale.ROOT, "%.1f", fuel));
			// Duration is rounded whole minutes; averageSpeed is mileage*3600/seconds, e.g. 30 km
			// over 1800 s gives "60.0"; averageFuel is fuel per 100 km, so a zero-mileage trip
			// prints "Infinity" or "NaN".
			detail.addProperty("duration", String.format(Locale.ROOT, "%.0f", seconds / 60.0));
			detail.addProperty("averageSpeed", String.format(Locale.ROOT, "%.1f", mileage * 3600 / seconds));
			detail.addProperty("averageFuel", String.format(Locale.ROOT, "%.1f", fuel * 100 / mileage));
			// fuelCost is the trip's fuel times the fuelPrice in the state, to two decimals.
			detail.addProperty("fuelCost", String.format(Locale.ROOT, "%.2f", fuel * state.get("fuelPrice").getAsDouble()));
			JsonArray data = new JsonArray();
			for (int i = 0; i < points.size(); i++) {
				// Each stored point is copied, then given three zeros and its evenly spread time,
				// the same spacing the behaviour times use.
				JsonArray p = points.get(i).getAsJsonArray().deepCopy();
				p.add(0);
				p.add(0);
				p.add(0);
				p.add(day + from.plusSeconds(seconds * i / (points.size() - 1)).format(CLOCK));
				data.add(p);
			}
			detail.add("pointdata", data);
			return detail;
		}
		throw new PlatformServer.Refusal(PlatformServer.FIELD, "该时段没有行程");
	}

	private static String time(JsonObject params, String key) throws PlatformServer.Refusal {
		String time = required(params, key, "时间不能为空");
		// Only the shape is checked, so a value such as month 13 passes.
		if (!time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) {
			throw new PlatformServer.Refusal(PlatformServer.FIELD, "时间格式不正确");
		}
		return time;
	}

	/** A numeric field, 0 when absent or empty. */
	private static double number(JsonObject obj, String key) {
		// A value that is present but not numeric throws NumberFormatException.
		String value = text(obj, key);
		return value.isEmpty() ? 0 : Double.parseDouble(value);
	}
}
