/*
 * Holds a response that pairs a freeTimes value with one Info block. Info describes a single
 * holding as strings: ids, name, rate, hold days, times and amounts. Info starts as an empty
 * instance, so getInfo is non-null until setInfo is given null, but all of Info's own fields start
 * as null.
 */
package com.sytezo.qiantuhao.bean;

public class RedeemDetailBean extends ResponseBaseBean {
	
	/**
	 * Kept as text, so callers wanting a count must parse it and handle null, which is its value
	 * until setFreeTimes runs.
	 */
	private String freeTimes;
	
	private Info info = new Info();

	public String getFreeTimes() {
		return freeTimes;
	}

	public void setFreeTimes(String freeTimes) {
		this.freeTimes = freeTimes;
	}

	public Info getInfo() {
		return info;
	}

	public void setInfo(Info info) {
		this.info = info;
	}

	/**
	 * Info is a non-static inner class, so an instance can only be built through a
	 * RedeemDetailBean, e.g. new RedeemDetailBean().new Info().
	 */
	public class Info {
		private String account;
		
		private String capital;
		

		public String getCapital() {
			return capital;
		}

		public void setCapital(String capital) {
			this.capital = capital;
		}

		public String getAccount() {
			return account;
		}

		public void setAccount(String account) {
			this.account = account;
		}

		private String productId;
		private String obId;
		private String bId;
		private String bName;
		private String basisApr;
		private String borrowTimeType;
		private String holdDays;
		/**
		 * investTime and investTimeStr are stored separately, as are predictTime and
		 * predictTimeStr. Neither value in a pair is computed from the other here, so a writer
		 * must set both to keep them consistent.
		 */
		private String investTime;
		private String investTimeStr;
		private String money;
		private String predictTime;
		private String predictTimeStr;
		private String timeLimit;
		
		public String getProductId() {
			return productId;
		}

		public void setProductId(String productId) {
			this.productId = productId;
		}

		public String getObId() {
			return obId;
		}

		public void setObId(String obId) {
			this.obId = obId;
		}

		/**
		 * The accessor names keep the field's lowercase b (getbId, getbName) rather than
		 * capitalizing it, so code looking up these values by accessor name must use that exact
		 * spelling.
		 */
		public String getbId() {
			return bId;
		}

		public void setbId(String bId) {
			this.bId = bId;
		}

		public String getbName() {
			return bName;
		}

		public void setbName(String bName) {
			this.bName = bName;
		}

		public String getBasisApr() {
			return basisApr;
		}

		public void setBasisApr(String basisApr) {
			this.basisApr = basisApr;
		}

		public String getBorrowTimeType() {
			return borrowTimeType;
		}

		public void setBorrowTimeType(String borrowTimeType) {
			this.borrowTimeType = borrowTimeType;
		}

		public String getHoldDays() {
			return holdDays;
		}

		public void setHoldDays(String holdDays) {
			this.holdDays = holdDays;
		}

		public String getInvestTime() {
			return investTime;
		}

		public void setInvestTime(String investTime) {
			this.investTime = investTime;
		}

		public String getInvestTimeStr() {
			return investTimeStr;
		}

		public void setInvestTimeStr(String investTimeStr) {
			this.investTimeStr = investTimeStr;
		}

		public String getMoney() {
			return money;
		}

		public void setMoney(String money) {
			this.money = money;
		}

		public String getPredictTime() {
			return predictTime;
		}

		public void setPredictTime(String predictTime) {
			this.predictTime = predictTime;
		}

		public String getPredictTimeStr() {
			return predictTimeStr;
		}

		public void setPredictTimeStr(String predictTimeStr) {
			this.predictTimeStr = predictTimeStr;
		}

		public String getTimeLimit() {
			return timeLimit;
		}

		public void setTimeLimit(String timeLimit) {
			this.timeLimit = timeLimit;
		}

	}

}
