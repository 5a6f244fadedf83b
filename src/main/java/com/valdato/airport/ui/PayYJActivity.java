/*
 * Hosts a payment form in a WebView: the HTML passed in the weburl extra is loaded, and each time
 * a page finishes, a script submits its payform element. When the WebView moves to a URL
 * containing the payment callback path, the success screen is opened. Page JavaScript can call
 * returnHomeOnClick to go to the home screen, and the back key walks the WebView history before
 * closing.
 */
package com.valdato.airport.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valdato.airport.R;
import com.valdato.airport.wxapi.WXPayEntryActivity;

public class PayYJActivity extends Activity {

	private static final String JS_METHOD_RETURN = "js_return_home";
	private static final String TAG = "PayYJActivity";
	private WebView webview;
	private String url;

	@SuppressLint("JavascriptInterface")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_yj);

		webview = (WebView) this.findViewById(R.id.pai_yj_webview);
		shouview();
	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	public void shouview() {
		// The weburl extra is handed to loadDataWithBaseURL as the page's HTML markup with no base
		// URL; it is not fetched as an address.
		url = this.getIntent().getStringExtra("weburl");
		Log.e(TAG, url);
		WebSettings webSettings = webview.getSettings();
		webSettings.setDefaultTextEncodingName("UTF -8");// 设置默认为utf-8
		webSettings.setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setAllowFileAccess(false);
		webview.setWebViewClient(new webviewClient());
		// JavaScript is needed both for the auto-submit script and for the js_return_home bridge.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webview.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
		// 把本类的一个实例添加到js的全局对象window中，
		// 这样就可以使用window.js_return_home来调用它的方法
		webview.addJavascriptInterface(new JsReturnHomeObj(), JS_METHOD_RETURN);
	}

	// 点击返回不是直接退出程序
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean ret = true;
		// Back steps through WebView history first; only with no history left does it finish and
		// pass the key to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
			webview.goBack();
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
			}
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	// js实现返回按钮的方法
	private final class JsReturnHomeObj {
		@JavascriptInterface
		public void returnHomeOnClick() {
			// 在主线程中运行当前线程，避免发生阻塞
			new Handler(PayYJActivity.this.getMainLooper()).post(new Runnable() {

				@Override
				public void run() {
					Intent intent = new Intent(PayYJActivity.this,
							HomeActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			});
		};
	}

	class webviewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Runs after every finished page load, not only the first.
			String js = "document.getElementById(\"payform\").submit();";
			webview.loadUrl(String.format("javascript:" + js));
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets the WebView load the callback URL itself, even after
			// WXPayEntryActivity is started with IsNoWXPay set.
			if (url.contains("yjpay/callback.json")) {
				// 进入交易成功页面
				Intent in = new Intent(PayYJActivity.this,
						WXPayEntryActivity.class);
				in.putExtra("IsNoWXPay", true);
				startActivity(in);
			}
			return false;
		}

	}

}
