/*
 * Read-only order line whose name, price, count and image are all text; nothing in this class sets
 * them.
 */
package com.valdato.airport.model;

/**
 * 支付订单中的一件商品
 */
public class PayOrderProductArrayBean {

	private String productName;

	private String price;

	// 数量，整数字符串
	private String count;

	private String image;

	public String getProductName() {
		return productName;
	}

	public String getPrice() {
		return price;
	}

	public String getCount() {
		return count;
	}

	public String getImage() {
		return image;
	}

}
