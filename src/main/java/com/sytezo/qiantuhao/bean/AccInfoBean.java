/*
 * Holds an account summary as a ResponseBaseBean subclass: a flat set of String fields plus a list
 * of FeeFlInfo entries. Each field is reached through a plain getter and setter that does no
 * parsing, validation or derivation. Every String field is null until its setter runs, so callers
 * that treat a value as a number must handle null and non-numeric text themselves. The list is the
 * only field given a starting value.
 */
package com.sytezo.qiantuhao.bean;

import java.util.ArrayList;

public class AccInfoBean extends ResponseBaseBean {
	/**
	 * Values in this group are kept as text exactly as set; the class never combines or compares
	 * them, so any relation between fields holds only if the setter callers keep it.
	 */
	private String zhanghuyue;
	private String zaitu;
	private String keti;
	private String freeze;
	private String freeze_touzi;
	private String v_twait_benjinlixi;
	private String v_twait_lixi;
	private String v_tcur_lixi;

	/**
	 * This group follows the same rule as the one above: each field starts as null and changes
	 * only through its own setter.
	 */
	private String v_ttot_lixi;
	private String v_ttot_jiangli;
	private String v_tot_yuqifaxi;
	private String v_ttot_lixiguanlifei;
	private String v_ttot_lixi_jinzhuan;
	private String v_ttot_leijishouyi;
	private String v_tzq_lost;
	private String v_tzqzr_fee;
	private String v_tzq_get;
	private String v_nwait_benjinlixi;
	private String zkt_rate;

	/**
	 * This is stored on its own, apart from the other amount fields; nothing recomputes it when
	 * they change, so setting one field never updates another.
	 */
	private String tot_account;// 账户总金额
	private String v_wait_benjin;
	private String v_wait_benjinlixi;
	private String buketi;

	/**
	 * These four counters are Strings as well, so a value such as "3" must be parsed before any
	 * arithmetic; passing a null or non-numeric value to Integer.parseInt would throw.
	 */
	private String ftimesall;
	private String ftimescur;
	private String tot_seq;
	private String cur_seq;

	public String getZhanghuyue() {
		return zhanghuyue;
	}

	public void setZhanghuyue(String zhanghuyue) {
		this.zhanghuyue = zhanghuyue;
	}

	public String getZaitu() {
		return zaitu;
	}

	public void setZaitu(String zaitu) {
		this.zaitu = zaitu;
	}

	/**
	 * This starts as an empty list rather than null, so getFee_f1 can be iterated on a fresh bean
	 * without a null check. Field initialisers run at construction wherever they appear, so
	 * placing it among the accessors changes nothing.
	 */
	private ArrayList<FeeFlInfo> fee_f1 = new ArrayList<FeeFlInfo>();

	/**
	 * Returns the bean's own list, not a copy, so adding or removing entries through the result
	 * changes this bean's contents.
	 */
	public ArrayList<FeeFlInfo> getFee_f1() {
		return fee_f1;
	}

	/**
	 * Stores the given reference as is: passing null makes later getFee_f1 calls return null, and
	 * later changes to the caller's list show up here.
	 */
	public void setFee_f1(ArrayList<FeeFlInfo> fee_f1) {
		this.fee_f1 = fee_f1;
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

	public String getV_wait_benjin() {
		return v_wait_benjin;
	}

	public void setV_wait_benjin(String v_wait_benjin) {
		this.v_wait_benjin = v_wait_benjin;
	}

	public String getZkt_rate() {
		return zkt_rate;
	}

	public void setZkt_rate(String zkt_rate) {
		this.zkt_rate = zkt_rate;
	}

	public String getV_wait_benjinlixi() {
		return v_wait_benjinlixi;
	}

	public void setV_wait_benjinlixi(String v_wait_benjinlixi) {
		this.v_wait_benjinlixi = v_wait_benjinlixi;
	}

	public String getTot_account() {
		return tot_account;
	}

	public void setTot_account(String tot_account) {
		this.tot_account = tot_account;
	}

	public String getKeti() {
		return keti;
	}

	public void setKeti(String keti) {
		this.keti = keti;
	}

	public String getBuketi() {
		return buketi;
	}

	public void setBuketi(String buketi) {
		this.buketi = buketi;
	}

	public String getFreeze() {
		return freeze;
	}

	public void setFreeze(String freeze) {
		this.freeze = freeze;
	}

	public String getFreeze_touzi() {
		return freeze_touzi;
	}

	public void setFreeze_touzi(String freeze_touzi) {
		this.freeze_touzi = freeze_touzi;
	}

	public String getV_nwait_benjinlixi() {
		return v_nwait_benjinlixi;
	}

	public void setV_nwait_benjinlixi(String v_nwait_benjinlixi) {
		this.v_nwait_benjinlixi = v_nwait_benjinlixi;
	}

	public String getV_twait_benjinlixi() {
		return v_twait_benjinlixi;
	}

	public void setV_twait_benjinlixi(String v_twait_benjinlixi) {
		this.v_twait_benjinlixi = v_twait_benjinlixi;
	}

	public String getV_twait_lixi() {
		return v_twait_lixi;
	}

	public void setV_twait_lixi(String v_twait_lixi) {
		this.v_twait_lixi = v_twait_lixi;
	}

	public String getV_tcur_lixi() {
		return v_tcur_lixi;
	}

	public void setV_tcur_lixi(String v_tcur_lixi) {
		this.v_tcur_lixi = v_tcur_lixi;
	}

	public String getV_ttot_lixi() {
		return v_ttot_lixi;
	}

	public void setV_ttot_lixi(String v_ttot_lixi) {
		this.v_ttot_lixi = v_ttot_lixi;
	}

	public String getV_ttot_jiangli() {
		return v_ttot_jiangli;
	}

	public void setV_ttot_jiangli(String v_ttot_jiangli) {
		this.v_ttot_jiangli = v_ttot_jiangli;
	}

	public String getV_tot_yuqifaxi() {
		return v_tot_yuqifaxi;
	}

	public void setV_tot_yuqifaxi(String v_tot_yuqifaxi) {
		this.v_tot_yuqifaxi = v_tot_yuqifaxi;
	}

	public String getV_ttot_lixiguanlifei() {
		return v_ttot_lixiguanlifei;
	}

	public void setV_ttot_lixiguanlifei(String v_ttot_lixiguanlifei) {
		this.v_ttot_lixiguanlifei = v_ttot_lixiguanlifei;
	}

	public String getV_ttot_lixi_jinzhuan() {
		return v_ttot_lixi_jinzhuan;
	}

	public void setV_ttot_lixi_jinzhuan(String v_ttot_lixi_jinzhuan) {
		this.v_ttot_lixi_jinzhuan = v_ttot_lixi_jinzhuan;
	}

	public String getV_ttot_leijishouyi() {
		return v_ttot_leijishouyi;
	}

	public void setV_ttot_leijishouyi(String v_ttot_leijishouyi) {
		this.v_ttot_leijishouyi = v_ttot_leijishouyi;
	}

	public String getV_tzq_lost() {
		return v_tzq_lost;
	}

	public void setV_tzq_lost(String v_tzq_lost) {
		this.v_tzq_lost = v_tzq_lost;
	}

	public String getV_tzqzr_fee() {
		return v_tzqzr_fee;
	}

	public void setV_tzqzr_fee(String v_tzqzr_fee) {
		this.v_tzqzr_fee = v_tzqzr_fee;
	}

	public String getV_tzq_get() {
		return v_tzq_get;
	}

	public void setV_tzq_get(String v_tzq_get) {
		this.v_tzq_get = v_tzq_get;
	}

	/**
	 * Like ftimesall and ftimescur, tot_seq and cur_seq are stored independently as text; this
	 * class never relates the current value to the total.
	 */
	public String getTot_seq() {
		return tot_seq;
	}

	public void setTot_seq(String tot_seq) {
		this.tot_seq = tot_seq;
	}

	public String getCur_seq() {
		return cur_seq;
	}

	public void setCur_seq(String cur_seq) {
		this.cur_seq = cur_seq;
	}
}
