package com.tordalia.app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.location.AMapLocation;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.manager.LocManager;
import com.tordalia.app.ui.ScreenTestBase;
import com.tordalia.app.ui.activity.AboutActivity;
import com.tordalia.app.ui.dialog.CityListDialog;
import com.tordalia.app.ui.dialog.CompleteTaskWindow;
import com.tordalia.app.ui.dialog.CustomDialog;
import com.tordalia.app.ui.dialog.DisplacementListDialog;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The city picker against the stand-in server, the other pickers and the task popup;
 * the location manager; the remembered logins and the push messages in SQLite. */
public class CarStoresTest extends ScreenTestBase {

	@Test
	public void theCityPickerListsTheProvincesCitiesAndHandsBackThePicked() throws Exception {
		Activity screen = start(AboutActivity.class);
		final CityListDialog.CityListInfo[] picked = new CityListDialog.CityListInfo[1];
		CityListDialog cities = new CityListDialog(screen, "440300");
		cities.setItemClickListener(info -> picked[0] = info);
		cities.show();
		until("the cities", () -> texts(cities.findViewById(R.id.stickylistview)).contains("贵阳市"));
		tap(cities.findViewById(R.id.stickylistview), "深圳市");
		assertEquals("广东省", picked[0].provinceName);
	}

	@Test
	public void thePickersListTheirEntriesAndTheTaskPopupShowsTheReward() throws Exception {
		Activity screen = start(AboutActivity.class);
		final String[] picked = new String[1];
		DisplacementListDialog displacements = new DisplacementListDialog(screen, "1.6、 2.0、自动");
		displacements.setItemClickListener(item -> picked[0] = item);
		displacements.show();
		until("the displacements", () -> texts(displacements.findViewById(com.tordalia.vhr.R.id.listview)).equals("1.6L\n2.0L\n自动\n"));
		tap(displacements.findViewById(com.tordalia.vhr.R.id.listview), "2.0L");
		assertEquals("2.0L", picked[0]);
		CustomDialog custom = new CustomDialog(screen, "");
		custom.show();
		until("the custom entry", () -> texts(custom.getWindow().getDecorView()).contains("自定义"));
		CompleteTaskWindow task = new CompleteTaskWindow(screen);
		task.setValue(R.drawable.cxz_common_map_car, "车辆公示", "获得10积分");
		task.getWindow().showAtLocation(screen.getWindow().getDecorView(), 0, 0, 0);
		assertTrue(texts(task.getWindow().getContentView()).contains("恭喜您完成车辆公示，获得10积分"));
		task.getWindow().getContentView().findViewById(R.id.complete_close).performClick();
		assertFalse(task.getWindow().isShowing());
	}

	@Test
	public void theLocationManagerTellsItsListenersEachFixOrItsFailure() throws Exception {
		final List<String> heard = new ArrayList<String>();
		LocManager.LocationListener listener = new LocManager.LocationListener() {
			@Override
			public void onLocation(AMapLocation location) {
				heard.add(location.getLatitude() + "," + location.getLongitude());
			}

			@Override
			public void onFail() {
				heard.add("fail");
			}
		};
		LocManager loc = LocManager.getInstance();
		loc.addLocationListener(listener);
		LocationManager device = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(device).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
		loc.startLocation();
		until("the failure", () -> heard.contains("fail"));
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(22.5331);
		fix.setLongitude(114.0579);
		fix.setTime(System.currentTimeMillis());
		shadowOf(device).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		loc.startLocation();
		until("the fix", () -> heard.contains("22.5331,114.0579"));
		assertEquals(22.5331, loc.getMyLatitude(), 1e-9);
		assertEquals("深圳市", loc.getCityName()); // the nearest place the map's server knows
		assertEquals("广东省", loc.getProvince());
		loc.removeLocationListener(listener);
	}

	@Test
	public void rememberedLoginsAreOnePerNameWhateverItsCase() {
		LoginUserDBHelper logins = new LoginUserDBHelper();
		logins.open(app);
		logins.insertOrUpdateUser(new LoginUserInfo("zhangsan", "111111", "", "", "", ""));
		logins.insertOrUpdateUser(new LoginUserInfo("ZhangSan", "123456", "", "", "", ""));
		logins.insertOrUpdateUser(new LoginUserInfo("lisi", "654321", "", "", "", ""));
		assertEquals(2, logins.getAllUsers().size());
		logins.deleteUser("lisi");
		assertEquals(1, logins.getAllUsers().size());
		assertEquals("123456", logins.getAllUsers().get(0).getPassword());
		logins.close();
	}

	@Test
	public void pushMessagesCountUnreadForTheSignedInUserOnly() {
		MessageDBHelper messages = new MessageDBHelper();
		messages.open(app);
		MyApplication.getPref().username = "zhangsan";
		for (String user : new String[] { "zhangsan", "zhangsan", "lisi" }) {
			MessageInfo message = new MessageInfo();
			message.user = user;
			message.msgtype = 1;
			message.msgbody = "车辆告警";
			messages.insert(message);
		}
		assertEquals(2, messages.queryUnread());
		messages.updateRead(messages.getAllMessage().get(0), 1);
		assertEquals(1, messages.queryUnread("1"));
		MyApplication.getPref().username = "";
		assertEquals(0, messages.queryUnread());
		messages.close();
	}
}
