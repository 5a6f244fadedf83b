/*
 * Shows two switchable lists of offline airport map packages: a browse list grouped into nearby,
 * popular and all sections, and a manager list grouped into downloading and finished items. Both
 * lists are kept in static fields of MapPackageService, so a later visit reuses a filled browse
 * list without a request. When the browse list is empty, the activity first parses the cached JSON
 * file at Dirs.MAP_LIST, then requests a fresh version list, writes the decoded reply back to that
 * file and rebuilds both lists. getDownloadList turns each server entry into a download item by
 * comparing its manifest with what MapVersionDao records as downloaded. Other code drives the
 * screen by posting messages to the static handler.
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

public class ChooseEndPointListActivity extends BaseActivity {

 /**
  * Message codes for handler: 0 refreshes the browse list, 1 opens the manager tab with the row
  * whose code is in msg.obj selected, and 2 rebuilds the manager list from
  * MapPackageService.downLoadItems.
  */
 public static final int NOTIFY_AIRPORT_LIST_DEL = 0;
 public static final int NOTIFY_TO_MANAGER_LIST = 1;
 public static final int NOTIFY_REFRESH_MANAGER_LIST = 2;

 private ListView downloadListView;
 private TextView downloadManagerTv, airportListTv;
 private ListView downloadManagerLv;
 private DownloadAirportListAdapter airportListAdapter;
 private DownloadManagerListAdapter managerListAdapter;
 private MapVersionDao mapVersionDao;
 /**
  * Default coordinates, replaced in onCreate when the intent carries a BDLocationData under "obj";
  * both are sent as query parameters of the version-list request.
  */
 private String longitude = "116.35", latitude = "40.04", nearbyAirport;
 /**
  * Spinner shown only while getVersionList runs; it is dismissed in both the success and failure
  * callbacks, and touches outside it do not cancel it.
  */
 private ProgressDialog dialog;
 private boolean isFirstSwitch = true;// 标识列表的切换
 /**
  * Set from the "isFirst" extra; passed to the browse adapter and echoed in the closing broadcast.
  */
 private boolean isFirstEnter = false;// 是否是第一次进入列表页面

 /**
  * Static so code outside the activity can post NOTIFY_ messages to it; initData replaces it on
  * each creation, so messages reach the most recently created instance.
  */
 public static Handler handler;

 @Override
 protected void onCreate(Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);

     // Layouts, views, drawables and colours are looked up by name through ResourceUtil rather
     // than through generated R constants.
     setContentView(ResourceUtil.getLayoutId(this,
             "palm360_activity_local_map_download_list"));

     Intent intent = getIntent();
     BDLocationData bdLocationData = (BDLocationData) intent
             .getSerializableExtra("obj");
     if (bdLocationData != null) {
         // Stored as strings because getVersionList puts them straight into the query map.
         longitude = String.valueOf(bdLocationData.getLongitude());
         latitude = String.valueOf(bdLocationData.getLatitude());
     }
     isFirstEnter = intent.getBooleanExtra("isFirst", false);

     // Order matters: initData uses the list views found by initViews, and setListeners needs the
     // tab text views.
     initViews();
     initData();
     setListeners();
 }

 private void initViews() {
     // The back button exits through closeTheActivity, so the changeAirport broadcast is sent
     // before finishing.
     findViewById(ResourceUtil.getId(this, "palm360_backBtn"))
             .setOnClickListener(new View.OnClickListener() {

                 @Override
                 public void onClick(View v) {
                     closeTheActivity();
                 }
             });

     dialog = new ProgressDialog(this);
     dialog.setMessage("正在加载地图列表...");
     dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
     dialog.setCanceledOnTouchOutside(false);

     downloadListView = (ListView) findViewById(ResourceUtil.getId(this,
             "palm360_download_lv"));
     downloadManagerTv = (TextView) findViewById(ResourceUtil.getId(this,
             "palm360_download_manager"));
     airportListTv = (TextView) findViewById(ResourceUtil.getId(this,
             "palm360_airport_list"));
     downloadManagerLv = (ListView) findViewById(ResourceUtil.getId(this,
             "palm360_download_manager_lv"));
 }

 /**
  * Installs the handler, then binds the browse adapter to the shared allDownloadItems list and the
  * manager adapter to the shared downLoadItems list.
  */
 private void initData() {
     handler = new Handler() {
         public void handleMessage(android.os.Message msg) {
             super.handleMessage(msg);
             switch (msg.what) {
             case NOTIFY_AIRPORT_LIST_DEL:// 通知本地列表刷新
                 // Every refresh in this class calls unRegisterReceivers before notifying the
                 // adapter; this case keeps the same order.
                 if (airportListAdapter != null) {
                     airportListAdapter.unRegisterReceivers();
                     airportListAdapter.notifyDataSetChanged();
                 }
                 break;
             case NOTIFY_TO_MANAGER_LIST:
                 // msg.obj must be set; its string form is matched against getThreeCode() of the
                 // manager rows to pick the selected row.
                 String threeCode = msg.obj.toString();
                 switchTab(0, threeCode);
                 break;
             case NOTIFY_REFRESH_MANAGER_LIST:
                 // Regroups the current downLoadItems with headers instead of reusing the
                 // adapter's old rows; the case then falls through to default, which only breaks.
                 managerListAdapter.unRegisterReceivers();
                 managerListAdapter.notifyDataSetChange(getManagerList());
             default:
                 break;
             }
         };
     };
     mapVersionDao = new MapVersionDao(this);
     // A non-empty shared list means an earlier visit or fetch already built it, so it is shown as
     // is and no request is made.
     if(MapPackageService.allDownloadItems!=null&&MapPackageService.allDownloadItems.size()!=0){
      airportListAdapter = new DownloadAirportListAdapter(this,
                 MapPackageService.allDownloadItems, mapVersionDao,
                 isFirstEnter);
         downloadListView.setAdapter(airportListAdapter);
     }else{
         // An empty list is bound first so the adapter has data during the request; the parse
         // later replaces the static field and hands the new list to notifyDataSetChange.
         MapPackageService.allDownloadItems = new ArrayList<LocalMapDownLoadItem>();
         airportListAdapter = new DownloadAirportListAdapter(this,
                 MapPackageService.allDownloadItems, mapVersionDao,
                 isFirstEnter);
         downloadListView.setAdapter(airportListAdapter);
         getVersionList();//获取新的版本列表
     }

     // downLoadItems is whatever MapPackageService holds now; the manager rows are only grouped
     // with headers when switchTab(0) or NOTIFY_REFRESH_MANAGER_LIST calls getManagerList.
     managerListAdapter = new DownloadManagerListAdapter(this,MapPackageService.downLoadItems, mapVersionDao);
     downloadManagerLv.setAdapter(managerListAdapter);
 }

 private void setListeners() {

  // Tab 0 is the manager list and tab 1 the browse list; an empty code means no manager row is
  // selected.
  downloadManagerTv.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
          switchTab(0, "");
      }
  });
     airportListTv.setOnClickListener(new View.OnClickListener() {

         @Override
         public void onClick(View v) {
             switchTab(1, "");
         }
     });
 }

 /**
  * Shared exit path for the back button and the back key: receivers of changeAirport get
  * isFirstEnter under isFinishedByFirstEnterAirportListExit before the activity finishes.
  */
 private void closeTheActivity() {
     Intent intent = new Intent("changeAirport");
     intent.putExtra("isFinishedByFirstEnterAirportListExit",
             isFirstEnter);
     sendBroadcast(intent);
     finish();

 }

 /**
  * @return 获取新的列表信息，已经下载，下载完成，下载中，等待重写下载的Item
  */
 private ArrayList<LocalMapDownLoadItem> getManagerList() {
     // Builds the manager rows: a downloading header, then IS_DOWNLOADING and STOPED items, a
     // finished header, then HAS_UPDATE_PKG items followed by FINISHED items; NONE items are left
     // out. Example: states FINISHED, NONE, STOPED, HAS_UPDATE_PKG give header, STOPED, header,
     // HAS_UPDATE_PKG, FINISHED. The time taken is logged.
     long start = System.currentTimeMillis();
     ArrayList<LocalMapDownLoadItem> managerList = new ArrayList<LocalMapDownLoadItem>();
     ArrayList<LocalMapDownLoadItem> finishList = new ArrayList<LocalMapDownLoadItem>();
     ArrayList<LocalMapDownLoadItem> updateList = new ArrayList<LocalMapDownLoadItem>();
     ArrayList<LocalMapDownLoadItem> downloadingList = new ArrayList<LocalMapDownLoadItem>();

     if (MapPackageService.downLoadItems != null) {
         for (LocalMapDownLoadItem localMapDownLoadItem : MapPackageService.downLoadItems) {
             // Type 0 marks an item row and type 1 a header; the type is reset here because these
             // same objects are also rows of the browse list.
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
             default:
                 break;
             }
         }
     }
     // Header rows carry only a name and type 1; they have no code, so switchTab skips them when
     // matching.
     LocalMapDownLoadItem downLoadItem = new LocalMapDownLoadItem();
     downLoadItem.setType(1);
     downLoadItem.setName("正在下载");
     LocalMapDownLoadItem downLoadItemFinish = new LocalMapDownLoadItem();
     downLoadItemFinish.setName("下载完成");
     downLoadItemFinish.setType(1);
     managerList.add(downLoadItem);
     managerList.addAll(downloadingList);
     managerList.add(downLoadItemFinish);
     managerList.addAll(updateList);
     managerList.addAll(finishList);
     long end = System.currentTimeMillis();
     Log.i("msg", "获取管理列表时间：" + end + "-" + start + "=" + (end - start));
     return managerList;
 }

 /**
  * Type 0 shows the manager list and type 1 the browse list, each swapping tab backgrounds and
  * text colours; any other type changes nothing.
  */
 private void switchTab(int type, String threeCode) {
     switch (type) {
     case 0:// 切换到本地列表
         downloadListView.setVisibility(View.INVISIBLE);
         downloadManagerLv.setVisibility(View.VISIBLE);
         // Rebuilt on every switch so manager rows show the latest download states.
         ArrayList<LocalMapDownLoadItem> downLoadItems = getManagerList();
         int selectedPosition = -1;
         int length = downLoadItems.size();
         // With a null or empty code the loop exits at once and -1, meaning no selection, is
         // passed on. Otherwise the last row with an equal code wins, since the loop does not stop
         // at a match. Example: rows header, A, header, B with B's code requested give position 3.
         for (int i = 0; i < length; i++) {
             if (threeCode == null || "".equals(threeCode)) {
                 break;
             }
             LocalMapDownLoadItem downLoadItem = downLoadItems.get(i);
             if (downLoadItem.getThreeCode() == null) {
                 continue;
             }
             if (threeCode.equals(downLoadItem.getThreeCode())) {
                 selectedPosition = i;
             }
         }
         managerListAdapter.setSelectedPosition(selectedPosition);
         managerListAdapter.unRegisterReceivers();
         managerListAdapter.notifyDataSetChange(downLoadItems);
         downloadManagerTv.setBackgroundResource(ResourceUtil.getDrawableId(
                 this, "palm360_tab_lc_select_bg"));
         downloadManagerTv.setTextColor(Color.WHITE);
         airportListTv.setBackgroundResource(ResourceUtil.getDrawableId(this,
                 "palm360_tab_px_bg"));
         airportListTv.setTextColor(getResources().getColor(
                 ResourceUtil.getColorId(this, "palm360_textColor_a1")));
         break;

     case 1:// 切换到地图下载列表
         downloadListView.setVisibility(View.VISIBLE);
         downloadManagerLv.setVisibility(View.INVISIBLE);
         // Redrawn from the static field, which getVersionList or getMapLists may have replaced
         // since the adapter was built.
         airportListAdapter.unRegisterReceivers();
         airportListAdapter
                 .notifyDataSetChange(MapPackageService.allDownloadItems);
         downloadManagerTv.setBackgroundResource(ResourceUtil.getDrawableId(
                 this, "palm360_tab_lc_bg"));
         downloadManagerTv.setTextColor(getResources().getColor(
                 ResourceUtil.getColorId(this, "palm360_textColor_a1")));
         airportListTv.setBackgroundResource(ResourceUtil.getDrawableId(this,
                 "palm360_tab_px_select_bg"));
         airportListTv.setTextColor(Color.WHITE);
         break;
     }
 }

 /**
  * 获取版本列表
  */
 private void getVersionList() {
     // Query parameters: sdkVersion 1.0, the first page of 20 entries, and the current
     // coordinates.
     dialog.show();
     HashMap<String, String> map = new HashMap<String, String>();
     map.put("sdkVersion", "1.0");
     map.put("pageIndex", "1");
     map.put("pageSize", "20");
     map.put("longitude", longitude);
     map.put("latitude", latitude);

     // The cached reply is parsed before the request so the lists fill before the network answers.
     // A missing cache file is created empty; parsing empty text throws JSONException, which
     // getMapLists catches, leaving the lists as they were. If createNewFile throws, no cache is
     // read.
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

     NetworkRequestAPI.getDataFromURLWithQueryData("http://203.0.113.10:8889//mapPackage/versionList.html", map,
             0,
             new AsyncHttpResponseHandler() {
                 @Override
                 public void onSuccess(int statusCode, Header[] headers,
                         String content) {
                     super.onSuccess(statusCode, headers, content);
                     dialog.dismiss();
                     // The body goes through Encryption.getStringFormBase64 before use, and the
                     // decoded text, not the raw body, is written to the cache so readCacheTxt can
                     // parse it directly later.
                     String result = Encryption.getStringFormBase64(content);
                     Log.i("info", "获取数据：" + result);
                     try {
                         InputStream inputStream = new ByteArrayInputStream(result.getBytes());
                         // The cache is written before parsing, so the file holds this reply even
                         // if the JSON below fails to parse.
                         writeCacheTxt(Dirs.MAP_LIST, inputStream);

                         // Parsing mirrors getMapLists; getJSONObject throws JSONException when
                         // "result" or "rsObject" is missing, which skips the rest and leaves the
                         // shared lists untouched.
                         JSONObject jsonObject = new JSONObject(result);
                         JSONObject resultJsonObject = jsonObject
                                 .getJSONObject("result");
                         JSONObject rsObject = resultJsonObject
                                 .getJSONObject("rsObject");

                         ArrayList<VersionListItem> hotList = new ArrayList<VersionListItem>();
                         ArrayList<VersionListItem> versionListItems = new ArrayList<VersionListItem>();
                         ArrayList<VersionListItem> nearList = new ArrayList<VersionListItem>();
                         if (rsObject != null) {
                             JSONArray hotArray = rsObject
                                     .optJSONArray("hotList");
                             JSONArray listArray = rsObject
                                     .optJSONArray("list");
                             JSONArray nearArray = rsObject
                                     .optJSONArray("nearList");
                             if (hotArray != null) {
                                 int hotLength = hotArray.length();
                                 VersionListItem item;
                                 for (int i = 0; i < hotLength; i++) {
                                     item = new VersionListItem(
                                             hotArray.optJSONObject(i));
                                     hotList.add(item);
                                 }
                             }

                             if (listArray != null) {
                                 int hotLength = listArray.length();
                                 VersionListItem item;
                                 for (int i = 0; i < hotLength; i++) {
                                     item = new VersionListItem(
                                             listArray.optJSONObject(i));
                                     versionListItems.add(item);
                                 }
                             }
                             if (nearArray != null) {
                                 int hotLength = nearArray.length();
                                 VersionListItem item;
                                 for (int i = 0; i < hotLength; i++) {
                                     item = new VersionListItem(
                                             nearArray.optJSONObject(i));
                                     nearList.add(item);
                                 }
                             }

                             // Only the "list" array becomes downLoadItems, the source of the
                             // manager list; nearby and popular entries become separate item
                             // objects even when they name the same code.
                             MapPackageService.downLoadItems = getDownloadList(versionListItems);
                             MapPackageService.allDownloadItems = new ArrayList<LocalMapDownLoadItem>();
                             ArrayList<LocalMapDownLoadItem> near = getDownloadList(nearList);
                             ArrayList<LocalMapDownLoadItem> hot = getDownloadList(hotList);

                             LocalMapDownLoadItem nearItem = new LocalMapDownLoadItem();
                             nearItem.setName("附近");
                             nearItem.setType(1);
                             LocalMapDownLoadItem hotItem = new LocalMapDownLoadItem();
                             hotItem.setName("热门");
                             hotItem.setType(1);
                             LocalMapDownLoadItem allItem = new LocalMapDownLoadItem();
                             allItem.setName("全部");
                             allItem.setType(1);
                             // Final browse order: nearby header, nearby items, popular header,
                             // popular items, all header, then every downLoadItems entry, so those
                             // objects are shared with the manager list.
                             MapPackageService.allDownloadItems.add(nearItem);
                             MapPackageService.allDownloadItems.addAll(near);
                             MapPackageService.allDownloadItems.add(hotItem);
                             MapPackageService.allDownloadItems.addAll(hot);
                             MapPackageService.allDownloadItems.add(allItem);
                             MapPackageService.allDownloadItems
                                     .addAll(MapPackageService.downLoadItems);
                             airportListAdapter
                                     .notifyDataSetChange(MapPackageService.allDownloadItems);
                         }

                     } catch (JSONException e) {
                         e.printStackTrace();
                     }

                 }

                 @Override
                 public void onFailure(Throwable error, String content) {
                     super.onFailure(error, content);
                     // On failure the lists keep whatever the cache parse produced; the body is
                     // decoded only for the log.
                     dialog.dismiss();
                     Log.i("info", "versionList返回结果："
                             + Encryption.getStringFormBase64(content));
                 }

             });
 }

 /**
  * 返回地图下载列表
  */
 private ArrayList<LocalMapDownLoadItem> getDownloadList(
         ArrayList<VersionListItem> versionListItems) {

     // For each server entry, asks MapVersionDao for the already-downloaded map and stored state
     // under its code, and MapUtils for the manifest entries still required.
     ArrayList<LocalMapDownLoadItem> localMapDownLoadItems = new ArrayList<LocalMapDownLoadItem>();

     for (VersionListItem versionListItem : versionListItems) {
         String threeCode = versionListItem.getCode();
         HashMap<String, String> alreadyDownLoatList = mapVersionDao
                 .getDownLoadListByThreeCode(threeCode);
         String state = mapVersionDao.getDownloadState(threeCode);
         LocalMapDownLoadItem localMapDownLoadItem = new LocalMapDownLoadItem();
         ArrayList<String> list = MapUtils.getRequiredUpdateList(
                 versionListItem.getManifest(), alreadyDownLoatList);
         // State rules: nothing recorded gives NONE; nothing still required gives FINISHED;
         // otherwise a stored state of "1" gives STOPED and any other value gives HAS_UPDATE_PKG.
         if (alreadyDownLoatList.size() == 0) {
             localMapDownLoadItem.setState(LocalMapDownloadItemState.NONE);
         } else if (list.size() == 0) {
             localMapDownLoadItem
                     .setState(LocalMapDownloadItemState.FINISHED);
         } else if (list.size() > 0) {
             if ("1".equals(state)) {
                 localMapDownLoadItem
                         .setState(LocalMapDownloadItemState.STOPED);
             } else {
                 localMapDownLoadItem
                 .setState(LocalMapDownloadItemState.HAS_UPDATE_PKG);
             }

         } else {
             localMapDownLoadItem.setState(LocalMapDownloadItemState.NONE);
         }
         localMapDownLoadItem.setDownloadMap(versionListItem
                 .getManifest());
         localMapDownLoadItem
                 .setMapVersion(versionListItem.getMapVersion());
         localMapDownLoadItem.setName(versionListItem.getName());
         localMapDownLoadItem.setThreeCode(versionListItem.getCode());
         localMapDownLoadItem.setSize(versionListItem.getSize());
         localMapDownLoadItem.setRequiredDownLoadList(list);

         // Percent of manifest entries already present, using integer division: a manifest of 8
         // entries with 3 still required gives 5 * 100 / 8 = 62.
         if (localMapDownLoadItem.getState() == LocalMapDownloadItemState.STOPED) {
             int allCount = versionListItem.getManifest().size();
             int alreadyDownCount = allCount - list.size();
             localMapDownLoadItem.setPercent(alreadyDownCount * 100
                     / allCount);
         }

         // One MapDownloadItem per manifest key that is still required, carrying the code, the key
         // as download address, the manifest value as hash, and the map version; the order follows
         // the manifest's key set.
         ArrayList<MapDownloadItem> downloadItems = new ArrayList<MapDownloadItem>();
         HashMap<String, String> map = versionListItem.getManifest();
         Set<String> set = map.keySet();
         for (String string : set) {
             if (list.contains(string)) {
                 MapDownloadItem downloadItem = new MapDownloadItem();
                 downloadItem.setThreeCode(threeCode);
                 downloadItem.setDownloadAdress(string);
                 downloadItem.setHashCode(map.get(string));
                 downloadItem.setMapVersion(versionListItem
                         .getMapVersion());
                 downloadItems.add(downloadItem);

             }
         }
         localMapDownLoadItem.setRequireDownloadItems(downloadItems);
         // Marks this as an item row rather than a header.
         localMapDownLoadItem.setType(0);
         localMapDownLoadItems.add(localMapDownLoadItem);

     }

     return localMapDownLoadItems;
 }

 @Override
 protected void onDestroy() {
  // Both adapters are created on every path through initData, so neither is null here.
  airportListAdapter.unRegisterReceivers();
     managerListAdapter.unRegisterReceivers();
     super.onDestroy();
 }

 @Override
 public boolean onKeyDown(int keyCode, KeyEvent event) {
     // The back key takes the same broadcast-and-finish path as the back button; false is returned
     // for every key, back included.
     switch (keyCode) {
     case KeyEvent.KEYCODE_BACK:
         closeTheActivity();
         break;

     default:
         break;
     }
     return false;
 }


 /**
  * Reads the file at path as bytes, decodes them as UTF-8 and hands the text to getMapLists; an
  * IOException is only printed.
  */
 public void readCacheTxt(String path){


      try {
          InputStream inputStream = FileSystemAPI.readDataWithPath(path);
          byte[] byteCache = FileSystemAPI.inputStreamToByte(inputStream);
          String strCache = new String(byteCache,  "utf-8");
          getMapLists(strCache);
      } catch (IOException e) {
          e.printStackTrace();
      }
 }

 /**
  * The first argument is the destination path and the stream supplies the content; any exception
  * is printed and ignored.
  */
 public void writeCacheTxt(String strCache,InputStream isCache){
      try {
          FileSystemAPI.writeDataToPath(isCache, strCache);
      } catch (Exception e) {
          e.printStackTrace();

      }
 }

 /**
  * Builds the same lists from JSON text as the success callback in getVersionList: replaces
  * MapPackageService.downLoadItems and allDownloadItems, then refreshes the browse adapter. A
  * missing rsObject throws JSONException, which is printed, leaving the shared lists unchanged.
  */
 public void getMapLists(String result){
      try {
          JSONObject jsonObject = new JSONObject(result);
          JSONObject resultJsonObject = jsonObject
                  .optJSONObject("result");
          JSONObject rsObject = resultJsonObject
                  .getJSONObject("rsObject");

          ArrayList<VersionListItem> hotList = new ArrayList<VersionListItem>();
          ArrayList<VersionListItem> versionListItems = new ArrayList<VersionListItem>();
          ArrayList<VersionListItem> nearList = new ArrayList<VersionListItem>();
          if (rsObject != null) {
              JSONArray hotArray = rsObject
                      .optJSONArray("hotList");
              JSONArray listArray = rsObject
                      .optJSONArray("list");
              JSONArray nearArray = rsObject
                      .optJSONArray("nearList");
              if (hotArray != null) {
                  int hotLength = hotArray.length();
                  VersionListItem item;
                  for (int i = 0; i < hotLength; i++) {
                      item = new VersionListItem(
                              hotArray.optJSONObject(i));
                      hotList.add(item);
                  }
              }

              if (listArray != null) {
                  int hotLength = listArray.length();
                  VersionListItem item;
                  for (int i = 0; i < hotLength; i++) {
                      item = new VersionListItem(
                              listArray.optJSONObject(i));
                      versionListItems.add(item);
                  }
              }
              if (nearArray != null) {
                  int hotLength = nearArray.length();
                  VersionListItem item;
                  for (int i = 0; i < hotLength; i++) {
                      item = new VersionListItem(
                              nearArray.optJSONObject(i));
                      nearList.add(item);
                  }
              }

              // Same grouping as in getVersionList; only the "list" array feeds the manager list,
              // and its objects are appended under the all header.
              MapPackageService.downLoadItems = getDownloadList(versionListItems);
              MapPackageService.allDownloadItems = new ArrayList<LocalMapDownLoadItem>();
              ArrayList<LocalMapDownLoadItem> near = getDownloadList(nearList);
              ArrayList<LocalMapDownLoadItem> hot = getDownloadList(hotList);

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
              MapPackageService.allDownloadItems.addAll(near);
              MapPackageService.allDownloadItems.add(hotItem);
              MapPackageService.allDownloadItems.addAll(hot);
              MapPackageService.allDownloadItems.add(allItem);
              MapPackageService.allDownloadItems
                      .addAll(MapPackageService.downLoadItems);
              airportListAdapter
                      .notifyDataSetChange(MapPackageService.allDownloadItems);
          }

      } catch (JSONException e) {
          e.printStackTrace();
      }
 }

}
