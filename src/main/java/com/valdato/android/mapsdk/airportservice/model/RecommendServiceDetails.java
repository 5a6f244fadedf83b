/*
 * Sub-category of a recommended service, naming the POI ids it covers. getPoiIDs returns the
 * stored list directly, and it is null until setPoiIDs runs. Not Serializable, unlike the
 * first-level category types.
 */
package com.valdato.android.mapsdk.airportservice.model;

import java.util.List;

/**
 * 推荐服务的子分类
 */
public class RecommendServiceDetails {
	/** 子分类id */
	private String id;
	/** 子分类名称 */
	private String name;
	/** 图标 */
	private String image;
	/** 是否隐藏标签 */
	private String labelHidden;
	/** 子分类包含的POI id */
	private List<String> poiIDs;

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

	public void setImage(String image) {
		this.image = image;
	}

	public void setLabelHidden(String labelHidden) {
		this.labelHidden = labelHidden;
	}

	public List<String> getPoiIDs() {
		return poiIDs;
	}

	public void setPoiIDs(List<String> poiIDs) {
		this.poiIDs = poiIDs;
	}
}
