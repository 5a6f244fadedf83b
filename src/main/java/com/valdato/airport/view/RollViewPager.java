package com.valdato.airport.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.valdato.airport.R;
import com.valdato.airport.model.AirportBusiness.TopicTop;

import java.util.List;

/**
 * 首页顶部轮播图：每隔一段时间自动切到下一张，切换时同步标题、日期和小圆点；
 * 按住时暂停轮播，轻点当前图片时把该图的 (topicType, topicId, topicContent) 交给 OnPageClick。
 */
public class RollViewPager extends ViewPager {
	private static final long ROLL_DELAY = 3000;// 轮播间隔
	private Context context;
	private List<View> dotList;
	private OnPageClick onPageClick;
	private List<TopicTop> topicTopArray;
	private List<String> titleList;
	private TextView tv_roll_title;
	private List<String> dateList;
	private TextView tv_roll_date;
	private List<String> imgUrlList;
	private BitmapUtils bitmapUtils;
	private BitmapDisplayConfig config;
	private int oldPosition = 0;
	private float downX, downY;
	private final int touchSlop;

	/** 轮播图的点击回调 */
	public interface OnPageClick {
		void click(String type, String data, String title);
	}

	private final Runnable rollTask = new Runnable() {
		@Override
		public void run() {
			int count = getAdapter().getCount();
			if (count > 0) {
				setCurrentItem((getCurrentItem() + 1) % count);
			}
			postDelayed(this, ROLL_DELAY);
		}
	};

	public RollViewPager(Context context, List<View> dotList, OnPageClick onPageClick) {
		super(context);
		this.context = context;
		this.dotList = dotList;
		this.onPageClick = onPageClick;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		bitmapUtils = new BitmapUtils(context);
		config = new BitmapDisplayConfig();
		config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.def_title));
		config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.def_title));
		setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// 同步标题、日期，当前小点变白，上一个变灰
				tv_roll_title.setText(titleList.get(position));
				tv_roll_date.setText(dateList.get(position));
				RollViewPager.this.dotList.get(oldPosition).setBackgroundResource(R.drawable.oto_point_gray);
				RollViewPager.this.dotList.get(position).setBackgroundResource(R.drawable.oto_point_white);
				oldPosition = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	public void setTopicTopArray(List<TopicTop> topicTopArray) {
		this.topicTopArray = topicTopArray;
	}

	public void initTitle(List<String> titleList, TextView tv_roll_title) {
		if (titleList.size() > 0) {
			tv_roll_title.setText(titleList.get(0));
		}
		this.titleList = titleList;
		this.tv_roll_title = tv_roll_title;
	}

	public void initDate(List<String> dateList, TextView tv_roll_date) {
		if (dateList.size() > 0) {
			tv_roll_date.setText(dateList.get(0));
		}
		this.dateList = dateList;
		this.tv_roll_date = tv_roll_date;
	}

	public void initImgUrl(List<String> imgUrlList) {
		this.imgUrlList = imgUrlList;
	}

	/** 开始轮播（第一次调用时设置适配器） */
	public void startRoll() {
		if (getAdapter() == null) {
			setAdapter(new RollAdapter());
		}
		removeCallbacks(rollTask);
		postDelayed(rollTask, ROLL_DELAY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 按下时暂停轮播
			removeCallbacks(rollTask);
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop
					&& onPageClick != null && topicTopArray != null) {
				TopicTop topic = topicTopArray.get(getCurrentItem());
				onPageClick.click(topic.topicType, topic.topicId, topic.topicContent);
			}
			startRoll();
			break;
		case MotionEvent.ACTION_CANCEL:
			startRoll();
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// 重新显示时（如列表头部滚回屏幕）继续轮播
		if (getAdapter() != null) {
			startRoll();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(rollTask);
		super.onDetachedFromWindow();
	}

	private class RollAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return imgUrlList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView iv = new ImageView(context);
			iv.setScaleType(ScaleType.FIT_XY);
			bitmapUtils.display(iv, imgUrlList.get(position), config);
			container.addView(iv);
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
