/*
 * Top-level container pairing a version string with one list of single-point records and one list
 * of area records.
 */
package com.valdato.android.mapsdk.airportservice.model;

import java.util.List;

public class SpecialPoiORAreaOverview {
	
	String version;
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	
	/**
	 {用于记录单点数据} 
	 */
	List<SpecialPOI> SpecialPOI;

	/**
	 * Returns the stored list reference, which is null until setSpecialPOI is called.
	 */
	public List<SpecialPOI> getSpecialPOI() {
		return SpecialPOI;
	}
	/**
	 * Here SpecialPOI in an expression names the field, while in a declaration it names the class,
	 * so this line assigns the field.
	 */
	public void setSpecialPOI(List<SpecialPOI> specialPOI) {
		SpecialPOI = specialPOI;
	}
	
	/**“SpecialArea” {用于记录区域数据} */
	List<SpecialArea> SpecialArea;

	public List<SpecialArea> getSpecialArea() {
		return SpecialArea;
	}
	public void setSpecialArea(List<SpecialArea> specialArea) {
		SpecialArea = specialArea;
	}

}
