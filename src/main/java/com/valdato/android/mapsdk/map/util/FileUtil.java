package com.valdato.android.mapsdk.map.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.valdato.android.mapsdk.constant.Dirs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
	private static final String TAG = "FileUtil";

	/**
	 * POI图标目录（由 assets/poi_icon 拷贝而来，交给地图引擎）。取 FileUtil 首次加载时的 Dirs 路径。
	 */
	public static String POI_Path = Dirs.AIRPORT_ROOT + "/poi_icon/";

	/**
	 * 寻路数据目录，后接机场三字码即为该机场的地图包目录
	 */
	public static String XunLu_Path = Dirs.LOCAL_MAP_BASE_DIR + "/upload/mappackage/";

	/**
	 * 把 assets 下的目录（含子目录）拷贝到 dest 目录
	 */
	public static void copyAssetsDir(Context context, String assetDir, String dest) {
		AssetManager assets = context.getAssets();
		try {
			String[] names = assets.list(assetDir);
			File destDir = new File(dest);
			if (!destDir.exists()) {
				destDir.mkdirs();
			}
			if (names == null) {
				return;
			}
			for (String name : names) {
				String assetPath = assetDir + "/" + name;
				String[] children = assets.list(assetPath);
				if (children != null && children.length > 0) {
					copyAssetsDir(context, assetPath, new File(destDir, name).getPath());
				} else {
					copyAsset(assets, assetPath, new File(destDir, name));
				}
			}
		} catch (IOException e) {
			Log.e(TAG, "copyAssetsDir " + assetDir + " 失败", e);
		}
	}

	private static void copyAsset(AssetManager assets, String assetPath, File destFile) throws IOException {
		InputStream in = assets.open(assetPath);
		OutputStream out = new FileOutputStream(destFile);
		try {
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	/**
	 * 删除文件
	 */
	public static boolean deleteFile(String path) {
		File file = new File(path);
		return file.isFile() && file.delete();
	}

	/**
	 * 删除目录及其下的全部文件；path 为文件时删除该文件
	 */
	public static boolean deleteFolder(String path) {
		return deleteRecursively(new File(path));
	}

	private static boolean deleteRecursively(File file) {
		if (!file.exists()) {
			return false;
		}
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteRecursively(child);
			}
		}
		return file.delete();
	}
}
