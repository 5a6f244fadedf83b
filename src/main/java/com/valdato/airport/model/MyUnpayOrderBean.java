/*
 * Public-field holder: JSON wraps code, message and an orderArray list. Each order has number, id,
 * shop, total price and total count strings, plus a products list whose entries include qrcode,
 * count and status along with the product fields. Counts and prices are strings, so any sums need
 * parsing.
 */
package com.valdato.airport.model;

import java.util.List;

public class MyUnpayOrderBean {
	public Jsons JSON;

	public class Jsons {
		public String code;
		public String message;

		public List<OrderArrayInfo> orderArray;

	}

	public class OrderArrayInfo {
		public String orderNumber;
		public String orderId;
		public String shopId;
		public String shopName;
		public String totalPrice;
		public String totalCount;
		
		public List<ProductsInfo> products;

	}

	public class ProductsInfo {
		public String icon;
		public String description;
		public String price;
		public String oldPrice;
		public String id;
		public String productId;
		public String productName;
		public String qrcode;
		public String shopName;
		public String shortAddress;
		public String count;
		public String status;
		
	}
}
