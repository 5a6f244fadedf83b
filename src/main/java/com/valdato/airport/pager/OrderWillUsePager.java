/*
 * Lists the logged-in user's orders of type "2" fetched from the server. initView inflates the
 * layout, turns off both pull gestures and sends item taps to the order detail screen. initData
 * calls getData, which checks the network, requests the orders and passes a non-empty body to
 * processData. processData replaces orderArray, which is shared by the adapter and the click
 * listener, and then attaches or refreshes the adapter. Every row shows the same fixed status
 * badge.
 */
package com.valdato.airport.pager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valdato.airport.R;
import com.valdato.airport.base.BasePager;
import com.valdato.airport.model.MyOrderBean;
import com.valdato.airport.ui.MyOrderDetailActivity;
import com.valdato.airport.util.CommonUtil;
import com.valdato.airport.util.GsonUtil;
import com.valdato.airport.util.NetworkAPI;
import com.valdato.airport.util.UIHelper;
import com.valdato.airport.view.pullrefreshview.PullToRefreshBase;
import com.valdato.airport.view.pullrefreshview.PullToRefreshBase.OnRefreshListener;
import com.valdato.airport.view.pullrefreshview.PullToRefreshListView;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 待使用订单页面
 * 
 */
public class OrderWillUsePager extends BasePager {
	@ViewInject(R.id.lv_item_news)
	private PullToRefreshListView lv_item_news;
	/**
	 * Replaced on each successful load; the adapter and the item click both index into it by list
	 * position.
	 */
	private List<MyOrderBean.OrderArrayInfo> orderArray;
	@ViewInject(R.id.iv_pager_jcsq_nothing)
	private ImageView iv_pager_jcsq_nothing;
	private MyAdapter adapter;

	public OrderWillUsePager(Context context) {
		super(context);
	}

	@Override
	public View initView() {
		View view = View.inflate(context, R.layout.pager_jcsq, null);
		ViewUtils.inject(this, view);
		// With both gestures disabled, the list is filled only through initData.
		lv_item_news.setPullLoadEnabled(false);
		lv_item_news.setPullRefreshEnabled(false);
		lv_item_news.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {// 下拉刷新
				getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});
		lv_item_news.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row's position indexes orderArray directly, and that order's orderId is
				// passed under the "orderId" extra.
				Intent intent = new Intent(context, MyOrderDetailActivity.class);
				intent.putExtra("orderId", orderArray.get(position).orderId);
				context.startActivity(intent);
			}
		});
		return view;
	}

	@Override
	public void initData() {
		getData();
	}

	// 获取服务器数据
	private void getData() {
		// A result of 0 means no network: a toast is shown and no request is sent.
		if (CommonUtil.isNetworkAvailable(context) == 0) {
			UIHelper.ToastMessage(context, "请检查您的网络");

		} else {
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("userId", appCtx.getLoginInfo().getUserId());
			params.put("type", "2");
			NetworkAPI.ajaxGet(context, "http://203.0.113.1:8888/newo2o/myOrder.json", params, null, new AjaxCallBack() {
				@Override
				public void callBack(ResponseEntity status) {
					// Only key 0 is handled; any other key leaves the page unchanged.
					switch (status.getKey()) {
					case 0:
						String strJson = status.getContentAsString();
						// An empty body shows the "nothing" image and leaves the list as it was.
						if (TextUtils.isEmpty(strJson)) {
							iv_pager_jcsq_nothing.setVisibility(View.VISIBLE);
						} else {
							processData(strJson);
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

	protected void processData(String strJson) {
		MyOrderBean myOrderBean = GsonUtil.jsonToBean(strJson, MyOrderBean.class);
		// Code "0" is the success branch; any other code shows the server's message as a toast.
		if (myOrderBean.JSON.code.equals("0")) {
			orderArray = myOrderBean.JSON.orderArray;
			// An empty order list shows the placeholder and returns before the refresh-complete
			// calls at the end.
			if (orderArray.size() == 0) {
				iv_pager_jcsq_nothing.setVisibility(View.VISIBLE);
				return;
			}
			// The first load attaches the adapter. Later loads only notify it, which is enough
			// because the adapter reads the orderArray field on every call.
			if (adapter == null) {
				adapter = new MyAdapter();
				lv_item_news.getRefreshableView().setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		} else {
			UIHelper.ToastMessage(context, myOrderBean.JSON.message);
		}
		lv_item_news.onPullDownRefreshComplete();
		lv_item_news.onPullUpRefreshComplete();
	}

	/**
	 * Every method reads the outer orderArray field live, so the row count follows whichever list
	 * was last assigned.
	 */
	private class MyAdapter extends BaseAdapter {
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row view is inflated and its child lookups cached in a ViewHolder tag; a
			// recycled view reuses that holder.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.dingdan_all_item, null);
				holder.dingdan_all_iamge = (ImageView) convertView.findViewById(R.id.dingdan_all_iamge);
				holder.dingdan_all_item_shopname = (TextView) convertView.findViewById(R.id.dingdan_all_item_shopname);
				holder.dingdan_all_item_desc = (TextView) convertView.findViewById(R.id.dingdan_all_item_desc);
				holder.dingdan_all_item_id = (TextView) convertView.findViewById(R.id.dingdan_all_item_id);
				holder.dingdan_all_item_price = (TextView) convertView.findViewById(R.id.dingdan_all_item_price);

				holder.dingdan_all_item_ispay = (TextView) convertView.findViewById(R.id.dingdan_all_item_ispay);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.dingdan_all_iamge.setBackgroundResource(R.drawable.oto_my_order_all_login);
			holder.dingdan_all_item_shopname.setText(orderArray.get(position).shopName);
			holder.dingdan_all_item_desc.setText(orderArray.get(position).description);
			// Adds fixed prefixes to the values. For example, orderNo "A1" shows as "订单号：A1" and
			// totalPrice "25" as "￥25".
			holder.dingdan_all_item_id.setText("订单号：" + orderArray.get(position).orderNo);
			holder.dingdan_all_item_price.setText("￥" + orderArray.get(position).totalPrice);

			// The badge image, white text and "未交付" label are the same for every row, whatever the
			// order's own fields say.
			holder.dingdan_all_item_ispay.setBackgroundResource(R.drawable.oto_order_nopayed);
			holder.dingdan_all_item_ispay.setTextColor(Color.WHITE);
			holder.dingdan_all_item_ispay.setText("未交付");

			return convertView;
		}
	}

	private static class ViewHolder {
		ImageView dingdan_all_iamge;
		TextView dingdan_all_item_shopname;
		TextView dingdan_all_item_desc;
		TextView dingdan_all_item_id;
		TextView dingdan_all_item_price;
		TextView dingdan_all_item_ispay;
	}
}
