/*
 * Public-field holder: JSON wraps code, message and a productsArray list. ProductInfo has the same
 * nine string fields as Active.ProductInfo but is a separate type.
 */
package com.valdato.airport.model;

import java.util.List;

public class MyLikeBean {
	public Jsons JSON;
	
	public class Jsons {
		public String code;
		public String message;
		
		public List<ProductInfo> productsArray;
		
	}
	
	public class ProductInfo {
		public String price;
		public String oldPrice;
		public String shopName;
		public String id;
		public String name;
		public String description;
		public String icon;
		public String shortAddress;
		public String poiId;
		
	}
}
