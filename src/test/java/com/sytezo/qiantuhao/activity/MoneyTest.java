/*
 * Drives the recharge, withdraw, bid-shortfall and money-record screens end to end, against a
 * server state that the tests shape and read directly. Each test builds a named custodial user,
 * signs in, and opens the Account tab. From there the helpers chain into the recharge or withdraw
 * screen, and on to the records tabs. Results are checked through toasts, the latest dialog, view
 * text and the user's server-side balance. MoneyApi.setChargePaidForTest and
 * MobileSecurePayer.setAnswerPaidForTest are static switches. They are turned on only inside try
 * blocks and turned off in finally, so any later test starts with unpaid answers.
 */
package com.sytezo.qiantuhao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sytezo.qiantuhao.AppTest;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.bean.ChinaProvinceInfo;
import com.yintong.pay.utils.MobileSecurePayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.List;

import server.MoneyApi;
import server.State;

/** Money jobs: recharge (SMS-code aisle and pay SDK aisle), withdraw, the records and cancelling a withdrawal. */
public class MoneyTest extends AppTest {

	/** A fresh user with a custodial account on a card of this bank BIN (trade password 135790), under a real name. */
	private static State.User namedUser(String bin, String balance) {
		// The real name and ID number are written onto the returned server-side user record after
		// it is created.
		State.User u = custodialUser(bin, balance);
		u.realName = "李四";
		u.idNo = "110105194912310037";
		return u;
	}

	/** Signs in on the sign-in page, then opens the main screen's Account tab. */
	private static MainActivity accountTab(State.User u) throws Exception {
		signIn(u.mobile, PASSWORD);
		MainActivity main = start(MainActivity.class, null);
		click(main, R.id.main_my_prof_tab);
		// Waits 300 ms so the tab can load before callers tap the recharge or withdraw buttons on
		// it.
		settle(300);
		return main;
	}

	/** The Account tab's recharge, once it shows the card and the balance. */
	private static RechargeNewActivity recharge(MainActivity main) throws Exception {
		click(main, R.id.my_btn_chongzhi);
		final RechargeNewActivity recharge = next(main, RechargeNewActivity.class);
		// Waits for both the balance and the bank name, because callers assert on both fields
		// right away.
		waitFor(() -> text(recharge, R.id.tv_yue).length() > 0 && text(recharge, R.id.drawcash1_bank_name).length() > 0);
		return recharge;
	}

	/** The Account tab's withdraw, once it shows the withdrawable amount. */
	private static DrawcashActivity withdraw(MainActivity main) throws Exception {
		click(main, R.id.my_btn_tixian);
		final DrawcashActivity draw = next(main, DrawcashActivity.class);
		waitFor(() -> text(draw, R.id.drawcash1_drawcash_enable_money).length() > 0);
		return draw;
	}

	/** Taps withdraw and confirms with this trade password. */
	private static void confirmWithdraw(DrawcashActivity draw, String password) {
		click(draw, R.id.drawcash1_next_step_btn);
		enterTradePassword(password);
	}

	/** Opens a tab of the records screen as its tab bar does: the activity of that tab's content intent. */
	private static <T extends Activity> T tab(TransactionRecordAct records, int channel, Class<T> cls) {
		click(records, channel);
		// The tab's activity is started by the test itself, from the content intent of the tab
		// host's current tab spec, which is read through the Robolectric shadows.
		return start(cls, shadowOf(shadowOf(records.getTabHost()).getCurrentTabSpec()).getContentAsIntent());
	}

	private static boolean dialogShows(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		// Looks only at the most recent dialog. It must still be showing and have the text
		// somewhere in its decor view, so earlier dialogs never match.
		return d != null && d.isShowing() && shows(d.getWindow().getDecorView(), text);
	}

	@Test
	public void rechargeBySmsCodeIsRefusedWhileUnpaidThenRaisesTheBalanceAndTheRecordsShowBoth() throws Exception {
		State.User u = namedUser("622848", "1000.00");
		MainActivity main = accountTab(u);
		RechargeNewActivity recharge = recharge(main);
		assertEquals("1000.00", text(recharge, R.id.tv_yue));
		assertEquals("中国农业银行", text(recharge, R.id.drawcash1_bank_name));
		shot(recharge, "money-1-recharge");
		// Tapping with an empty amount gives the "enter an amount" toast and no request.
		click(recharge, R.id.btn_chongzhi);
		assertEquals("请输入金额", toast());
		type(recharge, R.id.et_money, "1");
		// With 1 typed, the button itself turns unclickable, so no toast is involved.
		assertFalse("below the 2 yuan minimum", recharge.findViewById(R.id.btn_chongzhi).isClickable());

		type(recharge, R.id.et_money, "500");
		Dialog sms = smsDialog(recharge, u);
		shot(sms, "money-2-recharge-sms-code");
		// The paid switch is still off, so this confirm gets a failed-charge answer. That failed
		// charge shows later as the failed row in the records.
		sms.findViewById(R.id.btn_confirm).performClick();
		waitFor(() -> "充值失败：银行扣款未成功".equals(toast()));
		sms.findViewById(R.id.btn_cancel).performClick();

		// Waits 2.1 seconds before tapping recharge again; every retry in this file follows the
		// same wait.
		settle(2100);
		sms = smsDialog(recharge, u);
		// The finally block resets the switch even when waitFor fails, so the paid answer cannot
		// leak into other tests.
		MoneyApi.setChargePaidForTest(true);
		try {
			sms.findViewById(R.id.btn_confirm).performClick();
			waitFor(() -> dialogShows("充值成功！"));
		} finally {
			MoneyApi.setChargePaidForTest(false);
		}
		shot(ShadowDialog.getLatestDialog(), "money-3-recharge-paid");

		// Opens the records screen, then its channel10 tab, which must list both the failed and
		// the successful recharge.
		click(recharge, R.id.tv_aggree_bank);
		final TransactionRecordListViewAct list = tab(next(recharge, TransactionRecordAct.class), R.id.channel10, TransactionRecordListViewAct.class);
		waitFor(() -> shows(list, "充值成功") && shows(list, "充值失败"));
		shot(list, "money-4-recharge-records");
		// 1000 + 500 from the paid attempt = 1500.00. The failed 500 adds nothing. The balance is
		// read from a newly opened recharge screen.
		assertEquals("1500.00", text(recharge(main), R.id.tv_yue));
	}

	/** Taps recharge, waits for the SMS-code dialog and types the code the stand-in's SMS sent. */
	private static Dialog smsDialog(RechargeNewActivity recharge, State.User u) throws Exception {
		// Clearing the last code first means the wait below passes only once a new SMS has been
		// recorded for this mobile.
		serverState().lastSms.remove(u.mobile);
		click(recharge, R.id.btn_chongzhi);
		waitFor(() -> dialogShows("短信验证") && serverState().lastSms.containsKey(u.mobile));
		Dialog sms = ShadowDialog.getLatestDialog();
		((TextView) sms.findViewById(R.id.input_yzm)).setText(serverState().lastSms.get(u.mobile));
		return sms;
	}

	@Test
	public void rechargeThroughThePaySdkShowsItsUnpaidAnswerThenRaisesTheBalanceWhenPaid() throws Exception {
		// With this BIN the bank name is 招商银行, and tapping recharge goes straight to a payment
		// answer dialog with no SMS dialog.
		State.User u = namedUser("622588", "1000.00");
		MainActivity main = accountTab(u);
		RechargeNewActivity recharge = recharge(main);
		assertEquals("招商银行", text(recharge, R.id.drawcash1_bank_name));
		type(recharge, R.id.et_money, "200");
		click(recharge, R.id.btn_chongzhi);
		waitFor(() -> dialogShows("支付未完成：支付服务不可用"));
		shot(ShadowDialog.getLatestDialog(), "money-5-recharge-unpaid");
		ShadowDialog.getLatestDialog().dismiss();
		// BigDecimal.equals compares scale as well as value, so the expected value must be written
		// as "1000.00".
		assertEquals(new BigDecimal("1000.00"), u.balance);

		settle(2100);
		MoneyApi.setChargePaidForTest(true);
		// Both switches are needed here: the payment answer and the server charge must each report
		// paid.
		MobileSecurePayer.setAnswerPaidForTest(true);
		try {
			click(recharge, R.id.btn_chongzhi);
			waitFor(() -> dialogShows("充值成功！"));
		} finally {
			MoneyApi.setChargePaidForTest(false);
			MobileSecurePayer.setAnswerPaidForTest(false);
		}
		// 1000 + 200 = 1200.00.
		assertEquals("1200.00", text(recharge(main), R.id.tv_yue));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void bidWithTooLittleBalanceOpensRechargeForTheShortfall() throws Exception {
		State.User u = namedUser("622848", "50.00");
		accountTab(u);
		State.Card card;
		// The state is locked while the user loses the card and the cg flag, so the server never
		// sees half of the change.
		synchronized (serverState()) {
			card = u.cards.remove(0);
			u.cg = false;
		}
		Bundle noCard = bidRecharge().getBundleExtra("bundle");
		// Without a card and with cg false, the recharge intent carries type "2" and a province
		// list whose second entry is 广东省.
		assertEquals("2", noCard.getString("type"));
		assertEquals("广东省", ((List<ChinaProvinceInfo>) noCard.getSerializable("chinaList")).get(1).getName());

		synchronized (serverState()) {
			u.cards.add(card);
			u.cg = true;
		}
		Intent withCard = bidRecharge();
		// Once the card and cg are restored, the same bid gives type "1".
		assertEquals("1", withCard.getBundleExtra("bundle").getString("type"));
		final RechargeNewActivity recharge = start(RechargeNewActivity.class, withCard);
		// The amount is prefilled with the shortfall: a 1000 bid minus the 50.00 balance is
		// 950.00.
		assertEquals("950.00", text(recharge, R.id.et_money));
		waitFor(() -> "50.00".equals(text(recharge, R.id.tv_yue)));
		shot(recharge, "money-8-bid-recharge");
	}

	/** Buys 1000 of loan 203 with too little balance and accepts the offer to recharge: the recharge screen's intent. */
	private static Intent bidRecharge() throws Exception {
		// Bundle keys as BidActivity reads them: loan 203, classify 105, days and isxs "0".
		Bundle loan = new Bundle();
		loan.putString("bid", "203");
		loan.putString("days", "0");
		loan.putString("isxs", "0");
		loan.putString("classify", "105");
		final BidActivity bid = start(BidActivity.class, new Intent().putExtra("bundle", loan));
		waitFor(() -> text(bid, R.id.activity_bid_available_balance).length() > 0);
		settle(500);
		type(bid, R.id.activity_bid_step1_purchase_amount, "1000");
		click(bid, R.id.activity_bid_step1_bid_btn);
		// Checked at once with no wait: the insufficient-balance dialog must already show after
		// the click.
		assertTrue(dialogShows("您账户余额不足，是否充值？"));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		// The next started intent is read from the shadow of the activity that waitStarted
		// returns.
		Intent intent = shadowOf(waitStarted(bid)).getNextStartedActivity();
		assertEquals(RechargeNewActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void withdrawFreezesTheMoneyAsAPendingRecordAndCancellingReturnsIt() throws Exception {
		State.User u = namedUser("622848", "5000.00");
		MainActivity main = accountTab(u);
		final DrawcashActivity draw = withdraw(main);
		assertEquals("5000.00", text(draw, R.id.drawcash1_drawcash_enable_money));
		// A fresh user has three free withdrawals left this month.
		assertEquals("本月免费提现次数剩余3次", text(draw, R.id.tv_tx_yy));
		type(draw, R.id.drawcash1_drawcash_money, "1000");
		// While free withdrawals remain there is no fee, so the actual amount equals the typed
		// 1000.
		assertEquals("1000", text(draw, R.id.tv_sj_money));
		shot(draw, "money-6-withdraw");
		confirmWithdraw(draw, "135790");
		waitFor(draw::isFinishing);
		assertEquals("提现申请已提交，实际到账1000.00元", toast());
		DrawcashActivity again = withdraw(main);
		// The 1000 is frozen, so the withdrawable amount drops from 5000.00 to 4000.00.
		assertEquals("4000.00", text(again, R.id.drawcash1_drawcash_enable_money));

		((View) again.findViewById(R.id.nav_right_title).getParent()).performClick();
		// Tapping the parent of the right nav title opens the records, and channel20 is the
		// withdrawal tab.
		final TransactionRecordDrawcashListViewAct list = tab(next(again, TransactionRecordAct.class), R.id.channel20, TransactionRecordDrawcashListViewAct.class);
		waitFor(() -> shows(list, "审核中"));
		shot(list, "money-7-withdraw-record");
		clickText(list, "取消提现");
		waitFor(() -> shows(list, "已取消"));
		assertEquals("提现取消成功", toast());
		// After the cancel, the frozen 1000 is back: 5000.00 withdrawable again.
		assertEquals("5000.00", text(withdraw(main), R.id.drawcash1_drawcash_enable_money));
	}

	@Test
	public void withdrawRulesMinimumBalanceFeeAndTradePassword() throws Exception {
		State.User u = namedUser("622848", "5000.00");
		// Three withdrawals already used this month leaves 0 free ones.
		u.withdrawTimes = 3;
		DrawcashActivity draw = withdraw(accountTab(u));
		assertEquals("本月免费提现次数剩余0次", text(draw, R.id.tv_tx_yy));
		click(draw, R.id.drawcash1_next_step_btn);
		assertEquals("提现金额不能为空", toast());
		// The checks come in this order: empty, below 100, then above the 5000.00 balance
		// (5000.01).
		type(draw, R.id.drawcash1_drawcash_money, "99");
		click(draw, R.id.drawcash1_next_step_btn);
		assertEquals("提现金额不能低于100元", toast());
		type(draw, R.id.drawcash1_drawcash_money, "5000.01");
		click(draw, R.id.drawcash1_next_step_btn);
		assertEquals("提现金额超出可用余额", toast());

		type(draw, R.id.drawcash1_drawcash_money, "1000");
		// With no free withdrawals left, the fee is 2.0 on 1000, so 998.0 arrives.
		assertEquals("2.0", text(draw, R.id.tv_shouxf));
		assertEquals("998.0", text(draw, R.id.tv_sj_money));
		confirmWithdraw(draw, "123456");
		// A wrong trade password only gives a toast; the screen stays open for the retry.
		waitFor(() -> "交易密码错误".equals(toast()));
		settle(2100);
		confirmWithdraw(draw, "135790");
		waitFor(draw::isFinishing);
		assertEquals("提现申请已提交，实际到账998.00元", toast());
		// The balance drops by the whole 1000, fee included, while the toast reports 998.00
		// arriving.
		assertEquals(new BigDecimal("4000.00"), u.balance);
	}
}
