/*
 * Lists paid orders grouped by shop, with one row per shop showing its products and a spending
 * total. Each bind sizes the row to a 38dp title plus 80dp per product and replaces the product
 * views inside the ShopCarItemViewGroupView. It also adds each product's price times its count
 * into the total shown on the title line. Images load through xUtils BitmapUtils, using the cache
 * path from CommonUtil.
 */
package com.valdato.airport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.valdato.airport.R;
import com.valdato.airport.model.PayOrderDetailArrayBean;
import com.valdato.airport.model.PayOrderProductArrayBean;
import com.valdato.airport.util.CommonUtil;
import com.valdato.airport.util.Util;
import com.valdato.airport.view.PayOverItemView;
import com.valdato.airport.view.ShopCarItemViewGroupView;

import java.util.List;

public class PayOrverAdapter extends BaseAdapter {
	private int itemheight;
	private int titleheight;
	private Context context;
	private List<PayOrderDetailArrayBean> list;
	private BitmapUtils bitmaputil;
	public PayOrverAdapter(Context context,List<PayOrderDetailArrayBean> list) {
		this.context=context;
		this.list=list;
		bitmaputil=new BitmapUtils(context, CommonUtil.getCatchPath());
		itemheight=Util.dip2px(context, 80);
		titleheight=Util.dip2px(context, 38);
	}

	@Override
	public int getCount() {
		// Empty and non-empty lists give the same result as size(), and the list itself must not
		// be null.
		return list.isEmpty()?0:list.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler = null;
		if (convertView == null) {
			hodler = new ViewHodler();
			convertView = LayoutInflater.from(context).inflate(R.layout.payover_list_item,null);
			hodler.tv_shopname = (TextView) convertView.findViewById(R.id.payover_list_item_shop);
			hodler.tv_shopmoney = (TextView) convertView.findViewById(R.id.payover_list_item_num);
			hodler.tv_mygroup=(ShopCarItemViewGroupView) convertView.findViewById(R.id.payover_list_item_myviewgroup);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		PayOrderDetailArrayBean cartitem = list.get(position);
		List<PayOrderProductArrayBean> products = cartitem.getProductArray();	
		// Three products, for example, give 38 + 3 × 80 = 278dp, converted to pixels.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,titleheight+products.size() * itemheight);
		convertView.setLayoutParams(lp);
		hodler.tv_shopname.setText(cartitem.getShopName());
		double money = 0;
		// Clearing first keeps a recycled row from showing the previous shop's product views.
		hodler.tv_mygroup.removeAllViews();
		// Each price must parse as a double and each count as an int, or the bind throws
		// NumberFormatException.
		for (int i = 0; i < products.size(); i++) {
			PayOrderProductArrayBean product = products.get(i);
			// Each unit price is multiplied by its count and added. For example, "12.5" x 2 and
			// "3" x 1 give 28.0, shown as "￥28.0".
			money = Double.valueOf(money) + Double.valueOf(product.getPrice()) * Integer.valueOf(product.getCount());
			PayOverItemView myview = new PayOverItemView(context);
			myview.setTv_name(product.getProductName());
			myview.setTv_price("￥"+product.getPrice());
			myview.setEt_content("x"+product.getCount());
			bitmaputil.display(myview.getImg(), product.getImage());
			hodler.tv_mygroup.addView(myview);
		}
		// The total uses Double's default formatting, so it is not rounded to cents. For example,
		// 0.1 + 0.2 prints as 0.30000000000000004.
		hodler.tv_shopmoney.setText("￥"+money);
		return convertView;

	}

	class ViewHodler {
		TextView tv_shopname,tv_shopmoney;
		ShopCarItemViewGroupView tv_mygroup;
	}

}
