// Stand-in for the API server's loans: the seed's loans (seed.json "loans"), each a JSON object whose fields are
// the loan's state; account_yes (raised so far) is what changes. Got through state.area(Loans.class).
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

	/** Loans by bid, in seed order. */
	public final Map<String, JSONObject> byBid = new LinkedHashMap<String, JSONObject>();

	public Loans(State state) {
		JSONArray loans = state.seed.getJSONArray("loans");
		for (int i = 0; loans != null && i < loans.size(); i++) {
			JSONObject loan = loans.getJSONObject(i);
			byBid.put(loan.getString("bid"), loan);
		}
	}

	public List<JSONObject> all() {
		return new ArrayList<JSONObject>(byBid.values());
	}

	public JSONObject get(String bid) {
		return bid == null ? null : byBid.get(bid);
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
}
