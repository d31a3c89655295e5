/*
 * Holds bid settings in an inner Item created with the bean, so getItem() returns a non-null
 * object unless setItem(null) is used. All settings are strings starting as "" and are read and
 * written directly, with no parsing.
 */
package com.sytezo.qiantuhao.bean;

/***
 * 投标设置界面
 */
public class AutoBidBean extends ResponseBaseBean {
	private Item item = new Item();

	public Item getItem() {
		return item;
	}

	public void setItem(Item item) {
		this.item = item;
	}

	/**
	 * Item is a non-static inner class: one made outside this bean must be created as bean.new
	 * Item(), and it keeps a reference to that bean.
	 */
	public class Item {

		private String isjihuo = "";
		private String tender_type = "";
		/**
		 * apr_first/apr_last and timelimit_month_first/timelimit_month_last are stored as separate
		 * values; nothing here relates a first value to its last, so a pair set as "12" and "8" is
		 * kept unchanged.
		 */
		private String apr_first = "";
		private String apr_last = "";
		private String money = "";
		private String min_money = "";
		private String timelimit_month_first = "";
		private String timelimit_month_last = "";

		public String getIsjihuo() {
			return isjihuo;
		}

		public void setIsjihuo(String isjihuo) {
			this.isjihuo = isjihuo;
		}

		public String getTender_type() {
			return tender_type;
		}

		public void setTender_type(String tender_type) {
			this.tender_type = tender_type;
		}

		public String getApr_first() {
			return apr_first;
		}

		public void setApr_first(String apr_first) {
			this.apr_first = apr_first;
		}

		public String getApr_last() {
			return apr_last;
		}

		public void setApr_last(String apr_last) {
			this.apr_last = apr_last;
		}

		public String getMoney() {
			return money;
		}

		public void setMoney(String money) {
			this.money = money;
		}

		public String getMin_money() {
			return min_money;
		}

		public void setMin_money(String min_money) {
			this.min_money = min_money;
		}

		public String getTimelimit_month_first() {
			return timelimit_month_first;
		}

		public void setTimelimit_month_first(String timelimit_month_first) {
			this.timelimit_month_first = timelimit_month_first;
		}

		public String getTimelimit_month_last() {
			return timelimit_month_last;
		}

		public void setTimelimit_month_last(String timelimit_month_last) {
			this.timelimit_month_last = timelimit_month_last;
		}

	}
}
