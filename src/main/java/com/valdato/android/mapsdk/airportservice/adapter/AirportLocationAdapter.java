/*
 * Lists cities, one row per AllCitys entry, and each row can expand into a grid of terminals.
 * Every bind shows the city of the entry's first CityAndAirport, collapses the grid and attaches a
 * new click listener. Tapping the row toggles the grid, and opening it builds an
 * AirportTerminalAdapter from that first entry's terminal list.
 */
package com.valdato.android.mapsdk.airportservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdato.android.mapsdk.R;
import com.valdato.android.mapsdk.airportservice.model.AllCitys;
import com.valdato.android.mapsdk.airportservice.model.CityAndAirport;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;

import java.util.List;

public class AirportLocationAdapter extends BaseAdapter {
	private Context mContext;
	private List<AllCitys> showServiceList;

	public AirportLocationAdapter(Context context, List<AllCitys> showServiceList) {
		super();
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
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.airport_location_list_item, null);

			holder.relLayout = (LinearLayout) convertView
					.findViewById(ResourceUtil.getId(mContext, "location_list_item_linear"));
			holder.serviceName = (TextView) convertView
					.findViewById(ResourceUtil.getId(mContext, "location_list_item_name"));
			holder.terminalGridView = (GridView) convertView
					.findViewById(ResourceUtil.getId(mContext, "location_list_item_gridView"));
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
	
		// Only element 0 of the city-and-airport list is read, so every entry needs at least one
		// element.
		holder.serviceName.setText(showServiceList.get(position).getCityAndAirportList().get(0).getCity()+"");
		// A recycled row may still be expanded with another city's terminals, so each bind
		// collapses the grid and detaches its adapter.
		holder.terminalGridView.setVisibility(View.GONE);
		holder.terminalGridView.setAdapter(null);

		// The final copy lets the listener reach this row's views. Replacing the listener on every
		// bind keeps its captured position matched to the entry the row now shows.
		final ViewHolder  h= holder;
				h.relLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// toggles the terminal grid of this city
					if(h.terminalGridView.getVisibility() == View.VISIBLE){
						h.terminalGridView.setVisibility(View.GONE);
					}else{
						h.terminalGridView.setVisibility(View.VISIBLE);
						// Each opening builds a new terminal adapter, so the grid always reflects
						// the entry's current terminal list.
						h.terminalGridView.setAdapter(new AirportTerminalAdapter(mContext,
								showServiceList.get(position).getCityAndAirportList().get(0).getAirterminalList()));
					}
				}
			});
			
		

		return convertView;
	}

	public class ViewHolder {
		LinearLayout relLayout;
		GridView terminalGridView;
		TextView serviceName;
	}
}
