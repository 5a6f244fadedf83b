/*
 * Supplies one ListView row per string in the given array, with that string as the row title. Rows
 * are inflated from a layout and ids that ResourceUtil looks up by name, and recycled rows reuse
 * their lookups through a ViewHolder stored in the view tag.
 */
package com.valdato.android.mapsdk.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;

public class ChoseStartEndPointListViewAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * The array is stored as given and its length is the row count, so it must be non-null before
	 * the list asks for a count.
	 */
	private String[] pois;

	public ChoseStartEndPointListViewAdapter(Context context,String[] pois) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.pois = pois;
	}
	
	@Override
	public int getCount() {
		return pois.length;
	}

	@Override
	public Object getItem(int position) {
		return pois[position];
	}

	@Override
	public long getItemId(int position) {
		// A row's id is its position in the array.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		// Only a fresh row pays for inflation and four id lookups; a recycled convertView brings
		// its holder back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(ResourceUtil.getLayoutId(context, "palm360_start_end_point_layout_item"), null);
			holder = new ViewHolder();
			holder.start_end_rl = (RelativeLayout) convertView.findViewById(ResourceUtil.getId(context, "start_end_point_item_rl"));
			holder.start_end_title = (TextView) convertView.findViewById(ResourceUtil.getId(context, "item_textView1"));
			holder.logo = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "item_imageView1"));
			holder.get_more = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "item_imageView2"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Appending an empty string turns a null entry into the text "null" instead of throwing.
		holder.start_end_title.setText(pois[position] + "");

		
		return convertView;
	}

	static class ViewHolder {
		RelativeLayout start_end_rl;
		TextView start_end_title;
		ImageView logo;
		ImageView get_more;
	}
}
