/*
 * Pairs a count with a list of OldRedeemBean entries on top of the inherited status; the list
 * starts empty and total starts at 0, and neither is checked against the other here.
 */
package com.sytezo.qiantuhao.bean;

import java.util.ArrayList;
import java.util.List;

public class OldRedeemOnOkBean extends ResponseBaseBean {
	private int total;
	private List<OldRedeemBean> data = new ArrayList<OldRedeemBean>();

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<OldRedeemBean> getData() {
		return data;
	}

	public void setData(List<OldRedeemBean> data) {
		this.data = data;
	}
}
