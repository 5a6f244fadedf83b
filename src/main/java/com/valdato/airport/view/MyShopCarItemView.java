/*
 * Shopping-cart list row. Both constructors inflate the same layout and look up its name, price,
 * image, checkbox, quantity field and plus/minus buttons, and the XML constructor then applies any
 * attributes from the tag. The view keeps no cart state of its own. The buttons and checkbox are
 * exposed by getters so handling can be attached from outside, and the quantity is read or written
 * through the edit field.
 */
package com.valdato.airport.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdato.airport.R;

/** 
 * 购物车listview item
 */
public class MyShopCarItemView extends RelativeLayout {

	private TextView tv_name;
	private EditText et_content;
	private TextView tv_price;
	private ImageView img;
	private CheckBox check;
	private Button btn_add;
	private Button btn_del;

	public MyShopCarItemView(Context context) {
		super(context);
		initview(context);
	}

	public MyShopCarItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initview(context);
		// Indices follow the myshocar_item styleable: 0 is the name, 1 the price, 2 the image
		// resource (read as an integer with default 0), 3 the checked state and 4 the quantity
		// text. Attributes not set on the tag are skipped.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.myshocar_item);
		int count = ta.getIndexCount();
		for (int i = 0; i < count; i++) {
			int id = ta.getIndex(i);
			switch (id) {
			case 0:
				tv_name.setText(ta.getString(i));
				break;
			case 1:
				tv_price.setText(ta.getString(i));
				break;
			case 2:
				img.setImageResource(ta.getInteger(i, 0));
				break;
			case 3:
				check.setChecked(ta.getBoolean(i, false));
				break;
			case 4:
				et_content.setText(ta.getString(i));
				break;
			}
		}
		// Recycling returns the TypedArray to the shared pool, so it must not be read after this
		// call.
		ta.recycle();
	}

	private void initview(Context context) {
		LayoutInflater.from(context).inflate(R.layout.goods_item1, this, true);
		check = (CheckBox) findViewById(R.id.goods_item1_checked);
		tv_name = (TextView) findViewById(R.id.goods_item1_name);
		tv_price = (TextView) findViewById(R.id.goods_item1_desc);

		img = (ImageView) findViewById(R.id.goods_item1_iamge);
		et_content = (EditText) findViewById(R.id.goods_item1_num);
		btn_add = (Button) findViewById(R.id.goods_item1_jia);
		btn_del = (Button) findViewById(R.id.goods_item1_jian);
		// The watcher only logs. In beforeTextChanged the field still holds the old text, while
		// the other two callbacks see the new text.
		et_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Log.e("MyShopCarItemView", "onTextChanged" + et_content.getText().toString());

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				Log.e("MyShopCarItemView", "beforeTextChanged" + et_content.getText().toString());

			}

			@Override
			public void afterTextChanged(Editable s) {
				Log.e("MyShopCarItemView", "afterTextChanged" + et_content.getText().toString());

			}
		});
	}

	public ImageView getImg() {
		return img;
	}

	public Button getBtnDel() {
		return btn_del;
	}

	public Button getBtnAdd() {
		return btn_add;
	}

	public void setName(String name) {
		tv_name.setText(name);
	}

	public void setPrice(String price) {
		tv_price.setText(price);
	}

	public CheckBox getCheck() {
		return check;
	}

	public void setCheck(boolean boo) {
		check.setChecked(boo);
	}

	/*
	 * 返回选择框的状态
	 */
	public boolean getCheckType() {
		return check.isChecked();
	}

	// 设置购买数量
	public void setcount(int i) {
		// setText fires the watcher above, so each call logs three entries.
		et_content.setText(String.valueOf(i));
	}

	public EditText geteditcontent() {
		return et_content;
	}
}
