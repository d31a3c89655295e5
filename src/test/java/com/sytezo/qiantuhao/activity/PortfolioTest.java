/*
 * Tests the portfolio screens against a server state the tests fill themselves. Each test signs in
 * a fresh user and copies seed loans into loans of its own. It invests through the same HTTP calls
 * the app makes, and moves an investment's time back to act as days held. It then drives the
 * screens and checks the shown amounts and the server-side balances and statuses. Every loan the
 * test makes is recorded in ownLoans, and the @After method removes those loans from Loans, so
 * later tests see only the seed loans. Changes to server state are made under its lock.
 */
package com.sytezo.qiantuhao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sytezo.qiantuhao.AppTest;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.constants.URLConstants;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import server.Investments;
import server.Loans;
import server.State;

/** Portfolio jobs: my investments, debt transfers, redemptions (new and old), a holding's repayments. */
public class PortfolioTest extends AppTest {

	/**
	 * Bids made by loanLike during one test. JUnit creates a new instance for each test method, so
	 * the list starts empty each time.
	 */
	private final List<String> ownLoans = new ArrayList<String>();

	@After
	public void dropOwnLoans() {
		synchronized (serverState()) {
			for (String bid : ownLoans) {
				// Removes each loan of this test from the loans table, holding the same lock the
				// tests take when they change server state.
				serverState().area(Loans.class).byBid.remove(bid);
			}
		}
	}

	/** A fresh user with a custodial account (trade password 135790) and this balance, under a real name, signed in. */
	private static State.User signedIn(String balance) throws Exception {
		State.User u = custodialUser("622848", balance);
		u.realName = "李四";
		signIn(u.mobile, PASSWORD);
		return u;
	}

	/** A loan of the test's own, like a seed loan but raising only this account, so filling it leaves the seed loans be. */
	private String loanLike(String seedBid, String account) {
		synchronized (serverState()) {
			Loans loans = serverState().area(Loans.class);
			// The JSON round trip makes a separate copy, so the edits below leave the seed loan as
			// it was.
			JSONObject loan = JSON.parseObject(loans.get(seedBid).toJSONString());
			// For example, if fresh() gives 7, the bid is 900007.
			String bid = String.valueOf(900000 + fresh());
			loan.put("bid", bid);
			// Only a trailing "<digits>期" is replaced, so a name ending in "203期" ends in
			// "900007期" instead.
			loan.put("name", loan.getString("name").replaceAll("\\d+期$", bid + "期"));
			loan.put("account", account);
			// Nothing has been raised yet: account is the full amount, and account_yes starts at
			// 0.00.
			loan.put("account_yes", "0.00");
			loan.put("recommend", "0");
			loans.byBid.put(bid, loan);
			// Raising ends ten days from now: 864000000 ms = 10 × 86400000.
			loans.endTime.put(bid, System.currentTimeMillis() + 864000000L);
			ownLoans.add(bid);
			return bid;
		}
	}

	/** The trade password as the screens send it: MD5(MD5(pwd) + a fresh get_passed salt). */
	private static String tradePass(State.User u) throws Exception {
		// get_passed gives a new salt on each call, so the hash is built again for every request.
		String sed = post(URLConstants.get_passed, "uid", u.uid, "sid", u.sid).getString("sedPassed");
		return State.md5(State.md5(TRADE_PASSWORD) + sed);
	}

	/** Invests through tender_url as BidActivity does; the user's newest investment. */
	private static Investments.Investment invest(State.User u, String bid, String amount) throws Exception {
		JSONObject r = post(URLConstants.tender_url, "uid", u.uid, "sid", u.sid, "bid", bid, "account", amount, "paypass", tradePass(u));
		// If r is not 1, the assertion message carries the whole JSON answer.
		assertEquals(r.toJSONString(), 1, r.getIntValue("r"));
		List<Investments.Investment> l = serverState().area(Investments.class).of(u.uid);
		// Takes the last entry in the user's investment list as the one just made.
		return l.get(l.size() - 1);
	}

	/** The list row (the adapter's view) showing this text. */
	private static View row(View root, String text) {
		View v = findText(root, text);
		assertNotNull("no row shows " + text, v);
		// Climbs parents until the view is a direct child of a ListView, which is the row the
		// adapter returned.
		while (!(v.getParent() instanceof ListView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	private static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void myInvestmentsListTheHoldingsTheirRepaymentsAndTheSchedule() throws Exception {
		State.User u = signedIn("30000.00");
		String repaying = loanLike("203", "12000.00");
		String raising = loanLike("205", "50000.00");
		// 12000 fills the 12000 loan. Moving the time back 40 days puts the first monthly
		// repayment due.
		invest(u, repaying, "12000").time -= 40 * 86400000L; // tendered 40 days ago: the first month is due
		// 5000 of a 50000 loan leaves it still raising, so it belongs in the raising tab only.
		invest(u, raising, "5000");

		final MyInvestmentActivity mine = start(MyInvestmentActivity.class, null);
		final String repayingName = "众惠宝" + repaying + "期";
		final View all = mine.findViewById(R.id.myinvest_invested_list);
		waitFor(() -> shows(all, repayingName) && shows(all, "消费金融" + raising + "期"));
		shot(mine, "portfolio-1-my-investments");
		click(mine, R.id.myinvest_raise_concentration);
		final View raise = mine.findViewById(R.id.raise_concentration_list);
		waitFor(() -> shows(raise, "消费金融" + raising + "期"));
		assertTrue(!shows(raise, repayingName));
		click(mine, R.id.myinvest_finished_btn);
		click(mine, R.id.myinvest_repaying_btn); // before the finished tab's answer: each answer keeps to its tab
		final View received = mine.findViewById(R.id.myinvest_completed_list);
		waitFor(() -> shows(received, "1/12"));
		assertEquals("13120.00", State.money(u.balance)); // 30000 - 17000 + the month's interest 120
		final View toCome = mine.findViewById(R.id.myinvest_repaying_list);
		waitFor(() -> shows(toCome, "2/12"));
		// Instalment 1/12 is already paid, so the to-come list starts at 2/12.
		assertTrue(!shows(toCome, "1/12"));
		settle(500);
		shot(mine, "portfolio-2-repayments-to-come");

		row(toCome, "2/12").performClick();
		final MyInvestmentDetailActivity detail = next(mine, MyInvestmentDetailActivity.class);
		waitFor(() -> shows(detail, "已回款"));
		assertEquals(repayingName, text(detail, R.id.tb_name));
		assertEquals("12000.00", text(detail, R.id.loan_money));
		assertEquals("1440.00", text(detail, R.id.loan_rate_money)); // 12000 x 12% x 12/12
		shot(detail, "portfolio-3-investment-detail");
		// The detail dialog of instalment 1 shows interest of 120.00: 12000 × 12% ÷ 12.
		row(detail.getWindow().getDecorView(), "1/12").findViewById(R.id.tv_mingxi).performClick();
		waitFor(() -> shows(dialog().getWindow().getDecorView(), "利息") && shows(dialog().getWindow().getDecorView(), "120.00"));
		click(detail, R.id.tv_specific_item);
		final SpecificInvestmentActivity specific = next(detail, SpecificInvestmentActivity.class);
		waitFor(() -> shows(specific, repayingName));
		assertTrue(shows(specific, "12月"));
		shot(specific, "portfolio-4-specific-investment");
	}

	@Test
	public void transferAHoldingThenCancelIt() throws Exception {
		State.User u = signedIn("20000.00");
		// 10000 fills its own 10000 loan, and that holding is what the transferable list shows.
		invest(u, loanLike("203", "10000.00"), "10000");

		final TransferListActivity list = start(TransferListActivity.class, null);
		waitFor(() -> shows(list, "10000.00元"));
		shot(list, "portfolio-5-transferable");
		click(row(list.getWindow().getDecorView(), "10000.00元"), R.id.trans_on_button);
		final TransferActivity transfer = next(list, TransferActivity.class);
		waitFor(() -> text(transfer, R.id.tv_jinayi_pay).length() > 0);
		assertEquals("9000.00-10000.00元", text(transfer, R.id.tv_jinayi_pay));
		type(transfer, R.id.tranfe_money, "8999");
		click(transfer, R.id.transfer_complete);
		// The shown range for a 10000 holding runs from 9000.00 to 10000.00, so 8999 is refused
		// before any password prompt.
		assertEquals("请输入9000.00-10000.00之间的金额", toast());
		type(transfer, R.id.tranfe_money, "9500");
		click(transfer, R.id.transfer_complete);
		shot(transfer, "portfolio-6-transfer");
		enterTradePassword(TRADE_PASSWORD);
		waitFor(transfer::isFinishing);
		assertEquals("转让发布成功", toast());

		click(list, R.id.transfer_list_transfer_on_btn);
		waitFor(() -> shows(list, "9500.00元"));
		shot(list, "portfolio-7-transfer-open");
		row(list.getWindow().getDecorView(), "9500.00元").findViewById(R.id.carry_on_button).performClick();
		// Confirms the cancel dialog. The row then shows 已取消 and a toast confirms it.
		dialog().findViewById(R.id.dialog_button_ok).performClick();
		waitFor(() -> shows(list, "已取消"));
		assertEquals("已取消转让", toast());
	}

	@Test
	public void takeOverAnotherUsersTransferMovesTheClaimAndTheMoney() throws Exception {
		State.User seller = signedIn("10000.00");
		String bid = loanLike("203", "10000.00");
		Investments.Investment sold = invest(seller, bid, "10000");
		// Lists the seller's holding at 9800 directly through tracom_url, with an empty transpwd.
		JSONObject listed = post(URLConstants.tracom_url, "uid", seller.uid, "sid", seller.sid, "tender_id", sold.id,
				"trans_price", "9800", "transpwd", "", "pwd", tradePass(seller));
		assertEquals(listed.toJSONString(), 1, listed.getIntValue("r"));
		State.User buyer = signedIn("12000.00");

		// the market row as LoanListFragment loads it (zqbid_url) and TransferListAdapter hands it on
		JSONObject offer = null;
		// Walks every row of one 100-row page and keeps the row whose bid is this loan.
		for (Object o : post(URLConstants.zqbid_url, "pageIndex", "1", "pageSize", "100").getJSONArray("data")) {
			offer = bid.equals(((JSONObject) o).getString("bid")) ? (JSONObject) o : offer;
		}
		Bundle b = new Bundle();
		// Copies these market fields as strings under the same keys.
		for (String key : new String[] { "ispassword", "uname_add", "last_repay_date", "name", "trans_price", "tid",
				"recovercount", "recover_account", "recover_capital", "days", "borrow_period" }) {
			b.putString(key, offer.getString(key));
		}
		b.putString("lid", offer.getString("bid"));
		b.putString("borrow_apr", new DecimalFormat("0.0").format(offer.getDoubleValue("borrow_apr")));
		// The interest is recover_account minus recover_capital, formatted with two decimals; the
		// apr is formatted with one decimal.
		b.putString("lixi", new DecimalFormat("0.00").format(offer.getDoubleValue("recover_account") - offer.getDoubleValue("recover_capital")));
		final UndertakeBidActivity take = start(UndertakeBidActivity.class, new Intent().putExtra("bundle", b));
		assertEquals("9800.00元", text(take, R.id.tv_undertake_price));
		click(take, R.id.btn_undertake_now);
		shot(take, "portfolio-8-take-over");
		enterTradePassword(TRADE_PASSWORD);
		waitFor(() -> "承接成功".equals(toast()));

		// The buyer has 12000 − 9800 = 2200.00. The seller has 10000 − 10000 invested + 9800 =
		// 9800.00.
		assertEquals("2200.00", State.money(buyer.balance));
		assertEquals("9800.00", State.money(seller.balance));
		assertEquals(Investments.TRANSFERRED, sold.status);
		final TransferListActivity list = start(TransferListActivity.class, null);
		click(list, R.id.transfer_list_completed_btn);
		waitFor(() -> shows(list, "9800.00元"));
		settle(500);
		shot(list, "portfolio-9-taken-over");
		final MyInvestmentActivity mine = start(MyInvestmentActivity.class, null);
		waitFor(() -> shows(mine.findViewById(R.id.myinvest_invested_list), "已承接"));
	}

	@Test
	public void redeemPartOfAHoldingInStepsOf100() throws Exception {
		State.User u = signedIn("20000.00");
		Investments.Investment inv = invest(u, loanLike("202", "10000.00"), "10000");
		// Moving the time back 20 days sets the days held shown on the ransom screen.
		inv.time -= 20 * 86400000L; // held for 20 days

		final RedeemListActivity list = start(RedeemListActivity.class, null);
		waitFor(() -> shows(list, "赎回"));
		shot(list, "portfolio-10-redeemable");
		click(row(list.getWindow().getDecorView(), "赎回"), R.id.carry_on_button);
		final AdvanceRansomActivity ransom = next(list, AdvanceRansomActivity.class);
		waitFor(() -> text(ransom, R.id.tv_cy_day).equals("20天"));
		click(ransom, R.id.btn_confirm);
		assertEquals("赎回金额不能为空", toast());
		type(ransom, R.id.input_money, "150");
		click(ransom, R.id.btn_confirm);
		// 150 is not a multiple of 100. Next, 10100 goes over the 10000 principal.
		assertEquals("请输入100的整数倍", toast());
		type(ransom, R.id.input_money, "10100");
		click(ransom, R.id.btn_confirm);
		assertEquals("赎回金额已超过投资本金,\n请重新输入赎回金额", toast());
		type(ransom, R.id.input_money, "1000");
		assertEquals("1005.83元", text(ransom, R.id.tv_dz_money)); // 1000 x 10.5% x 20 / 360
		click(ransom, R.id.btn_confirm);
		enterTradePassword(TRADE_PASSWORD);
		final RansomSucceedActivity done = next(waitStarted(ransom), RansomSucceedActivity.class);
		assertEquals("1005.83元", text(done, R.id.tv_random_money));
		shot(done, "portfolio-11-redeemed");
		// 20000 − 10000 invested + 1005.83 = 11005.83.
		assertEquals("11005.83", State.money(u.balance));

		final RedeemListActivity again = start(RedeemListActivity.class, null);
		// The holding now shows its remaining principal of 9000.00, and its received payments
		// include an early redemption.
		waitFor(() -> shows(again, "9000.00"));
		row(again.getWindow().getDecorView(), "9000.00").performClick();
		final ReceivedPaymentsActivity received = next(again, ReceivedPaymentsActivity.class);
		waitFor(() -> shows(received, "提前赎回"));
		assertEquals("9000.00元", text(received, R.id.tv_dsbj));
		shot(received, "portfolio-12-received-payments");
	}

	@Test
	public void oldRedemptionTakesTheWholeHoldingBack() throws Exception {
		State.User u = signedIn("5000.00");
		Investments.Investment inv = invest(u, loanLike("201", "3000.00"), "3000");
		// Moving the time back 10 days gives the 10-day interest shown below.
		inv.time -= 10 * 86400000L;

		final OldRedeemListActivity list = start(OldRedeemListActivity.class, null);
		waitFor(() -> shows(list, "赎回"));
		click(row(list.getWindow().getDecorView(), "赎回"), R.id.carry_on_button);
		final OldAdvanceRansomActivity ransom = next(list, OldAdvanceRansomActivity.class);
		waitFor(() -> text(ransom, R.id.tv_dz_money).length() > 0);
		assertEquals("3007.50元", text(ransom, R.id.tv_dz_money)); // 3000 x 9% x 10 / 360
		click(ransom, R.id.btn_confirm);
		// Confirming before the agreement box is ticked only gives a toast.
		assertEquals("请仔细阅读债权转让协议后，选中此协议方可赎回", toast());
		((CheckBox) ransom.findViewById(R.id.cb_choose)).setChecked(true);
		click(ransom, R.id.btn_confirm);
		shot(ransom, "portfolio-13-old-redeem");
		enterTradePassword(TRADE_PASSWORD);
		next(waitStarted(ransom), RansomSucceedActivity.class);
		// 5000 − 3000 invested + 3007.50 = 5007.50, and the whole holding is marked REPAID.
		assertEquals("5007.50", State.money(u.balance));
		assertEquals(Investments.REPAID, inv.status);
	}

	/**
	 * A View overload used for list rows. It asserts that the id exists under that row before
	 * tapping it.
	 */
	private static void click(View root, int id) {
		View v = root.findViewById(id);
		assertNotNull(v);
		v.performClick();
	}
}
