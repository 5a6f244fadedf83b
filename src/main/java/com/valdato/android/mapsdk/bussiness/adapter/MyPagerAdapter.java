/*
 * Turns a comma-separated image string into a swipeable ViewPager with a row of dots that marks
 * the current page. The adapter only counts pages. Creating each page is delegated to a ShowView
 * callback, and destroyItem removes the view that callback added. showImages builds the dots,
 * installs the adapter with a callback that loads each image from the SDK server, and moves the
 * highlighted dot on each page change.
 */
package com.valdato.android.mapsdk.bussiness.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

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
		// Whatever show returns becomes the page key, so isViewFromObject only matches it if it is
		// the same view added to the container.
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

	/**
	 * 图片（逗号分隔，接在 SDK 服务器地址后）放入页卡，下方圆点指示当前页；只有一张时不显示圆点
	 */
	public static void showImages(final Context context, ViewPager pager, LinearLayout pointsLayout, String images,
			final DisplayImageOptions options) {
		// Each comma-separated entry becomes one page and one dot.
		final String[] imageArray = images.split(",");
		final List<ImageView> points = new ArrayList<ImageView>();
		for (int i = 0; i < imageArray.length; i++) {
			ImageView point = new ImageView(context);
			// Dots are 10 by 10 pixels with 10 pixels of left margin and 5 pixels above and below.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(10, 10);
			lp.setMargins(10, 5, 0, 5);
			pointsLayout.addView(point, lp);
			points.add(point);
		}
		// With a single image the dot row is hidden, although its dot is still created.
		pointsLayout.setVisibility(imageArray.length < 2 ? View.GONE : View.VISIBLE);
		selectPoint(context, points, 0);
		pager.setAdapter(new MyPagerAdapter(imageArray, new ShowView() {
			@Override
			public Object show(View container, int position) {
				ImageView imageView = new ImageView(context);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageLoader.getInstance().displayImage("http://203.0.113.10:8889/NewSdkApi" + imageArray[position],
						imageView, options);
				((ViewGroup) container).addView(imageView, 0);
				return imageView;
			}
		}));
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectPoint(context, points, position);
			}
		});
	}

	/**
	 * The dot at position turns green and all others gray. Example: with 3 images on page 1, the
	 * dots are gray, green, gray.
	 */
	private static void selectPoint(Context context, List<ImageView> points, int position) {
		for (int i = 0; i < points.size(); i++) {
			points.get(i).setBackgroundResource(ResourceUtil.getDrawableId(context,
					i == position ? "dot_green" : "dot_gray"));
		}
	}
}
