/*
 * Downloads and updates per-airport map packages keyed by a three-letter code. Each request to the
 * map version endpoint returns Base64 text, which is decoded into a MapVersion and compared with
 * what MapVersionDao records or with files on disk. Any missing packages go to a DownLoadTask,
 * whose callbacks report progress either to a caller's listener or as broadcasts whose action is
 * the code, or "update_" plus the code. Static lists and maps hold running tasks, download-item UI
 * state and pending update tasks, shared by every instance and static call. Update tasks built by
 * checkLocalMapVersion are only stored; downloadUpdatePackage starts them later.
 */
package com.valdato.android.mapsdk.map.localMap;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;

import com.airport360.http.AsyncHttpResponseHandler;
import com.valdato.android.mapsdk.airportservice.utils.LogUtil;
import com.valdato.android.mapsdk.bussiness.util.NetworkRequestAPI;
import com.valdato.android.mapsdk.constant.Dirs;
import com.valdato.android.mapsdk.db.MapVersionDao;
import com.valdato.android.mapsdk.encode.Encryption;
import com.valdato.android.mapsdk.map.localMap.model.LocalMapDownLoadItem;
import com.valdato.android.mapsdk.map.localMap.model.LocalMapDownloadItemState;
import com.valdato.android.mapsdk.map.localMap.model.MapPackageData;
import com.valdato.android.mapsdk.map.localMap.model.MapVersion;
import com.valdato.android.mapsdk.map.model.MapDownloadItem;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.lang.StringUtils;
import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MapPackageService {
	
	private Context context;
	
	/**
	 * Plain list shared by every instance. mapVersion adds to it, the abort and remove methods
	 * take tasks out, and containsTask reads it, including from failure callbacks.
	 */
	private static ArrayList<DownLoadTask> downLoadTasks = new ArrayList<DownLoadTask>();
	
	/**
	 * setDownloadItemStateNone iterates this without a null check, so it must be non-null before
	 * that call; setDownloadItemStateFinish skips it when null.
	 */
	public static ArrayList<LocalMapDownLoadItem> downLoadItems;
	
	/**
	 * setDownloadState and setDownloadItemStateNone both iterate this without a null check.
	 */
	public static ArrayList<LocalMapDownLoadItem> allDownloadItems;
	
	/**
	 * Pending update tasks keyed by three-letter code, created lazily in checkLocalMapVersion.
	 * While it is still null, downloadUpdatePackage returns false.
	 */
	static HashMap<String, DownLoadTask> updateDic;
	
	/**
	 * This field and networkInfo are overwritten by the constructor and by each static request
	 * method, so they hold whatever the last caller saw.
	 */
	static ConnectivityManager connMger;
	
	static NetworkInfo networkInfo;
	
	/**
	 * Updates every item in allDownloadItems whose code matches, and szm must be non-null. The
	 * percent argument is used only for STOPED, IS_DOWNLOADING and IS_UPDATING. NONE forces 0 and
	 * FINISHED forces 100, so ("X", FINISHED, 40) stores 100. HAS_UPDATE_PKG leaves the stored
	 * percent unchanged.
	 */
	public static void setDownloadState(String szm,LocalMapDownloadItemState state,int percent){
		for (LocalMapDownLoadItem localMapDownLoadItem : allDownloadItems) {
			if (szm.equals(localMapDownLoadItem.getThreeCode())) {
				switch (state) {
				case NONE:
					localMapDownLoadItem.setState(LocalMapDownloadItemState.NONE);
					localMapDownLoadItem.setPercent(0);
					break;
				case STOPED:
					localMapDownLoadItem.setState(LocalMapDownloadItemState.STOPED);
					localMapDownLoadItem.setPercent(percent);
					break;
				case FINISHED:
					localMapDownLoadItem.setState(LocalMapDownloadItemState.FINISHED);
					localMapDownLoadItem.setPercent(100);
					break;
				case IS_DOWNLOADING:
					localMapDownLoadItem.setState(LocalMapDownloadItemState.IS_DOWNLOADING);
					localMapDownLoadItem.setPercent(percent);
					break;
				case HAS_UPDATE_PKG:
					localMapDownLoadItem.setState(LocalMapDownloadItemState.HAS_UPDATE_PKG);
					break;
				case IS_UPDATING:
					localMapDownLoadItem.setState(LocalMapDownloadItemState.IS_UPDATING);
					localMapDownLoadItem.setPercent(percent);
					break;
				default:
					break;
				}
			}
		}
	}
	/**
	 * Resets only the state, not the percent, of matching items in both lists.
	 */
	public static void setDownloadItemStateNone(String threeCode){
		for (LocalMapDownLoadItem localMapDownLoadItem : downLoadItems) {
			if (threeCode.equals(localMapDownLoadItem.getThreeCode())) {
				localMapDownLoadItem.setState(LocalMapDownloadItemState.NONE);
			}
		}
		
		for (LocalMapDownLoadItem localMapDownLoadItem : allDownloadItems) {
			if (threeCode.equals(localMapDownLoadItem.getThreeCode())) {
				localMapDownLoadItem.setState(LocalMapDownloadItemState.NONE);
			}
		}
		
	}
	
	/**
	 * Touches only downLoadItems; allDownloadItems keeps its state.
	 */
	public static void setDownloadItemStateFinish(String threeCode){
		if (downLoadItems!=null) {
			for (LocalMapDownLoadItem localMapDownLoadItem : downLoadItems) {
				if (threeCode.equals(localMapDownLoadItem.getThreeCode())) {
					localMapDownLoadItem.setState(LocalMapDownloadItemState.FINISHED);
				}
			}
		}
	}
	
	public static void addToTasks(DownLoadTask task){
		downLoadTasks.add(task);
	}
	
	/**
	 * Returns right after removing, so only the first matching task goes and the loop never
	 * continues over the list it just changed.
	 */
	public void removeTask(String szm){
		for (DownLoadTask downLoadTask : downLoadTasks) {
			if (szm.equals(downLoadTask.getSZM())) {
				downLoadTasks.remove(downLoadTask);
				return;
			}
		}
	}
	
	/**
	 * Every matching task is aborted, but only the last match is removed from the list. With no
	 * match, remove(null) leaves the list as it was.
	 */
	public static void abortTaskByThreeCode(String threeCode){
		DownLoadTask temp = null;
		for (DownLoadTask downLoadTask : downLoadTasks) {
			if (threeCode.equals(downLoadTask.getSZM())) {
				temp = downLoadTask;
				downLoadTask.abort(true);
			}
		}
		downLoadTasks.remove(temp);
	}
	/**
	 * The last matching task is removed, then the item is marked finished whether or not a task
	 * was found.
	 */
	public static void removeTaskByThreeCode(String threeCode){
		DownLoadTask temp = null;
		for (DownLoadTask downLoadTask : downLoadTasks) {
			if (threeCode.equals(downLoadTask.getSZM())) {
				temp = downLoadTask;
			}
		}
		if (temp!=null) {
			downLoadTasks.remove(temp);	
		}
		setDownloadItemStateFinish(threeCode);
	}
	
	public static boolean containsTask(String threeCode){
		for (DownLoadTask downLoadTask : downLoadTasks) {
			if (threeCode.equals(downLoadTask.getSZM())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Network info is read once here; mapVersion does not check connectivity before sending its
	 * request.
	 */
	public MapPackageService(Context context){
		this.context = context;
		connMger = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		networkInfo = connMger.getActiveNetworkInfo();
	}
	
	/**
	 * 请求指定机场的地图版本信息
	 * @param sdkVersion
	 * @param threeCode
	 * @param dialog
	 * @param mapVersionDao
	 * @param listener
	 */
	public void mapVersion(final String sdkVersion,final String threeCode,final ProgressDialog dialog,
			final MapVersionDao mapVersionDao,final MapDownLoadlistener listener) {

		// The dialog is shown before the request. It is dismissed here only on failure or when
		// nothing needs downloading; otherwise it is handed, with the listener, to the task
		// MapUtils builds.
		dialog.show();
		final String url = "http://203.0.113.10:8889/NewSdkApi/mapPackage/mapVersion.html";
		HashMap<String, String> params = new HashMap<>();
		params.put("sdkVersion", sdkVersion);
		params.put("threeCode", threeCode);
		NetworkRequestAPI.getDataFromURLWithQueryData(url, params, 0,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String content) {
						super.onSuccess(statusCode, headers, content);
						// The body is Base64 text and is decoded before MapVersion parses it.
						String mapversioninfo = Encryption.getStringFormBase64(content);
						MapVersion mapVersionResult = new MapVersion(mapversioninfo);
						// The full version list is recorded in the DAO before the required subset
						// is computed with the same DAO.
						mapVersionDao.insertMapVersionAllDownLoadlist(mapVersionResult);
						ArrayList<MapDownloadItem> needDownloadItems = MapUtils
								.getRequiredDownLoadList(mapVersionResult,threeCode,mapVersionDao,context);
						if (needDownloadItems.size()<=0) {
							dialog.dismiss();
							listener.success();
						}else {
							DownLoadTask downLoadTask = MapUtils.downLoadByMapVersionResult(mapVersionResult, 
									needDownloadItems,threeCode,mapVersionDao, 
									context,listener,dialog);
							// Registering the task lets containsTask and abortTaskByThreeCode find
							// it by code.
							addToTasks(downLoadTask);
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						dialog.dismiss();
						listener.fail();
					}
				});
	}
	
	/**
	 * Static variant that fixes sdkVersion at "1.0" and reports only through broadcasts whose
	 * action is the code. Its task is not added to downLoadTasks.
	 */
	public static void downloadByThreeCode(final String threeCode,final Context context){
		final MapVersionDao mapVersionDao = new MapVersionDao(context);
		final String url = "http://203.0.113.10:8889/NewSdkApi/mapPackage/mapVersion.html";
		HashMap<String, String> params = new HashMap<>();
		params.put("sdkVersion", "1.0");
		params.put("threeCode", threeCode);
		connMger = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		networkInfo = connMger.getActiveNetworkInfo();
		// With no connected network, no request is made and a "no_network" broadcast is sent
		// instead.
		if (networkInfo!=null&&networkInfo.isConnected()) {
			NetworkRequestAPI.getDataFromURLWithQueryData(url, params, 0, 
					new AsyncHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					String base64String = Encryption.getStringFormBase64(content);
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(base64String);
						// A non-empty result.errMessage means the airport has no package. A
						// "notExist" broadcast is sent and processing stops. A JSON parse error is
						// only printed, and processing continues.
						if (StringUtils.isNotEmpty(jsonObject.optJSONObject("result")
								.optString("errMessage"))) {
							Intent intent = new Intent(threeCode);
							intent.putExtra("state", "notExist");
							context.sendBroadcast(intent);
							return ;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					final MapVersion mapVersionResult = new MapVersion(base64String);
					ArrayList<MapDownloadItem> needDownloadItems = MapUtils
							.getRequiredDownLoadList(mapVersionResult,threeCode,mapVersionDao,context);
					// When nothing is required, no task is created and no broadcast is sent.
					if (needDownloadItems.size()!=0) {
						// Total counts every package in the version and success counts those
						// already present. For example, 12 packages with 5 required gives total 12
						// and success 7.
						int total = mapVersionResult.getTemporary().size();
						int success = total - needDownloadItems.size();
						DownLoadTask downLoadTask = new DownLoadTask(context, 
								threeCode, needDownloadItems, total,success, new DownLoadTask.TaskCallBack() {
									// Built once when the callback object is created, from the
									// same version result, and reused by both the finish and
									// failure paths.
									ArrayList<MapPackage> allpackages = DefaultDataProvider.getPackagesWithMapInfo(mapVersionResult);
									@Override
									public void onTaskFinished() {
										Intent intent = new Intent(mapVersionResult.getThreeCode());
										intent.putExtra("state", "finish");
										context.sendBroadcast(intent);
										// The "finish" broadcast goes out before the DAO's active
										// packages are updated.
										mapVersionDao.updateActivePackagesWithThreeCode(threeCode, allpackages);
									}
									
									@Override
									public void onProgress(String barId, int percent) {
										Intent intent = new Intent(mapVersionResult.getThreeCode());
										intent.putExtra("state", "progress");
										intent.putExtra("progress", percent);
										context.sendBroadcast(intent);
									}

									@Override
									public void onStart() {
									}

									@Override
									public void onAbort(int progress) {
									}

									@Override
									public void onTaskFailed() {
										// While a task for this code is still registered in
										// downLoadTasks, only a progress-0 broadcast is sent and
										// nothing else happens. Otherwise "fail" is broadcast,
										// active packages are updated, and MapUtils.create inserts
										// the airport data.
										if (MapPackageService.containsTask(threeCode)) {
											Intent intent = new Intent(mapVersionResult.getThreeCode());
											intent.putExtra("state", "progress");//第一次中止下载使之取消状态
											intent.putExtra("progress", 0);
											context.sendBroadcast(intent);
											return ;
										}
										Intent intent = new Intent(mapVersionResult.getThreeCode());
										intent.putExtra("state", "fail");
										intent.putExtra("progress", 0);
										context.sendBroadcast(intent);
										
										mapVersionDao.updateActivePackagesWithThreeCode(threeCode, allpackages);
										MapUtils.create(mapVersionResult, threeCode, mapVersionDao, context);//插入机场数据
									}
									
								});
						// The task starts right away rather than waiting for a later call.
						downLoadTask.start();
					}
				}
			});
		}else {
			Intent intent = new Intent(threeCode);
			intent.putExtra("state", "no_network");
			context.sendBroadcast(intent);
		}
	}
	
	/**
	 * 获取地图包列表，目前始终返回空列表
	 * @return 
	 */
	public ArrayList<MapPackageData> getMapPackages(){
		// Returns a new empty list on every call.
		ArrayList<MapPackageData> packages = new ArrayList<MapPackageData>();
		return packages;
	}
	
	/**
	 * 根据机场的三字码获取对应的地图包的地图数据
	 * @param szm,机场三字码
	 */
	public MapPackageData getPackageWithCode(String szm){
		// A new DAO is created for each lookup.
		MapVersionDao mapVersionDao = new MapVersionDao(context);
		return mapVersionDao.getMapPackageDataBySZM(szm);
	}
	
	/**
	 * 检测数据库中记录的该机场数据包文件在本地是否存在
	 * @return 本地不存在的数据包地址列表
	 */
	public ArrayList<String> ckeckPackageDateWithCode(String szm) {
		MapVersionDao mapVersionDao = new MapVersionDao(context);
		ArrayList<String> needdownloads = new ArrayList<String>();
		ArrayList<String> allPackageAddress = mapVersionDao.getDownLoadListByThreeCodeOnlyAddress(szm);
		for (String packageAddress : allPackageAddress) {
			// Paths are the base directory plus "/" plus the recorded address. An empty result
			// means every recorded file exists, or nothing is recorded for the code.
			File packageFile = new File(Dirs.LOCAL_MAP_BASE_DIR+"/"+packageAddress);
			if (!packageFile.exists()) {
				needdownloads.add(packageAddress);
			}
		}
		return needdownloads;
	}
	
	/**
	 * 下载包
	 * @param mapPackageData
	 * @param listener
	 */
	public void downloadPackage(MapPackageData mapPackageData,DownLoadTask.TaskCallBack listener){
		
		// Total is the size of the download map and success starts at 0. The task is not
		// registered in downLoadTasks.
		DownLoadTask downLoadTask = new DownLoadTask(context, mapPackageData.getThreeCode(), 
				mapPackageData.getDownloadItems(), mapPackageData.getDownLoadMap().size(), 0,listener);
		downLoadTask.start();
	}
	
	/**
	 * 更新包
	 * @param mapPackageData
	 * @param listener
	 */
	public void updatePackage(MapPackageData mapPackageData,DownLoadTask.TaskCallBack listener){
		// Total here is the size of the download item list itself, so progress counts only the
		// items being updated: 3 items give total 3.
		DownLoadTask downLoadTask = new DownLoadTask(context, mapPackageData.getThreeCode(), 
				mapPackageData.getDownloadItems(), mapPackageData.getDownloadItems().size(), 0,listener);
		downLoadTask.start();
	}
	/**
	 * Checks for updates without starting a download. The handler gets 10 or 8 when there is no
	 * update and 9 or 7 when there is, with isInMap choosing between each pair. It gets 12 when
	 * offline. The intent is broadcast only in the error branch; in the other branches its extras
	 * are only logged.
	 */
	public static void checkLocalMapVersion(final String threeCode,final Context context,
			final MapVersionDao mapVersionDao,final String intentFlag,
			final Handler handler,final boolean isInMap){
		final String url = "http://203.0.113.10:8889/NewSdkApi/mapPackage/mapVersion.html";
		HashMap<String, String> params = new HashMap<>();
		params.put("sdkVersion", "1.0");
		params.put("threeCode", threeCode);
		
		connMger = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		networkInfo = connMger.getActiveNetworkInfo();
		if (networkInfo!=null&&networkInfo.isConnected()) {
			NetworkRequestAPI.getDataFromURLWithQueryData(url, params, 0,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							String base64String = Encryption.getStringFormBase64(content);
							final MapVersion mapVersionResult = new MapVersion(base64String);
							Intent intent = new Intent(intentFlag);
							Bundle bundle = new Bundle();
							// The version's ssPois are attached to the intent in every branch.
							bundle.putSerializable("ssPois", (Serializable)mapVersionResult.getSsPois());
							intent.putExtras(bundle);
							
							// All three fields null is treated as an error response. The
							// "has_errorcod_32" broadcast is sent, and the handler gets no
							// message.
							if (mapVersionResult.getThreeCode()==null&&mapVersionResult.getSdkVersion()==null
									&&mapVersionResult.getDownloadItems()==null) {
								intent.putExtra("has_errorcod_32", "true");
								context.sendBroadcast(intent);
							}else {
								HashMap<String,String> downLoadMap = mapVersionResult.getTemporary();
								HashMap<String,String> localDownLoadMap = mapVersionDao.getDownLoadListByThreeCode(threeCode);
								// Compares the remote package map with the one recorded locally
								// for this code.
								ArrayList<String> needDownloads = MapUtils.getRequiredUpdateList(downLoadMap, localDownLoadMap);
								if (needDownloads.size()<1) {
									intent.putExtra("has_update", "false");
									if (isInMap) {
										handler.sendEmptyMessage(10);
									}else {
										handler.sendEmptyMessage(8);
									}
								}else {
									ArrayList<MapDownloadItem> downloadItems = MapUtils.getDownLoadItemList(needDownloads, mapVersionResult);
									DownLoadTask updateDownTask = null;
									// If no items result even though needDownloads is non-empty,
									// no task is stored, yet the update message is still sent.
									if (downloadItems.size()>0) {
										// As in downloadByThreeCode, success is the remote package
										// count minus the items still to fetch.
										int total = downLoadMap.size();
										int success = total - downloadItems.size();
										updateDownTask = new DownLoadTask(context, threeCode, downloadItems, total, success, new DownLoadTask.TaskCallBack() {
											@Override
											public void onTaskFinished() {
												//通知更新包成功
												Intent intent = new Intent("update_" + threeCode);
												intent.putExtra("state", "finish");
												context.sendBroadcast(intent);
												
												//更新数据
												ArrayList<MapPackage> packages = DefaultDataProvider.getPackagesWithMapInfo(mapVersionResult);
												mapVersionDao.updateActivePackagesWithThreeCode(threeCode, packages);
												
											}
											@Override
											public void onProgress(String barId, int percent) {
												//更新UI
												Intent intent = new Intent("update_" + threeCode);
												intent.putExtra("state", "progress");
												intent.putExtra("progress", percent);
												context.sendBroadcast(intent);
											}
											@Override
											public void onStart() {
											}

											@Override
											public void onAbort(int progress) {
											}

											@Override
											public void onTaskFailed() {
												//提示用户更新失败，取消或重试
												if (updateDic==null) {
													updateDic = new HashMap<String, DownLoadTask>();
												}
												if (!containsTask(threeCode)) {
													if (updateDic.containsKey(threeCode)) {
														updateDic.put(threeCode, updateDic.get(threeCode));
													}else {
														updateDic.remove(threeCode);
														updateDic.put(threeCode, updateDic.get(threeCode));
													}
													Intent intent = new Intent("update_" + threeCode);
													intent.putExtra("state", "abort");//更新包暂停下载
													context.sendBroadcast(intent);
												}else {
													mapVersionDao.updateActivePackagesWithThreeCode(threeCode,
															DefaultDataProvider.getPackagesWithMapInfo(mapVersionResult));
													Intent intent = new Intent("update_" + threeCode);
													intent.putExtra("state", "progress");//更新包出错下载
													intent.putExtra("progress", 0);
													context.sendBroadcast(intent);
												}
											}
										});
										// Both branches end with the new task stored under the
										// code, replacing any earlier one.
										if (updateDic==null) {
											updateDic = new HashMap<String, DownLoadTask>();
										}
										if (updateDic.containsKey(threeCode)) {
											updateDic.put(threeCode, updateDownTask);
										}else {
											updateDic.remove(threeCode);
											updateDic.put(threeCode, updateDownTask);
										}
									}
									intent.putExtra("has_update", "true");
									if (isInMap) {
										handler.sendEmptyMessage(9);
									}else {
										handler.sendEmptyMessage(7);
									}
								}
							}
							// Logs the intent's extras and action for every successful response.
							LogUtil.i("MapPackageService", "updataIntent = "+intent.getExtras()+"    "+intent.getAction());
						}
						
					});
		}else {
			handler.sendEmptyMessage(12);
		}
	}
	
	/**
	 * Starts the stored task and returns true, or returns false when none is stored. The entry is
	 * not removed, so later calls find it again.
	 */
	public static boolean downloadUpdatePackage(String threeCode){
		boolean uodatePackage = false;
		 if (updateDic!=null) {
			if (updateDic.containsKey(threeCode)) {
				updateDic.get(threeCode).start();
				uodatePackage = true;
			}
		}
		 return uodatePackage;
	}
	
	/**
	 * Used only by mapVersion: success when nothing needs downloading, fail when the request
	 * fails.
	 */
	public interface MapDownLoadlistener {
		public void success();

		public void fail();
	}
}
