/*
 * Keeps each airport's offline-map records in SQLite: the map version, the files already
 * downloaded, the full file list of the newest version, the download state, the active packages
 * and the POIs. Each writer opens the database, deletes the old rows for its key and inserts the
 * new ones inside one transaction, then closes the database in finally. Readers turn cursor rows
 * into maps, lists or POI objects. The list adapters compare the address→hash map from
 * getDownLoadListByThreeCode with a manifest to decide what to fetch. deleteMapByThreeCode clears
 * an airport from all six tables at once.
 */
package com.valdato.android.mapsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valdato.android.mapsdk.map.localMap.MapPackage;
import com.valdato.android.mapsdk.map.localMap.model.MapPackageData;
import com.valdato.android.mapsdk.map.localMap.model.MapVersion;
import com.valdato.android.mapsdk.map.localMap.model.POI;
import com.valdato.android.mapsdk.map.model.MapDownloadItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 离线地图的读写：地图版本 (MapVersion)、已下载文件 (MapDownLoadList)、最新版本的全部文件 (AllMapDownLoadList)、
 * 下载状态 (DownloadState，"1" 下载中，"0" 完成)、当前使用的地图包 (MapAlreadyDownLoadList) 和 POI。
 * 每个机场每个地址只保留一行，写入时先删除旧行。
 */
public class MapVersionDao {
	/**
	 * This column order fixes the cursor indexes read in queryPois: 0 is threeCode, 9 is areaStr
	 * and 18 is alias. Adding or moving a column means shifting every index after it.
	 */
	private static final String POI_COLUMNS = "threeCode,terminal,floor,uid,title,thumb,promotion,numstar,icon,areaStr,"
			+ "airportId,terminalId,floorId,latitude,longitude,primaryStr,sub,level,alias";

	private DataBaseHelper helper;

	public MapVersionDao(Context context) {
		helper = new DataBaseHelper(context, DataBaseHelper.DB_NAME, DataBaseHelper.DB_VERSION);
	}

	/**
	 * 已下载的文件：地址 → hash
	 */
	public HashMap<String, String> getDownLoadListByThreeCode(String threeCode) {
		// If two rows share an address, the later row overwrites the earlier one in the map.
		// insertDownloadTask deletes before it inserts, so normally there is one row per address.
		HashMap<String, String> map = new HashMap<String, String>();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT downLoadAddress, hashCode FROM MapDownLoadList WHERE threeCode = ?",
				new String[] { threeCode });
		while (cursor.moveToNext()) {
			map.put(cursor.getString(0), cursor.getString(1));
		}
		cursor.close();
		db.close();
		return map;
	}

	/**
	 * 已下载文件的地址
	 */
	public ArrayList<String> getDownLoadListByThreeCodeOnlyAddress(String threeCode) {
		// The list is built from the map's key set, so its order follows HashMap iteration, not
		// database order.
		return new ArrayList<String>(getDownLoadListByThreeCode(threeCode).keySet());
	}

	/**
	 * 下载状态："1" 下载中，"0" 完成；没有记录时为 null
	 */
	public String getDownloadState(String threeCode) {
		String state = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT downLoadState FROM DownloadState WHERE threeCode = ?",
				new String[] { threeCode });
		// moveToLast takes the last row returned. insertDownloadState keeps a single row per
		// airport, so normally that row is the only one. With no row, state stays null.
		if (cursor.moveToLast()) {
			state = cursor.getString(0);
		}
		cursor.close();
		db.close();
		return state;
	}

	/**
	 * Replaces the airport's DownloadState row. The delete and the insert are committed together
	 * in one transaction.
	 */
	public void insertDownloadState(String threeCode, String mapVersion, String state) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			db.delete("DownloadState", "threeCode = ?", new String[] { threeCode });
			ContentValues values = new ContentValues();
			values.put("threeCode", threeCode);
			values.put("mapVersion", mapVersion);
			values.put("downLoadState", state);
			db.insert("DownloadState", null, values);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * 记录一个下载完成的文件
	 */
	public void insertDownloadTask(String threeCode, String mapVersion, String address, String hashCode) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			// Deleting by both threeCode and address first keeps one row per file, so recording a
			// changed file replaces its hash instead of adding a second row.
			db.delete("MapDownLoadList", "threeCode = ? AND downLoadAddress = ?", new String[] { threeCode, address });
			db.insert("MapDownLoadList", null, listValues(threeCode, mapVersion, address, hashCode));
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * 记录机场的地图版本
	 */
	public void insert(MapVersion mapVersion) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			// Deleting first keeps a single MapVersion row per airport.
			db.delete("MapVersion", "threeCode = ?", new String[] { mapVersion.getThreeCode() });
			ContentValues values = new ContentValues();
			values.put("threeCode", mapVersion.getThreeCode());
			values.put("sdkVersion", mapVersion.getSdkVersion());
			values.put("mapVersion", mapVersion.getMapVersion());
			db.insert("MapVersion", null, values);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * 写入POI，先删除这些POI所在楼层的旧POI
	 *
	 * @return 写入失败时返回 false
	 */
	public boolean insert(ArrayList<POI> pois) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			// Only the first POI of each threeCode/terminal/floor triple, such as "PEK/T3/F1",
			// triggers a delete. That floor's old POIs are cleared once, and POIs inserted later
			// in this loop are not removed by later POIs on the same floor. Floors that do not
			// appear in the list keep their POIs. An empty list deletes nothing and returns true.
			HashSet<String> floors = new HashSet<String>();
			for (POI poi : pois) {
				if (floors.add(poi.getThreeCode() + "/" + poi.getTerminal() + "/" + poi.getFloor())) {
					db.delete("POI", "threeCode = ? AND terminal = ? AND floor = ?",
							new String[] { poi.getThreeCode(), poi.getTerminal(), poi.getFloor() });
				}
				ContentValues values = new ContentValues();
				values.put("threeCode", poi.getThreeCode());
				values.put("terminal", poi.getTerminal());
				values.put("floor", poi.getFloor());
				values.put("uid", poi.getUid());
				values.put("title", poi.getTitle());
				values.put("thumb", poi.getThumb());
				values.put("promotion", poi.getPromotion());
				values.put("numstar", poi.getNumstar());
				values.put("icon", poi.getIcon());
				values.put("areaStr", poi.getArea());
				values.put("airportId", poi.getAirportId());
				values.put("terminalId", poi.getTerminalId());
				values.put("floorId", poi.getFloorId());
				values.put("latitude", poi.getLatitude());
				values.put("longitude", poi.getLongitude());
				values.put("primaryStr", poi.getPrimary());
				values.put("sub", poi.getSub());
				values.put("level", poi.getLevel());
				values.put("alias", poi.getAlias());
				// Returning false skips setTransactionSuccessful, so finally rolls back the
				// deletes and every insert of this call, and the previous POIs stay in place.
				if (db.insert("POI", null, values) == -1) {
					return false;
				}
			}
			db.setTransactionSuccessful();
			return true;
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * 记录最新地图版本的全部文件
	 */
	public void insertMapVersionAllDownLoadlist(MapVersion mapVersion) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			// The old list is always cleared. When getDownloadItems is null the airport is left
			// with no rows, and getMapPackageDataBySZM then returns null.
			db.delete("AllMapDownLoadList", "threeCode = ?", new String[] { mapVersion.getThreeCode() });
			if (mapVersion.getDownloadItems() != null) {
				for (MapDownloadItem item : mapVersion.getDownloadItems()) {
					// Each row takes its version from the item rather than from
					// mapVersion.getMapVersion(), so rows may carry different versions.
					db.insert("AllMapDownLoadList", null, listValues(mapVersion.getThreeCode(), item.getMapVersion(),
							item.getDownloadAdress(), item.getHashCode()));
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * 记录当前使用的地图包
	 */
	public void updateActivePackagesWithThreeCode(String threeCode, ArrayList<MapPackage> packages) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			// The whole active-package list is replaced. An empty packages list leaves the airport
			// with none.
			db.delete("MapAlreadyDownLoadList", "threeCode = ?", new String[] { threeCode });
			for (MapPackage mapPackage : packages) {
				db.insert("MapAlreadyDownLoadList", null, listValues(threeCode, mapPackage.getMapVersion(),
						mapPackage.getDownLoadAddress(), mapPackage.getHashCode()));
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * 机场最新地图版本的全部文件；没有记录时返回 null
	 */
	public MapPackageData getMapPackageDataBySZM(String threeCode) {
		ArrayList<MapDownloadItem> items = new ArrayList<MapDownloadItem>();
		HashMap<String, String> map = new HashMap<String, String>();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery(
				"SELECT mapVersion, downLoadAddress, hashCode FROM AllMapDownLoadList WHERE threeCode = ?",
				new String[] { threeCode });
		while (cursor.moveToNext()) {
			MapDownloadItem item = new MapDownloadItem();
			item.setThreeCode(threeCode);
			item.setMapVersion(cursor.getString(0));
			item.setDownloadAdress(cursor.getString(1));
			item.setHashCode(cursor.getString(2));
			items.add(item);
			// The address→hash map is built next to the list. A duplicated address keeps its last
			// hash in the map, while the list keeps both items.
			map.put(item.getDownloadAdress(), item.getHashCode());
		}
		cursor.close();
		db.close();
		// The method returns null rather than an empty MapPackageData, so callers can tell when no
		// file list has been recorded.
		if (items.size() == 0) {
			return null;
		}
		return new MapPackageData(threeCode, items, map);
	}

	/**
	 * 删除机场的离线地图记录（版本、下载记录、下载状态、POI）
	 */
	public void deleteMapByThreeCode(String threeCode) {
		// One args array serves all six deletes. An exception in any delete skips
		// setTransactionSuccessful, which rolls all of them back.
		String[] args = new String[] { threeCode };
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			db.delete("MapVersion", "threeCode = ?", args);
			db.delete("MapDownLoadList", "threeCode = ?", args);
			db.delete("AllMapDownLoadList", "threeCode = ?", args);
			db.delete("DownloadState", "threeCode = ?", args);
			db.delete("MapAlreadyDownLoadList", "threeCode = ?", args);
			db.delete("POI", "threeCode = ?", args);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * All three columns must equal the stored strings exactly.
	 */
	public ArrayList<POI> getPoisByThreeCodeTerminalFloor(String threeCode, String terminal, String floor) {
		return queryPois("threeCode = ? AND terminal = ? AND floor = ?", new String[] { threeCode, terminal, floor });
	}

	public ArrayList<POI> getPoisByThreeCode(String threeCode) {
		return queryPois("threeCode = ?", new String[] { threeCode });
	}

	public ArrayList<POI> getPoisByThreeCodeAndTerminal(String threeCode, String terminal) {
		return queryPois("threeCode = ? AND terminal = ?", new String[] { threeCode, terminal });
	}

	/**
	 * 航站楼中属于指定一级分类的POI
	 */
	public ArrayList<POI> getPoisByPrimaryID(String threeCode, String terminal, String primaryId) {
		return queryPois("threeCode = ? AND terminal = ? AND primaryStr = ?",
				new String[] { threeCode, terminal, primaryId });
	}

	/**
	 * 没有该POI时返回 null
	 */
	public POI getPoiByPoiId(String poiId) {
		// If several rows share the uid, the first row returned is used.
		ArrayList<POI> pois = queryPois("uid = ?", new String[] { poiId });
		return pois.size() > 0 ? pois.get(0) : null;
	}

	/**
	 * selection is concatenated into the SQL text. Callers therefore pass only fixed column
	 * conditions with ? placeholders and supply the values in args, whose length must equal the
	 * number of placeholders.
	 */
	private ArrayList<POI> queryPois(String selection, String[] args) {
		ArrayList<POI> pois = new ArrayList<POI>();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT " + POI_COLUMNS + " FROM POI WHERE " + selection, args);
		while (cursor.moveToNext()) {
			POI poi = new POI();
			poi.setThreeCode(cursor.getString(0));
			poi.setTerminal(cursor.getString(1));
			poi.setFloor(cursor.getString(2));
			poi.setUid(cursor.getString(3));
			poi.setTitle(cursor.getString(4));
			poi.setThumb(cursor.getString(5));
			poi.setPromotion(cursor.getString(6));
			poi.setNumstar(cursor.getString(7));
			poi.setIcon(cursor.getString(8));
			poi.setArea(cursor.getString(9));
			poi.setAirportId(cursor.getString(10));
			poi.setTerminalId(cursor.getString(11));
			poi.setFloorId(cursor.getString(12));
			poi.setLatitude(cursor.getString(13));
			poi.setLongitude(cursor.getString(14));
			poi.setPrimary(cursor.getString(15));
			poi.setSub(cursor.getString(16));
			poi.setLevel(cursor.getString(17));
			poi.setAlias(cursor.getString(18));
			pois.add(poi);
		}
		cursor.close();
		db.close();
		return pois;
	}

	/**
	 * Builds the row layout shared by MapDownLoadList, AllMapDownLoadList and
	 * MapAlreadyDownLoadList.
	 */
	private static ContentValues listValues(String threeCode, String mapVersion, String address, String hashCode) {
		ContentValues values = new ContentValues();
		values.put("threeCode", threeCode);
		values.put("mapVersion", mapVersion);
		values.put("downLoadAddress", address);
		values.put("hashCode", hashCode);
		return values;
	}
}
