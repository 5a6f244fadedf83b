/*
 * Static pass-through to the SDK's Encryption methods of the same names, so app code can call them
 * through this package.
 */
package com.valdato.airport.encode;

import java.security.NoSuchAlgorithmException;

/**
 * 加密解密，交给SDK的Encryption完成
 */
public class Encryption {

	public static String md5(String str) throws NoSuchAlgorithmException {
		return com.valdato.android.mapsdk.encode.Encryption.md5(str);
	}

	public static String getStringFormBase64(String str) {
		return com.valdato.android.mapsdk.encode.Encryption.getStringFormBase64(str);
	}
}
