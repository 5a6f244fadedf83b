/*
 * Lists Airterminal entries by airport name. When a row is tapped, the choice is reported three
 * ways: to the optional callback, as a broadcast with action "Adapter_finish", and by storing it
 * in the SDKInit singleton. The broadcast carries the entry's fields as strings plus the entry
 * itself as a serializable extra. Rows are reused through a ViewHolder kept in the view tag.
 */
package com.valdato.android.mapsdk.airportservice.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdato.android.mapsdk.R;
import com.valdato.android.mapsdk.airportservice.model.Airterminal;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;
import com.valdato.android.mapsdk.util.SDKInit;

import java.io.Serializable;
import java.util.List;

/**
 * 机场航站楼
 * 
 */
public class AirportTerminalAdapter extends BaseAdapter {
	
	private List<Airterminal> showServiceList;
	private Context mContext;
	/**
	 * Optional; while it is null, a tap only sends the broadcast and updates SDKInit.
	 */
	public ChangeAirportTerminalCallback callBack;
	
	public AirportTerminalAdapter(Context context, List<Airterminal> showServiceList) {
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
	
	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(R.layout.airport_location_list__terminal, null);
			holder.relLayout = (LinearLayout) convertView.findViewById(ResourceUtil.getId(mContext, "location_list_terminal_linear"));

			holder.serviceName = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "location_list_terminal_name"));
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Concatenating with "" makes a null name show as "null".
		holder.serviceName.setText(showServiceList.get(position).getAirportName() + "");
		
		// The listener is rebuilt on each bind so that it captures the row's current position.
		holder.relLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (callBack!=null) {
					callBack.setAirportTerminal(showServiceList.get(position));
				}
				// Each value is appended to "", so numeric ids are sent as strings and null fields
				// arrive as the text "null".
				Intent intent = new Intent("Adapter_finish");
				intent.putExtra("airportTitle", showServiceList.get(position).getAirportName()+"");
				intent.putExtra("airportId", showServiceList.get(position).getAirportId()+"");
				intent.putExtra("terminalId", showServiceList.get(position).getAirterminalId()+"");
				intent.putExtra("threeCode", showServiceList.get(position).getThreeCode()+"");
				intent.putExtra("cityName", showServiceList.get(position).getThreeCode()+"");
				
				Bundle bundle = new Bundle();
				// The cast requires Airterminal to be Serializable, otherwise the tap throws
				// ClassCastException.
				bundle.putSerializable("airterminal", (Serializable) showServiceList.get(position));
				intent.putExtras(bundle);
				mContext.sendBroadcast(intent);

				// Besides the broadcast, the selection is also kept in the SDKInit singleton.
				if (showServiceList.get(position)!=null) {
					SDKInit.getInstance().setmAirterminal(showServiceList.get(position));
				}
			}
		});
		
		return convertView;
	}
	
	/**
	 * Swaps only the list reference; notifyDataSetChanged is needed before the rows reflect it.
	 */
	public void setDataSource(List<Airterminal> cityAndAirport) {
		this.showServiceList = cityAndAirport;
	}
	
	public void setChangeAirportTerminalCallback(ChangeAirportTerminalCallback callBack) {
		this.callBack = callBack;
	}
	
	/**
	 * Called with the tapped entry before the broadcast is sent.
	 */
	public interface ChangeAirportTerminalCallback {
		void setAirportTerminal(Airterminal airterminal);
	}
	
	public class ViewHolder{
		LinearLayout relLayout;
		TextView serviceName;
	}
}
