/*
 * Drives the loan and investing screens against the test server: loan lists on the home and loan
 * tabs, loan detail, the investor list, the tender screen with its packet and coupon choosers, and
 * the packet and coupon lists. Helpers open a loan detail straight from an intent and step from it
 * to the tender screen once its data has loaded. They also pick rows in chooser screens and hand
 * the result back, and they read list rows past the pull-to-refresh header. Assertions check the
 * screen text and, after a tender, the server's State. Every change to server records in these
 * tests is made inside synchronized (serverState()).
 */
package com.sytezo.qiantuhao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sytezo.qiantuhao.AppTest;
import com.sytezo.qiantuhao.R;
import com.sytezo.qiantuhao.fragment.Fragment1;
import com.sytezo.qiantuhao.fragment.LoanListBaseFragment2;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import server.Investments;
import server.Loans;
import server.Rewards;
import server.State;

/** Loan and investing jobs: loan lists, loan detail, investors, bidding, red packets and coupons. */
public class LoanTest extends AppTest {

	/** A fresh user with a custodial account (trade password 135790) and this balance, signed in. */
	private static State.User signedIn(String balance) throws Exception {
		State.User u = custodialUser("622848", balance);
		// Signs in with PASSWORD, so the screens opened afterwards load as this user.
		signIn(u.mobile, PASSWORD);
		return u;
	}

	/** A loan's detail as the loan lists open it. */
	private static LoanDetailActivity detail(String bid, String days, String classify) throws Exception {
		// These are the same extras the lists pass: lid for the loan id, plus days and classify.
		Intent i = new Intent();
		i.putExtra("lid", bid);
		i.putExtra("days", days);
		i.putExtra("classify", classify);
		final LoanDetailActivity d = start(LoanDetailActivity.class, i);
		// The bid number appears only after the detail has loaded, so callers get a filled screen.
		waitFor(() -> text(d, R.id.loan_detail_bidnum).length() > 0);
		return d;
	}

	/** The tender screen opened from the detail's invest button, its balance and packets loaded. */
	private static BidActivity bid(LoanDetailActivity d) throws Exception {
		click(d, R.id.ll_go_investment);
		final BidActivity b = next(d, BidActivity.class);
		final TextView amount = (TextView) b.findViewById(R.id.activity_bid_step1_purchase_amount);
		// Waits for the balance, the packet label and an amount hint with the screen's rule text,
		// so the tender steps that follow run against loaded data.
		waitFor(() -> text(b, R.id.activity_bid_available_balance).length() > 0 && text(b, R.id.money_invest_layout_tv).length() > 0
				&& amount.getHint() != null && amount.getHint().toString().contains("整数倍"));
		return b;
	}

	/** Types the amount, taps invest and confirms with the trade password. */
	private static void pay(BidActivity b, String amount) {
		type(b, R.id.activity_bid_step1_purchase_amount, amount);
		click(b, R.id.activity_bid_step1_bid_btn);
		enterTradePassword(TRADE_PASSWORD);
	}

	/** Opens a packet or coupon chooser from the tender screen, picks the index-th row and hands the choice back. */
	private static void choose(BidActivity b, int layout, Class<? extends Activity> chooser, int index) throws Exception {
		click(b, layout);
		// The intent is peeked rather than taken, so next can still follow it; it is kept as the
		// request that receiveResult must match.
		Intent request = shadowOf(b).peekNextStartedActivity();
		Activity c = next(b, chooser);
		final ListView l = rewards(c);
		// The count includes the header row, so index 0 needs at least two rows.
		waitFor(() -> l.getAdapter().getCount() > index + 1);
		// Position index + 1 skips the header.
		l.performItemClick(null, index + 1, index + 1);
		// Robolectric does not deliver activity results by itself; this hands the chooser's result
		// code and intent to the tender screen.
		shadowOf(b).receiveResult(request, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
	}

	/** The list inside a pull-to-refresh view; its row 0 is the pull header. */
	private static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id).findViewById(android.R.id.list);
	}

	/** The list of a packet or coupon screen. */
	private static ListView rewards(Activity a) {
		return list(a, R.id.my_reward_activities_listview);
	}

	/** The texts of the list's item rows (each row's first text view). */
	private static String rows(ListView l, int textId) {
		StringBuilder sb = new StringBuilder();
		// Adapter position 0 is the header, so count - 1 item rows are read starting at position
		// 1; a list holding only the header gives an empty string.
		for (int i = 0; i < l.getAdapter().getCount() - 1; i++) {
			View row = l.getAdapter().getView(i + 1, null, l);
			sb.append(sb.length() > 0 ? "," : "").append(((TextView) row.findViewById(textId)).getText());
		}
		return sb.toString();
	}

	/** Drags the pull-to-refresh view down (refresh) or up (next page) past its threshold. */
	private static void pull(View ptr, boolean down) {
		// All four events share down time t and are 10 ms apart.
		long t = SystemClock.uptimeMillis();
		// A downward pull ends at y 1000, far below the touch at 400; an upward pull ends above
		// the view at -200. The first 20-pixel move sets the drag direction.
		int to = down ? 1000 : -200;
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, down ? 420 : 380, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, to, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, to, 0));
	}

	@Test
	public void homeCardsAndTheLoanTabListLoansPageByPageAndATapOpensTheLoan() throws Exception {
		final MainActivity main = launch().get();
		waitFor(() -> text(main, R.id.tv_random_name).length() > 0);
		click(main, R.id.rl_newnew_down);
		// This home card opens loan 101.
		assertEquals("101", next(main, LoanDetailActivity.class).getIntent().getStringExtra("lid"));
		click(main, R.id.main_loan_list_tab);
		// Five rows are the header plus four loans; the null check is needed because the list
		// exists only once the loan tab's fragment is shown.
		waitFor(() -> main.findViewById(R.id.sanbiao_listview) != null && list(main, R.id.sanbiao_listview).getAdapter().getCount() == 5);
		final ListView l = list(main, R.id.sanbiao_listview);
		shot(main, "loan-1-list");
		assertEquals("新手专享101期,众金宝201期,众银宝202期,众金宝206期", rows(l, R.id.loan_list_item_name_textview));
		// Pulling up asks for the next page, and the toast reports that there is none.
		pull(main.findViewById(R.id.sanbiao_listview), false);
		waitFor(() -> "没有更多的数据了".equals(toast()));
		// Position 2 is the second loan under the header, 201.
		l.performItemClick(null, 2, 2);
		LoanDetailActivity d = next(main, LoanDetailActivity.class);
		assertEquals("201", d.getIntent().getStringExtra("lid"));
	}

	@Test
	public void anInstalmentLoanFromItsTabNoticesOnceEarnsFromTheTenderAndEstimatesEqualInstalments() throws Exception {
		signedIn("20000.00");
		final MainActivity main = launch().get();
		click(main, R.id.main_loan_list_tab);
		waitFor(() -> main.findViewById(R.id.vp_main) != null);
		ViewPager pager = (ViewPager) main.findViewById(R.id.vp_main);
		// Index 4 is the fifth loan-tab page.
		pager.setCurrentItem(4);
		assertEquals("众淘宝", pager.getAdapter().getPageTitle(4));
		Fragment tab = null;
		// The list page sits in Fragment1's child fragment manager; if several match, the last
		// LoanListBaseFragment2 found is used.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			for (Fragment page : f instanceof Fragment1 ? f.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
				tab = page instanceof LoanListBaseFragment2 ? page : tab;
			}
		}
		final ListView l = (ListView) tab.getView().findViewById(R.id.sanbiao_listview).findViewById(android.R.id.list);
		// The header plus two loans.
		waitFor(() -> l.getAdapter().getCount() == 3);
		assertEquals("众淘宝204期,众淘宝207期", rows(l, R.id.loan_list_item_name_textview));
		// Position 2 is the second listed loan, 207.
		l.performItemClick(null, 2, 2);
		final LoanDetailActivity d = next(main, LoanDetailActivity.class);
		waitFor(() -> text(d, R.id.loan_detail_bidnum).length() > 0);
		assertEquals("即投即生息", text(d, R.id.begin_daystr_tv));
		// Opening this loan shows one notice dialog, recognised by its iv_close button.
		assertEquals(1, instalmentNotices());
		shot(ShadowDialog.getLatestDialog(), "loan-9-instalment-notice");
		ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
		BidActivity b = bid(detail("207", "0", "102"));
		// Reopening the same loan adds no second notice: the count of shown dialogs with iv_close
		// stays at 1.
		assertEquals(1, instalmentNotices());
		type(b, R.id.activity_bid_step1_purchase_amount, "10000");
		// equal instalments of 10000 at 12% over 6 months pay 352.90 of interest (not 600), cut to cents
		assertEquals("352.9元", text(b, R.id.activity_bid_estimate));
		shot(b, "loan-10-instalment-bid");
	}

	private static long instalmentNotices() {
		// Counts every dialog shown during the test, whether dismissed or not.
		return ShadowDialog.getShownDialogs().stream().filter(x -> x.findViewById(R.id.iv_close) != null).count();
	}

	@Test
	public void loanDetailShowsFiguresCalculatorInvestorsAndSendsGuestsToSignIn() throws Exception {
		// Without sign-in, the detail is seen as a guest.
		launch();
		final LoanDetailActivity d = detail("201", "0", "103");
		waitFor(() -> text(d, R.id.end_daystr_tv).length() > 0);
		shot(d, "loan-2-detail");
		assertEquals("众金宝201期", text(d, R.id.nav_main_title));
		assertEquals("50.00万元", text(d, R.id.loan_sum));
		assertEquals("3月", text(d, R.id.loan_limit_time));
		// Only the day count is fixed here; the hours, minutes and seconds follow the clock.
		assertTrue(text(d, R.id.end_daystr_tv).matches("9天\\d+时\\d+分\\d+秒"));
		click(d, R.id.loan_detail_calculator);
		Dialog calculator = ShadowDialog.getLatestDialog();
		((TextView) calculator.findViewById(R.id.tjine)).setText("10000");
		// 250.00 is 10000 × 10% × 3 / 12, the yearly 9% + 1% over the 3-month term that the tender
		// estimate below also uses.
		assertEquals("250.00元", ((TextView) calculator.findViewById(R.id.ygjine)).getText().toString());
		calculator.dismiss();

		click(d, R.id.loan_detail_bid_number);
		final PeopleNumActivity people = next(d, PeopleNumActivity.class);
		final ListView investors = (ListView) people.findViewById(R.id.people_num_list).findViewById(android.R.id.list);
		waitFor(() -> investors.getAdapter().getCount() > 1);
		shot(people, "loan-3-investors");
		click(d, R.id.loan_detail_project_desc);
		// The web view gets its title inside the nested bundle extra.
		assertEquals("标的详情", next(d, WebViewActivity.class).getIntent().getBundleExtra("bundle").getString("title"));
		click(d, R.id.ll_go_investment);
		// A guest's invest button opens sign-in and carries the loan id.
		assertEquals("201", next(d, RegistActivity.class).getIntent().getStringExtra("bid"));
	}

	@Test
	public void investWithAChosenPacketAndCouponMovesTheMoneyAndUsesThem() throws Exception {
		State.User u = signedIn("20000.00");
		JSONObject loan = serverState().area(Loans.class).get("201");
		// The open amount is taken before the tender, to check later that it falls by exactly
		// 5000.
		BigDecimal waiting = Loans.waiting(loan);
		BidActivity b = bid(detail("201", "0", "103"));
		assertEquals("20000.00", text(b, R.id.activity_bid_available_balance));
		// Row 0 of the packet chooser and row 1 of the coupon chooser.
		choose(b, R.id.money_invest_layout, RedRateListViewAct.class, 0);
		choose(b, R.id.money_invest_layout2, CouponChooseActivity.class, 1);
		// The estimate comes to 5000 × 10% × 3/12 = 125.00, plus 5000 × 2% × 30/360 ≈ 8.33, plus
		// 20, giving 153.33.
		type(b, R.id.activity_bid_step1_purchase_amount, "5000");
		// 5000 at 9% + 1% for 3 months, the 2% coupon on 5000 for its 30 days, the 20 yuan packet
		assertEquals("153.33元(包含加息券收益8.33元+红包20.0元)", text(b, R.id.activity_bid_estimate));
		shot(b, "loan-4-bid");
		pay(b, "5000");
		// The result screen starts only after the server has answered the tender.
		InvestStateActivity done = next(waitStarted(b), InvestStateActivity.class);
		shot(done, "loan-5-invested");
		assertEquals("投资成功后,将激活50.00元红包", text(done, R.id.tv_activation_honbao));

		// The balance falls by the tender, 20000.00 − 5000 = 15000.00, and the waiting interest
		// equals the estimate.
		assertEquals("15000.00", State.money(u.balance));
		assertEquals("153.33", State.money(u.waitInterest));
		assertEquals(waiting.subtract(new BigDecimal("5000")), Loans.waiting(loan));
		List<Investments.Investment> mine = serverState().area(Investments.class).of(u.uid);
		assertEquals("201 5000", mine.get(0).bid + " " + mine.get(0).amount);
		// statue 1 lists used packets: the header plus the one spent here.
		final RedListViewAct used = start(RedListViewAct.class, new Intent().putExtra("ty", "0").putExtra("statue", "1"));
		waitFor(() -> rewards(used).getAdapter().getCount() == 2);
		assertEquals("新手注册红包", rows(rewards(used), R.id.text_red_name));
	}

	@Test
	public void packetsAndCouponsListByStateAndOpenTheLoansTheyApplyTo() throws Exception {
		State.User u = signedIn("20000.00");
		synchronized (serverState()) {
			// the 1% coupon was activated 31 days ago: it has expired
			serverState().area(Rewards.class).of(u.uid).get(3).activated -= 31 * 86400000L;
		}
		// ty 5 with statue 2 lists expired coupons.
		final MyCouponListViewActivity expired = start(MyCouponListViewActivity.class, new Intent().putExtra("ty", "5").putExtra("statue", "2"));
		waitFor(() -> rewards(expired).getAdapter().getCount() == 2);
		assertEquals("新手加息券", rows(rewards(expired), R.id.text_name));

		final RedListViewAct unused = start(RedListViewAct.class, new Intent().putExtra("ty", "0").putExtra("statue", "0"));
		final ListView packets = rewards(unused);
		waitFor(() -> packets.getAdapter().getCount() == 2);
		shot(unused, "loan-6-packets");
		// Row 1 is the first packet under the header, and its button opens the loans it applies
		// to.
		packets.getAdapter().getView(1, null, packets).findViewById(R.id.modify_confirm_user).performClick();
		final ApplyMarkListAct apply = next(unused, ApplyMarkListAct.class);
		final ListView loans = list(apply, R.id.sanbiao_listview);
		waitFor(() -> loans.getAdapter().getCount() > 1);
		shot(apply, "loan-7-packet-loans");
		assertEquals("众金宝201期,众银宝202期,消费金融205期", rows(loans, R.id.loan_list_item_name_textview));
		// Position 1 is the first listed loan, 201.
		loans.performItemClick(null, 1, 1);
		LoanDetailActivity d = next(apply, LoanDetailActivity.class);
		waitFor(() -> text(d, R.id.loan_detail_bidnum).length() > 0);
		BidActivity b = bid(d);
		// The tender screen picks the packet itself, without the chooser.
		waitFor(() -> "¥20.0".equals(text(b, R.id.money_invest_layout_tv)));
		// the packet wants tenders of 1000 or more: the server refuses 500
		pay(b, "500");
		waitFor(() -> "投资金额满1000元才能使用该红包".equals(toast()));
		assertEquals("20000.00", State.money(u.balance));
	}

	@Test
	public void newUserPacketsFromTheHomeTab() throws Exception {
		signedIn("0.00");
		final MainActivity main = launch().get();
		waitFor(() -> text(main, R.id.tv_random_name).length() > 0);
		click(main, R.id.rel_new_red);
		final NewRedListViewAct gift = next(main, NewRedListViewAct.class);
		final ListView l = rewards(gift);
		// The header plus three packets; the texts checked are each row's button.
		waitFor(() -> l.getAdapter().getCount() == 4);
		shot(gift, "loan-8-new-user-packets");
		assertEquals("立即使用,等待激活,等待激活", rows(l, R.id.modify_confirm_btn));
	}

	@Test
	public void tenderScreenChecksTheAmountAndAFullLoanTakesNoMore() throws Exception {
		signedIn("20000.00");
		BidActivity b = bid(detail("201", "0", "103"));
		// Each of these amounts is refused on the screen, so the toasts are read without waiting.
		click(b, R.id.activity_bid_step1_bid_btn);
		assertEquals("购买金额不能为空", toast());
		// 150 is not a multiple of 100, and 900000 is more than the loan has open.
		type(b, R.id.activity_bid_step1_purchase_amount, "150");
		click(b, R.id.activity_bid_step1_bid_btn);
		assertEquals("购买金额必须为100整数倍", toast());
		type(b, R.id.activity_bid_step1_purchase_amount, "900000");
		click(b, R.id.activity_bid_step1_bid_btn);
		assertEquals("超出实际可投金额", toast());
		// the packet picked for 1000 (once the packets have loaded) is let go again when the amount
		// falls below its threshold
		waitFor(() -> {
			// The amount is retyped on every try until the packets have loaded and the screen
			// picks the packet for 1000.
			type(b, R.id.activity_bid_step1_purchase_amount, "1000");
			return "¥20.0".equals(text(b, R.id.money_invest_layout_tv));
		});
		type(b, R.id.activity_bid_step1_purchase_amount, "500");
		// At 500 the packet is released and the label returns to its prompt.
		assertEquals("请选择红包", text(b, R.id.money_invest_layout_tv));

		LoanDetailActivity full = detail("206", "0", "103");
		// Loan 206 is full, and its invest button starts nothing.
		assertEquals("已售罄", text(full, R.id.tv_sell_out));
		click(full, R.id.ll_go_investment);
		assertNull(shadowOf(full).getNextStartedActivity());
	}

	@Test
	public void serverRefusesTooLittleBalanceAndALoanFilledMeanwhile() throws Exception {
		State.User u = signedIn("20000.00");
		// 800000 plus a fresh number gives a loan id that no other test uses.
		String own = String.valueOf(800000 + fresh());
		Loans loans = serverState().area(Loans.class);
		synchronized (serverState()) {
			// The JSON round trip copies loan 205, so the edits below leave loan 205 itself as it
			// was.
			JSONObject loan = JSON.parseObject(loans.get("205").toJSONString());
			loan.put("bid", own);
			// A total of 1000.00 with 0.00 taken leaves 1000 open, enough for the 500 tender.
			loan.put("account", "1000.00");
			loan.put("account_yes", "0.00");
			loans.byBid.put(own, loan);
			// The loan ends 864000000 ms, ten days, from now.
			loans.endTime.put(own, System.currentTimeMillis() + 864000000L);
		}
		try {
			BidActivity b = bid(detail(own, "30", "108"));
			synchronized (serverState()) {
				// The balance drops only after the tender screen has loaded, so the screen's own
				// checks pass and the refusal comes from the server.
				u.balance = new BigDecimal("300.00");
			}
			pay(b, "500");
			waitFor(() -> "账户余额不足，请先充值".equals(toast()));
			synchronized (serverState()) {
				u.balance = new BigDecimal("20000.00");
			}

			b = bid(detail(own, "30", "108"));
			synchronized (serverState()) {
				// Marking the loan full after the screen has loaded makes the server, not the
				// screen, refuse the tender.
				loans.get(own).put("account_yes", "1000.00");
			}
			pay(b, "500");
			waitFor(() -> "该标已满标".equals(toast()));
			// Neither refusal moves any money.
			assertEquals("20000.00", State.money(u.balance));
		} finally {
			// The copied loan is removed even when the test fails, so later tests list only the
			// seeded loans.
			synchronized (serverState()) {
				loans.byBid.remove(own);
			}
		}
	}
}
