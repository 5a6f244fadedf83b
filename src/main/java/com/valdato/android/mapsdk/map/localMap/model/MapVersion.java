/*
 * Parses a map version JSON response into its name, version strings, airport code, special POI
 * list and a temporary map of download address to hash, then builds one MapDownloadItem per map
 * entry. Parsing happens once, in the string constructor. The no-argument constructor leaves
 * temporary, downloadItems and the other parsed fields null until setters fill them.
 */
package com.valdato.android.mapsdk.map.localMap.model;

import com.valdato.android.mapsdk.map.model.MapDownloadItem;
import com.valdato.android.mapsdk.map.model.SSPoi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 地图资源版本信息
 *
 */
public class MapVersion {
    private String name;
    private String manifest;
    private String mapVersion;
    private String sdkVersion;
    private String ssId = "";
    private List<SSPoi> ssPois;
    private String ssCode = "";
    private String threeCode;
    private ArrayList<MapDownloadItem> downloadItems;
    private HashMap<String, String> temporary;

    public MapVersion() {
    }

    public MapVersion(String mapVersionJson) {
        parse(mapVersionJson);
    }

    /**
     * Any exception is caught and only printed, including a missing result or rsObject object or a
     * non-object sspoi entry. Fields assigned before the failure keep their values, and the rest
     * stay as they were.
     */
    private void parse(String mapVersionJson) {
        try {
            JSONObject baseJson;
            baseJson = new JSONObject(mapVersionJson);
            // The sspoi array is read from result, while every other field comes from
            // result.rsObject.
            JSONObject result = baseJson.optJSONObject("result");
            JSONObject rsObject = result.optJSONObject("rsObject");
            name = rsObject.optString("name");
            // Keeps the manifest value as text; the same key is read again below as an object to
            // fill the temporary map.
            manifest = rsObject.optString("manifest");
            sdkVersion = rsObject.optString("sdkVersion");
            mapVersion = rsObject.optString("mapVersion");
            threeCode = rsObject.optString("code");
            //临时属性
            temporary = new HashMap<String, String>();
            //获取特殊id
            JSONArray spm = result.optJSONArray("sspoi");
            ssPois = new ArrayList<SSPoi>();
            // A missing "sspoi" array leaves ssPois empty.
            for (int i = 0; spm != null && i < spm.length(); i++) {
                JSONObject jsonObject = (JSONObject) spm.get(i);
                if (jsonObject != null && jsonObject.has("id")) {
                    // ssId and ssCode are fields that carry across entries, so an entry without id
                    // or code reuses the previous entry's value, or "" for the first one.
                    ssId = jsonObject.getString("id");
                }
                if (jsonObject != null && jsonObject.has("code")) {
                    ssCode = jsonObject.getString("code");
                }
                SSPoi ssp = new SSPoi();
                ssp.setId(ssId);
                ssp.setCode(ssCode);
                ssPois.add(ssp);
            }
            // Each manifest key is a download address and each value its hash; a missing manifest
            // object leaves temporary empty rather than null.
            JSONObject optJSONObject = rsObject.optJSONObject("manifest");
            if (optJSONObject != null) {
                JSONArray names = optJSONObject.names();
                for (int i = 0; i < names.length(); i++) {
                    String name = names.get(i).toString();
                    temporary.put(name, optJSONObject.getString(name));
                }
            }
            downloadItems = new ArrayList<MapDownloadItem>();
            Set<String> downloadKeys = temporary.keySet();

            // Items follow HashMap key order and all share this version's code and mapVersion.
            for (String key : downloadKeys) {
                MapDownloadItem item = new MapDownloadItem();
                item.setThreeCode(threeCode);
                item.setMapVersion(mapVersion);
                item.setDownloadAdress(key);
                item.setHashCode(temporary.get(key));
                downloadItems.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getManifest() {
        return manifest;
    }

    public void setManifest(String manifest) {
        this.manifest = manifest;
    }

    public String getMapVersion() {
        return mapVersion;
    }

    public void setMapVersion(String mapVersion) {
        this.mapVersion = mapVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getThreeCode() {
        return threeCode;
    }

    public void setThreeCode(String threeCode) {
        this.threeCode = threeCode;
    }

    public HashMap<String, String> getTemporary() {
        return temporary;
    }

    public void setTemporary(HashMap<String, String> temporary) {
        this.temporary = temporary;
    }

    public ArrayList<MapDownloadItem> getDownloadItems() {
        return downloadItems;
    }

    public void setDownloadItems(ArrayList<MapDownloadItem> downloadItems) {
        this.downloadItems = downloadItems;
    }

    public List<SSPoi> getSsPois() {
        return ssPois;
    }

    public void setSsPois(List<SSPoi> ssPois) {
        this.ssPois = ssPois;
    }
}
