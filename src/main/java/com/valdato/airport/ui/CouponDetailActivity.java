/*
 * Shows the details of one coupon. onCreate reads the coupon id from the intent and calls getData,
 * which requests that coupon along with the logged-in user's id. getData Base64-decodes the reply
 * and passes the JSON to processData. processData parses it into discountDetail, draws the
 * coupon's QR code and fills the text views.
 */
package com.valdato.airport.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.google.zxing.WriterException;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valdato.airport.R;
import com.valdato.airport.base.BaseActivity;
import com.valdato.airport.encode.Encryption;
import com.valdato.airport.model.CouponDetailBean;
import com.valdato.airport.util.CommonUtil;
import com.valdato.airport.util.GsonUtil;
import com.valdato.airport.util.NetworkAPI;
import com.valdato.airport.zxing.decoding.EncodingHandler;

import java.util.LinkedHashMap;

/**
 * @ClassName: CouponDetailActivity
 * @Description: 优惠券详情
 * 
 */
public class CouponDetailActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.iv_coupon) private ImageView iv_coupon;
	@ViewInject(R.id.tv_coupon_coupon) private TextView tv_coupon_coupon;
	@ViewInject(R.id.tv_coupon_shop) private TextView tv_coupon_shop;
	@ViewInject(R.id.tv_coupon_money) private TextView tv_coupon_money;
	@ViewInject(R.id.tv_coupon_desc) private TextView tv_coupon_desc;
	@ViewInject(R.id.tv_coupon_range) private TextView tv_coupon_range;
	@ViewInject(R.id.tv_coupon_time) private TextView tv_coupon_time;
	@ViewInject(R.id.tv_coupon_procedure) private TextView tv_coupon_procedure;
	@ViewInject(R.id.tv_coupon_isget) private TextView tv_coupon_isget;
	
	@ViewInject(R.id.ll_back) private LinearLayout ll_back;
	@ViewInject(R.id.tv_title_center) private TextView tv_title_center;
	
	
	/**
	 * Set from the latest successful reply; stays null until one arrives.
	 */
	private CouponDetailBean.DiscountDetailInfo discountDetail;
	private String couponId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view =View.inflate(this, R.layout.activity_coupon_detail, null);
		// Injection runs before the request is sent, so the view fields are set before any reply
		// can be handled.
		ViewUtils.inject(this, view);
		
		couponId = getIntent().getStringExtra("couponId");
		getData();
		setData();
		setContentView(view);
		ll_back.setVisibility(View.VISIBLE);
		ll_back.setOnClickListener(this);
		tv_title_center.setVisibility(View.VISIBLE);
		tv_title_center.setText("详情");
		tv_title_center.setTextSize(0, CommonUtil.getFontSize(this, 42));
	}

	private void setData() {
		
	}

	private void getData() {
		LinkedHashMap<String,String> params=new LinkedHashMap<String, String>();
		// The user id is read from the login info held by appCtx.
		params.put("userId", appCtx.getLoginInfo().getUserId());
		params.put("discountId", couponId);
		NetworkAPI.ajaxGet(this, "http://203.0.113.1:8889/NewSdkApi/discountDetail.json", params, null, new AjaxCallBack() {
			@Override
			public void callBack(ResponseEntity status) {
				// Only key 0 with a non-empty body is processed; otherwise nothing on screen
				// changes.
				switch(status.getKey()){
				case 0:
					String strJson = status.getContentAsString(); 
					if(!TextUtils.isEmpty(strJson)){
						strJson = Encryption.getStringFormBase64(strJson);
						processData(strJson);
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
	
	protected void processData(String strJson) {
		if(!TextUtils.isEmpty(strJson)){
			CouponDetailBean couponDetailBean = GsonUtil.jsonToBean(strJson,CouponDetailBean.class);
			// A missing level anywhere in the parsed reply ends processing without a message,
			// leaving the views as they were.
			if(couponDetailBean == null || couponDetailBean.result == null || couponDetailBean.result.rsObject == null || couponDetailBean.result.rsObject.discountDetail == null){
				return;
			}
			discountDetail = couponDetailBean.result.rsObject.discountDetail;
			try {
				// The QR image is 200 dp converted to pixels for this device; a WriterException is
				// only logged, and the text fields below are still filled.
				Bitmap qrCodeBitmap = EncodingHandler.createQRCode(discountDetail.discountQrcode, CommonUtil.dip2px(this, 200));
				iv_coupon.setImageBitmap(qrCodeBitmap);
			} catch (WriterException e) {
				e.printStackTrace();
			}
			tv_coupon_shop.setText(discountDetail.discountShopName);
			tv_coupon_money.setText("￥"+discountDetail.discountMoney);
			tv_coupon_desc.setText(discountDetail.discountIntroduce);
			tv_coupon_range.setText(discountDetail.discountUseRange);
			tv_coupon_time.setText(discountDetail.discountValidTime);
			tv_coupon_procedure.setText(discountDetail.discountAttention);
			// Only "1" and "0" set the status text; any other value leaves whatever the view
			// already shows.
			if("1".equals(discountDetail.discountHasGetDiscount)){
				tv_coupon_isget.setText("已领取");
			}else if("0".equals(discountDetail.discountHasGetDiscount)){
				tv_coupon_isget.setText("未领取");
			}
			
		}
	}
	@Override
	public void onClick(View v) {
		// Only the back area has this activity registered as its click handler.
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;

		}
	}

}
