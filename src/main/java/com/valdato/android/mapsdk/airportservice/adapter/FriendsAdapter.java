/*
 * Lists cities grouped into lettered sections with a pinned header, and lets each city row expand
 * to show its airport terminals in a grid. The caller supplies the cities along with two parallel
 * lists: the section names and the ascending start position of each section. getSectionForPosition
 * and getPositionForSection translate between rows and sections for the row headers in getView and
 * for the pinned header callbacks. Which rows are expanded is kept in listAllExtendedItemPosition,
 * so getView can restore each row's expanded state after the list recycles views.
 */
package com.valdato.android.mapsdk.airportservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.valdato.android.mapsdk.R;
import com.valdato.android.mapsdk.airportservice.model.CityAndAirport;
import com.valdato.android.mapsdk.airportservice.utils.LogUtil;
import com.valdato.android.mapsdk.airportservice.view.PinnedHeaderListView;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;
import com.valdato.android.mapsdk.util.UIHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 类描述：自定义分组的SectionIndexer的实现类
 */
public class FriendsAdapter extends BaseAdapter implements SectionIndexer,
		PinnedHeaderListView.PinnedHeaderAdapter,
		AbsListView.OnScrollListener {
	private String TAG = FriendsAdapter.class.getSimpleName();
	
	public class ViewHolder {
		/**
		 * Refreshed on every bind, so the click listener always reads the row the view currently
		 * shows, not the one it was first built for.
		 */
		public int iPosition=-1;
		TextView serviceName;
		LinearLayout mHeaderParent;
		TextView mHeaderText;
		LinearLayout relLayout;
		public GridView terminalGridView;
		public AirportTerminalAdapter gridviewAdapter; // gridview的adapter
	}

	private LayoutInflater inflater;
	private ViewHolder viewHolder;
	private List<CityAndAirport> mDatas;
	private Context mContext;
	private int mLocationPosition = -1;

	private List<String> mFriendsSections;
	private List<Integer> mFriendsPositions;
	/**
	 * Holds positions as decimal strings; contains and remove compare them by string equality.
	 */
	private List<String> listAllExtendedItemPosition = new ArrayList<String>(); //存储所有需要展开的item的索引
	
	public FriendsAdapter(Context context, List<CityAndAirport> list,
			List<String> friendsSections, List<Integer> friendsPositions) {
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		mDatas = list;
		this.mFriendsSections = friendsSections;
		this.mFriendsPositions = friendsPositions;
	}

	public void setDatas(List<CityAndAirport> list,List<String> friendsSections, List<Integer> friendsPositions){
		this.mDatas = list;
		this.mFriendsSections = friendsSections;
		this.mFriendsPositions = friendsPositions;
	}
	
	public int getCount() {
		return this.mDatas.size();
	}

	public Object getItem(int position) {
		return mDatas.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		int section = getSectionForPosition(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listview_item, null);

			viewHolder.relLayout = (LinearLayout) convertView.findViewById(ResourceUtil.getId(mContext, 
					"location_list_item_linear_a"));
			viewHolder.serviceName = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, 
					"friends_item"));
			viewHolder.terminalGridView = (GridView) convertView.findViewById(ResourceUtil.getId(mContext, 
					"location_gridView")); // 显示航站楼信息
			viewHolder.mHeaderParent = (LinearLayout) convertView.findViewById(ResourceUtil.getId(mContext, 
					"friends_item_header_parent"));
			viewHolder.mHeaderText = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, 
					"friends_item_header_text"));
			
			convertView.setTag(viewHolder); // 为view设置标签
		} else {
			viewHolder = (ViewHolder) convertView.getTag(); // 取出holder
		}
		
		viewHolder.iPosition = position; // 当前是第几行
		
		// A row shows its inline header only when it is the first row of its section.
		if (getPositionForSection(section) == position) {
			viewHolder.mHeaderParent.setVisibility(View.VISIBLE);
			viewHolder.mHeaderText.setText(mFriendsSections.get(section));
		} else {
			viewHolder.mHeaderParent.setVisibility(View.GONE);
		}

		// Must run on every bind because a recycled view may still carry another row's expanded
		// height and grid.
		setTerminalGridViewShowMode(position, viewHolder);
		viewHolder.serviceName.setText(this.mDatas.get(position).getCity());
		// The holder is stored as the tag so the shared listener can find the grid and layout of
		// whichever row was tapped.
		viewHolder.serviceName.setTag(viewHolder);

		// 城市名称点击事件，城市名称下方航站楼选择
		viewHolder.serviceName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewHolder po = (ViewHolder) v.getTag();
				if (po != null) {
					int iPosition = po.iPosition;
					
					if (listAllExtendedItemPosition.contains(Integer.toString(iPosition))) {
						/* true:代表该item现在正处于展开的状态，那么可以就可以切换到缩起来的样子 */
						listAllExtendedItemPosition.remove(Integer.toString(iPosition));
						po.terminalGridView.setVisibility(View.GONE);
						ViewGroup.LayoutParams lp = po.relLayout.getLayoutParams();
						lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
						po.relLayout.setLayoutParams(lp);
					} else {
						/* false:代表该item现在正处于关闭的状态，那么可以就可以切换到展开的样子 */
						listAllExtendedItemPosition.add(Integer.toString(iPosition));
						po.terminalGridView.setVisibility(View.VISIBLE);
						if (po.gridviewAdapter == null) {
							po.gridviewAdapter = new AirportTerminalAdapter(mContext, mDatas.get(iPosition).getAirterminalList()); 
							po.terminalGridView.setAdapter(po.gridviewAdapter);
						} else {
							po.gridviewAdapter.setDataSource(mDatas.get(iPosition).getAirterminalList());
							po.gridviewAdapter.notifyDataSetChanged();
						}
						ViewGroup.LayoutParams lp = po.relLayout.getLayoutParams(); // lp:linearLayout
						// Two terminals fit in each grid row, so 3 terminals give ceil(1.5) = 2
						// rows and a height of 50 + 2 × 50 = 150 dp (the first 50 dp is the city
						// line).
						int iCount = (int) Math.ceil(mDatas.get(iPosition).getAirterminalList().size() * 0.5);
						lp.height = UIHelper.DP2PX(mContext, 50
								+ iCount * 50); // 每行高度50dp
						po.relLayout.setLayoutParams(lp);
					}
				}
			}
		});
		return convertView;
	}

	private void setTerminalGridViewShowMode(int position, ViewHolder viewHolder) {
		// Repeats the click handler's expand and collapse logic, driven only by whether the
		// position is in the expanded list.
		if (!listAllExtendedItemPosition.contains(Integer.toString(position))){
			/* 没有涵盖的就为false，就需要把gridview设为消失，item的布局大小变成正常大小 */
			viewHolder.terminalGridView.setVisibility(View.GONE);
			ViewGroup.LayoutParams lp = viewHolder.relLayout.getLayoutParams();
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			viewHolder.relLayout.setLayoutParams(lp); // 高度变回内容中包含的高度
		}
		else {
			viewHolder.terminalGridView.setVisibility(View.VISIBLE);
			if (viewHolder.gridviewAdapter == null) {
				/* 若gridview还未绑定数据源，设置存储航站楼信息的数据源 */
				viewHolder.gridviewAdapter = new AirportTerminalAdapter(mContext, mDatas.get(position).getAirterminalList());
				viewHolder.terminalGridView.setAdapter(viewHolder.gridviewAdapter);
			} else {
				viewHolder.gridviewAdapter.setDataSource(mDatas.get(position).getAirterminalList());
				viewHolder.gridviewAdapter.notifyDataSetChanged();
			}
			ViewGroup.LayoutParams lp = viewHolder.relLayout.getLayoutParams(); // lp:linearLayout
			int iCount = (int) Math.ceil(mDatas.get(position).getAirterminalList().size() * 0.5);
			lp.height = UIHelper.DP2PX(mContext, 50
					+ iCount * 50); // 每行高度50dp
			viewHolder.relLayout.setLayoutParams(lp);
		}
	}
	
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Passes the first visible row on so the list can query getPinnedHeaderState and redraw
		// its pinned header.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	/**
	 * Returns 0 to hide the pinned header, 1 to show it, or 2 when the next section's header is
	 * about to push it up; with starts [0, 5, 9], position 4 returns 2 because it sits directly
	 * above position 5.
	 */
	public int getPinnedHeaderState(int position) {
		int realPosition = position;
		if (realPosition < 0
				|| (mLocationPosition != -1 && mLocationPosition == realPosition)) {
			return 0; // 不显示头部
		}

		mLocationPosition = -1;
		int section = getSectionForPosition(realPosition);
		int nextSectionPosition = getPositionForSection(section + 1);
		if (nextSectionPosition != -1
				&& realPosition == nextSectionPosition - 1) {
			return 2; // 头部被下一组顶上去
		}

		return 1; // 显示头部
	}

	public void configurePinnedHeader(View header, int position, int alpha) {
		int realPosition = position;
		int section = getSectionForPosition(realPosition);
		LogUtil.i(TAG, "position = " + position + " section = " + section);
		// section comes from getSectionForPosition, which gives -1 for an out-of-range position,
		// so callers must pass a valid row.
		String title = (String) getSections()[section];
		LogUtil.i(TAG, "   title = " + title);
		((TextView) header.findViewById(R.id.friends_list_header_text))
				.setText(title);
	}

	public Object[] getSections() {
		return mFriendsSections.toArray();
	}

	public int getPositionForSection(int section) {
		if (section < 0 || section >= mFriendsSections.size()) {
			// Returning -1 past the last section lets getPinnedHeaderState treat the final section
			// as having no following header.
			return -1;
		}
		
		return mFriendsPositions.get(section);
	}

	public int getSectionForPosition(int position) {
		if (position < 0 || position >= getCount()) {
			return -1;
		}

		// mFriendsPositions must be sorted ascending. On a miss binarySearch returns -(insertion
		// point) - 1, so -index - 2 is the section that starts before the position; with starts
		// [0, 5, 9], position 7 gives -3 and then 1.
		int index = Arrays.binarySearch(mFriendsPositions.toArray(), position);
		return index >= 0 ? index : -index - 2;
	}
}
