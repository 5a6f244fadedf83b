/*
 * Reads the display's width and height in pixels once, when an instance is constructed.
 */
package com.valdato.android.mapsdk.airportservice.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class GainScreenResolution extends Activity {
	/**
	 * Resources.getSystem gives whole-display metrics that do not depend on this activity; width
	 * and height are copied at construction and do not follow later rotation.
	 */
	DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
	public int width = displayMetrics.widthPixels;
	public int height = displayMetrics.heightPixels;
}
