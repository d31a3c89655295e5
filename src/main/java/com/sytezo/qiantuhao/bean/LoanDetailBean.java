/*
 * Holds the decoded detail of one loan listing as plain mutable state: one Item with the listing's
 * own fields, a list of Tender_list rows, and a separate integer count, on top of whatever
 * ResponseBaseBean carries. Item nests its own types as well, a list of Imgs and one JiangLi
 * object. Every value except the count is kept as a String, so any numeric or date handling falls
 * to the code that reads it. Nested objects and lists start non-null, and setters store the passed
 * reference as is, so getItem() and getTender_list() need no null check unless a setter was given
 * null.
 */
package com.sytezo.qiantuhao.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 标的详情
 *  
 */
public class LoanDetailBean extends ResponseBaseBean{

	/**
	 * Primitive int, so it reads 0 until set. Nothing here ties it to tender_list.size(), so a
	 * total of 25 with only 10 rows present is representable, and whoever fills the bean must keep
	 * the two consistent.
	 */
	private int tender_list_total;
	/**
	 * Created eagerly, so getItem() returns a usable Item with empty fields even when nothing
	 * filled it. Because Item is a non-static inner class, this instance is bound to this
	 * LoanDetailBean.
	 */
	private Item item = new Item();
	/**
	 * Starts as an empty ArrayList rather than null, so iterating getTender_list() on a bean with
	 * no rows runs zero times instead of throwing.
	 */
	private List<Tender_list> tender_list = new ArrayList<Tender_list>();
	
	
	/**
	 * Returns the live Item, not a copy, so changes made through it show up in this bean.
	 */
	public Item getItem() {
		return item;
	}
	/**
	 * Replaces the reference outright; passing null makes later getItem() calls return null, which
	 * the eager default otherwise rules out.
	 */
	public void setItem(Item item) {
		this.item = item;
	}
	
	
	public int getTender_list_total() {
		return tender_list_total;
	}
	/**
	 * Only stores the number; it neither resizes nor checks tender_list.
	 */
	public void setTender_list_total(int tender_list_total) {
		this.tender_list_total = tender_list_total;
	}
	/**
	 * Returns the backing list itself, so adding or removing rows through it changes this bean's
	 * contents.
	 */
	public List<Tender_list> getTender_list() {
		return tender_list;
	}
	/**
	 * Keeps the caller's list object rather than a copy, so the caller's later edits to that list
	 * are seen here too; a null argument removes the empty-list guarantee.
	 */
	public void setTender_list(List<Tender_list> tender_list) {
		this.tender_list = tender_list;
	}
	/**
	 * Flat holder for the listing's own attributes. Most String fields start as empty text, but
	 * jimi, is_show_box, notice and xsb_available have no initializer and stay null until set, so
	 * code reading those four must handle null while the rest can rely on non-null text. As a
	 * non-static inner class, an Item can only be created through an enclosing LoanDetailBean, as
	 * in bean.new Item().
	 */
	public class Item{
		/**
		 * Empty-string defaults let callers display or compare these values without null checks,
		 * but an empty value still makes Integer.parseInt or Double.parseDouble throw
		 * NumberFormatException, so numeric-looking fields need a guard before parsing.
		 */
		private String last_date="";
		private String bid="";
		private String uname="";
		private String v_area="";
		private String uid_kefu="";
		private String marriage="";
		private String education="";
		private String sex="";
		private String ishave="";
		private String birthday="";
		private String nation="";
		private String regtime="";
		private String real_status="";
		private String score="";
		private String days="";
		private String name="";
		private String bimg="";
		private String flag="";
		private String isapp="";
		private String borrow_jiangli="";
		private String borrow_jiangli_per="";
		private String borrow_period="";
		private String account="";
		private String verify_time="";
		private String borrow_apr="";
		private String borrow_contents="";
		/**
		 * Status and flag values are opaque text here; this class maps none of them to any
		 * meaning.
		 */
		private String status="";
		private String uid="";
		private String borrow_style="";
		private String reverify_time="";
		private String tender_num="";
		private String tender_times="";
		private String hits="";
		private String time_h="";
		private String borrow_account_yes="";
		private String borrow_account_wait="";
		private String borrow_account_scale="";
		private String borrow_times="";
		private String dj_bzj="";
		private String dj_sq="";
		private String province="";
		private String city="";
		private String area="";
		private String bun="";
		private String cname="";
		private String ispassword="";
		private String isyuqi="";
		private String v_borrow_period="";
		private String provincecityarea="";
		private String flagname="";
		private String borrow_stylename="";
		private String sreverify_time="";
		private String is_hot="";
		private String tender_account_min="";
		private String tender_account_max="";
		private String lefttime="";
		/**
		 * The leading underscore carries into the accessor names, which are get_golefttime and
		 * set_golefttime.
		 */
		private String _golefttime="";
		/**
		 * Spelled in camelCase, unlike its underscored neighbours, and its accessors keep that
		 * spelling.
		 */
		private String isAssign="";
		private String yhj="";
		private String yhjma="";
		private String zeroAnma="";
		private String isxs="";
		private String is_vote="";
		private String group="";
		private String borrow_style_fenqi="";
		/**
		 * From here the fields have no initializer, so each reads null, not empty text, until it
		 * is assigned.
		 */
		private String jimi;
		private String is_show_box;
		private String notice;
		private String xsb_available;
		
		
		
		public String getBorrow_style_fenqi() {
			return borrow_style_fenqi;
		}
		public void setBorrow_style_fenqi(String borrow_style_fenqi) {
			this.borrow_style_fenqi = borrow_style_fenqi;
		}
		/**
		 * May return null, unlike the getters for fields declared with an empty default.
		 */
		public String getJimi() {
			return jimi;
		}
		public void setJimi(String jimi) {
			this.jimi = jimi;
		}
		/**
		 * Null by default, so compare as "1".equals(getIs_show_box()) rather than calling equals
		 * on the result.
		 */
		public String getIs_show_box() {
			return is_show_box;
		}
		public void setIs_show_box(String is_show_box) {
			this.is_show_box = is_show_box;
		}
		/**
		 * May return null when no value was set.
		 */
		public String getNotice() {
			return notice;
		}
		public void setNotice(String notice) {
			this.notice = notice;
		}
		/**
		 * May return null when no value was set.
		 */
		public String getXsb_available() {
			return xsb_available;
		}
		public void setXsb_available(String xsb_available) {
			this.xsb_available = xsb_available;
		}
		/**
		 * Returns "" when never set, because the field has an empty default.
		 */
		public String getGroup() {
			return group;
		}
		public void setGroup(String group) {
			this.group = group;
		}
		public String getIs_vote() {
			return is_vote;
		}
		public void setIs_vote(String is_vote) {
			this.is_vote = is_vote;
		}
		public String getIsxs() {
			return isxs;
		}
		public void setIsxs(String isxs) {
			this.isxs = isxs;
		}
		/**
		 * Declared among the methods, but field initializers run in textual order during
		 * construction, so every new Item has an empty, non-null list here.
		 */
		private List<Imgs> imgs = new ArrayList<Imgs>();
		/**
		 * The eager default gives getJiangli() a non-null JiangLi whose m and s both read as empty
		 * text.
		 */
		private JiangLi jiangli = new JiangLi();
		
		/**
		 * Returns the live list; edits made through it change this Item.
		 */
		public List<Imgs> getImgs() {
			return imgs;
		}
		/**
		 * Stores the given list reference without copying; null removes the empty-list default.
		 */
		public void setImgs(List<Imgs> imgs) {
			this.imgs = imgs;
		}
		public JiangLi getJiangli() {
			return jiangli;
		}
		public void setJiangli(JiangLi jiangli) {
			this.jiangli = jiangli;
		}
		public String getLast_date() {
			return last_date;
		}
		public void setLast_date(String last_date) {
			this.last_date = last_date;
		}
		public String getBid() {
			return bid;
		}
		public void setBid(String bid) {
			this.bid = bid;
		}
		public String getUname() {
			return uname;
		}
		public void setUname(String uname) {
			this.uname = uname;
		}
		public String getV_area() {
			return v_area;
		}
		public void setV_area(String v_area) {
			this.v_area = v_area;
		}
		public String getUid_kefu() {
			return uid_kefu;
		}
		public void setUid_kefu(String uid_kefu) {
			this.uid_kefu = uid_kefu;
		}
		public String getMarriage() {
			return marriage;
		}
		public void setMarriage(String marriage) {
			this.marriage = marriage;
		}
		public String getEducation() {
			return education;
		}
		public void setEducation(String education) {
			this.education = education;
		}
		public String getSex() {
			return sex;
		}
		public void setSex(String sex) {
			this.sex = sex;
		}
		public String getIshave() {
			return ishave;
		}
		public void setIshave(String ishave) {
			this.ishave = ishave;
		}
		public String getBirthday() {
			return birthday;
		}
		public void setBirthday(String birthday) {
			this.birthday = birthday;
		}
		public String getNation() {
			return nation;
		}
		public void setNation(String nation) {
			this.nation = nation;
		}
		public String getRegtime() {
			return regtime;
		}
		public void setRegtime(String regtime) {
			this.regtime = regtime;
		}
		public String getReal_status() {
			return real_status;
		}
		public void setReal_status(String real_status) {
			this.real_status = real_status;
		}
		public String getScore() {
			return score;
		}
		public void setScore(String score) {
			this.score = score;
		}
		public String getDays() {
			return days;
		}
		public void setDays(String days) {
			this.days = days;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getBimg() {
			return bimg;
		}
		public void setBimg(String bimg) {
			this.bimg = bimg;
		}
		public String getFlag() {
			return flag;
		}
		public void setFlag(String flag) {
			this.flag = flag;
		}
		public String getIsapp() {
			return isapp;
		}
		public void setIsapp(String isapp) {
			this.isapp = isapp;
		}
		public String getBorrow_jiangli() {
			return borrow_jiangli;
		}
		public void setBorrow_jiangli(String borrow_jiangli) {
			this.borrow_jiangli = borrow_jiangli;
		}
		public String getBorrow_jiangli_per() {
			return borrow_jiangli_per;
		}
		public void setBorrow_jiangli_per(String borrow_jiangli_per) {
			this.borrow_jiangli_per = borrow_jiangli_per;
		}
		public String getBorrow_period() {
			return borrow_period;
		}
		public void setBorrow_period(String borrow_period) {
			this.borrow_period = borrow_period;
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
		/**
		 * Returned as the raw text it was set to, with no rounding or percent handling, so "12.5"
		 * comes back exactly as "12.5".
		 */
		public String getBorrow_apr() {
			return borrow_apr;
		}
		public void setBorrow_apr(String borrow_apr) {
			this.borrow_apr = borrow_apr;
		}
		public String getBorrow_contents() {
			return borrow_contents;
		}
		public void setBorrow_contents(String borrow_contents) {
			this.borrow_contents = borrow_contents;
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
		/**
		 * reverify_time and sreverify_time are separate fields; neither is derived from the other.
		 */
		public String getReverify_time() {
			return reverify_time;
		}
		public void setReverify_time(String reverify_time) {
			this.reverify_time = reverify_time;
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
		/**
		 * Kept as text; parsing it to a number, and handling the empty default, is the caller's
		 * job.
		 */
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
		public String getIsyuqi() {
			return isyuqi;
		}
		public void setIsyuqi(String isyuqi) {
			this.isyuqi = isyuqi;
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
		/**
		 * tender_account_min and tender_account_max are independent strings. Nothing here checks
		 * that one does not exceed the other, and comparing them as strings puts "100" before
		 * "50", so compare parsed numbers.
		 */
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
		public String getLefttime() {
			return lefttime;
		}
		public void setLefttime(String lefttime) {
			this.lefttime = lefttime;
		}
		/**
		 * Returns "" when never set, like the other underscored fields with empty defaults.
		 */
		public String get_golefttime() {
			return _golefttime;
		}
		public void set_golefttime(String _golefttime) {
			this._golefttime = _golefttime;
		}
		public String getIsAssign() {
			return isAssign;
		}
		public void setIsAssign(String isAssign) {
			this.isAssign = isAssign;
		}
		public String getYhj() {
			return yhj;
		}
		public void setYhj(String yhj) {
			this.yhj = yhj;
		}
		public String getYhjma() {
			return yhjma;
		}
		public void setYhjma(String yhjma) {
			this.yhjma = yhjma;
		}
		public String getZeroAnma() {
			return zeroAnma;
		}
		public void setZeroAnma(String zeroAnma) {
			this.zeroAnma = zeroAnma;
		}
		/**
		 * Holds one entry of imgs with two text fields that default to empty. Building one
		 * directly needs an Item instance, as in item.new Imgs().
		 */
		public class Imgs implements Serializable{
			private String url="";
			private String level="";
			public String getUrl() {
				return url;
			}
			public void setUrl(String url) {
				this.url = url;
			}
			public String getLevel() {
				return level;
			}
			public void setLevel(String level) {
				this.level = level;
			}
		}
		/**
		 * Holds two text fields, m and s, both empty by default; every new Item starts with one of
		 * these in jiangli.
		 */
		public class JiangLi implements Serializable{
			private String m="";
			private String s="";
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
	/**
	 * One row of tender_list. All nine fields start as empty text, so a row built without data
	 * returns "" from each getter rather than null. Like Item, it is a non-static inner class and
	 * needs an enclosing LoanDetailBean to be constructed.
	 */
	public class Tender_list{		
		private String uid = "";
		/**
		 * un_hidden, uname_hidden and uname are stored separately; nothing here derives one from
		 * another, so each must be set on its own.
		 */
		private String un_hidden="";
		private String uname_hidden="";
		private String uname = "";
		/**
		 * The amount stays as text; nothing here parses or sums it across rows.
		 */
		private String account = "";
		private String recover_account_interest = "";
		private String time_h = "";
		private String successtime = "";
		private String is_auto = "";
		public String getUid() {
			return uid;
		}
		public void setUid(String uid) {
			this.uid = uid;
		}
		public String getUn_hidden() {
			return un_hidden;
		}
		public void setUn_hidden(String un_hidden) {
			this.un_hidden = un_hidden;
		}
		public String getUname_hidden() {
			return uname_hidden;
		}
		public void setUname_hidden(String uname_hidden) {
			this.uname_hidden = uname_hidden;
		}
		public String getUname() {
			return uname;
		}
		public void setUname(String uname) {
			this.uname = uname;
		}
		public String getAccount() {
			return account;
		}
		public void setAccount(String account) {
			this.account = account;
		}
		public String getRecover_account_interest() {
			return recover_account_interest;
		}
		public void setRecover_account_interest(String recover_account_interest) {
			this.recover_account_interest = recover_account_interest;
		}
		public String getTime_h() {
			return time_h;
		}
		public void setTime_h(String time_h) {
			this.time_h = time_h;
		}
		public String getSuccesstime() {
			return successtime;
		}
		public void setSuccesstime(String successtime) {
			this.successtime = successtime;
		}
		/**
		 * Returns the stored text unchanged, or "" when the row carried no value.
		 */
		public String getIs_auto() {
			return is_auto;
		}
		public void setIs_auto(String is_auto) {
			this.is_auto = is_auto;
		}
	}
}
