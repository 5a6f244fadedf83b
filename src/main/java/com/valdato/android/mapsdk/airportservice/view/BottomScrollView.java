/*
 * ScrollView that, on each change of vertical scroll offset, tells its listener whether the
 * viewport has reached the bottom of its first child.
 */
package com.valdato.android.mapsdk.airportservice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 滚动到底部时通知监听者的 ScrollView
 */
public class BottomScrollView extends ScrollView {

	public interface OnScrollToBottomListener {
		/**
		 * @param isBottom
		 *            是否已滚动到底部
		 */
		void onScrollBottomListener(boolean isBottom);
	}

	private OnScrollToBottomListener onScrollToBottomListener;

	public BottomScrollView(Context context) {
		super(context);
	}

	public BottomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BottomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
		this.onScrollToBottomListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Changes that leave the vertical offset the same are skipped. The listener also receives
		// false on every vertical scroll that is not at the bottom.
		if (onScrollToBottomListener != null && t != oldt) {
			View child = getChildAt(0);
			// The bottom is reached when the offset plus the view height covers the child's
			// measured height. For example, child 2000, view 800 and t 1200 give 2000 >= 2000,
			// which is true; with no child the result is false.
			boolean isBottom = child != null && t + getHeight() >= child.getMeasuredHeight();
			onScrollToBottomListener.onScrollBottomListener(isBottom);
		}
	}
}
