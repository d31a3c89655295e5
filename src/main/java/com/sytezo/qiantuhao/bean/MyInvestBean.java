/*
 * Plain holder for one investment record's text fields. Unlike the other beans shown, it does not
 * extend ResponseBaseBean, so it carries only these fields. Each field is a String with no
 * initializer, so every getter returns null until its setter runs, and values such as borrow_apr
 * or recover_capital are left for callers to parse.
 */
package com.sytezo.qiantuhao.bean;

public class MyInvestBean{
	private String tid;
	private String bid;
	private String name;
	private String status;
	private String borrow_apr;
	private String trans_price;
	private String recovercount;
	private String recover_capital;
	private String time_h;
	private String borrow_period;
	/**
	 * Dates and amounts stay as unparsed text in whatever form they were set.
	 */
	private String last_repay_date;
	private String recover_account;
	private String uname_add;
	private String ispassword;
	private String days;
	
	public String getDays() {
		return days;
	}
	public void setDays(String days) {
		this.days = days;
	}
	public String getIspassword() {
		return ispassword;
	}
	public void setIspassword(String ispassword) {
		this.ispassword = ispassword;
	}
	public String getUname_add() {
		return uname_add;
	}
	public void setUname_add(String uname_add) {
		this.uname_add = uname_add;
	}
	public String getLast_repay_date() {
		return last_repay_date;
	}
	public void setLast_repay_date(String last_repay_date) {
		this.last_repay_date = last_repay_date;
	}
	public String getRecover_account() {
		return recover_account;
	}
	public void setRecover_account(String recover_account) {
		this.recover_account = recover_account;
	}
	public String getBorrow_period() {
		return borrow_period;
	}
	public void setBorrow_period(String borrow_period) {
		this.borrow_period = borrow_period;
	}
	public String getTid() {
		return tid;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	public String getBid() {
		return bid;
	}
	public void setBid(String bid) {
		this.bid = bid;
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
	/**
	 * Returns the text as stored, or null if never set; Double.parseDouble(null) throws
	 * NullPointerException, so check before parsing.
	 */
	public String getBorrow_apr() {
		return borrow_apr;
	}
	public void setBorrow_apr(String borrow_apr) {
		this.borrow_apr = borrow_apr;
	}
	public String getTrans_price() {
		return trans_price;
	}
	public void setTrans_price(String trans_price) {
		this.trans_price = trans_price;
	}
	public String getRecovercount() {
		return recovercount;
	}
	public void setRecovercount(String recovercount) {
		this.recovercount = recovercount;
	}
	public String getRecover_capital() {
		return recover_capital;
	}
	public void setRecover_capital(String recover_capital) {
		this.recover_capital = recover_capital;
	}
	
	/**
	 * time_h is likewise raw text, with no format check.
	 */
	public String getTime_h() {
		return time_h;
	}
	public void setTime_h(String time_h) {
		this.time_h = time_h;
	}


}
