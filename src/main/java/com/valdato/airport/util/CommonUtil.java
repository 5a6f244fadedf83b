package com.valdato.airport.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;
import android.widget.ListView;

import com.valdato.android.mapsdk.airportservice.utils.AppHelper;
import com.valdato.android.mapsdk.bussiness.util.Utility;

import java.util.regex.Pattern;

/**
 * 公共工具类
 */
public class CommonUtil {

	private static final String TAG = "CommonUtil";

	// 字号按720像素宽的设计图给出
	private static final float DESIGN_WIDTH = 720f;

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 图片缓存目录
	 */
	public static String getCatchPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/szxairport/imagecache/";
	}

	/**
	 * 设备号，可能为null
	 */
	public static String getDeviceId(Context context) {
		return AppHelper.getDeviceId(context);
	}

	/**
	 * 设计图上的字号按屏幕宽度换算为像素
	 */
	public static float getFontSize(Context context, int size) {
		return size * context.getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH;
	}

	/**
	 * 是否手机号码
	 */
	public static boolean isMobileNO(String mobiles) {
		return Pattern.compile("^1[3-9]\\d{9}$").matcher(mobiles).matches();
	}

	/**
	 * 网络类型：0没有网络，1 WIFI，2 其他网络
	 */
	public static int isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}

	public static void logInfo(String msg) {
		Log.i(TAG, msg);
	}

	public static void logInfo(String tag, String msg) {
		Log.i(tag, msg);
	}

	/**
	 * ListView嵌套在ScrollView中时，按所有子项的高度设置ListView的高度
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		Utility.setListViewHeightBasedOnChildren(listView);
	}
}
