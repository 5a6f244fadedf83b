/*
 * Public-field holder: JSON wraps code, message and an orderArray list of orders with number, id,
 * shop, total price and description strings.
 */
package com.valdato.airport.model;

import java.util.List;

public class MyOrderBean {
	public Jsons JSON;
	
	public class Jsons {
		public String code;
		public String message;
		
		public List<OrderArrayInfo> orderArray;
		
	}
	
	public class OrderArrayInfo {
		public String orderNo;
		public String orderId;
		public String shopId;
		public String shopName;
		public String totalPrice;
		public String description;

	}
	
	
}
