// Stand-in for the API server's holdings: each user's investments, made by tender_url (LoanApi) and read by the
// portfolio endpoints (my investments, transfers, redemptions, repayments). Got through state.area(Investments.class).
// A tender moves amount from the user's balance to waitPrincipal and interest + red packet to waitInterest (State.User),
// and adds amount to the loan's account_yes (Loans); whoever changes an investment keeps those in step.
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Investments {

	/** status: the loan is still raising */
	public static final String RAISING = "0";
	/** status: the loan is full, repaying */
	public static final String REPAYING = "1";
	/** status: principal and interest paid back */
	public static final String REPAID = "2";
	/** status: transferred to another user */
	public static final String TRANSFERRED = "3";

	/** One tender of a user in a loan. */
	public static class Investment {
		public String id;
		public String uid;
		/** the loan's bid */
		public String bid;
		public String loanName;
		public BigDecimal amount;
		/** the loan's yearly rate in percent, its extra rate and a rate coupon's extra rate */
		public BigDecimal apr;
		public BigDecimal exApr = BigDecimal.ZERO;
		public BigDecimal couponApr = BigDecimal.ZERO;
		/** term: a number of days when dayTerm, else of months */
		public int period;
		public boolean dayTerm;
		/** the loan's borrow_style: end, month, day */
		public String borrowStyle;
		/** when tendered, ms */
		public long time;
		public String status = RAISING;
		/** interest expected over the term, all rates counted (the coupon's part too) */
		public BigDecimal interest;
		/** the rate coupon's part of interest */
		public BigDecimal couponInterest = BigDecimal.ZERO;
		/** interest paid so far */
		public BigDecimal interestPaid = BigDecimal.ZERO;
		public BigDecimal principalPaid = BigDecimal.ZERO;
		/** the red packet's money, paid with the returns (counted in the user's waitInterest), or zero */
		public BigDecimal hongbaoMoney = BigDecimal.ZERO;

		/** the tender time as yyyy-MM-dd HH:mm:ss */
		public String date() {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
		}

		/** all rates together, percent a year */
		public BigDecimal totalApr() {
			return apr.add(exApr).add(couponApr);
		}
	}

	/** Investments by uid, oldest first. */
	public final Map<String, List<Investment>> byUser = new LinkedHashMap<String, List<Investment>>();
	private int nextId = 1;

	public Investments(State state) {
	}

	/** The user's investments (a live list, oldest first). */
	public List<Investment> of(String uid) {
		List<Investment> l = byUser.get(uid);
		if (l == null) {
			l = new ArrayList<Investment>();
			byUser.put(uid, l);
		}
		return l;
	}

	/** The investment with this id, or null. */
	public Investment get(String id) {
		for (List<Investment> l : byUser.values()) {
			for (Investment i : l) {
				if (i.id.equals(id)) {
					return i;
				}
			}
		}
		return null;
	}

	/** Every investment in a loan. */
	public List<Investment> inLoan(String bid) {
		List<Investment> r = new ArrayList<Investment>();
		for (List<Investment> l : byUser.values()) {
			for (Investment i : l) {
				if (i.bid.equals(bid)) {
					r.add(i);
				}
			}
		}
		return r;
	}

	/** Records a new investment (id and time set here) and returns it. */
	public Investment add(Investment i) {
		i.id = String.valueOf(nextId++);
		i.time = System.currentTimeMillis();
		of(i.uid).add(i);
		return i;
	}

	/**
	 * Simple interest of an amount at a yearly rate (percent) over a term: days / 360 or months / 12 (as the
	 * screens' calculators count), rounded down to the cent.
	 */
	public static BigDecimal interest(BigDecimal amount, BigDecimal apr, int period, boolean dayTerm) {
		return amount.multiply(apr).multiply(BigDecimal.valueOf(period))
				.divide(BigDecimal.valueOf(dayTerm ? 36000 : 1200), 2, RoundingMode.DOWN);
	}
}
