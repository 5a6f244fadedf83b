/*
 * Pager whose view is an AirportServiceView filling its parent. initView builds a MapLocation from
 * fixed arguments and attaches a fixed condition map to it. It then creates the view with a
 * Company given two-letter code CA and marked as shown. initData passes the terminal held by the
 * SDKInit singleton to that view.
 */
package com.valdato.airport.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valdato.airport.base.BasePager;
import com.valdato.android.mapsdk.airportservice.model.Company;
import com.valdato.android.mapsdk.airportservice.view.AirportServiceView;
import com.valdato.android.mapsdk.map.localMap.model.MapLocation;
import com.valdato.android.mapsdk.util.SDKInit;

import java.util.HashMap;

public class AirportSupport extends BasePager {

	private AirportServiceView mainView;
	HashMap<String, String> recmdParams;
	private MapLocation mapLocation;
	
	public AirportSupport(Context context) {
		super(context);
	}

	@Override
	public View initView() {
		
		mapLocation = new MapLocation(context, "PEK", "T1");
		
		// The condition map is created only while recmdParams is null, so it is built and set at
		// most once per pager instance.
		if (recmdParams == null) {
			recmdParams = new HashMap<String, String>();
			recmdParams.put("fightNo", "");
			recmdParams.put("departure", "");
			recmdParams.put("destination", "");
			recmdParams.put("fightStatus", "0");
			recmdParams.put("fightType", "2");
			recmdParams.put("flow", "2");
			recmdParams.put("idLevel", "0");
			recmdParams.put("fightClass", "0");
			recmdParams.put("tTime", "201410171037");
			recmdParams.put("lTime", "201410181037");
			recmdParams.put("sex", "0");
			recmdParams.put("special", "0");
			recmdParams.put("age", "28");
			recmdParams.put("nation", "0");
			recmdParams.put("religion", "");
			recmdParams.put("purpose", "0");
			if (mapLocation == null)
				mapLocation = new MapLocation();
			mapLocation.setCondition(recmdParams);
		}

		Company company = new Company();
		company.setTwoCode("CA");
		company.setShow(true);
		mainView = new AirportServiceView(context, mapLocation, company);
		mainView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		return mainView;
	}

	@Override
	public void initData() {
		// mainView is assigned only in initView, so calling this first throws
		// NullPointerException.
		mainView.setAirportTerminal(SDKInit.getInstance().getmAirterminal());

	}

}
