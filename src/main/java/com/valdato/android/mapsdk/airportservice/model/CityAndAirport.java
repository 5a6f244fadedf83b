/*
 * Pairs a city name with its list of Airterminal entries, one city to many terminals. The list is
 * held by reference and is null until set.
 */
package com.valdato.android.mapsdk.airportservice.model;

import java.util.List;

/**
 * 城市及其机场航站楼
 */
public class CityAndAirport {
	/** 城市名称 */
	private String city;
	/** 城市下的航站楼 */
	private List<Airterminal> airterminalList;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public List<Airterminal> getAirterminalList() {
		return airterminalList;
	}

	public void setAirterminalList(List<Airterminal> airterminalList) {
		this.airterminalList = airterminalList;
	}
}
