package com.tordalia.stubs.server;

import com.google.gson.JsonObject;

/** The commands of one area of the app, answered from the server's state; null for a cmd that is not the area's. */
interface Commands {
	JsonObject answer(PlatformServer server, String cmd, JsonObject params, JsonObject auth) throws PlatformServer.Refusal;
}
