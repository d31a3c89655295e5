/*
 * Holds a response that carries two nested groups of string values: an account group (AccinfoBean)
 * and a person group (ItemBean). Each group is read through the outer getters and replaced as a
 * whole through the setters. Both groups start as empty instances, so a caller can read them
 * without a null check until a setter is given null.
 */
package com.sytezo.qiantuhao.bean;

public class RechargeInfoBean extends ResponseBaseBean{

	/**
	 * AccinfoBean is a non-static inner class, so this instance is created with this outer object
	 * as its enclosing instance. setAccinfo swaps the reference and makes no copy.
	 */
	private AccinfoBean accinfo = new AccinfoBean();
	private ItemBean item=new ItemBean();
	
	/**
	 * Because it is an inner (non-static) class, an instance can only be built through an outer
	 * one, e.g. new RechargeInfoBean().new AccinfoBean().
	 */
	public class AccinfoBean{
		private String zhanghuyue;

		
		public String getZhanghuyue() {
			return zhanghuyue;
		}


		public void setZhanghuyue(String zhanghuyue) {
			this.zhanghuyue = zhanghuyue;
		}


		public String getKy_account() {
			return ky_account;
		}


		public void setKy_account(String ky_account) {
			this.ky_account = ky_account;
		}


		private String ky_account;
	}
	
	public AccinfoBean getAccinfo() {
		return accinfo;
	}


	public void setAccinfo(AccinfoBean accinfo) {
		this.accinfo = accinfo;
	}
	
	

	public ItemBean getItem() {
		return item;
	}


	public void setItem(ItemBean item) {
		this.item = item;
	}

	

	/**
	 * Keeps plain and _hidden variants of the same three values side by side. The two sets are
	 * independent fields, and nothing here derives one from the other, so a writer must set each
	 * one it needs.
	 */
	public class ItemBean {
		private String personid;
		private String uname;
		private String mobile;
		public String getPersonid_hidden() {
			return personid_hidden;
		}
		public void setPersonid_hidden(String personid_hidden) {
			this.personid_hidden = personid_hidden;
		}
		public String getUname_hidden() {
			return uname_hidden;
		}
		public void setUname_hidden(String uname_hidden) {
			this.uname_hidden = uname_hidden;
		}
		public String getMobile_hidden() {
			return mobile_hidden;
		}
		public void setMobile_hidden(String mobile_hidden) {
			this.mobile_hidden = mobile_hidden;
		}
		private String personid_hidden;
		private String uname_hidden;
		private String mobile_hidden;
	
		public String getUname() {
			return uname;
		}
		public void setUname(String uname) {
			this.uname = uname;
		}
		public String getPersonid() {
			return personid;
		}
		public void setPersonid(String personid) {
			this.personid = personid;
		}
		public String getMobile() {
			return mobile;
		}
		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		
		
	}
	
	
}
