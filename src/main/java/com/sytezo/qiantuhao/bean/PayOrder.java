/*
 * Gathers fourteen String values for one payment order through setters alone; no field has a
 * getter, so other code cannot read them back by method call. The values leave the object only by
 * reflection on the private fields, so each field's name is the key a field-based JSON writer
 * emits, and renaming a field changes the output.
 */
package com.sytezo.qiantuhao.bean;

/**
 * The pay order the server signs; handed unchanged to the pay SDK as JSON.
 */
public class PayOrder {
	private String oid_partner;
	private String busi_partner;
	private String no_order;
	private String dt_order;
	private String name_goods;
	private String money_order;
	private String notify_url;
	private String sign_type;
	/**
	 * Held as an opaque String alongside sign_type; nothing here computes or checks it, so it is
	 * stored exactly as set.
	 */
	private String sign;
	private String user_id;
	private String id_no;
	private String acct_name;
	private String card_no;
	private String risk_item;

	public void setOid_partner(String oid_partner) {
		this.oid_partner = oid_partner;
	}

	public void setBusi_partner(String busi_partner) {
		this.busi_partner = busi_partner;
	}

	public void setNo_order(String no_order) {
		this.no_order = no_order;
	}

	public void setDt_order(String dt_order) {
		this.dt_order = dt_order;
	}

	public void setName_goods(String name_goods) {
		this.name_goods = name_goods;
	}

	public void setMoney_order(String money_order) {
		this.money_order = money_order;
	}

	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}

	public void setSign_type(String sign_type) {
		this.sign_type = sign_type;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setId_no(String id_no) {
		this.id_no = id_no;
	}

	public void setAcct_name(String acct_name) {
		this.acct_name = acct_name;
	}

	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}

	public void setRisk_item(String risk_item) {
		this.risk_item = risk_item;
	}
}
