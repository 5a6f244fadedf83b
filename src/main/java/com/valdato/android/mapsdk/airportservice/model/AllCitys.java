/*
 * Groups the city-and-airport entries that share one initial letter of the city name.
 */
package com.valdato.android.mapsdk.airportservice.model;

import java.util.List;

public class AllCitys {
	/** 城市名称首字母 */
	private String alphaName;
	/** 每一个首字母对应的 城市 + 机场 */
	private List<CityAndAirport> cityAndAirportList;

	public String getAlphaName() {
		return alphaName;
	}

	public void setAlphaName(String alphaName) {
		this.alphaName = alphaName;
	}

	/**
	 * Returns the stored list itself, not a copy; it is null until the setter is called.
	 */
	public List<CityAndAirport> getCityAndAirportList() {
		return cityAndAirportList;
	}

	public void setCityAndAirportList(List<CityAndAirport> cityAndAirportList) {
		this.cityAndAirportList = cityAndAirportList;
	}

}
