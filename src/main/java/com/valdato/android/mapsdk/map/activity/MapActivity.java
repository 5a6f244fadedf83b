/*
 * Shows an AirportView map built from a MapLocation and an optional POI that arrive as
 * serializable intent extras. onCreate obtains the accelerometer and magnetic-field sensors and a
 * single PMSensorEventListener, and each view build passes the new view to that listener as its
 * callback. onResume registers the listener for both sensors and resumes the view, and onPause
 * unregisters it, so readings are delivered only between those two calls. A back press first
 * closes any open route-finding panel before leaving the activity, and onDestroy releases the
 * view.
 */
package com.valdato.android.mapsdk.map.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.valdato.android.mapsdk.BaseActivity;
import com.valdato.android.mapsdk.airportservice.model.FirstClassify;
import com.valdato.android.mapsdk.airportservice.model.RecommendServiceCategory;
import com.valdato.android.mapsdk.bussiness.util.FileSystemAPI;
import com.valdato.android.mapsdk.map.listener.PMSensorEventListener;
import com.valdato.android.mapsdk.map.localMap.model.MapLocation;
import com.valdato.android.mapsdk.map.localMap.model.POI;
import com.valdato.android.mapsdk.map.view.AirportView;

import java.io.IOException;
import java.io.InputStream;

public class MapActivity extends BaseActivity {
	private AirportView airportView;
	private SensorManager mSensorManager;
	private Sensor aSensor, mSensor;

	/**
	 * One listener serves both sensors: it is registered twice in onResume, and a single
	 * unregisterListener call in onPause removes it from both.
	 */
	private PMSensorEventListener sensorListener;


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes the getIntent calls below read the new extras rather
		// than those of the intent that first launched the activity.
		setIntent(intent);
		MapLocation mapLocation = (MapLocation) getIntent().getSerializableExtra("mapLocation");
		// Special mode is set on the MapLocation in every path that builds or resets the view.
		mapLocation.setShowSpecialMode(true);
		POI poi = (POI) getIntent().getSerializableExtra("poi");
		// Reuses the existing view when there is one rather than building and setting a new one.
		if (airportView == null) {
			initAirportView(mapLocation, poi);
		} else {
			airportView.reset(mapLocation, poi);
		}
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		mSensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
		aSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		sensorListener = new PMSensorEventListener();

		MapLocation mapLocation = (MapLocation) getIntent().getSerializableExtra("mapLocation");

		RecommendServiceCategory rsc = (RecommendServiceCategory) getIntent().getSerializableExtra("object_recommend");
		FirstClassify fcfy = (FirstClassify) getIntent().getSerializableExtra("object_category");

		// Two shapes of input are accepted: a mapLocation with both the recommend and category
		// objects, or a mapLocation with neither. Any other mix, such as rsc present but fcfy
		// null, only shows the toast and leaves airportView null, which is why the later lifecycle
		// methods check it.
		if(mapLocation != null && rsc != null && fcfy != null){
			mapLocation.setShowSpecialMode(true);
			POI poi = (POI) getIntent().getSerializableExtra("poi");
			initAirportView(mapLocation, poi, rsc, fcfy);
		}else if(mapLocation != null && rsc == null && fcfy == null){
			mapLocation.setShowSpecialMode(true);
			POI poi = (POI) getIntent().getSerializableExtra("poi");
			initAirportView(mapLocation, poi);
		}else{
			Toast.makeText(this, "传入的值为空或非法！请检查!", Toast.LENGTH_LONG).show();
		}
	}

    /**
     * The three-argument constructor is used only when a POI was passed. The callback is re-set
     * after each build because the new view replaces the previous one as content.
     */
    private void initAirportView(MapLocation mapLocation, POI poi) {
		if(poi == null){
			airportView = new AirportView(this, mapLocation);
		}else{
			airportView = new AirportView(this,  mapLocation, poi);
		}
		setContentView(airportView);

		sensorListener.setPMSensorEventListenerCallBack(airportView);
	}

	private void initAirportView(MapLocation mapLocation, POI poi, RecommendServiceCategory rsc, FirstClassify fcfy) {
		if(poi == null){
			airportView = new AirportView(this, mapLocation);
		}else{
			airportView = new AirportView(this,  mapLocation, poi);
		}
		setContentView(airportView);

		sensorListener.setPMSensorEventListenerCallBack(airportView);
	}

	@Override
	protected void onPause(){
		// When mSensorManager is null, registration and unregistration are both skipped.
		if(mSensorManager!=null){
			mSensorManager.unregisterListener(sensorListener);
		}
		super.onPause();
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    if(mSensorManager!=null){
	    	mSensorManager.registerListener(sensorListener, aSensor, SensorManager.SENSOR_DELAY_NORMAL);
	    	mSensorManager.registerListener(sensorListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
	    }
	    // airportView is still null here when onCreate rejected the extras.
	    if (airportView != null) {
	    	airportView.onResume();
	    }
	}
	
	@Override
	public void onBackPressed() {
		if (airportView != null) {
			// 当前显示区域在取消查询
			if (airportView.find_way_layout.getVisibility() == View.VISIBLE) {
				airportView.find_way_layout.setVisibility(View.GONE);
    			// Closing the search panel also clears the find-way flag, ends navigation and
    			// shows the function buttons again.
    			airportView.setIsFindWay(false);
    			airportView.naviDidEnd();
    			airportView.setFunctionBtnVisibility(true);
    			return;
			} else if (airportView.find_way_result_layout.getVisibility() == View.VISIBLE) {
				// 显示导航结果界面，返回到输入设置界面
				airportView.backResult();
    			return;
			}
		}

		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (airportView != null) {
			// The field is cleared after destroy so later null checks see that the view has been
			// released.
			airportView.destroy();
			airportView = null;
		}
	}

	public void getThreeCode() {
		try {
			// The bundled airports.txt asset is read fully into bytes and decoded as UTF-8; an
			// IOException is only printed.
			InputStream is = getResources().getAssets().open("airports.txt");
			byte[] b = FileSystemAPI.inputStreamToByte(is);
			String string = new String(b, "utf-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
