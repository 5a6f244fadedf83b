/*
 * Collects a star rating, comment text and an optional average spend for one shop and posts them
 * as a comment. onCreate reads the shop's poiId, name, description and logo from the Intent, fills
 * the header, and wires the back and submit buttons in the title bar. Submitting requires
 * non-empty comment text; commit then checks connectivity, builds the form parameters and sends
 * them. A response code of "1" returns result code 20 to the caller and closes the screen.
 */
package com.valdato.airport.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valdato.airport.R;
import com.valdato.airport.base.BaseActivity;
import com.valdato.airport.encode.Encryption;
import com.valdato.airport.util.CommonUtil;
import com.valdato.airport.util.NetworkAPI;
import com.valdato.airport.util.StringUtils;
import com.valdato.airport.util.UIHelper;

import java.text.DecimalFormat;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论设置界面2
 * */
public class CommentSettingActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Time of the first submit tap in milliseconds; it is set only while still 0 and is not reset
	 * on later taps.
	 */
	private long firstClick = 0;

	/**
	 * Shop id from the Intent, sent as the poiId parameter with the comment.
	 */
	private String poiId;
	private String shopName;
	private String introduce;
	private String logo;

	@ViewInject(R.id.iv_comment_shop_icon)
	ImageView iv_comment_shop_icon;
	@ViewInject(R.id.tv_comment_shop_name)
	TextView tv_comment_shop_name;
	@ViewInject(R.id.tv_comment_shop_desc)
	TextView tv_comment_shop_desc;
	@ViewInject(R.id.et_comment_content)
	EditText et_comment_content;
	@ViewInject(R.id.et_comment_money)
	EditText et_comment_money;
	@ViewInject(R.id.ratingBar1)
	RatingBar ratingBar1;

	@ViewInject(R.id.tv_title_center)
	TextView tv_title_center;

	@ViewInject(R.id.tv_title_right)
	TextView tv_title_right;

	@ViewInject(R.id.ll_back)
	LinearLayout ll_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		poiId = getIntent().getStringExtra("poiId");
		shopName = getIntent().getStringExtra("shopName");
		introduce = getIntent().getStringExtra("introduce");
		logo = getIntent().getStringExtra("logo");

		View view = View.inflate(this, R.layout.activity_comment, null);
		// Views are injected from the inflated layout before setContentView, so they can be filled
		// in first.
		ViewUtils.inject(this, view);

		// The shop logo is loaded from the logo extra, using the cache directory from
		// CommonUtil.getCatchPath.
		BitmapUtils bitmapUtils = new BitmapUtils(this,
				CommonUtil.getCatchPath());
		bitmapUtils.display(iv_comment_shop_icon, logo);
		tv_comment_shop_name.setText(shopName);
		tv_comment_shop_desc.setText(introduce);

		ll_back.setVisibility(View.VISIBLE);
		ll_back.setOnClickListener(this);

		tv_title_center.setVisibility(View.VISIBLE);
		tv_title_center.setText("评价");
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size from CommonUtil.getFontSize is applied
		// in pixels.
		tv_title_center.setTextSize(0, CommonUtil.getFontSize(this, 42));

		tv_title_right.setVisibility(View.VISIBLE);
		tv_title_right.setText("提交");
		tv_title_right.setTextColor(Color.GREEN);
		tv_title_right.setOnClickListener(this);

		setContentView(view);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.tv_title_right:

			if (0 == firstClick) {
				firstClick = System.currentTimeMillis();
			}

			// Only non-empty content is sent; otherwise a toast asks for it and no request is
			// made.
			if (!StringUtils.isEmpty(et_comment_content.getText().toString())) {

				commit();
			} else {
				UIHelper.ToastMessage(this, "请填写评论内容");
			}

			break;
		}
	}

	/**
	 * 评论
	 */
	private void commit() {
		// A value of 0 from isNetworkAvailable is treated as no network, and nothing is sent.
		if (CommonUtil.isNetworkAvailable(this) == 0) {
			UIHelper.ToastMessage(this, "请检查您的网络");
		} else {

			// "###.0" keeps one decimal place with no forced integer digit: "12" becomes "12.0",
			// "3.46" becomes "3.5" and "0.5" becomes ".5".
			DecimalFormat df = new DecimalFormat("###.0");

			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("author", appCtx.getLoginInfo().getUserId());
			String money = et_comment_money.getText().toString().trim();
			// An empty amount leaves avgFee out entirely; a non-numeric one such as "abc" shows a
			// toast and returns before any request.
			if (!TextUtils.isEmpty(money)) {
				try {
					params.put("avgFee", df.format(Float.valueOf(money)));
				} catch (NumberFormatException e) {
					UIHelper.ToastMessage(this, "请填写正确的金额");
					return;
				}
			}
			// The rating is truncated to a whole number, so 3.5 stars is sent as "3".
			params.put("numStar", (int) ratingBar1.getRating() + "");
			params.put("poiId", poiId);
			params.put("text", et_comment_content.getText().toString().trim());
			params.put("type", "0");
			NetworkAPI.ajaxPost1(this,
					"http://203.0.113.1:8889/NewSdkApi/poiComment/add.html",
					params, null, new RequestCallBack<String>() {

								@Override
								public void onSuccess(ResponseInfo<String> response) {
									String strJson = response.result;
									// The response body goes through
									// Encryption.getStringFormBase64 before it is parsed as JSON.
									strJson = Encryption
											.getStringFormBase64(strJson);
									if (!TextUtils.isEmpty(strJson)) {
										try {
											JSONObject resultJson = new JSONObject(
													strJson)
													.getJSONObject("result");
											// Only code "1" inside the "result" object counts as
											// success; otherwise errMessage from the same object
											// is shown.
											if ("1".equals(resultJson
													.getString("code"))) {
												UIHelper.ToastLongMessage(
														CommentSettingActivity.this,
														"提交成功，感谢您的评价");
												// Result code 20 tells the calling screen that a
												// comment was posted.
												setResult(20, null);
												finish();
											} else {
												UIHelper.ToastMessage(
														CommentSettingActivity.this,
														resultJson
																.getString("errMessage"));
											}
										} catch (JSONException e) {
											// Malformed JSON is only logged, so the user sees no
											// message and the screen stays open.
											e.printStackTrace();
										}
									}
								}

								@Override
								public void onFailure(HttpException error,
										String msg) {
									// Transport failures show a generic retry message and leave
									// the entered text in place.
									UIHelper.ToastMessage(
											CommentSettingActivity.this,
											"系统错误，请稍后重试");
								}
							});

		}
	}
}
