/*
 * Runs an airport indoor map screen. On creation it reads a MapLocation, an optional FirstClassify
 * service category and an optional POI from the intent, and requests special POIs and special
 * areas over HTTP. It then checks whether the airport's offline map package is complete. A
 * complete package builds or resets the MapView and its floor, category and route-finding panels.
 * An incomplete one registers a broadcast receiver on the three-letter code and starts a download;
 * its progress, failure and finish arrive as broadcasts and then as messages to mBaseHandler,
 * whose handle method drives most later state changes. Route finding keeps start and end POIs in
 * poiStart and poiEnd, with matching RouteNode tags on the two text views. Every receiver
 * registered here is kept in receivers so that each new setup and onDestroy can unregister it.
 */
package com.valdato.android.mapsdk.airportservice.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airport360.http.AsyncHttpResponseHandler;
import com.valdato.android.mapsdk.BaseActivity;
import com.valdato.android.mapsdk.R;
import com.valdato.android.mapsdk.airportservice.adapter.AirportChangeFloorAdapter;
import com.valdato.android.mapsdk.airportservice.adapter.AirportRecommendAdapter;
import com.valdato.android.mapsdk.airportservice.adapter.AirportServiceCategoryAdapter;
import com.valdato.android.mapsdk.airportservice.adapter.AirportServiceRecommendCategoryAdapter;
import com.valdato.android.mapsdk.airportservice.model.FirstClassify;
import com.valdato.android.mapsdk.airportservice.model.RecommendServiceCategory;
import com.valdato.android.mapsdk.airportservice.model.RecommendServiceDetails;
import com.valdato.android.mapsdk.airportservice.model.RecommendServiceDetailsCategory;
import com.valdato.android.mapsdk.airportservice.model.SecondClassify;
import com.valdato.android.mapsdk.airportservice.model.SpecialPoiORAreaOverview;
import com.valdato.android.mapsdk.airportservice.utils.JsonAnalysis;
import com.valdato.android.mapsdk.airportservice.utils.LogUtil;
import com.valdato.android.mapsdk.bussiness.activity.BusinessListDetailActivity;
import com.valdato.android.mapsdk.bussiness.activity.BusinessSearchActivity;
import com.valdato.android.mapsdk.bussiness.util.FileSystemAPI;
import com.valdato.android.mapsdk.bussiness.util.NetworkRequestAPI;
import com.valdato.android.mapsdk.bussiness.util.PopupWindowsUtils;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;
import com.valdato.android.mapsdk.bussiness.util.ShowInfoUtils;
import com.valdato.android.mapsdk.constant.Dirs;
import com.valdato.android.mapsdk.db.AirportDao;
import com.valdato.android.mapsdk.db.MapVersionDao;
import com.valdato.android.mapsdk.encode.Encryption;
import com.valdato.android.mapsdk.map.activity.LocalMapDownLoadListActivity;
import com.valdato.android.mapsdk.map.adapter.ChoseStartEndPointListViewAdapter;
import com.valdato.android.mapsdk.map.adapter.ChoseStartEndPointSecondaryListViewAdapter;
import com.valdato.android.mapsdk.map.adapter.MapCategoryAdapter;
import com.valdato.android.mapsdk.map.adapter.MapFindWayListViewAdapter;
import com.valdato.android.mapsdk.map.adapter.MapFindWayViewPageAdapter;
import com.valdato.android.mapsdk.map.listener.PMSensorEventListener;
import com.valdato.android.mapsdk.map.localMap.MapPackageService;
import com.valdato.android.mapsdk.map.localMap.model.AirportData;
import com.valdato.android.mapsdk.map.localMap.model.FloorData;
import com.valdato.android.mapsdk.map.localMap.model.MapLocation;
import com.valdato.android.mapsdk.map.localMap.model.POI;
import com.valdato.android.mapsdk.map.localMap.model.POIViewDetail;
import com.valdato.android.mapsdk.map.localMap.model.TerminalData;
import com.valdato.android.mapsdk.map.model.AirportMapUpdateStates;
import com.valdato.android.mapsdk.map.model.BDLocationData;
import com.valdato.android.mapsdk.map.model.Category;
import com.valdato.android.mapsdk.map.model.PathLineRoute;
import com.valdato.android.mapsdk.map.model.PathLineRouteItem;
import com.valdato.android.mapsdk.map.model.RouteNode;
import com.valdato.android.mapsdk.map.util.LocationTool;
import com.valdato.android.mapsdk.map.view.AirportView;
import com.valdato.android.mapsdk.map.view.MapView;
import com.valdato.android.mapsdk.util.MathUtils;
import com.valdato.android.mapsdk.util.PalmR;
import com.valdato.android.mapsdk.util.SDKInit;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 机场地图页面：加载或下载离线地图，按服务分类显示 POI，并提供室内寻路
 */
@SuppressLint("NewApi")
public class AirportViewActivity extends BaseActivity implements PMSensorEventListener.PMSensorEventListenerCallBack, LocationTool.GetLocationCallback,MapView.MapViewListenerAdapter
{

	/**
	 * handle() switches on these msg.what values, so any code posting to mBaseHandler must use the
	 * same numbers; the values only need to be distinct from one another.
	 */
	public static final int FIND_WAY_LAYOUT = 16;
	public static final int SET_FIND_WAY = 15;
	public static final int DOWNLOAD_FINISH = 0;
	public static final int SPECIAL_POI_FINISH = 2;
	public static final int SPECIAL_AREA_FINISH = 3;
	public static final int CHANGE_AREA_FINISH = 4;
	public static final int CHANGE_FLOORDATA_FINISH = 5;
	public static final int CHANGE_POIVIEW_GONE = 6;
	public static final int HAS_UPDATE = 7;
	public static final int NO_UPDATE = 8;
	public static final int IN_MAP_HAS_UPDATE = 9;
	public static final int IN_MAP_NO_UPDATE = 10;
	public static final int RECMDCONTENT_UPDATE_FINISH = 11;
	public static final int CHECK_UPDATE_NO_NETWORK = 12;
	public static final int IS_START_SELECT = 13;
	public static final int IS_END_SELECT = 14;
	public static final int AIRPROT_VIEW_POI_VIEW = 17;
	public static final int FIND_WAY_START =18 ;
	public static final int FIND_WAY_END =19 ;
	private POI bussPoi;
	/**
	 * Static, so it is shared by every instance. It is updated by initViewsBase, mapLocationReset,
	 * reset and checkLocalData, and mapLocationReset compares against it to decide whether the
	 * airport really changed.
	 */
	public static String currentAirport;
	protected TextView titleAirportNameTv;
	public ImageView backBtn;
	/**
	 * POIs of the current airport and terminal. The start/end list searches their titles for
	 * keywords when a category such as check-in or security is tapped.
	 */
	protected ArrayList<POI> navigationALS;
	protected MapVersionDao navigationMVD;
	/**
	 * POIs of the current terminal that belong to the selected first-level category, across all
	 * floors. dynamicLoadChangeFloor rebuilds it, and the category handlers filter it by sub id
	 * before handing it to the floor adapter.
	 */
	ArrayList<POI> allFloorsPois;
	protected String navigationThreeCode;
	private String TAG = AirportViewActivity.class.getSimpleName();
	public MapView mMapView;
	private Button location_btn;
	private MapLocation mapLocation;
	private List<SecondClassify> secondClassifyList;
	private List<SecondClassify> secondServiceCategoriesList = new ArrayList<SecondClassify>();
	private FirstClassify mFirstClassify;
	private SpecialPoiORAreaOverview specialPoiOverview;
	private SpecialPoiORAreaOverview specialAreaOverview;
	private RecommendServiceCategory recommendServiceCategory;
	private RecommendServiceDetailsCategory recommendCategoryDetails;
	/**
	 * Chooses the cache file in mkDirs: 1 for special POIs, 2 for special areas. Each HTTP
	 * callback sets it just before writing its own file.
	 */
	protected int specailPoiORArea = 1;
	private RelativeLayout hideChangeFloorLayout;
	private HorizontalScrollView category_layout;
	private GridView category;
	/**
	 * Stays -1 until setFirstClassifyData receives a category and sets it to 0; only 0 makes
	 * dynamicLoadShowType build the right-hand sub-category list.
	 */
	public int mShowType = -1;
	private MapCategoryAdapter cateAdapter;
	private LinearLayout floorLinearLayout;
	private GridView changeFloorGridView;
	private View parent;
	private Button  deleteViewButton;
	private View bottomView;
	/**
	 * Search panel (start/end selection) and route result panel. Their visibility is switched by
	 * handle(), backResult, routeFindResult and the bubble buttons.
	 */
	public  View find_way_layout,find_way_result_layout;
	private Button helpBtn, nowBackButton;
	private Button switchFloorBtn, searchBtn, downloadListBtn;
	private PopupWindow switchFloorPopWin;
	private View mTerminalAndFloorSelectView;
	private GridView mGridView;
	private Context mContext;
	private ArrayList<FloorData> choseFlooritems, floors;
	private FloorData currentFloor;
	private TerminalData currentTerminalData;
	private ArrayList<TerminalData> ters;
	private TextView progressTv, loadedBytesTv, progressPercent;
	private ImageView loadingTextAnim;
	/**
	 * Location mode cycled 1, 2, 3 and back to 1 by the location button and the "当前位置" entry;
	 * changeAirportCallBack resets it to 1.
	 */
	private int mapStatusModel = 1;
	private int current_position = 1;
	/**
	 * Height of the bottom button bar, read on the first floor-switch tap and reused as the
	 * popup's vertical offset.
	 */
	private int offSet;
	private int resId;
	private String currentAirportName = "";
	private Button xunLubtn;
	private Button incline_btn;
	protected ArrayList<Category> poiFilterCats;
	ArrayList<Category> subPoiFilterCats = new ArrayList<Category>();
	ArrayList<Category> selectedSubPoiFilterCats = new ArrayList<Category>();
	private boolean isShow = true;
	/**
	 * Set once a start (or end) has been chosen. Both must be true before autoSubmitFindWayButton
	 * runs a search; backResult and newChangeMapView reset them here and in MapView.
	 */
	public boolean isStart_select = false;
	public boolean isEnd_select = false;
	/**
	 * Decides which text view a FIND_WAY_LAYOUT message fills: true for the start, false for the
	 * end. The bubble buttons flip it so the next pick fills the other side.
	 */
	public boolean isStart_click = true;
	private boolean isFindWay = false;
    View poiView;
    //findway
    public View  second_view;
	private View start_end_view;
	ChoseStartEndPointSecondaryListViewAdapter choseStartEndPointSecondaryListViewAdapter;
	protected ListView secondListView;
	protected ListView stairListView;
	/**
	 * True while the start is being chosen, false for the end; pushed to the secondary list
	 * adapter through setStartOrEnd.
	 */
	public boolean startOrend;
	private RelativeLayout tohereLinearLayout;
	/**
	 * Labels of the first-level start/end list. StairListViewItemOnclickListener matches entries
	 * by their text, so the resource array and those literals must agree.
	 */
	protected String[] start_end_arr;
	private List<RecommendServiceDetails> recommendDetailsList = new ArrayList<RecommendServiceDetails>();
	public POI poiStart;
	public POI poiEnd;
	/**
	 * Entrance POI for the current airport, terminal and floor, aliased 航站楼入口. newChangeMapView
	 * reloads it when it is missing or belongs to another terminal.
	 */
	private POI rukouPOI;
	private View waitingView;
	/**
	 * Steps of the current route, indexed by currentStep. backResult replaces it with an empty
	 * array so the adapters show nothing.
	 */
	private PathLineRouteItem[] items;
	private ViewPager result_viewpager;
	private ListView result_list;
	private ImageView result_arrow;
	private TextView result_summary;
	private ImageView palm360_back;
	private MapFindWayListViewAdapter listViewAdapter;
	private MapFindWayViewPageAdapter viewPageAdapter;
	private Button find_btn;
	private int currentStep;
	public TextView findway_start_txt;
	public TextView findway_end_txt;
	/**
	 * Current route result, or null when no route is active. naviDidEnd empties its items and
	 * drops it.
	 */
	private PathLineRoute rlr;
	ConnectivityManager connMger;
	private Button findwaySecondViewBackButton;
	private TextView findWayViewTitle;
	private ImageView wayfinding_start, wayfinding_end,findway_swap_btn;
	RelativeLayout title_info_bar;
	List<String> recommendList;
	List<String> recommendPoisList;
	private BDLocationData bdLocationData;
	private Button reDownloadBtn, toMapBtn;
	private ArrayList<BroadcastReceiver> receivers;
	private Button navigationButton;
	protected AirportChangeFloorAdapter airportChangeFloorAdapter;
	AirportServiceCategoryAdapter airportServiceCategoryAdapter;
	AirportRecommendAdapter airportRecommendAdapter;
	AirportServiceRecommendCategoryAdapter airportServiceRecommendCategoryAdapter;
	ListView airport_service_category;
	ListView airport_service_recommend;
	private AirportView.ChangeAirportListener changeAirportListener;
	/**
	 * Shared map from three-letter code to "true" or "false". "true" means the update check for
	 * that airport has settled, and checkMapUpdate then returns early.
	 */
	private AirportMapUpdateStates airportUpdateStates;
	NetworkInfo networkInfo ;
	HashMap<String, String> recmdSecondParams;
	ArrayList<POI> recommendServicePois;
	/**
	 * Count and ids of all recommended POIs, kept so the "全部" row of the recommend list can
	 * restore the full set.
	 */
	int allCount = 0;
	int[] recommendallPoiFilterCats = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Extras are read without a null check on the bundle, so the launching intent must carry
		// extras with a non-null mapLocation; firstClassify and poi may be absent.
		mContext = this;
		super.onCreate(savedInstanceState);
		this.setContentView(PalmR.layout.palm360_airport_view_layout);
		Bundle extras = getIntent().getExtras();
		mapLocation = (MapLocation) extras.get("mapLocation");
		mFirstClassify = (FirstClassify) getIntent().getExtras().get("firstClassify");
		bussPoi = (POI) extras.get("poi");
        // setFirstClassifyData must come before initDataBase and initViewsBase, because the POI
        // filter and the floor and category lists built there read mFirstClassify.
        setFirstClassifyData(mFirstClassify);
		initDataBase();
		initViewsBase();

	}
	
	/**
	 * Repeats the onCreate setup when the activity receives a new intent. initViewsBase first
	 * unregisters the receivers from the previous setup, and initMapView reuses the existing
	 * MapView through reset.
	 */
	@Override  
     protected void onNewIntent(Intent intent) {  
          super.onNewIntent(intent);  
          mapLocation = (MapLocation) intent.getExtras().get("mapLocation");  
          mFirstClassify = (FirstClassify) intent.getExtras().get("firstClassify");
          bussPoi = (POI) intent.getExtras().get("poi");
          setFirstClassifyData(mFirstClassify);
          initDataBase();
		  initViewsBase();
     }  

	@Override
	protected void initTitle(String title) {
		super.initTitle(title);
	}

	@Override
	protected void initViewsBase() {

		// The network state is sampled once, here; the receiver registered below reads this
		// snapshot rather than the live state.
		connMger = (ConnectivityManager) mContext.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		networkInfo = connMger.getActiveNetworkInfo();
		start_end_arr = mContext.getResources().getStringArray(
				ResourceUtil.getStringArray(mContext, "palm360_start_end_point_values"));
		airportUpdateStates = AirportMapUpdateStates.getInstance();
		titleAirportNameTv = (TextView) findViewById(ResourceUtil.getId(mContext, "category_title"));
		currentAirport = mapLocation.getAirport();
		// changeAirportCallBack resets the location mode, looks up the airport name into
		// currentAirportName and posts CHANGE_AREA_FINISH, so the search panel title is refreshed
		// later on the handler.
		this.changeAirportCallBack(currentAirport);
		LocationTool tool = new LocationTool();
		tool.setLocationCallback(this);
		// The location arrives asynchronously in getLocation, which stores bdLocationData; until
		// then it is null and isInsideTerminal returns false.
		tool.getLocation(this.mContext, true, mapLocation);
		
		navigationThreeCode = mapLocation.getAirport();
		navigationMVD = new MapVersionDao(mContext);
		// Loaded once per setup and reloaded in initMapView after the terminal is settled; it
		// feeds the keyword searches of the start/end list.
		navigationALS = navigationMVD
				.getPoisByThreeCodeAndTerminal(mapLocation.getAirport(), mapLocation.getTerminal());
		nowBackButton = (Button) findViewById(PalmR.id.palm360_to_back);
		nowBackButton.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View view)
			{
				((Activity) mContext).finish();
			}

		});
		//find way
		find_way_layout = findViewById(ResourceUtil.getId(mContext, "find_way_layout"));
		find_way_result_layout = findViewById(ResourceUtil.getId(mContext, "find_way_result_layout"));
		start_end_view = find_way_layout.findViewById(ResourceUtil.getId(mContext, "start_end_include_id"));
		airport_service_category = (ListView) findViewById(ResourceUtil.getId(mContext, "palm360_search_category_right"));
		airport_service_recommend = (ListView) findViewById(ResourceUtil.getId(mContext, "palm360_search_category_recommend"));
		start_end_view.setAlpha(255);
		second_view = find_way_layout.findViewById(ResourceUtil.getId(mContext, "second_listview_id"));
		second_view.setAlpha(255);
		stairListView = (ListView) start_end_view.findViewById(ResourceUtil.getId(mContext, "start_end_point_list"));
		secondListView = (ListView) second_view.findViewById(ResourceUtil.getId(mContext, "start_end_point_list"));
		
		deleteViewButton = (Button) find_way_layout.findViewById(ResourceUtil.getId(mContext, "palm360_find_way_delete"));
		//findway
		deleteViewButton.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View view)
			{
				// Closes the search panel and brings back the controls that the "to here" bubble
				// button hid, then newChangeMapView hides an existing route line or clears chosen
				// start and end points.
				find_way_layout.setVisibility(View.GONE);
				helpBtn.setVisibility(View.VISIBLE);
				setFunctionBtnVisibility(true);
				 if((airport_service_category != null) && (airport_service_category.getVisibility() != View.VISIBLE) ){
					 airport_service_category.setVisibility(View.VISIBLE);
				 }
				 if((hideChangeFloorLayout!=null) &&(hideChangeFloorLayout.getVisibility() != View.VISIBLE)){
					 hideChangeFloorLayout.setVisibility(View.VISIBLE);
				 }
				 newChangeMapView();
				 
			}

		});
		findWayViewTitle = (TextView) find_way_layout.findViewById(ResourceUtil.getId(mContext, "find_way_category_title"));
		if(findWayViewTitle != null){
			LogUtil.i(TAG, "findWayViewTitle.currentAirportName = " + currentAirportName);
			// currentAirportName was set by changeAirportCallBack a few steps above, so the title
			// shows the looked-up airport name.
			findWayViewTitle.setText("搜索-" + currentAirportName);
		}
		findwaySecondViewBackButton = (Button) second_view.findViewById(ResourceUtil.getId(mContext, "start_end_point_backBtn"));
		findwaySecondViewBackButton.setVisibility(View.VISIBLE);
		findwaySecondViewBackButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				second_view.setVisibility(View.GONE);
				start_end_view.setVisibility(View.VISIBLE);
			}
		});
		// 查询路线
		//显示搜索条。及进行搜索人口点及目前位置
		navigationButton = (Button) findViewById(ResourceUtil.getId(mContext, "palm360_navigation"));
		// The button starts invisible; when it is made visible, each click toggles the search
		// panel and resets both texts to their prompts.
		navigationButton.setVisibility(View.INVISIBLE); 
		navigationButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0) {
				if (isShow) {
					isShow = false;
					find_way_layout.setVisibility(View.VISIBLE);
					findway_start_txt.setText("请选择起点");
					findway_end_txt.setText("请选择终点");
				} else {
					isShow = true;
					find_way_layout.setVisibility(View.GONE);
				}
			}
		});
		
		category = (GridView) findViewById(ResourceUtil.getId(mContext, "palm360_poi_category"));
		waitingView = findViewById(ResourceUtil.getId(mContext, "palm360_waiting_layout"));

		reDownloadBtn = (Button) findViewById(ResourceUtil.getId(mContext, "palm360_reload_btn"));
		toMapBtn = (Button) findViewById(ResourceUtil.getId(mContext, "palm360_to_map_download"));

		progressTv = (TextView) findViewById(ResourceUtil.getId(mContext, "palm360_progressTv"));

		loadedBytesTv = (TextView) findViewById(ResourceUtil.getId(mContext, "palm360_iv"));
		progressPercent = (TextView) findViewById(ResourceUtil.getId(mContext, "palm360_progresspercent"));
		progressPercent.setGravity(Gravity.CENTER);
		// 左上角,返回按钮
			backBtn = (ImageView) findViewById(PalmR.id.palm360_backBtn);
			if (backBtn != null) {
				backBtn.setOnClickListener(new BackButtonOnClickListener());
			}

		// Captured once so the receiver and the version check below use the airport of this setup
		// even if mapLocation changes later.
		final String threeCode = mapLocation.getAirport();

		reDownloadBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retries the full package download for the current airport.
				MapPackageService.downloadByThreeCode(mapLocation.getAirport(), mContext);
				reDownloadBtn.setVisibility(View.VISIBLE);
			}
		});

		/***
		 * 跳转到离线地图管理页面
		 */
		toMapBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, LocalMapDownLoadListActivity.class);
				intent.putExtra("obj", bdLocationData);
				mContext.startActivity(intent);
			}
		});

		// Drops receivers left from a previous setup (onNewIntent) before a fresh list is made;
		// otherwise old receivers would keep firing into the replaced views and state.
		unregisterReceivers();
		receivers = new ArrayList<BroadcastReceiver>();
		// Fires when the version check below broadcasts on FirstEnterSDKCheckThreeCode. It runs
		// checkLocalData without the change-airport flag, so a complete package leads to
		// initMapView with an update check.
		BroadcastReceiver verifyThreeCodeValidityReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (networkInfo != null && networkInfo.isConnected()) {
					checkLocalData(threeCode, context, false);
				} else {
					checkLocalData(threeCode, context, false);
				}
			}
		};
		this.mContext.registerReceiver(verifyThreeCodeValidityReceiver, new IntentFilter(
				"FirstEnterSDKCheckThreeCode"));
		receivers.add(verifyThreeCodeValidityReceiver);

		// 校验机场代码
		MapPackageService.checkLocalMapVersion(threeCode, mContext, new MapVersionDao(mContext),
				"FirstEnterSDKCheckThreeCode", mBaseHandler, false);
		waitingView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		// Receivers are registered on mContext, which is this activity, so they must be removed
		// before the activity is destroyed.
		unregisterReceivers();
		super.onDestroy();
	}

	/**
	 * Each unregister call is wrapped on its own, so a receiver that is no longer registered does
	 * not stop the rest. The list is cleared afterwards, so a second call does nothing.
	 */
	private void unregisterReceivers() {
		if (receivers == null) {
			return;
		}
		for (BroadcastReceiver receiver : receivers) {
			try {
				mContext.unregisterReceiver(receiver);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		receivers.clear();
	}

	@Override
	protected void initDataBase() {
		super.initDataBase();
		getSpecialPOI();
		getSpecialArea();
	}

	@Override
	protected void handle(Message msg) {
		super.handle(msg);
		switch (msg.what) {
		case DOWNLOAD_FINISH:
			// Passes true so that, if a MapView already exists, the full changeAirport path runs
			// instead of only initMapView; afterwards the download item is marked finished in
			// MapPackageService.
			checkLocalData(currentAirport, mContext, true);
			waitingView.setVisibility(View.GONE);
			MapPackageService.setDownloadItemStateFinish(mapLocation.getAirport());
			break;
		case SPECIAL_POI_FINISH:
			if (mapLocation != null) {
				// Special mode is switched on even when the overview is null; the POI list is
				// copied only when parsing produced an overview.
				mapLocation.setShowSpecialMode(true);
				if (specialPoiOverview != null) {
					mapLocation.setSpecialPOIList(specialPoiOverview.getSpecialPOI());
				}

			}
			break;

		case SPECIAL_AREA_FINISH:
			if (mapLocation != null && specialAreaOverview != null) {
				mapLocation.setSpecialAreaList(specialAreaOverview.getSpecialArea());
			}

			break;
		case CHANGE_AREA_FINISH:
			if(findWayViewTitle != null){
				LogUtil.i(TAG, "findWayViewTitle.currentAirportName = " + currentAirportName);
				findWayViewTitle.setText("搜索-" +currentAirportName);
			}
			break;
		case CHANGE_FLOORDATA_FINISH:
			// No break: after refreshing the floor adapter this case falls through to
			// CHANGE_POIVIEW_GONE and hides the POI bubble as well.
			airportChangeFloorAdapter.notifyDataSetChanged();
		case CHANGE_POIVIEW_GONE:
			poiView.setVisibility(View.GONE);
			break; 
		// HAS_UPDATE, NO_UPDATE and CHECK_UPDATE_NO_NETWORK are handled alike: each reruns
		// checkLocalData without the change-airport flag.
		case HAS_UPDATE:
			checkLocalData(mapLocation.getAirport(), mContext, false);
			break;
		case NO_UPDATE:
			checkLocalData(mapLocation.getAirport(), mContext, false);
			break;
		case IN_MAP_HAS_UPDATE:
			// Same outcome as the broadcast path in checkMapUpdate: mark the button state, then
			// offer the update.
			changeDownloadBtnState(true);
			showUpdateDialog();
			break;
		case IN_MAP_NO_UPDATE:
			changeDownloadBtnState(false);
			Toast.makeText(mContext, "你当前的地图版本已经是最新", Toast.LENGTH_SHORT).show();
			// Marks the airport as checked so checkMapUpdate will not ask again for it.
			airportUpdateStates.changeValue(mapLocation.getAirport(), "true");
			break;
		case RECMDCONTENT_UPDATE_FINISH:
			dynamicLoadLeftRecommendCategory();
			dynamicLoadRecommendCategory();
			break;
		case CHECK_UPDATE_NO_NETWORK:
			checkLocalData(mapLocation.getAirport(), mContext, false);
			break;
		case IS_START_SELECT:
		     // Only the selection flag and POI are stored; the text views and their RouteNode tags
		     // are left unchanged.
		     isStart_select = true;
		     poiStart = (POI)msg.obj;
			 break;
		case IS_END_SELECT:
		     isEnd_select = true;
		     poiEnd  = (POI)msg.obj;
			 break;
		case SET_FIND_WAY:
		     setIsFindWay(false);
			 break;
		case FIND_WAY_LAYOUT:
			
			// Fills the start or end text from a RouteNode according to isStart_click. The node is
			// also stored as the view's tag, which autoSubmitFindWayButton and the swap button
			// read back.
			RouteNode rNode = (RouteNode) msg.obj;
			find_way_result_layout.setVisibility(View.GONE);
			find_way_layout.setVisibility(View.VISIBLE);
			title_info_bar.setVisibility(View.GONE);
		    if(isStart_click) {
				findway_start_txt.setText(rNode.terminalName + "-" + rNode.floorName + " " + rNode.name);
				findway_start_txt.setTag(rNode);
		    }else {
				findway_end_txt.setText(rNode.terminalName + "-" + rNode.floorName + " " + rNode.name);
				findway_end_txt.setTag(rNode);
		    }
			break;
		case AIRPROT_VIEW_POI_VIEW:
			Bundle bundle = msg.getData(); 
			// The bundle carries the tapped POI under "poi" and its RouteNode under "node".
			final POI temp_poi = (POI)bundle.getSerializable("poi");
			RouteNode routeNode = (RouteNode)bundle.getSerializable("node");
		    ArrayList<POI> poiList = new ArrayList<POI>();
		    
		  // Detail records are loaded on each tap; a record matches when its id equals the POI's
		  // sub value.
		  List<POIViewDetail> allPOIDetailList = JsonAnalysis.getPoiDetails(mContext);
		    // This class's hidePopViewDidTapPOIInfoView returns true, so the bubble is shown at
		    // the end of this case.
		    boolean isHide = hidePopViewDidTapPOIInfoView(temp_poi, poiView);

			
			RelativeLayout poiRelativeLayout = (RelativeLayout)poiView.findViewById(ResourceUtil.getId(mContext, "poi_detail_content"));
			TextView title = (TextView)poiView.findViewById(ResourceUtil.getId(mContext, "palm360_mapsdk_poiview_title"));
			TextView detail = (TextView)poiView.findViewById(ResourceUtil.getId(mContext, "palm360_mapsdk_poiview_details"));
			ImageView image = (ImageView)poiView.findViewById(ResourceUtil.getId(mContext, "palm360_mapsdk_poiview_image"));
			ImageView detail_image = (ImageView)poiView.findViewById(ResourceUtil.getId(mContext, "palm360_mapsdk_poiview_other_logo"));
			if(temp_poi != null){
				title.setText(temp_poi.getTitle());
				

				// A detail list with a single record does not pass this check, so texts and images
				// are filled only from lists of two or more records.
				if ((allPOIDetailList != null) && (allPOIDetailList.size()>1)) {
					for (int j = 0; j < allPOIDetailList.size(); j++) {
						if (allPOIDetailList.get(j).getId().equals(temp_poi.getSub())) {
							if(allPOIDetailList.get(j).getDetails().equals("")){
								// An empty detail string shows the "no description" text instead
								// of a blank.
								detail.setText("暂无简介");
							}else{
								detail.setText(allPOIDetailList.get(j).getDetails() + "");
							}
							
							try {  
								// Both images come from assets named by the detail id. A missing
								// file throws IOException, which is caught, so both images keep
								// whatever the bubble showed before.
								detail_image.setImageBitmap(BitmapFactory.decodeStream(mContext.getResources().getAssets().open("sdk_poidetail_image/detail_" + allPOIDetailList.get(j).getId() + ".png")));
								image.setImageBitmap(BitmapFactory.decodeStream(mContext.getResources().getAssets().open("poi_icon/sdk_map_poi_icon_"+ allPOIDetailList.get(j).getId() + "_s.png")));
								LogUtil.i(TAG, "bootom_image = poi_icon/sdk_map_poi_icon_"+ allPOIDetailList.get(j).getId() +".png");
							} catch (IOException e1) {
								e1.printStackTrace();
							}  
							
						}
					}
				}	

				poiRelativeLayout.setOnClickListener(new View.OnClickListener() {
				
					@Override
					public void onClick(View view) {
						
						Intent intent;
						// POIs whose primary value is one of the four listed ids open
						// AirportShopDetailActivity with only the uid; every other POI opens
						// BusinessListDetailActivity with uid, title and the current airport,
						// terminal and floor.
						if(!temp_poi.getPrimary().equals("460") && !temp_poi.getPrimary().equals("461") && !temp_poi.getPrimary().equals("457") && !temp_poi.getPrimary().equals("458")){
						    intent = new Intent(mContext, BusinessListDetailActivity.class);
						    intent.putExtra("poiId", temp_poi.getUid());
							intent.putExtra("airport", mapLocation.getAirport());
							intent.putExtra("terminal", mapLocation.getTerminal());
							intent.putExtra("floor", mapLocation.getFloor());
							intent.putExtra("name", temp_poi.getTitle());
						}else{
							 intent = new Intent(mContext, AirportShopDetailActivity.class);
						     intent.putExtra("poiId", temp_poi.getUid());
						}
						mContext.startActivity(intent);
					}
				});
				try {
					Float.parseFloat(temp_poi.getNumstar());
				} catch (NumberFormatException e1) {
					e1.printStackTrace();
				}
			}
			
			// The POI and its RouteNode are stored on the bubble under two tag keys; the "start
			// here" and "to here" handlers in addPOIView read them back.
			poiView.setTag(ResourceUtil.getId(mContext, "tag_first"),temp_poi);
			poiView.setTag(ResourceUtil.getId(mContext, "tag_second"),routeNode);
					
			if(isHide){
				poiView.setVisibility(View.VISIBLE);
			}else{
				poiView.setVisibility(View.GONE);

			}
			break;
			
		case FIND_WAY_START:
			second_view.setVisibility(View.GONE);
			// A POI picked from the second-level list: it is converted to a RouteNode, marked on
			// the map as the start, and a search is tried at once, which only shows a prompt if
			// the end is still missing.
			POI rPoi = (POI) msg.obj;
			RouteNode startNode = getNodeByPOI(rPoi);
			poiStart = rPoi;
			if (rPoi != null) {
				mMapView.addPMPoiViewToEngine(rPoi, true);
			}
			this.isStart_select = true;
			findway_start_txt.setText(startNode.terminalName + "-" + startNode.floorName + " " + startNode.name);
			findway_start_txt.setTag(startNode);
			autoSubmitFindWayButton();
			break;
		case FIND_WAY_END:
			second_view.setVisibility(View.GONE);
			// Mirror of FIND_WAY_START for the end point; the marker is added with false, which
			// MapView takes as the end.
			POI ePoi = (POI) msg.obj;
			RouteNode endNode = getNodeByPOI(ePoi);
			poiEnd = ePoi;
			if (ePoi != null) {
				mMapView.addPMPoiViewToEngine(ePoi, false);
			}
			this.isEnd_select = true;
			findway_end_txt.setText(endNode.terminalName + "-" + endNode.floorName + " " + endNode.name);
			findway_end_txt.setTag(endNode);
			autoSubmitFindWayButton();
			break;
			
		}
	}

	/**
	 * Resets the progress texts to empty and 0%, then starts the rotating animation on
	 * loadedBytesTv and the frame animation drawn behind the loading text image.
	 */
	private void setProgressBarAnima() {

		if (progressTv != null) {
			progressTv.setText("");
		}
		if (progressPercent != null) {
			progressPercent.setText("0%");
		}
		Animation operatingAnim = AnimationUtils.loadAnimation(mContext,
				ResourceUtil.getAnimId(mContext, "palm360_loading"));
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		if (operatingAnim != null) {
			loadedBytesTv.startAnimation(operatingAnim);
		}

		loadingTextAnim = (ImageView) findViewById(ResourceUtil.getId(mContext, "palm360_progressText"));
		AnimationDrawable anim = (AnimationDrawable) loadingTextAnim.getBackground();
		if (anim != null) {
			anim.start();
		}
	}

	
	/**
	 * Leaves the route result: hides both route panels, installs empty adapters so the list and
	 * pager show no stale steps, and clears start and end selection here and in MapView. poiStart
	 * and poiEnd themselves are kept.
	 */
	public void backResult() {
		result_viewpager.setVisibility(View.GONE);
		helpBtn.setVisibility(View.VISIBLE);
		currentStep = 0;
		find_way_layout.setVisibility(View.GONE);
		find_way_result_layout.setVisibility(View.GONE);
		setFunctionBtnVisibility(true);
		items = new PathLineRouteItem[0];
		listViewAdapter = new MapFindWayListViewAdapter(mContext, items);
		viewPageAdapter = new MapFindWayViewPageAdapter(mContext, items);
		result_list.setAdapter(listViewAdapter);
		result_viewpager.setAdapter(viewPageAdapter);
		isStart_select = false;
		setIsStartSelect(isStart_select);
		isEnd_select = false;
		setIsEndSelect(isEnd_select);
		// 设置mapview里面导航模式结束的状态
		naviDidEnd();
	}

	/**
	 * The route's item array is emptied before rlr is dropped, so any other holder of the same
	 * PathLineRoute object also sees no steps.
	 */
	public void naviDidEnd() {

		if (rlr != null) {
			if (rlr.items != null) {
				rlr.items = new PathLineRouteItem[0];
			}
			rlr = null;
		}
		mMapView.naviDidEnd();
	}

	/**
	 * With a new code it sets the static currentAirport, refreshes the name and loads that
	 * airport's default terminal and floor (strs[0] and strs[1]). With the same code it only fills
	 * them in when the terminal is empty. Example: current "AAA", code "BBB" gives BBB's defaults.
	 */
	private void mapLocationReset(final String threeCode) {
		if (!(threeCode.equals(currentAirport))) {
			currentAirport = threeCode;
			this.changeAirportCallBack(currentAirport);
			mapLocation.setAirport(threeCode);
			String[] strs = AirportData.getDefaultTerminalAndFloor(threeCode);
			mapLocation.setTerminal(strs[0]);
			mapLocation.setFloor(strs[1]);
		} else if (mapLocation.getTerminal().equals("")) {
			String[] strs = AirportData.getDefaultTerminalAndFloor(threeCode);
			mapLocation.setTerminal(strs[0]);
			mapLocation.setFloor(strs[1]);
		}
	}

	/**
	 * Order matters: backResult clears the old route before the location changes; mapLocationReset
	 * picks the terminal and floor that the button text, title and floor list then read; only then
	 * is the MapView moved and an update check started.
	 */
	private void changeAirport(final String threeCode) {
		backResult();
		mapLocationReset(threeCode);
		switchFloorBtn.setText(mapLocation.getTerminal() + "-" + mapLocation.getFloor());

		changeMapTitle(mapLocation.getAirport());

		dynamicLoadChangeFloor(mapLocation);
		dynamicLoadShowType();
		mMapView.setMapLocation(mapLocation);

		checkMapUpdate();
	}

	/**
	 * 判断本地数据包是否完整,完整时加载地图,否则监听下载状态并开始下载
	 * 
	 * @param threeCode
	 *            机场三字码
	 * @param context
	 * @param isChangeAirport
	 *            地图已加载时是否切换机场
	 */
	public void checkLocalData(final String threeCode, final Context context, final boolean isChangeAirport) {

		// The waiting view and progress animation are shown first; the ready branch hides the view
		// again right away.
		waitingView.setVisibility(View.VISIBLE);
		setProgressBarAnima();

		// 判断本地地图是否处于下载状态
		boolean isInDownloadList = MapPackageService.containsTask(threeCode);
		MapVersionDao mapVersionDao = new MapVersionDao(context);
		changeMapTitle(threeCode);
		String state = mapVersionDao.getDownloadState(threeCode);
		if ("0".equals(state) && !isInDownloadList) {
			// 本地数据包信息正常,初始化MapView
			waitingView.setVisibility(View.GONE);
			if (isChangeAirport && mMapView != null) {
				// Switching airports on a live map goes through changeAirport; otherwise
				// initMapView builds or resets the map and runs the update check.
				changeAirport(threeCode);
			} else {
				initMapView(true, threeCode);
			}

		} else {
			// Recorded now so that the DOWNLOAD_FINISH message later reloads this airport.
			currentAirport = threeCode;
			// 本地数据包信息缺失或正在下载
			BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					String state = intent.getStringExtra("state");

					if ("start".equals(state)) {
						// 开始下载
					} else if ("finish".equals(state)) {
						// 下载完成
						mBaseHandler.sendEmptyMessage(DOWNLOAD_FINISH);

					} else if ("abort".equals(state)) {
						// 下载异常中断
						reDownloadBtn.setVisibility(View.VISIBLE);
						toMapBtn.setVisibility(View.VISIBLE);
						progressPercent.setVisibility(View.GONE);
						loadedBytesTv.setVisibility(View.GONE);
						progressTv
								.setText("抱歉,地图加载失败!请尝试重新加载或去离线地图管理页面删除该机场的离线地图包后重新下载。");
					} else if ("fail".equals(state)) {
						// 下载失败
						reDownloadBtn.setVisibility(View.VISIBLE);
						toMapBtn.setVisibility(View.VISIBLE);
						progressPercent.setVisibility(View.GONE);
						loadedBytesTv.setVisibility(View.GONE);
						progressTv
								.setText("抱歉,地图加载失败!请尝试重新加载或去离线地图管理页面删除该机场的离线地图包后重新下载。");
					} else if ("progress".equals(state)) {
						// Progress arrives as a whole percentage, 0 when the extra is missing.
						int progress = intent.getIntExtra("progress", 0);
						progressPercent.setText(progress + "%");
					} else if ("notExist".equals(state)) {
						loadedBytesTv.setVisibility(View.INVISIBLE);
						progressTv.setText("此地图暂未开通，敬请期待！请返回，访问其它地图。");
					} else if ("no_network".equals(state)) {
						// With no network the spinner stops, a static image replaces it and the
						// back button is shown.
						progressPercent.setVisibility(View.GONE);
						loadedBytesTv.clearAnimation();
						loadedBytesTv.setBackgroundResource(R.drawable.palm360_ico_jiong);
						loadingTextAnim.setVisibility(View.GONE);
						progressTv.setText("没有网络，地图无法下载!请链接网络或返回进行其他操作。");
						nowBackButton.setVisibility(View.VISIBLE);
					}
				}
			};
			context.registerReceiver(downloadReceiver, new IntentFilter(threeCode));
			// Added to receivers so that unregisterReceivers removes it later.
			receivers.add(downloadReceiver);
			// 不在下载队列中时开始下载
			if (!isInDownloadList) {
				progressTv.setVisibility(View.VISIBLE);
				MapPackageService.downloadByThreeCode(threeCode, context);
			}
		}
	}

	/**
	 * Creates the MapView once and adds it to map_content_view; later calls reuse it through
	 * reset. It then loads terminals and the entrance POI, sizes the category grid and binds the
	 * bubble, buttons and route panels, so it must run before any code that uses those views.
	 */
	private void initMapView(boolean checkUpdate, final String airportCode) {

		mapLocationReset(airportCode);
		mapLocation.reloadDefaultTerminalAndFloor();
		if (mapLocation != null) {
			navigationALS = navigationMVD.getPoisByThreeCodeAndTerminal(mapLocation.getAirport(),
					mapLocation.getTerminal());
		}
		if (mMapView == null) {

			mMapView = new MapView(mContext, mapLocation, mBaseHandler);

			ViewGroup viewGroup = (ViewGroup) findViewById(ResourceUtil.getId(mContext, "map_content_view"));
			viewGroup.addView(mMapView);

		} else {
			
			// reset applies the location after a delay; bussPoi is applied both here and inside
			// that delayed task.
			reset(mapLocation, bussPoi);
		}
		if (bussPoi != null) {
			setResultPOI(bussPoi, true);
		}
		AirportData airportData = AirportData.getAirportDataBySZM(mapLocation.getAirport());
		// Terminal list used by isInsideTerminal to find which terminal contains the device
		// location.
		ters = airportData.getTerminalDatas();
		
		rukouPOI = AirportData.getStartPOI(mapLocation.getAirport(), mapLocation.getTerminal(),
				mapLocation.getFloor());
		if (rukouPOI != null) {
			rukouPOI.setAlias("航站楼入口");
		}
		category_layout = (HorizontalScrollView) findViewById(ResourceUtil.getId(mContext, "category_layout"));
		cateAdapter = new MapCategoryAdapter(mContext, category, mMapView);
		category.setAdapter(cateAdapter);
		category.setStretchMode(GridView.NO_STRETCH);
		// The category grid is one row of 12 columns, each 50 dp wide, plus 24 dp. At density 2.0
		// that is 12 × 100 + 48 = 1248 px, and the HorizontalScrollView category_layout scrolls
		// it.
		DisplayMetrics dm = new DisplayMetrics();
        ((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int size = 12;
        float density = dm.density;
        int itemWidth= (int) (  density*50);
        int space=(int)(density*24);
		category.setHorizontalSpacing(2);
        int  allWidth = itemWidth*size+ space;
        LinearLayout.LayoutParams par=(LinearLayout.LayoutParams)   category.getLayoutParams();
        par.width=allWidth;
        category.setLayoutParams(par);
        category.setColumnWidth(itemWidth); 
        category.setNumColumns(size);
		
		// addPOIView registers this activity as MapView's listener, so it needs the MapView
		// created above.
		addPOIView();
		initViews();
		setListeners();

		// With checkUpdate false no check runs, and the airport is recorded as checked ("true") so
		// later calls skip the check too.
		if(checkUpdate) {
			checkMapUpdate();
		}else{
			String threeCode = mapLocation.getAirport();
			if(!airportUpdateStates.hasAirportState(threeCode)) {
				airportUpdateStates.put(threeCode, "true");
			}else if(airportUpdateStates.get(threeCode) == "false"){
				airportUpdateStates.changeValue(threeCode, "true");
			}
		}

	}


	/**
	 * Hides the bubble now and applies the location to MapView 200 ms later. The Handler is
	 * created on the calling thread, here the main thread, so the delayed task runs there. The
	 * highlighted POI comes from the bussPoi field.
	 */
	public void reset(final MapLocation mapLocation, final POI poi) {

		this.mapLocation = mapLocation;
		currentAirport = mapLocation.getAirport();
		if (poiView != null) {
			poiView.setVisibility(View.GONE);}
		Handler handler = new Handler() ; 
		handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					mMapView.setMapLocation(mapLocation);
					switchFloorBtn.setText(mapLocation.getTerminal() + "-" + mapLocation.getFloor());
					changeMapTitle(mapLocation.getAirport());
		
					if (bussPoi != null) {
						setResultPOI(bussPoi, true);
					}
				}
			}, 200);
	}

	public void setResultPOI(final POI poi, final boolean center) {
	
		mMapView.setResultPOI(poi, center);

	}

	/**
	 * Binds the map control buttons, inflates the terminal/floor popup content and fills the floor
	 * grid and category list. initFindWay and initFindWayResult at the end bind the route panels
	 * that handle() and addPOIView later use.
	 */
	private void initViews() {
		searchBtn = (Button) findViewById(ResourceUtil.getId(mContext, "palm360_search_btn"));
		xunLubtn = (Button) findViewById(ResourceUtil.getId(mContext, "palm360_xunlu_btn"));
		xunLubtn.setVisibility(View.GONE);
		incline_btn = (Button) findViewById(ResourceUtil.getId(mContext, "palm360_incline_btn"));
		incline_btn.setVisibility(View.GONE);
		// The Boolean tag holds the current 2D/3D state; each click flips MapView's incline, the
		// tag and the button image together.
		incline_btn.setTag(true);
		downloadListBtn = (Button) findViewById(ResourceUtil.getId(mContext, "palm360_map_list_btn"));
		downloadListBtn.setVisibility(Button.INVISIBLE);
		helpBtn = (Button) findViewById(ResourceUtil.getId(mContext, "palm360_map_floors_change_3d"));
		helpBtn.setTag(true);
		location_btn = (Button) findViewById(ResourceUtil.getId(mContext, "palm360_location_button"));
		hideChangeFloorLayout = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "palm360_floor_rel_layout"));
		floorLinearLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "palm360_map_layout_floor"));
		changeFloorGridView = (GridView) findViewById(ResourceUtil.getId(mContext, "palm360_map_layout_floor_grid"));
		parent = findViewById(ResourceUtil.getId(mContext, "map_layout"));
		bottomView = findViewById(ResourceUtil.getId(mContext, "palm360_bottom_btns_lay"));

		switchFloorBtn = (Button) findViewById(ResourceUtil.getId(mContext, "palm360_floor_select_btn"));
		switchFloorBtn.setText(mapLocation.getTerminal() + "-" + mapLocation.getFloor());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mTerminalAndFloorSelectView = LayoutInflater.from(mContext).inflate(
				ResourceUtil.getLayoutId(mContext, "palm360_terminal_floor_sel_layout"), null);
		mTerminalAndFloorSelectView.setLayoutParams(params);
		// Tapping anywhere on the popup content closes the popup.
		mTerminalAndFloorSelectView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switchFloorPopWin.dismiss();
			}
		});

		mGridView = (GridView) mTerminalAndFloorSelectView.findViewById(ResourceUtil.getId(mContext, "gridview"));
		dynamicLoadChangeFloor(mapLocation);
		dynamicLoadShowType();
		// Toggles the search panel. Opening it clears poiStart, poiEnd and both texts; the bubble
		// is rebound either way.
		xunLubtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean isShow;
				if (find_way_layout.getVisibility() == View.VISIBLE) {
					isShow = true;
				} else {
					isShow = false;
				}
				if (isShow) {
					find_way_layout.setVisibility(View.GONE);
					isFindWay = false;

				} else {
					find_way_layout.setVisibility(View.VISIBLE);
					isFindWay = true;
					poiStart = null;
					poiEnd = null;
					if (findway_start_txt != null) {
						findway_start_txt.setText("");
					}
					if (findway_end_txt != null) {
						findway_end_txt.setText("");
					}
				}
				addPOIView();
			}
		});

		incline_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean isCline = (Boolean) v.getTag();
				mMapView.setIncline();
				if (isCline) {
					incline_btn.setTag(false);
					incline_btn.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "palm360_incline_2d"));
				} else {
					incline_btn.setTag(true);
					incline_btn.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "palm360_incline_3d"));
				}
			}
		});

		location_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cycles the mode: from 3 the increment gives 4, which wraps to 1.
				mapStatusModel++;
				if (mapStatusModel > 3) {
					mapStatusModel = 1;
				}
				setMapStatusModel(mapStatusModel);
			}
		});
		
		// Setting a listener, even null, makes the panel clickable, so taps on it are consumed
		// instead of reaching the map below.
		find_way_layout.setOnClickListener(null);
		changeMapTitle(mapLocation.getAirport());
		initFindWay();
		initFindWayResult();
	}

	// 地图页面按钮的点击监听
	private void setListeners() {
		/***
		 * 切换楼层
		 */
		switchFloorBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideCategoryView();
				if (poiView != null) {
					poiView.setVisibility(View.GONE);
				}
				// The popup is created on the first tap, with the bottom bar height as offset;
				// later taps show the same popup at that stored offset.
				if (switchFloorPopWin != null) {
					switchFloorPopWin.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, offSet);
				} else {
					offSet = bottomView.getHeight();
					switchFloorPopWin = PopupWindowsUtils.getShowAtLocationPopupWindow(mContext,
							mTerminalAndFloorSelectView, parent, offSet);
				}
			}
		});

		/***
		 * 机场搜索
		 */
		searchBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Search runs in its own activity, scoped to the current airport and terminal.
				Intent intent = new Intent(mContext, BusinessSearchActivity.class);
				intent.putExtra("airport", mapLocation.getAirport());
				intent.putExtra("terminal", mapLocation.getTerminal());
				mContext.startActivity(intent);

			}
		});

		/***
		 * 跳转到离线地图管理页面
		 */
		downloadListBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, LocalMapDownLoadListActivity.class);
				intent.putExtra("obj", bdLocationData);
				mContext.startActivity(intent);

			}
		});

		/***
		 * 地图倾斜切换
		 */
		helpBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same toggle pattern as incline_btn: the tag holds the state and picks the next
				// image.
				boolean isCline = (Boolean) v.getTag();
				mMapView.setIncline();
				if (isCline) {
					helpBtn.setTag(false);
					helpBtn.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "sdk_28"));
				} else {
					helpBtn.setTag(true);
					helpBtn.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "sdk_27"));
				}
			}
		});

	}
	
	/**
	 * Binds the search panel: start and end buttons open the category list for that side, the swap
	 * button exchanges both sides, and find_btn submits.
	 */
	public void initFindWay() {
		
		View start_btn = find_way_layout.findViewById(ResourceUtil.getId(mContext, "start_btn"));
		View end_btn = find_way_layout.findViewById(ResourceUtil.getId(mContext, "end_btn"));
		findway_start_txt = (TextView) find_way_layout.findViewById(ResourceUtil.getId(mContext, "findway_start_txt"));
		findway_end_txt = (TextView) find_way_layout.findViewById(ResourceUtil.getId(mContext, "findway_end_txt"));
		find_btn = (Button) find_way_layout.findViewById(ResourceUtil.getId(mContext, "find_btn"));
		TextView view = (TextView) findViewById(ResourceUtil.getId(mContext, "title_info"));
		title_info_bar = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "title_info_bar"));
	    findway_swap_btn=(ImageView) find_way_layout.findViewById(ResourceUtil.getId(mContext,  "findway_swap_btn"));
	    
	    // Swaps the RouteNode tags and the POIs together, so the next search uses the exchanged
	    // pair. A side whose node is null keeps its old text while its tag becomes null.
	    findway_swap_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				POI poiTmp;
				RouteNode nodeForm =(RouteNode)findway_start_txt.getTag();
				RouteNode nodeTo = (RouteNode)findway_end_txt.getTag();
				if (nodeTo != null) {
					findway_start_txt.setText(nodeTo.terminalName + "-" + nodeTo.floorName + " " + nodeTo.name);				
				}
				findway_start_txt.setTag(nodeTo);
				if (nodeForm != null) {
					findway_end_txt.setText(nodeForm.terminalName + "-" + nodeForm.floorName + " " + nodeForm.name);				
				}
				findway_end_txt.setTag(nodeForm);
				poiTmp = poiStart;
				poiStart = poiEnd;
				poiEnd = poiTmp;
			}
		  });
	    
		start_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any open second-level list is closed so the first-level list is shown fresh for
				// the chosen side.
				if(second_view.getVisibility() == View.VISIBLE){
					second_view.setVisibility(View.GONE);
				}
				startOrend = true;
				setStartOrEnd(startOrend);
				setStartEndChoose();
			}
		});
		end_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(second_view.getVisibility() == View.VISIBLE){
					second_view.setVisibility(View.GONE);
				}
				startOrend = false;
				setStartOrEnd(startOrend);
				setStartEndChoose();
			}
		});
		find_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				autoSubmitFindWayButton();
			}

		});
	}
	
	/**
	 * Binds the route result panel. The list shows first and the pager is hidden; the arrow
	 * switches between them.
	 */
	private void initFindWayResult() {
		
		result_viewpager = (ViewPager) find_way_result_layout.findViewById(ResourceUtil.getId(mContext, "result_viewpager"));
		result_list = (ListView) find_way_result_layout.findViewById(ResourceUtil.getId(mContext, "result_list"));
		result_arrow = (ImageView) find_way_result_layout.findViewById(ResourceUtil.getId(mContext, "result_arrow"));
		result_summary = (TextView) find_way_result_layout.findViewById(ResourceUtil.getId(mContext, "result_summary"));
		palm360_back = (ImageView) find_way_result_layout.findViewById(ResourceUtil.getId(mContext, "palm360_back"));
		
		result_viewpager.setVisibility(View.GONE);
		result_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Swiping the pager selects the matching route step on the map.
				goToLineStep(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		result_arrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				
				// Opening the pager jumps to currentStep; going back marks the same step in the
				// list, so both views stay on one step.
				if (result_viewpager.getVisibility() == View.GONE) {
					result_viewpager.setCurrentItem(currentStep);
					result_viewpager.setVisibility(View.VISIBLE);
					result_list.setVisibility(View.GONE);
					result_arrow.setBackgroundResource(ResourceUtil.getDrawableId(mContext,"palm360_findway_down"));
				} else {
					listViewAdapter.setCurrentStep(currentStep);
					result_viewpager.setVisibility(View.GONE);
					result_list.setVisibility(View.VISIBLE);
					result_arrow.setBackgroundResource(ResourceUtil.getDrawableId(mContext,"palm360_findway_up"));
				}
			}
		});
		palm360_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backResult();
			}
		});
		result_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tapped list row becomes the current step and the map follows it.
				currentStep = position;
				listViewAdapter.setCurrentStep(position);
				changeSelectedRoute();
			}
		});
	}
	
	/** A step's page or card: the map goes to that step. */
	public void goToLineStep(int step) {
		// Called by the pager and, being public, usable from step cards; it updates the pager's
		// highlight and moves the map.
		currentStep = step;
		viewPageAdapter.setCurrentStep(step);
		changeSelectedRoute();
	}

	public void hideCategoryView() {
		category_layout.setVisibility(View.GONE);
	}

	/**
	 * Moves the map to the floor where the selected step starts. After 200 ms it applies the
	 * location, re-adds the start marker on step 0 and the end marker on the last step, and
	 * highlights the step. Example: 3 steps, currentStep 2, count 3 == 2 + 1, so the end marker
	 * appears.
	 */
	private void changeSelectedRoute() {

		mMapView.cleanStartAndEnd();// 清除地图上的起点和终点
		PathLineRouteItem selectedItem = items[currentStep];
		mapLocation.setTerminal(selectedItem.fromTerminal);
		mapLocation.setFloor(selectedItem.fromFloor);
		mapLocation.resetResource(mContext);

		Handler handler = new Handler() ; 
		handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					mMapView.setMapLocation(mapLocation);
					switchFloorBtn.setText(mapLocation.getTerminal() + "-" + mapLocation.getFloor());
					changeMapTitle(mapLocation.getAirport());
					// 第一步时添加起点图标,最后一步时添加终点图标
					if ((poiStart != null) && (currentStep == 0)) {
						mMapView.addPMPoiViewToEngine(poiStart, true);
					}
					if ((poiEnd != null) && (listViewAdapter.getCount() == currentStep + 1)) {
						mMapView.addPMPoiViewToEngine(poiEnd, false);
					}
					naviResultGoToLineStep(currentStep, mapLocation.getTerminal(), mapLocation.getFloor());
				}
			}, 200);
		// Marks in the floor grid the floor whose name equals the step's starting floor; if
		// several names match, the last one wins.
		if ((choseFlooritems.size() > 0) && !TextUtils.isEmpty(selectedItem.fromFloor)) {
			for (int i = 0; i < choseFlooritems.size(); i++) {
				if (choseFlooritems.get(i).getName().equals(selectedItem.fromFloor)) {
					airportChangeFloorAdapter.setSelectedPosition(i);
				}
			}
			airportChangeFloorAdapter.notifyDataSetChanged();
		}

	}
	
	/**
	 * Both selections are required, and the same uid for start and end shows a message instead of
	 * searching. routeFind receives the RouteNode tags, not the POIs. On success the map moves to
	 * the start node's terminal and floor and shows step 0 after 200 ms.
	 */
	public void autoSubmitFindWayButton() {
		if (!isStart_select) {
			Toast.makeText(mContext, "请选择起点", Toast.LENGTH_SHORT).show();
		} else if (!isEnd_select) {
			Toast.makeText(mContext, "请选择终点", Toast.LENGTH_SHORT).show();
		} else {
			// The category list and floor grid hidden by "to here" are shown again before the
			// search.
			if (airport_service_category.getVisibility() != View.VISIBLE) {
				airport_service_category.setVisibility(View.VISIBLE);
			}

			if (hideChangeFloorLayout.getVisibility() != View.VISIBLE) {
				hideChangeFloorLayout.setVisibility(View.VISIBLE);
			}
			if (poiStart != null && poiEnd != null && poiStart.getUid().equals(poiEnd.getUid())) {
				ShowInfoUtils.showInfo(mContext, "起点和终点在同一位置，请重新选择");
			} else {
				RouteNode nodeForm = (RouteNode) findway_start_txt.getTag();
				RouteNode nodeTo = (RouteNode) findway_end_txt.getTag();
				rlr = routeFind(mapLocation.getAirport(), nodeForm, nodeTo, mapLocation.getTerminal(),
						mapLocation.getFloor());
				if (rlr != null && this.routeFindResult(rlr)) {
					mapLocation.setTerminal(nodeForm.terminalName);
					mapLocation.setFloor(nodeForm.floorName);
					mapLocation.resetResource(mContext);
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							mMapView.setMapLocation(mapLocation);
							switchFloorBtn.setText(mapLocation.getTerminal() + "-" + mapLocation.getFloor());
							changeMapTitle(mapLocation.getAirport());
							// 有起点时添加起点图标
							if (poiStart != null) {
								mMapView.addPMPoiViewToEngine(poiStart, true);
							}

							LogUtil.i(TAG, "autoSubmitFindWayButton.length = " + rlr.items.length);
							// A one-step route ends on the start floor, so the end marker is added
							// at once; longer routes add it when the last step is selected in
							// changeSelectedRoute.
							if ((poiEnd != null) && (rlr.items.length == 1)) {
								mMapView.addPMPoiViewToEngine(poiEnd, false);
							}
							naviResultGoToLineStep(0, mapLocation.getTerminal(),
									mapLocation.getFloor());
						}
					}, 200);
				}
				isFindWay = false;
			}
		}
	}
	
	/**
	 * Null items count as no route and show a toast naming both ends. With steps, length and
	 * costTime are rounded half up to whole metres and minutes, e.g. 152.5 becomes 153 and 2.4
	 * becomes 2, and the list and pager get new adapters over the same items array.
	 */
	private boolean routeFindResult(PathLineRoute rlr) {

		boolean find = false;
		if (rlr.items == null) {
			items = new PathLineRouteItem[0];
		} else {
			items = rlr.items;
		}
		if (items.length == 0) {
			RouteNode nodeForm = (RouteNode) findway_start_txt.getTag();
			RouteNode nodeTo = (RouteNode) findway_end_txt.getTag();
			Toast.makeText(mContext,
					"从 \"" + nodeForm.terminalName + "-" + nodeForm.floorName + nodeForm.name + "\" 无法到达 \""
							+ nodeTo.terminalName + "-" + nodeTo.floorName + nodeTo.name + "\".", Toast.LENGTH_LONG)
					.show();
		} else {
			BigDecimal bigLength = new BigDecimal(rlr.length).setScale(0, BigDecimal.ROUND_HALF_UP);
			BigDecimal bigCostTime = new BigDecimal(rlr.costTime).setScale(0, BigDecimal.ROUND_HALF_UP);

			result_summary.setText("全程距离约" + bigLength.intValue() + "米，步行约" + bigCostTime.intValue() + "分钟");
			listViewAdapter = new MapFindWayListViewAdapter(mContext, items);
			viewPageAdapter = new MapFindWayViewPageAdapter(mContext, items);
			result_list.setAdapter(listViewAdapter);
			result_viewpager.setAdapter(viewPageAdapter);
			
			// The result panel replaces the search panel only when a route was found.
			find_way_layout.setVisibility(View.GONE);
			find_way_result_layout.setVisibility(View.VISIBLE);
			find = true;
		}

		return find;
	}

	/**
	 * Delegates to MapView, passing the currently shown terminal and floor along with both nodes.
	 */
	public  PathLineRoute routeFind(String airportCode, RouteNode nodeForm,
			RouteNode nodeTo, String terminalName, String floorName) {
		return mMapView.routeFind(airportCode, nodeForm, nodeTo,terminalName, floorName);
	}
	// 切换到导航结果的某一步
	public int naviResultGoToLineStep(int startstep, String terminalName, String floorName) {
		
	return mMapView.naviResultGoToLineStep(startstep, terminalName, floorName);
		
	}

	/**
	 * Only mode 0, set when a first-level category is present, builds the right-hand list.
	 */
	private void dynamicLoadShowType() {
		if (mShowType == 0) {// 二级菜单点显示
			dynamicLoadRightCategory();
		} 
	}

	/**
	 * A non-null category replaces mFirstClassify and secondClassifyList, sets mShowType to 0 and
	 * drops any recommend category; null clears mFirstClassify. initPoiFilterCats then rebuilds
	 * the primary filter.
	 */
	public void setFirstClassifyData(FirstClassify fcfy) {
		if (fcfy != null) {
			if (mFirstClassify == null) {
				mFirstClassify = new FirstClassify();
			}
			mFirstClassify = fcfy;
			if (secondClassifyList == null) {
				secondClassifyList = new ArrayList<SecondClassify>();
			}
			secondClassifyList = mFirstClassify.getSecondClassifys();
			mShowType = 0;
			recommendServiceCategory = null;
		} else {
			mFirstClassify = null;
		}
		initPoiFilterCats();
	}

	/**
	 * mMapView的POI初始化菜单
	 */
	private void initPoiFilterCats() {
		// Builds one Category for the primary id when it parses to a positive number; the id must
		// be numeric or parseInt throws. With no category or a non-positive id, poiFilterCats
		// keeps its previous content.
		if (mFirstClassify != null) {
			int primaryId = Integer.parseInt(mFirstClassify.getId());
			if (primaryId > 0) {
				Category cat = new Category(primaryId, 0, true);
				if (poiFilterCats == null) {
					poiFilterCats = new ArrayList<Category>();
				} else {
					poiFilterCats.clear();
				}
				poiFilterCats.add(cat);
			}
		}
	}
	/**
	 * With a first-level category other than "0" that has sub-categories, lists only the
	 * sub-categories present among allFloorsPois and gives MapView one lit filter per listed
	 * sub-category. Otherwise it hides the list and filters by a fixed category array resource.
	 * Both paths end by giving the floor adapter all of allFloorsPois.
	 */
	public void dynamicLoadRightCategory() {
		
		if ((secondClassifyList != null) && (secondClassifyList.size() > 0) && mFirstClassify != null && !mFirstClassify.getId().equals("0")) {

			airport_service_category.setVisibility(View.VISIBLE);
			getServiceCategories();
			// "全部" is added only for two or more categories and only when not already first, so
			// repeated calls do not insert it twice.
			if(secondServiceCategoriesList != null && secondServiceCategoriesList.size() > 1){
				SecondClassify secondClassify = new SecondClassify();
				secondClassify.setId("0");
				secondClassify.setName("全部");
				secondClassify.setLabelHidden("true");
				if(!(secondServiceCategoriesList.get(0).getName().equals("全部"))){
					secondServiceCategoriesList.add(0, secondClassify);	
				}
			}
			
			if(airportServiceCategoryAdapter == null){
				airportServiceCategoryAdapter = new AirportServiceCategoryAdapter(mContext, secondServiceCategoriesList);
				airport_service_category.setAdapter(airportServiceCategoryAdapter);
			}else{
				airportServiceCategoryAdapter.setSecondClassifyList(secondServiceCategoriesList);
				if(airport_service_category.getAdapter() != airportServiceCategoryAdapter){
					airport_service_category.setAdapter(airportServiceCategoryAdapter);
				}
				airportServiceCategoryAdapter.notifyDataSetChanged();
			}
			subPoiFilterCats.clear();
			// The loop starts at 1 to skip "全部". Example: [全部, A, B] yields filters for A and B; a
			// single category gets no "全部" and so yields no filter.
			for(int i=1; i< secondServiceCategoriesList.size(); i++){
				Category cat = new Category(Integer.parseInt(mFirstClassify.getId()), Integer.parseInt(secondServiceCategoriesList.get(i).getId()), true);
				LogUtil.i(TAG, "dynamicLoadRightCategory.secondCategories = " + secondServiceCategoriesList.get(i).getId());
	 			subPoiFilterCats.add(cat);
			}
			
	 		mMapView.setPoiFilterCatSubs(subPoiFilterCats);
			
			//机场服务区的类型栏目点击
			airportServiceCategoryAdapter.setSelectedPosition(0);
			airport_service_category.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					airportServiceCategoryAdapter.setSelectedPosition(position);
					airportServiceCategoryAdapter.notifyDataSetInvalidated();
					// "全部" lights every sub-filter, restores all floor POIs and re-applies the
					// floor currently selected in the grid.
					if (position == 0) {
						for (int i = 0; i < subPoiFilterCats.size(); i++) {
							subPoiFilterCats.get(i).setIsLight(true);
						}
						
						mMapView.setPoiFilterCatSubs(subPoiFilterCats);
						if(allFloorsPois.size() > 0){
							airportChangeFloorAdapter.setAllFloorsPois(allFloorsPois);
							airportChangeFloorAdapter.notifyDataSetInvalidated();
							mapLocation.setFloor(choseFlooritems.get(airportChangeFloorAdapter.selectedPosition).getName());
							mMapView.setMapLocation(mapLocation);
							newChangeMapView();
						}
					} else {
						// Any other row lights only its own sub-filter and gives the floor adapter
						// just the POIs of that sub id.
						int subId = Integer.parseInt(secondServiceCategoriesList.get(position).getId());
						for (int i = 0; i < subPoiFilterCats.size(); i++) {
							if (subPoiFilterCats.get(i).getSub() == subId) {
								subPoiFilterCats.get(i).setIsLight(true);
							} else {
								subPoiFilterCats.get(i).setIsLight(false);
							}

						}
						LogUtil.i(TAG, "airport_service_category.onItemClick = " + subPoiFilterCats.size());
						if (selectedSubPoiFilterCats != null && selectedSubPoiFilterCats.size() > 0) {
							selectedSubPoiFilterCats.clear();
							// Only the tapped category is kept in selectedSubPoiFilterCats, so the map
							// shows a single sub-category. position - 1 follows the offset created by
							// the "全部" entry at list index 0.
							selectedSubPoiFilterCats.add(subPoiFilterCats.get(position - 1));
						} else {
							selectedSubPoiFilterCats.add(subPoiFilterCats.get(position - 1));	
						}
						LogUtil.i(TAG, "airport_service_category.selectedSubPoiFilterCats = " + selectedSubPoiFilterCats.size());
						mMapView.setPoiFilterCatSubs(selectedSubPoiFilterCats);
						if(allFloorsPois.size() > 0){
							ArrayList<POI> everyFloorPois = new ArrayList<POI>();
							for(int j=0; j < allFloorsPois.size(); j++){
								if(allFloorsPois.get(j).getSub().equals(secondServiceCategoriesList.get(position).getId())){
									everyFloorPois.add(allFloorsPois.get(j));
								}
							}
							airportChangeFloorAdapter.setAllFloorsPois(everyFloorPois);
							airportChangeFloorAdapter.notifyDataSetInvalidated();
							airportChangeFloorAdapter.setMapLocation(mapLocation);
							airportChangeFloorAdapter.setmMapView(mMapView);
						}			
					}
				}			
			});
		} else {
			LogUtil.i(TAG,"airport_service_category.else = 进入else");
			airport_service_category.setVisibility(View.GONE);
			// Index 0 of the resource array is skipped; each remaining value becomes a primary
			// filter with sub 0.
			int[] freeBCategoryValues = mContext.getResources().getIntArray(
					ResourceUtil.getStringArray(mContext, "palm360_map_category_array_values"));
			ArrayList<Category> poiFilterCats = new ArrayList<Category>();
			if (freeBCategoryValues != null) {
				for (int index = 1; index < freeBCategoryValues.length; index++) {
					Category cat = new Category(freeBCategoryValues[index], 0);
					poiFilterCats.add(cat);
				}
			}
			
			mMapView.setPoiFilterCats(poiFilterCats);
			subPoiFilterCats.clear();
			mMapView.setPoiFilterCatSubs(subPoiFilterCats);
		}
		if(mFirstClassify != null){
			// The floor adapter gets the primary id whenever a category exists, whichever branch
			// ran above.
			airportChangeFloorAdapter.setPrimaryId(Integer.parseInt(mFirstClassify.getId()));
		}
		airportChangeFloorAdapter.setAllFloorsPois(allFloorsPois);
		airportChangeFloorAdapter.notifyDataSetInvalidated();
		
	}
	
	/**
	 * Keeps, in secondClassifyList order, the sub-categories that have at least one POI in
	 * allFloorsPois. With no POIs the list is left unchanged.
	 */
	public void getServiceCategories(){
		if (allFloorsPois.size() > 0) {
			ArrayList<SecondClassify> secondCategories = new ArrayList<SecondClassify>();
			if (secondServiceCategoriesList == null) {
				secondServiceCategoriesList = new ArrayList<SecondClassify>();
			} else {
				secondServiceCategoriesList.clear();
			}
			
			// A category is added once per matching POI: two POIs of sub "s1" add it twice.
			for(int j=0; j < secondClassifyList.size(); j++){
				for (int i = 0; i < allFloorsPois.size(); i++) {
					if (secondClassifyList.get(j).getId().equals(allFloorsPois.get(i).getSub())) {
						secondServiceCategoriesList.add(secondClassifyList.get(j));
					}
				}
			}
			// 去除重复项并保持顺序
			Set<SecondClassify> set = new HashSet<SecondClassify>();
            List<SecondClassify> newList = new ArrayList<SecondClassify>();
            for (Iterator<SecondClassify> iter = secondServiceCategoriesList.iterator(); iter.hasNext();) {
                SecondClassify element = iter.next();
                if (set.add(element))
                    newList.add(element);
            }
            secondServiceCategoriesList.clear();
            secondServiceCategoriesList.addAll(newList);
		}
		 
	}

	/**
	 * 楼层信息请求
	 * 
	 * @param myMaplocLocation
	 */
	private void dynamicLoadChangeFloor(final MapLocation myMaplocLocation) {
		allFloorsPois = new ArrayList<POI>();
		AirportData airportData = AirportData.getAirportDataBySZM(myMaplocLocation.getAirport());
		ArrayList<TerminalData> at = airportData.getTerminalDatas();
		choseFlooritems = new ArrayList<FloorData>();
		for (int i = 0; i < at.size(); i++) {
			if (at.get(i).getName().equals(myMaplocLocation.getTerminal())) {
				choseFlooritems = at.get(i).getFloorDatas();
				break;
			}
		}
		LogUtil.i(TAG, "dynamicLoadChangeFloor。choseFlooritems = " + choseFlooritems.size());
		if (choseFlooritems.size() > 0) {
			
			if((mFirstClassify != null) && mFirstClassify.getId() != null){	
				LogUtil.i(TAG, "dynamicLoadChangeFloor.mFirstClassify = 三字码 = " + myMaplocLocation.getAirport() + "    楼层 = " + myMaplocLocation.getTerminal() + "      服务区分 = " + mFirstClassify.getId());
			    allFloorsPois = navigationMVD.getPoisByPrimaryID(myMaplocLocation.getAirport(), myMaplocLocation.getTerminal(), mFirstClassify.getId());
			}
			LogUtil.i(TAG, "dynamicLoadChangeFloor = " + allFloorsPois.size());
			if(airportChangeFloorAdapter == null){
				airportChangeFloorAdapter = new AirportChangeFloorAdapter(mContext, choseFlooritems, allFloorsPois);
				 if(mFirstClassify != null){
					airportChangeFloorAdapter.setPrimaryId(Integer.parseInt(mFirstClassify.getId()));
				  }
				// Preselects the floor that mapLocation names; if names repeat, the last match
				// wins.
				for (int i = 0; i < choseFlooritems.size(); i++) {
					if (choseFlooritems.get(i).getName().equals(myMaplocLocation.getFloor())) {
						airportChangeFloorAdapter.setSelectedPosition(i);
                    }
				}
				changeFloorGridView.setAdapter(airportChangeFloorAdapter);	
				changeFloorGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// A tapped floor becomes mapLocation's floor; newChangeMapView then hides
						// the route line or clears chosen points.
						airportChangeFloorAdapter.setSelectedPosition(position);
						airportChangeFloorAdapter.notifyDataSetInvalidated();
						mapLocation.setFloor(choseFlooritems.get(position).getName());
						mMapView.setMapLocation(mapLocation);
						newChangeMapView();
						
					}
				});
				
			}else{
				if(mFirstClassify != null){
					airportChangeFloorAdapter.setPrimaryId(Integer.parseInt(mFirstClassify.getId()));
					airportChangeFloorAdapter.setFloorDatas(choseFlooritems);
					airportChangeFloorAdapter.setAllFloorsPois(allFloorsPois);
					airportChangeFloorAdapter.notifyDataSetChanged();
				}
				
			}
			
		}
		
	}


	/**
	 * Receiver from the most recent update check, kept so the next checkMapUpdate can unregister
	 * it before adding another.
	 */
	private BroadcastReceiver mapUpdateReceiver;

	/**
	 * 检测地图数据包更新
	 */
	private void checkMapUpdate() {
		final String threeCode = mapLocation.getAirport();
		if(!airportUpdateStates.hasAirportState(threeCode)) {
			airportUpdateStates.put(threeCode, "false");
		} 
		else if(airportUpdateStates.get(threeCode) == "true"){
			return;
		}
		
		BroadcastReceiver localMapUpdateReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String hasUpdate = intent.getStringExtra("has_update");

				if ("true".equals(hasUpdate)) {
					changeDownloadBtnState(true);
					showUpdateDialog();
				} else {
					LogUtil.i(TAG, "checkMapUpdate.noUpdate");
					changeDownloadBtnState(false);
					Toast.makeText(context, "你当前的地图版本已经是最新", Toast.LENGTH_SHORT).show();
					airportUpdateStates.changeValue(threeCode, "true");
				}
			}
		};
		// It is unregistered only when still in receivers, since unregisterReceivers may already
		// have removed and unregistered it.
		if (mapUpdateReceiver != null && receivers.remove(mapUpdateReceiver)) {
			mContext.unregisterReceiver(mapUpdateReceiver);
		}
		mContext.registerReceiver(localMapUpdateReceiver, new IntentFilter("auto_check_mapversion"));
		receivers.add(localMapUpdateReceiver);
		mapUpdateReceiver = localMapUpdateReceiver;
		MapPackageService.checkLocalMapVersion(threeCode, mContext, new MapVersionDao(mContext),
				"auto_check_mapversion", mBaseHandler, true);
	}

	/**
	 * 地图更新提示
	 */
	private void showUpdateDialog() {
		AlertDialog dialogTipDownLoad = null;
		if (dialogTipDownLoad == null) {
			dialogTipDownLoad = new AlertDialog.Builder(mContext).setTitle("地图更新提示").setMessage("有最新地图离线包，是否需要更新")
					.setPositiveButton("还不需要", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					}).setNegativeButton("现在更新", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int id) {

							boolean isSucceed = MapPackageService.downloadUpdatePackage(mapLocation.getAirport());
							if (isSucceed) {
								waitingView.setVisibility(View.VISIBLE);
								setProgressBarAnima();
								addUpdateStateReceiver();
							}
						}
					}).create();
		}
		dialogTipDownLoad.show();
	}

	/**
	 * 添加地图包更新状态的接收器
	 */
	private void addUpdateStateReceiver() {
		final String threeCode = mapLocation.getAirport();
		String action = "update_" + threeCode;
		BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String state = intent.getStringExtra("state");
				if ("start".equals(state)) {
					progressPercent.setText("0%");
				} else if ("finish".equals(state)) {
					airportUpdateStates.changeValue(threeCode, "true");
					changeAirport(threeCode);
					waitingView.setVisibility(View.GONE);
					changeDownloadBtnState(false);
				} else if ("abort".equals(state)) {
					// 下载异常中断
					reDownloadBtn.setVisibility(View.VISIBLE);
					toMapBtn.setVisibility(View.VISIBLE);
					progressTv
							.setText("抱歉,地图加载失败!请尝试重新加载或去离线地图管理页面删除该机场的离线地图包后重新下载。");
				} else if ("fail".equals(state)) {
					// 下载失败
					reDownloadBtn.setVisibility(View.VISIBLE);
					toMapBtn.setVisibility(View.VISIBLE);
					progressTv
							.setText("抱歉,地图加载失败!请尝试重新加载或去离线地图管理页面删除该机场的离线地图包后重新下载。");
				} else if ("progress".equals(state)) {
					int progress = intent.getIntExtra("progress", 0);
					progressPercent.setText(progress + "%");
				}
			}
		};
		mContext.registerReceiver(downloadReceiver, new IntentFilter(action));
		receivers.add(downloadReceiver);
	}

	/**
	 * Swaps the download-list button's image by update state; the button stays invisible in every
	 * branch.
	 */
	private void changeDownloadBtnState(boolean hasUpdate) {
		if (downloadListBtn == null) {
			downloadListBtn = (Button) findViewById(ResourceUtil.getId(mContext, "palm360_map_list_btn"));
			downloadListBtn.setVisibility(Button.INVISIBLE);
		}
		if (hasUpdate) {
			downloadListBtn.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "palm360_btn_undownload_airport"));
			downloadListBtn.setVisibility(Button.INVISIBLE);
		} else {
			downloadListBtn.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "palm360_btn_download_airport"));
			downloadListBtn.setVisibility(Button.INVISIBLE);
		}
	}

	/**
	 * Looks up the display name for the code, notifies changeAirportListener when set, and posts
	 * CHANGE_AREA_FINISH so the search panel title is updated on the handler.
	 */
	public void changeAirportCallBack(String threeCode) {
		//切换机场的mapStatusModel默认为1
		mapStatusModel = 1;
		Log.i(TAG, "changeAirportCallBack.threeCode = " + threeCode);
		AirportDao airportDao = new AirportDao(mContext);
		   String airportName = airportDao.getAirportNameBySZM(threeCode);
		   Log.i(TAG, "changeAirportCallBack.airportName = " + airportName);
		   currentAirportName = airportName;
	       if(changeAirportListener != null){
		       changeAirportListener.onChangeAirport(airportName);
	       }
	       mBaseHandler.sendEmptyMessage(CHANGE_AREA_FINISH);
		   changeMapTitle(airportName);
	}

	public void setFunctionBtnVisibility(boolean visibility) {
		
		// Only the search button follows this flag.
		if (visibility == true) {
			searchBtn.setVisibility(View.VISIBLE);
		} else {
			searchBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * If a route exists, only its line is hidden. Otherwise any chosen start or end points are
	 * cleared in both this activity and MapView. rukouPOI is reloaded when missing or on another terminal.
	 */
	public void newChangeMapView() {


		// Comparing terminals means a floor change within the same terminal keeps the loaded
		// entrance.
		if (rukouPOI == null || !rukouPOI.getTerminal().equals(mapLocation.getTerminal())) {
			rukouPOI = AirportData.getStartPOI(mapLocation.getAirport(), mapLocation.getTerminal(),
					mapLocation.getFloor());
			if (rukouPOI != null) {
				rukouPOI.setAlias("航站楼入口");
			}
		}
		//已有路线时隐藏路线
		if((rlr != null) && (rlr.items != null && rlr.items.length > 0)){
			mMapView.hideRouteLine();
			setIsFindWay(false);
		}
		//否则清除已选的起终点
		else if((isStart_select && poiStart!=null) || (isEnd_select && poiEnd != null)){
			mMapView.cleanStartAndEnd();// 避免下次进入界面时,起始终止点还存在上次的点
			poiStart = null;
			poiEnd = null;
			isStart_select = false;
			setIsStartSelect(isStart_select);
			isEnd_select = false;
			setIsEndSelect(isEnd_select);
			setIsFindWay(false);
		}
		
		
	}

	public boolean isFindWay() {
		return isFindWay;
	}

	/**
	 * Mirrors the flag into MapView when it exists; the setters below do the same for their flags.
	 */
	public void setIsFindWay(boolean bool) {
		isFindWay = bool;
		if(mMapView != null){
			mMapView.setIsFindWay(bool);
		}
	}

	// 改起始点触发方式是点击还是双击地图
	public void setIsStartClick(boolean bool) {
		if (mMapView != null) {
			mMapView.setIsStartClick(bool);
		}
	}

	public void setIsStartSelect(boolean bool) {
		if(mMapView != null){
			mMapView.setIsStartSelect(bool);
		}
	}

	public void setIsEndSelect(boolean bool) {
		if(mMapView != null){
			mMapView.setIsEndSelect(bool);
		}

	}

	public void setStartOrEnd(boolean bool) {
		if(choseStartEndPointSecondaryListViewAdapter != null){
			choseStartEndPointSecondaryListViewAdapter.setStartOrEnd(bool);
		}
	}
	
	//添加气泡
	private void addPOIView(){
		
		poiView = findViewById(ResourceUtil.getId(mContext, "palm360_map_pois_detail"));
		tohereLinearLayout = (RelativeLayout) poiView.findViewById(ResourceUtil.getId(mContext, "wayfinding_select_btn"));
		wayfinding_start = (ImageView) poiView.findViewById(ResourceUtil.getId(mContext, "wayfinding_start"));
		wayfinding_end = (ImageView) poiView.findViewById(ResourceUtil.getId(mContext, "wayfinding_end"));
		
		poiView.setVisibility(View.GONE);
		wayfinding_start.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				poiView.setVisibility(View.GONE);
				find_way_layout.setVisibility(View.VISIBLE);
				setFunctionBtnVisibility(false);
				isFindWay = true;
				isStart_select = true;
				setIsStartSelect(isStart_select);
				POI poiMode =  (POI) poiView.getTag(ResourceUtil.getId(mContext, "tag_first"));
				poiStart = poiMode;
				if(find_way_result_layout != null && find_way_result_layout.getVisibility() == View.VISIBLE){
					find_way_result_layout.setVisibility(View.GONE);
				}
				RouteNode rNode =  (RouteNode) poiView.getTag(ResourceUtil.getId(mContext, "tag_second"));
				mMapView.addPMPoiViewToEngine(poiMode, true);
			    findway_start_txt.setText(rNode.terminalName + "-" + rNode.floorName + " " + rNode.name);				
				findway_start_txt.setTag(rNode);
				// The next FIND_WAY_LAYOUT message then fills the end text.
				isStart_click = false;
				setIsStartClick(isStart_click);

				if(!isEnd_select){
										
					if(second_view.getVisibility() == View.VISIBLE){
						second_view.setVisibility(View.GONE);
					}
					startOrend = false;
					setStartOrEnd(startOrend);
					setStartEndChoose();
				}
			}

		});
		
		tohereLinearLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				poiView.setVisibility(View.GONE);
				// "To here" hides more controls than "start here": the 3D button, the category
				// list and the floor grid. The delete button and autoSubmitFindWayButton bring
				// them back.
				helpBtn.setVisibility(View.INVISIBLE);
				find_way_layout.setVisibility(View.VISIBLE);
				if((airport_service_category != null) && (airport_service_category.getVisibility() == View.VISIBLE)){
					airport_service_category.setVisibility(View.GONE);
				}
				if((hideChangeFloorLayout !=null) && (hideChangeFloorLayout.getVisibility() == View.VISIBLE)){
					hideChangeFloorLayout.setVisibility(View.GONE);
				}
				setFunctionBtnVisibility(false);
				isFindWay = true;
				isEnd_select = true;
				setIsEndSelect(isEnd_select);
				POI poiMode =  (POI) poiView.getTag(ResourceUtil.getId(mContext, "tag_first"));
				poiEnd = poiMode;
				if(find_way_result_layout != null && find_way_result_layout.getVisibility() == View.VISIBLE){
					find_way_result_layout.setVisibility(View.GONE);
				}
				RouteNode rNode =  (RouteNode) poiView.getTag(ResourceUtil.getId(mContext, "tag_second"));
				findway_end_txt.setText(rNode.terminalName + "-" + rNode.floorName + " " + rNode.name);				
				findway_end_txt.setTag(rNode);
				isStart_click = true;
				setIsStartClick(isStart_click);
				if(!isStart_select){
					if(second_view.getVisibility() == View.VISIBLE){
						second_view.setVisibility(View.GONE);
					}
					startOrend = true;
					setStartOrEnd(startOrend);
					setStartEndChoose();
				}
			}

		});
		
		poiView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {

				poiView.setVisibility(View.GONE);
				
			}
		});
		this.setMapViewListenerAdapter(this);
	}
	/*
	 * 设置起始终点的选择视图
	 */
	private void setStartEndChoose() { 
		// Both titles follow startOrend, and a new adapter over start_end_arr is set on each call.
		start_end_view.setVisibility(View.VISIBLE);
		if(startOrend){
			((TextView) start_end_view.findViewById(ResourceUtil.getId(mContext, "start_end_point_title"))).setText("请选择起点");
			((TextView) second_view.findViewById(ResourceUtil.getId(mContext, "start_end_point_title"))).setText("请选择起点");
		}else{
			((TextView) start_end_view.findViewById(ResourceUtil.getId(mContext, "start_end_point_title"))).setText("请选择终点");
			((TextView) second_view.findViewById(ResourceUtil.getId(mContext, "start_end_point_title"))).setText("请选择终点");
		}
		stairListView.setAdapter(new ChoseStartEndPointListViewAdapter(mContext, start_end_arr));

		stairListView.setOnItemClickListener(new StairListViewItemOnclickListener());
	}
	/*
	 * 设置起始终点的二级列表
	 */
	private void setStartOREndPointSecondView(ArrayList<POI> poisList) {
		
		// An empty list leaves the second-level list as it was. The adapter is created once with
		// mBaseHandler; later calls only swap its POIs.
		if (poisList.size() > 0) {
			if (choseStartEndPointSecondaryListViewAdapter == null) {
				choseStartEndPointSecondaryListViewAdapter = new ChoseStartEndPointSecondaryListViewAdapter(mContext, poisList,mBaseHandler);
				setStartOrEnd(startOrend);
			} else {
				choseStartEndPointSecondaryListViewAdapter.setAllPois(poisList);
				choseStartEndPointSecondaryListViewAdapter.notifyDataSetInvalidated();
			}
			secondListView.setAdapter(choseStartEndPointSecondaryListViewAdapter);
			
		}
	}
	/**
	 * 设置地图模式
	 * @param model
	 */
	public void setMapStatusModel(int model) {
		
		mapStatusModel = model;
		mMapView.statusDidChangeFromSatus(mapStatusModel);
		
		switch (mapStatusModel) {
		case 1:
			
			location_btn.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "palm360_location"));
			break;
			
		case 2:
			
			if (isInsideTerminal()) {
				
				location_btn.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "palm360_location2"));
				
				// currentTerminalData was set by isInsideTerminal just above.
				if (mapLocation.getTerminal().equals(currentTerminalData.getName())) {
					
					mMapView.updateLocation(bdLocationData.getLongitude(), bdLocationData.getLatitude(),bdLocationData.getRadius());
				
				} else {
					
					floors = AirportData.getCurrentTerminalFloors(mapLocation.getAirport(),currentTerminalData.getName());
					if (floors != null) {
						
						String[] arr = new String[floors.size()];
						for (int i = 0; i < arr.length; i++) {
							arr[i] = currentTerminalData.getName() + "-" + floors.get(i).getName();
						}
						AlertDialog chooseFloor = new AlertDialog.Builder(mContext).setTitle("请选择您的当前楼层")
								.setItems(arr, chooseFloorClick2)
								.setNegativeButton("取消", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.cancel();
									}
								}).create();
						chooseFloor.show();
					}else{
						mapStatusModel = 1;
						this.setMapStatusModel(mapStatusModel);
						Toast.makeText(mContext, "您不在" + currentAirportName, Toast.LENGTH_LONG).show();
					}
				}
				
			} else {
				
				Toast.makeText(mContext, "您不在" + currentAirportName, Toast.LENGTH_LONG).show();
				mapStatusModel = 1;
			}
			
			break;
		case 3:
			
			location_btn.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "palm360_location3"));
			break;
			
		}
	}
	
	public class BackButtonOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Finishes this activity; the top-left image button uses it.
			AirportViewActivity.this.finish();
		}

	}
	
	/**
	 * 选择当前所在楼层后切换地图并更新定位
	 */
	DialogInterface.OnClickListener chooseFloorClick2 = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// which indexes floors in the same order the dialog items were built from it.
			currentFloor = floors.get(which);
			mapLocation.setTerminal(currentTerminalData.getName());
			mapLocation.setFloor(currentFloor.getName());
			mapLocation.resetResource(mContext);
			mMapView.setMapLocationDelayed(mapLocation);
			mMapView.updateLocation(bdLocationData.getLongitude(), bdLocationData.getLatitude(),bdLocationData.getRadius());
			
			switchFloorBtn.setText(mapLocation.getTerminal() + "-" + mapLocation.getFloor());

			changeMapTitle(mapLocation.getAirport());
		}

	};
	
	/**
	 * 判断是否在航站楼、园区内
	 * 
	 * @return
	 */
	private boolean isInsideTerminal() {
		boolean isIn = false;
		if ((bdLocationData != null) && (ters != null)) {
			for (TerminalData td : ters) {
				if (isInsideTerminalWithTerminalData(td)) {
					currentTerminalData = td;
					isIn = true;
					break;
				}
			}
		}
		return isIn;
	}
	
	private boolean isInsideTerminalWithTerminalData(TerminalData td) {

		// Bounds are strict: latitude below the top-left and above the bottom-right, longitude
		// above the top-left and below the bottom-right. Example: box lat 40.10 to 40.00, lon
		// 116.50 to 116.60; point (40.05, 116.55) is inside, a point on an edge is not.
		if ((bdLocationData != null) && (bdLocationData.getLatitude() < td.getLatitudeTopleftDouble())
				&& (bdLocationData.getLongitude() > td.getLongitudeTopleftDouble())
				&& (bdLocationData.getLatitude() > td.getLatitudeBottomRightDouble())
				&& (bdLocationData.getLongitude() < td.getLonitudeBottomRightDouble())) {
			return true;
		}
		return false;
	}
	public void setMapViewListenerAdapter(MapView.MapViewListenerAdapter mapViewListenerAdapter) {
		mMapView.setMapViewListenerAdapter(mapViewListenerAdapter);
	}

	/**
	 * 加载左侧推荐分类列表
	 */
	public void dynamicLoadLeftRecommendCategory() {
		if (recommendList != null && recommendList.size() > 0) {
			recommendList.clear();
		} else {
			recommendList = new ArrayList<String>();
		}
		if (recommendServiceCategory != null && recommendServiceCategory.getId() != null
				&& "0".equals(recommendServiceCategory.getType()) && recommendCategoryDetails != null
				&& recommendCategoryDetails.getCategories() != null
				&& recommendCategoryDetails.getCategories().size() > 0) {
			if (airportServiceRecommendCategoryAdapter == null) {
				airportServiceRecommendCategoryAdapter = new AirportServiceRecommendCategoryAdapter(mContext,
						recommendCategoryDetails.getCategories());
				airport_service_recommend.setAdapter(airportServiceRecommendCategoryAdapter);
			} else {
				airportServiceRecommendCategoryAdapter.setRecsStepsList(recommendCategoryDetails.getCategories());
				airportServiceRecommendCategoryAdapter.notifyDataSetInvalidated();
			}
			airport_service_recommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					airportServiceRecommendCategoryAdapter.setSelectPosition(position);
					airportServiceRecommendCategoryAdapter.notifyDataSetInvalidated();
					if (recommendList != null && recommendList.size() > 0) {
						recommendList.clear();
					}
					if (allFloorsPois.size() > 0) {
						ArrayList<POI> everyFloorPois = new ArrayList<POI>();
						for (int j = 0; j < allFloorsPois.size(); j++) {
							if (allFloorsPois.get(j).getSub().equals(
									recommendCategoryDetails.getCategories().get(position).getId())) {
								everyFloorPois.add(allFloorsPois.get(j));
							}
						}
						airportChangeFloorAdapter.setAllFloorsPois(everyFloorPois);
						airportChangeFloorAdapter.notifyDataSetInvalidated();
					}
					recommendList = new ArrayList<String>(recommendCategoryDetails.getCategories().get(position)
							.getPoiIDs());
					if (recommendList.size() > 0) {
						int count = recommendList.size();
						int[] recommendPoiFilterCats = new int[count];
						for (int i = 0; i < recommendList.size(); i++) {
							recommendPoiFilterCats[i] = Integer.parseInt(recommendList.get(i));
						}
						mMapView.setPoiVisibleList(recommendPoiFilterCats);
					}
				}
			});
		}
	}

	/**
	 * 加载右侧推荐分类列表并显示推荐的POI
	 */
	public void dynamicLoadRecommendCategory() {
		if (recommendList != null && recommendList.size() > 0) {
			recommendList.clear();
		} else {
			recommendList = new ArrayList<String>();
		}
		if (recommendPoisList != null && recommendPoisList.size() > 0) {
			recommendPoisList.clear();
		} else {
			recommendPoisList = new ArrayList<String>();
		}
		if (recommendServiceCategory != null && recommendServiceCategory.getType() != null
				&& "1".equals(recommendServiceCategory.getType())) {
			if (recommendDetailsList != null && recommendDetailsList.size() > 1) {
				RecommendServiceDetails recommendSD = new RecommendServiceDetails();
				recommendSD.setId("0");
				recommendSD.setName("全部");
				recommendSD.setLabelHidden("true");
				if (!(recommendDetailsList.get(0).getName().equals("全部"))) {
					recommendDetailsList.add(0, recommendSD);
				}
			}
			for (int m = 0; m < recommendDetailsList.size(); m++) {
				if (recommendDetailsList.get(m).getPoiIDs() != null
						&& recommendDetailsList.get(m).getPoiIDs().size() > 0) {
					for (int n = 0; n < recommendDetailsList.get(m).getPoiIDs().size(); n++) {
						recommendPoisList.add(recommendDetailsList.get(m).getPoiIDs().get(n));
					}
				}
			}
			if (recommendPoisList.size() > 0) {
				allCount = recommendPoisList.size();
				recommendallPoiFilterCats = new int[allCount];
				for (int i = 0; i < recommendPoisList.size(); i++) {
					recommendallPoiFilterCats[i] = Integer.parseInt(recommendPoisList.get(i));
				}
				mMapView.setPoiVisibleList(recommendallPoiFilterCats);
			}
			airport_service_category.setVisibility(View.VISIBLE);
			if (airportRecommendAdapter == null) {
				airportRecommendAdapter = new AirportRecommendAdapter(mContext, recommendDetailsList);
				airport_service_category.setAdapter(airportRecommendAdapter);
			} else {
				airportRecommendAdapter.setSecondClassifyList(recommendDetailsList);
				if (airport_service_category.getAdapter() != airportRecommendAdapter) {
					airport_service_category.setAdapter(airportRecommendAdapter);
				}
				airportRecommendAdapter.notifyDataSetChanged();
			}
			// The list starts on "全部", matching the full id set just sent to MapView.
			airportRecommendAdapter.setSelectedPosition(0);
			airportChangeFloorAdapter.setAllFloorsPois(allFloorsPois);
			airportChangeFloorAdapter.notifyDataSetInvalidated();
			airport_service_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					airportRecommendAdapter.setSelectedPosition(position);
					airportRecommendAdapter.notifyDataSetInvalidated();
					// Row 0 restores the full id set collected above.
					if (position == 0) {
						if (recommendallPoiFilterCats != null && recommendallPoiFilterCats.length > 0) {
							mMapView.setPoiVisibleList(recommendallPoiFilterCats);
						}
					} else {
						recommendList = new ArrayList<String>(recommendCategoryDetails.getCategories().get(position)
								.getPoiIDs());
						if (recommendList.size() > 0) {
							int count = recommendList.size();
							int[] recommendPoiFilterCats = new int[count];
							for (int i = 0; i < recommendList.size(); i++) {
								recommendPoiFilterCats[i] = Integer.parseInt(recommendList.get(i));
							}
							mMapView.setPoiVisibleList(recommendPoiFilterCats);
						}
						mMapView.setPoiFilterCatSubs(subPoiFilterCats);
					}
				}
			});
		}
	}

	/**
	 * Matches the tapped label text. "当前位置" cycles the location mode; every other label switches
	 * to the second-level list filled with navigationALS POIs whose title contains that label's
	 * keywords. When nothing matches, the second-level list is shown with its previous content.
	 */
	protected class StairListViewItemOnclickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			if ("当前位置".equals(start_end_arr[position])) {
				mapStatusModel++;
				if (mapStatusModel > 3) {
					mapStatusModel = 1;
				}
				setMapStatusModel(mapStatusModel);
			}
			
			if ("航站楼入口".equals(start_end_arr[position])) {
		    	start_end_view.setVisibility(View.GONE);
				second_view.setVisibility(View.VISIBLE);
				ArrayList<POI> rukouList = new ArrayList<POI>();
				for(int i = 0; i< navigationALS.size(); i++){
					if(navigationALS.get(i).getTitle().contains("出入口")){
						rukouList.add(navigationALS.get(i));
					}
				}
				if(rukouList.size()>0){
					setStartOREndPointSecondView(rukouList);
				}
								
			}
			
			if ("值机柜台".equals(start_end_arr[position])) {

				start_end_view.setVisibility(View.GONE);
				second_view.setVisibility(View.VISIBLE);
				ArrayList<POI> CUSSList = new ArrayList<POI>();
				for(int i = 0; i< navigationALS.size(); i++){
					if(navigationALS.get(i).getTitle().contains("柜台")){
						CUSSList.add(navigationALS.get(i));
					}	
				}
				if(CUSSList.size()>0){
					setStartOREndPointSecondView(CUSSList);
				}
				
			}
			
			if ("贵宾室".equals(start_end_arr[position])) {

				start_end_view.setVisibility(View.GONE);
				second_view.setVisibility(View.VISIBLE);
				ArrayList<POI> vipList = new ArrayList<POI>();
				for(int i = 0; i< navigationALS.size(); i++){
					// String.contains is case-sensitive, so only the lowercase "vip" spelling is
					// matched besides the Chinese keyword.
					if(navigationALS.get(i).getTitle().contains("贵宾") || navigationALS.get(i).getTitle().contains("vip")){
						vipList.add(navigationALS.get(i));
					}
					
				}
				if(vipList.size()>0){
					setStartOREndPointSecondView(vipList);
				}
				
			}
			
			if ("安检口".equals(start_end_arr[position])) {

				start_end_view.setVisibility(View.GONE);
				second_view.setVisibility(View.VISIBLE);
				ArrayList<POI> checkpointList = new ArrayList<POI>();
				for(int i = 0; i< navigationALS.size(); i++){
					if(navigationALS.get(i).getTitle().contains("安检")){
						checkpointList.add(navigationALS.get(i));
					}
						
				}
				if(checkpointList.size()>0){
					setStartOREndPointSecondView(checkpointList);
				}
				
			}
			if ("行李托运".equals(start_end_arr[position])) {

				start_end_view.setVisibility(View.GONE);
				second_view.setVisibility(View.VISIBLE);
				ArrayList<POI> luggageList = new ArrayList<POI>();
				for(int i = 0; i< navigationALS.size(); i++){
					if(navigationALS.get(i).getTitle().contains("行李托运") || navigationALS.get(i).getTitle().contains("托运")){
						luggageList.add(navigationALS.get(i));
					}
						
				}
				if(luggageList.size()>0){
					setStartOREndPointSecondView(luggageList);
				}
				
			}
			
			if ("登机口".equals(start_end_arr[position])) {

				start_end_view.setVisibility(View.GONE);
				second_view.setVisibility(View.VISIBLE);
				ArrayList<POI> gateList = new ArrayList<POI>();
				for(int i = 0; i< navigationALS.size(); i++){
					if(navigationALS.get(i).getTitle().contains("登机")){
						gateList.add(navigationALS.get(i));
					}
						
				}
				if(gateList.size()>0){
					setStartOREndPointSecondView(gateList);
				}
				
			}
			
			if ("问询".equals(start_end_arr[position])) {

				start_end_view.setVisibility(View.GONE);
				second_view.setVisibility(View.VISIBLE);
				ArrayList<POI> enquiryList = new ArrayList<POI>();
				for(int i = 0; i< navigationALS.size(); i++){
					if(navigationALS.get(i).getTitle().contains("问询")){
						enquiryList.add(navigationALS.get(i));
					}
						
				}
				if(enquiryList.size()>0){
					setStartOREndPointSecondView(enquiryList);
				}
				
			}
			

		}
	}
	
	/**
	 * Requests the airport's special POIs. The Base64 response is decoded, cached to
	 * specialPois.json, parsed, converted into mapLocation coordinates and announced with
	 * SPECIAL_POI_FINISH. Any exception in that chain, including a null overview, is printed and
	 * no message is sent; a failed request only reaches the base handler.
	 */
	protected void getSpecialPOI() {
		HashMap<String, String> poiParams = new HashMap<String, String>();
		poiParams.put("threeCode", mapLocation.getAirport());
		NetworkRequestAPI.getDataFromURLWithQueryData("http://203.0.113.10:8889/NewSdkApi/sdk/specialPoi.json", poiParams, 0,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						String json = Encryption.getStringFormBase64(content);
						try {
							if (json != null && !"".equals(json)) {
								InputStream is = new ByteArrayInputStream(json.getBytes());
								if (specailPoiORArea != 1) {
									specailPoiORArea = 1;
								}

								// The mode is set just before mkDirs so the file name matches this
								// request.
								writeCacheTxt(mkDirs(specailPoiORArea), is);
							}
							specialPoiOverview = JsonAnalysis.getSpecailPOIJSON(json);

							if (mapLocation != null) {
								mapLocation.setSsPs(MathUtils.specialPoiTransform(specialPoiOverview.getSpecialPOI(),
										mapLocation));
							}

							mBaseHandler.sendEmptyMessage(SPECIAL_POI_FINISH);

						} catch (Exception e) {
							e.printStackTrace();

						}
					}

					@Override
					public void onFailure(Throwable error, String content) {

						super.onFailure(error, content);
					}

				});
	}

	/**
	 * Same flow as getSpecialPOI for special areas, cached to specialAreas.json and announced with
	 * SPECIAL_AREA_FINISH.
	 */
	protected void getSpecialArea() {
		HashMap<String, String> poiParams = new HashMap<String, String>();
		poiParams.put("threeCode", mapLocation.getAirport());
		NetworkRequestAPI.getDataFromURLWithQueryData("http://203.0.113.10:8889/NewSdkApi/sdk/specialModel.json", poiParams, 0,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						String json = Encryption.getStringFormBase64(content);
						try {
							if (json != null && !"".equals(json)) {
								InputStream is = new ByteArrayInputStream(json.getBytes());
								if (specailPoiORArea != 2) {
									specailPoiORArea = 2;
								}
								writeCacheTxt(mkDirs(specailPoiORArea), is);
							}
							specialAreaOverview = JsonAnalysis.getSpecailAreaJSON(json);

							if (mapLocation != null) {
								mapLocation.setSsModes(MathUtils.specialModelTransform(
										specialAreaOverview.getSpecialArea(), mapLocation));
							}

							mBaseHandler.sendEmptyMessage(SPECIAL_AREA_FINISH);

						} catch (Exception e) {
							e.printStackTrace();

						}
					}

					@Override
					public void onFailure(Throwable error, String content) {

						super.onFailure(error, content);
					}

				});
	}

	@Override
	public void getLocation(BDLocationData data) {
		// Stored for the location modes, the inside-terminal test and the download-list screen.
		bdLocationData = data;
		
	}

	@Override
	public void onChange(float degree) {
		// Compass heading from the sensor callback; ignored until the MapView exists.
		if (mMapView != null) {
			mMapView.updateHeading(degree);
			
		}

	}
	
	/**
	 * Returns null for a null POI. Unparseable coordinates become 0, 0. The node name comes from
	 * the alias, so the entrance POI shows as 航站楼入口.
	 */
	public RouteNode getNodeByPOI(POI poi){

		RouteNode rNode;
		if(poi == null){
			rNode = null;
		}else{
		rNode = new RouteNode();
		rNode.terminalName = poi.getTerminal();
		rNode.floorName = poi.getFloor();
		rNode.name = poi.getAlias();
		try {
			rNode.latitude = Double.parseDouble(poi.getLatitude());
			rNode.longitude = Double.parseDouble(poi.getLongitude());
		} catch (NumberFormatException e) {
			rNode.latitude = 0;
			rNode.longitude = 0;
		}
		}
		return rNode;
	}
	
	 /**
	  * With an empty code the title comes from the first-level category, else the recommend
	  * category, else airport-terminal. Otherwise it is the name looked up in SDKInit, followed
	  * directly by the terminal when one is set.
	  */
	 private void changeMapTitle(String threeCode) {

		if (titleAirportNameTv != null) {
			if (TextUtils.isEmpty(threeCode)) {
				if (mFirstClassify != null) {
					titleAirportNameTv.setText(mFirstClassify.getName() + "");
				} else if (recommendServiceCategory != null) {
					titleAirportNameTv.setText(recommendServiceCategory.getName() + "");
				} else if (mapLocation != null) {
					titleAirportNameTv.setText(mapLocation.getAirport() + "-" + mapLocation.getTerminal() + "");
				}

			} else {
				String airportName = SDKInit.getInstance().getAirportNameBySZM(threeCode);
	            if(TextUtils.isEmpty(mapLocation.getTerminal())){
				    titleAirportNameTv.setText(airportName);
	            }else{
				    titleAirportNameTv.setText(airportName + mapLocation.getTerminal());
	            }
			}

		}

	}

	/**
	 * 缓存数据
	 * 
	 * @param strCache
	 *            缓存文件路径
	 * @param is
	 *            原始数据
	 */
	public void writeCacheTxt(String strCache, InputStream is) {

		try {
			FileSystemAPI.writeDataToPath(is, strCache);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private String airportDir;

	/**
	 * Builds a path under LOCAL_MAP_BASE_DIR/upload/mappackage/<airport>/: model 1 gives
	 * specialPois.json, model 2 gives specialAreas.json, with a fixed airport code when
	 * mapLocation is null. Any other model returns the previous airportDir, which is null before
	 * the first call.
	 */
	private String mkDirs(int model) {

		if (model == 1) {

			if (mapLocation != null) {
				airportDir = Dirs.LOCAL_MAP_BASE_DIR + "/upload/mappackage/" + mapLocation.getAirport()
						+ "/specialPois.json";
			} else {
				airportDir = Dirs.LOCAL_MAP_BASE_DIR + "/upload/mappackage/" + "PEK" + "/specialPois.json";
			}

		}
		if (model == 2) {

			if (mapLocation != null) {
				airportDir = Dirs.LOCAL_MAP_BASE_DIR + "/upload/mappackage/" + mapLocation.getAirport()
						+ "/specialAreas.json";
			} else {
				airportDir = Dirs.LOCAL_MAP_BASE_DIR + "/upload/mappackage/" + "PEK" + "/specialAreas.json";
			}
		}

		return airportDir;
	}
	
	@Override
	public void didClick() {
		
	}

	@Override
	public void didSelectPOI(POI poi) {
		
	}

	@Override
	public boolean needShowPoiInfoDidSelectPOI(POI poi) {
		// Returning false means this activity supplies no info view on POI selection.
		return false;
	}

	/**
	 * Builds a plain TextView with the POI title in the button colour.
	 */
	@Override
	public View showViewForDidSelectPOI(POI poi) {
		TextView t = new TextView(mContext);
		t.setText(poi.getTitle());
		t.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "palm360_long_btn_blue_bgColor_click")));
		return t;
	}

	@Override
	public boolean hidePopViewDidTapPOIInfoView(POI poi, View poiView) {
		TextView t = new TextView(mContext);
		t.setText(poi.getTitle());
		t.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "palm360_long_btn_blue_bgColor_click")));
		RelativeLayout layout1 = (RelativeLayout)poiView;
		return true;
	}

	@Override
	public void didLevelChange(int newLevel) {
		
	}
	
}
