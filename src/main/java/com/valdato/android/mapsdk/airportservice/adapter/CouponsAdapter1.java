/*
 * Shows one coupon card per CouponsInfo with no padding, so the row count always equals the list
 * size. Each row reuses its child views through a ViewHolder stored in the view tag. The
 * background image loads through ImageLoader with BIG_OPTIONS. The amount, condition and store
 * text are then filled in, and the airport label is hidden when the airport is empty.
 */
package com.valdato.android.mapsdk.airportservice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valdato.android.mapsdk.airportservice.model.CouponsInfo;
import com.valdato.android.mapsdk.bussiness.adapter.AirportBaseAdapter;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;

import java.util.List;

public class CouponsAdapter1 extends AirportBaseAdapter {

    private List<CouponsInfo> infoList;

    private Context mContext;


    public CouponsAdapter1(Context mContext, List<CouponsInfo> infoList) {
        super();
        this.mContext = mContext;
        this.infoList = infoList;
    }

    /**
     * Swaps only the list reference; notifyDataSetChanged is needed for the rows to redraw.
     */
    public void setDataSource(List<CouponsInfo> infoList) {
        this.infoList = infoList;
    }

    @Override
    public int getCount() {
        // An empty list gives zero rows.
        return infoList.size();
    }

    @Override
    public Object getItem(int position) {
        Object obj = null;
        obj = infoList.get(position);
        return obj;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // There is only one view type, so every position is built from the card layout.
        view = getItemNormal(position, convertView, parent);
        return view;
    }

    public View getItemNormal(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The layout and view ids are resolved by name through ResourceUtil.
            convertView = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext,"palm360_coupons_item1"), null);
            holder.couponsBg = (ImageView) convertView.findViewById(ResourceUtil.getId(mContext,"coupons_store_bg"));
            holder.couponsLogo = (ImageView) convertView.findViewById(ResourceUtil.getId(mContext,"coupons_store_logo"));
            holder.couponsAmount = (TextView) convertView.findViewById(ResourceUtil.getId(mContext,"coupons_discount_amount"));
            holder.couponsCondition = (TextView) convertView.findViewById(ResourceUtil.getId(mContext,"coupons_condition"));
            holder.couponsStore = (TextView) convertView.findViewById(ResourceUtil.getId(mContext,"coupons_store_conpons"));
            holder.couponsAirport = (TextView) convertView.findViewById(ResourceUtil.getId(mContext,"coupons_airport"));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The position indexes the list directly, which is valid because getCount equals the list
        // size.
        CouponsInfo info = infoList.get(position);

        ImageLoader.getInstance().displayImage(info.getBgUrl(), holder.couponsBg, BIG_OPTIONS);

        // Prefixes the fullwidth currency sign U+FFE5, so amount 20 shows as "￥20".
        holder.couponsAmount.setText("\uffe5" + info.getAmount());
        holder.couponsCondition.setText(info.getCondition());
        holder.couponsStore.setText(info.getStore());

        // TextUtils.isEmpty treats null and "" the same, so both hide the label. Visibility is set
        // in both branches because a recycled row may still have the previous row's setting.
        if (TextUtils.isEmpty(info.getAirport())) {
            holder.couponsAirport.setVisibility(View.GONE);
        } else {
            holder.couponsAirport.setVisibility(View.VISIBLE);
            holder.couponsAirport.setText(info.getAirport());
        }

        return convertView;
    }

    public class ViewHolder {
        ImageView couponsBg;
        ImageView couponsLogo;
        TextView couponsAmount;
        TextView couponsCondition;
        TextView couponsStore;
        TextView couponsAirport;
    }
}
