/*
 * Lists the products the logged-in user has liked, fetched from the server by user id and parsed
 * into MyLikeBean. getData makes the request, and processData swaps the productsArray field and
 * refreshes MyAdapter, which reads that field on every call. Tapping a row opens the product
 * detail screen with request code 100, and returning from it reloads the list. A long press asks
 * to confirm deletion. removeLove then sends the removal request and reloads through getData when
 * the server answers with code "0". Pull-down refresh also calls getData.
 */
package com.valdato.airport.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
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
import com.valdato.airport.model.MyLikeBean;
import com.valdato.airport.util.CommonUtil;
import com.valdato.airport.util.GsonUtil;
import com.valdato.airport.util.NetworkAPI;
import com.valdato.airport.util.UIHelper;
import com.valdato.airport.util.Urls;
import com.valdato.airport.view.MyDiaLog;
import com.valdato.airport.view.pullrefreshview.PullToRefreshBase;
import com.valdato.airport.view.pullrefreshview.PullToRefreshBase.OnRefreshListener;
import com.valdato.airport.view.pullrefreshview.PullToRefreshListView;

import java.util.LinkedHashMap;
import java.util.List;

public class MyLoveActivity extends BaseActivity {

	private List<MyLikeBean.ProductInfo> productsArray;

	private MyAdapter adapter;

	private BitmapUtils bitmapUtils;

	private BitmapDisplayConfig config;

	private String userId;

	@ViewInject(R.id.lv_theme)
	private PullToRefreshListView lv_theme;
	
	@ViewInject(R.id.ll_back)
	private LinearLayout ll_back;
	@ViewInject(R.id.tv_title_center)
	private TextView tv_title_center;
	@ViewInject(R.id.img_theme)
	private ImageView img_theme;
	
	@ViewInject(R.id.iv_title_right)
	private ImageView iv_title_right;
	@ViewInject(R.id.tv_title_right)
	private TextView tv_title_right;
	@ViewInject(R.id.iv_title_bottom)
	private ImageView iv_title_bottom;
	@ViewInject(R.id.iv_title_next)
	private ImageView iv_title_next;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// userId is read before the first getData and reused by every later reload, so it reflects
		// the login at creation time.
		userId = appCtx.getLoginInfo().getUserId();

		bitmapUtils = new BitmapUtils(this, CommonUtil.getCatchPath());
		config = new BitmapDisplayConfig();
		// The same placeholder is shown while an icon loads and when loading fails.
		config.setLoadingDrawable(getResources().getDrawable(R.drawable.def_good2));
		config.setLoadFailedDrawable(getResources().getDrawable(R.drawable.def_good2));

		View view = View.inflate(this, R.layout.activity_theme, null);
		ViewUtils.inject(this, view);
		setContentView(view);
		changeTitle();

		getData(userId);

		// Only pull-down refresh is enabled. Both callbacks reload the whole list, because there
		// is no paging.
		lv_theme.setPullLoadEnabled(false);
		lv_theme.setPullRefreshEnabled(true);
		lv_theme.setScrollLoadEnabled(false);
		lv_theme
				.setOnRefreshListener(new OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						getData(userId);

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						getData(userId);

					}
				});

		lv_theme.getRefreshableView().setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MyLoveActivity.this,
						ProductDetailActivity.class);
				// position indexes productsArray directly. The result is handled in
				// onActivityResult.
				intent.putExtra("productId", productsArray.get(position).id);
				startActivityForResult(intent, 100);
			}
		});
		lv_theme.getRefreshableView().setOnItemLongClickListener(new OnItemLongClickListener() {
			
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				showLoginDialog(position);
				// Returning true consumes the long press, so the normal item click does not also
				// fire.
				return true;
			}

		});
	}

	/**
	 * Kept as a field so the dialog's own click listener can dismiss it.
	 */
	private MyDiaLog myDialog;

	private void showLoginDialog(final int position) {

		myDialog = new MyDiaLog(MyLoveActivity.this, "是否删除？",
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						myDialog.dismiss();
						// position was captured when the dialog opened. The product id is read
						// only on confirmation, from whatever productsArray holds at that moment.
						removeLove(productsArray.get(position).id);
					}
				});
		myDialog.show();
	}

	/** 取消喜欢，成功后重新加载列表 */
	private void removeLove(String contentId) {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("userId", userId);
		params.put("contentId", contentId);
		params.put("type", "0");
		NetworkAPI.ajaxGet(this, Urls.SHOP_REMOVE_GUANZHU, params, null,
				new AjaxCallBack() {

					@Override
					public void callBack(ResponseEntity status) {
						// The reply is parsed as MyLikeBean only to read code and message. A
						// non-zero key or an empty body does nothing, with no message to the user.
						if (status.getKey() == 0 && !TextUtils.isEmpty(status.getContentAsString())) {
							MyLikeBean result = GsonUtil.jsonToBean(status.getContentAsString(), MyLikeBean.class);
							if (result.JSON.code.equals("0")) {
								getData(userId);
							} else {
								UIHelper.ToastMessage(MyLoveActivity.this, result.JSON.message);
							}
						}
					}

					@Override
					public boolean stop() {
						return false;
					}
				});
	}

	private void changeTitle() {
		// Every title widget is hidden first, then only the centre title and the back button are
		// shown.
		invisibleAll();
		tv_title_center.setVisibility(View.VISIBLE);

		tv_title_center.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				CommonUtil.getFontSize(this, 42));

		tv_title_center.setText(getResources().getString(R.string.txt_my_love));
		ll_back.setVisibility(View.VISIBLE);
		ll_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MyLoveActivity.this.finish();
			}
		});
	}

	/**
	 * Caches the row's child views so a recycled row skips the findViewById lookups.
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

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return productsArray.size();
		}

		@Override
		public Object getItem(int position) {
			return productsArray.get(position);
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
				convertView = View.inflate(MyLoveActivity.this,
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
			holder.name.setVisibility(View.VISIBLE);
			bitmapUtils.display(holder.item_image,
					productsArray.get(position).icon, config);

			// Runs on every bind, recycled rows included, so each displayed icon fades from alpha
			// 0 to 1 over 1000 ms.
			ObjectAnimator
					.ofFloat(holder.item_image, "alpha", 0.0f, 1f)
					.setDuration(1000).start();

			holder.name.setText(productsArray.get(position).name);
			if (productsArray.get(position).description.isEmpty()) {
				holder.desc.setText("暂无介绍");
			} else {
				holder.desc.setText(productsArray.get(position).description);
			}

			// This is a string comparison, so "99" and "99.0" count as different and the
			// struck-through old price is shown.
			if (productsArray.get(position).price
					.equals(productsArray.get(position).oldPrice)) {
				holder.tv_old_money.setVisibility(View.INVISIBLE);
			} else {
				// 设置TextView显示内容并添加删除线
				holder.tv_old_money.setVisibility(View.VISIBLE);
				SpannableString sp = new SpannableString(
						productsArray.get(position).oldPrice);
				// The span covers the whole old-price string, from 0 to its length.
				sp.setSpan(new StrikethroughSpan(), 0,
						productsArray.get(position).oldPrice.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.tv_old_money.setText(sp);
			}
			holder.tv_money.setText("￥" + productsArray.get(position).price);

			// Blankness is tested on the trimmed address, but the untrimmed one is shown. The text
			// is cleared in the blank case because a recycled row may still hold another product's
			// address. INVISIBLE keeps the icon's space in the layout.
			if (TextUtils.isEmpty(productsArray.get(position).shortAddress.trim())) {
				holder.image_address.setVisibility(View.INVISIBLE);
				holder.tv_address.setText("");
			} else {
				holder.image_address.setVisibility(View.VISIBLE);
				holder.tv_address.setText(productsArray.get(position).shortAddress);
			}
			return convertView;
		}
	}

	private void getData(String userId) {

		// CommonUtil.isNetworkAvailable returns an int, and 0 here means no connection, so a toast
		// is shown and no request is sent.
		if (CommonUtil.isNetworkAvailable(this) == 0) {

			UIHelper.ToastMessage(MyLoveActivity.this, "请检查您的网络");
		} else {
			// With an empty userId nothing is requested at all.
			if (!TextUtils.isEmpty(userId)) {
				LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
				params.put("userId", userId);
				NetworkAPI.ajaxGet(this, "http://203.0.113.10:8888/newo2o/myLike.json", params, null,
						new AjaxCallBack() {

							@Override
							public void callBack(ResponseEntity status) {
								switch (status.getKey()) {
								// Key 0 with an empty body shows the empty-state image. Any other
								// key is ignored.
								case 0:
									String strJson = status.getContentAsString();
									if (TextUtils.isEmpty(strJson)) {
										img_theme.setVisibility(View.VISIBLE);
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
	}

	protected void processData(String strJson) {
		if (!TextUtils.isEmpty(strJson)) {
			MyLikeBean myLikeBean = GsonUtil.jsonToBean(strJson, MyLikeBean.class);
			if (myLikeBean.JSON.code.equals("0")) {
				// The field is replaced with the new list. The existing adapter picks it up on
				// notifyDataSetChanged, because it reads productsArray on each call.
				productsArray = myLikeBean.JSON.productsArray;
				if (productsArray.size() == 0) {
					// An empty list shows the empty-state image and removes the list from the
					// layout.
					img_theme.setVisibility(View.VISIBLE);
					lv_theme.setVisibility(View.GONE);
				} else {
					img_theme.setVisibility(View.GONE);
					if (adapter == null) {
						adapter = new MyAdapter();
						lv_theme.getRefreshableView().setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
		// This runs on every path, including unparsed or failed replies, so whichever refresh
		// indicator is active is stopped.
		lv_theme.onPullDownRefreshComplete();
		lv_theme.onPullUpRefreshComplete();
	}

	private void invisibleAll() {
		// INVISIBLE rather than GONE keeps the title bar's layout fixed whichever widgets are
		// shown.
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
		// 100 matches the request code used when opening the product detail. The list reloads
		// whatever resultCode comes back, so changes made on that screen appear here.
		if(requestCode==100){
			getData(userId);
		}
	}

}
