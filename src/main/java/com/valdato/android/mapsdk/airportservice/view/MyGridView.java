/*
 * GridView that ignores the parent's height limit and measures to the full height of its rows, in
 * the same way as ListViewForScrollView.
 */
package com.valdato.android.mapsdk.airportservice.view;

import android.content.Context;
import android.widget.GridView;

/**
 * 高度随内容展开的 GridView (放在 ViewPager / ScrollView 中使用)
 */
public class MyGridView extends GridView {

	public MyGridView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
