/*
 * Builds the airport service screen as a FrameLayout: it inflates the layout, works out the
 * current terminal and company, then starts network loads for service categories, paged coupons
 * and poll data. Each network callback posts a message to MainHandler (or to pollHandler for poll
 * data), which builds the category pager, the coupon list and the logo and advert images on the
 * main thread. Two broadcast receivers let other screens switch the terminal or the company logo.
 * The host must pass back presses through finish() and call destroy() to unregister the receivers.
 * Fields such as airterminal, company and titleName are static, so the most recently built
 * instance overwrites them for every instance.
 */
package com.valdato.android.mapsdk.airportservice.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airport360.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.valdato.android.mapsdk.R;
import com.valdato.android.mapsdk.airportservice.activity.AirportLocationListActivity;
import com.valdato.android.mapsdk.airportservice.activity.AirportLogoActivity;
import com.valdato.android.mapsdk.airportservice.activity.AirportShopDetailSActivity;
import com.valdato.android.mapsdk.airportservice.activity.AirportViewActivity;
import com.valdato.android.mapsdk.airportservice.activity.CouponsDetailActivity;
import com.valdato.android.mapsdk.airportservice.activity.CouponsRecordActivity;
import com.valdato.android.mapsdk.airportservice.adapter.AirportServiceAdapter;
import com.valdato.android.mapsdk.airportservice.adapter.CouponsAdapter1;
import com.valdato.android.mapsdk.airportservice.adapter.MyViewPagerAdapter;
import com.valdato.android.mapsdk.airportservice.dialog.ProgressHUD;
import com.valdato.android.mapsdk.airportservice.model.Airterminal;
import com.valdato.android.mapsdk.airportservice.model.Company;
import com.valdato.android.mapsdk.airportservice.model.CouponsInfo;
import com.valdato.android.mapsdk.airportservice.model.FirstClassify;
import com.valdato.android.mapsdk.airportservice.model.RecommendPOLL;
import com.valdato.android.mapsdk.airportservice.model.RecommendServiceCategory;
import com.valdato.android.mapsdk.airportservice.utils.JsonAnalysis;
import com.valdato.android.mapsdk.airportservice.utils.LogUtil;
import com.valdato.android.mapsdk.bussiness.util.NetworkRequestAPI;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;
import com.valdato.android.mapsdk.encode.Encryption;
import com.valdato.android.mapsdk.map.localMap.model.MapLocation;
import com.valdato.android.mapsdk.map.model.BDLocationData;
import com.valdato.android.mapsdk.map.util.LocationTool;
import com.valdato.android.mapsdk.map.view.AirportView;
import com.valdato.android.mapsdk.util.PreferencesUtil;
import com.valdato.android.mapsdk.util.SDKInit;
import com.valdato.android.mapsdk.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 与AirportService界面有关的Viewm Activity 添加方式:<br/> AirportServiceView view = new
 * AirportServiceView(this); addContentView(view, new LayoutParams(-1, -1));
 */
public class AirportServiceView extends FrameLayout implements LocationTool.GetLocationCallback {
	private String TAG = AirportServiceView.class.getSimpleName();
	private Context context;
	private View mainView;
	private LinearLayout titleLinearLayout;
	private List<MyGridView> gvlist_fixed;
	private List<ImageView> iv_ind_fixed;
	private List<ImageView> iv_ind_dyn;
	private View emptyView;
	private ListViewForScrollView couponsListView;
	private ViewPager vp_fixed;
	private ViewPager vp_dyn;
	private LinearLayout ll_fixed;
	private LinearLayout ll_dyn;

	private MyViewPagerAdapter vpa_fixed;
	private MyViewPagerAdapter vpa_dyn;
	private MapLocation mapLocation;

	private List<Company> commpanys;
	private BottomScrollView mScrollView;
	public AirportView airportView;
	/**
	 * Static, so the flag outlives this instance. setAirportTerminal sets it, and showAirportView
	 * passes it to AirportView.checkLocalData so the map knows whether the airport itself changed.
	 */
	private static boolean isChangedAirport = false;
	public static Airterminal airterminal;
	public static Company company;
	public static TextView titleName;
	public static TextView retry;
	public static ImageView commpanyLogo;
	private ImageView titleDrop;
	private ImageView advertImage;

	private BroadcastReceiver myBroadcastReceiver;
	private BroadcastReceiver changeLogoReceiver;

	public ProgressHUD progressHUD;

	private FrameLayout.LayoutParams airportViewLayoutParams;
	private List<RecommendServiceCategory> recommendServiceCategory;

	public Handler handler;
	private List<FirstClassify> allClassifys;
	private List<RecommendServiceCategory> allRecommendCategory;

	HashMap<String, String> params;
	HashMap<String, String> recmdParams;

	protected RecommendPOLL recommendPOLL;
	/**
	 * Receives the parsed poll result from getPollsDatas. When that result carries a time,
	 * pollTime takes it only if pollTime is still empty or already equal to it, so the first time
	 * received is the one kept.
	 */
	Handler pollHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 4:
					if (recommendPOLL != null) {
						setRecommendPOLL(recommendPOLL);
						if (!TextUtils.isEmpty(recommendPOLL.getTime())) {

							if ("".equals(pollTime) || pollTime.equals(recommendPOLL.getTime())) {
								pollTime = recommendPOLL.getTime();
								// 更新时间
							}
						} else {
							if (!TextUtils.isEmpty(recommendPOLL.getTime())) {
								pollTime = recommendPOLL.getTime();
							}
						}
					}
					break;
				default:
					break;
			}
		}

	};

	/**
	 * Each run fetches poll data and then posts itself again 5000 ms later, so once posted it
	 * repeats until finish() removes it from pollHandler.
	 */
	Runnable pollRunnable = new Runnable() {
		@Override
		public void run() {
			getPollsDatas();
			pollHandler.postDelayed(pollRunnable, 5000);
		}
	};

	public AirportServiceView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public AirportServiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public AirportServiceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public AirportServiceView(Context context, MapLocation mapLocation) {
		super(context);
		this.context = context;
		this.mapLocation = mapLocation;
		init();
	}

	/**
	 * The company goes into the static field before init(), because initDataSource reads it to set
	 * the airline and choose the logo.
	 */
	public AirportServiceView(Context context, MapLocation mapLocation,
			Company company) {
		super(context);
		this.context = context;
		this.mapLocation = mapLocation;
		AirportServiceView.company = company;
		init();
	}

	/**
	 * The order matters: the image loader is configured before anything loads images, the layout
	 * is inflated before initUIComponent looks up its views, and initDataSource runs last because
	 * it writes into titleName and commpanyLogo.
	 */
	private void init() {
		initImageLoader(context);
		tool = new LocationTool();
		tool.setLocationCallback(this);

		mainView = LayoutInflater.from(context).inflate(
				ResourceUtil.getLayoutId(context, "airport_service2"), null);
		addView(mainView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		initUIComponent();
		initDataSource();
	}

	/**
	 * The terminal comes from SDKInit when it has one. Otherwise it is built from mapLocation, and
	 * if no airport name can be resolved it falls back to fixed defaults and opens the airport
	 * picker.
	 */
	private void initDataSource() {
		if (mapLocation != null) {
			if (company != null && company.getTwoCode() != null) {
				mapLocation.setAirline(company.getTwoCode());
			}
		}

		if (SDKInit.getInstance().getmAirterminal() != null) {
			airterminal = SDKInit.getInstance().getmAirterminal();
		} else {
			// A null mapLocation leaves airportName null, which sends control into the default
			// branch below.
			String airportName = mapLocation == null ? null : SDKInit.getInstance().getAirportNameBySZM(
					mapLocation.getAirport());
			airterminal = new Airterminal();
			airterminal.setAirterminalId(1);
			if (TextUtils.isEmpty(airportName)) {
				airterminal.setAirportName("北京首都国际机场");
				airterminal.setThreeCode("PEK");
				airterminal.setCityName("T1");
				airterminal.setTwoCode("ZH");
				gotoAirportListActivity(context);
			} else {
				airterminal.setAirportName(airportName);
				airterminal.setThreeCode(mapLocation.getAirport());
				airterminal.setCityName(mapLocation.getTerminal());
				airterminal.setTwoCode(mapLocation.getAirline());
			}
		}
		titleName.setText(airterminal.getAirportName());
		// An empty-code default company keeps the later company.getTwoCode() and company.isShow()
		// calls off null.
		if (company == null) {
			company = new Company();
			company.setTwoCode("");
		}

		// 如果没有装饰换机场图片 使用默认的
		if (company.isShow()) {
			commpanyLogo.setImageResource(ResourceUtil.getDrawableId(context,
					"airport_company_logo"));
		} else {
			commpanyLogo.setImageResource(ResourceUtil.getDrawableId(context,
					"airportcommpany"));
		}

		// The handler must exist before the loads below, because getClassifyDatas can send it a
		// message from cached data during this same call.
		handler = new MainHandler();
		allClassifys = new ArrayList<FirstClassify>();
		allRecommendCategory = new ArrayList<RecommendServiceCategory>();

		getClassifyDatas();
		getCouponsData();
		getPollsDatas();
		getBroadCast();
	}

	/**
	 * The response is Base64-decoded and read at result.rsObject.advertDetail.advertImage. The URL
	 * goes to MainHandler as message 4, which loads it into advertImage. Any parse failure is
	 * printed and dropped.
	 */
	private void getAdvertImage() {
		HashMap<String, String> params = new HashMap<String, String>();
		NetworkRequestAPI.getDataFromURLWithQueryData("http://203.0.113.10:8889/NewSdkApi/advert.json", params, 0,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						String json = Encryption.getStringFormBase64(content);
						Log.i("JSON", "中间广告图 = " + json);
						try {
							JSONObject obj = new JSONObject(json);
							String imgUrl = obj.optJSONObject("result")
									.optJSONObject("rsObject")
									.optJSONObject("advertDetail")
									.optString("advertImage");
							Message msg = new Message();
							msg.what = 4;
							msg.obj = imgUrl;
							handler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}
					};

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					};
				});
	}

	/**
	 * Looks up the views by resource name and wires their clicks. Tapping the title opens the
	 * airport picker, the empty view reloads coupons, and the retry text reloads categories.
	 */
	private void initUIComponent() {
		titleLinearLayout = (LinearLayout) findViewById(ResourceUtil.getId(
				context, "airport_service_linearlayout"));
		titleLinearLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoAirportListActivity(context);
			}
		});
		titleDrop = (ImageView) findViewById(ResourceUtil.getLayoutId(context,
				"airport_service_drop"));
		titleName = (TextView) findViewById(ResourceUtil.getId(context,
				"airport_service_name"));
		if (airterminal != null) {
			titleName.setText(airterminal.getAirportName());
		}
		commpanyLogo = (ImageView) findViewById(ResourceUtil.getId(context,
				"airport_service_logo"));

		emptyView = findViewById(ResourceUtil.getId(context,
				"empty_no_data_view"));
		emptyView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 空界面点击，从新拉取数据
				getCouponsData();
			}
		});

		retry = (TextView) findViewById(ResourceUtil.getId(context,
				"empty_no_data"));

		retry.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getClassifyDatas();
			}
		});

		// The company's isShow() flag picks between the logo screen and the coupon record screen.
		commpanyLogo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// 如果没有装饰换机场图片 进入优惠券界面
				if (company.isShow()) {
					Intent intent = new Intent(context,
							AirportLogoActivity.class);
					context.startActivity(intent);
				} else {
					Intent intent = new Intent(context,
							CouponsRecordActivity.class);
					context.startActivity(intent);
				}
			}
		});

		vp_fixed = (ViewPager) findViewById(ResourceUtil.getId(context,
				"airport_service_horizonscrollview"));

		ll_fixed = (LinearLayout) findViewById(ResourceUtil.getId(context,
				"ll_fixed_vp_ind"));

		couponsListView = (ListViewForScrollView) findViewById(ResourceUtil
				.getId(context, "service_coupons_lv"));

		advertImage = (ImageView) findViewById(ResourceUtil.getId(context,
				"airport_service_show"));

		mScrollView = (BottomScrollView) findViewById(ResourceUtil.getId(
				context, "airport_service_scrollview"));
		// A new coupon page is requested at the bottom only while more pages remain (loadAllData
		// false) and the previous request has finished parsing (isOver true). This stops a second
		// request for the same page while one is still in flight.
		mScrollView
				.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener() {
					@Override
					public void onScrollBottomListener(boolean isBottom) {
						if (isBottom) {
							LogUtil.i(TAG, "ScrollView.isBottom = " + curPage);
							if (!loadAllData && isOver) {
								getCouponsData();
							}
						}
					}
				});
	}

	/**
	 * The context must be an Activity, because the cast below needs one for the transition
	 * animation. The current terminal is passed so the picker can show it.
	 */
	private void gotoAirportListActivity(Context context) {
		Intent intent = new Intent(context, AirportLocationListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("airterminal", airterminal);
		intent.putExtras(bundle);
		context.startActivity(intent);
		Activity activtiy = (Activity) context;
		if (activtiy != null) {
			activtiy.overridePendingTransition(ResourceUtil.getAnimId(context,
					"palm360_activity_anim_roll_up"), ResourceUtil.getAnimId(
					context, "palm360_activity_anim_roll"));
		}
	}

	/**
	 * Shows the progress dialog, sends airterminalId (default "1") and the three-letter code when
	 * mapLocation is set, and renders any cached category JSON at once. It then fetches fresh
	 * data, caches it and renders again. MainHandler dismisses the dialog after either render, and
	 * the failure callback dismisses it directly.
	 */
	public void getClassifyDatas() {
		progressHUD = ProgressHUD.show(context, "努力加载中...", true, false, null);
		if (params == null) {
			params = new HashMap<String, String>();
		} else {
			params.clear();
		}
		if (airterminal != null) {
			params.put("airterminalId", new StringBuilder().append(
					airterminal.getAirterminalId()).toString());
		} else {
			params.put("airterminalId", "1");
		}
		if (mapLocation != null) {
			params.put("threeCode", new StringBuilder().append(
					mapLocation.getAirport()).toString());
		}
		String cacheServer = PreferencesUtil.getString(context,
				"main_serverclass");
		if (cacheServer != null && !TextUtils.isEmpty(cacheServer)) {
			try {
				allClassifys = JsonAnalysis.getCatoryList(cacheServer);
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		NetworkRequestAPI.getDataFromURLWithQueryData("http://203.0.113.10:8889/NewSdkApi/sdk/config.json",
				params, 0, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						String json = Encryption.getStringFormBase64(content);
						if (!TextUtils.isEmpty(json)) {
							PreferencesUtil.setString(context,
									"main_serverclass", json);
						}
						Log.i("JSON", "上面服务分类 = " + json);
						try {
							if (null != allClassifys) {
								allClassifys.clear();
							}
							allClassifys = JsonAnalysis.getCatoryList(json);
							Message msg = new Message();
							msg.what = 1;
							handler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}
					};

					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						progressHUD.dismiss();
					};
				});
	}

	/**
	 * Every image load shows default_icon while loading, for an empty URL and on failure. Images
	 * are cached in memory and on disc and decoded as RGB_565 to halve memory per pixel.
	 */
	DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_icon)
			.showImageForEmptyUri(R.drawable.default_icon)
			.showImageOnFail(R.drawable.default_icon).cacheInMemory(true)
			.cacheOnDisc(true).resetViewBeforeLoading(false)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	HashMap<String, String> couponsParams;
	private List<CouponsInfo> couponsList = new ArrayList<CouponsInfo>();
	private CouponsAdapter1 couponsListAdapter;
	/**
	 * Static, so the end-of-list state is shared by every instance.
	 */
	private static boolean loadAllData = false;
	/**
	 * pageIndex starts at 1 and moves up by one after each response that reports more pages.
	 */
	private int curPage = 1;
	private int page_size = 10;
	/**
	 * False while a coupon request is pending or after one has failed. It becomes true only after
	 * a successful parse, which is what re-enables loading on bottom scroll.
	 */
	private boolean isOver = false;

	/**
	 * Asks for pageIndex=curPage and pageSize=page_size. The location comes from mapLocation when
	 * present, otherwise from airterminal. Results are appended to couponsList and not replaced.
	 */
	public void getCouponsData() {
		isOver = false;
		couponsParams = new HashMap<String, String>();
		couponsParams.put("pageIndex", String.valueOf(curPage));
		couponsParams.put("pageSize", String.valueOf(page_size));
		if (mapLocation != null) {
			couponsParams.put("threeCode", mapLocation.getAirport());
			couponsParams.put("terminal", mapLocation.getTerminal());
		} else if (airterminal != null) {
			couponsParams.put("threeCode", airterminal.getThreeCode());
			couponsParams.put("terminal", airterminal.getCityName());
		}
		couponsParams.put("twoCode", company.getTwoCode());
		NetworkRequestAPI.getDataFromURLWithQueryData("http://203.0.113.10:8889/NewSdkApi/discountList.json",
				couponsParams, 0, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						String json = Encryption.getStringFormBase64(content);
						LogUtil.i("JSON", "优惠卷列表 = " + json);
						try {
							JSONObject resultJson = new JSONObject(json);
							JSONObject rsObject = resultJson.optJSONObject("result")
									.optJSONObject("rsObject");
							// An "end" of "1" means more pages exist. For example, if the first
							// response has end "1", curPage becomes 2 and the next bottom scroll
							// requests page 2. Any other value marks all data as loaded.
							if (rsObject.optString("end") != null
									&& rsObject.optString("end").equals("1")) {
								curPage++;
								loadAllData = false;
							} else {
								loadAllData = true;
							}
							List<CouponsInfo> infos = JsonAnalysis.getCouponsList(rsObject);
							if (couponsList != null) {
								couponsList.addAll(infos);
							}
							isOver = true;
							Message msg = new Message();
							msg.what = 2;
							handler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}
					};

					// Failure still sends message 2 so the handler can show the empty view. isOver
					// stays false, so only a tap on the empty view retries.
					public void onFailure(Throwable error, String content) {
						// 播放我们自行编写的默认没有数据容错界面的图片以及提示文字
						super.onFailure(error, content);
						Message msg = new Message();
						msg.what = 2;
						handler.sendMessage(msg);
					};
				});
	}

	/**
	 * actionType 0 opens the map for allClassifys[datasoruceIndex], and actionType 1 uses
	 * allRecommendCategory[datasoruceIndex]. The index must be within the list, or get() throws.
	 * In both cases mapLocation is created or reset from the current terminal before use.
	 */
	public void showAirportView(final int actionType, int datasoruceIndex) {
		progressHUD = ProgressHUD.show(context, "地图加载中...", true, false, null);
		if (actionType == 0) {
			if (allClassifys == null || allClassifys.size() < 1) {
				return;
			}
			FirstClassify tmp = allClassifys.get(datasoruceIndex);
			if (tmp == null) {
				return;
			}
			if (mapLocation == null) {
				mapLocation = new MapLocation(context, airterminal.getThreeCode(),
						airterminal.getCityName());
			} else {
				mapLocation.setTerminal(airterminal.getCityName());
				mapLocation.setAirport(airterminal.getThreeCode());
				mapLocation.resetResource(context);
			}
			// The airline is overridden only when a company code was received through the logo
			// broadcast. Otherwise the existing airline stays.
			if (!TextUtils.isEmpty(getTwoCode())) {
				mapLocation.setAirline(getTwoCode());
			}
			mapLocation.setShowSpecialMode(true);
			Log.i(TAG, "city = " + mapLocation.getTerminal()
					+ "    threeCode = " + mapLocation.getAirport()
					+ "   twoCode = " + getTwoCode());
			Intent intent = new Intent(context, AirportViewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("mapLocation", mapLocation);
			bundle.putSerializable("firstClassify", tmp);
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
		if (actionType == 1) {
			if (allRecommendCategory == null || allRecommendCategory.size() < 1) {
				return;
			}

			RecommendServiceCategory rsc = allRecommendCategory
					.get(datasoruceIndex);
			if (rsc == null) {
				return;
			}
			if (mapLocation == null) {
				mapLocation = new MapLocation(context, airterminal.getThreeCode(),
						airterminal.getCityName());
			} else {
				mapLocation.setTerminal(airterminal.getCityName());
				mapLocation.setAirport(airterminal.getThreeCode());
				mapLocation.resetResource(context);
			}
			mapLocation.setAirline(getTwoCode());
			mapLocation.setShowSpecialMode(true);

			// A type of "2" opens the shop detail screen. Any other type shows the AirportView
			// overlay, which is added to the activity only once and after that reused by making it
			// visible again.
			if (rsc.getType().equals("2")) {
				Intent intent = new Intent(context,
						AirportShopDetailSActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("recommend_category", rsc);
				if (mapLocation != null) {
					bundle.putSerializable("now_maplocation", mapLocation);
				}
				intent.putExtras(bundle);
				context.startActivity(intent);
			} else {
				if (airportView == null) {
					airportView = new AirportView(context, mapLocation);
					airportView.setRecommendServiceCategory(rsc);
					if (airportViewLayoutParams == null) {
						airportViewLayoutParams = new FrameLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT);
					}
					((Activity) context).addContentView(airportView,
							airportViewLayoutParams);
				} else {
					airportView.setRecommendServiceCategory(rsc);
					airportView.checkLocalData(airterminal.getThreeCode(),
							context, airportView, isChangedAirport);
					airportView.setVisibility(View.VISIBLE);
				}
			}

		}
		progressHUD.dismiss();

	}

	/**
	 * Only swaps the stored terminal. Unlike setAirportTerminal, it refreshes nothing on screen
	 * and reloads no data.
	 */
	public void setTerminal(Airterminal ternimal) {
		if (ternimal != null) {
			airterminal = null;
			airterminal = ternimal;
		}
	}

	/**
	 * Nothing happens when both the three-letter code and the terminal id match. Otherwise the
	 * title, mapLocation (floor reset to "1F") and the location are updated, and polls and
	 * categories are reloaded. isChangedAirport becomes true only when the code differs; if just
	 * the id differs it keeps its earlier value. Both airterminal and mapLocation must be non-null
	 * here.
	 */
	public void setAirportTerminal(Airterminal terminal) {
		if (terminal != null) {
			boolean result = airterminal.getThreeCode().equals(
					terminal.getThreeCode());
			boolean result2 = airterminal.getAirterminalId() == terminal
					.getAirterminalId();
			if (result && result2) {
				isChangedAirport = false;
				return;
			} else {
				titleName.setText(terminal.getAirportName());
				if (!airterminal.getThreeCode()
						.equals(terminal.getThreeCode())) {
					isChangedAirport = true;
				}
				airterminal = null;
				airterminal = terminal;
				mapLocation.setAirport(airterminal.getThreeCode());
				mapLocation.setTerminal(airterminal.getCityName());
				mapLocation.setFloor("1F");
				tool.getLocation(context, true, mapLocation);
				getPollsDatas();
				getClassifyDatas();
			}
		}

	}

	/**
	 * Registers two receivers on the host context, and destroy() must unregister them.
	 * "Adapter_finish" carries a new terminal. "change_logo_finish" carries a company whose image
	 * path is appended to the server base; its two-letter code is stored and message 3 is posted
	 * to load the logo.
	 */
	public void getBroadCast() {
		myBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Airterminal terminal = (Airterminal) intent
						.getSerializableExtra("airterminal");
				if (terminal != null) {
					setAirportTerminal(terminal);
				}
			}
		};
		IntentFilter intentFilter = new IntentFilter("Adapter_finish");
		context.registerReceiver(myBroadcastReceiver, intentFilter);

		changeLogoReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Company company = (Company) intent.getExtras().getSerializable(
						"company");
				String url = "http://203.0.113.10:8889/NewSdkApi" + company.getImage();
				setTwoCode(company.getTwoCode());
				Message msg = new Message();
				msg.obj = url;
				msg.what = 3;
				handler.sendMessage(msg);
			}
		};

		IntentFilter logoFilter = new IntentFilter("change_logo_finish");
		context.registerReceiver(changeLogoReceiver, logoFilter);

	}

	/**
	 * Fetches and Base64-decodes the poll response, parses it with getPollJsonDatas and hands the
	 * result to pollHandler as message 4. Failures and parse errors are dropped.
	 */
	public void getPollsDatas() {
		HashMap<String, String> params = new HashMap<String, String>();
		NetworkRequestAPI.getDataFromURLWithQueryData("http://203.0.113.10:8889/NewSdkApi/intelService/demo/check.json",
				params, 0, new AsyncHttpResponseHandler() {
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						String json = Encryption.getStringFormBase64(content);
						try {
							recommendPOLL = getPollJsonDatas(json);
							Message msg = new Message();
							msg.what = 4;
							pollHandler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}

					};

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}
				});

	}

	/**
	 * The "result" value is itself a JSON string, so it is parsed a second time. time, longitude
	 * and latitude are each optional and stay unset when absent. A missing "result" throws
	 * JSONException.
	 */
	protected RecommendPOLL getPollJsonDatas(String jsonData)
			throws JSONException {

		RecommendPOLL remmPOLL = new RecommendPOLL();
		JSONObject jsonObj = new JSONObject(jsonData);
		String result = jsonObj.getString("result");
		JSONObject objJson = new JSONObject(result);
		if (objJson.has("time")) {
			String time = objJson.getString("time");
			remmPOLL.setTime(time);
		}
		if (objJson.has("longitude")) {
			String longitude = objJson.getString("longitude");
			remmPOLL.setLongitude(longitude);
		}

		if (objJson.has("latitude")) {
			String latitude = objJson.getString("latitude");
			remmPOLL.setLatitude(latitude);
		}

		return remmPOLL;
	}

	/**
	 * 关闭这个View的时候
	 * 
	 * @return 先关闭加载框或地图, 都没有时停止轮询并返回true
	 */
	public boolean finish() {
		// Each back press closes one layer at a time: first the progress dialog, then the map
		// overlay. It returns true, meaning the host may close, only when neither is showing,
		// after stopping the poll loop.
		if (progressHUD != null && progressHUD.isShowing()) {
			progressHUD.dismiss();
		} else if (airportView != null && airportView.getVisibility() == View.VISIBLE) {
			airportView.setVisibility(View.GONE);
		} else {
			if (pollHandler == null || pollRunnable == null) {
				return true;
			}
			pollHandler.removeCallbacks(pollRunnable);
			return true;
		}
		return false;
	}

	/**
	 * Both receivers are unregistered together, guarded only by the first one's null check. An
	 * exception from either call, such as for a receiver that is not registered, is caught and
	 * printed.
	 */
	public void destroy() {
		try {
			if (myBroadcastReceiver != null) {
				context.unregisterReceiver(myBroadcastReceiver);
				context.unregisterReceiver(changeLogoReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the thread that built the view and so can touch views. Message 1 renders categories,
	 * 2 renders coupons, 3 loads the company logo and 4 loads the advert image. After any case
	 * that completes, the progress dialog is dismissed.
	 */
	class MainHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					if (allClassifys == null || allClassifys.size() < 1) {
						return;
					}
					// Eight categories per page, so 10 categories give ceil(10 / 8.0) = 2 pages
					// and two indicator dots. An exact multiple such as 16 gives 2 pages with no
					// partial one.
					int pageCount = (int) Math.ceil(allClassifys.size() / 8.0f);
					ImageView ivTmp = null;
					if (iv_ind_fixed == null) {
						iv_ind_fixed = new ArrayList<ImageView>();
					} else {
						// Old dots are removed before a re-render so repeated loads, such as
						// cached data followed by network data, do not add duplicate indicators.
						iv_ind_fixed.clear();
						ll_fixed.removeAllViews();
					}

					if (gvlist_fixed == null) {
						gvlist_fixed = new ArrayList<MyGridView>();
					} else {
						gvlist_fixed.clear();
					}
					MyGridView appPage = null;
					for (int i = 0; i < pageCount; i++) {
						appPage = new MyGridView(context);
						// Each page is a 4-column grid whose adapter receives the full list and
						// its page index i, from which it picks that page's items.
						appPage.setAdapter(new AirportServiceAdapter(context, AirportServiceView.this, allClassifys, i));
						appPage.setNumColumns(4);
						gvlist_fixed.add(appPage);
						ivTmp = new ImageView(context);
						LayoutParams lp = new LayoutParams(10, 10);
						ivTmp.setLayoutParams(lp);
						if (i == 0) {// 点初始化位置
							ivTmp.setBackgroundResource(ResourceUtil
									.getDrawableId(context, "dot_green"));
						} else {
							ivTmp.setBackgroundResource(ResourceUtil
									.getDrawableId(context, "dot_gray"));
						}
						iv_ind_fixed.add(ivTmp);
						LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						margin.setMargins(10, 5, 0, 5);
						ll_fixed.addView(ivTmp, margin);
					}

					// A single page needs no indicator, so the dot row is hidden.
					if (pageCount < 2) {
						ll_fixed.setVisibility(View.GONE);
					}

					if (vpa_fixed == null) {
						vpa_fixed = new MyViewPagerAdapter(context, gvlist_fixed);
						vp_fixed.setAdapter(vpa_fixed);
					} else {
						vpa_fixed.setArray(gvlist_fixed);
						vpa_fixed.notifyDataSetChanged();
					}

					// On each page change the selected dot turns green and all others turn gray.
					vp_fixed.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

						@Override
						public void onPageSelected(int position) {
							iv_ind_fixed.get(position).setBackgroundResource(
									ResourceUtil.getDrawableId(context, "dot_green"));
							for (int i = 0; i < iv_ind_fixed.size(); i++) {
								if (position != i) {
									iv_ind_fixed.get(i).setBackgroundResource(
											ResourceUtil.getDrawableId(context, "dot_gray"));
								}
							}
						}

						@Override
						public void onPageScrolled(int arg0, float arg1, int arg2) {

						}

						@Override
						public void onPageScrollStateChanged(int arg0) {

						}
					});
					break;
				case 2:
					// With no coupons, the empty view is sized to this view's height minus 165 dp
					// (converted by UIHelper.DP2PX) so it fills the space below the header.
					if (couponsList.size() < 1) {
						int emptyViewHeight = getHeight() - UIHelper.DP2PX(context, 165);
						LogUtil.i(TAG, "Height = " + emptyViewHeight);
						LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
								emptyViewHeight);
						emptyView.setLayoutParams(margin);
						couponsListView.setEmptyView(emptyView);
					}
					if (couponsListAdapter == null) {
						couponsListAdapter = new CouponsAdapter1(context, couponsList);
						couponsListView.setAdapter(couponsListAdapter);
					} else {
						couponsListAdapter.setDataSource(couponsList);
						couponsListAdapter.notifyDataSetChanged();
					}
					mScrollView.smoothScrollTo(0, 20);

					couponsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// The adapter-supplied item id is used as the index into couponsList.
							CouponsInfo info = couponsList.get((int) id);
							Intent intent = new Intent(context,
									CouponsDetailActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt("falg", 1);
							bundle.putSerializable("couponsId",
									info.getCouponsId());
							intent.putExtras(bundle);
							context.startActivity(intent);
						}
					});
					break;
				case 3:
					String url = (String) msg.obj;
					ImageLoader.getInstance().displayImage(url, commpanyLogo,
							OPTIONS);
					break;
				// This message 4 belongs to MainHandler and carries an advert URL. It is separate
				// from pollHandler's message 4.
				case 4:
					String advUrl = (String) msg.obj;
					ImageLoader.getInstance().displayImage(advUrl, advertImage,
							OPTIONS);
					break;
				default:
					break;
			}
			if (progressHUD != null) {
				progressHUD.dismiss();
			}
		}
	}

	public RecommendPOLL getRecommendPOLL() {
		return recommendPOLL;
	}

	public void setRecommendPOLL(RecommendPOLL recommendPOLL) {
		this.recommendPOLL = recommendPOLL;
	}

	/**
	 * Starts empty so the first poll result sets it.
	 */
	protected String pollTime = "";

	private LocationTool tool;

	/**
	 * Empty until the logo broadcast supplies a company code. showAirportView checks for empty
	 * before overriding the map airline.
	 */
	private String twoCode = "";
	private String mLongitude;
	private String mLatitude;

	public String getTwoCode() {
		return twoCode;
	}

	public void setTwoCode(String twoCode) {
		this.twoCode = twoCode;
	}

	/**
	 * The memory cache gets one eighth of the maximum heap; for example, a 256 MB heap gives 32
	 * MB. Disc caching is capped at 50 MB and 100 files, with 3 loader threads.
	 */
	public void initImageLoader(Context context) {
		int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPoolSize(3).threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCacheSize(memoryCacheSize)
				.discCacheSize(50 * 1024 * 1024).discCacheFileCount(100)
				.writeDebugLogs().build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * LocationTool calls this after tool.getLocation in setAirportTerminal. The coordinates are
	 * kept as strings and only logged here.
	 */
	@Override
	public void getLocation(BDLocationData data) {
		mLongitude = String.valueOf(data.getLongitude());
		mLatitude = String.valueOf(data.getLatitude());
		Log.i(TAG, "mLongitude = " + mLongitude + "      mLatitude = "
				+ mLatitude);
	}
}
