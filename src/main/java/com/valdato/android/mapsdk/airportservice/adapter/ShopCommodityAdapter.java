/*
 * Binds a list of ShopCommodity items to rows of the item layout and opens
 * ShopCommodityDetailActivity when a row is tapped. getView inflates a row once, caches its child
 * views in a ViewHolder kept as the view's tag, and then fills in the image, name, description,
 * prices and short address of the item at that position. The list is held by reference and can be
 * swapped with setCommList, after which the caller must notify the adapter itself, as
 * AllProductFragment does. The ShopDetail given at construction is sent along with every tapped
 * item.
 */
package com.valdato.android.mapsdk.airportservice.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valdato.android.mapsdk.airportservice.activity.ShopCommodityDetailActivity;
import com.valdato.android.mapsdk.airportservice.model.ShopCommodity;
import com.valdato.android.mapsdk.airportservice.model.ShopDetail;
import com.valdato.android.mapsdk.airportservice.model.ShopProducts;
import com.valdato.android.mapsdk.bussiness.adapter.AirportBaseAdapter;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 
* @ClassName: ShopCommodityAdapter
* @Description: 店铺商品适配器
*
 */
public class ShopCommodityAdapter extends AirportBaseAdapter {

	private Context mContext;
	private ShopProducts shopProducts;
	private ShopDetail shopDetail;
	/**
	 * Backing list for getCount, getItem and getView, so it must not be null once the adapter is
	 * attached to a list view.
	 */
	private List<ShopCommodity> commList;
	/**
	 * Holds only the icon address of the row bound last, because every getView call overwrites it.
	 */
	private String url;
	
	public ShopCommodityAdapter(Context context, List<ShopCommodity> shopProducts, ShopDetail shopDetail) {
		mContext = context;
		this.shopDetail = shopDetail;
		// The caller's list is kept as is, not copied, so changes the caller makes to it show
		// after the next notify.
		commList = shopProducts;
	}

	public List<ShopCommodity> getCommList() {
		return commList;
	}

	public void setCommList(List<ShopCommodity> commList) {
		this.commList = commList;
	}

	@Override
	public int getCount() {
		return commList.size();
	}

	@Override
	public Object getItem(int position) {
		return commList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they point at different items once the list is replaced.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (contentView == null) {
			viewHolder = new ViewHolder();
			// The layout is inflated without a parent, so the root's XML layout parameters are not
			// applied; layout and view ids are looked up by name through ResourceUtil.
			contentView = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, "palm360_shop_commodity_item"), null);
			viewHolder.commodityRelLayout = (RelativeLayout) contentView.findViewById(ResourceUtil.getId(mContext, "shop_commodity_relative_layout"));
			viewHolder.commodityLogo = (ImageView) contentView.findViewById(ResourceUtil.getId(mContext, "shop_commodity_logo"));
			viewHolder.locationLogo = (ImageView) contentView.findViewById(ResourceUtil.getId(mContext, "shop_commodity_location_logo"));
			viewHolder.commodityName = (TextView) contentView.findViewById(ResourceUtil.getId(mContext, "shop_commodity_name"));
			viewHolder.commodityContent = (TextView) contentView.findViewById(ResourceUtil.getId(mContext, "shop_commodity_description"));
			viewHolder.commodityPrice = (TextView) contentView.findViewById(ResourceUtil.getId(mContext, "shop_commodity_price"));
			viewHolder.commodityOldPrice = (TextView) contentView.findViewById(ResourceUtil.getId(mContext, "shop_commodity_oldprice"));
			viewHolder.commodityLocation = (TextView) contentView.findViewById(ResourceUtil.getId(mContext, "shop_commodity_location"));
			// Storing the holder as the tag lets a recycled row skip these findViewById lookups
			// and take the else branch instead.
			contentView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) contentView.getTag();
		}

		url = commList.get(position).getIcon();
		ImageLoader.getInstance().displayImage(url, viewHolder.commodityLogo, AirportBaseAdapter.OPTIONS);
		// Appending "" turns whatever getName returns into a String for setText.
		viewHolder.commodityName.setText(commList.get(position).getName() + "");
		
		if (!"".equals(commList.get(position).getDescription())) {
			viewHolder.commodityContent.setText(commList.get(position).getDescription() + "");
		} else {
			// The text is cleared explicitly because a recycled row would otherwise still show the
			// previous item's description.
			viewHolder.commodityContent.setText("");
		}
		
		viewHolder.commodityPrice.setText(commList.get(position).getPrice() + "");
		viewHolder.commodityOldPrice.setText(commList.get(position).getOldPrice() + "");
		// A null or empty short address hides both the text and its icon.
		if (TextUtils.isEmpty(commList.get(position).getAddressShort())) {
			viewHolder.commodityLocation.setVisibility(View.GONE);
			viewHolder.locationLogo.setVisibility(View.GONE);
		} else {
			viewHolder.commodityLocation.setText(commList.get(position).getAddressShort());
			// Visibility is set back explicitly, because a recycled row may have been hidden for
			// an earlier item that had no address.
			viewHolder.commodityLocation.setVisibility(View.VISIBLE);
			viewHolder.locationLogo.setVisibility(View.VISIBLE);
		}

		// The listener is replaced on each bind, so a recycled row opens the item at its current
		// position; position is final so that the anonymous class can capture it.
		viewHolder.commodityRelLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ShopCommodityDetailActivity.class);
				
				Bundle bundle = new Bundle();
				// The cast requires the ShopCommodity instance to be Serializable; the detail
				// screen receives it under "shopProducts" and the shop under "shopDetail".
				bundle.putSerializable("shopProducts", (Serializable) commList.get(position));
				bundle.putSerializable("shopDetail", shopDetail);
				
				intent.putExtras(bundle);
				
				mContext.startActivity(intent);
			}
		});

		return contentView;
	}
	
	/**
	* ViewHolder
	*/
	public class ViewHolder {
		RelativeLayout commodityRelLayout;

		ImageView commodityLogo, locationLogo; // 商品图片, 位置图标

		TextView commodityName; // 商品名称

		TextView commodityLocation; // 商品位置

		TextView commodityContent; // 商品描述
		
		TextView commodityPrice; // 现价

		TextView commodityOldPrice; // 原价
	}

}
