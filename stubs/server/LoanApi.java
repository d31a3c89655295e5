// Stand-in for the API server's loan and investing endpoints: the loan lists (blist_url), a loan's detail
// (binfo_url_new) and investors (binfo_url_number), tendering (tender_url), the user's red packets and rate coupons
// (newmyhongbao, myhongbao), the loans a packet or coupon applies to (apply_mark, apply_mark_jx) and the new-user
// gift (newhongbao). State: Loans, Investments, Rewards and the users' balances.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class LoanApi implements ApiServer.Api {

	private final State state;

	public LoanApi(State state) {
		this.state = state;
	}

	@Override
	public void register(Map<String, ApiServer.Handler> routes) {
		routes.put("blist_url", this::list);
		routes.put("binfo_url_new", this::detail);
		routes.put("binfo_url_number", this::investors);
		routes.put("tender_url", this::tender);
		routes.put("newmyhongbao", this::myRewards);
		routes.put("myhongbao", this::myRewards);
		routes.put("apply_mark", this::applyMark);
		routes.put("apply_mark_jx", this::applyMark);
		routes.put("newhongbao", this::growthPackets);
	}

	private Loans loans() {
		return state.area(Loans.class);
	}

	private Rewards rewards() {
		return state.area(Rewards.class);
	}

	/** The signed-in user of a request that guests may send too, or null. */
	private State.User viewer(Map<String, String> p) {
		State.User u = state.users.get(p.get("uid"));
		return u != null && u.sid != null && u.sid.equals(p.get("sid")) && state.sidLive(u) ? u : null;
	}

	private JSONObject loan(String bid) {
		JSONObject loan = loans().get(bid);
		if (loan == null) {
			throw new ApiServer.ApiError(0, "标的不存在");
		}
		return loan;
	}

	private static int number(String s, int fallback) {
		try {
			return Integer.parseInt(s);
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	/** One page (1-based) of rows. */
	private static <T> List<T> page(List<T> all, int index, int size) {
		int from = Math.max(0, (index - 1) * size);
		return all.subList(Math.min(from, all.size()), Math.min(from + Math.max(size, 0), all.size()));
	}

	// ---- loan lists

	/** Loans of one class (cls), or the selection (infonum=1: recommended, and newbie loans for guests and newbies); raising first. */
	private JSONObject list(Map<String, String> p) {
		State.User u = viewer(p);
		List<JSONObject> raising = new ArrayList<JSONObject>(), full = new ArrayList<JSONObject>();
		for (JSONObject loan : loans().all()) {
			boolean in;
			if ("1".equals(p.get("infonum"))) {
				in = "1".equals(loan.getString("recommend"))
						|| Loans.newbieOnly(loan) && "1".equals(p.get("newpro")) && (u == null || u.newbie);
			} else {
				in = loan.getString("classify").equals(p.get("cls"));
			}
			if (in) {
				("3".equals(Loans.status(loan)) ? full : raising).add(loan);
			}
		}
		raising.addAll(full);
		JSONArray data = new JSONArray();
		for (JSONObject loan : page(raising, number(p.get("pageIndex"), 1), number(p.get("pageSize"), 10))) {
			data.add(row(loan));
		}
		JSONObject o = ApiServer.ok("");
		o.put("total", String.valueOf(raising.size()));
		o.put("data", data);
		return o;
	}

	/** A loan's figures as the lists and the detail read them. */
	private JSONObject row(JSONObject loan) {
		JSONObject r = new JSONObject(true);
		for (String key : new String[] { "bid", "name", "classify", "days", "borrow_period", "borrow_apr", "account",
				"tender_account_min", "tender_account_max", "isxs", "borrow_style", "is_support_hongbao", "is_support_jiaxi" }) {
			r.put(key, loan.getString(key));
		}
		r.put("v_borrow_period", loan.getString("borrow_period") + (Loans.dayTerm(loan) ? "天" : "个月"));
		r.put("borrow_account_yes", loan.getString("account_yes"));
		r.put("borrow_account_wait", State.money(Loans.waiting(loan)));
		r.put("borrow_account_scale", Loans.scale(loan));
		r.put("status", Loans.status(loan));
		r.put("borrow_stylename", styleName(loan));
		r.put("tender_num", String.valueOf(loans().tenders(loan).size()));
		r.put("lefttime", String.valueOf(loans().leftSeconds(loan)));
		BigDecimal ex = new BigDecimal(loan.getString("ex_apr"));
		JSONObject jiangli = new JSONObject(true);
		jiangli.put("m", "");
		jiangli.put("s", ex.signum() == 0 ? "0" : ex.divide(BigDecimal.valueOf(100)).stripTrailingZeros().toPlainString());
		r.put("jiangli", jiangli);
		r.put("borrow_jiangli", ex.signum() == 0 ? "" : loan.getString("ex_apr") + "%");
		return r;
	}

	private static String styleName(JSONObject loan) {
		String style = loan.getString("borrow_style");
		if ("1".equals(loan.getString("borrow_style_fenqi"))) {
			return "等额本息";
		}
		if ("month".equals(style)) {
			return "按月付息，到期还本";
		}
		if ("day".equals(style)) {
			return "按日计息，随时赎回";
		}
		return "到期还本付息";
	}

	private static boolean product(JSONObject loan) {
		return "10010".equals(loan.getString("classify"));
	}

	// ---- loan detail and investors

	/** The loan's detail; a 10010 product (and its tender screen, productid=200) as binfo with iszyb=1. */
	private JSONObject detail(Map<String, String> p) {
		JSONObject loan = loan(p.get("bid"));
		State.User u = viewer(p);
		JSONObject o = ApiServer.ok("");
		if (product(loan) || "200".equals(p.get("productid"))) {
			o.put("iszyb", "1");
			o.put("binfo", binfo(loan, u));
			return o;
		}
		JSONObject item = row(loan);
		item.put("borrow_contents", loan.getString("name") + "：借款总额" + State.money(new BigDecimal(loan.getString("account")))
				+ "元，期限" + item.getString("v_borrow_period") + "，年化收益率" + loan.getString("borrow_apr") + "%"
				+ (item.getString("borrow_jiangli").isEmpty() ? "" : "，另有奖励" + item.getString("borrow_jiangli"))
				+ "，" + loan.getString("tender_account_min") + "元起投。");
		item.put("notice", "到期后本金及收益归至账户余额");
		item.put("last_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(loans().endTime.get(loan.getString("bid")))));
		item.put("xsb_available", u == null ? "" : u.newbie ? "1" : "0");
		// the loan's variants from the seed (flag 8: earns from the tender; fenqi 1: equal instalments; jimi 1: incomes
		// cut to cents; is_show_box 1: the instalment notice), a plain loan where the seed gives none
		String[][] variants = { { "flag", "" }, { "borrow_style_fenqi", "0" }, { "jimi", "0" }, { "is_show_box", "0" }, { "group", "" } };
		for (String[] v : variants) {
			item.put(v[0], loan.containsKey(v[0]) ? loan.getString(v[0]) : v[1]);
		}
		JSONArray protocols = new JSONArray();
		JSONObject protocol = new JSONObject(true);
		protocol.put("name", "《投资协议》");
		protocol.put("url", state.baseUrl + "h5/protocol.html");
		protocols.add(protocol);
		item.put("protocol_list", protocols);
		o.put("item", item);
		if ("1".equals(p.get("rplist"))) {
			List<JSONObject> tenders = loans().tenders(loan);
			JSONArray list = new JSONArray();
			for (JSONObject t : page(tenders, 1, 10)) {
				list.add(tenderRow(t));
			}
			o.put("tender_list_total", tenders.size());
			o.put("tender_list", list);
		}
		return o;
	}

	private JSONObject binfo(JSONObject loan, State.User u) {
		JSONObject b = new JSONObject(true);
		b.put("bId", loan.getString("bid"));
		b.put("obId", loan.getString("bid"));
		b.put("productId", loan.getString("classify"));
		b.put("productName", loan.getString("name"));
		b.put("apr", loan.getString("borrow_apr"));
		b.put("basisApr", loan.getString("borrow_apr"));
		b.put("partAccount", loan.getString("ex_apr"));
		b.put("timeLimit", loan.getString("borrow_period"));
		b.put("borrowTimeType", Loans.dayTerm(loan) ? "1" : "2");
		b.put("expDate", String.valueOf(Loans.termDays(loan)));
		b.put("account", loan.getString("account"));
		b.put("accountYes", loan.getString("account_yes"));
		b.put("residueAmount", State.money(Loans.waiting(loan)));
		b.put("lowestSingleLimit", loan.getString("tender_account_min"));
		b.put("mostSingleLimit", loan.getString("tender_account_max"));
		b.put("scales", Loans.scale(loan));
		b.put("isFull", "3".equals(Loans.status(loan)) ? "1" : "0");
		b.put("number", String.valueOf(loans().tenders(loan).size()));
		b.put("style", loan.getString("borrow_style"));
		b.put("styleStr", styleName(loan));
		b.put("exSource", "优质债权组合");
		BigDecimal limit = new BigDecimal(loan.getString("month_limit") != null ? loan.getString("month_limit") : loan.getString("account"));
		b.put("monthLimitAmount", State.money(limit));
		b.put("monthResidualAmount", State.money(u == null ? limit : monthResidual(loan, u, limit)));
		return b;
	}

	/** What the user may still put into the product this month. */
	private BigDecimal monthResidual(JSONObject loan, State.User u, BigDecimal limit) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		BigDecimal used = BigDecimal.ZERO;
		for (Investments.Investment i : state.area(Investments.class).of(u.uid)) {
			if (i.bid.equals(loan.getString("bid")) && i.time >= c.getTimeInMillis()) {
				used = used.add(i.amount);
			}
		}
		return limit.subtract(used).max(BigDecimal.ZERO);
	}

	private static JSONObject tenderRow(JSONObject t) {
		String time = Rewards.time(t.getLongValue("time"));
		JSONObject r = new JSONObject(true);
		r.put("uid", t.getString("uid"));
		r.put("uname", State.mask(t.getString("mobile"), 3, 4));
		r.put("account", t.getString("account"));
		r.put("time_h", time);
		return r;
	}

	/** The loan's investors, newest first, one page (1-based); products also as list (userName, addDateStr, addTimeStr, money). */
	private JSONObject investors(Map<String, String> p) {
		JSONObject loan = loan(p.get("bid"));
		List<JSONObject> tenders = loans().tenders(loan);
		JSONArray data = new JSONArray(), list = new JSONArray();
		for (JSONObject t : page(tenders, number(p.get("pageIndex"), 1), number(p.get("pageSize"), 15))) {
			JSONObject r = tenderRow(t);
			data.add(r);
			if (product(loan)) {
				JSONObject z = new JSONObject(true);
				z.put("userName", r.getString("uname"));
				z.put("addDateStr", r.getString("time_h").substring(0, 10));
				z.put("addTimeStr", r.getString("time_h").substring(10));
				z.put("money", r.getString("account"));
				list.add(z);
			}
		}
		JSONObject o = ApiServer.ok("");
		o.put("total", tenders.size());
		o.put("data", data);
		if (product(loan)) {
			o.put("list", list);
		}
		return o;
	}

	// ---- tendering

	/**
	 * A tender: checks the trade password (MD5(MD5(pwd) + sedPassed)), the loan, the amount (minimum, steps of the
	 * minimum, maximum per user, what is left, the month's limit of a product), the balance and the red packet or
	 * coupon; then moves the amount from the balance, records the investment, marks the packet and coupon used and
	 * activates the growth packet due after this investment (answered as hbdata).
	 */
	private JSONObject tender(Map<String, String> p) {
		State.User u = state.signedIn(p);
		JSONObject loan = loan(p.get("bid"));
		if (u.tradeDefault) {
			throw new ApiServer.ApiError(0, "当前密码为默认交易密码,请修改密码后继续操作");
		}
		if (!u.checkTrade(p.get("paypass"))) {
			throw new ApiServer.ApiError(0, "交易密码错误");
		}
		if (!u.cg) {
			throw new ApiServer.ApiError(0, "请先开通银行存管账户");
		}
		BigDecimal amount;
		try {
			amount = new BigDecimal(p.get("account"));
		} catch (RuntimeException e) {
			throw new ApiServer.ApiError(0, "请输入正确的投资金额");
		}
		BigDecimal waiting = Loans.waiting(loan);
		if (!"1".equals(Loans.status(loan)) || waiting.signum() == 0) {
			throw new ApiServer.ApiError(0, "该标已满标");
		}
		if (Loans.newbieOnly(loan) && !u.newbie) {
			throw new ApiServer.ApiError(0, "新手专享，仅限未投资过的新用户");
		}
		BigDecimal min = new BigDecimal(loan.getString("tender_account_min"));
		BigDecimal max = new BigDecimal(loan.getString("tender_account_max"));
		if (amount.signum() <= 0) {
			throw new ApiServer.ApiError(0, "请输入正确的投资金额");
		}
		if (amount.compareTo(waiting) > 0) {
			throw new ApiServer.ApiError(0, "投资金额超过剩余可投金额" + State.money(waiting) + "元");
		}
		if (amount.compareTo(waiting) != 0) {
			if (amount.compareTo(min) < 0) {
				throw new ApiServer.ApiError(0, "投资金额不能低于" + loan.getString("tender_account_min") + "元");
			}
			if (min.signum() > 0 && amount.remainder(min).signum() != 0) {
				throw new ApiServer.ApiError(0, "投资金额必须为" + loan.getString("tender_account_min") + "的整数倍");
			}
		}
		Investments investments = state.area(Investments.class);
		if (max.signum() > 0) {
			BigDecimal before = BigDecimal.ZERO;
			for (Investments.Investment i : investments.of(u.uid)) {
				if (i.bid.equals(loan.getString("bid"))) {
					before = before.add(i.amount);
				}
			}
			if (before.add(amount).compareTo(max) > 0) {
				throw new ApiServer.ApiError(0, "该标每人限投" + loan.getString("tender_account_max") + "元");
			}
		}
		if (product(loan) && loan.getString("month_limit") != null
				&& amount.compareTo(monthResidual(loan, u, new BigDecimal(loan.getString("month_limit")))) > 0) {
			throw new ApiServer.ApiError(0, "超出本月限投额度");
		}
		if (u.balance.compareTo(amount) < 0) {
			throw new ApiServer.ApiError(0, "账户余额不足，请先充值");
		}
		Rewards.Reward packet = reward(u, p.get("hbid"), Rewards.PACKET, loan, amount);
		Rewards.Reward coupon = reward(u, p.get("jxid"), Rewards.COUPON, loan, amount);

		Investments.Investment i = new Investments.Investment();
		i.uid = u.uid;
		i.bid = loan.getString("bid");
		i.loanName = loan.getString("name");
		i.amount = amount;
		i.apr = new BigDecimal(loan.getString("borrow_apr"));
		i.exApr = new BigDecimal(loan.getString("ex_apr"));
		i.period = loan.getIntValue("borrow_period");
		i.dayTerm = Loans.dayTerm(loan);
		i.borrowStyle = loan.getString("borrow_style");
		i.interest = Investments.interest(amount, i.apr.add(i.exApr), i.period, i.dayTerm);
		if (packet != null) {
			i.hongbaoMoney = packet.money;
		}
		if (coupon != null) {
			i.couponApr = coupon.money;
			i.couponInterest = Rewards.couponInterest(coupon, amount, Loans.termDays(loan));
			i.interest = i.interest.add(i.couponInterest);
		}
		investments.add(i);
		for (Rewards.Reward r : new Rewards.Reward[] { packet, coupon }) {
			if (r != null) {
				r.used = i.time;
			}
		}
		u.balance = u.balance.subtract(amount);
		u.waitPrincipal = u.waitPrincipal.add(amount);
		u.waitInterest = u.waitInterest.add(i.interest).add(i.hongbaoMoney);
		u.newbie = false;
		Loans.raise(loan, amount);
		if (Loans.waiting(loan).signum() == 0) {
			for (Investments.Investment other : investments.inLoan(i.bid)) {
				if (Investments.RAISING.equals(other.status)) {
					other.status = Investments.REPAYING;
				}
			}
		}

		JSONObject o = ApiServer.ok("投资成功");
		Rewards.Reward next = rewards().afterInvestment(u.uid, investments.of(u.uid).size());
		if (next != null) {
			JSONObject hb = new JSONObject(true);
			hb.put("numbers", "HB" + next.id);
			hb.put("money", State.money(next.money));
			hb.put("use_v", next.useMin.stripTrailingZeros().toPlainString());
			hb.put("day", next.minDays > 0 ? String.valueOf(next.minDays) : "");
			hb.put("time_end", Rewards.time(next.end()));
			o.put("hbdata", hb);
		}
		return o;
	}

	/** The user's red packet or coupon named by a tender (null when none is named), refused when it may not be used. */
	private Rewards.Reward reward(State.User u, String id, String type, JSONObject loan, BigDecimal amount) {
		if (id == null || id.isEmpty()) {
			return null;
		}
		Rewards.Reward r = rewards().get(u.uid, id);
		if (r == null || !type.equals(r.type)) {
			throw new ApiServer.ApiError(0, Rewards.PACKET.equals(type) ? "红包不存在" : "加息券不存在");
		}
		String why = Rewards.refusal(r, loan, amount);
		if (why != null) {
			throw new ApiServer.ApiError(0, why);
		}
		return r;
	}

	// ---- red packets and coupons

	/** The user's packets (ty=0) or coupons (ty=5) that are unused (is_used=0), used (1) or expired (2); with a bid, those usable on it. */
	private JSONObject myRewards(Map<String, String> p) {
		State.User u = state.signedIn(p);
		String type = Rewards.COUPON.equals(p.get("ty")) ? Rewards.COUPON : Rewards.PACKET;
		String wanted = p.get("is_used") == null || p.get("is_used").isEmpty() ? "0" : p.get("is_used");
		JSONObject loan = p.get("bid") == null || p.get("bid").isEmpty() ? null : loan(p.get("bid"));
		long now = System.currentTimeMillis();
		List<Rewards.Reward> found = new ArrayList<Rewards.Reward>();
		for (Rewards.Reward r : rewards().of(u.uid)) {
			if (r.type.equals(type) && r.status(now).equals(wanted) && (loan == null || Rewards.appliesTo(r, loan))) {
				found.add(r);
			}
		}
		JSONArray data = new JSONArray();
		for (Rewards.Reward r : page(found, number(p.get("pageIndex"), 1), number(p.get("pageSize"), 10))) {
			data.add(red(r, now));
		}
		JSONObject o = ApiServer.ok("");
		o.put("total", String.valueOf(found.size()));
		o.put("data", data);
		return o;
	}

	private static JSONObject red(Rewards.Reward r, long now) {
		String useMin = r.useMin.stripTrailingZeros().toPlainString();
		JSONObject o = new JSONObject(true);
		o.put("hbid", r.id);
		o.put("uid", r.uid);
		o.put("actname", r.name);
		o.put("money", Rewards.COUPON.equals(r.type) ? r.money.toPlainString() : State.money(r.money));
		o.put("use_v", useMin);
		o.put("time_h", Rewards.time(r.issued));
		o.put("time_start", Rewards.time(r.activated));
		o.put("time_end", Rewards.time(r.end()));
		o.put("ispay", r.status(now));
		o.put("is_activate", r.active() ? "1" : "0");
		o.put("hongbao_type", r.minDays > 0 ? "3" : "1");
		o.put("note", r.name + "，满" + useMin + "元可用");
		if (r.minDays > 0) {
			o.put("day", String.valueOf(r.minDays));
		}
		if (Rewards.COUPON.equals(r.type)) {
			o.put("money_limit", r.moneyLimit == null ? "" : r.moneyLimit.stripTrailingZeros().toPlainString());
			o.put("time_limit", r.timeLimit > 0 ? String.valueOf(r.timeLimit) : "");
			if (r.minDays > 0) {
				JSONObject day = new JSONObject(true);
				day.put("lower_limit", String.valueOf(r.minDays));
				day.put("upper_limit", "");
				JSONObject period = new JSONObject(true);
				period.put("sign", "egt");
				period.put("day", day);
				o.put("standard_period", period);
			}
		}
		return o;
	}

	/** The raising loans a packet (apply_mark) or coupon (apply_mark_jx) of the user may be used on, one page (0-based). */
	private JSONObject applyMark(Map<String, String> p) {
		State.User u = state.signedIn(p);
		Rewards.Reward r = rewards().get(u.uid, p.get("hbid"));
		if (r == null) {
			throw new ApiServer.ApiError(0, "红包不存在");
		}
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject loan : loans().all()) {
			if (Rewards.appliesTo(r, loan)) {
				found.add(loan);
			}
		}
		JSONArray list = new JSONArray();
		for (JSONObject loan : page(found, number(p.get("pageIndex"), 0) + 1, number(p.get("pageSize"), 10))) {
			BigDecimal ex = new BigDecimal(loan.getString("ex_apr"));
			JSONObject l = new JSONObject(true);
			l.put("bid", loan.getString("bid"));
			l.put("name", loan.getString("name"));
			l.put("min_touzi", loan.getString("tender_account_min"));
			l.put("surplus_account", "剩余可投" + State.money(Loans.waiting(loan)) + "元");
			l.put("touzi_scale", Loans.scale(loan));
			l.put("touzi_term", loan.getString("borrow_period"));
			l.put("biao_status", Loans.dayTerm(loan) ? "2" : "1");
			l.put("prize_rate", ex.signum() == 0 ? "0" : loan.getString("ex_apr"));
			l.put("basics", loan.getString("borrow_apr"));
			l.put("is_support_hongbao", loan.getString("is_support_hongbao"));
			l.put("is_support_jiaxi", loan.getString("is_support_jiaxi"));
			list.add(l);
		}
		JSONObject data = new JSONObject(true);
		data.put("list", list);
		JSONObject o = ApiServer.ok("");
		o.put("total", String.valueOf(found.size()));
		o.put("data", data);
		return o;
	}

	/**
	 * The new-user gift: the user's growth red packets, each active from sign-up (times 0) or after the Nth
	 * investment. Every user of this server signed up after the gift began (isold=1).
	 */
	private JSONObject growthPackets(Map<String, String> p) {
		State.User u = state.signedIn(p);
		long now = System.currentTimeMillis();
		JSONArray date = new JSONArray();
		for (Rewards.Reward r : rewards().of(u.uid)) {
			if (r.times < 0) {
				continue;
			}
			JSONObject o = new JSONObject(true);
			o.put("hbid", r.id);
			o.put("type", r.minDays > 0 ? "2" : "1");
			if (r.minDays > 0) {
				o.put("ss", "{\"day\":\"" + r.minDays + "\",\"flag\":\"1\"}");
			}
			o.put("times", String.valueOf(r.times));
			o.put("redbag", r.money.stripTrailingZeros().toPlainString());
			o.put("v", State.money(r.useMin));
			o.put("date_limit", String.valueOf(r.validDays));
			if (r.active() && "0".equals(r.status(now))) {
				o.put("date_yet", String.valueOf((r.end() - now + 86399999L) / 86400000L));
			}
			o.put("ispay", r.status(now));
			date.add(o);
		}
		JSONObject o = ApiServer.ok("");
		o.put("isold", "1");
		o.put("date", date);
		return o;
	}
}
