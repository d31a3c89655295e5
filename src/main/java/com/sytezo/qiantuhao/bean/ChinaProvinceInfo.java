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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public ArrayList<ChinaProvinceInfo> getAreaList() {
		return areaList;
	}

	public void setAreaList(ArrayList<ChinaProvinceInfo> areaList) {
		this.areaList = areaList;
	}
}
