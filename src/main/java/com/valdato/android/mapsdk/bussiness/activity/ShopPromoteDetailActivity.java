/*
 * Shows one promotion's details, using only what the caller passes in the intent. The activity
 * reads a serialized Promote under obj, the merchant name under title and the airport name under
 * name. It fills the banner image, promotion name, validity dates, airport and content, and the
 * back button closes the screen.
 */
package com.valdato.android.mapsdk.bussiness.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valdato.android.mapsdk.BaseActivity;
import com.valdato.android.mapsdk.bussiness.model.Promote;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;

/**
 * 优惠详情
 * obj 优惠信息（Promote），title 商户名称，name 机场名称
 */
public class ShopPromoteDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, otherwise Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getLayoutId(this, "palm360_activity_shop_promote_detail"));

		// promote is used without a null check, so callers must always supply the obj extra.
		Promote promote = (Promote) getIntent().getSerializableExtra("obj");
		String title = getIntent().getStringExtra("title");
		String airportName = getIntent().getStringExtra("name");

		TextView titleTv = (TextView) findViewById(ResourceUtil.getId(this, "palm360_title"));
		titleTv.setText("优惠详情");
		Button backButton = (Button) findViewById(ResourceUtil.getId(this, "palm360_btn_back"));
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ImageView imageView = (ImageView) findViewById(ResourceUtil.getId(this, "imageView"));
		TextView nameTv = (TextView) findViewById(ResourceUtil.getId(this, "text1")); // 优惠名称
		TextView shopTv = (TextView) findViewById(ResourceUtil.getId(this, "text2")); // 商户
		TextView dateTv = (TextView) findViewById(ResourceUtil.getId(this, "text3")); // 有效期
		TextView airportTv = (TextView) findViewById(ResourceUtil.getId(this, "text4")); // 机场
		TextView contentTv = (TextView) findViewById(ResourceUtil.getId(this, "text5")); // 优惠内容

		// The promotion's image path is appended to the fixed SDK server base address.
		ImageLoader.getInstance().displayImage("http://203.0.113.10:8889/NewSdkApi" + promote.getImg(),
				imageView, OPTIONS);
		nameTv.setText(promote.getName());
		shopTv.setText(title);
		dateTv.setText("有效期：" + promote.getDateAvailable() + " 至 " + promote.getDateExpired());
		airportTv.setText(airportName);
		// 优惠内容可能带 HTML 标记
		String text = promote.getText();
		// Html.fromHtml turns the markup into styled text, and null content is shown as an empty
		// view.
		contentTv.setText(text == null ? "" : Html.fromHtml(text));
	}
}
