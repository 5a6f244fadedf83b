/*
 * Hosts the business-guide home screen. It builds a BusinessStrategyMainView for the current
 * airport code, adds it to fill the window, and makes the view's back button finish the activity.
 */
package com.valdato.android.mapsdk.bussiness.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.valdato.android.mapsdk.airportservice.model.Airterminal;
import com.valdato.android.mapsdk.util.SDKInit;

/**
 * 商业指南首页，承载 BusinessStrategyMainView
 */
public class StategyMainActivity extends Activity {
	private static final String DEFAULT_AIRPORT = "PEK";

	private BusinessStrategyMainView mainView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainView = new BusinessStrategyMainView(this, getAirport());
		addContentView(mainView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mainView.btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 机场三字码：用户在机场列表中选过的机场，没有选过时为默认机场
	 */
	private String getAirport() {
		// The selected airport's code is used only when it is present and not empty; otherwise
		// DEFAULT_AIRPORT is returned.
		Airterminal airterminal = SDKInit.getInstance().getmAirterminal();
		if (airterminal != null && airterminal.getThreeCode() != null && !"".equals(airterminal.getThreeCode())) {
			return airterminal.getThreeCode();
		}
		return DEFAULT_AIRPORT;
	}
}
