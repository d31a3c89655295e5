/*
 * Holds a fund record answer: an int total, which is 0 until set, and data. data is a list that
 * starts empty, and its Data rows give flowname, money and time_h as text.
 */
package com.sytezo.qiantuhao.bean;

import java.util.ArrayList;
import java.util.List;

public class FundRecordBean extends ResponseBaseBean {
	private int total;
	private List<Data> data = new ArrayList<Data>();

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	public static class Data {
		private String flowname;
		/**
		 * money is text, so any arithmetic on it needs the caller to parse it first.
		 */
		private String money;
		private String time_h;

		public String getFlowname() {
			return flowname;
		}

		public void setFlowname(String flowname) {
			this.flowname = flowname;
		}

		public String getMoney() {
			return money;
		}

		public void setMoney(String money) {
			this.money = money;
		}

		public String getTime_h() {
			return time_h;
		}

		public void setTime_h(String time_h) {
			this.time_h = time_h;
		}
	}
}
