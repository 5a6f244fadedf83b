/*
 * Groups a recommended category's id, icon and type with its RecommendServiceDetails
 * sub-categories. Only the sub-category list has a getter, and it returns null until set.
 */
package com.valdato.android.mapsdk.airportservice.model;

import java.util.List;

/**
 * 推荐服务分类及其子分类
 */
public class RecommendServiceDetailsCategory {
	/** 分类id */
	private String id;
	/** 分类图标 */
	private String image;
	/** 类型 */
	private String type;
	/** 子分类 */
	private List<RecommendServiceDetails> categories;

	public void setId(String id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<RecommendServiceDetails> getCategories() {
		return categories;
	}

	public void setCategories(List<RecommendServiceDetails> categories) {
		this.categories = categories;
	}
}
