/*
 * Shows a paged product list for the category id passed in the Intent, fetching pages of pageSize
 * items over HTTP and appending them to activeListAll, which backs both the adapter and the row
 * click handler. onCreate starts the first request before inflating and injecting views, which is
 * why getData and its callback test lv_theme for null. Pull-down resets pageIndex to 1 and clears
 * the list before refetching, while pull-up increments pageIndex and fetches the next page.
 * processData parses each response, turns off further loading when no next page is reported, and
 * switches between the list and the empty-state image.
 */
package com.valdato.airport.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valdato.airport.R;
import com.valdato.airport.base.BaseActivity;
import com.valdato.airport.model.Active;
import com.valdato.airport.util.GsonUtil;
import com.valdato.airport.util.NetworkAPI;
import com.valdato.airport.view.pullrefreshview.PullToRefreshBase;
import com.valdato.airport.view.pullrefreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ClassDetailActivity extends BaseActivity {
	
	@ViewInject(R.id.lv_theme)
	private PullToRefreshListView lv_theme;
/**
 * Category id from the Intent extra "classId", sent as the classId request parameter; when it is
 * empty or null, getData sends nothing.
 */
private String classId;
	
	/**
	 * Products from the most recent response only; each page is also appended to activeListAll.
	 */
	private List<Active.ProductInfo> activeList;//网络读取的数据集合
	/**
	 * Every row loaded so far, in page order; it is the only data source for MyAdapter and the row
	 * click handler, and it is cleared only on pull-down.
	 */
	private List<Active.ProductInfo> activeListAll = new ArrayList<Active.ProductInfo>();//all网络数据集合

	private BitmapUtils bitmapUtils;
	private BitmapDisplayConfig config;
	
	/**
	 * 1-based page number sent with each request; pull-down resets it to 1 and pull-up increments
	 * it.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	private String  activeName;

	private MyAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		classId = getIntent().getStringExtra("classId");
		activeName = getIntent().getStringExtra("activeName");
		
		// 商家活动默认图片
		bitmapUtils = new BitmapUtils(this);
		config = new BitmapDisplayConfig();
		config.setLoadingDrawable(getResources().getDrawable(
				R.drawable.def_good2));
		config.setLoadFailedDrawable(getResources().getDrawable(
				R.drawable.def_good2));
		System.out.println("ActiveActivity：  activeId"+classId+"activeName"+activeName);
		// The request starts before the view is injected, so lv_theme can still be null when
		// getData runs; the response arrives later through the callback.
		getData(classId);

		View view = View.inflate(this, R.layout.activity_theme, null);
		ViewUtils.inject(this, view);
		setContentView(view);
		changeTitle();
		
		// 详情
		lv_theme.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view2,
					int position, long id) {
				Intent intent = new Intent(ClassDetailActivity.this,
						ProductDetailActivity.class);
				// position indexes activeListAll directly, so that list must stay in step with
				// what the adapter shows.
				intent.putExtra("productId", activeListAll.get(position).id);
				startActivity(intent);
			}
		});

		// Pull-up loading is on and loading on scroll is off, so the next page is fetched only on
		// an explicit pull-up.
		lv_theme.setPullLoadEnabled(true);
		lv_theme.setScrollLoadEnabled(false);

		lv_theme.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageIndex = 1;
				// Clearing and notifying before the new request keeps the list from showing stale
				// rows whose positions no longer match activeListAll.
				activeListAll.clear();
				if (adapter != null)
					adapter.notifyDataSetChanged();
				getData(classId);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pageIndex ++;
				// Pages are appended by processData, so nothing is cleared on pull-up.
				getData(classId);
			}
		});
	}
	private void changeTitle() {
		// All six title-bar views are hidden first, and then only the centered title and the back
		// button are shown.
		invisibleAll();
		tv_title_center.setVisibility(View.VISIBLE);
		tv_title_center.setText(activeName);
		ll_back.setVisibility(View.VISIBLE);
		ll_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ClassDetailActivity.this.finish();
			}
		});

	}

	@ViewInject(R.id.iv_title_bottom)
	private ImageView iv_title_bottom;

	@ViewInject(R.id.tv_title_right)
	private TextView tv_title_right;

	@ViewInject(R.id.img_theme)
	private ImageView img_notdata;
	
	/**
	 * 获取数据的网络请求方法，默认get方法进行获取
	 */
	private void getData(String classId) {
		if (!TextUtils.isEmpty(classId)) {
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("classId", classId);
			params.put("pageSize", pageSize + "");
			params.put("pageIndex", pageIndex + "");
			// Loading is blocked while the request is in flight; the callback re-enables it before
			// processData may disable it again, so that order decides the final state.
			if (lv_theme != null)
			lv_theme.setHasMoreData(false);
						NetworkAPI.ajaxGet(this, "http://203.0.113.1:8888/newo2o/secondClassDetail.json",
								params, null, new AjaxCallBack() {

									@Override
									public void callBack(ResponseEntity status) {
										// This runs for every response, successful or not, so the
										// refresh indicators stop even when the request fails.
										if (lv_theme != null) {
											lv_theme.onPullUpRefreshComplete();
											lv_theme.onPullDownRefreshComplete();
											lv_theme.setHasMoreData(true);
										}
										// Only key 0 is handled as success; any other key leaves
										// the list unchanged.
										switch (status.getKey()) {
										case 0:
											String strJson = status.getContentAsString();
											
											System.out.println("Activity strJson : " + strJson);
											
											processData(strJson);
											break;
										default:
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
	/**
	 * 处理数据的方法
	 * 
	 * @param strJson
	 */
	protected void processData(String strJson) {
		if (!TextUtils.isEmpty(strJson)) {
			Active active = GsonUtil.jsonToBean(strJson, Active.class);
			// 服务器请求数据成功后的code为："0"
			if (active.JSON.code.equals("0")) {
				
				String end = active.JSON.end;
				// Every page is appended. An end other than "1" (no next page) also disables
				// further loading.
				if (!"1".equals(end)) {
					lv_theme.setHasMoreData(false);
				}
				activeList = active.JSON.productsArray;
				activeListAll.addAll(activeList);
				// After appending, an empty total (for example a first page with no products)
				// shows img_notdata and hides the list; any rows at all show the list instead.
				if (activeListAll.size() > 0) {
					img_notdata.setVisibility(View.GONE);
					lv_theme.setVisibility(View.VISIBLE);
					// The adapter is created and attached on the first non-empty result; later
					// pages only notify it, because it reads activeListAll directly.
					if (adapter == null) {
						adapter=new MyAdapter();
						lv_theme.getRefreshableView().setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
				} else {
					img_notdata.setVisibility(View.VISIBLE);
					lv_theme.setVisibility(View.GONE);
				}
			}
		}
	}
	/**
	 * 定制title的隐藏显示
	 */
	private void invisibleAll() {
		ll_back.setVisibility(View.INVISIBLE);
		tv_title_center.setVisibility(View.INVISIBLE);
		tv_title_right.setVisibility(View.INVISIBLE);
		iv_title_bottom.setVisibility(View.INVISIBLE);
		iv_title_next.setVisibility(View.INVISIBLE);
		iv_title_right.setVisibility(View.INVISIBLE);
	}
	@ViewInject(R.id.ll_back)
	private LinearLayout ll_back;
	@ViewInject(R.id.iv_title_next)
	private ImageView iv_title_next;

	@ViewInject(R.id.tv_title_center)
	private TextView tv_title_center;
	@ViewInject(R.id.iv_title_right)
	private ImageView iv_title_right;
	/**
	 * Reads activeListAll on every call instead of holding its own copy; the item id is the row
	 * position.
	 */
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return activeListAll.size();
		}

		@Override
		public Object getItem(int position) {

			return activeListAll.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;

			// Rows are recycled: a new row inflates shop_list_item and caches its child views in a
			// ViewHolder tag, and a recycled row reuses that tag.
			if (convertView == null) {

				holder = new ViewHolder();

				convertView = View.inflate(ClassDetailActivity.this,
						R.layout.shop_list_item, null);
				holder.item_image = (ImageView) convertView
						.findViewById(R.id.shop_list_item_image);
				holder.name = (TextView) convertView
						.findViewById(R.id.shop_list_item_name);
				holder.desc = (TextView) convertView
						.findViewById(R.id.shop_list_item_desc);
				holder.tv_money = (TextView) convertView
						.findViewById(R.id.shop_list_item_tv_money);
				holder.tv_old_money = (TextView) convertView
						.findViewById(R.id.shop_list_item_tv_old_money);
				holder.tv_address = (TextView) convertView
						.findViewById(R.id.shop_list_item_tv_address);
				holder.image_address = (ImageView) convertView
						.findViewById(R.id.shop_list_item_image_address);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			bitmapUtils.display(holder.item_image, activeListAll.get(position).icon,
					config);
			// Each field is set on every bind, because a recycled row still carries the previous
			// item's text and visibility.
			holder.name.setVisibility(View.VISIBLE);
			holder.name.setText(activeListAll.get(position).name);
			
			// An empty description shows the placeholder "暂无介绍" instead.
			if(activeListAll.get(position).description.isEmpty()){
				holder.desc.setText("暂无介绍");
			}else{
				holder.desc.setText(activeListAll.get(position).description);
			}
			
			// Equal price strings hide the old price; otherwise the whole oldPrice string, e.g.
			// "59" spanning 0 to 2, is struck through, and price is shown with a ￥ prefix such as
			// "￥39".
			if (activeListAll.get(position).price.equals(activeListAll.get(position).oldPrice)) {
				holder.tv_old_money.setVisibility(View.INVISIBLE);
			} else {
				holder.tv_old_money.setVisibility(View.VISIBLE);
				SpannableString sp = new SpannableString(activeListAll.get(position).oldPrice);
				sp.setSpan(new StrikethroughSpan(), 0, activeListAll.get(position).oldPrice.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.tv_old_money.setText(sp);
			}
			holder.tv_money.setText("￥"+activeListAll.get(position).price);
			// An address that is blank after trimming hides the pin icon and clears the text;
			// otherwise the untrimmed value is shown.
			if (TextUtils.isEmpty(activeListAll.get(position).shortAddress.trim())) {
				holder.image_address.setVisibility(View.INVISIBLE);
				holder.tv_address.setText("");
			} else {
				holder.image_address.setVisibility(View.VISIBLE);
				holder.tv_address.setText(activeListAll.get(position).shortAddress);
			}
			
			return convertView;
		}
	}

	/**
	 * Holds the child views of one shop_list_item row so that getView skips findViewById on
	 * recycled rows.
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
