/*
 * Carries one gesture to the map engine as public fields: a type constant, a state constant, a
 * position, a pan offset and a scale factor.
 */
package com.valdato.android.mapsdk.map.model;

/**
 * 交给地图引擎的手势（MapView 由触摸事件生成）
 */
public class Gesture {

	public static final int TYPE_TAP = 1;
	public static final int TYPE_DOUBLE_TAP = 2;
	public static final int TYPE_LONG_PRESS = 3;
	public static final int TYPE_PAN = 4;
	public static final int TYPE_PINCH = 5;

	public static final int STATE_BEGAN = 0;
	public static final int STATE_CHANGED = 1;
	public static final int STATE_ENDED = 2;

	// 手势类型
	public int type;
	// 手势状态（拖动、缩放时有效）
	public int state;
	// 手势位置（像素）
	public float x;
	public float y;
	// 拖动的位移（像素）
	public float dx;
	public float dy;
	// 本次缩放比例
	public float scale = 1f;

	/**
	 * dx and dy start at 0 and scale at 1; pan and pinch gestures set them after construction.
	 */
	public Gesture(int type, int state, float x, float y) {
		this.type = type;
		this.state = state;
		this.x = x;
		this.y = y;
	}
}
