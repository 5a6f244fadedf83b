/*
 * Describes one shop, as carried by ShopDetail, with every field kept as a String, counts and
 * ranks included. Because it is Serializable with only String fields, a Shop can be passed through
 * an Intent directly or inside ShopDetail. Numeric values such as commentCount, newCount and
 * startRank need parsing, and a missing value stays null rather than zero.
 */
package com.valdato.android.mapsdk.airportservice.model;

import java.io.Serializable;

/**
 * 店铺信息
 */
@SuppressWarnings("serial")
public class Shop implements Serializable {
	/** 地址 */
	private String address;
	/** 简短地址 */
	private String addressShort;
	/** 航站楼 */
	private String airterminal;
	/** 商品总数 */
	private String allCount;
	/** 营业时间 */
	private String bhours;
	/** 评论数 */
	private String commentCount;
	/** 店铺介绍 (HTML) */
	private String detail;
	/** 楼层 */
	private String floor;
	/** 店铺id */
	private String id;
	/** 店铺图片 */
	private String image;
	/** 简介 */
	private String introduce;
	/** 店铺logo */
	private String logo;
	/** 评价人数 */
	private String newCount;
	/** 电话 (多个以逗号分隔) */
	private String phone;
	/** POI id */
	private String poiId;
	/** 店铺名称 */
	private String shopName;
	/** 星级 */
	private String startRank;
	/** 机场三字码 */
	private String threeCode;
	/** 标题 */
	private String title;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAddressShort(String addressShort) {
		this.addressShort = addressShort;
	}

	public void setAirterminal(String airterminal) {
		this.airterminal = airterminal;
	}

	public void setAllCount(String allCount) {
		this.allCount = allCount;
	}

	public String getBhours() {
		return bhours;
	}

	public void setBhours(String bhours) {
		this.bhours = bhours;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getNewCount() {
		return newCount;
	}

	public void setNewCount(String newCount) {
		this.newCount = newCount;
	}

	/**
	 * The stored text may hold several numbers separated by commas, so callers must split it to
	 * get single numbers.
	 */
	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPoiId() {
		return poiId;
	}

	public void setPoiId(String poiId) {
		this.poiId = poiId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	/**
	 * A string, so turning it into a star count needs parsing and handling of null or non-numeric
	 * text.
	 */
	public String getStartRank() {
		return startRank;
	}

	public void setStartRank(String startRank) {
		this.startRank = startRank;
	}

	public void setThreeCode(String threeCode) {
		this.threeCode = threeCode;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
