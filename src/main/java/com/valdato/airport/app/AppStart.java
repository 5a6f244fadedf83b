/*
 * Launch screen: it shows the start layout, initialises the map SDK, opens HomeActivity and
 * finishes itself, so pressing back on the home screen does not return here.
 */
package com.valdato.airport.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valdato.airport.R;
import com.valdato.airport.ui.HomeActivity;
import com.valdato.android.mapsdk.util.SDKInit;

/**
 * 应用程序启动类：初始化SDK后跳转到主页面
 */
public class AppStart extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_start);
		// 主页面的机场服务需要SDK的机场数据
		SDKInit.getInstance().init(this);
		startActivity(new Intent(this, HomeActivity.class));
		finish();
	}
}
