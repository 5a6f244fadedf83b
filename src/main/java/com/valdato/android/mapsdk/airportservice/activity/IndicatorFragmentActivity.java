package com.valdato.android.mapsdk.airportservice.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdato.android.mapsdk.BaseActivity;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标题栏和分页标签的 Activity: 子类在 supplyTabs 中提供各个标签页的 Fragment, 点击标签或左右滑动切换
 */
public abstract class IndicatorFragmentActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	/**
	 * 一个标签页
	 */
	public static class TabInfo {
		private int id;
		private String name;
		private Class<? extends Fragment> fragmentClass;

		public TabInfo(int id, String name, Class<? extends Fragment> fragmentClass) {
			this.id = id;
			this.name = name;
			this.fragmentClass = fragmentClass;
		}
	}

	/** 打开时显示的标签 id, -1 表示由 supplyTabs 决定 */
	private int mType = -1;
	private int mCurrentTab;
	private ViewPager mPager;
	private LinearLayout mIndicator;
	private ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();

	/**
	 * 设置打开时显示的标签 (TabInfo 的 id), 须在 super.onCreate 之前调用
	 */
	protected void setType(int type) {
		mType = type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "titled_fragment_tab_activity"));
		initTabs();
		initView();
		initData();
		initEvent();
	}

	private void initTabs() {
		mCurrentTab = supplyTabs(mTabs);
		for (int i = 0; i < mTabs.size(); i++) {
			if (mTabs.get(i).id == mType) {
				mCurrentTab = i;
			}
		}

		mIndicator = (LinearLayout) findViewById(ResourceUtil.getId(this, "pagerindicator"));
		for (int i = 0; i < mTabs.size(); i++) {
			final int position = i;
			TextView tab = new TextView(this);
			tab.setText(mTabs.get(i).name);
			tab.setGravity(Gravity.CENTER);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPager.setCurrentItem(position);
				}
			});
			mIndicator.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}

		mPager = (ViewPager) findViewById(ResourceUtil.getId(this, "pager"));
		mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return Fragment.instantiate(IndicatorFragmentActivity.this,
						mTabs.get(position).fragmentClass.getName());
			}

			@Override
			public int getCount() {
				return mTabs.size();
			}
		});
		mPager.setOnPageChangeListener(this);
		mPager.setCurrentItem(mCurrentTab);
		showSelectedTab();
	}

	private void showSelectedTab() {
		int onColor = getResources().getColor(ResourceUtil.getColorId(this, "indicator_title_text_on"));
		int offColor = getResources().getColor(ResourceUtil.getColorId(this, "indicator_title_text_off"));
		for (int i = 0; i < mIndicator.getChildCount(); i++) {
			((TextView) mIndicator.getChildAt(i)).setTextColor(i == mCurrentTab ? onColor : offColor);
		}
	}

	@Override
	public void onPageSelected(int position) {
		mCurrentTab = position;
		showSelectedTab();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * 设置标题 (布局中的 title_content), 返回键 (title_back) 关闭页面
	 */
	protected void initTitle(int resId) {
		initTitle(getString(resId));
	}

	protected abstract void initView();

	protected abstract void initData();

	protected abstract void initEvent();

	/**
	 * 提供标签页
	 * 
	 * @return 默认显示的标签位置
	 */
	protected abstract int supplyTabs(List<TabInfo> tabs);
}
