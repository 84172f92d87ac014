package com.tordalia.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.tordalia.client.data.ChatConfiguration;
import com.tordalia.roadlens.RoadLensTestBase;
import com.tordalia.stubs.server.ChatServer;
import com.tordalia.stubs.server.DeviceServer;
import com.tordalia.stubs.server.PlatformServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The start command: runs the app from its launcher the way a user does and follows a steps file, one action a line
 * ({@code tap <id-name or text>}, {@code type <id-name> <text>}, {@code search <id-name>} (the keyboard's search key in that field), {@code back}, {@code wait <ms>}, {@code png <file>},
 * {@code scroll <id-name or text>} (brings it onto the screen), {@code longtap <id-name or text>} (a long press), {@code qr <text>} (the
 * phone's camera is held to a QR code of the text for this step), {@code open <activity class> [name=text | name:int=n | name:bool=b ...]}
 * (starts a screen by its Intent, as Android does for one only the manifest reaches), {@code wifi <ssid>} (the phone joins
 * that Wi-Fi; its gateway is this machine, where the dash-cam stand-in listens), {@code gps <latitude> <longitude>} (the phone's
 * location fix; before the first other step, its fix when the app starts), {@code chat <from> <text>} (the chat user from sends
 * the signed-in user a message through the chat stand-in); # starts a comment). A view below the
 * screen is scrolled to before it is tapped. Back is the Back key, pressed and let go. The window in front has the focus, and
 * the system reports its activity as the running task's top. After each step (and about a second of the app's time for the network to answer) it prints the
 * top activity, the texts it shows (id name: text, [hint] for an empty field; a web view's page), a showing dialog and a new toast.
 * The platform stand-in prints the SMS codes it sends; its codes come in the same order every run.
 * The screen is a phone's, 360 by 780 dp; its TLS is the JDK's (Robolectric's Conscrypt never finishes the chat server's STARTTLS).
 * Run: {@code mvn -B test -Dtest=StartApp -Dsteps=src/test/java/com/tordalia/start/guest.txt}
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp", shadows = PhoneCamera.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StartApp {

	private static PlatformServer server;
	private static DeviceServer device;
	private static ChatServer chat;

	/** An activity this host started, the intent it came with, and whether it is in front or stopped. */
	private static class Entry {
		ActivityController<? extends Activity> controller;
		Intent intent;
		boolean resumed;
		boolean stopped;
		/** Its views were told the window shows. */
		boolean shown;
	}

	private final List<Entry> stack = new ArrayList<Entry>();
	private Application app;
	private ShadowLooper main;
	private int toasts;
	private Bitmap screen;
	/** The video views whose clip the player has prepared. */
	private final Set<View> prepared = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());
	/** The result of an activity that finished, for the one below it. */
	private Entry finished;

	/** Runs before the application is created, so MyApplication takes its roots from "server". */
	@BeforeClass
	public static void startServers() throws Exception {
		server = PlatformServer.start();
		chat = ChatServer.start(server);
		System.setProperty("server", server.url());
	}

	@AfterClass
	public static void stopServers() {
		if (device != null) {
			device.stop();
		}
		com.tordalia.app.MyApplication.getInstance().stopXmppService(); // the app's chat connection ends before its server
		chat.stop();
		server.stop();
		System.clearProperty("server");
	}

	@Test
	public void run() throws Exception {
		String steps = System.getProperty("steps");
		if (steps == null) {
			throw new IllegalArgumentException("give the steps file: -Dsteps=<file>");
		}
		File file = new File(steps);
		if (!file.isAbsolute()) {
			file = new File(System.getProperty("basedir", "."), steps);
		}
		app = RuntimeEnvironment.getApplication();
		main = shadowOf(Looper.getMainLooper());
		String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
		if (asked != null) {
			shadowOf(app).grantPermissions(asked);
		}
		List<String> lines = new ArrayList<String>(Arrays.asList(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).split("\n")));
		// a gps before the first other step is the phone's fix when the app starts
		while (!lines.isEmpty() && (lines.get(0).trim().isEmpty() || lines.get(0).trim().startsWith("#") || lines.get(0).trim().startsWith("gps "))) {
			if (lines.get(0).trim().startsWith("gps ")) {
				gps(lines.get(0).trim().split("\\s+"));
			}
			lines.remove(0);
		}
		ComponentName dialer = new ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity"); // the phone's dialer, which the app looks for before it dials
		IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
		dial.addCategory(Intent.CATEGORY_DEFAULT);
		dial.addDataScheme("tel");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(dialer);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(dialer, dial);
		PhoneCamera.install();
		// Android hands the current network state to each connectivity receiver as it registers (the app skips that one)
		app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		settle();
		print("launch");
		for (int n = 0; n < lines.size(); n++) {
			String line = lines.get(n).trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] words = line.split("\\s+", 3);
			if (words[0].equals("tap")) {
				tap(line.substring(4).trim());
			} else if (words[0].equals("longtap") && words.length > 1) {
				longTap(line.substring(8).trim());
			} else if (words[0].equals("qr") && words.length > 1) {
				PhoneCamera.showQr(line.substring(3).trim());
			} else if (words[0].equals("type") && words.length > 1) {
				View view = find(words[1], true);
				if (view instanceof TextView) {
					view.requestFocus(); // the user's finger puts the cursor in the field first
					((TextView) view).setText(words.length > 2 ? words[2] : "");
				} else {
					System.out.println("! no text field " + words[1]);
				}
			} else if (words[0].equals("search") && words.length > 1) {
				View view = find(words[1], true);
				if (view instanceof TextView) {
					view.requestFocus();
					((TextView) view).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
				} else {
					System.out.println("! no text field " + words[1]);
				}
			} else if (words[0].equals("back")) {
				Dialog dialog = dialog();
				for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
					KeyEvent key = new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, KeyEvent.KEYCODE_BACK, 0);
					if (dialog != null) {
						dialog.dispatchKeyEvent(key);
					} else if (!stack.isEmpty()) {
						top().dispatchKeyEvent(key);
					}
				}
			} else if (words[0].equals("wait") && words.length > 1) {
				for (long left = Long.parseLong(words[1]); left > 0; left -= 100) {
					main.idleFor(Duration.ofMillis(Math.min(100, left)));
					follow();
					frame();
					Thread.sleep(10);
				}
			} else if (words[0].equals("scroll") && words.length > 1) {
				if (find(line.substring(7).trim(), false) == null) {
					System.out.println("! nothing shown as " + line.substring(7).trim());
				}
			} else if (words[0].equals("open") && words.length > 1) {
				start(intent(line.substring(5).trim().split("\\s+")));
			} else if (words[0].equals("wifi") && words.length > 1) {
				device = device != null ? device : DeviceServer.start(server);
				RoadLensTestBase.joinWifi(app, line.substring(5).trim());
				app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			} else if (words[0].equals("gps") && words.length > 2) {
				gps(line.split("\\s+"));
			} else if (words[0].equals("chat") && words.length > 2) {
				chat.send(words[1], new ChatConfiguration(PreferenceManager.getDefaultSharedPreferences(app)).userName, words[2]);
			} else if (words[0].equals("png") && words.length > 1) {
				png(new File(line.substring(4).trim()).isAbsolute() ? new File(line.substring(4).trim())
						: new File(System.getProperty("basedir", "."), line.substring(4).trim()));
			} else {
				System.out.println("! unknown step: " + line);
			}
			if (line.equals("back") && next(lines, n).equals("back")) {
				settle(5, 5); // two backs in a row come as a user's quick double press
			} else {
				settle();
			}
			PhoneCamera.showQr(null);
			print(line);
		}
	}

	/** The step after line n, comments and empty lines aside. */
	private static String next(List<String> lines, int n) {
		for (int i = n + 1; i < lines.size(); i++) {
			if (!lines.get(i).trim().isEmpty() && !lines.get(i).trim().startsWith("#")) {
				return lines.get(i).trim();
			}
		}
		return "";
	}

	/** The phone's location fix: gps latitude longitude. */
	private void gps(String[] words) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(Double.parseDouble(words[1]));
		fix.setLongitude(Double.parseDouble(words[2]));
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	/** The Intent of "open": the class, then extras as name=text, name:int=number or name:bool=true|false. */
	private Intent intent(String[] words) throws ClassNotFoundException {
		Intent intent = new Intent(app, Class.forName(words[0], false, getClass().getClassLoader()));
		for (int i = 1; i < words.length; i++) {
			String name = words[i].substring(0, words[i].indexOf('='));
			String value = words[i].substring(name.length() + 1);
			if (name.endsWith(":int")) {
				intent.putExtra(name.substring(0, name.length() - 4), Integer.parseInt(value));
			} else if (name.endsWith(":bool")) {
				intent.putExtra(name.substring(0, name.length() - 5), Boolean.parseBoolean(value));
			} else {
				intent.putExtra(name, value);
			}
		}
		return intent;
	}

	private Activity top() {
		return stack.get(stack.size() - 1).controller.get();
	}

	/**
	 * Lets the network threads and the main thread run, the app's clock going on 100 ms a round (so animations end),
	 * for three seconds of the app's time and then until nothing has happened for ten rounds, or for at most six
	 * seconds (a screen that animates all the time is never idle; a longer wait is a step of its own). A step takes the
	 * same time whenever the network answers within the three seconds, so what turns by itself (a banner) is at the
	 * same place at each run.
	 */
	private void settle() throws InterruptedException {
		settle(30, 60);
	}

	/** Lets the app run at least this many rounds, and then until it is quiet, at most that many. */
	private void settle(int least, int most) throws InterruptedException {
		for (int i = 0, quiet = 0; i < most && (i < least || quiet < 10); i++) {
			main.idleFor(Duration.ofMillis(100));
			boolean moved = follow();
			moved |= show();
			if (!stack.isEmpty()) {
				prepare(top().getWindow().getDecorView());
			}
			frame();
			PhoneCamera.frame();
			Thread.sleep(50);
			quiet = moved || !main.isIdle() ? 0 : quiet + 1;
		}
	}

	/** Shows the window in front once the looper has run its start, as Android does; whether it did. */
	private boolean show() {
		if (main.isIdle() && !stack.isEmpty() && !stack.get(stack.size() - 1).shown) {
			// Android tells the views of a window that comes to the front that it shows (a ViewFlipper flips only then)
			stack.get(stack.size() - 1).shown = true;
			top().getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
			surfacesCreated(top().getWindow().getDecorView());
			stack.get(stack.size() - 1).controller.windowFocusChanged(true);
			ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
			task.topActivity = top().getComponentName();
			shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
			return true;
		}
		return false;
	}

	/** Android makes the surface of each surface view in a window that shows, and tells the view's holder callbacks. */
	public static void surfacesCreated(View view) {
		if (view instanceof SurfaceView) {
			ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
			for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
				callback.surfaceCreated(holder);
			}
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			surfacesCreated(((ViewGroup) view).getChildAt(i));
		}
	}

	/** The phone's player prepares each clip a video view plays (Robolectric's video view does not), once. */
	private void prepare(View view) {
		if (view instanceof VideoView && ((VideoView) view).isPlaying() && prepared.add(view)
				&& shadowOf((VideoView) view).getOnPreparedListener() != null) {
			shadowOf((VideoView) view).getOnPreparedListener().onPrepared(new MediaPlayer());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			prepare(((ViewGroup) view).getChildAt(i));
		}
	}

	/** Starts the activities the app asked for, ends the finished ones and brings the new top to the front. */
	private boolean follow() {
		boolean moved = false;
		for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null;) {
			moved |= start(intent);
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			Entry e = stack.get(i);
			if (e.controller.get().isFinishing()) {
				if (e.resumed) {
					e.controller.pause();
				}
				if (!e.stopped) {
					e.controller.stop();
				}
				e.controller.destroy();
				stack.remove(i);
				finished = i == stack.size() ? e : finished;
				moved = true;
			}
		}
		if (!stack.isEmpty() && !stack.get(stack.size() - 1).resumed) {
			Entry e = stack.get(stack.size() - 1);
			if (e.stopped) {
				e.controller.restart();
			}
			if (finished != null) {
				try {
					shadowOf(e.controller.get()).receiveResult(finished.intent, shadowOf(finished.controller.get()).getResultCode(),
							shadowOf(finished.controller.get()).getResultIntent());
				} catch (RuntimeException notForResult) {
					// started with startActivity: no result goes back
				}
			}
			e.controller.resume().postResume();
			e.resumed = true;
			e.stopped = false;
			moved = true;
		}
		finished = null;
		return moved;
	}

	private boolean start(Intent intent) {
		ComponentName component = intent.getComponent();
		if (component == null) {
			ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
			component = info == null ? null : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
		}
		if (component == null || !component.getPackageName().equals(app.getPackageName())) {
			System.out.println("(leaves the app: " + intent + ")");
			return android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction()) && intent.hasExtra(android.provider.MediaStore.EXTRA_OUTPUT)
					&& photo(intent);
		}
		if ((intent.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK)) != 0) {
			boolean clear = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
			for (int i = stack.size() - 1; i >= 0; i--) {
				clear |= stack.get(i).controller.get().getClass().getName().equals(component.getClassName());
			}
			for (int i = stack.size() - 1; clear && i >= 0; i--) {
				Activity a = stack.get(i).controller.get();
				a.finish();
				if (a.getClass().getName().equals(component.getClassName()) && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) == 0) {
					break;
				}
			}
		}
		try {
			Class<? extends Activity> type = Class.forName(component.getClassName(), true, getClass().getClassLoader()).asSubclass(Activity.class);
			if (!stack.isEmpty() && stack.get(stack.size() - 1).resumed) {
				stack.get(stack.size() - 1).controller.windowFocusChanged(false).pause();
				stack.get(stack.size() - 1).resumed = false;
			}
			Entry e = new Entry();
			e.intent = intent;
			e.controller = Robolectric.buildActivity(type, intent).setup();
			e.resumed = true;
			if (!stack.isEmpty() && !stack.get(stack.size() - 1).stopped) {
				stack.get(stack.size() - 1).controller.stop();
				stack.get(stack.size() - 1).stopped = true;
				stack.get(stack.size() - 1).shown = false;
			}
			stack.add(e);
			return true;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException("no activity class " + component.getClassName(), e);
		}
	}

	/** The phone's camera app, asked for a photo: its shot goes where the app asked (EXTRA_OUTPUT), and the app gets RESULT_OK. */
	private boolean photo(Intent intent) {
		try {
			PhoneCamera.photo(app.getContentResolver(), intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT));
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		shadowOf(top()).receiveResult(intent, Activity.RESULT_OK, new Intent());
		return true;
	}

	/** The dialog in front, or null: a showing one of the top activity (one of a window below it is behind it). */
	private Dialog dialog() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			Context owner = dialogs.get(i).getContext();
			while (!(owner instanceof Activity) && owner instanceof ContextWrapper) {
				owner = ((ContextWrapper) owner).getBaseContext();
			}
			if (dialogs.get(i).isShowing() && (!(owner instanceof Activity) || stack.isEmpty() || owner == top())) {
				return dialogs.get(i);
			}
		}
		return null;
	}

	/** A shown view with this id name (or, unless byIdOnly, this text), in the dialog in front or else the top activity. */
	private View find(String target, boolean byIdOnly) {
		int id = app.getResources().getIdentifier(target, "id", app.getPackageName());
		List<View> roots = new ArrayList<View>();
		if (dialog() != null) {
			roots.add(dialog().getWindow().getDecorView());
		}
		if (!stack.isEmpty()) {
			roots.add(top().getWindow().getDecorView());
		}
		for (View root : roots) {
			View view = id == 0 ? null : find(root, id, null, false);
			if (view == null && !byIdOnly) {
				view = find(root, 0, target, true);
				view = view != null ? view : find(root, 0, target, false);
			}
			if (view != null) {
				return view;
			}
		}
		return null;
	}

	/** By id, or else by text (first a text that takes clicks itself, then any); of several, the one most on the screen. */
	private View find(View view, int id, String text, boolean clickable) {
		if (!view.isShown()) {
			return null;
		}
		if (id != 0 ? view.getId() == id : view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)
				&& (!clickable || view.isClickable() || view.hasOnClickListeners())) {
			if (!shown(view)) {
				view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
				main.idle();
			}
			if (shown(view)) {
				return view;
			}
		}
		View best = null;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), id, text, clickable);
			if (found != null && (best == null || shownArea(found) > shownArea(best))) {
				best = found; // a finger takes the one most on the screen (a pager's page in front, not its neighbour's edge)
			}
		}
		return best;
	}

	private static int shownArea(View view) {
		Rect shown = new Rect();
		return view.getGlobalVisibleRect(shown) ? shown.width() * shown.height() : 0;
	}

	/** Visible and on the screen (a pager's other pages are laid out beside it). */
	private static boolean shown(View view) {
		return view.isShown() && view.getGlobalVisibleRect(new Rect());
	}

	/** Clicks the view, or touches it where it takes touches itself, or clicks the first clickable view holding it (an item click in a list). */
	private void tap(String target) {
		View view = find(target, false);
		if (view == null) {
			System.out.println("! nothing shown as " + target);
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (!view.isClickable() && !view.hasOnClickListeners() && view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0))) {
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 1, 1, 0));
			return;
		}
		while (!view.isClickable() && !view.hasOnClickListeners() && view.getParent() instanceof View) {
			View parent = (View) view.getParent();
			if (parent instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) parent;
				int position = list.getPositionForView(view);
				list.performItemClick(view, position, list.getItemIdAtPosition(position));
				return;
			}
			view = parent;
		}
		view.performClick();
	}

	/** A long press on the view, or on the item of a list holding it. */
	private void longTap(String target) {
		View view = find(target, false);
		if (view == null) {
			System.out.println("! nothing shown as " + target);
			return;
		}
		while (!view.isLongClickable() && view.getParent() instanceof View) {
			View parent = (View) view.getParent();
			if (parent instanceof AdapterView && ((AdapterView<?>) parent).getOnItemLongClickListener() != null) {
				AdapterView<?> list = (AdapterView<?>) parent;
				int position = list.getPositionForView(view);
				list.getOnItemLongClickListener().onItemLongClick(list, view, position, list.getItemIdAtPosition(position));
				return;
			}
			view = parent;
		}
		view.performLongClick();
	}

	private void print(String step) {
		System.out.println("== " + step);
		if (stack.isEmpty()) {
			System.out.println("(no activity)");
		} else {
			System.out.println("activity: " + top().getClass().getName());
			texts(top().getWindow().getDecorView());
		}
		Dialog dialog = dialog();
		if (dialog != null) {
			System.out.println("dialog:");
			texts(dialog.getWindow().getDecorView());
		}
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	private void texts(View view) {
		if (view instanceof WebView && view.isShown() && ((WebView) view).getUrl() != null) {
			System.out.println("  (page " + ((WebView) view).getUrl() + ")");
		}
		if (!shown(view)) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			String shownText = text.getText().toString();
			if (shownText.isEmpty() && text instanceof EditText && text.getHint() != null) {
				shownText = "[" + text.getHint() + "]";
			}
			if (!shownText.trim().isEmpty()) {
				String name = "";
				try {
					name = view.getId() == View.NO_ID ? "" : app.getResources().getResourceEntryName(view.getId()) + ": ";
				} catch (Resources.NotFoundException generatedId) {
					// an id made at run time has no name
				}
				System.out.println("  " + name + shownText.replace("\n", " / "));
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/** Draws the top activity's window, as the screen does each frame (a pager's or list's scrolling goes on while drawn). */
	private void frame() {
		if (stack.isEmpty()) {
			return;
		}
		View decor = top().getWindow().getDecorView();
		if (decor.isLayoutRequested()) {
			return; // as on a phone, a frame is drawn after the layout its changes asked for (a list whose rows changed)
		}
		if (screen == null || screen.getWidth() != decor.getWidth() || screen.getHeight() != decor.getHeight()) {
			screen = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
		}
		screen.eraseColor(0);
		decor.draw(new Canvas(screen));
	}

	/** The last frame of the top activity's window, saved as PNG. */
	private void png(File file) throws Exception {
		frame();
		OutputStream out = new FileOutputStream(file);
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("(saved " + file.getAbsolutePath() + ", " + screen.getWidth() + "x" + screen.getHeight() + ")");
	}
}
