/*
 * ClassPager fills this through GsonUtil.jsonToBean. When JSON.code equals "0", it reads
 * shopArray, and each entry becomes one row of its shop list.
 */
package com.valdato.airport.model;

import java.util.List;

public class RecommendBean {

	public Jsons JSON;

	public class Jsons {

		public String code;
		public String message;
		public List<shopArrayInfo> shopArray;
	}

	public class shopArrayInfo {
		public String addressShort;
		public String id;
		public String image;
		public String shopName;
		public String startRank;
		public String subTitle;
	}
}
