/*
 * Builds an airport's terminal and floor model by scanning local map-package directories, then
 * answers lookups on it. getAirportDataBySZM is the entry point: it keeps the floor directories
 * that hold map.dat, sorts them by level, reads each floor's poi.json into POIs and derives
 * terminal bounds from their coordinates. Every static lookup that takes a code calls it again, so
 * each call rereads the disk. getFloorNoList2 and getPosition share one layout: a flat list read
 * row by row with one column per terminal, whose first row holds the terminal names.
 */
package com.valdato.android.mapsdk.map.localMap.model;

import com.valdato.android.mapsdk.constant.Dirs;
import com.valdato.android.mapsdk.encode.Encryption;
import com.valdato.android.mapsdk.map.model.TerminalFloorItem;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.TreeSet;

/**
 * 机场数据，取自本地已下载的地图包：
 * LOCAL_MAP_BASE_DIR/upload/mappackage/<三字码>/<航站楼>/<楼层>/map.dat 为一个楼层，
 * 同目录下的 poi.json（BASE64）给出该楼层的POI，航站楼的位置和范围由其POI的经纬度得出。
 * 本地没有该机场的地图包时为 null。
 */
public class AirportData {
	// 航站楼入口POI名称中含有的文字
	private static final String ENTRANCE = "出入口";

	/**
	 * Stored exactly as passed in, while the directory lookup uses the upper-cased form.
	 */
	private String code;
	private ArrayList<TerminalData> terminalDatas = new ArrayList<TerminalData>();
	private String defautAirTerminal;
	private String defaultFloor;
	// 航站楼 → 该航站楼各楼层的POI
	private HashMap<String, ArrayList<POI>> terminalPois = new HashMap<String, ArrayList<POI>>();

	public String getCode() {
		return code;
	}

	public ArrayList<TerminalData> getTerminalDatas() {
		return terminalDatas;
	}

	public String getDefautAirTerminal() {
		return defautAirTerminal;
	}

	public String getDefaultFloor() {
		return defaultFloor;
	}

	/**
	 * 根据三字码获取机场数据，本地没有该机场的地图包时返回 null。每次调用都重新读取，返回新的对象。
	 */
	public static AirportData getAirportDataBySZM(String szm) {
		if (szm == null || szm.trim().length() == 0) {
			return null;
		}
		// The code is upper-cased for the path, so "abc" and "ABC" read the same directory.
		File airportDir = new File(Dirs.LOCAL_MAP_BASE_DIR + "/upload/mappackage/" + szm.toUpperCase());
		// 航站楼目录 → 楼层目录（含 map.dat）
		ArrayList<File> terminalDirs = new ArrayList<File>();
		HashMap<File, ArrayList<File>> floorDirs = new HashMap<File, ArrayList<File>>();
		for (File terminalDir : listDirs(airportDir)) {
			ArrayList<File> floors = new ArrayList<File>();
			for (File floorDir : listDirs(terminalDir)) {
				if (new File(floorDir, "map.dat").isFile()) {
					floors.add(floorDir);
				}
			}
			// A terminal with no floor holding map.dat is dropped, so each kept terminal has at
			// least one floor; the get(0) for the default floor below relies on this.
			if (floors.size() > 0) {
				terminalDirs.add(terminalDir);
				floorDirs.put(terminalDir, floors);
			}
		}
		if (terminalDirs.size() == 0) {
			return null;
		}
		AirportData data = new AirportData();
		data.code = szm;
		// Files sort by path, so terminal names order as strings: T10 comes before T2.
		Collections.sort(terminalDirs);
		for (File terminalDir : terminalDirs) {
			String terminalName = terminalDir.getName();
			ArrayList<File> floors = floorDirs.get(terminalDir);
			// Floors sort by numeric level, then by name; for example B2, B1, 1F, 2F, 10F.
			Collections.sort(floors, new Comparator<File>() {
				@Override
				public int compare(File lhs, File rhs) {
					return compareFloor(lhs.getName(), rhs.getName());
				}
			});
			TerminalData terminalData = new TerminalData();
			terminalData.setName(terminalName);
			ArrayList<FloorData> floorDatas = new ArrayList<FloorData>();
			ArrayList<POI> pois = new ArrayList<POI>();
			for (File floorDir : floors) {
				FloorData floorData = new FloorData();
				floorData.setName(floorDir.getName());
				floorDatas.add(floorData);
				// Each POI is tagged with the terminal and floor directory names, and getStartPOI
				// matches its floor argument against the floor name.
				pois.addAll(readPois(new File(floorDir, "poi.json"), szm, terminalName, floorDir.getName()));
			}
			terminalData.setFloorDatas(floorDatas);
			// Bounds are taken over the POIs of all floors of the terminal together.
			setLocation(terminalData, pois);
			data.terminalDatas.add(terminalData);
			data.terminalPois.put(terminalName, pois);
		}
		// 默认为第一个航站楼的1层，没有1层时为其最低楼层
		TerminalData first = data.terminalDatas.get(0);
		data.defautAirTerminal = first.getName();
		// For example, floors B1, 1F, 2F give 1F; floors B1, 2F keep B1; F1 and L1 also count as
		// level 1.
		data.defaultFloor = first.getFloorDatas().get(0).getName();
		for (FloorData floorData : first.getFloorDatas()) {
			if (floorLevel(floorData.getName()) == 1) {
				data.defaultFloor = floorData.getName();
				break;
			}
		}
		return data;
	}

	/**
	 * 默认航站楼和楼层：[0]航站楼，[1]楼层；没有机场数据时为 T1、1F
	 */
	public static String[] getDefaultTerminalAndFloor(String code) {
		// A null or blank code also gets the T1/1F fallback, because getAirportDataBySZM returns
		// null for it.
		AirportData data = getAirportDataBySZM(code);
		if (data == null) {
			return new String[] { "T1", "1F" };
		}
		return new String[] { data.getDefautAirTerminal(), data.getDefaultFloor() };
	}

	/**
	 * 航站楼入口POI：优先取该楼层的，其次取该航站楼其它楼层的；没有时返回 null
	 */
	public static POI getStartPOI(String code, String terminal, String floor) {
		AirportData data = getAirportDataBySZM(code);
		// The terminal name must equal a directory name exactly, since it is a HashMap key.
		if (data == null || !data.terminalPois.containsKey(terminal)) {
			return null;
		}
		POI other = null;
		// POIs are scanned in floor order and then file order, so the fallback is the first
		// entrance on the lowest floor that has one.
		for (POI poi : data.terminalPois.get(terminal)) {
			if (poi.getTitle() != null && poi.getTitle().contains(ENTRANCE)) {
				if (poi.getFloor().equals(floor)) {
					return poi;
				}
				if (other == null) {
					other = poi;
				}
			}
		}
		return other;
	}

	/**
	 * 指定航站楼的楼层列表；没有该机场或航站楼时返回 null
	 */
	public static ArrayList<FloorData> getCurrentTerminalFloors(String code, String terminalName) {
		AirportData data = getAirportDataBySZM(code);
		if (data == null) {
			return null;
		}
		for (TerminalData terminalData : data.getTerminalDatas()) {
			// The list comes from a freshly built AirportData, so edits to it are not kept for
			// later calls.
			if (terminalData.getName().equals(terminalName)) {
				return terminalData.getFloorDatas();
			}
		}
		return null;
	}

	/**
	 * data must not be null; the names come out in the sorted terminal order.
	 */
	public static ArrayList<String> getTerminals(AirportData data) {
		ArrayList<String> terminals = new ArrayList<String>();
		for (TerminalData terminalData : data.getTerminalDatas()) {
			terminals.add(terminalData.getName());
		}
		return terminals;
	}

	/**
	 * 航站楼/楼层选择表格，每列一个航站楼：首行为航站楼名，以下每行为同一层（从高到低），该航站楼没有此层时为 ""
	 */
	public static ArrayList<TerminalFloorItem> getFloorNoList2(AirportData data) {
		ArrayList<TerminalFloorItem> items = new ArrayList<TerminalFloorItem>();
		// The set is in reverse order, so each distinct level appears once, highest first, and
		// each level becomes one row.
		TreeSet<Integer> levels = new TreeSet<Integer>(Collections.reverseOrder());
		for (TerminalData terminalData : data.getTerminalDatas()) {
			items.add(new TerminalFloorItem(terminalData.getName()));
			for (FloorData floorData : terminalData.getFloorDatas()) {
				levels.add(floorLevel(floorData.getName()));
			}
		}
		// For example, T1 with floors 1F, 2F and T2 with floors B1, 1F give levels 2, 1, -1 and
		// the items T1, T2, 2F, "", 1F, 1F, "", B1.
		for (int level : levels) {
			for (TerminalData terminalData : data.getTerminalDatas()) {
				String name = "";
				for (FloorData floorData : terminalData.getFloorDatas()) {
					// If a terminal has two names with the same level, such as 1F and L1, only the
					// first in its sorted list (1F) gets a cell.
					if (floorLevel(floorData.getName()) == level) {
						name = floorData.getName();
						break;
					}
				}
				items.add(new TerminalFloorItem(name));
			}
		}
		return items;
	}

	/**
	 * 指定航站楼、楼层在 getFloorNoList2 表格中的位置；没有时返回 -1
	 */
	public static int getPosition(ArrayList<TerminalFloorItem> items, String terminal, String floor, int terminalNum) {
		// The loop starts past the header row, and i % terminalNum is the column, whose header
		// holds that terminal's name; for example, with 2 terminals, index 5 is in column 1.
		// terminalNum must be above 0 because the modulo divides by it.
		for (int i = terminalNum; i < items.size(); i++) {
			if (items.get(i).getName().equals(floor) && items.get(i % terminalNum).getName().equals(terminal)) {
				return i;
			}
		}
		return -1;
	}

	private static ArrayList<File> listDirs(File dir) {
		ArrayList<File> dirs = new ArrayList<File>();
		// listFiles returns null for a missing path or a non-directory, and that case gives an
		// empty list.
		File[] files = dir.listFiles();
		if (files != null) {
			// The sort gives a fixed order, because listFiles returns entries in no defined order.
			Arrays.sort(files);
			for (File file : files) {
				if (file.isDirectory()) {
					dirs.add(file);
				}
			}
		}
		return dirs;
	}

	private static ArrayList<POI> readPois(File poiFile, String code, String terminal, String floor) {
		ArrayList<POI> pois = new ArrayList<POI>();
		// A floor without a readable poi.json contributes no POIs but is still listed as a floor.
		if (!poiFile.isFile()) {
			return pois;
		}
		String json = Encryption.getFromFileBASE64(poiFile);
		if (json == null) {
			return pois;
		}
		// A JSON error ends parsing but keeps the POIs already added, so a bad entry drops itself
		// and every later entry in the file.
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				pois.add(new POI(code, terminal, floor, array.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return pois;
	}

	/**
	 * 航站楼范围为其POI经纬度的外接矩形，位置为矩形中心；没有可用坐标时都为0
	 */
	private static void setLocation(TerminalData terminalData, ArrayList<POI> pois) {
		// -Double.MAX_VALUE is the lowest starting value; Double.MIN_VALUE would be wrong here
		// because it is the smallest positive value.
		double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE;
		double minLon = Double.MAX_VALUE, maxLon = -Double.MAX_VALUE;
		for (POI poi : pois) {
			if (poi.getLatitude() == null || poi.getLongitude() == null) {
				continue;
			}
			try {
				double lat = Double.parseDouble(poi.getLatitude());
				double lon = Double.parseDouble(poi.getLongitude());
				minLat = Math.min(minLat, lat);
				maxLat = Math.max(maxLat, lat);
				minLon = Math.min(minLon, lon);
				maxLon = Math.max(maxLon, lon);
			} catch (NumberFormatException e) {
				// 坐标无法解析的POI不计入
			}
		}
		// min is above max only when no POI gave usable coordinates, and then the bounds and the
		// centre are all 0.
		if (minLat > maxLat) {
			minLat = maxLat = minLon = maxLon = 0;
		}
		// Top-left is (max latitude, min longitude) and bottom-right is (min latitude, max
		// longitude).
		terminalData.setBounds(maxLat, minLon, minLat, maxLon);
		// For example, latitudes 10.0 and 20.0 give the centre "15.0".
		terminalData.setLatitude(String.valueOf((minLat + maxLat) / 2));
		terminalData.setLongitude(String.valueOf((minLon + maxLon) / 2));
	}

	/**
	 * 楼层名中的层号：B1 为 -1，1F、F1、L1 为 1，没有数字时为 0
	 */
	private static int floorLevel(String name) {
		String upper = name.toUpperCase();
		String digits = upper.replaceAll("[^0-9]", "");
		// Only 1 to 4 digits are parsed, so the value cannot overflow an int; more digits, or
		// none, give 0. All digits are joined, so "1A2" gives 12.
		int level = digits.length() > 0 && digits.length() < 5 ? Integer.parseInt(digits) : 0;
		// B3 gives -3 and "-2" gives -2, while "M2" stays 2.
		if (upper.startsWith("B") || upper.startsWith("-")) {
			level = -level;
		}
		return level;
	}

	private static int compareFloor(String lhs, String rhs) {
		int diff = floorLevel(lhs) - floorLevel(rhs);
		// Equal levels fall back to name order so that sorting is deterministic; for example, 1F
		// sorts before F1.
		return diff != 0 ? diff : lhs.compareTo(rhs);
	}
}
