/*
 * Shows coupons in a list and pads an odd-length list with one blank trailing row so the row count
 * is even. getCount, getItemViewType and getView share that rule. With n odd, position n is
 * COUPONS_ITEM_EMPTY and uses a separate empty layout. Every other position binds the CouponsInfo
 * at that index into a card whose background and logo images load through ImageLoader. Two view
 * types are declared so the list view recycles normal and empty rows separately.
 */
package com.valdato.android.mapsdk.airportservice.adapter;

import android.content.Context;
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

public class CouponsAdapter extends AirportBaseAdapter {

    private List<CouponsInfo> infoList;

    private Context mContext;

    /**
     * View type ids must lie in 0 to getViewTypeCount() - 1, because the list view uses them as
     * indexes into its recycled-view pools.
     */
    public final static int COUPONS_ITEM_NORMAL = 0;
    public final static int COUPONS_ITEM_EMPTY = 1;

    /**
     * Must equal the number of distinct values getItemViewType can return, which here is normal
     * and empty.
     */
    public final static int TOTAL_VIEW_TYPE_COUNT = 2;

    public CouponsAdapter(Context mContext, List<CouponsInfo> infoList) {
        super();
        this.mContext = mContext;
        this.infoList = infoList;
    }

    public void setDataSource(List<CouponsInfo> infoList) {
        this.infoList = infoList;
    }

    @Override
    public int getCount() {
        // Even sizes are used as is and odd sizes gain one row: 3 coupons give 4 rows, 4 give 4,
        // and 0 gives 0.
        return getNumType(infoList.size()) ? infoList.size() : infoList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        Object obj = null;
        switch (getItemViewType(position)) {
            case COUPONS_ITEM_NORMAL:
                obj = infoList.get(position);
                break;
            case COUPONS_ITEM_EMPTY:
                obj = infoList.get(position);
                break;
        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // an odd number of coupons is padded with one empty item at the end
        int viewType = !getNumType(infoList.size()) && position == infoList.size() ? COUPONS_ITEM_EMPTY
                : COUPONS_ITEM_NORMAL;
        // With 5 coupons, position 5 is empty and 0 to 4 are normal; with 4 coupons, no position
        // matches and every row is normal.
        return viewType;
    }

    @Override
    public int getViewTypeCount() {
        return TOTAL_VIEW_TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // Dispatches on the type, so the convertView handed to each builder was inflated from that
        // same layout.
        switch (getItemViewType(position)) {
            case COUPONS_ITEM_NORMAL:
                view = getItemNormal(position, convertView, parent);
                break;
            case COUPONS_ITEM_EMPTY:
                view = getItemEmpty(position, convertView, parent);
                break;
            default:
                break;
        }
        return view;
    }

    public View getItemNormal(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The layout and view ids are looked up by name through ResourceUtil.
            convertView = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext,"palm360_coupons_item"), null);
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

        CouponsInfo info = infoList.get(position);

        // The background uses BIG_OPTIONS and the logo uses OPTIONS, both inherited from the base
        // adapter.
        ImageLoader.getInstance().displayImage(info.getBgUrl(), holder.couponsBg, BIG_OPTIONS);
        ImageLoader.getInstance().displayImage(info.getLogoUrl(), holder.couponsLogo, OPTIONS);

        // Prefixes the amount with the fullwidth currency sign U+FFE5.
        holder.couponsAmount.setText("\uffe5" + info.getAmount());
        holder.couponsCondition.setText(info.getCondition());
        // Builds the store line from the store, fixed Chinese text and the amount, so store "A"
        // with amount 10 shows "A 优惠卷10元".
        holder.couponsStore.setText(info.getStore() + " 优惠卷" + info.getAmount() + "元");

        holder.couponsAirport.setText(info.getAirport());

        return convertView;
    }

    private View getItemEmpty(int position, View convertView, ViewGroup parent) {
        // The empty layout has nothing to bind, so a recycled view is returned unchanged.
        if(null == convertView){
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(ResourceUtil.getLayoutId(mContext, "palm360_coupons_item_empty"), null);
        }
        return convertView;
    }

    /**
     * Returns true for even counts, including 0, and false for odd ones, which drives the padding.
     */
    private boolean getNumType(int num) {

        return (num % 2 == 0) ? true : false;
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
