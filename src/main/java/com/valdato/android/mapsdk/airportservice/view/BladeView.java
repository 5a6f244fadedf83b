/*
 * Vertical index bar that splits its height evenly among the labels, draws each label scaled and
 * wrapped to fit its cell, and maps touch position to a label. Touch down or move highlights the
 * cell under the finger and reports that label to the listener, once per change of cell. Lifting
 * or cancelling clears the highlight, and setLabels resets the selection and redraws.
 */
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
	/**
	 * Index of the highlighted label, or -1 when none is pressed.
	 */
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
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
		mPaint.setAntiAlias(true);
		for (int i = 0; i < mLabels.length; i++) {
			mPaint.setColor(i == mChoose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
			mPaint.setFakeBoldText(i == mChoose);
			// 索引文字比索引条宽时分行, 取能放下整段文字的最大字号
			String label = mLabels[i];
			int lines = 1;
			float size = 0;
			// Tries each line count k from 1 to the label length and keeps the one giving the
			// largest font; ties keep the smaller k. Example: base size 24 px, width 22,
			// singleHeight 60, "ABCD" at 10 px per letter. k=1 gives min(24, 12, 52.2) = 12, k=2
			// gives min(24, 24, 26.1) = 24, k=3 gives 17.4 and k=4 gives 13, so two lines at 24 px
			// win.
			for (int k = 1; k <= label.length(); k++) {
				int perLine = (label.length() + k - 1) / k;
				mPaint.setTextSize(textSize);
				float widest = 0;
				for (int start = 0; start < label.length(); start += perLine) {
					widest = Math.max(widest, mPaint.measureText(label, start, Math.min(label.length(), start + perLine)));
				}
				// Text width scales linearly with size, so the base size is scaled by the room
				// (width minus 2) over the widest line. Math.max(widest, 1) avoids dividing by
				// zero, and each line takes 1.15 times the size in height.
				float fit = Math.min(textSize, Math.min(textSize * (width - 2) / Math.max(widest, 1), singleHeight / (k * 1.15f)));
				if (fit > size) {
					size = fit;
					lines = k;
				}
			}
			mPaint.setTextSize(size);
			int perLine = (label.length() + lines - 1) / lines;
			float lineHeight = size * 1.15f;
			// Anchors the block around the cell's vertical middle: half of lineHeight times
			// (length + perLine - 1) / perLine, in float, is placed above the centre.
			float top = singleHeight * i + singleHeight / 2f - lineHeight * (label.length() + perLine - 1) / perLine / 2f;
			for (int start = 0, line = 0; start < label.length(); start += perLine, line++) {
				int end = Math.min(label.length(), start + perLine);
				float x = width / 2f - mPaint.measureText(label, start, end) / 2f;
				// ascent is negative, so subtracting half of descent plus ascent centres the
				// glyphs on the line's middle.
				float y = top + lineHeight * line + lineHeight / 2f - (mPaint.descent() + mPaint.ascent()) / 2f;
				canvas.drawText(label, start, end, x, y, mPaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mLabels.length == 0) {
			return super.onTouchEvent(event);
		}
		// A cast to int truncates toward zero, so a y slightly above the view maps to index 0,
		// while a y at or past the height gives an index the check below rejects. Example: height
		// 520, 26 labels, y 105 gives 105 / 520 * 26 = 5.25, so index 5.
		int index = (int) (event.getY() / getHeight() * mLabels.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Firing only on a change of index keeps a drag inside one cell from calling the
			// listener again.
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
