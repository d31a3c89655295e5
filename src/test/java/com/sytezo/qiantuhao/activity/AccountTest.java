/*
 * Drives the account screens end to end against the test server, whose State the tests read
 * through serverState(). Each test seeds or creates a user, taps and types through real
 * activities, and checks toasts, stored preferences and the server's user record. Steps whose
 * result arrives from the server are guarded by waitFor, while checks the screen makes without a
 * server call read the toast at once. freshMobile gives each test its own user, so tests don't
 * share accounts.
 */
package com.sytezo.qiantuhao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ViewFlipper;

import com.sytezo.qiantuhao.AppTest;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.Base64Utils;
import com.sytezo.qiantuhao.utils.MD5Util;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import server.State;

/** Account jobs: sign up, sign in, find and change passwords, account tab, my info, custodial account, settings. */
public class AccountTest extends AppTest {

	/**
	 * Fixed identity and card numbers: the masked forms asserted below keep the first six and last
	 * four digits of ID_NO (110105********0016) and the first and last four of CARD (6222 ****
	 * **** 3445).
	 */
	private static final String ID_NO = "110105198001010016";
	private static final String CARD = "6222020200112233445";

	/** Types the old password and the new one twice on a change-password screen and confirms. */
	private static void changePassword(Activity screen, String old, String changed) {
		type(screen, R.id.modify_old_pwd, old);
		type(screen, R.id.modify_new_pwd, changed);
		type(screen, R.id.modify_new_pwd_confirm, changed);
		click(screen, R.id.modify_confirm_btn);
	}

	@Test
	public void signUpWithTheSmsCodeSignsInOnTheAccountTab() throws Exception {
		ActivityController<MainActivity> main = main();
		click(main.get(), R.id.main_my_prof_tab);
		// Pausing and stopping the tab lets restart().resume() below replay a return to it once
		// sign-up is done.
		main.pause().stop();
		RegistActivity reg = next(main.get(), RegistActivity.class);
		click(reg, R.id.tv_go_reg);
		final String mobile = freshMobile();
		type(reg, R.id.register_phone_num, mobile);
		click(reg, R.id.register_step2_get_sms_btn);
		type(reg, R.id.register_step2_phone_authcode, smsCode(mobile));
		type(reg, R.id.register_step3_pwd, "abc12345");
		shot(reg, "account-1-signup");
		click(reg, R.id.register_step3_complete);
		// The toast and the stored uid are read only after the sign-up screen has finished.
		waitFor(reg::isFinishing);
		assertEquals("注册成功", toast());
		// The uid stored on the device must be the one the server gave the new user.
		assertEquals(serverState().byName(mobile).uid, AndroidUtils.getStringByKey(reg, "uid"));

		top(MainActivity.class);
		final MainActivity tab = main.restart().resume().get();
		assertTrue(((RadioButton) tab.findViewById(R.id.main_my_prof_tab)).isChecked());
		waitFor(() -> text(tab, R.id.my_tv_name).length() > 0);
		// The name is rz, the first four digits, four stars, then the digits from index 8 on, so
		// an 11-digit number keeps its last three.
		assertEquals("rz" + mobile.substring(0, 4) + "****" + mobile.substring(8), text(tab, R.id.my_tv_name));
		// A new user's available balance shows as zero with two decimals.
		assertEquals("0.00", text(tab, R.id.ky));
	}

	@Test
	public void signInAndSignOutFromSettings() throws Exception {
		String mobile = freshMobile();
		user(mobile, "pass1234");
		MainActivity main = signInOnAccountTab(mobile, "pass1234").get();
		assertEquals("登陆成功", toast());
		assertTrue(AndroidUtils.getBooleanByKey(main, "loginState"));
		assertEquals(serverState().byName(mobile).sid, AndroidUtils.getStringByKey(main, "sid"));

		click(main, R.id.nav_right_img);
		MyInfoSettingActivity settings = next(main, MyInfoSettingActivity.class);
		click(settings, R.id.myinfo_login_out_btn);
		// The logout confirmation is a dialog, so its button is reached through the latest shown
		// dialog rather than through the activity.
		ShadowDialog.getLatestDialog().findViewById(R.id.logout_confirm).performClick();
		settle(50);
		// Sign-out clears the login flag and the sid in preferences, puts the tab bar back on
		// home, and the settings screen then opens sign-in.
		assertFalse(AndroidUtils.getBooleanByKey(main, "loginState"));
		assertEquals("", AndroidUtils.getStringByKey(main, "sid"));
		assertTrue(((RadioButton) main.findViewById(R.id.main_home_tab)).isChecked());
		next(settings, RegistActivity.class);
	}

	@Test
	public void findLoginPasswordThenSignInWithTheNewOne() throws Exception {
		final String mobile = freshMobile();
		user(mobile, "pass1234");
		MainActivity main = main().get();
		click(main, R.id.main_my_prof_tab);
		RegistActivity reg = next(main, RegistActivity.class);
		click(reg, R.id.register_step4_forget_pwd);
		final FindLoginPwActivity find = next(reg, FindLoginPwActivity.class);
		type(find, R.id.fp_user_pho, mobile);
		click(find, R.id.fp_get_sms_btn);
		String code = smsCode(mobile);
		// The code is read after the SMS request so that it is the one just issued.
		type(find, R.id.fp_user_login_pwd, "newpass99");
		type(find, R.id.fp_sms_authcode, code);
		shot(find, "account-2-find-password");
		click(find, R.id.fp_confirm_btn);
		waitFor(find::isFinishing);
		assertEquals("密码重置成功，请重新登录", toast());

		logIn(next(find, RegistActivity.class), mobile, "newpass99");
		assertEquals("登陆成功", toast());
	}

	@Test
	public void accountTabShowsTheFiguresHidesThemAndOpensTheAssetReport() throws Exception {
		String mobile = freshMobile();
		State.User u = user(mobile, "pass1234");
		// Seeded figures are balance 1200.50, frozen 100, waiting principal 3000 and waiting
		// interest 45.25.
		u.balance = new BigDecimal("1200.50");
		u.frozen = new BigDecimal("100");
		u.waitPrincipal = new BigDecimal("3000");
		u.waitInterest = new BigDecimal("45.25");
		final MainActivity main = signInOnAccountTab(mobile, "pass1234").get();
		waitFor(() -> text(main, R.id.my_tv_name).length() > 0);
		shot(main, "account-3-tab");
		assertEquals("1200.50", text(main, R.id.ky));
		// twait is principal plus interest, 3000 + 45.25 = 3045.25; the total adds balance and
		// frozen, 1200.50 + 100 + 3045.25 = 4345.75.
		assertEquals("3045.25", text(main, R.id.twait));
		assertEquals("4345.75", text(main, R.id.myinfo_income));
		click(main, R.id.iv_eyes_show);
		// The first eye icon masks all three figures with the same stars, and the second restores
		// them.
		assertEquals("**** **** ****", text(main, R.id.ky) + " " + text(main, R.id.twait) + " " + text(main, R.id.myinfo_income));
		click(main, R.id.iv_eyes_hide);
		assertEquals("4345.75", text(main, R.id.myinfo_income));

		click(main, R.id.myinfo_income);
		final AssetsReportActivity report = next(main, AssetsReportActivity.class);
		waitFor(() -> text(report, R.id.tv_keti).length() > 0);
		shot(report, "account-4-assets");
		// The report repeats the total and shows frozen money, waiting principal and waiting
		// interest apart, each with two decimals and a unit.
		assertEquals("4345.75", text(report, R.id.risenumber_textview));
		assertEquals("100.00元", text(report, R.id.tv_freeze));
		assertEquals("3000.00元", text(report, R.id.tv_v_nwait_benjinlixi));
		assertEquals("45.25元", text(report, R.id.tv_v_twait_lixi));
	}

	@Test
	public void myInfoAndOpeningTheCustodialAccountOpenRechargeAndWithdraw() throws Exception {
		final String mobile = freshMobile();
		user(mobile, "pass1234");
		final MainActivity main = signInOnAccountTab(mobile, "pass1234").get();
		click(main, R.id.ll_touxian);
		final MyInfoActivity info = next(main, MyInfoActivity.class);
		waitFor(() -> text(info, R.id.tv_phone_number).length() > 0);
		assertEquals("未认证，点击认证", text(info, R.id.personal_account_detail));

		click(info, R.id.rl_start_depository);
		final DepositoryActivity dep = next(info, DepositoryActivity.class);
		// The screen refuses an empty form itself, so this toast is read without waiting.
		click(dep, R.id.btn_first_confirm);
		assertEquals("相关信息不能为空", toast());
		type(dep, R.id.et_input_name, "李四");
		type(dep, R.id.et_input_identity, ID_NO);
		type(dep, R.id.et_input_card, CARD);
		type(dep, R.id.et_input_phone, mobile);
		click(dep, R.id.btn_get_sms);
		type(dep, R.id.et_phone_autocode, smsCode(mobile));
		click(dep, R.id.btn_first_confirm);
		// Child 1 is the flipper's second page, shown once identity, card and code are accepted;
		// the trade password is set there.
		waitFor(() -> ((ViewFlipper) dep.findViewById(R.id.view_flipper)).getDisplayedChild() == 1);
		type(dep, R.id.et_input_password, "246810");
		type(dep, R.id.et_confirm, "246810");
		shot(dep, "account-5-custodial-trade-password");
		click(dep, R.id.btn_three_confirm);
		waitFor(dep::isFinishing);
		assertEquals("交易密码修改成功", toast());
		// The server keeps the trade password as its MD5.
		assertEquals(State.md5("246810"), serverState().byName(mobile).tradeMd5);

		// A new MyInfoActivity reloads the now verified user: the detail shows a star, the last
		// character of the name and the masked ID_NO.
		final MyInfoActivity again = start(MyInfoActivity.class, null);
		waitFor(() -> text(again, R.id.personal_account_detail).startsWith("*"));
		assertEquals("*四 110105********0016", text(again, R.id.personal_account_detail));
		// The custodial account number is CG followed by the user's uid.
		assertEquals("CG" + serverState().byName(mobile).uid, text(again, R.id.tv_depository_info));
		click(main, R.id.my_btn_chongzhi);
		next(main, RechargeNewActivity.class);
		// Withdraw is checked only through the class of the intent it starts, taken off the tab's
		// queue.
		click(main, R.id.my_btn_tixian);
		assertEquals(DrawcashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void settingsChangeAndResetTheTradePasswordListCardsAndChangeTheLoginPassword() throws Exception {
		final String mobile = freshMobile();
		// The user gets a name, an ID number and a custodial account on CARD; 135790 is accepted
		// below as its old trade password.
		State.User u = user(mobile, "pass1234");
		u.realName = "王五";
		u.idNo = ID_NO;
		custodial(u, CARD);
		MainActivity main = signInOnAccountTab(mobile, "pass1234").get();
		click(main, R.id.nav_right_img);
		final MyInfoSettingActivity settings = next(main, MyInfoSettingActivity.class);
		waitFor(() -> text(settings, R.id.personal_account_detail).length() > 0);
		assertEquals("*五 110105********0016", text(settings, R.id.personal_account_detail));
		shot(settings, "account-6-settings");

		click(settings, R.id.personal_setting_modify_trans);
		ModifyTranPassActivity trade = next(settings, ModifyTranPassActivity.class);
		changePassword(trade, "135790", "246810");
		waitFor(trade::isFinishing);
		assertEquals("交易密码修改成功", toast());
		assertEquals(State.md5("246810"), u.tradeMd5);

		click(settings, R.id.myinfo_reset_btn);
		RePayPassWordActivity reset = next(settings, RePayPassWordActivity.class);
		type(reset, R.id.et_auth_num, ID_NO);
		click(reset, R.id.btn_auth_confirm);
		waitFor(reset::isFinishing);
		assertEquals("验证成功", toast());
		// Resetting by ID number makes the last code texted to the mobile the new trade password,
		// stored as its MD5.
		assertEquals(State.md5(serverState().lastSms.get(mobile)), u.tradeMd5);

		click(settings, R.id.rel_add_bank_card);
		final BankManageActivity cards = next(settings, BankManageActivity.class);
		final ListView list = (ListView) cards.findViewById(R.id.bank_manager_list);
		// Waits for the single card, then settles so that the row's views exist before its number
		// is read.
		waitFor(() -> list.getAdapter().getCount() == 1);
		settle(50);
		shot(cards, "account-7-bank-cards");
		assertEquals("6222 **** **** 3445", text(cards, R.id.bank_card_num));

		click(settings, R.id.personal_setting_modify_login);
		ModifyLoginPassActivity login = next(settings, ModifyLoginPassActivity.class);
		// Salt and cd are read before the change, because the expected stored password below is
		// built from them.
		String salt = AndroidUtils.getStringByKey(login, "salt"), cd = AndroidUtils.getStringByKey(login, "cd");
		changePassword(login, "pass1234", "word5678");
		waitFor(login::isFinishing);
		assertEquals("密码修改成功，请重新登录", toast());
		// the new password is kept hashed with the session's salt and cd, as sign-in keeps it
		String sent = Base64Utils.base64_encode(Base64Utils.base64_encode("word5678") + "85o9h");
		assertEquals(MD5Util.MD5(MD5Util.MD5(MD5Util.MD5(sent) + salt) + cd), AndroidUtils.getStringByKey(login, "password"));
		// A successful login-password change also finishes the settings screen and opens sign-in.
		assertTrue(settings.isFinishing());
		logIn(next(login, RegistActivity.class), mobile, "word5678");
		assertEquals("登陆成功", toast());
	}

	@Test
	public void wrongPasswordsAndCodesAreRefusedWithTheScreensMessages() throws Exception {
		final String mobile = freshMobile();
		user(mobile, "pass1234");
		MainActivity main = main().get();
		click(main, R.id.main_my_prof_tab);
		RegistActivity reg = next(main, RegistActivity.class);
		type(reg, R.id.register_step1_phone, mobile);
		type(reg, R.id.register_step4_pwd, "pass12345");
		click(reg, R.id.register_step4_login);
		waitFor(() -> "密码错误".equals(toast()));
		// A wrong login password leaves the user signed out.
		assertFalse(AndroidUtils.getBooleanByKey(main, "loginState"));

		click(reg, R.id.tv_go_reg);
		final String other = freshMobile();
		type(reg, R.id.register_phone_num, other);
		click(reg, R.id.register_step2_get_sms_btn);
		// This picks a code that differs from the one the server sent: 000000, unless that is the
		// real code, in which case 111111.
		type(reg, R.id.register_step2_phone_authcode, "000000".equals(smsCode(other)) ? "111111" : "000000");
		type(reg, R.id.register_step3_pwd, "abc12345");
		click(reg, R.id.register_step3_complete);
		waitFor(() -> "验证码错误或已过期".equals(toast()));
		// A refused code creates no user on the server.
		assertEquals(null, serverState().byName(other));

		signInOnAccountTab(mobile, "pass1234");
		ModifyLoginPassActivity login = start(ModifyLoginPassActivity.class, null);
		click(login, R.id.modify_confirm_btn);
		// An empty form is refused on the screen, so this toast is read at once.
		assertEquals("原密码为空", toast());
		changePassword(login, "pass0000", "word5678");
		waitFor(() -> "原密码错误".equals(toast()));
		ModifyTranPassActivity trade = start(ModifyTranPassActivity.class, null);
		changePassword(trade, "123456", "246810");
		waitFor(() -> "原交易密码错误".equals(toast()));
		// Both wrong old passwords leave the server's trade password at the MD5 of 888888 and the
		// device's default-trade-password flag at 1.
		assertEquals(State.md5("888888"), serverState().byName(mobile).tradeMd5);
		assertEquals("1", AndroidUtils.getStringByKey(trade, "is_defaultpaypass"));
	}
}
