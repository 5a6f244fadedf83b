package com.valdato.android.mapsdk.bussiness.adapter;

import android.graphics.Bitmap;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.valdato.android.mapsdk.R;

/**
 * SDK 所有列表适配器的基类，提供统一的图片显示参数
 */
public abstract class AirportBaseAdapter extends BaseAdapter {

	/**
	 * 小图（图标、缩略图）：加载中、空地址、失败时显示默认图
	 */
	public static DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_icon)
			.showImageForEmptyUri(R.drawable.default_icon)
			.showImageOnFail(R.drawable.default_icon).cacheInMemory(true)
			.cacheOnDisc(true).resetViewBeforeLoading(false)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * 大图（背景图）：不显示默认图，避免小图标被拉伸
	 */
	public static DisplayImageOptions BIG_OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true)
			.resetViewBeforeLoading(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
}
