/*
 * Wraps one UserBean, created eagerly so getItem() is non-null by default.
 */
package com.sytezo.qiantuhao.bean;

public class MyInfoBean extends ResponseBaseBean{

	private UserBean item = new UserBean();

	public UserBean getItem() {
		return item;
	}

	public void setItem(UserBean item) {
		this.item = item;
	}
}
