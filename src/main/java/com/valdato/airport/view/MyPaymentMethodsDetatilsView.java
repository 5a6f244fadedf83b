/*
 * Compound row for one payment method. It inflates its own layout, applies the logo, name, details
 * and confirmation-mark attributes from its XML tag, and then lets callers change each part
 * through setters. Its only constructor takes an AttributeSet, so it is created through layout
 * inflation or by code that supplies one.
 */
package com.valdato.airport.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdato.airport.R;

public class MyPaymentMethodsDetatilsView extends RelativeLayout {
	private ImageView imglogo;
	private ImageView imgconfirmation;
	private TextView name;
	private TextView details;

	public MyPaymentMethodsDetatilsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The inflated layout must be attached to this view first, because the findViewById
		// lookups below search its children.
		LayoutInflater.from(context).inflate(R.layout.mypayment_methods_details, this, true);
		imglogo = (ImageView) findViewById(R.id.mypayment_methods_imgpaylogo);
		imgconfirmation = (ImageView) findViewById(R.id.mypayment_methods_img_confirmation);
		name = (TextView) findViewById(R.id.mypayment_methods_tv_name);
		details = (TextView) findViewById(R.id.mypayment_methods_tv_details);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.mypayment_methods);
		int count = ta.getIndexCount();
		for (int i = 0; i < count; i++) {
			// getIndex gives the attribute's position in the mypayment_methods styleable, so cases
			// 0 to 3 follow that declaration order. Only attributes actually set on the tag are
			// visited, and a missing logo reference falls back to ad_btn_bg.
			int id = ta.getIndex(i);
			switch (id) {
			case 0:
				imglogo.setImageResource(ta.getResourceId(i, R.drawable.ad_btn_bg));
				break;
			case 1:
				name.setText(ta.getString(i));
				break;
			case 2:
				details.setText(ta.getString(i));
				break;
			case 3:
				boolean boo = ta.getBoolean(i, false);
				if (boo) {
					imgconfirmation.setVisibility(View.VISIBLE);
				} else {
					imgconfirmation.setVisibility(View.GONE);
				}
				break;
			}
		}
		ta.recycle();
	}

	public void setNme(String name) {
		this.name.setText(name);
	}

	public void setImgLogo(int imgResource) {
		this.imglogo.setImageResource(imgResource);
	}

	public void setDetails(String details) {
		this.details.setText(details);
	}

	/**
	 * 
	 * @param boo
	 *            是否显示确认号
	 */
	public void setImgconfirmationIsShow(boolean boo) {
		if (boo) {
			imgconfirmation.setVisibility(View.VISIBLE);
		} else {
			imgconfirmation.setVisibility(View.GONE);
		}
	}

	/**
	 * 确认号是不是显示
	 * @return true显示 false不显示
	 */
	public boolean getImgConfirMationIsShow() {
		boolean boo =false;
		// INVISIBLE is reported as not shown, the same as GONE.
		if (imgconfirmation.getVisibility() == View.VISIBLE) {
			boo = true;
		} else if (imgconfirmation.getVisibility() == View.GONE) {
			boo = false;
		}
		return boo;

	}

}
