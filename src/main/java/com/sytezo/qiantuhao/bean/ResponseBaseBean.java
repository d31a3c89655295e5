package com.sytezo.qiantuhao.bean;

/**
 * The status every answer carries: r (1 = success) and msg.
 */
public class ResponseBaseBean {
	private int r;
	private String msg;

	public int getR() {
		return r;
	}

	public void setR(int r) {
		this.r = r;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
