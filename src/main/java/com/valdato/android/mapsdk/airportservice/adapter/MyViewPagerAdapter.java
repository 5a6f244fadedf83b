/*
 * Serves a list of prebuilt MyGridView pages to a ViewPager. Each page is its own key object: it
 * is added to the container when shown and removed when dropped.
 */
package com.valdato.android.mapsdk.airportservice.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.valdato.android.mapsdk.airportservice.view.MyGridView;

import java.util.List;

/**
 * 服务分类 ViewPager 的适配器, 每页是一个 MyGridView
 */
public class MyViewPagerAdapter extends PagerAdapter {
	private List<MyGridView> array;

	public MyViewPagerAdapter(Context context, List<MyGridView> array) {
		this.array = array;
	}

	/**
	 * Replaces only the reference. The ViewPager picks up the new pages after notifyDataSetChanged
	 * is called, and getItemPosition then makes it rebuild every page.
	 */
	public void setArray(List<MyGridView> array) {
		this.array = array;
	}

	@Override
	public int getCount() {
		return array.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Returns the page view itself as the key, which is why isViewFromObject compares by identity.
	 * position must fall within the list.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		MyGridView page = array.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// 页面在刷新时整体替换, 让 ViewPager 重建所有页
		return POSITION_NONE;
	}
}
