/*
 * Checks the JSON body that PackagePostData.changePassword builds: the command name, its params,
 * and an auth block filled from the saved preferences of the signed-in user.
 */
package com.tordalia.app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.ui.ScreenTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PackagePostDataTest extends ScreenTestBase {

	@Test
	public void aBodyCarriesCmdParamsAndTheSignedInUser() throws Exception {
		// commit writes synchronously, so the auth block built next sees these values.
		UserPrefenrence.getSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("username", "demo").putString("password", "000000").putString("login_token", "t1").commit();
		JSONObject body = new JSONObject(PackagePostData.changePassword("demo", "000000", null));
		assertEquals("changePassword", body.getString("cmd"));
		JSONObject params = body.getJSONObject("params");
		assertEquals("000000", params.getString("oldPassword"));
		// A null new password must leave its key out of params entirely.
		assertFalse(params.has("newPassword"));
		JSONObject auth = body.getJSONObject("auth");
		assertEquals("demo", auth.getString("userName"));
		assertEquals("t1", auth.getString("loginToken"));
		assertEquals("android", auth.getString("platformType"));
	}
}
