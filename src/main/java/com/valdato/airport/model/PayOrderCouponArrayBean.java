/*
 * One coupon offered for a shop's order. Only isUse can be set; Order_confirmation switches it
 * between "1" and "0" and adds up couponValue for the entries marked "1".
 */
package com.valdato.airport.model;

/**
 * 商家订单可用的一张优惠券，isUse 为 "1" 时表示已选用
 */
public class PayOrderCouponArrayBean {

	private String couponId;

	private String couponDetail;

	// 抵扣金额
	private String couponValue;

	private String isUse;

	public String getCouponId() {
		return couponId;
	}

	public String getCouponDetail() {
		return couponDetail;
	}

	public String getCouponValue() {
		return couponValue;
	}

	public String getIsUse() {
		return isUse;
	}

	public void setIsUse(String isUse) {
		this.isUse = isUse;
	}

}
