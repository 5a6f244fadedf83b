package com.valdato.android.mapsdk.map.model;

/**
 * 航站楼/楼层选择表格中的一格：首行为航站楼名，其余为楼层名，"" 为空格
 */
public class TerminalFloorItem {
	private String name;

	public TerminalFloorItem(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
