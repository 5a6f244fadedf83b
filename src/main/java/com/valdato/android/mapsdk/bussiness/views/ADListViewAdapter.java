/*
 * Backs a list of ad entries with an in-memory list and builds each row from an inflated layout
 * whose image view the Universal Image Loader fills. Entries are only appended, through the two
 * addADInfo overloads. getCount, getItem and getView all read that same list by position.
 */
package com.valdato.android.mapsdk.bussiness.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.valdato.android.mapsdk.R;
import com.valdato.android.mapsdk.bussiness.model.ADData.ADInfo;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class ADListViewAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<ADInfo> mList = new ArrayList<ADInfo>();
	/**
	 * The loading, empty-URI and failure states all show the launcher icon. Images are cached in
	 * memory and on disk, scaled to the view's exact size and decoded as RGB_565, which takes two
	 * bytes per pixel.
	 */
	DisplayImageOptions OPTIONS=new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_launcher)
			.showImageForEmptyUri(R.drawable.ic_launcher)
			.showImageOnFail(R.drawable.ic_launcher)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.resetViewBeforeLoading(false)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	public ADListViewAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	public void addADInfo(ADInfo adInfo) {
		mList.add(adInfo);
	}
	
	public void addADInfo(List<ADInfo> adInfoList) {
		mList.addAll(adInfoList);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public ADInfo getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions, and since entries are only appended, an entry keeps its id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.e("wufeng", "getView");
		if (null == convertView) {
			ViewHolder holder = new ViewHolder();
			// The row is inflated with no parent, so the root's layout params are not applied
			// against the list; the holder keeps the root and the image view for reuse.
			convertView = mInflater.inflate(ResourceUtil.getLayoutId(mContext, "palm360_business_ad_list_item"), null);
			holder.layout = (LinearLayout) convertView;
			holder.iv = (Palm360ImageView) convertView.findViewById(ResourceUtil.getId(mContext, "ad_iv"));
			convertView.setTag(holder);

			ADInfo info = getItem(position);
			ImageLoader.getInstance().displayImage(info.getImage(), holder.iv, OPTIONS);
		} else {
			ViewHolder holder = (ViewHolder) convertView.getTag();

			// A recycled row still shows its previous entry, so the image is requested again for
			// the current position.
			ADInfo info = getItem(position);
			ImageLoader.getInstance().displayImage(info.getImage(), holder.iv, OPTIONS);
		}

		return convertView;
	}

	private class ViewHolder {
		LinearLayout layout;
		Palm360ImageView iv;
	}
}
