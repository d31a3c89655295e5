/*
 * Holds a bank card answer: a total, the owner fields personid and un, and data. data is a list of
 * CardDetailBean, each giving bankname, account and account_hidden.
 */
package com.sytezo.qiantuhao.bean;

import java.util.ArrayList;
import java.util.List;

public class BankCardBean extends ResponseBaseBean {
	/**
	 * total starts as an empty string and data as an empty list, so both read as non-null until a
	 * setter stores null. personid and un start as null.
	 */
	private String total = "";
	private String personid;
	private String un;
	private List<CardDetailBean> data = new ArrayList<CardDetailBean>();

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getPersonid() {
		return personid;
	}

	public void setPersonid(String personid) {
		this.personid = personid;
	}

	public String getUn() {
		return un;
	}

	public void setUn(String un) {
		this.un = un;
	}

	public List<CardDetailBean> getData() {
		return data;
	}

	public void setData(List<CardDetailBean> data) {
		this.data = data;
	}

	/**
	 * Static, so card rows can be built without a BankCardBean.
	 */
	public static class CardDetailBean {
		private String bankname;
		private String account;
		private String account_hidden;

		public String getBankname() {
			return bankname;
		}

		public void setBankname(String bankname) {
			this.bankname = bankname;
		}

		public String getAccount() {
			return account;
		}

		public void setAccount(String account) {
			this.account = account;
		}

		public String getAccount_hidden() {
			return account_hidden;
		}

		public void setAccount_hidden(String account_hidden) {
			this.account_hidden = account_hidden;
		}
	}
}
