/*
 * Shows the products of one promotion, whose id and title arrive as Intent extras, in a
 * pull-to-refresh list. onResume and each pull-down call getData, which sends a GET with the id
 * and passes a successful response to processData. processData parses the JSON into activeList,
 * switches between the empty-state image and the list, and either creates MyAdapter or tells it to
 * redraw. MyAdapter reads activeList directly, so replacing that field and notifying in the same
 * step keeps the rows in step with the data. Tapping a row opens ProductDetailActivity with that
 * row's product id.
 */
package com.valdato.airport.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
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
import com.valdato.airport.util.CommonUtil;
import com.valdato.airport.util.GsonUtil;
import com.valdato.airport.util.NetworkAPI;
import com.valdato.airport.util.UIHelper;
import com.valdato.airport.view.pullrefreshview.PullToRefreshBase;
import com.valdato.airport.view.pullrefreshview.PullToRefreshListView;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class ActiveActivity extends BaseActivity {
	@ViewInject(R.id.ll_back)
	private LinearLayout ll_back;
	@ViewInject(R.id.tv_title_center)
	private TextView tv_title_center;
	@ViewInject(R.id.tv_title_right)
	private TextView tv_title_right;
	@ViewInject(R.id.iv_title_bottom)
	private ImageView iv_title_bottom;
	@ViewInject(R.id.iv_title_next)
	private ImageView iv_title_next;
    @ViewInject(R.id.iv_title_right)
    private ImageView iv_title_right;
	@ViewInject(R.id.img_theme)
	private ImageView imgnulldata;
	@ViewInject(R.id.lv_theme)
	private PullToRefreshListView lv_theme;

	/**
	 * Downloaded icons are cached under CommonUtil.getCatchPath(); config shows def_good2 both
	 * while loading and when loading fails.
	 */
	private BitmapUtils bitmapUtils;
	private BitmapDisplayConfig config;
	/**
	 * Replaced as a whole on each successful load and null until the first one, so MyAdapter and
	 * the row click depend on processData having run.
	 */
	private List<Active.ProductInfo> activeList;
	private int pageIndex = 1;
	private int pageSize = 10;
	private String activeId;
	private String activeName;
        
	private MyAdapter adapter;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bitmapUtils = new BitmapUtils(this, CommonUtil.getCatchPath());
		config = new BitmapDisplayConfig();
		config.setLoadingDrawable(getResources().getDrawable(
				R.drawable.def_good2));
		config.setLoadFailedDrawable(getResources().getDrawable(
				R.drawable.def_good2));

		// If either extra is missing, the field is null; a null or empty activeId makes getData
		// send nothing.
		activeId = getIntent().getStringExtra("activeId");
		activeName = getIntent().getStringExtra("activeName");
		System.out.println("ActiveActivity：  activeId"+activeId+"activeName"+activeName);

		View view = View.inflate(this, R.layout.activity_theme, null);
		// Injection fills every @ViewInject field from this inflated view, so it must run before
		// changeTitle and the list setup below, which use those fields.
		ViewUtils.inject(this, view); // 注入view和事件
		setContentView(view);

        changeTitle();

		// Only pull-down is enabled, which is why onPullUpToRefresh below is empty.
		lv_theme.setPullLoadEnabled(false);
		lv_theme.setPullRefreshEnabled(true);
		lv_theme.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// A pull-down reloads the whole list; the label is stamped when the request
				// starts, not when it finishes.
				getData(activeId);
				lv_theme.setLastUpdatedLabel(new Date().toLocaleString());
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
			}
		});

		lv_theme.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(ActiveActivity.this,
								ProductDetailActivity.class);
						// position is used directly as an index into activeList, the same mapping
						// MyAdapter.getItem uses.
						intent.putExtra("productId", activeList.get(position).id);
						startActivity(intent);
					}
				});

	}
    @Override
	protected void onResume() {
		super.onResume();
            // Loading here rather than in onCreate fetches on first display and again each time
            // the screen returns to the front, such as coming back from ProductDetailActivity.
            getData(activeId);
	}

    private void changeTitle(){
        // Hides all six title-bar views first, then shows only the back button and the centred
        // title.
        invisibleAll();
        tv_title_center.setVisibility(View.VISIBLE);
        tv_title_center.setText(activeName);
        // The size 42 is scaled by CommonUtil.getFontSize and applied as raw pixels.
        tv_title_center.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtil.getFontSize(this,42));
        ll_back.setVisibility(View.VISIBLE);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    
	private void getData(String activeId) {
		// With no network, a toast is shown and the refresh indicator is closed without sending a
		// request.
		if(CommonUtil.isNetworkAvailable(this) == 0){
			UIHelper.ToastMessage(this, "请检查您的网络");
			lv_theme.onPullDownRefreshComplete();
		}else if(!TextUtils.isEmpty(activeId)){

		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("activeId", activeId);
		NetworkAPI.ajaxGet(
				this,"http://203.0.113.10:8888/newo2o/activeDetail.json",
						params, null, new AjaxCallBack() {

							@Override
							public void callBack(ResponseEntity status) {
								// Key 0 is success and goes to processData, which closes the
								// refresh itself; any other key shows a failure toast and closes
								// the refresh here.
								switch (status.getKey()) {
								case 0:
									String strJson = status
											.getContentAsString();
                                    System.out.println("Activity strJson : "+strJson);
									processData(strJson);
									break;
								default:
									UIHelper.ToastMessage(ActiveActivity.this, "加载失败");
									lv_theme.onPullDownRefreshComplete();
									break;
								}
							}

							@Override
							public boolean stop() {
                                // true就是取消加载,false就是不取消
                                return false;
							}
						});
	  }
	}

	protected void processData(String strJson) {
		// An empty body skips parsing but still reaches the refresh-complete calls at the end.
		if (!TextUtils.isEmpty(strJson)) {
			// 解析JSON
			Active active = GsonUtil.jsonToBean(strJson,
					Active.class);
			// Only server code "0" replaces the list; any other code leaves the previous rows and
			// visibility untouched.
			if (active.JSON.code.equals("0")) {// code 0请求返回成功
				activeList = active.JSON.productsArray;
				// An empty product list shows the placeholder image, hides the list and returns
				// before the two refresh-complete calls at the end.
				if(activeList.size() == 0){
					imgnulldata.setVisibility(View.VISIBLE);
					lv_theme.setVisibility(View.GONE);
					return;
				}else{
					imgnulldata.setVisibility(View.GONE);
					lv_theme.setVisibility(View.VISIBLE);	
				}
				// The adapter is created once; later loads reuse it, because it always reads the
				// current activeList field.
				if (adapter == null) {
					adapter = new MyAdapter();
					lv_theme.getRefreshableView().setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			}
		}
		lv_theme.onPullDownRefreshComplete();// 取消刷新查看
		lv_theme.onPullUpRefreshComplete();
	}


	/**
	 * Row ids are simply the positions; each row's data is read straight from activeList.
	 */
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return activeList.size();
		}

		@Override
		public Object getItem(int position) {
			return activeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row layout is inflated only when there is no recycled view; its child views are
			// looked up once and kept in a ViewHolder stored as the view's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(ActiveActivity.this,
						R.layout.shop_list_item, null);
				holder.item_image = (ImageView)convertView
						.findViewById(R.id.shop_list_item_image);
				holder.name = (TextView)convertView.findViewById(R.id.shop_list_item_name);
				holder.desc = (TextView)convertView.findViewById(R.id.shop_list_item_desc);
				holder.tv_money = (TextView)convertView
						.findViewById(R.id.shop_list_item_tv_money);
				holder.tv_old_money = (TextView)convertView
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
			// 商品图标
			bitmapUtils.display(holder.item_image,
					activeList.get(position).icon, config);
			// 动画
			ObjectAnimator anim = ObjectAnimator.ofFloat(holder.item_image,
					"alpha", 0.0f, 1.0f).setDuration(1000);
			anim.start();
			holder.name.setText(activeList.get(position).name);
			// An empty description is replaced by fixed placeholder text.
			if(activeList.get(position).description.isEmpty()){
				holder.desc.setText("暂无介绍");
			}else{
			    holder.desc.setText(activeList.get(position).description);
			}
			// Prices are compared as strings; when they match, the old price is made INVISIBLE,
			// which keeps its space in the row layout.
			if(activeList.get(position).price.equals(activeList.get(position).oldPrice)){
				holder.tv_old_money.setVisibility(View.INVISIBLE);
			}else{
				holder.tv_old_money.setVisibility(View.VISIBLE);
				String oldprice = activeList.get(position).oldPrice;
				// A trailing ".0" is cut off, so "25.0" becomes "25" while "25.50" is left as is.
				if(oldprice.endsWith(".0")){
					oldprice = oldprice.substring(0, oldprice.length() -2);
				}
				SpannableString sp= new SpannableString(oldprice); 
				// The strikethrough covers the whole old-price string.
				sp.setSpan(new StrikethroughSpan(), 0, oldprice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.tv_old_money.setText(sp); 
			}
			String price = activeList.get(position).price;
			if(price.endsWith(".0")){
				price = price.substring(0, price.length() -2);
			}
			holder.tv_money.setText("￥"+price);

			// The address is trimmed only for the emptiness test; a blank one hides the pin icon
			// and clears the text, so a recycled row does not keep the previous row's address.
			if (TextUtils.isEmpty(activeList.get(position).shortAddress.trim())) {
				holder.image_address.setVisibility(View.INVISIBLE);
				holder.tv_address.setText("");
			} else {
				holder.image_address.setVisibility(View.VISIBLE);
				holder.tv_address.setText(activeList.get(position).shortAddress);
			}
			return convertView;
		}

	}

	/**
	 * Caches the seven child views of one shop_list_item row so that getView avoids repeated
	 * findViewById calls.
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

	/**
	 * INVISIBLE rather than GONE keeps each title-bar view's space, so the layout does not shift
	 * when changeTitle shows a subset.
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
