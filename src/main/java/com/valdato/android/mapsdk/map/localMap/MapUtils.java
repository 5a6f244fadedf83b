/*
 * Works out which map resource files of an airport must be fetched and starts their download. The
 * server side is a MapVersion's temporary map of download address to hash. The local side comes
 * from the MapVersionDao or from a mapVersion.json file under the local map directory.
 * getRequiredUpdateList keeps the addresses whose hash is missing or different locally, and
 * getRequiredDownLoadList adds addresses reported by MapPackageService and maps the result back to
 * the version's MapDownloadItem objects. downLoadByMapVersionResult then runs a DownLoadTask over
 * those items and writes the version to the DAO only when the task finishes.
 */
package com.valdato.android.mapsdk.map.localMap;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.valdato.android.mapsdk.bussiness.util.FileSystemAPI;
import com.valdato.android.mapsdk.constant.Dirs;
import com.valdato.android.mapsdk.db.MapVersionDao;
import com.valdato.android.mapsdk.map.localMap.model.MapVersion;
import com.valdato.android.mapsdk.map.model.MapDownloadItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地图操作工具类
 *
 */
public class MapUtils {

    public static final int SUCCESS = 0;
    public static final int FAILED = 1;

    /**
     * 通过版本对比结果，下载需要的资源文件
     */
    public static DownLoadTask downLoadByMapVersionResult(
            final MapVersion map,
            final ArrayList<MapDownloadItem> requiredDownloads, final String threeCode,
            final MapVersionDao dao, final Context ctx,
            final MapPackageService.MapDownLoadlistener downLoadlistener,
            final ProgressDialog dialog) {

        // Stays null when there is nothing to fetch, so callers get null instead of a task in that
        // case.
        DownLoadTask downLoadTask = null;
        // Counts every resource of the version, so map.getTemporary() must not be null; the task
        // gets the total and how many are already in place, e.g. 10 entries with 3 required gives
        // 10 and 7.
        int allSize = map.getTemporary().size();
        if (requiredDownloads != null && requiredDownloads.size() > 0) {
            downLoadTask = new DownLoadTask(ctx, threeCode, requiredDownloads,
                    allSize, allSize - requiredDownloads.size(),
                    new DownLoadTask.TaskCallBack() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onProgress(String des, int progress) {
                        }

                        // The version row is written only after the task reports completion, then
                        // the dialog is closed and the listener told of success.
                        @Override
                        public void onTaskFinished() {
                            dao.insert(map);
                            dialog.dismiss();
                            downLoadlistener.success();
                        }

                        // A failed task writes nothing to the DAO; it only closes the dialog and
                        // reports failure.
                        @Override
                        public void onTaskFailed() {
                            dialog.dismiss();
                            downLoadlistener.fail();
                        }

                        @Override
                        public void onAbort(int progress) {
                        }
                    });
            downLoadTask.start();
        } else {
            Log.i("info", "已存在，不用下载");
        }
        return downLoadTask;
    }

    /**
     * 插入机场数据：记录该机场的地图版本及其全部下载项
     */
    public static void create(MapVersion map, String threeCode, MapVersionDao dao, Context ctx) {
        // Writes the version row and then the list of every download item it carries, not only the
        // ones still missing.
        dao.insert(map);
        dao.insertMapVersionAllDownLoadlist(map);
    }

    /**
     * 通过三字码获取机场地图所需要下载的资源文件
     */
    public static ArrayList<MapDownloadItem> getRequiredDownLoadList(
            MapVersion map, String code, MapVersionDao dao, Context ctx) {

        // 获取本地的Temporary数据
        HashMap<String, String> localTemporary = dao
                .getDownLoadListByThreeCode(code);

        // 与服务器的最新temporary数据对比
        ArrayList<String> requiredDownloads = new ArrayList<String>();
        // When the version has no temporary map, the list starts empty and only the package check
        // below can add entries.
        if (map.getTemporary() != null) {
            requiredDownloads = getRequiredUpdateList(map.getTemporary(),
                    localTemporary);
        }

        // 验证数据
        MapPackageService mapPackageService = new MapPackageService(ctx);
        // Addresses from the package check are merged in without duplicates, so an address that is
        // both outdated and reported by the check appears once.
        ArrayList<String> checkDataList = mapPackageService
                .ckeckPackageDateWithCode(code);
        if (checkDataList != null && checkDataList.size() > 0) {
            for (String temp : checkDataList) {
                if (!requiredDownloads.contains(temp)) {
                    requiredDownloads.add(temp);
                }
            }
        }
        // 字符串集合转换成MapDownloadItem集合并返回
        return getDownLoadItemList(requiredDownloads, map);
    }

    /**
     * 筛选出属于指定航站楼和楼层的下载项
     */
    public static ArrayList<MapDownloadItem> getDownloadItems(
            ArrayList<MapDownloadItem> downLoadList, String szm, String loc,
            String level) {
        // The match is a substring test with terminal and floor upper-cased, e.g. loc "t2" and
        // level "3f" give "/T2/3F"; the address itself is not upper-cased, so it must already use
        // capitals to match.
        String distLoc = "/" + loc.toUpperCase() + "/" + level.toUpperCase();

        ArrayList<MapDownloadItem> downLoadItemList = new ArrayList<MapDownloadItem>();
        for (MapDownloadItem item : downLoadList) {
            String address = item.getDownloadAdress();
            if (address.contains(distLoc)) {
                downLoadItemList.add(item);
            }
        }
        return downLoadItemList;
    }

    /**
     * 对两个Temporary数据对比，返回downLoadTemporary中，和localTemporary不同的键集合
     */
    public static ArrayList<String> getRequiredUpdateList(
            String downLoadManifestJson, String szm) {
        // Returns null if either JSON text fails to parse or lacks the result.rsObject.temporary
        // path.
        HashMap<String, String> downLoadTemporary = null;
        HashMap<String, String> localTemporary = null;
        try {
            downLoadTemporary = mapVersionTemporaryToMap(new JSONObject(
                    downLoadManifestJson));
            // When no local mapVersion.json exists, the local map is null and every server address
            // is reported as required.
            localTemporary = mapVersionTemporaryToMap(getManifestBySZM(szm));
            return getRequiredUpdateList(downLoadTemporary, localTemporary);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads LOCAL_MAP_BASE_DIR/<code upper-cased>/mapVersion.json; gives null when the file is
     * absent or cannot be read or parsed, since errors are only printed.
     */
    private static JSONObject getManifestBySZM(String szm) {
        JSONObject manifestJSON = null;
        String path = Dirs.LOCAL_MAP_BASE_DIR + "/" + szm.toUpperCase() + "/"
                + "mapVersion.json";
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        try {
            FileInputStream fis = new FileInputStream(path);
            manifestJSON = new JSONObject(
                    FileSystemAPI.inputStreamToString(fis));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return manifestJSON;
    }

    /**
     * Copies the object at result.rsObject.temporary into a map of address to hash; a null input
     * yields null, while a missing key on that path throws JSONException to the caller.
     */
    private static HashMap<String, String> mapVersionTemporaryToMap(
            JSONObject manifestJSONObject) throws JSONException {
        if (manifestJSONObject == null) {
            return null;
        }
        HashMap<String, String> temporyMap = new HashMap<String, String>();
        JSONObject temporyJSON = manifestJSONObject.getJSONObject("result")
                .getJSONObject("rsObject").getJSONObject("temporary");
        JSONArray nameArray = temporyJSON.names();
        for (int i = 0; i < nameArray.length(); i++) {
            String name = nameArray.get(i).toString();
            temporyMap.put(name, temporyJSON.getString(name));
        }
        return temporyMap;
    }

    /**
     * 通过比较两个temporary集合中的键值，判断是否更新文件
     */
    public static ArrayList<String> getRequiredUpdateList(
            HashMap<String, String> downLoadTemporary,
            HashMap<String, String> localTemporary) {
        // The server map must not be null. With no local data every server address is required;
        // otherwise an address is required when its local hash is absent or differs, e.g. server
        // {a:1, b:2, c:3} and local {a:1, b:9} give b and c. Addresses found only locally are
        // ignored, and the result follows HashMap key order.
        ArrayList<String> requiredDownloadList = new ArrayList<String>();
        Set<String> downLoadKeys = downLoadTemporary.keySet();
        if (localTemporary == null || localTemporary.size() == 0) {
            for (String url : downLoadKeys) {
                requiredDownloadList.add(url);
            }
            return requiredDownloadList;
        }
        for (String url : downLoadKeys) {
            String localHash = localTemporary.get(url);
            if (localTemporary.containsKey(url) && localHash != null) {
                String downLoadHash = downLoadTemporary.get(url);
                if (!localHash.equals(downLoadHash)) {
                    requiredDownloadList.add(url);
                }
            } else {
                requiredDownloadList.add(url);

            }
        }
        return requiredDownloadList;
    }

    private static void print(HashMap<String, String> temp) {
        if (temp != null) {
            Set<String> keys = temp.keySet();
            for (String key : keys) {
                Log.i("info", key + ":" + temp.get(key));
            }
            Log.i("info", "=================================");
        } else {
            Log.i("info", "map为空");
        }
    }

    /**
     * Rewrites each element in place by prefixing a fixed server base, so the list must hold paths
     * relative to that base.
     */
    public static void listToUrls(ArrayList<String> list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            list.set(i, "http://203.0.113.10:8889/" + list.get(i));
        }
    }

    /**
     * 字符串集合转换成MapDownloadItem集合
     */
    public static ArrayList<MapDownloadItem> getDownLoadItemList(
            ArrayList<String> requiredDownloadUrl, MapVersion map) {
        // Keeps the version's items whose address is in the given list, in the version's own
        // order; names in the list with no matching item are dropped.
        ArrayList<MapDownloadItem> downLoadTemporary = map.getDownloadItems();
        ArrayList<MapDownloadItem> requireDownLoadTemporary = new ArrayList<MapDownloadItem>();
        for (MapDownloadItem item : downLoadTemporary) {
            String urlName = item.getDownloadAdress();
            if (requiredDownloadUrl.contains(urlName)) {
                requireDownLoadTemporary.add(item);
            }
        }
        return requireDownLoadTemporary;
    }

}
