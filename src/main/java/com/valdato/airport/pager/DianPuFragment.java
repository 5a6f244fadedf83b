/*
 * Shows shop results for a saved search keyword in a pull-to-refresh list. onCreateView inflates
 * the layout and initview wires the list, image loader and refresh listener, then calls getData at
 * once; each pull-down calls getData again. getData reads the keyword from shared preferences,
 * requests the first page and hands the reply to processData. processData replaces shopArray and
 * either installs a fresh Myadapter or shows the no-data image. Tapping a row opens the shop
 * detail screen with that shop's id.
 */
package com.valdato.airport.pager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.valdato.airport.R;
import com.valdato.airport.model.FocusShopBean;
import com.valdato.airport.model.FocusShopBean.ShopArrayInfo;
import com.valdato.airport.ui.ShopDetailActivty;
import com.valdato.airport.util.CommonUtil;
import com.valdato.airport.util.GsonUtil;
import com.valdato.airport.util.NetworkAPI;
import com.valdato.airport.util.UIHelper;
import com.valdato.airport.view.pullrefreshview.PullToRefreshBase;
import com.valdato.airport.view.pullrefreshview.PullToRefreshBase.OnRefreshListener;
import com.valdato.airport.view.pullrefreshview.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 搜索界面的店铺Fragment
 */
public class DianPuFragment extends Fragment {
	private View view;

	private PullToRefreshListView lv_theme;

	private Context context;

	private BitmapUtils bitmapUtils;
	private BitmapDisplayConfig config;
	private ImageView img_notdata;

	private List<ShopArrayInfo> shopArray;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.dianpu_fragment, container, false);
		initview(view);
		
		return view;
	}

	private void initview(View view) {
		// The activity context is kept for later use by the asynchronous callbacks and the
		// adapter.
		context = getActivity();
		lv_theme = (PullToRefreshListView) view.findViewById(R.id.search_dianpu_list);
		
		bitmapUtils = new BitmapUtils(context, CommonUtil.getCatchPath());
		config = new BitmapDisplayConfig();
		config.setLoadFailedDrawable(context.getResources().getDrawable(
				R.drawable.def_good2));
		
		img_notdata = (ImageView) view.findViewById(R.id.search_dianpu_notdataimg);
		
		// Only pull-down is enabled, which is why onPullUpToRefresh below does nothing.
		lv_theme.setPullLoadEnabled(false);
		lv_theme.setPullRefreshEnabled(true);

		lv_theme.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				try {
					getData();
				} catch (UnsupportedEncodingException e) {
					// UTF-8 is a charset every Java platform must support, so this catch is not
					// expected to run.
					e.printStackTrace();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});
		
		try {
			getData();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		lv_theme.getRefreshableView().setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(context, ShopDetailActivty.class);
						// Position indexes shopArray directly and does not go through the
						// adapter's getItem.
						intent.putExtra("shopId", shopArray.get(position).id);
						startActivity(intent);
					}
				});
	}

	private void getData() throws UnsupportedEncodingException {

		// An empty string is used as the keyword if none was ever saved under "searchkey".
		SharedPreferences pref = context.getSharedPreferences("test", Context.MODE_PRIVATE);
		String searchkey = pref.getString("searchkey", "");
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("type", "2");
		// The keyword's UTF-8 bytes are reread as ISO-8859-1, giving one char per byte. For
		// example, "é" is two UTF-8 bytes and so becomes two chars.
		params.put("key", new String(searchkey.getBytes("utf-8"), "ISO-8859-1"));
		// The request always asks for page 1 with five results, so a refresh refetches that same
		// page.
		params.put("pageIndex", "1");
		params.put("pageSize", "5");

		NetworkAPI.ajaxGet(context, "http://203.0.113.10:8888/newo2o/search.json",
				params, null, new AjaxCallBack() {
					@Override
					public void callBack(ResponseEntity status) {
						// 网络请求回来，收拾动画
						lv_theme.onPullDownRefreshComplete();
						// Both completion calls run for every key, so the refresh indicator stops
						// on failed requests too.
						lv_theme.onPullUpRefreshComplete();

						// Only key 0 leads to processing, and other keys just end the refresh.
						switch (status.getKey()) {
						case 0:
							String strJson = status.getContentAsString();
							System.out.println("Activity strJson : " + strJson);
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

	/**
	 * 处理数据
	 * 
	 * @param strJson
	 */
	protected void processData(String strJson) {
		// An empty reply changes nothing, so the previous list and visibility remain.
		if (!TextUtils.isEmpty(strJson)) {
			FocusShopBean focusShopBean = GsonUtil.jsonToBean(strJson,
					FocusShopBean.class);
			if (focusShopBean.JSON.code.equals("0")) {

				shopArray = focusShopBean.JSON.shopArray;
				if (shopArray.size() > 0) {
					// A new adapter is set on each successful non-empty reply instead of notifying
					// an existing one.
					lv_theme.getRefreshableView().setAdapter(new Myadapter());
					lv_theme.setVisibility(View.VISIBLE);
					img_notdata.setVisibility(View.GONE);
				}else {
					lv_theme.setVisibility(View.GONE);
					img_notdata.setVisibility(View.VISIBLE);
				}
			} else {
				UIHelper.ToastMessage(context, focusShopBean.JSON.message);
			}
		}

	}
	/**
	 * 跳转店铺详情界面
	 */
	public void myInTent(String shopId) {

		Intent in = new Intent(context, ShopDetailActivty.class);
		in.putExtra("shopId", shopId);
		startActivity(in);
	}
	/**
	 * 点击跳转内部类
	 */
	class MyOnClick implements OnClickListener {
		private String shopId;

		public MyOnClick(String shopId) {
			this.shopId = shopId;
		}

		@Override
		public void onClick(View v) {
			myInTent(shopId);
		}

	}

	public class Myadapter extends BaseAdapter {
		/**
		 * Shared across getView calls and reassigned at the start of each one before use.
		 */
		ViewHolder holder = null;

		@Override
		public int getCount() {
			return shopArray.size();
		}

		@Override
		public Object getItem(int position) {
			// Returning null and 0 is harmless here, because the item click handler reads
			// shopArray itself.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.shop_guanzhu_item, null);

				holder.shop_guanzhu_item_image = (ImageView) convertView
						.findViewById(R.id.shop_guanzhu_item_image); // 图标
				holder.ratingbar = (RatingBar) convertView
						.findViewById(R.id.shop_guanzhuitem_ratingbar_Small);
				holder.shop_guanzhu_item_image_address = (ImageView) convertView
						.findViewById(R.id.shop_guanzhu_item_image_address); // 地址图标
				holder.shop_guanzhu_item_name = (TextView) convertView
						.findViewById(R.id.shop_guanzhu_item_name); // 商户名称
				holder.shop_guanzhu_item_desc = (TextView) convertView
						.findViewById(R.id.shop_guanzhu_item_desc); // 商户描述
				holder.shop_guanzhu_item_address = (TextView) convertView
						.findViewById(R.id.shop_guanzhu_item_address); // 商户地址

				convertView.setTag(holder); // 把对象存入缓存
			} else {
				holder = (ViewHolder) convertView.getTag(); // 取出缓存，避免重复的加载界面
			}
			

			// 网络加载图片
			bitmapUtils.display(holder.shop_guanzhu_item_image,shopArray.get(position).image, config);

			// 星级
			float rating;
			// An empty rank gives zero stars; otherwise Float.valueOf parses it, so "3.5" shows
			// three and a half stars. Non-numeric text would throw NumberFormatException.
			if (shopArray.get(position).startRank.equals("")) {
				rating = 0f;
			} else {
				rating = Float.valueOf(shopArray.get(position).startRank);
			}
			holder.ratingbar.setRating(rating);
			// 店铺名词
			holder.shop_guanzhu_item_name.setText(shopArray.get(position).shopName);
			// 店铺描述
			holder.shop_guanzhu_item_desc.setText(shopArray.get(position).subTitle.equals("") ? 
					"暂无详细信息" : shopArray.get(position).subTitle);
			// 店铺地址
			holder.shop_guanzhu_item_address.setText(shopArray.get(position).addressShort);
			// 有没有地址就显示定位图标
			if (!TextUtils.isEmpty(shopArray.get(position).addressShort.trim())) {
				// Only VISIBLE is ever set here, so a row with a blank address keeps whatever
				// visibility its inflated or recycled view already had.
				holder.shop_guanzhu_item_image_address.setVisibility(View.VISIBLE);
			}

			return convertView;
		}

	}

	static class ViewHolder { // 静态帮助类
		ImageView shop_guanzhu_item_image;
		RatingBar ratingbar;
		ImageView shop_guanzhu_item_image_address;
		TextView shop_guanzhu_item_name;
		TextView shop_guanzhu_item_desc;
		TextView shop_guanzhu_item_address;
	}

	class ViewHodler {
		TextView tv_name;
		ImageView imgfirst;
		ImageView imgcent;
		ImageView imgbuttom;
		TextView tvmore;
	}

}
