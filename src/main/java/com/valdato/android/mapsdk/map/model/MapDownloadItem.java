package com.valdato.android.mapsdk.map.model;

/**
 * 地图包中的一个下载文件（地址相对于 NewSdkApi/，hash 为服务器 manifest 中的值）
 */
public class MapDownloadItem {
	private String threeCode;
	private String mapVersion;
	private String downloadAdress;
	private String hashCode;

	public String getThreeCode() {
		return threeCode;
	}

	public void setThreeCode(String threeCode) {
		this.threeCode = threeCode;
	}

	public String getMapVersion() {
		return mapVersion;
	}

	public void setMapVersion(String mapVersion) {
		this.mapVersion = mapVersion;
	}

	public String getDownloadAdress() {
		return downloadAdress;
	}

	public void setDownloadAdress(String downloadAdress) {
		this.downloadAdress = downloadAdress;
	}

	public String getHashCode() {
		return hashCode;
	}

	public void setHashCode(String hashCode) {
		this.hashCode = hashCode;
	}
}
