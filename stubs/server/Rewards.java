// Stand-in for the API server's red packets (红包) and rate coupons (加息券), per user. A user gets their welcome set
// the first time their rewards are looked at (of(uid)): the growth red packets of the new-user gift (activated
// on sign-up or after their Nth investment) and two rate coupons. Got through state.area(Rewards.class).
package server;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Rewards {

	/** ty of a red packet (newmyhongbao ty=0) */
	public static final String PACKET = "0";
	/** ty of a rate coupon (newmyhongbao ty=5) */
	public static final String COUPON = "5";
	private static final long DAY = 24 * 60 * 60 * 1000L;

	/** One red packet or rate coupon of a user. */
	public static class Reward {
		public String id;
		public String uid;
		/** PACKET or COUPON */
		public String type;
		public String name;
		/** a packet's yuan, or a coupon's extra yearly rate in percent */
		public BigDecimal money;
		/** the least amount an investment must have to use it */
		public BigDecimal useMin = BigDecimal.ZERO;
		/** the least term in days of a loan it may be used on, 0: any */
		public int minDays;
		/** coupons: the most principal the extra rate is paid on, null: all; the most days it is paid for, 0: the whole term */
		public BigDecimal moneyLimit;
		public int timeLimit;
		/** days it stays good once active */
		public int validDays;
		/** growth packets: active after this many investments (0: at sign-up); -1 for rewards given active */
		public int times = -1;
		/** when given and when it became active (0: not yet), ms */
		public long issued;
		public long activated;
		/** when used (0: unused) */
		public long used;

		public boolean active() {
			return activated > 0;
		}

		public long end() {
			return activated + validDays * DAY;
		}

		/** "0" usable, "1" used, "2" expired, "3" not yet active (the is_used / ispay codes) */
		public String status(long now) {
			if (used > 0) {
				return "1";
			}
			if (!active()) {
				return "3";
			}
			return now > end() ? "2" : "0";
		}
	}

	/** Rewards by uid, in the order given. */
	public final Map<String, List<Reward>> byUser = new LinkedHashMap<String, List<Reward>>();
	private int nextId = 1;

	public Rewards(State state) {
	}

	/** The user's rewards; the welcome set is given on the first look. */
	public List<Reward> of(String uid) {
		List<Reward> l = byUser.get(uid);
		if (l == null) {
			l = new ArrayList<Reward>();
			byUser.put(uid, l);
			long now = System.currentTimeMillis();
			// the new-user gift: growth red packets, the first one active at once
			l.add(packet(uid, "新手注册红包", "20", "1000", 0, 30, 0, now));
			l.add(packet(uid, "首投成长红包", "50", "5000", 30, 30, 1, now));
			l.add(packet(uid, "复投成长红包", "100", "10000", 90, 30, 2, now));
			l.add(coupon(uid, "新手加息券", "1.0", "1000", 0, null, 0, 30, now));
			l.add(coupon(uid, "月月加息券", "2.0", "1000", 90, "10000", 30, 30, now));
		}
		return l;
	}

	public Reward get(String uid, String id) {
		for (Reward r : of(uid)) {
			if (r.id.equals(id)) {
				return r;
			}
		}
		return null;
	}

	/** A red packet; times < 0 or 0 makes it active now. */
	public Reward packet(String uid, String name, String money, String useMin, int minDays, int validDays, int times, long now) {
		Reward r = reward(uid, PACKET, name, money, useMin, minDays, validDays, now);
		r.times = times;
		r.activated = times <= 0 ? now : 0;
		return r;
	}

	/** An active rate coupon. */
	public Reward coupon(String uid, String name, String rate, String useMin, int minDays, String moneyLimit, int timeLimit, int validDays, long now) {
		Reward r = reward(uid, COUPON, name, rate, useMin, minDays, validDays, now);
		r.moneyLimit = moneyLimit == null ? null : new BigDecimal(moneyLimit);
		r.timeLimit = timeLimit;
		r.activated = now;
		return r;
	}

	private Reward reward(String uid, String type, String name, String money, String useMin, int minDays, int validDays, long now) {
		Reward r = new Reward();
		r.id = String.valueOf(nextId++);
		r.uid = uid;
		r.type = type;
		r.name = name;
		r.money = new BigDecimal(money);
		r.useMin = new BigDecimal(useMin);
		r.minDays = minDays;
		r.validDays = validDays;
		r.issued = now;
		return r;
	}

	/** Activates the growth packet due after the user's nth investment; returns it, or null. */
	public Reward afterInvestment(String uid, int n) {
		for (Reward r : of(uid)) {
			if (r.times == n && !r.active()) {
				r.activated = System.currentTimeMillis();
				return r;
			}
		}
		return null;
	}

	/** Why the reward may not be used on this tender of the loan, or null when it may. */
	public static String refusal(Reward r, JSONObject loan, BigDecimal amount) {
		boolean packet = PACKET.equals(r.type);
		String what = packet ? "红包" : "加息券";
		if (!"0".equals(r.status(System.currentTimeMillis()))) {
			return "该" + what + "不可用";
		}
		if (Loans.newbieOnly(loan) || !"1".equals(loan.getString(packet ? "is_support_hongbao" : "is_support_jiaxi"))) {
			return "该标不支持使用" + what;
		}
		if (Loans.termDays(loan) < r.minDays) {
			return "该" + what + "限投" + r.minDays + "天及以上的标";
		}
		if (amount.compareTo(r.useMin) < 0) {
			return "投资金额满" + r.useMin.stripTrailingZeros().toPlainString() + "元才能使用该" + what;
		}
		return null;
	}

	/** May be used on some tender of the loan (ignoring the amount). */
	public static boolean appliesTo(Reward r, JSONObject loan) {
		return refusal(r, loan, r.useMin) == null && "1".equals(Loans.status(loan)) && Loans.waiting(loan).compareTo(r.useMin) >= 0;
	}

	/** Extra interest a coupon pays on a tender: rate on the principal up to its money limit, for the term up to its day limit, per 360 days. */
	public static BigDecimal couponInterest(Reward r, BigDecimal amount, int termDays) {
		BigDecimal principal = r.moneyLimit != null && amount.compareTo(r.moneyLimit) > 0 ? r.moneyLimit : amount;
		int days = r.timeLimit > 0 && termDays > r.timeLimit ? r.timeLimit : termDays;
		return principal.multiply(r.money).multiply(BigDecimal.valueOf(days))
				.divide(BigDecimal.valueOf(36000), 2, RoundingMode.DOWN);
	}

	static String time(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
	}
}
