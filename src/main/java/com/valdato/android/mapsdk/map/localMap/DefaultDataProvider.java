/*
 * Turns the download items of a MapVersion into MapPackage objects, one per item in list order,
 * copying each item's version, address and hash. A null item list gives an empty list, not null.
 */
package com.valdato.android.mapsdk.map.localMap;

import com.valdato.android.mapsdk.map.localMap.model.MapVersion;
import com.valdato.android.mapsdk.map.model.MapDownloadItem;

import java.util.ArrayList;

/**
 * 由服务器返回的地图版本信息得出地图包数据
 */
public class DefaultDataProvider {

	/**
	 * 地图版本 manifest 中的每个文件为一个 MapPackage；版本信息解析失败时为空列表
	 */
	public static ArrayList<MapPackage> getPackagesWithMapInfo(MapVersion mapVersion) {
		ArrayList<MapPackage> packages = new ArrayList<MapPackage>();
		if (mapVersion.getDownloadItems() != null) {
			for (MapDownloadItem item : mapVersion.getDownloadItems()) {
				packages.add(new MapPackage(item.getMapVersion(), item.getDownloadAdress(), item.getHashCode()));
			}
		}
		return packages;
	}
}
