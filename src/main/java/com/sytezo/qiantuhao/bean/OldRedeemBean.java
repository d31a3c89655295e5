/*
 * Holds one list entry of nine String fields, set and read through plain accessors with no parsing
 * or checks; it does not extend ResponseBaseBean, and OldRedeemOnOkBean keeps a list of these
 * under its data field.
 */
package com.sytezo.qiantuhao.bean;

public class OldRedeemBean {
	/**
	 * Identifiers such as bid and tender_id are kept as Strings, so equality must use equals
	 * rather than ==, and a value like "007" keeps its leading zeros.
	 */
	private String bid;
	private String tender_id;
	private String name;
	private String borrow_apr_show;
	private String account;
	private String recover_account;
	private String btype;
	private String days;
	private String trans;

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getTender_id() {
		return tender_id;
	}

	public void setTender_id(String tender_id) {
		this.tender_id = tender_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBorrow_apr_show() {
		return borrow_apr_show;
	}

	public void setBorrow_apr_show(String borrow_apr_show) {
		this.borrow_apr_show = borrow_apr_show;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getRecover_account() {
		return recover_account;
	}

	public void setRecover_account(String recover_account) {
		this.recover_account = recover_account;
	}

	public String getBtype() {
		return btype;
	}

	public void setBtype(String btype) {
		this.btype = btype;
	}

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public String getTrans() {
		return trans;
	}

	public void setTrans(String trans) {
		this.trans = trans;
	}
}
