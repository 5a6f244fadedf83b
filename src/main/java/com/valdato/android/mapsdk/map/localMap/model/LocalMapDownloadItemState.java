package com.valdato.android.mapsdk.map.localMap.model;

/**
 * 离线地图条目的下载状态
 */
public enum LocalMapDownloadItemState {
	// 未下载
	NONE,
	// 已暂停
	STOPED,
	// 下载完成
	FINISHED,
	// 正在下载
	IS_DOWNLOADING,
	// 有更新包
	HAS_UPDATE_PKG,
	// 正在更新
	IS_UPDATING
}
