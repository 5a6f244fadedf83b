/*
 * Application subclass that configures the Universal Image Loader singleton once at process start,
 * before the adapters call ImageLoader.getInstance().displayImage. initImageLoader is static, so
 * it can also be called from elsewhere with any Context.
 */
package com.valdato.android.mapsdk.bussiness.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valdato.android.mapsdk.airportservice.utils.LogUtil;

public class AirportApplicaition extends Application{

	@Override
	public void onCreate() {
		super.onCreate();
		initImageLoader(getApplicationContext());
		LogUtil.i("AirportApplicaition", "onCreate");
	}


	/**
	 * 初始化图片加载库
	 * @param context
	 */
	public static void initImageLoader(Context context) {
		// Max memory Cache size
		long maxMemory = Runtime.getRuntime().maxMemory();
		// One eighth of the VM's maximum heap; for a 128 MB heap that gives 16 MB for the memory
		// cache.
		int memoryCacheSize = (int)(maxMemory / 8);
		if (Build.VERSION.SDK_INT > 8) {
			new LruMemoryCache(memoryCacheSize);
		} else {
			new LRULimitedMemoryCache(memoryCacheSize);
		}

		// Three reduced-priority loader threads keep decoding from competing with the UI thread.
		// The disc cache is capped at 50 MB and 100 files, and only one size of each image is kept
		// in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration
				.Builder(context)
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCacheSize(memoryCacheSize)
				.discCacheSize(50 * 1024 * 1024)  // disc max cache size
				.discCacheFileCount(100)       // disc max file number
				.writeDebugLogs()
				.build();

		ImageLoader.getInstance().init(config);
	}

}
