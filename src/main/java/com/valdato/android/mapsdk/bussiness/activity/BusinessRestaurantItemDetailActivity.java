/*
 * Fetches one dish by commId and fills in the title, the current price, the struck-through
 * original price, the introduction and an image pager. The response body is Base64-decoded and
 * then parsed into a CommodityData. A parse failure leaves the screen empty but open, while a
 * network failure shows a message and calls popActivity.
 */
package com.valdato.android.mapsdk.bussiness.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airport360.http.AsyncHttpResponseHandler;
import com.valdato.android.mapsdk.BaseActivity;
import com.valdato.android.mapsdk.bussiness.adapter.MyPagerAdapter;
import com.valdato.android.mapsdk.bussiness.biz.CommodityQueryService;
import com.valdato.android.mapsdk.bussiness.model.CommodityData;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;
import com.valdato.android.mapsdk.bussiness.util.ShowInfoUtils;
import com.valdato.android.mapsdk.encode.Encryption;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 菜品详情：图片（可左右滑动）、现价、原价、介绍
 * commId 商品id
 */
public class BusinessRestaurantItemDetailActivity extends BaseActivity {
	private String commId;
	private TextView titleTv, priceTv, oldPriceTv, introduceLabelTv, introduceTv;
	private ViewPager imagePager;
	private LinearLayout pointsLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "palm360_activity_business_restaurant_item_detail"));
		commId = getIntent().getStringExtra("commId");
		initViews();
		startTask();
	}

	private void initViews() {
		Button backBtn = (Button) findViewById(ResourceUtil.getId(this, "palm360_btn_back"));
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleTv = (TextView) findViewById(ResourceUtil.getId(this, "palm360_tv_title_bar_center"));
		imagePager = (ViewPager) findViewById(ResourceUtil.getId(this, "palm360_view_pager_container"));
		pointsLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "palm360_points"));
		priceTv = (TextView) findViewById(ResourceUtil.getId(this, "palm360_tv_dishes_price"));
		oldPriceTv = (TextView) findViewById(ResourceUtil.getId(this, "palm360_tv_dishes_yprice"));
		introduceLabelTv = (TextView) findViewById(ResourceUtil.getId(this, "palm360_dishes_introduce_label"));
		introduceTv = (TextView) findViewById(ResourceUtil.getId(this, "palm360_tv_dishes_introduce"));
	}

	private void startTask() {
		CommodityQueryService.CommodityDetailWithId(commId, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// A null result means the JSON did not have the expected shape, so the views keep
				// their empty layout state.
				CommodityData data = getCommodityData(Encryption.getStringFormBase64(content));
				if (data != null) {
					showData(data);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ShowInfoUtils.showNoUseInfo(BusinessRestaurantItemDetailActivity.this, "拉取数据失败！请检查网络！");
				popActivity();
			}
		});
	}

	/**
	 * 解析 result.rsObject {id,name,newPrice,oldPrice,introduce,commentNum,images}，失败返回 null
	 */
	private CommodityData getCommodityData(String content) {
		try {
			// result is read with getString and parsed again, which accepts it either as a nested
			// object or as a JSON string.
			JSONObject result = new JSONObject(new JSONObject(content).getString("result"));
			JSONObject jon = new JSONObject(result.getString("rsObject"));
			CommodityData data = new CommodityData();
			// optString gives an empty string for a missing field, so parsing fails only when
			// result or rsObject is absent or malformed.
			data.setId(jon.optString("id"));
			data.setName(jon.optString("name"));
			data.setNowPrice(jon.optString("newPrice"));
			data.setOldPrice(jon.optString("oldPrice"));
			data.setIntroduce(jon.optString("introduce"));
			data.setCommentNum(jon.optString("commentNum"));
			// The images value is stored in the thumb field and later passed to showImages.
			data.setThumb(jon.optString("images"));
			return data;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	private void showData(CommodityData data) {
		titleTv.setText(data.getName());
		// The dish name also serves as the heading above the introduction.
		introduceLabelTv.setText(data.getName());
		introduceTv.setText(data.getIntroduce());
		// 没有价格（"" 或 "null"）时不显示
		String price = data.getNowPrice();
		priceTv.setText(isEmpty(price) ? "" : "￥" + price);
		String oldPrice = data.getOldPrice();
		oldPriceTv.setText(isEmpty(oldPrice) ? "" : "￥" + oldPrice);
		// setFlags replaces the paint's flags with strike-through plus anti-aliasing, and it is
		// applied even when the old price is blank.
		oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		showImages(data.getThumb());
	}

	private boolean isEmpty(String s) {
		// The text 'null' is included because a JSON null read with optString comes back as that
		// string.
		return s == null || "".equals(s) || "null".equals(s);
	}

	/**
	 * 图片（逗号分隔）放入页卡，下方圆点指示当前页；只有一张时不显示圆点
	 */
	private void showImages(String images) {
		if (!isEmpty(images)) {
			MyPagerAdapter.showImages(this, imagePager, pointsLayout, images, OPTIONS);
		}
	}
}
