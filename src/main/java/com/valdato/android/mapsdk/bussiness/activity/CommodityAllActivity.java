/*
 * Shows the items of the categories passed in by the launching intent as a grid under one tab per
 * category. getIntents must run before initViews, because it builds the tabs, takes the first id
 * from the "cIds" array and starts the first fetch. initViews then adds the back button, the title
 * and a tab listener that maps the selected tab's name back to a category id and fetches again.
 * Each fetch Base64-decodes the reply, parses nested JSON into item objects and binds them to the
 * shared grid. It also copies the paging fields into commAll.
 */
package com.valdato.android.mapsdk.bussiness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import com.airport360.http.AsyncHttpResponseHandler;
import com.valdato.android.mapsdk.BaseActivity;
import com.valdato.android.mapsdk.bussiness.adapter.BusinessAllCommdityGridViewAdapter;
import com.valdato.android.mapsdk.bussiness.biz.CommdityAllQueryService;
import com.valdato.android.mapsdk.bussiness.model.Category;
import com.valdato.android.mapsdk.bussiness.model.CommdityAll;
import com.valdato.android.mapsdk.bussiness.model.CommodityAllItems;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;
import com.valdato.android.mapsdk.bussiness.util.ShowInfoUtils;
import com.valdato.android.mapsdk.encode.Encryption;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有菜品
 *
 */
public class CommodityAllActivity extends BaseActivity{
	
	/**
	 * Filled in getIntents and used only to size the tab indicators.
	 */
	private DisplayMetrics displayMetrics; 
	private TabHost tabHost;
	private List<Category> categorys;
	private List<CommodityAllItems> commodityAllItems;
	private GridView gridView1;
	private String name ;
	private Category category;
	private CommdityAll commAll;
	private TextView titleTextView;
	private String[] ids;
	private String cId;
	private String cName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		name = "";
		setContentView(ResourceUtil.getLayoutId(this, "palm360_all_restaurant"));
		commAll = new CommdityAll();
		getIntents();
		initViews();
	}
	
	/**
	 * Expects "cList" and "cIds" extras that are non-empty; an empty ids array fails at ids[0]
	 * before any tab is built.
	 */
	protected void getIntents() {//getIntent
		Intent intent = getIntent();
		categorys = (List<Category>) intent.getSerializableExtra("cList");
		ids = intent.getStringArrayExtra("cIds");
		cName = intent.getStringExtra("name");
		
		displayMetrics=new DisplayMetrics(); 
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics); 
		tabHost = (TabHost) findViewById(ResourceUtil.getId(this, "tabHost"));// TabSpec标签页面
		tabHost.setup();
		// The first fetch uses the separate id array, while later tab switches take the id from
		// the Category objects.
		cId = ids[0];
		startTask();//执行第一个分类的数据

		for (int i = 0; i < categorys.size(); i++) {
			category = categorys.get(i);
			name = category.getName();
			// The tab tag is the category name, which onTabChanged later matches to find the id.
			tabHost.addTab(tabHost.newTabSpec(name).setIndicator(name + "")
					.setContent(new TabHost.TabContentFactory() {

						@Override
						public View createTabContent(String arg0) {
							TextView tv = new TextView(CommodityAllActivity.this);

							tv.setText("This is the TabSpac!");

							// Every tab returns the same grid view from the layout, and the
							// success handler rebinds this shared field on each fetch.
							gridView1 = (GridView)findViewById(
									ResourceUtil.getId(CommodityAllActivity.this, "tab_gridView"));

							return gridView1;

						}
					}));
			// Each tab indicator is a third of the screen width; on a 1080-pixel-wide display that
			// is 360 pixels, so a fourth tab runs past the screen edge.
			tabHost.getTabWidget().getChildAt(i).getLayoutParams().width = displayMetrics.widthPixels/3; 
		}
	}

	protected void initViews() {
		//返回按钮
		Button backButton = (Button) findViewById(ResourceUtil.getId(this, "btn_back"));
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		  //选项卡切换
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener(){
			@Override
			public void onTabChanged(String tabSpace) {
				// The loop does not stop at a match, so two categories with the same name each
				// start a fetch and the last one's id stays in cId.
				for(int i=0;i<categorys.size();i++){
					if(tabSpace.equals(categorys.get(i).getName())){
						cId = categorys.get(i).getId();
						startTask();
					}
				}
			}		
		});

		titleTextView = (TextView) findViewById(ResourceUtil.getId(this, "tv_title_bar_center"));
		titleTextView.setText("所有餐品-"+cName);
	}
	
	public void startTask(){
		CommdityAllQueryService.commdityAllDetailWithId(cId, new AsyncHttpResponseHandler(){
			
			// These fields belong to one handler instance and keep their values between loop
			// iterations, so an item missing a key keeps the value read for the item before it.
			private String id,name,thumb,price,originPrice,count,size,typeId,pageIndex,totalPage;
			private ArrayList<CommodityAllItems> items;
			
			@Override
			public void onSuccess(String state){
				super.onSuccess(state);
				// The body is Base64 text and must be decoded before JSON parsing.
				state = Encryption.getStringFormBase64(state);
				getCommdityAll(state);
			}
			
			//获取所有餐品信息
			public CommdityAll getCommdityAll(String result){
				try{
					JSONObject jsob = new JSONObject(result);
					// "result" holds a JSON string, not an object, so it is parsed a second time,
					// and its "rsObject" is parsed again as an array.
					String state = jsob.getString("result");
					JSONObject jo = new JSONObject(state);
					String rsObject =  jo.optString("rsObject"); //获取到rsObject数据
					JSONArray jay = new JSONArray(rsObject);
					// A new list is built for each response, so the grid shows only the current
					// category's items.
					commodityAllItems = new ArrayList<CommodityAllItems>();
					for(int i = 0;i<jay.length();i++){
						JSONObject jayjob = (JSONObject)jay.get(i);
					    if(null!=jayjob && jayjob.has("id")){
							id = jayjob.getString("id");
					     }
					    if(null!=jayjob && jayjob.has("name")){
							name = jayjob.getString("name");
					    }
					    if(null!=jayjob && jayjob.has("thumb")){
							thumb = jayjob.getString("thumb");
					    }
					    if(null!=jayjob && jayjob.has("newPrice")){
					    	price = jayjob.getString("newPrice");
					    }
					    if(null!=jayjob && jayjob.has("oldPrice")){
							originPrice = jayjob.getString("oldPrice");
					    }
						CommodityAllItems commItems = new CommodityAllItems();//每一个东东都new一个
				    	commItems.setId(id);
				    	commItems.setName(name);
				    	commItems.setThumb(thumb);
				    	commItems.setPrice(price);
				    	commItems.setOriginPrice(originPrice);
				    	
				    	commodityAllItems.add(commItems);
					}
					
					BusinessAllCommdityGridViewAdapter collectAdapter =  new BusinessAllCommdityGridViewAdapter(CommodityAllActivity.this,commodityAllItems);
					gridView1.setAdapter(collectAdapter);

					// Paging values are read from the same inner object as "rsObject".
					if(null!=jo && jo.has("count")){
						count = jo.getString("count");
					}
					if(null!=jo && jo.has("size")){
						size = jo.getString("size");
					}
					if(null!=jo && jo.has("typeId")){
						typeId = jo.getString("typeId");
					}
					if(null!=jo && jo.has("pageIndex")){
						pageIndex = jo.getString("pageIndex");
					}
					if(null!=jo && jo.has("totalPage")){
						totalPage = jo.getString("totalPage");
					}
					
					commAll.setCount(count);
					commAll.setSize(size);
					commAll.setTypeId(typeId);
					commAll.setPageIndex(pageIndex);
					commAll.setTotalPage(totalPage);
				}catch(JSONException e){
					e.printStackTrace();
					return null;
				}
				
				return commAll;
				
			}
			
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// A null body is logged as an empty string; otherwise it is rendered from HTML
				// before logging.
				Log.i("COM", "拉取内容：" + (content == null ? "" : Html.fromHtml(content)));
				ShowInfoUtils.showNoUseInfo(CommodityAllActivity.this, "获取数据失败！请检查网络！");
				CommodityAllActivity.this.popActivity();
			}
		});
	}
}
