/*
 * Holds one floor of a terminal. AirportData sets only its name, taken from the floor directory,
 * and the name is the only field with a getter.
 */
package com.valdato.android.mapsdk.map.localMap.model;

/**
 * 航站楼中的一个楼层
 */
public class FloorData {
	private String name;
	private String alias;
	private String uid;
	private String no;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setNo(String no) {
		this.no = no;
	}
}
