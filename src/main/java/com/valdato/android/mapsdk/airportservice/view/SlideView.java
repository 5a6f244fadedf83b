/*
 * Makes a list row whose content slides left to reveal a fixed-width strip behind it, driven by
 * touches that the parent list forwards to onRequireTouchEvent. Move events scroll the view
 * directly within 0 and the strip width. Lifting or cancelling the touch snaps the row fully open
 * or shut through a Scroller that computeScroll advances frame by frame, and the listener learns
 * when a touch begins and which end state was chosen.
 */
package com.valdato.android.mapsdk.airportservice.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;

/**
 * 可左滑露出删除区 (holder) 的列表条目
 */
public class SlideView extends LinearLayout {

	/** 收起 */
	private static final int SLIDE_STATUS_OFF = 0;
	/** 开始滑动 */
	private static final int SLIDE_STATUS_START_SCROLL = 1;
	/** 展开 */
	private static final int SLIDE_STATUS_ON = 2;

	/** 删除区宽度 (dp) */
	private static final int HOLDER_WIDTH_DP = 120;
	/** 水平滑动距离超过垂直距离的倍数时才算滑动 */
	private static final int TAN = 2;

	public interface OnSlideListener {
		/**
		 * @param status
		 *            0 收起, 1 开始滑动, 2 展开
		 */
		void onSlide(View view, int status);
	}

	private LinearLayout mViewContent;
	private Scroller mScroller;
	private OnSlideListener mOnSlideListener;
	/**
	 * Strip width in pixels, converted once from HOLDER_WIDTH_DP; it is both the scroll limit and
	 * the open position.
	 */
	private int mHolderWidth;
	private int mLastX = 0;
	private int mLastY = 0;

	public SlideView(Context context) {
		super(context);
		mScroller = new Scroller(context);
		setOrientation(LinearLayout.HORIZONTAL);
		View.inflate(context, ResourceUtil.getLayoutId(context, "slide_view_merge"), this);
		mViewContent = (LinearLayout) findViewById(ResourceUtil.getId(context, "view_content"));
		mHolderWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HOLDER_WIDTH_DP,
				getResources().getDisplayMetrics()));
	}

	/**
	 * 设置条目内容
	 */
	public void setContentView(View view) {
		mViewContent.addView(view);
	}

	public void setOnSlideListener(OnSlideListener onSlideListener) {
		mOnSlideListener = onSlideListener;
	}

	/**
	 * 收起删除区
	 */
	public void shrink() {
		if (getScrollX() != 0) {
			smoothScrollTo(0);
		}
	}

	/**
	 * 由所在的 ListViewCompat 转交触摸事件
	 */
	public void onRequireTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		int scrollX = getScrollX();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch stops any snap still running, so the finger takes over from the current
			// offset.
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			if (mOnSlideListener != null) {
				mOnSlideListener.onSlide(this, SLIDE_STATUS_START_SCROLL);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaX = x - mLastX;
			int deltaY = y - mLastY;
			// Moves must be at least twice as wide as they are tall: deltaX 10 with deltaY 6 is
			// skipped because 10 < 12, yet mLastX and mLastY are still updated below.
			if (Math.abs(deltaX) < Math.abs(deltaY) * TAN) {
				break;
			}
			int newScrollX = scrollX - deltaX;
			if (newScrollX < 0) {
				newScrollX = 0;
			} else if (newScrollX > mHolderWidth) {
				newScrollX = mHolderWidth;
			}
			scrollTo(newScrollX, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The row opens only past three quarters of the strip: with a 240 px strip, scrollX
			// 200 opens to 240 while 150 closes to 0. The listener gets the target state before
			// the animation ends.
			int newX = scrollX - mHolderWidth * 0.75 > 0 ? mHolderWidth : 0;
			smoothScrollTo(newX);
			if (mOnSlideListener != null) {
				mOnSlideListener.onSlide(this, newX == 0 ? SLIDE_STATUS_OFF : SLIDE_STATUS_ON);
			}
			break;
		default:
			break;
		}

		mLastX = x;
		mLastY = y;
	}

	private void smoothScrollTo(int destX) {
		int scrollX = getScrollX();
		int delta = destX - scrollX;
		// The duration is three milliseconds per pixel, so a full 240 px snap takes 720 ms.
		mScroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// This runs on each draw while the Scroller is active, and postInvalidate asks for the
		// next frame until the scroll finishes.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}
}
