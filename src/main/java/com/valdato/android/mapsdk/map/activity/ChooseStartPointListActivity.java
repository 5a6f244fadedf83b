/*
 * Shows two switchable lists of airport map packages: an airport list grouped into nearby, popular
 * and all sections, and a download-management list grouped by download state. onCreate reads the
 * location from the intent, finds the views, creates a static Handler that other code can post to,
 * and binds both adapters to the shared static lists in MapPackageService. When the shared airport
 * list is empty, the cached version-list file is parsed first, and then the list is requested from
 * the server. The decoded reply is cached and both shared lists are rebuilt from it. Each version
 * entry is checked against the database to set its state and the files still to fetch.
 */
package com.valdato.android.mapsdk.map.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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

public class ChooseStartPointListActivity extends BaseActivity{



	//下载列表
	private ListView downloadListView;
	/**
	 * Static, so code outside this instance can post the NOTIFY_ messages below; initData
	 * reassigns it on every creation, so it holds the handler of the most recently created
	 * instance.
	 */
	public static Handler handler;
	//下载管理和机场列表
	private TextView downloadManagerTv;
	private TextView airportListTv;
	private ListView downloadManagerLv;

	//封装数据库
	private MapVersionDao mapVersionDao;

	//展示下载列表
	private DownloadAirportListAdapter airportListAdapter;
	//管理下载列表
	private DownloadManagerListAdapter managerListAdapter;
	/**
	 * Only getVersionList shows this spinner; both its success and failure callbacks dismiss it.
	 */
	private ProgressDialog dialog;
	//Handler消息类型
	public static final int NOTIFY_AIRPORT_LIST_DEL=0;
	/**
	 * The message's obj is turned into a string and passed to switchTab as threeCode, which opens
	 * the management tab with that row selected.
	 */
	public static final int NOTIFY_TO_MANAGER_LIST=1;
	//刷新下载管理列表
	public static final int NOTIFY_REFRESH_MANAGER_LIST=2;
	private boolean isFirstSwitch=true; 
	//默认经度
	private String longitude="116.35";
	//默认纬度 
	private String latitude="40.04";
	//附近机场
	@SuppressWarnings("unused")
	private String nearbyAirport;
	//是否是第一次进入地图
	private boolean isFirstEnter = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "palm360_activity_local_map_download_list"));
		Intent intent=getIntent();
		// If the "obj" extra is absent, the default coordinates stay in place and are sent with
		// the list request.
		BDLocationData bd=(BDLocationData)intent.getSerializableExtra("obj");
		if(bd!=null){
			longitude=String.valueOf(bd.getLongitude());
			latitude=String.valueOf(bd.getLatitude());
		}
		
		// Defaults to false; the flag goes to the airport-list adapter and is echoed in the
		// broadcast sent on close.
		isFirstEnter = intent.getBooleanExtra("isFirst", false);
		
		// Order matters: initData and setListeners use the views that initViews looks up.
		initViews();
		initData();
		setListeners();
	}

	private void initViews() {
		
		
		findViewById(ResourceUtil.getId(this, "palm360_backBtn")).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				closeTheActivity();
				
			}
		});
		
		dialog=new ProgressDialog(this);
		dialog.setMessage("正在加载地图列表...");
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setCanceledOnTouchOutside(false);
		downloadListView=(ListView) findViewById(ResourceUtil.getId(this, "palm360_download_lv"));

		downloadManagerTv=(TextView) findViewById(ResourceUtil.getId(this, "palm360_download_manager"));
		airportListTv=(TextView) findViewById(ResourceUtil.getId(this, "palm360_airport_list"));

		downloadManagerLv=(ListView) findViewById(ResourceUtil.getId(this, "palm360_download_manager_lv"));
	}

	private void initData() {
		// Created during onCreate, so it is bound to the main looper and handleMessage runs on the
		// UI thread, where touching the adapters and views is allowed.
		handler =new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				//来自下载管理的通知
				case NOTIFY_AIRPORT_LIST_DEL:
					// Receivers are unregistered before each refresh here, the same pattern used
					// before every adapter refresh in this class.
					if(airportListAdapter!=null){
						airportListAdapter.unRegisterReceivers();
						airportListAdapter.notifyDataSetChanged();
					}
					break;
					//进入下载管理列表
				case NOTIFY_TO_MANAGER_LIST:
					//依靠三字码进行定位在管理列表中
					String threeCode= msg.obj.toString();
					// Type 0 selects the management list; the string is matched against each row's
					// threeCode to choose the highlighted row.
					switchTab(0,threeCode);
					break;
					//刷新下载管理列表
				case NOTIFY_REFRESH_MANAGER_LIST:
					// The management rows are rebuilt from the current shared download list by
					// getManagerList, so headers and grouping are recalculated.
					managerListAdapter.unRegisterReceivers();
					managerListAdapter.notifyDataSetChange(getManagerList());
					break;

				default:
					break;
				}
			}
		};
		//初始化数据库管理类
		mapVersionDao=new MapVersionDao(this);

		//判断机场列表是否已经获取了
		if(MapPackageService.allDownloadItems==null||MapPackageService.allDownloadItems.size()==0){
			// An empty list is published to the shared field first, so the adapter has something
			// to bind to; getVersionList later replaces the field with a new list and hands that
			// list to the adapter.
			MapPackageService.allDownloadItems =new ArrayList<LocalMapDownLoadItem>();
			airportListAdapter =new DownloadAirportListAdapter(this,MapPackageService.allDownloadItems,mapVersionDao,isFirstEnter);
			downloadListView.setAdapter(airportListAdapter);
			// The server is queried only when no airport list is held in memory; otherwise the
			// shared list is reused as-is.
			getVersionList();
		}else{
			airportListAdapter =new DownloadAirportListAdapter(this, MapPackageService.allDownloadItems,mapVersionDao,isFirstEnter);
			downloadListView.setAdapter(airportListAdapter);
		}

		// 显示管理列表
		managerListAdapter=new DownloadManagerListAdapter(this, MapPackageService.downLoadItems,mapVersionDao);
		// Bound to the raw shared download list; grouped headers appear only after switchTab(0) or
		// a refresh message calls getManagerList.
		downloadManagerLv.setAdapter(managerListAdapter);
	}

	private void setListeners() {

		//下载管理被点击
		downloadManagerTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty code leaves selectedPosition at -1, so no row is highlighted.
				switchTab(0,"");
			}
		});
		//机场列表被点击
		airportListTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchTab(1,"");
			}
		});
	}

	/**
	 * 点击切换机场按钮，并把最后的结果返回
	 * */

	private void closeTheActivity(){
		// Receivers of the "changeAirport" action get the isFirst flag from the launching intent;
		// the broadcast is sent before finish.
		Intent intent=new Intent("changeAirport");
		intent.putExtra("isFinishedByFirstEnterAirportListExit", isFirstEnter);
		sendBroadcast(intent);
		finish();
	}


	/**
	 * 分类地图列表，不同状态
	 */
	private ArrayList<LocalMapDownLoadItem> getManagerList() {
		// Builds the management rows: a "正在下载" header, then downloading and stopped items, then a
		// "下载完成" header followed by items with an update package and then finished items. Type 1
		// marks headers and type 0 marks items. Items in any other state, such as NONE, are left
		// out. Example: states [FINISHED, IS_DOWNLOADING, NONE, HAS_UPDATE_PKG] give [header,
		// downloading item, header, update item, finished item].
		long start = System.currentTimeMillis();
		ArrayList<LocalMapDownLoadItem> models =new ArrayList<LocalMapDownLoadItem>();
		ArrayList<LocalMapDownLoadItem> finishList =new ArrayList<LocalMapDownLoadItem>();
		ArrayList<LocalMapDownLoadItem> updateList =new ArrayList<LocalMapDownLoadItem>();
		ArrayList<LocalMapDownLoadItem> downloadingList =new ArrayList<LocalMapDownLoadItem>();
		if(MapPackageService.downLoadItems!=null){
			for (LocalMapDownLoadItem localMapDownLoadItem : MapPackageService.downLoadItems) {
				// This mutates the shared item objects, which are also referenced from the airport
				// list's "全部" section.
				localMapDownLoadItem.setType(0);
				switch (localMapDownLoadItem.getState()) {
				case IS_DOWNLOADING:
					downloadingList.add(localMapDownLoadItem);
					break;
				case STOPED:
					downloadingList.add(localMapDownLoadItem);
					break;
				case HAS_UPDATE_PKG:
					updateList.add(localMapDownLoadItem);
					break;
				case FINISHED:
					finishList.add(localMapDownLoadItem);
					break;
				default:
					break;
				}
			}
		}
		// Header rows get no threeCode, so the search in switchTab never selects them.
		LocalMapDownLoadItem downLoadItem=new LocalMapDownLoadItem();
		downLoadItem.setType(1);
		downLoadItem.setName("正在下载");
		LocalMapDownLoadItem downLoadItemFinish=new LocalMapDownLoadItem();
		downLoadItemFinish.setName("下载完成");
		downLoadItemFinish.setType(1);
		models.add(downLoadItem);
		models.addAll(downloadingList);
		models.add(downLoadItemFinish);
		models.addAll(updateList);
		models.addAll(finishList);
		long end = System.currentTimeMillis();
		Log.i("msg", "获取管理列表时间："+end+"-"+start+"="+(end-start));
		return models;
	}

	/**
	 * 切换视图0为管理列表，1为机场列表
	 */
	private void switchTab(int type ,String threeCode){
		switch (type) {
		case 0:
			downloadListView.setVisibility(View.INVISIBLE);
			downloadManagerLv.setVisibility(View.VISIBLE);
			ArrayList<LocalMapDownLoadItem> downLoadItems = getManagerList();

			int selectedPosition =-1;
			int length =downLoadItems.size();
			// Keeps the last matching index. Example: rows [header, A, header, B] with B's code
			// matching give 3. A null or empty code leaves -1.
			for(int i=0;i<length;i++){
				if(threeCode!=null&&!"".equals(threeCode)){
					LocalMapDownLoadItem downLoadItem =downLoadItems.get(i);
					if(downLoadItem.getThreeCode()!=null&&threeCode.equals(downLoadItem.getThreeCode())){
						selectedPosition=i;
					}
				}
			}
			// The position is set before the data change, so the refreshed rows are drawn with the
			// highlight.
			managerListAdapter.setSelectedPosition(selectedPosition);
			managerListAdapter.unRegisterReceivers();
			managerListAdapter.notifyDataSetChange(downLoadItems);

			downloadManagerTv.setBackgroundResource(ResourceUtil.getDrawableId(this, "palm360_tab_lc_select_bg"));
			// 0xffffffff is opaque white in ARGB; the selected tab gets white text, and the other
			// tab gets the palm360_textColor_a1 color.
			downloadManagerTv.setTextColor(0xffffffff);
			airportListTv.setBackgroundResource(ResourceUtil.getDrawableId(this, "palm360_tab_px_bg"));
			airportListTv.setTextColor(getResources().getColor(ResourceUtil.getColorId(this, "palm360_textColor_a1")));
			break;
		case 1:
			downloadListView.setVisibility(View.VISIBLE);
			downloadManagerLv.setVisibility(View.INVISIBLE);
			airportListAdapter.unRegisterReceivers();
			// Refreshes from the shared field, which getVersionList or getMapLists may have
			// replaced with a new list since the adapter was created.
			airportListAdapter.notifyDataSetChange(MapPackageService.allDownloadItems);

			downloadManagerTv.setBackgroundResource(ResourceUtil.getDrawableId(this, "palm360_tab_lc_bg"));
			downloadManagerTv.setTextColor(getResources().getColor(ResourceUtil.getColorId(this, "palm360_textColor_a1")));
			airportListTv.setBackgroundResource(ResourceUtil.getDrawableId(this, "palm360_tab_px_select_bg"));
			airportListTv.setTextColor(0xffffffff);
			break;
		default:
			break;
		}
	}


	private void getVersionList(){
		dialog.show();
		//获取地图列表的参数
		HashMap<String,String> paramsMap=new HashMap<String, String>();
		// Requests page 1 with 20 entries per page, together with the current coordinates.
		paramsMap.put("sdkVersion", "1.0");
		paramsMap.put("pageIndex","1");
		paramsMap.put("pageSize", "20");
		paramsMap.put("longitude", longitude);
		paramsMap.put("latitude", latitude);
		//下载地图列表
		File fileCache =new File(Dirs.MAP_LIST);
		// The cache is read synchronously before the network call, so cached lists show while the
		// request runs. A missing file is created empty first, and its empty content yields no
		// parsable list.
		if(fileCache.exists()){
			readCacheTxt(Dirs.MAP_LIST);
		}else{
			try {
				fileCache.createNewFile();
				readCacheTxt(Dirs.MAP_LIST);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The response body is Base64-decoded through Encryption before use. The decoded text is
		// what gets cached, so readCacheTxt can parse the cache directly without decoding.
		NetworkRequestAPI.getDataFromURLWithQueryData("http://203.0.113.10:8889//mapPackage/versionList.html",paramsMap,0,new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,String content) {
				super.onSuccess(statusCode, headers, content);
				dialog.dismiss();
				content=Encryption.getStringFormBase64(content);
				Log.i("info", "获取数据："+content);
				try {
					ByteArrayInputStream stream=new ByteArrayInputStream(content.getBytes());
					// The cache is overwritten before parsing, so a reply that then fails to parse
					// still replaces the previous cache.
					writeCacheTxt(Dirs.MAP_LIST, stream);

					JSONObject json=new JSONObject(content);
					JSONObject obj=json.optJSONObject("result");
					// If "result" exists but lacks "rsObject", getJSONObject throws; the catch
					// below logs it and the lists stay unchanged.
					JSONObject obj1=obj==null?null:obj.getJSONObject("rsObject");
					ArrayList<VersionListItem> mapLists;
					ArrayList<VersionListItem> hotLists;
					ArrayList<VersionListItem> nearLists;
					hotLists=new ArrayList<VersionListItem>();
					mapLists=new ArrayList<VersionListItem>();
					nearLists=new ArrayList<VersionListItem>();
					if(obj1!=null){
						JSONArray hotJsons = obj1.optJSONArray("hotList");
						JSONArray list=obj1.optJSONArray("list");
						JSONArray nearList=obj1.optJSONArray("nearList");
						if(hotJsons!=null){
							int hotsLenght=hotJsons.length();
							for(int i=0;i<hotsLenght;i++){
								// optJSONObject returns null for entries that are not objects, and
								// that null is passed to VersionListItem as-is.
								VersionListItem obj2=new VersionListItem(hotJsons.optJSONObject(i));
								hotLists.add(obj2);
							}
						}

						if(list!=null){
							int jsonLenght=list.length();
							for(int i=0;i<jsonLenght;i++){
								VersionListItem obj2=new VersionListItem(list.optJSONObject(i));
								mapLists.add(obj2);
							}
						}
						if(nearList!=null){
							int nearListLenght=nearList.length();
							for(int i=0;i<nearListLenght;i++){
								VersionListItem obj2=new VersionListItem(nearList.optJSONObject(i));
								nearLists.add(obj2);
							}
						}
						/**
						 * 将获取的地图列表放到管理列表中
						 * 
						 * 将分好类的机场列表added并通知适配器刷新数据
						 */

						MapPackageService.downLoadItems=getDownloadList(mapLists);
						// Final order: 附近 header, nearby items, 热门 header, hot items, 全部 header,
						// then the very objects in downLoadItems. The 全部 section shares objects
						// with the management list, while nearby and hot items are separate
						// objects built from their own JSON.
						MapPackageService.allDownloadItems=new ArrayList<LocalMapDownLoadItem>();
						ArrayList<LocalMapDownLoadItem> nearList2 = getDownloadList(nearLists);
						ArrayList<LocalMapDownLoadItem> hot=getDownloadList(hotLists);
						LocalMapDownLoadItem nearTag=new LocalMapDownLoadItem();
						nearTag.setName("附近");
						nearTag.setType(1);
						LocalMapDownLoadItem hotTag=new LocalMapDownLoadItem();
						hotTag.setName("热门");
						hotTag.setType(1);
						LocalMapDownLoadItem allTag=new LocalMapDownLoadItem();
						allTag.setName("全部");
						allTag.setType(1);
						MapPackageService.allDownloadItems.add(nearTag);
						MapPackageService.allDownloadItems.addAll(nearList2);
						MapPackageService.allDownloadItems.add(hotTag);
						MapPackageService.allDownloadItems.addAll(hot);
						MapPackageService.allDownloadItems.add(allTag);
						MapPackageService.allDownloadItems.addAll(MapPackageService.downLoadItems);
						// The adapter is handed the new list object, because the field now points
						// somewhere other than the list it was created with.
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
				// The failure body is decoded the same way but only logged; whatever the cache
				// already loaded stays on screen.
				content=Encryption.getStringFormBase64(content);
				Log.i("info", "versionList返回结果："+content);
			}
		});
	}

	private ArrayList<LocalMapDownLoadItem> getDownloadList(ArrayList<VersionListItem> mapLists) {
		// For each entry, the database records for its code are compared with the manifest by
		// MapUtils.getRequiredUpdateList to find the keys still needed. No records gives NONE.
		// Records with nothing needed give FINISHED. Anything still needed gives STOPED if the
		// stored state is "1", and HAS_UPDATE_PKG otherwise.
		ArrayList<LocalMapDownLoadItem> downLoadItems = new ArrayList<LocalMapDownLoadItem>();
		for (VersionListItem versionListItem : mapLists) {
			String threeCode = versionListItem.getCode();
			HashMap<String, String> alreadyDownLoatList =mapVersionDao.getDownLoadListByThreeCode(threeCode);
			String state =mapVersionDao.getDownloadState(threeCode);
			LocalMapDownLoadItem localMapDownLoadItem =new LocalMapDownLoadItem();
			ArrayList<String> list = MapUtils.getRequiredUpdateList(versionListItem.getManifest(), alreadyDownLoatList);
			if(alreadyDownLoatList.size()==0){
				localMapDownLoadItem.setState(LocalMapDownloadItemState.NONE);
			}else if(list.size()==0){
				localMapDownLoadItem.setState(LocalMapDownloadItemState.FINISHED);
			}else if(list.size()>0){
				//"1"表示下载已暂停
				if("1".equals(state)){
					localMapDownLoadItem.setState(LocalMapDownloadItemState.STOPED);
				}else{
					localMapDownLoadItem.setState(LocalMapDownloadItemState.HAS_UPDATE_PKG);
				}
			}else{
				//没有相应的情况
				localMapDownLoadItem.setState(LocalMapDownloadItemState.NONE);
			}

			localMapDownLoadItem.setDownloadMap(versionListItem.getManifest());
			localMapDownLoadItem.setMapVersion(versionListItem.getMapVersion());
			localMapDownLoadItem.setName(versionListItem.getName());
			localMapDownLoadItem.setThreeCode(versionListItem.getCode());
			localMapDownLoadItem.setSize(versionListItem.getSize());
			localMapDownLoadItem.setRequiredDownLoadList(list);
			if(localMapDownLoadItem.getState()==LocalMapDownloadItemState.STOPED){
				//计算已下载的百分比
				int allCount=versionListItem.getManifest().size();
				int alreadyDownCount =allCount-list.size();
				localMapDownLoadItem.setPercent(alreadyDownCount*100/allCount);
			}
			//生成需要下载的列表
			ArrayList<MapDownloadItem> downloadItems=new ArrayList<MapDownloadItem>();
			HashMap<String, String> map =versionListItem.getManifest();
			Set<String> set=map.keySet();
			// Manifest keys are download addresses and values are hash codes; HashMap iteration
			// order is unspecified, so downloadItems is not in any fixed order.
			for (String string : set) {
				//只保留仍需下载的项
				if(list.contains(string)){
					MapDownloadItem downloadItem =new MapDownloadItem();
					downloadItem.setThreeCode(threeCode);
					downloadItem.setDownloadAdress(string);
					downloadItem.setHashCode(map.get(string));
					downloadItem.setMapVersion(versionListItem.getMapVersion());
					downloadItems.add(downloadItem);
				}
			}
			localMapDownLoadItem.setRequireDownloadItems(downloadItems);
			//用于适配器判断类型加载布局
			localMapDownLoadItem.setType(0);
			downLoadItems.add(localMapDownLoadItem);
		}
		return downLoadItems;
	}

	@Override
	protected void onDestroy() {
		// Both adapters' receivers are unregistered before super.onDestroy, matching the
		// unregistering done before every refresh.
		airportListAdapter.unRegisterReceivers();
		managerListAdapter.unRegisterReceivers();
		super.onDestroy();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through closeTheActivity, so the "changeAirport" broadcast is sent here just
		// as it is for the back button.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			closeTheActivity();
		}
		return false;
	}

	/**
	 * 读取缓存文件地图列表
	 * */
	public void readCacheTxt(String resName){
		try {
			// Reads the whole file, decodes it as UTF-8, and parses it through getMapLists; I/O
			// errors are only logged.
			InputStream inputStream = FileSystemAPI.readDataWithPath(resName);
			byte[] byteCache = FileSystemAPI.inputStreamToByte(inputStream);
			String strCache = new String(byteCache,"utf-8");
			getMapLists(strCache);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 写入信息到缓存文件
	 * */
	public void writeCacheTxt(String fileName,InputStream inputStream){
		try {
			// Any exception is caught and logged, so a failed write does not prevent onSuccess
			// from parsing the reply.
			FileSystemAPI.writeDataToPath(inputStream, fileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 获取地图列表，从缓存中读取
	 * */
	public void getMapLists(String result){
		JSONObject json;
		try {
			// Applies the same parsing and list building as the network success callback, but to
			// cached text. It runs on the calling thread and also replaces both shared lists.
			json = new JSONObject(result);
			JSONObject obj=json.optJSONObject("result");
			JSONObject obj1=obj==null?null:obj.getJSONObject("rsObject");

			ArrayList<VersionListItem> mapLists;
			ArrayList<VersionListItem> hotLists;
			ArrayList<VersionListItem> nearLists;
			hotLists=new ArrayList<VersionListItem>();
			mapLists=new ArrayList<VersionListItem>();
			nearLists=new ArrayList<VersionListItem>();
			if(obj1!=null){
				JSONArray hotJsons = obj1.optJSONArray("hotList");
				JSONArray list=obj1.optJSONArray("list");
				JSONArray nearList=obj1.optJSONArray("nearList");
				if(hotJsons!=null){
					int hotsLenght=hotJsons.length();
					for(int i=0;i<hotsLenght;i++){
						VersionListItem obj2=new VersionListItem(hotJsons.optJSONObject(i));
						hotLists.add(obj2);
					}
				}

				if(list!=null){
					int jsonLenght=list.length();
					for(int i=0;i<jsonLenght;i++){
						VersionListItem obj2=new VersionListItem(list.optJSONObject(i));
						mapLists.add(obj2);
					}
				}
				if(nearList!=null){
					int nearListLenght=nearList.length();
					for(int i=0;i<nearListLenght;i++){
						VersionListItem obj2=new VersionListItem(nearList.optJSONObject(i));
						nearLists.add(obj2);
					}
				}
				/**
				 * 将获取的地图列表放到管理列表中
				 * 
				 * 将分好类的机场列表added并通知适配器刷新数据
				 */

				MapPackageService.downLoadItems=getDownloadList(mapLists);
				// The list is rebuilt in the same section order as the network path: nearby, hot,
				// then all, each after its header row.
				MapPackageService.allDownloadItems=new ArrayList<LocalMapDownLoadItem>();
				ArrayList<LocalMapDownLoadItem> nearList2 = getDownloadList(nearLists);
				ArrayList<LocalMapDownLoadItem> hot=getDownloadList(hotLists);

				LocalMapDownLoadItem nearTag=new LocalMapDownLoadItem();
				nearTag.setName("附近");
				nearTag.setType(1);
				LocalMapDownLoadItem hotTag=new LocalMapDownLoadItem();
				hotTag.setName("热门");
				hotTag.setType(1);
				LocalMapDownLoadItem allTag=new LocalMapDownLoadItem();
				allTag.setName("全部");
				allTag.setType(1);
				MapPackageService.allDownloadItems.add(nearTag);
				MapPackageService.allDownloadItems.addAll(nearList2);
				MapPackageService.allDownloadItems.add(hotTag);
				MapPackageService.allDownloadItems.addAll(hot);
				MapPackageService.allDownloadItems.add(allTag);
				MapPackageService.allDownloadItems.addAll(MapPackageService.downLoadItems);
				// Refreshing with the new list object keeps the adapter in step with the replaced
				// shared field.
				airportListAdapter.notifyDataSetChange(MapPackageService.allDownloadItems);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
