/*
 * Collects a star rating, required comment text and an optional average spend, then posts them as
 * form parameters to the comment endpoint. On a success code it hands the submitted values back to
 * the caller as a CommentData result. Validation failures and server errors show a message and
 * keep the screen open, so the user can correct the input and send again.
 */
package com.valdato.android.mapsdk.bussiness.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.airport360.http.AsyncHttpResponseHandler;
import com.valdato.android.mapsdk.BaseActivity;
import com.valdato.android.mapsdk.bussiness.model.CommentData;
import com.valdato.android.mapsdk.bussiness.util.NetworkRequestAPI;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;
import com.valdato.android.mapsdk.bussiness.util.ShowInfoUtils;
import com.valdato.android.mapsdk.bussiness.util.Utils;
import com.valdato.android.mapsdk.constant.Urls;
import com.valdato.android.mapsdk.encode.Encryption;
import com.valdato.android.mapsdk.util.SDKInit;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 写商户评论：星级、评论内容、人均消费。
 * 提交成功后返回 commentData（CommentData）给评论列表
 */
public class BusinessCommentWriteActivity extends BaseActivity {
	private String poiId;
	private RatingBar ratingBar;
	private EditText contentEt;
	private EditText avgFeeEt;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "palm360_activity_business_comment_write"));
		// The item under review; it is sent as poiId and copied into the returned CommentData.
		poiId = getIntent().getStringExtra("poiId");

		TextView titleTv = (TextView) findViewById(ResourceUtil.getId(this, "palm360_tv_title_bar_center"));
		titleTv.setText("写评论");
		Button backBtn = (Button) findViewById(ResourceUtil.getId(this, "palm360_btn_back"));
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ratingBar = (RatingBar) findViewById(ResourceUtil.getId(this, "palm360_ratingBar"));
		contentEt = (EditText) findViewById(ResourceUtil.getId(this, "palm360_comment_content"));
		avgFeeEt = (EditText) findViewById(ResourceUtil.getId(this, "palm360_avgFee_et"));
		View okBtn = findViewById(ResourceUtil.getId(this, "palm360_btn_ok"));
		okBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				commit();
			}
		});
	}

	/**
	 * 提交评论：评论内容必填；人均消费可不填，填写时保留一位小数；星级取整数
	 */
	private void commit() {
		final String text = contentEt.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			ShowInfoUtils.showInfo(this, "请填写评论内容");
			return;
		}
		String avgFee = null;
		String money = avgFeeEt.getText().toString().trim();
		if (!TextUtils.isEmpty(money)) {
			try {
				// Normalised to one decimal place, so '25' becomes '25.0' and '12.34' becomes
				// '12.3'. Text that is not a number stops the submit.
				avgFee = new DecimalFormat("0.0").format(Float.parseFloat(money));
			} catch (NumberFormatException e) {
				ShowInfoUtils.showInfo(this, "请输入正确的人均消费");
				return;
			}
		}
		// The rating is truncated, so 3.5 stars is sent as '3'.
		final String numStar = String.valueOf((int) ratingBar.getRating());
		final String author = SDKInit.getInstance().getUserId();

		HashMap<String, String> params = new HashMap<String, String>();
		// Author is left out of the request when the SDK has no user id, but the same value still
		// goes into the returned CommentData.
		if (!TextUtils.isEmpty(author)) {
			params.put("author", author);
		}
		// avgFee is sent only when the field was filled in.
		if (avgFee != null) {
			params.put("avgFee", avgFee);
		}
		params.put("numStar", numStar);
		params.put("poiId", poiId);
		params.put("text", text);
		params.put("type", "0");

		// Final copy of avgFee so that the callback below can read it.
		final String fee = avgFee;
		progressDialog = Utils.showProgressDialog(this, "请稍后", "正在提交评论...");
		progressDialog.show();
		NetworkRequestAPI.getDataFromURLWithQueryData(Urls.COMMENT_ADD, params, NetworkRequestAPI.METHOD_POST,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						progressDialog.dismiss();
						try {
							// 返回内容为 Base64，解码后解析；result.code 为 "1" 表示成功
							JSONObject result = new JSONObject(Encryption.getStringFormBase64(content))
									.getJSONObject("result");
							// Any other code keeps the screen open and shows the server's
							// errMessage, and a body that is not the expected JSON shows a generic
							// failure message.
							if ("1".equals(result.optString("code"))) {
								ShowInfoUtils.showInfo(BusinessCommentWriteActivity.this, "提交成功，感谢您的评价");
								Intent data = new Intent();
								data.putExtra("commentData", new CommentData(poiId, author, numStar, fee, text));
								setResult(RESULT_OK, data);
								finish();
							} else {
								ShowInfoUtils.showInfo(BusinessCommentWriteActivity.this, result.optString("errMessage"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ShowInfoUtils.showInfo(BusinessCommentWriteActivity.this, "提交失败，请稍后重试");
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						progressDialog.dismiss();
						ShowInfoUtils.showInfo(BusinessCommentWriteActivity.this, "提交失败！请检查网络！");
					}
				});
	}
}
