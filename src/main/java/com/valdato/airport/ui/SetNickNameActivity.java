/*
 * Lets the logged-in user change their nickname. onCreate pre-fills the field from appCtx's login
 * info and falls back to the user name when the nickname is empty. The title bar's right button
 * checks the length and calls changeNickname, which sends userId and the URL-encoded name. On code
 * "0" the callback updates the in-memory login info and two stored properties. The handler then
 * closes the screen half a second later, after the success toast has been shown.
 */
package com.valdato.airport.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.valdato.airport.util.StringUtils;
import com.valdato.airport.util.UIHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SetNickNameActivity extends BaseActivity implements View.OnClickListener{

	private EditText et_nickname;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop_nickname);
		LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
		TextView title = (TextView) findViewById(R.id.tv_title_cancle);
		TextView tv_OK =(TextView) findViewById(R.id.tv_title_right);
		et_nickname = (EditText) findViewById(R.id.et_nickname);
		// StringUtils.isEmpty decides the fallback, so a missing nickname shows the account's user
		// name as the editable starting text.
		et_nickname.setText(StringUtils.isEmpty(appCtx.getLoginInfo().getNickName())?
				appCtx.getLoginInfo().getUserName():appCtx.getLoginInfo().getNickName());
		title.setText("昵称");
		tv_OK.setText("保存");
		ll_back.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		tv_OK.setVisibility(View.VISIBLE);
		ll_back.setOnClickListener(this);
		tv_OK.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ll_back:
			finish();
			break;
		case R.id.tv_title_right:
			// Trimmed so leading and trailing spaces don't count; an empty result is still sent.
			final String nickname = et_nickname.getText().toString().trim();
			// Only the length is checked here: 21 or more characters after trimming show the hint
			// and send nothing, while exactly 20 passes.
			if(nickname.length()>20){
				UIHelper.ToastMessage(this, "昵称包含中英文，数字，下划线（最多20个字符）");
				break;
			}else{
				changeNickname(nickname);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Created during field setup on the main thread, so handleMessage runs on the UI thread; any
	 * message closes the screen.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			finish();
		};
	};
	public void changeNickname(final String nickname) {
		// A result of 0 is treated as offline; the user is told and no request is built.
		if(CommonUtil.isNetworkAvailable(this) == 0){
			UIHelper.ToastMessage(this, "请检查您的网络");
			return;
		}
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("userId", appCtx.getLoginInfo().getUserId());
		// From onClick the value is never null, because toString always returns a string; the
		// server parameter carrying the nickname is "userName".
		if (nickname != null) {
			try {
				// UTF-8 is always supported in Java, so in practice the catch is never reached and
				// the parameter is always added.
				params.put("userName", URLEncoder.encode(nickname, "utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}
		NetworkAPI.ajaxGet(SetNickNameActivity.this, "http://203.0.113.10:8888/newo2o/updateUser.json", params,
				null, new AjaxCallBack() {

					@Override
					public void callBack(ResponseEntity status) {
						// Only key 0 is handled; other results give no feedback, and the screen
						// stays open.
						switch (status.getKey()) {
						case 0:
							String strJson = status.getContentAsString();
							try {
								// getJSONObject and getString throw when a field is missing; the
								// catch then only prints, so nothing is shown or saved.
								JSONObject resultJson = new JSONObject(strJson).getJSONObject("JSON");
								if ("0".equals(resultJson.getString("code"))) {
									UIHelper.ToastMessage(SetNickNameActivity.this, "修改成功");
									// The same value is written to the in-memory login info and to
									// both the "user.userName" and "user.nickName" properties.
									appCtx.getLoginInfo().setNickName(nickname);
									appCtx.setProperty("user.userName", nickname);
									appCtx.setProperty("user.nickName", nickname);
									// The 500 ms delay lets the success toast appear before
									// finish; the message code 0 is not inspected.
									handler.sendEmptyMessageDelayed(0, 500);
								}else{
									UIHelper.ToastMessage(SetNickNameActivity.this, resultJson.getString("message"));
								}
							} catch (JSONException e) {
								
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
