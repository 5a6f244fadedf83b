/*
 * Binds SecondClassify items to category rows whose layout is looked up by name through
 * ResourceUtil. Each bind loads the item's icon from the app assets by id and then styles the row
 * from selectedPosition. The selected row shows its name on a highlighted background, and the
 * others show only the icon over a plain logo background. Callers set selectedPosition or the list
 * and then redraw, since neither setter refreshes the rows.
 */
package com.valdato.android.mapsdk.airportservice.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdato.android.mapsdk.R;
import com.valdato.android.mapsdk.airportservice.model.SecondClassify;
import com.valdato.android.mapsdk.bussiness.adapter.AirportBaseAdapter;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;

import java.io.IOException;
import java.util.List;

public class AirportServiceCategoryAdapter extends AirportBaseAdapter {

	private Context mContext;
	private List<SecondClassify> secondClassifyList;
	/**
	 * -1 selects no row, and any value at or above getCount likewise highlights nothing.
	 */
	private int selectedPosition = -1;

	public AirportServiceCategoryAdapter(Context context,
			List<SecondClassify> secondClassifyList) {
		super();
		this.mContext = context;
		this.secondClassifyList = secondClassifyList;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		return secondClassifyList.size();
	}

	public List<SecondClassify> getSecondClassifyList() {
		return secondClassifyList;
	}

	public void setSecondClassifyList(
			List<SecondClassify> secondClassifyList) {
		this.secondClassifyList = secondClassifyList;
	}

	@Override
	public Object getItem(int position) {
		return secondClassifyList.get(position);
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
			convertView = LayoutInflater
					.from(mContext)
					.inflate(
							ResourceUtil.getLayoutId(mContext,
									"airport_service_right_category"), null);

			holder.serviceLayout = (RelativeLayout) convertView
					.findViewById(ResourceUtil.getId(mContext,
							"service_category_layout"));
			holder.serviceTitle = (TextView) convertView
					.findViewById(ResourceUtil.getId(mContext,
							"service_category_title"));
			holder.serviceLogo = (ImageView) convertView
					.findViewById(ResourceUtil.getId(mContext,
							"service_category_logo"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			// For example, id 5 reads poi_icon/sdk_map_poi_icon_reduce_5.png. The decoded bitmap
			// replaces the previous icon on every bind.
			holder.serviceLogo.setImageBitmap(BitmapFactory.decodeStream(mContext.getResources().getAssets().open("poi_icon/sdk_map_poi_icon_reduce_" + secondClassifyList.get(position).getId()+ ".png")));
			
		} catch (IOException e) {
			// A missing asset prints the trace and leaves the logo's previous bitmap, so a
			// recycled row can show another item's icon.
			e.printStackTrace();
		}

		// Both branches set the logo background, the title and the layout background, so a
		// recycled row always drops the styling of its former state.
		if (selectedPosition == position) {
			holder.serviceLogo.setBackgroundResource(0);
			holder.serviceTitle.setText(secondClassifyList.get(position)
					.getName()
					+ "");
			holder.serviceLayout.setBackgroundResource(R.drawable.sdk_4);
		} else {
			holder.serviceLayout.setBackgroundResource(0);
			holder.serviceLogo.setBackgroundResource(R.drawable.sdk_3);
			holder.serviceTitle.setText("");
		}
			
		return convertView;
	}

	public class ViewHolder {
		RelativeLayout serviceLayout;
		ImageView serviceLogo;
		TextView serviceTitle;
	}
}
