package com.valdato.android.mapsdk.map.view;

import android.os.Handler;
import android.os.Looper;

import com.valdato.android.mapsdk.map.localMap.model.POI;

/**
 * 交给地图引擎（GL2JNILib.init）的回调对象。引擎在GL线程上调用这些方法，这里转到主线程交给 MapView。
 */
public class MapViewHelper {
	private MapView mapView;
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	public MapViewHelper(MapView mapView) {
		this.mapView = mapView;
	}

	/**
	 * 点击了地图上没有POI的地方
	 */
	public void didClick() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				mapView.onEngineClick();
			}
		});
	}

	/**
	 * 点击了地图上的POI
	 */
	public void didSelectPOI(final POI poi) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				mapView.onEngineSelectPOI(poi);
			}
		});
	}

	/**
	 * 地图显示的楼层层级改变
	 */
	public void didLevelChange(final int newLevel) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				mapView.onEngineLevelChange(newLevel);
			}
		});
	}
}
