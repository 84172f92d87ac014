package com.tordalia.stubs.server;

import static com.tordalia.stubs.server.PlatformServer.required;
import static com.tordalia.stubs.server.PlatformServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The commands of road-eye, the myy module and chat, from myy.json: the road-eye vehicles (WGS-84), the road
 * resources, the hot share places, the users' "take a look" events and the chat users' cards, with their places (which the
 * chat stand-in, ChatServer, keeps as their private data).
 */
class MyyCommands implements Commands {

	/** 附近车友: within 5 km */
	private static final double NEARBY = 5000;

	@Override
	public JsonObject answer(PlatformServer server, String cmd, JsonObject params, JsonObject auth) throws PlatformServer.Refusal {
		switch (cmd) {
		case "hxcFindServiceVehicleListByPoint":
			server.signedIn(auth);
			return vehicles(server.state, params);
		case "roadlenIndexMapResourceList":
			server.signedIn(auth);
			return indexMap(server, params);
		case "roadlenResourceShareLocationRankList":
			// asked by the myy module (signed in, showPic 1) and the road-eye's roadlens NetManager (no auth, no showPic)
			return ranks(server.state, "1".equals(text(params, "showPic")));
		case "roadlenLocationLastResource": {
			// 热门地点被点击: one more click; the answer is the place's last resource
			JsonObject rank = find(server.state, "shareRanks", "locationId", required(params, "locationId", "地点ID不能为空"), "地点不存在");
			rank.addProperty("clickCount", String.valueOf(Integer.parseInt(text(rank, "clickCount")) + 1));
			JsonObject detail = new JsonObject();
			detail.addProperty("resourceFileId", text(rank, "resId"));
			detail.addProperty("playUrl", rank.getAsJsonArray("playUrls").get(0).getAsString());
			detail.addProperty("thumbImageUrl", text(rank, "thumbUrl"));
			String[] fields = { "posLatitude", "latitude", "posLongitude", "longitude", "resourceTime", "lastUpdateTime", "speed", "speed",
					"posDirection", "direction", "outsideAirTemp", "airTemp", "weather", "weather", "location", "location" };
			for (int i = 0; i < fields.length; i += 2) {
				detail.addProperty(fields[i], text(rank, fields[i + 1]));
			}
			return detail;
		}
		case "roadlenUserMobileTakealookEventInfo": {
			server.signedIn(auth);
			return event(server.state, required(params, "eventId", "事件ID不能为空")).deepCopy();
		}
		case "roadlenGetUserMobileTakealookEventShareURL": {
			server.signedIn(auth);
			JsonObject detail = new JsonObject();
			detail.addProperty("url", server.url() + "/share/takealook/" + text(event(server.state, required(params, "eventId", "事件ID不能为空")), "eventId"));
			return detail;
		}
		case "roadlenUserMobileTakealookEventList":
			return eventList(server.state, own(server, params, auth), params);
		case "roadlenDelUserMobileTakealookEvents": {
			String userId = own(server, params, auth);
			JsonArray ids = params.has("eventIdList") && params.get("eventIdList").isJsonArray() ? params.getAsJsonArray("eventIdList") : new JsonArray();
			if (ids.size() == 0) {
				throw new PlatformServer.Refusal(PlatformServer.FIELD, "请选择要删除的分享");
			}
			for (JsonElement id : ids) {
				if (!userId.equals(text(event(server.state, id.getAsString()), "userId"))) {
					throw new PlatformServer.Refusal(PlatformServer.FIELD, "只能删除自己的分享");
				}
			}
			for (Iterator<JsonElement> i = server.state.getAsJsonArray("takealookEvents").iterator(); i.hasNext();) {
				if (ids.contains(i.next().getAsJsonObject().get("eventId"))) {
					i.remove();
				}
			}
			return new JsonObject();
		}
		case "chat_userNearby": {
			server.signedIn(auth);
			String userName = required(params, "userName", "用户名不能为空");
			double lat = number(params, "lat"), lon = number(params, "lon");
			List<JsonObject> near = new ArrayList<JsonObject>();
			for (JsonElement e : server.state.getAsJsonArray("chatUsers")) {
				JsonObject u = e.getAsJsonObject();
				double[] at = place(u);
				if (!userName.equals(text(u, "userName")) && at != null && metres(lat, lon, at[0], at[1]) <= NEARBY) {
					near.add(u);
				}
			}
			JsonArray users = new JsonArray();
			for (JsonObject u : byDistance(near, lat, lon)) {
				JsonObject user = new JsonObject();
				user.addProperty("userName", text(u, "userName"));
				user.addProperty("cardInfo", text(u, "cardInfo"));
				users.add(user);
			}
			JsonObject detail = new JsonObject();
			detail.add("userList", users);
			return detail;
		}
		case "chat_userMapNearby": {
			String userName = required(params, "userName", "用户名不能为空");
			for (JsonElement e : server.state.getAsJsonArray("chatUsers")) {
				if (userName.equals(text(e.getAsJsonObject(), "userName")) && e.getAsJsonObject().has("cardInfo")) {
					JsonObject detail = new JsonObject();
					detail.addProperty("userName", userName);
					detail.add("cardInfo", e.getAsJsonObject().get("cardInfo"));
					return detail;
				}
			}
			throw new PlatformServer.Refusal(PlatformServer.FIELD, "该用户没有名片");
		}
		default:
			return null;
		}
	}

	/** The user named by params userId, who must be the signed-in one. */
	private static String own(PlatformServer server, JsonObject params, JsonObject auth) throws PlatformServer.Refusal {
		String userId = required(params, "userId", "用户ID不能为空");
		if (!userId.equals(text(server.signedIn(auth), "userId"))) {
			throw new PlatformServer.Refusal(PlatformServer.FIELD, "用户ID不正确");
		}
		return userId;
	}

	private static JsonObject event(JsonObject state, String eventId) throws PlatformServer.Refusal {
		return find(state, "takealookEvents", "eventId", eventId, "分享不存在");
	}

	/** The item of the state's section whose key is id; refused with the note when there is none. */
	private static JsonObject find(JsonObject state, String section, String key, String id, String note) throws PlatformServer.Refusal {
		for (JsonElement e : state.getAsJsonArray(section)) {
			if (id.equals(text(e.getAsJsonObject(), key))) {
				return e.getAsJsonObject();
			}
		}
		throw new PlatformServer.Refusal(PlatformServer.FIELD, note);
	}

	/**
	 * 路眼车辆: by keyword (plate or phone, part of it), else around posLatitude/posLongitude, within distance metres when
	 * nearby is 1, cars online only when online is 1; a page of onePageNum (pageNo 0 or 1 is the first).
	 */
	private static JsonObject vehicles(JsonObject state, JsonObject params) throws PlatformServer.Refusal {
		String keyword = text(params, "keyword").trim();
		boolean nearby = "1".equals(text(params, "nearby"));
		double lat = 0, lng = 0, distance = nearby ? number(params, "distance") : 0;
		if (keyword.isEmpty()) {
			lat = number(params, "posLatitude");
			lng = number(params, "posLongitude");
		}
		JsonArray found = new JsonArray();
		for (JsonElement e : state.getAsJsonArray("roadEyeVehicles")) {
			JsonObject v = e.getAsJsonObject();
			if (keyword.isEmpty() ? (!nearby || metres(lat, lng, v) <= distance) && (!"1".equals(text(params, "online")) || "1".equals(text(v, "online")))
					: text(v, "licensePlateNo").contains(keyword) || text(v, "mobilePhone").contains(keyword)) {
				JsonObject vehicle = v.deepCopy();
				if (keyword.isEmpty()) {
					vehicle.addProperty("distance", String.valueOf((int) metres(lat, lng, v)));
				}
				found.add(vehicle);
			}
		}
		JsonObject detail = page(found, params.has("pageNo") ? params.get("pageNo").getAsInt() : 1, params.has("onePageNum") ? params.get("onePageNum").getAsInt() : 50, 1);
		detail.add("serviceVehicleList", detail.remove("list"));
		return detail;
	}

	/**
	 * 路况地图: the vehicles whose owner's phone or plate is phone/lpno, else what lies inside the corners
	 * areaBottomLeft/areaTopRight (WGS-84): the resources, the vehicles, the users' looks when queryUserPhoneTakealook is 1
	 * and the dash-cams' hit events when queryHitEvent is 1. With converge 1 the vehicles, looks and hits (the resources
	 * too with convergeResource 1) come in gridList instead: by cells of GRID pixels of the screen (screenWidth/Height).
	 */
	private static JsonObject indexMap(PlatformServer server, JsonObject params) throws PlatformServer.Refusal {
		JsonObject state = server.state;
		String phone = text(params, "phone"), lpno = text(params, "lpno");
		boolean search = !phone.isEmpty() || !lpno.isEmpty();
		double s = 0, w = 0, n = 0, e = 0;
		if (!search) {
			s = number(params, "areaBottomLeftLatitude");
			w = number(params, "areaBottomLeftLongitude");
			n = number(params, "areaTopRightLatitude");
			e = number(params, "areaTopRightLongitude");
		}
		JsonObject detail = new JsonObject();
		JsonArray vehicles = new JsonArray(), resources = new JsonArray(), looks = new JsonArray(), hits = new JsonArray();
		for (JsonElement el : state.getAsJsonArray("roadEyeVehicles")) {
			JsonObject v = el.getAsJsonObject();
			if (search ? phone.equals(text(v, "mobilePhone")) || !lpno.isEmpty() && text(v, "licensePlateNo").contains(lpno) : inside(v, s, w, n, e)) {
				JsonObject vehicle = v.deepCopy();
				vehicle.add("lpno", vehicle.remove("licensePlateNo"));
				vehicle.addProperty("allowTakelook", text(v, "deviceOnline"));
				vehicles.add(vehicle);
			}
		}
		for (JsonElement el : search ? new JsonArray() : state.getAsJsonArray("roadEyeResources")) {
			if (inside(el.getAsJsonObject(), s, w, n, e)) {
				resources.add(el.deepCopy());
			}
		}
		for (JsonElement el : search || !"1".equals(text(params, "queryUserPhoneTakealook")) ? new JsonArray() : state.getAsJsonArray("takealookEvents")) {
			if (inside(el.getAsJsonObject(), s, w, n, e)) {
				looks.add(el.deepCopy());
			}
		}
		for (JsonElement el : search || !"1".equals(text(params, "queryHitEvent")) ? new JsonArray() : state.getAsJsonObject("roadlens").getAsJsonArray("hits")) {
			if (inside(el.getAsJsonObject(), s, w, n, e)) {
				hits.add(hit(server, el.getAsJsonObject()));
			}
		}
		detail.add("vehicleList", vehicles);
		detail.add("resourceList", resources);
		detail.add("userMobileTakealookEventList", looks);
		detail.add("hitEventList", hits);
		JsonArray grids = new JsonArray();
		if (!search && "1".equals(text(params, "converge"))) {
			double cellLat = (n - s) * GRID / number(params, "screenHeight"), cellLng = (e - w) * GRID / number(params, "screenWidth");
			Map<String, JsonObject> cells = new LinkedHashMap<String, JsonObject>();
			for (String list : "1".equals(text(params, "convergeResource")) ? GRID_LISTS : Arrays.copyOfRange(GRID_LISTS, 1, GRID_LISTS.length)) {
				for (JsonElement el : detail.remove(list).getAsJsonArray()) {
					int row = (int) ((Double.parseDouble(text(el.getAsJsonObject(), "posLatitude")) - s) / cellLat);
					int col = (int) ((Double.parseDouble(text(el.getAsJsonObject(), "posLongitude")) - w) / cellLng);
					if (!cells.containsKey(row + "," + col)) {
						cells.put(row + "," + col, cell(s + row * cellLat, w + col * cellLng, cellLat, cellLng));
					}
					cells.get(row + "," + col).getAsJsonArray(list).add(el);
				}
				detail.add(list, new JsonArray());
			}
			for (JsonObject cell : cells.values()) {
				for (String list : GRID_LISTS) {
					cell.addProperty(list.replace("List", "Count"), String.valueOf(cell.getAsJsonArray(list).size()));
				}
				grids.add(cell);
			}
		}
		detail.add("gridList", grids);
		return detail;
	}

	/** The lists a grid cell holds, each with its count (the resources first: they go in only with convergeResource 1). */
	private static final String[] GRID_LISTS = { "resourceList", "vehicleList", "userMobileTakealookEventList", "hitEventList" };
	/** A grid cell's side, in screen pixels. */
	private static final int GRID = 200;

	private static JsonObject cell(double s, double w, double cellLat, double cellLng) {
		JsonObject cell = new JsonObject();
		cell.addProperty("bottomLeftLatitude", String.valueOf(s));
		cell.addProperty("bottomLeftLongitude", String.valueOf(w));
		cell.addProperty("topRightLatitude", String.valueOf(s + cellLat));
		cell.addProperty("topRightLongitude", String.valueOf(w + cellLng));
		cell.addProperty("centerLatitude", String.valueOf(s + cellLat / 2));
		cell.addProperty("centerLongitude", String.valueOf(w + cellLng / 2));
		for (String list : GRID_LISTS) {
			cell.add(list, new JsonArray());
		}
		return cell;
	}

	/** A dash-cam's hit event (roadlens.json) as the map has it: where and when, its pictures' URLs, its first video. */
	private static JsonObject hit(PlatformServer server, JsonObject event) {
		JsonObject hit = new JsonObject();
		for (String key : new String[] { "deviceId", "posLatitude", "posLongitude", "locationProvince", "locationCity", "locationDistrict", "locationStreet" }) {
			hit.addProperty(key, text(event, key));
		}
		hit.addProperty("createTime", text(event, "eventTime"));
		hit.addProperty("vehicleSpeed", text(event, "speed"));
		JsonArray pictures = new JsonArray();
		for (JsonElement picture : event.getAsJsonArray("picList")) {
			pictures.add(server.url() + text(picture.getAsJsonObject(), "playUrl"));
		}
		hit.add("picList", pictures);
		JsonArray videos = event.getAsJsonArray("videoList");
		hit.addProperty("fileType", videos.size() > 0 ? 2 : 1);
		if (videos.size() > 0) {
			JsonObject video = new JsonObject();
			video.addProperty("resourceId", text(videos.get(0).getAsJsonObject(), "resourceId"));
			video.addProperty("playUrl", server.url() + text(videos.get(0).getAsJsonObject(), "playUrl"));
			video.addProperty("thumbUrl", server.url() + text(videos.get(0).getAsJsonObject(), "thumbImageUrl"));
			hit.add("video", video);
		}
		return hit;
	}

	/** 我的分享: the user's events, newest first, pages of onePageNum counted from 0. */
	private static JsonObject eventList(JsonObject state, String userId, JsonObject params) throws PlatformServer.Refusal {
		List<JsonObject> mine = new ArrayList<JsonObject>();
		for (JsonElement e : state.getAsJsonArray("takealookEvents")) {
			if (userId.equals(text(e.getAsJsonObject(), "userId"))) {
				mine.add(e.getAsJsonObject().deepCopy());
			}
		}
		Collections.sort(mine, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return text(b, "postTime").compareTo(text(a, "postTime"));
			}
		});
		JsonArray all = new JsonArray();
		for (JsonObject e : mine) {
			all.add(e);
		}
		JsonObject detail = page(all, (int) number(params, "pageNo"), (int) number(params, "onePageNum"), 0);
		detail.add("dataList", detail.remove("list"));
		return detail;
	}

	/** 热门分享地点, the most clicked first; with their pictures (playUrls, thumbUrl) only when showPic. */
	private static JsonObject ranks(JsonObject state, boolean showPic) {
		List<JsonObject> ranks = new ArrayList<JsonObject>();
		for (JsonElement e : state.getAsJsonArray("shareRanks")) {
			JsonObject rank = e.getAsJsonObject().deepCopy();
			if (!showPic) {
				rank.remove("playUrls");
				rank.remove("thumbUrl");
			}
			ranks.add(rank);
		}
		Collections.sort(ranks, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return Integer.parseInt(text(b, "clickCount")) - Integer.parseInt(text(a, "clickCount"));
			}
		});
		JsonArray list = new JsonArray();
		for (JsonObject rank : ranks) {
			list.add(rank);
		}
		JsonObject detail = new JsonObject();
		detail.add("ranks", list);
		return detail;
	}

	/** One page of the list (first is the number of the first page) with pageNo, pages and totalRecordNum. */
	private static JsonObject page(JsonArray all, int pageNo, int size, int first) throws PlatformServer.Refusal {
		if (size <= 0) {
			throw new PlatformServer.Refusal(PlatformServer.FIELD, "每页条数不正确");
		}
		pageNo = Math.max(pageNo, first);
		JsonArray list = new JsonArray();
		for (int i = (pageNo - first) * size; i < all.size() && i < (pageNo - first + 1) * size; i++) {
			list.add(all.get(i));
		}
		JsonObject detail = new JsonObject();
		detail.add("list", list);
		detail.addProperty("pageNo", pageNo);
		detail.addProperty("pages", (all.size() + size - 1) / size);
		detail.addProperty("totalRecordNum", all.size());
		return detail;
	}

	private static boolean inside(JsonObject o, double s, double w, double n, double e) {
		double lat = Double.parseDouble(text(o, "posLatitude")), lng = Double.parseDouble(text(o, "posLongitude"));
		return lat >= s && lat <= n && lng >= w && lng <= e;
	}

	private static double metres(double lat, double lng, JsonObject o) {
		return metres(lat, lng, Double.parseDouble(text(o, "posLatitude")), Double.parseDouble(text(o, "posLongitude")));
	}

	private static double metres(double lat1, double lng1, double lat2, double lng2) {
		double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 6371000 * 2 * Math.asin(Math.sqrt(a));
	}

	/** The chat users, nearest to (lat, lon) first. */
	private static List<JsonObject> byDistance(List<JsonObject> users, final double lat, final double lon) {
		Collections.sort(users, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return Double.compare(metres(lat, lon, place(a)[0], place(a)[1]), metres(lat, lon, place(b)[0], place(b)[1]));
			}
		});
		return users;
	}

	/** The chat user's place: the geo of the card the chat stand-in keeps (the app sends its fix there); null without one. */
	private static double[] place(JsonObject user) {
		Matcher geo = Pattern.compile("<geo\\b[^>]*>").matcher(text(user, "cardInfo"));
		if (!geo.find()) {
			return null;
		}
		Matcher lat = Pattern.compile("\\blat=[\"']([^\"']+)").matcher(geo.group()), lon = Pattern.compile("\\blon=[\"']([^\"']+)").matcher(geo.group());
		return lat.find() && lon.find() ? new double[] { Double.parseDouble(lat.group(1)), Double.parseDouble(lon.group(1)) } : null;
	}

	private static double number(JsonObject params, String key) throws PlatformServer.Refusal {
		try {
			return Double.parseDouble(required(params, key, key + "不能为空"));
		} catch (NumberFormatException e) {
			throw new PlatformServer.Refusal(PlatformServer.FIELD, key + "格式不正确");
		}
	}
}
