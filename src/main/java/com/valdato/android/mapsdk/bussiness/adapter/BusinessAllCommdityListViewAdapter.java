/*
 * Backs a list with commodity rows, using the same binding as the grid adapter: a thumbnail from a
 * fixed host plus the item's thumb path, the name, the two price labels chosen by the same
 * empty-or-"null" rules, and a click that opens CommodityActivity with "commId". Whenever a row is
 * freshly inflated, a second sort layout is inflated as well. Its SortViewHolder is stored on
 * sortView, and its two child layouts carry the row's ViewHolder as tags. getView returns only the
 * commodity row.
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

public class BusinessAllCommdityListViewAdapter extends AirportBaseAdapter {
	/**
	 * This holds the sort layout from the most recent fresh inflate, replaced every time getView
	 * builds a new row.
	 */
	private View sortView;
	private ArrayList<CommodityAllItems> commAllItems = null;
	private Context context;
	private LayoutInflater inflater;
	private ProgressDialog progressDialog;

	/**
	 * The raw ArrayList is stored as given; the setter call below assigns the same reference
	 * again.
	 */
	public BusinessAllCommdityListViewAdapter(Context context,
			ArrayList commodityAllItems) {
		this.context = context;
		commAllItems = commodityAllItems;
		setCommodityAllItems(commodityAllItems);
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在努力加载...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCanceledOnTouchOutside(false);
		inflater = LayoutInflater.from(context);
	}


	public ArrayList<CommodityAllItems> getCommodityAllItems() {
		return commAllItems;
	}

	/**
	 * The reference is stored as given, including null; getCount and getItem dereference it
	 * directly.
	 */
	public void setCommodityAllItems(ArrayList<CommodityAllItems> commodityAllItems) {
		commAllItems = commodityAllItems;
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
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {

		final ViewHolder holder;
		
		// This is filled only on the inflate path; a recycled row leaves it null.
		SortViewHolder sortViewHolder = null;
		
		if (convertView == null) {
			holder = new ViewHolder();
			sortViewHolder = new SortViewHolder();
			convertView = inflater.inflate(ResourceUtil.getLayoutId(context,
					"palm360_commodity_detail_items"), null);

			holder.commodity_layout = (LinearLayout) convertView
					.findViewById(ResourceUtil.getId(context,
							"palm360_commodity_item_ll"));
			holder.allcommodity_item_logo = (ImageView) convertView
					.findViewById(ResourceUtil.getId(context,
							"palm360_commodity_item_iv"));
			holder.allcommodity_name = (TextView) convertView
					.findViewById(ResourceUtil.getId(context,
							"palm360_commodity_item_name"));
			holder.allcommodity_nowPrice = (TextView) convertView
					.findViewById(ResourceUtil.getId(context,
							"palm360_commodity_item_nowprice"));
			holder.allcommodity_prePrice = (TextView) convertView
					.findViewById(ResourceUtil.getId(context,
							"palm360_commodity_item_preprice"));

			// The sort layout is inflated with a null root and kept only through the sortView
			// field.
			sortView = inflater.inflate(ResourceUtil.getLayoutId(context,"palm360_commodity_sort_detail_items"), null);
			
			sortViewHolder.sort_LinearLayout=(LinearLayout)sortView.findViewById(ResourceUtil.getId(context, "palm360_commodity_sort_item"));
		
			sortViewHolder.sort_view1=(LinearLayout) sortView.findViewById(ResourceUtil.getId(context, "sort_LinearLayout1"));
			// Both sort child layouts are tagged with the same holder as the commodity row built
			// alongside them.
			sortViewHolder.sort_view1.setTag(holder);
			
			sortViewHolder.sort_view2=(LinearLayout) sortView.findViewById(ResourceUtil.getId(context, "sort_LinearLayout2"));		
			sortViewHolder.sort_view2.setTag(holder);
						
			sortView.setTag(sortViewHolder);
			convertView.setTag(holder);
		} else {
			
			holder = (ViewHolder) convertView.getTag();
			// sortView is non-null here, because a recycled convertView can only exist after an
			// earlier fresh inflate has set it.
			SortViewHolder tag = (SortViewHolder) sortView.getTag();
		}
		final CommodityAllItems commoditys = commAllItems
				.get(position);

		// The listener is rebound on each call, so a recycled row opens its current item.
		holder.commodity_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CommodityActivity.class);
				intent.putExtra("commId", commoditys.getId());
				context.startActivity(intent);
			}
		});

		String url = "http://203.0.113.10:8889/"
				+ commoditys.getThumb();
		
		ImageLoader.getInstance().displayImage(url,
				holder.allcommodity_item_logo, OPTIONS);
		holder.allcommodity_name.setText(commoditys.getName());
		
		// Blank or literal "null" prices follow the same rules as the grid adapter: a missing
		// current price shows only the original, a missing original shows only the current price,
		// and otherwise both are shown.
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

	private class SortViewHolder{
		
		LinearLayout sort_LinearLayout;
		LinearLayout sort_view1;
		LinearLayout sort_view2;

	}
	
	private class ViewHolder {
		LinearLayout commodity_layout;
		ImageView allcommodity_item_logo;
		TextView allcommodity_name;
		TextView allcommodity_nowPrice;
		TextView allcommodity_prePrice;
	}

}
