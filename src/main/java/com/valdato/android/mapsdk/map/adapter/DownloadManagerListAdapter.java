/*
 * Shows the airports that are downloading or downloaded, each with an expandable row of buttons.
 * selectedPosition lets only one row be expanded at a time: tapping the title toggles it, and the
 * close button resets it. The first button's label and action come from the state bound when the
 * row was drawn. Header rows, state text, download starts and the per-airport state receiver are
 * borrowed from DownloadAirportListAdapter, so both lists react to the same broadcasts. Deleting
 * clears files, database rows and the in-memory state, then asks the activity to refresh both
 * lists.
 */
package com.valdato.android.mapsdk.map.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;
import com.valdato.android.mapsdk.constant.Dirs;
import com.valdato.android.mapsdk.db.MapVersionDao;
import com.valdato.android.mapsdk.map.activity.LocalMapDownLoadListActivity;
import com.valdato.android.mapsdk.map.activity.MapActivity;
import com.valdato.android.mapsdk.map.localMap.MapPackageService;
import com.valdato.android.mapsdk.map.localMap.model.LocalMapDownLoadItem;
import com.valdato.android.mapsdk.map.localMap.model.LocalMapDownloadItemState;
import com.valdato.android.mapsdk.map.localMap.model.MapLocation;
import com.valdato.android.mapsdk.map.util.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 下载管理列表（正在下载/下载完成）。点击条目展开操作按钮：暂停、继续、更新或查看地图；删除；收起。
 */
public class DownloadManagerListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<LocalMapDownLoadItem> items;
	private MapVersionDao mapVersionDao;
	// 展开操作按钮的条目
	private int selectedPosition = -1;
	private HashMap<String, BroadcastReceiver> receivers = new HashMap<String, BroadcastReceiver>();

	public DownloadManagerListAdapter(Context context, ArrayList<LocalMapDownLoadItem> items, MapVersionDao mapVersionDao) {
		this.context = context;
		this.items = items;
		this.mapVersionDao = mapVersionDao;
		inflater = LayoutInflater.from(context);
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public void notifyDataSetChange(ArrayList<LocalMapDownLoadItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * 注销 getView 中注册的下载状态广播接收器
	 */
	public void unRegisterReceivers() {
		DownloadAirportListAdapter.unRegisterReceivers(context, receivers);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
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
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position).getType();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final LocalMapDownLoadItem item = items.get(position);
		if (item.getType() == 1) {
			return DownloadAirportListAdapter.getGroupView(context, inflater, item, convertView);
		}
		if (convertView == null) {
			convertView = inflater.inflate(ResourceUtil.getLayoutId(context, "palm360_download_manager_item"), null);
		}
		DownloadAirportListAdapter.registerStateReceiver(context, receivers, item.getThreeCode(), this);
		// The click handlers below act on this bound value. A state broadcast calls
		// notifyDataSetChanged, which rebinds the row with the new state.
		final LocalMapDownloadItemState state = item.getState();
		((TextView) convertView.findViewById(ResourceUtil.getId(context, "palm360_name"))).setText(item.getName());
		((TextView) convertView.findViewById(ResourceUtil.getId(context, "palm360_download_state")))
				.setText(DownloadAirportListAdapter.stateText(item));
		((TextView) convertView.findViewById(ResourceUtil.getId(context, "palm360_size_tv"))).setText(item.getSize());
		convertView.findViewById(ResourceUtil.getId(context, "palm360_title_layout")).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping the expanded row collapses it, and tapping another row moves the
						// expansion. With 2 selected, tapping 5 gives 5, and tapping 5 again gives
						// -1.
						selectedPosition = selectedPosition == position ? -1 : position;
						notifyDataSetChanged();
					}
				});
		convertView.findViewById(ResourceUtil.getId(context, "palm360_btns_layout")).setVisibility(
				selectedPosition == position ? View.VISIBLE : View.GONE);

		TextView actionBtn = (TextView) convertView.findViewById(ResourceUtil.getId(context, "palm360_download_manager_btn1"));
		TextView deleteBtn = (TextView) convertView.findViewById(ResourceUtil.getId(context, "palm360_download_manager_btn2"));
		TextView closeBtn = (TextView) convertView.findViewById(ResourceUtil.getId(context, "palm360_download_manager_btn3"));
		// Only the two running states count as running, and they disable the delete button.
		boolean isRunning = state == LocalMapDownloadItemState.IS_DOWNLOADING
				|| state == LocalMapDownloadItemState.IS_UPDATING;
		switch (state) {
		case IS_DOWNLOADING:
		case IS_UPDATING:
			actionBtn.setText("暂停");
			break;
		case STOPED:
			actionBtn.setText("继续");
			break;
		case HAS_UPDATE_PKG:
			actionBtn.setText("更新");
			break;
		default:
			actionBtn.setText("查看");
			break;
		}
		actionBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// STOPED resumes as a download and HAS_UPDATE_PKG starts an update. FINISHED, NONE
				// and any other state open the map.
				switch (state) {
				case IS_DOWNLOADING:
				case IS_UPDATING:
					// 暂停：任务在当前文件完成后中止，收到 abort 广播后置为暂停
					MapPackageService.abortTaskByThreeCode(item.getThreeCode());
					break;
				case STOPED:
					DownloadAirportListAdapter.startDownload(context, mapVersionDao, item, false);
					break;
				case HAS_UPDATE_PKG:
					DownloadAirportListAdapter.startDownload(context, mapVersionDao, item, true);
					break;
				default:
					openMap(context, item.getThreeCode());
					break;
				}
				notifyDataSetChanged();
			}
		});
		// 下载中不能删除，需先暂停
		deleteBtn.setText("删除");
		deleteBtn.setEnabled(!isRunning);
		deleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delete(item.getThreeCode());
			}
		});
		closeBtn.setText("收起");
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedPosition = -1;
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	/**
	 * 删除该机场的离线地图包，列表中的条目恢复为未下载
	 */
	private void delete(String threeCode) {
		// The folder is deleted first, then the database rows. Setting the state to NONE then
		// makes both lists show the airport as not downloaded.
		FileUtil.deleteFolder(Dirs.LOCAL_MAP_BASE_DIR + "/upload/mappackage/" + threeCode);
		mapVersionDao.deleteMapByThreeCode(threeCode);
		MapPackageService.setDownloadState(threeCode, LocalMapDownloadItemState.NONE, 0);
		// The expanded position is reset because the row may move or vanish once the lists
		// refresh.
		selectedPosition = -1;
		if (LocalMapDownLoadListActivity.handler != null) {
			// One message refreshes the airport list and the other refreshes this manager list.
			LocalMapDownLoadListActivity.handler.sendEmptyMessage(LocalMapDownLoadListActivity.NOTIFY_AIRPORT_LIST_DEL);
			LocalMapDownLoadListActivity.handler.sendEmptyMessage(LocalMapDownLoadListActivity.NOTIFY_REFRESH_MANAGER_LIST);
		}
	}

	/**
	 * 打开该机场的地图
	 */
	static void openMap(Context context, String threeCode) {
		// The map screen receives the airport as a MapLocation extra named "mapLocation", built
		// from the three-letter code.
		Intent intent = new Intent(context, MapActivity.class);
		intent.putExtra("mapLocation", new MapLocation(context, threeCode));
		context.startActivity(intent);
	}
}
