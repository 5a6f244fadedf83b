package com.valdato.airport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 装商品条目的容器，子View按添加顺序自上而下排列
 */
public class ShopCarItemViewGroupView extends LinearLayout {

	public ShopCarItemViewGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

}
