/*
 * Drives the dash-cam map screen in Robolectric against the test server. map() signs in, puts a
 * GCJ-02 point under the "resPos" transfer key and starts VehicleRoadlensMapActivity; the tests
 * then read its RoadlensFragment for markers, camera and state. The search screen is reached
 * through its button or started directly, and the map gets the search result back through
 * receiveResult. Every step waits with until, which runs the main looper 100 ms a round, because
 * the fragment's data arrives on network threads.
 */
package com.tordalia.app.haoxiangche.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.haoxiangche.activity.RoadLenSearchActivity;
import com.tordalia.app.haoxiangche.activity.VehicleRoadlensMapActivity;
import com.tordalia.app.haoxiangche.bean.RoadlensState;
import com.tordalia.app.haoxiangche.bean.Vehicle;
import com.tordalia.app.ui.ScreenTestBase;
import com.tordalia.app.ui.activity.MainTabActivity;
import com.tordalia.oxygen.util.LocationConvert;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The road-eye map of the dash-cam cars near a point, and its vehicle and address search. */
public class RoadEyeTest extends ScreenTestBase {

	/** The map opened at a point, as the search screen opens it (the point under "resPos"). */
	private VehicleRoadlensMapActivity map(double wgsLat, double wgsLng) throws Exception {
		signIn("zhangsan", "123456");
		// Waiting for the main tab's intent holds the test until the login screen has moved on.
		// Only that intent is consumed; the tab screen itself is never built.
		started(MainTabActivity.class);
		// Callers give WGS-84 degrees, and the map takes them as GCJ-02. The assertions later undo
		// this with gcj02ToWgs84.
		LocationConvert.GeoPoint at = LocationConvert.wgs84ToGcj02(new LocationConvert.GeoPoint(wgsLat, wgsLng));
		// The transfer has to be filled before start, because setup() runs the screen's creation
		// at once.
		MyApplication.putToTransfer("resPos", new LatLng(at.lat, at.lng));
		return start(VehicleRoadlensMapActivity.class);
	}

	/**
	 * Collects the plate numbers of the fragment's marks in list order. Each mark must already
	 * carry a map marker, so an entry that is not yet drawn fails the test instead of being
	 * skipped. With no marks, the result is an empty list.
	 */
	private static List<String> plates(RoadlensFragment map) {
		List<String> plates = new ArrayList<String>();
		for (Vehicle v : map.marks) {
			assertNotNull(v.getMarker());
			plates.add(v.licensePlateNo);
		}
		return plates;
	}

	@Test
	public void theMapShowsTheDashCamCarsAroundThePointOnlineLast() throws Exception {
		VehicleRoadlensMapActivity screen = map(22.5441, 114.0590);
		RoadlensFragment map = (RoadlensFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
		until("the cars", () -> map.marks.size() == 2);
		// The order is the one the fragment keeps, not sorted here. Any change in how the fragment
		// orders its marks breaks this line.
		assertEquals("[粤B67890, 粤B12345]", plates(map).toString());
	}

	@Test
	public void aSearchedCarOrPlaceOpensTheMapThere() throws Exception {
		VehicleRoadlensMapActivity screen = map(22.5441, 114.0590);
		screen.findViewById(R.id.btn_search).performClick();
		// started only consumes the intent the button sent. start(asked) then builds the screen
		// from that very intent, extras included.
		Intent asked = started(RoadLenSearchActivity.class);
		RoadLenSearchActivity search = start(asked);
		EditText box = (EditText) search.findViewById(R.id.edittext_search);
		box.setText("粤B1");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		until("the car found", () -> texts(search.getWindow().getDecorView()).contains("粤B12345 张三"));
		tap(search.getWindow().getDecorView(), "粤B12345 张三");
		Intent back = shadowOf(search).getResultIntent();
		LatLng pos = back.getParcelableExtra("selectedPos");
		// The returned point is in GCJ-02. Converted back, it must land within 1e-4 degrees of
		// latitude 22.5431; the tolerance absorbs the inexact round trip.
		assertEquals(22.5431, LocationConvert.gcj02ToWgs84(new LocationConvert.GeoPoint(pos.latitude, pos.longitude)).lat, 1e-4);
		// Back on the map, it goes to the car and the car is chosen, its card looking at it
		shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, back);
		RoadlensFragment map = (RoadlensFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
		// getClickmark() can still be null while the result is handled, so it is checked before
		// its object is cast to Vehicle.
		until("the car chosen", () -> map.getClickmark() != null && "粤B12345".equals(((Vehicle) map.getClickmark().getObject()).licensePlateNo));
		// The camera must be centred on the returned point. Both sides of the comparison are in
		// GCJ-02.
		assertEquals(pos.latitude, map.aMap.getCameraPosition().target.latitude, 1e-4);
		assertEquals(pos.longitude, map.aMap.getCameraPosition().target.longitude, 1e-4);
		assertEquals(RoadlensState.CLICK_CAN_MIAO, map.roadlensState);

		// Started by class, the search screen opens without extras. The tap on its address option
		// switches it from plates to places.
		RoadLenSearchActivity places = start(RoadLenSearchActivity.class);
		tap(places.getWindow().getDecorView(), "搜索地址");
		((EditText) places.findViewById(R.id.edittext_search)).setText("深圳湾");
		until("the places found", () -> texts(places.getWindow().getDecorView()).contains("深圳湾公园"));
		// The list must leave this entry out even though it shares the searched words.
		assertFalse(texts(places.getWindow().getDecorView()).contains("深圳湾口岸公交站"));
		tap(places.getWindow().getDecorView(), "深圳湾公园");
		// A chosen place opens a new map screen, instead of returning a result as a chosen car
		// does.
		Intent opened = started(VehicleRoadlensMapActivity.class);
		// The default is 0, so a missing extra fails against 22.517372.
		assertEquals(22.517372, opened.getDoubleExtra("lat", 0), 1e-6);
		// The new map's point goes through "resPos" again. The loose 0.01 tolerance allows for the
		// converted coordinates.
		assertEquals(22.51, ((LatLng) MyApplication.getFromTransfer("resPos")).latitude, 0.01);
	}

	/**
	 * A car's look seen full screen lists the hot places, the most clicked first; one with no car near plays its
	 * last clip, and its click is counted.
	 */
	@Test
	public void aHotPlaceWithNoCarNearPlaysItsLastClipAndCountsTheClick() throws Exception {
		VehicleRoadlensMapActivity screen = map(22.5441, 114.0590);
		RoadlensFragment map = (RoadlensFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
		View view = map.getView();
		// Both markers and the glance counter must be ready before a marker is clicked. The
		// counter's text ends in 次 once it has loaded.
		until("the cars and the glances left", () -> map.marks.size() == 2 && ((TextView) view.findViewById(R.id.myycount)).getText().toString().endsWith("次"));
		// Index 1 is 粤B12345, the second plate in the order the first test checks.
		map.onMarkerClick(map.marks.get(1).getMarker());
		until("the look", () -> map.mVideoView.isPlaying());
		// the phone prepares the clip (Robolectric's video view does not)
		shadowOf(map.mVideoView).getOnPreparedListener().onPrepared(new MediaPlayer());
		map.mVideoView.performClick();
		// 64 is the click count of a hot place, so its appearance means the list has loaded.
		until("the hot places", () -> texts(view.findViewById(R.id.hotclick_list)).contains("64"));
		String places = texts(view.findViewById(R.id.hotclick_list));
		// The assertion message is the whole list text, so a failure shows the order seen. 深南大道
		// must come before 科技园, even though the server's ranks start with 科技园.
		assertTrue(places, places.indexOf("深圳市福田区深南大道") < places.indexOf("深圳市南山区科技园"));
		tap(view.findViewById(R.id.hotclick_list), "深圳市南山区科技园");
		// The place name and the clip's speed must appear as consecutive lines of texts, which
		// shows the clip's card is up.
		until("its last clip", () -> texts(view).contains("深圳市南山区科技园\n30Km/h"));
		// The server keeps its data in a private field. getDeclaredField finds it only if it is
		// declared on the server's own class, and setAccessible lets get read it.
		java.lang.reflect.Field state = server.getClass().getDeclaredField("state");
		// The tap must reach the server: the rank shown as 64 before it must now read 65.
		state.setAccessible(true);
		// 科技园 is the first of the seeded ranks
		assertEquals("65", ((JsonObject) state.get(server)).getAsJsonArray("shareRanks").get(0).getAsJsonObject().get("clickCount").getAsString());
	}

	@Test
	public void aSearchWithoutAMatchSaysSo() throws Exception {
		signIn("zhangsan", "123456");
		started(MainTabActivity.class);
		RoadLenSearchActivity search = start(RoadLenSearchActivity.class);
		EditText box = (EditText) search.findViewById(R.id.edittext_search);
		box.setText("粤Z");
		// The keyboard's search action, not a button, starts the plate search.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// No plate starts with 粤Z, and the screen must say so in a toast.
		until("no car", () -> "没有搜索到相关车辆".equals(ShadowToast.getTextOfLatestToast()));
	}
}
