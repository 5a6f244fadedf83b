/*
 * Builds a screen with a spinner progress dialog and a grid of terminal floors for the airport
 * data looked up by the code "PEK", and keeps helpers for map-package folders, zip extraction, a
 * paged version-list request, a rating view, two parallel downloads and a POI fetch. onCreate runs
 * initViews, initData and setListeners in that order. The dialog is shared state that several
 * helpers show and dismiss. For the downloads, dis counts successes under a lock on the activity
 * and dismisses the dialog at two, while either failure dismisses it at once. handler maps message
 * code 0 or 1 to dismissing the dialog plus a message.
 */
package com.valdato.android.mapsdk.bussiness.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.airport360.http.AsyncHttpResponseHandler;
import com.valdato.android.mapsdk.BaseActivity;
import com.valdato.android.mapsdk.bussiness.util.FileSystemAPI;
import com.valdato.android.mapsdk.bussiness.util.NetworkRequestAPI;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;
import com.valdato.android.mapsdk.bussiness.util.ShowInfoUtils;
import com.valdato.android.mapsdk.bussiness.views.RatingView;
import com.valdato.android.mapsdk.constant.Dirs;
import com.valdato.android.mapsdk.db.MapVersionDao;
import com.valdato.android.mapsdk.encode.Encryption;
import com.valdato.android.mapsdk.map.adapter.TerminalFloorAdapter2;
import com.valdato.android.mapsdk.map.localMap.MapPackageService;
import com.valdato.android.mapsdk.map.localMap.model.AirportData;
import com.valdato.android.mapsdk.map.model.TerminalFloorItem;
import com.valdato.android.mapsdk.map.util.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.ZipException;

import org.apache.http.Header;

public class TestActivity extends BaseActivity{
	
	private ExpandableListView expandableListView;
	private GridView gridView;
	private MapVersionDao mapVersionDao;
	private MapPackageService.MapDownLoadlistener downLoadlistener ;
	private Handler handler;
	/**
	 * Created in initViews; the handler, download and query helpers all show or dismiss it, so
	 * none of them may run before onCreate.
	 */
	ProgressDialog dialog ;
	/**
	 * Count of successful downloads; it is changed only inside dis, under the activity's monitor.
	 */
	private int count=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is resolved by its resource name through ResourceUtil instead of an R
		// constant.
		setContentView(ResourceUtil.getLayoutId(this, "test"));
		Log.i("info", "路径："+Dirs.SD_CADR_ROOT);
		// initViews must come first, because the handler built in initData dismisses the dialog
		// created there.
		initViews();
		initData();
		setListeners();
	}
	

	private void initViews() {
		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage("正在加载...");
		dialog.setCanceledOnTouchOutside(false);
		
		expandableListView = (ExpandableListView)findViewById(ResourceUtil.getId(this, "palm360_expand_list"));
		gridView = (GridView)findViewById(ResourceUtil.getId(this, "gridview"));
		// The result must be non-null, because its terminal list is dereferenced a few lines
		// below.
		AirportData airportData = AirportData.getAirportDataBySZM("PEK");
		ArrayList<TerminalFloorItem> terminalFloorItems = AirportData.getFloorNoList2(airportData);
		// This cast requires the grid's parent to be a LinearLayout; any other parent raises
		// ClassCastException.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) gridView.getLayoutParams();
		int terminalNum = airportData.getTerminalDatas().size();
		// Side margins are in pixels: three terminals get 20 on each side, while one or two
		// terminals get 100.
		if (terminalNum > 2) {
			lp.setMargins(20, 0, 20, 0);
		} else {
			lp.setMargins(100, 0, 100, 0);
		}
		gridView.setLayoutParams(lp);
		gridView.setHorizontalSpacing( 0);
		// There is one column per terminal, so each grid row holds one cell for every terminal.
		gridView.setNumColumns(terminalNum);
		TerminalFloorAdapter2 terminalFloorAdapter = new TerminalFloorAdapter2(this, terminalFloorItems, terminalNum);
		gridView.setAdapter(terminalFloorAdapter);
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				
				
			}
			
		});
	}
	
	private void initData() {
		mapVersionDao = new MapVersionDao(TestActivity.this);
		// Its two callbacks show the same messages that the handler shows for codes 0 and 1.
		downLoadlistener = new MapPackageService.MapDownLoadlistener() {
			
			@Override
			public void success() {
				ShowInfoUtils.showInfo(TestActivity.this, "成功");
			}
			
			@Override
			public void fail() {
				ShowInfoUtils.showInfo(TestActivity.this, "失败");
			}
		};
		
		// The no-argument Handler binds to the looper of the thread that runs onCreate, which is
		// the main thread, so handleMessage may touch the dialog.
		handler=new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Code 0 takes the success path and code 1 the failure path, and both dismiss the
				// dialog first; any other code is ignored.
				switch (msg.what) {
				case 0:
					dialog.dismiss();
					ShowInfoUtils.showInfo(TestActivity.this, "成功");
					break;
				case 1:
					dialog.dismiss();
					ShowInfoUtils.showInfo(TestActivity.this, "失败");
					break;
				default:
					break;
				}
			}
			
		};
	}
	

	private void setListeners() {

	}
	
	public void doClick(View v){
	}

	private void mkDirs() {
		// mkdirs also creates any missing parent folders, and its boolean result is not checked.
		String string = Dirs.LOCAL_MAP_BASE_DIR+"/upload/mappackage/"+"PEK";
		File file = new File(string);
		if(!file.exists()){
			file.mkdirs();
		}
	}
	
	private void unZip() {
		// Extracts the map.data archive into a sibling "map" folder under the same floor path.
		File file = new File( Dirs.LOCAL_MAP_BASE_DIR+"/upload/mappackage/PEK/T1/1F/map.data");
		try{
			ZipUtils.upZipFile(file,  Dirs.LOCAL_MAP_BASE_DIR+"/upload/mappackage/PEK/T1/1F/map");
		}catch(ZipException e){
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	private void versionListTest(){
		// The query asks for page 1 with 10 entries, for SDK version 1.0.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("sdkVersion", "1.0");
		map.put("pageIndex", "1");
		map.put("pageSize", "10");
		NetworkRequestAPI.getDataFromURLWithQueryData("http://203.0.113.10:8889//mapPackage/versionList.html", map, 0, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String content) {
				super.onSuccess(statusCode, headers, content);
				Log.i("info", "versionList返回结果未解密："+content);
				// The raw body is logged first, then logged again after decoding with
				// Encryption.getStringFormBase64, so the two can be compared.
				String result = Encryption.getStringFormBase64(content);
				Log.i("info", "versionList返回结果1："+result);
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Log.i("info", "versionList返回结果："+Encryption.getStringFormBase64(content));
			}
			
		});
	}
	
	private void queryPOIS(String airportId,String terminalId,String floorId){
		MapVersionDao mapVersionDao = new MapVersionDao(TestActivity.this);
		
	}
	
	RatingView ratingView ;
	private void starTest() {
		// The container is found by the id name "layout" and must be a LinearLayout.
		LinearLayout layout = (LinearLayout) findViewById(ResourceUtil.getId(TestActivity.this, "layout"));
		ratingView = new RatingView(TestActivity.this, 7, 3.5f);
		ratingView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		layout.addView(ratingView);
		// The rate is set after the view is added, replacing the value given to the constructor.
		ratingView.setRate(1.5f);
	}
	
	private void netDownLoadTest() {
		// The dialog is shown once for both downloads. It is closed by dis after both succeed, or
		// by whichever failure arrives.
		dialog.show();
		String url1 = "http://zhangmenshiting.baidu.com/data2/music/10494811/10493669104400128.mp3?xcode=041b9c96197d1b954f7d1d3a53c9a16ca473d166ee919d96";
		String url2 = "http://zhangmenshiting.baidu.com/data2/music/64313822/126259821600320.mp3?xcode=3f7e5d75cf7b11b080b2efb80fc8abdc3aa164b4017bbcc1";
		NetworkRequestAPI.download(url1, Dirs.SD_CADR_ROOT+"/AirportTest/a.mp3", new NetworkRequestAPI.NetWorkCallBack() {
			
			@Override
			public void onSuccess() {
				dis();
				Log.i("info", "下载成功1");
			}
			
			@Override
			public void onFailed() {
				dialog.dismiss();
				Log.i("info", "下载失败1");
			}
		});
		
		NetworkRequestAPI.download(url2, Dirs.SD_CADR_ROOT+"/AirportTest/b.mp3", new NetworkRequestAPI.NetWorkCallBack() {
			
			@Override
			public void onSuccess() {
				dis();
				Log.i("info", "下载成功2");
			}
			
			@Override
			public void onFailed() {
				dialog.dismiss();
				Log.i("info", "下载失败2");
			}
		});
	}
	
	/**
	 * The increment and the check happen under one lock, so two callbacks cannot both miss or both
	 * hit the value 2. For example, the first success brings count to 1, and the second brings it
	 * to 2 and dismisses.
	 */
	private void dis(){
		synchronized (TestActivity.this) {
			count++;
			if(count==2){
				dialog.dismiss();
			}
		}
	}
	
	private void netQueryTest() {
		dialog.show();
		String url = "http://192.168.1.160:8088/AirportBack/upload/mappackage/PEK/T1/1F/poi.json";
		NetworkRequestAPI.getDataFromURLWithQueryData(url, null, 0, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(String content) {
				try{
					InputStream in = FileSystemAPI.stringToInputStream(content);
					
					// The content is logged in two halves split at length/2; for 11 characters,
					// that gives 5 and then 6. A null body throws here and is caught below.
					Log.i("info", "内容1："+content.substring(0, content.length()/2));
					Log.i("info", "内容2："+content.substring(content.length()/2));
					
					
					FileSystemAPI.writeDataToPath(in,Dirs.SD_CADR_ROOT+"/atest/a.txt");
				}catch(Exception e){
					e.printStackTrace();
				}finally{
					// The finally block closes the dialog whether the write succeeds or throws.
					dialog.dismiss();
				}
			}
		});
		
		
		
	}
}
