package com.tordalia.stubs.server;

import com.google.gson.JsonObject;

/** The commands of the service market, car data and account screens. */
class MarketCommands implements Commands {

	@Override
	public JsonObject answer(PlatformServer server, String cmd, JsonObject params, JsonObject auth) throws PlatformServer.Refusal {
		return null;
	}
}
