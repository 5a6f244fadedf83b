/*
 * Confirms and pays an order in two server calls. onCreate reads the login id and the Intent
 * extras "class", "url" and "orderNo", and submitOrder sends them and stores the returned pay
 * order number, total price and per-shop groups, which feed the list adapter. Choices in
 * openPopupwin change isUse flags on those groups, and changeMoney recomputes the coupon sum and
 * the amount due from them. payOrder needs a chosen payment view and a pay order number; it sends
 * the chosen coupon ids, saves the order number and amount, then hands off to WeChat or to a web
 * form page.
 */
package com.valdato.airport.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valdato.airport.R;
import com.valdato.airport.adapter.OrderConfirMaionAdapter;
import com.valdato.airport.base.BaseActivity;
import com.valdato.airport.model.CartItemBean;
import com.valdato.airport.model.CartItemProductBean;
import com.valdato.airport.model.PayOrderCouponArrayBean;
import com.valdato.airport.model.PayOrderDetailArrayBean;
import com.valdato.airport.model.PayOrderDetailBean;
import com.valdato.airport.model.PayOrderDetailContentPayorderBean;
import com.valdato.airport.model.PayYjBean;
import com.valdato.airport.model.ShopCarMainBean;
import com.valdato.airport.util.CommonUtil;
import com.valdato.airport.util.GsonUtil;
import com.valdato.airport.util.NetworkAPI;
import com.valdato.airport.util.SharePreUtil;
import com.valdato.airport.util.UIHelper;
import com.valdato.airport.view.MyPaymentMethodsDetatilsView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 订单确认：进入时提交订单（购物车、立即购买提交新订单，待付款订单二次提交），
 * 显示各商家的商品和优惠券，选择支付方式后支付
 */
public class Order_confirmation extends BaseActivity implements
		View.OnClickListener {

	// 提交订单
	private static final String SUBMITORDER = "http://203.0.113.10:8888/newo2o/submitOrder.json";
	// 订单支付
	private static final String ORDERPAY = "http://203.0.113.10:8888/newo2o/orderPay.json";
	// 支付方式 微信
	private static final String PAY_WEIXIN = "1";
	// 支付方式 网页支付(易宝)
	private static final String PAY_YJ = "2";

	/**
	 * ViewUtils.inject in onCreate fills these fields; they are null before that call.
	 */
	@ViewInject(R.id.ll_back)
	private LinearLayout ll_back;
	@ViewInject(R.id.tv_title_center)
	private TextView tv_title_center;
	@ViewInject(R.id.order_confirmation_list)
	private ListView lv;
	@ViewInject(R.id.order_confirmation_myview_weixin)
	private MyPaymentMethodsDetatilsView myview_weixin;
	@ViewInject(R.id.order_confirmation_myview_zhifubao)
	private MyPaymentMethodsDetatilsView myview_zhifubao;
	@ViewInject(R.id.activity_order_confirmation_bt_jiesuan)
	private Button btn_jiesuan;
	@ViewInject(R.id.activity_order_confirmation_hejimonery)
	private TextView tv_money;// 应付金额
	@ViewInject(R.id.activity_order_confirmation_youhuikoujianmoney)
	private TextView tv_coupon_money;// 优惠扣减金额

	/**
	 * Set in init from the saved login; submitOrder stops with a toast when it is empty.
	 */
	private String userId;
	private String url;// 提交订单的链接
	private String orderNo;// 待付款订单号
	private ShopCarMainBean bean;// 购物车或立即购买选中的商品
	/**
	 * Stays null until submitOrder succeeds, and payOrder refuses to pay without it.
	 */
	private String payOrderNo;// 服务器返回的支付订单号
	/**
	 * Shared with the adapter: coupon isUse flags are changed in place on these objects and read
	 * back by changeMoney and payOrder.
	 */
	private List<PayOrderDetailArrayBean> list_order;
	/**
	 * totalPrice is the server's order total; payMoney is that total minus the chosen coupons,
	 * never below 0.
	 */
	private double totalPrice;
	private double payMoney;
	private DecimalFormat df;
	private PopupWindow popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are injected before setContentView. init must run after injection because it uses
		// those fields, and submitOrder runs last because it needs userId, url and bean from init.
		View view = View.inflate(this, R.layout.activity_order_confirmation, null);
		ViewUtils.inject(this, view);
		setContentView(view);
		init();
		submitOrder();
	}

	private void init() {
		userId = appCtx.getLoginInfo().getUserId();
		// Null when no "class" extra is sent; the total display here and the product parameters in
		// submitOrder are then skipped.
		bean = (ShopCarMainBean) getIntent().getSerializableExtra("class");
		url = getIntent().getStringExtra("url");
		orderNo = getIntent().getStringExtra("orderNo");
		// 立即购买不传url，和购物车一样提交新订单
		if (TextUtils.isEmpty(url)) {
			url = SUBMITORDER;
		}
		// Two fixed decimals, e.g. 12.5 shows as "12.50"; the saved order amount uses the same
		// format.
		df = new DecimalFormat("0.00");

		ll_back.setVisibility(View.VISIBLE);
		tv_title_center.setVisibility(View.VISIBLE);
		tv_title_center.setText("确认订单");
		// Unit 0 is pixels, so the value from CommonUtil.getFontSize is used as a raw pixel size.
		tv_title_center.setTextSize(0, CommonUtil.getFontSize(this, 42));
		ll_back.setOnClickListener(this);
		myview_weixin.setOnClickListener(this);
		myview_zhifubao.setOnClickListener(this);
		btn_jiesuan.setOnClickListener(this);
		// 服务器返回前先显示传入的合计金额
		if (bean != null) {
			tv_money.setText(bean.getJSON().getSummoney());
		}
	}

	// 提交订单，服务器返回支付订单号、各商家的商品和可用优惠券
	private void submitOrder() {
		// Each guard shows a toast and returns without a request, which leaves payOrderNo null, so
		// payOrder later stops at its own check.
		if (CommonUtil.isNetworkAvailable(this) == 0) {
			UIHelper.ToastMessage(this, "请检查您的网络");
			return;
		}
		if (TextUtils.isEmpty(userId)) {
			UIHelper.ToastMessage(this, "请求参数出错 请退出重试");
			return;
		}
		// LinkedHashMap keeps the parameters in insertion order: userId, then orderNo, productIds
		// and quantities when present.
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("userId", userId);
		if (!TextUtils.isEmpty(orderNo)) {
			params.put("orderNo", orderNo);
		}
		if (bean != null) {
			// 商品id和数量按相同顺序用逗号连接，如 "12,15" 和 "2,1"
			StringBuffer ids = new StringBuffer();
			StringBuffer counts = new StringBuffer();
			for (CartItemBean item : bean.getJSON().getCartItems()) {
				for (CartItemProductBean product : item.getProducts()) {
					// A comma is added only after something has been written, so there is no
					// leading or trailing comma, and both buffers hold the same number of entries
					// in the same order.
					if (ids.length() > 0) {
						ids.append(",");
						counts.append(",");
					}
					ids.append(product.getId());
					counts.append(product.getCount());
				}
			}
			params.put("productIds", ids.toString());
			params.put("quantities", counts.toString());
		}
		NetworkAPI.ajaxGet(this, url, params, null, new AjaxCallBack() {
			@Override
			public void callBack(ResponseEntity status) {
				// Any key other than 0 gets the generic error toast.
				if (status.getKey() == 0) {
					PayOrderDetailBean orderbean = GsonUtil.jsonToBean(
							status.getContentAsString(), PayOrderDetailBean.class);
					if (orderbean == null) {
						UIHelper.ToastMessage(Order_confirmation.this, "系统错误 请稍后重试");
					} else if (orderbean.getJSON().getCode().equals("0")) {
						PayOrderDetailContentPayorderBean payorder = orderbean
								.getJSON().getPayOrder();
						payOrderNo = payorder.getPayOrderNo();
						// The text total is parsed as a double, e.g. "58.00" becomes 58.0.
						totalPrice = Double.valueOf(payorder.getTotalPrice());
						list_order = payorder.getOrderArray();
						// The adapter reads the same list objects that coupon selection changes
						// later.
						lv.setAdapter(new OrderConfirMaionAdapter(
								Order_confirmation.this, Order_confirmation.this,
								list_order));
						// Recomputes the amounts shown now that totalPrice and the coupon flags
						// are known.
						changeMoney();
					} else {
						UIHelper.ToastMessage(Order_confirmation.this, orderbean
								.getJSON().getMessage());
					}
				} else {
					UIHelper.ToastMessage(Order_confirmation.this, "系统错误 请稍后重试");
				}
			}

			@Override
			public boolean stop() {
				return false;
			}
		});
	}

	// 合计 = 订单总价 - 选用的优惠券金额
	private void changeMoney() {
		// Only coupons marked "1" count; e.g. a total of 100.00 with chosen coupons of 20 and 5
		// gives coupon 25 and payMoney 75.00.
		double coupon = 0;
		for (PayOrderDetailArrayBean order : list_order) {
			for (PayOrderCouponArrayBean couponbean : order.getCouponArray()) {
				if ("1".equals(couponbean.getIsUse())) {
					coupon += Double.valueOf(couponbean.getCouponValue());
				}
			}
		}
		payMoney = totalPrice - coupon;
		// Coupons worth more than the total would make the amount negative, so it is clamped; e.g.
		// a total of 10 with a 15 coupon shows 0.00.
		if (payMoney < 0) {
			payMoney = 0;
		}
		// The coupon label has a currency sign; the amount due does not.
		tv_coupon_money.setText("￥" + df.format(coupon));
		tv_money.setText(df.format(payMoney));
	}

	/**
	 * 选择优惠券的弹窗
	 * 
	 * @param coupons
	 *            该商家可用的优惠券
	 * @param position
	 *            商家在列表中的位置
	 */
	public void openPopupwin(final List<PayOrderCouponArrayBean> coupons,
			final int position) {
		View popView = View.inflate(this, R.layout.cuppon_poplayout, null);
		ListView lv_coupon = (ListView) popView.findViewById(R.id.coupon_poplist);
		List<String> names = new ArrayList<String>();
		for (PayOrderCouponArrayBean coupon : coupons) {
			names.add(coupon.getCouponDetail());
		}
		// The extra last entry sits at index coupons.size(); e.g. with two coupons it is index 2,
		// which matches no coupon in the loop below, so choosing it clears every flag.
		names.add("不使用优惠券");
		lv_coupon.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, names));
		lv_coupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int which,
					long id) {
				// 每个商家只能选用一张，点最后一项则都不用
				for (int i = 0; i < coupons.size(); i++) {
					// Sets exactly one flag to "1", or none; e.g. with three coupons and which=1
					// the flags become "0","1","0".
					coupons.get(i).setIsUse(i == which ? "1" : "0");
				}
				popupWindow.dismiss();
				// 重新设置adapter，条目重新生成，不留下上次选择的文字
				lv.setAdapter(new OrderConfirMaionAdapter(Order_confirmation.this,
						Order_confirmation.this, list_order));
				// A new adapter resets the list position, so this scrolls back to the shop that
				// opened the popup.
				lv.setSelection(position);
				changeMoney();
			}
		});
		// The popup is focusable and gets a background drawable, so touching outside it or
		// pressing back can dismiss it.
		popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.showAtLocation(lv, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.order_confirmation_myview_weixin:
			// The two payment views work as a pair: choosing one hides the other's check mark, and
			// payOrder reads which one is shown.
			myview_weixin.setImgconfirmationIsShow(true);
			myview_zhifubao.setImgconfirmationIsShow(false);
			break;
		case R.id.order_confirmation_myview_zhifubao:
			myview_zhifubao.setImgconfirmationIsShow(true);
			myview_weixin.setImgconfirmationIsShow(false);
			break;
		case R.id.activity_order_confirmation_bt_jiesuan:
			payOrder();
			break;
		}
	}

	// 支付订单，服务器返回微信支付参数或网页支付的表单数据
	private void payOrder() {
		final String payment;
		// Weixin is checked first; if neither view is shown, the user is asked to choose.
		if (myview_weixin.getImgConfirMationIsShow()) {
			payment = PAY_WEIXIN;
		} else if (myview_zhifubao.getImgConfirMationIsShow()) {
			payment = PAY_YJ;
		} else {
			UIHelper.ToastMessage(this, "请选择支付方式");
			return;
		}
		// No pay order number means submitOrder failed or has not answered yet.
		if (TextUtils.isEmpty(payOrderNo)) {
			UIHelper.ToastMessage(this, "订单提交失败 请稍后重试");
			return;
		}
		if (CommonUtil.isNetworkAvailable(this) == 0) {
			UIHelper.ToastMessage(this, "请检查您的网络");
			return;
		}
		// 选用的优惠券id用逗号连接
		StringBuffer couponIds = new StringBuffer();
		for (PayOrderDetailArrayBean order : list_order) {
			for (PayOrderCouponArrayBean coupon : order.getCouponArray()) {
				if ("1".equals(coupon.getIsUse())) {
					if (couponIds.length() > 0) {
						couponIds.append(",");
					}
					couponIds.append(coupon.getCouponId());
				}
			}
		}
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("userId", userId);
		params.put("payOrderNo", payOrderNo);
		params.put("payment", payment);
		params.put("couponIds", couponIds.toString());
		NetworkAPI.ajaxGet(this, ORDERPAY, params, null, new AjaxCallBack() {
			@Override
			public void callBack(ResponseEntity status) {
				if (status.getKey() == 0) {
					try {
						// The reply's "JSON" object holds the code, the message and the payment
						// data.
						JSONObject json = new JSONObject(status.getContentAsString())
								.getJSONObject("JSON");
						if (json.getString("code").equals("0")) {
							// 支付结果页面读取订单号和金额
							SharePreUtil.saveStringData(Order_confirmation.this,
									"orderCode", payOrderNo);
							SharePreUtil.saveStringData(Order_confirmation.this,
									"ordermoney", df.format(payMoney));
							// payment was fixed before the request, so this branch matches what
							// the user chose.
							if (PAY_WEIXIN.equals(payment)) {
								weixinPay(json.getJSONObject("payReq"));
							} else {
								yjPay(GsonUtil.jsonToBean(json.getJSONObject("payYj")
										.toString(), PayYjBean.class));
							}
						} else {
							UIHelper.ToastMessage(Order_confirmation.this,
									json.getString("message"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					UIHelper.ToastMessage(Order_confirmation.this, "系统错误 请稍后重试");
				}
			}

			@Override
			public boolean stop() {
				return false;
			}
		});
	}

	// 微信支付，结果由 wxapi.WXPayEntryActivity 接收
	private void weixinPay(JSONObject payReq) throws Exception {
		// Copies the server's fields one for one; the JSON key "package" goes into packageValue
		// because package is a Java keyword.
		PayReq req = new PayReq();
		req.appId = payReq.getString("appId");
		req.partnerId = payReq.getString("partnerId");
		req.prepayId = payReq.getString("prepayId");
		req.nonceStr = payReq.getString("nonceStr");
		req.timeStamp = payReq.getString("timeStamp");
		req.packageValue = payReq.getString("package");
		req.sign = payReq.getString("sign");
		IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
		// The app is registered with the appId from the reply before the request is sent.
		msgApi.registerApp(req.appId);
		msgApi.sendReq(req);
	}

	// 网页支付(易宝)，把表单页面交给 PayYJActivity 提交
	private void yjPay(PayYjBean yj) {
		// Each value is HTML-escaped so quotes or ampersands in it keep the markup valid; the form
		// posts data, encryptkey and merchantaccount to the mobile pay URL.
		String html = "<html><body>"
				+ "<form id=\"payform\" method=\"post\" action=\""
				+ TextUtils.htmlEncode(yj.getMobilePayUrl()) + "\">"
				+ "<input type=\"hidden\" name=\"data\" value=\""
				+ TextUtils.htmlEncode(yj.getData()) + "\"/>"
				+ "<input type=\"hidden\" name=\"encryptkey\" value=\""
				+ TextUtils.htmlEncode(yj.getEncryptkey()) + "\"/>"
				+ "<input type=\"hidden\" name=\"merchantaccount\" value=\""
				+ TextUtils.htmlEncode(yj.getMerchantaccount()) + "\"/>"
				+ "</form></body></html>";
		Intent in = new Intent(this, PayYJActivity.class);
		// The extra holds the page's HTML text, not a URL, despite the key name.
		in.putExtra("weburl", html);
		startActivity(in);
	}

}
