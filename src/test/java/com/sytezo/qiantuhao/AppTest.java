package com.sytezo.qiantuhao;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.ApiServer;

/**
 * Base of the screen tests: the server stand-in on this machine (URLConstants reads the system
 * property qiantuhao.server, which surefire sets), the main looper idled while answers arrive,
 * and PNGs of screens under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

	private static ApiServer server;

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

	/**
	 * Creates and resumes the screen. The device's task list names it as the top activity, as
	 * BaseFragmentActivity.onStart and onStop read it.
	 */
	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), cls);
		ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		Shadows.shadowOf(manager).setTasks(Collections.singletonList(task));
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
		return controller.setup().get();
	}

	/** The activity that the given one started last, created and resumed. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
		if (!expected.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + " but got " + intent.getComponent().getClassName());
		}
		return start(expected, intent);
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

	/** Saves the activity's window as target/screens/NAME.png and prints the name. */
	protected static File shot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		int width = 720, height = 1280;
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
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
