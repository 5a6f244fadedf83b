/*
 * Shows a disclaimer page by loading a fixed web address into the WebView of the help-screen
 * layout, under a title bar with a back button. getData is a separate path that requests the
 * disclaimer text as JSON and stores it in data.
 */
package com.valdato.airport.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.valdato.airport.R;
import com.valdato.airport.base.BaseActivity;
import com.valdato.airport.util.CommonUtil;
import com.valdato.airport.util.NetworkAPI;
import com.valdato.airport.util.UIHelper;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: DeclarationActivity
 * @Description: 免责声明
 * 
 */
public class DeclarationActivity extends BaseActivity {
	private LinearLayout ll_back;
	private TextView tv_title_center;
	/**
	 * Holds the dutyDocument text once getData receives a successful reply.
	 */
	private String data;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is the one used by the help screen; its WebView id is wv_help.
		setContentView(R.layout.activity_my_setting_help);

		// initView must follow setContentView, since it looks views up with findViewById.
		initView();
		
		WebView webView = (WebView) findViewById(R.id.wv_help);
		webView.loadUrl("http://www.airport-app.example/o2o/disclaimer.html");

	}

	private void initView() {
		ll_back=(LinearLayout) findViewById(R.id.ll_back);
		tv_title_center=(TextView) findViewById(R.id.tv_title_center);
		
		tv_title_center.setText("负责声明");
		tv_title_center.setTextSize(0, CommonUtil.getFontSize(this, 42));
		ll_back.setVisibility(View.VISIBLE);
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void getData() {
		// A return value of 0 from isNetworkAvailable means no connection; a toast is shown and
		// nothing is sent.
		if (CommonUtil.isNetworkAvailable(this) == 0) {
			UIHelper.ToastMessage(this, "请检查您的网络");
		} else {
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			NetworkAPI.ajaxGet(this, "http://203.0.113.1:8888/newo2o/dutyDocument.json", params,
					null, new AjaxCallBack() {
						@Override
						public void callBack(ResponseEntity status) {
							switch (status.getKey()) {
							case 0:
								String strJson = status.getContentAsString();
								JSONObject resultJSON;
								try {
									if (!TextUtils.isEmpty(strJson)) {
										// The reply wraps its fields in a "JSON" object; code "0"
										// means success here, and any other code shows the
										// server's message instead.
										resultJSON = new JSONObject(strJson)
												.getJSONObject("JSON");
										if (resultJSON.getString("code").equals(
												"0")) {
											data = resultJSON
													.getString("dutyDocument");
										} else {
											UIHelper.ToastMessage(
													DeclarationActivity.this,
													resultJSON
															.getString("message"));
										}
									}
								} catch (JSONException e) {
									// Malformed JSON or a missing key is only logged.
									e.printStackTrace();
								}
								break;
							}
						}

						@Override
						public boolean stop() {
							return false;
						}
					});
		}
	}
}
