/*
 * Adds a list of MyInvestBean entries to the inherited status; the list starts empty and the
 * getter returns that same instance.
 */
package com.sytezo.qiantuhao.bean;

import java.util.ArrayList;
import java.util.List;

public class TransferOnBean extends ResponseBaseBean {
	private List<MyInvestBean> data = new ArrayList<MyInvestBean>();

	public List<MyInvestBean> getData() {
		return data;
	}

	public void setData(List<MyInvestBean> data) {
		this.data = data;
	}
}
