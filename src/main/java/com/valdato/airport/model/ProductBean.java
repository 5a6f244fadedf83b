/*
 * Mirrors the productDetail response: JSON holds the code, message, favourite flag, the shop's
 * coupons and one product. The nested types are inner (non-static) classes, so creating one needs
 * an enclosing ProductBean. ProductInfo has getters only, while Jsons and CouponArrayInfo expose
 * public fields.
 */
package com.valdato.airport.model;

import java.util.List;

/**
 * 商品详情（productDetail.json）：商品、店铺优惠券和收藏状态，与Shop的结构相同
 */
public class ProductBean {
	/**
	 * Callers reach every value through this field; it starts as null, so check it before reading
	 * code or product.
	 */
	public Jsons JSON;

	public class Jsons {
		public String code;
		public String message;
		/**
		 * Kept as text, not a boolean, so compare it as a string.
		 */
		public String isFavorite;
		public List<CouponArrayInfo> couponArray;
		public ProductInfo product;
	}

	/**
	 * Getters only: nothing in this class assigns these fields.
	 */
	public class ProductInfo {
		private String id;
		private String shopId;
		private String name;
		private String shopName;
		private String topImageUrl;
		private String price;
		private String oldPrice;
		private String phone;
		private String bhours;
		private String detail;
		private String address;
		private String poiId;
		private String threeCode;
		private String airterminal;
		private String floor;

		public String getId() {
			return id;
		}

		public String getShopId() {
			return shopId;
		}

		public String getName() {
			return name;
		}

		public String getShopName() {
			return shopName;
		}

		public String getTopImageUrl() {
			return topImageUrl;
		}

		public String getPrice() {
			return price;
		}

		public String getOldPrice() {
			return oldPrice;
		}

		public String getPhone() {
			return phone;
		}

		public String getBhours() {
			return bhours;
		}

		public String getDetail() {
			return detail;
		}

		public String getAddress() {
			return address;
		}

		public String getPoiId() {
			return poiId;
		}

		public String getThreeCode() {
			return threeCode;
		}

		public String getAirterminal() {
			return airterminal;
		}

		public String getFloor() {
			return floor;
		}
	}

	/**
	 * 商品所在店铺的优惠券，isReceived: "1"已领取, "0"未领取
	 */
	public class CouponArrayInfo {
		public String couponId;
		public String couponValue;
		public String description;
		public String shopLogo;
		public String couponBg;
		public String unCouponBg;
		public String isReceived;
	}
}
