/*
 * Read-only order-confirmation row. It inflates goods_item2 into itself, looks up the name, price,
 * quantity and image views once, and exposes each through a getter and a setter. The setters take
 * text, or a drawable resource id for the image. Unlike the cart row it has no buttons, checkbox
 * or editable quantity, and it reads no XML attributes.
 */
package com.valdato.airport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdato.airport.R;

/**
 * 订单确认Item
 * 
 */
public class OrderConfirMaionListItemView extends RelativeLayout {
	private TextView tv_name;
	private TextView et_content;
	private TextView tv_price;
	private ImageView img;

	public OrderConfirMaionListItemView(Context context) {
		super(context);
		initview(context);
	}

	public OrderConfirMaionListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initview(context);
	}

	private void initview(Context context) {
		// Must run before the lookups below, which search the children attached here.
		LayoutInflater.from(context).inflate(R.layout.goods_item2, this, true);
		tv_name = (TextView) findViewById(R.id.goods_item2_name);
		tv_price = (TextView) findViewById(R.id.goods_item2_desc);
		img = (ImageView) findViewById(R.id.goods_item2_image);
		et_content = (TextView) findViewById(R.id.goods_item2_num);

	}

	public TextView getTv_name() {
		return tv_name;
	}

	public void setTv_name(String tv_name) {
		this.tv_name.setText(tv_name);
	}

	public TextView getTv_price() {
		return tv_price;
	}

	public void setTv_price(String tv_name) {
		this.tv_price.setText(tv_name);
	}

	public TextView getEt_content() {
		return et_content;
	}

	public void setEt_content(String tv_name) {
		this.et_content.setText(tv_name);
	}

	public ImageView getImg() {
		return img;
	}

	public void setImg(int imgpath) {
		this.img.setImageResource(imgpath);
	}
}
