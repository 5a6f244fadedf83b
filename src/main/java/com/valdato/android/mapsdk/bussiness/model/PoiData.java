/*
 * Parses the merchant list response into PoiData objects, each holding summary fields and a
 * TheLocation. parseList unwraps result and then rsObject and builds one PoiData per array entry.
 * Any missing key or malformed entry throws a JSONException that aborts the whole list. The search
 * screen catches that exception and stops paging.
 */
package com.valdato.android.mapsdk.bussiness.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 商户列表（/NewSdkApi/pois.html）中的一个商户
 */
public class PoiData {
	private String id;
	private String thumb;
	private String title;
	private String numStar;
	/**
	 * Kept as text and not decoded here. Example: under the flag scheme, 6 would combine 4 and 2.
	 */
	private String promotion; // 位标志：4 券，2 团，1 卡
	private String area; // 0 公共区，1 出发隔离区，2 到达隔离区，3 工作区
	private TheLocation location;

	/**
	 * {id,thumb,title,numStar,promotion,area,location{airportCode,airportName,terminalName,floorName,...}}
	 */
	public PoiData(JSONObject json) throws JSONException {
		id = json.optString("id");
		thumb = json.optString("thumb");
		title = json.optString("title");
		numStar = json.optString("numStar");
		promotion = json.optString("promotion");
		area = json.optString("area");
		// Always created, so getLocation never returns null. It stays empty when the location key
		// is absent.
		location = new TheLocation();
		// location 可能是对象，也可能是包含 JSON 的字符串
		String loc = json.optString("location");
		if (loc.length() > 0) {
			JSONObject jobloc = new JSONObject(loc);
			location.setTerminalName(jobloc.optString("terminalName"));
			location.setTerminalId(jobloc.optString("terminalId"));
			location.setFloorName(jobloc.optString("floorName"));
			location.setFloorId(jobloc.optString("floorId"));
			location.setAirportName(jobloc.optString("airportName"));
			location.setAirportCode(jobloc.optString("airportCode"));
			location.setAirportId(jobloc.optString("airportId"));
			location.setLongitude(jobloc.optString("longitude"));
			location.setLatitude(jobloc.optString("latitude"));
			location.setLocationName(jobloc.optString("locationName"));
		}
	}

	/**
	 * 解析商户列表接口（已 Base64 解码）：{result:{count, rsObject:[...]}}
	 */
	public static ArrayList<PoiData> parseList(String content) throws JSONException {
		// result and rsObject are read as strings and parsed again, so each may arrive either
		// nested or as embedded JSON text. The count field is not read.
		JSONObject result = new JSONObject(new JSONObject(content).getString("result"));
		JSONArray rsObject = new JSONArray(result.getString("rsObject"));
		ArrayList<PoiData> pois = new ArrayList<PoiData>();
		for (int i = 0; i < rsObject.length(); i++) {
			pois.add(new PoiData(rsObject.getJSONObject(i)));
		}
		return pois;
	}

	public String getId() {
		return id;
	}

	public String getThumb() {
		return thumb;
	}

	public String getTitle() {
		return title;
	}

	public String getNumStar() {
		return numStar;
	}

	public String getPromotion() {
		return promotion;
	}

	public String getArea() {
		return area;
	}

	public TheLocation getLocation() {
		return location;
	}
}
