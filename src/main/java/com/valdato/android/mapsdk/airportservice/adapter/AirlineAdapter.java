/*
 * Binds a list of Company records to rows of the airline logo layout, one row per entry in list
 * order. getView inflates a row only when no recycled view is offered and caches its child views
 * in a ViewHolder stored as the view's tag. On every bind it loads the company's logo through
 * ImageLoader from a fixed server base and shows the company's name.
 */
package com.valdato.android.mapsdk.airportservice.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valdato.android.mapsdk.R;
import com.valdato.android.mapsdk.airportservice.model.Company;
import com.valdato.android.mapsdk.bussiness.adapter.AirportBaseAdapter;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;

import java.util.List;

public class AirlineAdapter extends AirportBaseAdapter {

	private Context mContext;
	private List<Company> commList;
	private String url;

	public AirlineAdapter(Context context, List<Company> commList) {
		super();
		this.mContext = context;
		this.commList = commList;
	}
	
	/**
	 * Only the list reference is replaced; nothing here refreshes the list view, so the rows
	 * change on the next redraw.
	 */
	public void setDataSource(List<Company> commList) {
		this.commList = commList;
	}

	@Override
	public int getCount() {
		return commList.size();
	}

	@Override
	public Object getItem(int position) {
		return commList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflating with a null parent drops the layout root's own layout parameters, and the lint
	 * suppression covers that warning.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.airport_service_airport_logo_item, null);

			holder.relLayout = (RelativeLayout) convertView
					.findViewById(ResourceUtil.getId(mContext,
							"airport_service_item_relativelayout"));
			holder.airlineLogo = (ImageView) convertView
					.findViewById(ResourceUtil.getId(mContext,
							"airport_service_airport_logo"));
			holder.airlineName = (TextView) convertView
					.findViewById(ResourceUtil.getId(mContext,
							"airport_service_airport_name"));

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The company's image value is appended unchanged to the server base, and the url field is
		// overwritten on every bind.
		url= "http://203.0.113.1:8889/NewSdkApi"+commList.get(position).getImage();
		ImageLoader.getInstance().displayImage(url, holder.airlineLogo, OPTIONS);
		// Appending "" turns a null name into the text "null" instead of failing.
		holder.airlineName.setText(commList.get(position).getName() + "");
		
		return convertView;
	}

	public class ViewHolder {
		RelativeLayout relLayout;
		ImageView airlineLogo;
		TextView airlineName;
	}
}
