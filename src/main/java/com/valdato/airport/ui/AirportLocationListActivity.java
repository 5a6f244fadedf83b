/*
 * Lets the user pick a city and airport terminal from a list loaded from the server at creation.
 * getCitysDatas stores the raw response in activity preferences and parses it with getAirportsList
 * into hot cities and letter-grouped cities, then posts message 1 to handler. The handler builds
 * section data in initPinnerListData and binds the pinned-header list and the letter bar in
 * initPinnerListView. A receiver for the "Adapter_finish" broadcast saves the chosen terminal's
 * extras in preferences and returns that same intent as the result before finishing. Only the
 * domestic branch, iSelectedItem 0, builds any list data.
 */
package com.valdato.airport.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.airport360.http.AsyncHttpResponseHandler;
import com.valdato.airport.R;
import com.valdato.airport.base.BaseActivity;
import com.valdato.android.mapsdk.airportservice.adapter.AirportTerminalAdapter;
import com.valdato.android.mapsdk.airportservice.adapter.FriendsAdapter;
import com.valdato.android.mapsdk.airportservice.model.Airterminal;
import com.valdato.android.mapsdk.airportservice.model.AllCitys;
import com.valdato.android.mapsdk.airportservice.model.CityAndAirport;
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

public class AirportLocationListActivity extends BaseActivity {
/*
 * mFlag_terminalId：航站楼Id
 */
	public static final String mFlag_terminalId = "terminalId";
	public static final String mFlag_airportId = "airportId";
	public static final String mFlag_threeCode = "threeCode";
	public static final String mFlag_airportTitle = "airportTitle";
/*
 * 城市名字
 */
	public static final String mFlag_cityName = "cityName";
	
	/**
	 * Preference key under which the raw city-list response is kept.
	 */
	public static final String mFlag_airportlistCacheName = "airportlistCache";
	private TextView inland,foreignLand;
	private PinnedHeaderListView inlandListView;
	private ListView locationListView;
	private PinnedHeaderListView foreignLandListView;
	
	private List<CityAndAirport> gpsAirports;//GPS定位航站楼（城市）
	private List<CityAndAirport> hotAiprorts;//热门城市
	
	private ArrayList<AllCitys>  airports = null;//所有城市
	private ArrayList<AllCitys>  airports_inter = null;//所有国际航站楼父key
	
	private FriendsAdapter inlandAdapter ;
	private FriendsAdapter foreignLandAdapter;

	/**
	 * Flattened rows for the list: hot cities first, then each letter group in server order.
	 */
	private List<CityAndAirport> datas ;
	private List<AllCitys> allAirports ;
	
	/**
	 * mMap maps each section title to its cities, mSections holds titles in display order,
	 * mPositions holds each section's first row, and mIndexer maps a title to that row.
	 */
	private Map<String, List<CityAndAirport>> mMap;//显示列表布局
	private List<String> mSections;//显示侧边栏
	private List<Integer> mPositions;//显示索引
	private Map<String, Integer> mIndexer;//显示列表索引
	private ImageView back ;
	private TextView titleName ;

	private String mStrCurrentSelectCity ;//选中的城市名
	private String mStrCurrentSelectAirport ;//选中的机场名
	private String mStrCurrentSelectTermianl ;//选中的航站楼名
	private String mStrCurrentSelectTermianlThreeCode;//选中的航站楼三字码
	private String mStrCurrentLocateCity ;//定位的城市名
	private String mStrCurrentLocateAirport ;//定位的机场名
	private String mStrCurrentLocateTermianl ;//定位的航站楼名
	private BladeView mLetter;
	
	private BladeView mLetter_internal;
	private List<String> mSections_internal;
	private List<Integer> mPositions_internal;
	private Map<String, Integer> mIndexer_internal;

	private Map<String, List<CityAndAirport>> mMap_internal;
	/**
	 * 0 selects the domestic list; this class never assigns another value.
	 */
	private int iSelectedItem = 0 ;//选择国内还是国际
	private BroadcastReceiver myBroadcastReceiver;
	private String mStrAirportListContent ;
	
	private AirportTerminalAdapter.ChangeAirportTerminalCallback changeAirportTerminalCallback ;

	/**
	 * findViews must run before initDatas, which attaches listeners to those views; the city
	 * request is asynchronous and its result reaches the UI through handler.
	 */
	protected void onCreate(android.os.Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.airport_location_list);

		findViews();
		getCitysDatas();
		initDatas();
		
	
	}
	protected void onNewIntent(Intent intent) 
	{
		super.onNewIntent(intent);
		
	};
	
	protected void findViews() 
	{
		back = (ImageView) findViewById(R.id.airport_location_list_back);
		titleName = (TextView) findViewById(R.id.airport_location_list_name);
		// The title is copied from the static titleName view of AirportServiceView.
		titleName.setText(""+AirportServiceView.titleName.getText());//标题显示
		inland = (TextView) findViewById(R.id.airport_location_list_inland);
		foreignLand = (TextView) findViewById(R.id.airport_location_list_foreign);
		inlandListView = (PinnedHeaderListView) findViewById(R.id.inland_list_display);
		foreignLandListView = (PinnedHeaderListView) findViewById(R.id.foreignland_list_display);



	}
	
	protected void initDatas() 
	{
		//广播获取航站楼信息	
		myBroadcastReceiver=new BroadcastReceiver() {  
            @Override  
            public void onReceive(Context context, Intent intent) {  
            	//接收要返回的航站楼信息
            	String strTitle = intent.getStringExtra(mFlag_airportTitle);
            	String strAirportId = intent.getStringExtra(mFlag_airportId);
            	String strTerminalId = intent.getStringExtra(mFlag_terminalId);
            	String strThreeCode = intent.getStringExtra(mFlag_threeCode);
            	String strCity = intent.getStringExtra(mFlag_cityName);
            	
            	//存储航站楼信息
        		saveActivityPreferences(mFlag_airportTitle, strTitle);
        		saveActivityPreferences(mFlag_airportId, strAirportId);
        		saveActivityPreferences(mFlag_terminalId, strTerminalId);
        		saveActivityPreferences(mFlag_threeCode, strThreeCode);
        		saveActivityPreferences(mFlag_cityName, strCity);
        		
            	// The broadcast intent itself becomes the activity result, so the caller receives
            	// the same five extras.
            	recovery(intent);
            }  
        };
        // Registered here and unregistered in onDestroy; the two calls are paired for the
        // activity's lifetime.
        IntentFilter intentFilter=new IntentFilter("Adapter_finish");  
        registerReceiver(myBroadcastReceiver, intentFilter);   
        
		back.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		inland.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
			
				arg0.setSelected(true);
		
			}
		});
		
		foreignLand.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View arg0) 
			{

			
			}
		});
		
		// The letter index bar is looked up here instead of in findViews; handler's list setup
		// uses it.
		mLetter = (BladeView) findViewById(R.id.friends_myletterlistview);
		
	}
	/**
	 * 获取所有机场信息
	 */
	public void getCitysDatas() {
		  // On success the raw response is saved before parsing, so the cache is written even if
		  // parsing fails. Any parse exception is caught and printed, and then message 1 is not
		  // sent.
		  NetworkRequestAPI.getDataFromURLWithQueryData("http://203.0.113.20:8880/o2oapi/getCity.json", new HashMap<String, String>(),
				0, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try{
							/**存储机场信息*/
							saveActivityPreferences(mFlag_airportlistCacheName, content);
							getAirportsList(content);
							// what = 1 is the only case handler acts on.
							Message msg = new Message();
							msg.what = 1 ;
							handler.sendMessage(msg);
							
						}catch(Exception e){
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
	 * 解析机场数据
	 * @throws JSONException 
	 */
	public void getAirportsList(String jsonData) throws JSONException
	{

		// Expected shape: a top object whose "JSON" field holds currentAirterminal, currentCity,
		// hotCity and allCity. Each part is read as a string and parsed again, which works whether
		// it arrives as nested JSON or as JSON text, and getString throws if a field is missing.
		JSONObject bigJobJSON = new JSONObject(jsonData);
		String jsons = bigJobJSON.getString("JSON");
		JSONObject sub = new JSONObject(jsons);
		
		//获取当前定位的航站信息        
		mStrCurrentLocateTermianl = sub.getString("currentAirterminal");
		String currentCity = sub.getString("currentCity");
		String hotCity = sub.getString("hotCity");
		String allCity = sub.getString("allCity");
		
		JSONArray allCityJSON = new JSONArray(allCity);
		// The lists are created once and then appended to, so a second parse would add entries
		// after the existing ones.
		if (allAirports == null) {
			allAirports = new ArrayList();
		}
		/**所有机场信息*/
		fromJSON2AllCity(allAirports,allCityJSON);
		
		JSONObject currentCityJSON = new JSONObject(currentCity);
		/**当前城市和机场的信息*/
		mStrCurrentLocateAirport = currentCityJSON.getString("airport");
		mStrCurrentLocateCity = currentCityJSON.getString("city");
		
		JSONArray hotCityJSON = new JSONArray(hotCity);
		if (hotAiprorts == null) {
			hotAiprorts = new ArrayList();
		}
		/**热门城市*/
		fromJSON2ListCity(hotAiprorts,hotCityJSON);

	}
	/**
	 * 解析城市及其机场列表
	 * @param citysList
	 * @param jayCAA
	 * @throws JSONException
	 */
	private void fromJSON2ListCity(List<CityAndAirport> citysList,JSONArray jayCAA) throws JSONException {
		// Each element looks like {city, airport:[...]} and becomes one CityAndAirport; for
		// example, a city with two terminal objects yields a CityAndAirport holding two
		// Airterminal entries.
		for (int j = 0; j < jayCAA.length(); j++) {
			/**当前城市*/
			JSONObject caaJob = (JSONObject)jayCAA.get(j);

			String city = caaJob.getString("city");
			
			/**当前城市对应的航站楼*/
			String airport = caaJob.getString("airport");

			/**当前城市对应的航站楼详情*/
			List<Airterminal> airterminalList = new ArrayList();
			
			
			JSONArray jayAirport = new JSONArray(airport);
			for (int k = 0; k < jayAirport.length(); k++) {
				/**当前城市对应的某个航站楼*/
				JSONObject airportJob = (JSONObject) jayAirport.get(k);
				// getInt throws JSONException when an id is not numeric; the "name" field is
				// stored as the city name and "airterminal" as the airport name.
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
    /**
     * 解析所有机场
     * @param allCitysList
     * @param jay
     * @throws JSONException
     */
	private void fromJSON2AllCity(List<AllCitys> allCitysList , JSONArray jay) throws JSONException {

		// A null array adds nothing; each element supplies a letter and its own city array, parsed
		// by fromJSON2ListCity.
		if (jay != null) {
			for (int i = 0; i < jay.length(); i++) {
				AllCitys allcitys = new AllCitys();
				JSONObject bigJob = (JSONObject)jay.get(i);
				/**当前城市开头字母*/
				String alphaName = bigJob.getString("alphaName");
				/**该字母下的所有城市*/
				List<CityAndAirport> cityAndAirportLists = new ArrayList<CityAndAirport>();
				
				String cityAndAirport = bigJob.getString("cityAndAirport");
				JSONArray jayCAA = new JSONArray(cityAndAirport);

				fromJSON2ListCity(cityAndAirportLists,jayCAA);

				allcitys.setAlphaName(alphaName);
				allcitys.setCityAndAirportList(cityAndAirportLists);
				allCitysList.add(allcitys);
			}
		}
	}
	 
	private void initPinnerListData() {
		// Returns only when both sources are missing; after a successful parse both are set.
		if (hotAiprorts == null && allAirports == null)
			return;

		if (iSelectedItem == 0) {// 国内列表初始化数据

			// datas is reused and cleared, while the four section structures are rebuilt from
			// scratch on each call.
			if (datas == null)
				datas = new ArrayList<CityAndAirport>();
			else
				datas.clear();
			
			
			mSections = new ArrayList<String>();
			mMap = new HashMap<String, List<CityAndAirport>>();
			mPositions = new ArrayList<Integer>();
			mIndexer = new HashMap<String, Integer>();


			/** 初始化热门城市 */
			if (hotAiprorts != null) {
				datas.addAll(hotAiprorts);
				mSections.add("热门城市");
				mMap.put("热门城市", hotAiprorts);
			}
			/** 初始化所有城市 */
			if (allAirports != null) {
				for (int i = 0; i < allAirports.size(); i++) {
					AllCitys tmp = allAirports.get(i);
					mSections.add(tmp.getAlphaName());
					datas.addAll(allAirports.get(i).getCityAndAirportList());
					mMap.put(tmp.getAlphaName(), tmp.getCityAndAirportList());
				}
			}
			// Example: 3 hot cities, 2 under "A" and 4 under "B" give start rows 0, 3 and 5, which
			// go into both mPositions and mIndexer.
			int position = 0;
			for (int i = 0; i < mSections.size(); i++) {

				mIndexer.put(mSections.get(i), position);// 存入map中，key为首字母字符串，value为首字母在listview中位置
				mPositions.add(position);// 首字母在listview中位置，存入list中
				position += mMap.get(mSections.get(i)).size();// 计算下一个首字母在listview的位置
			}

		} 

	}
	
	private void initPinnerListView() {
		if (iSelectedItem == 0) {// 国内列表初始化数据

			// The letter bar shows every section title in order, including the hot-city section.
			String[] toBeStored = new String[mSections.size()];
			mSections.toArray(toBeStored);
			mLetter.setLabels(toBeStored);
			mLetter.setOnItemClickListener(new BladeView.OnItemClickListener() {
				@Override
				public void onItemClick(String s) {

					// A label with no indexer entry is ignored instead of moving the list.
					if (mIndexer.get(s) != null) {
						inlandListView.setSelection(mIndexer.get(s));
					}

				}
			});

			// The adapter gets the flat rows plus section titles and start rows, and also acts as
			// the scroll listener that drives the pinned header inflated from listview_head.
			inlandAdapter = new FriendsAdapter(this, datas, mSections, mPositions);
			inlandListView.setAdapter(inlandAdapter);
			inlandListView.setOnScrollListener(inlandAdapter);
			inlandListView.setPinnedHeaderView(LayoutInflater.from(this).inflate(
					R.layout.listview_head, inlandListView, false));

		} 
	}

	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
			{
				msg.getData().getParcelableArrayList(
						"airportList");
				
				// Shows one of the two lists; with iSelectedItem at 0 this is always the domestic
				// one.
				if (iSelectedItem == 0)
				{
					//国内机场
					foreignLandListView.setVisibility(View.GONE);
					inlandListView.setVisibility(View.VISIBLE);

				} else {
					//国际机场
					foreignLandListView.setVisibility(View.VISIBLE);
					inlandListView.setVisibility(View.GONE);
				}

				// Data must be built first, because initPinnerListView reads mSections, mIndexer,
				// datas and mPositions.
				initPinnerListData();
				initPinnerListView();

			}
				break;
			default:
				break;
			}
		}
	};
	
	public void recovery(Intent intent){
		setResult(RESULT_OK, intent);
		finish();		
	}

	//注销广播
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(myBroadcastReceiver);
	};
	
	//关闭动画
	public void finish() 
	{
		// Applies the roll-down transition, looked up by resource name, on every finish, including
		// recovery and the back button.
		super.finish();
		overridePendingTransition(ResourceUtil.getAnimId(this, "palm360_activity_anim_roll"),
				ResourceUtil.getAnimId(this, "palm360_activity_anim_roll_down"));
	}
	protected void saveActivityPreferences(String key,String value)
	{
		  // getPreferences is private to this activity class; commit writes synchronously.
		  SharedPreferences activityPreferences = getPreferences(MODE_PRIVATE);
		  SharedPreferences.Editor editor = activityPreferences.edit();
		  editor.putString(key, value);
		  editor.commit();

	}
	protected String getActivityPreferences(String key)
	{
		  SharedPreferences activityPreferences = getPreferences(MODE_PRIVATE);
		  // An unset key yields the empty-string default.
		  String strContent = activityPreferences.getString(key, "");
		  return strContent;
	}

}
