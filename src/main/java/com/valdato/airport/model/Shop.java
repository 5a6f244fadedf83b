/*
 * Holds one shop's detail. JSON carries code, message, an isFavorite string, a ShopInfo object and
 * a list of CouponArrayInfo entries. ShopInfo gathers address, location, count, contact, image and
 * rating fields. Each coupon entry has begin and end times, a value, a minimum money amount and
 * two background images. Every value, including counts, flags and times, is a String, so callers
 * compare or parse it themselves.
 */
package com.valdato.airport.model;

import java.util.List;

public class Shop {
	public Jsons JSON;

	public class Jsons {
		public List<CouponArrayInfo> couponArray;
		public String isFavorite;
		public String message;
		public String code;
		public ShopInfo shop;
	}

	public class ShopInfo {
		public String address;
		public String addressShort;
		public String airterminal;
		public String allCount;
		public String bhours;
		public String commentCount;
		public String detail;
		public String floor;
		public String id;
		public String image;
		public String introduce;
		public String logo;
		public String newCount;
		public String phone;
		public String poiId;
		
		public String servletContextPath;
		public String shopName;
		public String startRank;
		public String threeCode;
		public String title;
	}

	public class CouponArrayInfo {
		public String beginTime;
		public String couponBg;
		public String couponId;
		public String couponName;
		public String couponValue;
		public String description;

		public String endTime;
		public String isReceived;

		public String minMoney;

		public String shopId;
		public String shopLogo;

		public String unCouponBg;
	}
}
