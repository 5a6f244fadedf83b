/*
 * Recommended service category with its list of RecommendServiceSteps; type is a string code such
 * as "0", "1" or "2". Serializing an instance serializes the steps as well, so each step object
 * must be Serializable for that to succeed.
 */
package com.valdato.android.mapsdk.airportservice.model;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐服务分类
 */
@SuppressWarnings("serial")
public class RecommendServiceCategory implements Serializable {
	/** 分类id */
	private String id;
	/** 分类名称 */
	private String name;
	/** 分类图标 */
	private String image;
	/** 类型 ("0","1","2") */
	private String type;
	/** 服务步骤 */
	private List<RecommendServiceSteps> steps;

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<RecommendServiceSteps> getSteps() {
		return steps;
	}

	public void setSteps(List<RecommendServiceSteps> steps) {
		this.steps = steps;
	}
}
