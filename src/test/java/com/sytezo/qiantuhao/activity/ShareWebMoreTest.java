/*
 * Drives the app under Robolectric against the server whose state the tests read through
 * serverState(), to check the invite-friends share, link routing inside web pages, the More tab,
 * forced update, the welcome image, the home lightbox and push handling. Each test starts from
 * AppTest's launch or a WelcomeActivity start and steps activity controllers by hand. Answers
 * arrive asynchronously, so results are polled with waitFor rather than asserted straight away.
 * The private helpers wrap the shadows: web reads a WebView's last loaded URL, tapLink hands a URL
 * straight to a screen's WebViewClient, and runPushService runs the push IntentService and returns
 * the activity intent it started.
 */
package com.sytezo.qiantuhao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import com.sytezo.qiantuhao.AppTest;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.fragment.Fragment1;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.view.OperateDialog;
import com.umeng.MyPushIntentService;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import cn.sharesdk.onekeyshare.OnekeyShare;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.Map;

import server.State;

/** Invite friends, web pages and their link rules, the More tab, update, welcome image, home lightbox, push. */
public class ShareWebMoreTest extends AppTest {

	/**
	 * Robolectric's application for the running test; its shadow holds the queues of started
	 * activities and services that the push tests consume.
	 */
	private static android.app.Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** From the launcher (guide already seen) to the main screen on its home tab, the server's home data shown. */
	private static ActivityController<MainActivity> home() throws Exception {
		final ActivityController<MainActivity> main = launch();
		// Polled because launch returns before the asynchronous home answer is bound; the label's
		// text is taken as the sign that the home tab shows the server's data.
		waitFor(() -> text(main.get(), R.id.tv_invite_friend).equals("邀请有礼"));
		return main;
	}

	/** The home tab reloads on resume: waits for the new answer (the notices are rebuilt). */
	private static void reloadHome(ActivityController<MainActivity> main) throws Exception {
		final ViewGroup notices = (ViewGroup) main.get().findViewById(R.id.viewfli);
		// The old first child is kept so the wait can tell a rebuilt notice list from the old one;
		// a count check alone would pass at once, since the old children are still attached.
		final View before = notices.getChildAt(0);
		main.pause().resume();
		waitFor(() -> notices.getChildCount() > 0 && notices.getChildAt(0) != before);
	}

	private static ShadowWebView web(android.app.Activity activity, int id) {
		// The id must name a WebView on that screen, or the cast throws.
		return shadowOf((WebView) activity.findViewById(id));
	}

	/** Runs the push service on the intent the push handler started it with; the activity intent it starts. */
	private static Intent runPushService(Intent service) throws Exception {
		// startCommand(0, 1) passes no flags and start id 1, which queues this intent for the
		// service's handler.
		Robolectric.buildIntentService(MyPushIntentService.class, service).create().startCommand(0, 1);
		// The handler may run after startCommand returns, so the started activity is waited for
		// with peek, which leaves it queued for the get below to consume.
		waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
		return shadowOf(app()).getNextStartedActivity();
	}

	/** A link tapped in the page: the screen's WebViewClient decides. */
	private static void tapLink(android.app.Activity activity, int id, String url) {
		WebView view = (WebView) activity.findViewById(id);
		// Only the client's routing runs and its boolean result is ignored; whatever it does
		// (start a screen, load the URL, finish the page) is checked by the caller.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
	}

	@Test
	public void inviteFriendsSignsUpThenSharesTheServersConfigNamingTheInviter() throws Exception {
		MainActivity main = home().get();
		click(main, R.id.rel_invite_friend);
		final RegistActivity reg = next(main, RegistActivity.class);
		// The agreement page is opened and checked first; the register screen stays live
		// underneath, so the test carries on with reg.
		click(reg, R.id.service_agreement);
		WebViewActivity agreement = next(reg, WebViewActivity.class);
		assertEquals("注册协议", text(agreement, R.id.nav_main_title));
		assertEquals(URLConstants.service, web(agreement, R.id.webView1).getLastLoadedUrl());
		click(reg, R.id.tv_go_reg);
		// freshMobile gives a number not yet registered, and smsCode reads the code the server
		// issued for that number.
		final String mobile = freshMobile();
		type(reg, R.id.register_phone_num, mobile);
		click(reg, R.id.register_step2_get_sms_btn);
		type(reg, R.id.register_step2_phone_authcode, smsCode(mobile));
		type(reg, R.id.register_step3_pwd, "abc12345");
		click(reg, R.id.register_step3_complete);
		// The register screen finishing marks a completed sign-up; the share screen is then taken
		// as the activity it started.
		waitFor(reg::isFinishing);

		final ShareActivity share = next(reg, ShareActivity.class);
		// Sign-up stores account, uid and sid in preferences, and the invite page URL below
		// carries uid and sid as query parameters.
		assertEquals(mobile, AndroidUtils.getStringByKey(share, "account"));
		String uid = AndroidUtils.getStringByKey(share, "uid");
		assertEquals("邀请好友", text(share, R.id.nav_main_title));
		assertTrue(web(share, R.id.webView1).getLastLoadedUrl().endsWith("invite_friends_game.html?uid=" + uid
				+ "&sid=" + AndroidUtils.getStringByKey(share, "sid")));
		// the page's share link, once share_gconfig has answered
		waitFor(() -> {
			// The tap is repeated inside the poll because the share fields come from the
			// share_gconfig answer; a tap before that answer does not yet show the expected title.
			tapLink(share, R.id.webView1, "https://www.finance-app.example/ind/app/h5/actie/fengx.html");
			return "钱途号邀请有礼".equals(OnekeyShare.getLastShown().get("title"));
		});
		Map<String, String> shown = OnekeyShare.getLastShown();
		// The inviter's number is masked as its first three digits, four stars and everything from
		// index 7 on; for an 11-digit number 13800001234 that is 138****1234.
		assertEquals("好友" + mobile.substring(0, 3) + "****" + mobile.substring(7) + "邀请你加入钱途号，注册即享新手专享标",
				shown.get("text"));
		// The shared link names the new user's uid as inviter_id, so a friend who opens it is tied
		// to this inviter.
		assertEquals(URLConstants.SERVER + "h5/invite.html?inviter_id=" + uid, shown.get("url"));
		assertEquals(URLConstants.SERVER + "img/share.png", shown.get("imageUrl"));
		// the page view and the share click reached Flow/index (a setting points it here)
		waitFor(() -> serverState().flowHits.containsKey("v_home_invite") && serverState().flowHits.containsKey("click_invite"));
		assertFalse(ShadowToast.showedToast("网络异常，请重试"));
		shot(share, "share-invite-friends");
	}

	@Test
	public void bannerOpensItsPageWithShareAndTheLinkRulesRouteTenderLoanAndGuestPages() throws Exception {
		ActivityController<MainActivity> main = home();
		// The banner container's first child is its ViewPager, whose first child is the first
		// banner page.
		ViewPager pager = (ViewPager) ((ViewGroup) main.get().findViewById(R.id.banner)).getChildAt(0);
		pager.getChildAt(0).performClick();
		// open returns the controller, so this test can drive the web screen's lifecycle itself.
		ActivityController<WebViewActivity> web = open(main.get(), WebViewActivity.class);
		WebViewActivity page = web.get();
		// Main is stopped here so that its later restart and resume act as coming back to it after
		// the web page closes.
		main.pause().stop();
		assertEquals("新手福利", text(page, R.id.nav_main_title));
		assertEquals(URLConstants.SERVER + "h5/banner1.html", web(page, R.id.webView1).getLastLoadedUrl());
		assertEquals(View.VISIBLE, page.findViewById(R.id.iv_share).getVisibility());
		shot(page, "web-banner");
		// The share button shares the banner's own title and the page URL.
		click(page, R.id.iv_share);
		assertEquals("钱途号新手福利", OnekeyShare.getLastShown().get("title"));
		assertEquals(URLConstants.SERVER + "h5/banner1.html", OnekeyShare.getLastShown().get("url"));

		// A bidinfo link with an id opens the loan detail screen, passing that id as the lid
		// extra.
		tapLink(page, R.id.webView1, URLConstants.SERVER + "h5/bidinfo.html?id=202");
		Intent loan = shadowOf(page).getNextStartedActivity();
		assertEquals(LoanDetailActivity.class.getName(), loan.getComponent().getClassName());
		assertEquals("202", loan.getStringExtra("lid"));
		// coming back from the loan, the guest's page stays open where it was
		web.pause().stop().restart().resume();
		assertFalse(page.isFinishing());
		assertEquals(URLConstants.SERVER + "h5/banner1.html", web(page, R.id.webView1).getLastLoadedUrl());
		// With an empty id nothing is started; getNextStartedActivity returns null when the queue
		// is empty.
		tapLink(page, R.id.webView1, URLConstants.SERVER + "h5/bidinfo.html?id=");
		assertNull("no loan named, nothing opens", shadowOf(page).getNextStartedActivity());
		// a guest is sent to sign in for a page that needs the user
		tapLink(page, R.id.webView1, URLConstants.SERVER + "h5/invite_game.html?from=banner");
		next(page, RegistActivity.class);
		// A link that needs no user is loaded in place rather than opening a screen.
		tapLink(page, R.id.webView1, URLConstants.SERVER + "h5/notice2.html");
		assertEquals(URLConstants.SERVER + "h5/notice2.html", web(page, R.id.webView1).getLastLoadedUrl());
		// tender.html closes the page and the main screen, coming back, shows the loan tab
		tapLink(page, R.id.webView1, URLConstants.SERVER + "h5/tender.html");
		assertTrue(page.isFinishing());
		main.restart().resume();
		assertFalse(MainActivity.investH5);
		assertTrue(((RadioButton) main.get().findViewById(R.id.main_loan_list_tab)).isChecked());
	}

	@Test
	public void moreTabMarksTheNewerVersionOpensItsPagesAndDials() throws Exception {
		MainActivity main = home().get();
		// The server's 1.1 is newer than the installed version but not forced, so no update dialog
		// is shown on the way to home.
		assertNull("1.1 is newer but not forced: no update dialog", ShadowAlertDialog.getLatestAlertDialog());
		click(main, R.id.main_more_tab);
		// new_img exists only once the More tab's view is inflated, hence the null check inside
		// the poll.
		waitFor(() -> main.findViewById(R.id.new_img) != null && main.findViewById(R.id.new_img).getVisibility() == View.VISIBLE);
		assertEquals("示例1.0", text(main, R.id.text_version));
		shot(main, "more-tab");

		click(main, R.id.rel_hdpt);
		MoreItemAct item = next(main, MoreItemAct.class);
		assertEquals("活动中心", text(item, R.id.nav_main_title));
		assertEquals("https://www.app.example/ind/app/h5/hdcenter.html", web(item, R.id.rule_webView).getLastLoadedUrl());
		// links of the page's own site that need a user send a guest to sign in
		tapLink(item, R.id.rule_webView, "https://www.app.example/ind/app/h5/lucky_game.html");
		next(item, RegistActivity.class);
		tapLink(item, R.id.rule_webView, "https://www.app.example/ind/app/h5/register.html");
		// register.html opens the sign-in screen with the extra newguide set to "new".
		assertEquals("new", next(item, RegistActivity.class).getIntent().getStringExtra("newguide"));

		click(main, R.id.rel_lxkf);
		// ACTION_DIAL only fills in the dialer with the service number from the More tab; it does
		// not place the call.
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-1234567", dial.getDataString());
	}

	@Test
	public void anOlderClientIsForcedToUpdateAndTheDownloadIsOfferedForInstall() throws Exception {
		// Lowering the installed versionName below the server's 1.1 makes the version check see an
		// older client, and the notice that follows is the forced kind.
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "0.9";
		final WelcomeActivity welcome = start(WelcomeActivity.class, null);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本 1.1\n1. 首页改版\n2. 修复已知问题", shadowOf(notice).getMessage().toString());
		// a forced update cannot be put off
		assertEquals(View.GONE, notice.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		assertFalse(shadowOf(notice).isCancelable());
		shot(notice, "update-notice");
		notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The download dialog replaces the notice as the latest alert dialog, which is how its
		// arrival is detected.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != notice);

		final AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
		final ProgressBar progress = (ProgressBar) download.findViewById(R.id.update_progress);
		// Progress above zero is awaited so the screenshot shows a download under way.
		waitFor(() -> progress.getProgress() > 0);
		shot(download, "update-download");
		assertFalse(download.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE);
		// Once waitStarted returns, the download is expected to be complete at 100 and the install
		// intent queued.
		waitStarted(welcome);
		assertEquals(100, progress.getProgress());
		Intent install = shadowOf(welcome).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// The file must be an .apk of more than 96 * 1024 = 98304 bytes, so a zero-length or tiny
		// write fails the check.
		assertTrue(apk.getName().endsWith(".apk") && apk.length() > 96 * 1024);
	}

	@Test
	public void theWelcomeImageIsDownloadedAndShownAtTheNextStart() throws Exception {
		start(WelcomeActivity.class, null);
		// The first start downloads the welcome image to rzjf/1.png under external storage and
		// sets isShow to "1" once it is saved.
		final File saved = new File(Environment.getExternalStorageDirectory(), "rzjf/1.png");
		waitFor(() -> saved.isFile() && "1".equals(AndroidUtils.getStringByKey(app(), "isShow")));
		// imageTime keeps the image's time string from the server answer.
		assertEquals("2017-06-01 09:00:00", AndroidUtils.getStringByKey(app(), "imageTime"));

		WelcomeActivity again = start(WelcomeActivity.class, null);
		// The second start reads the saved file into image_gg; 720 by 320 are the served image's
		// pixel sizes.
		BitmapDrawable shown = (BitmapDrawable) ((ImageView) again.findViewById(R.id.image_gg)).getDrawable();
		assertEquals(720, shown.getBitmap().getWidth());
		assertEquals(320, shown.getBitmap().getHeight());
		shot(again, "welcome-image");
	}

	@Test
	public void theHomeLightboxShowsAtMostOnceAnHourAndOpensItsPage() throws Exception {
		ActivityController<MainActivity> main = home();
		// The lightbox is an OperateDialog shown once the home answer arrives.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof OperateDialog);
		Dialog box = ShadowDialog.getLatestDialog();
		shot(main.get(), "home-lightbox");
		shot(box, "home-lightbox-dialog");
		// Tapping its image opens the operations page and dismisses the box.
		box.findViewById(R.id.image1).performClick();
		WebViewActivity page = next(main.get(), WebViewActivity.class);
		assertEquals("运营活动", text(page, R.id.nav_main_title));
		assertEquals(URLConstants.SERVER + "h5/lightbox.html", web(page, R.id.webView1).getLastLoadedUrl());
		assertFalse(box.isShowing());

		// The count of dialogs shown so far is the baseline for the two reloads below.
		final int shown = ShadowDialog.getShownDialogs().size();
		reloadHome(main);
		assertEquals("not again within the hour", shown, ShadowDialog.getShownDialogs().size());
		// oldtime holds the last showing in milliseconds as text; 3600001 = 60 * 60 * 1000 + 1
		// puts it just past the hour, so the next reload shows the box exactly once more.
		AndroidUtils.saveStringByKey(main.get(), "oldtime", "" + (System.currentTimeMillis() - 3600001));
		reloadHome(main);
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
		assertTrue(ShadowDialog.getLatestDialog() instanceof OperateDialog);
	}

	@Test
	public void aPushedNotificationIsBuiltShowsItsCustomTextWhenTappedAndItsServiceOpensThePage() throws Exception {
		start(WelcomeActivity.class, null);
		// A notification message whose custom field carries a page URL; builder_id 1 selects the
		// app's custom notification builder.
		UMessage msg = new UMessage(new JSONObject().put("msg_id", "m1").put("display_type", "notification")
				.put("body", new JSONObject().put("title", "六月活动").put("text", "点击查看").put("ticker", "六月活动")
						.put("custom", URLConstants.SERVER + "h5/lightbox.html").put("builder_id", 1)));
		// deliver returns the built notification, which must use the app's notification_view
		// layout.
		Notification n = PushAgent.getInstance(app()).deliver(msg);
		assertEquals(R.layout.notification_view, n.contentView.getLayoutId());
		PushAgent.getInstance(app()).click(msg);
		// settle lets the main looper run the click handler, which shows the custom text as a
		// toast.
		settle(100);
		assertEquals(URLConstants.SERVER + "h5/lightbox.html", toast());

		// The click handler starts MyPushIntentService, which in turn starts the page screen.
		Intent service = shadowOf(app()).getNextStartedService();
		assertEquals(MyPushIntentService.class.getName(), service.getComponent().getClassName());
		Intent open = runPushService(service);
		UMengWebviewActivity page = start(UMengWebviewActivity.class, open);
		assertEquals("六月活动", text(page, R.id.nav_main_title));
		assertEquals(URLConstants.SERVER + "h5/lightbox.html", web(page, R.id.webView1).getLastLoadedUrl());

		// a pushed game page opens with the signed-in user's uid and sid
		State.User u = user(freshMobile(), PASSWORD);
		signIn(u.mobile, PASSWORD);
		UMengWebviewActivity game = start(UMengWebviewActivity.class, new Intent().putExtra("url", URLConstants.SERVER + "h5/invite_game.html"));
		assertEquals(URLConstants.SERVER + "h5/invite_game.html?uid=" + u.uid + "&sid=" + AndroidUtils.getStringByKey(game, "sid"),
				web(game, R.id.webView1).getLastLoadedUrl());
	}

	@Test
	public void aPushedCustomMessageReachesTheHandlerAndOpensItsTabOnTheMainScreen() throws Exception {
		start(WelcomeActivity.class, null);
		// A custom-type message has no notification; its custom text goes straight to the handler.
		PushAgent.getInstance(app()).deliver(new UMessage(new JSONObject().put("msg_id", "m2")
				.put("display_type", "custom").put("body", new JSONObject().put("custom", "loan"))));
		settle(100);
		assertEquals("loan", toast());

		Intent service = shadowOf(app()).getNextStartedService();
		Intent open = runPushService(service);
		// The service passes the custom text as push_message, and MainActivity opens the loan tab
		// for "loan".
		assertEquals("loan", open.getStringExtra("push_message"));
		MainActivity main = start(MainActivity.class, open);
		assertTrue(((RadioButton) main.findViewById(R.id.main_loan_list_tab)).isChecked());
		Fragment1 loans = null;
		// The loop keeps the last Fragment1 found; null means the loan tab's fragment was never
		// added.
		for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof Fragment1) {
				loans = (Fragment1) f;
			}
		}
		assertNotNull(loans);
		assertTrue(loans.isVisible());
	}
}
