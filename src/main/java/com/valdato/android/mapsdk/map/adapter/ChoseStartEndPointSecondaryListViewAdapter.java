/*
 * Lists POIs as second-level choices for a route endpoint, titling each row "terminal-floor
 * title". Each constructor sets only one target: the AirportView form makes a tap write the chosen
 * POI straight into that view's start or end fields and auto-submit the search. The Handler form
 * makes a tap post a message that carries the POI, with what set to 18 after setStartOrEnd(true)
 * and to 19 otherwise.
 */
package com.valdato.android.mapsdk.map.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;
import com.valdato.android.mapsdk.map.localMap.model.POI;
import com.valdato.android.mapsdk.map.model.RouteNode;
import com.valdato.android.mapsdk.map.view.AirportView;

import java.util.ArrayList;
import java.util.List;

public class ChoseStartEndPointSecondaryListViewAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;

	private List<POI> allPois;
	private Handler mHandler;
	/**
	 * Defaults to false, so handler-mode taps send what 19 until setStartOrEnd(true) is called.
	 */
	private boolean mStartOrEnd;
	/**
	 * Null for adapters built with a Handler; onClick uses that null to choose the message path.
	 */
	private AirportView aView;
	
	public ChoseStartEndPointSecondaryListViewAdapter(Context context,ArrayList<POI> pois, AirportView aView) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.allPois = pois;
		this.aView = aView;
	}

	public ChoseStartEndPointSecondaryListViewAdapter(Context context,ArrayList<POI> pois, Handler handler) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.allPois = pois;
		this.mHandler = handler;
	}
	
	public List<POI> getAllPois() {
		return allPois;
	}

	/**
	 * Replaces the list reference without notifying; the ListView shows the new contents only
	 * after notifyDataSetChanged.
	 */
	public void setAllPois(List<POI> allPois) {
		this.allPois = allPois;
	}

	@Override
	public int getCount() {
		return allPois.size();
	}

	@Override
	public Object getItem(int position) {
		return allPois.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(ResourceUtil.getLayoutId(context, "palm360_start_end_point_layout_second"), null);
			holder = new ViewHolder();
			holder.start_end_rl = (RelativeLayout) convertView.findViewById(ResourceUtil.getId(context, "start_end_point_item_rl_second"));
			holder.start_end_title = (TextView) convertView.findViewById(ResourceUtil.getId(context, "item_textView1_second"));
			holder.logo = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "item_imageView1_second"));
			holder.bracket = (TextView) convertView.findViewById(ResourceUtil.getId(context, "item_textView2_second"));

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// For example, terminal "T2", floor "F3" and title "Gate 5" give "T2-F3 Gate 5".
		holder.start_end_title.setText(allPois.get(position).getTerminal() + "-" + allPois.get(position).getFloor() + " " +allPois.get(position).getTitle());
		
		// A listener is set on every bind, replacing the one from the row's previous position, so
		// the captured position matches the POI shown.
		holder.start_end_rl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(aView != null){
					// In view mode, the view's own startOrend flag picks the field; mStartOrEnd is
					// used only in handler mode.
					if(aView.startOrend ==true){
						
						aView.second_view.setVisibility(View.GONE);
						POI rPoi = allPois.get(position);
						// The POI is mapped to a route node whose terminal, floor and name fill
						// the search text.
						RouteNode rNode = aView.getNodeByPOI(rPoi);

						aView.poiStart = rPoi;
						if(rPoi!=null){
							// The start branch passes true and the end branch passes false for the
							// same call.
							aView.mMapView.addPMPoiViewToEngine(rPoi, true);
						}
						aView.isStart_select = true;
						aView.findway_start_txt.setText(rNode.terminalName+"-"+rNode.floorName+" "+rNode.name);
						aView.findway_start_txt.setTag(rNode);//吧整个对象赋值给了搜索框的tag
						// Submission runs only after the selection flag, text and tag have been
						// updated.
						aView.autoSubmitFindWayButton();
					}else{
						aView.second_view.setVisibility(View.GONE);
						POI ePoi = allPois.get(position);
						// Mirrors the start branch, writing to poiEnd, isEnd_select and the end
						// text field instead.
						RouteNode eNode = aView.getNodeByPOI(ePoi);

						aView.poiEnd = ePoi;
						if(ePoi!=null){
							aView.mMapView.addPMPoiViewToEngine(ePoi, false);
						}
						aView.isEnd_select = true;
						aView.findway_end_txt.setText(eNode.terminalName+"-"+eNode.floorName+" "+eNode.name);
						aView.findway_end_txt.setTag(eNode);
						aView.autoSubmitFindWayButton();
					}

				}else {

					// A fresh Message is sent on each tap, with the tapped POI as obj and the code
					// taken from mStartOrEnd.
					Message msg = new Message();
					if(mStartOrEnd){
						msg.what = 18;
						msg.obj = allPois.get(position);
					}else{
						msg.what = 19;
						msg.obj = allPois.get(position);
					}
					mHandler.sendMessage(msg);
				}
			}
		});

		return convertView;
	}

	public void setStartOrEnd(boolean mStartOrEnd) {
		this.mStartOrEnd = mStartOrEnd;
	}

	static class ViewHolder {
		RelativeLayout start_end_rl;
		TextView start_end_title;
		TextView bracket;
		ImageView logo;
	}
}
