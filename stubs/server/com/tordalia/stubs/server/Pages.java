// Stand-in for the platform's web pages (the mall, the vehicle PK, the news pages, the valuation), made from the stand-in's state.
package com.tordalia.stubs.server;

import static com.tordalia.stubs.server.PlatformServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * On the platform stand-in's origin, the pages the app's web views load (GET): /mall/&lt;corpId&gt; the carrier's mall (the
 * market's goods, each a link to its page), /mall/goods/&lt;id&gt; one goods, /cms/&lt;infoId&gt; a home banner's news,
 * /pk/?id=&lt;objId&gt; the car's health and habit scores against those of every car, /h5/vehicleprice?id=&lt;objId&gt; (the
 * init's vehiclePriceAssessHtmlUrl) the car's plate, model, mileage and the assessed price of its latest report. Anything
 * else is not found (404).
 */
class Pages implements HttpHandler {

	private final PlatformServer platform;

	private Pages(PlatformServer platform) {
		this.platform = platform;
	}

	static void serve(HttpServer http, PlatformServer platform) {
		for (String path : new String[] { "/mall/", "/cms/", "/pk/", "/h5/" }) {
			http.createContext(path, new Pages(platform));
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String page;
		synchronized (platform) {
			page = page(platform.state, exchange.getRequestURI().getPath(), String.valueOf(exchange.getRequestURI().getQuery()));
		}
		byte[] reply = (page == null ? html("404", "") : page).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(page == null ? 404 : 200, reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}

	private static String page(JsonObject state, String path, String query) {
		if (path.startsWith("/mall/goods/")) {
			JsonObject goods = find(state.getAsJsonArray("marketGoods"), "id", path.substring(12));
			return goods == null ? null : html(text(goods, "name"), "<p>¥" + text(goods, "price") + "</p><p>" + text(goods, "detail") + "</p>");
		} else if (path.startsWith("/mall/")) {
			JsonElement carrier = state.getAsJsonObject("carriers").get(path.substring(6));
			if (carrier == null) {
				return null;
			}
			StringBuilder list = new StringBuilder("<ul>");
			for (JsonElement e : state.getAsJsonArray("marketGoods")) {
				JsonObject goods = e.getAsJsonObject();
				list.append("<li><a href=\"/mall/goods/").append(text(goods, "id")).append("\">").append(text(goods, "name")).append(" ¥")
						.append(text(goods, "price")).append("</a></li>");
			}
			return html(text(carrier.getAsJsonObject(), "name") + "商城", list + "</ul>");
		} else if (path.startsWith("/cms/")) {
			JsonObject news = find(state.getAsJsonArray("homeBanners"), "infoId", path.substring(5));
			return news == null ? null : html(text(news, "infoTitle"), text(news, "infoContent"));
		} else if (!path.equals("/pk/") && !path.equals("/h5/vehicleprice")) {
			return null;
		}
		String objId = query.replaceFirst("^(.*&)?id=([^&]*).*$", "$2");
		for (JsonElement user : state.getAsJsonArray("users")) {
			JsonObject car = find(user.getAsJsonObject().getAsJsonArray("cars"), "objId", objId);
			if (car != null && path.equals("/h5/vehicleprice")) {
				JsonArray reports = VhrCommands.reports(state, car);
				String price = reports.size() == 0 ? "--" : text(reports.get(reports.size() - 1).getAsJsonObject(), "assessPrice") + "万元";
				return html(text(car, "lpno") + " " + text(car, "brandName") + text(car, "styleName"), "<p>行驶里程：" + text(car, "dashboardMileage")
						+ "公里</p><p>估价：" + price + "</p>");
			} else if (car != null) {
				StringBuilder scores = new StringBuilder();
				for (String[] score : new String[][] { { "homeExams", "examScore", "车况" }, { "homeUbi", "exactScore", "驾驶习惯" } }) {
					JsonObject all = state.getAsJsonObject(score[0]);
					if (all.has(objId)) {
						double mine = all.getAsJsonObject(objId).get(score[1]).getAsDouble();
						int below = 0;
						for (Map.Entry<String, JsonElement> e : all.entrySet()) {
							below += e.getValue().getAsJsonObject().get(score[1]).getAsDouble() < mine ? 1 : 0;
						}
						scores.append("<p>").append(score[2]).append(" ").append(text(all.getAsJsonObject(objId), score[1])).append("分，超过")
								.append(below * 100 / all.size()).append("%的车辆</p>");
					}
				}
				return html(text(car, "lpno") + " 车辆PK", scores.toString());
			}
		}
		return null;
	}

	private static JsonObject find(Iterable<JsonElement> list, String key, String value) {
		for (JsonElement e : list) {
			if (value.equals(text(e.getAsJsonObject(), key))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body
				+ "</body></html>";
	}
}
