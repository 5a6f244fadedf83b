/*
 * Category page that puts a grid of categories in a list header above a list of recommended shops.
 * initView inflates the layout, turns off pull and scroll loading, prepares two placeholder
 * configs and sizes the header images. initData starts two GET requests and wires both click
 * listeners. Each callback checks the state the other sets in classArray, shopArray and headView,
 * so the header is added before the list adapter whichever response comes first. If the category
 * response fails or has an empty classArray, the header is never added and the shop list is never
 * shown.
 */
package com.valdato.airport.pager;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.valdato.airport.R;
import com.valdato.airport.base.BasePager;
import com.valdato.airport.model.FirstClass;
import com.valdato.airport.model.RecommendBean;
import com.valdato.airport.ui.ClassActivity;
import com.valdato.airport.ui.HomeActivity;
import com.valdato.airport.ui.ShopDetailActivty;
import com.valdato.airport.util.CommonUtil;
import com.valdato.airport.util.GsonUtil;
import com.valdato.airport.util.NetworkAPI;
import com.valdato.airport.util.UIHelper;
import com.valdato.airport.view.pullrefreshview.PullToRefreshListView;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 分类模块
 *
 */
public class ClassPager extends BasePager {

	/**
	 * getRefreshableView returns the inner list that holds the header and the shop adapter.
	 */
	private PullToRefreshListView lv;
	private BitmapUtils bitmapUtils;
	/**
	 * Used for shop row images, with def_good2 shown while loading and on failure.
	 */
	private BitmapDisplayConfig config2;

	private GridView class_gv;
	private GridAdapter gridAdapter;
	private FirstClass firstClass;
	/**
	 * Set from the category response. GridAdapter and the grid click listener index it directly by
	 * position.
	 */
	private List<FirstClass.ClassArray> classArray;
	private View view;
	private RecommendBean recommend;
	/**
	 * Set from the recommendation response. ListAdapter reads it on every getView, so replacing it
	 * and notifying the adapter shows the new data.
	 */
	private List<RecommendBean.shopArrayInfo> shopArray;
	/**
	 * Used for category grid icons, with def_first shown while loading and on failure.
	 */
	private BitmapDisplayConfig config;
	private View headView;
	private ListAdapter adapter;

	public ClassPager(Context context) {
		super(context);
	}

	@Override
	public View initView() {
		view = View.inflate(context, R.layout.activity_class, null);
		lv = (PullToRefreshListView) view.findViewById(R.id.activity_class_lv);
		
		// All pull and scroll loading is off, so the view behaves as a plain list here.
		lv.setPullLoadEnabled(false);
		lv.setPullRefreshEnabled(false);
		lv.setScrollLoadEnabled(false);
		
		bitmapUtils = new BitmapUtils(context, CommonUtil.getCatchPath());
		config = new BitmapDisplayConfig();
		config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.def_first));
		config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.def_first));
		config2 = new BitmapDisplayConfig();
		config2.setLoadingDrawable(context.getResources().getDrawable(R.drawable.def_good2));
		config2.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.def_good2));

		headView = View.inflate(context, R.layout.head_class, null);
		class_gv = (GridView) headView.findViewById(R.id.class_gv);
		
		ImageView iv_top = (ImageView) headView.findViewById(R.id.activity_class_iv_top);
		ImageView iv_buttom = (ImageView) headView.findViewById(R.id.activity_class_iv_buttom);
		// Width -1 fills the parent, and height is one sixteenth of the screen width in pixels.
		// For example, a 1080-pixel-wide screen gives 1080 / 16 = 67 with integer division. The
		// cast needs context to be a HomeActivity, otherwise it throws ClassCastException.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, ((HomeActivity)context).getWindowManager().getDefaultDisplay().getWidth() / 16);
		// A 10dp margin is set on all four sides, converted to pixels for the current density.
		params.setMargins(CommonUtil.dip2px(context, 10), CommonUtil.dip2px(context, 10), CommonUtil.dip2px(context, 10), CommonUtil.dip2px(context, 10));
		iv_top.setLayoutParams(params);
		// Both images share one LayoutParams instance, so they always get the same size and
		// margins.
		iv_buttom.setLayoutParams(params);
		return view;
	}

	@Override
	public void initData() {
		// Each request reports through its own callback, and the process methods check each
		// other's state so the result does not depend on which callback runs first.
		getDataFirstClass();
		getData();
		// A transparent ColorDrawable removes the highlight when a grid cell is tapped.
		class_gv.setSelector(new ColorDrawable(0));
		class_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The grid has no header, so position maps straight into classArray. The category
				// id, and its name as title, go to ClassActivity.
				Intent intent = new Intent(context, ClassActivity.class);
				intent.putExtra("classId", classArray.get(position).classId);
				intent.putExtra("title", classArray.get(position).className);
				context.startActivity(intent);
			}
		});
		
		lv.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the category header, so tapping it opens nothing.
				if (position < 1) {
					return;
				}
				Intent intent = new Intent(context, ShopDetailActivty.class);
				// the list has one header view, so list positions are shifted by one
				intent.putExtra("shopId", shopArray.get(position-1).id);
				context.startActivity(intent);
			}
		});
		
	}

	private void getData() {
		String host = "http://203.0.113.10:8888/newo2o/localrecommend.json";
		LinkedHashMap params = new LinkedHashMap();

		NetworkAPI.ajaxGet(context, host, params, null, new AjaxCallBack() {

			@Override
			public void callBack(ResponseEntity status) {

				// Only key 0 reads the body. Any other key is dropped with no message to the user.
				switch (status.getKey()) {
				case 0:
					String strJson = status.getContentAsString();
					if (strJson != null) {
						
						processIndexData(strJson);

					} else {
						UIHelper.ToastMessage(context, "暂无本地推荐");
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

	private void getDataFirstClass() {

		String host = "http://203.0.113.10:8888/newo2o/firstClass.json";
		LinkedHashMap params = new LinkedHashMap();

		NetworkAPI.ajaxGet(context, host, params, null, new AjaxCallBack() {

			@Override
			public void callBack(ResponseEntity status) {

				// As in getData, only key 0 is handled. A null body is passed on and rejected by
				// the emptiness check in processFirstClassData.
				switch (status.getKey()) {
				case 0:
					String strJson = status.getContentAsString();
					processFirstClassData(strJson);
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
	 * On code "0" with a non-empty classArray, this binds or refreshes the grid, adds headView
	 * once, and asks handler to set the list adapter if shops are already loaded. Empty input,
	 * another code or an empty list leaves the views unchanged.
	 */
	private void processFirstClassData(String strJson) {
		if (!TextUtils.isEmpty(strJson)) {
			firstClass = GsonUtil.jsonToBean(strJson,
					FirstClass.class);

			if (firstClass.JSON.code.equals("0")) {
				classArray = firstClass.JSON.classArray;
				if(classArray!=null&&classArray.size()>0){
					// The first response creates and attaches the adapter. A later one only
					// notifies it, because GridAdapter reads classArray on every call.
					if (gridAdapter == null) {
						gridAdapter = new GridAdapter();
						class_gv.setAdapter(gridAdapter);
					} else {
						gridAdapter.notifyDataSetChanged();
					}
					// The count check keeps a repeated response from adding the header a second
					// time.
					if(lv.getRefreshableView().getHeaderViewsCount()<1){
						lv.getRefreshableView().addHeaderView(headView);
					}
					
					// This covers the shop response arriving first: processIndexData skipped the
					// adapter then because no header existed yet.
					if(shopArray!=null&&shopArray.size()>0){
						handler.sendEmptyMessage(0);
					}
				}
			}
		}
	}
	
	/**
	 * A Handler built with no Looper argument runs on the thread that constructs this pager.
	 * Message 0 from processFirstClassData calls setListAdapter there.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			System.out.println("ClassPager： 我是通过Handler刷新Adapter的");
			setListAdapter();
		};
	};
	/**
	 * The first call attaches ListAdapter, and later calls only notify it. Callers reach this only
	 * after the header is added, which keeps the header ahead of the adapter as older ListView
	 * versions require.
	 */
	private void setListAdapter() {
		if (adapter == null) {
			adapter = new ListAdapter();
			lv.getRefreshableView().setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		
	}
	
	/**
	 * On code "0", this stores shopArray and sets the list adapter only if the header is already
	 * present; otherwise processFirstClassData does it later. The two refresh-complete calls run
	 * whatever the code is.
	 */
	private void processIndexData(String strJson) {
		recommend = GsonUtil.jsonToBean(strJson,
				RecommendBean.class);
		if (recommend.JSON.code.equals("0")) {

			shopArray = recommend.JSON.shopArray;
			
			if(lv.getRefreshableView().getHeaderViewsCount()>0){
				System.out.println("ClassPager： 我是先加载头数据，再刷新Adapter的");
				setListAdapter();
			}
				
		}
		lv.onPullUpRefreshComplete();
		lv.onPullDownRefreshComplete();

	}

	/**
	 * Each cell is inflated anew without reusing convertView. The icon fades from alpha 0 to 1
	 * over 1000 ms, so every redraw replays the fade.
	 */
	public class GridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return classArray.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			View view1 = View.inflate(context, R.layout.grid_item, null);
			ImageView iv_icon = (ImageView) view1.findViewById(R.id.grid_iv);
			
			bitmapUtils.display(iv_icon, classArray.get(position).classImageUrl, config);
			ObjectAnimator.ofFloat(iv_icon, "alpha", 0, 1).setDuration(1000)
					.start();
			return view1;
		}

	}
	
	/**
	 * holder is a field, not a local, so setStar acts on whichever row getView bound last. It is
	 * correct only when called from getView right after holder is set.
	 */
	public class ListAdapter extends BaseAdapter {
		ViewHolder holder = null;

		public int getCount() {
			return shopArray.size();
		};

		public Object getItem(int position) {
			return shopArray.get(position);
		};

		public long getItemId(int position) {
			return position;
		};

		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row inflates shop_guanzhu_item and caches its child views in a ViewHolder
			// stored as the tag. A recycled row takes the cached views back from that tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context,
						R.layout.shop_guanzhu_item, null);
				holder.shop_guanzhu_item_image = (ImageView) convertView
						.findViewById(R.id.shop_guanzhu_item_image);
				holder.shop_guanzhu_star1 = (ImageView) convertView
						.findViewById(R.id.shop_guanzhu_star1);
				holder.shop_guanzhu_star2 = (ImageView) convertView
						.findViewById(R.id.shop_guanzhu_star2);
				holder.shop_guanzhu_star3 = (ImageView) convertView
						.findViewById(R.id.shop_guanzhu_star3);
				holder.shop_guanzhu_star4 = (ImageView) convertView
						.findViewById(R.id.shop_guanzhu_star4);
				holder.shop_guanzhu_star5 = (ImageView) convertView
						.findViewById(R.id.shop_guanzhu_star5);
				holder.shop_guanzhu_item_image_address = (ImageView) convertView
						.findViewById(R.id.shop_guanzhu_item_image_address);
				holder.shop_guanzhu_item_name = (TextView) convertView
						.findViewById(R.id.shop_guanzhu_item_name);
				holder.shop_guanzhu_item_desc = (TextView) convertView
						.findViewById(R.id.shop_guanzhu_item_desc);
				holder.shop_guanzhu_item_address = (TextView) convertView
						.findViewById(R.id.shop_guanzhu_item_address);
				holder.ratingbar_Small = (RatingBar) convertView
						.findViewById(R.id.shop_guanzhuitem_ratingbar_Small);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			bitmapUtils.display(holder.shop_guanzhu_item_image,
					shopArray.get(position).image, config2);
			// The fade restarts each time a row is bound, including recycled rows while scrolling.
			ObjectAnimator.ofFloat(holder.shop_guanzhu_item_image, "alpha", 0, 1).setDuration(1000).start();
			setStar(shopArray.get(position).startRank);

			holder.shop_guanzhu_item_name
					.setText(shopArray.get(position).shopName);
			holder.shop_guanzhu_item_desc
					.setText(shopArray.get(position).subTitle);
			holder.shop_guanzhu_item_address
					.setText(shopArray.get(position).addressShort);

			// The star images respond only to the exact strings "1" to "5", while the RatingBar
			// gets the parsed number. An empty rank gives 0, "4.5" gives 4.5f, and a non-numeric
			// rank makes Float.valueOf throw NumberFormatException.
			float rating;
			if (shopArray.get(position).startRank.equals("")) {
				rating = 0;
			} else {
				rating = Float
						.valueOf(shopArray.get(position).startRank);
			}

			holder.ratingbar_Small.setRating(rating);
			// The location icon shows only when addressShort has non-blank text. INVISIBLE rather
			// than GONE keeps its space in the row layout.
			if (!TextUtils.isEmpty(shopArray.get(position).addressShort.trim())) {
				holder.shop_guanzhu_item_image_address
						.setVisibility(View.VISIBLE);
			} else {
				holder.shop_guanzhu_item_image_address
						.setVisibility(View.INVISIBLE);
			}

			return convertView;
		}

		/**
		 * Shows all stars, then hides stars from the top down to match the rank. For example, "3"
		 * hides star5 and star4, leaving three visible. "5" and any other value hide none.
		 */
		public void setStar(String startRank) {
			// Every star is reset first because a recycled row keeps the visibility left by its
			// previous item.
			holder.shop_guanzhu_star1.setVisibility(View.VISIBLE);
			holder.shop_guanzhu_star2.setVisibility(View.VISIBLE);
			holder.shop_guanzhu_star3.setVisibility(View.VISIBLE);
			holder.shop_guanzhu_star4.setVisibility(View.VISIBLE);
			holder.shop_guanzhu_star5.setVisibility(View.VISIBLE);
			if ("5".equals(startRank)) {
			} else {
				if ("4".equals(startRank)) {
					holder.shop_guanzhu_star5.setVisibility(View.INVISIBLE);
				} else {
					if ("3".equals(startRank)) {
						holder.shop_guanzhu_star5.setVisibility(View.INVISIBLE);
						holder.shop_guanzhu_star4.setVisibility(View.INVISIBLE);
					} else {
						if ("2".equals(startRank)) {
							holder.shop_guanzhu_star5
									.setVisibility(View.INVISIBLE);
							holder.shop_guanzhu_star4
									.setVisibility(View.INVISIBLE);
							holder.shop_guanzhu_star3
									.setVisibility(View.INVISIBLE);
						} else {
							if ("1".equals(startRank)) {
								holder.shop_guanzhu_star5
										.setVisibility(View.INVISIBLE);
								holder.shop_guanzhu_star4
										.setVisibility(View.INVISIBLE);
								holder.shop_guanzhu_star3
										.setVisibility(View.INVISIBLE);
								holder.shop_guanzhu_star2
										.setVisibility(View.INVISIBLE);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Static, so it holds no reference to the pager. There is one instance per row view, kept as
	 * that view's tag.
	 */
	static class ViewHolder {
		TextView shop_guanzhu_item_name, shop_guanzhu_item_desc,
				shop_guanzhu_item_address;
		ImageView shop_guanzhu_item_image, shop_guanzhu_star1,
				shop_guanzhu_star2, shop_guanzhu_star3, shop_guanzhu_star4,
				shop_guanzhu_star5, shop_guanzhu_item_image_address;
		RatingBar ratingbar_Small;
	}
}
