/*
 * Groups one airport's download items with a map from address to hash. All three values are fixed
 * by the constructor, and the getters return the stored list and map themselves, so callers can
 * change their contents.
 */
package com.valdato.android.mapsdk.map.localMap.model;

import com.valdato.android.mapsdk.map.model.MapDownloadItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 一个机场的地图包：全部下载项及其 地址→hash 表
 */
public class MapPackageData {
	private String threeCode;
	private ArrayList<MapDownloadItem> downloadItems;
	private HashMap<String, String> downLoadMap;

	public MapPackageData(String threeCode, ArrayList<MapDownloadItem> downloadItems,
			HashMap<String, String> downLoadMap) {
		this.threeCode = threeCode;
		this.downloadItems = downloadItems;
		this.downLoadMap = downLoadMap;
	}

	public String getThreeCode() {
		return threeCode;
	}

	public ArrayList<MapDownloadItem> getDownloadItems() {
		return downloadItems;
	}

	public HashMap<String, String> getDownLoadMap() {
		return downLoadMap;
	}
}
