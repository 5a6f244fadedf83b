/*
 * Shows a product's detail and its shop. The Intent supplies a ShopCommodity under "shopProducts"
 * and, optionally, a ShopDetail under "shopDetail". The product and poi ids key a detail request,
 * and getProductJsonDatas turns the response into a fresh ShopCommodity that replaces the passed
 * one. Handler message 1 then runs setWidgetDatas on the views. Shop rows come only from the
 * passed ShopDetail, and the product rows from the fetched commodity.
 */
package com.valdato.android.mapsdk.airportservice.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airport360.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valdato.android.mapsdk.BaseActivity;
import com.valdato.android.mapsdk.airportservice.model.ShopCommodity;
import com.valdato.android.mapsdk.airportservice.model.ShopDetail;
import com.valdato.android.mapsdk.airportservice.utils.LogUtil;
import com.valdato.android.mapsdk.bussiness.util.NetworkRequestAPI;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopCommodityDetailActivity extends BaseActivity{
	private ImageView back; //返回按钮
	private TextView title; //标题
	private ImageView commodityLogo;  //商品图标
	private TextView  commodityName;    //商品名称
	private TextView  commodityPrice;   //商品的当前价格
	private TextView  commodityOldPrice;   //商品的原价格
	private TextView  shopName;    //商店的名称
	private TextView  shopIntro;   //商店的简介
	private TextView  phone;    //商店的电话
	private TextView openTime;   //商店的开放时间
	
	private ShopCommodity shopCommodity;  //商品类
	private ShopDetail shopDetail;    //商店类
	
	private String productId;    //商品ID
	private String poiId;    //商店ID
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this,"palm360_activity_business_commodity_detail"));
		
		// The "shopProducts" extra is required, since its ids are read right away. "shopDetail"
		// may be absent, in which case setWidgetDatas skips the shop rows.
		shopCommodity = (ShopCommodity) getIntent().getSerializableExtra("shopProducts");
		shopDetail = (ShopDetail) getIntent().getSerializableExtra("shopDetail");
		productId = shopCommodity.getId();
		poiId = shopCommodity.getPoiId();
		
		// Widgets are bound before the request so that setWidgetDatas finds them when message 1
		// arrives.
		initWidgets();

		getProductDatas();
	}
	
	@Override
	protected void handle(Message msg) {
		super.handle(msg);
		switch (msg.what) {
			case 1:
				setWidgetDatas();
				break;
			default:
				break;
		}
	}
	
	public void getProductDatas()
	{
		HashMap<String,String> params = new HashMap<String,String>();
		
		// Empty ids are left out of the query rather than sent as empty values.
		if(!TextUtils.isEmpty(productId)){
		params.put("productId",productId);
		}
		if(!TextUtils.isEmpty(poiId)){
		params.put("poiId",poiId);
		}
        NetworkRequestAPI.getDataFromURLWithQueryData("http://203.0.113.1:8888/newo2o/productDetail.json", params, 0,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
						LogUtil.i("JSON", "商品信息 = "+content);
						// The callback only swaps in the parsed commodity and posts message 1,
						// leaving the view updates to handle. If parsing throws, no message is
						// sent and the views keep their layout defaults.
						shopCommodity = getProductJsonDatas(content);
						Message msg = new Message();
						msg.what = 1;
						mBaseHandler.sendMessage(msg);			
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
	
	/**	 * 初始化主页基本控件	 */
	protected void initWidgets() {
		back = (ImageView) findViewById(ResourceUtil.getId(this,"palm360_btn_back"));
		title = (TextView) findViewById(ResourceUtil.getId(this,"palm360_title"));
		commodityLogo = (ImageView) findViewById(ResourceUtil.getId(this,"commodity_detail_logo"));
		commodityName = (TextView) findViewById(ResourceUtil.getId(this,"commodity_detail_name"));
		commodityPrice = (TextView) findViewById(ResourceUtil.getId(this,"commodity_detail_now_price"));
		commodityOldPrice =(TextView) findViewById(ResourceUtil.getId(this,"commodity_detail_old_price"));
		shopName = (TextView) findViewById(ResourceUtil.getId(this,"commodity_detail_shop_name"));
		shopIntro = (TextView) findViewById(ResourceUtil.getId(this,"commodity_detail_shop_detail_short"));
   	    phone = (TextView) findViewById(ResourceUtil.getId(this,"commodity_detail_shop_phone_number"));
   	    openTime = (TextView) findViewById(ResourceUtil.getId(this,"commodity_detail_shop_time_txt"));
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	protected void setWidgetDatas(){
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		if(shopDetail != null)
		{
			// When shopDetail is present, its getShop result is dereferenced for every row, so it
			// must be non-null.
			shopName.setText(shopDetail.getShop().getShopName());
			shopIntro.setText(shopDetail.getShop().getAddress());
			phone.setText(shopDetail.getShop().getPhone());
			openTime.setText(shopDetail.getShop().getBhours());		
		}
		
		if(shopCommodity != null)
		{
			title.setText(shopCommodity.getName());
			commodityName.setText(shopCommodity.getName());
			// The price gets a yuan prefix, so "35" shows as "￥35".
			commodityPrice.setText("￥" + shopCommodity.getPrice());
			
			// pics holds the topImageUrl value from the response, which is loaded with the base
			// OPTIONS.
			String url = shopCommodity.getPics();
			ImageLoader.getInstance().displayImage(url, commodityLogo, OPTIONS);
		}
		
	}

	
	/**
	 * 商品信息的获取
	 * 
	 * @param jsonData
	 * @return
	 * @throws org.json.JSONException
	 */
	protected ShopCommodity getProductJsonDatas(String jsonData)
			throws JSONException {
		ShopCommodity product_detail = new ShopCommodity();
		// The "JSON" value is parsed again as JSON, and so is "product", so each may come as a
		// nested object or as JSON text. getString throws on any missing key, so a response
		// lacking even one field, such as "threeCode", fails the whole parse.
		JSONObject obj = new JSONObject(jsonData);
		String JSON = obj.getString("JSON");
		JSONObject obj2 = new JSONObject(JSON);
		String code = obj2.getString("code");
		String productString = obj2.getString("product");
		JSONObject objJson = new JSONObject(productString);
		product_detail.setAddress(objJson.getString("address"));
		product_detail.setAirterminal(objJson.getString("airterminal"));
		product_detail.setBhours(objJson.getString("bhours"));
		product_detail.setDescription(objJson.getString("description"));
		product_detail.setFloor(objJson.getString("floor"));
		product_detail.setIcon(objJson.getString("icon"));
		product_detail.setId(objJson.getString("id"));
		product_detail.setName(objJson.getString("name"));
		product_detail.setOldPrice(objJson.getString("oldPrice"));
		product_detail.setPhone(objJson.getString("phone"));
		product_detail.setPoiId(objJson.getString("poiId"));
		product_detail.setPrice(objJson.getString("price"));
		product_detail.setShopId(objJson.getString("shopId"));
		product_detail.setShopName(objJson.getString("shopName"));
		product_detail.setThreeCode(objJson.getString("threeCode"));
		product_detail.setTitle(objJson.getString("title"));
		// The image URL is read from "topImageUrl", not "pics" or "icon", and is stored as pics.
		product_detail.setPics(objJson.getString("topImageUrl"));
		return product_detail;
	}
}
