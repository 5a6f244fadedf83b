/*
 * Shows the airport map full-screen: the map SDK is initialized first, then an AirportView built
 * with a new MapLocation becomes the whole content view with fill-parent width and height.
 */
package com.valdato.airport.ui;

import android.os.Bundle;
import android.view.ViewGroup;

import com.valdato.airport.base.BaseActivity;
import com.valdato.android.mapsdk.map.localMap.model.MapLocation;
import com.valdato.android.mapsdk.map.view.AirportView;
import com.valdato.android.mapsdk.util.SDKInit;

public class MapActivity extends BaseActivity{
	
	private AirportView airView;
	private ViewGroup.LayoutParams airportViewLayoutParams;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDKInit.getInstance().init(this);
		MapLocation myMapLocation = new MapLocation();
		airView=new AirportView(this, myMapLocation);
		if (airportViewLayoutParams == null) {
			airportViewLayoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		setContentView(airView, airportViewLayoutParams);
	}
}
