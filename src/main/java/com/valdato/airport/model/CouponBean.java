/*
 * Serializable public-field holder: JSON wraps code, message and a list of CouponArrayInfo
 * entries, each a flat set of coupon, shop, limit, time and image strings. The inner classes are
 * non-static, so each holds a reference to its enclosing object. Serializing an entry also writes
 * that object, which works only because the enclosing classes are Serializable as well.
 */
package com.valdato.airport.model;

import java.io.Serializable;
import java.util.List;

public class CouponBean implements Serializable{
	public Jsons JSON;
	
	public class Jsons implements Serializable{
		public String code;
		public String message;
		public List<CouponArrayInfo> couponArray;
		
	}
	
	public class CouponArrayInfo implements Serializable{
		public String couponId;
		public String shopId;
		public String couponName;
		public String couponValue;
		public String minMoney;
		public String totalNumber;
		public String usedNumber;
		public String beginTime;
		public String endTime;
		public String description;
		public String isReceived;
		public String memeberName;
		public String memberId;
		public String shopName;
		public String shopLogo;
		public String suitType;
		public String suitValue;
		public String type;
		public String remark;
		public String addUserName;
		public String addIp;
		public String couponBg;
		public String unCouponBg;
		public String yhtcloudPath;
		public String servletContextPath;
	}

}
