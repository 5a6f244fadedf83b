/*
 * Creates a square QR code bitmap by passing the content and pixel size straight to the app's
 * zxing EncodingHandler. Any WriterException it throws reaches the caller unchanged.
 */
package com.valdato.android.mapsdk.airportservice.utils;

import android.graphics.Bitmap;

import com.google.zxing.WriterException;

/**
 * 二维码生成, 交给应用的 zxing EncodingHandler
 */
public class EncodingHandler {

	/**
	 * 生成边长为 size 像素的二维码图片
	 */
	public static Bitmap createQRCode(String content, int size) throws WriterException {
		return com.valdato.airport.zxing.decoding.EncodingHandler.createQRCode(content, size);
	}
}
