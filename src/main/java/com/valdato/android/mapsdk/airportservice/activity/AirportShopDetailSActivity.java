/*
 * Shows one shop's detail page: onCreate reads the shop id from the launching intent, starts three
 * asynchronous requests (shop detail, recommended products, all products), then binds the views.
 * Each response callback parses its JSON into model objects and posts a message to MainHandler.
 * The message's what code (1, 2 or 3) picks which part of the screen is filled. The handler and
 * the click listeners read the parsed results from the shared fields shopDetail and shopProducts.
 * The phone, map and comment listeners are attached only when the detail message is handled. They
 * open the number-picking popup, an airport view overlay and the comment list.
 */
package com.valdato.android.mapsdk.airportservice.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.airport360.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valdato.android.mapsdk.BaseActivity;
import com.valdato.android.mapsdk.airportservice.adapter.ShopCommodityAdapter;
import com.valdato.android.mapsdk.airportservice.model.Shop;
import com.valdato.android.mapsdk.airportservice.model.ShopCommodity;
import com.valdato.android.mapsdk.airportservice.model.ShopDetail;
import com.valdato.android.mapsdk.airportservice.model.ShopProducts;
import com.valdato.android.mapsdk.airportservice.utils.LogUtil;
import com.valdato.android.mapsdk.bussiness.activity.BusinesCommentListActivity;
import com.valdato.android.mapsdk.bussiness.util.NetworkRequestAPI;
import com.valdato.android.mapsdk.bussiness.util.PopupWindowsUtils;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;
import com.valdato.android.mapsdk.db.MapVersionDao;
import com.valdato.android.mapsdk.map.activity.MapActivity;
import com.valdato.android.mapsdk.map.localMap.model.MapLocation;
import com.valdato.android.mapsdk.map.localMap.model.POI;
import com.valdato.android.mapsdk.map.view.AirportView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：商家详细页面
 */
public class AirportShopDetailSActivity extends BaseActivity {

	/** 返回按钮*/
	private ImageView backImageView;
	/** 标题 */
	private TextView title_name;
	/** 店铺详图图片 */
	private ImageView detailImageView;
	/** 店铺Logo图片 */
	private ImageView logoImageView;
	/** 店铺名称 */
	private TextView shop_name;
	/** 拨打电话图标 */
	private ImageView phoneImage;
	/** 拨打电话弹窗*/
	private PopupWindow pw;
	/** 地图图标*/
	private ImageView locationImage;
	/** 当前地图位置*/
	private MapLocation  myMapLocation;
	/** 店铺服务电话号码 */
	private TextView phoneNumber;
	/** 店铺所在位置字符串 */
	private TextView locationTxt;
	/** 总评论数 */
	private TextView  evaluate_counts;
	/** 存放商家详细信息数据类 */
	private ShopDetail shopDetail;
	/** 存放商家电话号码 */
	private String []items;
	/** 存放商家商品列表 */
	private ListView allCommodityListView,recommendCommodityListView;
	/** Tab标签视图设置 */
	private TabHost shopCommodityTabHost;
	/** 存放商家商品 */
	private ShopProducts shopProducts;
	/** 商品信息适配器 */
	private ShopCommodityAdapter recommendCommodityAdapter,allCommodityAdapter;
	/** 屏幕尺寸信息 */
	private DisplayMetrics displayMetrics;
	/** 此处需要显示一个是否为推荐商品变量isRecommend*/
	private String isRecommend = "true";
	/** 商品缺省 */
	private ImageView allCommodityDefault,recommendCommodityDefault;
	/** 航站楼视图 */
	private AirportView airView;
	/**
	 * Layout params for the AirportView overlay. They are created on the first map tap and reused
	 * for every later tap, always MATCH_PARENT in both directions.
	 */
	private android.widget.FrameLayout.LayoutParams airportViewLayoutParams;
	/** 跳转至评论 */
	private RelativeLayout commentLayout;
	
	/**
	 * Shop id taken from the "shopId" intent extra. It is sent as the poiId query parameter by all
	 * three requests and is omitted from them when null.
	 */
	private String shopId;
	
	/**
	 * 功能：主handler，通知UI加载
	 */
	class MainHandler extends Handler {
		/**
		 * Runs on the looper of the thread that created the handler in getJsonDatas, so the UI
		 * setters it calls run there too.
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Code 1 carries nothing because the callback has already stored shopDetail. Codes 2
			// and 3 carry a ShopProducts in obj, for the recommended tab and the all-products tab
			// respectively.
			switch (msg.what) {
			case 1:
				/** 获取店铺信息，并通知UI显示*/
				initUIDatas();
				break;
			case 2:
				/** 获取商家推荐商品列表数据，并通知UI显示*/
				shopProducts = (ShopProducts) msg.obj;
				setRecommendCommoditysDatas();
				break;
			case 3:
				/** 获取商家所有商品列表数据，并通知UI显示*/
				shopProducts = (ShopProducts) msg.obj;
				setAllCommoditysDatas();
				break;

			default:
				break;
			}

		}

	}

	private MainHandler mainHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "palm360_activity_business_shop_detail"));
		// Must be read before getJsonDatas, because the request builders put it into their query
		// parameters.
		shopId = getIntent().getExtras().getString("shopId");
		// The requests start before the views are looked up. This order works because results
		// reach the views only through mainHandler messages, and those cannot be handled on this
		// thread until onCreate has returned.
		getJsonDatas();
		initUIViews();
	}

	/**
	 * 功能：网络请求API获取数据
	 */
	protected void getJsonDatas() {
		// Kept for the airport view opened from the map icon. It is null when the launching intent
		// has no such extra.
		myMapLocation = (MapLocation) getIntent().getSerializableExtra("now_maplocation");
		// The handler must exist before any request starts, since every success callback sends to
		// it.
		mainHandler = new MainHandler();
		/** 获取店铺详细信息 */
		getShopDatas();
		/** 获取商家推荐商品列表页面数据 */
		getShopCommodityDatas(isRecommend);
		/** 获取所有商品列表页面数据 */
		isRecommend = "";
		// The argument, not the field, decides which request is sent. The two calls differ only in
		// that the first adds recommend=true. The field stays "" afterwards.
		getShopCommodityDatas(isRecommend);
	}
	
	protected void initUIViews() {
		backImageView = (ImageView) findViewById(ResourceUtil.getId(this, "palm360_btn_back"));
		// Before finishing, clears the children of the airport overlay when one has been opened.
		backImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (airView != null) {
					airView.removeAllViews();
				}
				finish();
			}
		});
		
		title_name = (TextView) findViewById(ResourceUtil.getId(this, "palm360_title"));
		/** 商家图像详图 */
		detailImageView = (ImageView) findViewById(ResourceUtil.getId(this, "business_poi_detail_imageView"));
		/** 商家LOGO图标 */
		logoImageView = (ImageView) findViewById(ResourceUtil.getId(this, "shop_logo"));
		/** 商家名称 */
		shop_name = (TextView) findViewById(ResourceUtil.getId(this, "shop_name"));
		/** 服务电话号码 */
		phoneNumber= (TextView) findViewById(ResourceUtil.getId(this, "service_telephone_number"));
		/** 商家位置字符串描述 */
		locationTxt = (TextView) findViewById(ResourceUtil.getId(this, "shop_position_txt"));
		/** 打电话图标 */
		phoneImage = (ImageView) findViewById(ResourceUtil.getId(this, "business_poi_detail_relative_total"));
		/** 到店图标 */
		locationImage = (ImageView) findViewById(ResourceUtil.getId(this, "business_poi_detail_relative_count"));
		/** 评论数及跳转评论 */
		evaluate_counts = (TextView)findViewById(ResourceUtil.getId(this, "business_poi_detail_relative_people_comment_count"));
		commentLayout = (RelativeLayout) findViewById(ResourceUtil.getId(this, "business_poi_detail_relative_comment"));
		
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		/** 商品Tab标签 */
		shopCommodityTabHost = (TabHost) findViewById(ResourceUtil.getId(this, "tabhost"));
		// setup() is required before addTab when the TabHost is found by id rather than hosted by
		// a TabActivity.
		shopCommodityTabHost.setup();
		/** 推荐商品 */
		TabHost.TabSpec commendTabSpace = shopCommodityTabHost
				.newTabSpec("recommend_goods");
		commendTabSpace.setIndicator("\u63a8\u8350\u5546\u54c1");
		commendTabSpace.setContent(ResourceUtil.getId(this,
				"recommend_category_tab_linear"));
		shopCommodityTabHost.addTab(commendTabSpace);

		/** 所有商品 */
		TabHost.TabSpec allTabSpace = shopCommodityTabHost
				.newTabSpec("all_goods");
		allTabSpace.setIndicator("\u6240\u6709\u5546\u54c1");
		allTabSpace.setContent(ResourceUtil
				.getId(this, "all_commodity_tab_linear"));
		shopCommodityTabHost.addTab(allTabSpace);

		/** 商品详情 */
		TabHost.TabSpec goodDetailTabSpace = shopCommodityTabHost
				.newTabSpec("goods_detail");
		goodDetailTabSpace.setIndicator("\u5546\u54c1\u8be6\u60c5");
		goodDetailTabSpace.setContent(ResourceUtil.getId(this,
				"commodity_details_tab_linear"));
		shopCommodityTabHost.addTab(goodDetailTabSpace);
		
		/** 三个Tab平分屏幕宽度 */
		for (int j = 0; j < 3; j++)
		{
			// Each of the three tabs gets a third of the screen width by integer division. For
			// example, 1080 pixels gives 360 each, and 1081 also gives 360 with one pixel left
			// over. The loop assumes exactly the three tabs added above.
			shopCommodityTabHost.getTabWidget().getChildAt(j).getLayoutParams().width = displayMetrics.widthPixels / 3;
		}

		/** 推荐商品layout */
		recommendCommodityListView = (ListView) findViewById(ResourceUtil
				.getId(this, "recommend_category_listView"));
		/** 所有商品layout */
		allCommodityListView = (ListView) findViewById(ResourceUtil
				.getId(this, "all_commodity_listView"));
		/** 推荐商品缺省 */
		recommendCommodityDefault = (ImageView) findViewById(ResourceUtil
				.getId(this, "recommend_category_no_goods"));
		/** 所有商品缺省 */
		allCommodityDefault = (ImageView) findViewById(ResourceUtil
				.getId(this, "all_commodity_no_goods"));
	}

	protected void initUIDatas() {
		// Runs each time message 1 is handled. The text setters and the listener registration
		// below both depend on that message.
		if (shopDetail != null) {
			/** 大标题 */
			title_name.setText(shopDetail.getShop().getShopName() + "");
			/** 店铺名称 */
			shop_name.setText(shopDetail.getShop().getShopName() + "");
			/** 店铺电话 */
			phoneNumber.setText(shopDetail.getShop().getPhone() + "");
			/** 店铺地址 */
			locationTxt.setText(shopDetail.getShop().getAddress() + "");
			/** 评论个数 */
			if(!"".equals(shopDetail.getShop().getCommentCount())){
				// The count is followed by a fixed suffix. When the count is empty the layout's
				// own text is left in place.
				evaluate_counts.setText(shopDetail.getShop().getCommentCount() + "\u4eba\u8bc4\u4ef7");
			}
			/** 图片 url */
			String imageu_url = "http://203.0.113.20:8880/o2oapi/"+shopDetail.getShop().getImage();
			String logo_url = "http://203.0.113.20:8880/o2oapi/"+shopDetail.getShop().getLogo();

			ImageLoader.getInstance().displayImage(imageu_url, detailImageView, OPTIONS);
			ImageLoader.getInstance().displayImage(logo_url, logoImageView, OPTIONS);

		}

		/** 拨打电话图标监听 */
		phoneImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (shopDetail != null) {
					// The phone field may hold several numbers separated by commas. For example,
					// "111,222" becomes two popup entries. The text is split again on every tap.
					items = shopDetail.getShop().getPhone().split(",");
					showDownDialog();
				}
			}
		});
		
		locationImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				/** 显示航站楼界面 */
				airView = new AirportView(AirportShopDetailSActivity.this, myMapLocation);
				if(airportViewLayoutParams == null) {
					airportViewLayoutParams = new android.widget.FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				}
				addContentView(airView, airportViewLayoutParams);
			}
		});
		
		commentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(
						AirportShopDetailSActivity.this,
						BusinesCommentListActivity.class);
				// The poiId extra and ptId "0" are added only when the detail has loaded.
				// Otherwise the comment screen starts with no extras.
				if (shopDetail != null) {
					intent.putExtra("poiId",
							shopDetail.getShop().getPoiId());
					intent.putExtra("ptId", "0");
				}
				startActivity(intent);
			}
		});
	}
	
	/**
	 * 功能：在地图上显示跳转
	 */
	private void showMapActivityByPOIData() {
		// Looks up the locally stored POI by the shop's poiId. It then passes both the POI and a
		// MapLocation built from its three code, terminal and floor to MapActivity.
		Intent intent = new Intent(this, MapActivity.class);
		MapVersionDao mDao=new MapVersionDao(this);
		if (shopDetail != null) {
			POI poi=mDao.getPoiByPoiId(shopDetail.getShop().getPoiId());
			if(poi!= null){
				poi.getTerminal();
			}
			//返回构建的Location类型
			MapLocation mlLocation=new MapLocation(this,poi.getThreeCode(),poi.getTerminal(),poi.getFloor());
			intent.putExtra("poi", poi);
			intent.putExtra("mapLocation", mlLocation);
			startActivity(intent);
		}
	}

	public void setTabChanged(String tab) {
	}

	/**
	 * 功能：设置推荐商品Tab列表
	 */
	protected void setRecommendCommoditysDatas() {
		// Each product response travels in its own message, and the handler puts it into the
		// shopProducts field just before the matching tab is filled.
		if (shopProducts != null) {
			recommendCommodityListView.setVisibility(View.VISIBLE);
			recommendCommodityDefault.setVisibility(View.INVISIBLE);
			// The first response creates the adapter, bound to the list and to whatever shopDetail
			// holds at that moment. Because the three requests are independent, shopDetail can
			// still be null here. Later responses swap in the new list and invalidate the adapter.
			if (recommendCommodityAdapter == null) {
				recommendCommodityAdapter = new ShopCommodityAdapter(
						AirportShopDetailSActivity.this, shopProducts
								.getShopCommodityList(), shopDetail);
				recommendCommodityListView.setAdapter(recommendCommodityAdapter);
			} else {
				recommendCommodityAdapter.setCommList(shopProducts
						.getShopCommodityList());
				recommendCommodityAdapter.notifyDataSetInvalidated();
			}
		}
	}

	/**
	 * 功能：设置所有商品Tab列表
	 */
	protected void setAllCommoditysDatas() {
		if (shopProducts != null) {
			// The placeholder image is hidden only after a response parses. When no response
			// arrives, the placeholder stays visible and the list keeps its layout visibility.
			allCommodityDefault.setVisibility(View.INVISIBLE);
			allCommodityListView.setVisibility(View.VISIBLE);
			if (allCommodityAdapter == null) {
				allCommodityAdapter = new ShopCommodityAdapter(
						AirportShopDetailSActivity.this, shopProducts
						.getShopCommodityList(), shopDetail);
				allCommodityListView.setAdapter(allCommodityAdapter);
			} else {
				allCommodityAdapter.setCommList(shopProducts
						.getShopCommodityList());
				allCommodityAdapter.notifyDataSetInvalidated();
			}
		}
	}

	/**
	 * 功能：获取商家详细信息的数据
	 */
	public void getShopDatas() {
		HashMap<String, String> params = new HashMap<String, String>();
		// With no shop id the request is sent without poiId.
		if (shopId != null) {
			params.put("poiId", shopId + "");
		}
		NetworkRequestAPI.getDataFromURLWithQueryData(
				"http://203.0.113.10:8888/newo2o/queryShopDetail.json", params, 0,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							LogUtil.i("JSON", "\u5e97\u94fa\u4fe1\u606f = " + content);
							// shopDetail is assigned before the message is sent, so the handler
							// sees the new value. A parse error lands in the catch and sends no
							// message, which leaves the layout texts in place and attaches no
							// listeners.
							shopDetail = getShopJsonDatas(content);

							Message msg = new Message();
							msg.what = 1;
							mainHandler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						// A failure only delegates to the superclass and sends no message, with
						// the same outcome as a parse error.
						super.onFailure(error, content);
					}
				});
	}

	/**
	 * 功能：获取json数据并解析
	 * @param jsonData
	 * @return
	 * @throws JSONException
	 */
	protected ShopDetail getShopJsonDatas(String jsonData) throws JSONException {
		ShopDetail shop_detail = new ShopDetail();
		
		// The response is an envelope: the outer object's "JSON" key holds a string, which is
		// parsed again as the real payload.
		JSONObject resultJson = new JSONObject(jsonData);
		String jsonStr = resultJson.getString("JSON");
		
		JSONObject jsonObject = new JSONObject(jsonStr);
		
		String code = jsonObject.getString("code");
		// "shop" is read as text and parsed again. getString on a nested object returns its JSON
		// text, so either form parses.
		String shopString = jsonObject.getString("shop");
		JSONObject objJson = new JSONObject(shopString);
		
		Shop shop = new Shop();
		// Address, short address and terminal are the only optional keys. When one is absent, its
		// setter is skipped and the Shop keeps its default for that field.
		if (objJson.has("address")) {
			String address = objJson.getString("address");
			shop.setAddress(address);
		}
		if (objJson.has("addressShort")) {
			String addressShort = objJson.getString("addressShort");
			shop.setAddressShort(addressShort);
		}
		if (objJson.has("airterminal")) {
			String airterminal = objJson.getString("airterminal");
			shop.setAirterminal(airterminal);
		}
		// From here every key is required. A missing key makes getString throw JSONException,
		// which aborts the whole parse, and the caller catches it.
		String allCount = objJson.getString("allCount");
		String bhours = objJson.getString("bhours");
		String commentCount = objJson.getString("commentCount");
		String detail = objJson.getString("detail");
		String floor = objJson.getString("floor");
		String id = objJson.getString("id");
		String image = objJson.getString("image");
		String introduce = objJson.getString("introduce");
		String logo = objJson.getString("logo");
		String newCount = objJson.getString("newCount");
		String phone = objJson.getString("phone");
		String poiId = objJson.getString("poiId");
		String shopName = objJson.getString("shopName");
		String startRank = objJson.getString("startRank");
		String threeCode = objJson.getString("threeCode");
		String title = objJson.getString("title");
		
		shop.setAllCount(allCount);
		shop.setBhours(bhours);
		shop.setCommentCount(commentCount);
		shop.setDetail(detail);
		shop.setFloor(floor);
		shop.setId(id);
		shop.setImage(image);
		shop.setIntroduce(introduce);
		shop.setLogo(logo);
		shop.setNewCount(newCount);
		shop.setPhone(phone);
		shop.setPoiId(poiId);
		shop.setShopName(shopName);
		shop.setStartRank(startRank);
		shop.setThreeCode(threeCode);
		shop.setTitle(title);

		// The response code is stored as received and is not checked in this method.
		shop_detail.setCode(code);
		shop_detail.setShop(shop);
		
		return shop_detail;
	}

	/**
	 * 功能：获取商品信息的数据
	 * @param isRecommend "true" 为推荐商品，"" 为所有商品
	 */
	public void getShopCommodityDatas(String isRecommend) {
		// Only page 1 with size 100 is requested, so each list holds at most what the server
		// returns for that one page.
		String pageIndex = "1"; 
		String pageSize ="100";   //最大请求100个
		HashMap<String, String> params = new HashMap<String, String>();
		if (shopId != null) {
			params.put("poiId", shopId + "");
		}
		params.put("pageIndex",pageIndex + "");
		params.put("pageSize",pageSize + "");
		
		// Only "true" and "" send a request; any other value sends nothing. Both branches use the
		// same endpoint with the same parameters, except that "true" adds recommend.
		if ("true".equals(isRecommend))
		{
			params.put("recommend", isRecommend + "");
			NetworkRequestAPI.getDataFromURLWithQueryData(
					"http://203.0.113.10:8889/o2oapi/queryProductFromShop.json", params, 0,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							try {
								ShopProducts products = getShopCommodityJsonDatas(content);
								Message msg = new Message();
								// Code 2 routes the result to the recommended tab.
								msg.what = 2;
								msg.obj = products;
								mainHandler.sendMessage(msg);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
						}
					});
		}
		if ("".equals(isRecommend))
		{
			NetworkRequestAPI.getDataFromURLWithQueryData(
					"http://203.0.113.10:8889/o2oapi/queryProductFromShop.json", params, 0,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							try {
								ShopProducts products = getShopCommodityJsonDatas(content);
								Message msg = new Message();
								// Code 3 routes the result to the all-products tab.
								msg.what = 3;
								msg.obj = products;
								mainHandler.sendMessage(msg);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
						}
					});
		}
	}

	/**
	 * 功能：获取json数据并解析
	 * @param jsonData
	 * @return
	 * @throws JSONException
	 */
	protected ShopProducts getShopCommodityJsonDatas(String jsonData) throws JSONException {
		ShopProducts shop_products = new ShopProducts();
		
		JSONObject resultJson = new JSONObject(jsonData);
		// Same envelope as the shop detail: the "JSON" string is parsed again as the payload.
		String jsonStr = resultJson.getString("JSON");
		
		JSONObject jsonObject = new JSONObject(jsonStr);
		
		String code = jsonObject.getString("code");
		String end = jsonObject.getString("end");
		String result = jsonObject.getString("result");
		String products = jsonObject.getString("products");
		
		/** 解析数组Json */
		List<ShopCommodity> commodityList = new ArrayList<ShopCommodity>();
		// An empty array yields an empty list. That still switches the tab from its placeholder
		// image to an empty list.
		JSONArray jsonArray = new JSONArray(products);
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject objJson = jsonArray.getJSONObject(i);
				ShopCommodity shop = new ShopCommodity();
				// Every key is required for each product. One missing key throws, and the whole
				// response is dropped, including products already parsed.
				String address = objJson.getString("address");
				String addressShort = objJson.getString("addressShort");
				String airterminal = objJson.getString("airterminal");
				String bhours = objJson.getString("bhours");
				String count = objJson.getString("count");
				String description = objJson.getString("description");
				String floor = objJson.getString("floor");
				String icon = objJson.getString("icon");
				String id = objJson.getString("id");
				String isCollection = objJson.getString("isCollection");
				String name = objJson.getString("name");
				String oldPrice = objJson.getString("oldPrice");
				String phone = objJson.getString("phone");
				String pics = objJson.getString("pics");
				String price = objJson.getString("price");
				String poiId = objJson.getString("poiId");
				// This local shopId is the product's own value and hides the activity's shopId
				// field inside the loop.
				String shopId = objJson.getString("shopId");
				String shopName = objJson.getString("shopName");
				String status = objJson.getString("status");
				String threeCode = objJson.getString("threeCode");
				String title = objJson.getString("title");
				
				shop.setAddress(address);
				shop.setAddressShort(addressShort);
				shop.setAirterminal(airterminal);
				shop.setBhours(bhours);
				shop.setCount(count);
				shop.setDescription(description);
				shop.setFloor(floor);
				shop.setIcon(icon);
				shop.setId(id);
				shop.setIsCollection(isCollection);
				shop.setName(name);
				shop.setOldPrice(oldPrice);
				shop.setPhone(phone);
				shop.setPics(pics);
				shop.setPrice(price);
				shop.setPoiId(poiId);
				shop.setShopId(shopId);
				shop.setShopName(shopName);
				shop.setStatus(status);
				shop.setThreeCode(threeCode);
				shop.setTitle(title);
				commodityList.add(shop);
			}
		} else {
			return shop_products;
		}
		
		
		shop_products.setCode(code);
		shop_products.setEnd(end);
		shop_products.setResult(result);
		// Products keep the order of the response array.
		shop_products.setShopCommodityList(commodityList);
		
		return shop_products;
	}

	/**
	 * 功能：显示拨打电话弹窗
	 */
	private void showDownDialog() {
		// The popup is anchored to the page's root linear layout and shows one entry per split
		// number.
		if (items != null && items.length > 0) {
			pw = PopupWindowsUtils.showListAlert(
					AirportShopDetailSActivity.this,
					findViewById(ResourceUtil.getId(AirportShopDetailSActivity.this,"activity_shop_detail_linear_layout")), "\u62e8\u6253\u7535\u8bdd\uff1f",
					items, null, new PopupWindowsUtils.OnAlertSelectId() {
						@Override
						public void onClick(int whichButton) {
							// An index equal to items.length is handled as the entry after the
							// numbers and only closes the popup. For example, with two numbers, 0
							// and 1 dial and 2 dismisses.
							if (whichButton == items.length) {
								pw.dismiss();
								return;
							}
							// Blank entries, such as the middle one in "111, ,222", do nothing and
							// leave the popup open.
							if (items[whichButton].trim().length() != 0) {
								// ACTION_DIAL opens the dialer with the number filled in; the user
								// still has to start the call.
								Intent phoneIntent = new Intent(
										"android.intent.action.DIAL", Uri
												.parse("tel:"
														+ items[whichButton].trim()));
								startActivity(phoneIntent);
								pw.dismiss();
							}
						}
					}, null);
		}
	}
}
