package com.valdato.android.mapsdk.map.localMap.model;

/**
 * POI 气泡中的简介（assets/poiDetailImage.json 中的一项）
 */
public class POIViewDetail {
	// 对应 POI 的 sub
	private String id;
	// 简介
	private String details;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}
}
