/*
 * Adds a count and a list of ListBean rows to the inherited r and msg status. Each row mixes
 * types: obId is an int, soldCapital and soldInterest are doubles, and the other fourteen fields
 * are Strings kept as given. The list starts empty and its getter returns that same instance. The
 * total is set on its own and is not compared with the list size here.
 */
package com.sytezo.qiantuhao.bean;

import java.util.ArrayList;
import java.util.List;

public class RedeemListBean extends ResponseBaseBean {
	private int total;
	private List<ListBean> list = new ArrayList<ListBean>();

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<ListBean> getList() {
		return list;
	}

	public void setList(List<ListBean> list) {
		this.list = list;
	}

	public static class ListBean {
		/**
		 * As an int it defaults to 0 when never set, so an absent value and a real 0 look the
		 * same, unlike the String fields, which stay null.
		 */
		private int obId;
		private String tId;
		private String name;
		private String bName;
		private String apr;
		private String partAccount;
		private String exApr;
		private String capital;
		private String money;
		private String repaymentAccount;
		private String repaymentYesAccount;
		private String status;
		private String holdDays;
		private String keepDays;
		private String borrowDate;
		/**
		 * Doubles default to 0.0 and hold binary fractions, so a value such as 0.1 is stored
		 * approximately, and sums of many such values can drift in the last digits.
		 */
		private double soldCapital;
		private double soldInterest;

		public int getObId() {
			return obId;
		}

		public void setObId(int obId) {
			this.obId = obId;
		}

		/**
		 * A lower-case t after get keeps the JavaBeans property name tId; getTId would instead map
		 * to TId, because names starting with two capitals are not decapitalized.
		 */
		public String gettId() {
			return tId;
		}

		public void settId(String tId) {
			this.tId = tId;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getbName() {
			return bName;
		}

		public void setbName(String bName) {
			this.bName = bName;
		}

		public String getApr() {
			return apr;
		}

		public void setApr(String apr) {
			this.apr = apr;
		}

		public String getPartAccount() {
			return partAccount;
		}

		public void setPartAccount(String partAccount) {
			this.partAccount = partAccount;
		}

		public String getExApr() {
			return exApr;
		}

		public void setExApr(String exApr) {
			this.exApr = exApr;
		}

		public String getCapital() {
			return capital;
		}

		public void setCapital(String capital) {
			this.capital = capital;
		}

		public String getMoney() {
			return money;
		}

		public void setMoney(String money) {
			this.money = money;
		}

		public String getRepaymentAccount() {
			return repaymentAccount;
		}

		public void setRepaymentAccount(String repaymentAccount) {
			this.repaymentAccount = repaymentAccount;
		}

		public String getRepaymentYesAccount() {
			return repaymentYesAccount;
		}

		public void setRepaymentYesAccount(String repaymentYesAccount) {
			this.repaymentYesAccount = repaymentYesAccount;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getHoldDays() {
			return holdDays;
		}

		public void setHoldDays(String holdDays) {
			this.holdDays = holdDays;
		}

		public String getKeepDays() {
			return keepDays;
		}

		public void setKeepDays(String keepDays) {
			this.keepDays = keepDays;
		}

		public String getBorrowDate() {
			return borrowDate;
		}

		public void setBorrowDate(String borrowDate) {
			this.borrowDate = borrowDate;
		}

		public double getSoldCapital() {
			return soldCapital;
		}

		public void setSoldCapital(double soldCapital) {
			this.soldCapital = soldCapital;
		}

		public double getSoldInterest() {
			return soldInterest;
		}

		public void setSoldInterest(double soldInterest) {
			this.soldInterest = soldInterest;
		}
	}
}
