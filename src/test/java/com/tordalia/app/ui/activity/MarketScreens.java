package com.tordalia.app.ui.activity;

import android.app.Activity;

import com.tordalia.app.MyApplication;
import com.tordalia.app.ui.ScreenTestBase;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** What the market and account tests share: a sign-in through the login screen and a look at what the server holds. */
public abstract class MarketScreens extends ScreenTestBase {

	/** Signs in through the login screen as this user (its prefs and token are what the market screens send). */
	protected void login(String user, String password) throws Exception {
		signIn(user, password);
		started(MainTabActivity.class);
	}

	/** What the server answers now to this command of the signed-in user. */
	public static JSONObject ask(String cmd, String params) throws Exception {
		JSONObject body = new JSONObject().put("cmd", cmd).put("params", new JSONObject(params))
				.put("auth", new JSONObject().put("userName", MyApplication.getPref().username).put("loginToken", MyApplication.getPref().login_token));
		HttpURLConnection http = (HttpURLConnection) new URL(server.url()).openConnection();
		http.setDoOutput(true);
		try (OutputStream out = http.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = http.getInputStream(); Scanner all = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			return new JSONObject(all.next());
		}
	}

	protected static String shown(Activity screen) {
		return texts(screen.getWindow().getDecorView());
	}
}
