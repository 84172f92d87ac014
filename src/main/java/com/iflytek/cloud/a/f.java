/*
 * Holds a version, a language tag and two lists of c items, loaded from a JSON string by a(String)
 * and written back in the same ver/lang/ad/err shape by toString. b(Context) hands out one ad item
 * only while the language passes Resource.matchLanguage, and a(Context) checks the value stored
 * under ad_last_update. Lists are swapped and read under the lock e.
 */
package com.iflytek.cloud.a;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.cloud.resource.Resource;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class f {
	private String a_4 = "-1";
	private String b_3 = "zh_CN";
	private Vector<c> c = null;
	private Vector<c> d = null;

	private Object e = new Object();

	public f() {
		c = new Vector<c>();
		d = new Vector<c>();
	}

	private JSONObject b() {
		JSONObject json = new JSONObject();
		try {
			json.put("ver", a_4);
			json.put("lang", b_3);
			json.put("ad", a(c));
			json.put("err", a(d));
		} catch (JSONException e) {
		}
		return json;
	}

	public String a() {
		return a_4;
	}

	public Vector<c> a(JSONArray ad, boolean checkValid) {
		Vector<c> adList = new Vector<c>();
		try {
			for (int i = 0; i < ad.length(); i++) {
				// Each entry is a string parsed again as JSON, matching a(Vector), which stores
				// each item's toString; an exception ends the loop and keeps the items read so
				// far.
				JSONObject jsonAd = new JSONObject(ad.getString(i));
				c item = new c(jsonAd, checkValid);
				if (!checkValid || item.d())
					adList.add(item);
			}
		} catch (Exception e) {
		}
		return adList;
	}

	public JSONArray a(Vector<c> vector) {
		JSONArray array = new JSONArray();
		for (int i = 0; i < vector.size(); i++) {
			array.put(vector.get(i).toString());
		}
		return array;
	}

	public void a(c item) {
		c.remove(item);
	}

	public void a(String config) {
		if (TextUtils.isEmpty(config))
			return;
		try {
			JSONObject json = new JSONObject(config);
			// ver and lang are required. If either is missing, ver, lang and the lists
			// stay unchanged.
			String ver = json.getString("ver");
			b_3 = json.getString("lang");
			a_4 = ver;
			synchronized (this.e) {
				if (json.has("ad"))
					c = a(json.getJSONArray("ad"), true);
				if (json.has("err"))
					d = a(json.getJSONArray("err"), false);
			}
		} catch (JSONException e) {
		}
	}

	public boolean a(Context context) {
		long now = System.currentTimeMillis();
		long interval = (now - com.iflytek.cloud.a.a.a(context).b("ad_last_update", 0L)) / 1000;
		// The elapsed seconds must exceed 86400, one day, so a stored 0 gives true.
		return interval > 3600 * 24;
	}

	public c b(Context context) {
		synchronized (e) {
			if (!Resource.matchLanguage(b_3)) {
				// On a language mismatch the stored time is reset to 0, so the next a(Context)
				// returns true, and the empty item below is returned.
				com.iflytek.cloud.a.a.a(context).a("ad_last_update", 0L);
			} else if (c.size() > 0) {
				return c.get(com.iflytek.cloud.b.e.b.a(0, c.size()));
			}
		}
		return new c("", null, -1);
	}

	@Override
	public String toString() {
		return b().toString();
	}
}
