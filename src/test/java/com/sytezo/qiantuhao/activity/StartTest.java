/*
 * Checks the app's start: the manifest's launcher leads through WelcomeActivity and, on a first
 * run, the guide pager to MainActivity, whose home, loan and More tabs must show the server's
 * data, while a guest tapping the profile tab is sent to sign in. A second start must skip the
 * guide, and destroying that MainActivity must unregister one of its receivers. Another test sets
 * the server's maintenance text and expects a RozoDialog carrying it, resetting the text in
 * finally. fragment and shows let a poll find a tab's fragment by class and look for a text in its
 * view.
 */
package com.sytezo.qiantuhao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.sytezo.qiantuhao.AppTest;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.fragment.Fragment1;
import com.sytezo.qiantuhao.fragment.MoreFragment;
import com.sytezo.qiantuhao.view.RozoDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Supplier;

/** The start: welcome, the guide on a first run, the main screen with the server's home data. */
public class StartTest extends AppTest {

	@Test
	public void firstRunShowsGuideThenMainWithHomeDataAndSecondRunSkipsGuide() throws Exception {
		// the launcher that the manifest names
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The manifest's launcher must be WelcomeActivity, and the test starts it with that same
		// intent.
		assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
		final WelcomeActivity welcome = start(WelcomeActivity.class, launch);
		shot(waitStarted(welcome), "start-1-welcome");

		GuidemapActivity guide = next(welcome, GuidemapActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guideviewPager);
		// The guide jumps to its last page, where the start button is.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		settle(100);
		shot(guide, "start-2-guide");
		clickText(guide, "立即体验");

		final MainActivity main = next(guide, MainActivity.class);
		final TextView product = (TextView) main.findViewById(R.id.tv_random_name);
		waitFor(() -> product.getText().length() > 0);
		assertEquals("智盈宝", product.getText().toString());
		shot(main, "start-3-main-home");

		click(main, R.id.main_loan_list_tab);
		waitFor(() -> shows(fragment(main, Fragment1.class), "众金宝201期"));
		shot(main, "start-4-main-loans");

		click(main, R.id.main_more_tab);
		waitFor(() -> shows(fragment(main, MoreFragment.class), "帮助中心"));
		shot(main, "start-5-main-more");

		click(main, R.id.main_my_prof_tab);
		shot(next(main, RegistActivity.class), "start-6-guest-account-sign-in");

		final WelcomeActivity again = start(WelcomeActivity.class, null);
		// On the second start the guide has been seen, so welcome goes straight to MainActivity.
		ActivityController<MainActivity> second = open(waitStarted(again), MainActivity.class);
		// Counts registered receivers whose class is nested in MainActivity, such as an inner or
		// anonymous receiver.
		Supplier<Long> mainReceivers = () -> shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.filter(w -> w.broadcastReceiver.getClass().getEnclosingClass() == MainActivity.class).count();
		long live = mainReceivers.get();
		second.pause().stop().destroy();
		// a destroyed main screen lets its login-state receiver go
		assertEquals(live - 1, (long) mainReceivers.get());
	}

	@Test
	public void underMaintenanceTheFailedStartAsksServerWeiHuAndShowsItsNotice() throws Exception {
		serverState().maintenance = "系统升级维护中，请稍后再试";
		try {
			start(WelcomeActivity.class, null);
			waitFor(() -> ShadowDialog.getLatestDialog() instanceof RozoDialog);
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertNotNull(findText(dialog.getWindow().getDecorView(), "系统升级维护中，请稍后再试"));
		} finally {
			// The server state is shared by every test, so maintenance is cleared even when an
			// assertion fails.
			serverState().maintenance = null;
		}
	}

	/**
	 * Returns the first fragment of that class, or null while it has not been added yet.
	 */
	private static Fragment fragment(MainActivity main, Class<? extends Fragment> cls) {
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			if (cls.isInstance(fragment)) {
				return fragment;
			}
		}
		return null;
	}

	private static boolean shows(Fragment fragment, String text) {
		// Null checks let this run inside a poll before the fragment or its view exists.
		return fragment != null && fragment.getView() != null && findText(fragment.getView(), text) != null;
	}
}
