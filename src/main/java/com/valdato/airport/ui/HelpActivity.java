/*
 * Shows a help page in a WebView with JavaScript enabled, under a title bar whose back button
 * closes the screen.
 */
package com.valdato.airport.ui;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdato.airport.R;
import com.valdato.airport.base.BaseActivity;
import com.valdato.airport.util.CommonUtil;

public class HelpActivity extends BaseActivity {
	private LinearLayout ll_back;
	private TextView tv_title_center;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_setting_help);
		// initView must run after setContentView because it looks up views in that layout.
		initView();
		WebView wv_help = (WebView) findViewById(R.id.wv_help);
	    wv_help.getSettings().setJavaScriptEnabled(true);
	    // JavaScript may open windows without a user gesture, in addition to running scripts.
	    wv_help.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); 
		wv_help.loadUrl("http://www.airport-help.example/o2o/help.html");
	}

	private void initView() {
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		tv_title_center = (TextView) findViewById(R.id.tv_title_center);
		tv_title_center.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				CommonUtil.getFontSize(this, 42));
		tv_title_center.setText("帮助");
		ll_back.setVisibility(View.VISIBLE);
		// The back area is made visible here, and tapping it finishes this activity.
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
