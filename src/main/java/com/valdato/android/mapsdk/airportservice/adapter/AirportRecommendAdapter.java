/*
 * Binds RecommendServiceDetails items to category rows that show an icon and, for the selected row
 * only, a title. Each bind loads the icon from the app assets by item id. It then styles the row
 * by comparing its position with selectedPosition, which callers change through
 * setSelectedPosition before the list redraws.
 */
package com.valdato.android.mapsdk.airportservice.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdato.android.mapsdk.R;
import com.valdato.android.mapsdk.airportservice.model.RecommendServiceDetails;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;

import java.io.IOException;
import java.util.List;

public class AirportRecommendAdapter extends BaseAdapter {

	private Context mContext;
	private List<RecommendServiceDetails> secondClassifyList;
	/**
	 * -1 leaves every row unselected.
	 */
	private int selectedPosition = -1;

	public AirportRecommendAdapter(Context context,
			List<RecommendServiceDetails> secondClassifyList) {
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

	public List<RecommendServiceDetails> getSecondClassifyList() {
		return secondClassifyList;
	}

	/**
	 * Only the list reference is replaced; the rows are not refreshed here.
	 */
	public void setSecondClassifyList(
			List<RecommendServiceDetails> secondClassifyList) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.airport_service_right_category, null);

			holder.serviceLayout = (RelativeLayout) convertView
					.findViewById(ResourceUtil.getId(mContext,"service_category_layout"));
			holder.serviceTitle = (TextView) convertView
					.findViewById(ResourceUtil.getId(mContext, "service_category_title"));
			holder.serviceLogo = (ImageView) convertView
					.findViewById(ResourceUtil.getId(mContext, "service_category_logo"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			// The asset path is built from the item id: id 12 gives
			// poi_icon/sdk_map_poi_icon_reduce_12.png. It is opened and decoded during every bind.
			holder.serviceLogo.setImageBitmap(BitmapFactory.decodeStream(mContext.getResources().getAssets().open("poi_icon/sdk_map_poi_icon_reduce_" + secondClassifyList.get(position).getId()+ ".png")));
			
		} catch (IOException e) {
			// When the asset is missing, the trace is printed and the logo keeps whatever bitmap
			// it held. On a recycled row that is the previous item's icon.
			e.printStackTrace();
		}

		// The selected row shows its name over a highlighted layout and has no logo background.
		// Other rows hide the name and put a background behind the logo. Both branches set every
		// styled property, so a recycled row never keeps the other state.
		if (selectedPosition == position) {
			holder.serviceLogo.setBackgroundResource(0);
			holder.serviceTitle.setText(secondClassifyList.get(position).getName() + "");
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
