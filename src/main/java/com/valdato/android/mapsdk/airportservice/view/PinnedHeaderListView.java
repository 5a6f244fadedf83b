/*
 * ListView that paints an extra header view over its top edge, on top of the rows. The header is
 * measured and laid out along with the list. configureHeaderView then asks the adapter, which must
 * implement PinnedHeaderAdapter, for the state at the first visible position; it fills and
 * positions the header and sets whether dispatchDraw paints it. In the pushed-up state the header
 * slides up and fades as the first row's bottom edge rises past it.
 */
package com.valdato.android.mapsdk.airportservice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组标题固定在顶部的 ListView, 下一组的标题到达时把当前标题顶上去
 */
public class PinnedHeaderListView extends ListView {

	/**
	 * 由列表的 Adapter 实现, 决定顶部标题的显示
	 */
	public interface PinnedHeaderAdapter {
		/**
		 * @return 0 不显示, 1 显示, 2 被下一组标题顶上去
		 */
		int getPinnedHeaderState(int position);

		/**
		 * 用 position 所在分组的内容填充标题
		 */
		void configurePinnedHeader(View header, int position, int alpha);
	}

	private static final int PINNED_HEADER_GONE = 0;
	private static final int PINNED_HEADER_VISIBLE = 1;
	private static final int PINNED_HEADER_PUSHED_UP = 2;
	private static final int MAX_ALPHA = 255;

	private PinnedHeaderAdapter mAdapter;
	private View mHeaderView;
	/**
	 * Set by configureHeaderView and read by dispatchDraw; it stays false until a visible or
	 * pushed-up state is reached.
	 */
	private boolean mHeaderViewVisible;
	private int mHeaderViewWidth;
	private int mHeaderViewHeight;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置固定在顶部的标题 View
	 */
	public void setPinnedHeaderView(View view) {
		mHeaderView = view;
		if (mHeaderView != null) {
			// Fading edges are turned off once a header is set; passing null later does not turn
			// them back on.
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// The adapter must implement PinnedHeaderAdapter, or this cast throws. A null adapter
		// passes the cast and stops configureHeaderView from doing anything.
		mAdapter = (PinnedHeaderAdapter) adapter;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			// The header is measured by hand with the list's own specs, and its size is cached for
			// the layout calls below.
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
			mHeaderViewWidth = mHeaderView.getMeasuredWidth();
			mHeaderViewHeight = mHeaderView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mHeaderView != null) {
			mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
			// Each layout pass puts the header back at the top, then reapplies the state for the
			// first visible row.
			configureHeaderView(getFirstVisiblePosition());
		}
	}

	/**
	 * 根据第一个可见条目更新顶部标题, 在列表滚动时调用
	 */
	public void configureHeaderView(int position) {
		if (mHeaderView == null || mAdapter == null) {
			return;
		}
		// 列表为空时不显示标题
		if (getCount() == 0) {
			mHeaderViewVisible = false;
			return;
		}
		int state = mAdapter.getPinnedHeaderState(position);
		switch (state) {
		case PINNED_HEADER_GONE:
			mHeaderViewVisible = false;
			break;
		case PINNED_HEADER_VISIBLE:
			mAdapter.configurePinnedHeader(mHeaderView, position, MAX_ALPHA);
			// Lays the header out again only when it has moved, for example back from a pushed-up
			// position.
			if (mHeaderView.getTop() != 0) {
				mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
			}
			mHeaderViewVisible = true;
			break;
		case PINNED_HEADER_PUSHED_UP:
			View firstView = getChildAt(0);
			// If no rows are laid out yet, the previous visibility and position are kept.
			if (firstView == null) {
				break;
			}
			int bottom = firstView.getBottom();
			int headerHeight = mHeaderView.getHeight();
			int y;
			int alpha;
			// Example: a header 40 px high with the first row's bottom at 30 gives y = -10 and
			// alpha = 255 * 30 / 40 = 191 in integer math. Once the bottom is 40 or more, the
			// header sits at 0 and is fully opaque.
			if (bottom < headerHeight) {
				y = bottom - headerHeight;
				alpha = MAX_ALPHA * (headerHeight + y) / headerHeight;
			} else {
				y = 0;
				alpha = MAX_ALPHA;
			}
			mAdapter.configurePinnedHeader(mHeaderView, position, alpha);
			if (mHeaderView.getTop() != y) {
				mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
			}
			mHeaderViewVisible = true;
			break;
		default:
			break;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderViewVisible) {
			// Drawn after the rows so the header covers them.
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}
}
