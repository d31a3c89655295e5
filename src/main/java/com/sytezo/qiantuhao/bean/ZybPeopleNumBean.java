/*
 * Adds a count and a list of ListBean rows to the inherited r and msg status. Each row holds four
 * Strings, and addDateStr and addTimeStr are two separate fields that nothing here combines or
 * parses.
 */
package com.sytezo.qiantuhao.bean;

import java.util.ArrayList;
import java.util.List;

public class ZybPeopleNumBean extends ResponseBaseBean {
	/**
	 * Defaults to 0 and is set separately from list, so it is not kept equal to list.size().
	 */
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
		private String userName;
		private String addDateStr;
		private String addTimeStr;
		private String money;

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getAddDateStr() {
			return addDateStr;
		}

		public void setAddDateStr(String addDateStr) {
			this.addDateStr = addDateStr;
		}

		public String getAddTimeStr() {
			return addTimeStr;
		}

		public void setAddTimeStr(String addTimeStr) {
			this.addTimeStr = addTimeStr;
		}

		public String getMoney() {
			return money;
		}

		public void setMoney(String money) {
			this.money = money;
		}
	}
}
