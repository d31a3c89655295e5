/*
 * Holds one account's sign-in data as plain Strings plus one nested Cginfo group, each read and
 * written through a matching getter and setter pair. Nothing here parses, validates or links the
 * values. A flag such as is_defaultpaypass stays text, so callers compare Strings rather than test
 * a boolean. Unlike most classes in this package it does not extend ResponseBaseBean, so it
 * carries no r or msg of its own.
 */
package com.sytezo.qiantuhao.bean;

public class LoginInfoBean {
	private String uid;
	private String sid;
	private String uname;
	private String mobile;
	private String is_defaultpaypass;
	private String xsb_available;
	/**
	 * Created eagerly, so getCginfo returns an object even when no group was filled in; only
	 * setCginfo(null), or a writer that stores null, makes it null.
	 */
	private Cginfo cginfo = new Cginfo();

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getIs_defaultpaypass() {
		return is_defaultpaypass;
	}

	public void setIs_defaultpaypass(String is_defaultpaypass) {
		this.is_defaultpaypass = is_defaultpaypass;
	}

	public String getXsb_available() {
		return xsb_available;
	}

	public void setXsb_available(String xsb_available) {
		this.xsb_available = xsb_available;
	}

	public Cginfo getCginfo() {
		return cginfo;
	}

	public void setCginfo(Cginfo cginfo) {
		this.cginfo = cginfo;
	}

	/**
	 * Static, so it can be built without a LoginInfoBean instance; its five String fields start as
	 * null until set.
	 */
	public static class Cginfo {
		private String is_escrow;
		private String id_no;
		private String card_no;
		private String acct_name;
		private String pre_mobile;

		public String getIs_escrow() {
			return is_escrow;
		}

		public void setIs_escrow(String is_escrow) {
			this.is_escrow = is_escrow;
		}

		public String getId_no() {
			return id_no;
		}

		public void setId_no(String id_no) {
			this.id_no = id_no;
		}

		public String getCard_no() {
			return card_no;
		}

		public void setCard_no(String card_no) {
			this.card_no = card_no;
		}

		public String getAcct_name() {
			return acct_name;
		}

		public void setAcct_name(String acct_name) {
			this.acct_name = acct_name;
		}

		public String getPre_mobile() {
			return pre_mobile;
		}

		public void setPre_mobile(String pre_mobile) {
			this.pre_mobile = pre_mobile;
		}
	}
}
