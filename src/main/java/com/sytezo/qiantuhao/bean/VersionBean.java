/*
 * Adds two eagerly created payload objects to the inherited r and msg status: Data with two
 * Strings and Item with four. Both getters return non-null objects unless a setter was given null,
 * and every nested value is a String kept as set.
 */
package com.sytezo.qiantuhao.bean;

public class VersionBean extends ResponseBaseBean {
	private Data data = new Data();
	private Item item = new Item();

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public Item getItem() {
		return item;
	}

	public void setItem(Item item) {
		this.item = item;
	}

	public static class Data {
		private String img_url;
		private String addtime;

		public String getImg_url() {
			return img_url;
		}

		public void setImg_url(String img_url) {
			this.img_url = img_url;
		}

		public String getAddtime() {
			return addtime;
		}

		public void setAddtime(String addtime) {
			this.addtime = addtime;
		}
	}

	public static class Item {
		private String versionName;
		private String downloadUrl;
		private String updateMsg;
		/**
		 * Stored as text rather than a boolean, so callers must compare its String value; it is
		 * null if never set.
		 */
		private String force;

		public String getVersionName() {
			return versionName;
		}

		public void setVersionName(String versionName) {
			this.versionName = versionName;
		}

		public String getDownloadUrl() {
			return downloadUrl;
		}

		public void setDownloadUrl(String downloadUrl) {
			this.downloadUrl = downloadUrl;
		}

		public String getUpdateMsg() {
			return updateMsg;
		}

		public void setUpdateMsg(String updateMsg) {
			this.updateMsg = updateMsg;
		}

		public String getForce() {
			return force;
		}

		public void setForce(String force) {
			this.force = force;
		}
	}
}
