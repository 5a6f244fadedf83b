/*
 * Shows one page of first-level service categories: the constructor copies at most eight entries
 * for the given page out of the full list. Each bind loads the entry's image through ImageLoader
 * from a fixed server base and shows its name. It also updates a per-view click listener with the
 * entry's index in the full list. A tap hands that index to the AirportServiceView passed to the
 * constructor.
 */
package com.valdato.android.mapsdk.airportservice.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valdato.android.mapsdk.R;
import com.valdato.android.mapsdk.airportservice.model.FirstClassify;
import com.valdato.android.mapsdk.airportservice.view.AirportServiceView;
import com.valdato.android.mapsdk.bussiness.adapter.AirportBaseAdapter;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class AirportServiceAdapter extends AirportBaseAdapter {

	private Context mContext;
	private List<FirstClassify> showServiceList;
	private AirportServiceView parentView;

	private int iPerPageCounts;
	private int mCurrentPage;
	private String url;
	
	/**
	 * v must be an AirportServiceView, or the cast throws. For example, page 2 of 20 items gives
	 * iStart 16 and iEnd 24, and the loop stops at size 20, which keeps items 16 to 19. A page
	 * beyond the list produces an empty adapter.
	 */
	public AirportServiceAdapter(Context context, View v,
			List<FirstClassify> serviceList, int currentPage) {
		super();
		this.mContext = context;
		this.parentView = (AirportServiceView) v;
		iPerPageCounts = 8;
		mCurrentPage = currentPage;
		showServiceList = new ArrayList<FirstClassify>();
		int iStart = mCurrentPage * iPerPageCounts;
		int iEnd = iStart + iPerPageCounts;
		while (iStart < serviceList.size() && iStart < iEnd) {
			showServiceList.add(serviceList.get(iStart));
			iStart++;
		}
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
		OnClick click;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.airport_service_above_item, null);

			holder.relLayout = (RelativeLayout) convertView
					.findViewById(ResourceUtil.getId(mContext,
							"airport_service_item_relativelayout"));
			// One listener is created per inflated view and stored in a keyed tag under the row
			// layout's id. Recycled views reuse it, and only its position changes.
			click = new OnClick();
			holder.relLayout.setOnClickListener(click);
			holder.serviceLogo = (ImageView) convertView
					.findViewById(ResourceUtil.getId(mContext,
							"airport_service_item_logo"));
			holder.serviceName = (TextView) convertView
					.findViewById(ResourceUtil.getId(mContext,
							"airport_service_item_name"));

			convertView.setTag(holder);
			convertView.setTag(holder.relLayout.getId(), click);
		} else {
			holder = (ViewHolder) convertView.getTag();
			click = (OnClick) convertView
					.getTag(holder.relLayout.getId());
		}
		
		
		// The entry's image value is appended unchanged to the server base, and url is overwritten
		// on every bind.
		url= "http://203.0.113.1:8889/NewSdkApi"+showServiceList.get(position).getImage();
		ImageLoader.getInstance().displayImage(url, holder.serviceLogo, OPTIONS);
		holder.serviceName.setText(showServiceList.get(position).getName() + "");

		// Converts the row's position on the page to its index in the full list; for example, row
		// 3 on page 1 becomes 3 + 1 × 8 = 11.
		click.setPosition(position + mCurrentPage * iPerPageCounts);

		return convertView;
	}

	public class OnClick implements View.OnClickListener {
		int position;

		public void setPosition(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {

			// The first argument is always 0 here; the second is the index in the full list set
			// during the last bind.
			parentView.showAirportView(0, position);
		}
	}
	
	public class ViewHolder {
		RelativeLayout relLayout;
		ImageView serviceLogo;
		TextView serviceName;
	}
}
