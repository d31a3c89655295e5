/*
 * Holds one bank-card query result as a single Data object, on top of ResponseBaseBean's fields.
 * Data carries the card's text fields plus a nested AccountData and a list of FeeFlInfo entries.
 * The nested object and list start non-null, but every plain String here has no initializer and
 * reads null until set.
 */
package com.sytezo.qiantuhao.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 我的银行卡里查询的数据类
 */
public class MyBJBankBean extends ResponseBaseBean{

	/**
	 * The eager default keeps getData() non-null for a fresh bean; setData(null) removes that.
	 */
	private Data data = new Data();

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}
	
	/**
	 * Non-static inner class of MyBJBankBean; its own inner classes AccountData and FeeFlInfo in
	 * turn need a Data instance to be created.
	 */
	public class Data{
		
		private AccountData account_data = new AccountData();
		/**
		 * Unlike the LoanDetailBean fields, these Strings have no empty default, so callers should
		 * expect null for any value not supplied.
		 */
		private String ftimesall;
		private String ftimescur;
		private String bank_logo;
		private String pre_mobile;
		private String sex;
		private String card_type;
		private String card_no;
		private String bank_name;
		private String money;
		private String day_limit;
		private String single_limit;
		private String month_limit;
		private String bank_code;
		/**
		 * Starts as an empty list, so looping over getFee_f1() with no entries does nothing rather
		 * than throwing.
		 */
		private List<FeeFlInfo> fee_f1 = new ArrayList<FeeFlInfo>();
		
		
		public List<FeeFlInfo> getFee_f1() {
			return fee_f1;
		}
		/**
		 * Keeps the given list reference without copying it.
		 */
		public void setFee_f1(List<FeeFlInfo> fee_f1) {
			this.fee_f1 = fee_f1;
		}
		public AccountData getAccount_data() {
			return account_data;
		}
		public void setAccount_data(AccountData account_data) {
			this.account_data = account_data;
		}
		public String getFtimesall() {
			return ftimesall;
		}
		public void setFtimesall(String ftimesall) {
			this.ftimesall = ftimesall;
		}
		public String getFtimescur() {
			return ftimescur;
		}
		public void setFtimescur(String ftimescur) {
			this.ftimescur = ftimescur;
		}
		public String getBank_logo() {
			return bank_logo;
		}
		public void setBank_logo(String bank_logo) {
			this.bank_logo = bank_logo;
		}
		public String getPre_mobile() {
			return pre_mobile;
		}
		public void setPre_mobile(String pre_mobile) {
			this.pre_mobile = pre_mobile;
		}
		public String getSex() {
			return sex;
		}
		public void setSex(String sex) {
			this.sex = sex;
		}
		public String getCard_type() {
			return card_type;
		}
		public void setCard_type(String card_type) {
			this.card_type = card_type;
		}
		public String getCard_no() {
			return card_no;
		}
		public void setCard_no(String card_no) {
			this.card_no = card_no;
		}
		public String getBank_name() {
			return bank_name;
		}
		public void setBank_name(String bank_name) {
			this.bank_name = bank_name;
		}
		/**
		 * Returns the raw text; any parsing must handle null as well as non-numeric content.
		 */
		public String getMoney() {
			return money;
		}
		public void setMoney(String money) {
			this.money = money;
		}
		public String getDay_limit() {
			return day_limit;
		}
		public void setDay_limit(String day_limit) {
			this.day_limit = day_limit;
		}
		public String getSingle_limit() {
			return single_limit;
		}
		public void setSingle_limit(String single_limit) {
			this.single_limit = single_limit;
		}
		public String getMonth_limit() {
			return month_limit;
		}
		public void setMonth_limit(String month_limit) {
			this.month_limit = month_limit;
		}
		public String getBank_code() {
			return bank_code;
		}
		public void setBank_code(String bank_code) {
			this.bank_code = bank_code;
		}

		/**
		 * Wraps a single text field. A fresh Data always holds one of these, though ky_account
		 * inside it is null by default.
		 */
		public class AccountData{
			private String ky_account;

			public String getKy_account() {
				return ky_account;
			}

			public void setKy_account(String ky_account) {
				this.ky_account = ky_account;
			}
		}
		
		/**
		 * One entry of fee_f1 with three text fields, all null until set; nothing here relates
		 * qujian1 to qujian2 or validates either.
		 */
		public class FeeFlInfo{
			private String feiyong;
			private String qujian1;
			private String qujian2;
			
			public String getFeiyong() {
				return feiyong;
			}
			public void setFeiyong(String feiyong) {
				this.feiyong = feiyong;
			}
			public String getQujian1() {
				return qujian1;
			}
			public void setQujian1(String qujian1) {
				this.qujian1 = qujian1;
			}
			public String getQujian2() {
				return qujian2;
			}
			public void setQujian2(String qujian2) {
				this.qujian2 = qujian2;
			}
		}
	}
}
