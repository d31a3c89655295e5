// Stand-in for the API server's loans: the seed's loans (seed.json "loans"), each a JSON object whose fields are
// the loan's state; account_yes (raised so far) is what changes. A loan's seed "tenders" are the earlier investors
// behind its seed account_yes; later tenders are the users' Investments. Got through state.area(Loans.class).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Loans {

	private static final long DAY = 24 * 60 * 60 * 1000L;

	/** Loans by bid, in seed order. */
	public final Map<String, JSONObject> byBid = new LinkedHashMap<String, JSONObject>();
	/** When each loan stops raising (ms): its seed valid_days from the server's start. */
	public final Map<String, Long> endTime = new LinkedHashMap<String, Long>();
	private final State state;

	public Loans(State state) {
		this.state = state;
		JSONArray loans = state.seed.getJSONArray("loans");
		long now = System.currentTimeMillis();
		for (int i = 0; loans != null && i < loans.size(); i++) {
			JSONObject loan = loans.getJSONObject(i);
			byBid.put(loan.getString("bid"), loan);
			endTime.put(loan.getString("bid"), now + loan.getIntValue("valid_days") * DAY);
		}
	}

	public List<JSONObject> all() {
		return new ArrayList<JSONObject>(byBid.values());
	}

	public JSONObject get(String bid) {
		return bid == null ? null : byBid.get(bid);
	}

	/** Adds a tender's amount to what the loan has raised. */
	public static void raise(JSONObject loan, BigDecimal amount) {
		loan.put("account_yes", State.money(new BigDecimal(loan.getString("account_yes")).add(amount)));
	}

	/** Seconds left to raise, 0 once full or past its end. */
	public long leftSeconds(JSONObject loan) {
		if (waiting(loan).signum() == 0) {
			return 0;
		}
		return Math.max(0, (endTime.get(loan.getString("bid")) - System.currentTimeMillis()) / 1000);
	}

	/**
	 * Everyone who tendered in the loan, newest first: {uid (null for seed investors), mobile, account, time (ms)}.
	 */
	public List<JSONObject> tenders(JSONObject loan) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (Investments.Investment i : state.area(Investments.class).inLoan(loan.getString("bid"))) {
			State.User u = state.users.get(i.uid);
			JSONObject t = new JSONObject(true);
			t.put("uid", i.uid);
			t.put("mobile", u != null ? u.mobile : "");
			t.put("account", State.money(i.amount));
			t.put("time", i.time);
			l.add(0, t);
		}
		JSONArray seed = loan.getJSONArray("tenders");
		for (int k = 0; seed != null && k < seed.size(); k++) {
			JSONObject s = seed.getJSONObject(k);
			JSONObject t = new JSONObject(true);
			t.put("uid", null);
			t.put("mobile", s.getString("mobile"));
			t.put("account", s.getString("account"));
			t.put("time", endTime.get(loan.getString("bid")) - loan.getIntValue("valid_days") * DAY - (k + 1) * 3600000L);
			l.add(t);
		}
		return l;
	}

	/** What is left to raise. */
	public static BigDecimal waiting(JSONObject loan) {
		return new BigDecimal(loan.getString("account")).subtract(new BigDecimal(loan.getString("account_yes"))).max(BigDecimal.ZERO);
	}

	/** Raised so far, in percent with two decimals. */
	public static String scale(JSONObject loan) {
		BigDecimal account = new BigDecimal(loan.getString("account"));
		if (account.signum() == 0) {
			return "0.00";
		}
		return new BigDecimal(loan.getString("account_yes")).multiply(BigDecimal.valueOf(100))
				.divide(account, 2, RoundingMode.DOWN).toPlainString();
	}

	/** "3" once nothing is left to raise, else the loan's own status ("1" raising). */
	public static String status(JSONObject loan) {
		return waiting(loan).signum() == 0 ? "3" : loan.getString("status");
	}

	/** The term counts days (days > 0) rather than months. */
	public static boolean dayTerm(JSONObject loan) {
		return loan.getIntValue("days") > 0;
	}

	/** The term in days, a month counted as 30 days (as the screens count it). */
	public static int termDays(JSONObject loan) {
		int period = loan.getIntValue("borrow_period");
		return dayTerm(loan) ? period : period * 30;
	}

	/** A newbie-only loan. */
	public static boolean newbieOnly(JSONObject loan) {
		return "1".equals(loan.getString("isxs")) || "16".equals(loan.getString("isxs"));
	}
}
