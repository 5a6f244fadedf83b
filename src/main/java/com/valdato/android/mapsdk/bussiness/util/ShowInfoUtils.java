package com.valdato.android.mapsdk.bussiness.util;

import android.content.Context;

import com.valdato.android.mapsdk.airportservice.utils.ToastUtil;

/**
 * 提示信息工具类
 */
public class ShowInfoUtils {

	/**
	 * 普通提示（短时间）
	 */
	public static void showInfo(Context context, String info) {
		ToastUtil.showShortToast(context, info);
	}

	/**
	 * 操作无法完成时的提示（长时间，提示后页面通常会关闭）
	 */
	public static void showNoUseInfo(Context context, String info) {
		ToastUtil.showLongToast(context, info);
	}
}
