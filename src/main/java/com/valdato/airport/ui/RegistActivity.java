/*
 * Registers a user by mobile number and password. The register button validates the fields, regist
 * sends the number and an MD5 digest of the password, and processData reads the reply. On code "0"
 * the returned user is saved as the login and the Handler opens the home screen two seconds later;
 * other codes show the server's message. Tapping the agreement row toggles the checkbox that
 * registration requires.
 */
package com.valdato.airport.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valdato.airport.R;
import com.valdato.airport.base.BaseActivity;
import com.valdato.airport.encode.Encryption;
import com.valdato.airport.model.ResultJsonStatus;
import com.valdato.airport.model.User;
import com.valdato.airport.util.CommonUtil;
import com.valdato.airport.util.NetworkAPI;
import com.valdato.airport.util.UIHelper;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 注册界面
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(this, R.layout.activity_regist, null);
		ViewUtils.inject(this, view);
		setContentView(view);

		// All four controls share this activity's onClick, which dispatches on the view id.
		btn_regist_close.setOnClickListener(this);
		btn_send_regist_code.setOnClickListener(this);
		btn_regist.setOnClickListener(this);
		ll_regist_book.setOnClickListener(this);
	}

	@ViewInject(R.id.btn_regist_close)
	private ImageButton btn_regist_close;// 关闭注册界面
	@ViewInject(R.id.btn_regist)
	private Button btn_regist;// 确定注册
	@ViewInject(R.id.et_regist_username)
	private EditText et_regist_username;// 用户名
	@ViewInject(R.id.et_regist_code)
	private EditText et_regist_code;// 畅行码
	@ViewInject(R.id.btn_send_regist_code)
	private Button btn_send_regist_code;// 发送畅行码
	@ViewInject(R.id.cbx_regist)
	private CheckBox cbx_regist;// 确认阅读书
	@ViewInject(R.id.ll_regist_book)
	private LinearLayout ll_regist_book;// 阅读书布局
	@ViewInject(R.id.et_regist_pwd)
	private EditText et_regist_pwd;// 输入密码
	private String username, pwd;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_regist_close:// 关闭注册界面
			finish();
			break;
		// Checks run in order and stop at the first failure: a non-empty number accepted by
		// CommonUtil.isMobileNO, then a password of 6 to 16 letters or digits, then the ticked
		// agreement. For example "abc12" fails on length and "abc-123" on its characters.
		case R.id.btn_regist:// 注册
			username = et_regist_username.getText().toString().trim();
			pwd = et_regist_pwd.getText().toString().trim();
			if (TextUtils.isEmpty(username)) {
				UIHelper.ToastMessage(RegistActivity.this, "用户名不能为空");
			} else if (!CommonUtil.isMobileNO(username)) {
				UIHelper.ToastMessage(RegistActivity.this, "请输入正确的手机号");
			} else if (TextUtils.isEmpty(pwd)) {
				UIHelper.ToastMessage(RegistActivity.this, "密码不能为空");
			} else if (pwd.length() < 6) {
				UIHelper.ToastMessage(RegistActivity.this, "密码不能少于6个");
			} else if (pwd.length() > 16) {
				UIHelper.ToastMessage(RegistActivity.this, "密码不能大于16个");
			} else if (!pwd.matches("[a-zA-Z0-9]+")) {
				UIHelper.ToastMessage(RegistActivity.this, "密码包含非法字符");
			} else if (!cbx_regist.isChecked()) {
				UIHelper.ToastMessage(RegistActivity.this, "请勾选我已阅读并同意《机场达人用户协议》");
			} else {
				regist();
			}
			break;
		case R.id.ll_regist_book:// 是否同意注册
			cbx_regist.setChecked(!cbx_regist.isChecked());
			break;
		}
	}

	// 注册
	private void regist() {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("mobileNumber", username);
		String pwdMD5 = "";
		try {
			// Only the MD5 digest of the trimmed password is sent, never the plain text.
			pwdMD5 = Encryption.md5(pwd);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		params.put("password", pwdMD5);
		NetworkAPI.ajaxGet(RegistActivity.this, "http://203.0.113.10:8888/newo2o/userRegister.json", params, null, new AjaxCallBack() {

			@Override
			public boolean stop() {
				return false;
			}

			@Override
			public void callBack(ResponseEntity status) {
				// 为true启用模拟数据/false走网络
				if (!appCtx.isSimulateHttp() && status.getStatus() == 1) {
					return;
				}
				switch (status.getKey()) {
				case 0:
					String strJson = status.getContentAsString();
					processData(strJson);
					break;

				default:
					break;
				}
			}
		});
	}

	protected void processData(String strJson) {
		User userInfo = new User();
		HashMap<String, Object> objects = new HashMap<String, Object>();
		objects.put("user", userInfo);
		// The empty User goes to JSON2Model under the key "user", and that same instance is saved
		// afterwards; a null result shows no toast and does not navigate.
		ResultJsonStatus tmp = NetworkAPI.JSON2Model(strJson, objects);
		if (tmp != null) {
			if (tmp.getCode().equals("0")) {
				appCtx.saveLoginInfo(userInfo);
				UIHelper.ToastMessage(RegistActivity.this, "恭喜您注册成功！2秒后跳转首页");
				// Message 0 after 2000 ms triggers the handler below, matching the two-second
				// notice in the toast.
				handler.sendEmptyMessageDelayed(0, 2000);
			} else {
				UIHelper.ToastMessage(RegistActivity.this, tmp.getMessage());
			}
		}
	}

	/**
	 * Opens HomeActivity on any message; the only message sent is the delayed one from
	 * processData.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Intent intent = new Intent(RegistActivity.this, HomeActivity.class);
			startActivity(intent);
		}
	};

}
