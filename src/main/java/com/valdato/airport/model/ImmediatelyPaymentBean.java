/*
 * Serializable carrier for the buy-now values, all text and set only by the constructor.
 */
package com.valdato.airport.model;

import java.io.Serializable;

/**
 * 立即购买时从商品详情传给立即购买页面的商品信息
 */
public class ImmediatelyPaymentBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;// 商品id
	private String shopid;// 商家id
	private String name;// 商品名字
	private String shopname;// 商家名字
	private String count;// 购买数量
	private String path;// 商品图片地址
	private String money;// 商品单价

	/**
	 * All arguments are String, in the order id, shopid, name, shopname, count, path, money, so
	 * the compiler cannot catch two swapped values; callers must keep this order exactly.
	 */
	public ImmediatelyPaymentBean(String id, String shopid, String name,
			String shopname, String count, String path, String money) {
		super();
		this.id = id;
		this.shopid = shopid;
		this.name = name;
		this.shopname = shopname;
		this.count = count;
		this.path = path;
		this.money = money;
	}

	public String getId() {
		return id;
	}

	public String getShopid() {
		return shopid;
	}

	public String getName() {
		return name;
	}

	public String getShopname() {
		return shopname;
	}

	public String getPath() {
		return path;
	}

	public String getMoney() {
		return money;
	}

}
