package com.tordalia.stubs.server;

import static com.tordalia.stubs.server.PlatformServer.FIELD;
import static com.tordalia.stubs.server.PlatformServer.required;
import static com.tordalia.stubs.server.PlatformServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Locale;

/**
 * The commands of the service market, car data and account screens, from the market* sections of market.json and the
 * signed-in user's cars. Paged lists hold {@link #PAGE} rows a page; pageNo counts from 0 (findBusinessList is asked
 * from 1 and answers the 0-based page).
 */
class MarketCommands implements Commands {

	static final int PAGE = 10, DRIVER_PAGE = 5;
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	@Override
	public JsonObject answer(PlatformServer server, String cmd, JsonObject params, JsonObject auth) throws PlatformServer.Refusal {
		JsonObject state = server.state, detail = new JsonObject();
		switch (cmd) {
		case "findBusinessList":
		case "poiQuery": {
			server.signedIn(auth);
			boolean one = cmd.equals("findBusinessList");
			JsonArray categorys = new JsonArray();
			if (one) {
				categorys.add(required(params, "category", "类别不能为空"));
			} else if (params.has("categorys") && params.get("categorys").isJsonArray()) {
				categorys = params.getAsJsonArray("categorys");
			}
			double lng = number(params, "longitude"), lat = number(params, "latitude");
			JsonArray found = new JsonArray();
			for (JsonElement e : state.getAsJsonArray("marketMerchants")) {
				if (categorys.contains(e.getAsJsonObject().get("category"))) {
					JsonObject b = e.getAsJsonObject().deepCopy();
					b.addProperty("distance", String.valueOf(Math.round(metres(lat, lng, number(b, "latitude"), number(b, "longitude")))));
					found.add(b);
				}
			}
			return page(found, one ? page(params) - 1 : page(params), one ? PAGE : size(params), "dataList");
		}
		case "getMerchantDetail": {
			JsonObject b = merchant(state, required(params, "id", "商家ID不能为空"));
			detail.addProperty("id", text(b, "business_id"));
			for (String key : new String[] { "name", "longitude", "latitude", "address", "telephone" }) {
				detail.add(key, b.get(key));
			}
			// the pictures' paths on this server's media host, as whole URLs
			StringBuilder imgs = new StringBuilder();
			for (String path : text(b, "detailImgs").split(",")) {
				if (!path.isEmpty()) {
					imgs.append(imgs.length() == 0 ? "" : ",").append(server.url()).append(path);
				}
			}
			detail.addProperty("detailImgs", imgs.toString());
			return detail;
		}
		case "cxzPoiDetail":
		case "POISearchDistance":
			return poi(server, state, cmd, params, auth);
		case "generalAddPoiInfo": {
			// a merchant's own shop: kept apart until checked, so it is not listed yet
			server.signedIn(auth);
			JsonObject poi = new JsonObject();
			for (String key : new String[] { "poiName", "telephone", "address" }) {
				poi.addProperty(key, required(params, key, "店铺名称、电话和地址不能为空"));
			}
			number(params, "longitude");
			number(params, "latitude");
			poi.add("longitude", params.get("longitude"));
			poi.add("latitude", params.get("latitude"));
			JsonArray added = state.getAsJsonArray("marketAddedPois");
			poi.addProperty("poiId", "A" + (added.size() + 1));
			added.add(poi);
			detail.addProperty("poiId", text(poi, "poiId"));
			return detail;
		}
		case "wxbHotGoodsList":
			detail.add("list", state.getAsJsonArray("marketGoods").deepCopy());
			detail.addProperty("type", "hot");
			return detail;
		case "getGoodsDetail":
			return one(state.getAsJsonArray("marketGoods"), "id", required(params, "id", "商品ID不能为空"), "商品不存在").deepCopy();
		case "getCityStore": {
			String productId = required(params, "productId", "产品ID不能为空"), cityId = required(params, "cityId", "城市不能为空");
			JsonObject city = null;
			for (JsonElement e : state.getAsJsonArray("marketStores")) {
				JsonObject s = e.getAsJsonObject();
				if (productId.equals(text(s, "productId")) && cityId.equals(text(s, "cityId"))) {
					if (city == null) {
						city = new JsonObject();
						city.addProperty("cityId", cityId);
						city.addProperty("cityName", text(s, "cityName"));
						city.add("storeList", new JsonArray());
					}
					city.getAsJsonArray("storeList").add(s.deepCopy());
				}
			}
			JsonArray cities = new JsonArray();
			if (city != null) {
				cities.add(city);
			}
			detail.add("cityList", cities);
			return detail;
		}
		case "getHotBrandInfo":
			detail.add("dataList", state.getAsJsonArray("marketBrands").deepCopy());
			return detail;
		case "addBookTestdrive": {
			// a test drive of the product at a store that sells it, kept with the user's name and phone
			JsonObject booking = new JsonObject();
			booking.addProperty("userId", text(server.signedIn(auth), "userId"));
			for (String key : new String[] { "storeId", "productId", "name", "mobile" }) {
				booking.addProperty(key, required(params, key, "门店、车型、姓名和电话不能为空"));
			}
			boolean sold = false;
			for (JsonElement e : state.getAsJsonArray("marketStores")) {
				JsonObject store = e.getAsJsonObject();
				sold |= text(booking, "storeId").equals(text(store, "storeId")) && text(booking, "productId").equals(text(store, "productId"));
			}
			if (!sold) {
				throw new PlatformServer.Refusal(FIELD, "该门店不提供此车型试驾");
			}
			state.getAsJsonArray("marketTestdrives").add(booking);
			return detail;
		}
		case "cmsInfoDetail":
			// a brand news item (the home banners' news is HomeCommands')
			return one(state.getAsJsonArray("marketNews"), "infoId", required(params, "infoId", "资讯ID不能为空"), "资讯不存在").deepCopy();
		case "queryActiveMerchantUrlLecshop": {
			// the mall of the user's carrier, one of this server's pages (Pages)
			String corpId = text(server.signedIn(auth), "operatorCorpId");
			if (!state.getAsJsonObject("carriers").has(corpId)) {
				throw new PlatformServer.Refusal(FIELD, "运营商不存在");
			}
			detail.addProperty("mainUrl", server.page("/mall/" + corpId));
			return detail;
		}
		case "cmsDeptScope":
			detail.addProperty("carsOnsaleScope", "1");
			detail.addProperty("activityScope", "1");
			return detail;
		case "cmsInfoListV1": {
			// the brand news screen sends its dept in brandId and the brand picked in engineCode: an empty one lists every brand
			String menuId = required(params, "menuId", "栏目不能为空"), brand = text(params, "engineCode");
			JsonArray found = new JsonArray();
			for (JsonElement e : state.getAsJsonArray("marketNews")) {
				JsonObject news = e.getAsJsonObject();
				if (menuId.equals(text(news, "menuId")) && (brand.isEmpty() || brand.equals(text(news, "brandId")))) {
					found.add(news.deepCopy());
				}
			}
			return page(found, page(params), PAGE, "dataList");
		}
		case "getAppCmsInfoTypeList":
			detail.add("[list]", state.getAsJsonArray("marketNewsTypes").deepCopy());
			return detail;
		case "cmsInfo4zt": {
			String type = required(params, "infoTypeId", "资讯类型不能为空");
			JsonArray found = new JsonArray();
			for (JsonElement e : state.getAsJsonArray("marketCmsInfos")) {
				if (type.equals(text(e.getAsJsonObject(), "infoTypeId"))) {
					found.add(e.deepCopy());
				}
			}
			return page(found, page(params), PAGE, "[]"); // the news bean reads its detail as the list
		}
		case "getSOSDeptList": {
			String cityId = required(params, "cityId", "城市不能为空");
			JsonArray list = new JsonArray();
			for (JsonElement e : state.getAsJsonArray("marketSosDepts")) {
				if (cityId.equals(text(e.getAsJsonObject(), "cityId"))) {
					list.add(e.deepCopy());
				}
			}
			detail.add("sosList", list);
			return detail;
		}
		case "taskList": {
			// the user's points and the tasks of each group, done when the user's record holds the task's key
			String userId = text(server.signedIn(auth), "userId");
			JsonObject points = state.getAsJsonObject("marketPoints");
			JsonObject mine = points.has(userId) ? points.getAsJsonObject(userId) : new JsonObject();
			JsonArray done = mine.has("done") ? mine.getAsJsonArray("done") : new JsonArray();
			JsonObject groups = state.getAsJsonObject("marketTasks");
			int all = 0, open = 0;
			for (String group : new String[] { "dailyTasks", "weeklyTasks", "otherTasks" }) {
				JsonObject tasks = new JsonObject();
				JsonArray list = new JsonArray();
				int left = 0;
				for (JsonElement e : groups.getAsJsonArray(group)) {
					JsonObject task = e.getAsJsonObject().deepCopy();
					task.addProperty("isDone", done.contains(task.get("key")));
					left += task.get("isDone").getAsBoolean() ? 0 : 1;
					list.add(task);
				}
				tasks.addProperty("all", list.size());
				tasks.addProperty("avaiable", left);
				tasks.add("list", list);
				detail.add(group, tasks);
				all += list.size();
				open += left;
			}
			detail.addProperty("pointAvaiable", mine.has("points") ? mine.get("points").getAsInt() : 0);
			detail.addProperty("allTask", all);
			detail.addProperty("avaiableTask", open);
			return detail;
		}
		case "getOrderPaymentPackageList": {
			JsonObject car = car(server.signedIn(auth), required(params, "vehicleId", "车辆ID不能为空"));
			JsonArray list = new JsonArray();
			for (JsonElement e : state.getAsJsonArray("marketPackages")) {
				JsonObject pack = e.getAsJsonObject(), p = new JsonObject();
				p.addProperty("packageId", text(pack, "packageId"));
				p.addProperty("packageName", text(pack, "packageName"));
				p.addProperty("servicePeriodAmount", text(pack, "months") + "个月");
				p.addProperty("price", text(pack, "fee"));
				p.addProperty("orderContractEndDate", contractEnd(car, pack));
				list.add(p);
			}
			detail.addProperty("payTarget", "S1");
			detail.addProperty("payTargetName", "小桔车联");
			detail.add("packageList", list);
			return detail;
		}
		case "sosDeptList": {
			String cityId = required(params, "cityId", "城市不能为空");
			double lat = number(params, "latitude"), lng = number(params, "longitude");
			JsonArray found = new JsonArray();
			for (JsonElement e : state.getAsJsonArray("marketDrivers")) {
				JsonObject d = e.getAsJsonObject().deepCopy();
				if (cityId.equals(text(d, "cityId"))) {
					d.addProperty("distance", String.format(Locale.ROOT, "%.1fkm", metres(lat, lng, number(d, "latitude"), number(d, "longitude")) / 1000));
					found.add(d);
				}
			}
			return page(found, page(params), DRIVER_PAGE, "deptList");
		}
		case "appInsuranceCompanyList":
			detail.add("dataList", state.getAsJsonArray("marketInsurers").deepCopy());
			return detail;
		case "renewalCalculation":
			return premium(state.getAsJsonObject("marketRates"), params);
		case "getGrantedVehicleList": {
			JsonArray cars = new JsonArray();
			for (JsonElement e : server.signedIn(auth).getAsJsonArray("cars")) {
				JsonObject car = e.getAsJsonObject(), v = new JsonObject();
				for (String key : new String[] { "objId", "idName", "lpno" }) {
					v.add(key, car.get(key));
				}
				v.addProperty("isbind", text(car, "isBind"));
				v.addProperty("serviceContractEndDate", text(car, "serviceContractEndDate"));
				cars.add(v);
			}
			return page(cars, page(params), PAGE, "vehicleList");
		}
		case "startOrderPayment": {
			JsonObject user = server.signedIn(auth);
			String vehicleId = required(params, "vehicleId", "车辆ID不能为空"), packageId = required(params, "packageId", "套餐ID不能为空");
			JsonObject car = car(user, vehicleId), pack = null;
			for (JsonElement e : state.getAsJsonArray("marketPackages")) {
				pack = packageId.equals(text(e.getAsJsonObject(), "packageId")) ? e.getAsJsonObject() : pack;
			}
			if (pack == null) {
				throw new PlatformServer.Refusal(FIELD, "套餐不存在");
			}
			JsonArray orders = state.getAsJsonArray("marketOrders");
			JsonObject order = new JsonObject();
			order.addProperty("orderId", "O" + (orders.size() + 1));
			order.addProperty("userId", text(user, "userId"));
			order.addProperty("vehicleId", vehicleId);
			order.addProperty("lpno", text(car, "lpno"));
			order.addProperty("packageId", packageId);
			order.addProperty("subject", text(pack, "packageName"));
			order.addProperty("fee", text(pack, "fee"));
			order.addProperty("paymentStatus", "1");
			order.addProperty("createTime", LocalDateTime.now().format(TIME));
			order.addProperty("serviceContractEndDate", contractEnd(car, pack));
			orders.add(order);
			detail.addProperty("orderId", text(order, "orderId"));
			detail.addProperty("fee", text(order, "fee"));
			return detail;
		}
		case "appSubmitOrderPayment": {
			JsonObject order = order(server, state, params, auth);
			order.addProperty("paymentSystem", required(params, "payChannel", "支付渠道不能为空"));
			detail.addProperty("paymentSystemId", "T" + text(order, "orderId"));
			return detail;
		}
		case "appUpdateOrderPayment": {
			JsonObject order = order(server, state, params, auth);
			String status = required(params, "orderStatus", "订单状态不能为空");
			if (!"1".equals(status) && !"2".equals(status)) {
				throw new PlatformServer.Refusal(FIELD, "订单状态不正确");
			}
			// 1: the payment went through (2 = 已支付; the car's service runs to the order's end); 2: it did not (3 = 支付未完成)
			order.addProperty("paymentStatus", "1".equals(status) ? "2" : "3");
			if ("1".equals(status)) {
				car(server.signedIn(auth), text(order, "vehicleId")).add("serviceContractEndDate", order.get("serviceContractEndDate"));
			}
			return detail;
		}
		case "getOrderPaymentInfo":
			return order(server, state, params, auth).deepCopy();
		case "myGoodsOrders": {
			JsonArray list = new JsonArray();
			for (JsonElement e : state.getAsJsonArray("marketGoodsOrders")) {
				if (text(server.signedIn(auth), "userId").equals(text(e.getAsJsonObject(), "userId"))) {
					list.add(e.deepCopy());
				}
			}
			detail.add("list", list);
			return detail;
		}
		case "userRescueOrder": {
			JsonArray list = new JsonArray();
			for (JsonElement e : state.getAsJsonArray("marketRescueOrders")) {
				if (text(server.signedIn(auth), "userId").equals(text(e.getAsJsonObject(), "userId"))) {
					list.add(e.deepCopy());
				}
			}
			detail.add("list", list);
			return detail;
		}
		case "applyRefund": {
			String userId = text(server.signedIn(auth), "userId"), orderId = required(params, "orderId", "订单号不能为空");
			String reason = required(params, "reason", "请选择退款原因");
			for (JsonElement e : state.getAsJsonArray("marketGoodsOrders")) {
				JsonObject order = e.getAsJsonObject();
				if (orderId.equals(text(order, "orderId")) && userId.equals(text(order, "userId"))) {
					order.addProperty("status", "3");
					order.addProperty("refundReason", reason);
					order.addProperty("refundContent", text(params, "content"));
					return detail;
				}
			}
			throw new PlatformServer.Refusal(FIELD, "订单不存在");
		}
		case "findVehicleBusinessHisList": {
			String objId = text(car(server.signedIn(auth), required(params, "objId", "车辆ID不能为空")), "objId");
			JsonArray found = new JsonArray();
			for (JsonElement e : state.getAsJsonArray("marketBusinessHis")) {
				if (objId.equals(text(e.getAsJsonObject(), "objId"))) {
					found.add(e.deepCopy());
				}
			}
			double total = 0;
			for (JsonElement e : found) {
				total += text(e.getAsJsonObject(), "cost").isEmpty() ? 0 : number(e.getAsJsonObject(), "cost");
			}
			JsonObject list = page(found, page(params), PAGE, "vehicleBusinessHisList");
			list.addProperty("totalCost", money(total));
			return list;
		}
		case "addVehicleBusinessHis": {
			JsonObject his = new JsonObject();
			his.addProperty("objId", text(car(server.signedIn(auth), required(params, "objId", "车辆ID不能为空")), "objId"));
			his.addProperty("handleDate", date(required(params, "handleDate", "日期不能为空")).toString());
			his.addProperty("type", required(params, "type", "类型不能为空"));
			his.addProperty("topic", required(params, "topic", "项目不能为空"));
			his.addProperty("content", text(params, "content"));
			his.addProperty("cost", text(params, "cost"));
			state.getAsJsonArray("marketBusinessHis").add(his);
			return detail;
		}
		case "vehicleTroubleCodeHis": {
			String objId = text(car(server.signedIn(auth), required(params, "vehicleId", "车辆ID不能为空")), "objId");
			JsonArray found = new JsonArray();
			for (JsonElement e : state.getAsJsonArray("marketTroubleHis")) {
				if (objId.equals(text(e.getAsJsonObject(), "objId"))) {
					found.add(e.deepCopy());
				}
			}
			// asked from page 1
			return page(found, page(params) - 1, size(params), "troubleCodeList");
		}
		case "msgListPage": {
			// the user's messages of this type, newest first; listing them reads them
			String type = required(params, "msgType", "消息类型不能为空");
			JsonArray found = new JsonArray();
			for (JsonElement e : VhrCommands.messages(state, server.signedIn(auth))) {
				JsonObject m = e.getAsJsonObject();
				if (type.equals(text(m, "msgType"))) {
					JsonObject item = new JsonObject();
					item.addProperty("msg", text(m, "title"));
					item.addProperty("msgType", type);
					item.addProperty("time", text(m, "time"));
					found.add(item);
					m.addProperty("read", true);
				}
			}
			JsonArray newest = new JsonArray();
			for (int i = found.size() - 1; i >= 0; i--) {
				newest.add(found.get(i));
			}
			return page(newest, page(params), PAGE, "msgList");
		}
		case "getStatisticChart": {
			JsonObject car = car(server.signedIn(auth), required(params, "objId", "车辆ID不能为空"));
			String month = required(params, "queryDate", "月份不能为空");
			if (!month.matches("\\d{4}-\\d{2}")) {
				throw new PlatformServer.Refusal(FIELD, "月份格式不正确");
			}
			JsonArray days = new JsonArray();
			for (JsonElement e : car.getAsJsonArray("drives")) {
				JsonObject drive = e.getAsJsonObject(), day = new JsonObject();
				String date = LocalDate.now().minusDays(drive.get("daysAgo").getAsInt()).toString();
				if (date.startsWith(month)) {
					double km = number(drive, "mileage"), litres = number(drive, "fuel");
					day.addProperty("day", date);
					day.addProperty("dayMile", String.format(Locale.ROOT, "%.1f", km));
					day.addProperty("dayFuel", String.format(Locale.ROOT, "%.1f", litres));
					day.addProperty("hKMFuel", String.format(Locale.ROOT, "%.1f", km == 0 ? 0 : litres * 100 / km));
					day.addProperty("fuelCost", String.format(Locale.ROOT, "%.2f", litres * state.get("fuelPrice").getAsDouble()));
					days.add(day);
				}
			}
			detail.addProperty("vehicleId", text(car, "objId"));
			detail.addProperty("vehiclePlateNo", text(car, "lpno"));
			detail.add("dayList", days);
			return detail;
		}
		case "changePassword": {
			JsonObject user = server.signedIn(auth);
			if (!text(user, "userName").equals(text(params, "userName"))) {
				throw new PlatformServer.Refusal(FIELD, "用户名不正确");
			}
			if (!text(user, "password").equals(text(params, "oldPassword"))) {
				throw new PlatformServer.Refusal(FIELD, "原密码错误");
			}
			user.addProperty("password", required(params, "newPassword", "新密码不能为空"));
			return detail;
		}
		case "updateUserInfoMobile": {
			JsonObject user = server.signedIn(auth);
			String mobile = required(params, "mobile", "手机号不能为空");
			if (!mobile.matches("1\\d{10}")) {
				throw new PlatformServer.Refusal(FIELD, "手机号格式不正确");
			}
			user.addProperty("mobile", mobile);
			return detail;
		}
		case "getRescueMobilePhoneList": {
			JsonArray list = new JsonArray();
			for (JsonElement e : phones(server, state, auth)) {
				JsonObject phone = e.getAsJsonObject().deepCopy();
				phone.addProperty("status", text(phone, "isDefault"));
				phone.addProperty("isInit", "0");
				list.add(phone);
			}
			detail.add("list", list);
			return detail;
		}
		case "addRescueMobilePhone":
		case "modRescueMobilePhone": {
			JsonArray phones = phones(server, state, auth);
			String name = required(params, "remarkName", "姓名不能为空"), mobile = required(params, "mobilePhone", "手机号不能为空");
			if (!mobile.matches("1\\d{10}")) {
				throw new PlatformServer.Refusal(FIELD, "手机号格式不正确");
			}
			JsonObject phone;
			if (cmd.startsWith("add")) {
				int id = 0;
				for (JsonElement e : phones) {
					id = Math.max(id, Integer.parseInt(text(e.getAsJsonObject(), "recId")));
				}
				phone = new JsonObject();
				phone.addProperty("recId", String.valueOf(id + 1));
				phone.addProperty("isDefault", phones.size() == 0 ? "1" : "0");
				phones.add(phone);
			} else {
				phone = rescue(phones, params);
			}
			phone.addProperty("remarkName", name);
			phone.addProperty("mobilePhone", mobile);
			return detail;
		}
		case "delRescueMobilePhone": {
			JsonArray phones = phones(server, state, auth);
			phones.remove(rescue(phones, params));
			return detail;
		}
		case "setRescueMobilePhone": {
			JsonArray phones = phones(server, state, auth);
			JsonObject chosen = rescue(phones, params);
			for (JsonElement e : phones) {
				e.getAsJsonObject().addProperty("isDefault", e == chosen ? "1" : "0");
			}
			return detail;
		}
		case "userSticker": {
			String userId = text(server.signedIn(auth), "userId");
			for (JsonElement e : state.getAsJsonArray("marketStickers")) {
				if (userId.equals(text(e.getAsJsonObject(), "userId"))) {
					return e.getAsJsonObject().deepCopy();
				}
			}
			return detail;
		}
		case "updateSticker": {
			detail.addProperty("userId", text(server.signedIn(auth), "userId"));
			detail.addProperty("customerName", required(params, "customerName", "客户姓名不能为空"));
			for (String key : new String[] { "completeDate", "guaranteeTimeStart", "guaranteeTimeEnd" }) {
				detail.addProperty(key, date(required(params, key, "日期不能为空")).toString());
			}
			if (detail.get("guaranteeTimeEnd").getAsString().compareTo(detail.get("guaranteeTimeStart").getAsString()) < 0) {
				throw new PlatformServer.Refusal(FIELD, "质保结束时间早于开始时间");
			}
			for (String key : new String[] { "address", "technician", "constructionUnit", "projectType", "productModel", "stickerArea", "scrollNo",
					"salesman", "memo" }) {
				detail.addProperty(key, text(params, key));
			}
			JsonArray stickers = state.getAsJsonArray("marketStickers");
			detail.addProperty("id", String.valueOf(stickers.size() + 1));
			stickers.add(detail);
			return new JsonObject();
		}
		default:
			return null;
		}
	}

	/** POI details and POIs by distance: the merchants of the market as POIs (all of them partners, isVendor 1). */
	private static JsonObject poi(PlatformServer server, JsonObject state, String cmd, JsonObject params, JsonObject auth) throws PlatformServer.Refusal {
		if (cmd.equals("cxzPoiDetail")) {
			JsonObject b = merchant(state, required(params, "poiId", "POI ID不能为空")), detail = new JsonObject();
			detail.addProperty("poiId", text(b, "business_id"));
			detail.addProperty("poiName", text(b, "name"));
			detail.addProperty("categoryId", text(b, "category"));
			for (String key : new String[] { "longitude", "latitude", "address", "telephone" }) {
				detail.add(key, b.get(key));
			}
			return detail;
		}
		server.signedIn(auth);
		String type = required(params, "serviceType", "服务类型不能为空");
		double lng = number(params, "longitude"), lat = number(params, "latitude");
		JsonArray found = new JsonArray();
		for (JsonElement e : state.getAsJsonArray("marketMerchants")) {
			JsonObject b = e.getAsJsonObject(), p = new JsonObject();
			if (type.equals(text(b, "category"))) {
				p.addProperty("poiId", text(b, "business_id"));
				p.addProperty("name", text(b, "name"));
				p.addProperty("longitude", number(b, "longitude"));
				p.addProperty("latitude", number(b, "latitude"));
				p.addProperty("address", text(b, "address"));
				p.addProperty("category", type);
				p.addProperty("telephone", text(b, "telephone"));
				p.addProperty("distance", String.valueOf(Math.round(metres(lat, lng, number(b, "latitude"), number(b, "longitude")))));
				p.addProperty("isVendor", 1);
				found.add(p);
			}
		}
		return page(found, page(params), PAGE, "POIArray");
	}

	/**
	 * 续保试算: the premiums of a car of this new price, seats and start date: the base and additional covers at the
	 * rates of marketRates (tables of [key, premium] where the user picks the amount), 15% more for the non-deductibles.
	 */
	private static JsonObject premium(JsonObject rates, JsonObject params) throws PlatformServer.Refusal {
		double price;
		int seats;
		try {
			price = Double.parseDouble(required(params, "price", "新车购置价不能为空"));
			seats = Integer.parseInt(required(params, "seatNum", "座位数不能为空"));
		} catch (NumberFormatException e) {
			throw new PlatformServer.Refusal(FIELD, "价格或座位数格式不正确");
		}
		if (price <= 0 || seats <= 0) {
			throw new PlatformServer.Refusal(FIELD, "价格或座位数不正确");
		}
		date(required(params, "startDate", "起保时间不能为空"));
		double loss = number(rates, "vehicleLossBase") + price * number(rates, "vehicleLossRate");
		double theft = number(rates, "againstTheftBase") + price * number(rates, "againstTheftRate"), non = number(rates, "nonCompRate");
		JsonObject base = new JsonObject(), addition = new JsonObject(), nonComp = new JsonObject(), detail = new JsonObject();
		base.addProperty("vehicleLoss", money(loss));
		base.addProperty("againstTheft", money(theft));
		base.add("thirdPartyLiability", table(rates.getAsJsonArray("thirdParty"), 1));
		base.add("driverSeatRisk", table(rates.getAsJsonArray("seat"), 1));
		base.add("passengerSeatRisk", table(rates.getAsJsonArray("seat"), seats - 1));
		addition.add("bodyScratch", table(rates.getAsJsonArray("scratch"), 1));
		addition.add("riskOfBreakage", table(rates.getAsJsonArray("breakage"), price));
		addition.addProperty("combustion", money(price * number(rates, "combustionRate")));
		addition.addProperty("wadingLoss", money(loss * number(rates, "wadingRate")));
		addition.addProperty("stopLoss", text(rates, "stopLoss"));
		nonComp.addProperty("vehicleLossNonComp", money(loss * non));
		nonComp.addProperty("againstTheftNonComp", money(theft * non));
		nonComp.addProperty("thirdPartyLiabilityNonComp", String.valueOf(non));
		nonComp.addProperty("driverSeatRiskNonComp", String.valueOf(non));
		nonComp.addProperty("passengerSeatRiskNonComp", String.valueOf(non));
		nonComp.addProperty("additionInsuranceNonComp", String.valueOf(non));
		detail.add("baseInsurance", base);
		detail.add("additionInsurance", addition);
		detail.add("nonCompensationInsurance", nonComp);
		detail.addProperty("compulInsurance", money(number(rates, seats < 6 ? "compulSmall" : "compulLarge")));
		return detail;
	}

	/** An ArrayMeta: meta names the columns, value holds [key, the key's premium times factor]. */
	private static JsonObject table(JsonArray rows, double factor) {
		JsonObject meta = new JsonObject();
		JsonArray names = new JsonArray(), values = new JsonArray();
		names.add("key");
		names.add("value");
		for (JsonElement e : rows) {
			JsonArray row = new JsonArray();
			row.add(e.getAsJsonArray().get(0).getAsString());
			row.add(money(e.getAsJsonArray().get(1).getAsDouble() * factor));
			values.add(row);
		}
		meta.add("meta", names);
		meta.add("value", values);
		return meta;
	}

	/** Whole yuan: the screen adds premiums as integers. */
	private static String money(double value) {
		return String.valueOf(Math.round(value));
	}

	/** One page of a list, with pageNo, pages and totalRecordNum beside it; a page past the end is refused. */
	private static JsonObject page(JsonArray all, int pageNo, int size, String key) throws PlatformServer.Refusal {
		int pages = (all.size() + size - 1) / size;
		if (pageNo < 0 || (pageNo > 0 && pageNo >= pages)) {
			throw new PlatformServer.Refusal(FIELD, "页码超出范围");
		}
		JsonArray rows = new JsonArray();
		for (int i = pageNo * size; i < Math.min(all.size(), (pageNo + 1) * size); i++) {
			rows.add(all.get(i));
		}
		JsonObject detail = new JsonObject();
		detail.add(key, rows);
		detail.addProperty("pageNo", pageNo);
		detail.addProperty("pages", pages);
		detail.addProperty("totalRecordNum", all.size());
		return detail;
	}

	private static int page(JsonObject params) throws PlatformServer.Refusal {
		try {
			return Integer.parseInt(text(params, "pageNo").isEmpty() ? "0" : text(params, "pageNo"));
		} catch (NumberFormatException e) {
			throw new PlatformServer.Refusal(FIELD, "页码不正确");
		}
	}

	private static int size(JsonObject params) throws PlatformServer.Refusal {
		try {
			int size = Integer.parseInt(required(params, "onePageNum", "每页条数不能为空"));
			if (size > 0) {
				return size;
			}
		} catch (NumberFormatException e) {
		}
		throw new PlatformServer.Refusal(FIELD, "每页条数不正确");
	}

	private static double number(JsonObject obj, String key) throws PlatformServer.Refusal {
		try {
			return Double.parseDouble(text(obj, key));
		} catch (NumberFormatException e) {
			throw new PlatformServer.Refusal(FIELD, "数值格式不正确: " + key);
		}
	}

	private static LocalDate date(String value) throws PlatformServer.Refusal {
		try {
			return LocalDate.parse(value.length() > 10 ? value.substring(0, 10) : value);
		} catch (DateTimeParseException e) {
			throw new PlatformServer.Refusal(FIELD, "日期格式不正确");
		}
	}

	/** Metres between two points (equirectangular; enough for a city). */
	private static double metres(double lat1, double lng1, double lat2, double lng2) {
		double x = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2)), y = Math.toRadians(lat2 - lat1);
		return Math.sqrt(x * x + y * y) * 6371000;
	}

	/** The end of the car's service with the package: its months from the car's end, or from today when that is past. */
	private static String contractEnd(JsonObject car, JsonObject pack) throws PlatformServer.Refusal {
		String end = text(car, "serviceContractEndDate");
		LocalDate from = end.isEmpty() || date(end).isBefore(LocalDate.now()) ? LocalDate.now() : date(end);
		return from.plusMonths(pack.get("months").getAsInt()).toString();
	}

	private static JsonObject merchant(JsonObject state, String id) throws PlatformServer.Refusal {
		return one(state.getAsJsonArray("marketMerchants"), "business_id", id, "商家不存在");
	}

	/** The entry of the list whose key holds this value; none is refused with this note. */
	private static JsonObject one(JsonArray list, String key, String value, String none) throws PlatformServer.Refusal {
		for (JsonElement e : list) {
			if (value.equals(text(e.getAsJsonObject(), key))) {
				return e.getAsJsonObject();
			}
		}
		throw new PlatformServer.Refusal(FIELD, none);
	}

	private static JsonObject car(JsonObject user, String objId) throws PlatformServer.Refusal {
		for (JsonElement e : user.getAsJsonArray("cars")) {
			if (objId.equals(text(e.getAsJsonObject(), "objId"))) {
				return e.getAsJsonObject();
			}
		}
		throw new PlatformServer.Refusal(FIELD, "车辆不存在");
	}

	/** The signed-in user's order named by params orderId. */
	private static JsonObject order(PlatformServer server, JsonObject state, JsonObject params, JsonObject auth) throws PlatformServer.Refusal {
		String userId = text(server.signedIn(auth), "userId"), orderId = required(params, "orderId", "订单号不能为空");
		for (JsonElement e : state.getAsJsonArray("marketOrders")) {
			if (orderId.equals(text(e.getAsJsonObject(), "orderId")) && userId.equals(text(e.getAsJsonObject(), "userId"))) {
				return e.getAsJsonObject();
			}
		}
		throw new PlatformServer.Refusal(FIELD, "订单不存在");
	}

	/** The user's SOS contacts, in home.json's homeRescuePhones (the home tab reads the default one from there). */
	private static JsonArray phones(PlatformServer server, JsonObject state, JsonObject auth) throws PlatformServer.Refusal {
		String userId = text(server.signedIn(auth), "userId");
		JsonObject all = state.getAsJsonObject("homeRescuePhones");
		if (!all.has(userId)) {
			all.add(userId, new JsonArray());
		}
		return all.getAsJsonArray(userId);
	}

	private static JsonObject rescue(JsonArray phones, JsonObject params) throws PlatformServer.Refusal {
		String recId = required(params, "recId", "联系人ID不能为空");
		for (JsonElement e : phones) {
			if (recId.equals(text(e.getAsJsonObject(), "recId"))) {
				return e.getAsJsonObject();
			}
		}
		throw new PlatformServer.Refusal(FIELD, "联系人不存在");
	}
}
