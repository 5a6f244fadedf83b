package com.valdato.android.mapsdk.bussiness.model;

/**
 * 商户（POI）的位置信息
 */
public class TheLocation {
	private String terminalName;
	private String terminalId;
	private String airportName;
	private String floorId;
	private String floorName;
	private String airportCode; // 机场三字码
	private String longitude;
	private String latitude;
	private String locationName;
	private String airportId;

	public String getTerminalName() {
		return terminalName;
	}

	public void setTerminalName(String terminalName) {
		this.terminalName = terminalName;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public String getAirportName() {
		return airportName;
	}

	public void setAirportName(String airportName) {
		this.airportName = airportName;
	}

	public void setFloorId(String floorId) {
		this.floorId = floorId;
	}

	public String getFloorName() {
		return floorName;
	}

	public void setFloorName(String floorName) {
		this.floorName = floorName;
	}

	public String getAirportCode() {
		return airportCode;
	}

	public void setAirportCode(String airportCode) {
		this.airportCode = airportCode;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public void setAirportId(String airportId) {
		this.airportId = airportId;
	}
}
