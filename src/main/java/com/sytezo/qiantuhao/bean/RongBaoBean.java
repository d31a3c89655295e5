/*
 * Adds one Data object with two Strings, order_no and phone, to the inherited status; Data is
 * created eagerly, so getData() returns non-null until it is set to null.
 */
package com.sytezo.qiantuhao.bean;

public class RongBaoBean extends ResponseBaseBean {
	private Data data = new Data();

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data {
		private String order_no;
		private String phone;

		public String getOrder_no() {
			return order_no;
		}

		public void setOrder_no(String order_no) {
			this.order_no = order_no;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}
	}
}
