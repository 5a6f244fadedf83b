/*
 * JSON holds code, message, end and productsArray. Each ProductInfo carries product, price and
 * shop fields as Strings, and count is the only private one.
 */
package com.valdato.airport.model;

import java.util.List;

public class SearchCommodityBean {
	public Jsons JSON;

	public class Jsons {
		public List<ProductInfo> productsArray;
		public String end;
		public String message;
		public String code;
		
	}

	public class ProductInfo {
		public String description;
		private String count;
		
		public String icon;
		public String id;
		public String name;
		public String oldPrice;
		public String poiId;
		public String price;
		
		public String shopName;
		public String shortAddress;
	}
}
