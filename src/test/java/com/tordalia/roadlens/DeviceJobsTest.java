package com.tordalia.roadlens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.VideoView;

import com.google.gson.JsonElement;
import com.tordalia.app.MyApplication;
import com.tordalia.app.ui.activity.MainTabActivity;
import com.tordalia.app.ui.activity.MyCarMapActivity;
import com.tordalia.roadlens.entity.StorageCard;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The dash-cam panel and the screens that talk to the device. */
public class DeviceJobsTest extends RoadLensTestBase {

	/** Signs in, lets the tabs pick the car, opens the car map as the home screen does; the dash-cam panel on it. */
	private View panel() throws Exception {
		signIn("zhangsan", "123456");
		start(started(MainTabActivity.class));
		until("the default car", () -> MyApplication.getDefaultCar() != null);
		MyCarMapActivity map = start(MyCarMapActivity.class);
		android.support.v4.app.FragmentManager panels = map.getSupportFragmentManager().findFragmentById(com.ixmerio.xiaojuchelian.R.id.car_map_container)
				.getChildFragmentManager();
		until("the panel", () -> panels.findFragmentByTag("roadlensfragment") != null && panels.findFragmentByTag("roadlensfragment").getView() != null);
		return panels.findFragmentByTag("roadlensfragment").getView();
	}

	private static String files() {
		StringBuilder ids = new StringBuilder();
		for (JsonElement file : deviceState().getAsJsonArray("files")) {
			ids.append(file.getAsJsonObject().get("resourceId").getAsString()).append(' ');
		}
		return ids.toString().trim();
	}

	/**
	 * The album, opened first, signs in to the device itself (no token yet): its SD-card tab counts the device's
	 * files by category, a category opens its recordings; the live view plays the newest clip.
	 */
	@Test
	public void thePanelPlaysLiveAndItsAlbumCountsTheCardsFiles() throws Exception {
		com.tordalia.roadlens.util.RoadLensUtils.isRoadWifi(app);
		View panel = panel();
		tap(panel, "相册");
		Intent album = started(GenericVerticalActivity.class);
		assertEquals(Constants.TYPE_FRAGMENT_ALBUM, album.getStringExtra("TYPE"));
		GenericVerticalActivity screen = start(album);
		screen.findViewById(2).performClick();
		until("the counts", () -> texts(screen.getWindow().getDecorView()).contains("停车记录\n1\n"));
		assertTrue(texts(screen.getWindow().getDecorView()).contains("行车记录\n2\n"));
		tap(screen.getWindow().getDecorView(), "行车记录");
		Intent recorded = started(GenericVerticalActivity.class);
		assertEquals(Constants.TYPE_FRAGMENT_RECORDED, recorded.getStringExtra("TYPE"));
		assertEquals("1", ((StorageCard) recorded.getSerializableExtra("DATA")).fileCategory);
		tap(panel, "直播");
		until("playing", () -> com.tordalia.roadlens.fragment.RoadLensHomeFragment.showPlay);
		assertEquals(device.url() + "/media/3002.mp4", shadowOf((VideoView) panel.findViewById(R.id.vv_roadlens_live)).getVideoURIString());
	}

	private StorageCard card(String fileCategory) {
		StorageCard card = new StorageCard();
		card.fileCategory = fileCategory;
		return card;
	}

	/** The recordings of a category by day; picked ones are deleted from the card. */
	@Test
	public void recordingsArePickedAndDeletedFromTheCard() throws Exception {
		connect();
		View view = open("行车记录", Constants.TYPE_FRAGMENT_RECORDED, card("1")).getView();
		until("the days", () -> texts(view).contains("2024-01-02"));
		tap(view.getRootView(), "选择");
		GridView day = (GridView) view.findViewById(R.id.mgv_record);
		day.performItemClick(day.getChildAt(0), 0, 0);
		tap(view, "删除");
		until("deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1002 2001 3001 3002", files());
	}

	/** In a day whose photo comes first (手机截屏), the video's cell is not cut: its time and size show. */
	@Test
	public void aVideoAfterAPhotoShowsItsTimeAndSize() throws Exception {
		connect();
		View view = open("手机截屏", Constants.TYPE_FRAGMENT_RECORDED, card("3")).getView();
		until("the day", () -> texts(view).contains("08:32\n256.0KB"));
		View video = ((GridView) view.findViewById(R.id.mgv_record)).getChildAt(1);
		assertTrue(video.findViewById(R.id.tv_record_video_size).getGlobalVisibleRect(new android.graphics.Rect()));
	}

	/** A recording tapped outside selection plays from the device in VideoActivity. */
	@Test
	public void aTappedRecordingPlays() throws Exception {
		connect();
		View view = open("行车记录", Constants.TYPE_FRAGMENT_RECORDED, card("1")).getView();
		until("the days", () -> texts(view).contains("2024-01-02"));
		GridView day = (GridView) view.findViewById(R.id.mgv_record);
		day.performItemClick(day.getChildAt(0), 0, 0);
		VideoActivity player = start(started(VideoActivity.class));
		VideoView video = (VideoView) player.findViewById(R.id.video_view);
		assertTrue(shadowOf(video).getVideoURIString().startsWith(device.url() + "/media/"));
	}

	/** The panel's volume setting shows the device's volume and sets a new one. */
	@Test
	public void theVolumeIsSetOnTheDevice() throws Exception {
		connect();
		View panel = panel();
		tap(panel, "设置");
		tap(panel, "车机音量");
		View view = start(started(GenericVerticalActivity.class)).getWindow().getDecorView();
		tap(view, "高");
		until("set", () -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("high", deviceState().get("volume").getAsString());
	}

	/** The Wi-Fi password is sent DES-hex and the device keeps the new one; 8–10 letters and digits only. */
	@Test
	public void theWifiPasswordChangesWithinItsRule() throws Exception {
		connect();
		View panel = panel();
		tap(panel, "设置");
		tap(panel, "WiFi密码");
		GenericVerticalActivity screen = start(started(GenericVerticalActivity.class));
		View view = screen.getWindow().getDecorView();
		for (String[] wrong : new String[][] { { "abc1234", "密码长度须为8到10位" }, { "abcd-12345", "密码只能由字母和数字组成" } }) {
			type(screen, R.id.edite_newpass, wrong[0]);
			tap(view, "完成");
			assertEquals(wrong[1], ShadowToast.getTextOfLatestToast());
		}
		type(screen, R.id.edite_newpass, "Road2024x");
		tap(view, "完成");
		tap(dialog().getWindow().getDecorView(), "确定");
		until("changed", () -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Road2024x", deviceState().get("pwd").getAsString());
	}

	/** The upload toggles show the device's params and change them. */
	@Test
	public void uploadTogglesChangeTheDevicesParams() throws Exception {
		connect();
		View panel = panel();
		tap(panel, "设置");
		tap(panel, "上传设置");
		GenericVerticalActivity screen = start(started(GenericVerticalActivity.class));
		android.widget.ToggleButton bluetooth = (android.widget.ToggleButton) screen.findViewById(R.id.bluetoothUpload);
		until("the params", () -> ((android.widget.ToggleButton) screen.findViewById(R.id.appActionUpload)).isChecked());
		assertFalse(bluetooth.isChecked());
		bluetooth.performClick();
		until("set", () -> deviceState().getAsJsonObject("param").get("bluetoothUpload").getAsBoolean());
		assertTrue(bluetooth.isChecked());
	}

	/** The device refuses every call without its token: the recordings screen shows the refusal and nothing is listed. */
	@Test
	public void withoutTheTokenTheDeviceRefuses() throws Exception {
		com.tordalia.roadlens.entity.CareyesUser stale = new com.tordalia.roadlens.entity.CareyesUser();
		stale.setToken("stale");
		com.tordalia.roadlens.manager.UserManager.setUser(app, stale);
		com.tordalia.roadlens.util.RoadLensUtils.isRoadWifi(app);
		View view = open("行车记录", Constants.TYPE_FRAGMENT_RECORDED, card("1")).getView();
		until("refused", () -> "未认证，请重新连接车机".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(texts(view).contains("2024-01-02"));
	}
}
