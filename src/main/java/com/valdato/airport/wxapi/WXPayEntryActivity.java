/*
 * Shows the result of a payment. The activity registers an IWXAPI and hands the launching Intent
 * to it, then reacts in onResp, or at once in init when the IsNoWXPay extra is true. Both routes
 * go through getPayOrderDetail, which sends the saved order code and user ID to the server and
 * fills the amount and order list from the reply. Back is swallowed, so the two buttons are the
 * only way onward.
 */
package com.valdato.airport.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.valdato.airport.R;
import com.valdato.airport.adapter.PayOrverAdapter;
import com.valdato.airport.base.BaseActivity;
import com.valdato.airport.model.PayOrderDetailArrayBean;
import com.valdato.airport.model.PayOrderDetailBean;
import com.valdato.airport.ui.AirportTicketActivity;
import com.valdato.airport.ui.HomeActivity;
import com.valdato.airport.util.DateUtil;
import com.valdato.airport.util.GsonUtil;
import com.valdato.airport.util.NetworkAPI;
import com.valdato.airport.util.SharePreUtil;
import com.valdato.airport.util.UIHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 微信客户端回调activity示例
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler,
		View.OnClickListener {

	private static final String TAG = "WXPayEntryActivity";

	private IWXAPI msgApi;

	private TextView tv_name, tv_money, tv_time;
	private Button btn_nextshoping, btn_my_order;
	private ListView lv;
	private Context context;
	private String userId, orderCode;
	private List<PayOrderDetailArrayBean> list_myshow;
	private View view;
	private Boolean boo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_over);

		init();

	}

	private void init() {
		context = this;
		userId = appCtx.getLoginInfo().getUserId();
		orderCode = SharePreUtil.getStringData(context, "orderCode", "");

		tv_money = (TextView) findViewById(R.id.pay_order_money);
		tv_time = (TextView) findViewById(R.id.pay_order_date);
		lv = (ListView) findViewById(R.id.pay_over_list);
		btn_nextshoping = (Button) findViewById(R.id.pay_over_continue);
		btn_my_order = (Button) findViewById(R.id.pay_over_myorder);

		view = findViewById(R.id.pay_over_titile);
		tv_name = (TextView) view.findViewById(R.id.tv_title_center);

		btn_nextshoping.setOnClickListener(this);
		btn_my_order.setOnClickListener(this);

		// Views and order fields are set up before handleIntent, because it may deliver the result
		// to onResp, which reads them.
		msgApi = WXAPIFactory.createWXAPI(this, null);
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
		msgApi.handleIntent(getIntent(), this);

		tv_name.setText("支付完成");
		tv_time.setText(DateUtil.getDate("yyyy-MM-dd HH:mm"));
		// When IsNoWXPay is true the detail is fetched directly, without waiting for an SDK
		// response; if the extra is absent it defaults to false.
		boo = getIntent().getBooleanExtra("IsNoWXPay", false);
		if (boo) {
			getPayOrderDetail();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest Intent before it is parsed again, so a
		// repeat launch of this existing instance still reaches onResp.
		setIntent(intent);
		msgApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		UIHelper.ToastMessage(context, "req微信");
	}

	@Override
	public void onResp(BaseResp resp) {
		// errCode 0 is success; any other code shows a failure toast and closes the screen without
		// querying the server.
		if (resp.errCode == 0) {
			getPayOrderDetail();
		} else {
			UIHelper.ToastMessage(context, "支付失败");
			finish();
		}
	}

	public void getPayOrderDetail() {
		// Both values must be non-empty; otherwise the user is told to retry and no request goes
		// out. The LinkedHashMap keeps userId ahead of payOrderNo.
		if (!TextUtils.isEmpty(orderCode) && !TextUtils.isEmpty(userId)) {
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("userId", userId);
			params.put("payOrderNo", orderCode);
			NetworkAPI.ajaxGet(context, "http://203.0.113.10:8888/newo2o/payOrderDetail.json", params,
					null, new AjaxCallBack() {
						@Override
						public void callBack(ResponseEntity action) {
							// Key 0 marks a completed request; the body must also parse and carry
							// code "0" before any view changes.
							if (action.getKey() == 0) {
								String strJson = action.getContentAsString();
								PayOrderDetailBean bean = GsonUtil
										.jsonToBean(strJson,
												PayOrderDetailBean.class);
								if (bean != null
										&& bean.getJSON().getCode()
												.equals("0")) {
									// The amount shown comes from the ordermoney preference, not
									// from the reply; only the order array is taken from the
									// response.
									tv_money.setText(SharePreUtil
											.getStringData(context,
													"ordermoney", ""));
									list_myshow = bean.getJSON().getPayOrder()
											.getOrderArray();
									lv.setAdapter(new PayOrverAdapter(context,
											list_myshow));
								} else {
									UIHelper.ToastLongMessage(context, "返回为空");
								}
							} else {
								UIHelper.ToastMessage(appCtx, "系统错误 ");
							}
						}

						@Override
						public boolean stop() {
							return false;
						}
					});
		} else {
			UIHelper.ToastMessage(context, "请求参数为空  请稍后重试");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_over_continue:
			setIntent(HomeActivity.class);
			break;
		case R.id.pay_over_myorder:
			setIntent(AirportTicketActivity.class);
			break;
		}
	}

	/**
	 * Overload of Activity.setIntent that takes a Class: it starts that activity and does not
	 * finish this one or replace getIntent.
	 */
	public void setIntent(Class<?> clas) {
		Intent in = new Intent(WXPayEntryActivity.this, clas);
		startActivity(in);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and does nothing; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
