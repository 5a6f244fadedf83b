/*
 * Drives the shopping-cart list, with one row per supplier. Each row has a shop checkbox plus one
 * product view per item, and each product view has its own checkbox and plus and minus buttons.
 * Check state lives in the isBoo flags of CartItemBean and CartItemProductBean and is written back
 * to the views on every bind. Total and quantity changes are handed to the owning
 * ShopCarMainPager. A tap on a shop cascades to its products, and checking the last unchecked
 * product checks the shop.
 */
package com.valdato.airport.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.valdato.airport.R;
import com.valdato.airport.model.CartItemBean;
import com.valdato.airport.model.CartItemProductBean;
import com.valdato.airport.pager.ShopCarMainPager;
import com.valdato.airport.util.CommonUtil;
import com.valdato.airport.util.Util;
import com.valdato.airport.view.MyShopCarItemView;
import com.valdato.airport.view.ShopCarItemViewGroupView;

import java.util.List;

public class ShopCarMainAdapter2 extends BaseAdapter {
	private Context context;
	/**
	 * Public and read on every bind, so it must not be null.
	 */
	public List<CartItemBean> list;
	private BitmapUtils bitmaputils;
	private ShopCarMainPager pager;

	private int itemheight;
	private int titleheight;

	public ShopCarMainAdapter2(ShopCarMainPager pager, Context context,
			List<CartItemBean> list) {
		this.context = context;
		this.list = list;
		bitmaputils = new BitmapUtils(context, CommonUtil.getCatchPath());
		this.pager = pager;
		// Product rows are 100dp and the supplier title is 38dp, converted once for the row-height
		// sum below.
		itemheight = Util.dip2px(context, 100);
		titleheight = Util.dip2px(context, 38);
	}

	@Override
	public int getCount() {

		return list.isEmpty() ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHodler hodler;
		if (convertView == null) {
			hodler = new ViewHodler();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.car_item, null);
			hodler.tv_shopName = (TextView) convertView
					.findViewById(R.id.car_item_shop);
			hodler.tv_shopNum = (TextView) convertView
					.findViewById(R.id.car_item_num);
			hodler.checkbox_shop = (CheckBox) convertView
					.findViewById(R.id.car_item_checked);
			hodler.my_viewGroup = (ShopCarItemViewGroupView) convertView
					.findViewById(R.id.car_item_myviewgroup);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		final CartItemBean cartitem = list.get(position);
		final List<CartItemProductBean> list_priduct = cartitem.getProducts();
		hodler.tv_shopName.setText(cartitem.getSupplierName());
		hodler.tv_shopNum.setText("共" + cartitem.getTotalcount() + "件");

		// The cascade runs from an OnClickListener rather than the checked-change listener. So
		// only a user tap on the shop box sets every product and reports each one through
		// pager.ChangNumMoney. The programmatic setChecked calls below do not cascade.
		hodler.checkbox_shop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Child i of the group matches product i, because the group is rebuilt in list
				// order on each bind.
				boolean isChecked = hodler.checkbox_shop.isChecked();
				for (int i = 0; i < list_priduct.size(); i++) {
					MyShopCarItemView myview = (MyShopCarItemView) hodler.my_viewGroup
							.getChildAt(i);
					myview.setCheck(isChecked);
					pager.ChangNumMoney(isChecked, cartitem,
							list_priduct.get(i));
				}
			}
		});
		// The new listener is set before setChecked. That way a recycled row's old listener, bound
		// to another cart item, never receives this change, and the new listener just writes the
		// same value back.
		hodler.checkbox_shop
				.setOnCheckedChangeListener(new MyShopCheckBox(cartitem));
		if (cartitem.isBoo()) {
			hodler.checkbox_shop.setChecked(true);
		} else {
			hodler.checkbox_shop.setChecked(false);
		}
		// For example, two products give 38 + 2 × 100 = 238dp, converted to pixels.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, titleheight
						+ list_priduct.size() * itemheight);
		convertView.setLayoutParams(lp);
		hodler.my_viewGroup.removeAllViews();
		for (int i = 0; i < list_priduct.size(); i++) {
			final CartItemProductBean product = list_priduct.get(i);
			final MyShopCarItemView myview = new MyShopCarItemView(context);
			myview.setName(product.getName());
			myview.setPrice(product.getPrice());
			myview.setcount(Integer.valueOf(product.getCount()));
			myview.getCheck().setOnCheckedChangeListener(
					new MyProdutCheckBox(hodler.checkbox_shop, list_priduct,
							cartitem, product));
			myview.getCheck().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.ChangNumMoney(myview.getCheck().isChecked(),
							cartitem, product);
				}
			});
			// 点击修改数量值

			myview.getBtnAdd().setOnClickListener(
					new MyBtnAddOnClickListener(myview, product));
			myview.getBtnDel().setOnClickListener(
					new MyBtnDelOnClickListener(myview, product));

			bitmaputils.display(myview.getImg(), product.getIcon());

			hodler.my_viewGroup.addView(myview);
		}

		// A second pass restores each product's saved check state once all views and listeners
		// exist.
		for (int i = 0; i < list_priduct.size(); i++) {
			CartItemProductBean product = list_priduct.get(i);
			MyShopCarItemView myview = (MyShopCarItemView) hodler.my_viewGroup
					.getChildAt(i);
			if (product.isBoo()) {
				myview.setCheck(true);
			} else {
				myview.setCheck(false);
			}
		}
		return convertView;
	}

	class ViewHodler {
		TextView tv_shopName;
		TextView tv_shopNum;
		CheckBox checkbox_shop;
		ShopCarItemViewGroupView my_viewGroup;
	}

	/**
	 * Keeps a product bean in step with its checkbox and derives the shop checkbox from all the
	 * products of that shop.
	 */
	class MyProdutCheckBox implements CompoundButton.OnCheckedChangeListener {
		private CartItemBean cartitem;
		private CartItemProductBean product;
		private List<CartItemProductBean> list_priduct;
		private CheckBox shop_check;

		public MyProdutCheckBox(CheckBox shop_check,
				List<CartItemProductBean> list_priduct, CartItemBean cartitem,
				CartItemProductBean product) {
			this.cartitem = cartitem;
			this.product = product;
			this.list_priduct = list_priduct;
			this.shop_check = shop_check;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			product.setBoo(isChecked);
			// When a product is checked, the scan returns at the first unchecked product and
			// leaves the shop box and pager untouched. Only when all products are checked is the
			// shop box checked, which also marks the cart item through MyShopCheckBox. Unchecking
			// any product always unchecks the shop, and both paths that get past the scan call
			// pager.changeCheckBoxType.
			if (isChecked == true) {
				boolean boo = false;
				for (int i = 0; i < list_priduct.size(); i++) {
					boolean productChecked = list_priduct.get(i).isBoo();
					if (productChecked != true) {
						return;
					}
					boo = true;
				}
				shop_check.setChecked(boo);// 选中大CheckBox
				pager.changeCheckBoxType();
			} else {
				shop_check.setChecked(false);
				pager.changeCheckBoxType();
			}
		}
	}

	/**
	 * Copies the shop checkbox state into the cart item's isBoo, which getView reads back on the
	 * next bind.
	 */
	class MyShopCheckBox implements CompoundButton.OnCheckedChangeListener {
		private CartItemBean caritem;

		public MyShopCheckBox(CartItemBean caritem) {
			this.caritem = caritem;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			caritem.setBoo(isChecked);
		}
	}

	/**
	 * Asks the pager to set the product quantity to one more than the number in the edit field,
	 * which must hold an integer or Integer.valueOf throws. The callback ignores the returned
	 * code.
	 */
	class MyBtnAddOnClickListener implements View.OnClickListener {
		private MyShopCarItemView myview;
		private CartItemProductBean product;

		public MyBtnAddOnClickListener(MyShopCarItemView myview,
				CartItemProductBean product) {
			this.myview = myview;
			this.product = product;
		}

		@Override
		public void onClick(View v) {
			// 获取编辑框的值
			int count = Integer.valueOf(myview.geteditcontent().getText()
					.toString());
			Log.e("得到数量", "" + count);
			pager.changeListViewValue(product.getId(), "" + (count + 1),
					new ShopCarMainPager.CallBack() {

						@Override
						public void BackInfo(String code) {
						}

					});
		}
	}

	/**
	 * Counterpart of the add listener that requests one less. At a count of 1 it returns early, so
	 * this button never takes the quantity below 1.
	 */
	class MyBtnDelOnClickListener implements View.OnClickListener {
		private MyShopCarItemView myview;
		private CartItemProductBean product;

		public MyBtnDelOnClickListener(MyShopCarItemView myview,
				CartItemProductBean product) {
			this.myview = myview;
			this.product = product;
		}

		@Override
		public void onClick(View v) {
			// 获取编辑框的值
			int count = Integer.valueOf(myview.geteditcontent().getText()
					.toString());
			Log.e("得到数量", "" + count);
			if (count == 1) {
				return;
			}
			pager.changeListViewValue(product.getId(), "" + (count - 1),
					new ShopCarMainPager.CallBack() {
						@Override
						public void BackInfo(String code) {
						}
					});
		}
	}
}
