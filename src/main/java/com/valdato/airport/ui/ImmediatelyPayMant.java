/*
 * A "buy now" screen for a single product, opened with an ImmediatelyPaymentBean in the "class"
 * intent extra. It shows the shop, the product image, the name and the unit price, and keeps the
 * quantity in the edit field. The minus and plus buttons change that field only through its text.
 * A TextWatcher on the field recomputes the count label and the total on every change. On submit,
 * getStateValue wraps the product into a one-shop, one-item ShopCarMainBean and passes it to
 * Order_confirmation.
 */
package com.valdato.airport.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valdato.airport.R;
import com.valdato.airport.base.BaseActivity;
import com.valdato.airport.model.CartItemBean;
import com.valdato.airport.model.CartItemProductBean;
import com.valdato.airport.model.ImmediatelyPaymentBean;
import com.valdato.airport.model.ShopCarJSON;
import com.valdato.airport.model.ShopCarMainBean;
import com.valdato.airport.util.CommonUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 立即支付
  */
public class ImmediatelyPayMant extends BaseActivity implements
		View.OnClickListener {

	private TextView tv_left;
	private TextView tv_right;
	private TextView countsum;
	/**
	 * Read from the "class" extra in init without a null check, so this screen requires that
	 * extra.
	 */
	private ImmediatelyPaymentBean bean;
	private TextView shop_name;
	private TextView article_name;
	private TextView article_price;
	/**
	 * Unit price parsed once in init; every total is quantity times this value.
	 */
	private Double money;
	private TextView sum_money;
	private Button btn_submit;
	private ImageView iv;
	private BitmapUtils bitmapUtils;
	@ViewInject(R.id.ll_back)
	private LinearLayout ll_back;
	@ViewInject(R.id.tv_title_center)
	private TextView tv_title_center;
	@ViewInject(R.id.myshopcartedit_edit)
	private EditText edit;
	private ShopCarMainBean shopcar_main_bean;
	private DecimalFormat df;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(ImmediatelyPayMant.this,
				R.layout.activity_immediately_pay_mant, null);
		// Injection fills the @ViewInject fields (ll_back, tv_title_center, edit) from the
		// inflated view; init uses them, so it must come after this.
		ViewUtils.inject(ImmediatelyPayMant.this, view);
		setContentView(view);
		// init sets money and df, which the watcher reads, so it must run first. Because the
		// watcher is attached afterwards, the setcount(1) inside init updates neither countsum nor
		// sum_money.
		init();
		
		// Fires for every text change, including those made by add, del and setcount; e.g. text
		// "3" with money 12.5 shows count 3 and "￥37.50".
		edit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				int sumcount = getcount();
				//计算总金额
				Double sumprice = sumcount * money;
				//设置件数
				countsum.setText(String.valueOf(sumcount));
				//设置总金额
				sum_money.setText("￥" + df.format(sumprice));
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}

	private void init() {

		bean = (ImmediatelyPaymentBean) getIntent().getSerializableExtra("class");
		//获取金额
		money = Double.valueOf(bean.getMoney());
		//加载网络图片工具类
		bitmapUtils = new BitmapUtils(ImmediatelyPayMant.this,
				CommonUtil.getCatchPath());
		// 加减数量的控件id
		tv_left = (TextView) findViewById(R.id.myshopcartedit_tvleft);
		tv_right = (TextView) findViewById(R.id.myshopcartedit_tvright);
		
		// 商家名称的控件id
		shop_name = (TextView) findViewById(R.id.immediately_pay_ment_tvshopname);
		// 商品件数的控件id
		countsum = (TextView) findViewById(R.id.immediately_pay_ment_tvshopcount);
		// 商品图片的控件id
		iv = (ImageView) findViewById(R.id.immediately_pay_ment_imggoods);
		// 商品名称的控件id
		article_name = (TextView) findViewById(R.id.immediately_pay_ment_tvgoodsname);
		// 商品价格的控件id
		article_price = (TextView) findViewById(R.id.immediately_pay_ment_tvgoodsmoney);
		// 商品总金额的控件id
		sum_money = (TextView) findViewById(R.id.immediately_pay_ment_tv_money);
		// 提交订单按钮
		btn_submit = (Button) findViewById(R.id.immediately_pay_ment_btn_submit);
		btn_submit.setOnClickListener(this);
		//格式化数字
		df = new DecimalFormat("###.00");
		
		
		ll_back.setVisibility(View.VISIBLE);
		tv_title_center.setVisibility(View.VISIBLE);
		ll_back.setOnClickListener(this);
		tv_title_center.setText("立即购买");
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the value from CommonUtil.getFontSize is
		// applied as pixels.
		tv_title_center.setTextSize(0,CommonUtil.getFontSize(this, 42));
		// 通过网址加载商品图片
		bitmapUtils.display(iv, bean.getPath());
		// 设置商家名称
		shop_name.setText(bean.getShopname());
		// 设置总金额初始值
		sum_money.setText("￥" +money);
		// 设置商品名称
		article_name.setText(bean.getName());
		// 设置商品价格
		article_price.setText("￥" + money);
		// 设置商品件数
		setcount(1);
		// 设置加减按钮
		tv_left.setOnClickListener(ImmediatelyPayMant.this);
		tv_right.setOnClickListener(ImmediatelyPayMant.this);
		
	}
	// 传值的方法
	public ShopCarMainBean getStateValue() {

		// Builds the cart payload in the shape the shopping-cart flow uses: one CartItemBean for
		// the shop, holding one CartItemProductBean for this product.
		ShopCarMainBean ShopCarMain_bean = new ShopCarMainBean();

		List<CartItemBean> cartitem_beans = new ArrayList<CartItemBean>();
		CartItemBean bean_cart = new CartItemBean();
		bean_cart.setSupplierId(bean.getShopid());// 商家id
		bean_cart.setSupplierName(bean.getShopname());// 商家名字

		List<CartItemProductBean> products_beans = new ArrayList<CartItemProductBean>();
		CartItemProductBean bean_cart_products = new CartItemProductBean();
		bean_cart_products.setId(bean.getId());// 商品id
		bean_cart_products.setName(bean.getName());// 商品名字
		bean_cart_products.setPrice(bean.getMoney());// 商品价格
		bean_cart_products.setIcon(bean.getPath());// 商品icon地址
		// The count comes from the countsum label, which the watcher keeps in step with edit; the
		// total below reads edit directly.
		bean_cart_products.setCount(countsum.getText().toString());// 商品数量
		products_beans.add(bean_cart_products);

		bean_cart.setProducts(products_beans);
		// The cart id is set to the product id.
		bean_cart.setCartId(bean.getId());
		cartitem_beans.add(bean_cart);

		ShopCarJSON shopcarjson = new ShopCarJSON();
		shopcarjson.setCartItems(cartitem_beans);
		// Unformatted double text, e.g. 2 × 12.5 gives "25.0".
		shopcarjson.setSummoney(String.valueOf(getcount()*money));// 商品总金额

		ShopCarMain_bean.setJSON(shopcarjson);
		return ShopCarMain_bean;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myshopcartedit_tvleft:
			del();
			break;
		case R.id.myshopcartedit_tvright:
			add();
			break;
		case R.id.immediately_pay_ment_btn_submit:
			Intent in = new Intent(ImmediatelyPayMant.this,
					Order_confirmation.class);

			// Built at click time, so the payload carries the current quantity; Order_confirmation
			// gets it under the same "class" key this screen was opened with.
			shopcar_main_bean = getStateValue();
			in.putExtra("class", shopcar_main_bean);
			startActivity(in);
			break;
		case R.id.ll_back:
			finish();
			break;
		}
	}

	// 减方法

	public void del() {

		int count = getcount();

		// The minus button never lowers the quantity below 1; at 1, or with empty text read as 0,
		// nothing changes.
		if (count > 1) {
			count--;
			edit.setText(String.valueOf(count));
		}

	}

	// 加方法
	public void add() {

		// No upper limit; empty text reads as 0, so plus then sets it to 1.
		int count = getcount();
			count++;
			edit.setText(String.valueOf(count));
	}

	// 获取商品件数
	public Integer getcount() {
		String text = edit.getText().toString();
		// Empty text counts as 0 so the total can still be shown while the field is cleared; any
		// other non-integer text makes Integer.parseInt throw NumberFormatException.
		if (text.length() == 0) {
			return 0;
		}
		int count = Integer.parseInt(text);
		return count;
	}

	// 设置商品件数
	public void setcount(int i) {
		edit.setText(String.valueOf(i));
	}
}
