/*
 * Builds an airport's business-guide screen as a frame layout with a grid of fixed category tiles,
 * a search bar and a recommendation carousel filled from a network call. The constructor stores
 * the airport code and context, then initMethod inflates the layout, wires the listeners and calls
 * startRecommonTask. That task's success handler decodes the Base64 reply and parses it in
 * getCategoryList, and only after that hands recsList to the carousel adapter. Parsing also fills
 * the category and terminal lists and publishes terminals through the static
 * Constants.terminalData. A broadcast receiver keeps keyWord and the search box in step, and
 * keyWord is forwarded when the search bar opens the search screen.
 */
package com.valdato.android.mapsdk.bussiness.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airport360.http.AsyncHttpResponseHandler;
import com.valdato.android.mapsdk.bussiness.adapter.GalleryAdapter2;
import com.valdato.android.mapsdk.bussiness.model.FirstCategory;
import com.valdato.android.mapsdk.bussiness.model.Reconmmend;
import com.valdato.android.mapsdk.bussiness.model.SecondCategory;
import com.valdato.android.mapsdk.bussiness.model.TheLocation;
import com.valdato.android.mapsdk.bussiness.util.NetworkRequestAPI;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;
import com.valdato.android.mapsdk.bussiness.util.Utils;
import com.valdato.android.mapsdk.bussiness.views.DetialGallery;
import com.valdato.android.mapsdk.constant.Constants;
import com.valdato.android.mapsdk.db.AirportDao;
import com.valdato.android.mapsdk.encode.Encryption;
import com.valdato.android.mapsdk.map.localMap.model.FloorData;
import com.valdato.android.mapsdk.map.localMap.model.TerminalData;
import com.valdato.android.mapsdk.util.SDKInit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessStrategyMainView extends FrameLayout{
	private GridView gridview_menu;
	/**
	 * Typed array of drawable resources, one per grid tile; its length sets the tile count and its
	 * order must match the position switch in the grid click listener.
	 */
	private TypedArray ta;
	private TextView search_tx;
	protected Button btnBack;
	/**
	 * Last keyword received by broadcast; it starts empty, becomes null if a broadcast lacks the
	 * extra, and is sent to the search screen on each search-bar tap.
	 */
	private String keyWord = "";
	private String airportId;
	private Context context;
	/*********************初始化轮播********************/
	private ProgressDialog starttDialog;
	private ArrayList<FirstCategory> CategoryList;
	private ArrayList<TerminalData> terminalDatas;
	/**
	 * Built by getCategoryList; the carousel adapter and its click handler both index this list by
	 * the same position.
	 */
	private ArrayList<Reconmmend> recsList;
	private DetialGallery dgDetialGallery;
	private String alias;
	private String id;
	private String name;
	private String no;
	
	/**
	 * Both fields are stored before initMethod because its listeners, the grid adapter and the
	 * network request read airportId and context.
	 */
	public BusinessStrategyMainView(Context context,String airportId) {
		super(context);
		SDKInit.getInstance().init(context);
		this.airportId = airportId;
		this.context = context;
		initMethod(context);
	}
	/**
	 * Order matters here: ta is loaded before the grid adapter is attached, and the inflated
	 * layout is added to this frame before any lookup through this view's own findViewById.
	 */
	private void initMethod(final Context context){
		// 动态注册广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.valdato.searchkeywordbroadcast");
		// Every "com.valdato.searchkeywordbroadcast" broadcast copies its "keyWord" extra into the
		// search text box.
		context.registerReceiver(new SearchBroadCastReceiver(), intentFilter);
		
		View view = LayoutInflater.from(context).inflate(
				ResourceUtil.getLayoutId(context, "palm360_activity_business_strategy"), null);
		this.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		// 获取商务攻略的图片资源ID数组
		ta = getResources().obtainTypedArray(
				ResourceUtil.getStringArray(context, "palm360_business_menu_array"));
		
		// 布局初始化
		gridview_menu = (GridView) view
				.findViewById(ResourceUtil.getId(context, "palm360_gridview_menu"));
		// 搜索框
		RelativeLayout ra = (RelativeLayout) view.findViewById(ResourceUtil.getId(context, "search_rl"));
		ra.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context,BusinessSearchActivity.class);
				intent.putExtra("keyWord", keyWord);
				intent.putExtra("airport", airportId);
				context.startActivity(intent);
			}
		});
		// Uses this frame's findViewById, which finds the text field only because the inflated
		// layout was added above.
		search_tx = (TextView) findViewById(ResourceUtil.getId(context, "palm360_et_search"));
		// 设置Adapter
		gridview_menu.setAdapter(adapter);
		
		// 设置GridView点击监听器
		gridview_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(context, BusinessBigCategoryActivity.class);
				intent.putExtra("airport", airportId);
				// Grid position selects a fixed major-category id and display name; positions 0 to
				// 10 are handled (position 4, for example, sends id "460") and any other position
				// starts nothing.
				switch (arg2) {
				case 0:
					intent.putExtra("majCategoryId", "456");
					intent.putExtra("majCategoryName", "便利服务");
					context.startActivity(intent);
					break;
				case 1:
					intent.putExtra("majCategoryId", "457");
					intent.putExtra("majCategoryName", "缤纷购物");
					context.startActivity(intent);
					break;
				case 2:
					intent.putExtra("majCategoryId", "458");
					intent.putExtra("majCategoryName", "美食天下");
					context.startActivity(intent);
					break;
				case 3:
					intent.putExtra("majCategoryId", "461");
					intent.putExtra("majCategoryName", "休闲娱乐");
					context.startActivity(intent);
					break;
				case 4:
					intent.putExtra("majCategoryId", "460");
					intent.putExtra("majCategoryName", "免税店");
					context.startActivity(intent);
					break;
				case 5:
					intent.putExtra("majCategoryId", "459");
					intent.putExtra("majCategoryName", "贵宾服务");
					context.startActivity(intent);
					break;
				case 6:
					intent.putExtra("majCategoryId", "454");
					intent.putExtra("majCategoryName", "金融服务");
					context.startActivity(intent);
					break;
				case 7:
					intent.putExtra("majCategoryId", "451");
					intent.putExtra("majCategoryName", "乘机指引");
					context.startActivity(intent);
					break;
				case 8:
					intent.putExtra("majCategoryId", "452");
					intent.putExtra("majCategoryName", "闻讯求助");
					context.startActivity(intent);
					break;
				case 9:
					intent.putExtra("majCategoryId", "453");
					intent.putExtra("majCategoryName", "公共设施");
					context.startActivity(intent);
					break;
				case 10:
					intent.putExtra("majCategoryId", "455");
					intent.putExtra("majCategoryName", "交通出行");
					context.startActivity(intent);
					break;
				}
			}
		});
		dgDetialGallery = (DetialGallery) view.findViewById(ResourceUtil.getId(context, "gal_first"));
		
		startRecommonTask();
		/*轮播点击*/
		dgDetialGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Positions match because the gallery adapter is built from this same recsList;
				// the tapped item's id and location fields go to the detail screen, with the
				// airport name sent as "name".
				String poiId = recsList.get(arg2).getId();
				Intent intent = new Intent( context,BusinessListDetailActivity.class);
				intent.putExtra("poiId", poiId);
				intent.putExtra("airport", recsList.get(arg2).getLocation().getAirportCode());
				intent.putExtra("terminal", recsList.get(arg2).getLocation().getTerminalName());
				intent.putExtra("floor", recsList.get(arg2).getLocation().getFloorName());
				intent.putExtra("name", recsList.get(arg2).getLocation().getAirportName());
				context.startActivity(intent);
			}
		});
		// The title shows the airport name looked up by airportId only when the lookup is
		// non-empty and the title view exists; otherwise the layout's own text stays.
		AirportDao airportDao = new AirportDao(context);
		String name = airportDao.getAirportNameBySZM(airportId);
		if (name!=null && !name.equals("")) {
			TextView airportTv = (TextView) view.findViewById(ResourceUtil.getId(context, "category_title"));
			if (airportTv!= null) {
				airportTv.setText(name);
			}
		}
		
		btnBack = (Button) view.findViewById(ResourceUtil.getId(context, "palm360_backBtn"));
	}
	
	// 设置GridView的适配器
	private BaseAdapter adapter = new BaseAdapter() {
		
		// 获取图片的个数
		public int getCount() {
			// Adding an entry to the resource array adds a tile, since the count is the typed
			// array length.
			return ta.length();
		}
		
		// 获取图片的资源ID
		public Object getItem(int position) {
			// Returns the drawable resource id at that position, or 0 when the entry is not a
			// resource.
			return ta.getResourceId(position, 0);
		}
		
		
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder h;
			// A recycled cell keeps its ImageView in the tag, so inflation and lookup happen only
			// when no cell is offered.
			if (convertView == null) {
				h = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						ResourceUtil.getLayoutId(context, "palm360_activity_business_strategy_item"), null);
				
				h.gridview_menu_item = (ImageView) convertView.findViewById(
						ResourceUtil.getId(context, "palm360_gridview_menu_item"));
				convertView.setTag(h);
			} else {
				h = (ViewHolder) convertView.getTag();
			}
			h.gridview_menu_item.setImageResource(ta.getResourceId(position, 0));
			return convertView;
		}
	};
	// 缓存列表项控件
	private class ViewHolder {
		ImageView gridview_menu_item;
	}
	public class SearchBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// getStringExtra gives null when the extra is absent; keyWord then becomes null and
			// the text box shows nothing.
			keyWord = intent.getStringExtra("keyWord");
			search_tx.setText(keyWord);
		}
	}
	//*****************************初始化轮播********************************//
	/*************************数据显示的的方法*******************************/
	private void startRecommonTask() {
		starttDialog = Utils.showProgressDialog(context, "请稍后", "正在加载数据...");
		starttDialog.show();
		String url = "http://203.0.113.10:8889/NewSdkApi/index/init.html";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("threeCode", airportId);
		Log.i("msg", "获取URL：" + url);
		NetworkRequestAPI.getDataFromURLWithQueryData(url, params, 0,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// A null or empty reply skips parsing and leaves the carousel without an
						// adapter, but the dialog still closes.
						if (content != null && !"".equals(content)) {
							// getCategoryList must finish before the adapter is built because it
							// is what assigns recsList.
							String stringFormBase64 = Encryption.getStringFormBase64(content);
							getCategoryList(stringFormBase64);
							GalleryAdapter2 galleryAdapter2 = new GalleryAdapter2(context, recsList);
							dgDetialGallery.setAdapter(galleryAdapter2);
						}
						starttDialog.dismiss();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						starttDialog.dismiss();
					}
				});
	}
	/********************************JSON解析********************************/
	private void getCategoryList(String jsonData) {
		// Each level is a JSON string holding the next one: result, then rsObject, then
		// categories, terminals and recommends, each read and parsed again. A JSONException
		// anywhere stops the rest, so lists finished before the failure stay assigned while later
		// ones keep their earlier values.
		JSONObject job;
		try {
			CategoryList = new ArrayList<FirstCategory>();
			job = new JSONObject(jsonData);
			String categories = job.getString("result");
			JSONObject jobres = new JSONObject(categories);
			String rsObject = jobres.getString("rsObject");
			JSONObject resobject = new JSONObject(rsObject);
			String categoryses = resobject.getString("categories");
			JSONArray jay = new JSONArray(categoryses);
			// 分类
			int i;
			// Each category becomes one FirstCategory holding its sub-categories in reply order; a
			// category missing id, name or categories throws and ends parsing.
			for ( i= 0; i < jay.length(); i++) {
				JSONObject bigJob = (JSONObject) jay.get(i);
				String id = bigJob.getString("id");
				String name = bigJob.getString("name");
				FirstCategory fcCategory = new FirstCategory();
				fcCategory.setMajCategoryId(id);
				fcCategory.setMajCategoryName(name);
				List<SecondCategory> secondCategories = new ArrayList<SecondCategory>();
				 
				String categories2 = bigJob.getString("categories");
				JSONArray jay2 = new JSONArray(categories2);
				for (int j = 0; j < jay2.length(); j++) {
					JSONObject smallJob = (JSONObject) jay2.get(j);
					String sid = smallJob.getString("id");
					String sname = smallJob.getString("name");
					SecondCategory secondCategory = new SecondCategory();
					secondCategory.setSubCategoryId(sid);
					secondCategory.setSubCategoryName(sname);
					secondCategories.add(secondCategory);
				}
				fcCategory.setSecondCategories(secondCategories);
				CategoryList.add(fcCategory);
			}
			// 航站楼
			String terminalsString = resobject.getString("terminals");
			JSONArray jjay = new JSONArray(terminalsString);
			terminalDatas = new ArrayList<TerminalData>();
			for ( i = 0; i < jjay.length(); i++) {
				JSONObject terJsonObject = (JSONObject) jjay.get(i);
				String flightArea = terJsonObject.getString("flightArea");
				String fid = terJsonObject.getString("id");
				String fname = terJsonObject.getString("name");
				TerminalData tdData = new TerminalData();
				tdData.setFlightArea(flightArea);
				tdData.setName(fname);
				tdData.setUid(fid);
				// 楼层
				String floorsString = terJsonObject.getString("floors");
				List<FloorData> floorDatas = new ArrayList<FloorData>();
				JSONArray floorjarry = new JSONArray(floorsString);
				for (int j = 0; j < floorjarry.length(); j++) {
					JSONObject jobfloor = (JSONObject) floorjarry.get(j);
					// The alias, id, name and no fields persist across floors, so a floor missing
					// one of these keys takes the value from the last floor that had it.
					if (jobfloor!= null && jobfloor.has("alias")) {
						alias = jobfloor.getString("alias");
					}
					if (jobfloor!= null && jobfloor.has("id")) {
						id = jobfloor.getString("id");
					}
					if (jobfloor!= null && jobfloor.has("name")) {
						name = jobfloor.getString("name");
					}
					if (jobfloor!= null && jobfloor.has("no")) {
						no = jobfloor.getString("no");
					}
					FloorData fd = new FloorData();
					fd.setAlias(alias);
					fd.setUid(id);
					fd.setName(name);
					fd.setNo(no);
					floorDatas.add(fd);
				}
				tdData.setFloorDatas((ArrayList<FloorData>) floorDatas);
				terminalDatas.add(tdData);
			}
			// Terminals are published before recommendations are parsed, so a malformed recommends
			// block does not undo this assignment.
			Constants.terminalData = terminalDatas;
			// 轮播
			String recommends = resobject.optString("recommends");
			recsList = new ArrayList<Reconmmend>();
			JSONArray recjay = new JSONArray(recommends);
			for ( i = 0; i < recjay.length(); i++) {
					JSONObject jobrec = (JSONObject) recjay.get(i);
					String area = jobrec.optString("area");  		//区域
					// icon uses getString, so a recommendation without it throws, dropping it and
					// every later one; the other fields default to empty strings.
					String icon = jobrec.getString("icon");			//类型图标
					String id = jobrec.optString("id");  			//业务id
					String level = jobrec.optString("level");		//位置 （L4C）
					String numStar = jobrec.optString("numStar");	//星数
					String promotion = jobrec.optString("promotion");
					String thumb = jobrec.optString("thumb");	  		//图片链接
					String title = jobrec.optString("title");  			//文本
					String location = jobrec.optString("location");  	//位置信息
					Reconmmend rec = new Reconmmend();
					rec.setIcon(icon);
					rec.setId(id);
					rec.setLevel(level);
					rec.setArea(area);
					rec.setNumStar(numStar);
					rec.setPromotion(promotion);
					rec.setThumb(thumb);
					rec.setTitle(title);
					TheLocation theLocation = new TheLocation();
					// location is itself a JSON string; when absent, optString gives an empty
					// string, which fails to parse and ends the loop.
					JSONObject jobloc = new JSONObject(location);
					String terminalId = jobloc.optString("terminalId");
					String terminalName = jobloc.optString("terminalName");
					String floorName = jobloc.optString("floorName");
					String airportName = jobloc.optString("airportName");
					String floorId = jobloc.optString("floorId");
					String airportCode = jobloc.optString("airportCode");
					String longitude = jobloc.optString("longitude");
					String latitude = jobloc.optString("latitude");
					String locationName = jobloc.optString("locationName");
					// This local shadows the airportId field, so the recommendation's own airport
					// id is stored, not the screen's airport code.
					String airportId = jobloc.optString("airportId");
					theLocation.setTerminalName(terminalName);
					theLocation.setTerminalId(terminalId);
					theLocation.setAirportName(airportName);
					theLocation.setFloorId(floorId);
					theLocation.setFloorName(floorName);
					theLocation.setAirportCode(airportCode);
					theLocation.setLongitude(longitude);
					theLocation.setLatitude(latitude);
					theLocation.setLocationName(locationName);
					theLocation.setAirportId(airportId);
					rec.setLocation(theLocation);
					recsList.add(rec);
				}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
}
