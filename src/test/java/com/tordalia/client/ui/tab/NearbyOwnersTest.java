package com.tordalia.client.ui.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.manager.LocManager;
import com.tordalia.app.ui.ScreenTestBase;
import com.tordalia.app.ui.activity.MainTabActivity;
import com.tordalia.client.ui.chat.ChatActivity;

import org.junit.Test;

/** The car owners' friends screen lists the owners near the position the location manager has, and one opens the chat. */
public class NearbyOwnersTest extends ScreenTestBase {

	@Test
	public void theListShowsTheOwnersNearbyAndOneOpensTheChat() throws Exception {
		signIn("zhangsan", "123456");
		started(MainTabActivity.class);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(22.5441);
		fix.setLongitude(114.0590);
		fix.setTime(System.currentTimeMillis());
		// the location device reports a fix (the manager is the process's one, started by the splash)
		LocManager.getInstance().onLocationChanged(new AMapLocation(fix));
		until("the fix taken", () -> LocManager.getInstance().getMyLatitude() == 22.5441);

		CarNetMainActivity owners = start(CarNetMainActivity.class);
		View screen = owners.getWindow().getDecorView();
		screen.findViewById(R.id.chat_actionbar_right).performClick();
		until("the owners nearby", () -> texts(screen.findViewById(R.id.nearby_list)).contains("华强北修车找我"));
		assertFalse(texts(screen.findViewById(R.id.nearby_list)).contains("李四"));
		tap(screen.findViewById(R.id.nearby_list), "王五");
		assertEquals("王五", started(ChatActivity.class).getStringExtra(ChatActivity.INTENT_EXTRA_TITLE));
	}
}
