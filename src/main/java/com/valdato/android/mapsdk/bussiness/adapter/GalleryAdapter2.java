/*
 * Supplies image-only cells for recommended items, each showing the Reconmmend's thumbnail loaded
 * from the server through the shared image loader.
 */
package com.valdato.android.mapsdk.bussiness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valdato.android.mapsdk.bussiness.model.Reconmmend;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;

import java.util.List;

public class GalleryAdapter2 extends AirportBaseAdapter {
	private Context mContext;
	private List<Reconmmend> reconmmends;
	/**
	 * Holds the most recently built URL. It is overwritten for each bound row and read only within
	 * that same call.
	 */
	private String imagepath;
	
	public GalleryAdapter2(Context context, List<Reconmmend> reconmmends) {
		mContext = context;
		this.reconmmends = reconmmends;
	}

	@Override
	public int getCount() {
		return reconmmends.size();
	}

	@Override
	public Object getItem(int position) {
		return reconmmends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, "palm360_gallery_item2"), null);
			vh.gallery_icon = (ImageView) convertView.findViewById(ResourceUtil.getId(mContext, "home_img"));	
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		String image = reconmmends.get(position).getThumb();
		// A row with a null or empty thumb sends no request, so a recycled cell keeps the image it
		// showed before.
		if (image != null && !"".equals(image)) {
				 imagepath =  "http://203.0.113.10:8889/NewSdkApi"+image;
				 ImageLoader.getInstance().displayImage(imagepath, vh.gallery_icon, OPTIONS);
		}	
		return convertView;
	}
	class ViewHolder{
		ImageView gallery_icon;
	}
}
