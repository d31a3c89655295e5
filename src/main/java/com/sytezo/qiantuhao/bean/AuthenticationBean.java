/*
 * Wraps the identity-check details in an inner Detail object created with every bean, so getItem()
 * stays non-null unless setItem(null) is called. Every Detail field starts as "" rather than null
 * and is read and written directly, with no checks. Because Detail is a non-static inner class, it
 * must be created through an enclosing AuthenticationBean instance.
 */
package com.sytezo.qiantuhao.bean;

/***
 * 是否通过实名验证
 */
public class AuthenticationBean extends ResponseBaseBean {
		public Detail item = new Detail();
		
		public Detail getItem() {
			return item;
		}

		public void setItem(Detail item) {
			this.item = item;
		}

		public class Detail {
			/* 通过用户名获取实名验证信息 */
			private String real_status = "";
			private String uname = "";
			private String personid = "";
			private String un = "";
			/**
			 * mobile_hidden and mobile are independent fields; setting one never changes the
			 * other.
			 */
			private String mobile_hidden = "";
			private String mobile= "";
			
			public String getMobile_hidden() {
				return mobile_hidden;
			}

			public void setMobile_hidden(String mobile_hidden) {
				this.mobile_hidden = mobile_hidden;
			}

			public String getMobile() {
				return mobile;
			}

			public void setMobile(String mobile) {
				this.mobile = mobile;
			}

			public String getUn() {
				return un;
			}

			public void setUn(String un) {
				this.un = un;
			}

			public String getReal_status() {
				return real_status;
			}

			public void setReal_status(String real_status) {
				this.real_status = real_status;
			}

			public String getUname() {
				return uname;
			}

			public void setUname(String uname) {
				this.uname = uname;
			}

			public String getPersonid() {
				return personid;
			}

			public void setPersonid(String personid) {
				this.personid = personid;
			}

		}
}
