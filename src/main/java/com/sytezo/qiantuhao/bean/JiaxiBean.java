/*
 * Wraps a list of JiaXi records on top of ResponseBaseBean. The list starts empty and is passed in
 * and out by reference, so the bean and its callers share the same list. JiaXi is a non-static
 * inner class with 23 string fields and no initializers, so every field starts as null and must be
 * checked before use.
 */
package com.sytezo.qiantuhao.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 加息券bean
 */
public class JiaxiBean extends ResponseBaseBean {

	/**
	 * The empty default means a bean whose list was never set loops zero times; setData(null)
	 * removes that guarantee.
	 */
	private List<JiaXi> data = new ArrayList<JiaXi>();

	/**
	 * Returns the stored list itself, so add or remove calls on the result modify this bean.
	 */
	public List<JiaXi> getData() {
		return data;
	}

	public void setData(List<JiaXi> data) {
		this.data = data;
	}

	/**
	 * Can only be created from an enclosing JiaxiBean, as bean.new JiaXi(). Unlike BidBean, none
	 * of its fields has an initializer.
	 */
	public class JiaXi {

		private String actname;
		private String tofid;
		private String fidtype;
		private String period_set;
		private String actid;
		private String v;
		private String uid;
		private String hbid;
		private String use_rule;
		private String use_v;
		private String note;
		private String ss;
		private String allow_zhuanketi;
		private String money_ty;
		private String use_verify;
		private String time_use;
		private String wait_tiyan_shouhui;
		private String flag;
		private String ext_fields;
		private String time_end;
		private String time_h;
		private String money;
		private String ispay;

		public String getPeriod_set() {
			return period_set;
		}

		public void setPeriod_set(String period_set) {
			this.period_set = period_set;
		}

		public String getWait_tiyan_shouhui() {
			return wait_tiyan_shouhui;
		}

		public void setWait_tiyan_shouhui(String wait_tiyan_shouhui) {
			this.wait_tiyan_shouhui = wait_tiyan_shouhui;
		}

		public String getActname() {
			return actname;
		}

		public void setActname(String actname) {
			this.actname = actname;
		}

		public String getHbid() {
			return hbid;
		}

		public void setHbid(String hbid) {
			this.hbid = hbid;
		}

		public String getActid() {
			return actid;
		}

		public void setActid(String actid) {
			this.actid = actid;
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		/**
		 * Like every getter here, this returns null until the matching setter runs: getMoney() on
		 * a new JiaXi is null, so calls such as money.length() need a guard.
		 */
		public String getMoney() {
			return money;
		}

		public void setMoney(String money) {
			this.money = money;
		}

		public String getIspay() {
			return ispay;
		}

		public void setIspay(String ispay) {
			this.ispay = ispay;
		}

		/**
		 * time_h and time_end are plain strings with no format check, so comparing or ordering
		 * them is up to the caller.
		 */
		public String getTime_h() {
			return time_h;
		}

		public void setTime_h(String time_h) {
			this.time_h = time_h;
		}

		public String getTime_end() {
			return time_end;
		}

		public void setTime_end(String time_end) {
			this.time_end = time_end;
		}

		public String getUse_rule() {
			return use_rule;
		}

		public void setUse_rule(String use_rule) {
			this.use_rule = use_rule;
		}

		public String getUse_v() {
			return use_v;
		}

		public void setUse_v(String use_v) {
			this.use_v = use_v;
		}

		public String getSs() {
			return ss;
		}

		public void setSs(String ss) {
			this.ss = ss;
		}

		public String getAllow_zhuanketi() {
			return allow_zhuanketi;
		}

		public void setAllow_zhuanketi(String allow_zhuanketi) {
			this.allow_zhuanketi = allow_zhuanketi;
		}

		public String getMoney_ty() {
			return money_ty;
		}

		public void setMoney_ty(String money_ty) {
			this.money_ty = money_ty;
		}

		public String getUse_verify() {
			return use_verify;
		}

		public void setUse_verify(String use_verify) {
			this.use_verify = use_verify;
		}

		public String getTime_use() {
			return time_use;
		}

		public void setTime_use(String time_use) {
			this.time_use = time_use;
		}

		public String getFlag() {
			return flag;
		}

		public void setFlag(String flag) {
			this.flag = flag;
		}

		public String getNote() {
			return note;
		}

		public void setNote(String note) {
			this.note = note;
		}

		/**
		 * Stored as one string; no splitting or parsing happens here.
		 */
		public String getExt_fields() {
			return ext_fields;
		}

		public void setExt_fields(String ext_fields) {
			this.ext_fields = ext_fields;
		}

		public String getTofid() {
			return tofid;
		}

		public void setTofid(String tofid) {
			this.tofid = tofid;
		}

		public String getFidtype() {
			return fidtype;
		}

		public void setFidtype(String fidtype) {
			this.fidtype = fidtype;
		}

		public String getV() {
			return v;
		}

		public void setV(String v) {
			this.v = v;
		}

	}

}
