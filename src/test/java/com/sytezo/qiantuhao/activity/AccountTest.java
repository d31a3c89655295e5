package com.sytezo.qiantuhao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sytezo.qiantuhao.AppTest;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.base.qiantuhaoApplication;
import com.sytezo.qiantuhao.constants.URLConstants;
import com.sytezo.qiantuhao.utils.AndroidUtils;
import com.sytezo.qiantuhao.utils.Base64Utils;
import com.sytezo.qiantuhao.utils.MD5Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Scanner;

import server.State;

/** Account jobs: sign up, sign in, find and change passwords, account tab, my info, custodial account, settings. */
public class AccountTest extends AppTest {

	private static final String ID_NO = "110105198001010016";
	private static final String CARD = "6222020200112233445";
	private static int next = (int) (System.nanoTime() % 1000000);

	public static State state() {
		return serverState();
	}

	public static String freshMobile() {
		return String.format("1370%07d", next++ % 10000000);
	}

	/** A new user of the server with this login password. */
	public static State.User user(String mobile, String password) {
		synchronized (state()) {
			return state().newUser(mobile, password);
		}
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Names the screen as the top of the device's task list, as BaseFragmentActivity and the screen-on check read it. */
	public static void top(ComponentName screen) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = screen;
		ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(manager).setTasks(Collections.singletonList(task));
	}

	public static void top(Class<? extends Activity> cls) {
		top(new ComponentName(RuntimeEnvironment.getApplication(), cls));
	}

	/** The main screen with its access token. */
	public static ActivityController<MainActivity> main() throws Exception {
		top(MainActivity.class);
		final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> ((qiantuhaoApplication) main.get().getApplication()).getAccessToken().length() > 0);
		return main;
	}

	/** A guest taps the Account tab and signs in; back on the main screen, resumed on the Account tab. */
	public static ActivityController<MainActivity> signIn(String mobile, String password) throws Exception {
		ActivityController<MainActivity> main = main();
		click(main.get(), R.id.main_my_prof_tab);
		main.pause().stop();
		RegistActivity reg = next(main.get(), RegistActivity.class);
		type(reg, R.id.register_step1_phone, mobile);
		type(reg, R.id.register_step4_pwd, password);
		click(reg, R.id.register_step4_login);
		waitFor(reg::isFinishing);
		top(MainActivity.class);
		return main.restart().resume();
	}

	/** The server's answer to a form posted as the app posts it. */
	private static JSONObject post(String url, String... fields) throws Exception {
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

	@Test
	public void signUpWithTheSmsCodeSignsInOnTheAccountTab() throws Exception {
		ActivityController<MainActivity> main = main();
		click(main.get(), R.id.main_my_prof_tab);
		main.pause().stop();
		RegistActivity reg = next(main.get(), RegistActivity.class);
		click(reg, R.id.tv_go_reg);
		final String mobile = freshMobile();
		type(reg, R.id.register_phone_num, mobile);
		click(reg, R.id.register_step2_get_sms_btn);
		waitFor(() -> state().lastSms.get(mobile) != null);
		type(reg, R.id.register_step2_phone_authcode, state().lastSms.get(mobile));
		type(reg, R.id.register_step3_pwd, "abc12345");
		shot(reg, "account-1-signup");
		click(reg, R.id.register_step3_complete);
		waitFor(reg::isFinishing);
		assertEquals("注册成功", toast());
		assertEquals(state().byName(mobile).uid, AndroidUtils.getStringByKey(reg, "uid"));

		top(MainActivity.class);
		final MainActivity tab = main.restart().resume().get();
		assertTrue(((RadioButton) tab.findViewById(R.id.main_my_prof_tab)).isChecked());
		waitFor(() -> text(tab, R.id.my_tv_name).length() > 0);
		assertEquals("rz" + mobile.substring(0, 4) + "****" + mobile.substring(8), text(tab, R.id.my_tv_name));
		assertEquals("0.00", text(tab, R.id.ky));
	}

	@Test
	public void signInAndSignOutFromSettings() throws Exception {
		String mobile = freshMobile();
		user(mobile, "pass1234");
		MainActivity main = signIn(mobile, "pass1234").get();
		assertEquals("登陆成功", toast());
		assertTrue(AndroidUtils.getBooleanByKey(main, "loginState"));
		assertEquals(state().byName(mobile).sid, AndroidUtils.getStringByKey(main, "sid"));

		click(main, R.id.nav_right_img);
		MyInfoSettingActivity settings = next(main, MyInfoSettingActivity.class);
		click(settings, R.id.myinfo_login_out_btn);
		ShadowDialog.getLatestDialog().findViewById(R.id.logout_confirm).performClick();
		settle(50);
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
		waitFor(() -> state().lastSms.get(mobile) != null);
		type(find, R.id.fp_user_login_pwd, "newpass99");
		type(find, R.id.fp_sms_authcode, state().lastSms.get(mobile));
		shot(find, "account-2-find-password");
		click(find, R.id.fp_confirm_btn);
		waitFor(find::isFinishing);
		assertEquals("密码重置成功，请重新登录", toast());

		RegistActivity again = next(find, RegistActivity.class);
		type(again, R.id.register_step1_phone, mobile);
		type(again, R.id.register_step4_pwd, "newpass99");
		click(again, R.id.register_step4_login);
		waitFor(again::isFinishing);
		assertEquals("登陆成功", toast());
	}

	@Test
	public void accountTabShowsTheFiguresHidesThemAndOpensTheAssetReport() throws Exception {
		String mobile = freshMobile();
		State.User u = user(mobile, "pass1234");
		u.balance = new BigDecimal("1200.50");
		u.frozen = new BigDecimal("100");
		u.waitPrincipal = new BigDecimal("3000");
		u.waitInterest = new BigDecimal("45.25");
		final MainActivity main = signIn(mobile, "pass1234").get();
		waitFor(() -> text(main, R.id.my_tv_name).length() > 0);
		shot(main, "account-3-tab");
		assertEquals("1200.50", text(main, R.id.ky));
		assertEquals("3045.25", text(main, R.id.twait));
		assertEquals("4345.75", text(main, R.id.myinfo_income));
		click(main, R.id.iv_eyes_show);
		assertEquals("**** **** ****", text(main, R.id.ky) + " " + text(main, R.id.twait) + " " + text(main, R.id.myinfo_income));
		click(main, R.id.iv_eyes_hide);
		assertEquals("4345.75", text(main, R.id.myinfo_income));

		click(main, R.id.myinfo_income);
		final AssetsReportActivity report = next(main, AssetsReportActivity.class);
		waitFor(() -> text(report, R.id.tv_keti).length() > 0);
		shot(report, "account-4-assets");
		assertEquals("4345.75", text(report, R.id.risenumber_textview));
		assertEquals("100.00元", text(report, R.id.tv_freeze));
		assertEquals("3000.00元", text(report, R.id.tv_v_nwait_benjinlixi));
		assertEquals("45.25元", text(report, R.id.tv_v_twait_lixi));
	}

	@Test
	public void myInfoAndOpeningTheCustodialAccountOpenRechargeAndWithdraw() throws Exception {
		final String mobile = freshMobile();
		user(mobile, "pass1234");
		final MainActivity main = signIn(mobile, "pass1234").get();
		click(main, R.id.ll_touxian);
		final MyInfoActivity info = next(main, MyInfoActivity.class);
		waitFor(() -> text(info, R.id.tv_phone_number).length() > 0);
		assertEquals("未认证，点击认证", text(info, R.id.personal_account_detail));

		click(info, R.id.rl_start_depository);
		final DepositoryActivity dep = next(info, DepositoryActivity.class);
		click(dep, R.id.btn_first_confirm);
		assertEquals("相关信息不能为空", toast());
		type(dep, R.id.et_input_name, "李四");
		type(dep, R.id.et_input_identity, ID_NO);
		type(dep, R.id.et_input_card, CARD);
		type(dep, R.id.et_input_phone, mobile);
		click(dep, R.id.btn_get_sms);
		waitFor(() -> state().lastSms.get(mobile) != null);
		type(dep, R.id.et_phone_autocode, state().lastSms.get(mobile));
		click(dep, R.id.btn_first_confirm);
		waitFor(() -> ((ViewFlipper) dep.findViewById(R.id.view_flipper)).getDisplayedChild() == 1);
		type(dep, R.id.et_input_password, "246810");
		type(dep, R.id.et_confirm, "246810");
		shot(dep, "account-5-custodial-trade-password");
		click(dep, R.id.btn_three_confirm);
		waitFor(dep::isFinishing);
		assertEquals("交易密码修改成功", toast());
		assertEquals(State.md5("246810"), state().byName(mobile).tradeMd5);

		final MyInfoActivity again = start(MyInfoActivity.class, null);
		waitFor(() -> text(again, R.id.personal_account_detail).startsWith("*"));
		assertEquals("*四 110105********0016", text(again, R.id.personal_account_detail));
		assertEquals("CG" + state().byName(mobile).uid, text(again, R.id.tv_depository_info));
		click(main, R.id.my_btn_chongzhi);
		next(main, RechargeNewActivity.class);
		click(main, R.id.my_btn_tixian);
		assertEquals(DrawcashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void settingsChangeAndResetTheTradePasswordListCardsAndChangeTheLoginPassword() throws Exception {
		final String mobile = freshMobile();
		State.User u = user(mobile, "pass1234");
		u.realName = "王五";
		u.idNo = ID_NO;
		state().openCustodial(u, CARD, mobile);
		u.tradeMd5 = State.md5("135790");
		u.tradeDefault = false;
		MainActivity main = signIn(mobile, "pass1234").get();
		click(main, R.id.nav_right_img);
		final MyInfoSettingActivity settings = next(main, MyInfoSettingActivity.class);
		waitFor(() -> text(settings, R.id.personal_account_detail).length() > 0);
		assertEquals("*五 110105********0016", text(settings, R.id.personal_account_detail));
		shot(settings, "account-6-settings");

		click(settings, R.id.personal_setting_modify_trans);
		ModifyTranPassActivity trade = next(settings, ModifyTranPassActivity.class);
		type(trade, R.id.modify_old_pwd, "135790");
		type(trade, R.id.modify_new_pwd, "246810");
		type(trade, R.id.modify_new_pwd_confirm, "246810");
		click(trade, R.id.modify_confirm_btn);
		waitFor(trade::isFinishing);
		assertEquals("交易密码修改成功", toast());
		assertEquals(State.md5("246810"), u.tradeMd5);

		click(settings, R.id.myinfo_reset_btn);
		RePayPassWordActivity reset = next(settings, RePayPassWordActivity.class);
		type(reset, R.id.et_auth_num, ID_NO);
		click(reset, R.id.btn_auth_confirm);
		waitFor(reset::isFinishing);
		assertEquals("验证成功", toast());
		assertEquals(State.md5(state().lastSms.get(mobile)), u.tradeMd5);

		click(settings, R.id.rel_add_bank_card);
		final BankManageActivity cards = next(settings, BankManageActivity.class);
		final ListView list = (ListView) cards.findViewById(R.id.bank_manager_list);
		waitFor(() -> list.getAdapter().getCount() == 1);
		settle(50);
		shot(cards, "account-7-bank-cards");
		assertEquals("6222 **** **** 3445", text(cards, R.id.bank_card_num));

		click(settings, R.id.personal_setting_modify_login);
		ModifyLoginPassActivity login = next(settings, ModifyLoginPassActivity.class);
		type(login, R.id.modify_old_pwd, "pass1234");
		type(login, R.id.modify_new_pwd, "word5678");
		type(login, R.id.modify_new_pwd_confirm, "word5678");
		click(login, R.id.modify_confirm_btn);
		waitFor(login::isFinishing);
		assertEquals("密码修改成功，请重新登录", toast());
		assertTrue(settings.isFinishing());
		RegistActivity reg = next(login, RegistActivity.class);
		type(reg, R.id.register_step1_phone, mobile);
		type(reg, R.id.register_step4_pwd, "word5678");
		click(reg, R.id.register_step4_login);
		waitFor(reg::isFinishing);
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
		assertFalse(AndroidUtils.getBooleanByKey(main, "loginState"));

		click(reg, R.id.tv_go_reg);
		final String other = freshMobile();
		type(reg, R.id.register_phone_num, other);
		click(reg, R.id.register_step2_get_sms_btn);
		waitFor(() -> state().lastSms.get(other) != null);
		type(reg, R.id.register_step2_phone_authcode, "000000".equals(state().lastSms.get(other)) ? "111111" : "000000");
		type(reg, R.id.register_step3_pwd, "abc12345");
		click(reg, R.id.register_step3_complete);
		waitFor(() -> "验证码错误或已过期".equals(toast()));
		assertEquals(null, state().byName(other));

		signIn(mobile, "pass1234");
		ModifyLoginPassActivity login = start(ModifyLoginPassActivity.class, null);
		click(login, R.id.modify_confirm_btn);
		assertEquals("原密码为空", toast());
		type(login, R.id.modify_old_pwd, "pass0000");
		type(login, R.id.modify_new_pwd, "word5678");
		type(login, R.id.modify_new_pwd_confirm, "word5678");
		click(login, R.id.modify_confirm_btn);
		waitFor(() -> "原密码错误".equals(toast()));
		ModifyTranPassActivity trade = start(ModifyTranPassActivity.class, null);
		type(trade, R.id.modify_old_pwd, "123456");
		type(trade, R.id.modify_new_pwd, "246810");
		type(trade, R.id.modify_new_pwd_confirm, "246810");
		click(trade, R.id.modify_confirm_btn);
		waitFor(() -> "原交易密码错误".equals(toast()));
		assertEquals(State.md5("888888"), state().byName(mobile).tradeMd5);
	}

	@Test
	public void serverChecksPasswordsOnlyInTheFormsTheScreensSend() throws Exception {
		String mobile = freshMobile();
		State.User u = user(mobile, "pass1234");
		// sign in: MD5(MD5(MD5(password) + salt) + cd), each getcd's sid and cd good for one try
		JSONObject cd = post(URLConstants.getcd, "username", mobile);
		assertEquals("密码错误", post(URLConstants.login, "username", mobile, "sid", cd.getString("sid"), "password", "pass1234").getString("msg"));
		cd = post(URLConstants.getcd, "username", mobile);
		String form = MD5Util.MD5(MD5Util.MD5(MD5Util.MD5("pass1234") + cd.getString("salt")) + cd.getString("cd"));
		JSONObject in = post(URLConstants.login, "username", mobile, "sid", cd.getString("sid"), "password", form);
		assertEquals(1, in.getIntValue("r"));
		assertEquals("登录超时，请重新登录", post(URLConstants.login, "username", mobile, "sid", cd.getString("sid"), "password", form).getString("msg"));
		String sid = in.getJSONObject("item").getString("sid");

		// trade password: MD5(MD5(password) + sedPassed), each get_passed's salt good for one check
		String sed = post(URLConstants.get_passed, "uid", u.uid, "sid", sid).getString("sedPassed");
		String old = MD5Util.MD5(MD5Util.MD5("888888") + sed);
		assertEquals(1, post(URLConstants.edit_tran, "uid", u.uid, "sid", sid, "oldpwd", old, "newpay", MD5Util.MD5("135790")).getIntValue("r"));
		assertEquals("原交易密码错误", post(URLConstants.edit_tran, "uid", u.uid, "sid", sid, "oldpwd", MD5Util.MD5(MD5Util.MD5("135790") + sed), "newpay", MD5Util.MD5("246810")).getString("msg"));

		// login password change: Base64(Base64(password) + "85o9h")
		assertEquals("密码格式有误", post(URLConstants.edit_login, "uid", u.uid, "sid", sid, "oldpassword", "pass1234", "newpassword", "word5678").getString("msg"));
		assertEquals(1, post(URLConstants.edit_login, "uid", u.uid, "sid", sid,
				"oldpassword", Base64Utils.base64_encode(Base64Utils.base64_encode("pass1234") + "85o9h"),
				"newpassword", Base64Utils.base64_encode(Base64Utils.base64_encode("word5678") + "85o9h")).getIntValue("r"));
		assertEquals(State.md5("word5678"), u.pwdMd5);
	}
}
