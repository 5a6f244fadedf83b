/*
 * Binds restaurant Product items to rows with a logo, name, current price and original price, and
 * opens CommodityActivity for the tapped item. Rows are recycled through a ViewHolder, and the
 * click listener is attached again on every bind so it always carries the product now at that
 * position.
 */
package com.valdato.android.mapsdk.bussiness.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valdato.android.mapsdk.bussiness.activity.CommodityActivity;
import com.valdato.android.mapsdk.bussiness.model.Product;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;

import java.util.ArrayList;

public class BusinessRestaurantListViewAdapter extends AirportBaseAdapter{
	
	private ProgressDialog progressDialog;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Never null after the constructor, which passes its argument through setProducts.
	 */
	private ArrayList<Product> products = null;
	
	/**
	 * Takes a raw ArrayList, but getView reads its elements as Product, so every element must be a
	 * Product or binding that row throws ClassCastException.
	 */
	public BusinessRestaurantListViewAdapter(Context context, ArrayList products) {
		this.context = context;
		this.products = products;
		setProducts(products);

		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在努力加载...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCanceledOnTouchOutside(false);
		inflater = LayoutInflater.from(context);
	}
		
	/**
	 * Returns the live list rather than a copy, so changes to it change what the adapter shows.
	 */
	public ArrayList<Product> getProducts(){
		return products;
	}
	
	public void setProducts(ArrayList<Product> products) {
		if (products != null) {
			this.products = products;
		} else {
			this.products = new ArrayList<Product>();
		}
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up only when a row is first inflated; recycled rows reuse the holder
		// from the tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(ResourceUtil.getLayoutId(context, "palm360_activity_business_main_detail_items"), null);
		    holder.commodity_layout = (RelativeLayout)convertView.findViewById(ResourceUtil.getId(context, "palm360_commodity_layout"));
			holder.restaurant_item_logo = (ImageView)convertView.findViewById(ResourceUtil.getId(context, "palm360_restaurant_item_iv"));
		    holder.restaurant_name = (TextView)convertView.findViewById(ResourceUtil.getId(context, "palm360_restaurant_item_name"));
		    holder.restaurant_nowPrice = (TextView)convertView.findViewById(ResourceUtil.getId(context, "palm360_restaurant_item_nowprice"));
		    holder.restaurant_prePrice = (TextView)convertView.findViewById(ResourceUtil.getId(context, "palm360_restaurant_item_preprice"));
		    holder.restaurant_goDetails = (TextView)convertView.findViewById(ResourceUtil.getId(context, "palm360_restaurant_right_go"));
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		final Product product = products.get(position);
		// The listener sits on the inner layout, not on the row, and captures this bind's product,
		// so a recycled row always opens the item it now shows. Only the product id is passed, as
		// commId.
		holder.commodity_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, CommodityActivity.class);
				intent.putExtra("commId", product.getId());
				context.startActivity(intent);
			}
		});
		
		String url = "http://203.0.113.10:8889/"+product.getThumb();
		// The thumbnail is requested on every bind, and the image loader applies the OPTIONS held
		// by the base adapter.
		ImageLoader.getInstance().displayImage(url, holder.restaurant_item_logo, OPTIONS);

		holder.restaurant_name.setText(product.getName());	
		
		// If both prices are present, both are shown. If only the current price is present, it is
		// set and the original-price text is cleared. If the current price is missing, the
		// current-price text is cleared and the original price is set, even when it is itself
		// empty or "null".
		if (!"".equals(product.getPrice()) && !"null".equals(product.getPrice())) {
			if(!"".equals(product.getOriginPrice()) && !"null".equals(product.getOriginPrice())){
				holder.restaurant_nowPrice.setText("￥"+product.getPrice());
				holder.restaurant_prePrice.setText("￥"+product.getOriginPrice());
			}else{
				holder.restaurant_nowPrice.setText("￥" + product.getPrice());
				holder.restaurant_prePrice.setText("");
			}
		} else {
			holder.restaurant_nowPrice.setText("");
			holder.restaurant_prePrice.setText("￥"+product.getOriginPrice());
		}
		
		return convertView;
	}
		
		/**
		 * Cached child views for one row, kept as the row's tag.
		 */
		private class ViewHolder{
			RelativeLayout commodity_layout;
			ImageView restaurant_item_logo;
			TextView restaurant_name;
			TextView restaurant_nowPrice;
			TextView restaurant_prePrice;
			TextView restaurant_goDetails;
		}
		
}
