/*
 * Public-field holder for one route segment: its start and end terminal and floor, each as a char
 * index and a string, plus time, length, messages, names and step.
 */
package com.valdato.android.mapsdk.map.model;

public class PathLineRouteItem {

    public char fromTerminalIndex;
    public char fromFloorIndex;
    public char toTerminalIndex;
    public char toFloorIndex;
    public float costTime;
    public float length;
    public String fromTerminal;
    public String fromFloor;
    public String toTerminal;
    public String toFloor;

    public String fromMsg;
    public String toMsg;
    public String fromName;
    public String toName;
    public int step;

}
