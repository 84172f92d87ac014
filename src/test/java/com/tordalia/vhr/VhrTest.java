/*
 * Robolectric tests of the vehicle health report screen, VhrMainActivity, each driven the way a
 * user reaches it. A test signs in, starts the tab screen until a default car is chosen, then
 * starts the report with a score extra. It moves between pages through the side drawer and polls
 * with until() for data loaded in the background. Pages are checked through their views, the
 * intents they start, and the event holders that carry loaded data between the report and its
 * pages. Those holders are cleared before each test.
 */
package com.tordalia.vhr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.tordalia.app.MyApplication;
import com.tordalia.app.ui.ScreenTestBase;
import com.tordalia.app.ui.activity.MainTabActivity;
import com.tordalia.app.ui.activity.MyTaskActivity;
import com.tordalia.app.ui.activity.TrafficPeccancyHistoryActivity;
import com.tordalia.app.ui.activity.VehicleExamDetailActivity;
import com.tordalia.roadlens.Constants;
import com.tordalia.roadlens.GenericVerticalActivity;
import com.tordalia.roadlens.VideoActivity;
import com.tordalia.roadlens.entity.CarUnit;
import com.tordalia.vhr.bean.QueryHisVehiclesBean;
import com.tordalia.vhr.event.MonthReportEvent;
import com.tordalia.vhr.event.ReportListEvent;
import com.tordalia.vhr.event.RoadlenDeviceResourcePhotoEvent;
import com.tordalia.vhr.event.RoadlenDeviceResourceVideoEvent;
import com.tordalia.vhr.event.VehicleExamEvent;
import com.tordalia.vhr.event.VehiclePropertyEvent;
import com.tordalia.vhr.ui.activity.VhrMainActivity;
import com.tordalia.vhr.ui.fragment.SalvageValueFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/** The vehicle health report, started by its Intent as Android does, against the platform stand-in. */
@Config(qualifiers = "h1280dp")
public class VhrTest extends ScreenTestBase {

	/**
	 * Set by report() or by tests that build their own intent, and read by drawer() and shown();
	 * every test must assign it before using either.
	 */
	private VhrMainActivity vhr;
	private View root;

	/** A new process holds no report data from an earlier one. */
	@Before
	public void noReportYet() {
		// Later waits such as the exam check test these holders for non-null, so a value left from
		// an earlier test would let a wait pass before this test's own data arrives.
		MonthReportEvent.getInstance().setMonthReportDetailBean(null);
		ReportListEvent.getInstance().setVehicleExamEvent(null);
		VehicleExamEvent.getInstance().setVehicleExamEvent(null);
		VehiclePropertyEvent.getInstance().setVehiclePropertyDataList(null);
		RoadlenDeviceResourcePhotoEvent.getInstance().setRoadlenDeviceResourcePhotoEvent(null);
		RoadlenDeviceResourceVideoEvent.getInstance().setRoadlenDeviceResourceVideoEvent(null);
	}

	/** Signs in, lets the tabs choose the default car, then starts the report with the score Home passes. */
	private void report(String user, String password) throws Exception {
		vhr = start(reportIntent(user, password));
		root = vhr.getWindow().getDecorView();
	}

	/**
	 * Kept apart from report() so a test can override the score extra or hand the intent to an
	 * ActivityController.
	 */
	private Intent reportIntent(String user, String password) throws Exception {
		signIn(user, password);
		start(started(MainTabActivity.class));
		// The report needs the chosen car, so the intent is built only once the tab screen has
		// picked one.
		until("the default car", () -> MyApplication.getDefaultCar() != null);
		// Passed as text; the health page shows it unchanged, which the later "86" checks rely on.
		return new Intent(app, VhrMainActivity.class).putExtra("scoreValue", "86");
	}

	/** Swipes the side drawer open (Robolectric draws no frame, so the right button's animated opening never ends) and taps an entry. */
	private void drawer(String entry) throws InterruptedException {
		((DrawerLayout) vhr.findViewById(R.id.drawer_layout)).openDrawer(vhr.findViewById(R.id.ll), false);
		// The entries are laid out but not shown until the drawer is open, so tapping earlier
		// would find nothing.
		until("the drawer open", () -> vhr.findViewById(R.id.ll).isShown());
		tap(root, entry);
	}

	/**
	 * Throws ClassCastException if the id names a view that is not a TextView.
	 */
	private String shown(int id) {
		return ((TextView) vhr.findViewById(id)).getText().toString();
	}

	@Test
	public void theReportShowsThePlateAndTheLatestMonthsDrivingData() throws Exception {
		report("zhangsan", "123456");
		// Waiting for both figures means the month report has loaded, so the month label read next
		// is the report's and not the default.
		until("the June report", () -> texts(root).contains("7.8\nL") && texts(root).contains("62.4\nL"));
		assertEquals("2024年06月", shown(R.id.tv_month));
		assertEquals("粤B12345", vhr.mActionBar.getTitlesView().getText().toString());
		assertEquals("基本信息(粤B12345)", shown(R.id.tv_common_data));
	}

	@Test
	public void theViolationPageQueriesTheHistoryAndTheCrashPagePlaysItsVideoAndOpensThePhotos() throws Exception {
		report("zhangsan", "123456");
		until("the violations", () -> texts(root).contains("深南大道"));
		drawer("违章信息");
		tap(root, "违章查询");
		Intent history = started(TrafficPeccancyHistoryActivity.class);
		// The history screen gets the car as a serialized bean under "carInfo", and its plate must
		// match the report's car.
		assertEquals("粤B12345", ((QueryHisVehiclesBean.DetailBean) history.getSerializableExtra("carInfo")).plateNumber);

		drawer("疑似碰撞照片/视频");
		until("two photos and one video", () -> vhr.findViewById(R.id.photo_gridview).isShown() && vhr.findViewById(R.id.video_rl).isShown());
		vhr.findViewById(R.id.video_image).performClick();
		// The video page is started from the captured intent, so the URI it plays can be checked:
		// the server base plus the media path for file 7003.
		VideoView video = (VideoView) start(started(VideoActivity.class)).findViewById(com.tordalia.roadlens.R.id.video_view);
		assertEquals(server.url() + "/fileserver/media/7003.mp4", shadowOf(video).getVideoURIString());
		// The "more" button opens the generic page in photo mode, with the device's unit under
		// "DATA".
		vhr.findViewById(R.id.video_more).performClick();
		Intent photos = started(GenericVerticalActivity.class);
		assertEquals(Constants.TYPE_FRAGMENT_PHOTO, photos.getStringExtra("TYPE"));
		assertEquals("RL-20002", ((CarUnit) photos.getSerializableExtra("DATA")).deviceId);
	}

	@Test
	public void theBasicDataPageShowsTheCarsProperties() throws Exception {
		report("zhangsan", "123456");
		drawer("基本信息(粤B12345)");
		until("the properties", () -> texts(root).contains("1ZR-0200002") && texts(root).contains("PDAA201944030000002"));
		assertTrue(texts(root).contains("35600公里"));
		// The row count is taken before leaving the page. Coming back must give the same count, so
		// reopening does not append the properties a second time.
		int rows = ((GridView) vhr.findViewById(R.id.gv_car_info)).getAdapter().getCount();
		drawer("车况检测");
		drawer("基本信息(粤B12345)");
		// The view is looked up afresh, and checked for null first, because the page's fragment is
		// replaced while the drawer switches pages.
		until("the properties again", () -> vhr.findViewById(R.id.gv_car_info) != null && vhr.findViewById(R.id.gv_car_info).isShown());
		assertEquals(rows, ((GridView) vhr.findViewById(R.id.gv_car_info)).getAdapter().getCount());
	}

	/** The exam result comes while the report starts; the health page, opened after, shows its fault counts and details. */
	@Test
	public void theHealthPageShowsTheScoreAndTheExamScansAndOffersTheShare() throws Exception {
		report("zhangsan", "123456");
		// The health page is opened only after the exam result has arrived, so its fault counts
		// come from that result.
		until("the exam", () -> VehicleExamEvent.getInstance().getVehicleExamEvent() != null);
		drawer("车况检测");
		until("the score", () -> vhr.findViewById(R.id.car_score) != null && shown(R.id.car_score).equals("86"));
		assertEquals("1", shown(R.id.power_count));
		vhr.findViewById(R.id.onClickPower_ll).performClick();
		assertTrue(texts(start(started(VehicleExamDetailActivity.class)).getWindow().getDecorView()).contains("P0301 一缸失火"));
		vhr.findViewById(R.id.detect_layout).performClick();
		assertTrue(vhr.findViewById(R.id.scanning_rl).isShown());
		vhr.findViewById(R.id.share_btn).performClick();
		until("the share board", () -> dialogTexts().contains("WEIXIN"));
	}

	/** Left while its scan runs and its points task waits: the scan's thread ends, and the task no longer shows. */
	@Test
	public void theHealthPageLeftDuringItsScanStopsIt() throws Exception {
		report("zhangsan", "123456");
		until("the exam", () -> VehicleExamEvent.getInstance().getVehicleExamEvent() != null);
		// Giving the exam a pending points task makes the health page hold that task while its
		// scan runs.
		VehicleExamEvent.getInstance().getVehicleExamEvent().pointsTask = new com.tordalia.vhr.bean.VehicleExamBean.PointsTask();
		drawer("车况检测");
		until("the score", () -> vhr.findViewById(R.id.car_score) != null && shown(R.id.car_score).equals("86"));
		// The scan thread is a private field of the health fragment, so it is read by reflection
		// right after the scan starts.
		java.lang.reflect.Field scan = com.tordalia.vhr.ui.fragment.CarHealthFragment.class.getDeclaredField("detectionThread");
		scan.setAccessible(true);
		Object health = vhr.getSupportFragmentManager().findFragmentById(R.id.fl_main);
		vhr.findViewById(R.id.detect_layout).performClick();
		Thread thread = (Thread) scan.get(health);
		until("the scan's list", () -> ((android.widget.ListView) vhr.findViewById(R.id.trouble)).getCount() > 0);
		drawer("基本信息(粤B12345)");
		// Switching pages must end the scan thread; a thread still alive would keep the wait
		// polling.
		until("the scan's thread ended", () -> !thread.isAlive());
		// Moving the main looper 16 seconds ahead runs any delayed work the left page posted.
		// Since idleFor runs it on this thread, anything it throws fails the test.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(16));
	}

	/** Home passes "--" when the car has no exam score yet; a start may pass none. */
	@Test
	public void theHealthPageTakesNoScore() throws Exception {
		// The same key replaces the "86" put by reportIntent().
		vhr = start(reportIntent("zhangsan", "123456").putExtra("scoreValue", "--"));
		root = vhr.getWindow().getDecorView();
		drawer("车况检测");
		until("the score", () -> vhr.findViewById(R.id.car_score) != null && shown(R.id.car_score).equals("--"));
		// With no score extra at all, only the presence of the score view is checked, not its
		// text.
		vhr = start(new Intent(app, VhrMainActivity.class));
		root = vhr.getWindow().getDecorView();
		drawer("车况检测");
		until("no score", () -> vhr.findViewById(R.id.car_score) != null && vhr.findViewById(R.id.car_score).isShown());
	}

	@Test
	public void theValuationPageLoadsTheAssessmentAndOffersTheDailyTask() throws Exception {
		// Written before the report starts, so the valuation page builds its URL from this base:
		// base plus "vehicleprice?id=20002".
		app.getSharedPreferences("initpre", 0).edit().putString("vehiclePriceAssessHtmlUrl", server.url() + "/h5/").commit();
		report("zhangsan", "123456");
		drawer("车辆估价");
		until("the page", () -> vhr.findViewById(R.id.webView) != null);
		WebView web = (WebView) vhr.findViewById(R.id.webView);
		assertEquals(server.url() + "/h5/vehicleprice?id=20002", shadowOf(web).getLastLoadedUrl());
		// The "\\A" delimiter makes the scanner return the whole response as one token, so the
		// page body can be searched.
		String page = new java.util.Scanner(new java.net.URL(shadowOf(web).getLastLoadedUrl()).openStream(), "UTF-8").useDelimiter("\\A").next();
		assertTrue(page.contains("粤B12345") && page.contains("估价：9.8万元"));
		// onPageFinished is called again on each poll because the popup shows only after a
		// finished page load.
		until("the task popup", () -> {
			shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
			PopupWindow popup = shadowOf(app).getLatestPopupWindow();
			return popup != null && popup.isShowing();
		});
		View popup = shadowOf(app).getLatestPopupWindow().getContentView();
		assertTrue(texts(popup).contains("每日估价"));
		popup.findViewById(R.id.more_task_sure).performClick();
		// The task screen gets tag 0.
		assertEquals(0, started(MyTaskActivity.class).getIntExtra("tag", -1));
	}

	@Test
	public void theSalvagePageReplacesTheReport() throws Exception {
		report("zhangsan", "123456");
		drawer("残值");
		until("the salvage page", () -> vhr.getSupportFragmentManager().findFragmentById(R.id.fl_main) instanceof SalvageValueFragment);
	}

	@Test
	public void withoutReportsTheLabelShowsThisMonthAndThePagesStayEmpty() throws Exception {
		// The demo account's car has no monthly reports.
		report("demo", "000000");
		Calendar now = Calendar.getInstance();
		// Calendar.MONTH counts from 0, hence the +1. The month is not zero-padded, e.g. June
		// gives "2024年6月", unlike the report's "2024年06月".
		assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", shown(R.id.tv_month));
		until("the car's properties", () -> VehiclePropertyEvent.getInstance().getVehiclePropertyDataList() != null);
		// Missing values show as "--".
		assertTrue(texts(root).contains("--\n--\n--"));
		// Checked again after the properties load, so their arrival must not change the label.
		assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", shown(R.id.tv_month));
	}

	@Test
	public void aCarWithoutDashCamHasNoCrashPageAndTheArrowShowsOnTheLastPage() throws Exception {
		report("demo", "000000");
		ViewPager pages = (ViewPager) vhr.findViewById(R.id.vertical_viewpager);
		// Without a dash cam the crash page is left out, leaving 6 pages.
		assertEquals(6, pages.getAdapter().getCount());
		drawer("养车提醒");
		// The reminder page is the last one, index 5.
		assertEquals(5, pages.getCurrentItem());
		assertTrue(vhr.findViewById(R.id.img_down).isShown());
		drawer("维保记录");
		assertFalse(vhr.findViewById(R.id.img_down).isShown());
		assertFalse(texts(root).contains("疑似碰撞照片/视频"));
	}

	@Test
	public void aRecreatedReportStillOpensItsPages() throws Exception {
		// setup() runs the activity to resumed, and recreate() rebuilds it, as on a configuration
		// change. The drawer must then still switch pages.
		ActivityController<VhrMainActivity> screen = Robolectric.buildActivity(VhrMainActivity.class, reportIntent("zhangsan", "123456")).setup().recreate();
		try {
			vhr = screen.get();
			root = vhr.getWindow().getDecorView();
			drawer("车况检测");
			until("the score", () -> vhr.findViewById(R.id.car_score) != null && shown(R.id.car_score).equals("86"));
		} finally {
			// In finally so the activity is torn down even when an assertion fails.
			screen.pause().stop().destroy();
		}
	}

	@Test
	public void aShortSidewaysMoveIsNotTakenByTheDrawer() throws Exception {
		report("demo", "000000");
		DrawerLayout drawer = (DrawerLayout) vhr.findViewById(R.id.drawer_layout);
		// Down at (100,50), then moves to (103,52) and (104,52): 4 px across and 2 px down in all.
		// None of these three events may be intercepted by the drawer.
		assertFalse(drawer.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 50, 0)));
		assertFalse(drawer.onInterceptTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 103, 52, 0)));
		assertFalse(drawer.onInterceptTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 104, 52, 0)));
	}
}
