/*
 * Returns the telephony device id for the given context.
 */
package com.valdato.android.mapsdk.airportservice.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class AppHelper {

	/**
	 * 获取设备ID
	 */
	public static String getDeviceId(Context context) {
		// "phone" is the value of Context.TELEPHONY_SERVICE; getDeviceId needs the
		// READ_PHONE_STATE permission and may return null.
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
		return telephonyManager.getDeviceId();
	}
}
