// Stand-in for the API server's portfolio endpoints, computed from the users' Investments: my investments (all,
// raising, repayments to come and received), an investment's detail and repayment schedule, debt transfers (list
// a holding, cancel it, the market of open transfers, take one over: the claim and the money move), redemption of
// 众银宝 holdings in steps of 100 with interest for the days held, and the old whole-holding redemption.
// Repayments fall due by the clock (monthly for month-style loans, else once at the end of the term, counted from
// the tender) and are paid into the balance when any portfolio endpoint next runs.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PortfolioApi implements ApiServer.Api {

	private static final long DAY = 24 * 60 * 60 * 1000L;
	private static final BigDecimal HUNDRED = BigDecimal.valueOf(100);

	/** What the server keeps beside an Investment (by its id). */
	static class Claim {
		/** periods paid before this claim began (a claim taken over part way) */
		int skip;
		/** periods paid to this claim */
		int paid;
		/** the schedule's start (ms): the original tender's time for a claim taken over */
		long start;
		/** the transfer this claim was bought through, or that sold it */
		String boughtTid;
		String soldTid;
		/** redeemed by the old whole-holding redemption */
		boolean oldRedeemed;
		/** the tender's red packet money has been paid out */
		boolean packetPaid;
		final List<Receipt> receipts = new ArrayList<Receipt>();
	}

	/** Money paid out of a holding: a repayment (period > 0) or a redemption. */
	static class Receipt {
		long time;
		int period;
		BigDecimal capital;
		BigDecimal interest;
		String way;
		int holdDays;
	}

	/** One repayment of a holding's schedule. */
	static class Period {
		int no;
		long due;
		BigDecimal capital;
		BigDecimal interest;
	}

	/** A holding put up for transfer. status: 0 open, 1 taken over, -1 cancelled. */
	static class Transfer {
		String tid;
		String invId;
		String seller;
		String buyer;
		BigDecimal price;
		String password;
		String status = "0";
		long time;
		long timeR;
		BigDecimal capital;
		BigDecimal interest;
	}

	private final State state;
	private final Map<String, Claim> claims = new HashMap<String, Claim>();
	/** Transfers by tid, oldest first. */
	private final Map<String, Transfer> transfers = new LinkedHashMap<String, Transfer>();
	private int nextTid = 1;

	public PortfolioApi(State state) {
		this.state = state;
	}

	@Override
	public void register(Map<String, ApiServer.Handler> routes) {
		routes.put("vote_list", p -> investments(p, false));
		routes.put("raise_list", p -> investments(p, true));
		routes.put("recover_list", this::recoverList);
		routes.put("vote_biddetail", this::detail);
		routes.put("biddetail_sonlist", this::periodDetail);
		routes.put("biddetail_son", this::specific);
		routes.put("zqblist", this::transferable);
		routes.put("trainfo_url", this::transferInfo);
		routes.put("tracom_url", this::listTransfer);
		routes.put("my_transferlist", this::myTransfers);
		routes.put("cancel_transfer", this::cancelTransfer);
		routes.put("zqbid_url", this::market);
		routes.put("submit_transfer", this::takeOver);
		routes.put("redeem_url", this::redeemList);
		routes.put("redeem_detail_url", this::redeemDetail);
		routes.put("redemption_url", this::redeem);
		routes.put("receivedpayents_url", this::received);
		routes.put("redeem_url_old", this::oldRedeemList);
		routes.put("redeem_detail_url_old", this::oldRedeemDetail);
		routes.put("redemption_url_old", this::oldRedeem);
	}

	private static ApiServer.ApiError refuse(String msg) {
		return new ApiServer.ApiError(0, msg);
	}

	private Investments investments() {
		return state.area(Investments.class);
	}

	private JSONObject portfolioSeed() {
		JSONObject o = state.seed.getJSONObject("portfolio");
		return o != null ? o : new JSONObject();
	}

	private boolean inClassify(Investments.Investment inv, String key) {
		JSONArray l = portfolioSeed().getJSONArray(key);
		return l != null && l.contains(classify(inv));
	}

	/** 众银宝 holdings: redeemed in steps of 100 (redeem_url). */
	private boolean redeemable(Investments.Investment inv) {
		return inClassify(inv, "redeem_classify");
	}

	/** Holdings the old redemption takes back whole (redeem_url_old). */
	private boolean oldRedeemable(Investments.Investment inv) {
		return inClassify(inv, "old_redeem_classify");
	}

	private JSONObject loan(Investments.Investment inv) {
		return state.area(Loans.class).get(inv.bid);
	}

	private String classify(Investments.Investment inv) {
		JSONObject loan = loan(inv);
		return loan != null ? loan.getString("classify") : "";
	}

	private Claim claim(Investments.Investment inv) {
		Claim c = claims.get(inv.id);
		if (c == null) {
			c = new Claim();
			c.start = inv.time;
			claims.put(inv.id, c);
		}
		return c;
	}

	/** The user's investment with this id, or a refusal. */
	private Investments.Investment own(State.User u, String id) {
		Investments.Investment inv = id == null ? null : investments().get(id);
		if (inv == null || !inv.uid.equals(u.uid)) {
			throw refuse("该投资不存在");
		}
		return inv;
	}

	// ---- schedule and repayments ----

	/** Periods of the loan's term: monthly for a month-style loan in months, else one at the end. */
	private static int periods(Investments.Investment inv) {
		return !inv.dayTerm && "month".equals(inv.borrowStyle) ? inv.period : 1;
	}

	private long due(Investments.Investment inv, int no) {
		long start = claim(inv).start;
		if (inv.dayTerm) {
			return start + inv.period * DAY;
		}
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(start);
		c.add(Calendar.MONTH, periods(inv) == 1 ? inv.period : no);
		return c.getTimeInMillis();
	}

	private static BigDecimal capitalLeft(Investments.Investment inv) {
		return inv.amount.subtract(inv.principalPaid);
	}

	/**
	 * The periods not yet paid: the claim's interest shared evenly over its periods (the last takes the rest),
	 * scaled to the capital left after redemptions, and the capital left with the last period.
	 */
	private List<Period> unpaid(Investments.Investment inv) {
		Claim c = claim(inv);
		int n = periods(inv);
		int count = n - c.skip;
		BigDecimal share = inv.interest.divide(BigDecimal.valueOf(count), 2, RoundingMode.DOWN);
		BigDecimal scale = inv.amount.signum() == 0 ? BigDecimal.ZERO
				: capitalLeft(inv).divide(inv.amount, 10, RoundingMode.HALF_UP);
		List<Period> l = new ArrayList<Period>();
		for (int no = c.skip + c.paid + 1; no <= n && capitalLeft(inv).signum() > 0; no++) {
			Period p = new Period();
			p.no = no;
			p.due = due(inv, no);
			BigDecimal interest = no == n ? inv.interest.subtract(share.multiply(BigDecimal.valueOf(count - 1))) : share;
			p.interest = interest.multiply(scale).setScale(2, RoundingMode.DOWN);
			p.capital = no == n ? capitalLeft(inv) : BigDecimal.ZERO;
			l.add(p);
		}
		return l;
	}

	private BigDecimal unpaidInterest(Investments.Investment inv) {
		BigDecimal sum = BigDecimal.ZERO;
		for (Period p : unpaid(inv)) {
			sum = sum.add(p.interest);
		}
		return sum;
	}

	private boolean live(Investments.Investment inv) {
		return Investments.REPAYING.equals(inv.status);
	}

	/** A tender in a loan that has filled is repaying; repayments that have fallen due are paid. */
	private void settle() {
		long now = System.currentTimeMillis();
		for (List<Investments.Investment> l : investments().byUser.values()) {
			for (Investments.Investment inv : l) {
				JSONObject loan = loan(inv);
				if (Investments.RAISING.equals(inv.status) && loan != null && Loans.waiting(loan).signum() == 0) {
					inv.status = Investments.REPAYING;
				}
				if (!live(inv)) {
					continue;
				}
				State.User u = state.users.get(inv.uid);
				if (!claim(inv).packetPaid && inv.hongbaoMoney.signum() > 0) {
					// the red packet is paid once the loan has filled
					claim(inv).packetPaid = true;
					u.balance = u.balance.add(inv.hongbaoMoney);
					u.waitInterest = u.waitInterest.subtract(inv.hongbaoMoney).max(BigDecimal.ZERO);
					u.earnedInterest = u.earnedInterest.add(inv.hongbaoMoney);
				}
				for (Period p : unpaid(inv)) {
					if (p.due > now) {
						break;
					}
					// a repayment changes what is sold: an open transfer of the holding ends
					Transfer open = openTransfer(inv);
					if (open != null) {
						open.status = "-1";
					}
					pay(u, inv, p.capital, p.interest);
					claim(inv).paid++;
					claim(inv).receipts.add(receipt(p.due, p.no, p.capital, p.interest,
							p.no == periods(inv) ? "到期还本付息" : "按期付息", days(claim(inv).start, p.due)));
				}
				if (capitalLeft(inv).signum() == 0) {
					inv.status = Investments.REPAID;
				}
			}
		}
	}

	/** Money out of a holding into its owner's balance. */
	private static void pay(State.User u, Investments.Investment inv, BigDecimal capital, BigDecimal interest) {
		u.balance = u.balance.add(capital).add(interest);
		u.waitPrincipal = u.waitPrincipal.subtract(capital).max(BigDecimal.ZERO);
		u.waitInterest = u.waitInterest.subtract(interest).max(BigDecimal.ZERO);
		u.earnedInterest = u.earnedInterest.add(interest);
		inv.principalPaid = inv.principalPaid.add(capital);
		inv.interestPaid = inv.interestPaid.add(interest);
	}

	private static Receipt receipt(long time, int period, BigDecimal capital, BigDecimal interest, String way, int holdDays) {
		Receipt r = new Receipt();
		r.time = time;
		r.period = period;
		r.capital = capital;
		r.interest = interest;
		r.way = way;
		r.holdDays = holdDays;
		return r;
	}

	private static int days(long from, long to) {
		return (int) Math.max(0, (to - from) / DAY);
	}

	private static int holdDays(Investments.Investment inv) {
		return days(inv.time, System.currentTimeMillis());
	}

	private int daysLeft(Investments.Investment inv) {
		return days(System.currentTimeMillis(), due(inv, periods(inv)));
	}

	private static String date(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
	}

	private static String dateTime(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
	}

	private static String m(BigDecimal v) {
		return State.money(v);
	}

	/** The term as the lists show it: 15天 or 3个月. */
	private static String term(Investments.Investment inv) {
		return inv.period + (inv.dayTerm ? "天" : "个月");
	}

	/** The product's type: the loan's name without its issue number. */
	private static String productType(Investments.Investment inv) {
		return inv.loanName.replaceAll("\\d+期$", "");
	}

	private static int pageIndex(Map<String, String> p) {
		return Math.max(1, number(p.get("pageIndex"), 1));
	}

	private static int pageSize(Map<String, String> p) {
		return Math.max(1, number(p.get("pageSize"), 10));
	}

	private static int number(String s, int otherwise) {
		try {
			return Integer.parseInt(s);
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	private static <T> List<T> page(List<T> all, Map<String, String> p) {
		int size = pageSize(p);
		int from = Math.min(all.size(), (pageIndex(p) - 1) * size);
		return all.subList(from, Math.min(all.size(), from + size));
	}

	/** The user's investments, newest first. */
	private List<Investments.Investment> holdings(State.User u) {
		List<Investments.Investment> l = new ArrayList<Investments.Investment>(investments().of(u.uid));
		Collections.reverse(l);
		return l;
	}

	// ---- my investments ----

	/** vote_list: every investment of the user; raise_list: those whose loan is still raising. */
	private JSONObject investments(Map<String, String> p, boolean raisingOnly) {
		State.User u = state.signedIn(p);
		settle();
		List<Investments.Investment> l = new ArrayList<Investments.Investment>();
		for (Investments.Investment inv : holdings(u)) {
			if (!raisingOnly || Investments.RAISING.equals(inv.status)) {
				l.add(inv);
			}
		}
		JSONArray data = new JSONArray();
		for (Investments.Investment inv : page(l, p)) {
			Claim c = claim(inv);
			JSONObject d = new JSONObject(true);
			d.put("tender_id", inv.id);
			d.put("bid", inv.bid);
			d.put("classify", classify(inv));
			d.put("name", inv.loanName);
			d.put("borrow_apr", m(inv.totalApr()));
			d.put("account", m(inv.amount));
			d.put("state", c.boughtTid != null ? "1" : c.soldTid != null ? "2" : "0");
			d.put("status", Investments.RAISING.equals(inv.status) ? "1" : "3");
			d.put("time_h", term(inv));
			d.put("btype", productType(inv));
			d.put("endtime", date(due(inv, periods(inv))));
			d.put("recover_account", m(inv.principalPaid.add(inv.interestPaid)));
			d.put("fenqi", periods(inv) > 1 ? "1" : "0");
			JSONArray protocol = new JSONArray();
			JSONObject pr = new JSONObject(true);
			pr.put("name", "借款协议");
			pr.put("url", state.baseUrl + "h5/protocol.html?tender_id=" + inv.id);
			protocol.add(pr);
			d.put("protocol", protocol);
			data.add(d);
		}
		JSONObject o = ApiServer.ok("");
		o.put("total", l.size());
		o.put("data", data);
		return o;
	}

	/** recover_list: type 1 the repayments to come, type 2 those received, grouped by day. */
	private JSONObject recoverList(Map<String, String> p) {
		State.User u = state.signedIn(p);
		settle();
		boolean received = "2".equals(p.get("type"));
		TreeMap<String, JSONArray> byDay = new TreeMap<String, JSONArray>(received ? Collections.reverseOrder() : null);
		for (Investments.Investment inv : investments().of(u.uid)) {
			Claim c = claim(inv);
			if (received) {
				for (Receipt r : c.receipts) {
					if (r.period > 0) {
						add(byDay, item(inv, date(r.time), r.period, r.capital, r.interest, "1"));
					}
				}
			} else if (live(inv)) {
				for (Period pe : unpaid(inv)) {
					add(byDay, item(inv, date(pe.due), pe.no, pe.capital, pe.interest, "0"));
				}
			}
		}
		JSONArray data = new JSONArray();
		for (JSONArray items : page(new ArrayList<JSONArray>(byDay.values()), p)) {
			JSONObject g = new JSONObject(true);
			g.put("item", items);
			data.add(g);
		}
		JSONObject o = ApiServer.ok("");
		o.put("total", byDay.size());
		o.put("data", data);
		return o;
	}

	private static void add(TreeMap<String, JSONArray> byDay, JSONObject item) {
		String day = item.getString("recover_time");
		JSONArray l = byDay.get(day);
		if (l == null) {
			l = new JSONArray();
			byDay.put(day, l);
		}
		l.add(item);
	}

	private JSONObject item(Investments.Investment inv, String day, int no, BigDecimal capital, BigDecimal interest, String status) {
		JSONObject i = new JSONObject(true);
		i.put("recover_status", status);
		i.put("recover_time", day);
		i.put("recover_period", String.valueOf(no));
		i.put("borrow_period", String.valueOf(periods(inv)));
		i.put("recover_capital", m(capital));
		i.put("recover_interest", m(interest));
		i.put("recover_account", m(capital.add(interest)));
		i.put("name", inv.loanName);
		i.put("bid", inv.bid);
		i.put("tender_id", inv.id);
		i.put("classify", classify(inv));
		i.put("fenqi", periods(inv) > 1 ? "1" : "0");
		return i;
	}

	/** The schedule of one holding: paid periods then those to come. */
	private List<JSONObject> schedule(Investments.Investment inv) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (Receipt r : claim(inv).receipts) {
			if (r.period > 0) {
				l.add(item(inv, date(r.time), r.period, r.capital, r.interest, "1"));
			}
		}
		if (live(inv)) {
			for (Period pe : unpaid(inv)) {
				l.add(item(inv, date(pe.due), pe.no, pe.capital, pe.interest, "0"));
			}
		}
		return l;
	}

	/**
	 * vote_biddetail: the holding and its schedule; an instalment holding (fenqi) answers one row a period with the
	 * holding's figures, each with its collectionId (tender_id-period).
	 */
	private JSONObject detail(Map<String, String> p) {
		State.User u = state.signedIn(p);
		settle();
		Investments.Investment inv = own(u, p.get("tender_id"));
		JSONObject o = ApiServer.ok("");
		if (periods(inv) > 1) {
			JSONArray data = new JSONArray();
			for (JSONObject s : schedule(inv)) {
				JSONObject d = new JSONObject(true);
				d.put("name", inv.loanName);
				d.put("bName", inv.loanName);
				d.put("tenderTime", inv.date());
				d.put("apr", m(inv.totalApr()));
				d.put("money", m(inv.amount));
				d.put("tenderRepayMent", m(inv.interest));
				d.put("collectionId", inv.id + "-" + s.getString("recover_period"));
				d.put("state", s.getString("recover_status"));
				d.put("repaymentTime", s.getString("recover_time"));
				d.put("currPeriod", s.getString("recover_period"));
				d.put("timeLimit", s.getString("borrow_period"));
				d.put("repaymentAccount", s.getString("recover_account"));
				data.add(d);
			}
			o.put("data", data);
			return o;
		}
		JSONArray record = new JSONArray();
		for (JSONObject s : schedule(inv)) {
			JSONObject r = new JSONObject(true);
			r.put("state", "1".equals(s.getString("recover_status")) ? "已回款" : "待回款");
			r.put("recover_time", s.getString("recover_time"));
			r.put("recover_period", s.getString("recover_period"));
			r.put("borrow_period", s.getString("borrow_period"));
			r.put("recover_account", s.getString("recover_account"));
			record.add(r);
		}
		JSONObject d = new JSONObject(true);
		d.put("name", inv.loanName);
		d.put("time_h", inv.date());
		d.put("borrow_apr", m(inv.totalApr()));
		d.put("account", m(inv.amount));
		d.put("recover_account_wait", m(inv.interest));
		d.put("record", record);
		o.put("data", d);
		return o;
	}

	/** biddetail_sonlist: what one period of an instalment holding pays: its capital and its interest. */
	private JSONObject periodDetail(Map<String, String> p) {
		State.User u = state.signedIn(p);
		String id = p.get("collectionId") == null ? "" : p.get("collectionId");
		int dash = id.lastIndexOf('-');
		Investments.Investment inv = own(u, dash < 0 ? null : id.substring(0, dash));
		JSONObject period = null;
		for (JSONObject s : schedule(inv)) {
			if (s.getString("recover_period").equals(id.substring(dash + 1))) {
				period = s;
			}
		}
		if (period == null) {
			throw refuse("该期不存在");
		}
		JSONArray data = new JSONArray();
		data.add(part("本金", period.getString("recover_capital")));
		data.add(part("利息", period.getString("recover_interest")));
		JSONObject o = ApiServer.ok("");
		o.put("data", data);
		return o;
	}

	private static JSONObject part(String name, String money) {
		JSONObject d = new JSONObject(true);
		d.put("name", name);
		d.put("repaymentAccount", money);
		return d;
	}

	/** biddetail_son: the loan the holding is invested in, with its contract. */
	private JSONObject specific(Map<String, String> p) {
		State.User u = state.signedIn(p);
		Investments.Investment inv = own(u, p.get("tenderId"));
		JSONObject d = new JSONObject(true);
		d.put("name", inv.bid);
		d.put("bName", inv.loanName);
		d.put("money", m(inv.amount));
		d.put("apr", m(inv.totalApr()));
		d.put("days", inv.dayTerm ? String.valueOf(inv.period) : "0");
		d.put("timeLimit", String.valueOf(inv.period));
		d.put("addTime", inv.date());
		JSONArray protocol = new JSONArray();
		JSONObject pr = new JSONObject(true);
		pr.put("name", "借款协议");
		pr.put("url", state.baseUrl + "h5/protocol.html?tender_id=" + inv.id);
		protocol.add(pr);
		d.put("borrowProtocol", protocol);
		JSONArray data = new JSONArray();
		data.add(d);
		JSONObject o = ApiServer.ok("");
		o.put("data", data);
		return o;
	}

	// ---- debt transfers ----

	private boolean hasOpenTransfer(Investments.Investment inv) {
		return openTransfer(inv) != null;
	}

	private Transfer openTransfer(Investments.Investment inv) {
		for (Transfer t : transfers.values()) {
			if (t.invId.equals(inv.id) && "0".equals(t.status)) {
				return t;
			}
		}
		return null;
	}

	/** A repaying holding with repayments to come, not a 众银宝 holding and not already up for transfer. */
	private boolean transferable(Investments.Investment inv) {
		return live(inv) && !redeemable(inv) && !hasOpenTransfer(inv) && !unpaid(inv).isEmpty();
	}

	/** What a buyer may be asked: from the seed's share of the capital left up to it with the interest accrued. */
	private BigDecimal[] priceRange(Investments.Investment inv) {
		BigDecimal capital = capitalLeft(inv);
		Period next = unpaid(inv).get(0);
		long from = next.no == 1 || periods(inv) == 1 ? claim(inv).start : due(inv, next.no - 1);
		long span = Math.max(1, next.due - from);
		BigDecimal accrued = next.interest.multiply(BigDecimal.valueOf(Math.min(span, Math.max(0, System.currentTimeMillis() - from))))
				.divide(BigDecimal.valueOf(span), 2, RoundingMode.DOWN);
		String rate = portfolioSeed().getString("transfer_min_rate");
		BigDecimal min = capital.multiply(new BigDecimal(rate != null ? rate : "1")).setScale(2, RoundingMode.UP);
		return new BigDecimal[] { min, capital.add(accrued) };
	}

	/** zqblist: the user's holdings that may be put up for transfer. */
	private JSONObject transferable(Map<String, String> p) {
		State.User u = state.signedIn(p);
		settle();
		List<Investments.Investment> l = new ArrayList<Investments.Investment>();
		for (Investments.Investment inv : holdings(u)) {
			if (transferable(inv)) {
				l.add(inv);
			}
		}
		JSONArray data = new JSONArray();
		for (Investments.Investment inv : page(l, p)) {
			Period next = unpaid(inv).get(0);
			BigDecimal interest = unpaidInterest(inv);
			JSONObject d = new JSONObject(true);
			d.put("tender_id", inv.id);
			d.put("bid", inv.bid);
			d.put("name", inv.loanName);
			d.put("borrow_apr", m(inv.totalApr()));
			d.put("days", inv.dayTerm ? String.valueOf(inv.period) : "0");
			d.put("borrow_period", String.valueOf(inv.period));
			d.put("recover_capital", m(capitalLeft(inv)));
			d.put("recover_interest", m(interest));
			d.put("recover_account", m(capitalLeft(inv).add(interest)));
			d.put("recover_time", date(next.due));
			d.put("recover_period", String.valueOf(next.no));
			d.put("repayid", String.valueOf(next.no));
			d.put("status", "0");
			data.add(d);
		}
		JSONObject o = ApiServer.ok("");
		o.put("total", l.size());
		o.put("data", data);
		return o;
	}

	private Investments.Investment forTransfer(State.User u, Map<String, String> p) {
		settle();
		Investments.Investment inv = own(u, p.get("tender_id"));
		if (!transferable(inv)) {
			throw refuse("该投资暂不可转让");
		}
		return inv;
	}

	/** trainfo_url: the holding's figures and the price range for a transfer. */
	private JSONObject transferInfo(Map<String, String> p) {
		State.User u = state.signedIn(p);
		Investments.Investment inv = forTransfer(u, p);
		List<Period> left = unpaid(inv);
		BigDecimal[] range = priceRange(inv);
		JSONObject info = new JSONObject(true);
		info.put("title", inv.loanName);
		info.put("repayid", String.valueOf(left.get(0).no));
		info.put("b_apr", m(inv.totalApr()));
		info.put("interest", m(unpaidInterest(inv)));
		info.put("capital", m(capitalLeft(inv)));
		info.put("rtime", date(left.get(0).due));
		info.put("stime", inv.date());
		info.put("days", inv.dayTerm ? String.valueOf(inv.period) : "0");
		info.put("pcount", String.valueOf(inv.dayTerm ? daysLeft(inv) : left.size()));
		info.put("min_range", m(range[0]));
		info.put("max_range", m(range[1]));
		JSONObject o = ApiServer.ok("");
		o.put("info", info);
		return o;
	}

	/** tracom_url: puts the holding up for transfer at trans_price, with an optional password for the buyer. */
	private JSONObject listTransfer(Map<String, String> p) {
		State.User u = state.signedIn(p);
		Investments.Investment inv = forTransfer(u, p);
		BigDecimal price;
		try {
			price = new BigDecimal(p.get("trans_price")).setScale(2, RoundingMode.DOWN);
		} catch (RuntimeException e) {
			throw refuse("请输入转让金额");
		}
		BigDecimal[] range = priceRange(inv);
		if (price.compareTo(range[0]) < 0 || price.compareTo(range[1]) > 0) {
			throw refuse("转让金额须在" + m(range[0]) + "-" + m(range[1]) + "元之间");
		}
		if (!u.checkTrade(p.get("pwd"))) {
			throw refuse("交易密码错误");
		}
		Transfer t = new Transfer();
		t.tid = String.valueOf(nextTid++);
		t.invId = inv.id;
		t.seller = u.uid;
		t.price = price;
		t.password = p.get("transpwd") == null ? "" : p.get("transpwd").trim();
		t.time = System.currentTimeMillis();
		t.capital = capitalLeft(inv);
		t.interest = unpaidInterest(inv);
		transfers.put(t.tid, t);
		return ApiServer.ok("转让发布成功");
	}

	/** my_transferlist: tp 1 the user's transfers as seller, tp 2 those taken over as buyer. */
	private JSONObject myTransfers(Map<String, String> p) {
		State.User u = state.signedIn(p);
		boolean bought = "2".equals(p.get("tp"));
		List<Transfer> l = new ArrayList<Transfer>();
		for (Transfer t : transfers.values()) {
			if (u.uid.equals(bought ? t.buyer : t.seller)) {
				l.add(0, t);
			}
		}
		JSONArray data = new JSONArray();
		for (Transfer t : page(l, p)) {
			Investments.Investment inv = investments().get(t.invId);
			State.User other = state.users.get(bought ? t.seller : t.buyer);
			JSONObject d = new JSONObject(true);
			d.put("tid", t.tid);
			d.put("bid", inv.bid);
			d.put("bname", inv.loanName);
			d.put("trans_price", m(t.price));
			d.put("recover_capital", m(t.capital));
			d.put("recover_account", m(t.capital.add(t.interest)));
			d.put("recovercount", String.valueOf(inv.dayTerm ? daysLeft(inv) : unpaidCount(t)));
			d.put("days", inv.dayTerm ? String.valueOf(inv.period) : "0");
			d.put("ispassword", t.password.isEmpty() ? "0" : "1");
			d.put("run", t.buyer == null ? "" : State.mask(state.users.get(t.buyer).username, 2, 2));
			d.put("un", other == null ? "" : State.mask(other.username, 2, 2));
			d.put("time_r", t.buyer == null ? "0000-00-00 00:00:00" : dateTime(t.timeR));
			d.put("status", t.status);
			data.add(d);
		}
		JSONObject o = ApiServer.ok("");
		o.put("total", l.size());
		o.put("data", data);
		return o;
	}

	/** Periods the transferred claim had left when it was listed. */
	private int unpaidCount(Transfer t) {
		Investments.Investment inv = investments().get(t.invId);
		return periods(inv) - claim(inv).skip - claim(inv).paid;
	}

	/** cancel_transfer: the seller takes an open transfer back. */
	private JSONObject cancelTransfer(Map<String, String> p) {
		State.User u = state.signedIn(p);
		Transfer t = p.get("tid") == null ? null : transfers.get(p.get("tid"));
		if (t == null || !t.seller.equals(u.uid)) {
			throw refuse("该转让不存在");
		}
		if (!"0".equals(t.status)) {
			throw refuse("该转让已不能取消");
		}
		t.status = "-1";
		return ApiServer.ok("已取消转让");
	}

	/** zqbid_url: the open transfers anyone may take over, newest first. */
	private JSONObject market(Map<String, String> p) {
		settle();
		List<Transfer> l = new ArrayList<Transfer>();
		for (Transfer t : transfers.values()) {
			if ("0".equals(t.status)) {
				l.add(0, t);
			}
		}
		JSONArray data = new JSONArray();
		for (Transfer t : page(l, p)) {
			Investments.Investment inv = investments().get(t.invId);
			State.User seller = state.users.get(t.seller);
			JSONObject d = new JSONObject(true);
			d.put("tid", t.tid);
			d.put("bid", inv.bid);
			d.put("name", inv.loanName);
			d.put("status", t.status);
			d.put("borrow_apr", m(inv.totalApr()));
			d.put("trans_price", m(t.price));
			d.put("recovercount", String.valueOf(inv.dayTerm ? daysLeft(inv) : unpaidCount(t)));
			d.put("recover_capital", m(t.capital));
			d.put("recover_account", m(t.capital.add(t.interest)));
			d.put("time_h", dateTime(t.time));
			d.put("borrow_period", String.valueOf(inv.period));
			d.put("last_repay_date", date(unpaid(inv).get(0).due));
			d.put("uname_add", seller.realName.isEmpty() ? seller.username : seller.realName);
			d.put("ispassword", t.password.isEmpty() ? "0" : "1");
			d.put("days", inv.dayTerm ? String.valueOf(inv.period) : "0");
			data.add(d);
		}
		JSONObject o = ApiServer.ok("");
		o.put("total", l.size());
		o.put("data", data);
		return o;
	}

	/**
	 * submit_transfer: the buyer pays the price to the seller and takes the claim: the capital left and the
	 * repayments to come, on the original schedule.
	 */
	private JSONObject takeOver(Map<String, String> p) {
		State.User buyer = state.signedIn(p);
		settle();
		Transfer t = p.get("tid") == null ? null : transfers.get(p.get("tid"));
		if (t == null || !"0".equals(t.status)) {
			throw refuse("该债权已被承接或已取消");
		}
		if (t.seller.equals(buyer.uid)) {
			throw refuse("不能承接自己转让的债权");
		}
		if (!t.password.isEmpty() && !t.password.equals(p.get("transpwd"))) {
			throw refuse("承接密码错误");
		}
		if (!buyer.checkTrade(p.get("pwd"))) {
			throw refuse("交易密码错误");
		}
		if (buyer.balance.compareTo(t.price) < 0) {
			throw refuse("账户余额不足，请先充值");
		}
		Investments.Investment sold = investments().get(t.invId);
		State.User seller = state.users.get(t.seller);
		Claim soldClaim = claim(sold);
		BigDecimal capital = capitalLeft(sold);
		BigDecimal interest = unpaidInterest(sold);

		Investments.Investment bought = new Investments.Investment();
		bought.uid = buyer.uid;
		bought.bid = sold.bid;
		bought.loanName = sold.loanName;
		bought.amount = capital;
		bought.apr = sold.apr;
		bought.exApr = sold.exApr;
		bought.couponApr = sold.couponApr;
		bought.period = sold.period;
		bought.dayTerm = sold.dayTerm;
		bought.borrowStyle = sold.borrowStyle;
		bought.status = Investments.REPAYING;
		bought.interest = interest;
		investments().add(bought);
		Claim c = claim(bought);
		c.start = soldClaim.start;
		c.skip = soldClaim.skip + soldClaim.paid;
		c.boughtTid = t.tid;

		buyer.balance = buyer.balance.subtract(t.price);
		seller.balance = seller.balance.add(t.price);
		seller.waitPrincipal = seller.waitPrincipal.subtract(capital).max(BigDecimal.ZERO);
		seller.waitInterest = seller.waitInterest.subtract(interest).max(BigDecimal.ZERO);
		buyer.waitPrincipal = buyer.waitPrincipal.add(capital);
		buyer.waitInterest = buyer.waitInterest.add(interest);
		sold.status = Investments.TRANSFERRED;
		soldClaim.soldTid = t.tid;
		t.status = "1";
		t.buyer = buyer.uid;
		t.timeR = System.currentTimeMillis();
		return ApiServer.ok("承接成功");
	}

	// ---- redemption (众银宝) ----

	/** A 众银宝 holding's row of the redemption lists. */
	private JSONObject redeemRow(Investments.Investment inv) {
		JSONObject d = new JSONObject(true);
		d.put("obId", number(inv.bid, 0));
		d.put("tId", inv.id);
		d.put("name", inv.loanName);
		d.put("bName", inv.loanName);
		d.put("apr", m(inv.apr));
		d.put("partAccount", m(inv.exApr.add(inv.couponApr)));
		d.put("exApr", m(inv.exApr.add(inv.couponApr)));
		d.put("money", m(inv.amount));
		d.put("capital", m(capitalLeft(inv)));
		d.put("status", Investments.RAISING.equals(inv.status) ? "1" : "3");
		d.put("holdDays", String.valueOf(holdDays(inv)));
		d.put("keepDays", String.valueOf(holdDays(inv)));
		d.put("borrowDate", String.valueOf(inv.dayTerm ? inv.period : inv.period * 30));
		return d;
	}

	/** redeem_url: type 1 the 众银宝 holdings that may be redeemed, 2 the redemptions made, 3 holdings paid back. */
	private JSONObject redeemList(Map<String, String> p) {
		State.User u = state.signedIn(p);
		settle();
		String type = p.get("type");
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (Investments.Investment inv : holdings(u)) {
			if (!redeemable(inv)) {
				continue;
			}
			if ("2".equals(type)) {
				List<Receipt> receipts = claim(inv).receipts;
				for (int k = receipts.size() - 1; k >= 0; k--) {
					Receipt r = receipts.get(k);
					if (r.period == 0) {
						JSONObject d = redeemRow(inv);
						d.put("status", "3");
						d.put("soldCapital", r.capital.doubleValue());
						d.put("soldInterest", r.interest.doubleValue());
						d.put("keepDays", String.valueOf(r.holdDays));
						l.add(d);
					}
				}
			} else if ("3".equals(type)) {
				if (Investments.REPAID.equals(inv.status)) {
					JSONObject d = redeemRow(inv);
					d.put("repaymentYesAccount", m(inv.principalPaid.add(inv.interestPaid)));
					l.add(d);
				}
			} else if ((live(inv) || Investments.RAISING.equals(inv.status)) && !hasOpenTransfer(inv)) {
				JSONObject d = redeemRow(inv);
				d.put("repaymentAccount", m(capitalLeft(inv).add(unpaidInterest(inv))));
				l.add(d);
			}
		}
		JSONObject o = ApiServer.ok("");
		o.put("total", l.size());
		o.put("list", new JSONArray(new ArrayList<Object>(page(l, p))));
		return o;
	}

	private Investments.Investment forRedeem(State.User u, String tenderId) {
		settle();
		Investments.Investment inv = own(u, tenderId);
		if (!redeemable(inv) || !live(inv) || hasOpenTransfer(inv)) {
			throw refuse("该投资暂不可赎回");
		}
		return inv;
	}

	/** The day redeemed money arrives: the next day. */
	private static long arrival() {
		return System.currentTimeMillis() + DAY;
	}

	/** redeem_detail_url: the holding's figures for an early redemption. */
	private JSONObject redeemDetail(Map<String, String> p) {
		State.User u = state.signedIn(p);
		Investments.Investment inv = forRedeem(u, p.get("tenderid"));
		JSONObject info = new JSONObject(true);
		info.put("account", m(inv.amount));
		info.put("money", m(inv.amount));
		info.put("capital", m(capitalLeft(inv)));
		info.put("productId", classify(inv));
		info.put("obId", inv.bid);
		info.put("bId", inv.bid);
		info.put("bName", inv.loanName);
		info.put("basisApr", m(inv.apr));
		info.put("borrowTimeType", inv.dayTerm ? "1" : "0");
		info.put("holdDays", String.valueOf(holdDays(inv)));
		info.put("investTime", String.valueOf(inv.time));
		info.put("investTimeStr", inv.date());
		info.put("predictTime", String.valueOf(arrival()));
		info.put("predictTimeStr", date(arrival()));
		info.put("timeLimit", String.valueOf(daysLeft(inv)));
		JSONObject o = ApiServer.ok("");
		o.put("freeTimes", "0");
		o.put("info", info);
		return o;
	}

	/** The interest a redeemed amount earned: amount x base rate x days held / 360, cut to the cent. */
	static BigDecimal redeemInterest(BigDecimal amount, BigDecimal apr, int holdDays) {
		return amount.multiply(apr).multiply(BigDecimal.valueOf(holdDays))
				.divide(BigDecimal.valueOf(36000), 2, RoundingMode.DOWN);
	}

	/** redemption_url: redeems amount (steps of 100, at most the capital left) with its interest into the balance. */
	private JSONObject redeem(Map<String, String> p) {
		State.User u = state.signedIn(p);
		Investments.Investment inv = forRedeem(u, p.get("tender_id"));
		BigDecimal amount;
		try {
			amount = new BigDecimal(p.get("amount"));
		} catch (RuntimeException e) {
			throw refuse("请输入赎回金额");
		}
		if (amount.signum() <= 0 || amount.remainder(HUNDRED).signum() != 0) {
			throw refuse("赎回金额须为100的整数倍");
		}
		if (amount.compareTo(capitalLeft(inv)) > 0) {
			throw refuse("赎回金额已超过投资本金");
		}
		if (!u.checkTrade(p.get("jymm"))) {
			throw refuse("交易密码错误");
		}
		int held = holdDays(inv);
		BigDecimal interest = redeemInterest(amount, inv.apr, held);
		BigDecimal waitBefore = unpaidInterest(inv);
		pay(u, inv, amount, interest);
		// the interest paid is for the days held; what the redeemed part would have earned later is no longer due
		u.waitInterest = u.waitInterest.add(interest).subtract(waitBefore.subtract(unpaidInterest(inv))).max(BigDecimal.ZERO);
		claim(inv).receipts.add(receipt(System.currentTimeMillis(), 0, amount, interest, "提前赎回", held));
		if (capitalLeft(inv).signum() == 0) {
			inv.status = Investments.REPAID;
		}
		JSONObject o = ApiServer.ok("赎回成功");
		o.put("time", dateTime(System.currentTimeMillis()));
		return o;
	}

	/** receivedpayents_url: a holding's money received (repayments, redemptions) then the repayments to come. */
	private JSONObject received(Map<String, String> p) {
		State.User u = state.signedIn(p);
		settle();
		Investments.Investment inv = own(u, p.get("tenderid"));
		Claim c = claim(inv);
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (Receipt r : c.receipts) {
			l.add(receivedRow(r.time, r.capital.add(r.interest), r.way, r.holdDays));
		}
		if (live(inv)) {
			for (Period pe : unpaid(inv)) {
				l.add(receivedRow(pe.due, pe.capital.add(pe.interest), "待回款", days(c.start, pe.due)));
			}
		}
		JSONObject pager = new JSONObject(true);
		pager.put("total", l.size());
		JSONObject info = new JSONObject(true);
		info.put("bName", inv.loanName);
		info.put("addDate", inv.date());
		info.put("apr_a", m(inv.apr));
		info.put("apr_b", m(inv.exApr.add(inv.couponApr)));
		info.put("timeLimit", String.valueOf(inv.dayTerm ? inv.period : inv.period * 30));
		info.put("money", m(capitalLeft(inv)));
		info.put("holdDays", String.valueOf(holdDays(inv)));
		info.put("wait_account", m(live(inv) ? capitalLeft(inv).add(unpaidInterest(inv)) : BigDecimal.ZERO));
		info.put("predictTime", date(due(inv, periods(inv))));
		info.put("pager", pager);
		info.put("list", new JSONArray(new ArrayList<Object>(page(l, p))));
		JSONObject o = ApiServer.ok("");
		o.put("info", info);
		return o;
	}

	private static JSONObject receivedRow(long time, BigDecimal money, String way, int day) {
		JSONObject d = new JSONObject(true);
		d.put("time", date(time));
		d.put("money", m(money));
		d.put("way", way);
		d.put("day", String.valueOf(day));
		return d;
	}

	// ---- the old redemption: the whole holding back with interest for the days held ----

	/** redeem_url_old: type 1 the holdings that may be redeemed (trans 0), else those redeemed (trans -2). */
	private JSONObject oldRedeemList(Map<String, String> p) {
		State.User u = state.signedIn(p);
		settle();
		boolean redeemed = !"1".equals(p.get("type"));
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (Investments.Investment inv : holdings(u)) {
			Claim c = claim(inv);
			if (!oldRedeemable(inv) || (redeemed ? !c.oldRedeemed : !live(inv) || hasOpenTransfer(inv))) {
				continue;
			}
			JSONObject d = new JSONObject(true);
			d.put("bid", inv.bid);
			d.put("tender_id", inv.id);
			d.put("name", inv.loanName);
			d.put("borrow_apr_show", m(inv.totalApr()) + "%");
			d.put("account", m(inv.amount));
			d.put("recover_account", m(redeemed ? inv.principalPaid.add(inv.interestPaid) : capitalLeft(inv).add(unpaidInterest(inv))));
			d.put("btype", productType(inv));
			d.put("days", term(inv));
			d.put("trans", redeemed ? "-2" : "0");
			l.add(d);
		}
		JSONObject o = ApiServer.ok("");
		o.put("total", l.size());
		o.put("data", new JSONArray(new ArrayList<Object>(page(l, p))));
		return o;
	}

	private Investments.Investment forOldRedeem(State.User u, String tenderId) {
		settle();
		Investments.Investment inv = own(u, tenderId);
		if (!oldRedeemable(inv) || !live(inv) || hasOpenTransfer(inv)) {
			throw refuse("该投资暂不可赎回");
		}
		return inv;
	}

	/** redeem_detail_url_old: what the whole holding would bring now. */
	private JSONObject oldRedeemDetail(Map<String, String> p) {
		State.User u = state.signedIn(p);
		Investments.Investment inv = forOldRedeem(u, p.get("tender_id"));
		BigDecimal capital = capitalLeft(inv);
		BigDecimal interest = redeemInterest(capital, inv.apr, holdDays(inv));
		JSONObject info = new JSONObject(true);
		info.put("tender_id", inv.id);
		info.put("repayid", String.valueOf(unpaid(inv).get(0).no));
		info.put("name", inv.loanName);
		info.put("successtime", inv.date());
		info.put("capital", m(capital));
		info.put("jbll", m(inv.apr));
		info.put("tzts", String.valueOf(holdDays(inv)));
		info.put("days", String.valueOf(daysLeft(inv)));
		info.put("dqbx", m(capital.add(interest)));
		info.put("shlx", m(interest));
		info.put("yjdqsj", date(arrival()));
		JSONObject o = ApiServer.ok("");
		o.put("info", info);
		return o;
	}

	/** redemption_url_old: pays the capital left and the interest for the days held; the holding ends. */
	private JSONObject oldRedeem(Map<String, String> p) {
		State.User u = state.signedIn(p);
		Investments.Investment inv = forOldRedeem(u, p.get("tender_id"));
		if (!u.checkTrade(p.get("jymm"))) {
			throw refuse("交易密码错误");
		}
		int held = holdDays(inv);
		BigDecimal capital = capitalLeft(inv);
		BigDecimal interest = redeemInterest(capital, inv.apr, held);
		u.waitInterest = u.waitInterest.subtract(unpaidInterest(inv)).add(interest);
		pay(u, inv, capital, interest);
		claim(inv).receipts.add(receipt(System.currentTimeMillis(), 0, capital, interest, "提前赎回", held));
		claim(inv).oldRedeemed = true;
		inv.status = Investments.REPAID;
		JSONObject o = ApiServer.ok("赎回成功");
		o.put("time", dateTime(System.currentTimeMillis()));
		return o;
	}
}
