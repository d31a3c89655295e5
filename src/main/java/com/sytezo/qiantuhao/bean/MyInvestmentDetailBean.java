/*
 * Carries one status-plus-payload answer: the r and msg fields come from ResponseBaseBean, and a
 * single Data object holds the detail Strings and a list of Record rows. Data and its list start
 * non-null, so a reader can walk getData().getRecord() without null checks unless a setter was
 * handed null. The getters hand out the held objects themselves, so adding to the returned list
 * changes this bean.
 */
package com.sytezo.qiantuhao.bean;

import java.util.ArrayList;
import java.util.List;

public class MyInvestmentDetailBean extends ResponseBaseBean {
	private Data data = new Data();

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data {
		private String name;
		private String time_h;
		private String borrow_apr;
		private String account;
		private String recover_account_wait;
		/**
		 * Starts as an empty ArrayList, so with no rows a loop over it runs zero times instead of
		 * failing; setRecord replaces the list rather than copying entries into it.
		 */
		private List<Record> record = new ArrayList<Record>();

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getTime_h() {
			return time_h;
		}

		public void setTime_h(String time_h) {
			this.time_h = time_h;
		}

		public String getBorrow_apr() {
			return borrow_apr;
		}

		public void setBorrow_apr(String borrow_apr) {
			this.borrow_apr = borrow_apr;
		}

		public String getAccount() {
			return account;
		}

		public void setAccount(String account) {
			this.account = account;
		}

		public String getRecover_account_wait() {
			return recover_account_wait;
		}

		public void setRecover_account_wait(String recover_account_wait) {
			this.recover_account_wait = recover_account_wait;
		}

		public List<Record> getRecord() {
			return record;
		}

		public void setRecord(List<Record> record) {
			this.record = record;
		}

		/**
		 * Static nested row type; all five fields stay Strings exactly as set, so any numeric use
		 * needs parsing by the caller.
		 */
		public static class Record {
			private String state;
			private String recover_time;
			private String recover_period;
			private String borrow_period;
			private String recover_account;

			public String getState() {
				return state;
			}

			public void setState(String state) {
				this.state = state;
			}

			public String getRecover_time() {
				return recover_time;
			}

			public void setRecover_time(String recover_time) {
				this.recover_time = recover_time;
			}

			public String getRecover_period() {
				return recover_period;
			}

			public void setRecover_period(String recover_period) {
				this.recover_period = recover_period;
			}

			public String getBorrow_period() {
				return borrow_period;
			}

			public void setBorrow_period(String borrow_period) {
				this.borrow_period = borrow_period;
			}

			public String getRecover_account() {
				return recover_account;
			}

			public void setRecover_account(String recover_account) {
				this.recover_account = recover_account;
			}
		}
	}
}
