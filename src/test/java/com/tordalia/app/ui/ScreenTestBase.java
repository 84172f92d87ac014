package com.tordalia.app.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.ui.activity.NewLoginActivity;
import com.tordalia.network.OkHttpNetWork;
import com.tordalia.stubs.server.PlatformServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/**
 * Runs the app's screens as StartApp does: the platform stand-in's origin goes into "server" before the Application is
 * created, the permissions the app asks for are granted, screens start from the intents the app sends, and the main
 * looper runs (its clock on 100 ms a round) while the network threads answer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

	protected static PlatformServer server;
	protected Application app;
	protected final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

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

	/** A new process: no car chosen, no message counted, the asked permissions granted. */
	@Before
	public void newProcess() throws Exception {
		app = RuntimeEnvironment.getApplication();
		MyApplication.setDefaultCar(null);
		MyApplication.messageCounts.clear();
		shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
	}

	/** The process ends: its screens close (stopping their timers), its chat connection too, and no answer still on its way reaches the next test. */
	@After
	public void endProcess() {
		for (int i = screens.size() - 1; i >= 0; i--) {
			screens.get(i).pause().stop().destroy();
		}
		MyApplication.getInstance().stopXmppService();
		OkHttpNetWork.getInstance().cancleAllResponse();
	}

	/** Posts a body the app's PackagePostData built, as the signed-in user, and returns the server's reply. */
	protected static JsonObject ask(String body) throws Exception {
		HttpURLConnection http = (HttpURLConnection) new URL(server.url()).openConnection();
		http.setDoOutput(true);
		try (OutputStream out = http.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = http.getInputStream(); Scanner all = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			return JsonParser.parseString(all.next()).getAsJsonObject();
		}
	}

	/** Lets the app run until the check holds; fails after 30 s of the app's time. */
	protected static void until(String what, BooleanSupplier check) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (check.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("never: " + what);
	}

	/** The intent of the next screen of this class the app starts (screens of other classes started before it are passed over). */
	protected Intent started(final Class<? extends Activity> type) throws InterruptedException {
		final Intent[] found = new Intent[1];
		until(type.getSimpleName() + " started", () -> {
			for (Intent i; found[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null;) {
				found[0] = i.getComponent() != null && i.getComponent().getClassName().equals(type.getName()) ? i : null;
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** Starts the screen the intent names, as Android does. */
	@SuppressWarnings("unchecked")
	protected <A extends Activity> A start(Intent intent) throws ClassNotFoundException {
		ActivityController<A> screen = Robolectric.buildActivity((Class<A>) Class.forName(intent.getComponent().getClassName()), intent).setup();
		screens.add(screen);
		return screen.get();
	}

	protected <A extends Activity> A start(Class<A> type) throws ClassNotFoundException {
		return start(new Intent(app, type));
	}

	/** The dialog in front, or null. */
	protected static Dialog dialog() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i).isShowing()) {
				return dialogs.get(i);
			}
		}
		return null;
	}

	/** The texts shown in the view, one a line. */
	protected static String texts(View view) {
		StringBuilder out = new StringBuilder();
		if (view.isShown() && view instanceof TextView) {
			out.append(((TextView) view).getText()).append('\n');
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			out.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return out.toString();
	}

	protected static String dialogTexts() {
		return dialog() == null ? "" : texts(dialog().getWindow().getDecorView());
	}

	/** Taps the shown view with this text (one that takes taps first), or the view holding it that takes the tap (a list's item). */
	protected static void tap(View root, String text) {
		View view = find(root, text, true);
		view = view != null ? view : find(root, text, false);
		if (view == null) {
			fail("nothing shows " + text);
		}
		while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
			if (view.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) view.getParent();
				list.performItemClick(view, list.getPositionForView(view), list.getItemIdAtPosition(list.getPositionForView(view)));
				return;
			}
			view = (View) view.getParent();
		}
		view.performClick();
	}

	private static View find(View view, String text, boolean clickable) {
		if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)
				&& (!clickable || view.hasOnClickListeners())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text, clickable);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Opens the login screen and signs in there with this account. */
	protected NewLoginActivity signIn(String user, String password) throws ClassNotFoundException {
		NewLoginActivity login = start(NewLoginActivity.class);
		type(login, R.id.et_account, user);
		type(login, R.id.et_account_pass, password);
		login.findViewById(R.id.tv_login).performClick();
		return login;
	}

	protected static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}
}
