/*
 * Adds one String, sedPassed, to the inherited r and msg, kept as text.
 */
package com.sytezo.qiantuhao.bean;

public class SedPassedBean extends ResponseBaseBean {
	private String sedPassed;

	public String getSedPassed() {
		return sedPassed;
	}

	public void setSedPassed(String sedPassed) {
		this.sedPassed = sedPassed;
	}
}
