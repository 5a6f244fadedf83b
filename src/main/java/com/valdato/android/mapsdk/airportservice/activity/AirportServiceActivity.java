/*
 * Hosts a full-screen AirportServiceView started with a MapLocation built from the fixed codes PEK
 * and T1. finish closes the activity only when the view's own finish returns true, and then
 * destroys the view.
 */
package com.valdato.android.mapsdk.airportservice.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.valdato.android.mapsdk.airportservice.view.AirportServiceView;
import com.valdato.android.mapsdk.map.localMap.model.MapLocation;

public class AirportServiceActivity extends Activity {

	private AirportServiceView mainView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainView = new AirportServiceView(this, new MapLocation(this, "PEK", "T1"));
		addContentView(mainView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void finish() {
		if (mainView.finish()) {
			super.finish();
			mainView.destroy();
		}
	}
}
