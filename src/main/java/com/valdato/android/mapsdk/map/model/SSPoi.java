package com.valdato.android.mapsdk.map.model;

import java.io.Serializable;

/**
 * 被点中后需要特效显示的特殊POI，由地图引擎读取
 */
public class SSPoi implements Serializable {
	private static final long serialVersionUID = 1L;
	// POI编号
	private String id;
	// 航空公司二字码
	private String code;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
