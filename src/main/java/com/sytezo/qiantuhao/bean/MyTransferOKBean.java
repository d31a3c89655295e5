/*
 * Wraps a count and a list of MyTransferOKDetail rows on top of the inherited r and msg status.
 * The count and the list are set separately and are not checked against each other here, and every
 * row field is a String held as given. The list is created empty, and the getter returns that same
 * instance, so changes to it show up in this bean.
 */
package com.sytezo.qiantuhao.bean;

import java.util.ArrayList;
import java.util.List;

public class MyTransferOKBean extends ResponseBaseBean {
	/**
	 * Defaults to 0 when never set, which reads the same as a real count of zero; it is not
	 * derived from data.size(), so total can be 35 while data holds 10 rows.
	 */
	private int total;
	private List<MyTransferOKDetail> data = new ArrayList<MyTransferOKDetail>();

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<MyTransferOKDetail> getData() {
		return data;
	}

	public void setData(List<MyTransferOKDetail> data) {
		this.data = data;
	}

	/**
	 * Static nested row type with thirteen String fields and no logic; values such as ispassword
	 * or status are not turned into booleans or enums, so comparisons on them are text
	 * comparisons.
	 */
	public static class MyTransferOKDetail {
		private String tid;
		private String bid;
		private String bname;
		private String trans_price;
		private String recover_capital;
		private String recover_account;
		private String recovercount;
		private String days;
		private String ispassword;
		private String run;
		private String time_r;
		private String status;
		private String un;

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

		public String getBname() {
			return bname;
		}

		public void setBname(String bname) {
			this.bname = bname;
		}

		public String getTrans_price() {
			return trans_price;
		}

		public void setTrans_price(String trans_price) {
			this.trans_price = trans_price;
		}

		public String getRecover_capital() {
			return recover_capital;
		}

		public void setRecover_capital(String recover_capital) {
			this.recover_capital = recover_capital;
		}

		public String getRecover_account() {
			return recover_account;
		}

		public void setRecover_account(String recover_account) {
			this.recover_account = recover_account;
		}

		public String getRecovercount() {
			return recovercount;
		}

		public void setRecovercount(String recovercount) {
			this.recovercount = recovercount;
		}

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

		public String getRun() {
			return run;
		}

		public void setRun(String run) {
			this.run = run;
		}

		public String getTime_r() {
			return time_r;
		}

		public void setTime_r(String time_r) {
			this.time_r = time_r;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getUn() {
			return un;
		}

		public void setUn(String un) {
			this.un = un;
		}
	}
}
