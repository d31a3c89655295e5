/*
 * Holds a token string and a boxed Long expiry, starting as "" and 0L; either setter can still
 * store null.
 */
package com.sytezo.qiantuhao.bean;

public class AccessTokenBean extends ResponseBaseBean{
	private String at = "";

	private Long expires_in = 0l;

	public String getAt() {
		return at;
	}

	public void setAt(String at) {
		this.at = at;
	}

	public Long getExpires_in() {
		return expires_in;
	}

	public void setExpires_in(Long expires_in) {
		this.expires_in = expires_in;
	}

}
