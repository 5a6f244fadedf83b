/*
 * Shows the user's coupons in a three-page swipeable pager, one CouponPager per status code, with
 * three text tabs above it. The tabs and the pager stay in step: a tab click moves the pager, and
 * a swipe recolours the tabs. Both paths go through changeTab. changeTab loads a page's data the
 * first time that page is shown, using the pager's init flag so each page loads at most once.
 */
package com.valdato.airport.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valdato.airport.R;
import com.valdato.airport.base.BaseActivity;
import com.valdato.airport.base.BasePager;
import com.valdato.airport.pager.CouponPager;
import com.valdato.airport.util.CommonUtil;
import com.valdato.airport.view.LazyViewPager;
import com.valdato.airport.view.MyViewPager;

import java.util.ArrayList;

public class MyCouponActivity extends BaseActivity implements OnClickListener {

	@ViewInject(R.id.my_coupon_viewPager)
	private MyViewPager my_coupon_viewPager;
	@ViewInject(R.id.tv_coupon_can_use)
	private TextView tv_coupon_can_use;
	@ViewInject(R.id.tv_coupon_used)
	private TextView tv_coupon_used;
	@ViewInject(R.id.tv_coupon_overtime)
	private TextView tv_coupon_overtime;
	
	private ArrayList<BasePager> pagerList;

	private MyPageAdapter adapter;
	
	@ViewInject(R.id.ll_back)
	private LinearLayout ll_back;
	@ViewInject(R.id.tv_title_center)
	private TextView tv_title_center;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection has to run on the inflated view before any @ViewInject field is used below.
		View view = View.inflate(this, R.layout.activity_my_coupon, null);
		ViewUtils.inject(this, view);
		setContentView(view);

		// The pager list must exist before the adapter is attached, because getCount and
		// instantiateItem read it.
		initData();
		
		if (adapter == null) {
			adapter = new MyPageAdapter();
			my_coupon_viewPager.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

		// The first page is loaded now and flagged as loaded, so the changeTab(0) that follows
		// only colours the tabs.
		pagerList.get(0).initData();
		pagerList.get(0).setInit(true);
		changeTab(0);
		
		tv_coupon_can_use.setOnClickListener(this);
		tv_coupon_used.setOnClickListener(this);
		tv_coupon_overtime.setOnClickListener(this);

		//初始化标题
		ll_back.setVisibility(View.VISIBLE);
		ll_back.setOnClickListener(this);
		tv_title_center.setText(getResources().getString(R.string.txt_my_coupon));
		tv_title_center.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				CommonUtil.getFontSize(this, 42));
		
		my_coupon_viewPager
				.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int Position) {
						// 切换选中的标签
						changeTab(Position);
					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

					}

					@Override
					public void onPageScrollStateChanged(int state) {

					}
				});
	}

	private void initData() {
		pagerList = new ArrayList<BasePager>();
		pagerList.add(new CouponPager(this, "1")); // 可用优惠劵
		pagerList.add(new CouponPager(this, "0")); // 已用优惠劵
		pagerList.add(new CouponPager(this, "2")); // 过期优惠劵
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_coupon_can_use:
			// Loads and colours the tab first, then moves the pager. If the pager also reports the
			// selection, the second changeTab only recolours, because the init flag is already
			// set.
			changeTab(0);
			my_coupon_viewPager.setCurrentItem(0);
			
			break;
		case R.id.tv_coupon_used:
			changeTab(1);
			my_coupon_viewPager.setCurrentItem(1);
			
			break;
		case R.id.tv_coupon_overtime:
			changeTab(2);
			my_coupon_viewPager.setCurrentItem(2);
			
			break;

		case R.id.ll_back:
			MyCouponActivity.this.finish();
			break;
			
		default:
			break;
		}
	}

	// ViewPager的适配器
	private class MyPageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pagerList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pagerList.get(position).getRootView());

			return pagerList.get(position).getRootView();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view; the BasePager keeps it for the next instantiateItem.
			container.removeView((View) object);
		}
	}

	/**
	 * 标题栏切换
	 */
	private void changeTab(int index) {

		// index must be 0 to 2, since pagerList.get runs before the switch and would throw first.
		// The flag is set before initData, so a reentrant changeTab for the same page will not
		// load it twice.
		if (!pagerList.get(index).isInit()) {
			pagerList.get(index).setInit(true);
			pagerList.get(index).initData();
		}

		switch (index) {
		case 0:
			tv_coupon_can_use.setTextColor(Color.GREEN);
			tv_coupon_used.setTextColor(Color.BLACK);
			tv_coupon_overtime.setTextColor(Color.BLACK);
			break;
		case 1:
			tv_coupon_can_use.setTextColor(Color.BLACK);
			tv_coupon_used.setTextColor(Color.GREEN);
			tv_coupon_overtime.setTextColor(Color.BLACK);
			break;
		case 2:
			tv_coupon_can_use.setTextColor(Color.BLACK);
			tv_coupon_used.setTextColor(Color.BLACK);
			tv_coupon_overtime.setTextColor(Color.GREEN);
			break;

		default:
			break;
		}

	}

}
