/*
 * Holds an aid, a title and a url as plain Strings with no parsing, each null until set.
 */
package com.sytezo.qiantuhao.bean;

public class NoticeBean {
	private String aid;
	private String title;
	private String url;

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
