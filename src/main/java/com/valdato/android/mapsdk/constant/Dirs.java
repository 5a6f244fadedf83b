/*
 * Holds storage paths under the external storage root. They start out built on a PalmIndoorMap
 * folder, and init rebases them onto a folder named after the given package. The fields are
 * mutable statics, so code that reads them before init sees the PalmIndoorMap paths.
 */
package com.valdato.android.mapsdk.constant;

import android.os.Environment;

public class Dirs {
	/**
	 * 基础路径
	 */
	public static final String SD_CADR_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static String MAP_LIST = SD_CADR_ROOT+"/com.valdato.android.airportmap/MapLists.txt";
	

	/**
	 * 机场基础路径(SDK)
	 */
	public static String AIRPORT_ROOT = SD_CADR_ROOT+"/PalmIndoorMap";

	/**
	 * 机场地图基础路径
	 */
	public static String LOCAL_MAP_BASE_DIR = AIRPORT_ROOT+"/localMap";
	
	/**
	 * 缓存路径
	 */
	public static String CACHE_DIR = AIRPORT_ROOT+"/AirportCache";
	/**
	 * 国内地图存放路径
	 */
	public static String CACHE_DIR_IN = CACHE_DIR+"/Airport";
	/**
	 * 国际地图存放路径
	 */
	public static String CACHE_DIR_INTER = CACHE_DIR+"/AirportInter";
	public static String CACHE = "PalmIndoorMap/AirportCache";
	public static String AIRPORT = "PalmIndoorMap";
	public static String CONFIG_JSON = AIRPORT_ROOT+"/config.json";
	public static String CATEGORIES = AIRPORT_ROOT+"/category.json";

	/**
	 * Every field except SD_CADR_ROOT and MAP_LIST is reassigned. For example, init("demo") sets
	 * CACHE_DIR_IN to the root plus /demo/AirportCache/Airport and sets CACHE to the relative path
	 * demo/AirportCache.
	 */
	public static void init(String packageName){
		AIRPORT_ROOT = SD_CADR_ROOT+"/"+packageName;
		LOCAL_MAP_BASE_DIR = AIRPORT_ROOT+"/localMap";
		
		CACHE_DIR = AIRPORT_ROOT+"/AirportCache";
		CACHE_DIR_IN = CACHE_DIR+"/Airport";
		CACHE_DIR_INTER = CACHE_DIR+"/AirportInter";
		
		CACHE = packageName+"/AirportCache";
		AIRPORT = packageName;
		CONFIG_JSON = AIRPORT_ROOT+"/config.json";
		CATEGORIES = AIRPORT_ROOT+"/category.json";
	}
}
