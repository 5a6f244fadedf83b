/*
 * Shows the signed-in user's unpaid orders as a list of shop rows, each holding a nested list of
 * its products, and lets the user pay or cancel each order. onCreate reads the user id and calls
 * getData, whose reply is parsed in processData into orderArray and bound through MyAdapter; each
 * row builds a MyAdapter2 over that order's products. Pay opens a confirmation screen for a
 * result, and cancel, from the confirm dialog or from that result in onActivityResult, goes
 * through cancleOrder. On server success cancleOrder removes the order from orderArray by position
 * and refreshes the list, so orderArray, adapter and diaLog are shared by all these paths.
 */
package com.valdato.airport.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.valdato.airport.model.MyUnpayOrderBean;
import com.valdato.airport.util.CommonUtil;
import com.valdato.airport.util.GsonUtil;
import com.valdato.airport.util.NetworkAPI;
import com.valdato.airport.util.UIHelper;
import com.valdato.airport.view.MyDiaLog;
import com.valdato.airport.view.pullrefreshview.PullToRefreshListView;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OnPayOrderActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(this, R.layout.activity_theme, null);
		ViewUtils.inject(this,view);
		setContentView(view);
		// Image cache and placeholder config used by MyAdapter2 when loading product icons; both
		// must exist before any product row is drawn.
		bitmapUtils = new BitmapUtils(this, CommonUtil.getCatchPath());
        config = new BitmapDisplayConfig();
        config.setLoadingDrawable(getResources().getDrawable(R.drawable.def_good2));
        config.setLoadFailedDrawable(getResources().getDrawable(R.drawable.def_good2));
		// userId must be set before getData, which sends no request at all when it is empty.
		userId = appCtx.getLoginInfo().getUserId();
		// The request is asynchronous, so the title and list settings below are applied before any
		// reply arrives.
		getData();
		changeTitle();
		// Pull, scroll-load and pull-refresh are all turned off, and getData is called only from
		// onCreate, so the orders load once each time the activity is created.
		lv_theme.setPullLoadEnabled(false);
		lv_theme.setScrollLoadEnabled(false);
		lv_theme.setPullRefreshEnabled(false);
	}
	
	private BitmapUtils bitmapUtils;
	private BitmapDisplayConfig config;
	/**
	 * Orders from the last successful load; both adapters read it by index and cancleOrder shrinks
	 * it, so row positions shift after each cancellation.
	 */
	private List<MyUnpayOrderBean.OrderArrayInfo> orderArray;
	private MyAdapter adapter;
	@ViewInject(R.id.tv_title_center)
	private TextView tv_title_center;
	@ViewInject(R.id.tv_title_right)
	private TextView tv_title_right;
	@ViewInject(R.id.ll_back)
	private LinearLayout ll_back;
	@ViewInject(R.id.lv_theme)
	private PullToRefreshListView lv_theme;
	@ViewInject(R.id.iv_title_bottom)
	private ImageView iv_title_bottom;
	@ViewInject(R.id.iv_title_next)
	private ImageView iv_title_next;
	@ViewInject(R.id.iv_title_right)
	private ImageView iv_title_right;
	@ViewInject(R.id.img_theme)
	private ImageView img_theme;
	private String userId;
	/**
	 * Confirm dialog from the most recent cancel tap; cancleOrder dismisses it after a successful
	 * delete.
	 */
	private MyDiaLog diaLog;
	/**
	 * Hides every title-bar element through invisibleAll, then shows only the centred title and
	 * the back area, which closes the screen.
	 */
	private void changeTitle() {
		invisibleAll();
		tv_title_center.setVisibility(View.VISIBLE);
		tv_title_center.setText("待付款");
		tv_title_center.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtil.getFontSize(this, 42));
		ll_back.setVisibility(View.VISIBLE);
		ll_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}
	/**
	 * Creates MyAdapter on the first message and otherwise refreshes it, the same logic as
	 * setListAdapter.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(adapter == null){
				adapter = new MyAdapter();
				lv_theme.getRefreshableView().setAdapter(adapter);
			}else{
				adapter.notifyDataSetChanged();
			}
		}
	};
	
	private void getData() {
		// A result of 0 means no network: a toast is shown and nothing is requested.
		if(CommonUtil.isNetworkAvailable(OnPayOrderActivity.this) == 0){
			UIHelper.ToastMessage(OnPayOrderActivity.this, "请检查您的网络");
		}else{
			if (!TextUtils.isEmpty(userId)) {
				LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
				params.put("userId", userId);
				NetworkAPI.ajaxGet(OnPayOrderActivity.this, "http://203.0.113.10:8888/newo2o/myUnpayOrder.json", params, null, new AjaxCallBack() {
					
					@Override
					public boolean stop() {
						return false;
					}
					
					@Override
					public void callBack(ResponseEntity status) {
						// Only key 0 is handled; an empty body shows the empty-state image, and
						// any other key leaves the list as it was.
						switch (status.getKey()) {
						case 0:
							String strJson = status.getContentAsString();
							if (TextUtils.isEmpty(strJson)) {
								img_theme.setVisibility(View.VISIBLE);
							}else{
								processData(strJson);
							}
							break;

						default:
							break;
						}
					}
				});
			}	
		}
	}
	/**
	 * Request code for the payment screen; onActivityResult reacts only to this code.
	 */
	private static final int PAYBACK = 0;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With a result intent, the returned orderId is cancelled through cancleOrder; position
		// falls back to 0 when that extra is absent, so a successful delete then removes the first
		// row.
		if (requestCode == PAYBACK && data != null) {
			String orderId = data.getStringExtra("orderId");
			int position = data.getIntExtra("position", 0);
			cancleOrder(orderId, position);
		}
	};
	/**
	 * Only code "0" replaces orderArray; a missing or empty order array shows the empty-state
	 * image instead of the list.
	 */
	protected void processData(String strJson) {
		MyUnpayOrderBean unpayOrderBean = GsonUtil.jsonToBean(strJson, MyUnpayOrderBean.class);
		if (unpayOrderBean.JSON.code.equals("0")) {
			orderArray = unpayOrderBean.JSON.orderArray;
			if (orderArray != null && orderArray.size() > 0) {
				setListAdapter();
			}else{
				img_theme.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * The adapter reads orderArray directly, so on later loads notifying it is enough to show the
	 * new data.
	 */
	private void setListAdapter() {
		if (adapter == null) {
			adapter = new MyAdapter();
			lv_theme.getRefreshableView().setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Outer adapter with one row per order; getCount reads orderArray, so it must not be attached
	 * before orderArray is set.
	 */
	private class MyAdapter extends BaseAdapter{


		@Override
		public int getCount() {
			return orderArray.size();
		}

		@Override
		public Object getItem(int position) {
			return orderArray.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;			
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(OnPayOrderActivity.this, R.layout.onpay_item, null);
				holder.dingdan_item_image = (ImageView) convertView.findViewById(R.id.dingdan_item_image);
				holder.dingdan_item_shop = (TextView) convertView.findViewById(R.id.dingdan_item_shop);
				holder.dingdan_item_num = (TextView) convertView.findViewById(R.id.dingdan_item_num);
				holder.dingdan_item_list = (ListView) convertView.findViewById(R.id.dingdan_item_list);
				holder.activity_dingdan_heji = (TextView) convertView.findViewById(R.id.activity_dingdan_heji);
				holder.activity_dingdan_pay = (Button) convertView.findViewById(R.id.activity_dingdan_pay);
				holder.activity_dingdan_cancle = (Button) convertView.findViewById(R.id.activity_dingdan_cancle);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// Sums each product's count string with Integer.valueOf; counts "2" and "3" make the
			// row show 共5件, and a non-numeric count throws NumberFormatException.
			final MyUnpayOrderBean.OrderArrayInfo orderInfo = orderArray.get(position);
			int count = 0;
			for (int i = 0; i < orderArray.get(position).products.size(); i++) {
				count += Integer.valueOf(orderArray.get(position).products.get(i).count);
			}
			holder.dingdan_item_shop.setText(orderInfo.shopName);
			holder.dingdan_item_num.setText("共"+count+"件");
			holder.activity_dingdan_heji.setText("￥"+orderInfo.totalPrice);
			
			// Pay opens Order_confirmation for a result under PAYBACK, passing the order number
			// and the resubmit endpoint.
			holder.activity_dingdan_pay.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent in = new Intent(OnPayOrderActivity.this, Order_confirmation.class);
					in.putExtra("url", "http://203.0.113.10:8888/newo2o/secSubmitOrder.json");
					in.putExtra("orderNo", orderInfo.orderNumber);
					startActivityForResult(in, PAYBACK);
				}
			});
			// Cancel asks for confirmation first; orderId and position are captured when the row
			// is bound, so the confirm action targets the row as it was drawn.
			holder.activity_dingdan_cancle.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					diaLog = new MyDiaLog(OnPayOrderActivity.this, "是否取消订单", new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							cancleOrder(orderInfo.orderId, position);
						}
					});
					diaLog.show();
				}
			});
			// A fresh inner adapter is set on every bind, then the inner ListView's height is
			// fixed to fit all its children so the whole product list shows inside the outer row.
			holder.dingdan_item_list.setAdapter(new MyAdapter2(orderInfo.products));
			CommonUtil.setListViewHeightBasedOnChildren(holder.dingdan_item_list);
			return convertView;
		}
	}
	/**
	 * Inner adapter over one order's products, showing name, price, quantity and icon for each.
	 */
	private class MyAdapter2 extends BaseAdapter{
		List<MyUnpayOrderBean.ProductsInfo> products;
		
		public MyAdapter2(List<MyUnpayOrderBean.ProductsInfo> products) {
			this.products = products;
		}

		@Override
		public int getCount() {
			return products.size();
		}

		@Override
		public Object getItem(int position) {
			return products.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder2 holder;
			if (convertView == null) {
				convertView = View.inflate(OnPayOrderActivity.this, R.layout.goods_item2, null);
				holder = new ViewHolder2();
				holder.goods_item2_image = (ImageView) convertView.findViewById(R.id.goods_item2_image);
				holder.goods_item2_name = (TextView) convertView.findViewById(R.id.goods_item2_name);
				holder.goods_item2_desc = (TextView) convertView.findViewById(R.id.goods_item2_desc);
				holder.goods_item2_num = (TextView) convertView.findViewById(R.id.goods_item2_num);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder2) convertView.getTag();
			}
			holder.goods_item2_name.setText(products.get(position).productName);
			holder.goods_item2_desc.setText("￥"+products.get(position).price);
			holder.goods_item2_num.setText("数量"+products.get(position).count);
			// Loads the icon asynchronously through bitmapUtils, showing def_good2 while loading
			// and when loading fails.
			bitmapUtils.display(holder.goods_item2_image, products.get(position).icon, config);
			return convertView;
		}
		
	}
	/**
	 * Sends a delete request for orderId; on code "0" it toasts, closes any open confirm dialog,
	 * removes the entry at position from orderArray and refreshes the adapter, and on any other
	 * code it toasts the server message. With no network or an empty userId nothing is sent.
	 */
	private void cancleOrder(final String orderId,final int position) {
		System.out.println(orderId);
		if (CommonUtil.isNetworkAvailable(OnPayOrderActivity.this) == 0) {
			UIHelper.ToastMessage(OnPayOrderActivity.this, "请检查您的网络");
		}else{
			if (!TextUtils.isEmpty(userId)) {
				LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
				params.put("userId", userId);
				params.put("orderId", orderId);
				NetworkAPI.ajaxGet(OnPayOrderActivity.this, "http://203.0.113.10:8888/newo2o/orderDelete.json", params, null, new AjaxCallBack() {
					
					@Override
					public boolean stop() {
						return false;
					}
					
					@Override
					public void callBack(ResponseEntity status) {
						switch (status.getKey()) {
						case 0:
							String strJson = status.getContentAsString();
							if (!TextUtils.isEmpty(strJson)) {
								try {
									// The reply wraps its result in a "JSON" object holding code
									// and message; a parse failure is only logged.
									JSONObject resultJSON = new JSONObject(strJson).getJSONObject("JSON");
									if ("0".equals(resultJSON.getString("code"))) {
										UIHelper.ToastMessage(OnPayOrderActivity.this, "取消成功");
										if (diaLog != null && diaLog.isShowing()) {
											diaLog.dismiss();
										}
										orderArray.remove(position);
										adapter.notifyDataSetChanged();
									}else{
										UIHelper.ToastMessage(OnPayOrderActivity.this, resultJSON.getString("message"));
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							break;

						default:
							break;
						}
					}
				});
			}	
		}
	}
	/**
	 * Caches the outer row's views in the row's tag so recycled rows skip findViewById.
	 */
	static class ViewHolder {
	  ImageView dingdan_item_image;
	  TextView dingdan_item_shop;
      TextView dingdan_item_num;
	  ListView dingdan_item_list;
	  TextView activity_dingdan_heji;
      Button activity_dingdan_pay;
	  Button activity_dingdan_cancle;
	}
	private class ViewHolder2{
		ImageView goods_item2_image;
	    TextView goods_item2_name;
		TextView goods_item2_desc;
		TextView goods_item2_num;
	}
	/**
	 * Hides all six title-bar views so callers can show only the ones they need.
	 */
	private void invisibleAll() {
		ll_back.setVisibility(View.INVISIBLE);
		tv_title_center.setVisibility(View.INVISIBLE);
		tv_title_right.setVisibility(View.INVISIBLE);
		iv_title_bottom.setVisibility(View.INVISIBLE);
		iv_title_next.setVisibility(View.INVISIBLE);
		iv_title_right.setVisibility(View.INVISIBLE);
	}
}
