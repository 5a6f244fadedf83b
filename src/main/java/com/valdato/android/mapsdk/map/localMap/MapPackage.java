/*
 * Holds one downloadable map file: its version, download address and hash. All three are set once
 * in the constructor and only read afterwards.
 */
package com.valdato.android.mapsdk.map.localMap;

/**
 * 机场地图包中的一个文件（MapAlreadyDownLoadList 表的一行）
 */
public class MapPackage {
	private String mapVersion;
	private String downLoadAddress;
	private String hashCode;

	public MapPackage(String mapVersion, String downLoadAddress, String hashCode) {
		this.mapVersion = mapVersion;
		this.downLoadAddress = downLoadAddress;
		this.hashCode = hashCode;
	}

	public String getMapVersion() {
		return mapVersion;
	}

	public String getDownLoadAddress() {
		return downLoadAddress;
	}

	public String getHashCode() {
		return hashCode;
	}
}
