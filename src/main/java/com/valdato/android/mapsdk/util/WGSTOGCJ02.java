package com.valdato.android.mapsdk.util;

import java.util.HashMap;
import java.util.Map;

/**
 * WGS-84 与 GCJ-02（国测局坐标）之间的转换
 */
public class WGSTOGCJ02 {
	private static final double PI = 3.14159265358979324;
	// 克拉索夫斯基椭球长半轴
	private static final double A = 6378245.0;
	// 第一偏心率的平方
	private static final double EE = 0.00669342162296594323;

	/**
	 * GCJ-02 转 WGS-84（以一次正向偏移近似反算，误差在米级）；中国境外的坐标原样返回
	 *
	 * @return 键 "lon"、"lat"
	 */
	public static Map<String, Double> gcj2wgs(double lon, double lat) {
		Map<String, Double> result = new HashMap<String, Double>();
		if (outOfChina(lon, lat)) {
			result.put("lon", lon);
			result.put("lat", lat);
			return result;
		}
		double[] delta = delta(lon, lat);
		result.put("lon", lon - delta[0]);
		result.put("lat", lat - delta[1]);
		return result;
	}

	/**
	 * WGS-84 坐标在 GCJ-02 中的偏移量 [经度, 纬度]
	 */
	private static double[] delta(double lon, double lat) {
		double dLat = transformLat(lon - 105.0, lat - 35.0);
		double dLon = transformLon(lon - 105.0, lat - 35.0);
		double radLat = lat / 180.0 * PI;
		double magic = Math.sin(radLat);
		magic = 1 - EE * magic * magic;
		double sqrtMagic = Math.sqrt(magic);
		dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
		dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
		return new double[] { dLon, dLat };
	}

	private static boolean outOfChina(double lon, double lat) {
		return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
	}

	private static double transformLat(double x, double y) {
		double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
		ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
		return ret;
	}

	private static double transformLon(double x, double y) {
		double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
		ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
		return ret;
	}
}
