/*
 * Wraps one page of a shop's product list: return code, end flag and result message as strings,
 * plus the ShopCommodity list. getShopCommodityList returns that list directly, and it is null
 * until set.
 */
package com.valdato.android.mapsdk.airportservice.model;

import java.util.List;

/**
 * 店铺商品列表接口的结果
 */
public class ShopProducts {
	/** 返回码 */
	private String code;
	/** 是否还有下一页 */
	private String end;
	/** 结果信息 */
	private String result;
	/** 商品列表 */
	private List<ShopCommodity> shopCommodityList;

	public void setCode(String code) {
		this.code = code;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public List<ShopCommodity> getShopCommodityList() {
		return shopCommodityList;
	}

	public void setShopCommodityList(List<ShopCommodity> shopCommodityList) {
		this.shopCommodityList = shopCommodityList;
	}
}
