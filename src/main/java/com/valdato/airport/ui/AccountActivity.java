/*
 * Shows the logged-in user's account settings (avatar, nickname, sex, password and logout),
 * reading current values from appCtx's login info. onClick routes each row: avatar and sex open a
 * two-button bottom PopupWindow built by showPop, nickname and avatar launch sub-activities for a
 * result, and logout ends the session. Choosing a sex sends it to the server through updateInfo.
 * Returning from the avatar screen runs getHeadUrl to refetch the profile and redisplay the image.
 * The window field is shared by showPop, the popup listeners and onKeyDown, and showPop builds a
 * new popup only when none is showing.
 */
package com.valdato.airport.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.valdato.airport.R;
import com.valdato.airport.app.AppManager;
import com.valdato.airport.base.BaseActivity;
import com.valdato.airport.util.CommonUtil;
import com.valdato.airport.util.NetworkAPI;
import com.valdato.airport.util.StringUtils;
import com.valdato.airport.util.UIHelper;
import com.valdato.airport.view.CustomImageView;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号信息页面
 * 
 */

public class AccountActivity extends BaseActivity implements OnClickListener {

	/**
	 * Request codes for startActivityForResult; onActivityResult switches on them to decide what
	 * to refresh.
	 */
	private static final int CODE_SETNICKNAME = 0;
	private static final int CODE_UPLOADHEAD = 1;
	private RelativeLayout rl_head;

	private CustomImageView iv_head;

	private RelativeLayout rl_nickname;

	private TextView tv_nickname;

	private RelativeLayout rl_password;

	private RelativeLayout rl_loginOut;

	/**
	 * The single bottom popup, reused by the avatar and sex rows; each button listener dismisses
	 * it after acting.
	 */
	private PopupWindow window;

	private TextView tv_sex;

	private RelativeLayout rl_sex;

	/**
	 * Created in initView and reused by getHeadUrl, so initView must run before any avatar reload.
	 */
	private BitmapUtils bitmapUtils;

	private BitmapDisplayConfig config;

	/**
	 * Holds the last avatar URL fetched by getHeadUrl.
	 */
	private String headUrl = "";

	private LinearLayout ll_back;
	private TextView tv_title_center;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_setting_account);
		// ShareSDK is initialised here so that cancleSSO can later query platforms.
		ShareSDK.initSDK(AccountActivity.this);
		initView();
	}

	private void initView() {
		ll_back=(LinearLayout) findViewById(R.id.ll_back);
		ll_back.setVisibility(View.VISIBLE);
		tv_title_center=(TextView) findViewById(R.id.tv_title_center);
		rl_head = (RelativeLayout) this
				.findViewById(R.id.rl_my_setting_head);
		iv_head = (CustomImageView) findViewById(R.id.iv_my_setting_head);
		rl_nickname = (RelativeLayout) this
				.findViewById(R.id.rl_my_setting_nickname);
		tv_nickname = (TextView) findViewById(R.id.tv_my_setting_account_name);
		rl_sex = (RelativeLayout) this
				.findViewById(R.id.rl_my_setting_account_sex);
		tv_sex = (TextView) findViewById(R.id.tv_my_setting_account_sex);
		rl_password = (RelativeLayout) this
				.findViewById(R.id.rl_my_setting_account_setpassword);
		rl_loginOut = (RelativeLayout) this
				.findViewById(R.id.rl_my_setting_account_backlogin);

		rl_password.setOnClickListener(this);
		rl_head.setOnClickListener(this);
		rl_nickname.setOnClickListener(this);
		rl_loginOut.setOnClickListener(this);
		rl_sex.setOnClickListener(this);
		ll_back.setOnClickListener(this);
		
		tv_title_center.setText("我的账号");
		tv_title_center.setTextSize(TypedValue.COMPLEX_UNIT_PX,CommonUtil.getFontSize(this, 42));
		// The user name is shown when the nickname is empty.
		tv_nickname
				.setText(StringUtils.isEmpty(appCtx.getLoginInfo()
						.getNickName()) ? appCtx.getLoginInfo().getUserName()
						: appCtx.getLoginInfo().getNickName());
		// Sex is stored as "0" for male and "1" for female; any other value leaves the label as
		// laid out.
		if ("0".equals(appCtx.getLoginInfo().getSex())) {
			tv_sex.setText("男");
		} else if ("1".equals(appCtx.getLoginInfo().getSex())) {
			tv_sex.setText("女");
		}

		bitmapUtils = new BitmapUtils(this, CommonUtil.getCatchPath());
		config = new BitmapDisplayConfig();
		config.setLoadingDrawable(getResources().getDrawable(
				R.drawable.def_first));
		// With no stored URL, no load is started and iv_head keeps its layout image.
		if (!TextUtils.isEmpty(appCtx.getLoginInfo().getUserHeadImageUrl()))
			bitmapUtils.display(iv_head, appCtx.getLoginInfo()
					.getUserHeadImageUrl(), config);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 头像
		case R.id.rl_my_setting_head:
			// Dismisses the popup first, then opens UploadHeadActivity; its return is handled
			// under CODE_UPLOADHEAD.
			OnClickListener l1 = new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (window != null && window.isShowing()) {
						window.dismiss();
					}
					Intent intent = new Intent(AccountActivity.this,
							UploadHeadActivity.class);
					AccountActivity.this.startActivityForResult(intent,
							CODE_UPLOADHEAD);
				}
			};
			OnClickListener l2 = new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (window != null && window.isShowing()) {
						window.dismiss();
					}
				}
			};
			showPop("上传头像", "取消", l1, l2);
			break;
		// 昵称
		case R.id.rl_my_setting_nickname:
			Intent intent = new Intent(this, SetNickNameActivity.class);
			startActivityForResult(intent, CODE_SETNICKNAME);
			break;
		// 性别
		case R.id.rl_my_setting_account_sex:
			// The first button ("男") sends "0" and the second ("女") sends "1". The label changes
			// at once, before the server replies, and is not reverted if the request fails.
			OnClickListener okListener = new OnClickListener() {

				@Override
				public void onClick(View v) {
					tv_sex.setText("男");
					updateInfo("0");
					if (window != null && window.isShowing()) {
						window.dismiss();
					}
				}
			};
			OnClickListener cancleListener = new OnClickListener() {

				@Override
				public void onClick(View v) {
					tv_sex.setText("女");
					updateInfo("1");
					if (window != null && window.isShowing()) {
						window.dismiss();
					}
				}
			};
			showPop("男", "女", okListener, cancleListener);
			break;
		// 密码
		case R.id.rl_my_setting_account_setpassword:
			startActivity(new Intent(this, SettingPasswordActivity.class));
			break;
		// 退出登录
		case R.id.rl_my_setting_account_backlogin:
			// Order: clear the session, close every activity, open the login screen, revoke
			// third-party authorisation, then finish this one. Nothing happens if the user is not
			// logged in.
			if (appCtx.isLogin()) {
				appCtx.Logout();
				AppManager.getAppManager().finishAllActivity();
				startActivity(new Intent(this, LoginActivity.class));
				cancleSSO();
				finish();						
			}
			break;
		case R.id.ll_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 注销授权
	 */
	private void cancleSSO() {
		// Platforms are checked in a fixed order (Sina Weibo, QQ, WeChat, Tencent Weibo), and only
		// the first valid one has its account removed. For example, if both QQ and WeChat are
		// valid, only QQ is removed.
		Platform weibo = ShareSDK.getPlatform(this, SinaWeibo.NAME);
		if (weibo.isValid()) {
			weibo.removeAccount();
		} else {
			Platform qq = ShareSDK.getPlatform(this, QQ.NAME);
			if (qq.isValid()) {
				qq.removeAccount();
			} else {
				Platform wechat = ShareSDK.getPlatform(this, Wechat.NAME);
				if (wechat.isValid()) {
					wechat.removeAccount();
				} else {
					Platform tWeibo = ShareSDK.getPlatform(this,
							TencentWeibo.NAME);
					if (tWeibo.isValid()) {
						tWeibo.removeAccount();
					}
				}
			}
		}
	}

	/**
	 * 显示带两个按钮的底部窗口
	 * 
	 * @param txt1
	 *            窗口第一个按钮上的文字内容
	 * @param txt2
	 *            窗口第二个按钮上的文字内容
	 * @param l1
	 *            窗口第一个按钮的监听器
	 * @param l2
	 *            窗口第二个按钮的监听器
	 */
	private void showPop(String txt1, String txt2, OnClickListener l1,
			OnClickListener l2) {
		// window 不存在或者没有显示
		if (window == null || !window.isShowing()) {
			// If a popup is already showing, this whole branch is skipped, so the new labels and
			// listeners are dropped.
			window = new PopupWindow(AccountActivity.this);
			// 大小配置
			window.setBackgroundDrawable(new ColorDrawable(
					Color.TRANSPARENT));
			window.setWidth(LayoutParams.MATCH_PARENT);
			// The height is 150dp converted to pixels for this device.
			window.setHeight(CommonUtil.dip2px(this, 150));
			window.setOutsideTouchable(true);
			// 设置布局
			View popView = View.inflate(this, R.layout.pop_sex, null);
			Button btn_pop_sex_male = (Button) popView
					.findViewById(R.id.btn_pop_sex_male);
			Button btn_pop_sex_female = (Button) popView
					.findViewById(R.id.btn_pop_sex_female);
			btn_pop_sex_male.setText(txt1);
			btn_pop_sex_female.setText(txt2);
			btn_pop_sex_male.setOnClickListener(l1);
			btn_pop_sex_female.setOnClickListener(l2);
			window.setContentView(popView);
			// 位置
			window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0,
					0);
		}
	}

	private void updateInfo(final String sex) {
		// A result of 0 means no network: a toast is shown and no request is sent, though tv_sex
		// was already updated by the caller.
		if (CommonUtil.isNetworkAvailable(this) == 0) {
			UIHelper.ToastMessage(
					AccountActivity.this, "请检查您的网络");
			return;
		}
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("userId", appCtx.getLoginInfo().getUserId());
		// The sex parameter is omitted when null, leaving only userId.
		if (sex != null)
			params.put("sex", sex);

		NetworkAPI.ajaxGet(this,
				"http://203.0.113.10:8888/newo2o/updateUser.json", params,
				null, new AjaxCallBack() {

					@Override
					public void callBack(ResponseEntity status) {
						// Only key 0 is handled; any other key is ignored without telling the
						// user.
						switch (status.getKey()) {
						case 0:
							String strJson = status.getContentAsString();
							try {
								// The reply wraps its payload in a "JSON" object whose "code" is
								// "0" on success; otherwise its "message" is shown. A malformed
								// reply only prints a stack trace.
								JSONObject resultJson = new JSONObject(strJson)
										.getJSONObject("JSON");
								if ("0".equals(resultJson.getString("code"))) {
									UIHelper.ToastMessage(
											AccountActivity.this,
											"修改成功");
									// Saving the value in appCtx lets initView show the new sex
									// the next time this screen opens.
									appCtx.setProperty("user.sex", sex);
								} else {
									UIHelper.ToastMessage(
											AccountActivity.this,
											resultJson.getString("message"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						default:
							break;
						}
					}

					@Override
					public boolean stop() {
						return false;
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked, so both refreshes run even when the sub-activity was
		// cancelled.
		switch (requestCode) {
		case CODE_SETNICKNAME:
			// The nickname is re-read from appCtx's login info, not from the returned intent.
			tv_nickname
					.setText(StringUtils.isEmpty(appCtx.getLoginInfo()
							.getNickName()) ? appCtx.getLoginInfo()
							.getUserName() : appCtx.getLoginInfo()
							.getNickName());
			break;

		case CODE_UPLOADHEAD:
			getHeadUrl();
			break;
		}
	}

	private void getHeadUrl() {
		if (CommonUtil.isNetworkAvailable(this) == 0) {
			UIHelper.ToastMessage(
					this, "请检查您的网络");
			return;
		}
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("userId", appCtx.getLoginInfo().getUserId());

		NetworkAPI.ajaxGet(this,
				"http://203.0.113.10:8888/newo2o/getUserInfo.json", params,
				null, new AjaxCallBack() {

					@Override
					public void callBack(ResponseEntity status) {
						switch (status.getKey()) {
						case 0:
							// 获取json数据data，解析并显示数据
							String strJson = status.getContentAsString();
							try {
								// An empty body is skipped silently.
								if (!TextUtils.isEmpty(strJson)) {
									JSONObject resultJSON = new JSONObject(
											strJson).getJSONObject("JSON");
									if (resultJSON.getString("code").equals(
											"0")) {
										JSONObject userJson = resultJSON
												.getJSONObject("user");
										// The URL is stored in appCtx under user.userHeadImageUrl
										// before display, so later reads of the login info see the
										// new avatar.
										headUrl = userJson
												.getString("userHeadImageUrl");
										appCtx.setProperty(
												"user.userHeadImageUrl",
												headUrl);
										bitmapUtils.display(iv_head, headUrl,
												config);

									} else {
										UIHelper.ToastMessage(
												AccountActivity.this,
												resultJSON.getString("message"));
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

					@Override
					public boolean stop() {
						return false;
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open popup and consumes the event; only a second press reaches the
		// default handling that leaves the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && window != null
				&& window.isShowing()) {
			window.dismiss();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
