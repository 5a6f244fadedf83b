/*
 * Wraps the shop-detail result: a return code string and the Shop. Shop is Serializable too, so
 * the whole result can be serialized.
 */
package com.valdato.android.mapsdk.airportservice.model;

import java.io.Serializable;

/**
 * 店铺详情接口的结果
 */
@SuppressWarnings("serial")
public class ShopDetail implements Serializable {
	/** 返回码 */
	private String code;
	/** 店铺 */
	private Shop shop;

	public void setCode(String code) {
		this.code = code;
	}

	public Shop getShop() {
		return shop;
	}

	public void setShop(Shop shop) {
		this.shop = shop;
	}
}
