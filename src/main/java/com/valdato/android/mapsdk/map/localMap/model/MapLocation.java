/*
 * Holds the map state for one airport, terminal and floor, together with POI lists, special-area
 * and special-POI data and search filter conditions. The constructors that take arguments check
 * the three-letter code, settle terminal and floor, then call resetResource. resetResource builds
 * the map data and POI file paths under the local map directory and loads the floor's POIs from
 * MapVersionDao. The path getters rebuild their paths from airport, terminal and floor on each
 * call, so the setters move the paths at once, while the cached POI list changes only through
 * resetResource or setPois.
 */
package com.valdato.android.mapsdk.map.localMap.model;

import android.content.Context;
import android.widget.Toast;

import com.valdato.android.mapsdk.Airport;
import com.valdato.android.mapsdk.airportservice.model.SpecialArea;
import com.valdato.android.mapsdk.airportservice.model.SpecialPOI;
import com.valdato.android.mapsdk.constant.Dirs;
import com.valdato.android.mapsdk.db.MapVersionDao;
import com.valdato.android.mapsdk.map.model.SSPoi;
import com.valdato.android.mapsdk.map.model.SpecialShowMode;
import com.valdato.android.mapsdk.map.util.FileUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 地图状态信息
 *
 */
public class MapLocation implements Serializable {

    private String mapDataPath;
    private String mapStylePath;
    private String poiPath;
    private String airport;
    private String terminal;
    private String floor;
    private boolean showSpecialMode = false;

    /**
     * 当前楼层的POI
     */
    private ArrayList<POI> pois;

    private List<SSPoi> ssPs;
    private List<SpecialPOI> specialPOIList;
    private List<Airport> allAirports;

    public List<SpecialPOI> getSpecialPOIList() {
        return specialPOIList;
    }

    public void setSpecialPOIList(List<SpecialPOI> specialPOIList) {
        this.specialPOIList = specialPOIList;
    }

    public List<SpecialArea> getSpecialAreaList() {
        return specialAreaList;
    }

    public void setSpecialAreaList(List<SpecialArea> specialAreaList) {
        this.specialAreaList = specialAreaList;
    }

    private List<SpecialArea> specialAreaList;

    /**
     * 特殊地图信息
     */
    private boolean isSpecialMode = false;    //是否显示特殊地图信息
    private List<SpecialShowMode> ssModes;

    private String airline;

    private MapVersion mapVersion;

    public ArrayList<POI> getPois() {
        return pois;
    }

    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public MapVersion getMapVersion() {
        return mapVersion;
    }

    public void setMapVersion(MapVersion mapVersion) {
        this.mapVersion = mapVersion;
    }

    // 搜索的过滤条件
    private HashMap<String, String> condition;

    public HashMap<String, String> getCondition() {
        return condition;
    }

    public void setCondition(HashMap<String, String> condition) {
        this.condition = condition;
    }

    /**
     * Requires airport, terminal and floor to be non-null, since each is upper-cased. E.g. airport
     * "abc", terminal "t1", floor "2f" give LOCAL_MAP_BASE_DIR/upload/mappackage/ABC/T1/2F/map.dat
     * and the matching decodePoi.json; the POI query uses the values as stored, not upper-cased.
     */
    public void resetResource(Context ctx) {
        MapVersionDao mapDao = new MapVersionDao(ctx);
        setMapDataPath(Dirs.LOCAL_MAP_BASE_DIR + "/upload/mappackage/"
                + airport.toUpperCase() + "/" + terminal.toUpperCase() + "/"
                + floor.toUpperCase() + "/" + "map.dat");
        // The style path is the fixed FileUtil.POI_Path, not derived from the location.
        setMapStylePath(FileUtil.POI_Path);
        setPoiPath(Dirs.LOCAL_MAP_BASE_DIR + "/upload/mappackage/"
                + airport.toUpperCase() + "/" + terminal.toUpperCase() + "/"
                + floor.toUpperCase() + "/" + "decodePoi.json");
        setPois(mapDao
                .getPoisByThreeCodeTerminalFloor(airport, terminal, floor));
    }

    public void getCode() {

    }

    /**
     * 没有指定航站楼和楼层时，获取默认的航站楼及楼层
     */
    public void reloadDefaultTerminalAndFloor() {
        // Only a null or empty terminal or floor is filled in, and nothing changes when
        // AirportData has no entry for the airport code.
        AirportData data = AirportData.getAirportDataBySZM(getAirport());
        if (data != null) {
            if (terminal == null || terminal.equals("")) {
                setTerminal(data.getDefautAirTerminal());
            }
            if (floor == null || floor.equals("")) {
                setFloor(data.getDefaultFloor());
            }
        }
    }

    public MapLocation() {
    }

    /**
     * A null code becomes an empty string so the checks below can run; each failed check only
     * shows a toast and construction carries on with the given value.
     */
    public MapLocation(Context ctx, String szm) {
        if (szm == null) {
            szm = "";
            Toast.makeText(ctx, "传入的值为空！请检查", Toast.LENGTH_LONG).show();
        }

        // Flags the code when it is empty, longer than three characters, all digits, holds
        // characters other than letters, digits, hyphen, underscore or whitespace, or contains a
        // CJK ideograph.
        if (szm.equals("") || szm.length() <= 0 || szm.length() > 3
                || isNumeric(szm) || isSpecial(szm) || IsContainsChinese(szm)) {
            Toast.makeText(ctx, "传入的值非法！请检查", Toast.LENGTH_LONG).show();
        }
        setAirport(szm);
        // T1 and 1F remain only when AirportData has no entry or its default is null.
        setTerminal("T1");
        setFloor("1F");
        if (AirportData.getAirportDataBySZM(szm) != null) {
            if (AirportData.getAirportDataBySZM(szm).getDefautAirTerminal() != null) {
                setTerminal(AirportData.getAirportDataBySZM(szm)
                        .getDefautAirTerminal());
            }
            if (AirportData.getAirportDataBySZM(szm).getDefaultFloor() != null) {
                setFloor(AirportData.getAirportDataBySZM(szm).getDefaultFloor());
            }
        }
        // Paths and the POI list are computed last, once terminal and floor are settled.
        resetResource(ctx);
    }

    /**
     * Unlike the one-code constructor, a null code shows no toast, the terminal is taken as given
     * without AirportData defaults, and the floor is fixed to 1F; a null terminal makes
     * resetResource fail.
     */
    public MapLocation(Context ctx, String szm, String terminal) {
        if (szm == null) {
            szm = "";
        }

        if (szm.equals("") || szm.length() < 0 || szm.length() > 3
                || isNumeric(szm) || isSpecial(szm) || IsContainsChinese(szm)) {
            Toast.makeText(ctx, "传入的值非法！请检查", Toast.LENGTH_LONG).show();
        }
        setAirport(szm);
        setTerminal(terminal);
        setFloor("1F");
        resetResource(ctx);
    }

    /**
     * All three parts are taken as given, and the airline is set to an empty string.
     */
    public MapLocation(Context ctx, String szm, String terminal, String floor) {

        if (szm == null) {
            szm = "";
        }

        if (szm.equals("") || szm.length() < 0 || szm.length() > 3
                || isNumeric(szm) || isSpecial(szm) || IsContainsChinese(szm)) {
            Toast.makeText(ctx, "传入的值非法！请检查", Toast.LENGTH_LONG).show();
        }
        setAirport(szm);
        setTerminal(terminal);
        setFloor(floor);
        setAirline("");
        resetResource(ctx);
    }

    public boolean isShowSpecialMode() {
        return showSpecialMode;
    }

    public void setShowSpecialMode(boolean showSpecialMode) {
        this.showSpecialMode = showSpecialMode;
    }

    public String getAirport() {
        return airport;
    }

    public void setAirport(String airport) {
        this.airport = airport;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    /**
     * Recomputed on every call from the current airport, terminal and floor; the value stored by
     * setMapDataPath is not returned.
     */
    public String getMapDataPath() {
        return Dirs.LOCAL_MAP_BASE_DIR + "/upload/mappackage/"
                + airport.toUpperCase() + "/" + terminal.toUpperCase() + "/"
                + floor.toUpperCase() + "/" + "map.dat";
    }

    public void setMapDataPath(String mapDataPath) {
        this.mapDataPath = mapDataPath;
    }

    /**
     * Always returns FileUtil.POI_Path, whatever setMapStylePath stored.
     */
    public String getMapStylePath() {
        return FileUtil.POI_Path;
    }

    public void setMapStylePath(String mapStylePath) {
        this.mapStylePath = mapStylePath;
    }

    /**
     * Built the same way as getMapDataPath, ending in decodePoi.json instead of map.dat.
     */
    public String getPoiPath() {
        return Dirs.LOCAL_MAP_BASE_DIR + "/upload/mappackage/"
                + airport.toUpperCase() + "/" + terminal.toUpperCase() + "/"
                + floor.toUpperCase() + "/" + "decodePoi.json";
    }

    public void setPoiPath(String poiPath) {
        this.poiPath = poiPath;
    }

    /**
     * Queries the DAO on every call, unlike getPois(), which returns the list cached by
     * resetResource or setPois.
     */
    public ArrayList<POI> getPois(Context ctx) {
        MapVersionDao mapDao = new MapVersionDao(ctx);
        return mapDao.getPoisByThreeCodeTerminalFloor(airport, terminal, floor);
    }

    /**
     * Covers every terminal and floor of the airport.
     */
    public ArrayList<POI> getAllPois(Context ctx) {
        MapVersionDao mapDao = new MapVersionDao(ctx);
        return mapDao.getPoisByThreeCode(airport);
    }

    public void setPois(ArrayList<POI> pois) {
        this.pois = pois;
    }

    public List<SSPoi> getSsPs() {
        return ssPs;
    }

    public void setSsPs(List<SSPoi> ssPs) {
        this.ssPs = ssPs;
    }

    public boolean isSpecialMode() {
        return isSpecialMode;
    }

    public void setSpecialMode(boolean isSpecialMode) {
        this.isSpecialMode = isSpecialMode;
    }

    public List<SpecialShowMode> getSsModes() {
        return ssModes;
    }

    public void setSsModes(List<SpecialShowMode> ssModes) {
        this.ssModes = ssModes;
    }

    /**
     * @Title: isNumeric
     * @Description: 判断字符串是否是数字
     * @param: @param str 字符串
     * @param: @return 是：true 否：false
     * @return: boolean
     */
    public static boolean isNumeric(String str) {

        // The star also matches the empty string, so "" counts as numeric; "123" gives true and
        // "12a" false.
        Pattern pattern = Pattern.compile("[0-9]*");

        return pattern.matcher(str).matches();

    }

    /**
     * @Title: isSpecial
     * @Description: 判断包含特殊字符 "[a-z]*[A-Z]*\\d*-*_*\\s*"是正常字符，结果为false
     * @param: @param str
     * @param: @return 包含特殊字符(除去字母，数字):true 否：false
     * @return: boolean
     */
    public boolean isSpecial(String str) {

        boolean flag = false;
        // Any single letter, digit, hyphen, underscore or whitespace character matches the
        // pattern, so all such characters are removed; e.g. "AB-1" leaves "" (false) and "AB!"
        // leaves "!" (true).
        String result = str.replaceAll("[a-z]*[A-Z]*\\d*-*_*\\s*", "");
        if (result.length() == 0) {
            flag = false;
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * @param @param  str 字符串
     * @param @return true：包含中文 false：不包含中文
     */
    public boolean IsContainsChinese(String str) {
        boolean isContainsChinese;
        // This range is the main CJK Unified Ideographs block, and find() reports a match anywhere
        // in the string.
        String regEx = "[\\u4e00-\\u9fa5]";
        Pattern pat = Pattern.compile(regEx);
        Matcher matcher = pat.matcher(str);
        if (matcher.find()) {
            isContainsChinese = true;
        } else {
            isContainsChinese = false;
        }
        return isContainsChinese;
    }

}
