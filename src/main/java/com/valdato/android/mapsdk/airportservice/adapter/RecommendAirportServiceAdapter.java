/*
 * Shows one page of at most twelve recommended airport services in a grid. The constructor copies
 * that page's slice out of the full category list. Each tapped item reports its index in the full
 * list back to the owning AirportServiceView.
 */
package com.valdato.android.mapsdk.airportservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valdato.android.mapsdk.R;
import com.valdato.android.mapsdk.airportservice.model.RecommendServiceCategory;
import com.valdato.android.mapsdk.airportservice.view.AirportServiceView;
import com.valdato.android.mapsdk.bussiness.adapter.AirportBaseAdapter;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommendAirportServiceAdapter extends AirportBaseAdapter {
	private Context mContext;
	private List<RecommendServiceCategory> recommendServiceList;
	/**
	 * The view passed to the constructor must be an AirportServiceView, otherwise the cast throws.
	 */
	private AirportServiceView parentView;
	private int iPerPageCounts;  // 每页item的条数
	private int mCurrentPage; // 当前页
	private String url;

	public class ViewHolder {
		ImageView serviceLogo;
		TextView serviceName;
		RelativeLayout relLayout;
	}

	/**
	 * 
	 * @param context
	 * @param view
	 * @param data
	 * @param currentPage 当前页，从0开始
	 */
	public RecommendAirportServiceAdapter(Context context, View view, List<RecommendServiceCategory> data, int currentPage) {
		this.mContext = context;
		this.parentView = (AirportServiceView) view;
		iPerPageCounts = 12; // 一页显示12条（最后一页可能不满），
		this.mCurrentPage = currentPage;
		this.recommendServiceList = new ArrayList<RecommendServiceCategory>(); // 数据源
		
		// Page numbers start at 0, so page 2 copies items 24 to 35, and fewer if the data runs out
		// first; a page past the end produces an empty adapter.
		int n = mCurrentPage * iPerPageCounts;
		for (int j=n; j<n+iPerPageCounts && j < data.size(); ++j) {
			recommendServiceList.add(data.get(j));
		}
	}

	public int getCount() { 
		return this.recommendServiceList.size();
	}

	public Object getItem(int position) {
		return this.recommendServiceList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		OnClick oc = null;
		
		if (convertView == null) {
			holder = new ViewHolder();
			
			convertView = LayoutInflater.from(this.mContext).inflate(R.layout.airport_service_above_item, null);
			holder.relLayout = (RelativeLayout) convertView.findViewById(ResourceUtil.getId(mContext, "airport_service_item_relativelayout")); // 服务项布局
			// Each inflated view gets one listener, stored under the layout's id as a keyed tag so
			// that a recycled view reuses it rather than creating a new one.
			oc = new OnClick();
			holder.relLayout.setOnClickListener(oc); // 添加点击事件
			holder.serviceLogo = (ImageView) convertView.findViewById(ResourceUtil.getId(mContext, "airport_service_item_logo")); // 服务图标的Image
			holder.serviceName = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "airport_service_item_name")); // 服务文字描述
			
			convertView.setTag(holder); // 为view设置标签
			convertView.setTag(holder.relLayout.getId(), oc);
		} else {
			holder = (ViewHolder) convertView.getTag(); // 取出holder
			oc = (OnClick)convertView.getTag(holder.relLayout.getId());
		}

		// getImage is appended to the service base path to form the logo address.
		url = "http://203.0.113.10:8889/NewSdkApi" + recommendServiceList.get(position).getImage();
		ImageLoader.getInstance().displayImage(url, holder.serviceLogo, OPTIONS);
		// Appending "" means a null name shows up as the text "null" rather than causing an error.
		holder.serviceName.setText(recommendServiceList.get(position).getName() + "");
		
		// Turns the row's index within this page into its index in the full list, e.g. row 3 on
		// page 1 becomes 15.
		oc.setPosition(mCurrentPage * iPerPageCounts + position);
		
		return convertView;
	}
	
	public class OnClick implements View.OnClickListener {
		int position;
		
		public void setPosition(int iPosition) {
			this.position = iPosition;
		}
		
		public void onClick(View v) {
			// The first argument is fixed at 1; only the full-list index changes from row to row.
			parentView.showAirportView(1, position);
		}
	}
}
