/*
 * Binds RecommendServiceDetails entries to tab-like buttons that show an icon read from the app's
 * assets and the entry name in white. The icon file name is built from the entry id. The row whose
 * position equals selectPosition gets one background drawable, and every other row gets another.
 * Callers change the selection or replace the list through the setters, and the new state shows
 * when the list view next rebinds its rows.
 */
package com.valdato.android.mapsdk.airportservice.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdato.android.mapsdk.R;
import com.valdato.android.mapsdk.airportservice.model.RecommendServiceDetails;
import com.valdato.android.mapsdk.bussiness.adapter.AirportBaseAdapter;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class AirportServiceRecommendCategoryAdapter extends AirportBaseAdapter {


	private List<RecommendServiceDetails> recsStepsList;
	private Context mContext;

	private String url;

	/**
	 * -1 matches no position because positions start at 0, so until a selection is set every row
	 * gets the unselected background.
	 */
	private int selectPosition = -1;

	public AirportServiceRecommendCategoryAdapter(Context context, List<RecommendServiceDetails> recommendServiceList) {
		this.mContext = context;
		this.recsStepsList = recommendServiceList;
	}

	public List<RecommendServiceDetails> getRecsStepsList() {
		return recsStepsList;
	}

	/**
	 * Replaces only the reference; the caller must call notifyDataSetChanged for the rows to
	 * redraw.
	 */
	public void setRecsStepsList(List<RecommendServiceDetails> recsStepsList) {
		this.recsStepsList = recsStepsList;
	}

	public int getSelectPosition() {
		return selectPosition;
	}

	/**
	 * The value is only stored here, and the highlight moves the next time getView runs.
	 */
	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;
	}

	@Override
	public int getCount() {
		return recsStepsList.size();
	}

	@Override
	public Object getItem(int position) {
		return recsStepsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.recommend_category_button, null);
			holder.relLayout = (LinearLayout) convertView.findViewById(ResourceUtil.getId(mContext, "recommend_category_tabrow_linear_layout"));
			holder.serviceLogo = (ImageView) convertView.findViewById(ResourceUtil.getId(mContext, "recommend_category_logo"));
			holder.serviceName = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "recommend_category_name"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		try {
	        AssetManager am = mContext.getResources().getAssets();
			// The asset path comes from the entry id, so id 7 opens
			// "poi_icon/sdk_map_poi_icon_reduce_7.png".
			InputStream is = am.open("poi_icon/sdk_map_poi_icon_reduce_"+recsStepsList.get(position).getId()+".png");
	        Bitmap bmp = BitmapFactory.decodeStream(is);
			holder.serviceLogo.setImageBitmap(bmp);
		} catch (IOException e) {
			e.printStackTrace();
		}
		holder.serviceName.setText(recsStepsList.get(position).getName() + "");
		holder.serviceName.setTextColor(Color.WHITE);

		// Both branches set a background so that a recycled row never carries over the previous
		// row's highlight.
		if (position == selectPosition) {
			holder.relLayout.setBackgroundResource(R.drawable.sdk_4);
		} else {
			holder.relLayout.setBackgroundResource(R.drawable.sdk_5);
		}


		return convertView;
	}

	public class ViewHolder{
		LinearLayout relLayout;
		ImageView serviceLogo;
		TextView serviceName;
	}
	
}
