package com.valdato.android.mapsdk.bussiness.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * 文件读写工具类
 */
public class FileSystemAPI {
	/**
	 * 字符串转为输入流（UTF-8）
	 */
	public static InputStream stringToInputStream(String str) {
		try {
			return new ByteArrayInputStream(str.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			return new ByteArrayInputStream(str.getBytes());
		}
	}

	/**
	 * 字节数组转为输入流
	 */
	public static InputStream byteToInputStream(byte[] data) {
		return new ByteArrayInputStream(data);
	}

	/**
	 * 读完输入流并关闭
	 */
	public static byte[] inputStreamToByte(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[4096];
			int len;
			while ((len = is.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			is.close();
		}
		return out.toByteArray();
	}

	/**
	 * 输入流转为字符串（UTF-8）
	 */
	public static String inputStreamToString(InputStream is) throws IOException {
		return inputStreamToString(is, "UTF-8");
	}

	/**
	 * 输入流按指定编码转为字符串
	 */
	public static String inputStreamToString(InputStream is, String charset) throws IOException {
		return new String(inputStreamToByte(is), charset);
	}

	/**
	 * 打开文件的输入流
	 */
	public static InputStream readDataWithPath(String path) throws FileNotFoundException {
		return new FileInputStream(path);
	}

	/**
	 * 把输入流写到文件（覆盖），上级目录不存在时创建，写完关闭输入流
	 */
	public static void writeDataToPath(InputStream is, String path) {
		FileOutputStream out = null;
		try {
			File file = new File(path);
			File parent = file.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = is.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(out);
			closeQuietly(is);
		}
	}

	/**
	 * 把字节数组写到文件（覆盖）
	 */
	public static void writeDataToPath(byte[] data, String path) {
		writeDataToPath(byteToInputStream(data), path);
	}

	/**
	 * 复制文件（覆盖目标文件）
	 */
	public static void copy(String src, String dst) {
		try {
			writeDataToPath(new FileInputStream(src), dst);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
