package com.valdato.android.mapsdk.map.model;

import java.io.Serializable;

/**
 * 特殊视图点（如航空公司专用区域），由地图引擎读取
 */
public class SpecialShowMode implements Serializable {
	private static final long serialVersionUID = 1L;
	// 区域编号
	private String id;
	// 三字码
	private String threeCode;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getThreeCode() {
		return threeCode;
	}

	public void setThreeCode(String threeCode) {
		this.threeCode = threeCode;
	}
}
