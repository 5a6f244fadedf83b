package com.valdato.android.mapsdk.constant;

/**
 * SDK 的应用标识, 由 SDKInit 初始化
 */
public class AirportSDK {
	/**
	 * 应用id (应用包名)
	 */
	public static String APP_ID;
	/**
	 * 应用key (manifest 中的 Airport_SDK_Key), 用于请求签名
	 */
	public static String APP_KEY;
}
