/*
 * Per-seat version of the lounge screen: its own layout, and isByTime is false, so the total is
 * unit price times count.
 */
package com.valdato.android.mapsdk.bussiness.activity;

/**
 * 休息室预定（按位计价，价格表时段含“每位”）：选择人数，总价 = 单价 × 人数，没有入住/离开时间
 */
public class BusinessHouseDetailActivityTwo extends BusinessHouseDetailActivity {

	@Override
	protected String getLayoutName() {
		return "palm360_activity_business_house_detail_two";
	}

	@Override
	protected boolean isByTime() {
		return false;
	}
}
