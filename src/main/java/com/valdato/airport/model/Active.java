/*
 * Public-field holder: JSON holds a Jsons with code, message and end strings and a list of
 * ProductInfo entries whose fields are all strings.
 */
package com.valdato.airport.model;

import java.util.List;

public class Active {
	public Jsons JSON;
	
	public class Jsons {
		public String code;
		public String message;
		public String end;
		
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
