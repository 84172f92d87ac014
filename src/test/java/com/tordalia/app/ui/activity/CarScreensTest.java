/*
 * Runs the car screens against the test server, started from the intents their callers send or
 * from hand-built ones. cars() signs in and lets the main tab load the car list into the
 * preferences, which most screens read. The tests read and seed the server's data through
 * CarMapTest.state() and serverCar, and each step waits with until because answers arrive on
 * network threads. Screens that answer other screens are fed their results with receiveResult on
 * the intent that started them.
 */
package com.tordalia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.CarListAdapter;
import com.tordalia.app.manager.LocManager;
import com.tordalia.app.pref.NavigatePrefenrence;
import com.tordalia.app.ui.activity.navigation.NavigatioActivity;
import com.tordalia.app.ui.activity.shake.ShakeNaviActivity;
import com.tordalia.app.ui.ScreenTestBase;
import com.tordalia.app.ui.fragment.CarMapTest;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** The car screens, started as their callers start them, against the stand-in server. */
public class CarScreensTest extends ScreenTestBase {

	/** Signs in and lets the tabs load the cars (the screens read them from the prefs). */
	private void cars(String user, String password) throws Exception {
		// Unlike RoadEye's map(), the main tab is actually built here, because its load fills
		// privateCars.
		signIn(user, password);
		start(started(MainTabActivity.class));
		// Screens started after this point read the cars from the preferences, so the wait must
		// come first.
		until("the cars", () -> MyApplication.getPref().privateCars != null);
	}

	private static String shown(Activity screen, int id) {
		// Reads the text of a text view on the screen by id. A view of another type throws
		// ClassCastException.
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static void ok() {
		// Presses the positive button of the dialog in front. The id comes from the myyAggregation
		// module's resources; with no dialog showing, this throws NullPointerException.
		dialog().findViewById(com.tordalia.myyAggregation.R.id.button1).performClick();
	}

	private static JsonObject extras(String objId) {
		// Returns the server's per-car extra data for this car id, or null if the car has no
		// entry.
		return CarMapTest.state().getAsJsonObject("carExtras").getAsJsonObject(objId);
	}

	@Test
	public void myCarsUnlinksTheAssistDeviceAndOpensTheBindingAndDetailScreens() throws Exception {
		cars("zhangsan", "123456");
		MyCarInfoActivity info = start(MyCarInfoActivity.class);
		// Car 20002 starts linked to device 860000000000001.
		until("the linked device", () -> shown(info, R.id.recorderId).equals("ID:860000000000001"));
		info.findViewById(R.id.recorderBtn).performClick();
		ok();
		// Once unlinked, the same button reads 绑定 and opens the binding screen instead.
		until("unlinked", () -> shown(info, R.id.recorderBtn).equals("绑定"));
		// The server keeps an empty string, not a missing key, for an unlinked device.
		assertEquals("", extras("20002").get("tracker").getAsString());
		info.findViewById(R.id.recorderBtn).performClick();
		// The binding screen receives the car id 20002 under CAR_INFO.
		assertEquals("20002", started(BindRecorderActivity.class).getStringExtra(CarListAdapter.CAR_INFO));
		info.findViewById(R.id.car_base_relative).performClick();
		Intent detail = started(MyVehicleDetailActivity.class);
		// The detail screen takes the kind of information to show from info_kind.
		assertEquals("baseinfo", detail.getStringExtra("info_kind"));
		Activity base = start(detail);
		until("the car's details", () -> shown(base, R.id.txt_car_info).contains("车架号：LFMAPE2C0D0200002"));
	}

	@Test
	public void theMaintenanceRecordsListTheCarsAndTakeANewOne() throws Exception {
		cars("zhangsan", "123456");
		// The records screen works on the default car, which only appears after the cars have
		// loaded.
		until("the default car", () -> MyApplication.getDefaultCar() != null);
		ServiceDetailActivity records = start(new Intent(app, ServiceDetailActivity.class).putExtra("data", "2"));
		until("the oil change", () -> texts(records.getWindow().getDecorView()).contains("2024-06-10  更换机油"));
		records.findViewById(R.id.actionbar_rigth_btn).performClick();
		AddServiceActivity add = start(started(AddServiceActivity.class));
		// Validation happens before any request, so the toast is checked at once, without until.
		add.findViewById(R.id.btn_service_submit).performClick();
		assertEquals(app.getString(R.string.fill_service_record), ShadowToast.getTextOfLatestToast());
		type(add, R.id.et_service_item, "更换空滤");
		type(add, R.id.et_service_mile, "36000");
		add.findViewById(R.id.btn_service_submit).performClick();
		until("saved", add::isFinishing);
		// The new record is appended after the car's existing one, at index 1.
		assertEquals("更换空滤", extras("20002").getAsJsonArray("maintainList").get(1).getAsJsonObject().get("itemName").getAsString());
	}

	@Test
	public void myCarsUnbindsTheDeviceThenDeletesTheCar() throws Exception {
		// Car 29001 is bound to product P-29001 and offline at 0,0. It is added to the server
		// before sign-in so that the car list loads it.
		JsonObject car = new JsonObject();
		car.addProperty("objId", "29001");
		car.addProperty("lpno", "粤B29001");
		car.addProperty("isBind", 1);
		car.addProperty("productId", "P-29001");
		for (String key : new String[] { "onlineStatus", "latitude", "longitude" }) {
			car.addProperty(key, 0);
		}
		// The fourth user entry must be the account that signs in below. The server holds this
		// very object, so the later check of isBind reads the server's change.
		CarMapTest.state().getAsJsonArray("users").get(3).getAsJsonObject().getAsJsonArray("cars").add(car);
		cars("wangwu", "888888");
		MyCarInfoActivity info = start(MyCarInfoActivity.class);
		// While the car is bound, the delete button first unbinds it; a second press deletes it.
		info.findViewById(R.id.delete_btn).performClick();
		ok();
		// All three must hold: the server car is unbound, the confirm dialog is gone, and the
		// reloaded preferences show the car unbound.
		until("unbound", () -> car.get("isBind").getAsInt() == 0 && dialog() == null
				&& MyApplication.getPref().privateCars.stream().anyMatch(c -> "29001".equals(c.objId) && c.isBind == 0));
		info.findViewById(R.id.delete_btn).performClick();
		ok();
		// Deletion removes the car from the server, so serverCar returns null.
		until("deleted", () -> CarMapTest.serverCar("29001") == null);
		until("the toast", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void shareMakesTheDefaultCarPublicWithTheChosenType() throws Exception {
		cars("zhangsan", "123456");
		CarShareActivity share = start(CarShareActivity.class);
		until("the types", () -> texts(share.findViewById(R.id.mlistview)).contains("租车"));
		// The service types load into the list before one can be chosen.
		tap(share.findViewById(R.id.mlistview), "租车");
		tap(share.getWindow().getDecorView(), "提交");
		until("closed with 1001", () -> share.isFinishing());
		// The share screen closes with result code 1001.
		assertEquals(1001, shadowOf(share).getResultCode());
		// The server stores type 3 for 租车, and the default car becomes public.
		assertEquals("3", CarMapTest.serverCar("20002").get("serviceType").getAsString());
		assertEquals(1, MyApplication.getDefaultCar().ispublic);
		// the cars reload (the share screen's broadcast) with the car's type, which my cars show
		until("reloaded", () -> "租车".equals(MyApplication.getPref().privateCars.get(0).serviceTypeName));
		MyCarInfoActivity info = start(MyCarInfoActivity.class);
		// My cars shows the public state with the type's name.
		assertEquals("已公开（租车）", shown(info, R.id.tx_has_share_vehicle));
	}

	@Test
	public void bindRecorderTakesA15CharacterCodeOfAFreeDevice() throws Exception {
		cars("zhangsan", "123456");
		BindRecorderActivity bind = start(new Intent(app, BindRecorderActivity.class).putExtra(CarListAdapter.CAR_INFO, "20003"));
		// Fourteen digits fail the length check locally, with a toast and no request.
		type(bind, R.id.equipIdEdit, "86000000000000");
		bind.findViewById(R.id.bindButton).performClick();
		assertEquals("请输入15位设备码!", ShadowToast.getTextOfLatestToast());
		// This device is the one car 20002 is linked to, so the server must refuse it.
		type(bind, R.id.equipIdEdit, "860000000000001");
		bind.findViewById(R.id.bindButton).performClick();
		until("refused", () -> "该设备已绑定其他车辆".equals(ShadowToast.getTextOfLatestToast()));
		bind.findViewById(R.id.quickMarkBtn).performClick();
		Intent scan = started(ScanActivity.class);
		// The scanner's answer comes back under SCAN_RESULT and fills the code field. It carries
		// another free device.
		shadowOf(bind).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "860000000000002"));
		bind.findViewById(R.id.bindButton).performClick();
		until("bound", () -> bind.isFinishing());
		// The bound code goes back to the caller under data_key and is stored on the server for
		// car 20003.
		assertEquals("860000000000002", shadowOf(bind).getResultIntent().getStringExtra("data_key"));
		assertEquals("860000000000002", extras("20003").get("tracker").getAsString());
	}

	@Test
	public void aCarBindsAFreeDeviceAndTheSuccessScreenGoesHome() throws Exception {
		cars("zhangsan", "123456");
		MyCarInfoActivity info = start(MyCarInfoActivity.class);
		info.findViewById(R.id.next_car_btn).performClick();
		// The second car, 粤B67890, has id 20003 on the server.
		until("the second car", () -> shown(info, R.id.car_lpno_text).equals("粤B67890"));
		info.findViewById(R.id.bind_btn).performClick();
		ok();
		Activity setNo = start(started(CarSetNoActivity.class));
		type(setNo, R.id.et_car_input, "P-20002");
		setNo.findViewById(R.id.btn_car_action).performClick();
		// Product P-20002 already belongs to car 20002, so it is refused.
		until("refused", () -> "该设备已绑定其他车辆".equals(ShadowToast.getTextOfLatestToast()));
		type(setNo, R.id.et_car_input, "P-30003");
		setNo.findViewById(R.id.btn_car_action).performClick();
		Activity success = start(started(BindCarSuccessActivity.class));
		// The free product P-30003 is stored on car 20003 before the success screen opens.
		assertEquals("P-30003", CarMapTest.serverCar("20003").get("productId").getAsString());
		success.findViewById(R.id.bt_sure).performClick();
		// Confirming on the success screen leads back to the main tab.
		started(MainTabActivity.class);
	}

	@Test
	public void theWifiScreenShowsTheCarsWifiAndChangesIt() throws Exception {
		cars("zhangsan", "123456");
		MyCarInfoActivity info = start(MyCarInfoActivity.class);
		// The wifi entry must be visible for the first car.
		assertEquals(View.VISIBLE, info.findViewById(R.id.wifi_btn).getVisibility());
		info.findViewById(R.id.wifi_btn).performClick();
		WifiManageActivity wifi = start(started(WifiManageActivity.class));
		until("the wifi", () -> shown(wifi, R.id.txt_car_info).contains("WiFi名称：CAR-12345"));
		wifi.findViewById(R.id.btn_car_action).performClick();
		Intent toChange = started(ChangeWifiActivity.class);
		ChangeWifiActivity change = start(toChange);
		type(change, R.id.name, "MYCAR");
		type(change, R.id.password, "abcd1234");
		type(change, R.id.check_password, "abcd1234");
		change.findViewById(R.id.save_change).performClick();
		until("changed", () -> change.isFinishing());
		// The change screen's result is handed back on its own starting intent, so the wifi
		// screen's request code matches.
		shadowOf(wifi).receiveResult(toChange, Activity.RESULT_OK, shadowOf(change).getResultIntent());
		// The wifi name and password are consecutive lines of one text view.
		until("the new wifi", () -> shown(wifi, R.id.txt_car_info).contains("WiFi名称：MYCAR\nWiFi密码：abcd1234"));
	}

	@Test
	public void historyListsTheDaysTripsAndOpensOneOnTheMap() throws Exception {
		cars("zhangsan", "123456");
		CarHistoryListActivity history = start(CarHistoryListActivity.class);
		until("today's trip", () -> texts(history.findViewById(R.id.history_list)).contains("24.0Km"));
		// The pattern allows any run of spaces between the mileage and fuel parts.
		assertTrue(shown(history, R.id.txt_history_total).matches("总里程：24.0 +总油耗：2.0"));
		// The whole trimmed list text is used as the tap target, which matches only while the list
		// shows a single line of text.
		tap(history.findViewById(R.id.history_list), texts(history.findViewById(R.id.history_list)).trim());
		RoadRecodeMapActivity trip = start(started(RoadRecodeMapActivity.class));
		// The distance and its unit are two lines of one view.
		assertEquals("24.0\nKm", shown(trip, R.id.txt_roadmile));
		until("the behaviours", () -> shown(trip, R.id.accelerationText).equals("1") && shown(trip, R.id.brakesText).equals("1"));
		// The trip screen's loading dialog must close before the history screen is driven again.
		until("no HUD", () -> dialog() == null);
		history.findViewById(R.id.btn_history_prev).performClick();
		// The day before has no trips, so both totals drop to 0.0.
		until("yesterday: nothing", () -> shown(history, R.id.txt_history_total).matches("总里程：0.0 +总油耗：0.0"));
	}

	@Test
	public void addingACarShowsItInTheCarList() throws Exception {
		signIn("demo", "000000");
		start(started(MainTabActivity.class));
		MyCarInfoActivity info = start(MyCarInfoActivity.class);
		info.findViewById(R.id.add_btn).performClick();
		CarAddActivity add = start(started(CarAddActivity.class));
		// Without a plate the form stays open.
		add.findViewById(R.id.btn_car_submit).performClick();
		assertFalse(add.isFinishing());
		type(add, R.id.et_car_lpno, "粤B55555");
		type(add, R.id.et_car_idname, "小白");
		add.findViewById(R.id.btn_car_submit).performClick();
		until("added", () -> add.isFinishing());
		// The new car must appear in the reloaded list with plate 粤B55555 and vspId 30001.
		until("in the car list", () -> MyApplication.getPref().privateCars != null && MyApplication.getPref().privateCars.stream().anyMatch(c -> "粤B55555".equals(c.lpno) && "30001".equals(c.vspId)));
	}

	@Test
	public void theBasicInfoIsEditedAndSendPositionSendsTheUsersFix() throws Exception {
		cars("zhangsan", "123456");
		// Starting with extras bypasses the default car, so car 20002 is named here.
		MyVehicleDetailActivity detail = start(new Intent(app, MyVehicleDetailActivity.class).putExtra("objId", "20002").putExtra("info_kind", "baseinfo"));
		until("the details", () -> shown(detail, R.id.txt_car_info).contains("车牌号：粤B12345"));
		detail.findViewById(R.id.btn_car_action).performClick();
		MyVehcileBasicEdit edit = start(started(MyVehcileBasicEdit.class));
		type(edit, R.id.et_car_idname, "家用车");
		edit.findViewById(R.id.btn_car_submit).performClick();
		until("saved", () -> edit.isFinishing());
		// The edited name is stored on the server car.
		assertEquals("家用车", CarMapTest.serverCar("20002").get("idName").getAsString());
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(22.5331);
		fix.setLongitude(114.0579);
		fix.setTime(System.currentTimeMillis());
		// The app's locator reads this last known GPS location once startLocation runs.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		LocManager.getInstance().startLocation();
		until("the user's position", () -> LocManager.getInstance().getMyLatitude() == 22.5331);
		SendMyPosition send = start(SendMyPosition.class);
		send.findViewById(R.id.btn_car_action).performClick();
		until("sent", () -> send.isFinishing());
		// The sent position is stored as the car's destination on the server, at 22.5331.
		assertEquals(22.5331, extras("20002").getAsJsonObject("destination").get("latitude").getAsDouble(), 1e-9);
	}

	@Test
	public void aShakeFindsTheNearestPublicCarAndOpensItsNavigation() throws Exception {
		// Car 20001 is made public and placed 0.001 degrees north of the user's location (22.5341
		// against 22.5331 at the same longitude), about 111 m away.
		JsonObject car = CarMapTest.serverCar("20001");
		car.addProperty("ispublic", 1);
		car.addProperty("latitude", 22.5341);
		car.addProperty("longitude", 114.0579);
		cars("zhangsan", "123456");
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(22.5331);
		fix.setLongitude(114.0579);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		LocManager.getInstance().startLocation();
		until("the user's position", () -> LocManager.getInstance().getMyLatitude() == 22.5331);
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// ShakeNaviActivity needs an accelerometer to register on, so one is added before it
		// starts.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		ShakeNaviActivity shake = start(ShakeNaviActivity.class);
		// An x value of 30 next to gravity's 9.8 on z counts as a strong shake.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { 30, 0, 9.8f }).build());
		until("the nearest car", () -> texts(shake.findViewById(R.id.list_common)).contains("粤B·DEMO1"));
		// The first line of the list is the nearest car's row, which is tapped.
		tap(shake.findViewById(R.id.list_common), texts(shake.findViewById(R.id.list_common)).split("\n")[0].trim());
		// The navigation screen receives the car's latitude.
		assertEquals(22.5341, started(NavigatioActivity.class).getDoubleExtra("latitude", 0), 1e-9);
	}

	@Test
	public void theNavigationTaskScreenClosesTheOpenTaskOnly() throws Exception {
		cars("zhangsan", "123456");
		// Group G1 is added to the server for the signed-in user.
		JsonObject group = new JsonObject();
		group.addProperty("taskGroupId", "G1");
		group.addProperty("userId", MyApplication.getPref().userId);
		CarMapTest.state().getAsJsonArray("navigateTaskGroups").add(group);
		// The preferences point at group G0, which the server lacks, so the first screen must be
		// refused.
		NavigatePrefenrence.getSharedPreferences(app).edit().putString("taskId", "T1").putString("groupId", "G0").commit();
		DrivingRoutePlanactivity unknown = start(DrivingRoutePlanactivity.class);
		unknown.findViewById(R.id.btn_car_action).performClick();
		until("refused", () -> "导航任务不存在".equals(ShadowToast.getTextOfLatestToast()));
		// After switching to G1, the same action closes the task.
		NavigatePrefenrence.getSharedPreferences(app).edit().putString("groupId", "G1").commit();
		DrivingRoutePlanactivity task = start(DrivingRoutePlanactivity.class);
		task.findViewById(R.id.btn_car_action).performClick();
		until("closed", () -> task.isFinishing());
		// Closing removes the group from the server and clears groupId from the navigation
		// preferences.
		assertEquals(0, CarMapTest.state().getAsJsonArray("navigateTaskGroups").size());
		assertEquals(null, MyApplication.getNavPref().groupId);
	}
}
