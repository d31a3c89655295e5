/*
 * Holds one answer as a tree of plain getter and setter pairs: two scalar fields, three single
 * nested objects, an Item and four lists of nested row types. Nothing is computed, and each getter
 * returns the field exactly as it was set. item and the four lists start filled, with a new Item
 * and empty ArrayLists, so reading them before any setter gives an object or an empty list.
 * xinnshou, lightbox, cginfo, app_notice_status and istoubiao start as null. The nested classes
 * are static, so each can be built and filled without an IndexBean.
 */
package com.sytezo.qiantuhao.bean;

import java.util.ArrayList;
import java.util.List;

public class IndexBean extends ResponseBaseBean {
	/**
	 * This is text, not a number or a flag, and this class does not interpret it. It reads null
	 * until set.
	 */
	private String app_notice_status;
	/**
	 * A Boolean wrapper, so it has three states: true, false, and null when never set. Unboxing a
	 * null into a boolean throws NullPointerException, so a caller tests for null first.
	 */
	private Boolean istoubiao;
	/**
	 * xinnshou, lightbox and cginfo start as null, so callers test them before reading their
	 * fields.
	 */
	private Xinnshou xinnshou;
	private Lightbox lightbox;
	private Cginfo cginfo;
	/**
	 * item starts as a new Item, so getItem is non-null until setItem(null) is called, though its
	 * hqb is still null.
	 */
	private Item item = new Item();
	/**
	 * The four lists start empty, so a reader may loop over them without a null test unless a
	 * setter stored null.
	 */
	private List<Banner> banner = new ArrayList<Banner>();
	private List<Notice> notice = new ArrayList<Notice>();
	private List<Rows> rows = new ArrayList<Rows>();
	private List<Zybrows> zybrows = new ArrayList<Zybrows>();

	public String getApp_notice_status() {
		return app_notice_status;
	}

	public void setApp_notice_status(String app_notice_status) {
		this.app_notice_status = app_notice_status;
	}

	public Boolean getIstoubiao() {
		return istoubiao;
	}

	public void setIstoubiao(Boolean istoubiao) {
		this.istoubiao = istoubiao;
	}

	public Xinnshou getXinnshou() {
		return xinnshou;
	}

	public void setXinnshou(Xinnshou xinnshou) {
		this.xinnshou = xinnshou;
	}

	public Lightbox getLightbox() {
		return lightbox;
	}

	public void setLightbox(Lightbox lightbox) {
		this.lightbox = lightbox;
	}

	public Cginfo getCginfo() {
		return cginfo;
	}

	public void setCginfo(Cginfo cginfo) {
		this.cginfo = cginfo;
	}

	public Item getItem() {
		return item;
	}

	public void setItem(Item item) {
		this.item = item;
	}

	/**
	 * Returns the stored list itself, so adding to it changes this bean's banners.
	 */
	public List<Banner> getBanner() {
		return banner;
	}

	public void setBanner(List<Banner> banner) {
		this.banner = banner;
	}

	public List<Notice> getNotice() {
		return notice;
	}

	public void setNotice(List<Notice> notice) {
		this.notice = notice;
	}

	public List<Rows> getRows() {
		return rows;
	}

	/**
	 * Stores the given list as is; passing null makes getRows return null.
	 */
	public void setRows(List<Rows> rows) {
		this.rows = rows;
	}

	public List<Zybrows> getZybrows() {
		return zybrows;
	}

	public void setZybrows(List<Zybrows> zybrows) {
		this.zybrows = zybrows;
	}

	/**
	 * Has no fields or methods, and no field in IndexBean is of this type.
	 */
	public static class Second {
	}

	/**
	 * Wraps a single text value, hqb.
	 */
	public static class Item {
		private String hqb;

		public String getHqb() {
			return hqb;
		}

		public void setHqb(String hqb) {
			this.hqb = hqb;
		}
	}

	/**
	 * All nine fields are text, including days, rates and the tender bounds. A caller that needs
	 * numbers must parse them, and a value that is not a number makes Double.parseDouble throw
	 * NumberFormatException.
	 */
	public static class Xinnshou {
		private String bid;
		private String classify;
		private String days;
		private String borrow_period;
		private String basic_apr;
		private String ex_apr;
		private String rest_avail_tender;
		private String tender_account_min;
		private String tender_account_max;

		public String getBid() {
			return bid;
		}

		public void setBid(String bid) {
			this.bid = bid;
		}

		public String getClassify() {
			return classify;
		}

		public void setClassify(String classify) {
			this.classify = classify;
		}

		public String getDays() {
			return days;
		}

		public void setDays(String days) {
			this.days = days;
		}

		public String getBorrow_period() {
			return borrow_period;
		}

		public void setBorrow_period(String borrow_period) {
			this.borrow_period = borrow_period;
		}

		public String getBasic_apr() {
			return basic_apr;
		}

		public void setBasic_apr(String basic_apr) {
			this.basic_apr = basic_apr;
		}

		public String getEx_apr() {
			return ex_apr;
		}

		public void setEx_apr(String ex_apr) {
			this.ex_apr = ex_apr;
		}

		public String getRest_avail_tender() {
			return rest_avail_tender;
		}

		public void setRest_avail_tender(String rest_avail_tender) {
			this.rest_avail_tender = rest_avail_tender;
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
	}

	/**
	 * An image and a url, both text and both null until set.
	 */
	public static class Lightbox {
		private String image;
		private String url;

		public String getImage() {
			return image;
		}

		public void setImage(String image) {
			this.image = image;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}

	/**
	 * Five text fields. is_escrow is text, not a boolean, so a caller compares it as a string.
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

	/**
	 * Eight text fields: a picture, a link, a title, the is_show_share flag as text, and four
	 * share texts.
	 */
	public static class Banner {
		private String img_url;
		private String url;
		private String title;
		private String is_show_share;
		private String shareTitle;
		private String shareContent;
		private String shareIcon;
		private String shareUrl;

		public String getImg_url() {
			return img_url;
		}

		public void setImg_url(String img_url) {
			this.img_url = img_url;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getIs_show_share() {
			return is_show_share;
		}

		public void setIs_show_share(String is_show_share) {
			this.is_show_share = is_show_share;
		}

		public String getShareTitle() {
			return shareTitle;
		}

		public void setShareTitle(String shareTitle) {
			this.shareTitle = shareTitle;
		}

		public String getShareContent() {
			return shareContent;
		}

		public void setShareContent(String shareContent) {
			this.shareContent = shareContent;
		}

		public String getShareIcon() {
			return shareIcon;
		}

		public void setShareIcon(String shareIcon) {
			this.shareIcon = shareIcon;
		}

		public String getShareUrl() {
			return shareUrl;
		}

		public void setShareUrl(String shareUrl) {
			this.shareUrl = shareUrl;
		}
	}

	/**
	 * Three texts per notice: aid, url and title.
	 */
	public static class Notice {
		private String aid;
		private String url;
		private String title;

		public String getAid() {
			return aid;
		}

		public void setAid(String aid) {
			this.aid = aid;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}

	/**
	 * Ten text fields plus two double rates. status and the borrow amounts stay text, so this
	 * class does no parsing.
	 */
	public static class Rows {
		private String bid;
		private String status;
		private String days;
		private String classify;
		private String name;
		private String borrow_period;
		private String borrow_account_wait;
		private String borrow_account_scale;
		private String borrow_apr_show;
		private String tender_account_min;
		/**
		 * apr_A and apr_B are primitives, so an unset rate reads 0.0 and cannot be told apart from
		 * a real zero. Every other field reads null when unset.
		 */
		private double apr_A;
		private double apr_B;

		public String getBid() {
			return bid;
		}

		public void setBid(String bid) {
			this.bid = bid;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getDays() {
			return days;
		}

		public void setDays(String days) {
			this.days = days;
		}

		public String getClassify() {
			return classify;
		}

		public void setClassify(String classify) {
			this.classify = classify;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getBorrow_period() {
			return borrow_period;
		}

		public void setBorrow_period(String borrow_period) {
			this.borrow_period = borrow_period;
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

		public String getBorrow_apr_show() {
			return borrow_apr_show;
		}

		public void setBorrow_apr_show(String borrow_apr_show) {
			this.borrow_apr_show = borrow_apr_show;
		}

		public String getTender_account_min() {
			return tender_account_min;
		}

		public void setTender_account_min(String tender_account_min) {
			this.tender_account_min = tender_account_min;
		}

		public double getApr_A() {
			return apr_A;
		}

		public void setApr_A(double apr_A) {
			this.apr_A = apr_A;
		}

		public double getApr_B() {
			return apr_B;
		}

		public void setApr_B(double apr_B) {
			this.apr_B = apr_B;
		}
	}

	/**
	 * Ten text fields with camelCase names, unlike the snake_case used by the other row types.
	 * isFull, scales and the amounts are text too.
	 */
	public static class Zybrows {
		/**
		 * productId, bId and obId are three separate identifiers, all held as text.
		 */
		private String productId;
		private String bId;
		private String obId;
		private String productName;
		private String isFull;
		private String basisApr;
		private String partAccount;
		private String scales;
		private String residueAmount;
		private String lowestSingleLimit;

		public String getProductId() {
			return productId;
		}

		public void setProductId(String productId) {
			this.productId = productId;
		}

		/**
		 * The accessors keep the field's lowercase b as getbId and setbId, so a caller looking for
		 * getBId finds none.
		 */
		public String getbId() {
			return bId;
		}

		public void setbId(String bId) {
			this.bId = bId;
		}

		public String getObId() {
			return obId;
		}

		public void setObId(String obId) {
			this.obId = obId;
		}

		public String getProductName() {
			return productName;
		}

		public void setProductName(String productName) {
			this.productName = productName;
		}

		public String getIsFull() {
			return isFull;
		}

		public void setIsFull(String isFull) {
			this.isFull = isFull;
		}

		public String getBasisApr() {
			return basisApr;
		}

		public void setBasisApr(String basisApr) {
			this.basisApr = basisApr;
		}

		public String getPartAccount() {
			return partAccount;
		}

		public void setPartAccount(String partAccount) {
			this.partAccount = partAccount;
		}

		public String getScales() {
			return scales;
		}

		public void setScales(String scales) {
			this.scales = scales;
		}

		public String getResidueAmount() {
			return residueAmount;
		}

		public void setResidueAmount(String residueAmount) {
			this.residueAmount = residueAmount;
		}

		public String getLowestSingleLimit() {
			return lowestSingleLimit;
		}

		public void setLowestSingleLimit(String lowestSingleLimit) {
			this.lowestSingleLimit = lowestSingleLimit;
		}
	}
}
