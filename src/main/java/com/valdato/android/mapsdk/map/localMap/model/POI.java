/*
 * Carries one point of interest as strings. The caller supplies the location context (airport
 * code, terminal and floor), and the rest is read from one poi.json entry. The JSON constructor
 * uses optString, so a missing key becomes an empty string rather than null. The no-argument
 * constructor leaves every field null until a setter fills it.
 */
package com.valdato.android.mapsdk.map.localMap.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * 地图上的一个POI（对应数据库 POI 表的一行），由地图引擎读取
 */
public class POI implements Serializable {
	/**
	 * An explicit id keeps the serialized form's id from changing when the class is recompiled.
	 */
	private static final long serialVersionUID = 1L;
	private String threeCode;
	private String terminal;
	private String floor;
	private String uid;
	private String title;
	private String thumb;
	private String promotion;
	private String numstar;
	private String icon;
	private String area;
	private String airportId;
	private String terminalId;
	private String floorId;
	private String latitude;
	private String longitude;
	private String primary;
	private String sub;
	private String level;
	private String alias;

	public POI() {
	}

	/**
	 * 解析地图包 poi.json 中的一项：
	 * {id, title, thumb, promotion, numStar, icon, area, level, primary, sub, alias,
	 * location:{airportId, terminalId, floorId, latitude, longitude}}，location 可以是对象或包含 JSON 的字符串；
	 * 机场、航站楼、楼层取自该文件所在的目录
	 */
	public POI(String threeCode, String terminal, String floor, JSONObject json) throws JSONException {
		this.threeCode = threeCode;
		this.terminal = terminal;
		this.floor = floor;
		// optString gives "" for a missing key, so title is not null after this constructor; a
		// null title can only come from the setters.
		uid = json.optString("id");
		title = json.optString("title");
		thumb = json.optString("thumb");
		promotion = json.optString("promotion");
		// The JSON key is numStar, while the field is numstar.
		numstar = json.optString("numStar");
		icon = json.optString("icon");
		area = json.optString("area");
		level = json.optString("level");
		primary = json.optString("primary");
		sub = json.optString("sub");
		alias = json.optString("alias");
		// The value is read as text: a nested object comes back as its JSON text and a string as
		// itself, and both are parsed the same way below.
		String loc = json.optString("location");
		// Without a location, all five location fields stay null, and AirportData.setLocation
		// skips the POI.
		if (loc.length() > 0) {
			// A location that is not valid JSON throws JSONException out of this constructor,
			// which makes readPois stop reading the file.
			JSONObject location = new JSONObject(loc);
			airportId = location.optString("airportId");
			terminalId = location.optString("terminalId");
			floorId = location.optString("floorId");
			// Coordinates stay strings; a present but empty value is "", which fails
			// Double.parseDouble, so AirportData ignores it.
			latitude = location.optString("latitude");
			longitude = location.optString("longitude");
		}
	}

	public String getThreeCode() {
		return threeCode;
	}

	public void setThreeCode(String threeCode) {
		this.threeCode = threeCode;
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

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getPromotion() {
		return promotion;
	}

	public void setPromotion(String promotion) {
		this.promotion = promotion;
	}

	public String getNumstar() {
		return numstar;
	}

	public void setNumstar(String numstar) {
		this.numstar = numstar;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAirportId() {
		return airportId;
	}

	public void setAirportId(String airportId) {
		this.airportId = airportId;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public String getFloorId() {
		return floorId;
	}

	public void setFloorId(String floorId) {
		this.floorId = floorId;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getPrimary() {
		return primary;
	}

	public void setPrimary(String primary) {
		this.primary = primary;
	}

	public String getSub() {
		return sub;
	}

	public void setSub(String sub) {
		this.sub = sub;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}
}
