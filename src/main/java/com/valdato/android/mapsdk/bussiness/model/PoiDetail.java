package com.valdato.android.mapsdk.bussiness.model;

/**
 * 商户（POI）详情
 */
public class PoiDetail {
	private String id;
	private String name;
	private String longitude;
	private String latitude;
	private String thumb;
	private String numStar; // 星级（小数）
	private String numComment; // 评论数
	private String images; // 图片（逗号分隔）
	private String note;
	private String promotion; // 位标志：4 券，2 团，1 卡
	private String adImages;
	private String ptId; // 类型id
	private Business business;
	private Custom cus;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getNumStar() {
		return numStar;
	}

	public void setNumStar(String numStar) {
		this.numStar = numStar;
	}

	public String getNumComment() {
		return numComment;
	}

	public void setNumComment(String numComment) {
		this.numComment = numComment;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getPromotion() {
		return promotion;
	}

	public void setPromotion(String promotion) {
		this.promotion = promotion;
	}

	public String getAdImages() {
		return adImages;
	}

	public void setAdImages(String adImages) {
		this.adImages = adImages;
	}

	public String getPtId() {
		return ptId;
	}

	public void setPtId(String ptId) {
		this.ptId = ptId;
	}

	public Business getBusiness() {
		return business;
	}

	public void setBusiness(Business business) {
		this.business = business;
	}

	public void setCus(Custom cus) {
		this.cus = cus;
	}
}
