/*
 * Adds one Cfg object of four Strings to the inherited r and msg status, with plain accessors and
 * no checks.
 */
package com.sytezo.qiantuhao.bean;

public class ShareWebBean extends ResponseBaseBean {
	/**
	 * Created with the bean, so getCfg() returns an object whose four fields are null until set,
	 * rather than returning null itself.
	 */
	private Cfg cfg = new Cfg();

	public Cfg getCfg() {
		return cfg;
	}

	public void setCfg(Cfg cfg) {
		this.cfg = cfg;
	}

	public static class Cfg {
		private String shareUrl;
		private String shareTitle;
		private String shareContent;
		private String shareIcon;

		public String getShareUrl() {
			return shareUrl;
		}

		public void setShareUrl(String shareUrl) {
			this.shareUrl = shareUrl;
		}

		public String getShareTitle() {
			return shareTitle;
		}

		public void setShareTitle(String shareTitle) {
			this.shareTitle = shareTitle;
		}

		public String getShareContent() {
			return shareContent;
		}

		public void setShareContent(String shareContent) {
			this.shareContent = shareContent;
		}

		public String getShareIcon() {
			return shareIcon;
		}

		public void setShareIcon(String shareIcon) {
			this.shareIcon = shareIcon;
		}
	}
}
