package com.valdato.android.mapsdk.airportservice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 列表右侧的字母索引条, 按下或滑过某个索引时回调该索引
 */
public class BladeView extends View {

	public interface OnItemClickListener {
		/**
		 * @param s
		 *            被选中的索引文字
		 */
		void onItemClick(String s);
	}

	private OnItemClickListener mOnItemClickListener;
	private String[] mLabels = new String[0];
	private int mChoose = -1;
	private Paint mPaint = new Paint();

	public BladeView(Context context) {
		super(context);
	}

	public BladeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BladeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置索引文字 (自上而下)
	 */
	public void setLabels(String[] labels) {
		mLabels = labels;
		mChoose = -1;
		invalidate();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mLabels.length == 0) {
			return;
		}
		int width = getWidth();
		float singleHeight = (float) getHeight() / mLabels.length;
		mPaint.setAntiAlias(true);
		mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics()));
		for (int i = 0; i < mLabels.length; i++) {
			mPaint.setColor(i == mChoose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
			mPaint.setFakeBoldText(i == mChoose);
			float x = width / 2f - mPaint.measureText(mLabels[i]) / 2f;
			float y = singleHeight * i + singleHeight / 2f - (mPaint.descent() + mPaint.ascent()) / 2f;
			canvas.drawText(mLabels[i], x, y, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mLabels.length == 0) {
			return super.onTouchEvent(event);
		}
		int index = (int) (event.getY() / getHeight() * mLabels.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			if (index != mChoose && index >= 0 && index < mLabels.length) {
				mChoose = index;
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(mLabels[index]);
				}
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mChoose = -1;
			invalidate();
			return true;
		default:
			return true;
		}
	}
}
