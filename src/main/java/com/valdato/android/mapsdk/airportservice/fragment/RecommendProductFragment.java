/*
 * Shows a shop's recommended products in a list inside the shop detail screen. onAttach keeps the
 * host activity, getContentViewId supplies the layout, and initView finds the list and its
 * empty-state image. initData then reads the shop id, POI id and shop detail from that activity,
 * binds the adapter and sends one request for recommended products. A successful response replaces
 * the adapter's data, or the empty image is shown when zero items come back. initData depends on
 * onAttach and initView having already set the activity and the list.
 */
package com.valdato.android.mapsdk.airportservice.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.airport360.http.AsyncHttpResponseHandler;
import com.valdato.android.mapsdk.R;
import com.valdato.android.mapsdk.airportservice.activity.AirportShopDetailActivity;
import com.valdato.android.mapsdk.airportservice.adapter.ShopCommodityAdapter;
import com.valdato.android.mapsdk.airportservice.model.ShopCommodity;
import com.valdato.android.mapsdk.airportservice.model.ShopDetail;
import com.valdato.android.mapsdk.airportservice.model.ShopProducts;
import com.valdato.android.mapsdk.airportservice.utils.JsonAnalysis;
import com.valdato.android.mapsdk.airportservice.utils.LogUtil;
import com.valdato.android.mapsdk.airportservice.utils.ToastUtil;
import com.valdato.android.mapsdk.airportservice.view.ListViewForScrollView;
import com.valdato.android.mapsdk.bussiness.util.NetworkRequestAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 获取店铺推荐商品 的fragment
 *
 */
public class RecommendProductFragment extends BaseFragment {

	private String TAG = "RecommendProductFragment";

	private String shopId;

	private String poiId;

	private ShopCommodityAdapter recommendCommodityAdapter;

	private ListViewForScrollView mListView;

	/**
	 * Backing list handed to the adapter when it is first created; a later response passes a new
	 * list to setCommList rather than adding to this one.
	 */
	private List<ShopCommodity> shopProducts = new ArrayList<ShopCommodity>();

	private ImageView emptyView;

	private ShopProducts recommendProducts;

	private AirportShopDetailActivity shopDetailActivity;

	private ShopDetail mShopDetail;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be an AirportShopDetailActivity; any other host throws
		// ClassCastException when the fragment attaches.
		this.shopDetailActivity = (AirportShopDetailActivity) activity;
	}

	@Override
	protected int getContentViewId() {
		LogUtil.i(TAG, "getContentViewId");
		return R.layout.palm360_shop_product;
	}

	@Override
	protected void initView(View mRootView) {
		emptyView = (ImageView) mRootView.findViewById(R.id.shop_product_no_data);
		mListView = (ListViewForScrollView) mRootView.findViewById(R.id.shop_product_list);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int positon, long id) {
				// A tap only shows a long toast; it opens nothing.
				ToastUtil.showLongToast(getActivity(), "item.onClick");
			}
		});
	}

	@Override
	protected void initData() {
		shopId = shopDetailActivity.shopId;
		poiId = shopDetailActivity.poiId;
		mShopDetail = shopDetailActivity.shopDetail;
		// The adapter is built once per fragment instance, so a repeated initData reuses it,
		// together with the shop detail it received on that first call.
		if (recommendCommodityAdapter == null) {
			recommendCommodityAdapter = new ShopCommodityAdapter(getActivity(), shopProducts, mShopDetail);
		}
		mListView.setAdapter(recommendCommodityAdapter);
		// A single request for page 1 with page size 100; no further pages are fetched.
		String pageIndex = "1";
		String pageSize = "100";
		HashMap<String, String> params = new HashMap<String, String>();
		if (!TextUtils.isEmpty(shopId)) {

		}
		params.put("shopId", shopId);
		if (!TextUtils.isEmpty(poiId)) {

		}
		params.put("poiId", poiId);
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		params.put("recommend", "true");
		NetworkRequestAPI.getDataFromURLWithQueryData("http://203.0.113.1:8888/newo2o/queryProductFromShop.json", params, 0,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						LogUtil.i("JSON", "推荐店铺商品 = " + content);
						// Any exception while parsing or updating is caught and only printed, so
						// the list keeps whatever it showed before.
						try {
							recommendProducts = JsonAnalysis.getShopCommodityJsonDatas(content);
							LogUtil.i(TAG, "recommendProducts.size = "
									+ recommendProducts.getShopCommodityList().size());
							if (recommendProducts != null) {
								// With zero items, setEmptyView lets the list display emptyView
								// while its adapter is empty.
								if (recommendProducts.getShopCommodityList().size() < 1) {
									mListView.setEmptyView(emptyView);
								} else {
									recommendCommodityAdapter.setCommList(recommendProducts.getShopCommodityList());
									// Invalidating makes the list rebuild its rows from the list
									// just given to the adapter.
									recommendCommodityAdapter.notifyDataSetInvalidated();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// A failed request only defers to the base handler; nothing is shown and the
					// list stays unchanged.
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}
				});
	}

}
