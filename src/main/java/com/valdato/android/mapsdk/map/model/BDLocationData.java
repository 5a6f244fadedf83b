/*
 * Plain serializable holder for one location fix. All three values are 0 until they are set, so an
 * unset fix reads as latitude 0, longitude 0.
 */
package com.valdato.android.mapsdk.map.model;

import java.io.Serializable;

/**
 * 一次定位结果（经纬度、精度半径）
 */
public class BDLocationData implements Serializable {
	private static final long serialVersionUID = 1L;
	private double longitude;
	private double latitude;
	private float radius;

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}
}
