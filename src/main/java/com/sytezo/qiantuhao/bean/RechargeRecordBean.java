/*
 * Holds a response whose data is a list of Red entries, each a flat record of string values. The
 * list starts empty, and getData hands back the live list, so callers that add or remove entries
 * change the bean itself.
 */
package com.sytezo.qiantuhao.bean;

import java.util.ArrayList;
import java.util.List;

public class RechargeRecordBean extends ResponseBaseBean {
	private List<Red> data = new ArrayList<Red>();

	public List<Red> getData() {
		return data;
	}

	public void setData(List<Red> data) {
		this.data = data;
	}

	/**
	 * Red is a different type from RedBean.Red despite having the same simple name, so code using
	 * both must qualify one of them. status, state and tx_state are three separate fields with no
	 * link between them here.
	 */
	public class Red {
		private String apid;
		private String money;
		private String aptype;

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		private String status;
		private String time_h;
		


		private String title;
		private String tx_state;
		private String tx_title;

		public String getTx_state() {
			return tx_state;
		}

		public void setTx_state(String tx_state) {
			this.tx_state = tx_state;
		}

		public String getTx_title() {
			return tx_title;
		}

		public void setTx_title(String tx_title) {
			this.tx_title = tx_title;
		}



		
		public String getApid() {
			return apid;
		}

		public void setApid(String apid) {
			this.apid = apid;
		}

		public String getMoney() {
			return money;
		}

		public void setMoney(String money) {
			this.money = money;
		}

		public String getAptype() {
			return aptype;
		}

		public void setAptype(String aptype) {
			this.aptype = aptype;
		}

		public String getTime_h() {
			return time_h;
		}

		public void setTime_h(String time_h) {
			this.time_h = time_h;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

		private String state;
		

	}
}
