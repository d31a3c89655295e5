/*
 * Adds one Info object to the inherited r and msg status, and Info holds eleven String fields with
 * plain accessors. Info is created with the bean, so getInfo() is non-null until setInfo(null) is
 * called; its fields stay null until set.
 */
package com.sytezo.qiantuhao.bean;

public class OldRedeemDetailBean extends ResponseBaseBean {
	/**
	 * Replacing info with setInfo drops the old object; the getter returns the live instance, so
	 * calling its setters changes this bean directly.
	 */
	private Info info = new Info();

	public Info getInfo() {
		return info;
	}

	public void setInfo(Info info) {
		this.info = info;
	}

	/**
	 * Static nested type, so it can be constructed on its own; none of its fields are parsed, so
	 * text such as capital or days must be converted by the caller before use as a number.
	 */
	public static class Info {
		private String tender_id;
		private String repayid;
		private String name;
		private String successtime;
		private String capital;
		private String jbll;
		private String tzts;
		private String days;
		private String dqbx;
		private String shlx;
		private String yjdqsj;

		public String getTender_id() {
			return tender_id;
		}

		public void setTender_id(String tender_id) {
			this.tender_id = tender_id;
		}

		public String getRepayid() {
			return repayid;
		}

		public void setRepayid(String repayid) {
			this.repayid = repayid;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getSuccesstime() {
			return successtime;
		}

		public void setSuccesstime(String successtime) {
			this.successtime = successtime;
		}

		public String getCapital() {
			return capital;
		}

		public void setCapital(String capital) {
			this.capital = capital;
		}

		public String getJbll() {
			return jbll;
		}

		public void setJbll(String jbll) {
			this.jbll = jbll;
		}

		public String getTzts() {
			return tzts;
		}

		public void setTzts(String tzts) {
			this.tzts = tzts;
		}

		public String getDays() {
			return days;
		}

		public void setDays(String days) {
			this.days = days;
		}

		public String getDqbx() {
			return dqbx;
		}

		public void setDqbx(String dqbx) {
			this.dqbx = dqbx;
		}

		public String getShlx() {
			return shlx;
		}

		public void setShlx(String shlx) {
			this.shlx = shlx;
		}

		public String getYjdqsj() {
			return yjdqsj;
		}

		public void setYjdqsj(String yjdqsj) {
			this.yjdqsj = yjdqsj;
		}
	}
}
