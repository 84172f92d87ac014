package com.tordalia.roadlens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tordalia.roadlens.entity.CarUnit;
import com.tordalia.roadlens.entity.FlowBuy;
import com.tordalia.roadlens.entity.FlowBuyEntity;
import com.tordalia.roadlens.entity.StorageCard;
import com.tordalia.roadlens.fragment.RoadLensFenteNixFragment;
import com.tordalia.roadlens.manager.NetManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/** The dash-cam's screens that read and write the platform, and the transfers. */
public class PlatformJobsTest extends RoadLensTestBase {

	private static CarUnit car() {
		CarUnit car = new CarUnit();
		car.objId = "20002";
		car.deviceId = "RL-20002";
		car.userId = "10002";
		return car;
	}

	private static JsonObject roadlens() throws ReflectiveOperationException {
		Field state = server.getClass().getDeclaredField("state");
		state.setAccessible(true);
		return ((JsonObject) state.get(server)).getAsJsonObject("roadlens");
	}

	/** The album's highlights tab lists the car's highlight clips on the platform by day. */
	@Test
	public void theHighlightsTabListsTheCarsHighlights() throws Exception {
		View album = open("相册", Constants.TYPE_FRAGMENT_ALBUM, car()).getView();
		album.findViewById(3).performClick();
		until("the highlights", () -> texts(album).contains("2024-06-15") && texts(album).contains("17:45\n2.0MB"));
	}

	/**
	 * The album's shots tab lists the car's collisions (with their places); come back to after another tab, its alarm's video is picked and
	 * downloaded into the transfer list of the joined device.
	 */
	@Test
	public void theShotsTabListsCollisionsAndDownloadsPicked() throws Exception {
		connect();
		View album = open("相册", Constants.TYPE_FRAGMENT_ALBUM, car()).getView();
		album.findViewById(4).performClick();
		until("the collision, with its place", () -> texts(album).contains("2024-01-01 18:20:00") && texts(album).contains("深圳市福田区深南大道"));
		album.findViewById(1).performClick();
		until("the shots' view dropped", () -> !texts(album).contains("碰撞"));
		album.findViewById(4).performClick();
		tap(album, "一键报警");
		until("the alarm", () -> texts(album).contains("2024-01-02 08:31:00"));
		tap(album.getRootView(), "选择");
		tap(album, "08:31");
		tap(album, "下载");
		View transfers = start(started(GenericVerticalActivity.class)).getWindow().getDecorView();
		until("downloaded", () -> texts(transfers).contains("6002.mp4\n已完成"));
	}

	/** Buying a flux package makes an order on the platform, paid through the app's payment facade: unpaid, as it answers. */
	@Test
	public void aFluxPackageOrderIsPaidThroughTheFacadeAndStaysUnpaid() throws Exception {
		FlowBuy buy = new FlowBuy();
		buy.packageId = "F1";
		buy.userId = "10002";
		buy.objid = "20002";
		buy.localType = Constants.PayCategory.PAY_TYPE_FLOW_PKG;
		GenericVerticalActivity screen = start(new Intent(app, GenericVerticalActivity.class));
		RoadLensFenteNixFragment pay = new RoadLensFenteNixFragment();
		pay.setSerializable(buy);
		screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pay).commit();
		until("the answer", () -> "未支付".equals(ShadowToast.getTextOfLatestToast()));
		JsonObject order = roadlens().getAsJsonArray("orders").get(0).getAsJsonObject();
		assertEquals("F1", order.get("packageId").getAsString());
		until("the order told unpaid", () -> "3".equals(order.get("payment").getAsString()));
	}

	/** The car's flux-package purchases. */
	@Test
	public void theFluxPurchasesAreListed() throws Exception {
		View view = open("购买记录", Constants.TYPE_FRAGMENT_FLUX_BUY_RECORD, car()).getView();
		until("the purchases", () -> texts(view).contains("流量加油包1G"));
		assertTrue(texts(view).contains("流量加油包500M"));
	}

	/** The months' data use; a month opens its days. */
	@Test
	public void aMonthsFluxOpensItsDays() throws Exception {
		View view = open("流量记录", Constants.TYPE_FRAGMENT_FLUX_BUY_LIST, car()).getView();
		until("the months", () -> texts(view).contains("812.5"));
		ListView months = (ListView) view.findViewById(R.id.list_fluxrecord);
		months.performItemClick(months.getChildAt(0), 0, 0); // the header row
		assertNull(shadowOf(app).getNextStartedActivity());
		tap(view, "812.5");
		Intent days = started(GenericVerticalActivity.class);
		assertEquals(Constants.TYPE_FRAGMENT_DAY_FLUX_RECORD, days.getStringExtra("TYPE"));
		View day = start(days).getWindow().getDecorView();
		until("the days", () -> texts(day).contains("2023-12-02"));
		assertTrue(texts(day).contains("300.5"));
	}

	/** The user's glance-package records. */
	@Test
	public void theGlanceRecordsAreListed() throws Exception {
		View view = open("看一看记录", Constants.TYPE_FRAGMENT_GLANCE_PKG, "10002").getView();
		until("the records", () -> texts(view).contains("看一看10次"));
	}

	/** Recordings picked on the card download from the device into the transfer list. */
	@Test
	public void pickedRecordingsDownloadIntoTheTransferList() throws Exception {
		connect();
		StorageCard card = new StorageCard();
		card.fileCategory = "1";
		View view = open("行车记录", Constants.TYPE_FRAGMENT_RECORDED, card).getView();
		until("the days", () -> texts(view).contains("2024-01-02"));
		tap(view.getRootView(), "选择");
		GridView day = (GridView) view.findViewById(R.id.mgv_record);
		day.performItemClick(day.getChildAt(0), 0, 0);
		tap(view, "下载");
		View transfers = start(started(GenericVerticalActivity.class)).getWindow().getDecorView();
		until("downloaded", () -> texts(transfers).contains("1001.mp4\n已完成"));
	}

	/** The dev menu's test-device screen opens the dash-cam screen of the typed device. */
	@Test
	public void theDevMenuOpensTheTypedDevice() throws Exception {
		GenericVerticalActivity screen = start(new Intent(app, GenericVerticalActivity.class).putExtra("TYPE", Constants.TYPE_FRAGMENT_TEST_CONFIG));
		type(screen, R.id.et_careyes_id, "0012");
		screen.findViewById(R.id.btn_confirm).performClick();
		Intent device = started(RoadLensActivity.class);
		assertEquals("81042700012", ((CarUnit) device.getSerializableExtra("carunit")).deviceId);
	}

	/** Paged lists: pageNo counts from 0, onePageNum sizes the page, pages and totalRecordNum count them; a bad page is refused. */
	@Test
	public void pagedListsArePagedAndABadPageRefused() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("vehicleId", "20002");
		FlowBuyEntity second = NetManager.doPost("roadlenVehicleUseAdditionFluxPackageLogList", params, "1", "1", FlowBuyEntity.class);
		assertEquals(2, second.pages);
		assertEquals(2, second.totalRecordNum);
		assertEquals("流量加油包1G", second.detail.packageLogList.get(0).packageName);
		try {
			NetManager.doPost("roadlenVehicleUseAdditionFluxPackageLogList", params, "-1", FlowBuyEntity.class);
			throw new AssertionError("a bad page was answered");
		} catch (evvirel.commons.util.CodeException e) {
			assertEquals("1", e.getCode());
		}
	}
}
