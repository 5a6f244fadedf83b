/*
 * Shows the signed-in user's airport coupons as a list of orders, each holding an inner list of
 * products, and opens a popup with one QR-code page per unused product. onCreate injects views and
 * starts getData, whose callback hands the JSON to processData; that stores orderArray and binds
 * MyAdapter. MyAdapter builds a MyAdapter2 for each order's products, and a tap on a product row
 * calls showPop. showPop filters the order's products, fills an AirPageAdapter and draws the page
 * dots with changeDot. The popupWindow field is shared by the close button and onKeyDown, which
 * closes the popup before leaving the screen.
 */
package com.valdato.airport.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.google.zxing.WriterException;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valdato.airport.R;
import com.valdato.airport.base.BaseActivity;
import com.valdato.airport.model.AirportTicketBean;
import com.valdato.airport.util.CommonUtil;
import com.valdato.airport.util.GsonUtil;
import com.valdato.airport.util.NetworkAPI;
import com.valdato.airport.util.UIHelper;
import com.valdato.airport.view.pullrefreshview.PullToRefreshListView;
import com.valdato.airport.zxing.decoding.EncodingHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 获取机场券
 */
public class AirportTicketActivity extends BaseActivity {

	@ViewInject(R.id.tv_title_center)
	private TextView tv_title_center;
	@ViewInject(R.id.iv_title_bottom)
	private ImageView iv_title_bottom;
	@ViewInject(R.id.iv_title_next)
	private ImageView iv_title_next;
	@ViewInject(R.id.tv_title_right)
	private TextView tv_title_right;

	@ViewInject(R.id.ll_back)
	private LinearLayout ll_back;

	@ViewInject(R.id.iv_title_right)
	private ImageView iv_title_right;

	@ViewInject(R.id.lv_theme)
	private PullToRefreshListView lv_theme;
	@ViewInject(R.id.img_theme)
	private ImageView img_theme;
	/**
	 * Created only once data arrives with at least one order; later loads reuse it through
	 * notifyDataSetChanged.
	 */
	private MyAdapter adapter;
	private BitmapUtils bitmapUtils;
	private BitmapDisplayConfig config;
	/**
	 * Shared by both list adapters and the row click listeners; it stays null until a response
	 * with code "0" is parsed.
	 */
	private List<AirportTicketBean.OrderArrayInfo> orderArray;
	/**
	 * Replaced on every showPop call, so the close button and the back key always act on the most
	 * recent popup.
	 */
	private PopupWindow popupWindow;// 展示二维码的popupwindow
	/**
	 * Reassigned by each showPop call, so changeDot draws into the dot row of the popup being
	 * built.
	 */
	private LinearLayout ll_pop_dot;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(this, R.layout.activity_theme, null);
		// Binds the @ViewInject fields from the inflated view; this must run before getData and
		// changeTitle, which use those fields.
		ViewUtils.inject(this, view);
		setContentView(view);
		bitmapUtils = new BitmapUtils(this, CommonUtil.getCatchPath());
		config = new BitmapDisplayConfig();
		config.setLoadingDrawable(getResources().getDrawable(R.drawable.def_good2));
		config.setLoadFailedDrawable(getResources().getDrawable(R.drawable.def_good2));
		getData(appCtx.getLoginInfo().getUserId());
		changeTitle();
		// 不可上下拉
		lv_theme.setPullLoadEnabled(false);
		lv_theme.setScrollLoadEnabled(false);
		lv_theme.setPullRefreshEnabled(false);

		lv_theme.getRefreshableView().setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				UIHelper.ToastMessage(AirportTicketActivity.this, "我是外面的ListView，我被点击了");
			}
		});
	}

	private void changeTitle() {
		invisibleAll();
		tv_title_center.setVisibility(View.VISIBLE);
		tv_title_center.setText("机场券");
		tv_title_center.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtil.getFontSize(this, 42));
		ll_back.setVisibility(View.VISIBLE);
		ll_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 获取数据
	 * 
	 * @param userId
	 */
	private void getData(String userId) {
		// With no network only a toast is shown; with an empty user id nothing is requested and
		// nothing is shown.
		if (CommonUtil.isNetworkAvailable(this) == 0) {
			UIHelper.ToastMessage(this, "请检查您的网络");
		} else if (!TextUtils.isEmpty(userId)) {
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("userId", userId);
			NetworkAPI.ajaxGet(this, "http://203.0.113.10:8888/newo2o/airportCoupon.json", params, null, new AjaxCallBack() {
				@Override
				public void callBack(ResponseEntity status) {
					// Only key 0 leads to parsing; any other key is ignored and the list stays
					// empty with no message.
					switch (status.getKey()) {
					case 0:
						String strJson = status.getContentAsString();
						System.out.println("AirportTicket strJson " + strJson);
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
	 * 解析数据
	 * 
	 * @param strJson
	 */
	protected void processData(String strJson) {
		if (!TextUtils.isEmpty(strJson)) {
			AirportTicketBean airportTicketBean = GsonUtil.jsonToBean(strJson, AirportTicketBean.class);
			// A code other than "0" leaves the list and the empty image untouched.
			if (airportTicketBean.JSON.code.equals("0")) {
				orderArray = airportTicketBean.JSON.orderArray;
				if (orderArray != null && orderArray.size() > 0) {// 说明数据ok
					setListAdapter();
				} else {
					// The placeholder image is shown only when the request succeeded but held no
					// orders.
					img_theme.setVisibility(View.VISIBLE);
				}
			}
		}
		// 关闭刷新
		lv_theme.onPullDownRefreshComplete();
		lv_theme.onPullUpRefreshComplete();
	}

	/**
	 * listview加载数据
	 */
	private void setListAdapter() {
		// MyAdapter reads the orderArray field directly, so a new array assigned in processData is
		// picked up by notifyDataSetChanged without a new adapter.
		if (adapter == null) {
			adapter = new MyAdapter();
			lv_theme.getRefreshableView().setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * ListViewAdapter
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Copied because the inner click listener's own position parameter hides this one;
			// outPosition picks the order, the inner position picks the product.
			final int outPosition = position;
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(AirportTicketActivity.this, R.layout.item_air_ticket, null);
				holder.iv_air_ticket_icon = (ImageView) convertView.findViewById(R.id.iv_air_ticket_icon);// 商铺图标
				holder.tv_air_ticket_shop = (TextView) convertView.findViewById(R.id.tv_air_ticket_shop);// 商铺名
				holder.tv_air_ticket_num = (TextView) convertView.findViewById(R.id.tv_air_ticket_num);// 订单号
				holder.lv_air_ticket = (ListView) convertView.findViewById(R.id.lv_air_ticket);// 商品列表
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_air_ticket_shop.setText(orderArray.get(position).shopName);
			holder.tv_air_ticket_num.setText("订单号：" + orderArray.get(position).orderNo);
			// A fresh inner adapter is made on every bind, because a recycled row may have shown a
			// different order's products.
			MyAdapter2 adapter2 = new MyAdapter2(orderArray.get(position).productArray);
			holder.lv_air_ticket.setAdapter(adapter2);
			// Runs after setAdapter so it works on this order's product rows.
			CommonUtil.setListViewHeightBasedOnChildren(holder.lv_air_ticket);
			holder.lv_air_ticket.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The test reads the label that MyAdapter2 writes, so changing the "已使用" text
                    // there would let used products open the popup.
                    if (!("已使用".equals(((TextView)view.findViewById(R.id.quan_item_product_isuse)).getText().toString()))) {// 未使用时才显示二维码
						showPop(view, orderArray.get(outPosition), position);
					}
	
				}
			});
			return convertView;
		}

	}

	/**
	 * 
	 * @Description: 弹出订单中未使用商品的二维码
	 * @param view
	 * @param orderArrayInfo
	 * @param position
	 */
	private void showPop(View view, AirportTicketBean.OrderArrayInfo orderArrayInfo, int position) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.pop_air_ticket, null, true);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		ViewPager vp_pop = (ViewPager) contentView.findViewById(R.id.vp_pop);
		ll_pop_dot = (LinearLayout) contentView.findViewById(R.id.ll_pop_dot);
		ImageView img_colse=(ImageView) contentView.findViewById(R.id.iv_img_colse);
		img_colse.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow!=null&&popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});
		// Builds a separate order holding only the unused products, so the original order behind
		// the list is not modified.
		AirportTicketBean.OrderArrayInfo orders = (new AirportTicketBean()).new OrderArrayInfo();
		orders.shopName = orderArrayInfo.shopName;
		orders.productArray = new ArrayList<AirportTicketBean.ProductsInfo>();
		
		// Keeps products whose status is "0". For example, statuses "0", "1", "0" give two pages,
		// and changeDot(2, 0) draws a white dot and then a gray one.
		for (int i = 0; i < orderArrayInfo.productArray.size(); i++) {
		   if ("0".equals(orderArrayInfo.productArray.get(i).status)) {
			   orders.productArray.add(orderArrayInfo.productArray.get(i));
		};
	  };
		
		// Final so the page listener can redraw the same number of dots; the pager always opens on
		// its first page, not on the product that was tapped.
		final int tempSize = orders.productArray.size();
		
		AirPageAdapter adapter = new AirPageAdapter(orders);
		vp_pop.setAdapter(adapter);
		changeDot(tempSize, 0);
		vp_pop.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				changeDot(tempSize, position);
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// Full screen and focusable, so it covers the list; the back key is handled in onKeyDown.
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置popupwindow显示位置
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	private List<View> dotList = new ArrayList<View>();

	/**
	 * 
	 * @Description: 变换点
	 * @param size
	 * @param position
	 */
	private void changeDot(int size, int position) {
		// Every call rebuilds all dots from nothing, so the count follows size and only the dot at
		// position is white. For size 3 and position 1 the dots are gray, white, gray.
		dotList.clear();
		ll_pop_dot.removeAllViews();
		for (int i = 0; i < size; i++) {
			View view = new View(this);
			if (i == position) {
				view.setBackgroundResource(R.drawable.oto_point_white);
			} else {
				view.setBackgroundResource(R.drawable.oto_point_gray);
			}
			// Each dot is a 6dp square with 4dp on either side, converted to pixels for the
			// current screen density.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CommonUtil.dip2px(this, 6), CommonUtil.dip2px(this, 6));
			layoutParams.setMargins(CommonUtil.dip2px(this, 4), 0, CommonUtil.dip2px(this, 4), 0);
			view.setLayoutParams(layoutParams);
			dotList.add(view);
			ll_pop_dot.addView(view);
		}
	}

	/**
	 * 
	 * @Description: pop展示的全部二维码
	 */
	private class AirPageAdapter extends PagerAdapter {
		private AirportTicketBean.OrderArrayInfo orders;

		/**
		 * Holds the filtered order from showPop, so page count equals the number of unused
		 * products.
		 */
		public AirPageAdapter(AirportTicketBean.OrderArrayInfo orders) {
			super();
			this.orders = orders;
		}
		@Override
		public int getCount() {
			return orders.productArray.size();
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so an identity comparison
			// is enough.
			return view == object;
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The page is added to the container here, and destroyItem removes the same view when
			// the pager drops it.
			View view = View.inflate(AirportTicketActivity.this, R.layout.item_pop_qrcode, null);
			container.addView(view);
			TextView tv_shop = (TextView) view.findViewById(R.id.tv_item_pop_shopname);// 商户
			TextView tv_product = (TextView) view.findViewById(R.id.tv_item_pop_productname);// 商品
			ImageView iv_item_pop_qrcode = (ImageView) view.findViewById(R.id.iv_item_pop_qrcode);
			// 二维码显示
			if (!TextUtils.isEmpty(orders.productArray.get(position).qrcode)) {
				try {
					// A product without a QR string, or one whose encoding throws, gets a page
					// with names but an empty image.
					Bitmap qrCodeBitmap = EncodingHandler.createQRCode(orders.productArray.get(position).qrcode, 180);
					iv_item_pop_qrcode.setImageBitmap(qrCodeBitmap);
				} catch (WriterException e) {
					e.printStackTrace();
				}
			}
			tv_shop.setText(orders.shopName);
			tv_product.setText(orders.productArray.get(position).productName);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	/**
	 * 
	 * @Description: 返回键先关闭二维码弹窗
	 * @param keyCode
	 * @param event
	 * @return
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the popup is open the back key only closes it and returns true, so the activity
		// stays; every other key, and back with no popup, gets the default handling.
		boolean isKeyDown = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				isKeyDown = super.onKeyDown(keyCode, event);
			}
		} else {
			isKeyDown = super.onKeyDown(keyCode, event);
		}
		return isKeyDown;
	}

	/**
	 * Cached in each outer row's tag so a recycled row skips the findViewById lookups.
	 */
	static class ViewHolder {
		ImageView iv_air_ticket_icon;
		TextView tv_air_ticket_shop;
		TextView tv_air_ticket_num;
		ListView lv_air_ticket;
	}

	static class PageViewHolder {
		TextView tv_shop;
		TextView tv_product;
		ImageView iv_qrCode;
	}

	/**
	 * 
	 * @Description: 第二层listview数据
	 */
	private class MyAdapter2 extends BaseAdapter {
		List<AirportTicketBean.ProductsInfo> products;
        /**
         * Keeps the list it is given, so the rows follow that order's product list as it stands.
         */
        public MyAdapter2(List<AirportTicketBean.ProductsInfo> products) {
			super();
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
			com.valdato.airport.ui.AirportTicketActivity.ViewHolder2 holder2 = null;
			if (convertView == null) {
				convertView = View.inflate(AirportTicketActivity.this, R.layout.quan_item, null);
				holder2 = new ViewHolder2();
				holder2.quan_item_image = (ImageView) convertView.findViewById(R.id.quan_item_image);
				holder2.quan_item_product_name = (TextView) convertView.findViewById(R.id.quan_item_product_name);
				holder2.quan_item_product_desc = (TextView) convertView.findViewById(R.id.quan_item_product_desc);
				holder2.quan_item_product_isuse = (TextView) convertView.findViewById(R.id.quan_item_product_isuse);
				convertView.setTag(holder2);
			} else {
				holder2 = (com.valdato.airport.ui.AirportTicketActivity.ViewHolder2) convertView.getTag();
			}
			holder2.quan_item_product_name.setText(products.get(position).productName);
			// Every row shows the same hint; the outer adapter's listener decides whether a tap
			// opens the QR popup.
			holder2.quan_item_product_desc.setText("点击查看二维码");
			// 使用状态 0 未使用 1 已使用
			if (products.get(position).status.equals("0")) {
				holder2.quan_item_product_isuse.setText("未使用");
			} else if (products.get(position).status.equals("1")) {
				holder2.quan_item_product_isuse.setText("已使用");
			}

			if ("1".equals(products.get(position).status)) {
				holder2.quan_item_product_isuse.setTextColor(Color.GRAY);
			} else if("0".equals(products.get(position).status)) {
				holder2.quan_item_product_isuse.setTextColor(Color.GREEN);
			}

			// bitmapUtils caches images under CommonUtil.getCatchPath() and shows the def_good2
			// drawable while loading and after a failure.
			bitmapUtils.display(holder2.quan_item_image, products.get(position).image, config);
			// Starts a one-second fade from fully transparent on every bind, including recycled
			// rows.
			ObjectAnimator.ofFloat(holder2.quan_item_image, "alpha", 0.0f, 1.0f).setDuration(1000).start();
			return convertView;
		}
	}

	private class ViewHolder2 {
		ImageView quan_item_image;
		TextView quan_item_product_name;
		TextView quan_item_product_desc;
		TextView quan_item_product_isuse;
	}

	/**
	 * 隐藏标题栏的所有控件
	 */

	private void invisibleAll() {
		// Hides every title bar control so that changeTitle can then show only the back area and
		// the centre title.
		ll_back.setVisibility(View.INVISIBLE);
		tv_title_center.setVisibility(View.INVISIBLE);
		tv_title_right.setVisibility(View.INVISIBLE);
		iv_title_bottom.setVisibility(View.INVISIBLE);
		iv_title_next.setVisibility(View.INVISIBLE);
		iv_title_right.setVisibility(View.INVISIBLE);
	}
}
