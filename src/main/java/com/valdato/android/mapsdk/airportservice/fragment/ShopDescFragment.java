/*
 * Shows the shop's HTML description, taken from the host activity, in a WebView, or a placeholder
 * background when the description is blank. initView looks up the WebView, and initData chooses
 * between the two cases.
 */
package com.valdato.android.mapsdk.airportservice.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.valdato.android.mapsdk.R;
import com.valdato.android.mapsdk.airportservice.activity.AirportShopDetailActivity;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;

public class ShopDescFragment extends BaseFragment {

	private String TAG = "ShopDescFragment";

	private WebView mWebView;

	private AirportShopDetailActivity shopDetailActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.shopDetailActivity = (AirportShopDetailActivity) activity;
	}

	@Override
	protected int getContentViewId() {
		return R.layout.palm360_shop_desc;
	}

	@Override
	protected void initView(View view) {
		// The view id is resolved by its resource name at runtime through ResourceUtil rather than
		// by a compiled R.id constant.
		mWebView = (WebView) view.findViewById(ResourceUtil.getId(getActivity(), "shop_desc_webview"));
	}

	@Override
	protected void initData() {
		// Because of trim, a description made only of whitespace counts as empty; shopDesc must be
		// non-null here.
		if (TextUtils.isEmpty(shopDetailActivity.shopDesc.trim())) {
			mWebView.setBackgroundResource(R.drawable.airport_merchant_no_data_placehodel2x);
			mWebView.setBackgroundColor(0);
		} else {
			// The description is loaded as UTF-8 HTML with no base URL and no history URL.
			mWebView.loadDataWithBaseURL(null, shopDetailActivity.shopDesc, "text/html", "UTF-8", null);
		}

	}
}
