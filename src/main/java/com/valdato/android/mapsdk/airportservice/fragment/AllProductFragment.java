/*
 * Shows all products of a shop inside the host shop detail screen. onAttach keeps the host
 * activity and initView wires up the list view. initData then reads shopId, poiId and the shop
 * detail from that activity, attaches the adapter and requests the shop's products. A successful
 * response either replaces the adapter's data with the parsed list or, when no product comes back,
 * shows the empty image.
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
 * 
* @ClassName: AllProductFragment
* @Description: 店铺详情-所有商品
*
 */
public class AllProductFragment extends BaseFragment {

	private String TAG = "AllProductFragment";

	private ListViewForScrollView mListView;

	private ShopCommodityAdapter recommendCommodityAdapter;
	
	private ImageView emptyView;

	private ShopProducts recommendProducts;

	private String shopId, poiId;

	private AirportShopDetailActivity shopDetailActivity;

	private ShopDetail mShopDetail;
	
	private List<ShopCommodity> shopProducts = new ArrayList<ShopCommodity>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Because of this cast, the fragment can only be attached to an AirportShopDetailActivity;
		// any other host throws ClassCastException here.
		shopDetailActivity = (AirportShopDetailActivity) activity;

	}

	@Override
	protected int getContentViewId() {
		LogUtil.i(TAG, "getContentViewId");
		return R.layout.palm360_shop_product;
	}

	@Override
	protected void initView(View parentView) {
		emptyView = (ImageView) parentView.findViewById(R.id.shop_product_no_data);
		mListView = (ListViewForScrollView) parentView.findViewById(R.id.shop_product_list);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int positon, long id) {
				// A row tap here only shows a toast; opening a product's detail is done by the
				// adapter's own listener on the row layout.
				ToastUtil.showLongToast(getActivity(), "item.onClick");
			}
		});
	}

	@Override
	protected void initData() {
		// initData depends on onAttach having already run, since it reads these fields from the
		// stored host activity.
		shopId = shopDetailActivity.shopId;
		poiId = shopDetailActivity.poiId;
		mShopDetail = shopDetailActivity.shopDetail;
		
		// The adapter is built only once, starting with the still-empty list, and is reused if
		// initData runs again.
		if (recommendCommodityAdapter == null) {
			recommendCommodityAdapter = new ShopCommodityAdapter(getActivity(), shopProducts, mShopDetail);
		}
			
		mListView.setAdapter(recommendCommodityAdapter);

		// Only the first page is requested, with up to 100 items on that page.
		int pageIndex = 1, pageSize = 100;
		HashMap<String, String> params = new HashMap<String, String>();
		if (!TextUtils.isEmpty(shopId)) {
		}
		// Both ids are put into the map whether or not they are empty.
		params.put("shopId", shopId);

		if (!TextUtils.isEmpty(poiId)) {
		}
		params.put("poiId", poiId);

		params.put("pageIndex", pageIndex + "");
		params.put("pageSize", pageSize + "");

		NetworkRequestAPI.getDataFromURLWithQueryData("http://203.0.113.1:8888/newo2o/queryProductFromShop.json", params, 0, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);

				LogUtil.i("JSON", "所有店铺商品 = " + content);

				try {
					// Any exception thrown while parsing or reading the list is caught below and
					// only printed, and the list is left as it was.
					recommendProducts = JsonAnalysis.getShopCommodityJsonDatas(content);

					if (recommendProducts != null) {
						
						if (recommendProducts.getShopCommodityList().size() < 1) {
							// When there are no products, the empty image takes the list's place
							// and the adapter keeps its previous data.
							mListView.setEmptyView(emptyView);
						} else {
							recommendCommodityAdapter.setCommList(recommendProducts.getShopCommodityList());
							// notifyDataSetInvalidated makes the list view rebuild its rows from
							// the newly set list.
							recommendCommodityAdapter.notifyDataSetInvalidated();
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				// A failed request changes nothing on screen.
				super.onFailure(error, content);
			}
		});
	}
}
