/*
 * Keeps one process-wide map from airport code to a state string, created lazily by getInstance.
 * Only getInstance is synchronized; put, get and changeValue use the HashMap without locking.
 */
package com.valdato.android.mapsdk.map.model;

import java.util.HashMap;

/**
 * 本次运行中各机场地图是否已检查过更新（"true" 已检查/已是最新，"false" 未完成）
 */
public class AirportMapUpdateStates {
	private static AirportMapUpdateStates instance;
	private HashMap<String, String> states = new HashMap<String, String>();

	private AirportMapUpdateStates() {
	}

	public static synchronized AirportMapUpdateStates getInstance() {
		if (instance == null) {
			instance = new AirportMapUpdateStates();
		}
		return instance;
	}

	/**
	 * Also true for a code stored with a null state.
	 */
	public boolean hasAirportState(String threeCode) {
		return states.containsKey(threeCode);
	}

	public void put(String threeCode, String state) {
		states.put(threeCode, state);
	}

	/**
	 * 返回存入的同一个字符串对象
	 */
	public String get(String threeCode) {
		return states.get(threeCode);
	}

	/**
	 * Same effect as put: it replaces any existing value.
	 */
	public void changeValue(String threeCode, String state) {
		states.put(threeCode, state);
	}
}
