package com.valdato.android.mapsdk.airportservice.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类
 * 
 */
public class ToastUtil {

	/**
	 * 显示长吐司
	 * 
	 * @param context
	 *            上下文
	 * @param text
	 *            显示文本
	 */
	public static void showLongToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * 显示长吐司
	 * 
	 * @param context
	 *            上下文
	 * @param resId
	 *            数据id
	 */
	public static void showLongToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
	}

	/**
	 * 显示短Toast
	 * 
	 * @param context
	 *            上下文
	 * @param text
	 *            显示数据
	 */
	public static void showShortToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示短Toast
	 * 
	 * @param context
	 *            上下文
	 * @param resId
	 *            数据id
	 */
	public static void showShortToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}



}
