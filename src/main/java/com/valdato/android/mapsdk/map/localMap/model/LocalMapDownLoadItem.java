/*
 * Mutable row of the offline map list, filled field by field through setters.
 */
package com.valdato.android.mapsdk.map.localMap.model;

import com.valdato.android.mapsdk.map.model.MapDownloadItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 离线地图列表中的一行：type 0 为机场，1 为分组标题
 */
public class LocalMapDownLoadItem {
	private int type;
	private String name;
	/**
	 * Starts at NONE, so a new row counts as not downloaded until a caller changes it.
	 */
	private LocalMapDownloadItemState state = LocalMapDownloadItemState.NONE;
	private int percent;
	private String threeCode;
	/**
	 * setDownloadMap replaces this map rather than merging into it, and the getter returns the
	 * live map, so changes made through it affect this item.
	 */
	private HashMap<String, String> downloadMap = new HashMap<String, String>();
	private String mapVersion;
	private String size;
	/**
	 * These default empty lists are replaced by reference through their setters.
	 */
	private ArrayList<String> requiredDownLoadList = new ArrayList<String>();
	private ArrayList<MapDownloadItem> requireDownloadItems = new ArrayList<MapDownloadItem>();

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public LocalMapDownloadItemState getState() {
		return state;
	}

	public void setState(LocalMapDownloadItemState state) {
		this.state = state;
	}

	public int getPercent() {
		return percent;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}

	public String getThreeCode() {
		return threeCode;
	}

	public void setThreeCode(String threeCode) {
		this.threeCode = threeCode;
	}

	public HashMap<String, String> getDownloadMap() {
		return downloadMap;
	}

	public void setDownloadMap(HashMap<String, String> downloadMap) {
		this.downloadMap = downloadMap;
	}

	public String getMapVersion() {
		return mapVersion;
	}

	public void setMapVersion(String mapVersion) {
		this.mapVersion = mapVersion;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setRequiredDownLoadList(ArrayList<String> requiredDownLoadList) {
		this.requiredDownLoadList = requiredDownLoadList;
	}

	public void setRequireDownloadItems(ArrayList<MapDownloadItem> requireDownloadItems) {
		this.requireDownloadItems = requireDownloadItems;
	}
}
