/*
 * Serializable record for an area: its POI type, floor number, name, id and area code, all as
 * strings. Each field is named by two capital letters, and its accessors append that name, as in
 * getTC.
 */
package com.valdato.android.mapsdk.airportservice.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class SpecialArea implements Serializable {

	/**
	 POI 类型
	 */
	String TC;
	public String getTC() {
		return TC;
	}
	/**
	 * The parameter's lower-case first letter keeps it distinct from the upper-case field, so the
	 * assignment needs no this.
	 */
	public void setTC(String tC) {
		TC = tC;
	}

	/**
	 所在楼层编号
	 */
	String FN ;
	public String getFN() {
		return FN;
	}
	public void setFN(String fN) {
		FN = fN;
	}

	/**
	 POI 名称
	 */
	String TN;
	public String getTN() {
		return TN;
	}
	public void setTN(String tN) {
		TN = tN;
	}

	/**
	 poi id
	 */
	String ID;
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}

	/**
	 区域编号
	 */
	String AC;
	public String getAC() {
		return AC;
	}
	public void setAC(String aC) {
		AC = aC;
	}
}
