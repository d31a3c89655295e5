/*
 * Checks the gesture lock: a signed-in user sets, changes and switches off the pattern from
 * settings, the app locks when it returns or the screen comes on more than five minutes after the
 * pattern was last drawn, and five wrong patterns sign the user out. Patterns and their last-drawn
 * times live in the application's GestureDBAdapter, which the tests read and seed directly. draw
 * turns a digit string into touch events on the lock view, and top puts an app screen or another
 * app's component in front before a lifecycle step. The static showLock flag is reset after each
 * test so no lock carries over.
 */
package com.sytezo.qiantuhao.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ToggleButton;

import com.sytezo.qiantuhao.AppTest;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.activity.MainActivity;
import com.sytezo.qiantuhao.activity.MyInfoSettingActivity;
import com.sytezo.qiantuhao.activity.RegistActivity;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;
import com.sytezo.qiantuhao.utils.AndroidUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The gesture lock: set, change and switch off from settings; unlock after five minutes away; five tries. */
public class LockTest extends AppTest {

	/**
	 * A launcher component used with top to put another app in front of this one.
	 */
	private static final ComponentName OTHER_APP = new ComponentName("com.android.launcher3", "com.android.launcher3.Launcher");

	@After
	public void noLockLeftArmed() {
		// showLock is static application state; without this reset the next test could start
		// already locked.
		qiantuhaoApplication.setShowLock(false);
	}

	/** Draws the pattern (cells 1-9 by rows) across the lock view with one finger. */
	private static void draw(Activity screen, String cells) {
		LockPatternView view = (LockPatternView) screen.findViewById(R.id.lock_pattern);
		long t = SystemClock.uptimeMillis();
		float x = 0, y = 0;
		for (int i = 0; i < cells.length(); i++) {
			// Cells map digit 1-9 row by row: '7' gives index 6, so column 6 % 3 = 0, row 6 / 3 =
			// 2, and the touch lands at x = 0.5 * width / 3, y = 2.5 * height / 3, the middle of
			// the bottom-left cell.
			int cell = cells.charAt(i) - '1';
			x = (cell % 3 + 0.5f) * view.getWidth() / 3;
			y = (cell / 3 + 0.5f) * view.getHeight() / 3;
			// The first cell is a finger down and every later cell a move; all events share one
			// timestamp.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
		}
		// Lifting at the last point ends the pattern and lets the view report it.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static GestureDBAdapter db() {
		return ((qiantuhaoApplication) RuntimeEnvironment.getApplication()).getGestureDBAdapter();
	}

	/** The user's stored gesture and switch, e.g. "14789/1", or null. */
	private static String gesture(String uid) {
		Cursor c = db().getGustureById(Integer.valueOf(uid));
		// Returns the pattern and switch as "pattern/switch", or null when the user has no row.
		String g = c.moveToFirst() ? c.getString(c.getColumnIndex(GestureDBAdapter.KEY_GESTURE)) + "/" + c.getInt(c.getColumnIndex(GestureDBAdapter.KEY_SWITCH)) : null;
		c.close();
		return g;
	}

	/** Signs a new user in from the Account tab. */
	private static MainActivity signIn() throws Exception {
		String mobile = freshMobile();
		user(mobile, "pass1234");
		return signInOnAccountTab(mobile, "pass1234").get();
	}

	/** Signs a new user in with the gesture 14789 switched on and last drawn minutes ago; returns the uid. */
	private static String signInWithGesture(int minutesAgo) throws Exception {
		String uid = AndroidUtils.getStringByKey(signIn(), "uid");
		// Stores switch 1, pattern 14789 and a last-drawn time minutesAgo minutes back; the L
		// keeps the product in long milliseconds.
		db().insertGesture(Integer.valueOf(uid), uid, 1, "14789", String.valueOf(System.currentTimeMillis() - minutesAgo * 60000L));
		return uid;
	}

	private static void screenOn() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		// Idling the main looper runs the screen-on receiver before the caller checks what it
		// started.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void setChangeAndSwitchOffTheGestureFromSettings() throws Exception {
		MainActivity main = signIn();
		String uid = AndroidUtils.getStringByKey(main, "uid");
		click(main, R.id.nav_right_img);
		ActivityController<MyInfoSettingActivity> settings = open(main, MyInfoSettingActivity.class);
		click(settings.get(), R.id.on_off);
		LockSetupActivity setup = next(settings.get(), LockSetupActivity.class);
		// The first drawing only asks for a repeat; the second, matching one saves it.
		draw(setup, "14789");
		assertEquals("请再次输入您的手势密码", text(setup, R.id.tv_gesture_tip));
		draw(setup, "14789");
		assertEquals("设置手势密码成功", toast());
		assertEquals("14789/1", gesture(uid));
		// Settings is put in front before its restart, so coming back to it is a move between the
		// app's own screens.
		top(MyInfoSettingActivity.class);
		settings.pause().stop().restart().resume();
		assertTrue(((ToggleButton) settings.get().findViewById(R.id.on_off)).isChecked());
		shot(settings.get(), "lock-1-settings-on");

		// Changing the pattern first asks for the current one, then opens setup for the new one.
		click(settings.get(), R.id.modify_gesture_layout);
		LockActivity check = next(settings.get(), LockActivity.class);
		draw(check, "14789");
		LockSetupActivity change = next(check, LockSetupActivity.class);
		draw(change, "3578");
		draw(change, "3578");
		assertEquals("修改手势密码成功", toast());
		assertEquals("3578/1", gesture(uid));

		top(MyInfoSettingActivity.class);
		settings.pause().stop().restart().resume();
		click(settings.get(), R.id.on_off);
		// The request is peeked before next consumes it, so the lock screen's result can be
		// delivered back to settings with receiveResult.
		Intent request = shadowOf(settings.get()).peekNextStartedActivity();
		LockActivity off = next(settings.get(), LockActivity.class);
		draw(off, "3578");
		assertTrue(off.isFinishing());
		shadowOf(settings.get()).receiveResult(request, shadowOf(off).getResultCode(), shadowOf(off).getResultIntent());
		// Switching off with the right pattern deletes the user's row, so gesture returns null.
		assertNull(gesture(uid));
		assertFalse(((ToggleButton) settings.get().findViewById(R.id.on_off)).isChecked());
		// switched off: away in another app and back, no lock
		top(OTHER_APP);
		settings.pause().stop();
		top(MyInfoSettingActivity.class);
		settings.restart().resume();
		assertNull(shadowOf(settings.get()).getNextStartedActivity());
	}

	@Test
	public void locksWhenTheAppComesBackOrTheScreenComesOnAfterFiveMinutes() throws Exception {
		// Six minutes is past the five-minute window, so coming back from another app opens the
		// lock.
		String uid = signInWithGesture(6);
		ActivityController<MainActivity> main = main();
		top(OTHER_APP);
		main.pause().stop();
		top(MainActivity.class);
		main.restart().resume();
		// the app came back six minutes after the pattern was last drawn
		LockActivity lock = next(main.get(), LockActivity.class);
		shot(lock, "lock-2-unlock");
		draw(lock, "14789");
		assertTrue(lock.isFinishing());
		assertFalse(qiantuhaoApplication.getShowLock());

		// The last-drawn time is set six minutes back again before the screen-on check.
		db().updateTimeByID(Integer.valueOf(uid), String.valueOf(System.currentTimeMillis() - 6 * 60000L));
		top(MainActivity.class);
		screenOn();
		Intent locked = nextStarted();
		assertEquals(LockActivity.class.getName(), locked.getComponent().getClassName());
		// The screen-on path only queues an intent, so the lock screen is built from it to draw
		// the pattern.
		draw(Robolectric.buildActivity(LockActivity.class, locked).setup().get(), "14789");
		assertFalse(qiantuhaoApplication.getShowLock());
	}

	@Test
	public void noLockWithinFiveMinutesNorBetweenTheAppsOwnScreensNorOverAnotherApp() throws Exception {
		String uid = signInWithGesture(6);
		ActivityController<MainActivity> main = main();
		click(main.get(), R.id.main_my_prof_tab);
		ShadowLooper.idleMainLooper();
		click(main.get(), R.id.nav_right_img);
		// the main screen stops under the app's own settings screen: not armed
		ActivityController<MyInfoSettingActivity> settings = open(main.get(), MyInfoSettingActivity.class);
		// Main stops under the app's own settings screen, which must not arm the lock.
		main.pause().stop();
		assertFalse(qiantuhaoApplication.getShowLock());
		// the screen comes on over another app
		top(OTHER_APP);
		screenOn();
		assertNull(nextStarted());

		// four minutes since the pattern was last drawn: away and back, and the screen coming on
		db().updateTimeByID(Integer.valueOf(uid), String.valueOf(System.currentTimeMillis() - 4 * 60000L));
		settings.pause().stop();
		assertFalse(qiantuhaoApplication.getShowLock());
		top(MyInfoSettingActivity.class);
		settings.restart().resume();
		screenOn();
		assertNull(nextStarted());
	}

	@Test
	public void fiveWrongPatternsSignTheUserOut() throws Exception {
		String uid = signInWithGesture(6);
		LockActivity lock = start(LockActivity.class, new Intent().putExtra("change", false));
		// Four wrong patterns leave one try and the stored pattern untouched.
		for (int i = 1; i <= 4; i++) {
			draw(lock, "1235");
		}
		assertEquals("密码错误，您还有1次机会", text(lock, R.id.tv_error_tip));
		assertEquals("14789/1", gesture(uid));
		// The fifth wrong pattern finishes the lock, deletes the pattern, clears loginState and
		// sends the user to sign in.
		draw(lock, "1235");
		assertTrue(lock.isFinishing());
		assertNull(gesture(uid));
		assertFalse(AndroidUtils.getBooleanByKey(lock, "loginState"));
		next(lock, RegistActivity.class);
	}
}
