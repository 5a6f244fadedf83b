/*
 * Shows a sectioned, letter-indexed list of cities and their airport terminals, loaded from a JSON
 * city service and kept as a cached copy in this activity's preferences. onCreate shows the
 * progress dialog, parses any cached body and then requests fresh data. Each successful parse
 * posts a message to the handler, which rebuilds the flat row list, section labels and offsets in
 * initPinnerListData and binds them to the pinned-header list and the letter strip in
 * initPinnerListView. A choice arrives as an "Adapter_finish" broadcast whose extras are saved to
 * preferences before the activity closes.
 */
package com.valdato.android.mapsdk.airportservice.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.airport360.http.AsyncHttpResponseHandler;
import com.valdato.android.mapsdk.airportservice.adapter.AirportTerminalAdapter;
import com.valdato.android.mapsdk.airportservice.adapter.FriendsAdapter;
import com.valdato.android.mapsdk.airportservice.dialog.ProgressHUD;
import com.valdato.android.mapsdk.airportservice.model.Airterminal;
import com.valdato.android.mapsdk.airportservice.model.AllCitys;
import com.valdato.android.mapsdk.airportservice.model.CityAndAirport;
import com.valdato.android.mapsdk.airportservice.utils.LogUtil;
import com.valdato.android.mapsdk.airportservice.view.AirportServiceView;
import com.valdato.android.mapsdk.airportservice.view.BladeView;
import com.valdato.android.mapsdk.airportservice.view.PinnedHeaderListView;
import com.valdato.android.mapsdk.bussiness.util.NetworkRequestAPI;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AirportLocationListActivity extends Activity {

    private String TAG = AirportLocationListActivity.class.getSimpleName();

    /**
     * Preference key for the last response body that parsed, read at startup so a cached list can
     * appear before the network reply arrives.
     */
    public static final String mFlag_airportlistCacheName = "airportlistCache";
    /**
     * Extra names read from the selection broadcast; the receiver saves each value under a
     * preference key with the same text.
     */
    public static final String mFlag_airportTitle = "airportTitle";
    public static final String mFlag_airportId = "airportId";
    public static final String mFlag_terminalId = "terminalId";
    public static final String mFlag_threeCode = "threeCode";
    public static final String mFlag_cityName = "cityName";

    //定位
    private String mStrCurrentLocateAirport = null;
    /**
     * Set, together with mStrCurrentLocateAirport, from the city and airport fields of the
     * currentCity object in getAirportsList.
     */
    private String mStrCurrentLocateCity = null;
    //当前选中
    private String mStrCurrentSelectAirport = null;
    private String mStrCurrentSelectCity = null;
    private String mStrCurrentSelectTermianl = null;
    private String mStrCurrentSelectTermianlThreeCode = null;
    private String mStrAirportListContent = null;
    //初次定位的航站楼
    private String mStrCurrentLocateTermianl = null;

    private AirportTerminalAdapter.ChangeAirportTerminalCallback changeAirportTerminalCallback;
    /**
     * Only inlandListView is given data; the handler switches visibility between the two lists
     * according to iSelectedItem.
     */
    private PinnedHeaderListView inlandListView, foreignLandListView;
    private FriendsAdapter inlandAdapter, foreignLandAdapter;
    private ListView locationListView;

    public ProgressHUD progressHUD;

    private ImageView back;
    private TextView titleName;
    private TextView inland;
    private TextView foreignLand;

    /**
     * getAirportsList creates these lists on the first parse and then clears and refills them, so
     * the same list objects persist across reloads.
     */
    private List<AllCitys> allAirports;
    private List<CityAndAirport> hotAiprorts;
    private List<CityAndAirport> gpsAirports;

    /**
     * Flat row list: hot cities first, then each letter group in response order; mPositions and
     * mIndexer hold row offsets into it.
     */
    private List<CityAndAirport> datas;

    /**
     * Section labels in display order, parallel to mPositions; mMap maps each label to its city
     * list, and mIndexer maps it to the row of its first city.
     */
    private List<String> mSections;
    private List<String> mSections_internal;

    private List<Integer> mPositions;
    private List<Integer> mPositions_internal;
    private Map<String, List<CityAndAirport>> mMap;
    private Map<String, List<CityAndAirport>> mMap_internal;

    private Map<String, Integer> mIndexer;
    private Map<String, Integer> mIndexer_internal;
    private BladeView mLetter;
    private BladeView mLetter_internal;

    private ArrayList<AllCitys> airports = null;
    private ArrayList<AllCitys> airports_inter = null;

    /**
     * The list builders only act when this is 0, and the handler uses it to pick which list is
     * visible.
     */
    private int iSelectedItem = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "airport_location_list"));
        // getCitysDatas runs before the views are looked up, but its handler messages are handled
        // only after onCreate returns, by which time findViews and initDatas have set every view
        // the handler uses.
        getCitysDatas();
        findViews();
        initDatas();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    protected void findViews() {
        back = (ImageView) findViewById(ResourceUtil.getId(this, "airport_location_list_back"));
        titleName = (TextView) findViewById(ResourceUtil.getId(this, "airport_location_list_name"));
        // Copies the current text of the static title view in AirportServiceView, so that view has
        // to exist before this activity is created.
        titleName.setText("" + AirportServiceView.titleName.getText());
        inland = (TextView) findViewById(ResourceUtil.getId(this, "airport_location_list_inland"));
        foreignLand = (TextView) findViewById(ResourceUtil.getId(this, "airport_location_list_foreign"));
        inlandListView = (PinnedHeaderListView) findViewById(ResourceUtil.getId(this, "inland_list_display"));
        foreignLandListView = (PinnedHeaderListView) findViewById(ResourceUtil.getId(this, "foreignland_list_display"));
    }

    protected void initDatas() {

        // On a selection broadcast, stores the five extras in this activity's preferences and then
        // closes through recovery, which runs the overridden finish and its exit animation.
        myBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context1, Intent intent) {
                String strTitle = intent.getStringExtra(mFlag_airportTitle);
                String strAirportId = intent.getStringExtra(mFlag_airportId);
                String strTerminalId = intent.getStringExtra(mFlag_terminalId);
                String strThreeCode = intent.getStringExtra(mFlag_threeCode);
                String strCityName = intent.getStringExtra(mFlag_cityName);

                saveActivityPreferences("airportTitle", strTitle);
                saveActivityPreferences("airportId", strAirportId);
                saveActivityPreferences("terminalId", strTerminalId);
                saveActivityPreferences("threeCode", strThreeCode);
                saveActivityPreferences("cityName", strCityName);

                recovery();
            }
        };
        IntentFilter intentFilter = new IntentFilter("Adapter_finish");
        // From API 33 the exported flag can be passed, and RECEIVER_NOT_EXPORTED keeps other apps
        // from delivering this action to the receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(myBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(myBroadcastReceiver, intentFilter);
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        // Only marks the tab view as selected; iSelectedItem and the list data are left unchanged.
        inland.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                arg0.setSelected(true);
            }
        });

        foreignLand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });

        // Must be set before the first handler message is handled, because initPinnerListView sets
        // the strip's labels and click listener.
        mLetter = (BladeView) findViewById(ResourceUtil.getId(this, "friends_myletterlistview"));

    }

    /**
     * Registered in initDatas and unregistered in onDestroy, so each activity instance registers
     * it once.
     */
    private BroadcastReceiver myBroadcastReceiver;

    /* 获取机场列表城市数据 */
    public void getCitysDatas() {

        // Dismissed after a cached body is parsed, or when the network request succeeds or fails.
        progressHUD = ProgressHUD.show(this, "努力加载中...", true,
                false, null);

        // An empty string means there is no cache, because getActivityPreferences returns an empty
        // string for a missing key.
        String cacheCity = getActivityPreferences(mFlag_airportlistCacheName);
        if (!TextUtils.isEmpty(cacheCity)) {
            try {
                getAirportsList(cacheCity);

                // Message 1 builds the list from the cached parse; the request below still runs,
                // and its message 2 rebuilds the same list from fresh data.
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            if (progressHUD != null) {
                progressHUD.dismiss();
            }
        }

        // The request is sent with no query parameters.
        HashMap<String, String> params = new HashMap<String, String>();
        NetworkRequestAPI.getDataFromURLWithQueryData("http://203.0.113.10:8880/o2oapi/getCity.json", params, 0, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);

                try {
                    LogUtil.i("JSON", "城市列表 = " + content);
                    // The body is cached only after it parses, so a malformed response keeps the
                    // previous cache. A parse error is caught below, and the list already
                    // shown stays as it is.
                    getAirportsList(content);
                    if (!TextUtils.isEmpty(content)) {
                        saveActivityPreferences(mFlag_airportlistCacheName, content);
                    }
                    // Posted through the handler so that the list rebuild runs on the main thread
                    // where the handler was created.
                    Message msg = new Message();
                    msg.what = 2;
                    handler.sendMessage(msg);
                    if (progressHUD != null) {
                        progressHUD.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressHUD != null) {
                        progressHUD.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                if (progressHUD != null) {
                    progressHUD.dismiss();
                }
            }
        });
    }

    /* 解析机场列表json数据 */
    public synchronized void getAirportsList(String jsonData) throws JSONException {

        // The response nests JSON inside strings: the top-level JSON field holds an object as a
        // string, and its currentCity, hotCity and allCity fields are strings that are parsed
        // again below. A missing key throws JSONException to the caller, and any fields set before
        // that point keep their new values.
        String jsons = new JSONObject(jsonData).getString("JSON");//所有城市
        JSONObject sub = new JSONObject(jsons);

        mStrCurrentLocateTermianl = sub.getString("currentAirterminal");
        String currentCity = sub.getString("currentCity");//当前城市
        String hotCity = sub.getString("hotCity");//热门排列
        String allCity = sub.getString("allCity");//全部城市先后排列

        JSONArray allCityJSON = new JSONArray(allCity);
        // Kept across parses and only cleared, so mMap and any other holder of these list objects
        // sees the new contents.
        if (allAirports == null) {
            allAirports = new ArrayList<AllCitys>();
        } else {
            allAirports.clear();
        }
        fromJSON2AllCity(allAirports, allCityJSON);


        JSONObject currentCityJSON = new JSONObject(currentCity);
        mStrCurrentLocateAirport = currentCityJSON.getString("airport");
        mStrCurrentLocateCity = currentCityJSON.getString("city");

        JSONArray hotCityJSON = new JSONArray(hotCity);
        if (hotAiprorts == null) {
            hotAiprorts = new ArrayList<CityAndAirport>();
        } else {
            hotAiprorts.clear();
        }
        fromJSON2ListCity(hotAiprorts, hotCityJSON);
    }


    /* 机场航站楼数据转换 */
    private synchronized void fromJSON2ListCity(List<CityAndAirport> citysList, JSONArray jayCAA) throws JSONException {

        // Each element becomes one CityAndAirport appended to citysList, which is not cleared
        // here; for example, two elements with three terminals and one terminal add two entries
        // holding three and one Airterminal.
        for (int j = 0; j < jayCAA.length(); j++) {

            JSONObject caaJob = (JSONObject) jayCAA.get(j);
            // "airport" 字段本身是一个 JSON 数组字符串
            String city = caaJob.getString("city");
            String airport = caaJob.getString("airport");

            List<Airterminal> airterminalList = new ArrayList<Airterminal>();

            JSONArray jayAirport = new JSONArray(airport);

            for (int k = 0; k < jayAirport.length(); k++) {
                JSONObject airportJob = (JSONObject) jayAirport.get(k);
                // getInt throws if airportId or airterminalId is missing or cannot be read as a
                // number, and that abandons the whole parse.
                int airportId = airportJob.getInt("airportId");
                int airterminalId = airportJob.getInt("airterminalId");
                String cityName = airportJob.getString("name");
                String airportName = airportJob.getString("airterminal");
                String threeCode = airportJob.getString("threeCode");
                Airterminal airterminal = new Airterminal();
                airterminal.setAirportId(airportId);
                airterminal.setAirterminalId(airterminalId);
                airterminal.setCityName(cityName);
                airterminal.setAirportName(airportName);
                airterminal.setThreeCode(threeCode);
                airterminalList.add(airterminal);
            }
            CityAndAirport caaport = new CityAndAirport();
            caaport.setCity(city);
            caaport.setAirterminalList(airterminalList);
            citysList.add(caaport);
        }
    }

    /* 全部城市机场航站楼数据转换 */
    private void fromJSON2AllCity(List<AllCitys> allCitysList, JSONArray jay) throws JSONException {
        if (jay != null) {
            // Each element is one letter group: alphaName becomes the section label, and the
            // cityAndAirport string is parsed as a city array through fromJSON2ListCity.
            for (int i = 0; i < jay.length(); i++) {
                AllCitys allcitys = new AllCitys();
                JSONObject bigJob = (JSONObject) jay.get(i);
                String alphaName = bigJob.getString("alphaName");
                List<CityAndAirport> cityAndAirportLists = new ArrayList<CityAndAirport>();
                String cityAndAirport = bigJob.getString("cityAndAirport");
                JSONArray jayCAA = new JSONArray(cityAndAirport);
                fromJSON2ListCity(cityAndAirportLists, jayCAA);
                allcitys.setAlphaName(alphaName);
                allcitys.setCityAndAirportList(cityAndAirportLists);
                allCitysList.add(allcitys);
            }
        }
    }

    /**
     * 初始化PinnerListView数据
     */
    private synchronized void initPinnerListData() {
        // Runs if either list exists, and adds a section only for the lists that are present, so a
        // response that parsed only partway can still produce rows.
        if (hotAiprorts != null || allAirports != null) {
            // 国内
            if (iSelectedItem == 0) {

                // Cleared on each build so that rebuilding after the cached response and again
                // after the fresh one does not duplicate rows.
                if (datas == null) {
                    datas = new ArrayList<CityAndAirport>();
                } else {
                    datas.clear();
                }

                if (mSections == null) {
                    mSections = new ArrayList<String>();
                } else {
                    mSections.clear();
                }

                if (mPositions == null) {
                    mPositions = new ArrayList<Integer>();
                } else {
                    mPositions.clear();
                }

                if (mMap == null) {
                    mMap = new HashMap<String, List<CityAndAirport>>();
                } else {
                    mMap.clear();
                }

                if (mIndexer == null) {
                    mIndexer = new HashMap<String, Integer>();
                } else {
                    mIndexer.clear();
                }

                // 热门城市 数据初始化
                if (hotAiprorts != null) {
                    // The hot-city group is added first, so when present it starts at row 0.
                    datas.addAll(hotAiprorts);
                    mSections.add("热门城市");
                    mMap.put("热门城市", hotAiprorts);
                }
                // 全部机场 数据初始化
                if (allAirports != null) {
                    // Letter groups keep their response order and are not sorted here.
                    for (int i = 0; i < allAirports.size(); i++) {
                        AllCitys tmp = allAirports.get(i);
                        mSections.add(tmp.getAlphaName());
                        datas.addAll(allAirports.get(i).getCityAndAirportList());
                        mMap.put(tmp.getAlphaName(), tmp.getCityAndAirportList());
                    }
                }
                // Each label maps to the running row count before its group; for example, 3 hot
                // cities followed by group A with 2 and group B with 4 give offsets 0, 3 and 5. If
                // an alphaName repeats, both labels stay, but mMap holds only the later list, so
                // both offsets advance by that list's size.
                int position = 0;
                for (int i = 0; i < mSections.size(); i++) {
                    mIndexer.put(mSections.get(i), position);// 存入mapIndex中对应的 key/value 对 国内
                    mPositions.add(position);
                    position += mMap.get(mSections.get(i)).size();

                }
            }
        }
    }

    /**
     * 初始化国内PinnerListView
     */
    private synchronized void initPinnerListView() {

        // 国内
        if (iSelectedItem == 0) {
            // The strip's labels are exactly mSections, including the hot-city label.
            String[] toBeStored = new String[mSections.size()];
            mSections.toArray(toBeStored);
            mLetter.setLabels(toBeStored);

            mLetter.setOnItemClickListener(new BladeView.OnItemClickListener() {
                @Override
                public void onItemClick(String s) {

                    // A label with no entry in mIndexer is ignored; any other label scrolls the
                    // list to the first row of its section.
                    if (mIndexer.get(s) != null)
                        inlandListView.setSelection((int) mIndexer.get(s));
                }
            });

            // The adapter is created on the first bind and later refreshed through setDatas, so
            // the cached load usually creates it and the network load updates it.
            if (inlandAdapter == null) {

                inlandAdapter = new FriendsAdapter(this, datas, mSections, mPositions);
                inlandListView.setAdapter(inlandAdapter);

                LogUtil.i(TAG, "cache = datas.size = " + datas.size() + "   mSections.size = " + mSections + "   mPositions.size = " + mPositions);

            } else {

                LogUtil.i(TAG, "refresh = datas.size = " + datas.size() + "   mSections.size = " + mSections + "   mPositions.size = " + mPositions);

                inlandAdapter.setDatas(datas, mSections, mPositions);
                inlandAdapter.notifyDataSetChanged();
            }

            // The adapter also receives scroll events; the header layout is inflated with the list
            // as parent for its layout parameters but is not attached to it.
            inlandListView.setOnScrollListener(inlandAdapter);
            inlandListView.setPinnedHeaderView(LayoutInflater.from(this).inflate(
                    ResourceUtil.getLayoutId(this, "listview_head"), inlandListView, false));
        }
    }

    /**
     * Created on the main thread when the activity is constructed, so messages posted from the
     * network callback are handled there. Messages 1 (cached data) and 2 (network data) take the
     * same steps: show the list that matches iSelectedItem, rebuild the index data and bind it.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    msg.getData().getParcelableArrayList("airportList");
                    if (iSelectedItem == 0) {
                        foreignLandListView.setVisibility(View.GONE);
                        inlandListView.setVisibility(View.VISIBLE);
                    } else {
                        foreignLandListView.setVisibility(View.VISIBLE);
                        inlandListView.setVisibility(View.GONE);
                    }
                    initPinnerListData();
                    initPinnerListView();
                    break;
                case 2:
                    msg.getData().getParcelableArrayList("airportList");
                    if (iSelectedItem == 0) {
                        foreignLandListView.setVisibility(View.GONE);
                        inlandListView.setVisibility(View.VISIBLE);
                    } else {
                        foreignLandListView.setVisibility(View.VISIBLE);
                        inlandListView.setVisibility(View.GONE);
                    }
                    initPinnerListData();
                    initPinnerListView();
                    break;
            }
        }
    };

    /**
     * Goes through the overridden finish, so the exit animation also plays after a selection.
     */
    public void recovery() {
        finish();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Pairs with the registration in initDatas; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(myBroadcastReceiver);
    }

    @Override
    public void finish() {

        super.finish();

        // Called after super.finish so that these two animations replace the default transition.
        overridePendingTransition(
                ResourceUtil.getAnimId(this, "palm360_activity_anim_roll"),
                ResourceUtil.getAnimId(this, "palm360_activity_anim_roll_down"));
    }

    /**
     * Activity Last Memory State
     */
    protected void saveActivityPreferences(String key, String value) {
        // getPreferences uses a file private to this activity class, so these keys do not mix with
        // other activities' preferences; commit writes synchronously on the calling thread.
        SharedPreferences activityPreferences = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = activityPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    protected String getActivityPreferences(String key) {
        SharedPreferences activityPreferences = getPreferences(MODE_PRIVATE);
        // Returns an empty string for a missing key, which getCitysDatas treats as having no
        // cache.
        return activityPreferences.getString(key, "");
    }
}
