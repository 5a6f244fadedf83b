/*
 * Serializable cart item holding product id, name, price, icon, count and a selected flag, all
 * text except the flag. Order_confirmation reads id and count from each item to build the
 * comma-separated productIds and quantities parameters.
 */
package com.valdato.airport.model;

import java.io.Serializable;

/**
 * 购物车中的一件商品（cartDetail.json 的 products[]），随 ShopCarMainBean 放入 Intent，所以要可序列化
 */
public class CartItemProductBean implements Serializable {

	/**
	 * A fixed version id keeps copies passed through Intents readable by this class.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String price;
	private String icon;
	// 数量，整数字符串
	private String count;
	// 是否选中
	private boolean boo;

	public CartItemProductBean() {
		super();
	}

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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public boolean isBoo() {
		return boo;
	}

	public void setBoo(boolean boo) {
		this.boo = boo;
	}

}
