package com.valdato.airport.util;

import android.content.Context;

import com.valdato.android.mapsdk.airportservice.utils.ToastUtil;

/**
 * 应用程序UI工具包：提示信息，交给SDK的ToastUtil显示
 */
public class UIHelper {

	/**
	 * 弹出短提示
	 */
	public static void ToastMessage(Context context, String msg) {
		ToastUtil.showShortToast(context, msg);
	}

	/**
	 * 弹出长提示
	 */
	public static void ToastLongMessage(Context context, String msg) {
		ToastUtil.showLongToast(context, msg);
	}
}
