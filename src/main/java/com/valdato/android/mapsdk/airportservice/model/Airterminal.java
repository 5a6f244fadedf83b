/*
 * Serializable bean for one airport terminal: the airport and terminal ids, city and airport
 * names, and the airport's three- and two-letter codes, each with a plain getter and setter.
 */
package com.valdato.android.mapsdk.airportservice.model;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the JVM derives one from the class shape, so adding or
 * changing fields stops older serialized copies from being read back.
 */
@SuppressWarnings("serial")
public class Airterminal implements Serializable {
	/** 机场id */
	private int airportId;
	/** 航站楼id */
	private int airterminalId;
	/** 城市名称 */
	private String cityName;
	/** 机场名称 */
	private String airportName;
	/** 机场三字码 */
	private String threeCode;
	/** 机场二字码 */
	private String twoCode;

	public int getAirportId() {
		return airportId;
	}

	public void setAirportId(int airportId) {
		this.airportId = airportId;
	}

	public int getAirterminalId() {
		return airterminalId;
	}

	public void setAirterminalId(int airterminalId) {
		this.airterminalId = airterminalId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getAirportName() {
		return airportName;
	}

	public void setAirportName(String airportName) {
		this.airportName = airportName;
	}

	public String getThreeCode() {
		return threeCode;
	}

	public void setThreeCode(String threeCode) {
		this.threeCode = threeCode;
	}

	public String getTwoCode() {
		return twoCode;
	}

	public void setTwoCode(String twoCode) {
		this.twoCode = twoCode;
	}
}
