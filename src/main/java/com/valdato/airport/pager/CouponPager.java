/*
 * Shows the user's coupons of one status in a swipeable list, where a swipe offers delete and a
 * tap opens the coupon's detail screen. initView inflates the layout, injects the annotated views
 * and prepares the image loader, and initData then starts the fetch and installs the swipe menu
 * and click handlers. getData sends the user id and status and passes any non-empty reply to
 * processData, which sets the couponArray field that MyAdapter reads on every call. A delete
 * removes the row locally first, then asks the server, and shows the server's message only when
 * its code is not "0".
 */
package com.valdato.airport.pager;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valdato.airport.R;
import com.valdato.airport.base.BasePager;
import com.valdato.airport.model.CouponBean;
import com.valdato.airport.model.CouponBean.CouponArrayInfo;
import com.valdato.airport.ui.CouponDetailActivity;
import com.valdato.airport.util.CommonUtil;
import com.valdato.airport.util.GsonUtil;
import com.valdato.airport.util.NetworkAPI;
import com.valdato.airport.util.StringUtils;
import com.valdato.airport.util.UIHelper;
import com.valdato.airport.view.swipemenulistview.SwipeMenu;
import com.valdato.airport.view.swipemenulistview.SwipeMenuCreator;
import com.valdato.airport.view.swipemenulistview.SwipeMenuItem;
import com.valdato.airport.view.swipemenulistview.SwipeMenuListView;
import com.valdato.airport.view.swipemenulistview.SwipeMenuListView.OnMenuItemClickListener;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponPager extends BasePager {
	/**
	 * Sent as the "status" request parameter and parsed again by setBackground to style every row.
	 * It stays null when the one-argument constructor is used.
	 */
	private String status; // 已使用0，未使用1,已过期2

	private CouponBean couponBean;
	/**
	 * Replaced wholesale by processData and null until the first successful reply. Row clicks and
	 * swipes can only happen once an adapter exists, and that requires this list to be non-empty.
	 */
	private List<CouponArrayInfo> couponArray;
	/**
	 * Created lazily on the first non-empty result, and later results only notify it.
	 */
	private MyAdapter adapter;

	@ViewInject(R.id.iv_order_nothing)
	private ImageView iv_order_nothing;
	@ViewInject(R.id.lv_order_used)
	private SwipeMenuListView lv_order_used;

	private BitmapUtils bitmapUtils;
	private BitmapDisplayConfig config;

	public CouponPager(Context context) {
		super(context);
	}

	public CouponPager(Context context, String status) {
		super(context);
		this.status = status;
	}

	@Override
	public View initView() {
		View view = View.inflate(context, R.layout.pager_order_used, null);
		// Fills iv_order_nothing and lv_order_used from their @ViewInject annotations. It must run
		// before anything touches those fields.
		ViewUtils.inject(this, view);
		bitmapUtils = new BitmapUtils(context, CommonUtil.getCatchPath());
		config = new BitmapDisplayConfig();
		// The same placeholder drawable is used while a logo loads and when it fails.
		config.setLoadingDrawable(context.getResources().getDrawable(
				R.drawable.def_first));
		config.setLoadFailedDrawable(context.getResources().getDrawable(
				R.drawable.def_first));
		return view;
	}

	@Override
	public void initData() {
		// The fetch is asynchronous, so the swipe menu and listeners below are in place before any
		// data arrives.
		getData();

		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(context);
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xED, 0x1C,
						0x24)));
				// set item width
				deleteItem.setWidth(CommonUtil.dip2px(context, 90));
				deleteItem.setTitle("删除");
				deleteItem.setIcon(R.drawable.icon_delete);
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		lv_order_used.setMenuCreator(creator);

		lv_order_used
				.setOnMenuItemClickListener(new OnMenuItemClickListener() {

					@Override
					public void onMenuItemClick(int position, SwipeMenu menu,
							int index) {
						// Index 0 is the only menu item the creator adds, the delete item.
						switch (index) {
						case 0:
							// delete
							CouponArrayInfo remove = couponArray.remove(position);
							adapter.notifyDataSetChanged();
							deleteConpon(remove);
							break;
						}
					}
				});

		lv_order_used.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, CouponDetailActivity.class);
				// Position indexes couponArray directly, which matches the adapter because getItem
				// uses the same index.
				intent.putExtra("couponId", couponArray.get(position).couponId);
				context.startActivity(intent);
			}
		});
	}

	protected void deleteConpon(CouponArrayInfo remove) {
		// A result of 0 from isNetworkAvailable is treated as offline, so only a toast is shown
		// and no request is made.
		if ((CommonUtil.isNetworkAvailable(context) == 0) ? true : false) {
			UIHelper.ToastMessage(context, "请检查您的网络");
		} else {
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("userId", appCtx.getLoginInfo().getUserId());
			params.put("couponId", remove.couponId);

			NetworkAPI.ajaxGet(context,
					"http://203.0.113.10:8888/newo2o/deleteCoupon.json",
					params, null, new AjaxCallBack() {
						@Override
						public void callBack(ResponseEntity status) {
							// Only key 0 is handled, and any other key is ignored without
							// feedback.
							switch (status.getKey()) {
							case 0:
								String strJson = status.getContentAsString();
								try {
									// The reply's payload sits under a "JSON" object. Parse errors
									// are only printed.
									JSONObject jsonObject = new JSONObject(strJson).getJSONObject("JSON");
									// This compares against the String "0". If the server sent
									// code as the number 0, get would return a non-String, the
									// comparison would be false, and the message would be toasted.
									if (!"0".equals(jsonObject.get("code"))) {
										UIHelper.ToastMessage(context,
												jsonObject.getString("message"));
									}
								} catch (JSONException e) {
									e.printStackTrace();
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

	private void getData() {
		if ((CommonUtil.isNetworkAvailable(context) == 0) ? true : false) {
			UIHelper.ToastMessage(context, "请检查您的网络");
		} else {
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("userId", appCtx.getLoginInfo().getUserId());
			// The status fixed at construction selects which coupons the server returns.
			params.put("status", status);
			NetworkAPI.ajaxGet(context,
					"http://203.0.113.10:8888/newo2o/myCoupon.json", params,
					null, new AjaxCallBack() {
						@Override
						public void callBack(ResponseEntity status) {
							switch (status.getKey()) {
							case 0:
								String strJson = status.getContentAsString();

								// An empty body shows the "nothing" image and skips processData,
								// so the list and adapter keep whatever they had.
								if (TextUtils.isEmpty(strJson)) {
									iv_order_nothing.setVisibility(View.VISIBLE);
									return;
								}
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

	/**
	 * On code "0" this replaces couponArray. An empty array shows the "nothing" image and notifies
	 * an existing adapter. The
	 * adapter is created once, and later calls just notify it, which works because it reads the
	 * couponArray field on every call.
	 */
	protected void processData(String strJson) {
		couponBean = GsonUtil.jsonToBean(strJson, CouponBean.class);
		// On any other code couponArray and the adapter are left untouched, and only the server
		// message is toasted.
		if (couponBean.JSON.code.equals("0")) {
			couponArray = couponBean.JSON.couponArray;

			if (couponArray.size() == 0) {
				iv_order_nothing.setVisibility(View.VISIBLE);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			} else {
				if (adapter == null) {
					adapter = new MyAdapter();
					lv_order_used.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			}
		} else {
			UIHelper.ToastMessage(context, couponBean.JSON.message);
		}
	}

	private class MyAdapter extends BaseAdapter {
		/**
		 * Shared across getView calls. setBackground styles whatever this field holds, so getView
		 * must assign it first.
		 */
		ViewHolder holder = null;

		@Override
		public int getCount() {
			return couponArray.size();
		}

		@Override
		public Object getItem(int position) {
			return couponArray.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id because the items carry no numeric key here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.my_youhui_quan_item, null);
				holder.my_youhui_quan_item_image = (ImageView) convertView.findViewById(R.id.my_youhui_quan_item_image);
				holder.iv_mycoupon_bg = (ImageView) convertView.findViewById(R.id.iv_mycoupon_bg);
				holder.my_youhui_quan_item_shop = (TextView) convertView.findViewById(R.id.my_youhui_quan_item_shop);
				holder.my_youhui_quan_item_price = (TextView) convertView.findViewById(R.id.my_youhui_quan_item_price);
				holder.my_youhui_quan_item_desc = (TextView) convertView.findViewById(R.id.my_youhui_quan_item_desc);
				holder.my_youhui_quan_item_date = (TextView) convertView.findViewById(R.id.my_youhui_quan_item_date);
				holder.rl_my_coupon = (RelativeLayout) convertView.findViewById(R.id.rl_my_coupon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Styling depends only on the pager's status, so every row in one pager gets the same
			// image and colours.
			setBackground();
			bitmapUtils.display(holder.my_youhui_quan_item_image,couponArray.get(position).shopLogo,config);
			// Every bind restarts a one-second fade from transparent to opaque, including recycled
			// rows during scrolling.
			ObjectAnimator.ofFloat(holder.my_youhui_quan_item_image, "alpha",0f, 1f).setDuration(1000).start();
			holder.my_youhui_quan_item_shop.setText(couponArray.get(position).shopName);
			holder.my_youhui_quan_item_price.setText(couponArray.get(position).couponValue);
			holder.my_youhui_quan_item_desc.setText(couponArray.get(position).description);
			holder.my_youhui_quan_item_date.setText(couponArray.get(position).endTime + "过期");
			return convertView;
		}

		/**
		 * 设置背景
		 */
		public void setBackground() {
			// 已使用0，未使用1,已过期2
			switch (StringUtils.toInt(status)) {
			case 0:  //设置颜色为灰色
				holder.iv_mycoupon_bg.setImageResource(R.drawable.coupon_used);
				holder.my_youhui_quan_item_shop.setTextColor(Color.GRAY);
				holder.my_youhui_quan_item_price.setTextColor(Color.GRAY);
				holder.my_youhui_quan_item_desc.setTextColor(Color.GRAY);
				holder.my_youhui_quan_item_date.setTextColor(Color.GRAY);
				break;
			case 1: //颜色为黑色
				// Resource 0 clears the overlay image, so unused coupons show no stamp.
				holder.iv_mycoupon_bg.setImageResource(0);
				holder.my_youhui_quan_item_shop.setTextColor(Color.BLACK);
				holder.my_youhui_quan_item_price.setTextColor(Color.BLACK);
				holder.my_youhui_quan_item_desc.setTextColor(Color.BLACK);
				holder.my_youhui_quan_item_date.setTextColor(Color.BLACK);
				break;
			case 2: //设置颜色为灰色
				holder.iv_mycoupon_bg.setImageResource(R.drawable.coupon_pass);
				holder.my_youhui_quan_item_shop.setTextColor(Color.GRAY);
				holder.my_youhui_quan_item_price.setTextColor(Color.GRAY);
				holder.my_youhui_quan_item_desc.setTextColor(Color.GRAY);
				holder.my_youhui_quan_item_date.setTextColor(Color.GRAY);
				break;
			// An unrecognised status leaves the image and colours the inflated or recycled row
			// already had.
			default:
				break;
			}
			
		}
		
	}
	/**
	 * Stored as each row's tag, so recycled rows reuse these references without calling
	 * findViewById again.
	 */
	private static class ViewHolder {
		ImageView my_youhui_quan_item_image;
		ImageView iv_mycoupon_bg;
		TextView my_youhui_quan_item_shop;
		TextView my_youhui_quan_item_price;
		TextView my_youhui_quan_item_desc;
		TextView my_youhui_quan_item_date;
		RelativeLayout rl_my_coupon;
	}
}
