/*
 * Holds one investment record's fields directly on a ResponseBaseBean subclass, with no nested
 * item or list. All eighteen fields are Strings without initializers, so each reads null until
 * set. No method here parses, validates or relates them; recover_account, recover_interest and
 * recover_capital, for instance, are stored independently.
 */
package com.sytezo.qiantuhao.bean;

/**
 * 已还款的投资
 *  
 */
public class MyInvestOkBean extends ResponseBaseBean{
	
	private String tender_id;
	private String days;
	private String borrow_apr;
	private String bid;
	/**
	 * The three recover_ amounts are separate strings, and nothing checks that one equals the sum
	 * of the others, so a caller computing a total must parse each one and handle null.
	 */
	private String recover_account;
	private String recover_interest;
	private String recover_capital;
	private String recover_time;
	private String recover_period;
	/**
	 * buname and bun are independent fields with their own accessors; neither is derived from the
	 * other.
	 */
	private String buname;
	private String bun;
	private String bscore;
	private String name;
	private String status;
	private String borrow_period;
	private String uid_borrower;
	private String verify_remark_show;
	private String repayid;
	public String getDays() {
		return days;
	}
	public void setDays(String days) {
		this.days = days;
	}
	public String getTender_id() {
		return tender_id;
	}
	public void setTender_id(String tender_id) {
		this.tender_id = tender_id;
	}
	public String getBorrow_apr() {
		return borrow_apr;
	}
	public void setBorrow_apr(String borrow_apr) {
		this.borrow_apr = borrow_apr;
	}
	public String getBid() {
		return bid;
	}
	public void setBid(String bid) {
		this.bid = bid;
	}
	public String getRecover_account() {
		return recover_account;
	}
	public void setRecover_account(String recover_account) {
		this.recover_account = recover_account;
	}
	public String getRecover_interest() {
		return recover_interest;
	}
	public void setRecover_interest(String recover_interest) {
		this.recover_interest = recover_interest;
	}
	public String getRecover_capital() {
		return recover_capital;
	}
	public void setRecover_capital(String recover_capital) {
		this.recover_capital = recover_capital;
	}
	/**
	 * Comes back exactly as set; no time zone or format conversion happens here.
	 */
	public String getRecover_time() {
		return recover_time;
	}
	public void setRecover_time(String recover_time) {
		this.recover_time = recover_time;
	}
	public String getRecover_period() {
		return recover_period;
	}
	public void setRecover_period(String recover_period) {
		this.recover_period = recover_period;
	}
	public String getBun() {
		return bun;
	}
	public void setBun(String bun) {
		this.bun = bun;
	}
	public String getBuname() {
		return buname;
	}
	public void setBuname(String buname) {
		this.buname = buname;
	}
	public String getBscore() {
		return bscore;
	}
	public void setBscore(String bscore) {
		this.bscore = bscore;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getBorrow_period() {
		return borrow_period;
	}
	public void setBorrow_period(String borrow_period) {
		this.borrow_period = borrow_period;
	}
	public String getUid_borrower() {
		return uid_borrower;
	}
	public void setUid_borrower(String uid_borrower) {
		this.uid_borrower = uid_borrower;
	}
	/**
	 * May return null if never set.
	 */
	public String getVerify_remark_show() {
		return verify_remark_show;
	}
	public void setVerify_remark_show(String verify_remark_show) {
		this.verify_remark_show = verify_remark_show;
	}
	/**
	 * Returns repayid as stored, null by default.
	 */
	public String getRepayid() {
		return repayid;
	}
	public void setRepayid(String repayid) {
		this.repayid = repayid;
	}

}
