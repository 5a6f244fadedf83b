/*
 * Shows the details of one order: onCreate binds the views, reads the logged-in user's id and the
 * "orderId" intent extra, then initData requests the order detail over the network. A response
 * with key 0 goes to processData, which parses it into MyOrderDetailBean and, when its code is
 * "0", fills the order text views. processData also hands the order's product list to two
 * adapters: MyOrderAdapter shows each product with price, image and count, and MyOrderAdapter2
 * shows the same products with a used or unused status. Both adapters hold the same list
 * reference.
 */
package com.valdato.airport.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.lidroid.xutils.BitmapUtils;
import com.valdato.airport.R;
import com.valdato.airport.base.BaseActivity;
import com.valdato.airport.model.MyOrderDetailBean;
import com.valdato.airport.model.MyOrderDetailBean.ProductArrayInfo;
import com.valdato.airport.util.CommonUtil;
import com.valdato.airport.util.GsonUtil;
import com.valdato.airport.util.NetworkAPI;
import com.valdato.airport.util.UIHelper;

import java.util.LinkedHashMap;
import java.util.List;

public class MyOrderDetailActivity extends BaseActivity {
	private String userId;
	private String orderId;
	private LinearLayout ll_back;
	private TextView tv_title_center;
	private TextView shopName;
	private TextView shopId;
	private ListView MyOrderList;
	private ListView quan;
	private MyOrderDetailBean myOrderDetailBean;
	private TextView orderNumber;
	private TextView productAllMoney;
	private TextView orderCoupon;
	private TextView orderMonet ;
	private TextView orderPayType ;
	private TextView orderTime ;
	private List<ProductArrayInfo> productArray;
	private BaseAdapter adapter;
	private BaseAdapter adapter2;
	private BitmapUtils bitmapUtils;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dingdan_detail);
		initView();
		// Must be created before the response arrives, because MyOrderAdapter.getView uses it to
		// load each product image into the cache path from CommonUtil.
		bitmapUtils = new BitmapUtils(this, CommonUtil.getCatchPath());
		userId = appCtx.getLoginInfo().getUserId();
		orderId = getIntent().getStringExtra("orderId");
		initData(userId,orderId);
	}
	private void initView() {
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		tv_title_center = (TextView) findViewById(R.id.tv_title_center);
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is the pixel value
		// CommonUtil.getFontSize derives from 42.
		tv_title_center.setTextSize(0, CommonUtil.getFontSize(this, 42));
		tv_title_center.setText("详情");
		ll_back.setVisibility(View.VISIBLE);
		ll_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		shopName = (TextView) findViewById(R.id.dingdan_detail_shop);
		shopId = (TextView) findViewById(R.id.dingdan_detail_num);
		MyOrderList = (ListView) findViewById(R.id.dingdan_detail_list);
		quan = (ListView) findViewById(R.id.dingdan_detail_quan_list);
		orderNumber = (TextView) findViewById(R.id.dingdan_detail_bianhao);
		productAllMoney = (TextView) findViewById(R.id.dingdan_detail_zonngjia);
		orderCoupon = (TextView) findViewById(R.id.dingdan_detail_dianpuyouhui_desc);
		orderMonet  = (TextView) findViewById(R.id.dingdan_detail_shoulid_pay);
		orderPayType = (TextView) findViewById(R.id.dingdan_detail_pay_fangshi);
		orderTime = (TextView) findViewById(R.id.dingdan_detail_create_time);
	}
	private void initData(String userId,String orderId) {
		// With no network only a toast is shown. With an empty userId or orderId nothing is
		// requested and nothing is shown, so the screen stays blank.
		if(CommonUtil.isNetworkAvailable(this)==0){
			UIHelper.ToastMessage(MyOrderDetailActivity.this, "请检查您的网络");
		}else if(!TextUtils.isEmpty(userId)&&!TextUtils.isEmpty(orderId)){
			// LinkedHashMap keeps the parameters in insertion order, userId then orderId.
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("userId", userId);
			params.put("orderId", orderId);
			NetworkAPI.ajaxGet(this, "http://203.0.113.10:8888/newo2o/orderDetail.json", params, null,
					new AjaxCallBack() {
						@Override
						public void callBack(ResponseEntity status) {
							// Only key 0 is handled. Any other key is ignored and the views keep
							// their layout defaults.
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
	}
	private void processData(String strJson) {
		// An empty body, or a JSON code other than "0", leaves every view unchanged.
		if (!TextUtils.isEmpty(strJson)) {
			myOrderDetailBean = GsonUtil.jsonToBean(strJson,MyOrderDetailBean.class);
			if (myOrderDetailBean.JSON.code.equals("0")) {
				shopName.setText(myOrderDetailBean.JSON.orderInfo.shopName);
				shopId.setText(myOrderDetailBean.JSON.orderInfo.shopId);
				orderNumber.setText(myOrderDetailBean.JSON.orderInfo.orderNo);
				productAllMoney.setText(myOrderDetailBean.JSON.orderInfo.totalPrice);
				orderCoupon.setText(myOrderDetailBean.JSON.orderInfo.couponName);
				orderMonet.setText(myOrderDetailBean.JSON.orderInfo.payMoney);
				orderPayType.setText(myOrderDetailBean.JSON.orderInfo.payment);
				orderTime.setText(myOrderDetailBean.JSON.orderInfo.orderTime);
				productArray = myOrderDetailBean.JSON.orderInfo.productArray;
				// When the order has no product list, neither list gets an adapter and both stay
				// empty.
				if (productArray != null) {
					// The first response creates and attaches each adapter. A later call only
					// swaps in the new list and calls notifyDataSetChanged, so the ListView keeps
					// its adapter.
					if (adapter == null) {
						adapter = new MyOrderAdapter();
						((MyOrderAdapter) adapter).setOrderProducts(productArray);
						MyOrderList.setAdapter(adapter);
					}else {
						((MyOrderAdapter) adapter).setOrderProducts(productArray);
						adapter.notifyDataSetChanged();
					}
					if (adapter2 == null) {
						adapter2 = new MyOrderAdapter2();
						((MyOrderAdapter2) adapter2).setOrderProducts(productArray);
						quan.setAdapter(adapter2);
					}else {
						((MyOrderAdapter2) adapter2).setOrderProducts(productArray);
						adapter2.notifyDataSetChanged();
					}
				}
			}
		}
	}
	
	private class MyOrderAdapter extends BaseAdapter {
		
		/**
		 * Points to the same list object as the activity's productArray, assigned by processData
		 * before the adapter is attached.
		 */
		private List<ProductArrayInfo> productArray;  
		
		public List<ProductArrayInfo> getOrderProducts() {
		return productArray;
		}

		public void setOrderProducts(List<ProductArrayInfo> productArray) {
			this.productArray = productArray;
		}

		@Override
		public int getCount() {
			return getOrderProducts().size();
		}

		@Override
		public Object getItem(int position) {
			return getOrderProducts().get(position);
		}

		@Override
		public long getItemId(int position) {
			// Rows have no stable ids, so the row position is used as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A row view is inflated only when there is none to recycle; its child views are
			// cached in a ViewHolder stored as the tag, so reused rows skip findViewById.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = View.inflate(MyOrderDetailActivity.this, R.layout.goods_item_3, null);
				viewHolder.price = (TextView) convertView.findViewById(R.id.goods_item3_price);
				viewHolder.name = (TextView) convertView.findViewById(R.id.goods_item3_name);
				viewHolder.icon = (ImageView) convertView.findViewById(R.id.goods_item3_image);
				viewHolder.count = (TextView) convertView.findViewById(R.id.goods_item3_num);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Price gets a "￥" prefix and count an "X" prefix; for example, a count of 2 displays
			// as "X2".
			viewHolder.price.setText("￥"+getOrderProducts().get(position).price);
			// BitmapUtils loads the product's image value into the icon, using the cache directory
			// given at construction.
			bitmapUtils.display(viewHolder.icon,getOrderProducts().get(position).image);
			viewHolder.name.setText(getOrderProducts().get(position).productName);
			viewHolder.count.setText("X"+getOrderProducts().get(position).count);
			return convertView;
		}
	}
	/**
	 * Caches the four child views of one goods_item_3 row.
	 */
	static class ViewHolder {
		public TextView price;
		public TextView name;
		public ImageView icon;
		public TextView count;
	}

	
	/**
	 * Lists the same products as coupon rows, each with its name and usage status.
	 */
	private class MyOrderAdapter2 extends BaseAdapter {
		
		private List<ProductArrayInfo> productArray;  
		
		public List<ProductArrayInfo> getOrderProducts() {
		return productArray;
		}

		public void setOrderProducts(List<ProductArrayInfo> productArray) {
			this.productArray = productArray;
		}

		@Override
		public int getCount() {
			return getOrderProducts().size();
		}

		@Override
		public Object getItem(int position) {
			return getOrderProducts().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder2 viewHolder2;
			if (convertView == null) {
				viewHolder2 = new ViewHolder2();
				convertView = View.inflate(MyOrderDetailActivity.this, R.layout.airport_quan_item, null);
				viewHolder2.name = (TextView) convertView.findViewById(R.id.airport_quan_name);
				viewHolder2.status= (TextView) convertView.findViewById(R.id.airport_quan_isuse);
				convertView.setTag(viewHolder2);
			} else {
				viewHolder2 = (ViewHolder2) convertView.getTag();
			}
			viewHolder2.name.setText(getOrderProducts().get(position).productName);
			// "0" = not yet used, "1" = already used
			if (getOrderProducts().get(position).status.equals("0")) {
				viewHolder2.status.setText("未使用");
				viewHolder2.status.setTextColor(Color.GREEN);
			}else if (getOrderProducts().get(position).status.equals("1")) {
				viewHolder2.status.setText("已使用");
			}
			return convertView;
		}
	}
	/**
	 * Caches the name and status views of one airport_quan_item row.
	 */
	static class ViewHolder2 {
		public TextView name;
		public TextView status;
	}
}
