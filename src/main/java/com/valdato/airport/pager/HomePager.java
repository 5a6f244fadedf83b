/*
 * Builds the home page: a pull-to-refresh list whose first two header views are a rotating top
 * banner and a horizontal strip of topic images, followed by rows of activity images. initView
 * inflates the layouts, injects the fields and wires the refresh and click listeners. initData and
 * the pull gestures call getData, which sends up to two asynchronous GET requests. The index
 * response fills the banner and strip and adds each header once; the activity response replaces or
 * extends the activity lists that the adapter reads. startIndex is shared paging state that moves
 * forward before a load-more request and moves back when that request fails.
 */
package com.valdato.airport.pager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valdato.airport.R;
import com.valdato.airport.base.BasePager;
import com.valdato.airport.model.AirportBusiness;
import com.valdato.airport.model.AirportBusiness.TopicButtom;
import com.valdato.airport.model.AirportBusinessBottom;
import com.valdato.airport.ui.ActiveActivity;
import com.valdato.airport.ui.HomeActivity;
import com.valdato.airport.ui.ProductDetailActivity;
import com.valdato.airport.ui.ThemeActivity;
import com.valdato.airport.util.CommonUtil;
import com.valdato.airport.util.GsonUtil;
import com.valdato.airport.util.NetworkAPI;
import com.valdato.airport.util.UIHelper;
import com.valdato.airport.view.RollViewPager;
import com.valdato.airport.view.RollViewPager.OnPageClick;
import com.valdato.airport.view.pullrefreshview.PullToRefreshBase;
import com.valdato.airport.view.pullrefreshview.PullToRefreshBase.OnRefreshListener;
import com.valdato.airport.view.pullrefreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HomePager extends BasePager {
	protected static final String tag = "HomePager";
	/**
	 * Header layouts, inflated once in initView; processIndexData adds each to the list at most
	 * once.
	 */
	private View layout_roll_view;
	private View layout_hroll_view;

	/**
	 * Injected from the page layout; its header count is used elsewhere to tell which headers
	 * already exist.
	 */
	@ViewInject(R.id.lv_item_news)
	private PullToRefreshListView ptrlv;
	/** 轮播图区域 */
	@ViewInject(R.id.top_img_viewpager)// 顶部轮播图容器
	private LinearLayout top_img_viewpager;
	@ViewInject(R.id.dots_ll)
	private LinearLayout dots_ll;// 小点圆点容器
	@ViewInject(R.id.tv_roll_title)
	private TextView tv_roll_title;// 标题
	@ViewInject(R.id.tv_roll_date)
	private TextView tv_roll_date;// 日期

	/** 水平滚动图模块 */
	@ViewInject(R.id.ll_hroll)
	private LinearLayout ll_hroll;

	/**
	 * Sent as pageIndex. It is reset to 1 on pull-down and grows by pageSize on each load-more, so
	 * successive values are 1, 6, 11.
	 */
	private int startIndex = 1;
	/**
	 * Sent as pageSize and also used as the step for startIndex.
	 */
	private int pageSize = 5;
	/** 存储顶层轮播信息的容器 */
	private List<String> titleList = new ArrayList<String>();// 全部信息
	private List<String> imgUrlList = new ArrayList<String>();// 轮播图连接容器
	private List<String> dateList = new ArrayList<String>();// 轮播图 日期容器
	/** 存储底层滚动图信息的容器 */
	private List<String> hrollTitleList = new ArrayList<String>();// 全部信息
	private List<String> hrollImgUrlList = new ArrayList<String>();// 滚动图连接容器
	private List<View> hrollList = new ArrayList<View>();// 滚动图上的子View的容纳
	/** 存储底层活动图 */
	private List<String> activeList = new ArrayList<String>();// 单次刷新的
	private List<String> activeIdList = new ArrayList<String>();// 活动id
	private List<String> activeNameList = new ArrayList<String>();// 活动名称
	private List<String> allActiveList = new ArrayList<String>();// 总共的
	/** 存储小圆点的容器 */
	private List<View> dotList = new ArrayList<View>();// 底部的小圆点List

	/**
	 * Last parsed index response; strip click listeners read their topic from it at click time.
	 */
	private AirportBusiness airportBusiness;
	private AirportBusinessBottom airportBusinessBottom;
	private MyAdapter myAdapter;

	private boolean isRefresh = true;
	/**
	 * Any message attaches or refreshes the adapter. The no-argument Handler binds to the looper
	 * of the thread that creates the pager.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			setMyAdapter();
		}
	};
	/**
	 * Created in initView with the cache path; config (def_title placeholder) is used for activity
	 * rows, config2 (def_good2 placeholder) for strip images.
	 */
	private BitmapUtils bitmapUtils;
	private BitmapDisplayConfig config;
	private BitmapDisplayConfig config2;

	private String url_indexList = "http://203.0.113.10:8888/newo2o/indexList.json";

	private String url_activeList = "http://203.0.113.10:8888/newo2o/activeList.json";

	public HomePager(Context context) {
		super(context);
	}

	/**
	 * Must run before initData, since it creates bitmapUtils and injects ptrlv. Each inject call
	 * fills the annotated fields from the layout passed to it, so the banner and strip fields come
	 * from the two header layouts and ptrlv from the page layout.
	 */
	@Override
	public View initView() {
		bitmapUtils = new BitmapUtils(context, CommonUtil.getCatchPath());
		config = new BitmapDisplayConfig();
		config.setLoadingDrawable(context.getResources().getDrawable(
				R.drawable.def_title));
		config.setLoadFailedDrawable(context.getResources().getDrawable(
				R.drawable.def_title));

		config2 = new BitmapDisplayConfig();
		config2.setLoadingDrawable(context.getResources().getDrawable(
				R.drawable.def_good2));
		config2.setLoadFailedDrawable(context.getResources().getDrawable(
				R.drawable.def_good2));

		/** 轮播图模块 */
		layout_roll_view = View.inflate(context, R.layout.layout_roll_view,
				null);
		ViewUtils.inject(this, layout_roll_view);
		/** 水平滚动图模块 */
		layout_hroll_view = View.inflate(context, R.layout.layout_hroll_view,
				null);
		ViewUtils.inject(this, layout_hroll_view);

		view = View.inflate(context, R.layout.pager_jcsq, null);
		ViewUtils.inject(this, view);

		// Pull-up is off; processActiveData switches scroll loading on or off from the response's
		// end flag.
		ptrlv.setPullLoadEnabled(false);

		ptrlv.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Goes back to the first page and reloads both sources; isRefresh true makes the
				// activity response replace the lists.
				startIndex = 1;
				getData(url_indexList, url_activeList, true);

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				System.out.println("HomePager ：onPullUpToRefresh： 上啦加载，，，，");
				// Moves forward before the request, e.g. from 1 to 6. Only activities are fetched,
				// and isRefresh false appends them.
				startIndex += pageSize;
				getData(null, url_activeList, false);
			}
		});

		ptrlv.getRefreshableView().setOnItemClickListener(
				new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Positions 0 and 1 are the banner and strip headers, so list position 2
						// maps to index 0; position 4 reads id and name at index 2.
						if (arg2 < 2) {
							return;
						}
						Intent intent = new Intent((HomeActivity) context,
								ActiveActivity.class);
						CommonUtil.logInfo("activeList.get(arg2 - 2) "
								+ allActiveList.get(arg2 - 2));
						intent.putExtra("activeId",
								activeIdList.get(arg2 - 2));
						intent.putExtra("activeName",
								activeNameList.get(arg2 - 2));
						context.startActivity(intent);
					}
				});

		return view;
	}

	/**
	 * Clears the accumulated rows first, then runs the same full load as a pull-down.
	 */
	@Override
	public void initData() {
		allActiveList.clear();

		getData(url_indexList, url_activeList, true);

	}

	/**
	 * Reads allActiveList directly, so each change to that list has to be followed by
	 * setMyAdapter.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates a row only when there is no recycled view, and keeps its ImageView in the
			// tag for reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.pager_jcsq_item,
						null);
				holder.iv = (ImageView) convertView.findViewById(R.id.iv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Loads each row's image by URL, with the def_title drawable shown while loading and
			// on failure.
			bitmapUtils.display(holder.iv, allActiveList.get(position), config);

			return convertView;
		}

		@Override
		public int getCount() {

			return allActiveList.size();
		}

		@Override
		public Object getItem(int position) {
			return allActiveList.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

	}

	static class ViewHolder {
		ImageView iv;
	}

	/**
	 * The first call attaches the adapter and later calls only notify. The callers run this only
	 * once a header exists, which keeps headers ahead of the adapter; older ListView versions
	 * refuse addHeaderView after setAdapter.
	 */
	private void setMyAdapter() {
		if (myAdapter == null) {
			myAdapter = new MyAdapter();
			ptrlv.getRefreshableView().setAdapter(myAdapter);
		} else {
			myAdapter.notifyDataSetChanged();
		}
	}

	/** 联网获取轮播图、滚动图及活动列表的数据 */
	private void getData(String urlIndex, String urlActive,
			final boolean isRefresh) {
		// A result of 0 means no network. In that case no request is made, a toast is shown and
		// the pull states are completed.
		if (!(CommonUtil.isNetworkAvailable(context) == 0)) {
			// A load-more passes null here, so only pull-down and initData fetch the banner and
			// strip.
			if (!TextUtils.isEmpty(urlIndex)) {
				NetworkAPI.ajaxGet(context, urlIndex,
						new LinkedHashMap<String, String>(), null,
						new AjaxCallBack() {
							@Override
							public boolean stop() {
								Log.e(tag, "HomePagerStop");
								return false;
							}

							@Override
							public void callBack(ResponseEntity status) {
								// Other keys are ignored here; the activity request's callback
								// ends the pull states.
								switch (status.getKey()) {
								case 0:
									String strJson = status.getContentAsString();
									processIndexData(strJson);
									break;
								}
							}
						});
			}
			if (!TextUtils.isEmpty(urlActive)) {
				LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
				// Both values are sent as decimal strings, e.g. "6" and "5".
				params.put("pageIndex", new StringBuilder(String.valueOf(startIndex)).toString());
				params.put("pageSize", new StringBuilder(String.valueOf(pageSize)).toString());

				CommonUtil.logInfo(tag, "------->pageIndex" + startIndex
						+ "pageSize " + pageSize);

				NetworkAPI.ajaxGet(context, urlActive, params, null,
						new AjaxCallBack() {

							@Override
							public void callBack(ResponseEntity status) {
								switch (status.getKey()) {
								case 0: // 服务器逻辑处理成功...
									String strJson = status.getContentAsString();
									processActiveData(strJson, isRefresh);
									break;
								default:
									// A failed load-more steps back, e.g. from 6 to 1, so the next
									// pull-up asks for the same page again; a refresh has already
									// set 1.
									if (!isRefresh) {
										startIndex -= pageSize;
									}
									// Calling both completes whichever gesture started the
									// request.
									ptrlv.onPullDownRefreshComplete();
									ptrlv.onPullUpRefreshComplete();
									break;
								}
							}

							@Override
							public boolean stop() {
								Log.e(tag, "HomePagerStop专题");
								return false;
							}
						});
			}
		} else {
			// Same rollback and completion as a failed response, so the list does not stay in a
			// loading state.
			UIHelper.ToastMessage(context, "请检查您的网络");
			if (!isRefresh) {
				startIndex -= pageSize;
			}
			ptrlv.onPullDownRefreshComplete();
			ptrlv.onPullUpRefreshComplete();
		}
	}

	private void processIndexData(String strJson) {
		System.out.println("processIndexData: "
				+ SystemClock.currentThreadTimeMillis());
		// If the banner check fails, the banner keeps its old content; the strip section below
		// still runs, since it checks only the array size.
		if (!TextUtils.isEmpty(strJson)) {
			airportBusiness = GsonUtil.jsonToBean(strJson,
					AirportBusiness.class);
			/** 顶层轮播图区域 */
			if (airportBusiness.JSON.code.equals("0")
					&& airportBusiness.JSON.topicTopArray.size() > 0) {
				titleList.clear();
				imgUrlList.clear();
				dateList.clear();

				for (int i = 0; i < airportBusiness.JSON.topicTopArray
						.size(); i++) {
					titleList
							.add(airportBusiness.JSON.topicTopArray.get(i).topicContent);
					imgUrlList
							.add(airportBusiness.JSON.topicTopArray.get(i).topicImageUrl);
					dateList.add(airportBusiness.JSON.topicTopArray.get(i).topicTime);
				}
				// A new pager is built for each response, sharing dotList; initDot fills that list
				// after the pager exists and before startRoll.
				RollViewPager rollViewPager = new RollViewPager(context,
						dotList, new OnPageClick() {

							@Override
							public void click(String type, String data,
									String title) {

								toPage(type, data, title);

							}
						});
				rollViewPager
						.setTopicTopArray(airportBusiness.JSON.topicTopArray);
				rollViewPager.initTitle(titleList, tv_roll_title);
				rollViewPager.initDate(dateList, tv_roll_date);
				rollViewPager.initImgUrl(imgUrlList);

				initDot();

				rollViewPager.startRoll();// 开启滚动

				// Replaces any earlier pager, so repeated refreshes show a single banner.
				top_img_viewpager.removeAllViews();
				top_img_viewpager.addView(rollViewPager);// 将轮播图添加到容器中
				// A count below 1 means the banner header has not been added yet.
				if (ptrlv.getRefreshableView().getHeaderViewsCount() < 1) {
					System.out.println("添加一个轮播图到ListView");
					ptrlv.getRefreshableView().addHeaderView(
							layout_roll_view);
				}

			}

			/** 底层滚动图区域 */
			if (airportBusiness.JSON.topicButtomArray.size() > 0) {
				hrollTitleList.clear();
				hrollImgUrlList.clear();

				for (int i = 0; i < airportBusiness.JSON.topicButtomArray
						.size(); i++) {
					hrollTitleList
							.add(airportBusiness.JSON.topicButtomArray.get(
									i).topicContent);
					hrollImgUrlList
							.add(airportBusiness.JSON.topicButtomArray.get(
									i).topicImageUrl);
				}

				initHrollView();

				// The strip is meant to be the second header, so it is added only while fewer than
				// two exist.
				if (ptrlv.getRefreshableView().getHeaderViewsCount() < 2) {
					CommonUtil.logInfo("HomePager",
							"----------》添加一个横向的ScrollView到ListView");
					ptrlv.getRefreshableView()
							.addHeaderView(layout_hroll_view);
				}

				/** 底部活动图 */
				if (allActiveList != null && allActiveList.size() > 0) {
					// If activities arrived before this response, the adapter is attached now that
					// headers exist.
					handler.sendEmptyMessage(0);
				}

			}
		}

	}

	private void processActiveData(String strJson, boolean isRefresh) {
		System.out.println("processActiveData: "
				+ SystemClock.currentThreadTimeMillis());
		// A refresh empties all four lists before parsing, so the new response replaces the old
		// rows.
		if (isRefresh) {
			System.out.println("刷新操作：底部条目个数：" + allActiveList.size());
			allActiveList.clear();
			activeList.clear();
			activeIdList.clear();
			activeNameList.clear();
			System.out.println("清空后：底部条目个数：" + allActiveList.size());
		}
		if (!TextUtils.isEmpty(strJson)) {
			System.out.println("开始解析activeList数据");
			airportBusinessBottom = GsonUtil.jsonToBean(strJson,
					AirportBusinessBottom.class);
			if (airportBusinessBottom.JSON.code.equals("0")) {
				// Cleared on every call so it holds just this page before being appended, e.g. 5
				// rows plus 5 gives 10.
				activeList.clear();
				for (int i = 0; i < airportBusinessBottom.JSON.activeListArray
						.size(); i++) {
					activeList
							.add(airportBusinessBottom.JSON.activeListArray
									.get(i).activeImageUrl);
					activeIdList
							.add(airportBusinessBottom.JSON.activeListArray
									.get(i).activeId);
					activeNameList
							.add(airportBusinessBottom.JSON.activeListArray
									.get(i).activeName);
				}
				allActiveList.addAll(activeList);
				System.out.println("processActiveData : end : "
						+ airportBusinessBottom.JSON.end);

				// If end is "1", more pages exist and scrolling to the end loads the next. If it is
				// "0", paging stops and scroll loading is turned off. Any other value leaves both
				// settings unchanged.
				if (airportBusinessBottom.JSON.end.equals("1")) {
					ptrlv.setHasMoreData(true);
					ptrlv.setScrollLoadEnabled(true);
				} else if (airportBusinessBottom.JSON.end.equals("0")) {
					ptrlv.setHasMoreData(false);
					ptrlv.setScrollLoadEnabled(false);
				}

				// 列表已有头部时才设置适配器
				if (ptrlv.getRefreshableView().getHeaderViewsCount() > 0) {
					setMyAdapter();
				}
			}
		}
		// Reached on every path, including empty or rejected responses, so the refresh indicator
		// always stops.
		ptrlv.onPullDownRefreshComplete();
		ptrlv.onPullUpRefreshComplete();
	}

	/** 初始化小点 */
	private void initDot() {
		// 先清空小圆点集合和容器，再按轮播图数量循环添加
		dotList.clear();
		dots_ll.removeAllViews();
		// One dot per banner image; the first starts white to mark the page shown first.
		for (int i = 0; i < airportBusiness.JSON.topicTopArray.size(); i++) {
			View view = new View(context);

			if (i == 0) {
				view.setBackgroundResource(R.drawable.oto_point_white);// 白色
			} else {
				view.setBackgroundResource(R.drawable.oto_point_gray);// 灰色
			}

			// Each dot is 6dp square with 4dp side margins, converted to pixels by dip2px.
			LayoutParams layoutParams = new LayoutParams(
					CommonUtil.dip2px(context, 6),
					CommonUtil.dip2px(context, 6));
			layoutParams.setMargins((CommonUtil.dip2px(context, 4)), 0,
					CommonUtil.dip2px(context, 4), 0);
			view.setLayoutParams(layoutParams);

			dotList.add(view);
			dots_ll.addView(view);
		}
	}

	/** 初始化HrollView */
	private void initHrollView() {
		ll_hroll.removeAllViews();
		hrollList.clear();
		// Each strip item is a 130x100dp vertical cell holding a 120x70dp cropped image with 5dp
		// top and bottom margins, and a title below it.
		for (int i = 0; i < airportBusiness.JSON.topicButtomArray.size(); i++) {
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setLayoutParams(new ViewGroup.LayoutParams(CommonUtil
					.dip2px(context, 130), CommonUtil.dip2px(context, 100)));
			layout.setGravity(Gravity.CENTER_HORIZONTAL);

			final ImageView iv = new ImageView(context);
			LayoutParams layoutParams = new LinearLayout.LayoutParams(
					CommonUtil.dip2px(context, 120),
					CommonUtil.dip2px(context, 70));
			layoutParams.setMargins(0, CommonUtil.dip2px(context, 5), 0,
					CommonUtil.dip2px(context, 5));

			iv.setLayoutParams(layoutParams);// 设置图片的大小
			iv.setScaleType(ScaleType.CENTER_CROP);// 填充方式

			bitmapUtils.display(iv, hrollImgUrlList.get(i), config2);

			// The loop index is copied into a final local so the listener can look up its topic
			// when clicked.
			final int tempI = i;
			iv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					TopicButtom topicButtom = airportBusiness.JSON.topicButtomArray
							.get(tempI);
					CommonUtil.logInfo("---------topicButtom.topicId"
							+ topicButtom.topicId);
					toPage(topicButtom.topicType, topicButtom.topicId,
							topicButtom.topicContent);
				}
			});

			TextView tv = new TextView(context);
			// Text size is set in pixels from getFontSize(context, 24).
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					CommonUtil.getFontSize(context, 24));
			tv.setText(hrollTitleList.get(i));
			tv.setGravity(Gravity.CENTER);

			layout.addView(iv);
			layout.addView(tv);

			ll_hroll.addView(layout);

			hrollList.add(layout);
		}
	}

	/** 点击顶层或底部滚动图 跳转的方法 */
	private void toPage(String type, String data, String title) {
		// Type "0" opens a theme, "1" an activity and "2" a product, each passing data as its id
		// and title as activeName; "3" and any other value do nothing.
		if (type.equals("0")) {
			Intent intent = new Intent(context, ThemeActivity.class);
			intent.putExtra("themeId", data);
			intent.putExtra("activeName", title);
			context.startActivity(intent);
		} else if (type.equals("1")) {
			Intent intent = new Intent(context, ActiveActivity.class);
			intent.putExtra("activeId", data);
			intent.putExtra("activeName", title);
			context.startActivity(intent);
		} else if (type.equals("2")) {
			Intent intent = new Intent(context, ProductDetailActivity.class);
			intent.putExtra("productId", data);
			intent.putExtra("activeName", title);
			context.startActivity(intent);
		} else if (type.equals("3")) {
			// 不处理
		}
	}

}
