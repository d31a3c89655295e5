/*
 * Holds a response listing investment records. data is a list of DataBean entries, each with the
 * record's amounts, times, rate, term and state, plus a list of BpBean contract entries that each
 * pair a name with a URL. Both lists start empty and are handed out by reference, so callers see,
 * and can cause, changes directly. All scalar values are strings left for the caller to parse.
 */
package com.sytezo.qiantuhao.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 投资金额
 */
public class SpecificInvestBean extends ResponseBaseBean {

	/**
	 * setData stores the given list without copying, so passing null makes getData return null.
	 */
	private List<DataBean> data = new ArrayList<DataBean>();

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public class DataBean {
		private String name;		//产品的ID
		private String money;		//投资金额
		private String addTime;		//投资时间
		private String apr;         //投资利率
		/**
		 * days and timeLimit are separate fields, and nothing here converts one into the other, so
		 * a screen showing the term must choose which one to read.
		 */
		private String days;		//项目期限单位：天
		private String collectionId;//投资记录的ID
		/**
		 * The interest and the principal-plus-interest values are stored exactly as received. This
		 * class never checks that money plus tenderRepayMent equals repaymentAccount.
		 */
		private String tenderRepayMent;//项目利息
		private String repaymentAccount;//项目本息
		private String timeLimit;	//项目期限
		private String tenderTime;	//投标时间
		private String currPeriod;	//当前期
		private String repaymentTime;//项目结束时刻
		private String state;       //项目状态
		private String bName;		//项目名称
		/**
		 * Starts empty for each record, so a record with no protocols yields an empty list rather
		 * than null, unless setBorrowProtocol is given null.
		 */
		private List<BpBean> borrowProtocol = new ArrayList<BpBean>();//合同保单
		
		/**
		 * BpBean is an inner class of DataBean, which is itself inner to SpecificInvestBean, so
		 * building one by hand takes new SpecificInvestBean().new DataBean().new BpBean().
		 */
		public class BpBean{
			private String name;	//合同保单名称
			private String url;		//合同保单URl
			/**
			 * Returns the protocol's own name field, which is a different field from the DataBean
			 * name of the same name.
			 */
			public String getName() {
				return name;
			}
			public void setName(String name) {
				this.name = name;
			}
			public String getUrl() {
				return url;
			}
			public void setUrl(String url) {
				this.url = url;
			}
		}
		
		public List<BpBean> getBorrowProtocol() {
			return borrowProtocol;
		}

		public void setBorrowProtocol(List<BpBean> borrowProtocol) {
			this.borrowProtocol = borrowProtocol;
		}

		public String getDays() {
			return days;
		}

		public void setDays(String days) {
			this.days = days;
		}

		public String getCollectionId() {
			return collectionId;
		}

		public void setCollectionId(String collectionId) {
			this.collectionId = collectionId;
		}

		public String getTenderRepayMent() {
			return tenderRepayMent;
		}

		public void setTenderRepayMent(String tenderRepayMent) {
			this.tenderRepayMent = tenderRepayMent;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getRepaymentAccount() {
			return repaymentAccount;
		}

		public void setRepaymentAccount(String repaymentAccount) {
			this.repaymentAccount = repaymentAccount;
		}

		public String getTimeLimit() {
			return timeLimit;
		}

		public void setTimeLimit(String timeLimit) {
			this.timeLimit = timeLimit;
		}

		public String getTenderTime() {
			return tenderTime;
		}

		public void setTenderTime(String tenderTime) {
			this.tenderTime = tenderTime;
		}

		public String getCurrPeriod() {
			return currPeriod;
		}

		public void setCurrPeriod(String currPeriod) {
			this.currPeriod = currPeriod;
		}

		public String getRepaymentTime() {
			return repaymentTime;
		}

		public void setRepaymentTime(String repaymentTime) {
			this.repaymentTime = repaymentTime;
		}

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

		public String getbName() {
			return bName;
		}

		public void setbName(String bName) {
			this.bName = bName;
		}

		public String getMoney() {
			return money;
		}

		public void setMoney(String money) {
			this.money = money;
		}

		public String getAddTime() {
			return addTime;
		}

		public void setAddTime(String addTime) {
			this.addTime = addTime;
		}

		public String getApr() {
			return apr;
		}

		public void setApr(String apr) {
			this.apr = apr;
		}

	}
}
