/*
 * Collects feedback text and an email address and submits them with the current user's id. The
 * title-bar action checks both fields first. sendDate then sends a GET request and shows either a
 * fixed success toast or the server's message from the reply.
 */
package com.valdato.airport.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.valdato.airport.R;
import com.valdato.airport.base.BaseActivity;
import com.valdato.airport.util.CommonUtil;
import com.valdato.airport.util.NetworkAPI;
import com.valdato.airport.util.UIHelper;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: FeedBackActivity
 * @Description: 意见反馈 
 */
public class FeedBackActivity extends BaseActivity {
	private EditText et_feedback;										//反馈文本
	private EditText et_feedback_email;									//邮箱
	private LinearLayout ll_back;
	private TextView tv_title_center;
	private TextView tv_title_right;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_setting_feedback);
		// initView runs after setContentView because it finds views by id.
		initView();
	}
	private void initView() {
		ll_back=(LinearLayout) findViewById(R.id.ll_back);
		tv_title_center=(TextView) findViewById(R.id.tv_title_center);
		tv_title_right=(TextView) findViewById(R.id.tv_title_right);
		et_feedback=(EditText) findViewById(R.id.et_feedback);
		et_feedback_email=(EditText) findViewById(R.id.et_feedback_email);
		
		tv_title_center.setText("意见反馈");
		tv_title_center.setTextSize(0, CommonUtil.getFontSize(this, 42));
		tv_title_right.setVisibility(View.VISIBLE);
		tv_title_right.setText("确定");
		tv_title_right.setTextColor(Color.GREEN);
		ll_back.setVisibility(View.VISIBLE);
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_title_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both values are trimmed, so input made only of spaces counts as empty.
				String content=et_feedback.getText().toString().trim();
				String email=et_feedback_email.getText().toString().trim();
				// Content is checked before email, so with both fields empty only the content
				// toast appears; no request is sent until both are non-empty.
				if(TextUtils.isEmpty(content)){
					UIHelper.ToastMessage(FeedBackActivity.this, "亲，您还没输入任何内容。");
				}else if(TextUtils.isEmpty(email)){
					UIHelper.ToastMessage(FeedBackActivity.this, "亲，您还没输入邮箱地址。");
				}else{
					sendDate(content,email);
				}
			}
		});
	}
	private void sendDate(String content,String email) {
		// A return value of 0 from isNetworkAvailable means no connection; the input stays in the
		// fields and nothing is sent.
		if(CommonUtil.isNetworkAvailable(this)==0){
			UIHelper.ToastMessage(this, "请检查您的网络");
		}else{
			LinkedHashMap<String,String> params=new LinkedHashMap<String, String>();
			// The user id comes from the login info held by appCtx.
			params.put("userId", appCtx.getLoginInfo().getUserId());
			params.put("content", content);
			params.put("email", email);
			// The feedback text and email travel as request parameters of a GET call.
			NetworkAPI.ajaxGet(this, "http://203.0.113.1:8888/newo2o/suggest.json", params, null, new AjaxCallBack() {
				
				@Override
				public void callBack(ResponseEntity status) {
					switch(status.getKey()){
					case 0:
						String strJson = status.getContentAsString();
						JSONObject resultJSON;
						try {
							if(!TextUtils.isEmpty(strJson)){
								// The reply wraps its fields in a "JSON" object and code "0" means
								// success; the input fields are not cleared afterwards.
								resultJSON = new JSONObject(strJson).getJSONObject("JSON");
								if(resultJSON.getString("code").equals("0")){
									UIHelper.ToastMessage(FeedBackActivity.this, "提交成功，感谢您的反馈。我们会尽快为您解决");
								}else{
									UIHelper.ToastMessage(FeedBackActivity.this, resultJSON.getString("message"));
								}
							}
						} catch (JSONException e) {
							// A malformed reply or missing key is only logged, with no toast.
							e.printStackTrace();
						}
						break;
					}
				}

				@Override
				public boolean stop() {
					return false;
				}
			});
		}
	
	}
}
