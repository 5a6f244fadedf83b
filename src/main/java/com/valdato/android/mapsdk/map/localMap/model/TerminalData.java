/*
 * Describes one terminal: its name, its floors, a centre point kept as strings and a bounding box
 * kept as doubles. AirportData.setLocation fills both the centre and the box from POI coordinates.
 * The floor list is empty until setFloorDatas replaces it.
 */
package com.valdato.android.mapsdk.map.localMap.model;

import java.util.ArrayList;

/**
 * 航站楼：名称、楼层、位置（中心点）及范围（左上角、右下角经纬度）
 */
public class TerminalData {
	private String name;
	private String uid;
	private String flightArea;
	private String latitude;
	private String longitude;
	/**
	 * Top-left holds the largest latitude and smallest longitude, and bottom-right the smallest
	 * latitude and largest longitude, as AirportData passes them to setBounds.
	 */
	private double latitudeTopleft;
	private double longitudeTopleft;
	private double latitudeBottomRight;
	private double longitudeBottomRight;
	/**
	 * Starts empty, so a terminal built without setFloorDatas reports no floors instead of null.
	 */
	private ArrayList<FloorData> floorDatas = new ArrayList<FloorData>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setFlightArea(String flightArea) {
		this.flightArea = flightArea;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public ArrayList<FloorData> getFloorDatas() {
		return floorDatas;
	}

	public void setFloorDatas(ArrayList<FloorData> floorDatas) {
		this.floorDatas = floorDatas;
	}

	public double getLatitudeTopleftDouble() {
		return latitudeTopleft;
	}

	public double getLongitudeTopleftDouble() {
		return longitudeTopleft;
	}

	public double getLatitudeBottomRightDouble() {
		return latitudeBottomRight;
	}

	public double getLonitudeBottomRightDouble() {
		return longitudeBottomRight;
	}

	/**
	 * 设置航站楼范围
	 */
	public void setBounds(double latitudeTopleft, double longitudeTopleft, double latitudeBottomRight,
			double longitudeBottomRight) {
		// Values are stored as given, with no ordering check; all four are 0 when AirportData
		// found no usable coordinates.
		this.latitudeTopleft = latitudeTopleft;
		this.longitudeTopleft = longitudeTopleft;
		this.latitudeBottomRight = latitudeBottomRight;
		this.longitudeBottomRight = longitudeBottomRight;
	}
}
