/*
 * Builds the order-confirmation list, with one row per shop showing its products, an item total
 * and a coupon line. getView sizes each row from its product count and fills a
 * ShopCarItemViewGroupView with one OrderConfirMaionListItemView per product. Product images load
 * through xUtils BitmapUtils. Tapping the coupon bar passes the shop's coupon list and row
 * position back to the owning Order_confirmation screen, which must be the activity passed in.
 */
package com.valdato.airport.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.valdato.airport.R;
import com.valdato.airport.model.PayOrderCouponArrayBean;
import com.valdato.airport.model.PayOrderDetailArrayBean;
import com.valdato.airport.model.PayOrderProductArrayBean;
import com.valdato.airport.ui.Order_confirmation;
import com.valdato.airport.util.CommonUtil;
import com.valdato.airport.util.Util;
import com.valdato.airport.view.OrderConfirMaionListItemView;
import com.valdato.airport.view.ShopCarItemViewGroupView;

import java.util.List;

public class OrderConfirMaionAdapter extends BaseAdapter {
	private Context context;
	private List<PayOrderDetailArrayBean> list;
	private Order_confirmation activity;
	private int itemheight;
	private int titleheight;
	private BitmapUtils bitmaputil;

	public OrderConfirMaionAdapter(Activity activity,Context context, List<PayOrderDetailArrayBean> list) {
		this.context = context;
		this.list = list;
		// The cast throws ClassCastException if the activity is of any other type.
		this.activity=(Order_confirmation) activity;
		bitmaputil = new BitmapUtils(context, CommonUtil.getCatchPath());
		// Row height is a 77dp title area plus 80dp per product, with both values converted once
		// here.
		itemheight=Util.dip2px(context, 80);
		titleheight=Util.dip2px(context, 77);
	}

	@Override
	public int getCount() {
		return list.size();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.dingdan_item,null);
			hodler.tv_shopName = (TextView) convertView.findViewById(R.id.dingdan_item_shop);
			hodler.tv_shopNum = (TextView) convertView.findViewById(R.id.dingdan_item_num);
			hodler.my_viewGroup=(ShopCarItemViewGroupView) convertView.findViewById(R.id.dingdan_item_myviewgroup);
			hodler.tv_cuponsdetail=(TextView) convertView.findViewById(R.id.dingdan_item_youhui_desc);
			hodler.rrl=(RelativeLayout) convertView.findViewById(R.id.dingdan_item_buttomrll);
			hodler.img=(ImageView) convertView.findViewById(R.id.dingdan_item_youhui_rightimg);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		final PayOrderDetailArrayBean cartitem = list.get(position);
		final List<PayOrderProductArrayBean> products = cartitem.getProductArray();
		final List<PayOrderCouponArrayBean> coupons=cartitem.getCouponArray();
		// The coupon list must be non-null. With no coupons, the placeholder text doubles as the
		// flag the click handler checks, and the arrow is made invisible but keeps its space.
		if(coupons.isEmpty()){
			hodler.tv_cuponsdetail.setText("暂无可用的优惠券");
			hodler.img.setVisibility(View.INVISIBLE);
		}else{
			hodler.img.setVisibility(View.VISIBLE);
			hodler.tv_cuponsdetail.setText("");
			// The last coupon whose isUse is "1" wins. If none has it, the text stays empty.
			for(int i=0;i<coupons.size();i++){
				PayOrderCouponArrayBean conuponbean=coupons.get(i);
				if(conuponbean.getIsUse().equals("1")){
					hodler.tv_cuponsdetail.setText(conuponbean.getCouponDetail());
				}
			}
		}
		
		hodler.rrl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Comparing against the placeholder keeps the popup closed for a shop that has no
				// coupons.
				if(!hodler.tv_cuponsdetail.getText().equals("暂无可用的优惠券")){
				activity.openPopupwin(coupons,position);
				Log.e("OrderConfirMationAdapter", coupons.size()+"这么几个");
				}

			}
		});
		// For example, two products give 77dp + 2 × 80dp = 237dp, converted to pixels.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,titleheight+products.size() * itemheight);
		convertView.setLayoutParams(lp);
		hodler.tv_shopName.setText(cartitem.getShopName());
		// Product views left in a recycled row are removed before the current shop's products are
		// added.
		hodler.my_viewGroup.removeAllViews();
		int count = 0;	
		for (int i = 0; i < products.size(); i++) {
			PayOrderProductArrayBean product = products.get(i);
			// Counts are parsed from strings, so a non-numeric count throws NumberFormatException.
			// Counts of 2 and 3 show as 共5件.
			count = Integer.valueOf(count) + Integer.valueOf(product.getCount());
			OrderConfirMaionListItemView myview = new OrderConfirMaionListItemView(context);
			myview.setTv_name(product.getProductName());
			myview.setTv_price(product.getPrice());
			myview.setEt_content("数量 " + product.getCount());
			bitmaputil.display(myview.getImg(), product.getImage());
			hodler.my_viewGroup.addView(myview);
		}
		hodler.tv_shopNum.setText("共" + count + "件");
		return convertView;
	}

	class ViewHodler {
		TextView tv_shopName;
		TextView tv_shopNum;
		TextView tv_cuponsdetail;
		ImageView img;
		RelativeLayout rrl;
		ShopCarItemViewGroupView my_viewGroup;
	}

}
