package com.valdato.airport.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存取字符串
 */
public class SharePreUtil {

	private static final String NAME = "config";

	public static String getStringData(Context context, String key, String defValue) {
		return getSp(context).getString(key, defValue);
	}

	public static void saveStringData(Context context, String key, String value) {
		getSp(context).edit().putString(key, value).commit();
	}

	public static void deleteStringData(Context context, String key) {
		getSp(context).edit().remove(key).commit();
	}

	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}
}
