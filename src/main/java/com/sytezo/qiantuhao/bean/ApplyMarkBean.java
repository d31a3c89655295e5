/*
 * Models a response that has a total string and a Data wrapper, whose list holds one Lists entry
 * per item, with every value kept as text. Data and Lists are inner, non-static classes, so each
 * instance holds a hidden reference to its enclosing object. From outside, they must be created as
 * bean.new Data() or data.new Lists(). Serialising a Lists therefore also writes its Data and that
 * Data's ApplyMarkBean.
 */
package com.sytezo.qiantuhao.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApplyMarkBean extends ResponseBaseBean implements Serializable {

	/**
	 * total and data are public as well as exposed through accessors, so either path can change
	 * them; both start non-null, but the setters accept null.
	 */
	public String total = "";
	public Data data = new Data();

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public class Data implements Serializable {

		/**
		 * This starts empty, so a bean with no entries can still be iterated; setList stores the
		 * caller's list reference directly, so later changes to that list are shared.
		 */
		private List<Lists> list = new ArrayList<Lists>();

		public List<Lists> getList() {
			return list;
		}

		public void setList(List<Lists> list) {
			this.list = list;
		}

		public class Lists implements Serializable {

			private String bid; // 标ID
			private String name; // 标 名
			private String min_touzi; // 标的最小投资
			private String surplus_account; // 剩余可投资额
			private String touzi_scale; // 投资进度
			private String touzi_term; // 投资期限
			private String biao_status; // 标的状态
			private String prize_rate; // 奖励百分比 不存则无 百分比数字 如 10.0 %10
			private String basics; // 已达条件 收入到位 已开户 已验证 已投资 经验值
									// 格式如下：400，600，800，2000
			private String is_support_hongbao = ""; // 是否支持红包 0 不支持 1 支持
			private String is_support_jiaxi = ""; // 是否支持加息券 0 不支持 1 支持

			public String getIs_support_hongbao() {
				return is_support_hongbao;
			}

			public void setIs_support_hongbao(String is_support_hongbao) {
				this.is_support_hongbao = is_support_hongbao;
			}

			public String getIs_support_jiaxi() {
				return is_support_jiaxi;
			}

			public void setIs_support_jiaxi(String is_support_jiaxi) {
				this.is_support_jiaxi = is_support_jiaxi;
			}

			public String getBid() {
				return bid;
			}

			public void setBid(String bid) {
				this.bid = bid;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public String getMin_touzi() {
				return min_touzi;
			}

			public void setMin_touzi(String min_touzi) {
				this.min_touzi = min_touzi;
			}

			public String getSurplus_account() {
				return surplus_account;
			}

			public void setSurplus_account(String surplus_account) {
				this.surplus_account = surplus_account;
			}

			public String getTouzi_scale() {
				return touzi_scale;
			}

			public void setTouzi_scale(String touzi_scale) {
				this.touzi_scale = touzi_scale;
			}

			public String getTouzi_term() {
				return touzi_term;
			}

			public void setTouzi_term(String touzi_term) {
				this.touzi_term = touzi_term;
			}

			public String getBiao_status() {
				return biao_status;
			}

			public void setBiao_status(String biao_status) {
				this.biao_status = biao_status;
			}

			public String getPrize_rate() {
				return prize_rate;
			}

			public void setPrize_rate(String prize_rate) {
				this.prize_rate = prize_rate;
			}

			public String getBasics() {
				return basics;
			}

			public void setBasics(String basics) {
				this.basics = basics;
			}

		}
	}
}
