/*
 * Parses one airport entry of the offline list JSON into strings plus a manifest map from download
 * address to hash. Missing string keys become "" through optString. A missing or non-object
 * manifest leaves the map empty.
 */
package com.valdato.android.mapsdk.map.localMap.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 离线地图列表（versionList.html）中的一个机场：{code, name, mapVersion, size, manifest:{地址:hash}}
 */
public class VersionListItem {
	private String code;
	private String name;
	private String mapVersion;
	private String size;
	private HashMap<String, String> manifest = new HashMap<String, String>();

	public VersionListItem(JSONObject json) {
		code = json.optString("code");
		name = json.optString("name");
		mapVersion = json.optString("mapVersion");
		size = json.optString("size");
		JSONObject manifestJson = json.optJSONObject("manifest");
		if (manifestJson != null) {
			// names() is null for an object with no keys, so an empty manifest also leaves the map
			// empty.
			JSONArray names = manifestJson.names();
			if (names != null) {
				for (int i = 0; i < names.length(); i++) {
					String address = names.optString(i);
					manifest.put(address, manifestJson.optString(address));
				}
			}
		}
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getMapVersion() {
		return mapVersion;
	}

	/**
	 * 地图包大小的显示文字，如 "12.5M"
	 */
	public String getSize() {
		return size;
	}

	/**
	 * Returns the live map, so changes made through it affect this item.
	 */
	public HashMap<String, String> getManifest() {
		return manifest;
	}
}
