/*
 * Payment-detail row built only from code. Its single (Context) constructor inflates goods_item_3
 * into itself and looks up the name, price, quantity and image views, which callers fill through
 * the text setters. With no constructor taking an AttributeSet it cannot be declared in an XML
 * layout. The image has no setter, so callers set it through getImg.
 */
package com.valdato.airport.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdato.airport.R;

/**
 * 支付明细
 * 
 */
public class PayOverItemView extends RelativeLayout {

	private TextView tv_name;
	private TextView et_content;
	private TextView tv_price;
	private ImageView img;

	public PayOverItemView(Context context) {
		super(context);
		initview(context);
	}

	private void initview(Context context) {
		LayoutInflater.from(context).inflate(R.layout.goods_item_3, this, true);
		tv_name = (TextView) findViewById(R.id.goods_item3_name);
		tv_price = (TextView) findViewById(R.id.goods_item3_price);
		img = (ImageView) findViewById(R.id.goods_item3_image);
		et_content = (TextView) findViewById(R.id.goods_item3_num);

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

	public void setTv_price(String tv_price) {
		this.tv_price.setText(tv_price);
	}

	public TextView getEt_content() {
		return et_content;
	}

	public void setEt_content(String et_content) {
		this.et_content.setText(et_content);
	}

	public ImageView getImg() {
		return img;
	}

}
