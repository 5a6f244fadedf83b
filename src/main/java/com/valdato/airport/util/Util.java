package com.valdato.airport.util;

import android.content.Context;

/**
 * 与CommonUtil相同的尺寸换算
 */
public class Util {

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, int dpValue) {
		return CommonUtil.dip2px(context, dpValue);
	}
}
