/*
 * Shows the activities of one theme as a list of images. The theme id and page title come from the
 * launching Intent, a GET request fetches the theme detail, and processData turns the JSON into
 * Theme objects and hands themeList to the adapter. themeList is shared state: processData
 * replaces it, while the adapter and the item-click listener read it by position. Tapping a row
 * opens ActiveActivity with that row's activeId and activeName. Either refresh direction sends the
 * same request again and replaces the whole list.
 */
package com.valdato.airport.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.valdato.airport.model.Theme;
import com.valdato.airport.util.CommonUtil;
import com.valdato.airport.util.GsonUtil;
import com.valdato.airport.util.NetworkAPI;
import com.valdato.airport.util.UIHelper;
import com.valdato.airport.view.pullrefreshview.PullToRefreshBase;
import com.valdato.airport.view.pullrefreshview.PullToRefreshListView;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 活动
 * 
 */
public class ThemeActivity extends BaseActivity {

	@ViewInject(R.id.ll_back)
	private LinearLayout ll_back;
	@ViewInject(R.id.tv_title_right)
	private TextView tv_title_right;
	@ViewInject(R.id.iv_title_right)
	private ImageView iv_title_right;
	@ViewInject(R.id.iv_title_bottom)
	private ImageView iv_title_bottom;
	@ViewInject(R.id.iv_title_next)
	private ImageView iv_title_next;
	@ViewInject(R.id.tv_title_center)
	private TextView tv_title_center;
	@ViewInject(R.id.lv_theme)
	private PullToRefreshListView lv_theme;
	/**
	 * Null until the first successful response, and assigned only in processData.
	 */
	private List<Theme.ThemeInfo> themeList;
	private MyAdapter adapter;
	/**
	 * BitmapUtils caches images under CommonUtil.getCatchPath(). config supplies def_good2 both
	 * while an image loads and when it fails.
	 */
	private BitmapUtils bitmapUtils;
	private BitmapDisplayConfig config;
	private String activeName;// 页面标题
	private String themeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 加载图片工具类
		bitmapUtils = new BitmapUtils(ThemeActivity.this,
				CommonUtil.getCatchPath());
		config = new BitmapDisplayConfig();
		config.setLoadingDrawable(getResources().getDrawable(
				R.drawable.def_good2));// 加载中默认显示图片
		config.setLoadFailedDrawable(getResources().getDrawable(
				R.drawable.def_good2));// 加载失败显示图片

		// 拿出themeId和activeName
		Intent intent = getIntent();
		// Without an Intent both fields stay null, and getData then returns without a request
		// because themeId is empty.
		if (intent != null) {
			themeId = intent.getStringExtra("themeId");
			activeName = intent.getStringExtra("activeName");
		}

		System.out.println("----------> themeId" + themeId + "activeName"
				+ activeName);
		// 从网络下拉数据并填充
		getData(themeId);

		View view = View.inflate(ThemeActivity.this, R.layout.activity_theme,
				null);
		// ViewUtils.inject fills the @ViewInject fields from the inflated view. They are null
		// before this line, so changeTitle and the list setup must come after it.
		ViewUtils.inject(ThemeActivity.this, view);
		setContentView(view);

		// 改变标题栏
		changeTitle();

		// 不能上拉加载
		lv_theme.setPullLoadEnabled(false);
		// 不能下拉刷新数据
		lv_theme.setPullRefreshEnabled(false);
		lv_theme.setScrollLoadEnabled(false);

		// 每一个选项点击监听
		lv_theme.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(ThemeActivity.this,
								ActiveActivity.class);
						// position indexes themeList directly, so the rows and the list entries
						// must stay in the same order.
						intent.putExtra("activeId",
								themeList.get(position).activeId);
						intent.putExtra("activeName",
								themeList.get(position).activeName);
						startActivity(intent);
					}
				});

		// 监听上拉下拉
		lv_theme.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				// Both directions reload the full list for the same themeId. No page or offset is
				// sent.
				getData(themeId);

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				
				getData(themeId);
			}
		});
	}

	/**
	 * 改变标题内容
	 */
	private void changeTitle() {

		// Everything is hidden first, so that only the centred title and the back button end up
		// visible.
		invisibleAll();

		tv_title_center.setVisibility(View.VISIBLE);
		tv_title_center.setText(activeName);
		tv_title_center.setTextSize(0,
				CommonUtil.getFontSize(ThemeActivity.this, 42));

		ll_back.setVisibility(View.VISIBLE);
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * 获取网络数据
	 */
	private void getData(String themeId) {

		// A return value of 0 from isNetworkAvailable is treated as offline. An empty themeId
		// skips the request without any message.
		if (CommonUtil.isNetworkAvailable(this) == 0) {
			UIHelper.ToastMessage(this, "请检查您的网络");

		} else if (TextUtils.isEmpty(themeId)) {

		} else {

			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("themeId", themeId);

			NetworkAPI.ajaxGet(this, "http://203.0.113.1:8888/newo2o/themeDetail.json", params, null,
					new AjaxCallBack() {

						@Override
						public boolean stop() {
							return false;
						}

						@Override
						public void callBack(ResponseEntity status) {
							switch (status.getKey()) {
							case 0: // 访问服务器成功
								String strJson = status.getContentAsString();
								System.out.println("ThemeActivity strJson "
										+ strJson);
								// The raw body goes straight to processData, which is where
								// parsing and display happen.
								processData(strJson);
								break;
							default:
								break;
							}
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
			// GsonUtil maps the body onto Theme. Code "0" marks success and activeListArray holds
			// the rows. Any other code leaves the current list and adapter untouched.
			Theme theme = GsonUtil.jsonToBean(strJson, Theme.class);
			if (theme.JSON.code.equals("0")) {
				themeList = theme.JSON.activeListArray;
				// The adapter is created once. Later responses only swap the themeList reference,
				// which the adapter reads on every call, so notifyDataSetChanged is enough.
				if (this.adapter == null) {
					adapter = new MyAdapter();
					lv_theme.getRefreshableView().setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				// Ends any running refresh animation in both directions.
				lv_theme.onPullUpRefreshComplete();
				lv_theme.onPullDownRefreshComplete();
			}
		}
	}

	/**
	 * 隐藏界面所有控件
	 */
	private void invisibleAll() {
		ll_back.setVisibility(View.INVISIBLE);
		tv_title_center.setVisibility(View.INVISIBLE);
		tv_title_right.setVisibility(View.INVISIBLE);
		iv_title_bottom.setVisibility(View.INVISIBLE);
		iv_title_next.setVisibility(View.INVISIBLE);
		iv_title_right.setVisibility(View.INVISIBLE);

	}

	/**
	 * Serves rows from themeList. It is attached only after processData has assigned themeList.
	 */
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return themeList.size();
		}

		@Override
		public Object getItem(int position) {
			return themeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is simply the position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Row views are recycled. A row is inflated and its ImageView stored in a ViewHolder
			// tag only when convertView is null; otherwise the stored holder is reused.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(ThemeActivity.this,
						R.layout.pager_jcsq_item, null);

				holder.pic = (ImageView) convertView.findViewById(R.id.iv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Each row shows only the activity's image. BitmapUtils loads it asynchronously with
			// the shared placeholder config.
			bitmapUtils.display(holder.pic,
					themeList.get(position).activeImageUrl, config);

			return convertView;
		}
	}

	/**
	 * Static, so holders keep no reference to the activity.
	 */
	static class ViewHolder {
		ImageView pic;
	}

}
