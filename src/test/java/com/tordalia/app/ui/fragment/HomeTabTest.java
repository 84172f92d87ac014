/*
 * Exercises the home tab of MainTabActivity under Robolectric. Each test signs in, starts the
 * tabs, finds the MainHomeFragment and waits until the car card's operation text matches the
 * expected value. Taps on cards, banners, grids and buttons are checked by the intents they start,
 * the extras they carry, the URLs and pages that web views load, or the server's record of the
 * user's cars. The fields tabs and home are set by home(...) and read by the other helpers, so
 * they must run after it. Screens that return results, such as the city list, the camera, the
 * album and the clipper, are finished within the test, and their results are handed back to the
 * tabs with receiveResult.
 */
package com.tordalia.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.ui.ScreenTestBase;
import com.tordalia.app.ui.activity.ActivityInfoDetailsActivity;
import com.tordalia.app.ui.activity.CarAddActivity;
import com.tordalia.app.ui.activity.CarHabitActivity;
import com.tordalia.app.ui.activity.CitiesActivity;
import com.tordalia.app.ui.activity.ClipPictureActivity;
import com.tordalia.app.ui.activity.DetectionActivity;
import com.tordalia.app.ui.activity.GoodsDetailActivity;
import com.tordalia.app.ui.activity.KeepAccountsActivity;
import com.tordalia.app.ui.activity.MainTabActivity;
import com.tordalia.app.ui.activity.MessageTypeActivity;
import com.tordalia.app.ui.activity.MyCarMapActivity;
import com.tordalia.app.ui.activity.ScanActivity;
import com.tordalia.app.ui.activity.ServiceMarketWebActivity;
import com.tordalia.app.ui.activity.ServiceShopActivity;
import com.tordalia.app.ui.activity.ServiceUrlActivity;
import com.tordalia.app.ui.activity.SplashActivity;
import com.tordalia.app.ui.activity.TrafficPeccancyHistoryActivity;
import com.tordalia.app.ui.activity.VehiclePKActivity;
import com.tordalia.app.ui.base.CommonWebActivity;
import com.tordalia.client.ui.tab.CarNetMainActivity;
import com.tordalia.myyAggregation.activity.MyyMapActivity;
import com.tordalia.start.PhoneCamera;
import com.tordalia.vhr.bean.QueryHisVehiclesBean;

import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Scanner;

/** The home tab (tab 0) after a sign-in through the login screen. */
public class HomeTabTest extends ScreenTestBase {

	/**
	 * Set by home(...); it is the activity that receives the results of the screens it started.
	 */
	private MainTabActivity tabs;
	/**
	 * The MainHomeFragment among the tab's fragments; the shown, banner and card helpers read it.
	 */
	private MainHomeFragment home;

	/** Signs in on the login screen, opens the tabs it goes to and waits for the home tab's car card. */
	private View home(String user, String password, String card) throws Exception {
		signIn(user, password);
		// started(...) yields the intent that the sign-in launched for the tabs, and the overload
		// below starts it.
		return home(started(MainTabActivity.class), card);
	}

	private View home(Intent toTabs, String card) throws Exception {
		tabs = start(toTabs);
		for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
			// Keeps the last MainHomeFragment in the list; other fragments leave home as it was.
			home = f instanceof MainHomeFragment ? (MainHomeFragment) f : home;
		}
		// The operation text acts as the sign that the home tab is ready: 违章代缴 for a user with
		// cars, 添加车辆 for one without.
		until("the card", () -> shown(R.id.operation_text).equals(card));
		return home.getView();
	}

	private String shown(int id) {
		return ((TextView) home.getView().findViewById(id)).getText().toString();
	}

	/** The page the server serves at this URL. */
	private static String page(String url) throws Exception {
		// The \\A delimiter matches only the start of input, so next() returns the whole stream as
		// one token. An empty page makes next() throw, and the try closes both the scanner and the
		// stream.
		try (InputStream in = new URL(url).openStream(); Scanner all = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			return all.next();
		}
	}

	/** The URL the web view of the screen this intent starts loads. */
	private String loaded(Intent intent) throws Exception {
		android.webkit.WebView web = (android.webkit.WebView) start(intent).findViewById(R.id.webview);
		// The web view may not have a URL right after start, so this waits until one is set.
		until("a page", () -> web.getUrl() != null);
		return web.getUrl();
	}

	private static void item(View list, int position) {
		AdapterView<?> view = (AdapterView<?>) list;
		// Clicks an item by position, which also serves as the item id. The clicked view is null
		// when fewer children than that have been laid out.
		view.performItemClick(view.getChildCount() > position ? view.getChildAt(position) : null, position, position);
	}

	private PagerAdapter banners() {
		return ((ViewPager) home.getView().findViewById(R.id.view_pager_advertising)).getAdapter();
	}

	/** The banner page at this place of the pager. */
	private View banner(int position) {
		// Builds the page through the adapter into a fresh FrameLayout rather than the pager, so
		// each call makes its own view of that banner.
		return (View) banners().instantiateItem(new FrameLayout(app), position);
	}

	@Test
	public void theCardShowsTheDefaultCarAndItMovesOnTheNextPoll() throws Exception {
		home("zhangsan", "123456", "违章代缴");
		until("a fix", () -> !shown(R.id.car_time).isEmpty());
		assertEquals("粤B12345", shown(R.id.car_number));
		assertEquals("13.4km/h", shown(R.id.car_speed));
		assertEquals("在线", shown(R.id.car_state));
		String time = shown(R.id.car_time);
		double latitude = MyApplication.getDefaultCar().latitude;
		// Runs the next poll, whose fix is expected to differ from the first.
		home.startTask();
		until("the next fix", () -> !shown(R.id.car_time).equals(time));
		// The times are parsed by turning the space into T; for example, 2024-01-01 08:00:00
		// followed by 08:00:15 gives 15 seconds.
		assertEquals(15, java.time.Duration.between(java.time.LocalDateTime.parse(time.replace(' ', 'T')),
				java.time.LocalDateTime.parse(shown(R.id.car_time).replace(' ', 'T'))).getSeconds());
		// Each poll moves the default car 0.0005 degrees of latitude.
		assertEquals(latitude + 0.0005, MyApplication.getDefaultCar().latitude, 1e-9);
		// A map click, even with a null point, leads to MyCarMapActivity.
		home.onMapClick(null);
		start(started(MyCarMapActivity.class));
	}

	@Test
	public void pickingAnotherCarMakesItTheServersDefaultAndReloadsTheCards() throws Exception {
		View view = home("zhangsan", "123456", "违章代缴");
		until("the health score", () -> shown(R.id.vhr_score).equals("92"));
		assertTrue(view.findViewById(R.id.actionbar_car_btn).isShown());
		view.findViewById(R.id.actionbar_car_btn).performClick();
		// Position 1 is the second car, which has no device, so the card asks to bind one and
		// shows no health score.
		item(view.findViewById(R.id.horizontallistview), 1);
		until("the unbound car", () -> shown(R.id.operation_text).equals("绑定设备"));
		until("no health score for it", () -> shown(R.id.vhr_score).equals("--"));
		// Picking a car also makes it the server's default; the wait ends when the server reports
		// its plate.
		until("the server's default is the picked car", () -> serverDefault().equals("粤B67890"));
		view.findViewById(R.id.actionbar_car_btn).performClick();
		item(view.findViewById(R.id.horizontallistview), 0);
		until("the first car again", () -> shown(R.id.operation_text).equals("违章代缴"));
		until("the server's default is the first car", () -> serverDefault().equals("粤B12345"));
	}

	/** The plate of the car the server holds as the user's default ("" while it holds none, or more than one). */
	private static String serverDefault() {
		// Starts empty and takes the first default car's plate; a second default car turns it into
		// ?, which matches no plate.
		String plate = "";
		try {
			// Asks the server through the app's own request builder and walks the detail array of
			// the reply.
			for (com.google.gson.JsonElement car : ask(PackagePostData.queryHisVehicles()).getAsJsonArray("detail")) {
				if ("1".equals(car.getAsJsonObject().get("isDefault").getAsString())) {
					plate = plate.isEmpty() ? car.getAsJsonObject().get("plateNumber").getAsString() : "?";
				}
			}
		} catch (Exception e) {
			// Unchecked, so the until lambdas can call this method.
			throw new AssertionError(e);
		}
		return plate;
	}

	@Test
	public void aCityPickReloadsTheColumnsOfItsProvince() throws Exception {
		View view = home("zhangsan", "123456", "违章代缴");
		until("the country's goods", () -> texts(view.findViewById(R.id.hlv_hot)).contains("精致洗车"));
		// The label includes the index letter and two spaces, just as the city list shows it.
		pickCity(view, "B  北京市");
		assertEquals("北京市", shown(R.id.actionbar_title));
		until("Beijing's goods", () -> texts(view.findViewById(R.id.hlv_hot)).contains("京牌代办"));
	}

	/** Picks the city through the title's city list and hands its result back to the tabs. */
	private void pickCity(View view, String city) throws Exception {
		view.findViewById(R.id.actionbar_title).performClick();
		Intent pick = started(CitiesActivity.class);
		CitiesActivity cities = start(pick);
		until("the cities", () -> texts(cities.findViewById(R.id.listview)).contains(city));
		tap(cities.findViewById(R.id.listview), city);
		// The list finishes once the city's services have been asked for, which marks that its
		// result is set.
		until("the city's services asked", cities::isFinishing);
		// The result is passed by hand to the tabs' activity-result handling, with the code and
		// intent the city list set.
		shadowOf(tabs).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
	}

	@Test
	public void theInfoStripShowsTheCitysWeatherWashIndexAndRestriction() throws Exception {
		home("zhangsan", "123456", "违章代缴");
		until("the weather", () -> shown(R.id.weather_num).equals("28℃") && shown(R.id.weather_washcar).equals("适宜洗车"));
		until("the restriction", () -> shown(R.id.weather_rest).equals("不限行"));
	}

	@Test
	public void bannersOpenTheirScreensWithTheirExtras() throws Exception {
		// through the splash, which keeps the init's PK banner and page
		UserPrefenrence.getSharedPreferences(app).edit().putString("username", "zhangsan").putString("password", "123456").commit();
		start(SplashActivity.class);
		home(started(MainTabActivity.class), "违章代缴");
		// Five pages: the user's own banner at 0, then the PK, news and two web banners at 1 to 4.
		until("the PK, the carrier's and the brand's banners", () -> banners() != null && banners().getCount() == 5);
		banner(1).findViewById(R.id.new_pic).performClick();
		String pk = loaded(started(VehiclePKActivity.class));
		// The PK page carries car 20002's id in its query.
		assertEquals(server.url() + "/pk/?id=20002", pk);
		assertTrue(page(pk).contains("车况 92分，超过50%的车辆"));
		banner(2).findViewById(R.id.new_pic).performClick();
		Intent news = started(ActivityInfoDetailsActivity.class);
		assertEquals("901", news.getStringExtra("newsId"));
		assertEquals("7", news.getStringExtra("menuId"));
		// The statistics extra arrives as the int 1.
		assertEquals(1, news.getIntExtra("statistics", 0));
		ActivityInfoDetailsActivity info = start(news);
		until("the banner's news", () -> ((TextView) info.findViewById(R.id.actionbar_title)).getText().toString().equals("夏季空调免费检测"));
		banner(3).findViewById(R.id.new_pic).performClick();
		assertTrue(page(loaded(started(CommonWebActivity.class))).contains("雨天行车"));
		banner(4).findViewById(R.id.new_pic).performClick();
		assertTrue(page(loaded(started(ServiceMarketWebActivity.class))).contains("机油、机滤更换及全车检查"));
	}

	@Test
	public void aPhotoOrAnAlbumPictureCutToShapeBecomesTheOwnBanner() throws Exception {
		home("zhangsan", "123456", "违章代缴");
		until("the own banner", () -> banners() != null && banners().getCount() > 0);
		// Opens the picture-source dialog; item 0 takes a photo and item 1 picks from the album.
		banner(0).findViewById(R.id.new_pic).performClick();
		((android.support.v7.app.AlertDialog) dialog()).getListView().performItemClick(null, 0, 0);
		Intent camera = shadowOf(app).getNextStartedActivity();
		// Writes a picture to the output URI named by the camera intent, just as a camera app
		// would.
		PhoneCamera.photo(app.getContentResolver(), camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		shadowOf(tabs).receiveResult(camera, Activity.RESULT_OK, new Intent());
		// After the photo, the clipping screen gets the path of a non-empty file.
		assertTrue(new java.io.File(started(ClipPictureActivity.class).getStringExtra("path")).length() > 0);
		banner(0).findViewById(R.id.new_pic).performClick();
		((android.support.v7.app.AlertDialog) dialog()).getListView().performItemClick(null, 1, 1);
		Intent album = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, album.getAction());
		String picture = new java.io.File(app.getFilesDir(), "road.png").getPath();
		try (OutputStream out = new java.io.FileOutputStream(picture)) {
			// A blank 458×300 image is saved as PNG, where the quality value of 100 has no effect.
			android.graphics.Bitmap.createBitmap(458, 300, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		// The album result hands back a file URI for the saved picture.
		shadowOf(tabs).receiveResult(album, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(new java.io.File(picture))));
		Intent clip = started(ClipPictureActivity.class);
		ClipPictureActivity clipping = start(clip);
		clipping.findViewById(R.id.clip_ok).performClick();
		// Returning the clipper's result to the tabs makes banner 0 show its imageViewOpen view.
		shadowOf(tabs).receiveResult(clip, shadowOf(clipping).getResultCode(), shadowOf(clipping).getResultIntent());
		assertEquals(View.VISIBLE, banner(0).findViewById(R.id.imageViewOpen).getVisibility());
	}

	@Test
	public void theHealthCardOpensTheCheckWithTheScore() throws Exception {
		View view = home("zhangsan", "123456", "违章代缴");
		until("the health score", () -> shown(R.id.vhr_score).equals("92"));
		view.findViewById(R.id.main_home_car_vhr).performClick();
		// The score goes to the check screen as the string extra "92".
		assertEquals("92", started(DetectionActivity.class).getStringExtra("scoreValue"));
	}

	@Test
	public void theHabitCardShowsTheScoreAndOpensTheHabits() throws Exception {
		View view = home("zhangsan", "123456", "违章代缴");
		until("the habit score", () -> shown(R.id.ubi_score).equals("86.50"));
		view.findViewById(R.id.main_home_car_ubi).performClick();
		CarHabitActivity habit = start(started(CarHabitActivity.class));
		// The habit page is loaded for car 20002.
		until("the car's habit page", () -> "http://ubi.example/habit?objId=20002".equals(((android.webkit.WebView) habit.findViewById(R.id.webview)).getUrl()));
	}

	@Test
	public void payingFinesOpensTheDefaultCarsHistory() throws Exception {
		View view = home("zhangsan", "123456", "违章代缴");
		view.findViewById(R.id.operation_text).performClick();
		Intent history = started(TrafficPeccancyHistoryActivity.class);
		assertEquals("home", history.getStringExtra("from"));
		// The car goes to the history screen as a Serializable bean under carInfo.
		assertEquals("粤B12345", ((QueryHisVehiclesBean.DetailBean) history.getSerializableExtra("carInfo")).plateNumber);
		TrafficPeccancyHistoryActivity fines = start(history);
		until("the car's violations", () -> texts(fines.findViewById(R.id.listview)).contains("超速未达20%"));
		// The header sums the car's unhandled violations: count, fine and points.
		assertEquals("未处理2条，罚款300元，扣5分", ((TextView) fines.findViewById(R.id.tv_list_head)).getText().toString());
	}

	@Test
	public void aUserWithoutCarsIsOfferedToAddOne() throws Exception {
		// wangwu has no cars, so the card offers to add one and the first tool only shows a toast.
		View view = home("wangwu", "888888", "添加车辆");
		view.findViewById(R.id.operation_text).performClick();
		start(started(CarAddActivity.class));
		item(view.findViewById(R.id.gv_common), 0);
		assertEquals("请先添加车辆", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theToolsOpenTheAccountsAndTheCarOwnersFriends() throws Exception {
		View view = home("zhangsan", "123456", "违章代缴");
		item(view.findViewById(R.id.gv_common), 0);
		started(KeepAccountsActivity.class);
		item(view.findViewById(R.id.gv_common), 1);
		started(CarNetMainActivity.class);
	}

	@Test
	public void theGuestIsAskedToRegisterForTheCarOwnersFriends() throws Exception {
		// The guest account is shown the register prompt instead of opening the car owners'
		// friends screen.
		View view = home("demo", "000000", "违章代缴");
		item(view.findViewById(R.id.gv_common), 1);
		assertTrue(dialogTexts().contains(app.getString(R.string.show_register_carnet)));
	}

	@Test
	public void goodsAndTheMallOpenTheirScreens() throws Exception {
		View view = home("zhangsan", "123456", "违章代缴");
		until("the goods", () -> texts(view.findViewById(R.id.hlv_hot)).contains("小保养套餐"));
		item(view.findViewById(R.id.hlv_hot), 0);
		// The first hot item opens its goods detail page with the goods id as its extra.
		assertEquals("c353a8da6330436f983c6494c05da293", started(GoodsDetailActivity.class).getStringExtra("id"));
		view.findViewById(R.id.tv_hot_more).performClick();
		started(ServiceShopActivity.class);
		// Waits for the mall address in the preferences before tapping the mall.
		until("the mall's address", () -> !MyApplication.getPref().shopurl.isEmpty());
		view.findViewById(R.id.new_car_service_mall).performClick();
		String mall = loaded(started(ServiceMarketWebActivity.class));
		assertEquals(server.url() + "/mall/30001", mall);
		assertTrue(page(mall).contains("小桔车联商城") && page(mall).contains("精洗一次 ¥30.00"));
	}

	@Test
	public void policeAndInsuranceOpenTheCarsServicePages() throws Exception {
		View view = home("zhangsan", "123456", "违章代缴");
		// The police and insurance row stays hidden until a city in Guizhou is picked.
		assertEquals(View.GONE, view.findViewById(R.id.gui_zhou_ll).getVisibility());
		pickCity(view, "G  贵阳市");
		assertEquals(View.VISIBLE, view.findViewById(R.id.gui_zhou_ll).getVisibility());
		view.findViewById(R.id.jgfw_rl).performClick();
		Intent police = started(ServiceUrlActivity.class);
		assertEquals("http://police.example/service", police.getStringExtra("url"));
		assertEquals("警务服务", police.getStringExtra("name"));
		view.findViewById(R.id.bxfw_rl).performClick();
		assertEquals("http://insurance.example/service", started(ServiceUrlActivity.class).getStringExtra("url"));
	}

	@Test
	public void theBellOpensTheMessages() throws Exception {
		View view = home("zhangsan", "123456", "违章代缴");
		view.findViewById(R.id.actionbar_refresh_btn).performClick();
		started(MessageTypeActivity.class);
	}

	@Test
	public void scanOpensTheScanner() throws Exception {
		View view = home("zhangsan", "123456", "违章代缴");
		view.findViewById(R.id.actionbar_right_ibtn).performClick();
		started(ScanActivity.class);
	}

	@Test
	public void theSosButtonDialsTheAlarmNumber() throws Exception {
		// Registers a dialer activity with an ACTION_DIAL filter for tel: URIs, so the package
		// manager can resolve the dial intent.
		ComponentName dialer = new ComponentName("dialer", "Dialer");
		IntentFilter dialFilter = new IntentFilter(Intent.ACTION_DIAL);
		dialFilter.addCategory(Intent.CATEGORY_DEFAULT);
		dialFilter.addDataScheme("tel");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(dialer);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(dialer, dialFilter);
		View view = home("zhangsan", "123456", "违章代缴");
		view.findViewById(R.id.cxz_sos_button_insurance).performClick();
		Intent dial = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:96767", dial.getDataString());
		// Sends the outgoing-call broadcast for the dialled number; the next activity started is
		// expected to dial the emergency contact.
		app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "96767"));
		// One-element array, so the lambda can store the intent it polls for.
		Intent[] next = new Intent[1];
		until("the alarm sent and the emergency contact dialled", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals("tel:13900000003", next[0].getDataString());
	}

	@Test
	public void theDashCamAppIsInstalledFromTheBundledApk() throws Exception {
		View view = home("zhangsan", "123456", "违章代缴");
		view.findViewById(R.id.main_home_shake_navi).performClick();
		Intent install = shadowOf(app).getNextStartedActivity();
		// Installing the bundled APK starts an activity whose MIME type is that of Android package
		// archives.
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void roadViewOpensTheCameraPreviewAndTheMyyMap() throws Exception {
		View view = home("zhangsan", "123456", "违章代缴");
		view.findViewById(R.id.up_traffic_button).performClick();
		started(com.tordalia.myyAggregation.activity.CameraActivity.class);
		view.findViewById(R.id.more_traffic_button).performClick();
		started(MyyMapActivity.class);
	}

	@Test
	public void theMarketPagerShowsTheMarketColumn() throws Exception {
		View view = home("zhangsan", "123456", "违章代缴");
		// The market card becomes visible once its column has loaded.
		until("the market card", () -> view.findViewById(R.id.marketing_position_carview).getVisibility() == View.VISIBLE);
		PagerAdapter pages = ((ViewPager) view.findViewById(R.id.market_pager)).getAdapter();
		assertTrue(pages.getCount() >= 2);
		((View) pages.instantiateItem(new FrameLayout(app), 1)).performClick();
		assertTrue(page(loaded(started(ServiceMarketWebActivity.class))).contains("全车隔热膜"));
	}
}
