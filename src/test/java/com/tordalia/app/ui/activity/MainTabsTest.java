/*
 * Robolectric tests of the tab shell, each signing in through the login screen inherited from
 * ScreenTestBase before building the MainTabActivity that sign-in launched. The tabs fill their
 * views from server answers that arrive later, so checks poll with until() rather than reading at
 * once. A test then drives the tabs with clicks, key events, broadcasts or activity results and
 * checks what follows: the next started intent, the latest toast, a view's text or the stored
 * prefs. Tests that need another default car write defaultPrivObjId into the user prefs before the
 * tabs start or before the cars broadcast.
 */
package com.tordalia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.VehicleBean;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.ui.ScreenTestBase;
import com.tordalia.app.ui.fragment.CarDataFragment;
import com.tordalia.roadlens.RoadLensTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The tab shell after a sign-in through the login screen, and its three tabs besides the home tab. */
public class MainTabsTest extends ScreenTestBase {

	/** Signs in on the login screen and opens the tabs it goes to. */
	private MainTabActivity tabs(String user, String password) throws Exception {
		// started() returns the intent the login screen launched, so the tabs get whatever extras
		// login put on it; that intent is handed to start() and the result is returned as the
		// tabs.
		signIn(user, password);
		return start(started(MainTabActivity.class));
	}

	/**
	 * Casts the view to TextView, so an id naming another view type throws ClassCastException and
	 * an id missing from the screen throws NullPointerException.
	 */
	private static String shown(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void theTabsLoadTheCarsShowTheDefaultOneAndTheUnreadCount() throws Exception {
		MainTabActivity tabs = tabs("zhangsan", "123456");
		until("the default car", () -> shown(tabs, R.id.car_number).equals("粤B12345"));
		// The badge is polled separately from the plate because the car list and the unread count
		// come from different answers; the size check runs only after both, when the two private
		// cars are expected to be stored.
		until("the badge", () -> shown(tabs, R.id.actionbar_message_count).equals("2"));
		assertEquals(2, MyApplication.getPref().privateCars.size());
	}

	/**
	 * Joining the dash-cam's Wi-Fi opens one car map, from the tabs in front (a notice's tabs over the first ones, which
	 * hear the change too); the cars broadcast reloads the cars and opens no second map.
	 */
	@Test
	public void theDashCamWifiOpensTheCarMapOnceAndTheCarsBroadcastReloadsTheCars() throws Exception {
		app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)); // handed to each receiver as it registers
		MainTabActivity first = tabs("zhangsan", "123456");
		until("the default car", () -> shown(first, R.id.car_number).equals("粤B12345"));
		// Stops the screen started last, so the tabs from sign-in are no longer in front; the
		// second tabs, started with index 0, then stand in front while the first still hold their
		// receivers.
		screens.get(screens.size() - 1).pause().stop();
		MainTabActivity tabs = start(new Intent(app, MainTabActivity.class).putExtra("index", 0));
		until("its default car", () -> shown(tabs, R.id.car_number).equals("粤B12345"));
		// Robolectric's ActivityManager is made to report one task whose top activity is
		// MainTabActivity, so code that looks at the running tasks finds the tabs on top.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, MainTabActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		// After joining the network named 路眼_A1, a plain connectivity broadcast reaches both tabs'
		// receivers.
		RoadLensTestBase.joinWifi(app, "路眼_A1");
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// started() takes the one MyCarMapActivity start; the null check after it shows that the
		// second receiver started no further map.
		started(MyCarMapActivity.class);
		assertNull(shadowOf(app).getNextStartedActivity());
		// The default id is switched to car 20003 before the cars broadcast so the reload shows:
		// the operation text reads 绑定设备 only once the tabs show that car.
		UserPrefenrence.getSharedPreferences(app).edit().putString("defaultPrivObjId", "20003").commit();
		app.sendBroadcast(new Intent("com.tordalia.cars.receiver"));
		until("the cars reloaded", () -> shown(tabs, R.id.operation_text).equals("绑定设备"));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void aDefaultCarWithoutDeviceIsSentToBinding() throws Exception {
		signIn("zhangsan", "123456");
		Intent intent = started(MainTabActivity.class);
		// The id is written after sign-in but before start(), so the tabs meet car 20003 on their
		// first load.
		UserPrefenrence.getSharedPreferences(app).edit().putString("defaultPrivObjId", "20003").commit();
		MainTabActivity tabs = start(intent);
		until("the default car, not bound", () -> shown(tabs, R.id.operation_text).equals("绑定设备"));
		// Clicking the car area of a car without a device raises a dialog; its button starts
		// CarSetNoActivity and leaves the car in the application's transfer store under carInfo,
		// where the plate 粤B67890 is read back.
		tabs.findViewById(R.id.main_home_car_vhr).performClick();
		assertTrue(dialogTexts().contains("车辆尚未绑定设备，是否去绑定？"));
		tap(dialog().getWindow().getDecorView(), "去验证");
		started(CarSetNoActivity.class);
		assertEquals("粤B67890", ((VehicleBean.Vehicle) MyApplication.getFromTransfer("carInfo")).lpno);
	}

	@Test
	public void aScannedCodeOpensTheDashCamLogin() throws Exception {
		MainTabActivity tabs = tabs("zhangsan", "123456");
		tabs.startCaptureActivity();
		Intent toScan = started(ScanActivity.class);
		// receiveResult answers the capture request with RESULT_OK and a SCAN_RESULT extra; the
		// tabs are expected to pass that code on as the scan extra of LoginLuYanActivity.
		shadowOf(tabs).receiveResult(toScan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "LY-0001"));
		LoginLuYanActivity unknown = start(started(LoginLuYanActivity.class));
		assertEquals("LY-0001", unknown.getIntent().getStringExtra("scan"));
		unknown.findViewById(R.id.btn_login).performClick();
		// A code the server rejects only shows its toast and leaves the login screen open.
		until("the server's note", () -> "无效的设备二维码".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(unknown.isFinishing());
		// A second login screen is started directly with another code; its sign-in succeeds, so
		// that screen finishes with the 登录成功 toast.
		LoginLuYanActivity device = start(new Intent(app, LoginLuYanActivity.class).putExtra("scan", "DEV-P-20002"));
		device.findViewById(R.id.btn_login).performClick();
		until("signed in", device::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theTabsOpenOnTheAskedTabWhenShownAndBackTwiceExits() throws Exception {
		signIn("zhangsan", "123456");
		// index picks the outer pager page and Data the inner page of the data fragment; both are
		// checked only after onWindowFocusChanged(true), when the tabs are expected to apply them.
		MainTabActivity tabs = start(started(MainTabActivity.class).putExtra("index", 2).putExtra("Data", 1));
		tabs.onWindowFocusChanged(true);
		assertEquals(2, tabs.mPager.getCurrentItem());
		assertEquals(1, ((CarDataFragment) tabs.adapter.getItem(2)).getViewPager().getCurrentItem());
		// Each press is a DOWN then an UP of the back key: after press 1 isFinishing is false and
		// the double_back_exit toast shows, after press 2 it is true.
		for (int press = 1; press <= 2; press++) {
			tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			assertEquals(press == 2, tabs.isFinishing());
		}
		assertEquals(tabs.getString(R.string.double_back_exit), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theLayoutClickHandlersOpenTheirScreens() throws Exception {
		MainTabActivity tabs = tabs("demo", "000000");
		// The handlers are called with a null View, which works only while they ignore their
		// argument; each start() also checks that the launched screen can be built.
		tabs.onClick4S(null);
		start(started(ServiceFor4SActivity.class));
		tabs.onClickBox(null);
		start(started(ServiceForFriendActivity.class));
		tabs.onClickMsg(null);
		start(started(MessageTypeActivity.class));
		tabs.onClickRescue(null);
		start(started(SosPositionListActivity.class));
	}

	@Test
	public void theServiceTabShowsTheCarriersCategories() throws Exception {
		MainTabActivity tabs = tabs("zhangsan", "123456");
		tap(tabs.findViewById(R.id.indicator), "服务");
		View grid = tabs.findViewById(R.id.grid_service_type);
		// texts() ends every item with a newline, so four categories give this four-line string.
		until("the categories", () -> texts(grid).equals("洗车\n保养\n维修\n加油\n"));
		tap(grid, "保养");
		Intent list = started(ServiceListActivity.class);
		assertEquals("保养", list.getStringExtra("titleName"));
		// 保养, the second category, is expected to travel as category 2 with its label as
		// titleName.
		assertEquals(2, list.getIntExtra("category", 0));
	}

	@Test
	public void theDataTabShowsTodaysAndTheWeeksFiguresOfTheDefaultCar() throws Exception {
		MainTabActivity tabs = tabs("zhangsan", "123456");
		// Today's figures are only awaited after the default car shows, since they belong to that
		// car. The expected values are consistent with each other: 2.0 L over 24.0 km is 8.3 L/100
		// km, 24.0 km in 0.6 h is 40.0 km/h, and over the week 7.4 L over 92.0 km gives 8.0 L/100
		// km.
		until("the default car", () -> shown(tabs, R.id.car_number).equals("粤B12345"));
		tap(tabs.findViewById(R.id.indicator), "数据");
		// The data tab is page 2 of the adapter.
		CarDataFragment data = (CarDataFragment) tabs.adapter.getItem(2);
		until("today's figures", () -> texts(data.getView()).contains("里程：24.0 公里\n油耗：2.0 升\n油费：15.80 元\n驾驶时长：0.6 小时\n"
				+ "平均油耗：8.3 升/百公里\n平均速度：40.0 公里/小时"));
		// The fragment's own indicator switches from today to the last seven days.
		tap(data.getIndicator(), "近七日");
		until("the week's figures", () -> texts(data.getView()).contains("里程：92.0 公里\n油耗：7.4 升\n油费：58.46 元\n驾驶时长：2.5 小时\n"
				+ "平均油耗：8.0 升/百公里\n平均速度：36.8 公里/小时"));
	}

	@Test
	public void theMineTabShowsTheUserAndTheUpdateDotAndOpensAbout() throws Exception {
		// The update flag goes into download_new_apk before sign-in, so the mine tab finds it when
		// it first shows and makes the about dot visible.
		app.getSharedPreferences("download_new_apk", Context.MODE_PRIVATE).edit().putBoolean("update_new_apk", true).commit();
		MainTabActivity tabs = tabs("zhangsan", "123456");
		tap(tabs.findViewById(R.id.indicator), "我的");
		assertEquals("zhangsan", shown(tabs, R.id.tv_username));
		assertEquals(View.VISIBLE, tabs.findViewById(R.id.view_about_dot).getVisibility());
		tabs.findViewById(R.id.ll_about).performClick();
		start(started(AboutActivity.class));
	}
}
