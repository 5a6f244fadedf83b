package com.valdato.android.mapsdk.bussiness.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 图片页卡适配器，每一页由 ShowView 创建并加入容器
 */
public class MyPagerAdapter extends PagerAdapter {

	/**
	 * 创建 position 页的视图，并自己把它加入 container（ViewPager），返回该视图
	 */
	public interface ShowView {
		Object show(View container, int position);
	}

	private String[] images;
	private ShowView showView;

	public MyPagerAdapter(String[] images, ShowView showView) {
		this.images = images;
		this.showView = showView;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return showView.show(container, position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
