/*
 * ListView whose rows are SlideViews. On ACTION_DOWN it finds the CouponsInfo under the finger and
 * remembers its SlideView, then forwards that event and the rest of the gesture to it before
 * normal list handling.
 */
package com.valdato.android.mapsdk.airportservice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.valdato.android.mapsdk.airportservice.model.CouponsInfo;

/**
 * 条目为 SlideView 的 ListView: 把触摸事件转交给按下的条目, 使条目可以左右滑动
 */
public class ListViewCompat extends ListView {

	private SlideView mFocusedItemView;

	public ListViewCompat(Context context) {
		super(context);
	}

	public ListViewCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewCompat(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int position = pointToPosition((int) event.getX(), (int) event.getY());
			if (position != INVALID_POSITION) {
				// Every adapter item must be a CouponsInfo, or this cast throws.
				CouponsInfo data = (CouponsInfo) getItemAtPosition(position);
				mFocusedItemView = data.getSlideView();
			} else {
				// A down outside any row clears the target, so the rest of that gesture reaches no
				// row.
				mFocusedItemView = null;
			}
		}
		if (mFocusedItemView != null) {
			mFocusedItemView.onRequireTouchEvent(event);
		}
		// The list still handles every event, so its own scrolling and clicks keep working
		// alongside the row's handling.
		return super.onTouchEvent(event);
	}
}
