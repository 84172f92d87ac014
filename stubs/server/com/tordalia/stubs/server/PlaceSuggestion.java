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
 * gives a non-zero status.
 */
class PlaceSuggestion implements HttpHandler {

	private final JsonObject state;

	PlaceSuggestion(JsonObject state) {
		this.state = state;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String query = "", ak = "";
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			String value = kv.length < 2 ? "" : URLDecoder.decode(kv[1], "UTF-8");
			query = kv[0].equals("query") ? value : query;
			ak = kv[0].equals("ak") ? value : ak;
		}
		JsonObject reply = new JsonObject();
		if (query.trim().isEmpty() || ak.isEmpty()) {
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
