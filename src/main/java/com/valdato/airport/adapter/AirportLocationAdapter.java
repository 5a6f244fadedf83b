/*
 * Shows one list row per AllCitys entry, labelled with the city of that entry's first
 * city-and-airport record. Row views are cached in a ViewHolder tag, so recycled rows skip the
 * findViewById lookups. Tapping a row header toggles a nested GridView, which gets terminals from
 * that same first record when it opens.
 */
package com.valdato.airport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdato.airport.R;
import com.valdato.android.mapsdk.airportservice.adapter.AirportTerminalAdapter;
import com.valdato.android.mapsdk.airportservice.model.AllCitys;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;

import java.util.List;

public class AirportLocationAdapter extends BaseAdapter {
	private Context mContext;
	private List<AllCitys> showServiceList;
	
	public AirportLocationAdapter(Context context, List<AllCitys> showServiceList) {
		this.mContext = context;
		this.showServiceList = showServiceList;
	}

	@Override
	public int getCount() {
		return showServiceList.size();
	}

	@Override
	public Object getItem(int position) {
		return showServiceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.airport_location_list_item, null);
			holder.relLayout = (LinearLayout) convertView.findViewById(ResourceUtil.getId(mContext, "location_list_item_linear"));
			holder.serviceName = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "location_list_item_name"));
			holder.terminalGridView = (GridView) convertView.findViewById(ResourceUtil.getId(mContext, "location_list_item_gridView"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each entry's city-and-airport list must hold at least one record, because only index 0
		// is read here and in the click handler. Appending the empty string turns a null city into
		// the text "null".
		holder.serviceName.setText(showServiceList.get(position).getCityAndAirportList().get(0).getCity() + "");
		// The listener is replaced on every bind, so a recycled row toggles the grid for its
		// current position rather than the position it was first built for.
		holder.relLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (holder.terminalGridView.getVisibility() == View.VISIBLE) {
					holder.terminalGridView.setVisibility(View.GONE);
				} else {
					// A new AirportTerminalAdapter is set every time the grid opens, so the grid
					// shows the current terminal list.
					holder.terminalGridView.setVisibility(View.VISIBLE);
					holder.terminalGridView.setAdapter(new AirportTerminalAdapter(mContext, showServiceList.get(position).getCityAndAirportList().get(0).getAirterminalList()));
				}
			}
		});
		return convertView;
	}

	public class ViewHolder {
		LinearLayout relLayout;
		TextView serviceName;
		GridView terminalGridView;
	}
}
