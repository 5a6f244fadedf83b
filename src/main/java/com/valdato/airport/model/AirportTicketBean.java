/*
 * Nested public-field holder: JSON wraps code, message and a list of orders. Each order has id,
 * number, shop name and total price, plus its own ProductsInfo list of per-item strings including
 * qrcode, status and count.
 */
package com.valdato.airport.model;

import java.util.List;

public class AirportTicketBean {
	public Jsons JSON;

	public class Jsons {
		public String code;
		public String message;

		public List<OrderArrayInfo> orderArray;

	}

	public class OrderArrayInfo {
		public String orderId;
		public String orderNo;
		public String shopName;
		public List<ProductsInfo> productArray;
		public String totalPrice;
	}

	public class ProductsInfo {
		public String productId;
		public String image;
		public String price;
		public String qrcode;
		public String productName;
		public String status;
		public String count;
	}
}
