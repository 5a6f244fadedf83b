/*
 * Renders the flat terminal/floor list as text cells. The first terminalNum items are bold header
 * cells with no background. The remaining floor cells get one of three backgrounds: none for a
 * blank name, one for the selected position and one for the rest. setSelectedPosition only stores
 * the index, so the grid redraws only when the caller also calls notifyDataSetChanged. The items
 * list is kept by reference, so changes to it show on the next redraw.
 */
package com.valdato.android.mapsdk.map.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;
import com.valdato.android.mapsdk.map.model.TerminalFloorItem;

import java.util.ArrayList;

/**
 * 航站楼/楼层选择表格（AirportData.getFloorNoList2）：每列一个航站楼，前 terminalNum 格为航站楼名，
 * 其余为楼层，名称为 "" 的格子留空
 */
public class TerminalFloorAdapter2 extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<TerminalFloorItem> items;
	private int terminalNum;
	/**
	 * -1 matches no position, so no floor cell is selected until setSelectedPosition is called; a
	 * -1 result from AirportData.getPosition also selects nothing.
	 */
	private int selectedPosition = -1;

	public TerminalFloorAdapter2(Context context, ArrayList<TerminalFloorItem> items, int terminalNum) {
		this.context = context;
		this.items = items;
		this.terminalNum = terminalNum;
		inflater = LayoutInflater.from(context);
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(ResourceUtil.getLayoutId(context, "palm360_termianl_floor_item"), null);
		}
		TextView storey = (TextView) convertView.findViewById(ResourceUtil.getId(context, "storey_tx"));
		String name = items.get(position).getName();
		storey.setText(name);
		// Typeface and background are set on every branch because convertView may be a recycled
		// cell styled for another position.
		if (position < terminalNum) {
			// 航站楼名
			storey.setTypeface(Typeface.DEFAULT_BOLD);
			storey.setBackgroundResource(0);
		} else {
			storey.setTypeface(Typeface.DEFAULT);
			// A blank placeholder cell gets no background even when selectedPosition points at it.
			if ("".equals(name)) {
				storey.setBackgroundResource(0);
			} else if (position == selectedPosition) {
				storey.setBackgroundResource(ResourceUtil.getDrawableId(context, "sdk_6"));
			} else {
				storey.setBackgroundResource(ResourceUtil.getDrawableId(context, "sdk_7"));
			}
		}
		return convertView;
	}
}
