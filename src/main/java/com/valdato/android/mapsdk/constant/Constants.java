package com.valdato.android.mapsdk.constant;

import com.valdato.android.mapsdk.map.localMap.model.TerminalData;

import java.util.ArrayList;

/**
 * SDK 全局数据
 */
public class Constants {
	/**
	 * 当前机场的航站楼及楼层 (商业指南首页加载后设置)
	 */
	public static ArrayList<TerminalData> terminalData;
}
