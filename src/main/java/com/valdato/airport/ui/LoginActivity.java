/*
 * Logs the user in either with a mobile number and password or through one of four ShareSDK
 * platforms (Sina Weibo, QQ, WeChat, Tencent Weibo). The activity to open afterwards comes from
 * the "className" extra. Platform callbacks post message codes to handler, which closes the
 * progress dialog, shows a toast and, on success, sends the platform identity to the server in
 * saveLoginInfo. Both login paths parse the response into a User, store it through appCtx and call
 * completeLogin. completeLogin then starts the target activity, passing along shopId and
 * productId, and finishes this screen.
 */
package com.valdato.airport.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.valdato.airport.R;
import com.valdato.airport.app.AppManager;
import com.valdato.airport.base.BaseActivity;
import com.valdato.airport.encode.Encryption;
import com.valdato.airport.model.ResultJsonStatus;
import com.valdato.airport.model.User;
import com.valdato.airport.util.CommonUtil;
import com.valdato.airport.util.NetworkAPI;
import com.valdato.airport.util.UIHelper;
import com.valdato.airport.view.ProgressDialog;
import com.valdato.android.mapsdk.util.SDKInit;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener,
		PlatformActionListener {
	/**
	 * Values of msg.what sent to handler by authorize and the ShareSDK callbacks.
	 */
	private static final int MSG_USERID_FOUND = 0;
	private static final int MSG_SMSSDK_CALLBACK = 1;
	private static final int MSG_AUTH_CANCEL = 2;
	private static final int MSG_AUTH_ERROR = 3;
	private static final int MSG_AUTH_COMPLETE = 4;
	/**
	 * Last platform chosen; onKeyDown drops its account when the user backs out while the progress
	 * dialog is up.
	 */
	private Platform platform;

	/**
	 * Activity opened by completeLogin: the class named by the "className" extra, or HomeActivity.
	 */
	private Class clazz;

	private TextView tv_regist;

	private TextView et_username;
	private TextView et_pwd;
	private ProgressDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The map SDK and ShareSDK are set up before the layout, and ShareSDK before any
		// getPlatform call made from onClick.
		SDKInit.getInstance().init(this);

		ShareSDK.initSDK(this);

		setContentView(R.layout.activity_login_login);
		String className = getIntent().getStringExtra("className");
		// A missing extra makes Class.forName(null) throw NullPointerException, and an unknown
		// name throws ClassNotFoundException; both are caught and fall back to HomeActivity.
		try {
			clazz = Class.forName(className);
		} catch (Exception e) {
			clazz = HomeActivity.class;
			e.printStackTrace();
		}
		initView();
	}

	private void initView() {
		et_username = (TextView) findViewById(R.id.et_username);
		et_pwd = (TextView) findViewById(R.id.et_pwd);
		tv_regist = (TextView) findViewById(R.id.tv_login_regist);
		ImageButton btn_close = (ImageButton) findViewById(R.id.btn_close);
		Button btn_login = (Button) findViewById(R.id.btn_login);
		Button btn_forgetpwd = (Button) findViewById(R.id.btn_forgetpwd);
		RelativeLayout tv_other_login = (RelativeLayout) findViewById(R.id.tv_other_login);
		ll_other_login = (LinearLayout) findViewById(R.id.ll_other_login);
		ImageView tv_txt1 = (ImageView) findViewById(R.id.tv_txt1);
		ImageView tv_txt2 = (ImageView) findViewById(R.id.btn_txt2);
		ImageView tv_txt3 = (ImageView) findViewById(R.id.btn_txt3);
		ImageView tv_txt4 = (ImageView) findViewById(R.id.btn_txt4);

		btn_close.setOnClickListener(this);
		tv_regist.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		btn_forgetpwd.setOnClickListener(this);
		tv_other_login.setOnClickListener(this);
		tv_txt1.setOnClickListener(this);
		tv_txt2.setOnClickListener(this);
		tv_txt3.setOnClickListener(this);
		tv_txt4.setOnClickListener(this);
	}

	private LinearLayout ll_other_login;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_close:
			// Closing still forwards to the target activity, only without a user id.
			completeLogin(null);
			break;

		case R.id.tv_login_regist:
			Intent intent = new Intent(this, RegistActivity.class);
			startActivity(intent);
			break;

		case R.id.btn_login:
			getData();
			break;

		case R.id.tv_other_login:
			// Toggles the row of third-party icons; an INVISIBLE state is left unchanged.
			if (ll_other_login.getVisibility() == View.GONE) {
				ll_other_login.setVisibility(View.VISIBLE);
			} else if (ll_other_login.getVisibility() == View.VISIBLE) {
				ll_other_login.setVisibility(View.GONE);
			}
			break;
		case R.id.tv_txt1:
			// Each platform button shows the progress dialog first; a handler case dismisses it
			// once authorization resolves.
			showDialog();
			platform = null;
			platform = ShareSDK.getPlatform(SinaWeibo.NAME);
			authorize(platform);
			break;
		case R.id.btn_txt2:
			showDialog();
			platform = null;
			platform = ShareSDK.getPlatform(QQ.NAME);
			authorize(platform);
			break;
		case R.id.btn_txt3:
			showDialog();
			platform = null;
			platform = ShareSDK.getPlatform(Wechat.NAME);
			authorize(platform);
			break;
		case R.id.btn_txt4:
			showDialog();
			platform = null;
			platform = ShareSDK.getPlatform(TencentWeibo.NAME);
			authorize(platform);
			break;
		default:
			break;
		}
	}

	private void showDialog() {
		// A new dialog is created only when none is showing, so repeated taps do not stack
		// dialogs.
		if (dialog == null || (dialog != null && !dialog.isShowing())) {
			dialog = ProgressDialog.createDialog(this);
			dialog.setMessage("正在跳转，请稍候...");
			dialog.show();
		}
	}

	private void dismissDialog() {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	/**
	 * Reuses a stored authorization when the platform is valid and has a user id, logging in
	 * straight away. Otherwise it registers this activity as the listener, allows SSO client login
	 * and requests the current user's info with showUser(null). The result comes back through
	 * onComplete, onError or onCancel.
	 */
	private void authorize(Platform plat) {
		if (plat == null) {
			return;
		}

		if (plat.isValid()) {
			String userId = plat.getDb().getUserId();
			if (userId != null) {
				handler.sendEmptyMessage(MSG_USERID_FOUND);
				saveLoginInfo(plat);
				return;
			}
		}
		plat.setPlatformActionListener(this);
		plat.SSOSetting(true);
		plat.showUser(null);
	}

	/**
	 * Only the user-info action counts; the platform travels in msg.obj so the handler can pass it
	 * to saveLoginInfo.
	 */
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		if (action == Platform.ACTION_USER_INFOR) {
			Message msg = new Message();
			msg.what = MSG_AUTH_COMPLETE;
			msg.obj = platform;
			handler.sendMessage(msg);
		}
	}

	public void onError(Platform platform, int action, Throwable t) {
		if (action == Platform.ACTION_USER_INFOR) {
			handler.sendEmptyMessage(MSG_AUTH_ERROR);
		}
		// Removing the account clears the stored authorization, so the next tap starts a fresh
		// authorization instead of reusing this one.
		platform.removeAccount();
		t.printStackTrace();
	}

	public void onCancel(Platform platform, int action) {
		if (action == Platform.ACTION_USER_INFOR) {
			handler.sendEmptyMessage(MSG_AUTH_CANCEL);
		}
		platform.removeAccount();
	}

	private void saveLoginInfo(Platform pm) {
		PlatformDb db = pm.getDb();

		System.out.println("db.getPlatformNname():" + db.getPlatformNname()
				+ " db.getUserId()" + db.getUserId());

		System.out.println("db.getUserIcon():" + db.getUserIcon()
				+ " db.getUserName()" + db.getUserName());
		String thrid = db.getPlatformNname();
		// Maps ShareSDK platform names to the server's codes, e.g. "QQ" to "qq" and "Wechat" to
		// "weixin"; any other name is sent unchanged.
		if ("SinaWeibo".equals(thrid)) {
			thrid = "sina";
		} else if ("TencentWeibo".equals(thrid)) {
			thrid = "tx";
		} else if ("QQ".equals(thrid)) {
			thrid = "qq";
		} else if ("Wechat".equals(thrid)) {
			thrid = "weixin";
		}

		// LinkedHashMap keeps the parameters in insertion order; the trim() calls require user id,
		// icon and user name to be non-null.
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("third", thrid);
		params.put("usid", db.getUserId().trim());
		params.put(
				"deviceToken",
				CommonUtil.getDeviceId(this) == null ? "" : CommonUtil
						.getDeviceId(this));
		params.put("deviceType", "android");
		params.put("image", db.getUserIcon().trim());
		params.put("nickName", db.getUserName().trim());
		NetworkAPI.ajaxGet1(this, "http://203.0.113.10:8888/newo2o/thirdUserLogin.json", params, null,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> paramResponseInfo) {
						String strJson = paramResponseInfo.result;
						if (strJson != null) {
							User userInfo = new User();
							// userInfo is placed under "user" in the map given to JSON2Model and
							// is then saved as the logged-in user; code "0" means success,
							// otherwise the server message or a generic retry toast is shown.
							HashMap<String, Object> objects = new HashMap<String, Object>();
							objects.put("user", userInfo);
							ResultJsonStatus tmp = NetworkAPI.JSON2Model(
									strJson, objects);
							if (tmp != null && tmp.getCode().equals("0")) {
								if (dialog != null && dialog.isShowing()) {
									dialog.dismiss();
								}
								LoginActivity.this.appCtx.saveLoginInfo(
										userInfo);
								completeLogin(userInfo.getUserId());
							} else if (tmp != null && tmp.getMessage() != null) {
								UIHelper.ToastMessage(LoginActivity.this,
										tmp.getMessage());
							} else {
								UIHelper.ToastMessage(LoginActivity.this,
										"系统错误,请稍后重试");
							}
						}
					}

					@Override
					public void onFailure(HttpException paramHttpException,
							String paramString) {
						UIHelper.ToastMessage(LoginActivity.this,
								"系统错误,请稍后重试");
					}
				});
	}

	/**
	 * Rejects a username that is not a mobile number before any request. The password is trimmed
	 * and sent as its MD5 hash, or as an empty string if MD5 is unavailable.
	 */
	private void getData() {
		String username = et_username.getText().toString().trim();
		if (!CommonUtil.isMobileNO(username)) {
			UIHelper.ToastMessage(this, "请输入正确的手机号");
			return;
		}
		String pwd = et_pwd.getText().toString().trim();
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("userName", username);
		String pwdMD5 = "";
		try {
			pwdMD5 = Encryption.md5(pwd);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		params.put("password", pwdMD5);
		NetworkAPI.ajaxGet(this, "http://203.0.113.10:8888/newo2o/userLogin.json", params, null,
				new AjaxCallBack() {
					@Override
					public void callBack(ResponseEntity status) {
						// 状态为1且非模拟请求时不处理
						if (!appCtx.isSimulateHttp()
								&& status.getStatus() == 1) {
							return;
						}
						// Only key 0 is parsed; success and error handling match the third-party
						// path in saveLoginInfo.
						switch (status.getKey()) { // 判断返回的状态是什么
						case 0:
							String strJson = status.getContentAsString();
							User userInfo = new User();
							HashMap<String, Object> objects = new HashMap<String, Object>();
							objects.put("user", userInfo);
							ResultJsonStatus tmp = NetworkAPI.JSON2Model(
									strJson, objects);
							if (tmp != null && tmp.getCode().equals("0")) {
								appCtx.saveLoginInfo(userInfo);
								completeLogin(userInfo.getUserId());
							} else if (tmp != null && tmp.getMessage() != null) {
								UIHelper.ToastMessage(LoginActivity.this,
										tmp.getMessage());
							} else {
								UIHelper.ToastMessage(LoginActivity.this,
										"系统错误,请稍后重试");
							}
							break;
						default:
							break;
						}
					}

					public boolean stop() {
						return false;
					}
				});
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Back is always consumed. With the dialog up, it cancels the third-party attempt. Otherwise
	 * it opens HomeActivity when getBackListener() holds and fewer than two activities are
	 * tracked; in every other case it goes to the target activity without a user id.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
				if (platform != null)
					platform.removeAccount();
			} else {
				if (this.getBackListener()
						&& AppManager.getAppManager().getActivityCount() < 2) {
					// This screen is not finished on this path.
					startActivity(new Intent(this, HomeActivity.class));
				} else {
					completeLogin(null);
				}
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	/**
	 * Created while the activity is constructed, so handleMessage runs on that thread. Every case
	 * dismisses the dialog and shows a toast; only MSG_AUTH_COMPLETE goes on to log in with the
	 * server.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_USERID_FOUND: {
				dismissDialog();
				Toast.makeText(LoginActivity.this, "已经授权", Toast.LENGTH_SHORT)
						.show();
			}
				break;
			case MSG_AUTH_ERROR: {
				dismissDialog();
				Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT)
						.show();
			}
				break;
			case MSG_AUTH_CANCEL: {
				dismissDialog();
				Toast.makeText(LoginActivity.this, "取消授权", Toast.LENGTH_SHORT)
						.show();
			}
				break;
			case MSG_AUTH_COMPLETE: {
				dismissDialog();
				Toast.makeText(LoginActivity.this, "授权成功", Toast.LENGTH_SHORT)
						.show();
				Platform platform = (Platform) msg.obj;
				saveLoginInfo(platform);
			}
				break;
			}
		}
	};

	/**
	 * A null user id (close or back) skips setting the SDK user. shopId and productId from the
	 * incoming intent are forwarded, with "" for missing ones.
	 */
	private void completeLogin(String userId) {
		if (userId != null)
			SDKInit.getInstance().setUserId(userId);
		Intent intent = new Intent(this, clazz);
		intent.putExtra("shopId", getIntent().getStringExtra("shopId")==null ? "" : getIntent().getStringExtra("shopId"));
		intent.putExtra("productId", getIntent().getStringExtra("productId")==null ? "" : getIntent().getStringExtra("productId"));
		startActivity(intent);
		this.finish();
	}
}
