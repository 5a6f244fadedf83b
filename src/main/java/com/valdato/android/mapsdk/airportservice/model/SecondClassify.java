/*
 * Second-level service category under FirstClassify, holding id, name and label-hidden flag as
 * strings. It is Serializable so it can travel inside its parent's list.
 */
package com.valdato.android.mapsdk.airportservice.model;

import java.io.Serializable;

/**
 * 服务二级分类
 */
@SuppressWarnings("serial")
public class SecondClassify implements Serializable {
	/** 分类id */
	private String id;
	/** 分类名称 */
	private String name;
	/** 是否隐藏标签 */
	private String labelHidden;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLabelHidden(String labelHidden) {
		this.labelHidden = labelHidden;
	}
}
