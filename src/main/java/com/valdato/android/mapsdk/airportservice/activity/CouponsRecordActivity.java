/*
 * Hosts a tabbed list of the user's coupons, split into usable, used and expired, with one
 * fragment class per tab. The three constants act as both the initial type and the tab ids in
 * supplyTabs.
 */
package com.valdato.android.mapsdk.airportservice.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdato.android.mapsdk.airportservice.fragment.CouponsExpiredFragment;
import com.valdato.android.mapsdk.airportservice.fragment.CouponsUseFragment;
import com.valdato.android.mapsdk.airportservice.fragment.CouponsUsedFragment;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;

import java.util.List;

public class CouponsRecordActivity extends IndicatorFragmentActivity {

	private String TAG = CouponsRecordActivity.class.getSimpleName();

	private Context mContext;

	public static final int COUPONSE_CAN_USE = 0;
	public static final int COUPONSE_HAS_USED = 1;
	public static final int COUPONSE_HAS_EXPIRED = 2;

	private TextView titleContent;
	private ImageView titleBack;
	private ImageView titleLogo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mContext = this;
		// The type is set before super.onCreate runs, so the value is already in place during the
		// base class's creation. The context is stored first for the same reason.
		setType(COUPONSE_CAN_USE);
		super.onCreate(savedInstanceState);
		initTitle(ResourceUtil.getStringId(mContext, "my_couponse"));
	}

	@Override
	protected void initTitle(int id) {
		super.initTitle(id);
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initEvent() {
	}

	@Override
	protected int supplyTabs(List<TabInfo> tabs) {
		// The tabs are added in display order with ids 0, 1 and 2, each titled from a string
		// resource looked up by name.
		tabs.add(new TabInfo(
				COUPONSE_CAN_USE,
				getResources().getString(
						ResourceUtil.getStringId(mContext, "couponse_can_use")),
				CouponsUseFragment.class));
		tabs.add(new TabInfo(
				COUPONSE_HAS_USED,
				getResources().getString(
						ResourceUtil
								.getStringId(mContext, "couponse_has_used")),
				CouponsUsedFragment.class));
		tabs.add(new TabInfo(
				COUPONSE_HAS_EXPIRED,
				getResources().getString(
						ResourceUtil.getStringId(mContext,
								"couponse_has_expired")),
				CouponsExpiredFragment.class));
		return 0;
	}

}
