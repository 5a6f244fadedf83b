/*
 * Serializable wrapper around a single ShopCarJSON object, reachable both as the public JSON field
 * and through getJSON and setJSON.
 */
package com.valdato.airport.model;

import java.io.Serializable;

public class ShopCarMainBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public ShopCarJSON JSON;

	public ShopCarJSON getJSON() {
		return JSON;
	}

	public void setJSON(ShopCarJSON jSON) {
		JSON = jSON;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
