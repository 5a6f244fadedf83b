package com.valdato.android.mapsdk.map.model;

/**
 * 地图引擎 routeFind 返回的路线；items 为空或长度为0表示无法到达
 */
public class PathLineRoute {

	// 分段路线
	public PathLineRouteItem[] items;
	// 全程距离（米）
	public float length;
	// 全程步行时间（分钟）
	public float costTime;

}
