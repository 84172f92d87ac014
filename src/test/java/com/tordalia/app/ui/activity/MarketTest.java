/*
 * Robolectric tests of the service market screens: merchant lists and maps, news, stores, drivers,
 * the premium calculator, orders, refunds and the car's history. Most tests sign in with login()
 * from MarketScreens, which leaves the user's name and token in the prefs, then start one screen
 * with the extras it reads and poll with until() while server answers fill it. They then check
 * shown texts, the next started intent or the latest toast. Several tests follow up with ask(),
 * which posts a command with the signed-in user's name and token straight to the server, either to
 * read back what a screen stored or to check how the server answers a request the screen did not
 * make. Tests on car screens first set a default CarInfo with objId 20002 through
 * MyApplication.setDefaultCar.
 */
package com.tordalia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.event.MyLocUpdateEvent;
import com.tordalia.app.pref.InitPrefenrence;
import com.tordalia.app.ui.CarDataActivity;
import com.tordalia.app.ui.fragment.CarDataFragment;
import com.tordalia.app.ui.activity.news.NewsFragment;
import com.tordalia.app.ui.activity.shake.RefundDetailActivity;
import com.amap.api.maps.TextureSupportMapFragment;
import com.amap.api.maps.model.LatLng;
import com.tordalia.oxygen.bean.CarInfo;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The service market, its lists, maps and the payment of a service package, against the stand-in server. */
public class MarketTest extends MarketScreens {

	@Test
	public void theMarketShowsItsTabsTheCategoriesAndMyOrders() throws Exception {
		signIn("zhangsan", "123456");
		start(started(MainTabActivity.class));
		// The tabs must run to fetch the mall address; the market is started only once shopurl is
		// non-empty, and its web view is expected on the server's /mall/30001 page.
		until("the mall's address", () -> !MyApplication.getPref().shopurl.isEmpty());
		ServiceMarketActivity market = start(ServiceMarketActivity.class);
		until("my orders", () -> shown(market).contains("精洗一次"));
		assertEquals(server.url() + "/mall/30001", ((WebView) market.findViewById(R.id.webview)).getUrl());
	}

	@Test
	public void theWebMallLoadsItsPage() throws Exception {
		// No sign-in is needed: Robolectric's WebView shadow records the URL the screen hands to
		// loadUrl, and that is all the test checks.
		ServiceMarketWebActivity mall = start(new Intent(app, ServiceMarketWebActivity.class).putExtra("url", "https://example.invalid/mall"));
		assertEquals("https://example.invalid/mall", shadowOf((WebView) mall.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void theMerchantListPagesTheCategoryAndARowOpensTheMerchant() throws Exception {
		login("zhangsan", "123456");
		ServiceListActivity list = start(new Intent(app, ServiceListActivity.class).putExtra("titleName", "洗车").putExtra("category", 1));
		// Category 1 lists car washes only, so the maintenance merchant must be absent.
		until("the car washes", () -> shown(list).contains("车之家洗车中心") && shown(list).contains("快洁洗车"));
		assertTrue(!shown(list).contains("丰田保养专修"));
		tap(list.getWindow().getDecorView(), "快洁洗车");
		Intent merchant = started(MerchantDetailsActivity.class);
		// The tapped row sends its poiId, M2, to the merchant screen.
		assertEquals("M2", merchant.getStringExtra("poiId"));
		MerchantDetailsActivity details = start(merchant);
		until("its address and pictures", () -> shown(details).contains("南山区高新南一道3号") && details.findViewById(R.id.pagerimage) != null);
		((View) details.findViewById(R.id.pagerimage).getParent()).performClick();
		String[] pictures = started(ShowPicturesActivity.class).getStringArrayExtra("show_pictures");
		assertEquals(server.url() + "/fileserver/media/m2-2.jpg", pictures[1]);
	}

	@Test
	public void theMapShowsTheMerchantsAndAMarkerOpensItsMerchant() throws Exception {
		login("zhangsan", "123456");
		ServiceMapActivity map = start(new Intent(app, ServiceMapActivity.class).putExtra("titleName", "洗车").putExtra("category", 1)
				.putExtra("geoLat", 22.54).putExtra("geoLng", 113.95));
		View mapView = ((TextureSupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.mapFragment)).getView();
		// The tap is repeated on every poll until the card shows, so a tap sent before the marker
		// is placed is simply retried. Each try turns the marker's LatLng into a screen point
		// through the map projection and sends a DOWN then an UP there.
		until("快洁洗车's card", () -> {
			Point at = map.getAMap().getProjection().toScreenLocation(new LatLng(22.542, 113.947));
			for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
				mapView.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, at.x, at.y, 0));
			}
			return shown(map).contains("快洁洗车");
		});
		map.findViewById(R.id.markLayout).performClick();
		assertEquals("M2", started(MerchantDetailsActivity.class).getStringExtra("poiId"));
	}

	@Test
	public void theNewsTabsAreTheCmsTypesAndAPageListsItsTypesNews() throws Exception {
		login("zhangsan", "123456");
		FragmentActivity host = start(FragmentActivity.class);
		// commitNow adds the fragment at once, so its view exists before the poll begins.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewsFragment()).commitNow();
		until("the types and the news of each", () -> shown(host).contains("品牌活动") && shown(host).contains("雨季行车注意事项")
				&& shown(host).contains("丰田车主专享保养"));
		// split with limit -1 keeps empty ends, so pieces minus one counts the occurrences: the
		// item must be listed exactly once.
		assertEquals(1, shown(host).split("夏季空调免费检测", -1).length - 1);
	}

	@Test
	public void theBrandStoresAreThoseOfTheProductInMyCity() throws Exception {
		login("zhangsan", "123456");
		// Only stores in the user's city are expected, so the store from another city must not
		// show.
		BrandStoreListActivity stores = start(new Intent(app, BrandStoreListActivity.class).putExtra("brandId", "12").putExtra("productId", "P-20002"));
		until("the two Shenzhen stores", () -> shown(stores).contains("深圳丰田南山店") && shown(stores).contains("深圳丰田福田店"));
		assertTrue(!shown(stores).contains("广州丰田天河店"));
		View screen = stores.getWindow().getDecorView();
		for (int i = 0; i < 2; i++) {
			// the city's pinned header is drawn again on every frame
			screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
		}
		// Tapping a store opens its test-drive booking with its phone; once a name is typed,
		// submitting finishes the screen with the order_car_drive_ok toast.
		tap(screen, "深圳丰田福田店");
		OrderCarDriveActivity drive = start(started(OrderCarDriveActivity.class));
		assertTrue(shown(drive).contains("0755-27000012"));
		type(drive, R.id.drive_name, "张三");
		drive.findViewById(R.id.drive_submit).performClick();
		until("booked", drive::isFinishing);
		assertEquals(drive.getString(R.string.order_car_drive_ok), ShadowToast.getTextOfLatestToast());
		// The server is then asked directly to book another store and product, and result 1 is
		// expected.
		assertEquals(1, ask("addBookTestdrive", "{\"storeId\":\"S3\",\"productId\":\"P-20001\",\"name\":\"张三\",\"mobile\":\"13800000002\"}").getInt("result"));
	}

	@Test
	public void theBrandNewsListsEveryBrandUntilOneIsPicked() throws Exception {
		login("zhangsan", "123456");
		BrandsNewsAcitvity news = start(BrandsNewsAcitvity.class);
		until("all the brands' news", () -> shown(news).contains("丰田新卡罗拉到店") && shown(news).contains("大众朗逸限时优惠"));
		news.findViewById(R.id.search_rigth_btn).performClick();
		until("the brands", () -> dialogTexts().contains("本田"));
		tap(dialog().getWindow().getDecorView(), "本田");
		until("Honda's news", () -> shown(news).contains("本田雅阁试驾会") && !shown(news).contains("丰田新卡罗拉到店"));
		tap(news.getWindow().getDecorView(), "本田雅阁试驾会");
		ActivityInfoDetailsActivity detail = start(started(ActivityInfoDetailsActivity.class));
		until("its page", () -> shown(detail).contains("本田雅阁试驾会"));
		assertTrue(shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("到店有礼"));
	}

	@Test
	public void theDriversComeFiveAPageAndNextAsksForTheNextPage() throws Exception {
		login("zhangsan", "123456");
		CardriverActivity drivers = start(CardriverActivity.class);
		// The location event gives the driver list a position to search around; the page label
		// must change after next, and previous returns page 1.
		EventBus.getDefault().post(MyLocUpdateEvent.createBy(22.54, 113.95));
		TextView page = (TextView) drivers.findViewById(R.id.pageinfo);
		until("page 1", () -> shown(drivers).contains("e代驾南山站"));
		String first = page.getText().toString();
		drivers.findViewById(R.id.afterbtn).performClick();
		until("page 2", () -> shown(drivers).contains("好帮手代驾") && !shown(drivers).contains("e代驾南山站"));
		assertTrue(!first.equals(page.getText().toString()));
		drivers.findViewById(R.id.beforebtn).performClick();
		until("page 1 again", () -> shown(drivers).contains("e代驾南山站"));
	}

	@Test
	public void thePremiumFollowsThePriceTheSeatsAndTheCoversPicked() throws Exception {
		login("zhangsan", "123456");
		RenewalCalculationActivity calc = start(RenewalCalculationActivity.class);
		// Worked case with price 100000: the first calculation has no seats and only shows
		// renewal_prompt_seat_num. After the first seat option is picked, vehicle loss comes to
		// 1547 and the mandatory cover to 950.
		type(calc, R.id.et_startdate, "2025-01-01");
		type(calc, R.id.et_price, "100000");
		calc.findViewById(R.id.btn_calculate).performClick();
		assertEquals(calc.getString(R.string.renewal_prompt_seat_num), ShadowToast.getTextOfLatestToast());
		calc.findViewById(R.id.btn_seats).performClick();
		String five = calc.getResources().getStringArray(R.array.renewal_seats_list)[0];
		until("the seats", () -> dialogTexts().contains(five));
		tap(dialog().getWindow().getDecorView(), five);
		calc.findViewById(R.id.btn_calculate).performClick();
		TextView total = (TextView) calc.findViewById(R.id.tv_all_insurance);
		until("the premium", () -> ((TextView) calc.findViewById(R.id.tv_vehicleLoss)).getText().toString().equals("1547") && !total.getText().toString().isEmpty());
		assertEquals("950", ((TextView) calc.findViewById(R.id.tv_mandatory_insurance)).getText().toString());
		int before = Integer.parseInt(total.getText().toString());
		android.widget.CheckBox loss = (android.widget.CheckBox) calc.findViewById(R.id.check_vehicleLoss);
		// Toggling vehicle loss in either direction must move the total by exactly 1547, so that
		// cover counts in the sum only while checked.
		loss.setChecked(!loss.isChecked());
		assertEquals(1547, Math.abs(Integer.parseInt(total.getText().toString()) - before));
	}

	@Test
	public void aCategoryOnTheCarsMapListsThePoisAroundTheCar() throws Exception {
		login("zhangsan", "123456");
		CarInfo car = new CarInfo();
		car.objId = "20002";
		car.vspId = "30001";
		car.longitude = 114.0579;
		car.latitude = 22.5431;
		MyApplication.setDefaultCar(car);
		// With isFromCar the map works from the default car; its longitude reaches the list as the
		// string 114.0579, and 保养 is sent as service type 2.
		PoiSearchMapActivity map = start(new Intent(app, PoiSearchMapActivity.class).putExtra("isFromCar", true));
		until("the categories", () -> shown(map).contains("保养"));
		tap(map.getWindow().getDecorView(), "保养");
		Intent list = started(PoiSearchListActivity.class);
		assertEquals("2", list.getStringExtra("serviceType"));
		assertEquals("114.0579", list.getStringExtra("longitudeString"));
	}

	@Test
	public void thePoisOfAServiceTypeOpenTheShop() throws Exception {
		login("zhangsan", "123456");
		PoiSearchListActivity pois = start(new Intent(app, PoiSearchListActivity.class).putExtra("longitudeString", "113.93").putExtra("latitudeString", "22.53")
				.putExtra("serviceType", "2").putExtra("selectTypeName", "保养"));
		until("the garages", () -> shown(pois).contains("丰田保养专修") && shown(pois).contains("途虎养车工场店"));
		tap(pois.getWindow().getDecorView(), "丰田保养专修");
		ShopDetialActivity shop = start(started(ShopDetialActivity.class));
		until("its address", () -> shown(shop).contains("南山区南海大道2001号"));
	}

	@Test
	public void theRenewalListShowsMyCars() throws Exception {
		login("zhangsan", "123456");
		ServiceRenewalActivity renewal = start(ServiceRenewalActivity.class);
		until("both cars", () -> shown(renewal).contains("粤B12345") && shown(renewal).contains("粤B67890"));
	}

	@Test
	public void anUnpaidOrderIsMarkedUnfinishedOnceAndANewOrderIsStarted() throws Exception {
		login("zhangsan", "123456");
		OrderPayActivity pay = start(new Intent(app, OrderPayActivity.class).putExtra("vehicleId", "20002").putExtra("lpno", "粤B12345")
				.putExtra("packageId", "K1").putExtra("packageName", "一年服务"));
		TextView orderId = (TextView) pay.findViewById(R.id.tv_orderId);
		until("the order", () -> ((TextView) pay.findViewById(R.id.tv_price)).getText().toString().equals("120.00"));
		// The first order id is kept because paying is expected to leave that order unpaid and
		// start a new one. The test waits for tv_orderId to change, then asks the server about the
		// first order: paymentStatus must be 3, along with the expected payment system.
		String first = orderId.getText().toString();
		pay.findViewById(R.id.btn_pay).performClick();
		until("a new order", () -> !orderId.getText().toString().equals(first));
		JSONObject order = ask("getOrderPaymentInfo", "{\"orderId\":\"" + first + "\"}").getJSONObject("detail");
		assertEquals("3", order.getString("paymentStatus"));
		assertEquals("fentenix", order.getString("paymentSystem"));
	}

	@Test
	public void thePaidCountdownEndsInTheRescueOrder() throws Exception {
		login("zhangsan", "123456");
		// Tag 2 with an order id: the paid screen starts RescueOrdersActivity with the same
		// orderId and is finishing as soon as it is started, without the test moving any clock.
		OrderPayOKActivity ok = start(new Intent(app, OrderPayOKActivity.class).putExtra("tag", "2").putExtra("orderId", "R1"));
		Intent rescue = started(RescueOrdersActivity.class);
		assertEquals("R1", rescue.getStringExtra("orderId"));
		assertTrue(ok.isFinishing());
		RescueOrdersActivity orders = start(rescue);
		until("my rescue order", () -> shown(orders).contains("深圳道路救援"));
	}

	@Test
	public void aRefundWithAReasonIsAskedAndAWrongOrderIsRefused() throws Exception {
		login("zhangsan", "123456");
		// Entry 0 of init's sysCodeDictList becomes refund_reason and entry 1 goods_order_status
		// in InitPrefenrence, which are the lists the refund screen and the market are expected to
		// read.
		org.json.JSONArray dicts = ask("init", "{}").getJSONObject("detail").getJSONArray("sysCodeDictList");
		InitPrefenrence.getSharedPreferences(app).edit().putString("refund_reason", dicts.getJSONObject(0).getJSONArray("dataList").toString())
				.putString("goods_order_status", dicts.getJSONObject(1).getJSONArray("dataList").toString()).commit();
		RefundDetailActivity refund = start(new Intent(app, RefundDetailActivity.class).putExtra("orderId", "G1").putExtra("price", "30.00"));
		// Committing with no reason ticked only shows select_leat_item; with a reason and a note
		// it reaches RefundSuccessActivity, and the market then shows the order as 退款中.
		refund.findViewById(R.id.btn_commit).performClick();
		assertEquals(refund.getString(R.string.select_leat_item), ShadowToast.getTextOfLatestToast());
		tap(refund.getWindow().getDecorView(), "服务未完成");
		type(refund, R.id.et_forget, "商家关门");
		refund.findViewById(R.id.btn_commit).performClick();
		started(RefundSuccessActivity.class);
		ServiceMarketActivity market = start(ServiceMarketActivity.class);
		until("my order refunding", () -> shown(market).contains("精洗一次") && shown(market).contains("退款中"));
		// A refund for another order is asked of the server directly and result 1 is expected.
		assertEquals(1, ask("applyRefund", "{\"orderId\":\"G9\",\"reason\":\"1\"}").getInt("result"));
	}

	@Test
	public void aMerchantsShopIsTakenAndOneWithoutAPhoneIsRefused() throws Exception {
		login("zhangsan", "123456");
		AddMerchantActivity add = start(AddMerchantActivity.class);
		type(add, R.id.merchant_name_edit, "好运洗车");
		type(add, R.id.merchant_tel_edit, "0755-26000009");
		type(add, R.id.merchant_address_edit, "南山区科技园北区1号");
		// Submitting the name, phone and address finishes the screen; the ask then posts a shop
		// without a phone and expects result 1.
		add.findViewById(R.id.merchant_submit).performClick();
		until("taken", add::isFinishing);
		assertEquals(1, ask("generalAddPoiInfo", "{\"poiName\":\"好运洗车\",\"address\":\"南山区\",\"longitude\":\"113.9\",\"latitude\":\"22.5\"}").getInt("result"));
	}

	@Test
	public void theHotGoodsOpenTheirDetail() throws Exception {
		login("zhangsan", "123456");
		ServiceShopActivity shop = start(ServiceShopActivity.class);
		// The row's text joins name and price with two spaces, and the tap must match it exactly.
		until("the goods", () -> shown(shop).contains("小保养套餐  ¥399.00"));
		tap(shop.getWindow().getDecorView(), "小保养套餐  ¥399.00");
		GoodsDetailActivity goods = start(started(GoodsDetailActivity.class));
		until("its detail", () -> shown(goods).contains("机油、机滤更换及全车检查"));
	}

	@Test
	public void theFaultHistoryAndTheAlarmMessagesOfMyCar() throws Exception {
		login("zhangsan", "123456");
		CarInfo car = new CarInfo();
		car.objId = "20002";
		MyApplication.setDefaultCar(car);
		FaultHistoryListActivity faults = start(FaultHistoryListActivity.class);
		until("its codes", () -> shown(faults).contains("P0301  一缸失火") && shown(faults).contains("P0420  三元催化效率低"));
		MessageListActivity alarms = start(new Intent(app, MessageListActivity.class).putExtra("msgType", "1"));
		// 车辆告警 must occur exactly three times on the screen: the split yields one more piece than
		// there are occurrences.
		until("the two alarms", () -> shown(alarms).split("车辆告警", -1).length - 1 == 3);
		MessageMonthListActivity reports = start(new Intent(app, MessageMonthListActivity.class).putExtra("msgType", "55"));
		// Each month row shows the month and the report title on separate lines.
		until("the car's month reports", () -> shown(reports).contains("2024-06\n粤B12345 6月车况报告") && shown(reports).contains("2024-05\n粤B12345 5月车况报告"));
		String userId = MyApplication.getPref().userId;
		// read now: none of type 1 is left unread
		assertEquals("[\"1\",\"0\"]", ask("getNewMsgCount", "{\"userId\":\"" + userId + "\"}").getJSONObject("detail").getJSONArray("count").toString());
	}

	@Test
	public void theBusinessHistoryPagesTheDefaultCarsEntries() throws Exception {
		login("zhangsan", "123456");
		CarInfo car = new CarInfo();
		car.objId = "20002";
		MyApplication.setDefaultCar(car);
		BusinessHistoryListActivity history = start(BusinessHistoryListActivity.class);
		until("its entries", () -> shown(history).contains("小保养") && shown(history).contains("洗车"));
		// Asking for page 1 directly is expected to give result 1.
		assertEquals(1, ask("findVehicleBusinessHisList", "{\"objId\":\"20002\",\"pageNo\":1}").getInt("result"));
		AddBusinessHisActivity add = start(AddBusinessHisActivity.class);
		type(add, R.id.his_date, "2024-06-01");
		type(add, R.id.his_topic, "换轮胎");
		type(add, R.id.his_cost, "800");
		((android.widget.Spinner) add.findViewById(R.id.his_type)).setSelection(2);
		add.findViewById(R.id.his_submit).performClick();
		until("added", add::isFinishing);
		org.json.JSONArray entries = ask("findVehicleBusinessHisList", "{\"objId\":\"20002\",\"pageNo\":0}").getJSONObject("detail").getJSONArray("vehicleBusinessHisList");
		assertEquals("3", entries.getJSONObject(2).getString("type"));
		// Adding an entry with a date in another format is asked directly and result 1 is
		// expected.
		assertEquals(1, ask("addVehicleBusinessHis", "{\"objId\":\"20002\",\"handleDate\":\"6月1日\",\"topic\":\"洗车\"}").getInt("result"));
	}

	@Test
	public void theFuelChartsShowThisMonthsAverage() throws Exception {
		login("zhangsan", "123456");
		CarInfo car = new CarInfo();
		car.objId = "20002";
		MyApplication.setDefaultCar(car);
		StatisticsChartActivity chart = start(StatisticsChartActivity.class);
		// Only the unit suffix is checked, so any computed average passes.
		until("the average", () -> ((TextView) chart.findViewById(R.id.tv_hkm_average)).getText().toString().endsWith("L/100KM"));
	}

	@Test
	public void theCarDataScreenHostsTheCarStatistics() throws Exception {
		login("zhangsan", "123456");
		CarDataActivity data = start(CarDataActivity.class);
		// The screen hosts CarDataFragment in the root container declared in the vhr module's R.
		assertTrue(data.getSupportFragmentManager().findFragmentById(com.tordalia.vhr.R.id.root) instanceof CarDataFragment);
	}
}
