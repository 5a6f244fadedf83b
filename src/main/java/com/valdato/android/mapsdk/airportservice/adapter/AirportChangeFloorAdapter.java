/*
 * Shows one row per floor, with the floor name, an optional count of points of interest on that
 * floor and a divider. The constructor and setAllFloorsPois count the POIs per floor into
 * poiCounts, in the same order as floorList, by matching each POI's floor string to the floor
 * name. primaryId picks the mode: 0 hides the counts and only highlights the selected floor. Any
 * other value shows the counts and, while the selected row is drawn, moves the attached map
 * location to that floor. Callers set selectedPosition, primaryId and the map objects before the
 * list redraws.
 */
package com.valdato.android.mapsdk.airportservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdato.android.mapsdk.R;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;
import com.valdato.android.mapsdk.map.localMap.model.FloorData;
import com.valdato.android.mapsdk.map.localMap.model.MapLocation;
import com.valdato.android.mapsdk.map.localMap.model.POI;
import com.valdato.android.mapsdk.map.view.MapView;

import java.util.List;

public class AirportChangeFloorAdapter extends BaseAdapter {
	private Context mContext;
	private List<FloorData> floorList;
	/**
	 * Holds the POI total for each floor, in the same order and with the same length as floorList
	 * when the counts were last computed.
	 */
	public int[] poiCounts;
	/**
	 * -1 means that no row is highlighted.
	 */
	public int selectedPosition = -1;// 选中的位置
	private MapLocation mapLocation;
	private MapView mMapView;
	private String floor;
	private List<POI> allFloorsPois;// 数据源
	private int primaryId = 0;

	public AirportChangeFloorAdapter(Context mContext,
			List<FloorData> floorList, List<POI> allFloorsPois) {
		super();
		this.allFloorsPois = allFloorsPois;
		this.mContext = mContext;
		this.floorList = floorList;
		groupPOIByFloorId();
	}


	public MapLocation getMapLocation() {
		return mapLocation;
	}

	public void setMapLocation(MapLocation mapLocation) {
		this.mapLocation = mapLocation;
	}


	public MapView getmMapView() {
		return mMapView;
	}

	public void setmMapView(MapView mMapView) {
		this.mMapView = mMapView;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public List<POI> getAllFloorsPois() {
		return allFloorsPois;
	}

	/**
	 * The old list is emptied in place before the new one replaces it, so any other holder of that
	 * list sees it empty. poiCounts keeps the counts of the earlier floors until setAllFloorsPois
	 * runs.
	 */
	public void setFloorDatas(List<FloorData> floorDatas) {
		if (this.floorList != null&& this.floorList.size() > 0) {
			this.floorList.clear();
		}
		this.floorList = floorDatas;
	}

	public void setAllFloorsPois(List<POI> allFloorsPois) {
		this.allFloorsPois = allFloorsPois;
		groupPOIByFloorId();
	}

	// 统计每个楼层的POI数量
	private void groupPOIByFloorId() {
		// For each floor, scans every POI and counts those whose floor equals the floor name
		// exactly. For example, floors F1 and F2 with POIs on F1, F1 and F2 give poiCounts [2, 1].
		// The cost is floors times POIs, and a POI with a null floor throws here.
		poiCounts = new int[floorList.size()];
		int max = 0;
		for (int j = 0; j < floorList.size(); j++) {
			int count = 0;
			for (int i = 0; i < allFloorsPois.size(); i++) {
				if (allFloorsPois.get(i).getFloor()
						.equals(floorList.get(j).getName())) {
					count++;
				}
			}
			poiCounts[j] = count;
			if (count > max) {
				max = count;
			}
		}
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public int getPrimaryId() {
		return primaryId;
	}

	public void setPrimaryId(int primaryId) {
		this.primaryId = primaryId;
	}

	@Override
	public int getCount() {
		return floorList.size();
	}

	@Override
	public Object getItem(int position) {
		return floorList.get(position);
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
					.inflate(R.layout.change_floor_view_now, null);

			holder.linearLayout = (LinearLayout) convertView
					.findViewById(ResourceUtil.getId(mContext, "change_floor_view_linear"));
			holder.floorButton = (TextView) convertView.
					findViewById(ResourceUtil.getId(mContext, "change_floor_button"));
			holder.poisCount = (TextView) convertView.
					findViewById(ResourceUtil.getId(mContext, "change_floor_count"));
			holder.line = (ImageView) convertView.
					findViewById(ResourceUtil.getId(mContext, "change_floor_imageView"));

			convertView.setTag(holder);

			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// In mode 0 the count label is blanked and loses its background, because a recycled row
		// may still carry both from the other mode.
		if (getPrimaryId() == 0) {
			holder.poisCount.setText("");
			holder.poisCount.setBackgroundResource(0);
		} else {
			// Indexing by position assumes poiCounts was built from the current floorList.
			if (poiCounts != null && poiCounts.length > 0) {
				holder.poisCount.setText(poiCounts[position] + "");
			}
		}

		holder.floorButton.setText(floorList.get(position).getName());
		if (getPrimaryId() == 0) {
			if (selectedPosition == position) {
				holder.floorButton.setBackgroundResource(R.drawable.sdk_6);
			} else {
				holder.floorButton.setBackgroundResource(R.drawable.sdk_7);
			}
		} else {
			// In count mode, drawing the selected row also writes its floor name into mapLocation
			// and pushes it to mMapView, so every redraw of that row repeats the map update.
			// Nothing happens until both map objects are set.
			if (selectedPosition == position) {
				holder.poisCount.setBackgroundResource(R.drawable.sdk_9);
				holder.floorButton.setBackgroundResource(R.drawable.sdk_6);
				if(mMapView!=null&&mapLocation!=null){
					mapLocation.setFloor(floorList.get(position).getName());
					mMapView.setMapLocation(mapLocation);
				}
			} else {
				holder.poisCount.setBackgroundResource(0);
				holder.floorButton.setBackgroundResource(R.drawable.sdk_7);
			}
		}
		// Rows before the last make the divider visible; the last row leaves it as it was inflated
		// or recycled.
		if(position<floorList.size()-1){
			holder.line.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	public class ViewHolder {
		LinearLayout linearLayout;
		TextView floorButton;
		TextView poisCount;
		ImageView line;
	}
}
