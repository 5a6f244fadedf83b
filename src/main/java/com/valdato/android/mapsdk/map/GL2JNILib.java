/*
 * Binds Java calls to the native mapsdk library. Loading the class loads the library, and each
 * instance passes its MapViewHelper to native init while it is being constructed. Apart from the
 * constructor and getMapViewHelper, every method is native, so its behavior lives in the library.
 * setPath, serializeMapDataFolder and xdesdecode are static and can be called without any
 * instance. The other native methods are called on an object whose init has already run.
 */
package com.valdato.android.mapsdk.map;

import com.valdato.android.mapsdk.airportservice.model.SpecialArea;
import com.valdato.android.mapsdk.airportservice.model.SpecialPOI;
import com.valdato.android.mapsdk.map.localMap.model.POI;
import com.valdato.android.mapsdk.map.model.Category;
import com.valdato.android.mapsdk.map.model.Gesture;
import com.valdato.android.mapsdk.map.model.PathLineRoute;
import com.valdato.android.mapsdk.map.model.RouteNode;
import com.valdato.android.mapsdk.map.model.SSPoi;
import com.valdato.android.mapsdk.map.model.SpecialShowMode;
import com.valdato.android.mapsdk.map.view.MapViewHelper;

import java.util.ArrayList;
import java.util.List;

public class GL2JNILib {
	private MapViewHelper mMapViewHelper;

	public GL2JNILib(MapViewHelper mapViewHelper) {
		mMapViewHelper = mapViewHelper;
		// The field is set before init runs, so getMapViewHelper already returns the same helper
		// that native code receives. Init completes before any other native method can be called
		// on this object.
		init(mapViewHelper);
	}

	public MapViewHelper getMapViewHelper() {
		return mMapViewHelper;
	}

	static {
		// Runs once, when the class is loaded, so the library is linked before any native method
		// can be called. If the library is missing, UnsatisfiedLinkError is raised and the class
		// cannot be used.
		System.loadLibrary("mapsdk");
	}

	public native void init(MapViewHelper viewHelper);

	public native static void setPath(String path);

	public native void onSurfaceCreated(String path, String path1, String path2, String path3, String path4, String path5);

	public native void onSurfaceChanged(int w, int h);

	public native void onDrawFrame();

	public native void destroy();

	public native void updateLocation(double latitude, double longitude, float accuracy);

	public native void updateHeading(float heading);

	/**
	 * The Java list object itself is handed to native code, and nothing is returned to Java.
	 */
	public native void setPOIList(ArrayList<POI> poiList);

	public native void setPoiFilterCats(ArrayList<Category> cats);

	public native void setPoiFilterCatSubs(ArrayList<Category> cats);

	public native void setPoiVisibleList(int[] backPoi);

	public native void statusDidChangeFromSatus(int status);

	public native void onTouchEvent(Gesture gesture);

	public native void setSelectedPOI(String selectedPOI, boolean isChongzhong);

	public native void addPMPoiViewToEngine(POI poi, boolean hide);

	public native void setResultPOIs(ArrayList<POI> poiList, boolean isChongzhong);

	/**
	 * This is the only instance method that returns an object, a PathLineRoute built natively from
	 * the airport code, the two nodes and the two twoCode strings.
	 */
	public native PathLineRoute routeFind(String threeCode, RouteNode node1, RouteNode node2, String twoCode1, String twoCode2);

	public native void setShowSpecialMode(boolean isShow);

	public native void setIsSpecialMode(boolean isSpecailMode);

	public native void cleanStartAndEnd();

	/**
	 * Returns an int computed natively from the type and the start and end node IDs.
	 */
	public native int naviResultGoToLineStep(int type, String startNodeID, String endNodeID);

	public native void naviDidEnd();

	/**
	 * The byte array is produced natively from the folder at path, with no instance or helper
	 * involved.
	 */
	public native static byte[] serializeMapDataFolder(String path);

	public native static int xdesdecode(String s, String key);

	public native void setShowSpecialModes(List<SpecialShowMode> specialElevators);

	/** 设置满足特效点展示条件的特殊POI编号 */
	public native void setSpecialPOIs(List<SpecialPOI> showPOIs);

	/** 设置展示带有特效的编号 */
	public native void setShowSpecialPOIs(List<SSPoi> showPOIs);

	/** 设置聚合点的位置 */
	public native void setSpecialArea(List<SpecialArea> specialAreas);

	/** 坡道（手动）*/
	public native void setIncline();
	
	public native void hideRouteLine();
}
