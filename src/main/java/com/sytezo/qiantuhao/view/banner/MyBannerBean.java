package com.sytezo.qiantuhao.view.banner;

/**
 * One banner page: the picture (imageurl, a web address, or "本地" for a page drawn locally), the
 * link it opens (url) with its title, and the share settings passed on to the web page.
 */
public class MyBannerBean {
	private String imageurl;
	private String url;
	private String title;
	private String is_show_share;
	private String shareTitle;
	private String shareContent;
	private String shareIcon;
	private String shareUrl;

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIs_show_share() {
		return is_show_share;
	}

	public void setIs_show_share(String is_show_share) {
		this.is_show_share = is_show_share;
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

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
}
