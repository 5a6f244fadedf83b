/*
 * Hosts an indoor airport map inside a FrameLayout and drives everything around it: checking and
 * downloading the offline map package, building the MapView, switching terminal, floor and
 * airport, filtering POIs by service or recommendation categories, and planning a walking route
 * between a chosen start and end. Construction fires the special-POI and special-area requests,
 * then init inflates the layout, starts a location fix and asks MapPackageService for the local
 * version. Broadcast receivers and the handler carry each asynchronous result back to
 * checkLocalData, which either builds the map through initMapView or starts a download and tracks
 * its progress. The fields mapLocation, the static currentAirport, rlr and the start/end POIs are
 * shared by many handlers, so most actions update mapLocation first and then push it into
 * mMapView, and every registered receiver is kept in receivers so destroy can unregister it.
 */
package com.valdato.android.mapsdk.map.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.valdato.android.mapsdk.airportservice.view.AirportServiceView;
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
import com.valdato.android.mapsdk.map.adapter.TerminalFloorAdapter2;
import com.valdato.android.mapsdk.map.listener.PMSensorEventListener;
import com.valdato.android.mapsdk.map.localMap.MapPackageService;
import com.valdato.android.mapsdk.map.localMap.model.AirportData;
import com.valdato.android.mapsdk.map.localMap.model.FloorData;
import com.valdato.android.mapsdk.map.localMap.model.MapLocation;
import com.valdato.android.mapsdk.map.localMap.model.POI;
import com.valdato.android.mapsdk.map.localMap.model.TerminalData;
import com.valdato.android.mapsdk.map.model.AirportMapUpdateStates;
import com.valdato.android.mapsdk.map.model.BDLocationData;
import com.valdato.android.mapsdk.map.model.Category;
import com.valdato.android.mapsdk.map.model.PathLineRoute;
import com.valdato.android.mapsdk.map.model.PathLineRouteItem;
import com.valdato.android.mapsdk.map.model.RouteNode;
import com.valdato.android.mapsdk.map.model.SSPoi;
import com.valdato.android.mapsdk.map.model.TerminalFloorItem;
import com.valdato.android.mapsdk.map.util.LocationTool;
import com.valdato.android.mapsdk.util.MathUtils;
import com.valdato.android.mapsdk.util.WGSTOGCJ02;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the sensor callback so compass headings reach mMapView.updateHeading, and the
 * location callback so each fix replaces bdLocationData and the converted WGSMap that the
 * inside-terminal checks read.
 */
@SuppressLint({"NewApi", "HandlerLeak"})
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class AirportView extends FrameLayout implements PMSensorEventListener.PMSensorEventListenerCallBack,
        LocationTool.GetLocationCallback {
    // Message codes for the handler built in init; network callbacks and MapPackageService post
    // them so the UI work runs on the handler's thread. DOWNLOAD_FINISH re-enters checkLocalData
    // in airport-change mode, while the special-data codes push fetched lists into mapLocation.
    public static final int DOWNLOAD_FINISH = 0;
    public static final int START_GET_AD_TIMESTAMP = 1;
    public static final int SPECIAL_POI_FINISH = 2;
    public static final int SPECIAL_AREA_FINISH = 3;
    public static final int CHANGE_AREA_FINISH = 4;
    public static final int CHANGE_FLOORDATA_FINISH = 5;
    public static final int CHANGE_BDLOCATION_DATA = 6;
    // HAS_UPDATE and NO_UPDATE both just re-run checkLocalData for the current airport without
    // switching airports; IN_MAP_HAS_UPDATE and IN_MAP_NO_UPDATE instead update the download
    // button and either offer the update or confirm that the version is current.
    public static final int HAS_UPDATE = 7;
    public static final int NO_UPDATE = 8;
    public static final int IN_MAP_HAS_UPDATE = 9;
    public static final int IN_MAP_NO_UPDATE = 10;
    // Sent after getRcommendDetails has parsed a reply; the handler then rebuilds the show-type
    // panel and both recommendation lists.
    public static final int RECMDCONTENT_UPDATE_FINISH = 11;
    public static final int CHECK_UPDATE_NO_NETWORK = 12;
    private String TAG = AirportView.class.getSimpleName();
    // Chooses the cache file in mkDirs: 1 writes specialPois.json and 2 writes specialAreas.json.
    // Each special-data response sets it just before writing, so its value reflects whichever
    // response was handled last.
    protected int specailPoiORArea = 1;
    protected Button secondBackButton;
    protected ListView secondListView;
    protected ListView stairListView;
    protected Button stairBackButton;
    public MapView mMapView;
    protected String navigationThreeCode;
    // Local POI lookup for the current airport and terminal; init and the three-argument
    // initMapView load navigationALS from it, and the start/end pickers filter that list by title
    // substrings.
    protected MapVersionDao navigationMVD;
    protected ArrayList<POI> navigationALS;
    // Labels of the first-level start/end picker; StairListViewItemOnclickListener compares the
    // tapped entry's text against fixed Chinese labels, so the resource strings and those literals
    // must match exactly.
    protected String[] start_end_arr;
    // Result slot written by getTwoPointDistance.
    protected POI ss;
    // Route endpoints; the swap button exchanges them, autoSubmitFindWayButton compares their
    // uids, and newChangeMapView clears both when markers are shown without a route.
    public POI poiStart;
    public POI poiEnd;
    // Created inside init only after changeAirportCallBack has already run once, so any code
    // reached before that point must check it for null.
    private Handler handler;
    private View view, waitingView;
    View poiView;
    private LinearLayout floorLinearLayout;
    private ListView result_list;
    ListView airport_service_category, airport_service_recommend;
    private ViewPager result_viewpager;
    private GridView mGridView, category, changeFloorGridView;
    private TextView progressTv, loadedBytesTv,
            progressPercent;
    private RelativeLayout tohereLinearLayout, hideChangeFloorLayout;
    private ImageView wayfinding_start, wayfinding_end;
    private ImageView loadingTextAnim, palm360_back, result_arrow;
    private Button searchBtn, xunLubtn, downloadListBtn, switchFloorBtn,
            incline_btn, reDownloadBtn, toMapBtn, helpBtn, location_btn,
            deleteViewButton, find_btn, nowBackButton, navigationButton,
            findwaySecondViewBackButton;
    private RecommendServiceDetailsCategory recommendCategoryDetails;
    public ImageView backBtn;
    public TextView findway_start_txt, findway_end_txt;
    private TextView result_summary;
    // Sized to 2000 entries by initCommendPoiFilterCats and zeroed each time that method runs
    // again.
    protected int[] poiIDs;
    // POIs of the current terminal under the first-level classify; dynamicLoadChangeFloor replaces
    // it with an empty list whenever no classify id is set.
    ArrayList<POI> allFloorsPois;
    protected ArrayList<Category> poiFilterCats;
    private POI bussPoi; // 业务POI
    private ArrayList<TerminalData> ters; // 航站楼列表
    // Mutable current airport, terminal and floor; handlers change it and then call
    // mMapView.setMapLocation, so the map only changes after that push.
    public MapLocation mapLocation;
    // Every receiver this view registers is added here so destroy can unregister them;
    // checkMapUpdate removes its old receiver from the list when it unregisters it, keeping the
    // list in step with what is registered.
    private ArrayList<BroadcastReceiver> receivers;
    public String[] second_pics;
    AirportServiceCategoryAdapter airportServiceCategoryAdapter;
    /*
     * 起终点选择的二级列表 View
     */
    public View second_view;
    /*
     * POI选择起始终点 View
     */
    public View find_way_layout, find_way_result_layout;
    /*
     * 切换楼层popwindow 父控件
     */
    private View parent;
    private View bottomView;
    private View mTerminalAndFloorSelectView;
    /*
     * 切换楼层popwindow
     */
    private PopupWindow switchFloorPopWin;
    /*
     * true表示选择起点, false表示选择终点
     */
    public boolean startOrend;
    // Toggled by navigationButton: true means the route panel is hidden and the next tap opens it
    // with fresh prompts.
    private boolean isShow = true;
    // Set by checkLocalData when a finished package switches airports on an existing map; the
    // special-POI message then refetches special areas, and the special-area message pushes
    // mapLocation to the map and clears the flag.
    private boolean isAirportChange = false;
    // Whether a start and an end are chosen; autoSubmitFindWayButton refuses to route until both
    // are true, and backResult and newChangeMapView reset them.
    public boolean isStart_select = false;
    public boolean isEnd_select = false;
    public boolean isStart_click = true;
    private MapCategoryAdapter cateAdapter;
    // Bottom bar height captured on the first floor-popup tap, after layout, and reused as the y
    // offset every later time the popup is shown.
    private int offSet;
    ConnectivityManager connMger;
    NetworkInfo networkInfo;
    // The location button and the current-location picker entry both cycle it 1, 2, 3 and back to
    // 1; changeAirportCallBack resets it to 1.
    private int mapStatusModel = 1;            // 地图定位模式
    private int resId;
    private Context context;
    // Floor chosen in a floor dialog; initStart reads it together with currentTerminalData.
    private FloorData currentFloor;
    // Terminal whose bounding box held the last fix, set as a side effect of isInsideTerminal and
    // of the start dialogs.
    private TerminalData currentTerminalData;
    // Last location fix; null until getLocation runs, and every inside-terminal check returns
    // false while it is null.
    private BDLocationData bdLocationData;
    private String currentAirportName = "";
    private boolean isFirstEnterLocalMapDownLoadListActivity = false;
    RelativeLayout title_info_bar;
    private ImageView findway_swap_btn;
    private MapFindWayListViewAdapter listViewAdapter;
    private MapFindWayViewPageAdapter viewPageAdapter;

    // Last computed route; non-empty items mean a route is drawn, which floor changes hide and
    // naviDidEnd discards.
    private PathLineRoute rlr;
    // Entrance POI for the current terminal with its alias set; refreshed whenever the displayed
    // terminal no longer matches its terminal.
    private POI rukouPOI;

    // Converted position keyed "lon" and "lat"; null until the first fix, so every reader that
    // unboxes its values needs a fix first.
    private Map<String, Double> WGSMap;
    // Which service panel is active: -1 none yet, 0 a first-level classify, 1 a recommendation
    // category; set by setFirstClassifyData and setRecommendServiceCategory.
    public int mShowType = -1;
    // Steps of the route being shown; currentStep indexes into it for both the list and the pager.
    private PathLineRouteItem[] items;
    private FirstClassify firstClassify;// 一级分类数据
    private List<SecondClassify> secondClassifyList;
    private List<SecondClassify> secondServiceCategoriesList;

    // One Category per second-level row after the "全部" row, so list row i maps to entry i - 1.
    ArrayList<Category> subPoiFilterCats = new ArrayList<Category>();
    private RecommendServiceCategory recommendServiceCategory;
    AirportRecommendAdapter airportRecommendAdapter;

    ChoseStartEndPointSecondaryListViewAdapter choseStartEndPointSecondaryListViewAdapter;
    AirportServiceRecommendCategoryAdapter airportServiceRecommendCategoryAdapter;
    HashMap<String, String> recmdSecondParams;
    private TextView findWayViewTitle;

    // Holds at most the single sub-category the user tapped, passed to the map in place of the
    // full set.
    ArrayList<Category> selectedSubPoiFilterCats = new ArrayList<Category>();
    // Count and ids of every POI across all recommendation entries, shown again when row 0 of the
    // recommendation list is tapped.
    int allCount = 0;
    int[] recommendallPoiFilterCats = null;
    List<String> recommendList;
    List<String> recommendPoisList;
    ArrayList<POI> recommendServicePois;
    private ChangeAirportListener changeAirportListener;
    protected AirportChangeFloorAdapter airportChangeFloorAdapter;
    private ArrayList<FloorData> floors;
    // Floors of the current terminal; its positions match the floor adapter's positions, so a
    // tapped index picks the floor name directly.
    private ArrayList<FloorData> choseFlooritems;

    // Starts both special-data requests for the airport in location before init builds the view;
    // mapLocation must be assigned first because the requests and init both read it.
    public AirportView(Context context, MapLocation location) {
        super(context);
        mapLocation = location;
        getSpecialArea();
        getSpecialPOI();
        init(context);
    }

    // Same as the two-argument constructor, also keeping poi so it is highlighted once the map
    // exists; initMapView and reset both call setResultPOI with it.
    public AirportView(Context context, MapLocation location, POI poi) {
        super(context);
        mapLocation = location;
        bussPoi = poi;
        getSpecialArea();
        getSpecialPOI();
        init(context);
    }

    // The listener receives the airport name each time changeAirportCallBack runs.
    public void setChangeAirportListener(ChangeAirportListener l) {
        changeAirportListener = l;
    }

    /**
     * 重置机场数据
     *
     * @param location 位置
     * @param poi      业务POI
     */

    public void reset(final MapLocation location, POI poi) {
        // currentAirport is static and shared by all instances; setting it here stops a later
        // mapLocationReset for this code from being treated as an airport change.
        mapLocation = location;
        currentAirport = location.getAirport();
        bussPoi = poi;
        // Hides the POI detail card so a card from the previous location is not left on screen.
        if (poiView != null) {
            poiView.setVisibility(View.GONE);
        }

        // 延迟200ms后刷新地图
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 200 ms later on the thread that created this Handler; the floor button
                // label and title are refreshed only after the new location is applied to the map.
                mMapView.setMapLocation(location);
                switchFloorBtn.setText(location.getTerminal() + "-" + location.getFloor());
                changeMapTitle();
                if (bussPoi != null) {
                    setResultPOI(bussPoi, true);
                }
            }
        }, 200);
    }

    // Only replaces the field; nothing is pushed to mMapView until some other call applies it.
    public void setMapLocation(MapLocation mapLocation) {
        this.mapLocation = mapLocation;
    }

    // Static, so every AirportView sees the same value; checkLocalData, reset and mapLocationReset
    // compare against and update it.
    public static String currentAirport;//当前要切换的机场

    /**
     * @param airport
     * @Title: changeAirportCallBack
     * @Description: 机场切换时更新机场名称与标题
     */

    public void changeAirportCallBack(String airport) {
        // Returns the location-button cycle to mode 1 and resolves the airport name from the
        // three-letter code through AirportDao; the name goes to the listener and, via
        // CHANGE_AREA_FINISH, into the search title.
        mapStatusModel = 1;
        Log.i(TAG, "changeAirportCallBack.threeCode = " + airport);
        AirportDao d = new AirportDao(context);
        String airportName = d.getAirportNameBySZM(airport);
        Log.i(TAG, "changeAirportCallBack.airportName = " + airportName);
        currentAirportName = airportName;
        if (changeAirportListener != null) {
            changeAirportListener.onChangeAirport(airportName);
        }
        // handler is still null when init makes its first call here, because the handler is
        // created further down in init.
        if (handler != null) {
            handler.sendEmptyMessage(CHANGE_AREA_FINISH);
        }
        // During init's first call view is also null, so changeMapTitle does nothing; init sets
        // the search title directly instead.
        changeMapTitle();
    }

    private void init(final Context context) {
        // Order matters: changeAirportCallBack runs before the layout is inflated and before the
        // handler exists, the location request starts before any view lookup, and the version
        // check runs last so its receiver and the handler are ready for the answer.
        this.context = context;
        connMger = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Captured once; the first-entry receiver below reads this snapshot rather than the
        // current connectivity.
        networkInfo = connMger.getActiveNetworkInfo();
        start_end_arr = context.getResources().getStringArray(ResourceUtil.getStringArray(context, "palm360_start_end_point_values"));
        airportUpdateStates = AirportMapUpdateStates.getInstance();
        currentAirport = mapLocation.getAirport();
        changeAirportCallBack(currentAirport);
        //定位
        LocationTool tool = new LocationTool();
        // This view receives the fix through getLocation, which stores it and fills WGSMap.
        tool.setLocationCallback(this);
        tool.getLocation(context, true, mapLocation);
        view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "palm360_map_layout"), null);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        navigationThreeCode = mapLocation.getAirport();
        navigationMVD = new MapVersionDao(context);
        // Loaded for the starting terminal so the pickers have a list before initMapView reloads
        // it.
        navigationALS = navigationMVD.getPoisByThreeCodeAndTerminal(mapLocation.getAirport(), mapLocation.getTerminal());
        nowBackButton = (Button) view.findViewById(ResourceUtil.getId(context, "palm360_to_back"));
        nowBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Lets the user dismiss the waiting overlay; this button is made visible by the
                // no-network download state.
                waitingView.setVisibility(View.GONE);
            }

        });

        find_way_layout = view.findViewById(ResourceUtil.getId(context, "find_way_layout"));
        find_way_result_layout = view.findViewById(ResourceUtil.getId(context, "find_way_result_layout"));
        start_end_view = find_way_layout.findViewById(ResourceUtil.getId(context, "start_end_include_id"));
        airport_service_category = (ListView) view.findViewById(ResourceUtil.getId(context, "palm360_search_category_right"));
        airport_service_recommend = (ListView) view.findViewById(ResourceUtil.getId(context, "palm360_search_category_recommend"));
        start_end_view.setAlpha(255);
        second_view = find_way_layout.findViewById(ResourceUtil.getId(context, "second_listview_id"));
        second_view.setAlpha(255);
        // Both lists share one id but live in different containers: stairListView is the
        // first-level category list, secondListView the matching POIs.
        stairListView = (ListView) start_end_view.findViewById(ResourceUtil.getId(context, "start_end_point_list"));
        secondListView = (ListView) second_view.findViewById(ResourceUtil.getId(context, "start_end_point_list"));
        deleteViewButton = (Button) find_way_layout.findViewById(ResourceUtil.getId(context, "palm360_find_way_delete"));
        deleteViewButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Closing the route panel restores the search button, service list and floor bar,
                // then newChangeMapView removes any drawn route or start/end markers.
                find_way_layout.setVisibility(View.GONE);
                helpBtn.setVisibility(View.VISIBLE);
                setFunctionBtnVisibility(true);
                if (airport_service_category != null && airport_service_category.getVisibility() != View.VISIBLE) {
                    airport_service_category.setVisibility(View.VISIBLE);
                }
                if (hideChangeFloorLayout != null && hideChangeFloorLayout.getVisibility() != View.VISIBLE) {
                    hideChangeFloorLayout.setVisibility(View.VISIBLE);
                }
                newChangeMapView();
            }
        });
        findWayViewTitle = (TextView) find_way_layout.findViewById(ResourceUtil.getId(context, "find_way_category_title"));
        if (findWayViewTitle != null) {
            LogUtil.i(TAG, "findWayViewTitle.currentAirportName = " + currentAirportName);
            findWayViewTitle.setText("搜索-" + currentAirportName);
        }
        findwaySecondViewBackButton = (Button) second_view.findViewById(ResourceUtil.getId(context, "start_end_point_backBtn"));
        // Returns from the POI list to the category list without changing any selection.
        findwaySecondViewBackButton.setVisibility(View.VISIBLE);
        findwaySecondViewBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                second_view.setVisibility(View.GONE);
                start_end_view.setVisibility(View.VISIBLE);
            }
        });
        //航站楼导航
        navigationButton = (Button) view.findViewById(ResourceUtil.getId(context, "palm360_navigation"));
        // Hidden at start; when tapped it toggles the route panel and resets both prompts each
        // time the panel opens.
        navigationButton.setVisibility(View.INVISIBLE);
        navigationButton.setOnClickListener(new OnClickListener() {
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
        category = (GridView) view.findViewById(ResourceUtil.getId(context, "palm360_poi_category"));
        waitingView = view.findViewById(ResourceUtil.getId(context, "palm360_waiting_layout"));
        reDownloadBtn = (Button) view.findViewById(ResourceUtil.getId(context, "palm360_reload_btn"));
        toMapBtn = (Button) view.findViewById(ResourceUtil.getId(context, "palm360_to_map_download"));
        progressTv = (TextView) view.findViewById(ResourceUtil.getId(context, "palm360_progressTv"));
        loadedBytesTv = (TextView) view.findViewById(ResourceUtil.getId(context, "palm360_iv"));
        progressPercent = (TextView) view.findViewById(ResourceUtil.getId(context, "palm360_progresspercent"));
        progressPercent.setGravity(Gravity.CENTER);
        backBtn = (ImageView) view.findViewById(ResourceUtil.getId(context, "palm360_backBtn"));
        if (backBtn != null) {
            backBtn.setOnClickListener(new BackButtonOnClickListener(this));
        }
        handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case START_GET_AD_TIMESTAMP:

                        break;
                    case DOWNLOAD_FINISH:
                        // The finished package is checked again in airport-change mode, so an
                        // existing MapView is reused through changeAirport instead of a second one
                        // being created.
                        checkLocalData(currentAirport, context, view, true);
                        waitingView.setVisibility(View.GONE);
                        // Marks the airport's download task finished in MapPackageService after
                        // the map has been handled.
                        MapPackageService.setDownloadItemStateFinish(mapLocation.getAirport());
                        break;
                    case CHANGE_BDLOCATION_DATA:
                        break;
                    case CHANGE_AREA_FINISH:
                        if (findWayViewTitle != null) {
                            LogUtil.i(TAG, "findWayViewTitle.currentAirportName = " + currentAirportName);
                            findWayViewTitle.setText("搜索-" + currentAirportName);
                        }
                        break;
                    case CHANGE_FLOORDATA_FINISH:
                        // Redraws the floor grid once its data has been changed elsewhere.
                        airportChangeFloorAdapter.notifyDataSetChanged();
                        break;
                    case SPECIAL_POI_FINISH:
                        // Turns on special display mode and hands over the special POI list; while
                        // an airport switch is pending it also refetches special areas, whose
                        // reply completes the switch.
                        if (mapLocation != null) {
                            mapLocation.setShowSpecialMode(true);
                            if (specialPoiOverview != null) {
                                mapLocation.setSpecialPOIList(specialPoiOverview.getSpecialPOI());
                            }
                        }
                        if (isAirportChange) {
                            getSpecialArea();
                        }

                        break;
                    case SPECIAL_AREA_FINISH:
                        // Stores special areas; for a pending airport switch this is the step that
                        // finally pushes mapLocation to the map and clears isAirportChange.
                        if (mapLocation != null && specialAreaOverview != null) {
                            mapLocation.setSpecialAreaList(specialAreaOverview.getSpecialArea());
                        }
                        if (isAirportChange) {
                            mMapView.setMapLocation(mapLocation);
                            isAirportChange = false;
                        }

                        break;

                    case HAS_UPDATE:
                        checkLocalData(mapLocation.getAirport(), context, view, false);
                        break;
                    case NO_UPDATE:
                        checkLocalData(mapLocation.getAirport(), context, view, false);
                        break;
                    case IN_MAP_HAS_UPDATE:
                        // An update exists: the download button's background changes and the
                        // update dialog is shown.
                        changeDownloadBtnState(true);
                        showUpdateDialog();
                        break;
                    case IN_MAP_NO_UPDATE:
                        changeDownloadBtnState(false);
                        Toast.makeText(context, "你当前的地图版本已经是最新", Toast.LENGTH_SHORT).show();
                        // Marks this airport checked so checkMapUpdate returns at once on its next
                        // call.
                        airportUpdateStates.changeValue(mapLocation.getAirport(), "true");
                        break;
                    case RECMDCONTENT_UPDATE_FINISH:
                        // Rebuilds the show-type panel and both recommendation lists from
                        // recommendCategoryDetails, which getRcommendDetails has just replaced.
                        dynamicLoadShowType();
                        dynamicLoadLeftRecommendCategory();
                        dynamicLoadRecommendCategory();
                        break;
                    case CHECK_UPDATE_NO_NETWORK:
                        checkLocalData(mapLocation.getAirport(), context, view, false);
                        break;
                    default:
                        break;
                }
            }
        };
        // Captured once, so the first-entry receiver keeps checking the airport this view started
        // with even after later switches.
        final String threeCode = mapLocation.getAirport();
        reDownloadBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry downloads the airport currently in mapLocation, not the initial one.
                MapPackageService.downloadByThreeCode(mapLocation.getAirport(), context);
            }
        });

        receivers = new ArrayList<BroadcastReceiver>();
        BroadcastReceiver verifyThreeCodeValidityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Both connectivity branches call checkLocalData the same way; the has_update
                // extra is only logged.
                String hasUpdate = intent.getStringExtra("has_update");
                LogUtil.i(TAG, "Receiver.checkLocalMapVersion.FirstEnterSDKCheckThreeCode" + hasUpdate);
                if (networkInfo != null && networkInfo.isConnected()) {
                    LogUtil.i(TAG, "Receiver.checkLocalData");
                    checkLocalData(threeCode, context, view, false);
                } else {
                    checkLocalData(threeCode, context, view, false);
                }

            }
        };
        // Uses the same action name that is given to checkLocalMapVersion just below.
        context.registerReceiver(verifyThreeCodeValidityReceiver, new IntentFilter("FirstEnterSDKCheckThreeCode"));
        receivers.add(verifyThreeCodeValidityReceiver);
        MapPackageService.checkLocalMapVersion(threeCode, context, new MapVersionDao(context), "FirstEnterSDKCheckThreeCode",
                handler, false);
        // The overlay stays up until checkLocalData finds a ready package or the user dismisses
        // it.
        waitingView.setVisibility(View.VISIBLE);

    }

    // 起终点选择的view
    private View start_end_view;

    // The startOrend flag picks the prompt in both panels; the adapter is rebuilt from
    // start_end_arr on every call.
    private void setStartEndChoose() {
        start_end_view.setVisibility(View.VISIBLE);
        if (startOrend) {
            ((TextView) start_end_view.findViewById(ResourceUtil.getId(context, "start_end_point_title"))).setText("请选择起点");
            ((TextView) second_view.findViewById(ResourceUtil.getId(context, "start_end_point_title"))).setText("请选择起点");
        } else {
            ((TextView) start_end_view.findViewById(ResourceUtil.getId(context, "start_end_point_title"))).setText("请选择终点");
            ((TextView) second_view.findViewById(ResourceUtil.getId(context, "start_end_point_title"))).setText("请选择终点");
        }
        stairListView.setAdapter(new ChoseStartEndPointListViewAdapter(context, start_end_arr));
        stairListView.setOnItemClickListener(new StairListViewItemOnclickListener());
    }

    // Does nothing for an empty list; otherwise creates the adapter once and afterwards swaps its
    // data and invalidates it.
    private void setStartOREndPointSecondView(ArrayList<POI> poisList) {
        if (poisList.size() > 0) {
            if (choseStartEndPointSecondaryListViewAdapter == null) {
                choseStartEndPointSecondaryListViewAdapter = new ChoseStartEndPointSecondaryListViewAdapter(context, poisList, this);
            } else {
                choseStartEndPointSecondaryListViewAdapter.setAllPois(poisList);
                choseStartEndPointSecondaryListViewAdapter.notifyDataSetInvalidated();

            }
            secondListView.setAdapter(choseStartEndPointSecondaryListViewAdapter);
        }
    }

    // Each branch keeps POIs of the current terminal whose title contains a keyword, for example
    // the check-in entry keeps titles containing "柜台", and shows them in the second panel; the
    // current-location entry cycles the location mode instead.
    protected class StairListViewItemOnclickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3) {
            if ("当前位置".equals(start_end_arr[arg2])) {
                // Same 1 to 3 cycle as the location button: mode 3 wraps back to 1.
                mapStatusModel++;
                if (mapStatusModel > 3) {
                    mapStatusModel = 1;
                }
                setMapStatusModel(mapStatusModel);
            }
            if ("航站楼入口".equals(start_end_arr[arg2])) {
                start_end_view.setVisibility(View.GONE);
                second_view.setVisibility(View.VISIBLE);
                ArrayList<POI> terminalList = new ArrayList<POI>();
                for (int i = 0; i < navigationALS.size(); i++) {
                    if (navigationALS.get(i).getTitle().contains("出入口")) {
                        terminalList.add(navigationALS.get(i));
                    }
                }
                if (terminalList.size() > 0) {
                    setStartOREndPointSecondView(terminalList);
                }
            }
            if ("值机柜台".equals(start_end_arr[arg2])) {
                start_end_view.setVisibility(View.GONE);
                second_view.setVisibility(View.VISIBLE);
                ArrayList<POI> CUSSList = new ArrayList<POI>();
                for (int i = 0; i < navigationALS.size(); i++) {
                    if (navigationALS.get(i).getTitle().contains("柜台")) {
                        CUSSList.add(navigationALS.get(i));
                    }
                }
                if (CUSSList.size() > 0) {
                    setStartOREndPointSecondView(CUSSList);
                }
            }
            if ("贵宾室".equals(start_end_arr[arg2])) {
                start_end_view.setVisibility(View.GONE);
                second_view.setVisibility(View.VISIBLE);
                ArrayList<POI> vipList = new ArrayList<POI>();
                for (int i = 0; i < navigationALS.size(); i++) {
                    // contains is case sensitive, so besides the Chinese keyword only a lowercase
                    // "vip" matches.
                    if (navigationALS.get(i).getTitle().contains("贵宾") || navigationALS.get(i).getTitle().contains("vip")) {
                        vipList.add(navigationALS.get(i));
                    }
                }
                if (vipList.size() > 0) {
                    setStartOREndPointSecondView(vipList);
                }
            }
            if ("安检口".equals(start_end_arr[arg2])) {
                start_end_view.setVisibility(View.GONE);
                second_view.setVisibility(View.VISIBLE);
                ArrayList<POI> checkpointList = new ArrayList<POI>();
                for (int i = 0; i < navigationALS.size(); i++) {
                    if (navigationALS.get(i).getTitle().contains("安检")) {
                        checkpointList.add(navigationALS.get(i));
                    }
                }
                if (checkpointList.size() > 0) {
                    setStartOREndPointSecondView(checkpointList);
                }
            }
            if ("行李托运".equals(start_end_arr[arg2])) {
                start_end_view.setVisibility(View.GONE);
                second_view.setVisibility(View.VISIBLE);
                ArrayList<POI> luggageList = new ArrayList<POI>();
                for (int i = 0; i < navigationALS.size(); i++) {
                    // The second keyword is contained in the first, so any title matching the
                    // first also matches the second.
                    if (navigationALS.get(i).getTitle().contains("行李托运") || navigationALS.get(i).getTitle().contains("托运")) {
                        luggageList.add(navigationALS.get(i));
                    }
                }
                if (luggageList.size() > 0) {
                    setStartOREndPointSecondView(luggageList);
                }
            }
            if ("登机口".equals(start_end_arr[arg2])) {
                start_end_view.setVisibility(View.GONE);
                second_view.setVisibility(View.VISIBLE);
                ArrayList<POI> gateList = new ArrayList<POI>();
                for (int i = 0; i < navigationALS.size(); i++) {
                    if (navigationALS.get(i).getTitle().contains("登机")) {
                        gateList.add(navigationALS.get(i));
                    }
                }
                if (gateList.size() > 0) {
                    setStartOREndPointSecondView(gateList);
                }
            }
            if ("问询".equals(start_end_arr[arg2])) {
                start_end_view.setVisibility(View.GONE);
                second_view.setVisibility(View.VISIBLE);
                ArrayList<POI> enquiryList = new ArrayList<POI>();
                for (int i = 0; i < navigationALS.size(); i++) {
                    if (navigationALS.get(i).getTitle().contains("问询")) {
                        enquiryList.add(navigationALS.get(i));
                    }
                }
                if (enquiryList.size() > 0) {
                    setStartOREndPointSecondView(enquiryList);
                }
            }

        }
    }

    protected void getTwoPointDistance() {
        // Needs a location fix, since WGSMap values are unboxed, and a non-empty navigationALS,
        // since POI 0 is read unconditionally; coordinates are parsed from strings and a bad value
        // throws NumberFormatException.
        double sLongitude = WGSMap.get("lon");
        double sLatitude = WGSMap.get("lat");
        ss = new POI();
        POI ssPoi = navigationALS.get(0);
        double dble0 = Math.abs(Double.parseDouble(ssPoi.getLongitude()) - sLongitude);
        double dble1 = Math.abs(Double.parseDouble(ssPoi.getLatitude()) - sLatitude);
        // Planar distance in degrees, not meters: a longitude gap of 0.003 and a latitude gap of
        // 0.004 give sqrt(0.000009 + 0.000016) = 0.005.
        double sqr = (dble0 * dble0 + dble1 * dble1);
        double distance = Math.sqrt(sqr);
        for (int k = 1; k < navigationALS.size(); k++) {
            POI spoi = new POI();
            spoi = navigationALS.get(k);
            double dble11 = Math.abs(Double.parseDouble(spoi.getLongitude()) - sLongitude);
            double dble12 = Math.abs(Double.parseDouble(spoi.getLatitude()) - sLatitude);
            double sqrSp = (dble11 * dble11 + dble12 * dble12);
            double distanceP = Math.sqrt(sqrSp);
            if (distanceP <= distance) {
                ss = spoi;
            }
        }
    }

    // Per-airport check flag stored as the strings "true" and "false"; "true" means this airport's
    // version is known to be current.
    private AirportMapUpdateStates airportUpdateStates;

    /**
     * @Title: checkLocalData
     * @Description: 检查本地地图数据
     */
    public void checkLocalData(final String threeCode, final Context context, View view, final boolean isChangeAirport) {
        // Download state "0" with no queued task is treated as a ready local package and the map
        // is shown at once; any other state registers a receiver on an action equal to the
        // three-letter code and starts a download unless one is already queued. Each call of that
        // kind adds one more receiver to receivers.
        waitingView.setVisibility(View.VISIBLE);
        setProgressBarAnima();
        // Checked before any receiver is registered so an airport that is already queued is only
        // listened to, not downloaded twice.
        boolean isInDownloadList = MapPackageService.containsTask(threeCode);
        MapVersionDao mapVersionDao = new MapVersionDao(context);
        changeMapTitle();
        String state = mapVersionDao.getDownloadState(threeCode);
        if ("0".equals(state) && !isInDownloadList) {
            waitingView.setVisibility(View.GONE);
            if (isChangeAirport && mMapView != null) {
                isAirportChange = isChangeAirport;
                changeAirport(threeCode);
                LogUtil.i(TAG, "checkLocalData.changeAirport");
            } else {
                initMapView(view, true, threeCode);
                LogUtil.i(TAG, "checkLocalData.initMapView");
            }
        } else {
            // Records the pending airport in the shared static field before the download result
            // arrives.
            this.currentAirport = threeCode;
            BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String state = intent.getStringExtra("state");
                    intent.getStringExtra("has_update");
                    LogUtil.i(TAG, "checkLocalData.download.state = " + state);
                    if ("start".equals(state)) {
                    } else if ("finish".equals(state)) {
                        // Goes through the handler, which re-runs this method in airport-change
                        // mode and then hides the overlay.
                        handler.sendEmptyMessage(DOWNLOAD_FINISH);
                    } else if ("abort".equals(state)) {
                        reDownloadBtn.setVisibility(View.VISIBLE);
                        progressPercent.setVisibility(View.GONE);
                        loadedBytesTv.setVisibility(View.GONE);
                        progressTv.setText("抱歉,地图加载失败!");
                    } else if ("fail".equals(state)) {
                        reDownloadBtn.setVisibility(View.VISIBLE);
                        progressPercent.setVisibility(View.GONE);
                        loadedBytesTv.setVisibility(View.GONE);
                        progressTv.setText("抱歉,地图加载失败!请尝试重新加载或去离线地图管理页面删除该机场的离线地图包后重新下载。");
                    } else if ("progress".equals(state)) {
                        int progress = intent.getIntExtra("progress", 0);
                        progressPercent.setText(progress + "%");

                    } else if ("notExist".equals(state)) {

                        loadedBytesTv.setVisibility(View.INVISIBLE);
                        progressTv.setText("此地图暂未开通，敬请期待！请返回，访问其它地图。");
                    } else if ("no_network".equals(state)) {

                        progressPercent.setVisibility(View.GONE);
                        // Stops the spinning animation and swaps in a static image before showing
                        // the back button, since no progress will follow.
                        loadedBytesTv.clearAnimation();
                        loadedBytesTv.setBackgroundResource(R.drawable.palm360_ico_jiong);
                        loadingTextAnim.setVisibility(View.GONE);
                        progressTv.setText("没有网络，地图无法下载!请链接网络或返回进行其他操作。");
                        nowBackButton.setVisibility(View.VISIBLE);
                    }
                }

            };
            // The download broadcasts are expected under the bare three-letter code as action.
            context.registerReceiver(downloadReceiver, new IntentFilter(threeCode));
            receivers.add(downloadReceiver);
            if (!isInDownloadList) {
                progressTv.setVisibility(View.VISIBLE);
                MapPackageService.downloadByThreeCode(threeCode, context);
            }
        }
    }

    /**
     * @param view         View
     * @param checkUpdate  boolean
     * @param airportThree String
     * @Title: initMapView
     * @Description: 初始化地图参数
     */
    private void initMapView(View view, boolean checkUpdate, String airportThree) {
        // Resets terminal and floor for the airport first, so the POI reload and the MapView below
        // use the right terminal.
        mapLocationReset(airportThree);
        mapLocation.reloadDefaultTerminalAndFloor();

        if (mapLocation != null) {
            navigationALS = navigationMVD.getPoisByThreeCodeAndTerminal(mapLocation.getAirport(), mapLocation.getTerminal());
        }
        ViewGroup viewGroup;
        // The first call creates the MapView and attaches it to map_content_view; later calls
        // reuse it through reset, which reapplies the location after 200 ms.
        if (mMapView == null) {
            mMapView = new MapView(context, mapLocation, this);

            viewGroup = (ViewGroup) view.findViewById(ResourceUtil.getId(context, "map_content_view"));
            viewGroup.addView(mMapView);
            LogUtil.i(TAG, "initMapView.MapView = null");
        } else {
            LogUtil.i(TAG, "initMapView.MapView != null  reset");
            reset(mapLocation, null);
        }

        // Highlights the business POI passed to the constructor or to reset, if any.
        if (bussPoi != null) {
            setResultPOI(bussPoi, true);
        }
        AirportData airportData = AirportData.getAirportDataBySZM(mapLocation.getAirport());
        ters = airportData.getTerminalDatas();
        // Entrance POI for the current floor, renamed so it reads as an entrance in the route
        // text.
        rukouPOI = AirportData.getStartPOI(mapLocation.getAirport(), mapLocation.getTerminal(), mapLocation.getFloor());
        if (rukouPOI != null) {
            rukouPOI.setAlias("航站楼入口");
        }
        category_layout = (HorizontalScrollView) view.findViewById(ResourceUtil.getId(context, "category_layout"));
        cateAdapter = new MapCategoryAdapter(context, category, mMapView);
        category.setAdapter(cateAdapter);
        category.setStretchMode(GridView.NO_STRETCH);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int size = 12;
        float density = dm.density;
        // Widths in pixels from dp: with density 2, colWidth is 100, thubWidth 48, and allWidth is
        // 12 × 100 + 48 = 1248, wide enough for twelve fixed columns inside the horizontal
        // scroller.
        int colWidth = (int) (50 * density);
        int thubWidth = (int) (12 * 2 * density);

        category.setHorizontalSpacing(2);
        int allWidth = colWidth * size + thubWidth;
        // The cast requires the grid's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams par = (LinearLayout.LayoutParams) category.getLayoutParams();
        par.width = allWidth;
        category.setLayoutParams(par);
        category.setColumnWidth(colWidth);
        category.setNumColumns(size);
        // Must follow MapView creation: addPOIView installs a listener through mMapView, and
        // initViews wires buttons that call into it.
        addPOIView();
        initViews(view);
        setListeners();
        // Without a version check the airport is recorded as checked, so a later checkMapUpdate
        // skips it.
        if (checkUpdate) {
            checkMapUpdate();
        } else {
            String threeCode = mapLocation.getAirport();
            if (!airportUpdateStates.hasAirportState(threeCode)) {
                airportUpdateStates.put(threeCode, "true");
            } else if (airportUpdateStates.get(threeCode) == "false") {
                airportUpdateStates.changeValue(threeCode, "true");
            }
        }
    }

    private void initPoiFilterCats() {
        // Builds a single highlighted Category for the first-level id when it parses to a positive
        // number; a non-numeric id throws NumberFormatException. An existing poiFilterCats is
        // cleared and reused.
        if (firstClassify != null) {
            int primaryId = Integer.parseInt(firstClassify.getId());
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

    private void initCommendPoiFilterCats() {
        // Allocates 2000 slots on first use and otherwise zeroes every slot so stale ids do not
        // remain.
        if (poiIDs == null) {
            poiIDs = new int[2000];
        } else {
            for (int i = 0; i < poiIDs.length; i++) {
                poiIDs[i] = 0;
            }
        }
    }

    /**
     * @param view        View
     * @param checkUpdate boolean
     * @Title: initMapView
     * @Description: 初始化地图参数
     */
    private void initMapView(View view, boolean checkUpdate) {

        // Same steps as the three-argument overload except that the airport is not reset and
        // navigationALS is not reloaded; the MapView is attached after the category grid is sized.
        mapLocation.reloadDefaultTerminalAndFloor();
        ViewGroup viewGroup;
        if (mMapView == null) {
            mMapView = new MapView(context, mapLocation, this);
        } else {
            reset(mapLocation, null);
        }
        if (bussPoi != null) {
            setResultPOI(bussPoi, true);
        }
        AirportData airportData = AirportData.getAirportDataBySZM(mapLocation.getAirport());
        ters = airportData.getTerminalDatas();
        rukouPOI = AirportData.getStartPOI(mapLocation.getAirport(), mapLocation.getTerminal(), mapLocation.getFloor());
        if (rukouPOI != null) {
            rukouPOI.setAlias("航站楼入口");
        }
        category_layout = (HorizontalScrollView) view.findViewById(ResourceUtil.getId(context, "category_layout"));
        cateAdapter = new MapCategoryAdapter(context, category, mMapView);
        category.setAdapter(cateAdapter);
        category.setStretchMode(GridView.NO_STRETCH);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int size = 12;
        float density = dm.density;
        int colWidth = (int) (50 * density);
        int thubWidth = (int) (12 * 2 * density);

        category.setHorizontalSpacing(2);
        int allWidth = colWidth * size + thubWidth;
        LinearLayout.LayoutParams par = (LinearLayout.LayoutParams) category.getLayoutParams();
        par.width = allWidth;
        category.setLayoutParams(par);
        category.setColumnWidth(colWidth);
        category.setNumColumns(size);
        viewGroup = (ViewGroup) view.findViewById(ResourceUtil.getId(context, "map_content_view"));
        viewGroup.addView(mMapView);
        addPOIView();
        initViews(view);
        setListeners();
        if (checkUpdate) {
            checkMapUpdate();
        } else {
            String threeCode = mapLocation.getAirport();
            if (!airportUpdateStates.hasAirportState(threeCode)) {
                airportUpdateStates.put(threeCode, "true");
            } else if (airportUpdateStates.get(threeCode) == "false") {
                airportUpdateStates.changeValue(threeCode, "true");
            }
        }
    }

    /**
     * 设置地图POI View
     */
    private void addPOIView() {
        // Wires the POI detail card: its tag_first tag must hold the POI and tag_second its
        // RouteNode before either button is tapped, otherwise the label update on a null RouteNode
        // throws.
        poiView = view.findViewById(ResourceUtil.getId(context, "palm360_map_pois_detail"));
        tohereLinearLayout = (RelativeLayout) poiView.findViewById(ResourceUtil.getId(context, "wayfinding_select_btn"));
        wayfinding_start = (ImageView) poiView.findViewById(ResourceUtil.getId(context, "wayfinding_start"));
        wayfinding_end = (ImageView) poiView.findViewById(ResourceUtil.getId(context, "wayfinding_end"));
        poiView.setVisibility(View.GONE);
        wayfinding_start.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Choosing the card's POI as start adds its start marker, and if no end is chosen
                // yet the picker opens in end mode so the user is led to the other endpoint.
                poiView.setVisibility(View.GONE);
                find_way_layout.setVisibility(View.VISIBLE);
                setFunctionBtnVisibility(false);
                isFindWay = true;
                isStart_select = true;
                POI poiMode = (POI) poiView.getTag(ResourceUtil.getId(context, "tag_first"));
                poiStart = poiMode;
                if (find_way_result_layout != null) {
                    if (find_way_result_layout.getVisibility() == View.VISIBLE) {
                        find_way_result_layout.setVisibility(View.GONE);
                    }
                }
                RouteNode rNode = (RouteNode) poiView.getTag(ResourceUtil.getId(context, "tag_second"));
                mMapView.addPMPoiViewToEngine(poiMode, true);
                findway_start_txt.setText(rNode.terminalName + "-" + rNode.floorName + " " + rNode.name);
                findway_start_txt.setTag(rNode);
                isStart_click = false;
                if (!isEnd_select) {
                    if (second_view.getVisibility() == View.VISIBLE) {
                        second_view.setVisibility(View.GONE);
                    }
                    startOrend = false;
                    setStartEndChoose();
                }
            }
        });
        tohereLinearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing the card's POI as end hides the service list and floor bar while the
                // route panel is open; if no start is chosen yet the picker opens in start mode.
                poiView.setVisibility(View.GONE);
                helpBtn.setVisibility(View.INVISIBLE);
                find_way_layout.setVisibility(View.VISIBLE);
                if (airport_service_category != null && airport_service_category.getVisibility() == View.VISIBLE) {
                    airport_service_category.setVisibility(View.GONE);
                }
                if (hideChangeFloorLayout != null && hideChangeFloorLayout.getVisibility() == View.VISIBLE) {
                    hideChangeFloorLayout.setVisibility(View.GONE);
                }
                setFunctionBtnVisibility(false);
                isFindWay = true;
                isEnd_select = true;
                POI poiMode = (POI) poiView.getTag(ResourceUtil.getId(context, "tag_first"));
                poiEnd = poiMode;
                if (find_way_result_layout != null) {
                    if (find_way_result_layout.getVisibility() == View.VISIBLE) {
                        find_way_result_layout.setVisibility(View.GONE);
                    }
                }
                RouteNode rNode = (RouteNode) poiView.getTag(ResourceUtil.getId(context, "tag_second"));
                findway_end_txt.setText(rNode.terminalName + "-" + rNode.floorName + " " + rNode.name);
                findway_end_txt.setTag(rNode);
                isStart_click = true;
                if (!isStart_select) {
                    if (second_view.getVisibility() == View.VISIBLE) {
                        second_view.setVisibility(View.GONE);
                    }
                    startOrend = true;
                    setStartEndChoose();
                }
            }
        });
        poiView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                poiView.setVisibility(View.GONE);
            }
        });
        // Goes through mMapView, so this method may only run after the MapView exists.
        setMapViewListenerAdapter(new MapView.MapViewListenerAdapter() {
            @Override
            public void didClick() {
            }


            @Override
            public boolean needShowPoiInfoDidSelectPOI(POI poi) {
                // Always asks the map to show info for a selected POI.
                return true;
            }

            @Override
            public void didSelectPOI(POI poi) {
            }

            @Override
            public View showViewForDidSelectPOI(POI poi) {
                // The pop view is a bare TextView with the POI title in the blue click color.
                TextView t = new TextView(context);
                t.setText(poi.getTitle());
                t.setTextColor(AirportView.this.getResources().getColor(ResourceUtil.getColorId(context, "palm360_long_btn_blue_bgColor_click")));
                return t;
            }

            @Override
            public boolean hidePopViewDidTapPOIInfoView(POI poi, View poiView) {
                TextView t = new TextView(context);
                t.setText(poi.getTitle());
                t.setTextColor(AirportView.this.getResources().getColor(ResourceUtil.getColorId(context, "palm360_long_btn_blue_bgColor_click")));
                RelativeLayout layout = (RelativeLayout) poiView;
                // Always reports the tap as handled.
                return true;
            }

            @Override
            public void didLevelChange(int newLevel) {
            }

        });
    }

    private HorizontalScrollView category_layout;

    /**
     * @Title: initViews
     * @Description: 初始化视图
     */
    private void initViews(View view) {
        // Some buttons are looked up through this view and some through the inflated layout; both
        // search the same tree because the layout was added as this view's child.
        searchBtn = (Button) view.findViewById(ResourceUtil.getId(context, "palm360_search_btn"));
        xunLubtn = (Button) view.findViewById(ResourceUtil.getId(context, "palm360_xunlu_btn"));
        xunLubtn.setVisibility(View.GONE);
        incline_btn = (Button) view.findViewById(ResourceUtil.getId(context, "palm360_incline_btn"));
        incline_btn.setVisibility(View.GONE);
        // The Boolean tag tracks which tilt icon is shown and is flipped on each tap.
        incline_btn.setTag(true);
        downloadListBtn = (Button) findViewById(ResourceUtil.getId(context, "palm360_map_list_btn"));
        downloadListBtn.setVisibility(View.INVISIBLE);
        helpBtn = (Button) view.findViewById(ResourceUtil.getId(context, "palm360_map_floors_change_3d"));
        helpBtn.setTag(true);
        location_btn = (Button) findViewById(ResourceUtil.getId(context, "palm360_location_button"));
        hideChangeFloorLayout = (RelativeLayout) view.findViewById(ResourceUtil.getId(context, "palm360_floor_rel_layout"));
        floorLinearLayout = (LinearLayout) view.findViewById(ResourceUtil.getId(context, "palm360_map_layout_floor"));
        changeFloorGridView = (GridView) view.findViewById(ResourceUtil.getId(context, "palm360_map_layout_floor_grid"));
        parent = view.findViewById(ResourceUtil.getId(context, "map_layout"));
        bottomView = view.findViewById(ResourceUtil.getId(context, "palm360_bottom_btns_lay"));
        switchFloorBtn = (Button) view.findViewById(ResourceUtil.getId(context, "palm360_floor_select_btn"));
        switchFloorBtn.setText(mapLocation.getTerminal() + "-" + mapLocation.getFloor());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The popup content is inflated once per initViews call; tapping anywhere on it dismisses
        // the popup.
        mTerminalAndFloorSelectView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "palm360_terminal_floor_sel_layout"), null);
        mTerminalAndFloorSelectView.setLayoutParams(params);
        mTerminalAndFloorSelectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFloorPopWin.dismiss();
            }
        });
        mGridView = (GridView) mTerminalAndFloorSelectView.findViewById(ResourceUtil.getId(context, "gridview"));
        // Must run before dynamicLoadShowType, whose category path uses the floor adapter created
        // here.
        dynamicLoadChangeFloor(mapLocation);
        dynamicLoadShowType();

        xunLubtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isShow;
                // Opening the panel clears both endpoints and their labels; closing it only hides
                // the panel. addPOIView runs again either way and rebinds the card listeners.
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
        incline_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isCline = (Boolean) v.getTag();
                // Each tap flips the map tilt and then swaps the tag and the icon to match.
                mMapView.setIncline();
                if (isCline) {
                    incline_btn.setTag(false);
                    incline_btn.setBackgroundResource(ResourceUtil.getDrawableId(context, "palm360_incline_2d"));
                } else {
                    incline_btn.setTag(true);
                    incline_btn.setBackgroundResource(ResourceUtil.getDrawableId(context, "palm360_incline_3d"));
                }
            }
        });
        location_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles 1, 2, 3 and back to 1; setMapStatusModel may reset it to 1 when the user
                // is not inside a terminal.
                mapStatusModel++;
                if (mapStatusModel > 3) {
                    mapStatusModel = 1;
                }
                setMapStatusModel(mapStatusModel);
            }
        });
        // Android's setOnClickListener marks the view clickable even with a null listener, so taps
        // on the panel are consumed instead of reaching the map beneath.
        find_way_layout.setOnClickListener(null);
        changeMapTitle();
        // Runs near the end because it assigns findway_start_txt and findway_end_txt, which the
        // card and picker listeners write to.
        initFindWay(view);
        initFindWayResult();
    }

    protected TextView titleAirportNameTv;

    /**
     * 改变title
     */
    private void changeMapTitle() {
        // Title priority: a classify with id "0" shows the service terminal's airport name,
        // another classify shows its own name, then a recommendation category's name, else airport
        // and terminal, for example "XYZ-T2". Nothing happens before the layout is inflated.
        if (view != null) {
            titleAirportNameTv = (TextView) view.findViewById(ResourceUtil.getId(context, "category_title"));
            if (titleAirportNameTv != null) {
                if (firstClassify != null && firstClassify.getId().equals("0")) {
                    if (AirportServiceView.airterminal != null) {
                        titleAirportNameTv.setText(AirportServiceView.airterminal.getAirportName());
                    }
                } else if (firstClassify != null) {
                    titleAirportNameTv.setText(firstClassify.getName() + "");
                } else if (recommendServiceCategory != null) {
                    titleAirportNameTv.setText(recommendServiceCategory.getName() + "");
                } else if (mapLocation != null) {
                    titleAirportNameTv.setText(mapLocation.getAirport() + "-" + mapLocation.getTerminal());
                }

            }
        }
    }

    private void refreshGridView(MapLocation mapLocation) {
        // The grid lists terminals column by column: the first terminalNum cells are terminal
        // headers and cells with an empty name are padding, so only the remaining cells pick a
        // floor.
        AirportData airportData = AirportData.getAirportDataBySZM(mapLocation.getAirport());
        final ArrayList<String> terminals = AirportData.getTerminals(airportData);
        final int terminalNum = airportData.getTerminalDatas().size();
        final ArrayList<TerminalFloorItem> items = AirportData.getFloorNoList2(airportData);
        ArrayList<String> floors = new ArrayList<String>();
        // Only logs; the local floors list is not filled.
        for (int i = 0; i < items.size(); i++) {
            if (mapLocation.getTerminal().equals(items.get(i).getName())) {
                Log.i("aaa", "floors:" + items.get(i).getName());
            }
        }

        final TerminalFloorAdapter2 terminalFloorAdapter2 = new TerminalFloorAdapter2(context, items, terminalNum);

        int position = AirportData.getPosition(items, mapLocation.getTerminal(), mapLocation.getFloor(), terminalNum);
        terminalFloorAdapter2.setSelectedPosition(position);

        // The cast requires mGridView's parent in the popup layout to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mGridView.getLayoutParams();
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int screenWidth = outMetrics.widthPixels;

        // Pixel widths by terminal count: on a 1080 px screen three or more terminals give 960,
        // two give 740 and one gives 670.
        if (terminalNum > 2) {
            lp.width = screenWidth - 120;
        } else {
            if (terminalNum == 2) {
                lp.width = screenWidth - 340;
            } else {
                lp.width = screenWidth - 410;
            }
        }

        mGridView.setLayoutParams(lp);
        mGridView.setNumColumns(terminalNum);
        mGridView.setAdapter(terminalFloorAdapter2);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
                // Header cells and blank padding cells are ignored.
                if (position < terminalNum) {
                } else if ("".equals(items.get(position).getName())) {
                } else {
                    if (position < terminalNum) {
                    } else {
                        terminalFloorAdapter2.setSelectedPosition(position);
                        terminalFloorAdapter2.notifyDataSetChanged();

                        // Defers changeFloor to a later message on this thread, after the click
                        // handling and the adapter refresh return.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                changeFloor(position, terminalNum, terminals, items);
                            }
                        });

                    }
                }
            }
        });
    }

    /**
     * 动态加载切换楼层
     *
     * @param myMaplocLocation
     */
    private void dynamicLoadChangeFloor(MapLocation myMaplocLocation) {
        // Finds the floors of the displayed terminal; if no terminal name matches, choseFlooritems
        // stays empty and no adapter work happens. allFloorsPois is replaced by an empty list
        // first and filled only when a classify id is set.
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
            if (firstClassify == null || firstClassify.getId() == null) {

            } else {
                LogUtil.i(TAG, "dynamicLoadChangeFloor.allFloorsPois = 三字码 = " + myMaplocLocation.getAirport() + "    楼层 = " + myMaplocLocation.getTerminal() + "      服务区分 = " + firstClassify.getId() + "currentAirportName  = " + currentAirportName);
                allFloorsPois = navigationMVD.getPoisByPrimaryID(myMaplocLocation.getAirport(), myMaplocLocation.getTerminal(), firstClassify.getId());
            }
            LogUtil.i(TAG, "dynamicLoadChangeFloor = " + allFloorsPois.size());
            // The adapter is created once, selecting the floor whose name matches the displayed
            // floor; later calls refresh its data only when a classify is set.
            if (airportChangeFloorAdapter == null) {
                airportChangeFloorAdapter = new AirportChangeFloorAdapter(context, choseFlooritems, allFloorsPois);
                if (firstClassify != null) {
                    airportChangeFloorAdapter.setPrimaryId(Integer.parseInt(firstClassify.getId()));
                }
                for (int i = 0; i < choseFlooritems.size(); i++) {
                    if (choseFlooritems.get(i).getName().equals(myMaplocLocation.getFloor())) {
                        airportChangeFloorAdapter.setSelectedPosition(i);
                    }
                }
                changeFloorGridView.setAdapter(airportChangeFloorAdapter);
                changeFloorGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int arg2, long arg3) {
                        // Picking a floor applies it to the map and then clears any drawn route or
                        // start/end markers through newChangeMapView.
                        airportChangeFloorAdapter.setSelectedPosition(arg2);
                        airportChangeFloorAdapter.notifyDataSetInvalidated();
                        mapLocation.setFloor(choseFlooritems.get(arg2).getName());
                        mMapView.setMapLocation(mapLocation);
                        newChangeMapView();
                    }
                });
            } else {
                if (firstClassify != null) {
                    airportChangeFloorAdapter.setPrimaryId(Integer.parseInt(firstClassify.getId()));
                    airportChangeFloorAdapter.setFloorDatas(choseFlooritems);
                    airportChangeFloorAdapter.setAllFloorsPois(allFloorsPois);
                    airportChangeFloorAdapter.notifyDataSetChanged();
                }


            }
        }

    }

    /**
     * 切换到当前楼层
     */
    public void newChangeMapView() {
        // The entrance is recomputed only when missing or when it belongs to another terminal.
        if (rukouPOI == null || !rukouPOI.getTerminal().equals(mapLocation.getTerminal())) {
            rukouPOI = AirportData.getStartPOI(mapLocation.getAirport(), mapLocation.getTerminal(), mapLocation.getFloor());
            if (rukouPOI != null) {
                rukouPOI.setAlias("航站楼入口");
            }
        }
        // A drawn route is hidden but rlr is kept; otherwise visible start/end markers are removed
        // and both selections reset.
        if (rlr != null && rlr.items != null && rlr.items.length > 0) {
            mMapView.hideRouteLine();
            setIsFindWay(false);
        } else if ((isStart_select && poiStart != null) || (isEnd_select && poiEnd != null)) {
            mMapView.cleanStartAndEnd();
            poiStart = null;
            poiEnd = null;
            isStart_select = false;
            isEnd_select = false;
            setIsFindWay(false);
        }
    }

    private void dynamicLoadShowType() {
        // Only mode 0 is handled here; mode 1 panels are built when RECMDCONTENT_UPDATE_FINISH
        // arrives.
        if (mShowType == 0) {
            dynamicLoadRightCategory();
        }
    }

    //动态切换右边的界面
    public void dynamicLoadRightCategory() {
        // Without usable second-level data, or for classify id "0", the side list is hidden and
        // the map gets the default category filters from the resource array, leaving out entry 0;
        // otherwise the side list shows only second-level categories that have POIs on this
        // terminal.
        if (secondClassifyList == null || secondClassifyList.size() <= 0 || firstClassify == null || firstClassify.getId().equals("0")) {
            LogUtil.i(TAG, "airport_service_category.else = 进入else");
            airport_service_category.setVisibility(View.GONE);
            int[] freeBCategoryValues = context.getResources().getIntArray(ResourceUtil.getStringArray(context, "palm360_map_category_array_values"));
            ArrayList<Category> poiFilterCats = new ArrayList<Category>();
            if (freeBCategoryValues != null) {
                for (int a = 1; a < freeBCategoryValues.length; a++) {
                    Category cat = new Category(freeBCategoryValues[a], 0);
                    poiFilterCats.add(cat);
                }
            }
            mMapView.setPoiFilterCats(poiFilterCats);
            subPoiFilterCats.clear();
            mMapView.setPoiFilterCatSubs(subPoiFilterCats);
        } else {
            airport_service_category.setVisibility(View.VISIBLE);
            getServiceCategories();
            // With more than one category a "全部" row with id "0" is prepended once, so row 0 means
            // all.
            if (secondServiceCategoriesList != null && secondServiceCategoriesList.size() > 1) {
                SecondClassify secondClassify = new SecondClassify();
                secondClassify.setId("0");
                secondClassify.setName("全部");
                secondClassify.setLabelHidden("true");
                if (!secondServiceCategoriesList.get(0).getName().equals("全部")) {
                    secondServiceCategoriesList.add(0, secondClassify);
                }
            }

            if (airportServiceCategoryAdapter == null) {
                airportServiceCategoryAdapter = new AirportServiceCategoryAdapter(context, secondServiceCategoriesList);
                airport_service_category.setAdapter(airportServiceCategoryAdapter);
            } else {
                airportServiceCategoryAdapter.setSecondClassifyList(secondServiceCategoriesList);
                if (airport_service_category.getAdapter() != airportServiceCategoryAdapter) {
                    airport_service_category.setAdapter(airportServiceCategoryAdapter);
                }
                airportServiceCategoryAdapter.notifyDataSetChanged();
            }

            // Built from index 1, matching the rows after "全部": for rows [全部, A id 5, B id 7]
            // under primary p the list is [(p,5), (p,7)], and tapping row 2 selects entry 1, which
            // is (p,7).
            subPoiFilterCats.clear();
            for (int i = 1; i < secondServiceCategoriesList.size(); i++) {
                Category cat = new Category(Integer.parseInt(firstClassify.getId()), Integer.parseInt(secondServiceCategoriesList.get(i).getId()), true);
                LogUtil.i(TAG, "dynamicLoadRightCategory.secondCategories = " + secondServiceCategoriesList.get(i).getId());
                subPoiFilterCats.add(cat);
            }
            mMapView.setPoiFilterCatSubs(subPoiFilterCats);
            airportServiceCategoryAdapter.setSelectedPosition(0);
            airport_service_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int arg2, long arg3) {
                    airportServiceCategoryAdapter.setSelectedPosition(arg2);
                    airportServiceCategoryAdapter.notifyDataSetInvalidated();
                    // Row 0 highlights every sub-category and jumps back to the floor the floor
                    // adapter has selected.
                    if (arg2 == 0) {
                        for (int i = 0; i < subPoiFilterCats.size(); i++) {
                            subPoiFilterCats.get(i).setIsLight(true);
                        }
                        mMapView.setPoiFilterCatSubs(subPoiFilterCats);
                        if (allFloorsPois.size() > 0) {
                            airportChangeFloorAdapter.setAllFloorsPois(allFloorsPois);
                            airportChangeFloorAdapter.notifyDataSetInvalidated();
                            mapLocation.setFloor(choseFlooritems.get(airportChangeFloorAdapter.selectedPosition).getName());
                            mMapView.setMapLocation(mapLocation);
                            newChangeMapView();
                        }
                    } else {
                        int subId = Integer.parseInt(secondServiceCategoriesList.get(arg2).getId());
                        for (int i = 0; i < subPoiFilterCats.size(); i++) {
                            if (subPoiFilterCats.get(i).getSub() == subId) {
                                subPoiFilterCats.get(i).setIsLight(true);
                            } else {
                                subPoiFilterCats.get(i).setIsLight(false);
                            }
                        }
                        LogUtil.i(TAG, "airport_service_category.onItemClick = " + subPoiFilterCats.size());
                        // Either way the list ends up holding just the tapped category.
                        if (selectedSubPoiFilterCats != null && selectedSubPoiFilterCats.size() > 0) {
                            selectedSubPoiFilterCats.clear();
                            selectedSubPoiFilterCats.add(subPoiFilterCats.get(arg2 - 1));
                        } else {
                            selectedSubPoiFilterCats.add(subPoiFilterCats.get(arg2 - 1));
                        }
                        LogUtil.i(TAG, "airport_service_category.selectedSubPoiFilterCats = " + selectedSubPoiFilterCats.size());
                        mMapView.setPoiFilterCatSubs(selectedSubPoiFilterCats);

                        // The floor grid gets only POIs of the tapped sub-category, so its
                        // per-floor display follows the filter.
                        if (allFloorsPois.size() > 0) {
                            ArrayList<POI> everyFloorPois = new ArrayList<POI>();
                            for (int j = 0; j < allFloorsPois.size(); j++) {
                                if (allFloorsPois.get(j).getSub().equals(secondServiceCategoriesList.get(arg2).getId())) {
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
        }
        // After either branch the floor adapter is reset to every POI of the classify; these lines
        // require dynamicLoadChangeFloor to have created the adapter.
        if (firstClassify != null) {
            airportChangeFloorAdapter.setPrimaryId(Integer.parseInt(firstClassify.getId()));
        }
        airportChangeFloorAdapter.setAllFloorsPois(allFloorsPois);
        airportChangeFloorAdapter.notifyDataSetInvalidated();
    }

    /**
     * 获得二级分类数据
     */
    public void getServiceCategories() {
        // Keeps, in secondClassifyList order, each second-level classify whose id equals the sub
        // id of some POI in allFloorsPois; an empty allFloorsPois leaves the result empty.
        if (secondServiceCategoriesList == null) {
            secondServiceCategoriesList = new ArrayList<SecondClassify>();
        } else {
            secondServiceCategoriesList.clear();
        }
        if (allFloorsPois.size() > 0) {
            List<SecondClassify> secondCategories = new ArrayList<SecondClassify>();
            for (int j = 0; j < secondClassifyList.size(); j++) {
                for (int i = 0; i < allFloorsPois.size(); i++) {
                    if (secondClassifyList.get(j).getId().equals(allFloorsPois.get(i).getSub())) {
                        secondServiceCategoriesList.add(secondClassifyList.get(j));
                    }
                }
            }

            //去除重复的item
            Set set = new HashSet();
            // A classify is added once per matching POI, so repeats are dropped keeping first
            // occurrences: classifies [3, 4, 5] against POI subs [3, 3, 5] give [3, 3, 5] and then
            // [3, 5]. The same object is added each time, so the set recognises the repeats.
            List newList = new ArrayList();
            for (Iterator iter = secondServiceCategoriesList.iterator(); iter
                    .hasNext(); ) {
                Object element = iter.next();
                if (set.add(element))
                    newList.add(element);
            }

            secondServiceCategoriesList.clear();
            secondServiceCategoriesList.addAll(newList);

        }
    }

    //动态切换左边的界面
    public void dynamicLoadLeftRecommendCategory() {
        // Fills the left recommendation list only for a type "0" category whose details hold at
        // least one category; otherwise recommendList is just emptied.
        if (recommendList != null && recommendList.size() > 0) {
            recommendList.clear();
        } else {
            recommendList = new ArrayList<String>();
        }
        if (recommendServiceCategory == null || recommendServiceCategory.getId() == null
                || !"0".equals(recommendServiceCategory.getType())
                || recommendCategoryDetails == null || recommendCategoryDetails.getCategories() == null
                || (recommendCategoryDetails.getCategories() != null && recommendCategoryDetails.getCategories().size() <= 0)) {
        } else {
            if (airportServiceRecommendCategoryAdapter == null) {
                airportServiceRecommendCategoryAdapter = new AirportServiceRecommendCategoryAdapter(context, recommendCategoryDetails.getCategories());
                airport_service_recommend.setAdapter(airportServiceRecommendCategoryAdapter);
            } else {
                airportServiceRecommendCategoryAdapter.setRecsStepsList(recommendCategoryDetails.getCategories());
                airportServiceRecommendCategoryAdapter.notifyDataSetInvalidated();
            }

            airport_service_recommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int arg2, long arg3) {
                    airportServiceRecommendCategoryAdapter.setSelectPosition(arg2);
                    airportServiceRecommendCategoryAdapter.notifyDataSetInvalidated();
                    if (recommendList != null && recommendList.size() > 0) {
                        recommendList.clear();
                    }

                    // The floor grid gets only POIs whose sub equals the tapped category id.
                    if (allFloorsPois.size() > 0) {
                        ArrayList<POI> everyFloorPois = new ArrayList<POI>();
                        for (int j = 0; j < allFloorsPois.size(); j++) {
                            if (allFloorsPois.get(j).getSub().equals(recommendCategoryDetails.getCategories().get(arg2).getId())) {
                                everyFloorPois.add(allFloorsPois.get(j));
                            }
                        }
                        airportChangeFloorAdapter.setAllFloorsPois(everyFloorPois);
                        airportChangeFloorAdapter.notifyDataSetInvalidated();
                    }
                    // POI ids arrive as strings and are parsed one by one; a non-numeric id throws
                    // NumberFormatException.
                    recommendList = new ArrayList<String>(recommendCategoryDetails.getCategories().get(arg2).getPoiIDs());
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

    public void dynamicLoadRecommendCategory() {
        // Handles type "1" categories: every entry's POI ids are merged into one visible set, and
        // the entries fill the right-hand list that dynamicLoadRightCategory otherwise uses.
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
        if (recommendServiceCategory == null || recommendServiceCategory.getType() == null || !"1".equals(recommendServiceCategory.getType())) {
        } else {
            // The "全部" row is added only when there are at least two entries and the first is not
            // already "全部".
            if (recommendDetailsList != null && recommendDetailsList.size() > 1) {
                RecommendServiceDetails recommendSD = new RecommendServiceDetails();
                recommendSD.setId("0");
                recommendSD.setName("全部");
                recommendSD.setLabelHidden("true");
                if (!recommendDetailsList.get(0).getName().equals("全部")) {
                    recommendDetailsList.add(0, recommendSD);
                }
            }
            // Entries without POI ids are skipped; for entries with ids [11, 12] and [20] the map
            // shows 11, 12 and 20.
            for (int m = 0; m < recommendDetailsList.size(); m++) {
                if (recommendDetailsList.get(m).getPoiIDs() != null && recommendDetailsList.get(m).getPoiIDs().size() > 0) {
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
            // Shares airport_service_category with the service-category adapter, so this adapter
            // is swapped back in whenever the other one is installed.
            if (airportRecommendAdapter == null) {
                airportRecommendAdapter = new AirportRecommendAdapter(context, recommendDetailsList);
                airport_service_category.setAdapter(airportRecommendAdapter);
            } else {
                airportRecommendAdapter.setSecondClassifyList(recommendDetailsList);
                if (airport_service_category.getAdapter() != airportRecommendAdapter) {
                    airport_service_category.setAdapter(airportRecommendAdapter);
                }
                airportRecommendAdapter.notifyDataSetChanged();
            }


            airportRecommendAdapter.setSelectedPosition(0);
            // The floor grid starts with every classify POI; taps in this list do not narrow it.
            airportChangeFloorAdapter.setAllFloorsPois(allFloorsPois);
            airportChangeFloorAdapter.notifyDataSetInvalidated();
            airport_service_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int arg2, long arg3) {
                    airportRecommendAdapter.setSelectedPosition(arg2);
                    airportRecommendAdapter.notifyDataSetInvalidated();
                    // Row 0 restores the merged id set; other rows show only that entry's POI ids.
                    if (arg2 == 0) {
                        if (recommendallPoiFilterCats != null && recommendallPoiFilterCats.length > 0) {
                            mMapView.setPoiVisibleList(recommendallPoiFilterCats);
                        }

                    } else {
                        recommendList = new ArrayList<String>(recommendCategoryDetails.getCategories().get(arg2).getPoiIDs());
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

    /*
     * 进行路线选择
     */
    @SuppressWarnings("static-access")
    public void initFindWay(View view) {
        // Wires the route panel: swap, start, end and search buttons all act on the two label
        // TextViews, whose RouteNode tags are the actual routing endpoints.
        View start_btn = find_way_layout.findViewById(ResourceUtil.getId(context, "start_btn"));
        View end_btn = find_way_layout.findViewById(ResourceUtil.getId(context, "end_btn"));

        findway_start_txt = (TextView) find_way_layout.findViewById(ResourceUtil.getId(context, "findway_start_txt"));
        findway_end_txt = (TextView) find_way_layout.findViewById(ResourceUtil.getId(context, "findway_end_txt"));
        find_btn = (Button) find_way_layout.findViewById(ResourceUtil.getId(context, "find_btn"));
        TextView view1 = (TextView) view.findViewById(ResourceUtil.getId(context, "title_info"));
        title_info_bar = (RelativeLayout) view.findViewById(ResourceUtil.getId(context, "title_info_bar"));
        findway_swap_btn = (ImageView) find_way_layout.findViewById(ResourceUtil.getId(context, "findway_swap_btn"));
        findway_swap_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Swaps the two labels, their RouteNode tags and poiStart/poiEnd; the select flags
                // are left as they are. A null tag leaves the other label's text unchanged but is
                // still moved across.
                RouteNode nodeForm = (RouteNode) findway_start_txt.getTag();
                RouteNode nodeTo = (RouteNode) findway_end_txt.getTag();
                if (nodeTo != null) {
                    findway_start_txt.setText(nodeTo.terminalName + "-" + nodeTo.floorName + " " + nodeTo.name);
                }
                findway_start_txt.setTag(nodeTo);
                if (nodeForm != null) {
                    findway_end_txt.setText(nodeForm.terminalName + "-" + nodeForm.floorName + " " + nodeForm.name);
                }
                findway_end_txt.setTag(nodeForm);
                POI poiTmp = poiStart;
                poiStart = poiEnd;
                poiEnd = poiTmp;
            }
        });

        start_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (second_view.getVisibility() == View.VISIBLE) {
                    second_view.setVisibility(View.GONE);
                }
                // true opens the picker for the start, false for the end.
                startOrend = true;
                setStartEndChoose();
            }
        });

        end_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (second_view.getVisibility() == View.VISIBLE) {
                    second_view.setVisibility(View.GONE);
                }
                startOrend = false;
                setStartEndChoose();
            }
        });
        find_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                autoSubmitFindWayButton();
            }
        });
    }

    public void autoSubmitFindWayButton() {
        // Order of checks: both endpoints chosen, then identical uids refused, then routing from
        // the RouteNode tags of the two labels.
        if (!isStart_select) {
            Toast.makeText(context, "请选择起点", Toast.LENGTH_SHORT).show();
        } else if (!isEnd_select) {
            Toast.makeText(context, "请选择终点", Toast.LENGTH_SHORT).show();
        } else {
            // Restores the service list and floor bar that were hidden while the panel was open.
            if (airport_service_category.getVisibility() != View.VISIBLE) {
                airport_service_category.setVisibility(View.VISIBLE);
            }
            if (hideChangeFloorLayout.getVisibility() != View.VISIBLE) {
                hideChangeFloorLayout.setVisibility(View.VISIBLE);
            }
            if (poiStart != null && poiEnd != null && poiStart.getUid().equals(poiEnd.getUid())) {
                ShowInfoUtils.showInfo(context, "起点和终点在同一位置，请重新选择");
            } else {
                RouteNode nodeForm = (RouteNode) findway_start_txt.getTag();
                RouteNode nodeTo = (RouteNode) findway_end_txt.getTag();
                // A null route leaves everything as it is apart from isFindWay.
                rlr = routeFind(mapLocation.getAirport(), nodeForm, nodeTo, mapLocation.getTerminal(), mapLocation.getFloor());
                if (rlr != null) {
                    if (routeFindResult(rlr)) {
                        // On success the map moves to the start node's terminal and floor;
                        // resetResource runs now and the map push 200 ms later.
                        mapLocation.setTerminal(nodeForm.terminalName);
                        final String floor = nodeForm.floorName;
                        mapLocation.setFloor(floor);
                        mapLocation.resetResource(context);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mMapView.setMapLocation(mapLocation);
                                switchFloorBtn.setText(mapLocation.getTerminal() + "-" + mapLocation.getFloor());
                                changeMapTitle();
                                if (poiStart != null) {
                                    mMapView.addPMPoiViewToEngine(poiStart, true);
                                }
                                LogUtil.i(TAG, "autoSubmitFindWayButton.length = " + rlr.items.length);
                                // The end marker is added here only for a one-step route; for
                                // longer routes changeSelectedRoute adds it when the last step is
                                // shown.
                                if (poiEnd != null && rlr.items.length == 1) {
                                    mMapView.addPMPoiViewToEngine(poiEnd, false);
                                }
                                naviResultGoToLineStep(0, mapLocation.getTerminal(), mapLocation.getFloor());
                            }
                        }, 200);
                    }
                }
                isFindWay = false;
            }
        }
    }

    // Index into items shared by the pager and the list; both selection listeners update it.
    private int currentStep;

    /*
     * 进行结果展示
     */
    private void initFindWayResult() {
        // Steps are shown either as a pager or as a list; the arrow switches between them and
        // passes currentStep across so both show the same step.
        result_viewpager = (ViewPager) find_way_result_layout.findViewById(ResourceUtil.getId(context, "result_viewpager"));
        result_list = (ListView) find_way_result_layout.findViewById(ResourceUtil.getId(context, "result_list"));
        result_arrow = (ImageView) find_way_result_layout.findViewById(ResourceUtil.getId(context, "result_arrow"));
        result_summary = (TextView) find_way_result_layout.findViewById(ResourceUtil.getId(context, "result_summary"));
        palm360_back = (ImageView) find_way_result_layout.findViewById(ResourceUtil.getId(context, "palm360_back"));
        result_viewpager.setVisibility(View.GONE);
        result_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                currentStep = arg0;
                // The adapter is told the step so its highlight follows, then changeSelectedRoute
                // moves the map.
                viewPageAdapter.setCurrentStep(arg0);
                changeSelectedRoute();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        result_arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (result_viewpager.getVisibility() == View.GONE) {
                    result_viewpager.setCurrentItem(currentStep);
                    result_viewpager.setVisibility(View.VISIBLE);
                    result_list.setVisibility(View.GONE);
                    result_arrow.setBackgroundResource(ResourceUtil.getDrawableId(context, "palm360_findway_down"));
                } else {
                    listViewAdapter.setCurrentStep(currentStep);
                    result_viewpager.setVisibility(View.GONE);
                    result_list.setVisibility(View.VISIBLE);
                    result_arrow.setBackgroundResource(ResourceUtil.getDrawableId(context, "palm360_findway_up"));
                }
            }
        });
        palm360_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                backResult();
            }
        });

        result_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                currentStep = arg2;
                listViewAdapter.setCurrentStep(arg2);
                changeSelectedRoute();

            }
        });
    }

    private void changeSelectedRoute() {
        // Moves the map to the step's starting terminal and floor; the start marker appears only
        // on step 0 and the end marker only on the last step, for example with three steps when
        // currentStep is 2, since getCount() then equals currentStep + 1.
        mMapView.cleanStartAndEnd();
        PathLineRouteItem selectedItem = items[currentStep];
        mapLocation.setTerminal(selectedItem.fromTerminal);
        mapLocation.setFloor(selectedItem.fromFloor);
        mapLocation.resetResource(context);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mMapView.setMapLocation(mapLocation);
                switchFloorBtn.setText(mapLocation.getTerminal() + "-" + mapLocation.getFloor());
                changeMapTitle();
                if (poiStart != null && currentStep == 0) {
                    mMapView.addPMPoiViewToEngine(poiStart, true);
                }
                if (poiEnd != null && listViewAdapter.getCount() == currentStep + 1) {
                    mMapView.addPMPoiViewToEngine(poiEnd, false);
                }
                naviResultGoToLineStep(currentStep, mapLocation.getTerminal(), mapLocation.getFloor());
            }
        }, 200);
    }

    /*
     * 返回结果
     */
    public void backResult() {
        // Closes both route panels, installs empty adapters, resets both select flags and ends
        // navigation; poiStart and poiEnd keep their values.
        result_viewpager.setVisibility(View.GONE);
        helpBtn.setVisibility(View.VISIBLE);
        currentStep = 0;

        find_way_layout.setVisibility(View.GONE);
        find_way_result_layout.setVisibility(View.GONE);
        setFunctionBtnVisibility(true);
        // Empty steps keep the list and pager valid after the route is gone.
        items = new PathLineRouteItem[0];
        listViewAdapter = new MapFindWayListViewAdapter(context, items);
        viewPageAdapter = new MapFindWayViewPageAdapter(context, items, this);
        result_list.setAdapter(listViewAdapter);
        result_viewpager.setAdapter(viewPageAdapter);
        isStart_select = false;
        isEnd_select = false;
        naviDidEnd();
    }

    /**
     * 是否结果成功
     *
     * @param rlr
     * @return
     */
    private boolean routeFindResult(PathLineRoute rlr) {
        // Null items are treated as an empty route, which produces the unreachable toast;
        // otherwise distance and time are rounded half up, so 123.5 becomes 124 and 2.4 becomes 2,
        // and fresh adapters show the steps.
        boolean result = false;

        if (rlr.items == null) {
            items = new PathLineRouteItem[0];
        } else {
            items = rlr.items;
        }

        if (items.length == 0) {
            RouteNode nodeForm = (RouteNode) findway_start_txt.getTag();
            RouteNode nodeTo = (RouteNode) findway_end_txt.getTag();
            Toast.makeText(context, "从 \"" + nodeForm.terminalName + "-" + nodeForm.floorName + nodeForm.name + "\" 无法到达 \""
                    + nodeTo.terminalName + "-" + nodeTo.floorName + nodeTo.name + "\".", Toast.LENGTH_LONG).show();
        } else {
            BigDecimal bigLength = new BigDecimal(rlr.length).setScale(0, BigDecimal.ROUND_HALF_UP);
            BigDecimal bigCostTime = new BigDecimal(rlr.costTime).setScale(0, BigDecimal.ROUND_HALF_UP);
            result_summary.setText("全程距离约" + bigLength.intValue() + "米，步行约" + bigCostTime.intValue() + "分钟");

            listViewAdapter = new MapFindWayListViewAdapter(context, items);
            viewPageAdapter = new MapFindWayViewPageAdapter(context, items, this);

            result_list.setAdapter(listViewAdapter);
            result_viewpager.setAdapter(viewPageAdapter);

            find_way_layout.setVisibility(View.GONE);
            find_way_result_layout.setVisibility(View.VISIBLE);
            result = true;
        }

        return result;
    }

    public void setMapViewListenerAdapter(MapView.MapViewListenerAdapter adapter) {
        // Needs mMapView, so it may only run after the map is created.
        mMapView.setMapViewListenerAdapter(adapter);
    }

    /**
     * @Title: setListeners
     * @Description: 设置监听
     */
    private void setListeners() {
        switchFloorBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the floor popup hides the category bar and detail card and rebuilds the
                // grid; the first tap creates the popup with the bottom bar's height as offset,
                // and later taps show the stored popup.
                hideCategoryView();
                if (poiView != null) {
                    poiView.setVisibility(View.GONE);
                }
                refreshGridView(mapLocation);
                if (switchFloorPopWin != null) {
                    switchFloorPopWin.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, offSet);
                } else {
                    offSet = bottomView.getHeight();
                    switchFloorPopWin = PopupWindowsUtils.getShowAtLocationPopupWindow(context, mTerminalAndFloorSelectView, parent,
                            offSet);
                }
            }
        });
        searchBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BusinessSearchActivity.class);
                // Passes the current airport and terminal so the search screen works on the
                // displayed map.
                intent.putExtra("airport", mapLocation.getAirport());
                intent.putExtra("terminal", mapLocation.getTerminal());
                context.startActivity(intent);
            }
        });
        downloadListBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LocalMapDownLoadListActivity.class);
                intent.putExtra("obj", bdLocationData);
                context.startActivity(intent);
            }
        });
        helpBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same tilt toggle as incline_btn, with its own pair of icons.
                boolean isCline = (Boolean) v.getTag();
                mMapView.setIncline();
                if (isCline) {
                    helpBtn.setTag(false);
                    helpBtn.setBackgroundResource(ResourceUtil.getDrawableId(context, "sdk_28"));
                } else {
                    helpBtn.setTag(true);
                    helpBtn.setBackgroundResource(ResourceUtil.getDrawableId(context, "sdk_27"));
                }
            }
        });
        toMapBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LocalMapDownLoadListActivity.class);
                intent.putExtra("obj", bdLocationData);
                context.startActivity(intent);
            }
        });
    }

    public boolean isShowCategoryView() {
        // Valid only after initMapView has found category_layout.
        return category_layout.getVisibility() == View.VISIBLE;
    }

    public void showCategoryView() {
        category_layout.setVisibility(View.VISIBLE);
    }

    public void hideCategoryView() {
        category_layout.setVisibility(View.GONE);
    }

    public MapLocation getMapLocation() {
        return this.mapLocation;
    }

    /**
     * @param parent
     * @param terminalNum
     * @param terminals
     * @param items
     * @Title: changeFloor
     * @Description: 选择楼层地图切换
     */
    private void changeFloor(int parent, final int terminalNum, ArrayList<String> terminals,
                             ArrayList<TerminalFloorItem> items) {
        // parent is the grid position; with terminals in columns, position % terminalNum picks the
        // terminal, so with three terminals position 7 selects terminals[1] and items[7] names the
        // floor.
        switchFloorPopWin.dismiss();
        mapLocation.setTerminal(terminals.get(parent % terminalNum));
        mapLocation.setFloor(items.get(parent).getName());
        if (rukouPOI == null || !rukouPOI.getTerminal().equals(mapLocation.getTerminal())) {
            rukouPOI = AirportData.getStartPOI(mapLocation.getAirport(), mapLocation.getTerminal(), mapLocation.getFloor());
            if (rukouPOI != null) {
                rukouPOI.setAlias("航站楼入口");
            }
        }
        switchFloorBtn.setText(mapLocation.getTerminal() + "-" + mapLocation.getFloor());
        changeMapTitle();
        mMapView.setMapLocation(mapLocation);
        // 隐藏路线
        if (rlr != null && rlr.items != null && rlr.items.length > 0) {
            // The route is only hidden and the markers are only removed; unlike newChangeMapView,
            // neither rlr nor the selections are reset.
            mMapView.hideRouteLine();
        } else if ((isStart_select && poiStart != null) || (isEnd_select && poiEnd != null)) {
            mMapView.cleanStartAndEnd();
        }
    }

    /**
     * @param threeCode
     * @Title: changeAirport
     * @Description: 切换机场
     */
    private void changeAirport(String threeCode) {
        // Ends any navigation first, then resets the location to the airport's defaults, refreshes
        // names and floor data, refetches special POIs and checks for updates; the special-POI
        // reply refetches areas while isAirportChange is set.
        backResult();
        LogUtil.i(TAG, "changeAirport");
        mapLocationReset(threeCode);

        switchFloorBtn.setText(mapLocation.getTerminal() + "-" + mapLocation.getFloor());

        changeMapTitle();
        changeAirportCallBack(threeCode);
        dynamicLoadChangeFloor(mapLocation);
        dynamicLoadShowType();
        getSpecialPOI();
        checkMapUpdate();
    }

    /**
     * 切换机场或航站楼为空时重置为默认航站楼与楼层
     *
     * @param threeCode
     */
    private void mapLocationReset(String threeCode) {
        // A new code replaces the airport with its default terminal and floor and fires
        // changeAirportCallBack; the same code only fills defaults when the terminal is empty.
        // strs[0] is the terminal and strs[1] the floor.
        if (!threeCode.equals(currentAirport)) {
            currentAirport = threeCode;
            changeAirportCallBack(currentAirport);
            mapLocation.setAirport(threeCode);
            String[] strs = AirportData.getDefaultTerminalAndFloor(threeCode);
            mapLocation.setTerminal(strs[0]);
            mapLocation.setFloor(strs[1]);
        } else {
            if (mapLocation.getTerminal().equals("")) {
                String[] strs = AirportData.getDefaultTerminalAndFloor(threeCode);
                mapLocation.setTerminal(strs[0]);
                mapLocation.setFloor(strs[1]);
            }
        }
    }

    /**
     * @Title: alertSelectStartDialog
     * @Description: 出发点
     */
    private void alertSelectStartDialog() {
        /**
         * 如果有航站楼数据
         */
        boolean isIn = false;
        // When the fix lies inside a terminal, the first menu entry gets the terminal, or terminal
        // and floor, appended, for example "label(T1-F2)", and choices go to onStartClick;
        // otherwise a shorter menu without the current-location entry uses onStartClick2.
        if (ters != null) {
            for (TerminalData td : ters) {
                if (isInsideTerminalWithTerminalData(td)) {
                    currentTerminalData = td;
                    isIn = true;
                    break;
                }
            }
        }

        if (isIn) {
            String[] arr = context.getResources().getStringArray(ResourceUtil.getStringArray(context, "palm360_map_xunlu_menu_values"));
            String temp = arr[0];
            if (currentTerminalData != null) {
                arr[0] = temp + "(" + currentTerminalData.getName() + ")";
                if (currentFloor != null) {
                    arr[0] = temp + "(" + currentTerminalData.getName() + "-"
                            + currentFloor.getName() + ")";
                }
            }

            AlertDialog dialog = new AlertDialog.Builder(context).setTitle("请您设置起点位置")
                    .setItems(arr, onStartClick)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }).create();
            dialog.show();
        }// 如果在航站楼中，显示当前位置
        else {// 否则显示航站楼入口与其他楼层
            String[] arr = context.getResources().getStringArray(ResourceUtil.getStringArray(context, "palm360_map_xunlu_menu_values2"));
            AlertDialog dialog = new AlertDialog.Builder(context).setTitle("请您设置起点位置")
                    .setItems(arr, onStartClick2)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }).create();
            dialog.show();
        }
    }

    DialogInterface.OnClickListener onStartClick = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                // Repeats the inside-terminal test at tap time, then asks for the floor;
                // chooseFloorClick sets the start only when that floor is the one displayed.
                case 0: { // 当前位置
                    boolean isIn = false;
                    if (ters != null) {
                        for (TerminalData td : ters) {
                            if (isInsideTerminalWithTerminalData(td)) {
                                currentTerminalData = td;
                                isIn = true;
                                break;
                            }
                        }
                    }
                    if (!isIn) {
                        Toast.makeText(context, "您暂不在航站楼内", Toast.LENGTH_LONG).show();
                        break;
                    }
                    floors = AirportData.getCurrentTerminalFloors(mapLocation.getAirport(),
                            currentTerminalData.getName());
                    // Each entry reads "terminal-floor", and the tapped index picks the same
                    // element of floors in chooseFloorClick.
                    String[] arr = new String[floors.size()];
                    for (int i = 0; i < arr.length; i++) {
                        arr[i] = currentTerminalData.getName() + "-" + floors.get(i).getName();
                    }
                    AlertDialog chooseFloor = new AlertDialog.Builder(context)
                            .setTitle("请选择您的当前楼层").setItems(arr, chooseFloorClick)
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            }).create();
                    chooseFloor.show();
                }
                break;
                case 1: { // 航站楼入口
                    // Needs rukouPOI; getNodeByPOI returns null for a null POI and the label
                    // update would then throw.
                    POI rPoi = rukouPOI;
                    RouteNode rNode = getNodeByPOI(rukouPOI);

                    poiStart = rPoi;
                    isStart_select = true;
                    mMapView.addPMPoiViewToEngine(rPoi, true);
                    findway_start_txt.setText(rNode.terminalName + "-" + rNode.floorName + " " + rNode.name);
                    findway_start_txt.setTag(rNode);
                    setIsFindWay(false);
                }
                break;
                case 2: { // 其他楼层
                    isStart_click = true;
                    isFindWay = true;
                }
                break;
                default:
                    break;
            }
        }
    };
    DialogInterface.OnClickListener onStartClick2 = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                // Unlike onStartClick, the entrance start gets no marker on the map here.
                case 0: { // 航站楼入口
                    POI rPoi = rukouPOI;
                    RouteNode rNode = getNodeByPOI(rukouPOI);

                    poiStart = rPoi;
                    isStart_select = true;
                    findway_start_txt.setText(rNode.terminalName + "-" + rNode.floorName + " " + rNode.name);
                    findway_start_txt.setTag(rNode);
                    setIsFindWay(false);
                }
                break;
                case 1: { // 其他楼层
                    isStart_click = true;
                    isFindWay = true;
                }
                break;
                default:
                    break;
            }
        }
    };
    DialogInterface.OnClickListener onEndClick = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                // Mirrors onStartClick2 for the end: the entrance end gets no marker, and position
                // 1 clears isStart_click instead of setting it.
                case 0: { // 航站楼入口
                    POI rPoi = rukouPOI;
                    RouteNode rNode = getNodeByPOI(rukouPOI);

                    poiEnd = rPoi;
                    isEnd_select = true;
                    findway_end_txt.setText(rNode.terminalName + "-" + rNode.floorName + " " + rNode.name);
                    findway_end_txt.setTag(rNode);
                    setIsFindWay(false);
                }
                break;
                case 1: { // 其他楼层
                    isStart_click = false;
                    isFindWay = true;
                }
                break;
                default:
                    break;
            }
        }
    };
    // Reused list that getRecommendDetailsList clears and refills on every reply.
    private List<RecommendServiceDetails> recommendDetailsList = new ArrayList<RecommendServiceDetails>();
    private SpecialPoiORAreaOverview specialPoiOverview;
    private SpecialPoiORAreaOverview specialAreaOverview;
    private int current_position = 1;

    /**
     * @Title: alertSelectEndDialog
     * @Description: 结束点, 默认为航站楼入口
     */
    private void alertSelectEndDialog() {
        // The end menu uses the shorter array whose two positions onEndClick handles.
        String[] arr = context.getResources().getStringArray(ResourceUtil.getStringArray(context, "palm360_map_xunlu_menu_values2"));
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("选择终点").setItems(arr, onEndClick)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).create();
        dialog.show();
    }

    private void alertSelectStartPointDialog() {
        String[] arr = context.getResources().getStringArray(ResourceUtil.getStringArray(context, "palm360_start_end_point_values"));
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("终点位置选择").setItems(arr, onEndClick)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).create();
        dialog.show();
    }

    private void alertSelectEndPointDialog() {
        String[] arr = context.getResources().getStringArray(ResourceUtil.getStringArray(context, "palm360_start_end_point_values"));
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("终点位置选择")
                .setItems(arr, onEndClick)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).create();
        dialog.show();
    }

    /**
     * @Title: initStart
     * @Description: 初始化起始点(当前位置)
     */
    private void initStart() {
        // Builds a synthetic POI at the converted position on currentTerminalData and
        // currentFloor, so both and WGSMap must be set; coordinates are stored as strings and
        // parsed back by getNodeByPOI.
        POI nowPoi = new POI();
        nowPoi.setTerminal(currentTerminalData.getName());
        nowPoi.setFloor(currentFloor.getName());
        nowPoi.setAlias("当前位置");
        nowPoi.setTitle("当前位置");
        nowPoi.setLongitude("" + String.valueOf(WGSMap.get("lon")));
        nowPoi.setLatitude("" + String.valueOf(WGSMap.get("lat")));
        RouteNode nowNode = getNodeByPOI(nowPoi);

        isStart_select = true;
        // 添加图标
        mMapView.addPMPoiViewToEngine(nowPoi, true);
        findway_start_txt.setText(nowNode.terminalName + "-" + nowNode.floorName + " " + nowNode.name);
        findway_start_txt.setTag(nowNode);

        setIsFindWay(false);
    }

    public boolean isFindWay() {
        return isFindWay;
    }

    // Set while the user is expected to pick a point for routing; route submission and result
    // handling clear it.
    private boolean isFindWay = false;

    public void setIsFindWay(boolean bool) {
        isFindWay = bool;
    }

    public void setFirstClassifyData(FirstClassify fcfy) {
        // Switches to mode 0 and drops any recommendation category; a null argument only clears
        // the classify and leaves mShowType as it was.
        if (fcfy != null) {
            if (firstClassify == null) {
                firstClassify = new FirstClassify();
            }
            firstClassify = fcfy;
            if (secondClassifyList == null) {
                secondClassifyList = new ArrayList<SecondClassify>();
            }
            secondClassifyList = firstClassify.getSecondClassifys();
            mShowType = 0;
            recommendServiceCategory = null;
            initPoiFilterCats();
        } else {
            firstClassify = null;
        }
    }

    public void setRecommendServiceCategory(RecommendServiceCategory rsc) {
        // Switches to mode 1 and drops the classify; the details themselves arrive only after
        // getRcommendDetails is called.
        if (rsc != null) {
            if (recommendServiceCategory == null) {
                recommendServiceCategory = new RecommendServiceCategory();
            }
            recommendServiceCategory = rsc;
            mShowType = 1;
            firstClassify = null;
        } else {
            recommendServiceCategory = null;
        }
    }

    @SuppressLint("NewApi")
    private void closeHardwareAccelerate() {
        // On API 11 and later, a hardware-accelerated view is switched to a software layer.
        if (Build.VERSION.SDK_INT >= 11) {
            if (isHardwareAccelerated()) {
                setLayerType(LAYER_TYPE_SOFTWARE, null);
            }
        }
    }

    public void onPause() {
        // Forwards the lifecycle call only once a MapView exists.
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    public void onResume() {
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    public void destroy() {
        // The map is destroyed and dropped first, then every receiver in receivers is
        // unregistered; any failure is printed.
        if (mMapView != null) {
            mMapView.destroy();
            mMapView = null;
        }
        try {
            if (receivers != null) {
                for (BroadcastReceiver receiver : receivers) {
                    context.unregisterReceiver(receiver);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示地点的位置
     *
     * @param pois
     * @param autoZoom
     */

    public void setResultPOIs(final ArrayList<POI> pois, final boolean autoZoom) {
        // All four result-POI variants delegate to mMapView and need the map to exist.
        mMapView.setResultPOIs(pois, autoZoom);
    }

    public void setResultPOIs(final ArrayList<POI> pois) {
        mMapView.setResultPOIs(pois);
    }

    public void setResultPOI(final POI poi, final boolean autoZoom) {
        mMapView.setResultPOI(poi, autoZoom);
    }

    public void setResultPOI(final POI poi) {
        mMapView.setResultPOI(poi);
    }

    /**
     * 计算路线
     *
     * @param airportCode
     * @param nodeFrom
     * @param nodeTo
     * @param terminalName
     * @param floorName
     */

    public PathLineRoute routeFind(String airportCode, RouteNode nodeFrom, RouteNode nodeTo, String terminalName, String floorName) {
        // Delegates to the map's router; autoSubmitFindWayButton passes the label tags as
        // endpoints plus the displayed terminal and floor.
        return mMapView.routeFind(airportCode, nodeFrom, nodeTo, terminalName, floorName);
    }

    /**
     * 线路导航中, 跳至某一步
     *
     * @param step
     * @param terminalName
     * @param floorName
     */
    public int naviResultGoToLineStep(int step, String terminalName, String floorName) {
        // Returns whatever the map returns for that step.
        return mMapView.naviResultGoToLineStep(step, terminalName, floorName);
    }

    /**
     * 通过POI获得点线路node点
     *
     * @param poi
     * @return
     */
    public RouteNode getNodeByPOI(POI poi) {
        // Takes the node name from the alias, not the title; unparseable coordinates become 0, 0
        // and a null POI gives null.
        RouteNode rNode = null;
        if (poi != null) {
            rNode = new RouteNode();
            rNode.terminalName = poi.getTerminal();//航站楼名
            rNode.floorName = poi.getFloor();//楼层名
            rNode.name = poi.getAlias();//地址详情
            try {
                rNode.latitude = Double.parseDouble(poi.getLatitude());//获取POI纬度信息
                rNode.longitude = Double.parseDouble(poi.getLongitude());//获取POI经度信息
            } catch (NumberFormatException e) {
                rNode.latitude = 0;
                rNode.longitude = 0;
            }
        }
        return rNode;
    }

    /**
     * 地图状态改变(切换)
     */
    public void setMapStatusModel(int model) {
        // The map is told the new mode before the icon changes. Mode 2 follows the user only
        // inside a terminal: on the displayed terminal it updates the marker, on another terminal
        // it asks for the floor through chooseFloorClick2, and outside any terminal it toasts and
        // sets the mode back to 1.
        mapStatusModel = model;
        mMapView.statusDidChangeFromSatus(mapStatusModel);
        switch (mapStatusModel) {
            case 1:
                location_btn.setBackgroundResource(ResourceUtil.getDrawableId(context, "palm360_location"));
                break;
            case 2: // 跟随定位
                if (isInsideTerminal()) {
                    location_btn.setBackgroundResource(ResourceUtil.getDrawableId(context, "palm360_location2"));
                    if (mapLocation.getTerminal().equals(currentTerminalData.getName())) {
                        mMapView.updateLocation(WGSMap.get("lon"), WGSMap.get("lat"), bdLocationData.getRadius());
                    } else {
                        floors = AirportData.getCurrentTerminalFloors(mapLocation.getAirport(),
                                currentTerminalData.getName());
                        if (floors == null) {
                            mapStatusModel = 1;
                            // The recursive call runs case 1, which sets the plain icon and
                            // informs the map.
                            setMapStatusModel(mapStatusModel);
                            Toast.makeText(context, "您不在" + currentAirportName, Toast.LENGTH_LONG).show();
                        } else {
                            String[] arr = new String[floors.size()];
                            for (int i = 0; i < arr.length; i++) {
                                arr[i] = currentTerminalData.getName() + "-" + floors.get(i).getName();
                            }
                            AlertDialog chooseFloor = new AlertDialog.Builder(context)
                                    .setTitle("请选择您的当前楼层").setItems(arr, chooseFloorClick2)
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    }).create();
                            chooseFloor.show();
                        }
                    }
                } else {
                    Toast.makeText(context, "您不在" + currentAirportName, Toast.LENGTH_LONG).show();
                    mapStatusModel = 1;
                }
                break;
            case 3:
                location_btn.setBackgroundResource(ResourceUtil.getDrawableId(context, "palm360_location3"));
                break;
        }
    }

    DialogInterface.OnClickListener chooseFloorClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The picked floor must be the one displayed; otherwise the user is told they are not
            // on it and no start is set.
            currentFloor = floors.get(which);
            if (!mapLocation.getTerminal().equals(currentTerminalData.getName())
                    || !mapLocation.getFloor().equals(currentFloor.getName())) {
                Toast.makeText(context, "您不在当前楼层", Toast.LENGTH_LONG).show();
            } else {
                initStart();
            }
        }
    };
    DialogInterface.OnClickListener chooseFloorClick2 = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Moves the map to the user's terminal and chosen floor, then places the location
            // marker with the fix's radius.
            currentFloor = floors.get(which);
            mapLocation.setTerminal(currentTerminalData.getName());
            mapLocation.setFloor(currentFloor.getName());
            mapLocation.resetResource(context);
            mMapView.setMapLocationDelayed(mapLocation);
            mMapView.updateLocation(WGSMap.get("lon"), WGSMap.get("lat"),
                    bdLocationData.getRadius());
            switchFloorBtn.setText(mapLocation.getTerminal() + "-"
                    + mapLocation.getFloor());
            changeMapTitle();
        }
    };

    private boolean isInsideTerminal() {
        // Returns true for the first terminal whose box holds the fix and records it in
        // currentTerminalData; false without a fix or a terminal list.
        boolean isIn = false;
        if (bdLocationData == null) {
            return isIn;
        }
        if (ters != null) {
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
        // Strict box test: latitude between the bottom-right and top-left latitudes, longitude
        // between the top-left and bottom-right longitudes. With top-left (10.2, 20.1) and
        // bottom-right (10.0, 20.4), latitude 10.1 and longitude 20.2 is inside, while a longitude
        // of exactly 20.4 is outside.
        if (bdLocationData == null) {
            return false;
        } else {
            return (WGSMap.get("lat") < td.getLatitudeTopleftDouble())
                    && (WGSMap.get("lon") > td.getLongitudeTopleftDouble())
                    && (WGSMap.get("lat") > td.getLatitudeBottomRightDouble())
                    && (WGSMap.get("lon") < td.getLonitudeBottomRightDouble());

        }
    }

    @Override
    public void onChange(float degree) {
        if (mMapView != null) {
            mMapView.updateHeading(degree);
        }
    }

    public void naviDidEnd() {
        // Empties the route steps before dropping rlr, then ends navigation on the map.
        if (rlr != null) {
            if (rlr.items != null) {
                rlr.items = new PathLineRouteItem[0];
            }
            rlr = null;
        }
        mMapView.naviDidEnd();
    }

    // Latest version-check receiver, replaced on each checkMapUpdate.
    private BroadcastReceiver mapUpdateReceiver;

    /**
     * @Title: checkMapUpdate
     * @Description: 检查是否有更新
     */
    private void checkMapUpdate() {
        // An airport already marked "true" returns at once; the first check records "false". Only
        // the no-update reply marks it "true", so after an update is offered the next call checks
        // again.
        final String threeCode = mapLocation.getAirport();

        if (!airportUpdateStates.hasAirportState(threeCode)) {
            airportUpdateStates.put(threeCode, "false");
        } else {
            if (airportUpdateStates.get(threeCode) == "true") {
                return;
            }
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
        // Unregisters and forgets the previous receiver so repeated checks leave a single
        // listener.
        if (mapUpdateReceiver != null) {
            context.unregisterReceiver(mapUpdateReceiver);
            receivers.remove(mapUpdateReceiver);
        }
        context.registerReceiver(localMapUpdateReceiver, new IntentFilter("auto_check_mapversion"));
        receivers.add(localMapUpdateReceiver);
        mapUpdateReceiver = localMapUpdateReceiver;
        MapPackageService.checkLocalMapVersion(threeCode, context, new MapVersionDao(context), "auto_check_mapversion",
                handler, true);
    }

    private void showUpdateDialog() {
        // Builds a new dialog each call. The positive button only dismisses; the negative one
        // starts the update and, if MapPackageService accepts it, shows progress and listens for
        // it.
        AlertDialog dialogTipDownLoad = null;
        if (dialogTipDownLoad == null) {
            dialogTipDownLoad = new AlertDialog.Builder(context).setTitle("地图更新提示")
                    .setMessage("有最新地图离线包，是否需要更新")
                    .setPositiveButton("还不需要", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .setNegativeButton("现在更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (MapPackageService.downloadUpdatePackage(mapLocation.getAirport())) {
                                waitingView.setVisibility(View.VISIBLE);
                                setProgressBarAnima();
                                addUpdateStateReceiver();
                            }
                        }
                    })
                    .create();
        }
        dialogTipDownLoad.show();
    }

    private void addUpdateStateReceiver() {
        final String threeCode = mapLocation.getAirport();
        // The update broadcasts use "update_" plus the code, for example "update_XYZ"; each call
        // adds a new receiver.
        String action = "update_" + threeCode;
        BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String state = intent.getStringExtra("state");
                if ("start".equals(state)) {
                    progressPercent.setText("0%");
                } else if ("finish".equals(state)) {
                    // A finished update marks the airport checked and reloads it through
                    // changeAirport with the same code.
                    airportUpdateStates.changeValue(threeCode, "true");
                    changeAirport(threeCode);
                    waitingView.setVisibility(View.GONE);
                    changeDownloadBtnState(false);
                } else if ("abort".equals(state)) {
                    reDownloadBtn.setVisibility(View.VISIBLE);
                    progressTv.setText("抱歉,地图加载失败!");
                } else if ("fail".equals(state)) {
                    reDownloadBtn.setVisibility(View.VISIBLE);
                    progressTv.setText("抱歉,地图加载失败!");
                } else if ("progress".equals(state)) {
                    int progress = intent.getIntExtra("progress", 0);
                    progressPercent.setText(progress + "%");
                }
            }

        };
        context.registerReceiver(downloadReceiver, new IntentFilter(action));
        receivers.add(downloadReceiver);
    }

    private void changeDownloadBtnState(boolean hasUpdate) {
        // Both branches keep the button invisible and only swap its background.
        if (downloadListBtn == null) {
            downloadListBtn = (Button) findViewById(ResourceUtil.getId(context, "palm360_map_list_btn"));
            downloadListBtn.setVisibility(View.INVISIBLE);
        }
        if (hasUpdate) {
            downloadListBtn.setBackgroundResource(ResourceUtil.getDrawableId(context, "palm360_btn_undownload_airport"));
            downloadListBtn.setVisibility(View.INVISIBLE);
        } else {
            downloadListBtn.setBackgroundResource(ResourceUtil.getDrawableId(context, "palm360_btn_download_airport"));
            downloadListBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置功能按钮的显隐
     *
     * @param enabled
     */
    public void setFunctionBtnVisibility(boolean enabled) {
        // Only the search button follows this flag.
        if (enabled) {
            searchBtn.setVisibility(View.VISIBLE);
        } else {
            searchBtn.setVisibility(View.GONE);
        }
    }

    private void setProgressBarAnima() {
        // Clears the texts, spins loadedBytesTv and starts the frame animation; it also assigns
        // loadingTextAnim, which the no-network branch of checkLocalData later hides, so it must
        // run first.
        if (progressTv != null) {
            progressTv.setText("");
        }
        if (progressPercent != null) {
            progressPercent.setText("0%");
        }
        Animation operatingAnim = AnimationUtils.loadAnimation(context, ResourceUtil.getAnimId(context, "palm360_loading"));
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        if (operatingAnim != null) {
            loadedBytesTv.startAnimation(operatingAnim);
        }

        loadingTextAnim = (ImageView) view.findViewById(ResourceUtil.getId(context, "palm360_progressText"));
        AnimationDrawable anim = (AnimationDrawable) loadingTextAnim.getBackground();
        if (anim != null) {
            anim.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }



    protected void getRcommendDetails() {
        // Needs AirportServiceView.company and airterminal to be set; the service id and type come
        // from the current recommendation category, and latitude and longitude are fixed strings.
        // The reply is Base64-decoded, parsed and announced with RECMDCONTENT_UPDATE_FINISH;
        // failures are only printed.
        if (recommendServiceCategory != null) {
            if (recommendCategoryDetails == null) {
                recommendCategoryDetails = new RecommendServiceDetailsCategory();
            }
            if (recmdSecondParams == null) {
                recmdSecondParams = new HashMap<String, String>();
            } else {
                recmdSecondParams.clear();
            }
            recmdSecondParams.put("threeCode", mapLocation.getAirport());
            recmdSecondParams.put("terminal", mapLocation.getTerminal());
            recmdSecondParams.put("twoCode", AirportServiceView.company
                    .getTwoCode());
            recmdSecondParams.put("airterminalId", AirportServiceView.airterminal
                    .getAirterminalId() + "");
            recmdSecondParams.put("serviceId", recommendServiceCategory.getId());
            recmdSecondParams.put("type", recommendServiceCategory.getType());
            //经纬度
            recmdSecondParams.put("latitude", "80");
            recmdSecondParams.put("longitude", "80");
            NetworkRequestAPI.getDataFromURLWithQueryData(
                    "http://203.0.113.10:8889/NewSdkApi/intelService/queryDetail.json",
                    recmdSecondParams, 0, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, String content) {
                            super.onSuccess(statusCode, content);
                            String json = Encryption.getStringFormBase64(content);
                            try {
                                recommendCategoryDetails = getRecommendDetailsList(json);
                                Message msg = new Message();
                                msg.what = RECMDCONTENT_UPDATE_FINISH;
                                handler.sendMessage(msg);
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
    }

    protected RecommendServiceDetailsCategory getRecommendDetailsList(String jsonData) throws JSONException {
        // The reply nests JSON as strings: result holds rsObject, whose categories field holds an
        // object with a categories array. Each entry needs id, name and labelHidden, while image
        // and poiId are optional; poiId elements become strings, so [11, 12] yields ["11", "12"].
        // A missing required key throws JSONException after earlier entries were already added.
        if (recommendDetailsList != null && recommendDetailsList.size() > 0) {
            recommendDetailsList.clear();
        }
        RecommendServiceDetailsCategory recommendService = new RecommendServiceDetailsCategory();
        JSONObject jobjet = new JSONObject(jsonData);
        String result = jobjet.getString("result");
        JSONObject resultObject = new JSONObject(result);
        String resobj = resultObject.getString("rsObject");
        JSONObject rsObject = new JSONObject(resobj);
        String id = rsObject.getString("id");
        String image = rsObject.getString("image");
        String type = rsObject.getString("type");
        String categories = rsObject.getString("categories");
        JSONObject categoriesObject = new JSONObject(categories);
        String categories2 = categoriesObject.getString("categories");
        JSONArray jay = new JSONArray(categories2);

        for (int i = 0; i < jay.length(); i++) {
            JSONObject bigJob = (JSONObject) jay.get(i);
            RecommendServiceDetails rsCategory = new RecommendServiceDetails();
            String ids = bigJob.getString("id");
            String names = bigJob.getString("name");
            if (bigJob.has("image")) {
                String images = bigJob.getString("image");
                rsCategory.setImage(images);
            }
            String isHidden = bigJob.getString("labelHidden");
            List<String> poiIDs = new ArrayList<String>();
            if (bigJob.has("poiId")) {
                String poids = bigJob.getString("poiId");
                JSONArray jay3 = new JSONArray(poids);
                for (int k = 0; k < jay3.length(); k++) {
                    poiIDs.add(jay3.get(k) + "");
                }
            }
            rsCategory.setId(ids);
            rsCategory.setName(names);
            rsCategory.setLabelHidden(isHidden);
            rsCategory.setPoiIDs(poiIDs);
            recommendDetailsList.add(rsCategory);
        }
        recommendService.setCategories(recommendDetailsList);
        recommendService.setId(id);
        recommendService.setImage(image);
        recommendService.setType(type);
        return recommendService;
    }

    /*
     * 异步获取特殊POI并缓存
     */

    protected void getSpecialPOI() {
        // The Base64-decoded reply is cached to specialPois.json when non-empty, parsed, converted
        // into special POIs on mapLocation and announced with SPECIAL_POI_FINISH; any failure is
        // printed and the message is not sent.
        HashMap<String, String> poiParams = new HashMap<String, String>();
        poiParams.put("threeCode", mapLocation.getAirport());
        NetworkRequestAPI.getDataFromURLWithQueryData(
                "http://203.0.113.10:8889/NewSdkApi/sdk/specialPoi.json", poiParams,
                0, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        String json = Encryption.getStringFormBase64(content);
                        LogUtil.i("JSON", "解析POI = " + json);
                        try {
                            if (json != null && !"".equals(json)) {
                                InputStream inputStream = new ByteArrayInputStream(json.getBytes());
                                if (specailPoiORArea != 1) {
                                    specailPoiORArea = 1;
                                }
                                writeCacheTxt(mkDirs(specailPoiORArea), inputStream);
                            }
                            specialPoiOverview = JsonAnalysis
                                    .getSpecailPOIJSON(json);
                            if (mapLocation != null) {
                                List<SSPoi> ssPois = MathUtils.specialPoiTransform(
                                        specialPoiOverview.getSpecialPOI(), mapLocation);
                                LogUtil.i(TAG, "SSPoi.size() = " + ssPois.size());
                                mapLocation.setSsPs(ssPois);
                            }
                            Message msg = new Message();
                            msg.what = SPECIAL_POI_FINISH;
                            handler.sendMessage(msg);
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

    /*
     * 异步获取特殊区域并缓存
     */
    protected void getSpecialArea() {

        // Same flow as getSpecialPOI for special areas: cache to specialAreas.json, parse, convert
        // into mapLocation's special models and post SPECIAL_AREA_FINISH.
        HashMap<String, String> poiParams = new HashMap<String, String>();
        poiParams.put("threeCode", mapLocation.getAirport());
        NetworkRequestAPI.getDataFromURLWithQueryData(
                "http://203.0.113.10:8889/NewSdkApi/sdk/specialModel.json", poiParams,
                0, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        String json = Encryption.getStringFormBase64(content);
                        LogUtil.i("JSON", "特殊模型 = " + json);
                        try {
                            if (json != null && !"".equals(json)) {
                                InputStream inputStream = new ByteArrayInputStream(
                                        json.getBytes());
                                if (specailPoiORArea != 2) {
                                    specailPoiORArea = 2;
                                }
                                writeCacheTxt(mkDirs(specailPoiORArea), inputStream);
                            }
                            specialAreaOverview = JsonAnalysis.getSpecailAreaJSON(
                                    json);
                            if (mapLocation != null) {
                                mapLocation.setSsModes(MathUtils.specialModelTransform(specialAreaOverview.getSpecialArea(), mapLocation));
                            }
                            LogUtil.i(TAG, "ssModes.size() = " + MathUtils.specialModelTransform(specialAreaOverview.getSpecialArea(), mapLocation).size());
                            Message msg = new Message();
                            msg.what = SPECIAL_AREA_FINISH;
                            handler.sendMessage(msg);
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

    public void writeCacheTxt(String strCache, InputStream isCache) {
        // Write failures are printed and otherwise ignored.
        try {
            FileSystemAPI.writeDataToPath(isCache, strCache);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String airportDir;

    private String mkDirs(int reqCode) {
        // Code 1 gives Dirs.LOCAL_MAP_BASE_DIR + "/upload/mappackage/XYZ/specialPois.json" for
        // airport XYZ and code 2 the specialAreas.json sibling; with no mapLocation a fixed
        // airport folder is used. Any other code returns the previous path, null at first.
        if (reqCode == 1) {
            if (mapLocation != null) {
                airportDir = Dirs.LOCAL_MAP_BASE_DIR + "/upload/mappackage/" + mapLocation.getAirport() + "/specialPois.json";
            } else {
                airportDir = Dirs.LOCAL_MAP_BASE_DIR + "/upload/mappackage/" + "PEK/specialPois.json";
            }
        }
        if (reqCode == 2) {
            if (mapLocation != null) {
                airportDir = Dirs.LOCAL_MAP_BASE_DIR + "/upload/mappackage/" + mapLocation.getAirport() + "/specialAreas.json";
            } else {
                airportDir = Dirs.LOCAL_MAP_BASE_DIR + "/upload/mappackage/" + "PEK/specialAreas.json";
            }
        }
        return airportDir;
    }

    @Override
    public void getLocation(BDLocationData data) {
        bdLocationData = data;
        LogUtil.i(TAG, "La = " + data.getLatitude() + "   lo = " + data.getLongitude());
        WGSMap = WGSTOGCJ02.gcj2wgs(data.getLongitude(), data.getLatitude());
    }

    // Hides the view it was given; init passes this AirportView, so the back button hides the
    // whole map view.
    public class BackButtonOnClickListener implements View.OnClickListener {

        private View _view;

        public BackButtonOnClickListener(View view) {
            _view = view;
        }

        @Override
        public void onClick(View arg0) {
            _view.setVisibility(View.GONE);
        }
    }

    // Receives the name looked up from the three-letter code whenever changeAirportCallBack runs.
    public interface ChangeAirportListener {
        public void onChangeAirport(String airportName);
    }
}
