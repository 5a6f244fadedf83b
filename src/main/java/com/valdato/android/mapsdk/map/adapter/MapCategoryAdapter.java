/*
 * Builds a grid of categories from an integer resource array and toggles each category's highlight
 * when it is tapped. The constructor fills the list, skipping entry 0 of the array, and installs
 * the grid's item-click listener. That listener flips the tapped Category's light flag, redraws
 * the grid through notifyDataSetChanged, and hands the whole list to MapView.setPoiFilterCats.
 * getView loads each cell's icon from assets by the category's primary value, and it shows the
 * light view when the flag is set.
 */
package com.valdato.android.mapsdk.map.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;
import com.valdato.android.mapsdk.map.model.Category;
import com.valdato.android.mapsdk.map.view.MapView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 地图上方的一级分类条（palm360_map_category_array_values，第0项不用）。点击分类切换其在地图上的高亮。
 */
public class MapCategoryAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private MapView mapView;
	/**
	 * The grid position is the index into this list, so a click position maps straight onto a
	 * Category.
	 */
	private ArrayList<Category> categories = new ArrayList<Category>();

	public MapCategoryAdapter(Context context, GridView gridView, MapView mapView) {
		this.context = context;
		this.mapView = mapView;
		inflater = LayoutInflater.from(context);
		int[] values = context.getResources().getIntArray(
				ResourceUtil.getStringArray(context, "palm360_map_category_array_values"));
		// The loop starts at 1, so a 5-entry resource array gives a grid of 4 categories.
		for (int i = 1; i < values.length; i++) {
			categories.add(new Category(values[i], 0));
		}
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Category category = categories.get(position);
				category.setIsLight(!category.getIsLight());
				notifyDataSetChanged();
				// The full list goes to the map, not just the tapped item, so the map gets every
				// category's current state after each tap.
				MapCategoryAdapter.this.mapView.setPoiFilterCats(categories);
			}
		});
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused as is, and only a missing cell is inflated, so every visual
		// property is set again below.
		if (convertView == null) {
			convertView = inflater.inflate(ResourceUtil.getLayoutId(context, "palm360_map_layout_category_item"), null);
		}
		Category category = categories.get(position);
		View icon = convertView.findViewById(ResourceUtil.getId(context, "palm360_poi_category_but"));
		View light = convertView.findViewById(ResourceUtil.getId(context, "palm360_poi_category_light"));
		// 点击交给表格的 OnItemClickListener
		icon.setClickable(false);
		icon.setFocusable(false);
		try {
			// The asset path is built from the primary value; for example, primary 12 reads
			// poi_icon/sdk_map_poi_icon_12_s.png.
			InputStream is = context.getAssets().open("poi_icon/sdk_map_poi_icon_" + category.getPrimary() + "_s.png");
			icon.setBackground(new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(is)));
			// If the asset cannot be opened, the catch clears the background, so a recycled cell
			// does not keep the icon of the category it showed before.
			is.close();
		} catch (IOException e) {
			// 没有该分类的图标
			icon.setBackground(null);
		}
		// INVISIBLE rather than GONE keeps the cell's layout size the same when the highlight
		// toggles.
		light.setVisibility(category.getIsLight() ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
