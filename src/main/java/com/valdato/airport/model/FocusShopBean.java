/*
 * Public-field holder: JSON wraps code, message, end and a shopArray list whose entries carry id,
 * name, rank, subtitle, image and short address strings.
 */
package com.valdato.airport.model;

import java.util.List;

public class FocusShopBean {
	public Jsons JSON;

	public class Jsons {
		public String code;
		public String message;
		public String end;

		public List<ShopArrayInfo> shopArray;

	}

	public class ShopArrayInfo {
		public String id;
		public String shopName;
		public String startRank;
		public String subTitle;
		public String image;
		public String addressShort;
	}
}
