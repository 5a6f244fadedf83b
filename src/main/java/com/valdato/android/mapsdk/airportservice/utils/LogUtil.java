/*
 * Writes info logs only when BuildConfig.isDebug is true; a null message is logged as the text
 * "null".
 */
package com.valdato.android.mapsdk.airportservice.utils;

import android.util.Log;

import com.valdato.android.mapsdk.map.util.BuildConfig;

/**
 * 日志工具类，调试时输出
 */
public class LogUtil {

	public static void i(String tag, String msg) {
		if (BuildConfig.isDebug) {
			Log.i(tag, String.valueOf(msg));
		}
	}
}
