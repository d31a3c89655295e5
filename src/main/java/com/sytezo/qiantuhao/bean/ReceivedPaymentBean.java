/*
 * Wraps one Info object on top of the inherited status. Info in turn holds nine summary Strings, a
 * Pager carrying an int total, and a list of ListBean rows. Each nested object and the list is
 * created eagerly, so a chain like getInfo().getPager().getTotal() yields 0 rather than throwing
 * when nothing was filled in. Getters return the held objects, not copies.
 */
package com.sytezo.qiantuhao.bean;

import java.util.ArrayList;
import java.util.List;

public class ReceivedPaymentBean extends ResponseBaseBean {
	private Info info = new Info();

	public Info getInfo() {
		return info;
	}

	public void setInfo(Info info) {
		this.info = info;
	}

	public static class Info {
		private String bName;
		private String addDate;
		private String apr_a;
		private String apr_b;
		private String timeLimit;
		private String money;
		private String holdDays;
		private String wait_account;
		private String predictTime;
		private Pager pager = new Pager();
		/**
		 * Starts empty; setList replaces the instance rather than copying entries into it.
		 */
		private List<ListBean> list = new ArrayList<ListBean>();

		/**
		 * A lower-case b after get keeps the JavaBeans property name bName; a getter named
		 * getBName would map to a property BName instead, since a name whose first two letters are
		 * capitals is left as it is.
		 */
		public String getbName() {
			return bName;
		}

		public void setbName(String bName) {
			this.bName = bName;
		}

		public String getAddDate() {
			return addDate;
		}

		public void setAddDate(String addDate) {
			this.addDate = addDate;
		}

		public String getApr_a() {
			return apr_a;
		}

		public void setApr_a(String apr_a) {
			this.apr_a = apr_a;
		}

		public String getApr_b() {
			return apr_b;
		}

		public void setApr_b(String apr_b) {
			this.apr_b = apr_b;
		}

		public String getTimeLimit() {
			return timeLimit;
		}

		public void setTimeLimit(String timeLimit) {
			this.timeLimit = timeLimit;
		}

		public String getMoney() {
			return money;
		}

		public void setMoney(String money) {
			this.money = money;
		}

		public String getHoldDays() {
			return holdDays;
		}

		public void setHoldDays(String holdDays) {
			this.holdDays = holdDays;
		}

		public String getWait_account() {
			return wait_account;
		}

		public void setWait_account(String wait_account) {
			this.wait_account = wait_account;
		}

		public String getPredictTime() {
			return predictTime;
		}

		public void setPredictTime(String predictTime) {
			this.predictTime = predictTime;
		}

		public Pager getPager() {
			return pager;
		}

		public void setPager(Pager pager) {
			this.pager = pager;
		}

		public List<ListBean> getList() {
			return list;
		}

		public void setList(List<ListBean> list) {
			this.list = list;
		}

		/**
		 * Static holder of one int; total defaults to 0 and is independent of list.size().
		 */
		public static class Pager {
			private int total;

			public int getTotal() {
				return total;
			}

			public void setTotal(int total) {
				this.total = total;
			}
		}

		/**
		 * Static nested row of four Strings kept exactly as set.
		 */
		public static class ListBean {
			private String time;
			private String money;
			private String way;
			private String day;

			public String getTime() {
				return time;
			}

			public void setTime(String time) {
				this.time = time;
			}

			public String getMoney() {
				return money;
			}

			public void setMoney(String money) {
				this.money = money;
			}

			public String getWay() {
				return way;
			}

			public void setWay(String way) {
				this.way = way;
			}

			public String getDay() {
				return day;
			}

			public void setDay(String day) {
				this.day = day;
			}
		}
	}
}
