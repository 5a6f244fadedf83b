/*
 * Shows a screen whose only behaviour is setting its content view from a layout id looked up
 * through ResourceUtil.
 */
package com.valdato.android.mapsdk.airportservice.activity;

import android.app.Activity;
import android.os.Bundle;

import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;

public class CommodityCommentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, ""));
	}
}
