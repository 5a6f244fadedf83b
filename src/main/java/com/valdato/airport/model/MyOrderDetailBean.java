/*
 * Public-field holder for a single order: JSON wraps code, message and one OrderInfo rather than a
 * list. OrderInfo carries payment, coupon, total, time and number strings, plus a productArray of
 * items, each with price, count, qrCode and status strings.
 */
package com.valdato.airport.model;

import java.util.List;

public class MyOrderDetailBean {
	public Jsons JSON;
	
	public class Jsons {
		public String code;
		public String message;
		
		public OrderInfo orderInfo;
		
	}
	
	public class OrderInfo{
		public String orderId;
		public String shopId;
		public String shopName;
		public String payMoney;
		public String payment;
		public String couponName;
		public String totalPrice;
		public String orderTime;
		public String orderNo;
		
		public List<ProductArrayInfo> productArray;
		
	}
	
	public class ProductArrayInfo{
		public String productId;
		public String image;
		public String price;
		public String count;
		public String qrCode;
		public String productName;
		public String status;
		
	}

}
