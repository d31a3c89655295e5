/*
 * Adds two fields to ResponseBaseBean, a string and an Hbdata record, and both stay null until a
 * setter runs. The methods only store and return them.
 */
package com.sytezo.qiantuhao.bean;

/**
 * @discription 投标结果
 */
public class BuyBean extends ResponseBaseBean {

	private String gohref;//标的详情地址
	private Hbdata hbdata;//拆红包结果信息

	public String getGohref() {
		return gohref;
	}

	public void setGohref(String gohref) {
		this.gohref = gohref;
	}

	/**
	 * Returns null when no Hbdata was set, so callers must check the result before reading its
	 * fields.
	 */
	public Hbdata getHbdata() {
		return hbdata;
	}

	public void setHbdata(Hbdata hbdata) {
		this.hbdata = hbdata;
	}

	/**
	 * Non-static inner class, so an instance can only be created from a BuyBean, as buy.new
	 * Hbdata(). Its five strings start as null.
	 */
	public class Hbdata {

		private String numbers;
		private String money;
		private String use_v;
		private String day;
		private String time_end;

		public String getNumbers() {
			return numbers;
		}

		public void setNumbers(String numbers) {
			this.numbers = numbers;
		}

		public String getMoney() {
			return money;
		}

		public void setMoney(String money) {
			this.money = money;
		}

		public String getUse_v() {
			return use_v;
		}

		public void setUse_v(String use_v) {
			this.use_v = use_v;
		}

		public String getDay() {
			return day;
		}

		public void setDay(String day) {
			this.day = day;
		}

		public String getTime_end() {
			return time_end;
		}

		public void setTime_end(String time_end) {
			this.time_end = time_end;
		}

	}
}
