/*
 * Holds eleven String fields for one entry, each with a getter and setter and no parsing; it does
 * not extend ResponseBaseBean, so it carries no r or msg status of its own.
 */
package com.sytezo.qiantuhao.bean;

public class TransBean {
	private String title;
	private String repayid;
	private String b_apr;
	private String interest;
	private String capital;
	private String rtime;
	private String stime;
	private String days;
	private String pcount;
	/**
	 * min_range and max_range are stored separately as text; nothing here checks that one is at
	 * most the other or that either is a number. A caller comparing them must parse first, since
	 * as Strings "10" sorts before "9".
	 */
	private String min_range;
	private String max_range;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRepayid() {
		return repayid;
	}

	public void setRepayid(String repayid) {
		this.repayid = repayid;
	}

	public String getB_apr() {
		return b_apr;
	}

	public void setB_apr(String b_apr) {
		this.b_apr = b_apr;
	}

	public String getInterest() {
		return interest;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public String getCapital() {
		return capital;
	}

	public void setCapital(String capital) {
		this.capital = capital;
	}

	public String getRtime() {
		return rtime;
	}

	public void setRtime(String rtime) {
		this.rtime = rtime;
	}

	public String getStime() {
		return stime;
	}

	public void setStime(String stime) {
		this.stime = stime;
	}

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public String getPcount() {
		return pcount;
	}

	public void setPcount(String pcount) {
		this.pcount = pcount;
	}

	public String getMin_range() {
		return min_range;
	}

	public void setMin_range(String min_range) {
		this.min_range = min_range;
	}

	public String getMax_range() {
		return max_range;
	}

	public void setMax_range(String max_range) {
		this.max_range = max_range;
	}
}
