/*
 * Answers the home tab's commands from server.state: answer switches on cmd, most cases first
 * resolve the signed-in user through server.signedIn and, where a car is named, find it in that
 * user's cars through car(). Each case fills a fresh detail object, or throws a Refusal carrying a
 * code and a note for the app. A few cases change state for later calls: setDefaultServiceObj sets
 * the default car, serviceObjsRealTrack moves the car and advances its clock, and
 * roadlenDeviceResourceRequest appends to homeDeviceRequests. A null answer means the command is
 * not this area's, so another Commands can answer it.
 */
package com.tordalia.stubs.server;

import static com.tordalia.stubs.server.PlatformServer.FIELD;
import static com.tordalia.stubs.server.PlatformServer.required;
import static com.tordalia.stubs.server.PlatformServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * The commands of the home tab, from the home* sections of home.json and the signed-in user's cars. A bound car moves
 * north by {@link #STEP} degrees from one serviceObjsRealTrack poll (every {@link #POLL_SECONDS} s) to the next.
 */
class HomeCommands implements Commands {

	/**
	 * At 111.32 km per degree of latitude, this step is about 55.7 m per poll.
	 */
	static final double STEP = 0.0005;
	/**
	 * NOT_BOUND and NO_CONTACT are the refusal codes for a car without a bound device and for a
	 * user with no default rescue contact.
	 */
	static final int POLL_SECONDS = 15, NOT_BOUND = 493, NO_CONTACT = 475;
	/**
	 * A car's stored posTime must be in this form, or track's LocalDateTime.parse throws.
	 */
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	@Override
	public JsonObject answer(PlatformServer server, String cmd, JsonObject params, JsonObject auth) throws PlatformServer.Refusal {
		// Cases that return detail untouched, such as setDefaultServiceObj, answer an empty
		// object.
		JsonObject state = server.state, detail = new JsonObject();
		switch (cmd) {
		case "violation.queryHisVehicles": {
			JsonObject user = server.signedIn(auth);
			JsonArray list = new JsonArray();
			for (JsonElement e : user.getAsJsonArray("cars")) {
				JsonObject car = e.getAsJsonObject(), his = new JsonObject();
				his.addProperty("plateNumber", text(car, "lpno"));
				his.addProperty("vin", text(car, "vin"));
				his.addProperty("city", text(user, "cityName"));
				// A user cityId that is not a whole number makes parseInt throw.
				his.addProperty("cityId", Integer.parseInt(text(user, "cityId")));
				// Only the car whose objId equals the value setDefaultServiceObj stores is marked
				// "1".
				his.addProperty("isDefault", text(car, "objId").equals(text(user, "defaultPrivObjId")) ? "1" : "0");
				his.addProperty("phone", text(user, "mobile"));
				list.add(his);
			}
			detail.add("[]", list);
			return detail;
		}
		case "setDefaultServiceObj": {
			JsonObject user = server.signedIn(auth);
			// Going through car() means an objId that is not one of the user's cars is refused and
			// the default stays unchanged.
			user.addProperty("defaultPrivObjId", text(car(user, params, "objId"), "objId"));
			return detail;
		}
		case "serviceObjsRealTrack":
			// The objIds value is matched whole against a single car's objId.
			return track(car(server.signedIn(auth), params, "objIds"));
		case "isSerContactOutOfDate":
			// Only a contractOverdue of exactly "1" gives "1"; any other or missing value gives
			// "0".
			detail.addProperty("isOut", "1".equals(text(car(server.signedIn(auth), params, "objId"), "contractOverdue")) ? "1" : "0");
			return detail;
		case "getLastVehicleExamV1":
			return byCar(server, state.getAsJsonObject("homeExams"), params, auth, "该车辆暂无体检记录");
		case "getVehicleUBIScore":
			return byCar(server, state.getAsJsonObject("homeUbi"), params, auth, "该车辆暂无驾驶行为评分");
		case "checkDrivingBehaviorCond": {
			JsonObject user = server.signedIn(auth), car = car(user, params, "objId");
			if (!text(user, "userId").equals(text(params, "userId"))) {
				throw new PlatformServer.Refusal(FIELD, "用户ID不正确");
			}
			// A car has behaviour data when homeUbi, the section getVehicleUBIScore reads, has an
			// entry under its objId.
			if (state.getAsJsonObject("homeUbi").has(text(car, "objId"))) {
				detail.addProperty("checkStatus", "1");
				detail.addProperty("url", text(state, "homeHabitUrl") + "?objId=" + text(car, "objId"));
			} else {
				detail.addProperty("checkStatus", "0");
				detail.addProperty("checkFlag", "0");
				detail.addProperty("checkResult", "该车辆暂无驾驶行为数据，请行驶一段时间后再查看");
			}
			return detail;
		}
		case "peccquery": {
			// The untreated violations (processStatus 0) make the totals.
			server.signedIn(auth);
			JsonElement records = state.getAsJsonObject("homeViolations").get(required(params, "plateNumber", "车牌号不能为空"));
			// The copy keeps the reply from sharing state's array; an unknown plate gives an empty
			// list and zero totals.
			JsonArray violations = records == null ? new JsonArray() : records.getAsJsonArray().deepCopy();
			int untreated = 0, fine = 0, points = 0;
			for (JsonElement e : violations) {
				JsonObject violation = e.getAsJsonObject();
				// Two untreated violations with fines "200" and "100" and points "3" and "0" give
				// untreated 2, totalFine "300" and totalPoints "3", while violations still lists
				// processed ones too.
				if (violation.get("processStatus").getAsInt() == 0) {
					untreated++;
					fine += Integer.parseInt(text(violation, "fine"));
					points += Integer.parseInt(text(violation, "point"));
				}
			}
			detail.addProperty("untreated", untreated);
			detail.addProperty("totalFine", String.valueOf(fine));
			detail.addProperty("totalPoints", String.valueOf(points));
			detail.add("violations", violations);
			return detail;
		}
		case "firstPageData": {
			server.signedIn(auth);
			// The objId goes straight to homeExams without car(), so it is not checked against the
			// user's cars; no exam leaves detail empty.
			JsonElement exam = state.getAsJsonObject("homeExams").get(text(params, "objId"));
			if (exam != null) {
				detail.add("getLastVehicleExamV1", exam.deepCopy());
			}
			return detail;
		}
		case "getWeatherAndWashIndex": {
			// With a cityName in params, city() does not call signedIn, so this case then needs no
			// sign-in.
			String city = city(server, params, auth);
			JsonElement today = state.getAsJsonObject("homeWeather").get(city);
			if (today == null) {
				throw new PlatformServer.Refusal(FIELD, "暂无该城市天气");
			}
			detail.addProperty("city", city);
			detail.add("today", today.deepCopy());
			return detail;
		}
		case "getVehicleRest": {
			JsonElement rest = state.getAsJsonObject("homeRest").get(city(server, params, auth));
			// A city without an entry answers "不限行" (no restriction).
			detail.addProperty("restLicense", rest == null ? "不限行" : rest.getAsString());
			return detail;
		}
		case "cityTreeByCurrentCity":
			detail.add("letterList", state.get("homeCities").deepCopy());
			return detail;
		case "isSupportGuiZhouService": {
			// The cityId must be in homeCities, or city() refuses it.
			JsonObject city = city(state, required(params, "cityId", "城市ID不能为空"));
			detail.addProperty("isSupportGuiZhouService", text(city, "provinceId").equals(text(state, "homeGuiZhouProvinceId")) ? "1" : "0");
			return detail;
		}
		case "appDynamicDisplayColumn": {
			// A province's own column replaces the column of the same type that every province has.
			String provinceId = text(params, "provinceId");
			JsonObject byType = new JsonObject();
			for (JsonElement e : state.getAsJsonArray("homeColumns")) {
				JsonObject column = e.getAsJsonObject();
				String of = text(column, "provinceId");
				// A general column (no provinceId) is kept only if its type is not taken yet; a
				// column of the asked province always overwrites. With a general "A" column then a
				// province "11" "A" column, province 11 gets the second and province 12 the first.
				if (of.isEmpty() && !byType.has(text(column, "columnType")) || !of.isEmpty() && of.equals(provinceId)) {
					byType.add(text(column, "columnType"), column.get("columnData").deepCopy());
					for (JsonElement data : byType.getAsJsonArray(text(column, "columnType"))) {
						// The url is rewritten on the copy, so state keeps its own url.
						data.getAsJsonObject().addProperty("url", server.page(text(data.getAsJsonObject(), "url"))); // a page of this server
					}
				}
			}
			JsonArray list = new JsonArray();
			// JsonObject keeps insertion order, so columns come in the order their type first
			// appeared; an overwrite keeps that place.
			for (String type : byType.keySet()) {
				JsonObject column = new JsonObject();
				column.addProperty("columnType", type);
				column.add("columnData", byType.get(type));
				list.add(column);
			}
			detail.add("dataList", list);
			return detail;
		}
		case "cmsHomePage4zt": {
			String corpId = required(params, "corpId", "运营商不能为空"), brandId = text(params, "brandId");
			JsonArray list = new JsonArray();
			for (JsonElement e : state.getAsJsonArray("homeBanners")) {
				JsonObject banner = e.getAsJsonObject();
				// A banner matches on corpId, and on brandId only when the banner names one.
				if (corpId.equals(text(banner, "corpId")) && (text(banner, "brandId").isEmpty() || text(banner, "brandId").equals(brandId))) {
					list.add(banner.deepCopy());
					// The page url is set on the copy just added, not on the banner in state.
					list.get(list.size() - 1).getAsJsonObject().addProperty("infoUrl", server.page(text(banner, "infoUrl")));
				}
			}
			detail.add("dataList", list);
			return detail;
		}
		case "cmsInfoDetail": {
			// A home banner's news; other news is another area's.
			String infoId = required(params, "infoId", "资讯ID不能为空");
			for (JsonElement e : state.getAsJsonArray("homeBanners")) {
				JsonObject banner = e.getAsJsonObject();
				if (infoId.equals(text(banner, "newsId"))) {
					detail.addProperty("infoId", infoId);
					detail.addProperty("infoTitle", text(banner, "infoTitle"));
					detail.addProperty("infoContent", text(banner, "infoContent"));
					return detail;
				}
			}
			// Null lets another area answer news that is not a home banner's.
			return null;
		}
		case "getUserBannerImg": {
			JsonElement img = state.getAsJsonObject("homeBannerImgs").get(text(server.signedIn(auth), "userId"));
			// A user without an entry gets an empty string, not a refusal.
			detail.addProperty("bannerImgs", img == null ? "" : img.getAsString());
			return detail;
		}
		case "getVehServiceUrlConfig": {
			JsonElement config = state.getAsJsonObject("homeServiceUrls").get(required(params, "serviceType", "服务类型不能为空"));
			if (config == null) {
				throw new PlatformServer.Refusal(FIELD, "不支持的服务类型");
			}
			JsonArray list = new JsonArray();
			list.add(config.deepCopy());
			detail.addProperty("multiType", "0");
			detail.add("dataList", list);
			return detail;
		}
		case "getSelectMobilePhone": {
			JsonElement phones = state.getAsJsonObject("homeRescuePhones").get(text(server.signedIn(auth), "userId"));
			// The first phone with isDefault "1" wins; a user with no entry or no default phone is
			// refused with NO_CONTACT.
			for (JsonElement e : phones == null ? new JsonArray() : phones.getAsJsonArray()) {
				if ("1".equals(text(e.getAsJsonObject(), "isDefault"))) {
					detail.addProperty("mobilePhone", text(e.getAsJsonObject(), "mobilePhone"));
					return detail;
				}
			}
			throw new PlatformServer.Refusal(NO_CONTACT, "未设置紧急联系人");
		}
		case "roadlenDeviceResourceRequest": {
			// An empty loginToken marks the request as one this class leaves unanswered.
			if (text(auth, "loginToken").isEmpty()) {
				return null; // the dash-cam module's own request (no auth): RoadlensCommands answers it
			}
			JsonObject user = server.signedIn(auth);
			String deviceId = required(params, "deviceId", "设备ID不能为空");
			if (!text(user, "userId").equals(text(params, "userId"))) {
				throw new PlatformServer.Refusal(FIELD, "用户ID不正确");
			}
			boolean own = false;
			for (JsonElement e : user.getAsJsonArray("cars")) {
				// The device counts as the user's when any of their cars has it as
				// tachographDeviceId.
				own |= deviceId.equals(text(e.getAsJsonObject(), "tachographDeviceId"));
			}
			if (!own) {
				throw new PlatformServer.Refusal(FIELD, "设备不存在");
			}
			// A copy is stored, so later changes to params do not reach state.
			JsonObject request = params.deepCopy();
			state.getAsJsonArray("homeDeviceRequests").add(request);
			return detail;
		}
		default:
			return null;
		}
	}

	/** The section's entry for the signed-in user's car named by objId; a car without one is refused with this note. */
	private static JsonObject byCar(PlatformServer server, JsonObject section, JsonObject params, JsonObject auth, String none)
			throws PlatformServer.Refusal {
		// car() runs first, so an objId of someone else's car is refused as "车辆不存在" before the
		// section is read.
		JsonElement entry = section.get(text(car(server.signedIn(auth), params, "objId"), "objId"));
		if (entry == null) {
			throw new PlatformServer.Refusal(FIELD, none);
		}
		return entry.getAsJsonObject().deepCopy();
	}

	/** The car's position now, then one poll's step north (the speed that step takes in a poll's time). */
	private static JsonObject track(JsonObject car) throws PlatformServer.Refusal {
		// Only isBind 1 gives a position; any other value is refused with NOT_BOUND.
		if (car.get("isBind").getAsInt() != 1) {
			throw new PlatformServer.Refusal(NOT_BOUND, "该车辆未绑定设备");
		}
		double lat = car.get("latitude").getAsDouble();
		// 0.0005 × 111.32 × 3600 / 15 = 13.3584, sent as "13.4".
		double kmh = STEP * 111.32 * 3600 / POLL_SECONDS;
		JsonObject track = new JsonObject();
		// The last* and current fields both give the stored point, so the reply is the position
		// before the step. A car at latitude 30.0 is answered at 30.0, then stored at 30.0005 for
		// the next poll.
		track.addProperty("lastLongitude", car.get("longitude").getAsDouble());
		track.addProperty("lastLatitude", lat);
		track.addProperty("longitude", car.get("longitude").getAsDouble());
		track.addProperty("latitude", lat);
		track.addProperty("posSpeed", String.format(Locale.ROOT, "%.1f", kmh));
		track.addProperty("posDirection", "0");
		track.addProperty("onlineStatus", car.get("onlineStatus").getAsInt());
		track.addProperty("ispublic", car.has("ispublic") ? car.get("ispublic").getAsInt() : 0);
		track.addProperty("invisibleStatus", car.has("invisibleStatus") ? car.get("invisibleStatus").getAsInt() : 0);
		track.addProperty("posTime", text(car, "posTime"));
		track.addProperty("lastPosTime", text(car, "posTime"));
		car.addProperty("latitude", lat + STEP);
		// posTime advances by POLL_SECONDS per poll whatever the real time between polls.
		car.addProperty("posTime", LocalDateTime.parse(text(car, "posTime"), TIME).plusSeconds(POLL_SECONDS).format(TIME));
		JsonArray list = new JsonArray();
		list.add(track);
		JsonObject detail = new JsonObject();
		detail.add("objList", list);
		return detail;
	}

	private static JsonObject car(JsonObject user, JsonObject params, String key) throws PlatformServer.Refusal {
		// A missing key is refused as "车辆ID不能为空"; the match returned is the car object inside
		// state, so changes to it, as in track, last.
		String objId = required(params, key, "车辆ID不能为空");
		for (JsonElement e : user.getAsJsonArray("cars")) {
			if (objId.equals(text(e.getAsJsonObject(), "objId"))) {
				return e.getAsJsonObject();
			}
		}
		throw new PlatformServer.Refusal(FIELD, "车辆不存在");
	}

	/** params cityName, or the signed-in user's city when it is not given. */
	private static String city(PlatformServer server, JsonObject params, JsonObject auth) throws PlatformServer.Refusal {
		String city = text(params, "cityName");
		// An empty cityName falls back to the user's, which must itself be non-empty.
		return city.isEmpty() ? required(server.signedIn(auth), "cityName", "城市不能为空") : city;
	}

	private static JsonObject city(JsonObject state, String cityId) throws PlatformServer.Refusal {
		// homeCities is grouped by letter, each group holding a cityList; an id in none of them is
		// refused.
		for (JsonElement letter : state.getAsJsonArray("homeCities")) {
			for (JsonElement city : letter.getAsJsonObject().getAsJsonArray("cityList")) {
				if (cityId.equals(text(city.getAsJsonObject(), "cityId"))) {
					return city.getAsJsonObject();
				}
			}
		}
		throw new PlatformServer.Refusal(FIELD, "城市不存在");
	}
}
