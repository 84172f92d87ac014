/*
 * Drives the "my car" map screens under Robolectric, reading and changing the server's JSON state
 * through reflection. Each test signs in and starts the tab screen so the cars load. It then opens
 * a map screen and polls with until for asynchronous results, before asserting on shown text,
 * started intents or the server's car records. serverCar and state reach the server's live car
 * objects, so a test can seed a car before sign-in and also check what a tap wrote back. mapView
 * finds the map widget inside a fragment's view tree so that clicks reach its info window.
 */
package com.tordalia.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.manager.LocManager;
import com.tordalia.app.ui.ScreenTestBase;
import com.tordalia.app.ui.base.BasePoiAMapFragment;
import com.tordalia.client.ui.tab.CarNetMainActivity;
import com.tordalia.app.ui.activity.CarHistoryListActivity;
import com.tordalia.app.ui.activity.InstrumentPanelActivity;
import com.tordalia.app.ui.activity.MainTabActivity;
import com.tordalia.app.ui.activity.MyCarMapActivity;
import com.tordalia.app.ui.activity.SendMyPosition;
import com.tordalia.app.ui.activity.VehicleSearchActivity;
import com.tordalia.app.ui.activity.navigation.NavigatioActivity;
import com.tordalia.stubs.server.PlatformServer;

import org.junit.Test;

import java.lang.reflect.Field;

/** The "my car" map of the default car, against the stand-in server. */
public class CarMapTest extends ScreenTestBase {

	/** The car as the server now holds it. */
	public static JsonObject serverCar(String objId) {
		// Walks each user's cars array in order and returns the first car whose objId matches. The
		// object comes straight from the server's state, so properties added to it change what the
		// server holds.
		for (JsonElement user : state().getAsJsonArray("users")) {
			for (JsonElement car : user.getAsJsonObject().getAsJsonArray("cars")) {
				if (objId.equals(car.getAsJsonObject().get("objId").getAsString())) {
					return car.getAsJsonObject();
				}
			}
		}
		// No user has a car with this id; callers that chain get(...) on the result then fail with
		// a NullPointerException.
		return null;
	}

	public static JsonObject state() {
		try {
			// The state sits in a private field, so it is read by reflection; setAccessible lifts
			// the access check.
			Field field = PlatformServer.class.getDeclaredField("state");
			field.setAccessible(true);
			return (JsonObject) field.get(server);
		} catch (ReflectiveOperationException e) {
			// Wrapped as an unchecked AssertionError so that lambdas passed to until can call this
			// without declaring a checked exception.
			throw new AssertionError(e);
		}
	}

	/** Signs in, lets the tabs load the cars, then opens the map as the home screen does. */
	private MyCarMapFragment map(String user, String password) throws Exception {
		signIn(user, password);
		start(started(MainTabActivity.class));
		// The map is opened only once the tabs have set a default car, since the map screen shows
		// that car.
		until("the default car", () -> MyApplication.getDefaultCar() != null);
		MyCarMapActivity screen = start(MyCarMapActivity.class);
		// The fragment is found by its container id; the cast fails if the container holds a
		// fragment of another type.
		return (MyCarMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.car_map_container);
	}

	private static String shown(MyCarMapFragment map, int id) {
		// The id must name a TextView in the fragment's view, or the cast throws.
		return ((TextView) map.getView().findViewById(id)).getText().toString();
	}

	/**
	 * Depth-first search that returns the first MapView in the tree, or null when there is none.
	 * For a leaf that is not a ViewGroup, the loop condition is false at once.
	 */
	private static View mapView(View view) {
		if (view instanceof MapView) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = mapView(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void theMapShowsTheCarsLivePosition() throws Exception {
		MyCarMapFragment map = map("zhangsan", "123456");
		// A speed text ending in KM/H shows that the car's position data has arrived and been
		// drawn.
		until("the car's speed", () -> shown(map, R.id.txt_speed).endsWith("KM/H"));
		assertEquals("2024-01-01", shown(map, R.id.txt_date));
	}

	@Test
	public void theInfoWindowMakesTheCarPublicWithAServiceTypeAndHidesIt() throws Exception {
		MyCarMapFragment map = map("zhangsan", "123456");
		until("the car's speed", () -> shown(map, R.id.txt_speed).endsWith("KM/H"));
		View mapView = mapView(map.getView());
		// Clicking the map view opens the car's info window, whose toggles are then looked up
		// inside the map view.
		mapView.performClick();
		mapView.findViewById(R.id.toogle_publiccar).performClick();
		until("the service types", () -> dialogTexts().contains("代驾"));
		tap(dialog().getWindow().getDecorView(), "代驾");
		dialog().findViewById(com.tordalia.myyAggregation.R.id.button1).performClick();
		// Either the status label or the server's record may change first, so either one ends the
		// wait.
		until("the car public", () -> "公示中".equals(shown(map, R.id.carPublicStatus)) || serverCar("20002").has("ispublic") && serverCar("20002").get("ispublic").getAsInt() == 1);
		// Choosing 代驾 in the dialog is stored on car 20002 as service type "2".
		assertEquals("2", serverCar("20002").get("serviceType").getAsString());
		// Waits for the cars-reload broadcast before looking for the info window again.
		until("the cars reloaded", () -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.tordalia.cars.receiver".equals(i.getAction())));
		// While the hide toggle is absent, each poll clicks the map again to reopen the info
		// window.
		until("the info window again", () -> {
			if (mapView.findViewById(R.id.toogle_hidelocation) == null) {
				mapView.performClick();
			}
			return mapView.findViewById(R.id.toogle_hidelocation) != null;
		});
		mapView.findViewById(R.id.toogle_hidelocation).performClick();
		assertTrue(dialogTexts().length() > 0);
		dialog().findViewById(com.tordalia.myyAggregation.R.id.button1).performClick();
		// Hiding sets invisibleStatus to 1 and also sets ispublic back to 0.
		until("the car hidden and no longer public", () -> serverCar("20002").get("invisibleStatus").getAsInt() == 1 && serverCar("20002").get("ispublic").getAsInt() == 0);
	}

	@Test
	public void theButtonsOpenNavigationHistoryAndTheDashboard() throws Exception {
		// A last known GPS fix is set before sign-in, so LocManager has the user's position to
		// report once started.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(22.5331);
		fix.setLongitude(114.0579);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		MyCarMapFragment map = map("zhangsan", "123456");
		until("the car's speed", () -> shown(map, R.id.txt_speed).endsWith("KM/H"));
		LocManager.getInstance().startLocation();
		// An exact double comparison holds because the same literal is passed through unchanged.
		until("the user's position", () -> LocManager.getInstance().getMyLatitude() == 22.5331);
		map.btn_navigation.performClick();
		Activity navigation = start(started(NavigatioActivity.class));
		Intent sent = navigation.getIntent();
		assertEquals(22.5331, sent.getDoubleExtra("mLat", 0), 1e-9);
		// Straight-line metres from the user's fix to the car's coordinates in the intent, divided
		// by 1000 and formatted to two decimals; for example, 1234.5 m shows as 与车辆相距1.23公里.
		assertEquals("与车辆相距" + String.format("%.2f", AMapUtils.calculateLineDistance(new LatLng(22.5331, 114.0579),
				new LatLng(sent.getDoubleExtra("latitude", 0), sent.getDoubleExtra("longitude", 0))) / 1000f) + "公里",
				((TextView) navigation.findViewById(R.id.txt_navi_distance)).getText().toString());
		map.btn_history.performClick();
		Activity history = start(started(CarHistoryListActivity.class));
		until("today's trip", () -> texts(history.findViewById(R.id.history_list)).contains("南山区科技园 → 福田区市民中心"));
		map.btn_carcondition.performClick();
		Activity dashboard = start(started(InstrumentPanelActivity.class));
		until("the dashboard", () -> texts(dashboard.getWindow().getDecorView()).contains("转速：1800"));
		assertEquals(View.VISIBLE, map.btnSendPosition.getVisibility());
		map.btnSendPosition.performClick();
		started(SendMyPosition.class);
	}

	@Test
	public void theAssistButtonShowsTheDevicesLastFix() throws Exception {
		MyCarMapFragment map = map("zhangsan", "123456");
		until("the car's speed", () -> shown(map, R.id.txt_speed).endsWith("KM/H"));
		map.getView().findViewById(R.id.yaoyao).performClick();
		until("the device's fix", () -> shown(map, R.id.gpsLocText).equals("深圳市南山区科技园"));
		assertEquals("2024-01-01 07:50:00", shown(map, R.id.gpsTimeText));
		// The camera is centred on the device's fix, whose latitude is 22.5401.
		assertEquals(22.5401, map.getAMap().getCameraPosition().target.latitude, 1e-6);
	}

	@Test
	public void thePublicCarsMapShowsThemWithTheirOwnersCard() throws Exception {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(22.5331);
		fix.setLongitude(114.0579);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		// Car 20001 is made public at the user's own point before sign-in, so it lies where the
		// public map looks.
		JsonObject car = serverCar("20001");
		car.addProperty("ispublic", 1);
		car.addProperty("latitude", 22.5331);
		car.addProperty("longitude", 114.0579);
		signIn("zhangsan", "123456");
		start(started(MainTabActivity.class));
		LocManager.getInstance().startLocation();
		until("the user's position", () -> LocManager.getInstance().getMyLatitude() == 22.5331);
		CarNetMainActivity net = start(CarNetMainActivity.class);
		CarForPublicAMapFragment map = (CarForPublicAMapFragment) net.getSupportFragmentManager().findFragmentByTag(CarForPublicAMapFragment.TAG);
		// the user sees the map on a screen: the camera settles on the user and the cars there are asked for
		mapView(map.getView()).layout(0, 0, 480, 800);
		// The owner's card is kept in a private field of BasePoiAMapFragment and is read by
		// reflection.
		Field popup = BasePoiAMapFragment.class.getDeclaredField("popupController");
		popup.setAccessible(true);
		// Each poll clicks the map again, until the card exists and its nickname reads 游客.
		until("the owner's card", () -> {
			mapView(map.getView()).performClick();
			View card;
			try {
				card = (View) popup.get(map);
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
			return card != null && ((TextView) card.findViewById(R.id.nicknameView)).getText().toString().equals("游客");
		});
		assertEquals(View.VISIBLE, map.getView().findViewById(R.id.btn_navi).getVisibility());
		map.getView().findViewById(R.id.btn_search_vehicle).performClick();
		Activity search = start(started(VehicleSearchActivity.class));
		// Searching for DEMO should list the car with plate 粤B·DEMO1.
		type(search, R.id.et_search_keyword, "DEMO");
		search.findViewById(R.id.btn_search).performClick();
		until("the found car", () -> texts(search.getWindow().getDecorView()).contains("粤B·DEMO1"));
	}
}
