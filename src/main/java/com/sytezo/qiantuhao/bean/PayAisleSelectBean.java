/*
 * Adds two String fields, aisle and channel_id, to the inherited r and msg status, with no parsing
 * or checks.
 */
package com.sytezo.qiantuhao.bean;

public class PayAisleSelectBean extends ResponseBaseBean {
	private String aisle;
	private String channel_id;

	public String getAisle() {
		return aisle;
	}

	public void setAisle(String aisle) {
		this.aisle = aisle;
	}

	public String getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}
}
