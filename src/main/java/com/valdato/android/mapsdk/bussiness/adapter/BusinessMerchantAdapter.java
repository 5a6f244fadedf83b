/*
 * Shows merchant points of interest as list rows with a thumbnail, title, five-star rating,
 * promotion badges and a terminal/floor/area line, and opens the airport map at a merchant when
 * its map button is pressed. The adapter reads only merchantinfos2, the list passed to the
 * constructor. The same list is also exposed through the static merchantinfos, and listAddAll
 * appends to it in place. getView binds one row through a ViewHolder and hands the stars to the
 * static Comstar, which looks the star ids up in whatever view it is given.
 */
package com.valdato.android.mapsdk.bussiness.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valdato.android.mapsdk.airportservice.activity.AirportViewActivity;
import com.valdato.android.mapsdk.bussiness.model.PoiData;
import com.valdato.android.mapsdk.bussiness.model.TheLocation;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;
import com.valdato.android.mapsdk.db.MapVersionDao;
import com.valdato.android.mapsdk.map.localMap.model.MapLocation;
import com.valdato.android.mapsdk.map.localMap.model.POI;

import java.util.ArrayList;
import java.util.List;

public class BusinessMerchantAdapter extends AirportBaseAdapter implements View.OnClickListener{
	private Context context;
	/**
	 * The field is static, so every instance shares it. The constructor and listAddAll both point
	 * it at the list of the most recent adapter to call them.
	 */
	public static List<PoiData> merchantinfos = new ArrayList<PoiData>();
	/**
	 * Holds only the holder for the row currently being bound. getView reassigns it on every call,
	 * and the map-button listener does not read it.
	 */
	private ViewHolder viewHolder;
	private String name;
	private String airTerminalname;
	private float numStar;
	private int promotion;
	List<PoiData> merchantinfos2;
	
	public BusinessMerchantAdapter(List<PoiData> merchantinfos,Context context,ListView pleseBuy) {
		this.merchantinfos2 = merchantinfos;
		this.merchantinfos = merchantinfos;
		this.context = context;
	}
	/**
	 * Appends into the list given to the constructor, so the caller's own list grows too, then
	 * points the static field at that list.
	 */
	public void listAddAll(List<PoiData> merchs){
		merchantinfos2.addAll(merchs);
		merchantinfos = merchantinfos2;
	}

	@Override
	public int getCount() {
		return merchantinfos2.size();
	}

	@Override
	public Object getItem(int position) {
		return merchantinfos2.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled view without a tag is treated like a missing one and inflated fresh.
		if(null != convertView && convertView.getTag() != null){
			viewHolder = (ViewHolder) convertView.getTag();
		}else{			
			convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "palm360_business_search_item"), null);	
			viewHolder = new ViewHolder();
			viewHolder.busi_pic_im = (ImageView)convertView.findViewById(ResourceUtil.getId(context, "busi_pic_im"));//商户图片
			viewHolder.busi_name_tx = (TextView)convertView.findViewById(ResourceUtil.getId(context, "busi_name_tx"));//商户名
			viewHolder.map_but = (Button)convertView.findViewById(ResourceUtil.getId(context, "map_but"));//map
			viewHolder.img0 = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "image0"));//星
			viewHolder.img1 = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "image1"));//星
			viewHolder.img2 = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "image2"));//星
			viewHolder.img3 = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "image3"));//星
			viewHolder.img4 = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "image4"));//星
			viewHolder.quan = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "quan"));
			viewHolder.tuan=(ImageView) convertView.findViewById(ResourceUtil.getId(context, "tuan"));
			viewHolder.ka = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "ka"));//办卡
			viewHolder.floor_tx = (TextView)convertView.findViewById(ResourceUtil.getId(context, "floor_tx"));//楼层
			viewHolder.area_tx = (TextView)convertView.findViewById(ResourceUtil.getId(context, "area_tx"));//地区
			viewHolder.map_distance = (TextView)convertView.findViewById(ResourceUtil.getId(context, "map_distance"));//离我有多远
			convertView.setTag(viewHolder);
		}
		
			String imagepath = merchantinfos2.get(position).getThumb();
			// A null or empty thumb skips the image request, so the image view keeps whatever it
			// last displayed.
			if (imagepath !=null && !"".equals(imagepath)) {
					String imageString = "http://203.0.113.10:8889/NewSdkApi"+imagepath;
					ImageLoader.getInstance().displayImage(imageString, viewHolder.busi_pic_im, OPTIONS);
			}
			
		// The listener captures the final position rather than the holder, so the click looks up
		// the merchant in merchantinfos2 at click time. It builds a MapLocation from the
		// location's airport code, terminal name and floor name, looks the POI up in MapVersionDao
		// by the merchant id, and passes both to AirportViewActivity.
		viewHolder.map_but.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AirportViewActivity.class);
				TheLocation tlocation =  merchantinfos2.get(position).getLocation();
				String airport = tlocation.getAirportCode();
				String terminal = tlocation.getTerminalName();
				String floor = tlocation.getFloorName();
				MapLocation mlLocation = new MapLocation(context,airport,terminal,floor);
				String poiId = merchantinfos2.get(position).getId();
				MapVersionDao mDao = new MapVersionDao(context);
				POI poi = mDao.getPoiByPoiId(poiId);
				intent.putExtra("poi", poi);
				intent.putExtra("mapLocation", mlLocation);
				context.startActivity(intent);
			}		
		});
		viewHolder.busi_name_tx.setText(merchantinfos2.get(position).getTitle());

		/*评论等级*/
		String starString;
		starString = merchantinfos2.get(position).getNumStar();
		// A null or empty rating string means 0 stars; anything else is parsed as a float, for
		// example "3.5".
		if(null != starString && !"".equals(starString)){
			numStar = Float.parseFloat(starString);
		}else{
			numStar = 0f;
		}
		Comstar(context, numStar, convertView);
		
		/*优惠信息*/
		String proString = merchantinfos2.get(position).getPromotion();
		if(null !=proString && !"".equals(proString)){
			// Promotion is a bit set read below: 4 shows the quan badge, 2 the tuan badge and 1
			// the ka badge, each on its own. For example, 5 (4+1) shows quan and ka and hides
			// tuan, and 0 hides all three.
			promotion = Integer.parseInt(proString);
		}else{
					promotion = 0;
		}
		//排列组合
		if((promotion & 4) > 0 ){
			viewHolder.quan.setVisibility(View.VISIBLE);
		}else{
			viewHolder.quan.setVisibility(View.GONE);
		}
		if((promotion & 2) > 0){
			viewHolder.tuan.setVisibility(View.VISIBLE);
		}else{
			viewHolder.tuan.setVisibility(View.GONE);
		}
		if((promotion &1) > 0){
			viewHolder.ka.setVisibility(View.VISIBLE);
		}else{
			viewHolder.ka.setVisibility(View.GONE);
		}
		
		Integer isolate=null;
		String isolateString;
		isolateString = merchantinfos2.get(position).getArea();
		// The area code stays null when the string is null or empty.
		if(null != isolateString && !"".equals(isolateString)){
			isolate = Integer.parseInt(isolateString);
		}
		airTerminalname = merchantinfos2.get(position).getLocation().getTerminalName();
		name = merchantinfos2.get(position).getLocation().getFloorName();
		// Codes 0 to 3 each set the same terminal-floor text, such as "T2-F3", plus one area
		// label: public, departure isolated, arrival isolated or work area. Null or any other code
		// leaves both text views untouched in this call.
		if(isolate != null)
		{
		if(isolate==1){
			viewHolder.floor_tx.setText(airTerminalname+"-"+name);
			viewHolder.area_tx.setText("出发隔离区");
		 }else if(isolate==0){
			 viewHolder.floor_tx.setText(airTerminalname+"-"+name);
			 viewHolder.area_tx.setText("公共区");
		 }else if(isolate==2){
			 viewHolder.floor_tx.setText(airTerminalname+"-"+name);
			 viewHolder.area_tx.setText("到达隔离区");
		 }else if(isolate==3){
			 viewHolder.floor_tx.setText(airTerminalname+"-"+name);
			 viewHolder.area_tx.setText("工作区");
		 }
		}
		return convertView;
	}

	/**
	 * Fills the five star images inside view by id, so view must contain image0 to image4. flo is
	 * the count of whole stars, and a non-zero fractional part adds one half star at index flo.
	 * For example, 3.5 gives full stars at 0 to 2, a half at 3 and an empty star at 4; 4.0 gives
	 * four full and one empty; 0 gives all empty. Scores above 5 fill all five.
	 */
	public static void Comstar(Context context,float score,View view ){
		
		int flo = (int) score;
		float flo_scr = score;
		boolean isHarf = false;
		float scor = flo_scr;
		if( scor % 1 != 0){
			isHarf = true;
			}
		
		int []imageIndex = new int[]{ResourceUtil.getId(context, "image0"),ResourceUtil.getId(context, "image1"),ResourceUtil.getId(context, "image2"),ResourceUtil.getId(context, "image3"),ResourceUtil.getId(context, "image4")};
		ImageView imageViews[] = new ImageView[imageIndex.length];
		for (int i = 0; i < imageViews.length; i++) {
		imageViews[i] = (ImageView) view.findViewById(imageIndex[i]);
		if(i<=flo-1)
			imageViews[i].setBackgroundResource(ResourceUtil.getDrawableId(context, "palm360_1_star"));
		else if(isHarf&&i==flo)
			imageViews[i].setBackgroundResource(ResourceUtil.getDrawableId(context, "palm360_1_star_half"));
		else
			imageViews[i].setBackgroundResource(ResourceUtil.getDrawableId(context, "palm360_1_star_empty"));
		 }
	}
	
	
	@Override
	public void onClick(View v) {
		
	}

	// 缓存列表项控件
	class ViewHolder {
		/**
		 * One set of views per inflated row, stored as the row's tag.
		 */
		ImageView busi_pic_im, img0, img1, img2, img3, img4, quan, tuan, ka;
		TextView busi_name_tx, floor_tx, area_tx, map_distance;
		Button map_but;
	}
}
