/*
 * Feeds a grid with commodity cells taken from a list of CommodityAllItems. getView inflates the
 * cell layout only when there is no recycled view, and caches its children in a ViewHolder stored
 * as the view's tag. It then binds the item at that position: a thumbnail loaded by ImageLoader
 * from a fixed host plus the item's thumb path, the name, two price labels, and a click that opens
 * CommodityActivity with the item id under "commId".
 */
package com.valdato.android.mapsdk.bussiness.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valdato.android.mapsdk.bussiness.activity.CommodityActivity;
import com.valdato.android.mapsdk.bussiness.model.CommodityAllItems;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class BusinessAllCommdityGridViewAdapter extends AirportBaseAdapter {
	private List<CommodityAllItems> commAllItems = null;
	private Context context;
	private LayoutInflater inflater ;
	private ProgressDialog progressDialog;
	/**
	 * The raw List is stored without checks. Its elements must be CommodityAllItems, or getView
	 * fails at the cast, and a null list makes getCount throw until a non-null list is set.
	 */
	public BusinessAllCommdityGridViewAdapter(Context context,List Items){
		this.context=context;
		commAllItems = Items;
		progressDialog=new ProgressDialog(context);
		progressDialog.setMessage("正在努力加载...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCanceledOnTouchOutside(false);
		inflater =LayoutInflater.from(context);
	}
	
	public List<CommodityAllItems> getCommodityAllItems() {
		return commAllItems;
	}

	/**
	 * A null argument is replaced by an empty list, so after this call getCount returns 0 instead
	 * of throwing.
	 */
	public void setCommodityAllItems(List<CommodityAllItems> commodityAllItems) {
		if(commodityAllItems!=null){
			commAllItems=commodityAllItems;
		}else{
			commAllItems=new ArrayList<CommodityAllItems>();
		}
	}

	@Override
	public int getCount() {
		return commAllItems.size();
	}

	@Override
	public Object getItem(int arg0) {
		return commAllItems.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position itself serves as the row id.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		
		final ViewHolder holder ;
		
		// Fresh cells are inflated with a null root, and their holder is kept as the tag; recycled
		// cells reuse that holder.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(ResourceUtil.getLayoutId(context, "palm360_commodity_detail_items"), null);
			
			holder.commodity_layout = (LinearLayout) convertView.findViewById(ResourceUtil.getId(context,"palm360_commodity_item_ll"));
			holder.allcommodity_item_logo =(ImageView) convertView.findViewById(ResourceUtil.getId(context, "palm360_commodity_item_iv"));
			holder.allcommodity_name=(TextView) convertView.findViewById(ResourceUtil.getId(context, "palm360_commodity_item_name"));
			holder.allcommodity_nowPrice =(TextView) convertView.findViewById(ResourceUtil.getId(context, "palm360_commodity_item_nowprice"));
			holder.allcommodity_prePrice=(TextView) convertView.findViewById(ResourceUtil.getId(context, "palm360_commodity_item_preprice"));
			convertView.setTag(holder);
		}else{
			holder =(ViewHolder) convertView.getTag();
			
		}
		final CommodityAllItems commoditys = commAllItems.get(position);
		// The listener is set again on every bind, so a recycled cell opens the item it currently
		// shows, not the one it was first built for.
		holder.commodity_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,CommodityActivity.class);
				intent.putExtra("commId", commoditys.getId());
				context.startActivity(intent);
			}
		});
		
		String url = "http://203.0.113.10:8889/"+commoditys.getThumb();
		// OPTIONS is inherited from AirportBaseAdapter.
		ImageLoader.getInstance().displayImage(url, holder.allcommodity_item_logo,OPTIONS);
		holder.allcommodity_name.setText(commoditys.getName());
		// An empty or literal "null" price blanks the current price and shows only the original.
		// Otherwise, a missing original shows only the current price, and when both are present
		// both are shown. For example, a price of "12" with origin "null" gives "￥12" and a blank.
		// A price and origin that are both "" give a blank and a bare "￥".
		if("".equals(commoditys.getPrice())||"null".equals(commoditys.getPrice())){
			holder.allcommodity_nowPrice.setText("");
			holder.allcommodity_prePrice.setText("￥"+commoditys.getOriginPrice());
		}
		else{
			if("".equals(commoditys.getOriginPrice())||"null".equals(commoditys.getOriginPrice())){
				holder.allcommodity_nowPrice.setText("￥"+commoditys.getPrice());
				holder.allcommodity_prePrice.setText("");
			}
			else{
				holder.allcommodity_nowPrice.setText("￥"+commoditys.getPrice());
				holder.allcommodity_prePrice.setText("￥"+commoditys.getOriginPrice());
				
			}
		}
		
		
		return convertView;
	}
	
	private class ViewHolder{
		LinearLayout commodity_layout;
		ImageView allcommodity_item_logo;
		TextView allcommodity_name;
		TextView allcommodity_nowPrice;
		TextView allcommodity_prePrice;
	}

}
