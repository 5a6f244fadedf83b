/*
 * Serializable body of the cart response. cartItems and summoney can be replaced, so checkout can
 * pass just the chosen items and their total to order confirmation.
 */
package com.valdato.airport.model;

import java.io.Serializable;
import java.util.List;

/**
 * cartDetail.json 的 JSON 部分；结算时也用它把选中的商品和合计金额传给订单确认页
 */
public class ShopCarJSON implements Serializable {

	private static final long serialVersionUID = 1L;
	private String code;
	private List<CartItemBean> cartItems;
	// 合计金额，由购物车或立即购买页面设置
	private String summoney;

	public String getCode() {
		return code;
	}

	public List<CartItemBean> getCartItems() {
		return cartItems;
	}

	public void setCartItems(List<CartItemBean> cartItems) {
		this.cartItems = cartItems;
	}

	public String getSummoney() {
		return summoney;
	}

	public void setSummoney(String summoney) {
		this.summoney = summoney;
	}

}
