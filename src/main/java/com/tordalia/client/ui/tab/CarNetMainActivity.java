package com.tordalia.client.ui.tab;

import android.os.Bundle;
import android.view.View;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.ui.fragment.CarForPublicAMapFragment;
import com.tordalia.client.ui.fragment.MainNearByFragment;
import com.tordalia.client.ui.widget.ChatActionBar;

/**
 * 车主交友: nearby car owners on a map (CarForPublicAMapFragment) or as a list (MainNearByFragment);
 * the map tab puts its own title and list button on the ChatActionBar, the list gets a map button.
 */
public class CarNetMainActivity extends TabFragmentActivity {
	private ChatActionBar chatActionBar;
	private CarForPublicAMapFragment mapTab;
	private MainNearByFragment listTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carnet_main);
		chatActionBar = (ChatActionBar) findViewById(R.id.chat_actionbar);
		mapTab = (CarForPublicAMapFragment) getSupportFragmentManager().findFragmentByTag(CarForPublicAMapFragment.TAG);
		if (mapTab == null) {
			mapTab = new CarForPublicAMapFragment();
		}
		listTab = (MainNearByFragment) getSupportFragmentManager().findFragmentByTag(MainNearByFragment.TAG);
		if (listTab == null) {
			listTab = new MainNearByFragment();
		} else if (!listTab.isHidden()) {
			getSupportFragmentManager().beginTransaction().hide(listTab).commit();
		}
		switchMap();
	}

	public ChatActionBar getChatActionBar() {
		return chatActionBar;
	}

	/** 列表; its right button goes back to the map */
	public void switchList() {
		showTab(R.id.carnet_container, listTab, MainNearByFragment.TAG);
		chatActionBar.setTitles(R.string.chat_search_nearby_btn);
		chatActionBar.setImgRightOnclickListener(android.R.drawable.ic_menu_mapmode, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchMap();
			}
		});
	}

	/** 地图 */
	public void switchMap() {
		showTab(R.id.carnet_container, mapTab, CarForPublicAMapFragment.TAG);
	}
}
