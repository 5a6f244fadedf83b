/*
 * Shows one commodity's detail. onCreate reads commId from the launching intent and binds the
 * views, then startTask requests the record through CommodityQueryService. The success handler
 * decodes the Base64 reply and parses it into the shared pdtaCommodityData, and value() then
 * copies name, prices, description and image into the views. On failure the screen shows a message
 * and calls popActivity.
 */
package com.valdato.android.mapsdk.bussiness.activity;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.airport360.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valdato.android.mapsdk.BaseActivity;
import com.valdato.android.mapsdk.bussiness.biz.CommodityQueryService;
import com.valdato.android.mapsdk.bussiness.model.CommodityData;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;
import com.valdato.android.mapsdk.bussiness.util.ShowInfoUtils;
import com.valdato.android.mapsdk.encode.Encryption;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详细描述Activity
 */
public class CommodityActivity extends BaseActivity {
	private String commId;
	// 商品数据
	private CommodityData pdtaCommodityData = null;
	private Gallery imageGallery; // Gallery控件
	// 标题栏
	private Button backButton;
	private ImageView pagerImageView;
	private TextView titleTextView; // 标题栏板块名称
	// 商品详细介绍
	private TextView priceName; // 价格名称
	private TextView newPrice; // 新价格
	private TextView oldPrice; // 老价格
	private TextView detailTextView; // 详细介绍标题
	private TextView contentTextView; // 详细介绍内容

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this,
				"palm360_activity_business_restaurant_item_detail2"));
		// Created before the request so the parser can fill it and value() never reads a null
		// object.
		pdtaCommodityData = new CommodityData();
		commId = getIntent().getStringExtra("commId");
		initViews();

		startTask();
	}

	private void initViews() {
		pagerImageView = (ImageView) findViewById(ResourceUtil.getId(this,
				"pager_iv"));
		backButton = (Button) findViewById(ResourceUtil.getId(this, "btn_back"));
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		titleTextView = (TextView) findViewById(ResourceUtil.getId(this,
				"tv_title_bar_center"));
		priceName = (TextView) findViewById(ResourceUtil.getId(this,
				"tv_dishes_price_lable"));
		newPrice = (TextView) findViewById(ResourceUtil.getId(this,
				"tv_dishes_price"));
		oldPrice = (TextView) findViewById(ResourceUtil.getId(this,
				"tv_dishes_yprice"));
		detailTextView = (TextView) findViewById(ResourceUtil.getId(this,
				"dishes_introduce_label"));
		contentTextView = (TextView) findViewById(ResourceUtil.getId(this,
				"tv_dishes_introduce"));

	}
/**
 * Must run after getCommodityData; the path taken from the images field is appended to the fixed
 * API base address, and the picture is loaded with the inherited OPTIONS.
 */
private void value() {
		titleTextView.setText(pdtaCommodityData.getName());
		newPrice.setText(pdtaCommodityData.getNowPrice());
		oldPrice.setText(pdtaCommodityData.getOldPrice());
		detailTextView.setText(pdtaCommodityData.getName());
		contentTextView.setText(pdtaCommodityData.getIntroduce());
		ImageLoader.getInstance().displayImage("http://203.0.113.10:8889/NewSdkApi"+pdtaCommodityData.getThumb(), pagerImageView, OPTIONS);
	}

	public void startTask() {
		CommodityQueryService.CommodityDetailWithId(commId, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// value() runs even when parsing fails, and it then shows whatever the shared
				// object holds, which may include null fields.
				getCommodityData(Encryption.getStringFormBase64(content));
				value();

			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// The body passes through Html.fromHtml for the log only, and is checked first so
				// a null body is logged as null.
				Log.i("COM","拉取内容："+ (content == null ? null : Html.fromHtml(content)));
				ShowInfoUtils.showNoUseInfo(CommodityActivity.this, "拉取数据失败！请检查网络！");
				popActivity();
			}

			// Parsed values live in these handler fields; a key missing from the reply leaves its
			// field null, and the setters then store null.
			private String id;
			private String name;
			private String nowPrice;
			private String oldPrice;
			private String introduce;
			private String commentNum;
			private String thumb;

			// 解析json字符串并封装CommodityData
			private CommodityData getCommodityData(String strId) {
				try {
					// The reply nests JSON strings: result holds a string containing rsObject,
					// which holds the commodity object, so each level is parsed again.
					JSONObject jobject = new JSONObject(strId);
					String result = jobject.getString("result");
					JSONObject joResult = new JSONObject(result);
					String rsObject = joResult.getString("rsObject");
					JSONObject jon = new JSONObject(rsObject);
					if (jon!= null && jon.has("id")) {
						id = jon.getString("id");
					}
					if (jon!= null && jon.has("name")) {
						name = jon.getString("name");
					}
					if (jon!= null && jon.has("newPrice")) {
						// The reply key newPrice fills the nowPrice field.
						nowPrice = jon.getString("newPrice");
					}
					if (jon!= null && jon.has("oldPrice")) {
						oldPrice = jon.getString("oldPrice");
					}
					if (jon!= null && jon.has("introduce")) {
						introduce = jon.getString("introduce");
					}
					if (jon!= null && jon.has("commentNum")) {
						commentNum = jon.getString("commentNum");
					}
					if (jon!= null && jon.has("images")) {
						// The images value is kept as the thumb path that value() uses.
						thumb = jon.getString("images");
					}
					pdtaCommodityData.setId(id);
					pdtaCommodityData.setName(name);
					pdtaCommodityData.setThumb(thumb);
					pdtaCommodityData.setNowPrice(nowPrice);
					pdtaCommodityData.setOldPrice(oldPrice);
					pdtaCommodityData.setIntroduce(introduce);
					pdtaCommodityData.setCommentNum(commentNum);
					// Returns the same shared object it filled; a JSONException before the setters
					// leaves that object untouched and null is returned.
					return pdtaCommodityData;
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return null;
			}
		});
	}
}
