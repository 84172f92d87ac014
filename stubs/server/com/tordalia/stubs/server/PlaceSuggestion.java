package com.tordalia.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the map API's place suggestion (GET /place/v2/suggestion?query=..&region=..&output=json&ak=..): the
 * places of myy.json whose name holds the query, as {"status":0,"message":"ok","result":[...]}; no query or no key
 * gives a non-zero status. Also the map's reverse geocoding (GET /v3/geocode/regeo?location=lng,lat), which the AMap
 * stand-ins ask: the nearest of those places, as {"status":"1","regeocode":{"formatted_address",
 * "addressComponent":{"province","city","district","street"}}}; no point or no place gives status "0".
 */
class PlaceSuggestion implements HttpHandler {

	private final JsonObject state;

	PlaceSuggestion(JsonObject state) {
		this.state = state;
	}

	/** The nearest of the places within limit degrees of the point, or null. */
	static JsonObject nearest(JsonObject state, double lat, double lon, double limit) {
		JsonObject nearest = null;
		double best = limit * limit;
		for (JsonElement e : state.getAsJsonArray("places")) {
			JsonObject at = e.getAsJsonObject().getAsJsonObject("location");
			if (at != null) {
				double dLat = at.get("lat").getAsDouble() - lat, dLon = at.get("lng").getAsDouble() - lon;
				if (dLat * dLat + dLon * dLon < best) {
					best = dLat * dLat + dLon * dLon;
					nearest = e.getAsJsonObject();
				}
			}
		}
		return nearest;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String query = "", ak = "", location = "";
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			String value = kv.length < 2 ? "" : URLDecoder.decode(kv[1], "UTF-8");
			query = kv[0].equals("query") ? value : query;
			ak = kv[0].equals("ak") ? value : ak;
			location = kv[0].equals("location") ? value : location;
		}
		JsonObject reply = new JsonObject();
		if (exchange.getRequestURI().getPath().endsWith("/regeo")) {
			String[] point = location.split(",");
			// The key parameter is never read here, so any key or none is accepted; the AMap web
			// service needs a valid key and answers status "0" without one.
			JsonObject place = point.length != 2 ? null : nearest(state, Double.parseDouble(point[1]), Double.parseDouble(point[0]), 180);
			// Only status and regeocode are sent; the AMap service also returns info and infocode
			// fields.
			reply.addProperty("status", place == null ? "0" : "1");
			if (place != null) {
				JsonObject address = new JsonObject(), found = new JsonObject();
				for (String key : new String[] { "province", "city", "district" }) {
					address.add(key, place.get(key));
				}
				address.add("street", place.get("name"));
				found.addProperty("formatted_address", place.get("province").getAsString() + place.get("city").getAsString()
						+ place.get("district").getAsString() + place.get("name").getAsString());
				found.add("addressComponent", address);
				reply.add("regeocode", found);
			}
		} else if (query.trim().isEmpty() || ak.isEmpty()) {
			reply.addProperty("status", 2);
			reply.addProperty("message", query.trim().isEmpty() ? "参数错误: query" : "参数错误: ak");
		} else {
			JsonArray result = new JsonArray();
			for (JsonElement place : state.getAsJsonArray("places")) {
				if (place.getAsJsonObject().get("name").getAsString().contains(query.trim())) {
					result.add(place.deepCopy());
				}
			}
			reply.addProperty("status", 0);
			reply.addProperty("message", "ok");
			reply.add("result", result);
		}
		byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
