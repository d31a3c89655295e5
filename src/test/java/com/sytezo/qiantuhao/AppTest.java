package com.sytezo.qiantuhao;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sytezo.qiantuhao.activity.MainActivity;
import com.sytezo.qiantuhao.activity.RegistActivity;
import com.sytezo.qiantuhao.activity.WelcomeActivity;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;
import com.sytezo.qiantuhao.utils.AndroidUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.ApiServer;
import server.State;

/**
 * Base of the screen tests: the server stand-in on this machine (URLConstants reads the system
 * property qiantuhao.server, which surefire sets), the main looper idled while answers arrive,
 * and PNGs of screens under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

	/** The login and trade passwords of the users custodialUser makes. */
	protected static final String PASSWORD = "pass1234";
	protected static final String TRADE_PASSWORD = "135790";

	private static ApiServer server;
	private static int next = (int) (System.nanoTime() % 1000000);

	@Before
	public void startServer() throws Exception {
		if (server == null) {
			String address = System.getProperty("qiantuhao.server", "http://127.0.0.1:8765/");
			int port = Integer.parseInt(address.replaceAll(".*:(\\d+)/?$", "$1"));
			server = ApiServer.start(port);
		}
	}

	/** The server stand-in's state, for a test to set what it checks (e.g. maintenance). */
	protected static server.State serverState() {
		return server.state();
	}

	/** A number no other call has had in this run (fresh mobiles, cards, loan ids). */
	protected static synchronized int fresh() {
		return next++;
	}

	protected static String freshMobile() {
		return String.format("1370%07d", fresh() % 10000000);
	}

	/** A new user of the server with this login password. */
	protected static State.User user(String mobile, String password) {
		synchronized (serverState()) {
			return serverState().newUser(mobile, password);
		}
	}

	/** Opens the user's custodial account on this card (reserved mobile: the user's) with trade password 135790. */
	protected static State.User custodial(State.User u, String card) {
		synchronized (serverState()) {
			serverState().openCustodial(u, card, u.mobile);
			u.tradeMd5 = State.md5(TRADE_PASSWORD);
			u.tradeDefault = false;
			return u;
		}
	}

	/** A new user (PASSWORD) with a custodial account on a card of this bank BIN (TRADE_PASSWORD) and this balance. */
	protected static State.User custodialUser(String bin, String balance) {
		synchronized (serverState()) {
			State.User u = custodial(user(freshMobile(), PASSWORD), bin + "0402564" + String.format("%06d", fresh() % 1000000));
			u.balance = new BigDecimal(balance);
			return u;
		}
	}

	/** Waits for the SMS the server sends this mobile; its code. */
	protected static String smsCode(String mobile) throws Exception {
		waitFor(() -> serverState().lastSms.get(mobile) != null);
		return serverState().lastSms.get(mobile);
	}

	/** The server's answer to a form posted as the app posts it. */
	protected static JSONObject post(String url, String... fields) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < fields.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.toString().getBytes("UTF-8"));
		}
		try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
			return JSON.parseObject(s.useDelimiter("\\A").next());
		}
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Idles the main looper until the condition holds (answers come from loopj's threads). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	/** Lets pending requests finish for a while, idling the main looper. */
	protected static void settle(long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		ShadowLooper.idleMainLooper();
	}

	/** Names the screen as the top of the device's task list, as BaseFragmentActivity and the screen-on check read it. */
	protected static void top(ComponentName screen) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = screen;
		ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		Shadows.shadowOf(manager).setTasks(Collections.singletonList(task));
	}

	protected static void top(Class<? extends Activity> cls) {
		top(new ComponentName(RuntimeEnvironment.getApplication(), cls));
	}

	/** Creates and resumes the screen, named first as the top activity; its lifecycle at hand. */
	protected static <T extends Activity> ActivityController<T> controller(Class<T> cls, Intent intent) {
		top(cls);
		return Robolectric.buildActivity(cls, intent).setup();
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return controller(cls, intent).get();
	}

	/** The activity that the given one started last, created and resumed; its lifecycle at hand. */
	protected static <T extends Activity> ActivityController<T> open(Activity from, Class<T> expected) {
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
		if (!expected.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + " but got " + intent.getComponent().getClassName());
		}
		return controller(expected, intent);
	}

	protected static <T extends Activity> T next(Activity from, Class<T> expected) {
		return open(from, expected).get();
	}

	/** Waits until the activity has started another one. */
	protected static <T extends Activity> T waitStarted(T from) throws Exception {
		waitFor(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
		return from;
	}

	/** The main screen, once it has its access token. */
	protected static ActivityController<MainActivity> main() throws Exception {
		ActivityController<MainActivity> main = controller(MainActivity.class, null);
		waitFor(() -> ((qiantuhaoApplication) main.get().getApplication()).getAccessToken().length() > 0);
		return main;
	}

	/** The app's start with the guide seen on an earlier run: welcome, then the main screen. */
	protected static ActivityController<MainActivity> launch() throws Exception {
		AndroidUtils.saveStringByKey(RuntimeEnvironment.getApplication(), "guideindex", "1");
		return open(waitStarted(start(WelcomeActivity.class, null)), MainActivity.class);
	}

	/** Types the mobile and password on the sign-in page, taps sign in and waits for the page to close. */
	protected static void logIn(RegistActivity reg, String mobile, String password) throws Exception {
		type(reg, R.id.register_step1_phone, mobile);
		type(reg, R.id.register_step4_pwd, password);
		click(reg, R.id.register_step4_login);
		waitFor(reg::isFinishing);
	}

	/** Signs in on the sign-in page, once it has the access token that BaseFragmentActivity.onStart fetches. */
	protected static void signIn(String mobile, String password) throws Exception {
		RegistActivity reg = start(RegistActivity.class, new Intent());
		waitFor(() -> reg.myApplication.getAccessToken().length() > 0);
		logIn(reg, mobile, password);
	}

	/** A guest taps the Account tab and signs in; back on the main screen, resumed on the Account tab. */
	protected static ActivityController<MainActivity> signInOnAccountTab(String mobile, String password) throws Exception {
		ActivityController<MainActivity> main = main();
		click(main.get(), R.id.main_my_prof_tab);
		main.pause().stop();
		logIn(next(main.get(), RegistActivity.class), mobile, password);
		top(MainActivity.class);
		return main.restart().resume();
	}

	/** Types the trade password into the dialog that asks for it (the latest) and confirms. */
	protected static void enterTradePassword(String password) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.input_tran_psd)).setText(password);
		dialog.findViewById(R.id.btn_confirm).performClick();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void type(Activity activity, int id, String value) {
		((TextView) activity.findViewById(id)).setText(value);
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull(view);
		view.performClick();
	}

	/** Clicks the first view under the activity's window showing exactly this text. */
	protected static void clickText(Activity activity, String label) {
		View view = findText(activity.getWindow().getDecorView(), label);
		assertNotNull("no view shows " + label, view);
		view.performClick();
	}

	protected static View findText(View view, String label) {
		if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findText(group.getChildAt(i), label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	protected static boolean shows(View root, String text) {
		return findText(root, text) != null;
	}

	protected static boolean shows(Activity activity, String text) {
		return shows(activity.getWindow().getDecorView(), text);
	}

	/** Saves the activity's window as target/screens/NAME.png and prints the name. */
	protected static File shot(Activity activity, String name) throws Exception {
		return shot(activity.getWindow().getDecorView(), View.MeasureSpec.EXACTLY, name);
	}

	/** Saves a dialog's window, at its own size, as target/screens/NAME.png and prints the name. */
	protected static File shot(Dialog dialog, String name) throws Exception {
		return shot(dialog.getWindow().getDecorView(), View.MeasureSpec.AT_MOST, name);
	}

	private static File shot(View root, int mode, String name) throws Exception {
		root.measure(View.MeasureSpec.makeMeasureSpec(720, mode), View.MeasureSpec.makeMeasureSpec(1280, mode));
		root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getMeasuredWidth()), Math.max(1, root.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, name + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen: " + file.getPath());
		return file;
	}
}
