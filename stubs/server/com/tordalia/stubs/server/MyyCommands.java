package com.tordalia.stubs.server;

import com.google.gson.JsonObject;

/** The commands of road-eye, the myy module and chat. */
class MyyCommands implements Commands {

	@Override
	public JsonObject answer(PlatformServer server, String cmd, JsonObject params, JsonObject auth) throws PlatformServer.Refusal {
		return null;
	}
}
