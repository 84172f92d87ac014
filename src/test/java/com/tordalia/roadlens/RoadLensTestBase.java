package com.tordalia.roadlens;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.support.v4.app.Fragment;

import com.google.gson.JsonObject;
import com.tordalia.app.ui.ScreenTestBase;
import com.tordalia.roadlens.loader.CareyesLoginLoader;
import com.tordalia.roadlens.manager.UserManager;
import com.tordalia.stubs.server.DeviceServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.Serializable;

/**
 * The dash-cam's screens with the device stand-in up: the host's part puts the phone on the device's Wi-Fi (an SSID
 * starting with 路眼, gateway 127.0.0.1) with an SD card mounted, and the device's auth token is kept as the home screen keeps it.
 */
public abstract class RoadLensTestBase extends ScreenTestBase {

	protected static DeviceServer device;

	/** A device as the data file has it, for each test. */
	@Before
	public void startDevice() throws Exception {
		device = DeviceServer.start(server);
	}

	@After
	public void stopDevice() {
		device.stop();
	}

	@Before
	public void onDeviceWifi() throws Exception {
		joinWifi(app, "路眼-20002");
		UserManager.deleteUser(app);
	}

	/** The phone on this Wi-Fi, its gateway (the device's address) this machine, with an SD card in. */
	public static void joinWifi(Context app, String ssid) {
		ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(connectivity).clearAllNetworks();
		shadowOf(connectivity).addNetwork(ShadowNetwork.newInstance(1), wifi);
		shadowOf(connectivity).setActiveNetworkInfo(wifi);
		WifiManager wifiManager = app.getSystemService(WifiManager.class);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf(wifiManager).setConnectionInfo(info);
		DhcpInfo dhcp = new DhcpInfo();
		dhcp.gateway = 0x0100007F;
		shadowOf(wifiManager).setDhcpInfo(dhcp);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Joins the device as the dash-cam panel does (its CareyesLoginLoader), keeping its token. */
	protected void connect() throws Exception {
		com.tordalia.roadlens.util.RoadLensUtils.isRoadWifi(app);
		CareyesLoginLoader join = new CareyesLoginLoader(app, "RL-20002");
		join.registerListener(0, (loader, result) -> UserManager.setUser(app, result.getData()));
		join.startLoading();
		until("the device's token", () -> UserManager.getUser(app) != null);
	}

	/** Opens the GenericVerticalActivity screen of this type as the module's fragments do, and returns its fragment. */
	protected Fragment open(String title, String type, Serializable data) throws Exception {
		com.tordalia.roadlens.fragment.BaseFragment.startVerticalActivity(app, title, type, data);
		GenericVerticalActivity screen = start(started(GenericVerticalActivity.class));
		return screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	protected static JsonObject deviceState() {
		return device.state();
	}
}
