/*
 * Forms a region tree. Each node holds text fields plus areaList, whose child nodes have the same
 * type, and the whole tree is Serializable.
 */
package com.sytezo.qiantuhao.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ChinaProvinceInfo implements Serializable {
	private String id;
	private String pid;
	private String nid;
	private String name;
	private String domain;
	private String order;
	private ArrayList<ChinaProvinceInfo> areaList = new ArrayList<ChinaProvinceInfo>();

	public void setId(String id) {
		this.id = id;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	/**
	 * getName is the only reader; the other fields can be set but not read through this class.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public void setAreaList(ArrayList<ChinaProvinceInfo> areaList) {
		this.areaList = areaList;
	}
}
