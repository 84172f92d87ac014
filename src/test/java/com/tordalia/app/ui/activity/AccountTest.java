/*
 * Runs the account screens against the test server: the app version, password and mobile changes,
 * car expenses, tasks, rescue departments, service packages, SOS contacts and the certificate
 * form. Each test signs in, starts screens by class or from the intents the app sends, and waits
 * with until for the network answers. It then checks the shown text, and where the outcome is on
 * the server, asks it directly. In those replies, result 0 marks an accepted request and 1 a
 * refused one.
 */
package com.tordalia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.ui.activity.rescue.CallAddActivity;
import com.tordalia.app.ui.activity.rescue.CallPoliceActivity;
import com.tordalia.oxygen.bean.CarInfo;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The account screens, against the stand-in server. */
public class AccountTest extends MarketScreens {

	@Test
	public void aboutTellsWhetherANewerVersionIsOut() throws Exception {
		AboutActivity about = start(AboutActivity.class);
		TextView last = (TextView) about.findViewById(R.id.tv_last_version);
		// Before anything is published, the screen must say there is no update.
		until("no update", () -> last.getText().toString().equals("无更新"));
		server.publishUpdate("1.1.0", "https://example.invalid/app.apk", 0);
		try {
			// A fresh screen is needed because the first one has already asked for the version.
			// Its label must then carry the published number 1.1.0.
			AboutActivity again = start(AboutActivity.class);
			until("the new version", () -> ((TextView) again.findViewById(R.id.tv_last_version)).getText().toString().equals("去下载FOR ANDROID V1.1.0"));
		} finally {
			server.publishUpdate(null, null, 0);
		}
	}

	@Test
	public void theNewPasswordSignsInAgainAndAWrongOldOneIsRefused() throws Exception {
		login("wangwu", "888888");
		ChangePassActivity change = start(ChangePassActivity.class);
		type(change, R.id.oldPassEdit, "000000");
		type(change, R.id.newPassEdit, "abcdef");
		type(change, R.id.rePassEdit, "abcdef");
		change.findViewById(R.id.alterPassButton).performClick();
		until("the refusal", () -> "原密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		// Only the old field is retyped; both new-password fields keep abcdef from before.
		type(change, R.id.oldPassEdit, "888888");
		change.findViewById(R.id.alterPassButton).performClick();
		// A successful change leads to the main tab.
		started(MainTabActivity.class);
		// Signing in straight at the server with the new password must give result 0, which proves
		// the change was stored.
		assertEquals(0, ask("appUserSignin", "{\"userName\":\"wangwu\",\"password\":\"abcdef\"}").getInt("result"));
	}

	@Test
	public void theNewMobileIsKept() throws Exception {
		login("zhangsan", "123456");
		ChangePhoneActivity change = start(ChangePhoneActivity.class);
		type(change, R.id.phoneEdit, "13800009999");
		change.findViewById(R.id.phoneButton).performClick();
		// The screen finishing is the sign that the save answer came back.
		until("saved", change::isFinishing);
		// The new mobile number must now work as the user name for sign-in.
		assertEquals(0, ask("appUserSignin", "{\"userName\":\"13800009999\",\"password\":\"123456\"}").getInt("result"));
	}

	@Test
	public void theCarExpensesAddUpAndAnEntryOpensItsDetail() throws Exception {
		login("zhangsan", "123456");
		// The expenses screen works on the default car, which newProcess resets to null before
		// each test, so car 20002 is set here by hand.
		CarInfo car = new CarInfo();
		car.objId = "20002";
		MyApplication.setDefaultCar(car);
		KeepAccountsActivity accounts = start(KeepAccountsActivity.class);
		// The entry tapped next is ¥480 of this ¥510 total.
		until("the total", () -> shown(accounts).contains("¥510"));
		// tap matches the trimmed text exactly, so the double spaces must be kept.
		tap(accounts.getWindow().getDecorView(), "2024-01-05  更换机油机滤  ¥480");
		AccountsDetailActivity detail = start(started(AccountsDetailActivity.class));
		assertTrue(shown(detail).contains("南山区南海大道2001号"));
		assertEquals("保养", ((TextView) detail.findViewById(R.id.keep_typeName)).getText().toString());
	}

	@Test
	public void myTasksShowMyPointsAndWhatIsDone() throws Exception {
		login("zhangsan", "123456");
		MyTaskActivity tasks = start(new Intent(app, MyTaskActivity.class).putExtra("tag", 0));
		// The total of 130 points is shown. The done daily task ends with a tick; the weekly one
		// ends right after +50, with no mark.
		until("the tasks", () -> shown(tasks).contains("130") && shown(tasks).contains("每日打开APP  +30  ✓") && shown(tasks).contains("每周驾驶三次  +50\n"));
	}

	@Test
	public void theRescueDeptsAreThoseOfMyCity() throws Exception {
		login("zhangsan", "123456");
		SosPositionListActivity sos = start(SosPositionListActivity.class);
		until("Shenzhen's", () -> shown(sos).contains("深圳道路救援"));
		// Departments of other cities must not be listed.
		assertFalse(shown(sos).contains("广州道路救援"));
	}

	@Test
	public void aServicePackageOfTheCarOpensItsPayment() throws Exception {
		login("zhangsan", "123456");
		// The package screen takes the car from extras rather than from the default car.
		PaymentPackageListActivity packages = start(new Intent(app, PaymentPackageListActivity.class).putExtra("vehicleId", "20002").putExtra("lpno", "粤B12345"));
		until("the packages", () -> shown(packages).contains("两年服务  24个月"));
		// The package's name and price sit in one text view, so both lines are matched together.
		tap(packages.getWindow().getDecorView(), "两年服务  24个月\n220.00元");
		Intent pay = started(OrderPayActivity.class);
		assertEquals("K2", pay.getStringExtra("packageId"));
		// The end date is today plus the package's 24 months.
		assertEquals(java.time.LocalDate.now().plusMonths(24).toString(), pay.getStringExtra("orderContractEndDate"));
	}

	@Test
	public void theSosContactsAreAddedEditedMadeDefaultAndDeleted() throws Exception {
		login("zhangsan", "123456");
		CallPoliceActivity police = start(CallPoliceActivity.class);
		until("the contact", () -> shown(police).contains("李四"));
		// This button opens the add screen with type 1.
		police.findViewById(R.id.ll).performClick();
		Intent add = started(CallAddActivity.class);
		assertEquals(1, add.getIntExtra("type", 0));
		CallAddActivity adding = start(add);
		type(adding, R.id.et_name, "老王");
		type(adding, R.id.et_phone, "13911112222");
		tap(adding.getWindow().getDecorView(), adding.getString(R.string.button_ok));
		until("added", adding::isFinishing);
		// Type 2 opens the same screen for editing. The id 2 must be the one the server gave the
		// contact just added.
		CallAddActivity editing = start(new Intent(app, CallAddActivity.class).putExtra("type", 2).putExtra("id", "2").putExtra("name", "老王").putExtra("phone", "13911112222"));
		type(editing, R.id.et_name, "王老");
		tap(editing.getWindow().getDecorView(), editing.getString(R.string.save));
		until("edited", editing::isFinishing);

		CallPoliceActivity list = start(CallPoliceActivity.class);
		until("both contacts", () -> shown(list).contains("李四") && shown(list).contains("王老"));
		tap(list.getWindow().getDecorView(), "王老");
		// Confirming the tapped row makes that contact the default, and a dialog then shows its
		// number.
		tap(list.getWindow().getDecorView(), list.getString(R.string.button_ok));
		until("the default told", () -> dialogTexts().contains("13911112222"));
		// On the server, the first contact keeps status 0 and the second, now the default, has
		// status 1.
		JSONArray phones = ask("getRescueMobilePhoneList", "{}").getJSONObject("detail").getJSONArray("list");
		assertEquals("0", phones.getJSONObject(0).getString("status"));
		assertEquals("1", phones.getJSONObject(1).getString("status"));
		// The dialog is closed so that dialog() finds the menu opened next.
		dialog().dismiss();
		ListView rows = list.findViewById(R.id.ll_address);
		// The long click goes straight to the list's listener, on row 0 at position 0.
		rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
		until("the menu", () -> dialogTexts().contains(list.getString(R.string.motorcade_hall_tour_delete)));
		tap(dialog().getWindow().getDecorView(), list.getString(R.string.motorcade_hall_tour_delete));
		until("asked to confirm", () -> dialogTexts().contains(list.getString(R.string.is_delete_callpolice)));
		tap(dialog().getWindow().getDecorView(), list.getString(R.string.button_ok));
		until("李四 deleted", () -> !shown(list).contains("李四"));
		// After the first deletion the other contact moves up to row 0, so the same long click
		// reaches it.
		rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
		until("the menu again", () -> dialogTexts().contains(list.getString(R.string.motorcade_hall_tour_delete)));
		tap(dialog().getWindow().getDecorView(), list.getString(R.string.motorcade_hall_tour_delete));
		until("asked to confirm again", () -> dialogTexts().contains(list.getString(R.string.is_delete_callpolice)));
		tap(dialog().getWindow().getDecorView(), list.getString(R.string.button_ok));
		until("the last contact deleted", () -> rows.getAdapter().getCount() == 0);
		// Record 1 is already gone, so deleting it again must be refused.
		assertEquals(1, ask("delRescueMobilePhone", "{\"recId\":\"1\"}").getInt("result"));
		// The phone number 123 must be refused as well.
		assertEquals(1, ask("addRescueMobilePhone", "{\"remarkName\":\"错\",\"mobilePhone\":\"123\"}").getInt("result"));
	}

	@Test
	public void theCertificateIsFilledInOnceAndThenShownLocked() throws Exception {
		login("zhangsan", "123456");
		CertificateActivity fill = start(CertificateActivity.class);
		// A visible save button means the form is still empty and editable.
		until("an empty form", () -> fill.findViewById(R.id.save).isShown());
		type(fill, R.id.et_name, "张三");
		type(fill, R.id.et_complete_date, "2024-05-01");
		type(fill, R.id.et_quality_time, "2024-05-01");
		type(fill, R.id.et_quality_end_time, "2027-05-01");
		type(fill, R.id.et_pad_number, "TM-0042");
		fill.findViewById(R.id.save).performClick();
		until("saved", fill::isFinishing);
		// Reopened after saving, the screen must show the stored values with the end-date field
		// disabled and the save button hidden.
		CertificateActivity shown = start(CertificateActivity.class);
		View end = shown.findViewById(R.id.et_quality_end_time);
		until("the saved form", () -> ((TextView) end).getText().toString().equals("2027-05-01"));
		assertFalse(end.isEnabled());
		assertFalse(shown.findViewById(R.id.save).isShown());
		assertTrue(((TextView) shown.findViewById(R.id.et_name)).getText().toString().equals("张三"));
		assertEquals("TM-0042", ((TextView) shown.findViewById(R.id.et_pad_number)).getText().toString());
	}
}
