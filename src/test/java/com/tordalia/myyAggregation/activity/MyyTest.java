package com.tordalia.myyAggregation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.ui.ScreenTestBase;
import com.tordalia.app.ui.activity.MainTabActivity;
import com.tordalia.myyAggregation.bean.Resource;
import com.tordalia.myyAggregation.bean.Vehicle;
import com.tordalia.myyAggregation.business.MyyHelper;
import com.tordalia.myyAggregation.net.OFAlertDialog;
import com.tordalia.oxygen.util.LocationConvert;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The road-view module from the home tab's entry: its map, search, one resource, my shares, a live look. */
public class MyyTest extends ScreenTestBase {

	/** Signs in, stands at (WGS-84) 22.5441, 114.0590 and opens the module from the home tab. */
	private MyyMapActivity module() throws Exception {
		signIn("zhangsan", "123456");
		MainTabActivity tabs = start(started(MainTabActivity.class));
		LocationConvert.GeoPoint at = LocationConvert.wgs84ToGcj02(new LocationConvert.GeoPoint(22.5441, 114.0590));
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(at.lat);
		fix.setLongitude(at.lng);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		tabs.findViewById(R.id.more_traffic_button).performClick();
		MyyMapActivity map = start(started(MyyMapActivity.class));
		until("the resources in view", () -> map.resourceList.size() == 4);
		return map;
	}

	private static View screen(Activity activity) {
		return activity.getWindow().getDecorView();
	}

	/** The road resources, the users' looks and the dash-cams' hit events in view are on the map; each opens on its screen. */
	@Test
	public void theMapShowsWhatIsInViewAndEachOpensOnItsScreen() throws Exception {
		MyyMapActivity map = module();
		StringBuilder shown = new StringBuilder();
		for (Resource r : map.resourceList) {
			shown.append(r.id).append('/').append(r.resType).append(' ');
		}
		assertEquals("70001/1 90001/2 90003/2 7002/3 ", shown.toString());
		map.onMarkerClick(map.resourceList.get(0).getMarker());
		Resource opened = (Resource) started(MyyActivity.class).getSerializableExtra("intent_res");
		assertEquals("http://media.example/r/70001.mp4", opened.playUrl);
		// wangwu's look: its pictures come by its id
		map.onMarkerClick(map.resourceList.get(2).getMarker());
		MyyActivity look = start(started(MyyActivity.class));
		until("its pictures", () -> texts(screen(look)).contains("1/1"));
		map.onMarkerClick(map.resourceList.get(3).getMarker());
		assertEquals(server.url() + "/fileserver/media/7002.mp4", ((Resource) started(MyyActivity.class).getSerializableExtra("intent_res")).playUrl);
	}

	@Test
	public void aCarFoundByPhoneIsShownAloneAndAPlaceMovesTheMap() throws Exception {
		MyyMapActivity map = module();
		map.findViewById(com.tordalia.myyAggregation.R.id.myy_search).performClick();
		MyySearchActivity search = start(started(MyySearchActivity.class));
		EditText box = (EditText) search.findViewById(com.tordalia.myyAggregation.R.id.tool_edit);
		box.setText("13800000002");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		until("the car", () -> texts(screen(search)).contains("粤B12345张三"));
		tap(screen(search), "粤B12345张三");
		Intent found = shadowOf(search).getResultIntent();
		assertEquals("RL0001", ((Vehicle) found.getSerializableExtra("Vehicle")).deviceId);
		shadowOf(map).receiveResult(new Intent(map, MyySearchActivity.class), Activity.RESULT_OK, found);
		assertEquals(1, map.mCurPageType);

		MyySearchActivity places = start(MyySearchActivity.class);
		tap(screen(places), map.getString(com.tordalia.myyAggregation.R.string.myy_search_address));
		((EditText) places.findViewById(com.tordalia.myyAggregation.R.id.tool_edit)).setText("深圳北站");
		until("the place", () -> texts(screen(places).findViewById(com.tordalia.myyAggregation.R.id.listview)).contains("深圳北站"));
		tap(screen(places).findViewById(com.tordalia.myyAggregation.R.id.listview), "深圳北站");
		assertEquals(22.61, Double.parseDouble(shadowOf(places).getResultIntent().getStringExtra("lat")), 0.01);
	}

	@Test
	public void mySharesListNewestFirstAndADeletedOneLeavesTheServer() throws Exception {
		MyyMapActivity map = module();
		map.findViewById(com.tordalia.myyAggregation.R.id.myy_my_share).performClick();
		MyShareActivity shares = start(started(MyShareActivity.class));
		until("my shares", () -> texts(screen(shares)).contains("深圳市 深南大道"));
		String shown = texts(screen(shares));
		assertTrue(shown.indexOf("深圳市 科技园") < shown.indexOf("深圳市 深南大道"));
		assertFalse(shown.contains("华强北路"));

		tap(screen(shares), "深圳市 深南大道");
		MyyActivity one = start(started(MyyActivity.class));
		until("its pictures and the hot places", () -> texts(screen(one)).contains("1/2") && ((ListView) one.findViewById(com.tordalia.myyAggregation.R.id.hotclick_list)).getCount() == 2);
		one.findViewById(com.tordalia.myyAggregation.R.id.img_share).performClick();
		assertTrue(started(ShareVideoActivity.class).getStringExtra("url").endsWith("/share/takealook/90001"));
		// the second hot place (科技园) shows its picture, which the ranks carry for this screen
		((ListView) one.findViewById(com.tordalia.myyAggregation.R.id.hotclick_list)).performItemClick(null, 1, 1);
		assertTrue(texts(screen(one)).contains("1/1"));

		shares.findViewById(com.tordalia.myyAggregation.R.id.item_share_edit_btn).performClick();
		((OFAlertDialog) dialog()).getOkButton().performClick();
		until("deleted", () -> !texts(screen(shares)).contains("深圳市 科技园"));
		MyShareActivity again = start(MyShareActivity.class);
		until("my shares again", () -> texts(screen(again)).contains("深圳市 深南大道"));
		assertFalse(texts(screen(again)).contains("深圳市 科技园"));
	}

	/** A tap on the road-eye car in the middle of the module's map. */
	private static Runnable tapOnTheCar(MyyMapActivity map) {
		MapView view = (MapView) map.findViewById(com.tordalia.myyAggregation.R.id.myy_map);
		double[] car = MyyHelper.wgs84ToGcj02("22.5431", "114.0579");
		Point at = view.getMap().getProjection().toScreenLocation(new LatLng(car[0], car[1]));
		return () -> {
			view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
			view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at.x, at.y, 0));
		};
	}

	/** The road-eye part of the platform stand-in's state. */
	private static com.google.gson.JsonObject roadlens() throws Exception {
		java.lang.reflect.Field state = server.getClass().getDeclaredField("state");
		state.setAccessible(true);
		return ((com.google.gson.JsonObject) state.get(server)).getAsJsonObject("roadlens");
	}

	/**
	 * The road-eye car on the map tapped: a live look is polled until its clip is up; watching it uses one glance and
	 * opens it; the same clip again (the device's fresh clip, answered at once) uses none.
	 */
	@Test
	public void aLiveLookAtACarOnTheMapUsesOneGlanceOnceAndOpensTheClip() throws Exception {
		Runnable tap = tapOnTheCar(module());
		tap.run();
		Resource clip = (Resource) started(MyyActivity.class).getSerializableExtra("intent_res");
		assertEquals(server.url() + "/fileserver/media/" + clip.id + ".mp4", clip.playUrl);
		assertEquals("本次消耗1次查看次数", ShadowToast.getTextOfLatestToast());
		tap.run();
		assertEquals(clip.id, ((Resource) started(MyyActivity.class).getSerializableExtra("intent_res")).id);
		assertEquals(2, roadlens().getAsJsonArray("glanceLogs").size());
	}

	/** A live look that the car's device fails ("5") is told on the screen. */
	@Test
	public void aFailedLiveLookIsTold() throws Exception {
		MyyMapActivity map = module();
		com.google.gson.JsonArray tasks = roadlens().getAsJsonArray("tasks");
		for (com.google.gson.JsonElement done : tasks) {
			done.getAsJsonObject().addProperty("doneAt", 0); // the clips of the class's other tests are not fresh
		}
		int asked = tasks.size();
		Thread device = new Thread(() -> { // fails the task as soon as it is asked for, before its clip is up
			while (tasks.size() == asked) {
				java.util.concurrent.locks.LockSupport.parkNanos(1000000);
			}
			tasks.get(asked).getAsJsonObject().addProperty("status", "5");
		});
		device.start();
		tapOnTheCar(map).run();
		until("the failure told", () -> ShadowToast.showedToast(map.getString(R.string.myy_failure)));
	}
}
