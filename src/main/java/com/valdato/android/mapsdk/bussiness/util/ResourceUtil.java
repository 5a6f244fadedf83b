package com.valdato.android.mapsdk.bussiness.util;

import android.content.Context;

/**
 * 按名称查找资源id（SDK不依赖宿主应用的R类）
 */
public class ResourceUtil {

	private static int get(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getId(Context context, String name) {
		return get(context, name, "id");
	}

	public static int getLayoutId(Context context, String name) {
		return get(context, name, "layout");
	}

	public static int getDrawableId(Context context, String name) {
		return get(context, name, "drawable");
	}

	public static int getStringId(Context context, String name) {
		return get(context, name, "string");
	}

	public static int getColorId(Context context, String name) {
		return get(context, name, "color");
	}

	public static int getAnimId(Context context, String name) {
		return get(context, name, "anim");
	}

	public static int getStringArray(Context context, String name) {
		return get(context, name, "array");
	}
}
