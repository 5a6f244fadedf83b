package com.valdato.android.mapsdk.bussiness.model;

import java.io.Serializable;

/**
 * 休息室价格表的一项，如 "每小时" / "58"、"每位/3小时" / "88"
 */
public class PriceListItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String time; // 计价时段
	private String price; // 价格

	public PriceListItem(String time, String price) {
		this.time = time;
		this.price = price;
	}

	public String getTime() {
		return time;
	}

	public String getPrice() {
		return price;
	}
}
