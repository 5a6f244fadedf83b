/*
 * Read-only group for one shop. Order_confirmation walks couponArray to total and send the chosen
 * coupons, and gives the whole list to the list adapter.
 */
package com.valdato.airport.model;

import java.util.List;

/**
 * 支付订单中一个商家的订单：商家名、商品和该商家可用的优惠券
 */
public class PayOrderDetailArrayBean {

	private String shopName;

	private List<PayOrderProductArrayBean> productArray;

	private List<PayOrderCouponArrayBean> couponArray;

	public String getShopName() {
		return shopName;
	}

	public List<PayOrderProductArrayBean> getProductArray() {
		return productArray;
	}

	public List<PayOrderCouponArrayBean> getCouponArray() {
		return couponArray;
	}

}
