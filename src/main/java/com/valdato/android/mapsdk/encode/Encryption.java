/*
 * Computes lowercase hex MD5 digests and decodes Base64 text to UTF-8 strings. getFromFileBASE64
 * reads a whole file and passes its text to getStringFormBase64, so both decoding paths return
 * null for non-Base64 input.
 */
package com.valdato.android.mapsdk.encode;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密解密：MD5摘要与服务器返回数据的BASE64解码
 */
public class Encryption {

	/** MD5摘要，32位小写十六进制 */
	public static String md5(String str) throws NoSuchAlgorithmException {
		MessageDigest digest = MessageDigest.getInstance("MD5");
		byte[] bytes;
		try {
			// UTF-8 is always supported on Java, so the catch wraps a case that cannot occur in an
			// unchecked exception.
			bytes = digest.digest(str.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			// b & 0xff maps the signed byte to 0–255, so -1 prints "ff" and not "ffffffff". %02x
			// pads 10 to "0a", so the 16 digest bytes always give 32 characters.
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	/** BASE64解码为UTF-8字符串；不是BASE64时返回null */
	public static String getStringFormBase64(String str) {
		if (str == null) {
			return null;
		}
		try {
			return new String(Base64.decode(str, Base64.DEFAULT), "UTF-8");
		} catch (IllegalArgumentException e) {
			return null;
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 读取BASE64编码的文件并解码 */
	public static String getFromFileBASE64(File file) {
		try {
			InputStream in = new FileInputStream(file);
			try {
				// The buffer is sized from the file length. The loop repeats because read may
				// return fewer bytes than asked, and it stops early at end of stream, after which
				// only the first read bytes are decoded.
				byte[] data = new byte[(int) file.length()];
				int read = 0;
				while (read < data.length) {
					int n = in.read(data, read, data.length - read);
					if (n < 0) {
						break;
					}
					read += n;
				}
				return getStringFormBase64(new String(data, 0, read, "UTF-8"));
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// A missing or unreadable file gives null, the same result as bad content.
			return null;
		}
	}
}
