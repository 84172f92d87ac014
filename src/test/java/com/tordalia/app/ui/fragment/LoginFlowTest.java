/*
 * Drives the login flows end to end under Robolectric. Each test starts a screen, clicks and types
 * into its views, and checks the next activity the app asks to start. It also checks the toasts or
 * dialog texts shown and the user preferences left in MyApplication. Screens are chained: a test
 * takes the intent the last screen started and starts it, and hands results back with
 * receiveResult. Server-side effects are awaited with until, and the SMS flows read the code the
 * server recorded for a phone, so each flow depends on the accounts the server answers for.
 */
package com.tordalia.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.preference.PreferenceManager;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.ui.ScreenTestBase;
import com.tordalia.app.ui.activity.BindAccountActivity;
import com.tordalia.app.ui.activity.CarAddActivity;
import com.tordalia.app.ui.activity.ForgetPassActivity;
import com.tordalia.app.ui.activity.MainTabActivity;
import com.tordalia.app.ui.activity.NewLoginActivity;
import com.tordalia.app.ui.activity.QuickRegisterActivity;
import com.tordalia.app.ui.activity.ScanActivity;
import com.tordalia.app.ui.activity.SplashActivity;
import com.tordalia.app.ui.activity.VerificationAccountActivity;
import com.tordalia.client.data.ChatConfiguration;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.start.PhoneCamera;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/** From the splash through the login screen and the screens it opens, against the platform stand-in. */
public class LoginFlowTest extends ScreenTestBase {

	/**
	 * The login screen of the current test, kept so that later steps can click its buttons or hand
	 * it results from screens it opened.
	 */
	private NewLoginActivity login;

	/** Taps the SMS button of the screen, then types the code the stand-in sent to the phone. */
	private void smsCode(Activity screen, String phone) throws Exception {
		type(screen, R.id.et_phone, phone);
		screen.findViewById(R.id.svb_code).performClick();
		// The click's request may not have reached the server yet, so this waits until the server
		// reports a non-null code for this number before typing it.
		until("a code for " + phone, () -> server.verifyCode(phone) != null);
		type(screen, R.id.et_code, server.verifyCode(phone));
	}

	@Test
	public void theSplashOpensTheLoginForANewUser() throws Exception {
		start(SplashActivity.class);
		// With no saved account, the splash starts the login screen, and that intent is started in
		// turn so its views can be read.
		Activity next = start(started(NewLoginActivity.class));
		assertTrue(texts(next.getWindow().getDecorView()).contains("游客登录"));
		// The splash also leaves the initial preferences loaded, with examTime at 08:00.
		assertEquals("08:00", MyApplication.getInitPref().examTime);
	}

	@Test
	public void theSplashSignsASavedUserInAndOpensTheTabs() throws Exception {
		// A saved username and password let the splash sign in by itself; commit writes them
		// synchronously, before the splash reads them.
		UserPrefenrence.getSharedPreferences(app).edit().putString("username", "zhangsan").putString("password", "123456").commit();
		start(SplashActivity.class);
		started(MainTabActivity.class);
		// userId and a non-empty login_token come from the server's answer for this account, not
		// from the saved preferences.
		assertEquals("10002", MyApplication.getPref().userId);
		assertTrue(MyApplication.getPref().login_token.length() > 0);
	}

	@Test
	public void aNewerVersionOnTheServerMakesTheSplashAskForTheUpdate() throws Exception {
		// A published version of 9.9.9 is expected to be above the installed one, so the splash
		// shows the update dialog instead of moving on.
		server.publishUpdate("9.9.9", server.url() + "/app.apk", 1);
		try {
			start(SplashActivity.class);
			until("the update dialog", () -> dialogTexts().contains("发现新版本，需要更新后才能使用"));
		} finally {
			// The update is withdrawn in finally, so later tests sharing the server don't get the
			// dialog even when this one fails.
			server.publishUpdate(null, null, 0);
		}
	}

	@Test
	public void theGuestButtonSignsInAsDemo() throws Exception {
		start(NewLoginActivity.class).findViewById(R.id.tv_guest).performClick();
		started(MainTabActivity.class);
		assertEquals("demo", MyApplication.getPref().username);
	}

	@Test
	public void aPasswordLoginSavesTheUserAndOpensTheTabs() throws Exception {
		signIn("zhangsan", "123456");
		// isfromshop is read with true as its default, so false shows that the login put the extra
		// explicitly.
		assertEquals(false, started(MainTabActivity.class).getBooleanExtra("isfromshop", true));
		assertEquals("zhangsan", MyApplication.getPref().username);
		assertEquals("13800000002", MyApplication.getPref().mobile);
	}

	@Test
	public void emptyFieldsAndAWrongPasswordAreRefused() throws Exception {
		// signIn returns the login screen, kept for the next clicks; empty fields are refused
		// locally with the first message.
		login = signIn("", "");
		assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
		login.findViewById(R.id.tv_login).performClick();
		type(login, R.id.et_account, "zhangsan");
		login.findViewById(R.id.tv_login).performClick();
		// An account without a password is refused before any request is sent.
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_account_pass, "111111");
		login.findViewById(R.id.tv_login).performClick();
		// A wrong password reaches the server, and its result note becomes the toast, so the check
		// waits for it.
		until("the server's note", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// Only the account changes here; the password 111111 stays typed.
		type(login, R.id.et_account, "nobody");
		login.findViewById(R.id.tv_login).performClick();
		until("the server's note", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
		// No attempt started another activity or stored a username.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals("", MyApplication.getPref().username);
	}

	@Test
	public void aScannedDeviceCodeSignsInWithTheDevicesAccount() throws Exception {
		login = start(NewLoginActivity.class);
		login.findViewById(R.id.tv_scan).performClick();
		Intent toScan = started(ScanActivity.class);
		ScanActivity scan = start(toScan);
		// The scanner's camera field is private, so reflection reads it to get the preview size
		// that the fed frame must match.
		Camera camera = ReflectionHelpers.getField(scan, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// A frame of that size carrying the device code goes to the preview callback, and the
		// scanner then finishes itself.
		shadowOf(camera).invokePreviewCallback(PhoneCamera.nv21("DEV-P-30001", size.width, size.height));
		assertTrue(scan.isFinishing());
		// The scanner's result code and intent are handed to the login screen as the answer to the
		// intent that started it.
		shadowOf(login).receiveResult(toScan, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
		until("the device's account", () -> dialogTexts().contains("设备账号：DEV-P-30001"));
		tap(dialog().getWindow().getDecorView(), "添加车辆");
		// The dialog's button starts CarAddActivity marked as coming from login, and the device
		// code has become the username.
		assertEquals("login", started(CarAddActivity.class).getStringExtra("from"));
		assertEquals("DEV-P-30001", MyApplication.getPref().username);
	}

	/** The Umeng stand-in's OAuth always fails, so the Weibo account comes in through the fragment's own listener. */
	@Test
	public void anUnboundWeiboAccountIsBoundToAnAccountThenSignsInAlone() throws Exception {
		login = start(NewLoginActivity.class);
		// The login form is the fragment in fl_login, and its sinaAuthListener is called directly
		// with uid wb-100.
		CommonLoginFragment fragment = (CommonLoginFragment) login.getSupportFragmentManager().findFragmentById(R.id.fl_login);
		fragment.sinaAuthListener.onComplete(SHARE_MEDIA.SINA, 0, Collections.singletonMap("uid", "wb-100"));
		// A uid with no bound account leads to the binding screen, labelled weibo.
		Intent toBind = started(BindAccountActivity.class);
		assertEquals("weibo", toBind.getStringExtra("thirdPlatform"));
		Activity bind = start(toBind);
		type(bind, R.id.et_account, "zhangsan");
		type(bind, R.id.et_account_pass, "123456");
		bind.findViewById(R.id.tv_login).performClick();
		started(MainTabActivity.class);
		// After binding to zhangsan, the Weibo uid is kept as open_id.
		assertEquals("wb-100", MyApplication.getPref().open_id);

		// The same uid now signs straight in to the tabs, without the binding screen.
		fragment.sinaAuthListener.onComplete(SHARE_MEDIA.SINA, 0, Collections.singletonMap("uid", "wb-100"));
		started(MainTabActivity.class);
	}

	/** After the guest: the bound user's chat account and none of the guest's cars (the one sign-in handling). */
	@Test
	public void aWeChatAccountIsBoundByPhoneAndSmsCode() throws Exception {
		// A guest session's leftovers are set up first (chat preferences for demo, a default car
		// and a saved car list), so the end can check that binding clears them.
		ChatConfiguration.saveUserPreferences(app, "demo");
		MyApplication.setDefaultCar(new CarInfo());
		UserPrefenrence.getSharedPreferences(app).edit().putString("mycars", "[{\"objId\":\"20001\"}]").commit();
		Activity bind = start(new Intent(app, BindAccountActivity.class).putExtra("thirdPlatform", "wechat").putExtra("openid", "wx-200")
				.putExtra("access_token", "tk"));
		bind.findViewById(R.id.rb_bind_phone).performClick();
		// The phone form is only shown after the radio button is clicked, so the wait ends once
		// btn_login exists.
		until("the phone form", () -> bind.findViewById(R.id.btn_login) != null);
		smsCode(bind, "13800000002");
		bind.findViewById(R.id.btn_login).performClick();
		started(MainTabActivity.class);
		assertEquals("zhangsan", MyApplication.getPref().username);
		assertEquals("wx-200", MyApplication.getPref().open_id);
		// The chat account name follows the bound user, while the guest's default car and car list
		// are emptied.
		assertEquals("zhangsan", PreferenceManager.getDefaultSharedPreferences(app).getString("account_usename", ""));
		assertNull(MyApplication.getDefaultCar());
		assertEquals("", UserPrefenrence.getSharedPreferences(app).getString("mycars", null));
	}

	@Test
	public void anAccountWithoutAVerifiedPhoneVerifiesOneThenSignsInWithIt() throws Exception {
		// This account has no verified phone, so signing in offers a verification dialog instead
		// of opening the tabs.
		signIn("lisi", "654321");
		until("the verification offer", () -> dialogTexts().contains("验证账号"));
		tap(dialog().getWindow().getDecorView(), "验证账号");
		Intent toVerify = started(VerificationAccountActivity.class);
		assertEquals("3", toVerify.getStringExtra("isPhone"));
		Activity verify = start(toVerify);
		smsCode(verify, "13700000003");
		verify.findViewById(R.id.btn_commit).performClick();
		started(MainTabActivity.class);
		// The verified number is stored as the user's mobile.
		assertEquals("13700000003", MyApplication.getPref().mobile);

		// The same password then signs in with the phone number as the account.
		signIn("13700000003", "654321");
		started(MainTabActivity.class);
	}

	@Test
	public void aNewPhoneRegistersAndSignsIn() throws Exception {
		login = start(NewLoginActivity.class);
		login.findViewById(R.id.tv_phone_register).performClick();
		Intent toRegister = started(QuickRegisterActivity.class);
		Activity register = start(toRegister);
		smsCode(register, "13900000011");
		type(register, R.id.et_password, "abc123");
		register.findViewById(R.id.btn_commit).performClick();
		// The register screen finishes itself on success, so the wait ends on isFinishing.
		until("registered", register::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		// Once its result is handed back, the login screen prefills the registered number the next
		// time it opens the register screen.
		shadowOf(login).receiveResult(toRegister, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
		login.findViewById(R.id.tv_phone_register).performClick();
		assertEquals("13900000011", started(QuickRegisterActivity.class).getStringExtra("register_phone"));

		signIn("13900000011", "abc123");
		started(MainTabActivity.class);
		assertEquals("30001", MyApplication.getPref().operatorCorpId); // the service tab's carrier
	}

	@Test
	public void aForgottenPasswordIsResetBySmsCode() throws Exception {
		login = start(NewLoginActivity.class);
		login.findViewById(R.id.tv_forget_pass).performClick();
		Activity forget = start(started(ForgetPassActivity.class));
		smsCode(forget, "13700000004");
		type(forget, R.id.et_password, "999999");
		forget.findViewById(R.id.btn_commit).performClick();
		until("reset", forget::isFinishing);
		assertEquals("密码已重置，请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals(1002, shadowOf(forget).getResultCode());

		// The reset applied to the account behind 13700000004, which is wangwu, and the new
		// password signs that account in.
		signIn("wangwu", "999999");
		started(MainTabActivity.class);
	}
}
