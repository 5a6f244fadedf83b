/*
 * Binds a list of RecommendServiceCategory items to rows that each show a remotely loaded logo and
 * the item name. getView reuses rows through a ViewHolder kept in the view's tag. It builds each
 * image address by putting a fixed server base in front of the item's image path, then hands that
 * address to the shared ImageLoader with the base adapter's OPTIONS. Tapping a row starts
 * MapActivity with a MapLocation for "PEK" and the tapped item, both passed as serializable
 * extras.
 */
package com.valdato.android.mapsdk.airportservice.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valdato.android.mapsdk.R;
import com.valdato.android.mapsdk.airportservice.model.RecommendServiceCategory;
import com.valdato.android.mapsdk.bussiness.adapter.AirportBaseAdapter;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;
import com.valdato.android.mapsdk.map.activity.MapActivity;
import com.valdato.android.mapsdk.map.localMap.model.MapLocation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AirportServiceRecommendAdapter extends AirportBaseAdapter {

    /**
     * The list is held by reference as passed in. getCount and getItem read it directly, so
     * changes to it appear once the list view rebinds.
     */
    private List<RecommendServiceCategory> recommendServiceList;
    private Context mContext;
    /**
     * Holds the last image address built in getView and is overwritten on every bind.
     */
    private String url;

    public AirportServiceRecommendAdapter(Context context, List<RecommendServiceCategory> recommendServiceList) {
        this.mContext = context;
        this.recommendServiceList = recommendServiceList;
    }

    @Override
    public int getCount() {
        return recommendServiceList.size();
    }

    @Override
    public Object getItem(int position) {
        return recommendServiceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row, so a row is inflated and its child
        // views are cached in a holder; recycled rows skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.airport_service_above_item, null);
            // View ids are resolved by name at runtime through ResourceUtil rather than through
            // R.id constants.
            holder.relLayout = (RelativeLayout) convertView.findViewById(ResourceUtil.getId(mContext, "airport_service_item_relativelayout"));
            holder.serviceLogo = (ImageView) convertView.findViewById(ResourceUtil.getId(mContext, "airport_service_item_logo"));
            holder.serviceName = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "airport_service_item_name"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The item's image path is appended to a fixed base, so a path of "/a.png" yields the base
        // followed by "/a.png".
        url = "http://203.0.113.10:8889/NewSdkApi" + recommendServiceList.get(position).getImage();
        Log.i("url", url);
        ImageLoader.getInstance().displayImage(url,holder.serviceLogo,OPTIONS);
        // Appending "" makes a null name show as the text "null" instead of passing null to
        // setText.
        holder.serviceName.setText(recommendServiceList.get(position).getName()+"");
        
        // A new listener is attached on every bind so that a recycled row always acts on the
        // position it currently shows.
        holder.relLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MapLocation mapLocation = new MapLocation(mContext, "PEK");

                Intent intent = new Intent(mContext,MapActivity.class);
                List<RecommendServiceCategory> mRecommendServiceList = new ArrayList<>();
                recommendServiceList.get(position).getSteps();

                Bundle bundle = new Bundle();
                bundle.putSerializable("mapLocation",mapLocation);
                // The cast requires RecommendServiceCategory to be Serializable, otherwise the
                // click throws ClassCastException; the item is stored under the key
                // "object_recommend".
                bundle.putSerializable("object_recommend", (Serializable) recommendServiceList.get(position));
                intent.putExtras(bundle);

                mContext.startActivity(intent);

            }
        });

        return convertView;
    }

    /**
     * Caches the child views of one inflated row so rebinding does not search the view tree again.
     */
    public class ViewHolder{
        RelativeLayout relLayout;
        ImageView serviceLogo;
        TextView serviceName;
    }
}
