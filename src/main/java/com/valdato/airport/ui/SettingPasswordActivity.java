/*
 * Lets a logged-in user change their password. On the button tap, the three entries (old, new and
 * repeat) are checked, hashed with MD5 and sent with the user id in a GET request. initView must
 * run before initdata, because initdata attaches the listener to the button that initView looks
 * up. The reply is read from a wrapper object: code "0" opens HomeActivity and closes this screen,
 * and any other code shows the server's message.
 */
package com.valdato.airport.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.valdato.airport.R;
import com.valdato.airport.base.BaseActivity;
import com.valdato.airport.encode.Encryption;
import com.valdato.airport.util.CommonUtil;
import com.valdato.airport.util.NetworkAPI;
import com.valdato.airport.util.UIHelper;

import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 修改密码
 * 
 */
public class SettingPasswordActivity extends BaseActivity {

	private LinearLayout ll_back;
	private Button button;
	private TextView tv_title_center;
	private EditText et_oPassword;// 原密码
	private EditText et_nPassword;// 新密码
	private EditText et_rPassword;// 再次输入密码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_setting_account_settingpassword);
		initView();
		initdata();
	}

	/**
	 * 初始化布局
	 */
	private void initView() {
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		tv_title_center = (TextView) findViewById(R.id.tv_title_center);
		tv_title_center.setText("我的账号");
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the value from getFontSize is applied as raw
		// pixels.
		tv_title_center.setTextSize(0,
				CommonUtil.getFontSize(SettingPasswordActivity.this, 42));
		ll_back.setVisibility(View.VISIBLE);
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		et_oPassword = (EditText) findViewById(R.id.et_my_setting_account_oldpassword);
		et_nPassword = (EditText) findViewById(R.id.et_my_setting_account_newpassword);
		et_rPassword = (EditText) findViewById(R.id.et_my_setting_account_newpassword_ok);
		button = (Button) findViewById(R.id.my_setting_button);

	}

	private void initdata() {
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The user id is read at tap time from the login info that appCtx holds.
				String userId = appCtx.getLoginInfo().getUserId();
				String oPassword = et_oPassword.getText().toString().trim();
				String nPassword = et_nPassword.getText().toString().trim();
				String rPassword = et_rPassword.getText().toString().trim();

				String oPasswordMD5 = null;
				String nPasswordMD5 = null;
				String rPasswordMD5 = null;

				// This toast appears only when all three fields are empty. A single blank field
				// fails the length test below instead: for example, an empty old password has
				// length 0, which is less than 6, so the short-password message is shown.
				if (TextUtils.isEmpty(oPassword) && TextUtils.isEmpty(nPassword)
						&& TextUtils.isEmpty(rPassword)) {
					Toast.makeText(getApplicationContext(), "请完善输入", Toast.LENGTH_SHORT).show();
				} else if (nPassword.length() < 6 || oPassword.length() < 6
						|| rPassword.length() < 6) {
					UIHelper.ToastMessage(getApplicationContext(), "密码不能少于6个");
				} else if (nPassword.length() > 16 || oPassword.length() > 16
						|| rPassword.length() > 16) {
					UIHelper.ToastMessage(getApplicationContext(), "密码不能大于16个");
				} else if (!nPassword.matches("[a-zA-Z0-9]+")
						|| !oPassword.matches("[a-zA-Z0-9]+")
						|| !rPassword.matches("[a-zA-Z0-9]+")) {
					// Reached when any entry contains a character other than an ASCII letter or
					// digit. For example, "abc_12" does not match [a-zA-Z0-9]+.
					UIHelper.ToastMessage(getApplicationContext(), "密码包含非法字符");
				} else if (nPassword.equals(rPassword)) {

					// New and repeat are compared only after every format rule has passed. If MD5
					// is unavailable, the digests stay null and getData's emptiness check then
					// sends nothing.
					try {
						oPasswordMD5 = Encryption.md5(oPassword);
						nPasswordMD5 = Encryption.md5(nPassword);
						rPasswordMD5 = Encryption.md5(rPassword);
					} catch (NoSuchAlgorithmException e) {
						e.printStackTrace();
					}

					// Only the MD5 digests are passed on, never the plain text.
					getData(userId, oPasswordMD5, nPasswordMD5, rPasswordMD5);
				} else {
					Toast.makeText(getApplicationContext(), "2次密码输入不一致", Toast.LENGTH_SHORT)
							.show();
				}

			}
		});
	}

	/**
	 * 获取网络数据
	 */
	private void getData(String userId, String passWord, String nPassword,
			String rPassword) {

		// A return value of 0 from isNetworkAvailable is treated as offline.
		if (CommonUtil.isNetworkAvailable(this) == 0) {
			UIHelper.ToastMessage(this, "请检查您的网络");

		} else if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(passWord)
				|| TextUtils.isEmpty(nPassword) || TextUtils.isEmpty(nPassword)) {

		} else {

			// LinkedHashMap keeps the four parameters in the order they are put.
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("userId", userId);
			params.put("oPassword", passWord);
			params.put("nPassword", nPassword);
			params.put("rPassword", rPassword);

			NetworkAPI.ajaxGet(this, "http://203.0.113.1:8888/newo2o/updatePassword.json", params, null,
					new AjaxCallBack() {

						@Override
						public boolean stop() {
							return false;
						}

						@Override
						public void callBack(ResponseEntity status) {
							// Only key 0 is handled. Any other key ends without any message to the
							// user.
							switch (status.getKey()) {
							case 0: // 访问服务器成功
								String strJson = status.getContentAsString();
								try {
									if (!TextUtils.isEmpty(strJson)) {
										JSONObject obj = new JSONObject(strJson);
										JSONObject resultJSON = obj
												.getJSONObject("JSON");

										// The expected reply is
										// {"JSON":{"code":...,"message":...}}. A missing key makes
										// getString throw JSONException, which is only printed. A
										// duration of 0 below equals Toast.LENGTH_SHORT.
										if (resultJSON.getString("code").equals("0")) {
											Toast.makeText(
													getApplicationContext(),
													"修改成功", 0).show();
											// After success the home screen is started and this
											// activity is finished, so Back does not return here.
											startActivity(new Intent(
													SettingPasswordActivity.this,
													HomeActivity.class));
											finish();
										} else {
											Toast.makeText(
													getApplicationContext(),
													resultJSON
															.getString("message"),
													0).show();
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
}
