/*
 * The single public JSON field wraps a code, a message, an end string and a list of product
 * entries. Each entry holds its names, prices and shop location as Strings.
 */
package com.valdato.airport.model;

import java.util.List;

public class ProductFromShop {

	public Jsons JSON;

	public class Jsons {
		public String code;
		public String message;
		public List<ProductList> products;
		public String end;
	}

	public class ProductList {
		
		public String description;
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
