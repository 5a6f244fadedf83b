/*
 * Feeds a list or gallery view with one ImageView cell per image path string, recycling cells
 * through a ViewHolder kept in the view tag. Each relative path gets a fixed server base in front
 * and is loaded asynchronously by the shared ImageLoader with the base adapter's display options.
 */
package com.valdato.android.mapsdk.bussiness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;

import java.util.ArrayList;

/**
 * 画廊的适配器
 */
public class RestaurantItemGalleryAdapter extends AirportBaseAdapter {

    private Context mContext;
    private ArrayList<String> images;
    private String imagePath;

    public RestaurantItemGalleryAdapter(Context mContext , ArrayList<String> mImage){

        this.mContext = mContext;
        this.images = mImage;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the path string, so callers
        // wanting the path must read it from their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ViewHolder galleryVH;
        // Only a freshly inflated view looks up its ImageView; a recycled view reuses the holder
        // from its tag, so the tag must be set before the view is returned.
        if(convertView==null){
            galleryVH=new ViewHolder();
            convertView= LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext,
                    "palm360_restaurant_item_detail_gallery"),null);
            galleryVH.galleryIamge=(ImageView)convertView.findViewById(ResourceUtil.getId(
                    mContext, "restaurant_imageView"));
            convertView.setTag(galleryVH);
        }else{
            galleryVH=(ViewHolder)convertView.getTag();
        }

        String galleryUrl = images.get(position);
        // Null or empty entries skip loading, so a recycled cell keeps whatever image it showed
        // last.
        if (galleryUrl != null && !"".equals(galleryUrl)) {

            imagePath = "http://203.0.113.10:8889/NewSdkApi" + galleryUrl;
            ImageLoader.getInstance().displayImage(imagePath , galleryVH.galleryIamge, AirportBaseAdapter.OPTIONS);
        }

        return convertView;
    }

    class ViewHolder{
        ImageView   galleryIamge;
    }

}
