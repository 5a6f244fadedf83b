/*
 * Lists the coupons the user has already used and opens CouponsDetailActivity for the coupon that
 * is tapped. initView wires up the list click. initData attaches a CouponsRecordAdapter set to its
 * used type, identifies the user, shows a progress dialog and requests record type 1. The response
 * is decoded with Encryption.getStringFormBase64, parsed into CouponsInfo objects and handed to
 * the adapter. The click handler reads the same field, so it always sees the list loaded last.
 */
package com.valdato.android.mapsdk.airportservice.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.airport360.http.AsyncHttpResponseHandler;
import com.valdato.android.mapsdk.airportservice.activity.CouponsDetailActivity;
import com.valdato.android.mapsdk.airportservice.adapter.CouponsRecordAdapter;
import com.valdato.android.mapsdk.airportservice.dialog.ProgressHUD;
import com.valdato.android.mapsdk.airportservice.model.CouponsInfo;
import com.valdato.android.mapsdk.airportservice.utils.AppHelper;
import com.valdato.android.mapsdk.airportservice.utils.JsonAnalysis;
import com.valdato.android.mapsdk.airportservice.view.ListViewCompat;
import com.valdato.android.mapsdk.bussiness.util.NetworkRequestAPI;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;
import com.valdato.android.mapsdk.encode.Encryption;
import com.valdato.android.mapsdk.util.SDKInit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 已使用
* @ClassName: CouponsUsedFragment
*
 */
public class CouponsUsedFragment extends BaseFragment {

	private ListViewCompat mListView;
	private List<CouponsInfo> mCouponsInfos = new ArrayList<CouponsInfo>();
	private CouponsRecordAdapter mAdapter;
	private ProgressHUD progressHUD;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	protected int getContentViewId() {
		return ResourceUtil.getLayoutId(getActivity(), "palm360_couponse_record");
	}

	@Override
    protected void initView(View parentView) {
		mListView  = (ListViewCompat) parentView.findViewById(ResourceUtil.getId(getActivity(), "coupons_recort_list"));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int positon, long id) {
				
				// The row id is cast to int and used as the index into mCouponsInfos, so ids must
				// match positions in that list.
				CouponsInfo couponsInfo = mCouponsInfos.get((int)id);
				
				Intent intent = new Intent(getActivity(), CouponsDetailActivity.class);
				Bundle bundle = new Bundle();
				// The detail screen gets the value 2 under "falg" and the coupon's id under
				// "couponsId", as in the other two coupon tabs.
				bundle.putInt("falg", 2);
				bundle.putString("couponsId", couponsInfo.getCouponsId());
				intent.putExtras(bundle);
				getActivity().startActivity(intent);
			}});
    }
	@Override
	protected void initData() {
		// The adapter is built only once and tagged with the used type before the list view
		// receives it.
		if(mAdapter == null){
			mAdapter = new CouponsRecordAdapter(getActivity(), mCouponsInfos);
			mAdapter.setType(mAdapter.used);
		}
		mListView.setAdapter(mAdapter);
		
		HashMap<String, String> parMap = new HashMap<String, String>();
		
		// A logged-in user is identified by user id; otherwise the device id is sent under
		// "accessToken".
		if (!TextUtils.isEmpty(SDKInit.getInstance().getUserId())) {
			parMap.put("userId", SDKInit.getInstance().getUserId() + "");
		} else {
			parMap.put("accessToken", AppHelper.getDeviceId(getActivity()));
		}
		parMap.put("recordType", "1");//0，可使用  1，已使用 ，2，已过期
		
		// The dialog is dismissed in both callbacks, and before the response is parsed, so a parse
		// error never leaves it showing.
		progressHUD = ProgressHUD.show(getActivity(), "努力加载中...", true, false, null);
		
		NetworkRequestAPI.getDataFromURLWithQueryData("http://203.0.113.1:8889/NewSdkApi/receiveRecord.json", parMap, 0, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				progressHUD.dismiss();
				
				String contentString = Encryption.getStringFormBase64(content);
				Log.i("JSON", "已使用优惠券 = " + contentString);

				try {
					// Reassigning the field as well as the adapter's data keeps the click handler
					// indexing the same list the adapter shows; a parse exception leaves both at
					// their earlier data.
					mCouponsInfos = JsonAnalysis.getMyCouponsList(contentString);
					
					mAdapter.setDataSource(mCouponsInfos);
					mAdapter.notifyDataSetChanged();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// On failure only the dialog is dismissed, and the list keeps what it had.
				progressHUD.dismiss();
			}
		});
	}
}
