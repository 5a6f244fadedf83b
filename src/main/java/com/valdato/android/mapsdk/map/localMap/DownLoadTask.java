/*
 * Downloads one airport's list of map files and installs each file as it arrives, reporting
 * through a TaskCallBack. start() records a started state, then walks the list and asks
 * NetworkRequestAPI to fetch each relative address under the local map base directory. Each
 * success moves the file from its cache path into place, decodes or unpacks it by suffix, records
 * it in MapVersionDao and reports progress. The success that brings count up to
 * requiredDownloadSize records the finished state. The loop and every callback share the abort,
 * downloadFailed, abortCount and count fields.
 */
package com.valdato.android.mapsdk.map.localMap;

import android.content.Context;

import com.valdato.android.mapsdk.bussiness.util.FileSystemAPI;
import com.valdato.android.mapsdk.bussiness.util.NetworkRequestAPI;
import com.valdato.android.mapsdk.constant.Dirs;
import com.valdato.android.mapsdk.db.MapVersionDao;
import com.valdato.android.mapsdk.encode.Encryption;
import com.valdato.android.mapsdk.map.GL2JNILib;
import com.valdato.android.mapsdk.map.localMap.model.POI;
import com.valdato.android.mapsdk.map.model.MapDownloadItem;
import com.valdato.android.mapsdk.map.util.FileUtil;
import com.valdato.android.mapsdk.map.util.ZipUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownLoadTask {
    private Context context;

    private TaskCallBack taskCallBack;

    /**
     * Set by callers through setAbort or abort, and by doFailed. The loop checks it before each
     * item, and every callback checks it as well.
     */
    private boolean abort;
    /**
     * Each onAbort path first checks that this is 0 and then increments it, so onAbort is reported
     * at most once.
     */
    private int abortCount;
    private boolean downloadFailed;
    /**
     * Files installed by this run. Together with alreadyDownloadCount it gives the progress
     * figure, and reaching requiredDownloadSize ends the task.
     */
    private int count;
    private int alreadyDownloadCount;
    /**
     * Fixed to the list size at construction; a later call to setDownLoadList does not change it.
     */
    private int requiredDownloadSize;
    /**
     * Denominator for the progress percentages; with allSize 0 the integer division throws
     * ArithmeticException.
     */
    private int allSize;
    private ArrayList<MapDownloadItem> downLoadList;
    //机场三字码
    private String SZM;
    private final static String DOWN_LOAD_BASEURL = "http://203.0.113.10:8889/";

    public String getSZM() {
        return SZM;
    }

    public void setSZM(String sZM) {
        this.SZM = sZM;
    }

    public TaskCallBack getTaskCallBack() {
        return taskCallBack;
    }

    public void setTaskCallBack(TaskCallBack taskCallBack) {
        this.taskCallBack = taskCallBack;
    }

    /**
     * alreadyDownloadSize is a count of items completed earlier. It is added to count, so reported
     * progress includes those items.
     */
    public DownLoadTask(Context context, String SZM, ArrayList<MapDownloadItem> downLoadList, int allSize, int alreadyDownloadSize,
            TaskCallBack taskCallBack) {
        super();
        this.context = context;
        this.SZM = SZM;
        this.allSize = allSize;
        this.alreadyDownloadCount = alreadyDownloadSize;
        this.taskCallBack = taskCallBack;
        setDownLoadList(downLoadList);
        requiredDownloadSize = this.downLoadList.size();
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public ArrayList<MapDownloadItem> getDownLoadList() {
        return downLoadList;
    }

    /**
     * Null becomes an empty list. start() then only records the started state and calls onStart,
     * and it never reaches onTaskFinished.
     */
    public void setDownLoadList(ArrayList<MapDownloadItem> downLoadList) {
        if (downLoadList != null) {
            this.downLoadList = downLoadList;
        } else {
            this.downLoadList = new ArrayList<MapDownloadItem>();
        }

    }

    public void setAbort(boolean abort) {
        this.abort = abort;
    }

    public void abort(boolean abort) {
        setAbort(abort);
    }

    public void start() {
        String airportDir = Dirs.LOCAL_MAP_BASE_DIR + "/upload/mappackage/" + SZM;
        mkDirs(airportDir);
        MapVersionDao mapVersionDao = new MapVersionDao(context);
        mapVersionDao.insertDownloadState(SZM, "", "1");
        taskCallBack.onStart();
        for (final MapDownloadItem downloadItem : downLoadList) {
            // Abort is checked before each item. Once it is set, the next iteration reports
            // onAbort if that has not happened yet and stops scheduling downloads.
            if (!abort) {
                final String downloadAddress = downloadItem.getDownloadAdress();
                // An address that resolves outside the base directory stops the whole task: it is
                // reported as a failure once and no further items are requested.
                if (!isInsideBaseDir(downloadAddress)) {
                    if (!downloadFailed) {
                        doFailed();
                    }
                    break;
                }
                NetworkRequestAPI.download(DOWN_LOAD_BASEURL + "NewSdkApi/" + downloadAddress,
                        Dirs.LOCAL_MAP_BASE_DIR + "/" + downloadAddress, new NetworkRequestAPI.NetWorkCallBack() {

                            @Override
                            public void onSuccess() {

                                // doFailed also sets abort, so a success that arrives after a
                                // failure lands in this branch and reports onAbort if it has not
                                // been reported.
                                if (abort) {
                                    if (abortCount == 0) {
                                        abortCount++;
                                        taskCallBack.onAbort((alreadyDownloadCount + count) * 100 / allSize);
                                    }
                                } else {
                                    if (!downloadFailed) {
                                        String fileName = Dirs.LOCAL_MAP_BASE_DIR + "/" + downloadAddress;
                                        // The downloaded file is expected at the cache counterpart
                                        // of its final path, with Dirs.AIRPORT replaced by
                                        // Dirs.CACHE. It is copied into place and the cache copy
                                        // is deleted; a missing cache file fails the task.
                                        String fileCache = fileName.replace(Dirs.AIRPORT, Dirs.CACHE);
                                        File cache = new File(fileCache);
                                        if (!cache.exists()) {
                                            doFailed();
                                            return;
                                        }
                                        FileSystemAPI.copy(fileCache, fileName);
                                        cache.delete();
                                        // The suffix decides the post-processing: .data archives
                                        // are unpacked into map.dat, and the two named JSON files
                                        // are decoded and overwritten in place.
                                        if (fileName.endsWith(".data")) {
                                            unZip(fileName);
                                        }
                                        if (fileName.endsWith("GalleryData.json") || fileName.endsWith("SpecialPointData.json")) {
                                            decodeAndWrite(fileName, fileName);
                                        }
                                        // Locks on the task so overlapping callbacks update count
                                        // and check for completion one at a time. Abort is tested
                                        // again because the file work above may have called
                                        // doFailed.
                                        synchronized (DownLoadTask.this) {
                                            if (abort) {
                                                if (abortCount == 0) {
                                                    abortCount++;
                                                    taskCallBack.onAbort((alreadyDownloadCount + count) * 100 / allSize);
                                                }
                                            } else {
                                                count++;
                                                // Each installed file is recorded with its map
                                                // version and hash before the POI or zip processing
                                                // that follows.
                                                insertOneTask(SZM, downloadItem.getMapVersion(), downloadAddress, downloadItem.getHashCode());
                                                if (fileName.endsWith("poi.json")) {
                                                    insertPois(fileName);
                                                }
                                                if (fileName.endsWith(".zip")) {
                                                    unZip_zip(fileName);
                                                }
                                                if (!abort) {
                                                    taskCallBack.onProgress(downloadAddress,
                                                            (alreadyDownloadCount + count) * 100 / allSize);
                                                }
                                                // Only the callback that brings count to
                                                // requiredDownloadSize finishes. With 4 required
                                                // items, the fourth success records state "0" using
                                                // that item's map version, removes the task from
                                                // MapPackageService and calls onTaskFinished.
                                                if (!downloadFailed && count == requiredDownloadSize) {
                                                    MapVersionDao mapVersionDao = new MapVersionDao(context);
                                                    mapVersionDao.insertDownloadState(SZM, downloadItem.getMapVersion(), "0");
                                                    MapPackageService.removeTaskByThreeCode(SZM);
                                                    taskCallBack.onTaskFinished();

                                                }
                                            }
                                        }

                                    }

                                }
                            }

                            @Override
                            public void onFailed() {

                                // A failed download during an abort only reports the abort.
                                // Otherwise the first failure calls doFailed, and later failures
                                // find downloadFailed set and do nothing.
                                if (abort) {
                                    if (abortCount == 0) {
                                        abortCount++;
                                        taskCallBack.onAbort((alreadyDownloadCount + count) * 100 / allSize);
                                    }
                                } else {
                                    if (!downloadFailed) {
                                        doFailed();
                                    }
                                }

                            }
                        });
            } else {
                if (abortCount == 0) {
                    abortCount++;
                    taskCallBack.onAbort((alreadyDownloadCount + count) * 100 / allSize);
                }
                break;
            }
        }
    }

    /**
     * Takes the three path segments just before the file name. "x/AAA/T1/F2/poi.json" puts size1
     * at the last slash and size4 at the slash before AAA, so the substring is "AAA/T1/F2" and the
     * result is {"AAA", "T1", "F2"}. A path with fewer than three slashes makes substring throw.
     */
    private static String[] getThreeCodeTerminalFloor(String downLoadPath) {
        int size1 = downLoadPath.lastIndexOf("/");
        String downLoadPath1 = downLoadPath.substring(0, size1);
        int size2 = downLoadPath1.lastIndexOf("/");
        String downLoadPath2 = downLoadPath1.substring(0, size2);
        int size3 = downLoadPath2.lastIndexOf("/");
        String downLoadPath3 = downLoadPath2.substring(0, size3);
        int size4 = downLoadPath3.lastIndexOf("/");
        String threeCodeTerminalFloor = downLoadPath.substring(size4 + 1, size1).replace('/', '#');
        String[] strs = threeCodeTerminalFloor.split("#");
        return strs;
    }

    /**
     * Both paths are resolved canonically, so ".." segments and symbolic links are followed before
     * the comparison. The separator is appended to the base so a sibling directory whose name
     * merely starts with the base name does not pass. Null or an IOException counts as outside.
     */
    private static boolean isInsideBaseDir(String relativePath) {
        if (relativePath == null) {
            return false;
        }
        try {
            String base = new File(Dirs.LOCAL_MAP_BASE_DIR + "/").getCanonicalPath();
            String target = new File(Dirs.LOCAL_MAP_BASE_DIR + "/" + relativePath).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return target.startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private void insertOneTask(String threeCode, String mapVersion, String url, String hashCode) {
        MapVersionDao mapVersionDao = new MapVersionDao(context);
        mapVersionDao.insertDownloadTask(threeCode, mapVersion, url, hashCode);
    }

    /**
     * Builds POI rows for one floor from a poi.json file, tagging each row with the three path
     * segments from getThreeCodeTerminalFloor. A false return from the DAO insert, or any
     * exception inside the try, fails the task.
     */
    private void insertPois(String fileName) {

        String[] strs = getThreeCodeTerminalFloor(fileName);
        try {
            // A decoded copy is written beside the file and deleted after the insert. The POIs
            // themselves are parsed from the original file after Encryption.getStringFormBase64
            // converts its text.
            String newFileName = fileName.replace("poi.json", "decodePoi.json");
            decodeAndWrite(fileName, newFileName);
            String json = FileSystemAPI.inputStreamToString(new FileInputStream(fileName), "UTF-8");
            json = Encryption.getStringFormBase64(json);
            JSONArray jsonArray = new JSONArray(json);
            ArrayList<POI> pois = new ArrayList<POI>();
            int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                POI poi = new POI(strs[0], strs[1], strs[2], jsonObject);
                pois.add(poi);
            }
            MapVersionDao dao = new MapVersionDao(context);
            if (!dao.insert(pois)) {
                doFailed();
            }
            FileUtil.deleteFile(newFileName);

        } catch (Exception e) {
            doFailed();
            e.printStackTrace();

        }

    }

    /**
     * Converts fileName through Encryption.getFromFileBASE64 and writes the result's bytes, in the
     * platform default charset, to newFileName. The two names may be equal, which overwrites the
     * file in place.
     */
    private void decodeAndWrite(String fileName, String newFileName) {
        String string = Encryption.getFromFileBASE64(new File(fileName));
        InputStream data = FileSystemAPI.byteToInputStream(string.getBytes());
        FileSystemAPI.writeDataToPath(data, newFileName);
    }

    /**
     * Extracts a .zip into a folder with the same name minus the suffix; an extraction error fails
     * the task.
     */
    private void unZip_zip(String fileName) {
        File file = new File(fileName);
        String folderPath = fileName.replace(".zip", "");
        try {
            ZipUtils.upZipFile(file, folderPath);
        } catch (Exception e) {
            doFailed();
            e.printStackTrace();
        }
        FileUtil.deleteFolder(fileName);
    }

    /**
     * Turns a .data archive into map.dat. ".../F2/map.data" is extracted to ".../F2/map", each
     * entry is decoded by GL2JNILib.xdesdecode into ".../F2/maptmp", and that folder is serialized
     * and written to ".../F2/map.dat". If the extraction result is not a directory, nothing more
     * happens; any exception fails the task.
     */
    private void unZip(String fileName) {
        File file = new File(fileName);
        String folderPath = fileName.replace(".data", "");
        try {
            ZipUtils.upZipFile(file, folderPath);
            File folderFile = new File(folderPath);
            if (folderFile.isDirectory()) {
                String[] fileList = folderFile.list();
                String[] fileNameList = new String[fileList.length];
                for (int i = 0; i < fileList.length; i++) {
                    fileNameList[i] = folderPath + File.separator + fileList[i];
                }
                String tmpFolderPath = folderPath + "tmp";//解密后的文件写入 tmp 文件夹
                File tmpFolder = new File(tmpFolderPath);
                tmpFolder.mkdirs();
                for (int i = 0; i < fileNameList.length; i++) {
                    String path = fileNameList[i];
                    // tagPath equals tmpFolderPath plus the entry name, because the part before
                    // the last separator is folderPath itself.
                    String tagPath = path.substring(0, path.lastIndexOf(File.separator)) + "tmp" + File.separator + fileList[i];
                    GL2JNILib.xdesdecode(path, tagPath);
                }
                byte[] data = GL2JNILib.serializeMapDataFolder(tmpFolderPath);
                String mapDatPath =
                        folderPath.substring(0, folderPath.lastIndexOf(File.separator)) + File.separator + "map.dat";
                FileSystemAPI.writeDataToPath(data, mapDatPath);
            }

        } catch (Exception e) {
            doFailed();
            e.printStackTrace();
        }
    }

    /**
     * Setting abort as well stops the start loop from scheduling more items and sends later
     * callbacks down the abort branch. onTaskFailed is sent on every call, so the loop and
     * onFailed test downloadFailed before calling this.
     */
    private void doFailed() {

        abort = true;
        downloadFailed = true;
        taskCallBack.onTaskFailed();
    }

    private void mkDirs(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * onProgress receives the installed relative address and the percentage (alreadyDownloadCount
     * + count) * 100 / allSize. For example, 3 earlier items and 2 new ones out of 10 give 50.
     */
    public interface TaskCallBack {

        public void onProgress(String barId, int progress);

        public void onAbort(int progress);

        public void onTaskFinished();

        public void onTaskFailed();

        public void onStart();
    }
}
