/*
 * Lists the shops the logged-in user follows in a pull-to-refresh list and opens a shop's detail
 * screen on tap. onCreate sets up the image loader and title bar, reads the user id once and calls
 * getData. getData checks the network and user id, then sends a GET with a single userId
 * parameter; its callback passes a non-empty body to processData, which replaces shopArray and
 * either shows the empty-state image or binds or refreshes MyAdapter. shopArray is shared by
 * processData, the adapter and the click listener. Returning from a detail screen opened with
 * request code 100 repeats the fetch.
 */
package com.valdato.airport.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valdato.airport.R;
import com.valdato.airport.base.BaseActivity;
import com.valdato.airport.model.FocusShopBean;
import com.valdato.airport.util.CommonUtil;
import com.valdato.airport.util.GsonUtil;
import com.valdato.airport.util.NetworkAPI;
import com.valdato.airport.util.UIHelper;
import com.valdato.airport.view.pullrefreshview.PullToRefreshBase;
import com.valdato.airport.view.pullrefreshview.PullToRefreshListView;

import java.util.LinkedHashMap;
import java.util.List;

public class FocusShopActivity extends BaseActivity{
	
	@ViewInject(R.id.ll_back)
	private LinearLayout ll_back;
	@ViewInject(R.id.iv_title_right)
	private ImageView iv_title_right;
	@ViewInject(R.id.tv_title_right)
	private TextView tv_title_right;
	@ViewInject(R.id.tv_title_center)
	private TextView tv_title_center;
	@ViewInject(R.id.iv_title_next)
	private ImageView iv_title_next;
	@ViewInject(R.id.iv_title_bottom)
	private ImageView iv_title_bottom;
	@ViewInject(R.id.lv_theme)
	private PullToRefreshListView lv_theme;
	@ViewInject(R.id.img_theme)
	private ImageView img_theme;
	/**
	 * Loads row images asynchronously into the cache directory from CommonUtil.getCatchPath();
	 * every row uses the same config, whose loading and failure placeholders are both def_good2.
	 */
	private BitmapUtils bitmapUtils;
	private BitmapDisplayConfig config;
	private String userId;
	/**
	 * Null until the first successful response; processData replaces the whole reference rather
	 * than editing the list, and the adapter and click listener read this field on every call.
	 */
	private List<FocusShopBean.ShopArrayInfo> shopArray;
	/**
	 * Created lazily by the first non-empty response; later responses only notify it.
	 */
	private MyAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are injected into the inflated tree before setContentView, and they must be bound
		// before changeTitle, getData or the list setup touch any injected field.
		View view = View.inflate(this, R.layout.activity_theme, null);
		ViewUtils.inject(this, view);
		setContentView(view);
		bitmapUtils = new BitmapUtils(this,CommonUtil.getCatchPath());
		config = new BitmapDisplayConfig();
		config.setLoadingDrawable(getResources().getDrawable(R.drawable.def_good2));
		config.setLoadFailedDrawable(getResources().getDrawable(R.drawable.def_good2));
		// The user id is read once here and reused by pull-to-refresh and by onActivityResult.
		userId = appCtx.getLoginInfo().getUserId();
		getData(userId);
		changeTitle();
		// Pull-up and scroll loading are disabled, so only pull-down triggers a reload; both
		// callbacks refetch the full list because there is no paging.
		lv_theme.setPullLoadEnabled(false);
		lv_theme.setScrollLoadEnabled(false);
		lv_theme.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getData(userId);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getData(userId);
			}
		});
		lv_theme.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(FocusShopActivity.this,ShopDetailActivty.class);
				// The click position is used directly as the index into shopArray, so a row at
				// position 2 opens the shop stored at shopArray.get(2).
				intent.putExtra("shopId", shopArray.get(position).id);
				// Request code 100 is the value onActivityResult checks before refetching.
				startActivityForResult(intent,100);
			}
		});
	}
	private void changeTitle() {
		// Every title widget is hidden first, so only the center text and back button end up
		// visible.
		invisibleAll();
		tv_title_center.setVisibility(View.VISIBLE);
		tv_title_center.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				CommonUtil.getFontSize(this, 42));
		tv_title_center.setText(getResources().getString(R.string.txt_my_focus));
		ll_back.setVisibility(View.VISIBLE);
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void getData(String userId) {
		// A result of 0 from isNetworkAvailable is treated as no network: the user sees a toast,
		// and both refresh indicators are stopped so the spinner does not hang.
		if (CommonUtil.isNetworkAvailable(this) == 0) {
			UIHelper.ToastMessage(this, "请检查您的网络");
			lv_theme.onPullDownRefreshComplete();
			lv_theme.onPullUpRefreshComplete();
			return;
		} else if (TextUtils.isEmpty(userId)) {
			return;
		}
		// LinkedHashMap keeps the parameters in insertion order when they are sent.
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("userId", userId);
		NetworkAPI.ajaxGet(this, "http://203.0.113.10:8888/newo2o/attentionMerchant.json", params, null, 
				new AjaxCallBack() {
					@Override
					public void callBack(ResponseEntity status) {
						// Key 0 is treated as success; any other key only stops the indicators and
						// keeps the current list on screen.
						switch (status.getKey()) {
						case 0:
							String strJson = status.getContentAsString();
							// An empty body shows the empty-state image but leaves the list and
							// shopArray as they were.
							if (TextUtils.isEmpty(strJson)) {
								img_theme.setVisibility(View.VISIBLE);
								lv_theme.onPullDownRefreshComplete();
								lv_theme.onPullUpRefreshComplete();
								return;
							}
							processData(strJson);
							break;
						default:
							lv_theme.onPullDownRefreshComplete();
							lv_theme.onPullUpRefreshComplete();
							break;
						}
					}
					@Override
					public boolean stop() {
						return false;
					}
				});
	}
	protected void processData(String strJson) {
		// A code of "0" in the parsed envelope means success; any other code shows the server's
		// message as a toast and leaves shopArray unchanged.
		FocusShopBean focusShopBean = GsonUtil.jsonToBean(strJson, FocusShopBean.class);
		if (focusShopBean.JSON.code.equals("0")) {
			// Because the adapter reads this field on every call, replacing the reference and
			// calling notifyDataSetChanged is enough to show the new rows.
			shopArray = focusShopBean.JSON.shopArray;
			// With zero shops the list is hidden and the empty-state image is shown; the adapter
			// is not notified.
			if (shopArray.size() == 0) {
				img_theme.setVisibility(View.VISIBLE);
				lv_theme.setVisibility(View.GONE);
			}else {
				img_theme.setVisibility(View.GONE);
				lv_theme.setVisibility(View.VISIBLE);
				if (adapter == null) {
					adapter = new MyAdapter();
					lv_theme.getRefreshableView().setAdapter(adapter);
				}else {
					adapter.notifyDataSetChanged();
				}
			}
		}else {
			UIHelper.ToastMessage(this, focusShopBean.JSON.message);
		}
		// Both indicators are stopped whether the server code was success or error.
		lv_theme.onPullDownRefreshComplete();
		lv_theme.onPullUpRefreshComplete();
	}
	/**
	 * Reads the outer shopArray on every call, so its count and rows always follow the latest
	 * response.
	 */
	private class MyAdapter extends BaseAdapter{
		/**
		 * A single holder is kept as a field and reassigned on each getView call before it is
		 * used.
		 */
		ViewHolder holder = null;
		@Override
		public int getCount() {
			return shopArray.size();
		}
		@Override
		public Object getItem(int position) {
			return shopArray.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated and its child views are cached in a tag; a recycled row gets
			// its holder back from that tag instead of looking the views up again.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(FocusShopActivity.this, R.layout.shop_guanzhu_item, null);
				holder.shop_guanzhu_item_image = (ImageView) convertView.findViewById(R.id.shop_guanzhu_item_image);
				holder.ratingbar = (RatingBar) convertView.findViewById(R.id.shop_guanzhuitem_ratingbar_Small);
				holder.shop_guanzhu_item_image_address = (ImageView) convertView.findViewById(R.id.shop_guanzhu_item_image_address);
				holder.shop_guanzhu_item_name = (TextView) convertView.findViewById(R.id.shop_guanzhu_item_name);
				holder.shop_guanzhu_item_desc = (TextView) convertView.findViewById(R.id.shop_guanzhu_item_desc);
				holder.shop_guanzhu_item_address= (TextView) convertView.findViewById(R.id.shop_guanzhu_item_address);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			bitmapUtils.display(holder.shop_guanzhu_item_image,shopArray.get(position).image,config);
			// An empty startRank gives a rating of 0, otherwise the text is parsed, so "4.5"
			// becomes 4.5f.
			float f = shopArray.get(position).startRank.equals("") ? 0f : Float.valueOf(shopArray.get(position).startRank);
			holder.ratingbar.setRating(f);
			holder.shop_guanzhu_item_name.setText(shopArray.get(position).shopName);
			holder.shop_guanzhu_item_desc.setText(shopArray.get(position).subTitle);
			holder.shop_guanzhu_item_address.setText(shopArray.get(position).addressShort);
			// The address icon is shown when the trimmed address has text; for example, " T2 "
			// trims to "T2" and shows it.
			if (!TextUtils.isEmpty(shopArray.get(position).addressShort.trim())) {
				holder.shop_guanzhu_item_image_address.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	}
	/**
	 * Holds one row's child views so that recycled rows skip findViewById.
	 */
	static class ViewHolder{
		ImageView shop_guanzhu_item_image;
		RatingBar ratingbar;
		TextView shop_guanzhu_item_name;
		TextView shop_guanzhu_item_address;
		ImageView shop_guanzhu_item_image_address;
		TextView shop_guanzhu_item_desc;
	}
	/**
	 * Uses INVISIBLE rather than GONE, so the hidden title widgets keep their space in the layout.
	 */
	private void invisibleAll() {
		ll_back.setVisibility(View.INVISIBLE);
		tv_title_center.setVisibility(View.INVISIBLE);
		tv_title_right.setVisibility(View.INVISIBLE);
		iv_title_bottom.setVisibility(View.INVISIBLE);
		iv_title_next.setVisibility(View.INVISIBLE);
		iv_title_right.setVisibility(View.INVISIBLE);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100) {
			// Any return from a shop detail screen refetches, regardless of resultCode.
			getData(userId);
		}
	}

}
