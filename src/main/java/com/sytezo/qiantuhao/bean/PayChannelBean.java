/*
 * Adds a list of ChannelDetailBean entries, each a sid and a name, to the inherited r and msg
 * status; the list starts empty, so an answer with no entries iterates zero times.
 */
package com.sytezo.qiantuhao.bean;

import java.util.ArrayList;
import java.util.List;

public class PayChannelBean extends ResponseBaseBean {
	private List<ChannelDetailBean> channel = new ArrayList<ChannelDetailBean>();

	public List<ChannelDetailBean> getChannel() {
		return channel;
	}

	public void setChannel(List<ChannelDetailBean> channel) {
		this.channel = channel;
	}

	public static class ChannelDetailBean {
		private String sid;
		private String name;

		public String getSid() {
			return sid;
		}

		public void setSid(String sid) {
			this.sid = sid;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
