/*
 * Serializable holder for one named route point: its floor, terminal, longitude and latitude.
 */
package com.valdato.android.mapsdk.map.model;

import java.io.Serializable;

public class RouteNode implements Serializable {
    //点名
    public String name;
    //楼层名
    public String floorName;
    //航站楼
    public String terminalName;
    //经度
    public double longitude;
    //纬度
    public double latitude;
}
