/*
 * Shows one shop's detail screen: a header with the shop's name, images, rating, review count,
 * coupons and follow state, above a pull-up list that shows recommended products, all products, or
 * a single introduction row. onCreate reads shopId, binds the header views and requests the shop
 * detail. processHeadData fills the header, builds one view per coupon, attaches the header to the
 * list once, and then requests the first recommended page. Tab clicks reset pageIndex1 and reload,
 * while pull-up appends the next page. The adapter, isRecommend, pageIndex1 and isReceivedList are
 * shared across these steps, and isReceivedList is sent back to the caller on back press.
 */
package com.valdato.airport.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.valdato.airport.R;
import com.valdato.airport.base.BaseActivity;
import com.valdato.airport.model.ProductFromShop;
import com.valdato.airport.model.Shop;
import com.valdato.airport.util.CommonUtil;
import com.valdato.airport.util.GsonUtil;
import com.valdato.airport.util.NetworkAPI;
import com.valdato.airport.util.UIHelper;
import com.valdato.airport.view.CustomImageView;
import com.valdato.airport.view.pullrefreshview.PullToRefreshBase;
import com.valdato.airport.view.pullrefreshview.PullToRefreshListView;
import com.valdato.android.mapsdk.airportservice.activity.AirportViewActivity;
import com.valdato.android.mapsdk.airportservice.model.FirstClassify;
import com.valdato.android.mapsdk.map.localMap.model.MapLocation;
import com.valdato.android.mapsdk.map.localMap.model.POI;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopDetailActivty extends BaseActivity implements View.OnClickListener {

	/**
	 * Set to this activity in onCreate; used as the Context when building the navigation
	 * MapLocation and Intent.
	 */
	private Context context;
	/**
	 * Header layout inflated once in onCreate; initHead finds its children in it, and
	 * processHeadData adds it to the list as a header view. The coupon loop declares a local view
	 * that shadows this field.
	 */
	private View view;
	private TextView title;
	private LinearLayout back;
	/**
	 * Parsed shop detail response; it stays null until processHeadData runs, and the phone,
	 * navigation and introduction handlers all dereference it.
	 */
	private Shop shop;
	private ProductFromShop productFromShop;
	private List<ProductFromShop.ProductList> products;
	private TextView shopname;
	private TextView detail;
	/**
	 * Result code passed to setResult when back is pressed with coupon state to return.
	 */
	private static final int KEYBACK = 0;
	private ImageView shopimage;
	private ImageView iv_item_coupon;
	private ImageView image;
	private LinearLayout llphone;// 打电话
	private LinearLayout lldaohang;// 导航
	private ImageView img_daohang,iv_shopdetail_focus;
	private LinearLayout ll_focus;// 关注
	private LinearLayout ll_star;// 星级评论
	private RatingBar rabar;
	/**
	 * Chooses which product query the pull-up load repeats: true requests recommended products and
	 * fills allProducts1, false requests all products and fills allProducts2.
	 */
	private boolean isRecommend=true;//默认给出推荐商品
	/**
	 * Mirrors the server's follow state. The focus click uses it to choose add or remove, and it
	 * changes only after the server answers with code "0".
	 */
	private boolean isFocus=false;//是否关注了
	/**
	 * This field and the three after it are copied from the shop response and forwarded as extras
	 * to the comment page.
	 */
	private String poiId; // 此店铺对应的poiId
	private String txt_shopName; // 店铺名称
	private String txt_introduce;// 简介
	private String txt_logo; // logo小图标
	private BitmapUtils bitmapUtils;
	/**
	 * Loading and failure placeholder, used only for coupon shop icons; the other
	 * bitmapUtils.display calls pass no config.
	 */
	private BitmapDisplayConfig config;
	/**
	 * Each tab has its own accumulating list, so paging one tab does not mix its items into the
	 * other; a non-load response clears the matching list first.
	 */
	private List<ProductFromShop.ProductList> allProducts1 = new ArrayList<ProductFromShop.ProductList>();//推荐数据
	private List<ProductFromShop.ProductList> allProducts2 = new ArrayList<ProductFromShop.ProductList>();//所有数据
	private TextView tv_num,shop_detail_head_quan_desc,tv_shopdetail_focus;//评论条数,提示有无优惠券信息
	private LinearLayout shop_detail_head_quan_ll;
	private RelativeLayout rl_item_coupon;
	private TextView bhours;// 营业时间
	private WebView introduce;// 详细图文介绍的内容
	private List<Shop.CouponArrayInfo> couponArray;
	/**
	 * Endpoint for the paged product query issued by getRecommendAndAllDatas for both tabs.
	 */
	private String url = "http://203.0.113.1:8888/newo2o/queryProductFromShop.json";  //商品查询路径
	private String coupons = "";
	/**
	 * Both are reassigned for each coupon in processHeadData just before that coupon's
	 * changeCouponBg call. The later call from getCoupon uses whatever values the last loop
	 * iteration left.
	 */
	private String urlReceived,urlUnReceived;  //优惠券领取背景和 未领取背景
	/**
	 * Gets one entry per coupon whose isReceived is "1" or "0", in coupon order; getCoupon reads
	 * it by index and onKeyDown serialises it.
	 */
	private List<Boolean> isReceivedList=new ArrayList<Boolean>();//优惠券领取记录
	private TextView tjsp, sysp;// 推荐商品和所有商品
	private TextView dpjs;// 店铺介绍
	/**
	 * Holds either a MyShopAdapter for products or a MyAdapter2 for the introduction. When it is
	 * null, the next product response creates a new MyShopAdapter and sets it on the list.
	 */
	private BaseAdapter adapter;
	/**
	 * The page counter is shared by both product tabs. It is reset to 1 on a tab click and
	 * incremented on each pull-up, and every request asks for pageSize items.
	 */
	private int pageIndex1 = 1, pageSize = 10;
	private String shopId;// 上一个页面穿来的shopId
	private PullToRefreshListView ptrlv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_detail);
		context=this;
		// Inflated before initHead, because initHead looks up most of its views inside this
		// header.
		view=View.inflate(this, R.layout.shop_detail_head, null);
		bitmapUtils = new BitmapUtils(this,CommonUtil.getCatchPath());
		config = new BitmapDisplayConfig();
		config.setLoadFailedDrawable(
				getResources().getDrawable(R.drawable.def_good2));
		config.setLoadingDrawable(
				getResources().getDrawable(R.drawable.def_good2));
		// If this extra is missing or empty, getData and getRecommendAndAllDatas return without
		// making a request.
		shopId = getIntent().getStringExtra("shopId");
		initHead();
		getData(shopId);
		
		ptrlv = (PullToRefreshListView) findViewById(R.id.ptrlv);
		// Only pull-up loading is enabled; pull-down refresh stays off and its callback is empty.
		ptrlv.setPullLoadEnabled(true);
		ptrlv.setPullRefreshEnabled(false);
		ptrlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				
				System.out.println("ShopDetail ：onPullUpToRefresh： 上啦加载，，，，");
				// For example, after page 1 has loaded, a pull-up requests page 2 with isLoad
				// true, so processData or processAllData appends instead of clearing.
				pageIndex1++;
				getRecommendAndAllDatas(shopId, isRecommend, pageIndex1, true);
			}
		});
	}
	

	/** 初始化视图 */
	private void initHead() {
		// title and back are in the activity layout; the remaining views are in the inflated
		// header.
		title = (TextView) findViewById(R.id.tv_title_center);
		back = (LinearLayout) findViewById(R.id.ll_back);
		
		shopname  = (TextView) view.findViewById(R.id.tv_shop_name);
		detail = (TextView) view.findViewById(R.id.tv_shop_desc);
		shopimage = (ImageView) view.findViewById(R.id.shop_image);
		image = (ImageView) view.findViewById(R.id.shop_image_name);
		llphone = (LinearLayout) view.findViewById(R.id.ll_phone);
		lldaohang = (LinearLayout) view.findViewById(R.id.ll_daohang);
		img_daohang=(ImageView) view.findViewById(R.id.img_daohang);
		ll_focus = (LinearLayout) view.findViewById(R.id.ll_focus);
		ll_star = (LinearLayout) view.findViewById(R.id.ll_star);
		rabar=(RatingBar) view.findViewById(R.id.ratingbar_Small);
		tv_num=(TextView) view.findViewById(R.id.tv_shopdetail_comments);
		shop_detail_head_quan_ll = (LinearLayout) view.findViewById(R.id.shop_detail_head_quan_ll);
		shop_detail_head_quan_desc = (TextView) view.findViewById(R.id.shop_detail_head_quan_desc);
		iv_shopdetail_focus = (ImageView) view.findViewById(R.id.iv_shopdetail_focus);
		tv_shopdetail_focus = (TextView) view.findViewById(R.id.tv_shopdetail_focus);
		tjsp = (TextView) view.findViewById(R.id.tjsp);
		sysp = (TextView) view.findViewById(R.id.sysp);
		dpjs = (TextView) view.findViewById(R.id.dpjs);
		//默认 推荐商品
		tjsp.setTextColor(Color.RED);
		// The phone, focus and navigation rows get their click listeners later, in
		// processHeadData, so they ignore taps until the shop data has arrived. The rating row and
		// tabs are wired here.
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		ll_star.setOnClickListener(ShopDetailActivty.this);
		tjsp.setOnClickListener(ShopDetailActivty.this);
		sysp.setOnClickListener(ShopDetailActivty.this);
		dpjs.setOnClickListener(ShopDetailActivty.this);
		
	}
	
	// 按钮的点击事件
	@Override
	public void onClick(View v) {
		Uri uri =null;
		FirstClassify firstClassify = null;
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		// 拨打电话
		case R.id.ll_phone:
			// ACTION_DIAL opens the dialer with the shop's number filled in, through a chooser,
			// without placing the call.
			uri = Uri.parse("tel:"+shop.JSON.shop.phone);
			startActivity(Intent.createChooser(
					new Intent(Intent.ACTION_DIAL, uri), null));
			break;
		// 跳转到导航页面
		case R.id.ll_daohang:
			// The map screen receives the shop's three-letter code, terminal and floor, a
			// FirstClassify with fixed values, and a POI whose uid is the shop's poiId.
			MapLocation mlLocation=new MapLocation(context,shop.JSON.shop.threeCode,
					shop.JSON.shop.airterminal,shop.JSON.shop.floor);
			mlLocation.setAirline("");
			firstClassify=new FirstClassify();
			firstClassify.setId("0");
			firstClassify.setLabelHidden("0");
			firstClassify.setBgColorName("green");
			Intent intent2=new Intent(context,AirportViewActivity.class);
			Bundle bundle=new Bundle();
			bundle.putSerializable("mapLocation", mlLocation);
			bundle.putSerializable("firstClassify", firstClassify);
			POI poi = new POI();
			poi.setUid(shop.JSON.shop.poiId);
			bundle.putSerializable("poi",poi);
			intent2.putExtras(bundle);
			startActivity(intent2);
			break;
		// 点击关注
		case R.id.ll_focus:
			  // Following requires a logged-in user; otherwise the login page opens. The request
			  // sent depends on the current isFocus value.
			  if(appCtx.isLogin()){
				  String userId = appCtx.getLoginInfo().getUserId();
					String contentId=shopId;
					String type="1";//1是店铺
					if(isFocus){
						removeGuanZhu(userId,contentId,type);
					}else{
						initGuanZhu(userId,contentId,type);
					}
			  }else{
				  toLogin();
			  }
			break;
		// 评论与星级方法
		case R.id.ll_star:
			// The extras are null if this row is tapped before processHeadData has stored them,
			// because this listener is set in initHead.
			Intent evaluateIntent=new Intent(ShopDetailActivty.this,CommontActivity.class);
			//店铺名 店铺logo 店铺简介 传递给评论页面
			evaluateIntent.putExtra("poiId", poiId);
			evaluateIntent.putExtra("shopName", txt_shopName);
			evaluateIntent.putExtra("introduce", txt_introduce);
			evaluateIntent.putExtra("logo", txt_logo);
			startActivity(evaluateIntent);
			break;
		// 推荐商品
		case R.id.tjsp:
			tjsp.setTextColor(Color.RED);
			sysp.setTextColor(Color.BLACK);
			dpjs.setTextColor(Color.BLACK);
	    	isRecommend = true;//推荐数据
			ptrlv.setPullLoadEnabled(true);
			ptrlv.setPullRefreshEnabled(false);
			// Both branches reset to page 1 and reload without appending. Clearing a MyAdapter2
			// makes the response build a fresh MyShopAdapter, while an existing MyShopAdapter is
			// kept and pointed at the other list.
			if (adapter instanceof MyAdapter2) {
				adapter = null;
				pageIndex1 = 1;
				getRecommendAndAllDatas(shopId, isRecommend, pageIndex1, false);
			} else {
				pageIndex1 = 1;
				getRecommendAndAllDatas(shopId, isRecommend, pageIndex1, false);
			}
			break;
		// 所有商品
		case R.id.sysp:
			ptrlv.setPullLoadEnabled(true);
			ptrlv.setPullRefreshEnabled(false);
			sysp.setTextColor(Color.RED);
			tjsp.setTextColor(Color.BLACK);
			dpjs.setTextColor(Color.BLACK);
			isRecommend = false;// 所有数据
			if (adapter instanceof MyAdapter2) {
				adapter = null;
				pageIndex1 = 1;
				getRecommendAndAllDatas(shopId, isRecommend, pageIndex1, false);
			} else {
				pageIndex1 = 1;
				getRecommendAndAllDatas(shopId, isRecommend, pageIndex1, false);
			}
			break;
		// 店铺简介
		case R.id.dpjs:
			dpjs.setTextColor(Color.RED);
			sysp.setTextColor(Color.BLACK);
			tjsp.setTextColor(Color.BLACK);
			// The introduction is one row from MyAdapter2, so pull and scroll loading are turned
			// off while it is shown.
			adapter = null;
			adapter = new MyAdapter2(); // 显示店铺简介
			ptrlv.setPullLoadEnabled(false);
			ptrlv.setPullRefreshEnabled(false);
			ptrlv.setScrollLoadEnabled(false);
			ptrlv.getRefreshableView().setAdapter(adapter);
			break;

		default:
			break;
		}

	}


	/**
	 * Passes this class name and shopId as extras to the login page.
	 */
	private void toLogin() {
		Intent intent=new Intent(this,LoginActivity.class);
		intent.putExtra("className", getClass().getName());
		intent.putExtra("shopId", shopId);
		startActivity(intent);
	}


	/** 通过shopId请求数据 */
	private void getData(String shopId) {
		// A result of 0 from isNetworkAvailable is treated as offline: a toast is shown and no
		// request is made.
		if (CommonUtil.isNetworkAvailable(this) == 0) {
			UIHelper.ToastMessage(this, "请检查您的网络");
		} else {
			if (TextUtils.isEmpty(shopId))
				return;
			// userId is added only when the login info holds a non-null id.
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("shopId", shopId);
			// 判断用户是否登陆
			if (null != appCtx.getLoginInfo().getUserId()) {
				params.put("userId", appCtx.getLoginInfo().getUserId());
			}
			
			NetworkAPI.ajaxGet(this, "http://203.0.113.1:8888/newo2o/queryShopDetail.json", params, null,
					new AjaxCallBack() {

						@Override
						public boolean stop() {
							return false;
						}

						@Override
						public void callBack(ResponseEntity status) {
							// Only key 0 carries a body; other keys are ignored, so the header
							// stays empty and no products are requested.
							switch (status.getKey()) {
							case 0:// 返回数据
								String strJson = status.getContentAsString();
								processHeadData(strJson);
								break;
							default:
								break;
							}
						}
					});

		}
	}

	
	/** 根据关注状态改变view显示 */
	private void setFocus(boolean isFocus){
		// Switches the follow icon and label between the followed and not-followed resources.
		if(isFocus){
			iv_shopdetail_focus.setImageResource(R.drawable.oto_merchant_detail_attent2);
			tv_shopdetail_focus.setText(getResources().getString(R.string.focused));
		}else{
			iv_shopdetail_focus.setImageResource(R.drawable.oto_merchant_detail_attent);
			tv_shopdetail_focus.setText(getResources().getString(R.string.focus));
		}
	}

	/**
	 * 处理请求头部数据
	 */
	protected void processHeadData(String strJson) {
		
		// An empty body returns here, so the header is not attached and no products are requested.
		if (TextUtils.isEmpty(strJson))
			return;
		shop = GsonUtil.jsonToBean(strJson, Shop.class);
		// Code "0" marks success. On any other code the header stays unfilled, but the header is
		// still attached and products are still requested below.
		if (shop.JSON.code.equals("0")) {
			// 获取店铺的关注状态
			String isFavorite = shop.JSON.isFavorite;
			// A value other than "1" or "0" leaves isFocus and the icon unchanged.
			if (isFavorite.equals("1")) {// 已经关注
				isFocus = true;
				setFocus(isFocus);
			} else if (isFavorite.equals("0")) {// 没有关注
				isFocus = false;
				setFocus(isFocus);
			}
		
			// 设置头部视图数据
			poiId = shop.JSON.shop.poiId;
			txt_shopName = shop.JSON.shop.shopName;
			txt_introduce = shop.JSON.shop.introduce;
			txt_logo = shop.JSON.shop.logo;
			title.setText(shop.JSON.shop.shopName);
			title.setTextSize(0, CommonUtil.getFontSize(this, 42));
			shopname.setText(shop.JSON.shop.shopName);
			detail.setText(shop.JSON.shop.introduce);
			// Empty image or logo URLs are skipped, so those ImageViews keep their layout
			// defaults.
			if(!shop.JSON.shop.image.equals("")){
				bitmapUtils.display(shopimage, shop.JSON.shop.image);
			}
			if(!shop.JSON.shop.logo.equals("")){
				bitmapUtils.display(image, shop.JSON.shop.logo);
			}
			float a;
			// An empty startRank gives 0 stars; otherwise the string is parsed, for example "4.5"
			// sets 4.5.
			if(shop.JSON.shop.startRank.equals("")){
				a = 0;
			}else{
				a=Float.valueOf(shop.JSON.shop.startRank);
			}
			rabar.setRating(a);
			// For example, newCount 12 gives "12条点评".
			tv_num.setText(String.valueOf(shop.JSON.shop.newCount)+"条点评");
			llphone.setOnClickListener(this);
			ll_focus.setOnClickListener(this);
			// Navigation gets a click listener only when addressShort is not blank after trim;
			// otherwise a different icon is shown and taps do nothing.
			if (!TextUtils.isEmpty(shop.JSON.shop.addressShort.trim())) {
				img_daohang.setImageResource(R.drawable.oto_product_detail_roud);
				lldaohang.setOnClickListener(this);
			} else {
				img_daohang.setImageResource(R.drawable.oto_product_detail_findroud_3x);
			}
			
			couponArray = shop.JSON.couponArray;
			// The coupon row is shown only for a non-empty array; a null or empty array hides it
			// with GONE.
			if(couponArray!=null&&couponArray.size()>0){
				shop_detail_head_quan_ll.setVisibility(View.VISIBLE);//显示优惠券
				shop_detail_head_quan_desc.setVisibility(View.INVISIBLE);//隐藏文本 提示
				// Cleared before the loop so the list indices match this response's coupons.
				isReceivedList.clear();
				for (int i = 0; i < couponArray.size(); i++) {
					urlUnReceived = couponArray.get(i).unCouponBg;
					urlReceived = couponArray.get(i).couponBg;
					final int tempI=i; //临时变量
					final View view = View.inflate(this, R.layout.item_coupon, null);
					// Each coupon is a third of the screen width minus 7 pixels, for example
					// 1080/3-7 = 353, and 50dp high, with a 5dp left margin.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							(getWindowManager().getDefaultDisplay().getWidth()/3-7),
							(CommonUtil.dip2px(this, 50.0F)));
					params.leftMargin = CommonUtil.dip2px(this, 5.0F);
					view.setLayoutParams(params);
				
					 TextView tv_item_coupon_money = (TextView) view.findViewById(R.id.tv_item_coupon_money);
					 TextView tv_item_coupon_desc = (TextView) view.findViewById(R.id.tv_item_coupon_desc);
					 CustomImageView iv_item_coupon_shopicon = (CustomImageView) view.findViewById(R.id.iv_item_coupon_shopicon);
					 rl_item_coupon = (RelativeLayout) view.findViewById(R.id.rl_item_coupon);
					 iv_item_coupon = (ImageView) view.findViewById(R.id.iv_item_coupon);
					 // The id i+300 lets changeCouponBg find this coupon's stamp image inside the
					 // coupon row; for example, coupon 2 gets id 302.
					 iv_item_coupon.setId(i+300);
					
					//添加到优惠券的布局中
					shop_detail_head_quan_ll.addView(view);
					
					// "1" adds a received entry and shows the stamp, and "0" adds a not-received
					// entry. Any other value adds no entry and no background.
					if("1".equals(couponArray.get(i).isReceived.trim())){
						//已领取
						changeCouponBg(true, i+300,view);
						isReceivedList.add(true);
					}else if("0".equals(couponArray.get(i).isReceived.trim())){
						isReceivedList.add(false);
						//未领取
						changeCouponBg(false, i+300,view);
					}
					//设置优惠券 面额
					tv_item_coupon_money.setText("￥"+couponArray.get(i).couponValue);
					//设置优惠券描述
					tv_item_coupon_desc.setText(couponArray.get(i).description);
					//店铺图标
					bitmapUtils.display(iv_item_coupon_shopicon, couponArray.get(i).shopLogo,config);
					
					// tempI is captured so each coupon's click reads its own entry in
					// isReceivedList and couponArray. A logged-out user is sent to login instead.
					view.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(appCtx.isLogin()){
								//领取优惠券,，
								getCoupon(isReceivedList.get(tempI),
										couponArray.get(tempI).couponId,tempI,view);
							}else{
								//跳转到登录页面
								toLogin();
							}
						}
					});
				}
				
			}else{
				shop_detail_head_quan_ll.setVisibility(View.GONE);//隐藏
			}
		}
		// The header count check keeps repeated calls from adding the header twice.
		if (ptrlv.getRefreshableView().getHeaderViewsCount() < 1) {
			System.out.println("添加一个头到ListView"+SystemClock.currentThreadTimeMillis());
			ptrlv.getRefreshableView().addHeaderView(view);
		}
		// Each call requests page 1 of recommended products with isLoad false, whichever tab is
		// selected.
		getRecommendAndAllDatas(shopId, true, 1, false);
	}


	/**
	 * 改变优惠券背景
	 * @param isReceived 是否领取 
	 * @param resId 每张优惠券的ID
	 * @param view 每张优惠券的布局
	 */
	private void changeCouponBg(boolean isReceived, int resId, View view) {
		// Loads the chosen background URL into the coupon view and either sets the received stamp
		// or clears the stamp with resource 0.
		if(isReceived){
			bitmapUtils.display(view,urlReceived);
			((ImageView)(shop_detail_head_quan_ll.findViewById(resId))).
			setImageResource(R.drawable.coupon_received);
		}else{
			bitmapUtils.display(view,urlUnReceived);
			((ImageView)(shop_detail_head_quan_ll.findViewById(resId))).
			setImageResource(0);
		}
	}


	/** 领取优惠券
	 * @param couponId 领取的优惠券Id
	 * @param position 领取的优惠券索引
	 * @param view 领取的优惠券布局
	 */
	private void getCoupon(Boolean isReceived,String couponId, final int position, final View view) {

		// An already received coupon only shows a toast, with no network request.
		if(isReceived){
			UIHelper.ToastMessage(this, "对不起，您已经领取了该优惠券。");
			return;
		}
		
		if (CommonUtil.isNetworkAvailable(this) == 0) {
			UIHelper.ToastMessage(this, "请检查您的网络");
		} else {
		    
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("userId", appCtx.getLoginInfo().getUserId());

			params.put("couponId", couponId);
			NetworkAPI.ajaxGet(this, "http://203.0.113.1:8888/newo2o/receiveCoupon.json", params, null,
					new AjaxCallBack() {

						@Override
						public boolean stop() {
							return false;
						}

						@Override
						public void callBack(ResponseEntity status) {
							switch (status.getKey()) {
							case 0:// 返回数据
								String strJson = status.getContentAsString();
								
								try {
									 if (!TextUtils.isEmpty(strJson)) {
										 JSONObject resultJSON = new JSONObject(strJson).getJSONObject("JSON");
										 if (resultJSON.getString("code").equals("0")) {
											UIHelper.ToastMessage(ShopDetailActivty.this,  "领取成功");
											// Marking the entry true makes the next tap on this
											// coupon stop at the early return above.
											isReceivedList.set(position, true);//防止重复领取-
											changeCouponBg(true, position+300,view);
										 } else {
											// A non-zero code shows the server's message, and the
											// coupon state stays unchanged. JSON parse errors are
											// only printed.
											UIHelper.ToastMessage(ShopDetailActivty.this, resultJSON.getString("message"));
										 }
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
					
								break;
							default:
								break;
							}
						}
					});
		}
	}


	/**
	 * 关注,,,,,
	 * userId 用户ID contentId 内容ID 
	 * type 关注类型  1是店铺 
	 */
	private void initGuanZhu(String userId, String contentId, String type) {
		// Missing ids make this a no-op. Only a code "0" reply sets isFocus to true and updates
		// the icon; any other code shows the server message.
		if (TextUtils.isEmpty(userId) ||TextUtils.isEmpty(contentId) )
			return;
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("userId", userId);
		params.put("contentId", contentId);
		params.put("type", type);

		NetworkAPI.ajaxGet(this, "http://203.0.113.1:8888/newo2o/addFavorite.json", params, null,
				new AjaxCallBack() {
					@Override
					public boolean stop() {
						return false;
					}
					@Override
					public void callBack(ResponseEntity status) {
						switch (status.getKey()) {
						case 0:// 返回数据
							String strJson = status.getContentAsString();
							try {
								if (!TextUtils.isEmpty(strJson)) {
									JSONObject resultJSON = new JSONObject(strJson).getJSONObject("JSON");
												if(resultJSON.getString("code").equals("0")){
													//关注成功
													isFocus=true;
													
													setFocus(isFocus);
												}else {
													UIHelper.ToastMessage(ShopDetailActivty.this, resultJSON.getString("message"));
												}
									}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						default:
							break;
						}
					}
                 });
		
	}
	

	/**
	 * 取消关注
	 * 
	 * userId 用户ID contentId 内容ID 
	 * type 关注类型  1是店铺 
	 */
	private void removeGuanZhu(String userId, String contentId,
			String type) {


		// Mirrors initGuanZhu against the remove endpoint; only a code "0" reply sets isFocus to
		// false.
		if (TextUtils.isEmpty(userId) ||TextUtils.isEmpty(contentId) )
			return;
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("userId", userId);
		params.put("contentId", contentId);
		params.put("type", type);

		NetworkAPI.ajaxGet(this, "http://203.0.113.1:8888/newo2o/removeFavorite.json", params, null,
				new AjaxCallBack() {
					@Override
					public boolean stop() {
						return false;
					}
					@Override
					public void callBack(ResponseEntity status) {
						switch (status.getKey()) {
						case 0:// 返回数据
							String strJson = status.getContentAsString();
							try {
								if (!TextUtils.isEmpty(strJson)) {
									JSONObject resultJSON = new JSONObject(strJson).getJSONObject("JSON");
												if(resultJSON.getString("code").equals("0")){
													//取消关注成功
													isFocus=false;
													setFocus(isFocus);
												}else {
													UIHelper.ToastMessage(ShopDetailActivty.this, resultJSON.getString("message"));
												}
									}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						default:
							break;
						}
					}
                 });
		
	
	}

	/**
	 * 得到所有或推荐的网络数据,,,isRecommend为false 即获取所有数据 true为推荐数据
	 * @param shopId  需要查询商品的店铺ID（必选）
	 * @param isRecommend 是否是查询推荐数据   true 或false
	 * @param pageIndex 当前第几页（必选）
	 * @param isLoad 是否为上拉加载更多
	 */
	private void getRecommendAndAllDatas(String shopId,boolean isRecommend,
			int pageIndex,final boolean isLoad) {
		
		// With no shop id nothing is requested, so the list stays as it is.
		if (TextUtils.isEmpty(shopId)) // 店铺ID
			return;

		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("shopId", shopId);
		// The recommend parameter is sent only as "true"; the all-products request leaves it out.
		if(isRecommend){ //推荐数据
			params.put("recommend", String.valueOf(isRecommend));
		}
		// For example, page 2 sends pageIndex=2 and pageSize=10.
		params.put("pageIndex", String.valueOf(pageIndex));
		params.put("pageSize", String.valueOf(pageSize));
		// Captured so the response is routed by the mode at request time, even if the user
		// switches tabs before the reply arrives.
		final boolean recommend=isRecommend;
		NetworkAPI.ajaxGet(this, url, params, null, new AjaxCallBack() {
			@Override
			public boolean stop() {
				return false;
			}
			@Override
			public void callBack(ResponseEntity status) {
				switch (status.getKey()) {
				case 0:// 返回数据
					String strJson = status.getContentAsString();
					if(recommend){
						processData(strJson,isLoad);
					}else{
						processAllData(strJson,isLoad);
					}
					break;
				default:
					break;
				}
			}

		});
	}

	/**
     * 解析所有数据商品
     * @param strJson
     */
	private void processAllData(String strJson,boolean isload) {
		// A fresh load clears allProducts2 before parsing, even when the body then turns out to be
		// empty.
		if(!isload){
		  if (allProducts2 != null&&allProducts2.size()>0) {
					allProducts2.clear();
				}
		}
		if (TextUtils.isEmpty(strJson))
			return;
			productFromShop = GsonUtil.jsonToBean(strJson,
					ProductFromShop.class);
			// Appends only on code "0" with a non-null product list. While a MyAdapter2 is
			// showing, the items collect in allProducts2 but are not displayed.
			if (productFromShop.JSON.code.equals("0")) {
				System.out.println("解析所有数据商品，size:"+(productFromShop.JSON.products == null ? 0 : productFromShop.JSON.products.size()));
				products = productFromShop.JSON.products;
				if (products != null) {
					allProducts2.addAll(products);
					System.out.println("设置适配器"+SystemClock.currentThreadTimeMillis());
					if (adapter == null) {
						adapter = new MyShopAdapter();
						((MyShopAdapter) adapter).setAllProducts(allProducts2);
						ptrlv.getRefreshableView().setAdapter(adapter);
					} else if (adapter instanceof MyShopAdapter) {
						((MyShopAdapter) adapter).setAllProducts(allProducts2);
						adapter.notifyDataSetChanged();

					}
					System.out.println("productFromShop.JSON.end: "+productFromShop.JSON.end);
					// end "1" keeps more data available; end "0" stops further pages and disables
					// scroll loading. Any other value leaves both unchanged.
					if (productFromShop.JSON.end.equals("1")) {// 还有下一页
						ptrlv.setHasMoreData(true);
					} else if (productFromShop.JSON.end.equals("0")) {// 没有下一页了
						ptrlv.setHasMoreData(false);
						ptrlv.setScrollLoadEnabled(false);
					}
					// Both refresh states are completed so the loading indicator stops; this runs
					// only when products were parsed.
					ptrlv.onPullDownRefreshComplete();
					ptrlv.onPullUpRefreshComplete();

				}

			}

	}
	
    /**
     * 解析数据商品
     * @param strJson
     */

	
	private void processData(String strJson, boolean isload) {

		// Same flow as processAllData, but it fills allProducts1 for the recommended tab.
		if(!isload){
			  if (allProducts1 != null&&allProducts1.size()>0) {
						allProducts1.clear();
					}
			}
			if (TextUtils.isEmpty(strJson))
				return;
			System.out.println("ShopDetailActivity : Json: "+strJson);
				productFromShop = GsonUtil.jsonToBean(strJson,
						ProductFromShop.class);
				if (productFromShop.JSON.code.equals("0")) {
					products = productFromShop.JSON.products;
					if (products != null) {
						allProducts1.addAll(products);
						System.out.println("设置适配器"+SystemClock.currentThreadTimeMillis());
						if (adapter == null) {
							adapter = new MyShopAdapter();
							((MyShopAdapter) adapter).setAllProducts(allProducts1);
							ptrlv.getRefreshableView().setAdapter(adapter);
						} else if (adapter instanceof MyShopAdapter) {
							((MyShopAdapter) adapter).setAllProducts(allProducts1);
							adapter.notifyDataSetChanged();

						}
						System.out.println("productFromShop.JSON.end: "+productFromShop.JSON.end);
						if (productFromShop.JSON.end.equals("1")) {// 还有下一页
							ptrlv.setHasMoreData(true);
						} else if (productFromShop.JSON.end.equals("0")) {// 没有下一页了
							ptrlv.setHasMoreData(false);
							ptrlv.setScrollLoadEnabled(false);
						}
						ptrlv.onPullDownRefreshComplete();
						ptrlv.onPullUpRefreshComplete();

					}

				}

		
	}
	
	
	
    /** 商品 列表 适配器  */
	private class MyShopAdapter extends BaseAdapter {

		/**
		 * This is a reference to allProducts1 or allProducts2, not a copy, so appends by the
		 * activity appear after notifyDataSetChanged.
		 */
		private List<ProductFromShop.ProductList> allProducts;

		public  List<ProductFromShop.ProductList> getAllProducts() {
			return allProducts;
		}

		public void setAllProducts(List<ProductFromShop.ProductList> allProducts) {
			this.allProducts = allProducts;
		}

		@Override
		public int getCount() {
			// Needs setAllProducts to have been called; processData and processAllData do this
			// before attaching the adapter.
			return  this.getAllProducts().size();
		}

		@Override
		public Object getItem(int position) {
			return this.getAllProducts().get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position is used as the id, since the items carry no numeric id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = View.inflate(ShopDetailActivty.this,
						R.layout.shop_list_item, null);
				viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.shop_list_linear);
				viewHolder.oldPrice = (TextView) convertView.findViewById(R.id.shop_list_item_tv_old_money);
				viewHolder.price = (TextView) convertView.findViewById(R.id.shop_list_item_tv_money);
				viewHolder.locationName = (TextView) convertView.findViewById(R.id.shop_list_item_tv_address);
				viewHolder.shopName = (TextView) convertView.findViewById(R.id.shop_list_item_namemore);
				viewHolder.name = (TextView) convertView.findViewById(R.id.shop_list_item_name);
				viewHolder.logo = (ImageView) convertView.findViewById(R.id.shop_list_item_image);
				viewHolder.description = (TextView) convertView.findViewById(R.id.shop_list_item_desc);
				viewHolder.iamgeAddress = (ImageView) convertView.findViewById(R.id.shop_list_item_image_address);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			String price=this.getAllProducts().get(position).price;
			// A trailing ".0" is dropped, so "12.0" shows as "12", while "12.50" is unchanged.
			if(price.endsWith(".0")){
				price=price.substring(0, price.length()-2);
			}
			viewHolder.price.setText("￥"+price);
			
		
			// The old price is shown struck through only when it differs from the current price
			// after trim; otherwise the recycled row's text is cleared.
			if(!this.getAllProducts().get(position).price.trim().equals(
					this.getAllProducts().get(position).oldPrice.trim())){
				
				String oldprice=this.getAllProducts().get(position).oldPrice;
				if(oldprice.endsWith(".0")){
					oldprice=oldprice.substring(0, oldprice.length()-2);
				}
				SpannableString sp = new SpannableString(oldprice);
				sp.setSpan(new StrikethroughSpan(),
						0, oldprice.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHolder.oldPrice.setText(sp);
			}else{
				viewHolder.oldPrice.setText("");
			}
			viewHolder.shopName.setText(this.getAllProducts().get(position).name);
			bitmapUtils.display(viewHolder.logo, this.getAllProducts().get(position).icon);
			if(!this.getAllProducts().get(position).description.equals("")){
				viewHolder.description.setText(this.getAllProducts().get(position).description);
			}else{
				viewHolder.description.setText("");
			}
			viewHolder.name.setText(this.getAllProducts().get(position).name);
			// The click looks up the product at click time and passes its id to
			// ProductDetailActivity.
			final int tempPosition=position;
			viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(ShopDetailActivty.this,ProductDetailActivity.class);
					intent.putExtra("productId", MyShopAdapter.this.getAllProducts().get(tempPosition).id);
					startActivity(intent);
				}
			});
			
			return convertView;
		}

	}

	/**
	 * Caches the row's views in the convertView tag so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		public TextView oldPrice;
		public TextView price;
		public TextView locationName;
		public TextView shopName;
		public TextView name;
		public ImageView logo;
		public TextView description;
		public TextView content;
		public ImageView iamgeAddress;
		LinearLayout linearLayout;
	}
	
	
	/**
	 * Single-row adapter for the shop introduction. Each getView inflates a new row and rebinds
	 * the bhours and introduce fields.
	 */
	private class MyAdapter2 extends BaseAdapter {
		@Override
		public int getCount() {
			return 1;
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
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(ShopDetailActivty.this, R.layout.shop_detaip_desc, null);
			bhours = (TextView) view.findViewById(R.id.bhours);
			introduce = (WebView) view.findViewById(R.id.commodity_details_tab_text);
			// Reads shop, so this needs a parsed shop response. A blank detail skips loading, and
			// otherwise the detail is rendered as UTF-8 HTML.
			bhours.setText(shop.JSON.shop.bhours);
			// 详细图文介绍
			if (TextUtils.isEmpty(shop.JSON.shop.detail.trim())) {
				introduce.setBackgroundResource(R.drawable.no_data_holderimage);
				introduce.setBackgroundColor(Color.TRANSPARENT);
			} else {
				introduce.loadDataWithBaseURL(null, shop.JSON.shop.detail
						, "text/html","UTF-8", null);
			}
			return view;
		}
	}


	/**
	 * 返回时把优惠券领取状态回传给上一个页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled. With no coupon entries, back behaves normally.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if(isReceivedList==null||isReceivedList.size()==0){
				return super.onKeyDown(keyCode, event);
			}else{

				// For example, [true, false, true] becomes "1#0#1#" and then "1#0#1" once the last
				// '#' is removed.
				StringBuilder sb =new StringBuilder();
				for (Boolean isreceived : isReceivedList) {
					sb.append(isreceived?"1":"0").append("#");
				}
				sb.deleteCharAt(sb.lastIndexOf("#"));
				Intent data = new Intent();
				data.putExtra("coupons", sb.toString());
				// The coupon states go back to the caller with result code KEYBACK, and the
				// activity finishes.
				setResult(KEYBACK, data);
				finish();
			}
		}

		// This runs for every key, including back after finish has already been called above.
		return super.onKeyDown(keyCode, event);
	}
	
	
}
