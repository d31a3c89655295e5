// Stand-in for the API server's money endpoints: the custodial card with its bank's limits and the pay channels,
// recharge (the rongbao aisle: payRequest sends an SMS code, rongbao_submit_pay confirms it; the other aisle:
// doApiPay signs the order that the pay SDK shows), withdrawals with their fee tiers, the recharge and withdrawal
// records and cancelling a pending withdrawal. Payment is billing: the charge answers unpaid unless a test has
// called setChargePaidForTest(true).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoneyApi implements ApiServer.Api {

	private static volatile boolean chargePaid;

	/** For tests only: make the charge answer paid (true) or unpaid (false, the default). App code never calls this. */
	public static void setChargePaidForTest(boolean paid) {
		chargePaid = paid;
	}

	/** A recharge or a withdrawal of a user. */
	static class Record {
		String apid;
		String uid;
		boolean withdraw;
		BigDecimal money;
		String title;
		String state;
		String status;
		/** the withdrawal used one of the month's free withdrawals */
		boolean free;
		long time = System.currentTimeMillis();
	}

	/** A recharge order waiting for its SMS code. */
	static class Order {
		String no;
		String uid;
		BigDecimal money;
		String channel;
	}

	private final State state;
	/** Newest last. */
	private final List<Record> records = new ArrayList<Record>();
	private final Map<String, Order> orders = new HashMap<String, Order>();
	private int nextId = 1;

	public MoneyApi(State state) {
		this.state = state;
	}

	@Override
	public void register(Map<String, ApiServer.Handler> routes) {
		routes.put("getMyBankList", this::myBank);
		routes.put("pay_aisle_select", this::selectAisle);
		routes.put("payRequest", this::payRequest);
		routes.put("rongbao_submit_pay", this::rongbaoPay);
		routes.put("doApiPay", this::apiPay);
		routes.put("authenticateUrl", this::authenticate);
		routes.put("getPayChannel", this::payChannels);
		routes.put("getChannelBankList", this::channelBanks);
		routes.put("getMyChannelBankList", this::myChannelBanks);
		routes.put("getAreaList", this::areas);
		routes.put("withdraw_url", this::withdraw);
		routes.put("withdraw_Cancel", this::cancelWithdraw);
		routes.put("rechargeList", p -> list(p, false));
		routes.put("withdrawList", p -> list(p, true));
	}

	private static ApiServer.ApiError refuse(String msg) {
		return new ApiServer.ApiError(0, msg);
	}

	/** The custodial account's card. */
	private static State.Card card(State.User u) {
		if (!u.cg || u.cards.isEmpty()) {
			throw refuse("请先开通存管账户");
		}
		return u.cards.get(0);
	}

	/** The user's card, as getMyBankList shows it (or in full). */
	private static State.Card card(State.User u, String cardNo) {
		State.Card c = card(u);
		if (!c.account.equals(cardNo) && !shown(c).equals(cardNo)) {
			throw refuse("银行卡信息有误");
		}
		return c;
	}

	private static String shown(State.Card c) {
		return State.mask(c.account, 4, 4);
	}

	/** The card's bank: code, aisle and limits (seed "banks"). */
	private JSONObject bank(State.Card c) {
		JSONObject b = state.seed.getJSONObject("banks").getJSONObject(c.bankname);
		if (b == null) {
			throw refuse("暂不支持该银行卡充值");
		}
		return b;
	}

	private JSONObject channel(String key, String value) {
		JSONArray channels = state.seed.getJSONArray("pay_channels");
		for (int i = 0; i < channels.size(); i++) {
			if (channels.getJSONObject(i).getString(key).equals(value)) {
				return channels.getJSONObject(i);
			}
		}
		throw refuse("支付渠道不存在");
	}

	private static BigDecimal amount(String s, String what) {
		try {
			BigDecimal m = new BigDecimal(s.trim());
			if (m.signum() > 0 && m.scale() <= 2) {
				return m;
			}
		} catch (RuntimeException e) {
			// not a number
		}
		throw refuse("请输入正确的" + what + "金额");
	}

	/** The amount of a recharge: at least the minimum, within the bank's single and daily limits. */
	private BigDecimal rechargeAmount(State.User u, State.Card c, String s) {
		BigDecimal m = amount(s, "充值");
		String min = state.seed.getJSONObject("money").getString("recharge_min");
		if (m.compareTo(new BigDecimal(min)) < 0) {
			throw refuse("充值金额最低" + min + "元");
		}
		JSONObject bank = bank(c);
		if (m.compareTo(bank.getBigDecimal("single_limit")) > 0) {
			throw refuse(c.bankname + "单笔充值限额" + bank.getString("single_limit") + "元");
		}
		BigDecimal today = m;
		String day = day(System.currentTimeMillis());
		for (Record r : records) {
			if (!r.withdraw && r.uid.equals(u.uid) && "1".equals(r.status) && day(r.time).equals(day)) {
				today = today.add(r.money);
			}
		}
		if (today.compareTo(bank.getBigDecimal("day_limit")) > 0) {
			throw refuse(c.bankname + "单日充值限额" + bank.getString("day_limit") + "元");
		}
		return m;
	}

	private static String day(long time) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
	}

	/** Withdrawable: the balance less what may not be withdrawn. */
	private static BigDecimal withdrawable(State.User u) {
		return u.balance.subtract(u.unwithdrawable).max(BigDecimal.ZERO);
	}

	private int freeWithdrawals() {
		return Integer.parseInt(state.seed.getJSONObject("settings").getString("free_withdraw_times"));
	}

	private Record record(State.User u, boolean withdraw, BigDecimal money, String title, String st, String status) {
		Record r = new Record();
		r.apid = String.valueOf(nextId++);
		r.uid = u.uid;
		r.withdraw = withdraw;
		r.money = money;
		r.title = title;
		r.state = st;
		r.status = status;
		records.add(r);
		return r;
	}

	/** Takes the money from the card through the pay service: credited and recorded when the charge answers paid. */
	private boolean charge(State.User u, BigDecimal money, String channelName) {
		boolean paid = chargePaid;
		record(u, false, money, "充值-" + channelName, paid ? "充值成功" : "充值失败", paid ? "1" : "2");
		if (paid) {
			u.balance = u.balance.add(money);
		}
		return paid;
	}

	private JSONObject myBank(Map<String, String> p) {
		State.User u = state.signedIn(p);
		State.Card c = card(u);
		JSONObject bank = bank(c);
		JSONObject d = new JSONObject(true);
		d.put("card_no", shown(c));
		d.put("bank_name", c.bankname);
		d.put("bank_code", bank.getString("code"));
		d.put("bank_logo", bank.getString("code") + ".png");
		d.put("single_limit", bank.getString("single_limit"));
		d.put("day_limit", bank.getString("day_limit"));
		JSONObject acc = new JSONObject(true);
		acc.put("ky_account", State.money(withdrawable(u)));
		d.put("account_data", acc);
		d.put("ftimesall", String.valueOf(freeWithdrawals()));
		d.put("ftimescur", String.valueOf(u.withdrawTimes));
		d.put("fee_f1", state.seed.getJSONArray("withdraw_fees"));
		JSONObject o = ApiServer.ok("");
		o.put("data", d);
		return o;
	}

	/** The pay channel for the card's bank and the amount. */
	private JSONObject selectAisle(Map<String, String> p) {
		State.User u = state.signedIn(p);
		if (state.bankMaintenance != null) {
			throw new ApiServer.ApiError(State.MAINTENANCE, state.bankMaintenance);
		}
		State.Card c = card(u, p.get("card_no"));
		rechargeAmount(u, c, p.get("money"));
		JSONObject ch = channel("aisle", bank(c).getString("aisle"));
		JSONObject o = ApiServer.ok("");
		o.put("aisle", ch.getString("aisle"));
		o.put("channel_id", ch.getString("sid"));
		return o;
	}

	/** The rongbao aisle: an order, and its SMS code sent to the card's mobile. */
	private JSONObject payRequest(Map<String, String> p) {
		State.User u = state.signedIn(p);
		State.Card c = card(u, p.get("card_no"));
		Order order = new Order();
		order.money = rechargeAmount(u, c, p.get("money"));
		order.channel = channel("sid", p.get("channel_id")).getString("name");
		order.no = "RB" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + state.digits(4);
		order.uid = u.uid;
		orders.put(order.no, order);
		state.sendCode("recharge:" + order.no, c.preMobile);
		JSONObject d = new JSONObject(true);
		d.put("order_no", order.no);
		d.put("phone", State.mask(c.preMobile, 3, 4));
		JSONObject o = ApiServer.ok("验证码已发送");
		o.put("data", d);
		return o;
	}

	/** The rongbao aisle: the order's SMS code, then the charge. */
	private JSONObject rongbaoPay(Map<String, String> p) {
		State.User u = state.signedIn(p);
		Order order = orders.get(p.get("order_no"));
		if (order == null || !order.uid.equals(u.uid)) {
			throw refuse("订单不存在");
		}
		if (!state.takeCode("recharge:" + order.no, card(u).preMobile, p.get("code"))) {
			throw refuse("验证码错误或已过期");
		}
		orders.remove(order.no);
		if (!charge(u, order.money, order.channel)) {
			throw refuse("充值失败：银行扣款未成功");
		}
		return ApiServer.ok("充值成功");
	}

	/** The other aisle: charges the card and signs the order that the pay SDK shows; r is "true" once signed. */
	private JSONObject apiPay(Map<String, String> p) {
		State.User u = state.signedIn(p);
		State.Card c = card(u, p.get("card_no"));
		if (!bank(c).getString("code").equals(p.get("bankcode"))) {
			throw refuse("银行编码与卡不符");
		}
		BigDecimal money = rechargeAmount(u, c, p.get("money"));
		String no = "LL" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + state.digits(4);
		charge(u, money, channel("aisle", bank(c).getString("aisle")).getString("name"));
		JSONObject d = new JSONObject(true);
		d.put("oid_partner", "201706010000000001");
		d.put("busi_partner", "101001");
		d.put("no_order", no);
		d.put("dt_order", no.substring(2, 16));
		d.put("name_goods", "账户充值");
		d.put("money_order", State.money(money));
		d.put("user_id", u.uid);
		d.put("id_no", u.idNo);
		d.put("acct_name", u.realName);
		d.put("card_no", c.account);
		d.put("sign_type", "MD5");
		d.put("sign", State.md5(d.toJSONString() + "qiantuhao"));
		JSONObject o = new JSONObject(true);
		o.put("r", "true");
		o.put("msg", "");
		o.put("data", d);
		return o;
	}

	private JSONObject authenticate(Map<String, String> p) {
		State.User u = state.signedIn(p);
		JSONObject item = new JSONObject(true);
		item.put("real_status", u.realNamed() ? "2" : "0");
		item.put("uname", u.realName);
		item.put("personid", u.idNo);
		JSONObject o = ApiServer.ok("");
		o.put("item", item);
		return o;
	}

	private JSONObject payChannels(Map<String, String> p) {
		JSONArray list = new JSONArray();
		JSONArray channels = state.seed.getJSONArray("pay_channels");
		for (int i = 0; i < channels.size(); i++) {
			JSONObject ch = new JSONObject(true);
			ch.put("sid", channels.getJSONObject(i).getString("sid"));
			ch.put("name", channels.getJSONObject(i).getString("name"));
			list.add(ch);
		}
		JSONObject o = ApiServer.ok("");
		o.put("channel", list);
		return o;
	}

	/** The banks a channel takes, with their limits. */
	private JSONObject channelBanks(Map<String, String> p) {
		String sid = channel("sid", p.get("_sid")).getString("sid");
		JSONArray list = new JSONArray();
		JSONObject banks = state.seed.getJSONObject("banks");
		for (String name : banks.keySet()) {
			JSONObject b = new JSONObject(true);
			b.put("sid", sid);
			b.put("code", banks.getJSONObject(name).getString("code"));
			b.put("name", name);
			b.put("per_time_app", banks.getJSONObject(name).getString("single_limit"));
			b.put("per_day_app", banks.getJSONObject(name).getString("day_limit"));
			list.add(b);
		}
		JSONObject o = ApiServer.ok("");
		o.put("bankList", list);
		return o;
	}

	/** The user's cards bound for paying (the custodial card), by sid. */
	private JSONObject myChannelBanks(Map<String, String> p) {
		State.User u = state.bySid(p);
		JSONArray list = new JSONArray();
		for (State.Card c : u.cg ? u.cards : new ArrayList<State.Card>()) {
			JSONObject b = new JSONObject(true);
			b.put("account", shown(c));
			b.put("name", c.bankname);
			list.add(b);
		}
		JSONObject o = ApiServer.ok("");
		o.put("bankList", list);
		return o;
	}

	/** Provinces with their cities and districts (seed "areas"), numbered in order. */
	private JSONObject areas(Map<String, String> p) {
		int id = 1;
		JSONArray provinces = new JSONArray();
		JSONArray seed = state.seed.getJSONArray("areas");
		for (int i = 0; i < seed.size(); i++) {
			JSONObject province = area(id++, "0", seed.getJSONObject(i).getString("name"), i);
			JSONArray citys = new JSONArray();
			JSONArray seedCitys = seed.getJSONObject(i).getJSONArray("citys");
			for (int j = 0; j < seedCitys.size(); j++) {
				JSONObject city = area(id++, province.getString("id"), seedCitys.getJSONObject(j).getString("name"), j);
				JSONArray districts = new JSONArray();
				JSONArray names = seedCitys.getJSONObject(j).getJSONArray("areas");
				for (int k = 0; k < names.size(); k++) {
					districts.add(area(id++, city.getString("id"), names.getString(k), k));
				}
				city.put("areas", districts);
				citys.add(city);
			}
			province.put("citys", citys);
			provinces.add(province);
		}
		JSONObject o = ApiServer.ok("");
		o.put("province", provinces);
		return o;
	}

	private static JSONObject area(int id, String pid, String name, int order) {
		JSONObject a = new JSONObject(true);
		a.put("id", String.valueOf(id));
		a.put("pid", pid);
		a.put("name", name);
		a.put("order", String.valueOf(order));
		return a;
	}

	/**
	 * A withdrawal: at least the minimum, at most the withdrawable balance, the trade password sent as
	 * MD5(MD5(pwd) + sedPassed). The money is frozen until the bank pays it out; once the month's free
	 * withdrawals are used, the fee of the amount's tier is taken from what reaches the card.
	 */
	private JSONObject withdraw(Map<String, String> p) {
		State.User u = state.signedIn(p);
		if (state.bankMaintenance != null) {
			throw new ApiServer.ApiError(State.MAINTENANCE, state.bankMaintenance);
		}
		State.Card c = card(u);
		BigDecimal money = amount(p.get("money") == null ? "" : p.get("money"), "提现");
		String min = state.seed.getJSONObject("money").getString("withdraw_min");
		if (money.compareTo(new BigDecimal(min)) < 0) {
			throw refuse("提现金额不能低于" + min + "元");
		}
		if (money.compareTo(withdrawable(u)) > 0) {
			throw refuse("提现金额超出可用余额");
		}
		BigDecimal fee = null;
		JSONArray tiers = state.seed.getJSONArray("withdraw_fees");
		for (int i = 0; fee == null && i < tiers.size(); i++) {
			JSONObject t = tiers.getJSONObject(i);
			if (money.compareTo(t.getBigDecimal("qujian1")) > 0 && money.compareTo(t.getBigDecimal("qujian2")) <= 0) {
				fee = t.getBigDecimal("feiyong");
			}
		}
		if (fee == null) {
			throw refuse("超出单笔提现限额");
		}
		boolean free = u.withdrawTimes < freeWithdrawals();
		if (free) {
			fee = BigDecimal.ZERO;
		}
		if (!u.checkTrade(p.get("paypass"))) {
			throw refuse("交易密码错误");
		}
		u.balance = u.balance.subtract(money);
		u.frozen = u.frozen.add(money);
		if (free) {
			u.withdrawTimes++;
		}
		String tail = c.account.substring(c.account.length() - 4);
		record(u, true, money, "提现至" + c.bankname + "(" + tail + ")，手续费" + State.money(fee) + "元", "审核中", "0").free = free;
		return ApiServer.ok("提现申请已提交，实际到账" + State.money(money.subtract(fee)) + "元");
	}

	/** Cancels a withdrawal still under review: the frozen money returns to the balance. */
	private JSONObject cancelWithdraw(Map<String, String> p) {
		State.User u = state.bySid(p);
		for (Record r : records) {
			if (r.withdraw && r.uid.equals(u.uid) && r.apid.equals(p.get("apid"))) {
				if (!"0".equals(r.status)) {
					throw refuse("该提现已处理，不能取消");
				}
				u.frozen = u.frozen.subtract(r.money);
				u.balance = u.balance.add(r.money);
				if (r.free) {
					u.withdrawTimes--;
				}
				r.state = "已取消";
				r.status = "2";
				return ApiServer.ok("提现已取消");
			}
		}
		throw refuse("提现记录不存在");
	}

	/** A page of the user's recharges or withdrawals, newest first. */
	private JSONObject list(Map<String, String> p, boolean withdraw) {
		State.User u = state.signedIn(p);
		int page = Math.max(1, parse(p.get("pageIndex"), 1));
		int size = Math.max(1, parse(p.get("pageSize"), 10));
		List<Record> mine = new ArrayList<Record>();
		for (int i = records.size() - 1; i >= 0; i--) {
			Record r = records.get(i);
			if (r.withdraw == withdraw && r.uid.equals(u.uid)) {
				mine.add(r);
			}
		}
		JSONArray data = new JSONArray();
		for (Record r : mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size))) {
			JSONObject d = new JSONObject(true);
			d.put("apid", r.apid);
			d.put("money", State.money(r.money));
			d.put("status", r.status);
			d.put("time_h", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(r.time)));
			if (withdraw) {
				d.put("tx_title", r.title);
				d.put("tx_state", r.state);
			} else {
				d.put("aptype", "7");
				d.put("title", r.title);
				d.put("state", r.state);
			}
			data.add(d);
		}
		JSONObject o = ApiServer.ok("");
		o.put("data", data);
		return o;
	}

	private static int parse(String s, int dflt) {
		try {
			return Integer.parseInt(s);
		} catch (RuntimeException e) {
			return dflt;
		}
	}
}
