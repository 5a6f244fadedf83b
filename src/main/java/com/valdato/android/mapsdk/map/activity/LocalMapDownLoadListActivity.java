/*
 * Shows two tabs of offline airport map packages: one lists the maps that can be downloaded and
 * the other manages maps that are downloading or already downloaded. The version list is first
 * loaded from a local cache file and then refreshed from the server, and the server reply is
 * written back to that cache. Each server entry is checked against the download records in
 * MapVersionDao to give it a state and the files it still needs. The results go into the static
 * lists on MapPackageService, which both adapters display. Other components drive the screen by
 * sending messages to the static handler.
 */
package com.valdato.android.mapsdk.map.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.airport360.http.AsyncHttpResponseHandler;
import com.valdato.android.mapsdk.BaseActivity;
import com.valdato.android.mapsdk.bussiness.util.FileSystemAPI;
import com.valdato.android.mapsdk.bussiness.util.NetworkRequestAPI;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;
import com.valdato.android.mapsdk.constant.Dirs;
import com.valdato.android.mapsdk.db.MapVersionDao;
import com.valdato.android.mapsdk.encode.Encryption;
import com.valdato.android.mapsdk.map.adapter.DownloadAirportListAdapter;
import com.valdato.android.mapsdk.map.adapter.DownloadManagerListAdapter;
import com.valdato.android.mapsdk.map.localMap.MapPackageService;
import com.valdato.android.mapsdk.map.localMap.MapUtils;
import com.valdato.android.mapsdk.map.localMap.model.LocalMapDownLoadItem;
import com.valdato.android.mapsdk.map.localMap.model.LocalMapDownloadItemState;
import com.valdato.android.mapsdk.map.localMap.model.VersionListItem;
import com.valdato.android.mapsdk.map.model.BDLocationData;
import com.valdato.android.mapsdk.map.model.MapDownloadItem;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description:下载首页（包含下载列表和下载管理列表）
 */
public class LocalMapDownLoadListActivity extends BaseActivity {
	public static final int NOTIFY_AIRPORT_LIST_DEL = 0;// 从下载列表中将具体的条目置为无状态
	public static final int NOTIFY_TO_MANAGER_LIST = 1;// 通知跳转到下载管理
	public static final int NOTIFY_REFRESH_MANAGER_LIST = 2;// 通知下载管理列表刷新
	/**
	 * Replaced by each new instance in initData, so messages always reach the most recently
	 * created screen. NOTIFY_TO_MANAGER_LIST expects msg.obj to hold an airport three-letter code.
	 */
	public static Handler handler;// 控制下载列表的无状态，同时通知下载列表停止注册广播

	private boolean isFirstSwitch = true;// 是否第一次加载列表

	private ListView downloadListView;// 可下载的地图列表
	private ListView downloadManagerLv;// 下载管理列表
	private TextView downloadManagerTv;// 下载管理Tab
	private TextView airportListTv;// 可下载地图tab
	
	private DownloadAirportListAdapter airportListAdapter;// 可下载列表adapter
	private DownloadManagerListAdapter managerListAdapter;// 下载管理列表adapter

	/**
	 * Used as the default coordinates for the version-list request when the intent has no location
	 * object.
	 */
	private String longitude = "116.35";// 经度
	private String latitude = "40.04"; // 维度

	private MapVersionDao mapVersionDao;// 数据库操作类

	private ProgressDialog dialog;// 加载地图列表时的菊花
	/**
	 * Taken from the "isFirst" intent extra and passed to the airport list adapter and the closing
	 * broadcast.
	 */
	private boolean isFirstEnter = false;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are looked up before initData, because initData binds adapters to these list views
		// and the handler uses them.
		setContentView(ResourceUtil.getLayoutId(this, "palm360_activity_local_map_download_list"));
		Intent intent = getIntent();
		BDLocationData locationData = (BDLocationData) intent.getSerializableExtra("obj");
		if (locationData != null) {
			longitude = String.valueOf(locationData.getLongitude());
			latitude = String.valueOf(locationData.getLatitude());
		}
		isFirstEnter = intent.getBooleanExtra("isFirst", false);
		initViews();
		initData();
		setListeners();
	}

	private void initViews() {
		findViewById(ResourceUtil.getId(this, "palm360_backBtn")).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				closeTheActivity();
			}
		});
		// Shown only while the version list is being fetched, and dismissed in both network
		// callbacks.
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载地图列表...");
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setCanceledOnTouchOutside(false);
		downloadListView = (ListView) findViewById(ResourceUtil.getId(this, "palm360_download_lv"));
		downloadManagerTv = (TextView) findViewById(ResourceUtil.getId(this, "palm360_download_manager"));
		airportListTv = (TextView) findViewById(ResourceUtil.getId(this, "palm360_airport_list"));
		downloadManagerLv = (ListView) findViewById(ResourceUtil.getId(this, "palm360_download_manager_lv"));
	}

	private void initData() {
		// Created before the adapters exist, so the NOTIFY_AIRPORT_LIST_DEL case checks for a null
		// adapter. Each refresh unregisters the adapter's receivers before it notifies the
		// adapter.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case NOTIFY_AIRPORT_LIST_DEL:// 通知更新可下载列表
					if (airportListAdapter != null) {
						airportListAdapter.unRegisterReceivers();
						airportListAdapter.notifyDataSetChanged();
					}
					break;
				case NOTIFY_TO_MANAGER_LIST:// 通知跳转到下载列表管理界面
					String threeCode = msg.obj.toString();
					switchTab(0, threeCode);
					break;
				case NOTIFY_REFRESH_MANAGER_LIST:// 通知下载管理列表刷新
					managerListAdapter.unRegisterReceivers();
					managerListAdapter.notifyDataSetChange(getManagerList());
					break;
				default:
					break;
				}
			}
		};
		// 获取服务器端版本列表
		mapVersionDao = new MapVersionDao(this);
		// Fetches the version list only when no earlier screen has filled the shared list.
		// Otherwise the cached items are shown again without a network call.
		if (MapPackageService.allDownloadItems == null || MapPackageService.allDownloadItems.size() == 0) {
			MapPackageService.allDownloadItems = new ArrayList<LocalMapDownLoadItem>();
			// The adapter is bound to a new empty list. getVersionList later replaces the static
			// list and passes the new list to notifyDataSetChange.
			airportListAdapter = new DownloadAirportListAdapter(LocalMapDownLoadListActivity.this, MapPackageService.allDownloadItems, mapVersionDao, isFirstEnter);
			downloadListView.setAdapter(airportListAdapter);
			getVersionList();
		} else {
			airportListAdapter = new DownloadAirportListAdapter(LocalMapDownLoadListActivity.this, MapPackageService.allDownloadItems, mapVersionDao, isFirstEnter);
			downloadListView.setAdapter(airportListAdapter);
		}

		// The manager adapter starts from the raw downLoadItems list. The grouped form from
		// getManagerList is only applied when a tab switch or a refresh message happens.
		managerListAdapter = new DownloadManagerListAdapter(LocalMapDownLoadListActivity.this, MapPackageService.downLoadItems, mapVersionDao);
		downloadManagerLv.setAdapter(managerListAdapter);
	}

	private void setListeners() {
		downloadManagerTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switchTab(0, "");
			}
		});
		airportListTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switchTab(1, "");
			}
		});
	}

	private void closeTheActivity() {
		// Broadcasts "changeAirport" with the first-entry flag before finishing, so a receiver can
		// tell whether the screen closed during the first entry.
		Intent intent = new Intent("changeAirport");
		intent.putExtra("isFinishedByFirstEnterAirportListExit", isFirstEnter);
		sendBroadcast(intent);
		finish();
	}



	/**
	 * @Description:获取管理列表集合
	 * @return
	 */
	private ArrayList<LocalMapDownLoadItem> getManagerList() {
		// The returned list has this shape: the "downloading" header, then IS_DOWNLOADING and
		// STOPED items, then the "finished" header, then HAS_UPDATE_PKG items followed by FINISHED
		// items. Items in the NONE state are left out. Both headers are always present, even when
		// their groups are empty. The type of each shared item is reset to 0 here.
		long startTime = System.currentTimeMillis();
		ArrayList<LocalMapDownLoadItem> managerList = new ArrayList<LocalMapDownLoadItem>();// 下载管理列表集合
		ArrayList<LocalMapDownLoadItem> finishList = new ArrayList<LocalMapDownLoadItem>();// 下载完成列表
		ArrayList<LocalMapDownLoadItem> updateList = new ArrayList<LocalMapDownLoadItem>();// 待更新列表
		ArrayList<LocalMapDownLoadItem> downloadingList = new ArrayList<LocalMapDownLoadItem>();// 正在下载列表
		if (MapPackageService.downLoadItems != null) {
			for (LocalMapDownLoadItem downLoadItem : MapPackageService.downLoadItems) {
				downLoadItem.setType(0);// 设置为内容项
				switch (downLoadItem.getState()) {
				case IS_DOWNLOADING:// 正在下载
					downloadingList.add(downLoadItem);
					break;
				case STOPED:// 暂停的归位正在下载
					downloadingList.add(downLoadItem);
					break;
				case HAS_UPDATE_PKG:// 待更新的视为下载完成
					updateList.add(downLoadItem);
					break;
				case FINISHED:// 下载完成
					finishList.add(downLoadItem);
					break;
				default:
					break;
				}
			}
		}
		// 分组
		LocalMapDownLoadItem downLoadItem = new LocalMapDownLoadItem();
		downLoadItem.setType(1);// 设置为分组
		downLoadItem.setName("正在下载");
		LocalMapDownLoadItem downLoadItemFinish = new LocalMapDownLoadItem();
		downLoadItemFinish.setName("下载完成");
		downLoadItemFinish.setType(1);// 设置为分组

		managerList.add(downLoadItem);
		managerList.addAll(downloadingList);

		managerList.add(downLoadItemFinish);
		managerList.addAll(updateList);
		managerList.addAll(finishList);
		long endTime = System.currentTimeMillis();
		Log.i("msg", "获取管理列表时间："+endTime+"-"+startTime+"="+(endTime-startTime));
		return managerList;
	}

	/**
	 * @Description: 在可下载与已有地图之间切换
	 * @param type
	 */
	private void switchTab(int type, String threeCode) {
		switch (type) {
		case 0:// 下载管理列表
			downloadListView.setVisibility(View.INVISIBLE);
			downloadManagerLv.setVisibility(View.VISIBLE);

			ArrayList<LocalMapDownLoadItem> downLoadItems = getManagerList();
			int len = downLoadItems.size();
			int selectedPosition = -1;
			// The loop does not stop at the first match, so the last matching row wins. For
			// example, with headers at positions 0 and 3, a code found only at index 4 gives a
			// selection of 4.
			for (int i = 0; i < len; i++) {
				if (threeCode == null || "".equals(threeCode)) {
					break;
				}
				LocalMapDownLoadItem item = downLoadItems.get(i);
				if (item.getThreeCode() == null) {
					continue;
				}
				if (threeCode.equals(item.getThreeCode())) {
					selectedPosition = i;
				}
			}
			managerListAdapter.setSelectedPosition(selectedPosition);
			// Receivers are unregistered before the adapter gets its new data.
			managerListAdapter.unRegisterReceivers();
			managerListAdapter.notifyDataSetChange(downLoadItems);
			downloadManagerTv.setBackgroundResource(ResourceUtil.getDrawableId(this, "palm360_tab_lc_select_bg"));
			downloadManagerTv.setTextColor(Color.WHITE);
			airportListTv.setBackgroundResource(ResourceUtil.getDrawableId(this, "palm360_tab_px_bg"));
			airportListTv.setTextColor(getResources().getColor(ResourceUtil.getColorId(this, "palm360_textColor_a1")));
			break;
		case 1:// 可下载列表
			downloadListView.setVisibility(View.VISIBLE);
			downloadManagerLv.setVisibility(View.INVISIBLE);
			airportListAdapter.unRegisterReceivers();
			airportListAdapter.notifyDataSetChange(MapPackageService.allDownloadItems);
			downloadManagerTv.setBackgroundResource(ResourceUtil.getDrawableId(this, "palm360_tab_lc_bg"));
			downloadManagerTv.setTextColor(getResources().getColor(ResourceUtil.getColorId(this, "palm360_textColor_a1")));
			airportListTv.setBackgroundResource(ResourceUtil.getDrawableId(this, "palm360_tab_px_select_bg"));
			airportListTv.setTextColor(Color.WHITE);
			break;
		default:
			break;
		}

	}

	/**
	 * @Description:获取地图版本列表
	 */
	private void getVersionList() {
		// The dialog is shown before the cache is read, and the network callbacks dismiss it.
		dialog.show();
		HashMap<String, String> httpParamsMap = new HashMap<String, String>();
		httpParamsMap.put("sdkVersion", "1.0");
		httpParamsMap.put("pageIndex", "1");
		httpParamsMap.put("pageSize", "20");
		httpParamsMap.put("longitude", longitude);
		httpParamsMap.put("latitude", latitude);

		// The cache is read before the network request, so any cached list is shown first. A
		// missing file is created empty. If the cache holds no valid JSON, getMapLists catches the
		// parse exception and the list stays as it was.
		File fileCache = new File(Dirs.MAP_LIST);
		if (fileCache.exists()) {
			readCacheTxt(Dirs.MAP_LIST);
		} else {
			try {
				fileCache.createNewFile();
				readCacheTxt(Dirs.MAP_LIST);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// The request is asynchronous, so the method returns while the request is still pending.
		// The callbacks below run later.
		NetworkRequestAPI.getDataFromURLWithQueryData("http://203.0.113.1:8889//mapPackage/versionList.html", httpParamsMap, 0,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String content) {
						super.onSuccess(statusCode, headers, content);
						dialog.dismiss();
						// The server reply is Base64-decoded before parsing. The decoded JSON is
						// what goes into the cache, which is the form readCacheTxt expects.
						String jsons = Encryption.getStringFormBase64(content);
						Log.i("info", "获取数据：" + jsons);
						try {
							ByteArrayInputStream bis = new ByteArrayInputStream(jsons.getBytes());
							writeCacheTxt(Dirs.MAP_LIST, bis);
							JSONObject jo = new JSONObject(jsons);
							JSONObject resultObject = jo.optJSONObject("result");
							JSONObject obj = resultObject.getJSONObject("rsObject");
							ArrayList<VersionListItem> hotList = new ArrayList<VersionListItem>();
							ArrayList<VersionListItem> downloadList = new ArrayList<VersionListItem>();
							ArrayList<VersionListItem> nearList = new ArrayList<VersionListItem>();
							if (null != obj) {
								JSONArray jsonHotArray = obj.optJSONArray("hotList");// 热门列表
								JSONArray jsonArray = obj.optJSONArray("list");
								JSONArray jsonNearArray = obj.optJSONArray("nearList");// 附近列表
								if (jsonHotArray != null) {
									for (int i = 0; i < jsonHotArray.length(); i++) {
										VersionListItem item = new VersionListItem(jsonHotArray.optJSONObject(i));
										hotList.add(item);
									}
								}
								if (jsonArray != null) {
									for (int i = 0; i < jsonArray.length(); i++) {
										VersionListItem item = new VersionListItem(jsonArray.optJSONObject(i));
										downloadList.add(item);
									}
								}
								if (jsonNearArray != null) {
									for (int i = 0; i < jsonNearArray.length(); i++) {
										VersionListItem item = new VersionListItem(jsonNearArray.optJSONObject(i));
										nearList.add(item);
									}
								}
								// downLoadItems holds the "list" entries. The same objects are
								// added again under the "all" header below, so a state change on
								// one item shows up in both tabs.
								MapPackageService.downLoadItems = getDownloadList(downloadList);

								// The display order is: "nearby" header, nearby items, "hot"
								// header, hot items, "all" header, then every item from
								// downLoadItems.
								MapPackageService.allDownloadItems = new ArrayList<LocalMapDownLoadItem>();
								ArrayList<LocalMapDownLoadItem> nearItemList = getDownloadList(nearList);
								ArrayList<LocalMapDownLoadItem> hotItemList = getDownloadList(hotList);
								LocalMapDownLoadItem nearItem = new LocalMapDownLoadItem();
								nearItem.setName("附近");
								nearItem.setType(1);
								LocalMapDownLoadItem hotItem = new LocalMapDownLoadItem();
								hotItem.setName("热门");
								hotItem.setType(1);
								LocalMapDownLoadItem allItem = new LocalMapDownLoadItem();
								allItem.setName("全部");
								allItem.setType(1);

								MapPackageService.allDownloadItems.add(nearItem);
								MapPackageService.allDownloadItems.addAll(nearItemList);
								MapPackageService.allDownloadItems.add(hotItem);
								MapPackageService.allDownloadItems.addAll(hotItemList);
								MapPackageService.allDownloadItems.add(allItem);

								MapPackageService.allDownloadItems.addAll(MapPackageService.downLoadItems);
								airportListAdapter.notifyDataSetChange(MapPackageService.allDownloadItems);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						dialog.dismiss();
						Log.i("info", "versionList返回结果：" + Encryption.getStringFormBase64(content));
					}
				});

	}

	/**
	 * @Description:转化为下载列表
	 * @param downloadList
	 * @return
	 */
	private ArrayList<LocalMapDownLoadItem> getDownloadList(ArrayList<VersionListItem> downloadList) {
		ArrayList<LocalMapDownLoadItem> localMapDownLoadItems = new ArrayList<LocalMapDownLoadItem>();
		for (VersionListItem item : downloadList) {
			String threeCode = item.getCode();
			// Holds the records already saved for this airport. MapUtils compares them with the
			// server manifest to find the manifest entries that still need downloading.
			HashMap<String, String> alreadyDownLoatList = mapVersionDao.getDownLoadListByThreeCode(threeCode);
			String state = mapVersionDao.getDownloadState(threeCode);
			LocalMapDownLoadItem localMapDownLoadItem = new LocalMapDownLoadItem();
			ArrayList<String> list = MapUtils.getRequiredUpdateList(item.getManifest(), alreadyDownLoatList);
			if (alreadyDownLoatList.size() == 0) {
				localMapDownLoadItem.setState(LocalMapDownloadItemState.NONE);
			} else if (list.size() == 0) {
				localMapDownLoadItem.setState(LocalMapDownloadItemState.FINISHED);
			} else if (list.size() > 0) {
				if ("1".equals(state)) {
					localMapDownLoadItem.setState(LocalMapDownloadItemState.STOPED);
				} else {
					localMapDownLoadItem.setState(LocalMapDownloadItemState.HAS_UPDATE_PKG);
				}

			} else {
				localMapDownLoadItem.setState(LocalMapDownloadItemState.NONE);
			}
			localMapDownLoadItem.setDownloadMap(item.getManifest());
			localMapDownLoadItem.setMapVersion(item.getMapVersion());
			localMapDownLoadItem.setName(item.getName());
			localMapDownLoadItem.setThreeCode(item.getCode());
			localMapDownLoadItem.setSize(item.getSize());
			localMapDownLoadItem.setRequiredDownLoadList(list);
			if (localMapDownLoadItem.getState() == LocalMapDownloadItemState.STOPED) {
				// The percentage uses integer arithmetic. For example, with 8 manifest entries and
				// 2 still required, (8 - 2) * 100 / 8 = 75.
				int allCount = item.getManifest().size();
				int alreadyDownCount = allCount - list.size();
				localMapDownLoadItem.setPercent(alreadyDownCount * 100 / allCount);
			}
			ArrayList<MapDownloadItem> downloadItems = new ArrayList<MapDownloadItem>();
			// Manifest keys are download addresses, and their values are hash codes. Only the
			// addresses still required become MapDownloadItem tasks, and each task carries the
			// airport code and map version.
			HashMap<String, String> map = item.getManifest();
			Set<String> set = map.keySet();
			for (String adress : set) {
				if (list.contains(adress)) {
					MapDownloadItem downloadItem = new MapDownloadItem();
					downloadItem.setThreeCode(threeCode);
					downloadItem.setDownloadAdress(adress);
					downloadItem.setHashCode(map.get(adress));
					downloadItem.setMapVersion(item.getMapVersion());
					downloadItems.add(downloadItem);
				}

			}
			localMapDownLoadItem.setRequireDownloadItems(downloadItems);
			localMapDownLoadItem.setType(0);// 设置为内容项
			localMapDownLoadItems.add(localMapDownLoadItem);
		}
		return localMapDownLoadItems;
	}

	@Override
	protected void onDestroy() {
		// Both adapters unregister their receivers before the activity is destroyed.
		airportListAdapter.unRegisterReceivers();
		managerListAdapter.unRegisterReceivers();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key returns false without calling super. Back is handled only through
		// closeTheActivity, which broadcasts and then finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeTheActivity();
		}
		return false;
	}

	/**
	 * Reads the cache file, decodes it as UTF-8 and passes the text to getMapLists. An IOException
	 * only prints a stack trace.
	 */
	public void readCacheTxt(String path) {
		InputStream inputStream;
		try {
			inputStream = FileSystemAPI.readDataWithPath(path);

			byte[] byteCache = FileSystemAPI.inputStreamToByte(inputStream);

			String strCache = new String(byteCache, "utf-8");

			getMapLists(strCache);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The first argument is the destination path, and the second is the data to write. Any
	 * exception is printed and then ignored.
	 */
	public void writeCacheTxt(String strCache, InputStream isCache) {
		try {
			FileSystemAPI.writeDataToPath(isCache, strCache);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the same shared lists as the network success path, from JSON that is already decoded.
	 * It is used for the cached copy. The adapter is notified only when rsObject is present.
	 */
	public void getMapLists(String jsons) {
		try {
			JSONObject jo = new JSONObject(jsons);
			JSONObject resultObject = jo.optJSONObject("result");
			// getJSONObject throws a JSONException when rsObject is missing. That exception is
			// caught below, so an incomplete cache leaves the lists unchanged.
			JSONObject obj = resultObject.getJSONObject("rsObject");
			ArrayList<VersionListItem> hotList = new ArrayList<VersionListItem>();
			ArrayList<VersionListItem> downloadList = new ArrayList<VersionListItem>();
			ArrayList<VersionListItem> nearList = new ArrayList<VersionListItem>();
			if (null != obj) {
				JSONArray jsonHotArray = obj.optJSONArray("hotList");// 热门列表
				JSONArray jsonArray = obj.optJSONArray("list");
				JSONArray jsonNearArray = obj.optJSONArray("nearList");// 附近列表
				if (jsonHotArray != null) {
					for (int i = 0; i < jsonHotArray.length(); i++) {
						VersionListItem item = new VersionListItem(jsonHotArray.optJSONObject(i));
						hotList.add(item);
					}
				}
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						VersionListItem item = new VersionListItem(jsonArray.optJSONObject(i));
						downloadList.add(item);
					}
				}
				if (jsonNearArray != null) {
					for (int i = 0; i < jsonNearArray.length(); i++) {
						VersionListItem item = new VersionListItem(jsonNearArray.optJSONObject(i));
						nearList.add(item);
					}
				}
				MapPackageService.downLoadItems = getDownloadList(downloadList);

				// The "all" section reuses the objects from downLoadItems instead of copying them.
				MapPackageService.allDownloadItems = new ArrayList<LocalMapDownLoadItem>();
				ArrayList<LocalMapDownLoadItem> nearItemList = getDownloadList(nearList);
				ArrayList<LocalMapDownLoadItem> hotItemList = getDownloadList(hotList);
				LocalMapDownLoadItem nearItem = new LocalMapDownLoadItem();
				nearItem.setName("附近");
				nearItem.setType(1);
				LocalMapDownLoadItem hotItem = new LocalMapDownLoadItem();
				hotItem.setName("热门");
				hotItem.setType(1);
				LocalMapDownLoadItem allItem = new LocalMapDownLoadItem();
				allItem.setName("全部");
				allItem.setType(1);

				MapPackageService.allDownloadItems.add(nearItem);
				MapPackageService.allDownloadItems.addAll(nearItemList);
				MapPackageService.allDownloadItems.add(hotItem);
				MapPackageService.allDownloadItems.addAll(hotItemList);
				MapPackageService.allDownloadItems.add(allItem);

				MapPackageService.allDownloadItems.addAll(MapPackageService.downLoadItems);
				airportListAdapter.notifyDataSetChange(MapPackageService.allDownloadItems);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private String nearbyAirport;// 附近机场三字码

}
