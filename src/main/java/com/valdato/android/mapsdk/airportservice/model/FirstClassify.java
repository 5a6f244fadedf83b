/*
 * Top-level service category with an optional list of SecondClassify children. Both types are
 * Serializable, so the whole tree can be put in an Intent or Bundle, provided the list instance
 * itself is serializable, as ArrayList is.
 */
package com.valdato.android.mapsdk.airportservice.model;

import java.io.Serializable;
import java.util.List;

/**
 * 服务一级分类
 */
@SuppressWarnings("serial")
public class FirstClassify implements Serializable {
	/** 分类id */
	private String id;
	/** 分类名称 */
	private String name;
	/** 分类图标路径 */
	private String image;
	/** 背景颜色名称 */
	private String bgColorName;
	/** 是否隐藏标签 */
	private String labelHidden;
	/** 二级分类, 没有时为 null */
	private List<SecondClassify> secondClassifys;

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

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setBgColorName(String bgColorName) {
		this.bgColorName = bgColorName;
	}

	public void setLabelHidden(String labelHidden) {
		this.labelHidden = labelHidden;
	}

	/**
	 * Returns the stored list itself, so caller changes show up here. Callers must handle null
	 * when there are no children.
	 */
	public List<SecondClassify> getSecondClassifys() {
		return secondClassifys;
	}

	public void setSecondClassifys(List<SecondClassify> secondClassifys) {
		this.secondClassifys = secondClassifys;
	}
}
