package com.tordalia.stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.AvailableObjListBean;
import com.tordalia.app.bean.PassResetBean;
import com.tordalia.app.bean.RegisterBean;
import com.tordalia.app.bean.SigninBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.network.NetWorkHelpInterf;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;
import com.tordalia.network.OkHttpNetWork;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The platform stand-in's rules, asked through the app's own request builders, network layer and beans. */
@RunWith(RobolectricTestRunner.class)
public class PlatformServerTest {

	private static PlatformServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = PlatformServer.start();
		System.setProperty("server", server.url());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
		System.clearProperty("server");
	}

	private static OFNetMessage post(String body, Class<?> beanType) throws InterruptedException {
		final boolean[] done = new boolean[1];
		OFNetMessage msg = new OFNetMessage();
		msg.beanType = beanType;
		OkHttpNetWork.getInstance().postResponse("test", MyApplication.APP_URL, body, new NetWorkHelpInterf() {
			public void uiSuccess(OFNetMessage m) { }
			public void uiFailure(OFNetMessage m) { }
			public void uiFinish(OFNetMessage m) { done[0] = true; }
			public void uiError(OFNetMessage m) { }
			public void InterruptNet(String m) { }
		}, msg, null);
		for (int i = 0; i < 500 && !done[0]; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("no reply", done[0]);
		return msg;
	}

	private static SigninBean signin(String userName, String password) throws InterruptedException {
		return (SigninBean) post(PackagePostData.appUserSignin(userName, password, "", "", "", "", ""), SigninBean.class).responsebean;
	}

	@Test
	public void signinChecksTheAccount() throws Exception {
		assertTrue(MyApplication.APP_URL.startsWith(server.url() + "/"));
		SigninBean demo = signin("demo", "000000");
		assertEquals(0, demo.result);
		assertEquals("demo", demo.detail.userName);
		assertFalse(demo.detail.loginToken.isEmpty());

		SigninBean wrong = signin("demo", "111111");
		assertNotEquals(0, wrong.result);
		assertEquals("密码错误", wrong.resultNote);
		assertEquals("用户不存在", signin("nobody", "000000").resultNote);
		assertEquals("用户名不能为空", signin("", "").resultNote);

		SigninBean third = (SigninBean) post(PackagePostData.appUserSignin("", "", "", "wechat", "wx-unbound", "tk", ""), SigninBean.class).responsebean;
		assertEquals(772, third.result);
	}

	@Test
	public void availableObjListListsTheSignedInUsersCars() throws Exception {
		assertEquals(2, post(PackagePostData.availableObjList(), AvailableObjListBean.class).responsebean.result);
		SigninBean bean = signin("zhangsan", "123456");
		UserPrefenrence.getSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("username", bean.detail.userName)
				.putString("login_token", bean.detail.loginToken).commit();
		AvailableObjListBean cars = (AvailableObjListBean) post(PackagePostData.availableObjList(), AvailableObjListBean.class).responsebean;
		assertEquals(0, cars.result);
		assertEquals(2, cars.detail.privateList.size());
		assertEquals("粤B12345", cars.detail.privateList.get(0).lpno);
		assertEquals("粤B67890", cars.detail.privateList.get(1).lpno);
	}

	@Test
	public void aPhoneSignsInWithTheSmsCodeOnce() throws Exception {
		assertEquals("手机号格式不正确", post(PackagePostData.genMobileVerifyCodeV2("12345", 6), OFBaseBean.class).responsebean.resultNote);
		assertEquals(0, post(PackagePostData.genMobileVerifyCodeV2("13800000002", 6), OFBaseBean.class).responsebean.result);
		String code = server.verifyCode("13800000002");
		String body = PackagePostData.appUserSignin("13800000002", "", code, "", "", "", "");
		assertEquals("zhangsan", ((SigninBean) post(body, SigninBean.class).responsebean).detail.userName);
		assertEquals("验证码错误", post(body, SigninBean.class).responsebean.resultNote);
	}

	@Test
	public void aNewPhoneRegistersAndResetsItsPassword() throws Exception {
		String mobile = "13900000009";
		post(PackagePostData.genMobileVerifyCodeV2(mobile, 1), OFBaseBean.class);
		assertEquals("验证码错误", post(PackagePostData.appUserRegister(mobile, "000000", "abc123"), RegisterBean.class).responsebean.resultNote);
		RegisterBean registered = (RegisterBean) post(PackagePostData.appUserRegister(mobile, server.verifyCode(mobile), "abc123"), RegisterBean.class).responsebean;
		assertEquals(0, registered.result);
		assertEquals(0, signin(mobile, "abc123").result);

		post(PackagePostData.genMobileVerifyCodeV2(mobile, 1), OFBaseBean.class);
		assertEquals("该手机号已注册", post(PackagePostData.appUserRegister(mobile, server.verifyCode(mobile), "x"), RegisterBean.class).responsebean.resultNote);
		assertEquals(0, post(PackagePostData.passReset(mobile, server.verifyCode(mobile), "new456"), PassResetBean.class).responsebean.result);
		assertEquals("密码错误", signin(mobile, "abc123").resultNote);
		assertEquals(0, signin(mobile, "new456").result);
	}

	@Test
	public void anUnknownCmdIsRefused() throws Exception {
		OFNetMessage msg = post("{\"cmd\":\"noSuchCmd\",\"params\":{},\"auth\":{}}", null);
		assertEquals(3, msg.rjson.result);
		assertFalse(msg.rjson.resultNote.isEmpty());
	}
}
