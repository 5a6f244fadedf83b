/*
 * Gets device fixes from a Baidu LocationClient and passes them to a callback after shifting them
 * by an airport offset. The client is set to use GPS, report gcj02 coordinates and repeat every
 * 5000 ms. The offset is stored in the BuildConfig singleton, so every LocationTool instance
 * shares it. It is the first terminal's stored coordinates minus the first fix received at that
 * airport. Each fix is copied into a new BDLocationData with half the reported radius and handed
 * to the callback.
 */
package com.valdato.android.mapsdk.map.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.valdato.android.mapsdk.airportservice.utils.LogUtil;
import com.valdato.android.mapsdk.map.localMap.model.AirportData;
import com.valdato.android.mapsdk.map.localMap.model.MapLocation;
import com.valdato.android.mapsdk.map.localMap.model.TerminalData;
import com.valdato.android.mapsdk.map.model.BDLocationData;

public class LocationTool {
	public static boolean isStart = true;
	private GetLocationCallback callback;
	private LocationClient mCurrentClient;
	private String TAG = LocationTool.class.getSimpleName();

	public void setLocationCallback(GetLocationCallback callback) {
		this.callback = callback;
	}

	/**
	 * Each call creates its own client and listener and stops the client started by the previous
	 * call. The callback is invoked without a null check, so set it before calling.
	 */
	public void getLocation(Context context, final boolean isOneTime,
			final MapLocation maploc) {
		final LocationClient mLocationClient = new LocationClient(context); // 声明LocationClient类
		// Stopping the old client keeps only the newest client running, so two listeners never
		// report to the same callback.
		if (mCurrentClient != null) {
			mCurrentClient.stop();
		}
		mCurrentClient = mLocationClient;
		setLocationOption(mLocationClient);

		final BDLocationData data = new BDLocationData();
		mLocationClient.registerLocationListener(new BDLocationListener() {
					@Override
					public void onReceiveLocation(BDLocation location) {
						if (location != null) {
							BuildConfig bc = BuildConfig.getInstance();
							AirportData airportData = AirportData.getAirportDataBySZM(maploc.getAirport());
									// If no airport data matches maploc's airport, the fix passes
									// through without correction.
									if (airportData != null) {
										// The offset is recomputed only when the stored airport
										// code differs from this airport's code, so later fixes at
										// the same airport reuse it.
										if (!bc.getAirport().equals(airportData.getCode())) {
											if (airportData != null) {
												//存在机场数据时，取出机场数据
												String strLa = airportData.getTerminalDatas().get(0).getLatitude();
												String strLo = airportData.getTerminalDatas().get(0).getLongitude();
												double dLa = Double.parseDouble(strLa);
												double dLo = Double.parseDouble(strLo);
												//算出机场经度和纬度误差
												double rLa = dLa - location.getLatitude();
												double rLo = dLo - location.getLongitude();
												LogUtil.i(TAG, "rLa = " + rLa + "     rLo = " + rLo);
												bc.setAirport(airportData.getCode());
												bc.setLa(rLa);
												bc.setLo(rLo);
											}
										}
										//修正当前位置经度和纬度
										location.setLatitude(location.getLatitude() + bc.getLa());
										location.setLongitude(location.getLongitude() + bc.getLo());
									}
							data.setLongitude(location.getLongitude());
							data.setLatitude(location.getLatitude());
							// The reported radius is halved, so 40 m becomes 20 m.
							data.setRadius((float) (location.getRadius() * 1.0 * 0.5));
							// In one-time mode the client stops after the first non-null fix;
							// otherwise fixes keep arriving every 5000 ms.
							if (isOneTime) {
								mLocationClient.stop();
							}
							callback.getLocation(data);
						}
					}
				});
		mLocationClient.start();
	}

	private static void setLocationOption(LocationClient mLocationClient) {

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("gcj02");// 返回的定位结果是国测局经纬度
		option.setScanSpan(5000);// 设置发起定位请求的间隔时间5000ms
		mLocationClient.setLocOption(option);// 设置定位参数
	}

	public interface GetLocationCallback {
		void getLocation(BDLocationData location);
	}
}
