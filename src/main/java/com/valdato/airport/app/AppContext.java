/*
 * Stores the logged-in user's fields in the private "app_config" SharedPreferences file, under
 * keys that start with "user.", and offers login checks, reads, writes and logout over that one
 * store. saveLoginInfo writes the six keys that getLoginInfo reads back, and isLogin looks only at
 * "user.userId". Logout removes every "user." key but keeps other keys written through
 * setProperty. The class also returns this app's package info and a fixed flag for simulated
 * network data.
 */
package com.valdato.airport.app;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.valdato.airport.model.User;
import com.valdato.android.mapsdk.bussiness.util.AirportApplicaition;

/**
 * 全局应用程序类：保存登录信息（以"user.*"属性存放），图片加载库由父类初始化
 */
public class AppContext extends AirportApplicaition {

	/**
	 * Every method here opens this file with MODE_PRIVATE; if the name changes, login data saved
	 * under the old name is no longer read.
	 */
	private static final String PROPERTIES = "app_config";

	// 为true启用模拟数据/false走网络
	private boolean simulateHttp = false;

	/**
	 * 是否已登录
	 */
	public boolean isLogin() {
		// Login state depends only on the stored user id: a missing key (getProperty returns null)
		// and an empty string both count as logged out.
		return !TextUtils.isEmpty(getProperty("user.userId"));
	}

	/**
	 * 获取登录信息，未登录时返回userId为null的User
	 */
	public User getLoginInfo() {
		// A new User is built on each call, and any field that was never saved comes back null, so
		// callers must check getUserId, not whether the object is null.
		User user = new User();
		user.setUserId(getProperty("user.userId"));
		user.setUserName(getProperty("user.userName"));
		user.setNickName(getProperty("user.nickName"));
		user.setSex(getProperty("user.sex"));
		user.setUserHeadImageUrl(getProperty("user.userHeadImageUrl"));
		user.setUserQrCode(getProperty("user.userQrCode"));
		return user;
	}

	/**
	 * 保存登录信息
	 */
	public void saveLoginInfo(User user) {
		// All six keys go into one editor and are written by a single synchronous commit(); the
		// key strings must stay the same as the ones read in getLoginInfo and isLogin.
		getSharedPreferences(PROPERTIES, MODE_PRIVATE).edit()
				.putString("user.userId", user.getUserId())
				.putString("user.userName", user.getUserName())
				.putString("user.nickName", user.getNickName())
				.putString("user.sex", user.getSex())
				.putString("user.userHeadImageUrl", user.getUserHeadImageUrl())
				.putString("user.userQrCode", user.getUserQrCode())
				.commit();
	}

	/**
	 * 注销登录，清除登录信息
	 */
	public void Logout() {
		SharedPreferences sp = getSharedPreferences(PROPERTIES, MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Only keys with the "user." prefix are removed; a key written with setProperty("foo",
		// ...) survives logout.
		for (String key : sp.getAll().keySet()) {
			if (key.startsWith("user.")) {
				editor.remove(key);
			}
		}
		// The removals take effect only on this commit; without it isLogin would still return
		// true.
		editor.commit();
	}

	/**
	 * Writes any key into the same file, so a key that starts with "user." is read as login data
	 * and removed by Logout.
	 */
	public void setProperty(String key, String value) {
		getSharedPreferences(PROPERTIES, MODE_PRIVATE).edit().putString(key, value).commit();
	}

	private String getProperty(String key) {
		// isLogin and getLoginInfo rely on this null default to detect values that were never
		// saved.
		return getSharedPreferences(PROPERTIES, MODE_PRIVATE).getString(key, null);
	}

	/**
	 * 获取App安装包信息
	 */
	public PackageInfo getPackageInfo() {
		PackageInfo info = null;
		try {
			info = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Falls back to an empty PackageInfo so callers never get null, but its fields, such as
		// versionName, are then unset.
		if (info == null) {
			info = new PackageInfo();
		}
		return info;
	}

	/**
	 * simulateHttp starts as false and nothing in this class changes it, so this returns false.
	 */
	public boolean isSimulateHttp() {
		return simulateHttp;
	}
}
