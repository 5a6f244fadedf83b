/*
 * Holds one coupon's display and redemption data plus the SlideView row that shows it, so list
 * code can go from a data item to its row. Every value except slideView is a String, including
 * amount and endTime, so arithmetic or date comparison needs parsing by the caller. Unlike most
 * models here it is not Serializable.
 */
package com.valdato.android.mapsdk.airportservice.model;

import com.valdato.android.mapsdk.airportservice.view.SlideView;

/**
 * 优惠券信息
 */
public class CouponsInfo {
	/** 优惠券id */
	private String couponsId;
	/** 店铺图片 */
	private String storebgUrl;
	/** 店铺名称 */
	private String store;
	/** 店铺id */
	private String storeId;
	/** 优惠金额 */
	private String amount;
	/** 使用条件 (机场) */
	private String airport;
	/** 优惠券介绍 */
	private String desc;
	/** 使用范围 */
	private String range;
	/** 有效期 */
	private String endTime;
	/** 注意事项 */
	private String matter;
	/** 是否已领取 ("1" 为已领取) */
	private String isReceive;
	/** 二维码内容 */
	private String qrString;
	/** 背景图片 */
	private String bgUrl;
	/** 店铺logo */
	private String logoUrl;
	/** 使用条件 */
	private String condition;
	/** 列表中显示该券的滑动条目 */
	private SlideView slideView;

	public String getCouponsId() {
		return couponsId;
	}

	public void setCouponsId(String couponsId) {
		this.couponsId = couponsId;
	}

	public String getStorebgUrl() {
		return storebgUrl;
	}

	public void setStorebgUrl(String storebgUrl) {
		this.storebgUrl = storebgUrl;
	}

	public String getStore() {
		return store;
	}

	public void setStore(String store) {
		this.store = store;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getAirport() {
		return airport;
	}

	public void setAirport(String airport) {
		this.airport = airport;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getMatter() {
		return matter;
	}

	public void setMatter(String matter) {
		this.matter = matter;
	}

	public String getIsReceive() {
		return isReceive;
	}

	public void setIsReceive(String isReceive) {
		this.isReceive = isReceive;
	}

	public String getQrString() {
		return qrString;
	}

	public void setQrString(String qrString) {
		this.qrString = qrString;
	}

	public String getBgUrl() {
		return bgUrl;
	}

	public void setBgUrl(String bgUrl) {
		this.bgUrl = bgUrl;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	/**
	 * ListViewCompat reads this on ACTION_DOWN to find the row that gets the gesture. A null here
	 * means that row receives no forwarded touch events.
	 */
	public SlideView getSlideView() {
		return slideView;
	}

	/**
	 * Must be set for each coupon shown in a ListViewCompat. The coupon then keeps a reference to
	 * that view for as long as it lives.
	 */
	public void setSlideView(SlideView slideView) {
		this.slideView = slideView;
	}
}
