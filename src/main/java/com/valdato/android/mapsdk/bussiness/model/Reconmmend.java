package com.valdato.android.mapsdk.bussiness.model;

/**
 * 商业指南首页轮播的推荐商户
 */
public class Reconmmend {
	private String icon; // 类型图标
	private String id; // 商户id
	private String level; // 位置（如 L4C）
	private String area;
	private String numStar;
	private String promotion;
	private String thumb;
	private String title;
	private TheLocation location;

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setNumStar(String numStar) {
		this.numStar = numStar;
	}

	public void setPromotion(String promotion) {
		this.promotion = promotion;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public TheLocation getLocation() {
		return location;
	}

	public void setLocation(TheLocation location) {
		this.location = location;
	}
}
