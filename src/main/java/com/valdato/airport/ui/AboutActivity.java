/*
 * Shows an about screen with a title bar and a label holding the app's version name, read from the
 * package manager. onCreate inflates the layout and calls initView, which wires the views. The
 * back button in the title bar closes the activity, and getVersionCode supplies the version text,
 * keeping a fixed fallback string when the package lookup fails.
 */
package com.valdato.airport.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdato.airport.R;
import com.valdato.airport.base.BaseActivity;
import com.valdato.airport.util.CommonUtil;

/**
 * 关于页面
 * 
 */

public class AboutActivity extends BaseActivity {

	private TextView tv_about_version;
	private LinearLayout ll_back;
	private TextView tv_title_center;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_setting_about);
		initView();
	}

	private void initView() {
		ll_back=(LinearLayout) findViewById(R.id.ll_back);
		tv_title_center=(TextView) findViewById(R.id.tv_title_center);
		tv_about_version = (TextView) findViewById(R.id.tv_about_version);
		tv_about_version.setText("版本：" + getVersionCode());
		tv_title_center.setText("关于我们");
		// The size is applied in raw pixels, as computed by CommonUtil.getFontSize from the base
		// value 42 for this context.
		tv_title_center.setTextSize(TypedValue.COMPLEX_UNIT_PX,CommonUtil.getFontSize(this, 42));
		ll_back.setVisibility(View.VISIBLE);
		ll_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * Despite its name, this returns the package's versionName, not its numeric version code.
	 */
	private String getVersionCode() {
		PackageManager pm = getPackageManager();
		// This is the value returned if getPackageInfo throws NameNotFoundException.
		String versionName = "2.0.3";
		try {
			PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

}
