/*
 * Holds one product in a full product list: its id, name, thumbnail path, current price and
 * original price. The prices are kept as strings exactly as received.
 */
package com.valdato.android.mapsdk.bussiness.model;

/**
 * 所有商品列表中的一个商品
 */
public class CommodityAllItems {
	private String id;
	private String name;
	private String thumb;
	private String price; // 现价
	private String originPrice; // 原价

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

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOriginPrice() {
		return originPrice;
	}

	public void setOriginPrice(String originPrice) {
		this.originPrice = originPrice;
	}
}
