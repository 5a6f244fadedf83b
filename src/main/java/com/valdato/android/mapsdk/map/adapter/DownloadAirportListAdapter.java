/*
 * Lists downloadable airports under group headers and starts their downloads. A row's button calls
 * startDownload, which finds the files still needed, wraps them in a DownLoadTask, registers it
 * with MapPackageService and starts it. The task's callbacks become broadcasts.
 * registerStateReceiver, which DownloadManagerListAdapter also uses, catches those broadcasts per
 * airport, writes the new state into MapPackageService and refreshes the adapter. Receivers
 * accumulate as rows are drawn, so the owner must call unRegisterReceivers when the list goes
 * away.
 */
package com.valdato.android.mapsdk.map.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;
import com.valdato.android.mapsdk.db.MapVersionDao;
import com.valdato.android.mapsdk.map.activity.LocalMapDownLoadListActivity;
import com.valdato.android.mapsdk.map.localMap.DownLoadTask;
import com.valdato.android.mapsdk.map.localMap.MapPackageService;
import com.valdato.android.mapsdk.map.localMap.MapUtils;
import com.valdato.android.mapsdk.map.localMap.model.LocalMapDownLoadItem;
import com.valdato.android.mapsdk.map.localMap.model.LocalMapDownloadItemState;
import com.valdato.android.mapsdk.map.model.MapDownloadItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 可下载地图列表（附近/热门/全部）。条目的下载按钮开始下载、继续下载或更新，并转到下载管理。
 * 下载进度以广播发出：action 为三字码（更新时为 "update_" + 三字码），extra "state" 为
 * start/progress/finish/abort/fail，"progress" 为百分比；地图界面和两个列表都接收这些广播。
 */
public class DownloadAirportListAdapter extends BaseAdapter {
	/**
	 * This prefix separates update broadcasts from first-download broadcasts for the same airport.
	 * The receiver strips it to recover the code, so "update_PEK" gives "PEK".
	 */
	private static final String UPDATE_PREFIX = "update_";
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<LocalMapDownLoadItem> items;
	private MapVersionDao mapVersionDao;
	// 为true时（首次进入选择机场），点击已下载的机场直接打开地图
	private boolean isFirstEnter;
	/**
	 * Holds one receiver per three-letter code. getView fills it lazily, and only
	 * unRegisterReceivers empties it.
	 */
	private HashMap<String, BroadcastReceiver> receivers = new HashMap<String, BroadcastReceiver>();

	public DownloadAirportListAdapter(Context context, ArrayList<LocalMapDownLoadItem> items,
			MapVersionDao mapVersionDao, boolean isFirstEnter) {
		this.context = context;
		this.items = items;
		this.mapVersionDao = mapVersionDao;
		this.isFirstEnter = isFirstEnter;
		inflater = LayoutInflater.from(context);
	}

	public void notifyDataSetChange(ArrayList<LocalMapDownLoadItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * 注销 getView 中注册的下载状态广播接收器
	 */
	public void unRegisterReceivers() {
		unRegisterReceivers(context, receivers);
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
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
		// Two view types let the ListView recycle headers and airport rows separately.
		// getItemViewType must therefore return only 0 or 1.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position).getType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final LocalMapDownLoadItem item = items.get(position);
		// Type 1 rows are group headers and carry no download button or receiver.
		if (item.getType() == 1) {
			return getGroupView(context, inflater, item, convertView);
		}
		if (convertView == null) {
			convertView = inflater.inflate(ResourceUtil.getLayoutId(context, "palm360_download_list_airport_item"), null);
		}
		// This call runs on every bind but returns early once a receiver exists for the code, so
		// scrolling does not register duplicates.
		registerStateReceiver(context, receivers, item.getThreeCode(), this);
		((TextView) convertView.findViewById(ResourceUtil.getId(context, "palm360_item_name"))).setText(item.getName());
		((TextView) convertView.findViewById(ResourceUtil.getId(context, "palm360_item_size"))).setText(item.getSize());
		((TextView) convertView.findViewById(ResourceUtil.getId(context, "palm360_item_info"))).setText(stateText(item));
		View downloadBtn = convertView.findViewById(ResourceUtil.getId(context, "palm360_item_download"));
		downloadBtn.setBackgroundResource(ResourceUtil.getDrawableId(context, stateDrawable(item.getState())));
		downloadBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The item's state is read at click time. NONE and STOPED start or resume a
				// download, and HAS_UPDATE_PKG starts an update. FINISHED on first entry opens the
				// map and returns without switching lists. Running states fall through and only
				// jump to the manager list.
				switch (item.getState()) {
				case NONE:
				case STOPED:
					startDownload(context, mapVersionDao, item, false);
					break;
				case HAS_UPDATE_PKG:
					startDownload(context, mapVersionDao, item, true);
					break;
				case FINISHED:
					if (isFirstEnter) {
						DownloadManagerListAdapter.openMap(context, item.getThreeCode());
						return;
					}
					break;
				default:
					break;
				}
				notifyDataSetChanged();
				// 转到下载管理并选中该机场
				if (LocalMapDownLoadListActivity.handler != null) {
					Message msg = LocalMapDownLoadListActivity.handler.obtainMessage(
							LocalMapDownLoadListActivity.NOTIFY_TO_MANAGER_LIST, item.getThreeCode());
					msg.sendToTarget();
				}
			}
		});
		return convertView;
	}

	static View getGroupView(Context context, LayoutInflater inflater, LocalMapDownLoadItem item, View convertView) {
		if (convertView == null) {
			convertView = inflater.inflate(ResourceUtil.getLayoutId(context, "palm360_download_manager_group"), null);
		}
		((TextView) convertView.findViewById(ResourceUtil.getId(context, "palm360_download_manager_group_name")))
				.setText(item.getName());
		return convertView;
	}

	/**
	 * Both adapters use this text. A percentage is shown only for paused, downloading and updating
	 * items, and any other state reads as not downloaded.
	 */
	static String stateText(LocalMapDownLoadItem item) {
		switch (item.getState()) {
		case STOPED:
			return "已暂停 " + item.getPercent() + "%";
		case FINISHED:
			return "已下载";
		case IS_DOWNLOADING:
			return "正在下载 " + item.getPercent() + "%";
		case HAS_UPDATE_PKG:
			return "有更新";
		case IS_UPDATING:
			return "正在更新 " + item.getPercent() + "%";
		default:
			return "未下载";
		}
	}

	private static String stateDrawable(LocalMapDownloadItemState state) {
		switch (state) {
		case FINISHED:
			return "palm360_download_ok";
		case IS_DOWNLOADING:
			return "palm360_pause_download_btn";
		case HAS_UPDATE_PKG:
			return "palm360_download_update";
		case IS_UPDATING:
			return "palm360_pause_update";
		default:
			return "palm360_start_download_btn";
		}
	}

	/**
	 * 下载该机场本地缺少或已变化的文件（isUpdate 时为更新）。没有需要下载的文件时直接记为下载完成。
	 */
	static void startDownload(Context context, MapVersionDao dao, LocalMapDownLoadItem item, final boolean isUpdate) {
		final String threeCode = item.getThreeCode();
		HashMap<String, String> manifest = item.getDownloadMap();
		// The manifest is compared with the address→hash map already recorded for this airport.
		// Each returned address becomes one item that carries the manifest's hash for it and the
		// list item's map version.
		ArrayList<String> required = MapUtils.getRequiredUpdateList(manifest, dao.getDownLoadListByThreeCode(threeCode));
		ArrayList<MapDownloadItem> downloadItems = new ArrayList<MapDownloadItem>();
		for (String address : required) {
			MapDownloadItem downloadItem = new MapDownloadItem();
			downloadItem.setThreeCode(threeCode);
			downloadItem.setDownloadAdress(address);
			downloadItem.setHashCode(manifest.get(address));
			downloadItem.setMapVersion(item.getMapVersion());
			downloadItems.add(downloadItem);
		}
		item.setRequiredDownLoadList(required);
		item.setRequireDownloadItems(downloadItems);
		// With nothing to fetch, state "0" is stored and the item is marked FINISHED at 100
		// directly, with no task and no broadcast.
		if (downloadItems.size() == 0) {
			dao.insertDownloadState(threeCode, item.getMapVersion(), "0");
			MapPackageService.setDownloadState(threeCode, LocalMapDownloadItemState.FINISHED, 100);
			return;
		}
		// The callbacks run after this method returns, so they hold the application context rather
		// than the context passed in.
		final Context appContext = context.getApplicationContext();
		final String action = isUpdate ? UPDATE_PREFIX + threeCode : threeCode;
		final int allSize = manifest.size();
		// Example: with 10 files in the manifest and 4 to fetch, alreadySize is 6, and onStart
		// broadcasts 6 * 100 / 10 = 60.
		final int alreadySize = allSize - downloadItems.size();
		DownLoadTask task = new DownLoadTask(appContext, threeCode, downloadItems, allSize, alreadySize,
				new DownLoadTask.TaskCallBack() {
					@Override
					public void onStart() {
						sendState(appContext, action, "start", alreadySize * 100 / allSize);
					}

					@Override
					public void onProgress(String barId, int progress) {
						sendState(appContext, action, "progress", progress);
					}

					@Override
					public void onTaskFinished() {
						sendState(appContext, action, "finish", 100);
					}

					@Override
					public void onTaskFailed() {
						// A failed task is removed from MapPackageService before the fail
						// broadcast goes out.
						new MapPackageService(appContext).removeTask(threeCode);
						sendState(appContext, action, "fail", 0);
					}

					@Override
					public void onAbort(int progress) {
						sendState(appContext, action, "abort", progress);
					}
				});
		// The task is registered before the running state is set and before it starts, so
		// abortTaskByThreeCode can find it as soon as the row shows it running.
		MapPackageService.addToTasks(task);
		// The item's current percent is reused, so a resumed download keeps its earlier progress
		// until the first broadcast arrives.
		MapPackageService.setDownloadState(threeCode, isUpdate ? LocalMapDownloadItemState.IS_UPDATING
				: LocalMapDownloadItemState.IS_DOWNLOADING, item.getPercent());
		task.start();
	}

	/**
	 * The action is the three-letter code, with the update prefix when updating, and the extras
	 * carry the state name and the percent.
	 */
	private static void sendState(Context context, String action, String state, int progress) {
		Intent intent = new Intent(action);
		intent.putExtra("state", state);
		intent.putExtra("progress", progress);
		context.sendBroadcast(intent);
	}

	/**
	 * 为该机场注册一个接收下载和更新状态的接收器（每个机场一个），收到后更新列表条目状态并刷新 adapter
	 */
	static void registerStateReceiver(Context context, HashMap<String, BroadcastReceiver> receivers,
			String threeCode, final BaseAdapter adapter) {
		// With a null code or an existing receiver, nothing is registered.
		if (threeCode == null || receivers.containsKey(threeCode)) {
			return;
		}
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				boolean isUpdate = action.startsWith(UPDATE_PREFIX);
				String code = isUpdate ? action.substring(UPDATE_PREFIX.length()) : action;
				String state = intent.getStringExtra("state");
				int progress = intent.getIntExtra("progress", 0);
				// start and progress set the running state, and finish sets FINISHED and asks the
				// activity to refresh the manager list. abort and fail put an update back to
				// HAS_UPDATE_PKG and a download to STOPED, keeping the sent progress, which is 0
				// for fail. An unknown state returns without a refresh.
				if ("start".equals(state) || "progress".equals(state)) {
					MapPackageService.setDownloadState(code, isUpdate ? LocalMapDownloadItemState.IS_UPDATING
							: LocalMapDownloadItemState.IS_DOWNLOADING, progress);
				} else if ("finish".equals(state)) {
					MapPackageService.setDownloadState(code, LocalMapDownloadItemState.FINISHED, 100);
					if (LocalMapDownLoadListActivity.handler != null) {
						LocalMapDownLoadListActivity.handler
								.sendEmptyMessage(LocalMapDownLoadListActivity.NOTIFY_REFRESH_MANAGER_LIST);
					}
				} else if ("abort".equals(state) || "fail".equals(state)) {
					if (isUpdate) {
						MapPackageService.setDownloadState(code, LocalMapDownloadItemState.HAS_UPDATE_PKG, progress);
					} else {
						MapPackageService.setDownloadState(code, LocalMapDownloadItemState.STOPED, progress);
					}
				} else {
					return;
				}
				adapter.notifyDataSetChanged();
			}
		};
		// The filter matches both actions, so one receiver per airport handles downloads and
		// updates.
		IntentFilter filter = new IntentFilter(threeCode);
		filter.addAction(UPDATE_PREFIX + threeCode);
		context.registerReceiver(receiver, filter);
		receivers.put(threeCode, receiver);
	}

	static void unRegisterReceivers(Context context, HashMap<String, BroadcastReceiver> receivers) {
		for (BroadcastReceiver receiver : receivers.values()) {
			context.unregisterReceiver(receiver);
		}
		// Clearing after unregistering stops a second call from unregistering the same receivers
		// again, and lets later binds register fresh ones.
		receivers.clear();
	}
}
