/*
 * JSON wraps code, message, end and shopArray. Each ProductInfo entry in that list holds a
 * merchant id, name, description and three image URL strings.
 */
package com.valdato.airport.model;

import java.util.List;

public class SearchShopBean {

	public Jsons JSON;

	public class Jsons {
		public List<ProductInfo> shopArray;
		public String end;
		public String message;
		public String code;
		
	}

	public class ProductInfo {
		public String merchantDescription;
		public String merchantFirstImageUrl;
	 	public String merchantId;
		public String merchantName;
		public String merchantSecondImaegUrl;
		public String merchantThirdImageUrl;
	}
}
