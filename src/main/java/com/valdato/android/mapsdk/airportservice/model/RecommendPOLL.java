/*
 * One poll result: a time plus a longitude and latitude. All three are strings, so map code must
 * parse the coordinates before using them.
 */
package com.valdato.android.mapsdk.airportservice.model;

/**
 * 轮询结果
 */
public class RecommendPOLL {
	/** 时间 */
	private String time;
	/** 经度 */
	private String longitude;
	/** 纬度 */
	private String latitude;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
}
