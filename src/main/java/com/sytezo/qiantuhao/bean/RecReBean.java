/*
 * Adds a count and a list of Data rows, each four Strings, to the inherited r and msg status; the
 * list starts empty and the getter returns that same list.
 */
package com.sytezo.qiantuhao.bean;

import java.util.ArrayList;
import java.util.List;

public class RecReBean extends ResponseBaseBean {
	/**
	 * Set separately from data, so nothing here keeps it equal to data.size(); it stays 0 if never
	 * set.
	 */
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
		private String status;
		private String aptypname;
		private String money;
		private String time_h;

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getAptypname() {
			return aptypname;
		}

		public void setAptypname(String aptypname) {
			this.aptypname = aptypname;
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
