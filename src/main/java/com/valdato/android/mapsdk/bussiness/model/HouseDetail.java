/*
 * Parses a lounge detail object into its name, starting price, description, comma-separated image
 * paths and a list of time and price entries. It is Serializable so the whole detail can travel in
 * an intent.
 */
package com.valdato.android.mapsdk.bussiness.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 休息室详情：rsObject {id,name,newPrice,oldPrice,introduce,images,priceList[] {time,price}}
 */
public class HouseDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String newPrice; // 起价，如 "128.50"
	private String oldPrice;
	private String introduce; // 说明
	private String images; // 图片（逗号分隔）
	private ArrayList<PriceListItem> priceList = new ArrayList<PriceListItem>(); // 价格表

	/**
	 * newPrice 与 priceList 必须存在，否则抛出 JSONException
	 */
	public HouseDetail(JSONObject rsObject) throws JSONException {
		// A null object is reported as a JSONException, so callers deal with a single failure
		// type.
		if (rsObject == null) {
			throw new JSONException("rsObject is null");
		}
		id = rsObject.optString("id");
		name = rsObject.optString("name");
		// newPrice and priceList are read with getters that throw when the key is missing; every
		// other field falls back to an empty string.
		newPrice = rsObject.getString("newPrice");
		oldPrice = rsObject.optString("oldPrice");
		introduce = rsObject.optString("introduce");
		images = rsObject.optString("images");
		JSONArray prices = rsObject.getJSONArray("priceList");
		for (int i = 0; i < prices.length(); i++) {
			// Each price entry must be an object, or the whole constructor throws. Within an
			// entry, a missing time or price becomes an empty string.
			JSONObject item = prices.getJSONObject(i);
			priceList.add(new PriceListItem(item.optString("time"), item.optString("price")));
		}
	}

	public String getName() {
		return name;
	}

	public String getNewPrice() {
		return newPrice;
	}

	public String getIntroduce() {
		return introduce;
	}

	public String getImages() {
		return images;
	}

	public ArrayList<PriceListItem> getPriceList() {
		return priceList;
	}
}
