/*
 * One product of a shop, together with the shop's location and contact details. Every field is a
 * String, so it serializes with no extra work and can be sent in an Intent; ShopProducts carries a
 * list of these. Prices, counts and status are text as well, and an absent value is null rather
 * than zero.
 */
package com.valdato.android.mapsdk.airportservice.model;

import java.io.Serializable;

/**
 * 店铺商品
 */
@SuppressWarnings("serial")
public class ShopCommodity implements Serializable {
	/** 地址 */
	private String address;
	/** 简短地址 */
	private String addressShort;
	/** 航站楼 */
	private String airterminal;
	/** 营业时间 */
	private String bhours;
	/** 数量 */
	private String count;
	/** 商品描述 */
	private String description;
	/** 楼层 */
	private String floor;
	/** 商品图片 */
	private String icon;
	/** 商品id */
	private String id;
	/** 是否已收藏 */
	private String isCollection;
	/** 商品名称 */
	private String name;
	/** 原价 */
	private String oldPrice;
	/** 电话 */
	private String phone;
	/** 图片 */
	private String pics;
	/** 现价 */
	private String price;
	/** POI id */
	private String poiId;
	/** 店铺id */
	private String shopId;
	/** 店铺名称 */
	private String shopName;
	/** 状态 */
	private String status;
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

	public String getAddressShort() {
		return addressShort;
	}

	public void setAddressShort(String addressShort) {
		this.addressShort = addressShort;
	}

	public void setAirterminal(String airterminal) {
		this.airterminal = airterminal;
	}

	public void setBhours(String bhours) {
		this.bhours = bhours;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsCollection(String isCollection) {
		this.isCollection = isCollection;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOldPrice() {
		return oldPrice;
	}

	public void setOldPrice(String oldPrice) {
		this.oldPrice = oldPrice;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPics() {
		return pics;
	}

	public void setPics(String pics) {
		this.pics = pics;
	}

	/**
	 * Returned exactly as stored. For example, a price of "9.90" and an oldPrice of "12.00" must
	 * both be parsed before any difference can be computed.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPoiId() {
		return poiId;
	}

	public void setPoiId(String poiId) {
		this.poiId = poiId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setThreeCode(String threeCode) {
		this.threeCode = threeCode;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
