/*
 * Shows the signed-in user's orders in a list whose rows can be swiped open to delete them.
 * onCreate inflates and injects the views, initView wires the back button and row taps, and
 * initData starts the network request and installs the swipe menu. The request callback hands the
 * JSON to processData, which replaces the shared orderArray and either creates the adapter or
 * tells it to refresh. The adapter, row clicks and the delete action all read that one list by
 * position, and deleting removes the entry only from the local list.
 */
package com.valdato.airport.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valdato.airport.R;
import com.valdato.airport.base.BaseActivity;
import com.valdato.airport.model.MyOrderBean;
import com.valdato.airport.util.CommonUtil;
import com.valdato.airport.util.GsonUtil;
import com.valdato.airport.util.NetworkAPI;
import com.valdato.airport.util.UIHelper;
import com.valdato.airport.view.swipemenulistview.SwipeMenu;
import com.valdato.airport.view.swipemenulistview.SwipeMenuCreator;
import com.valdato.airport.view.swipemenulistview.SwipeMenuItem;
import com.valdato.airport.view.swipemenulistview.SwipeMenuListView;

import java.util.LinkedHashMap;
import java.util.List;

public class AllOrderActivity extends BaseActivity implements
		View.OnClickListener {
	@ViewInject(R.id.ll_back)
	private LinearLayout ll_back;
	@ViewInject(R.id.tv_title_center)
	private TextView tv_title_center;
	@ViewInject(R.id.all_lv_order_used)
	private SwipeMenuListView lv_order_used;
	@ViewInject(R.id.all_iv_order_nothing)
	private ImageView iv_order_nothing;

	public Context context;
	private MyAdapter adapter;
	/**
	 * Assigned only in processData from the parsed response; the adapter, row clicks and swipe
	 * deletion all index it by list position, so rows and entries must stay aligned.
	 */
	private List<MyOrderBean.OrderArrayInfo > orderArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflating first and injecting into that view fills the @ViewInject fields before
		// initView touches them; the same view is then shown.
		View view = View.inflate(this, R.layout.activity_all_orders, null);
		ViewUtils.inject(this, view);
		setContentView(view);
		initView();
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			this.finish();
			break;

		}
	}

	public void initView() {
		// Must run before initData, because getData and the listeners use context; onCreate calls
		// initView first for this reason.
		context = this;
		ll_back.setVisibility(View.VISIBLE);
		ll_back.setOnClickListener(this);
		tv_title_center.setText(getResources().getString(R.string.txt_all_order));
		// A unit of 0 is TypedValue.COMPLEX_UNIT_PX, so the size from getFontSize is applied as
		// raw pixels.
		tv_title_center.setTextSize(0, CommonUtil.getFontSize(this, 42));

		lv_order_used.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, MyOrderDetailActivity.class);
				// The tapped position is used directly as the index into orderArray, and that
				// order's id travels under the "orderId" extra.
				intent.putExtra("orderId", orderArray.get(position).orderId);
				context.startActivity(intent);
			}
		});
	}

	public void initData() {
		// 获取数据 我的订单
		getData();
		// Each row's menu gets a single item, so index 0 in onMenuItemClick is always this delete
		// item.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {

				SwipeMenuItem deleteItem = new SwipeMenuItem(context);

				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xED,
						0x1C, 0x24)));
				// 90 dp converted to pixels for the current screen density.
				deleteItem.setWidth(CommonUtil.dip2px(context, 90));
				deleteItem.setTitle("删除");
				deleteItem.setIcon(R.drawable.icon_delete);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);

			}
		};

		lv_order_used.setMenuCreator(creator);

		lv_order_used
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public void onMenuItemClick(int position, SwipeMenu menu,
							int index) {
						switch (index) {
						case 0:
							// 删除操作但实际没数据支持，操作数据直接删除list
							orderArray.remove(position);
							adapter.notifyDataSetChanged();
							break;
						}
					}
				});
	}

	private void getData() {
		// A result of 0 counts as offline: a toast is shown and no request is made.
		if (CommonUtil.isNetworkAvailable(context) == 0) {
			UIHelper.ToastMessage(context, "请检查您的网络");
		} else {
			LinkedHashMap <String, String> params = new LinkedHashMap<String, String>();
			// The request carries the logged-in user's id plus a fixed type value.
			params.put("userId", appCtx.getLoginInfo().getUserId());
			params.put("type", "12");
			NetworkAPI.ajaxGet(context, "http://203.0.113.10:8888/newo2o/myOrder.json",
					params, null, new AjaxCallBack() {

						@Override
						public void callBack(ResponseEntity status) {
							// Only key 0 is handled; any other key is ignored without feedback,
							// and an empty body shows an error toast instead of parsing.
							switch (status.getKey()) {
							case 0:
								String strJson = status
										.getContentAsString();
								if (TextUtils.isEmpty(strJson)) {
									UIHelper.ToastLongMessage(context,
											"系统错误  请稍后重试");
								} else {
									processData(strJson);
								}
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

	protected void processData(String strJson) {
		MyOrderBean myOrderBean = GsonUtil.jsonToBean(strJson,
				MyOrderBean.class);
		// A code of "0" means success; any other code shows the server's message and leaves the
		// list as it was.
		if (myOrderBean.JSON.code.equals("0")) {
			orderArray = myOrderBean.JSON.orderArray;
			// An empty result hides the list and shows the placeholder image instead.
			if (orderArray.isEmpty()) {
				lv_order_used.setVisibility(View.GONE);
				iv_order_nothing.setVisibility(View.VISIBLE);
			} else {
				lv_order_used.setVisibility(View.VISIBLE);
				iv_order_nothing.setVisibility(View.GONE);
				// The adapter is created once; because it reads the orderArray field directly,
				// later responses only need to reassign the field and notify.
				if (adapter == null) {
					adapter = new MyAdapter();
					lv_order_used.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			}
		} else {
			UIHelper.ToastMessage(context, myOrderBean.JSON.message);
		}

	}

	/**
	 * 数据适配器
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
			// Row ids are just positions, so they change when a row is deleted.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated and their child views looked up only once; the holder stored in
			// the tag lets recycled rows skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context,
						R.layout.dingdan_all_item, null);
				holder.dingdan_all_iamge = (ImageView) convertView
						.findViewById(R.id.dingdan_all_iamge);
				holder.dingdan_all_item_shopname = (TextView) convertView
						.findViewById(R.id.dingdan_all_item_shopname);
				holder.dingdan_all_item_desc = (TextView) convertView
						.findViewById(R.id.dingdan_all_item_desc);
				holder.dingdan_all_item_id = (TextView) convertView
						.findViewById(R.id.dingdan_all_item_id);
				holder.dingdan_all_item_price = (TextView) convertView
						.findViewById(R.id.dingdan_all_item_price);
				holder.dingdan_all_item_ispay = (TextView) convertView
						.findViewById(R.id.dingdan_all_item_ispay);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Every row gets the same image and "paid" badge; only shop name, description, order
			// number and price come from the order.
			holder.dingdan_all_iamge
					.setBackgroundResource(R.drawable.oto_my_order_all_unlogin);
			holder.dingdan_all_item_shopname.setText(orderArray.get(position).shopName);
			holder.dingdan_all_item_desc.setText(orderArray.get(position).description);
			holder.dingdan_all_item_id.setTextColor(Color.GRAY);
			holder.dingdan_all_item_id.setText("订单号："
					+ orderArray.get(position).orderNo);
			holder.dingdan_all_item_price.setTextColor(Color.GRAY);
			holder.dingdan_all_item_price.setText("￥"
					+ orderArray.get(position).totalPrice);
			holder.dingdan_all_item_ispay
					.setBackgroundResource(R.drawable.oto_order_payed);
			// ARGB colour: black with alpha 0xaa, about two-thirds opaque.
			holder.dingdan_all_item_ispay.setTextColor(0xaa000000);
			holder.dingdan_all_item_ispay.setText("已支付");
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
