/*
 * Holds the bank list. SelectBankAdapter shows each BankBean by getName.
 */
package com.sytezo.qiantuhao.bean;

import java.util.ArrayList;
import java.util.List;

public class BankCfgBean extends ResponseBaseBean {
	/**
	 * Starts empty, so getBanklist stays non-null until setBanklist(null) is called.
	 */
	private List<BankBean> banklist = new ArrayList<BankBean>();

	public List<BankBean> getBanklist() {
		return banklist;
	}

	public void setBanklist(List<BankBean> banklist) {
		this.banklist = banklist;
	}

	/**
	 * bank and name are separate texts; only name is shown in the choice list.
	 */
	public static class BankBean {
		private String bank;
		private String name;

		public String getBank() {
			return bank;
		}

		public void setBank(String bank) {
			this.bank = bank;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
