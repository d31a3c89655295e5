package com.sytezo.qiantuhao.bean;

/**
 * r is text here ("true" or "1"), so this answer does not extend ResponseBaseBean.
 */
public class BackInterfaceBean {
	private String r;
	private String msg;
	private PayOrder data = new PayOrder();

	public String getR() {
		return r;
	}

	public void setR(String r) {
		this.r = r;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public PayOrder getData() {
		return data;
	}

	public void setData(PayOrder data) {
		this.data = data;
	}
}
