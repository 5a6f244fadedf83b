package com.valdato.android.mapsdk.util;

import android.content.Context;

/**
 * 界面辅助工具
 */
public class UIHelper {

	/**
	 * dp 转为像素
	 */
	public static int DP2PX(Context context, int dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}
}
