/*
 * Holds one listing response on top of ResponseBaseBean: a total, a list of BidBean entries in
 * data, a tybsts string and one TybInfo record. Every field of the outer class is public and also
 * has a getter/setter pair, so both paths read and write the same storage. TybInfo, BidBean and
 * BidBean's JiangLi are non-static inner classes, so each can only be created from an instance of
 * its enclosing class, e.g. bids.new BidBean() or entry.new JiangLi(). All values are kept as
 * strings, and no method parses, checks or copies anything.
 */
package com.sytezo.qiantuhao.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * TybInfo, BidBean and JiangLi are also declared Serializable, so the whole tree can go through
 * Java serialization, provided any List put into data is itself serializable (the default
 * ArrayList is).
 */
public class BidsBean extends ResponseBaseBean implements Serializable{

	/**
	 * Kept as text and defaults to "" rather than null, so a caller that parses it must handle the
	 * unfilled case: Integer.parseInt("") throws NumberFormatException.
	 */
	public String total = "";
	/**
	 * Starts as an empty ArrayList, so looping over an untouched bean runs zero times instead of
	 * throwing NullPointerException; setData(null) or assigning the public field can still make it
	 * null.
	 */
	public List<BidBean> data = new ArrayList<BidBean>();
	public String tybsts = "";
	/**
	 * Created eagerly through the outer class's implicit this, so getTybInfo returns null only if
	 * null was assigned through setTybInfo or the public field.
	 */
	public TybInfo tybinfo = new TybInfo();

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding or removing entries through the result
	 * changes this bean.
	 */
	public List<BidBean> getData() {
		return data;
	}

	/**
	 * Keeps the caller's list by reference: later changes the caller makes to that list show up
	 * here.
	 */
	public void setData(List<BidBean> data) {
		this.data = data;
	}

	
	
	public String getTybsts() {
		return tybsts;
	}

	public void setTybsts(String tybsts) {
		this.tybsts = tybsts;
	}

	/**
	 * The accessor pair spells the property tybInfo while the field is tybinfo, so code that goes
	 * by bean properties and code that reads fields directly see different names for the same
	 * value.
	 */
	public TybInfo getTybInfo() {
		return tybinfo;
	}

	/**
	 * Stores whatever TybInfo it is given, including one built from a different BidsBean instance.
	 */
	public void setTybInfo(TybInfo tybInfo) {
		this.tybinfo = tybInfo;
	}

	/**
	 * Single record held in tybinfo. Each of its 23 fields also exists in BidBean under the same
	 * name, so copying values between the two is a one-to-one field match.
	 */
	public class TybInfo implements Serializable {


		/**
		 * diya_type, flag and ispassword have no initializer and start as null, unlike the other
		 * twenty fields, which start as "". Their getters can therefore return null on an unfilled
		 * record.
		 */
		private String diya_type;
		private String flag;
		private String ispassword;
		private String account = "";
		private String bid = "";
		private String bimg = "";
		private String borrow_account_scale = "";
		private String borrow_apr = "";
		private String borrow_jiangli = "";
		private String borrow_period = "";
		private String borrow_style = "";
		private String bun = "";
		private String cname = "";
		private String days = "";
		private String isxs = "";
		private String isyuqid = "";
		private String name = "";
		private String reverify_time = "";
		private String status = "";
		private String tender_account_max = "";
		private String tender_account_min = "";
		private String uid = "";
		private String verify_time = "";

		public String getAccount() {
			return account;
		}

		public void setAccount(String account) {
			this.account = account;
		}

		public String getBid() {
			return bid;
		}

		public void setBid(String bid) {
			this.bid = bid;
		}

		public String getBimg() {
			return bimg;
		}

		public void setBimg(String bimg) {
			this.bimg = bimg;
		}

		public String getBorrow_account_scale() {
			return borrow_account_scale;
		}

		public void setBorrow_account_scale(String borrow_account_scale) {
			this.borrow_account_scale = borrow_account_scale;
		}

		public String getBorrow_apr() {
			return borrow_apr;
		}

		public void setBorrow_apr(String borrow_apr) {
			this.borrow_apr = borrow_apr;
		}

		public String getBorrow_jiangli() {
			return borrow_jiangli;
		}

		public void setBorrow_jiangli(String borrow_jiangli) {
			this.borrow_jiangli = borrow_jiangli;
		}

		public String getBorrow_period() {
			return borrow_period;
		}

		public void setBorrow_period(String borrow_period) {
			this.borrow_period = borrow_period;
		}

		public String getBorrow_style() {
			return borrow_style;
		}

		public void setBorrow_style(String borrow_style) {
			this.borrow_style = borrow_style;
		}

		public String getBun() {
			return bun;
		}

		public void setBun(String bun) {
			this.bun = bun;
		}

		public String getCname() {
			return cname;
		}

		public void setCname(String cname) {
			this.cname = cname;
		}

		public String getDays() {
			return days;
		}

		public void setDays(String days) {
			this.days = days;
		}

		/**
		 * May return null on a fresh record, as may getFlag and getIspassword below, so compare
		 * with a constant-first equals or check for null first.
		 */
		public String getDiya_type() {
			return diya_type;
		}

		public void setDiya_type(String diya_type) {
			this.diya_type = diya_type;
		}

		public String getFlag() {
			return flag;
		}

		public void setFlag(String flag) {
			this.flag = flag;
		}

		public String getIspassword() {
			return ispassword;
		}

		public void setIspassword(String ispassword) {
			this.ispassword = ispassword;
		}

		public String getIsxs() {
			return isxs;
		}

		public void setIsxs(String isxs) {
			this.isxs = isxs;
		}

		public String getIsyuqid() {
			return isyuqid;
		}

		public void setIsyuqid(String isyuqid) {
			this.isyuqid = isyuqid;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getReverify_time() {
			return reverify_time;
		}

		public void setReverify_time(String reverify_time) {
			this.reverify_time = reverify_time;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getTender_account_max() {
			return tender_account_max;
		}

		public void setTender_account_max(String tender_account_max) {
			this.tender_account_max = tender_account_max;
		}

		public String getTender_account_min() {
			return tender_account_min;
		}

		public void setTender_account_min(String tender_account_min) {
			this.tender_account_min = tender_account_min;
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getVerify_time() {
			return verify_time;
		}

		public void setVerify_time(String verify_time) {
			this.verify_time = verify_time;
		}

	}

	/**
	 * One element of the data list. Every field starts non-null: 57 strings start as "" and
	 * jiangli starts as a fresh JiangLi, so getters on an unfilled entry return empty values
	 * rather than null.
	 */
	public class BidBean implements Serializable {
		/**
		 * Built through this BidBean's implicit this, so the JiangLi is created from the entry
		 * that owns it; setJiangli can still replace it with null.
		 */
		private JiangLi jiangli = new JiangLi();
		private String diya_type = "";
		private String days = "";
		private String bid = "";
		private String name = "";
		private String flag = "";
		private String borrow_jiangli = "";
		/**
		 * Independent of v_borrow_period further down: setting one leaves the other as it was.
		 */
		private String borrow_period = "";
		private String tend_jiangli_type = "";
		private String borrow_valid_time = "";
		private String account = "";
		private String verify_time = "";
		private String borrow_apr = "";
		private String status = "";
		private String uid = "";
		private String borrow_style = "";
		private String reverify_time = "";
		/**
		 * Min and max are two separate strings, and nothing here checks their order: "500" and
		 * "100" are stored exactly as given.
		 */
		private String tender_account_min = "";
		private String tender_account_max = "";
		private String isAssign = "";
		private String tender_num = "";
		private String tender_times = "";
		private String hits = "";
		private String time_h = "";
		private String borrow_account_yes = "";
		private String borrow_account_wait = "";
		private String borrow_account_scale = "";
		private String borrow_times = "";
		private String dj_bzj = "";
		private String dj_sq = "";
		private String attrv = "";
		private String autorepay = "";
		/**
		 * province, city and area are kept apart from provincecityarea. For example,
		 * setProvince("A") leaves provincecityarea unchanged, so callers must fill both.
		 */
		private String province = "";
		private String city = "";
		private String area = "";
		private String bun = "";
		private String bun2 = "";
		private String bimg = "";
		private String cname = "";
		private String ispassword = "";
		private String isyuqid = "";
		private String isxs = "";
		/**
		 * repay_id and repay_id_last are set separately; neither is derived from the other.
		 */
		private String repay_id = "";
		private String repay_id_last = "";
		private String v_borrow_period = "";
		private String provincecityarea = "";
		private String state_ex = "";
		private String borrow_jiangli_per = "";
		/**
		 * flagname and borrow_stylename sit beside flag and borrow_style with no link between
		 * them, so changing flag does not update flagname.
		 */
		private String flagname = "";
		private String borrow_stylename = "";
		private String sreverify_time = "";
		private String is_hot = "";
		private String lefttime = "";
		/**
		 * The leading underscore carries into the accessor names get_golefttime and
		 * set_golefttime. It is a separate value from lefttime, and neither is computed from the
		 * other.
		 */
		private String _golefttime = "";
		private String isapp = "";
		private String classify = "";
		private String is_support_hongbao = "";
		private String is_support_jiaxi = "";

		/**
		 * No conversion to boolean happens here; callers compare the raw string themselves, and an
		 * unfilled entry gives "".
		 */
		public String getIs_support_hongbao() {
			return is_support_hongbao;
		}

		public void setIs_support_hongbao(String is_support_hongbao) {
			this.is_support_hongbao = is_support_hongbao;
		}

		public String getIs_support_jiaxi() {
			return is_support_jiaxi;
		}

		public void setIs_support_jiaxi(String is_support_jiaxi) {
			this.is_support_jiaxi = is_support_jiaxi;
		}

		public String getClassify() {
			return classify;
		}

		public void setClassify(String classify) {
			this.classify = classify;
		}

		public JiangLi getJiangli() {
			return jiangli;
		}

		public void setJiangli(JiangLi jiangli) {
			this.jiangli = jiangli;
		}

		public String getDiya_type() {
			return diya_type;
		}

		public void setDiya_type(String diya_type) {
			this.diya_type = diya_type;
		}

		public String getDays() {
			return days;
		}

		public void setDays(String days) {
			this.days = days;
		}

		public String getBid() {
			return bid;
		}

		public void setBid(String bid) {
			this.bid = bid;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getFlag() {
			return flag;
		}

		public void setFlag(String flag) {
			this.flag = flag;
		}

		public String getBorrow_jiangli() {
			return borrow_jiangli;
		}

		public void setBorrow_jiangli(String borrow_jiangli) {
			this.borrow_jiangli = borrow_jiangli;
		}

		public String getBorrow_period() {
			return borrow_period;
		}

		public void setBorrow_period(String borrow_period) {
			this.borrow_period = borrow_period;
		}

		public String getTend_jiangli_type() {
			return tend_jiangli_type;
		}

		public void setTend_jiangli_type(String tend_jiangli_type) {
			this.tend_jiangli_type = tend_jiangli_type;
		}

		public String getBorrow_valid_time() {
			return borrow_valid_time;
		}

		public void setBorrow_valid_time(String borrow_valid_time) {
			this.borrow_valid_time = borrow_valid_time;
		}

		public String getAccount() {
			return account;
		}

		public void setAccount(String account) {
			this.account = account;
		}

		public String getVerify_time() {
			return verify_time;
		}

		public void setVerify_time(String verify_time) {
			this.verify_time = verify_time;
		}

		public String getBorrow_apr() {
			return borrow_apr;
		}

		public void setBorrow_apr(String borrow_apr) {
			this.borrow_apr = borrow_apr;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getBorrow_style() {
			return borrow_style;
		}

		public void setBorrow_style(String borrow_style) {
			this.borrow_style = borrow_style;
		}

		public String getReverify_time() {
			return reverify_time;
		}

		public void setReverify_time(String reverify_time) {
			this.reverify_time = reverify_time;
		}

		public String getTender_account_min() {
			return tender_account_min;
		}

		public void setTender_account_min(String tender_account_min) {
			this.tender_account_min = tender_account_min;
		}

		public String getTender_account_max() {
			return tender_account_max;
		}

		public void setTender_account_max(String tender_account_max) {
			this.tender_account_max = tender_account_max;
		}

		public String getIsAssign() {
			return isAssign;
		}

		public void setIsAssign(String isAssign) {
			this.isAssign = isAssign;
		}

		public String getTender_num() {
			return tender_num;
		}

		public void setTender_num(String tender_num) {
			this.tender_num = tender_num;
		}

		public String getTender_times() {
			return tender_times;
		}

		public void setTender_times(String tender_times) {
			this.tender_times = tender_times;
		}

		public String getHits() {
			return hits;
		}

		public void setHits(String hits) {
			this.hits = hits;
		}

		public String getTime_h() {
			return time_h;
		}

		public void setTime_h(String time_h) {
			this.time_h = time_h;
		}

		public String getBorrow_account_yes() {
			return borrow_account_yes;
		}

		public void setBorrow_account_yes(String borrow_account_yes) {
			this.borrow_account_yes = borrow_account_yes;
		}

		public String getBorrow_account_wait() {
			return borrow_account_wait;
		}

		public void setBorrow_account_wait(String borrow_account_wait) {
			this.borrow_account_wait = borrow_account_wait;
		}

		public String getBorrow_account_scale() {
			return borrow_account_scale;
		}

		public void setBorrow_account_scale(String borrow_account_scale) {
			this.borrow_account_scale = borrow_account_scale;
		}

		public String getBorrow_times() {
			return borrow_times;
		}

		public void setBorrow_times(String borrow_times) {
			this.borrow_times = borrow_times;
		}

		public String getDj_bzj() {
			return dj_bzj;
		}

		public void setDj_bzj(String dj_bzj) {
			this.dj_bzj = dj_bzj;
		}

		public String getDj_sq() {
			return dj_sq;
		}

		public void setDj_sq(String dj_sq) {
			this.dj_sq = dj_sq;
		}

		public String getAttrv() {
			return attrv;
		}

		public void setAttrv(String attrv) {
			this.attrv = attrv;
		}

		public String getAutorepay() {
			return autorepay;
		}

		public void setAutorepay(String autorepay) {
			this.autorepay = autorepay;
		}

		public String getProvince() {
			return province;
		}

		public void setProvince(String province) {
			this.province = province;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public String getArea() {
			return area;
		}

		public void setArea(String area) {
			this.area = area;
		}

		public String getBun() {
			return bun;
		}

		public void setBun(String bun) {
			this.bun = bun;
		}

		public String getBun2() {
			return bun2;
		}

		public void setBun2(String bun2) {
			this.bun2 = bun2;
		}

		public String getBimg() {
			return bimg;
		}

		public void setBimg(String bimg) {
			this.bimg = bimg;
		}

		public String getCname() {
			return cname;
		}

		public void setCname(String cname) {
			this.cname = cname;
		}

		public String getIspassword() {
			return ispassword;
		}

		public void setIspassword(String ispassword) {
			this.ispassword = ispassword;
		}

		public String getIsyuqid() {
			return isyuqid;
		}

		public void setIsyuqid(String isyuqid) {
			this.isyuqid = isyuqid;
		}

		public String getIsxs() {
			return isxs;
		}

		public void setIsxs(String isxs) {
			this.isxs = isxs;
		}

		public String getRepay_id() {
			return repay_id;
		}

		public void setRepay_id(String repay_id) {
			this.repay_id = repay_id;
		}

		public String getRepay_id_last() {
			return repay_id_last;
		}

		public void setRepay_id_last(String repay_id_last) {
			this.repay_id_last = repay_id_last;
		}

		public String getV_borrow_period() {
			return v_borrow_period;
		}

		public void setV_borrow_period(String v_borrow_period) {
			this.v_borrow_period = v_borrow_period;
		}

		public String getProvincecityarea() {
			return provincecityarea;
		}

		public void setProvincecityarea(String provincecityarea) {
			this.provincecityarea = provincecityarea;
		}

		public String getState_ex() {
			return state_ex;
		}

		public void setState_ex(String state_ex) {
			this.state_ex = state_ex;
		}

		public String getBorrow_jiangli_per() {
			return borrow_jiangli_per;
		}

		public void setBorrow_jiangli_per(String borrow_jiangli_per) {
			this.borrow_jiangli_per = borrow_jiangli_per;
		}

		public String getFlagname() {
			return flagname;
		}

		public void setFlagname(String flagname) {
			this.flagname = flagname;
		}

		public String getBorrow_stylename() {
			return borrow_stylename;
		}

		public void setBorrow_stylename(String borrow_stylename) {
			this.borrow_stylename = borrow_stylename;
		}

		public String getSreverify_time() {
			return sreverify_time;
		}

		public void setSreverify_time(String sreverify_time) {
			this.sreverify_time = sreverify_time;
		}

		public String getIs_hot() {
			return is_hot;
		}

		public void setIs_hot(String is_hot) {
			this.is_hot = is_hot;
		}

		public String getLefttime() {
			return lefttime;
		}

		public void setLefttime(String lefttime) {
			this.lefttime = lefttime;
		}

		public String get_golefttime() {
			return _golefttime;
		}

		public void set_golefttime(String _golefttime) {
			this._golefttime = _golefttime;
		}

		public String getIsapp() {
			return isapp;
		}

		public void setIsapp(String isapp) {
			this.isapp = isapp;
		}

		/**
		 * A two-string record reached through BidBean.jiangli. Because it is an inner class of an
		 * inner class, it can only be created from a BidBean instance, as entry.new JiangLi().
		 */
		public class JiangLi implements Serializable {

			/**
			 * Both fields start as "", so getM and getS return null only after a setter has stored
			 * null.
			 */
			private String m = "";
			private String s = "";

			public String getM() {
				return m;
			}

			public void setM(String m) {
				this.m = m;
			}

			public String getS() {
				return s;
			}

			public void setS(String s) {
				this.s = s;
			}

		}
	}
}
