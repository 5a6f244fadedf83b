/*
 * Shows one coupon's detail, fetched from the server using the coupon id and source flag that the
 * launching Intent supplies. onCreate reads the extras, binds the views and sends the detail
 * request. The Base64 response is decoded and parsed into mCouponsInfo, and setData then fills the
 * views. The flag decides whether the top image is the store picture or a QR code built from the
 * coupon's qrString. Tapping the receive label sends a second request, and colour changes go
 * through base-handler messages 1 and 2.
 */
package com.valdato.android.mapsdk.airportservice.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airport360.http.AsyncHttpResponseHandler;
import com.google.zxing.WriterException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valdato.android.mapsdk.BaseActivity;
import com.valdato.android.mapsdk.airportservice.dialog.ProgressHUD;
import com.valdato.android.mapsdk.airportservice.model.CouponsInfo;
import com.valdato.android.mapsdk.airportservice.utils.AppHelper;
import com.valdato.android.mapsdk.airportservice.utils.EncodingHandler;
import com.valdato.android.mapsdk.airportservice.utils.JsonAnalysis;
import com.valdato.android.mapsdk.airportservice.utils.ToastUtil;
import com.valdato.android.mapsdk.bussiness.util.NetworkRequestAPI;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;
import com.valdato.android.mapsdk.encode.Encryption;
import com.valdato.android.mapsdk.util.SDKInit;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 
 * 优惠劵详情页的显示,根据来源显示不同数据
 * 二维码根据qrString生成
 * 
 */
public class CouponsDetailActivity extends BaseActivity implements View.OnClickListener {

	private String TAG = CouponsDetailActivity.class.getSimpleName();

	// 展示部分
	private ImageView mStoreImage;
	private TextView mQr;
	private TextView mStroeName;
	private TextView mAmount;
	private TextView mEnterStore;
	private TextView mDesc;
	private TextView mRange;
	private TextView mTime;
	private TextView mMatter;
	private TextView mReceive;

	private Context mContext;
	private ProgressHUD progressHUD;

	private String couponsId;
	private int flag; // 标记是从领取入口过来的,还是从领取记录过来的,从领取记录过来的显示二维码,其余隐藏
	public final static String COUPONSE_ID = "couponsId";
	/**
	 * The extra is looked up by this exact key, spelled "falg", so callers must put the flag under
	 * this constant rather than retyping the key.
	 */
	public final static String COUPONSE_FLAG = "falg";
	/**
	 * With COUPONS_SERVER the QR text is hidden and the store image is shown. With COUPONS_RECORD
	 * the QR text is shown and a QR bitmap replaces the image. Any other value leaves the QR view
	 * as the layout sets it and loads no image.
	 */
	public static final int COUPONS_SERVER = 1;
	public static final int COUPONS_RECORD = 2;

	private CouponsInfo mCouponsInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(ResourceUtil.getLayoutId(mContext,
				"palm360_coupons_detail"));
		// The launching Intent must carry extras, because getExtras returns null when there are
		// none and the next line would then throw. A missing flag reads as 0, which matches
		// neither source constant.
		Bundle bundle = getIntent().getExtras();
		flag = bundle.getInt(COUPONSE_FLAG);
		couponsId = bundle.getString(COUPONSE_ID);
		initTitle(getString(ResourceUtil.getStringId(mContext,
				"couponse_detail")));
		// Views are bound before the request is sent, so the response callbacks find every field
		// set.
		initViewsBase();
		initDataBase();
	}

	@Override
	protected void initTitle(String content) {
		super.initTitle(content);
	}

	@Override
	protected void initViewsBase() {
		mStoreImage = (ImageView) findViewById(ResourceUtil.getId(mContext,
				"couponse_detail_iv"));
		mQr = (TextView) findViewById(ResourceUtil.getId(mContext,
				"coupons_detail_qr"));
		if (flag == COUPONS_SERVER) {
			mQr.setVisibility(View.GONE);
		} else if (flag == COUPONS_RECORD) {
			mQr.setVisibility(View.VISIBLE);
		}
		mStroeName = (TextView) findViewById(ResourceUtil.getId(mContext,
				"coupons_detail_store"));
		mAmount = (TextView) findViewById(ResourceUtil.getId(mContext,
				"coupons_detail_amount"));
		mEnterStore = (TextView) findViewById(ResourceUtil.getId(mContext,
				"coupons_detail_enter_store"));
		// The enter-store listener is attached now, but the receive listener is attached only in
		// setData, and only when the coupon is not yet received.
		mEnterStore.setOnClickListener(this);
		mDesc = (TextView) findViewById(ResourceUtil.getId(mContext,
				"coupons_detail_desc"));
		mRange = (TextView) findViewById(ResourceUtil.getId(mContext,
				"coupons_detail_range"));
		mTime = (TextView) findViewById(ResourceUtil.getId(mContext,
				"coupons_detail_time"));
		mMatter = (TextView) findViewById(ResourceUtil.getId(mContext,
				"coupons_detail_matters"));
		mReceive = (TextView) findViewById(ResourceUtil.getId(mContext,
				"coupons_detail_reveive"));
	}

	@Override
	protected void handle(Message msg) {
		super.handle(msg);
		// Message 1 colours the receive label with "text_nomal" for a received coupon, and message
		// 2 colours it "green" for one that can still be claimed. Both are sent through
		// mBaseHandler by setData and requestReceiveCoupons.
		switch (msg.what) {
		case 1:
			mReceive.setTextColor(getResources().getColor(
					ResourceUtil.getColorId(mContext, "text_nomal")));
			break;

		case 2:
			mReceive.setTextColor(getResources().getColor(
					ResourceUtil.getColorId(mContext, "green")));
			break;
		default:
			break;
		}
	}

	@Override
	protected void initDataBase() {
		HashMap<String, String> params = new HashMap<String, String>();
		if (params.size() > 0) {
			params.clear();
		}
		params.put("discountId", couponsId);
		// A logged-in user is identified by userId. Otherwise the device id is sent under
		// "accessToken", so an empty userId yields accessToken=<device id>.
		if (!TextUtils.isEmpty(SDKInit.getInstance().getUserId())) {
			params.put("userId", SDKInit.getInstance().getUserId());
		} else {
			params.put("accessToken", AppHelper.getDeviceId(mContext));
		}
		// Both sources send the same endpoint and parameters; the flag changes only how setData
		// renders the result.
		if (flag == COUPONS_SERVER) {
			requestData("http://203.0.113.1:8889/NewSdkApi/discountDetail.json",
					params);
		}else if(flag == COUPONS_RECORD){
			requestData("http://203.0.113.1:8889/NewSdkApi/discountDetail.json",
					params);
		}
	}

	public void requestData(String url, HashMap<String, String> params) {
		// A new progress dialog is stored in the shared field on each call, and it is dismissed in
		// both the success and the failure callback.
		progressHUD = ProgressHUD.show(mContext, "努力加载中...", true, false, null);
		NetworkRequestAPI.getDataFromURLWithQueryData(url, params, 0,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						progressHUD.dismiss();
						// The body is Base64 text and is decoded before JSON parsing.
						String json = Encryption.getStringFormBase64(content);
						Log.i("JSON", "优惠卷详情 = " + json);
						// A parse error is only printed: the views keep their layout text, and
						// mCouponsInfo stays null on a first load, which the enter-store click
						// checks.
						try {
							mCouponsInfo = JsonAnalysis.getCoupons(json);
							setData(mCouponsInfo);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						progressHUD.dismiss();
					}
				});
	}

	public void requestReceiveCoupons(String url, HashMap<String, String> params) {
		progressHUD = ProgressHUD.show(mContext, "努力加载中...", true, false, null);
		NetworkRequestAPI.getDataFromURLWithQueryData(url, params, 0,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						progressHUD.dismiss();
						String json = Encryption.getStringFormBase64(content);
						Log.i("JSON", "领取优惠卷 = " + json);
						try {
							// The expected shape is result.rsObject.receiveResult. If either
							// object is absent, the dereference throws and the catch below
							// swallows it, so no toast is shown.
							JSONObject jsonObject = new JSONObject(json);
							JSONObject object = jsonObject
									.optJSONObject("result");
							JSONObject jsonResult = object
									.optJSONObject("rsObject");
							if (!TextUtils.isEmpty(jsonResult
									.optString("receiveResult"))
									&& "1".equals(jsonResult
											.optString("receiveResult"))) {
								// On "1" the label switches to the received text, message 1 greys
								// it, and disabling the view blocks a second claim.
								mReceive.setText(getResources() .getString(ResourceUtil.getStringId(mContext,"couponse_has_receive")));
								mBaseHandler.sendEmptyMessage(1);
								mReceive.setEnabled(false);
								ToastUtil
										.showLongToast(
												mContext,
												ResourceUtil
														.getStringId(
																mContext,
																"receive_success"));
							} else {
								// Any other receiveResult restores the claimable text and shows
								// the failure toast, leaving the label enabled for a retry.
								mReceive.setText(getResources() .getString(ResourceUtil.getStringId(mContext,"couponse_receive")));
								ToastUtil
										.showLongToast(mContext, ResourceUtil
												.getStringId(mContext,
														"receive_fail"));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						progressHUD.dismiss();
					}
				});
	}

	public void setData(CouponsInfo info) {
		if (flag == COUPONS_SERVER) {
			ImageLoader.getInstance().displayImage(info.getStorebgUrl(), mStoreImage, OPTIONS);
		} else if (flag == COUPONS_RECORD) {
			try {
				// The QR code is encoded from qrString at size 300. On a WriterException the image
				// is left unset and the text fields are still filled.
				Bitmap bitmap = EncodingHandler.createQRCode(info.getQrString(), 300);
				mStoreImage.setImageBitmap(bitmap);
			} catch (WriterException e) {
				e.printStackTrace();
			}
		}
		// The store name gets a fixed suffix, and the amount gets a yuan prefix, so "20" shows as
		// "￥20".
		mStroeName.setText(info.getStore() + " 优惠券");
		mAmount.setText("￥" + info.getAmount());
		mDesc.setText(info.getDesc());
		mRange.setText(info.getRange());
		mTime.setText(info.getEndTime());
		mMatter.setText(info.getMatter());
		// An isReceive of "1" means the coupon was already claimed: the label is greyed and gets
		// no click listener. Otherwise it turns green and becomes clickable.
		if (!TextUtils.isEmpty(info.getIsReceive())
				&& info.getIsReceive().equals("1")) {
			mReceive.setText(getResources().getString(
					ResourceUtil.getStringId(mContext, "couponse_has_receive")));
			mBaseHandler.sendEmptyMessage(1);
		} else {
			mReceive.setText(getResources().getString(
					ResourceUtil.getStringId(mContext, "couponse_receive")));
			mBaseHandler.sendEmptyMessage(2);
			mReceive.setOnClickListener(this);

		}
	}

	@Override
	public void onClick(View v) {
		// View ids are resolved by name through ResourceUtil at run time, so each branch compares
		// against a looked-up id.
		if (ResourceUtil.getId(mContext, "coupons_detail_reveive") == v
				.getId()) {
			HashMap<String, String> params = new HashMap<String, String>();
			// The coupon id comes from the parsed detail, not from the couponsId extra. This
			// branch can only fire after setData has attached the listener, and by then
			// mCouponsInfo is set.
			params.put("discountId", mCouponsInfo.getCouponsId());
			if (!TextUtils.isEmpty(SDKInit.getInstance().getUserId())) {
				params.put("userId", SDKInit.getInstance().getUserId());
			} else {
				params.put("accessToken", AppHelper.getDeviceId(mContext));
			}
			requestReceiveCoupons("http://203.0.113.1:8889/NewSdkApi/receiveDiscount.json",
					params);
		} else if (ResourceUtil.getId(mContext, "coupons_detail_enter_store") == v
				.getId()) {
			// 详情尚未加载成功时不跳转
			if (mCouponsInfo == null) {
				return;
			}
			// The store id is passed as the "shopId" extra to the shop detail screen.
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("shopId", mCouponsInfo.getStoreId());
			intent.putExtras(bundle);
			pushActivity(AirportShopDetailActivity.class, intent);
		}
	}
}
