/*
 * Shows product search results for the key saved in shared preferences. onCreateView inflates the
 * layout and calls initview, which sets up the image loader, the pull-down-only list and the item
 * click, then loads the data. getData requests the first page of five results. Its callback ends
 * the refresh indicators and passes the body to processData, which switches between the list and
 * an empty-state image. activeList is shared by the adapter and the click listener.
 */
package com.valdato.airport.pager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.valdato.airport.R;
import com.valdato.airport.model.SearchCommodityBean;
import com.valdato.airport.ui.ProductDetailActivity;
import com.valdato.airport.util.GsonUtil;
import com.valdato.airport.util.NetworkAPI;
import com.valdato.airport.view.pullrefreshview.PullToRefreshBase;
import com.valdato.airport.view.pullrefreshview.PullToRefreshBase.OnRefreshListener;
import com.valdato.airport.view.pullrefreshview.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 搜索
 * 
 */
public class ShangPinFragment extends Fragment {

	private Context context;

	private List<SearchCommodityBean.ProductInfo> activeList;

	private PullToRefreshListView lv_theme;

	private BitmapUtils bitmapUtils;
	private BitmapDisplayConfig config;
	private MyAdapter adapter;

	private ImageView imgnotdata;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false, so the container only supplies layout parameters and the fragment
		// manager adds the view itself.
		view = inflater.inflate(R.layout.shangping_fragment, container, false);
		initview(view);

		return view;
	}

	/**
	 * 初始化界面
	 */

	private void initview(View view) {
		// The hosting activity is the context for the image loader, the preferences, the layout
		// inflation and the intents.
		context = getActivity();
		bitmapUtils = new BitmapUtils(context);
		config = new BitmapDisplayConfig();
		// The same placeholder drawable is used both while an image loads and when it fails.
		config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.def_good2));
		config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.def_good2));
		lv_theme = (PullToRefreshListView) view.findViewById(R.id.shangping);
		imgnotdata = (ImageView) view.findViewById(R.id.search_shangpin_notdataimg);
		lv_theme.setPullLoadEnabled(false);
		// Only pull-down is enabled, and each pull repeats the same page-1 request.
		lv_theme.setPullRefreshEnabled(true);
		lv_theme.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				try {
					getData();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			}
		});
		lv_theme.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, ProductDetailActivity.class);
				// Passes the tapped product's id under the "productId" extra.
				intent.putExtra("productId", activeList.get(position).id);
				startActivity(intent);
			}
		});
		try {
			getData();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载网络数据
	 * 
	 * @throws UnsupportedEncodingException
	 */
	private void getData() throws UnsupportedEncodingException {
		SharedPreferences sharedPreferences;
		// The key is read from the private "test" preferences file; a missing "searchkey" entry
		// yields "", which is still sent.
		sharedPreferences = context.getSharedPreferences("test", Context.MODE_PRIVATE);
		String key = sharedPreferences.getString("searchkey", "");
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("type", "1");
		// The UTF-8 bytes are reinterpreted as ISO-8859-1, one character per byte; for example, a
		// three-byte character becomes three characters. A later ISO-8859-1 encoding of this
		// string therefore reproduces the original UTF-8 bytes.
		params.put("key", new String(key.getBytes("utf-8"), "ISO-8859-1"));
		// The request always asks for page 1 with a size of 5; there is no pull-up paging.
		params.put("pageIndex", "1");
		params.put("pageSize", "5");
		NetworkAPI.ajaxGet(context, "http://203.0.113.1:8888/newo2o/search.json", params, null, new AjaxCallBack() {

			@Override
			public void callBack(ResponseEntity status) {
				// The indicators are stopped before the key is checked, so they end whatever the
				// response.
				lv_theme.onPullDownRefreshComplete();
				lv_theme.onPullUpRefreshComplete();
				switch (status.getKey()) {
				case 0:
					String strJson = status.getContentAsString();
					processData(strJson);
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
		// An empty body, or a code other than "0", leaves the current list and visibility
		// unchanged.
		if (!TextUtils.isEmpty(strJson)) {
			SearchCommodityBean active = GsonUtil.jsonToBean(strJson, SearchCommodityBean.class);
			if (active.JSON.code.equals("0")) {
				activeList = active.JSON.productsArray;

				// An empty result hides the list and shows the no-data image.
				if (activeList.isEmpty()) {
					lv_theme.setVisibility(View.GONE);
					imgnotdata.setVisibility(View.VISIBLE);
				} else {
					lv_theme.setVisibility(View.VISIBLE);
					imgnotdata.setVisibility(View.GONE);
					// A new adapter is created and set on every successful load instead of
					// notifying the old one.
					adapter = new MyAdapter();
					lv_theme.getRefreshableView().setAdapter(adapter);
				}
			}
		}

	}

	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return activeList.size();
		}

		@Override
		public Object getItem(int position) {
			return activeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.shop_list_item, null);
				holder.item_image = (ImageView) convertView.findViewById(R.id.shop_list_item_image);
				holder.name = (TextView) convertView.findViewById(R.id.shop_list_item_name);
				holder.desc = (TextView) convertView.findViewById(R.id.shop_list_item_desc);
				holder.tv_money = (TextView) convertView.findViewById(R.id.shop_list_item_tv_money);
				holder.tv_old_money = (TextView) convertView.findViewById(R.id.shop_list_item_tv_old_money);

				holder.tv_address = (TextView) convertView.findViewById(R.id.shop_list_item_tv_address);

				holder.image_address = (ImageView) convertView.findViewById(R.id.shop_list_item_image_address);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			bitmapUtils.display(holder.item_image, activeList.get(position).icon, config);
			holder.name.setText(activeList.get(position).name);
			holder.name.setVisibility(View.VISIBLE);
			// An empty description is shown as "暂无介绍".
			if (activeList.get(position).description.isEmpty()) {
				holder.desc.setText("暂无介绍");
			} else {
				holder.desc.setText(activeList.get(position).description);
			}

			// When the price equals the old price, the old price is hidden with INVISIBLE so the
			// row keeps its layout. Otherwise the strikethrough covers the whole old price; for
			// "99" the span runs from 0 to 2.
			if (activeList.get(position).price.equals(activeList.get(position).oldPrice)) {
				holder.tv_old_money.setVisibility(View.INVISIBLE);
			} else {
				holder.tv_old_money.setVisibility(View.VISIBLE);
				// 原价加删除线
				SpannableString sp = new SpannableString(activeList.get(position).oldPrice);
				sp.setSpan(new StrikethroughSpan(), 0, activeList.get(position).oldPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.tv_old_money.setText(sp);
			}
			holder.tv_money.setText(activeList.get(position).price);
			// A blank or whitespace-only address hides the pin and clears the text. Because row
			// views are recycled, this prevents a previous row's address from staying visible.
			if (TextUtils.isEmpty(activeList.get(position).shortAddress.trim())) {
				holder.image_address.setVisibility(View.INVISIBLE);
				holder.tv_address.setText("");
			} else {
				holder.image_address.setVisibility(View.VISIBLE);
				holder.tv_address.setText(activeList.get(position).shortAddress);
			}
			return convertView;
		}
	}

	/**
	 * Caches one row's child views in the row's tag, so findViewById runs only when a row is first
	 * inflated.
	 */
	static class ViewHolder {
		ImageView item_image;
		TextView name;
		TextView desc;
		TextView tv_money;
		TextView tv_old_money;

		TextView tv_address;
		ImageView image_address;
	}
}
