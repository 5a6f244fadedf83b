package com.valdato.android.mapsdk;

import java.io.Serializable;

/**
 * 机场 (MapLocation 的机场列表元素, 随 MapLocation 一起序列化)
 */
@SuppressWarnings("serial")
public class Airport implements Serializable {
}
