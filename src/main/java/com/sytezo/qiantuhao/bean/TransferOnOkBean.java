/*
 * Adds an int total and a list of MyInvestOkBean entries to the inherited status; the list starts
 * empty, total starts at 0, and the two are set independently.
 */
package com.sytezo.qiantuhao.bean;

import java.util.ArrayList;
import java.util.List;

public class TransferOnOkBean extends ResponseBaseBean {
	private int total;
	private List<MyInvestOkBean> data = new ArrayList<MyInvestOkBean>();

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<MyInvestOkBean> getData() {
		return data;
	}

	public void setData(List<MyInvestOkBean> data) {
		this.data = data;
	}
}
