/*
 * Holds a response whose data is a list of Red entries. Each entry describes one item through many
 * string fields plus an optional StandardPeriod block, which has its own nested DayBean. All
 * values are kept as text, so amounts, times and flags must be parsed by callers, and nothing here
 * checks their format. The list and each StandardPeriod's day start as empty instances, while a
 * Red's standard_period starts as null until it is set.
 */
package com.sytezo.qiantuhao.bean;

import java.util.ArrayList;
import java.util.List;

public class RedBean extends ResponseBaseBean {

	/**
	 * getData returns this list by reference, so changes a caller makes to it show up in this
	 * bean. setData replaces it without copying and can leave it null.
	 */
	private List<Red> data = new ArrayList<Red>();

	public List<Red> getData() {
		return data;
	}

	public void setData(List<Red> data) {
		this.data = data;
	}

	/**
	 * Red is a non-static inner class, so each instance is tied to an enclosing RedBean. The same
	 * holds one and two levels down for StandardPeriod and DayBean: building them by hand takes
	 * new RedBean().new Red().new StandardPeriod(), then .new DayBean() on that result.
	 */
	public class Red {
		private String actname;
		private String hbid;
		private String actid;
		private String uid;
		private String money;
		private String ispay;
		private String time_h;
		private String time_end;
		private String use_rule;
		private String use_v;

		private String ss;
		private String allow_zhuanketi;
		private String money_ty;
		private String use_verify;
		private String time_use;
		private String flag;
		private String note;
		private String ext_fields;
		private String tofid;
		private String fidtype;
		private String v;
		private String wait_tiyan_shouhui;

		public String getDay_set() {
			return day_set;
		}

		public void setDay_set(String day_set) {
			this.day_set = day_set;
		}

		public String getDay() {
			return day;
		}

		public void setDay(String day) {
			this.day = day;
		}

		public String getPeriod_set() {
			return period_set;
		}

		public void setPeriod_set(String period_set) {
			this.period_set = period_set;
		}

		public String getBorrow_period() {
			return borrow_period;
		}

		public void setBorrow_period(String borrow_period) {
			this.borrow_period = borrow_period;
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

		public String getTime_start() {
			return time_start;
		}

		public void setTime_start(String time_start) {
			this.time_start = time_start;
		}

		public String getMoney_limit() {
			return money_limit;
		}

		public void setMoney_limit(String money_limit) {
			this.money_limit = money_limit;
		}

		public String getTime_limit() {
			return time_limit;
		}

		public void setTime_limit(String time_limit) {
			this.time_limit = time_limit;
		}

		/**
		 * Returns null for a freshly built Red, because standard_period has no initializer, unlike
		 * StandardPeriod.day. Check for null before reading its nested values.
		 */
		public StandardPeriod getStandard_period() {
			return standard_period;
		}

		public void setStandard_period(StandardPeriod standard_period) {
			this.standard_period = standard_period;
		}

		public String getIs_activate() {
			return is_activate;
		}

		public void setIs_activate(String is_activate) {
			this.is_activate = is_activate;
		}

		public String getPeriod() {
			return period;
		}

		public void setPeriod(String period) {
			this.period = period;
		}

		public String getHongbao_type() {
			return hongbao_type;
		}

		public void setHongbao_type(String hongbao_type) {
			this.hongbao_type = hongbao_type;
		}

		private String time_start;
		/**
		 * money_limit and time_limit here are Red's own fields, separate from the fields of the
		 * same names inside StandardPeriod. Setting one pair leaves the other pair untouched.
		 */
		private String money_limit;
		private String time_limit;
		private StandardPeriod standard_period;//特定项目抵扣限制
		private String is_activate;
		private String period;
		/**
		 * The type codes are held as text, so comparisons must be on strings such as "1", not on
		 * ints.
		 */
		private String hongbao_type;//1: 全场抵扣; 2: 项目类别抵扣; 3: 项目期限抵扣; 4: 项目抵扣; 5: 项目金额抵扣
		private String day;
		private String day_set;
		private String period_set;
		private String borrow_period;
		public class StandardPeriod{
			/**
			 * Held as text like the other codes. Nothing here rejects a value outside those
			 * listed, so callers must handle unknown values themselves.
			 */
			private String sign;		//项目期限求交集方法（1-并集；2-交集；0-无条件限制）
			/**
			 * Inside StandardPeriod these simple names refer to its own fields, which shadow Red's
			 * money_limit and time_limit. Red's values can only be reached as Red.this.money_limit
			 * from this class.
			 */
			private String money_limit;	//用户拥有的红包余额
			private String time_limit;	//用户拥有的红包有效期
			/**
			 * Starts as an empty DayBean bound to this StandardPeriod, so getDay() is non-null
			 * until setDay(null) is called.
			 */
			private DayBean day = new DayBean();			//标的抵扣期限宽泛区间（标的期限为月表述）
			
			public class DayBean{
				/**
				 * Both bounds are strings, and nothing checks that the lower bound is not above
				 * the upper one. Callers comparing them must parse both first and handle null.
				 */
				private String lower_limit;	//标的最小期限（天，仅红包为月时启用）
				private String upper_limit;	//标的最大期限（天，仅红包为月时启用）
				public String getLower_limit() {
					return lower_limit;
				}
				public void setLower_limit(String lower_limit) {
					this.lower_limit = lower_limit;
				}
				public String getUpper_limit() {
					return upper_limit;
				}
				public void setUpper_limit(String upper_limit) {
					this.upper_limit = upper_limit;
				}
				
			}

			public String getSign() {
				return sign;
			}

			public void setSign(String sign) {
				this.sign = sign;
			}

			public String getMoney_limit() {
				return money_limit;
			}

			public void setMoney_limit(String money_limit) {
				this.money_limit = money_limit;
			}

			public String getTime_limit() {
				return time_limit;
			}

			public void setTime_limit(String time_limit) {
				this.time_limit = time_limit;
			}

			public DayBean getDay() {
				return day;
			}

			public void setDay(DayBean day) {
				this.day = day;
			}
			
			
			
		}

	}
}
