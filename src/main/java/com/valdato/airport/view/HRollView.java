/*
 * Horizontal scroll view that holds the title and image-URL lists for a rolling display. Callers
 * hand data in through initTitle and initImgUrl, and touch listeners pass straight to the base
 * class.
 */
package com.valdato.airport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import java.util.List;

public class HRollView extends HorizontalScrollView {
	private TextView tv_roll_title;
	private List<String> titleList;
	private List<String> imgUrlList;
	private List<View> dotList;
	private Context context;
	
	public HRollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public HRollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public HRollView(Context context) {
		super(context);
	}

	public void initTitle(List<String> titleList,TextView tv_roll_title){
		// Shows the first title at once only when a target view and a non-empty list are both
		// given; both are stored even when null.
		if(tv_roll_title!=null&&titleList!=null&&titleList.size()>0){
			tv_roll_title.setText(titleList.get(0));
		}
		this.titleList=titleList;
		this.tv_roll_title=tv_roll_title;
	}
	
	public void initImgUrl(List<String> imgUrlList){
		this.imgUrlList=imgUrlList;
	}
	
	@Override
	public void setOnTouchListener(OnTouchListener l) {

		super.setOnTouchListener(l);
	}

}
