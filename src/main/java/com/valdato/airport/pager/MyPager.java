/*
 * Builds the personal page from the activity_my layout and switches it between a logged-out and a
 * logged-in look, depending on appCtx.isLogin(). initView must run before initData, because
 * initData uses the injected views and the image loader that initView creates. Taps on the head,
 * the name and every entry row go to a single onClick, which maps the view id to an activity and
 * starts it. The login and register views get their listener only in the logged-out branch.
 */
package com.valdato.airport.pager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valdato.airport.R;
import com.valdato.airport.base.BasePager;
import com.valdato.airport.ui.AccountActivity;
import com.valdato.airport.ui.AirportTicketActivity;
import com.valdato.airport.ui.AllOrderActivity;
import com.valdato.airport.ui.FocusShopActivity;
import com.valdato.airport.ui.LoginActivity;
import com.valdato.airport.ui.MyCouponActivity;
import com.valdato.airport.ui.MyLoveActivity;
import com.valdato.airport.ui.MyQrCodeActivity;
import com.valdato.airport.ui.OnPayOrderActivity;
import com.valdato.airport.ui.RegistActivity;
import com.valdato.airport.ui.SettingActivity;
import com.valdato.airport.util.CommonUtil;
import com.valdato.airport.util.StringUtils;
import com.valdato.airport.view.CustomImageView;

/**
 * 我的主页
 */
public class MyPager extends BasePager implements OnClickListener {

	/**
	 * These fields are filled by ViewUtils.inject in initView from the annotated ids, and they
	 * stay null until that call.
	 */
	@ViewInject(R.id.iv_my_head)
	private CustomImageView iv_my_head;
	@ViewInject(R.id.tv_my_name)
	private TextView tv_my_name;
	@ViewInject(R.id.btn_my_login)
	private Button btn_my_login;
	@ViewInject(R.id.tv_my_regist)
	private TextView tv_my_regist;
	@ViewInject(R.id.tv_my_use)
	private TextView tv_my_use;
	@ViewInject(R.id.tv_my_pay)
	private TextView tv_my_pay;
	@ViewInject(R.id.rl_my_all_order)
	private RelativeLayout rl_my_all_order;

	@ViewInject(R.id.rl_my_coupon)
	private RelativeLayout rl_my_coupon;

	@ViewInject(R.id.rl_my_love)
	private RelativeLayout rl_my_love;

	@ViewInject(R.id.rl_my_focus)
	private RelativeLayout rl_my_focus;

	@ViewInject(R.id.rl_my_setting)
	private RelativeLayout rl_my_setting;

	@ViewInject(R.id.tv_my_setting)
	private TextView tv_my_setting;

	@ViewInject(R.id.tv_my_all_order)
	private TextView tv_my_all_order;
	@ViewInject(R.id.tv_my_coupon)
	private TextView tv_my_coupon;
	@ViewInject(R.id.tv_my_love)
	private TextView tv_my_love;
	@ViewInject(R.id.tv_my_focus)
	private TextView tv_my_focus;

	/**
	 * Uses the cache directory from CommonUtil.getCatchPath; it is used only to load the head
	 * image in the logged-in branch of initData.
	 */
	private BitmapUtils bitmapUtils;
	private BitmapDisplayConfig displayConfig;

	public MyPager(Context context) {
		super(context);
	}

	@Override
	public View initView() {
		view = View.inflate(context, R.layout.activity_my, null);
		// The inject call must come after the inflate, because it looks each annotated id up
		// inside the inflated view.
		ViewUtils.inject(this, view);
		bitmapUtils = new BitmapUtils(context, CommonUtil.getCatchPath());
		displayConfig = new BitmapDisplayConfig();
		// When the head image fails to load, the launcher icon is shown in its place.
		displayConfig.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.ic_launcher));
		registOnclick();
		return view;
	}

	/**
	 * Setting a click listener also makes an Android view clickable. That is why setOnLogin has to
	 * call setclickAble(false) after this method runs, or the greyed entries would still respond.
	 */
	private void registOnclick() {
		iv_my_head.setOnClickListener(this);
		tv_my_use.setOnClickListener(this);
		tv_my_pay.setOnClickListener(this);
		rl_my_all_order.setOnClickListener(this);
		rl_my_coupon.setOnClickListener(this);
		rl_my_love.setOnClickListener(this);
		rl_my_focus.setOnClickListener(this);
		rl_my_setting.setOnClickListener(this);
		tv_my_name.setOnClickListener(this);

	}

	/**
	 * 设置未登录界面
	 */
	private void setOnLogin() {
		// Logged out: the login and register views are shown and the head and name are hidden. The
		// hidden views need no unclickable flag because they cannot be tapped.
		btn_my_login.setVisibility(View.VISIBLE);
		tv_my_regist.setVisibility(View.VISIBLE);
		iv_my_head.setVisibility(View.GONE);
		tv_my_name.setVisibility(View.GONE);
		btn_my_login.setOnClickListener(this);
		tv_my_regist.setOnClickListener(this);
		// This comes after the listeners registered in initView, so it overrides the clickable
		// state those calls switched on. The grey text below is the only visual sign that the
		// entries are disabled.
		setclickAble(false);

		tv_my_use.setFocusable(false);
		tv_my_use.setTextColor(Color.GRAY);

		tv_my_pay.setFocusable(false);
		tv_my_pay.setTextColor(Color.GRAY);

		rl_my_all_order.setFocusable(false);
		tv_my_all_order.setTextColor(Color.GRAY);

		rl_my_coupon.setFocusable(false);
		tv_my_coupon.setTextColor(Color.GRAY);

		rl_my_love.setFocusable(false);
		tv_my_love.setTextColor(Color.GRAY);

		rl_my_focus.setFocusable(false);
		tv_my_focus.setTextColor(Color.GRAY);

		rl_my_setting.setFocusable(false);
		tv_my_setting.setTextColor(Color.GRAY);

	}

	/**
	 * 设置各条目是否可点击
	 * 
	 * @param b
	 */
	private void setclickAble(boolean b) {
		// Only the seven entry views are toggled. The head and name are controlled through
		// visibility instead.
		tv_my_use.setClickable(b);
		tv_my_pay.setClickable(b);
		rl_my_all_order.setClickable(b);
		rl_my_love.setClickable(b);
		rl_my_coupon.setClickable(b);
		rl_my_focus.setClickable(b);
		rl_my_setting.setClickable(b);
	}

	@Override
	public void initData() {
		// Each branch sets every visibility, clickable flag, focus flag and text colour that the
		// other branch changes. Calling initData again after the login state flips therefore fully
		// redraws the page.
		if (!appCtx.isLogin()) {
			setOnLogin();
		} else {
			btn_my_login.setVisibility(View.GONE);
			tv_my_regist.setVisibility(View.GONE);
			iv_my_head.setVisibility(View.VISIBLE);
			tv_my_name.setVisibility(View.VISIBLE);
			setclickAble(true);
			// the entries' layout colour, which setOnLogin greys
			int textColor = context.getResources().getColor(R.color.black_text);
			tv_my_use.setFocusable(true);
			tv_my_use.setTextColor(textColor);
			tv_my_pay.setFocusable(true);
			tv_my_pay.setTextColor(textColor);
			rl_my_all_order.setFocusable(true);
			tv_my_all_order.setTextColor(textColor);
			rl_my_coupon.setFocusable(true);
			tv_my_coupon.setTextColor(textColor);
			rl_my_love.setFocusable(true);
			tv_my_love.setTextColor(textColor);
			rl_my_focus.setFocusable(true);
			tv_my_focus.setTextColor(textColor);
			rl_my_setting.setFocusable(true);
			tv_my_setting.setTextColor(textColor);
			// Loads the user's head image URL through the cache, using displayConfig for the
			// failure image.
			bitmapUtils.display(iv_my_head, appCtx.getLoginInfo().getUserHeadImageUrl(), displayConfig);
			// Shows the nickname when it is non-empty and falls back to the user name otherwise.
			// For example, nickname "" with user name "abc" displays "abc".
			tv_my_name.setText(StringUtils.isEmpty(appCtx.getLoginInfo().getNickName()) ? appCtx.getLoginInfo().getUserName() : appCtx.getLoginInfo().getNickName());
		}

	}

	@Override
	public void onClick(View v) {
		// One Intent serves every case: each case sets its target class and starts it from the
		// pager's context. An id not listed reaches default and starts nothing.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_my_head:
			intent.setClass(context, AccountActivity.class);
			context.startActivity(intent);
			break;
		case R.id.tv_my_name:
			intent.setClass(context, MyQrCodeActivity.class);
			context.startActivity(intent);
			break;
		case R.id.btn_my_login:
			intent.setClass(context, LoginActivity.class);
			context.startActivity(intent);
			break;
		case R.id.tv_my_regist:
			intent.setClass(context, RegistActivity.class);
			context.startActivity(intent);
			break;
		case R.id.tv_my_use:
			intent.setClass(context, AirportTicketActivity.class);
			context.startActivity(intent);
			break;
		case R.id.tv_my_pay:
			intent.setClass(context, OnPayOrderActivity.class);
			context.startActivity(intent);
			break;
		case R.id.rl_my_all_order:
			intent.setClass(context, AllOrderActivity.class);
			context.startActivity(intent);
			break;
		case R.id.rl_my_coupon:
			intent.setClass(context, MyCouponActivity.class);
			context.startActivity(intent);
			break;
		case R.id.rl_my_love:
			intent.setClass(context, MyLoveActivity.class);
			context.startActivity(intent);
			break;
		case R.id.rl_my_focus:
			intent.setClass(context, FocusShopActivity.class);
			context.startActivity(intent);
			break;
		case R.id.rl_my_setting:
			intent.setClass(context, SettingActivity.class);
			context.startActivity(intent);
			break;

		default:
			break;
		}

	}
}
