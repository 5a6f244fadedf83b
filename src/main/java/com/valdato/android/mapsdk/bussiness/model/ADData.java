/*
 * Holds an advertisement response: a timestamp, a title and a lazily created list of ADInfo
 * entries, each pairing an image URL with a POI id. The count and lookup helpers treat a list that
 * was never created as empty, so callers need no null check before counting.
 */
package com.valdato.android.mapsdk.bussiness.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告信息数据bean
 */
public class ADData {

    /**
     * -1 marks a timestamp that was never set.
     */
    private long adTimestamp = -1; // 广告时间戳
    private String title; // 广告标题
    private List<ADInfo> infoList;

    public long getAdTimestamp() {
        return adTimestamp;
    }

    public List<ADInfo> getInfoList() {
        return infoList;
    }

    public void setAdTimestamp(long adTimestamp) {
        this.adTimestamp = adTimestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ADInfo getInfo(int position) {
        // Returns null only when no info was ever added; an out-of-range position on an existing
        // list still throws.
        return infoList != null ? infoList.get(position) : null;
    }

    public int getADInfoCount() {
        return infoList != null ? infoList.size() : 0;
    }

    public void addInfo(ADInfo info) {
        if (infoList == null) {
            infoList = new ArrayList<ADInfo>();
        }
        infoList.add(info);
    }

    /**
     * 广告信息
     */
    public static class ADInfo {
        private String image; // 图片
        private String poiId;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            // Stores the given path with the fixed server base in front, so getImage returns a
            // full URL; a null argument yields the base followed by "null".
            this.image= "http://203.0.113.10:8889/NewSdkApi"  + image;
        }



        public String getPoiId() {
            return poiId;
        }

        public void setPoiId(String poiId) {
            this.poiId = poiId;
        }
    }
}
