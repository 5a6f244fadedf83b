/*
 * Shows a user's coupon records in a list whose rows slide open to reveal a delete control, and
 * sends each deletion to the server. getView wraps every inflated row in a SlideView and registers
 * this adapter as its slide listener; onSlide then keeps at most one row open at a time. A delete
 * tap removes the coupon from the shared list, refreshes the list, and then calls deleteCoupons,
 * whose response only decides which toast appears. setType chooses one badge (none, used or
 * expired) for every row, so it should be called before the list is drawn.
 */
package com.valdato.android.mapsdk.airportservice.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airport360.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valdato.android.mapsdk.airportservice.model.CouponsInfo;
import com.valdato.android.mapsdk.airportservice.utils.AppHelper;
import com.valdato.android.mapsdk.airportservice.utils.ToastUtil;
import com.valdato.android.mapsdk.airportservice.view.SlideView;
import com.valdato.android.mapsdk.bussiness.adapter.AirportBaseAdapter;
import com.valdato.android.mapsdk.bussiness.util.NetworkRequestAPI;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;
import com.valdato.android.mapsdk.encode.Encryption;
import com.valdato.android.mapsdk.util.SDKInit;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 优惠券记录
 */
public class CouponsRecordAdapter extends AirportBaseAdapter implements SlideView.OnSlideListener{
	private Context mContext;
	private List<CouponsInfo> infoList;
	/**
	 * Row most recently reported as fully opened; onSlide closes it when a different row starts
	 * sliding.
	 */
	private SlideView mLastSlideViewWithStatusOn;
	public int use = 0;
	public int used = 1;
	public int expired = 2;
	/**
	 * Matched against use, used and expired in getView; any other value leaves the badge visible
	 * with whatever image the row had before.
	 */
	private int flag = 0;
	
	public CouponsRecordAdapter(Context mContext,List<CouponsInfo> infoList){
		this.mContext = mContext;
		this.infoList = infoList ;
	}
	
	public void setDataSource(List<CouponsInfo> infoList){
		this.infoList = infoList;
	}
	public void setType(int flag){
		this.flag = flag;
	}
	@Override
	public int getCount() {
		return infoList.size();
	}

	@Override
	public Object getItem(int position) {
		return infoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView (final int position, View convertView,
			ViewGroup parent) {
		// On a recycled row convertView is already the SlideView built below, so the cast is valid
		// both ways.
		SlideView slideView = (SlideView) convertView;
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			View itemView = LayoutInflater.from(mContext).inflate(
					ResourceUtil.getLayoutId(mContext, "palm360_coupons_record_item"), null);
			
			// The inflated item becomes the SlideView's content, and the SlideView itself is the
			// view returned to the list.
			slideView = new SlideView(mContext);
			slideView.setContentView(itemView);
			slideView.setOnSlideListener(this);
			
			viewHolder.couponsLogo = (ImageView) slideView.findViewById(ResourceUtil.getId(mContext, "coupons_record_store_logo"));
			viewHolder.couponsIsUse = (ImageView) slideView.findViewById(ResourceUtil.getId(mContext, "coupons_record_isuse"));
			viewHolder.couponsCondition = (TextView) slideView.findViewById(ResourceUtil.getId(mContext, "coupons_record_store_conditions"));
			viewHolder.couponsStore = (TextView) slideView.findViewById(ResourceUtil.getId(mContext, "coupons_record_store"));
			viewHolder.couponsTime = (TextView) slideView.findViewById(ResourceUtil.getId(mContext, "coupons_record_store_time"));
			viewHolder.deleteHolder = (ViewGroup) slideView.findViewById(ResourceUtil.getId(mContext, "holder"));
			slideView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) slideView.getTag();
		}
		
		final CouponsInfo info = infoList.get(position);
		// Rebinding always closes the row, so a recycled view never shows up opened for a
		// different coupon.
		info.setSlideView(slideView);
		info.getSlideView().shrink();
		
		ImageLoader.getInstance().displayImage(info.getLogoUrl(), viewHolder.couponsLogo, OPTIONS);
		// Store name, fixed text and amount, with the amount coloured #FF7900 through
		// Html.fromHtml.
		String couStr = info.getStore() + " 优惠卷" + "<font color='#FF7900'>" +info.getAmount() + "</font>";
		viewHolder.couponsStore.setText(Html.fromHtml(couStr));
		viewHolder.couponsCondition.setText(info.getCondition());
		viewHolder.couponsTime.setText(info.getEndTime());
		viewHolder.deleteHolder.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 先取出要删除的优惠券id，再从列表中移除
				String couponsId = infoList.get(position).getCouponsId();
				// The row disappears locally before the server replies, and it stays removed even
				// if the server reports a failure.
				infoList.remove(position);
				notifyDataSetChanged();
				
				HashMap<String, String> pms = new HashMap<String, String>();
				// A logged-in user is identified by userId; otherwise the device id is sent as
				// accessToken.
				if(!TextUtils.isEmpty(SDKInit.getInstance().getUserId())){
					pms.put("userId", SDKInit.getInstance().getUserId()); 
				}else{
					pms.put("accessToken", AppHelper.getDeviceId(mContext));
				}
				pms.put("discountId", couponsId);
				deleteCoupons(pms);
			}
		});
		// Reset before the branches because recycled rows may still hold GONE from an earlier
		// bind.
		viewHolder.couponsIsUse.setVisibility(View.VISIBLE);
		if(flag == use){
			viewHolder.couponsIsUse.setVisibility(View.GONE);
		}else if(flag == used){
			viewHolder.couponsIsUse.setImageResource(ResourceUtil.getDrawableId(mContext, "coupon_used"));
		}else if(flag == expired){
			viewHolder.couponsIsUse.setImageResource(ResourceUtil.getDrawableId(mContext, "coupon_pass"));
		}
		return slideView;
	}
	
	@Override
	public void onSlide(View view, int status) {
		// Closing the previous row here is what keeps only one delete control showing at a time.
		if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
			mLastSlideViewWithStatusOn.shrink();
		}

		// 2: 滑动展开状态
		if (status == 2) {
			mLastSlideViewWithStatusOn = (SlideView) view;
		}
	}
	
	public class ViewHolder{
		ImageView couponsLogo;
		ImageView couponsIsUse;
		TextView couponsCondition;
		TextView couponsStore;
		TextView couponsTime;
		ViewGroup deleteHolder;
	}
	public void deleteCoupons(HashMap<String, String> pms){
		NetworkRequestAPI.getDataFromURLWithQueryData("http://203.0.113.10:8889/NewSdkApi/deleteDiscount.json", pms, 0,new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int bindId, String result) {
				super.onSuccess(bindId, result);
				// The body is decoded by Encryption.getStringFormBase64 before JSON parsing, and
				// the result is expected under result.rsObject.deleteResult.
				String json = Encryption.getStringFormBase64(result);
				Log.i("JSON", json);
				try {
					JSONObject object = new JSONObject(json);
					JSONObject obj = object.optJSONObject("result");
					
					JSONObject srj = obj.optJSONObject("rsObject");
					// Only the exact string "1" counts as success; an empty or any other value
					// shows the failure toast.
					if(!TextUtils.isEmpty(srj.optString("deleteResult")) && "1".equals(srj.optString("deleteResult"))){
						// 删除成功
						ToastUtil.showLongToast(mContext,
								ResourceUtil.getStringId(mContext, "delete_success"));
					}else{
						// 删除失败
						ToastUtil.showLongToast(mContext,
								ResourceUtil.getStringId(mContext, "delete_fail"));
					}
				} catch (Exception e) {
					// Any parse error is printed, and then neither toast appears.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}
		});
	}
}
