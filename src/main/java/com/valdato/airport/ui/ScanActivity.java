/*
 * Shows the scan layout only; through BaseActivity it registers with AppManager, and it has no
 * other logic.
 */
package com.valdato.airport.ui;

import android.os.Bundle;

import com.valdato.airport.R;
import com.valdato.airport.base.BaseActivity;

/**
 * 扫一扫：扫描要用摄像头，这里只显示扫描界面的提示（scan_text），返回键关闭
 */
public class ScanActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan);
	}
}
