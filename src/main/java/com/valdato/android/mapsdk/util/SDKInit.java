/*
 * Singleton that does the SDK's one-time setup: it fills resource ids, copies the POI icons, reads
 * the app id and key, loads airports into a local database and fetches the category and config
 * data. init runs these steps in order under a static flag, so repeat calls do nothing. The config
 * fetch is asynchronous and falls back to a bundled category.json. getAirportNameBySZM uses the
 * DAO that init creates, so init must run first.
 */
package com.valdato.android.mapsdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.Log;

import com.airport360.http.AsyncHttpResponseHandler;
import com.valdato.android.mapsdk.R;
import com.valdato.android.mapsdk.airportservice.model.Airterminal;
import com.valdato.android.mapsdk.bussiness.util.FileSystemAPI;
import com.valdato.android.mapsdk.bussiness.util.NetworkRequestAPI;
import com.valdato.android.mapsdk.bussiness.util.ShowInfoUtils;
import com.valdato.android.mapsdk.constant.AirportSDK;
import com.valdato.android.mapsdk.constant.Dirs;
import com.valdato.android.mapsdk.db.AirportDao;
import com.valdato.android.mapsdk.encode.Encryption;
import com.valdato.android.mapsdk.map.GL2JNILib;
import com.valdato.android.mapsdk.map.util.FileUtil;
import com.valdato.android.mapsdk.map.util.StreamTool;

import java.io.InputStream;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * sdk初始化类
 * 
 */
public class SDKInit {
	private static SDKInit INSTANCE;
	
	/**
	 * The flag is static and lives for the whole process, whichever instance is used.
	 */
	private static boolean isInited = false;
	
	/**
	 * The instance is created lazily, and synchronized keeps concurrent callers from creating two
	 * instances.
	 */
	public static synchronized SDKInit getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new SDKInit();
		}
		return INSTANCE;
	}
	
	private String userId;
	
	private Airterminal mAirterminal;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public Airterminal getmAirterminal() {
		return mAirterminal;
	}

	public void setmAirterminal(Airterminal mAirterminal) {
		this.mAirterminal = mAirterminal;
	}

	/**
	 * 初始化sdk类
	 * 
	 * @param context
	 *            上下文类
	 */
	public synchronized void init(Context context) {
		if (!isInited) {
			// The flag is set before the steps run, so a later call returns at once even if an
			// earlier step threw.
			isInited = true;
			// Dirs is set up first because the later config and category writes use its paths.
			Dirs.init(context.getPackageName());
			try {
				PalmRHelper.init(context, PalmR.class);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// 拷贝POI图标
			FileUtil.copyAssetsDir(context.getApplicationContext(), "poi_icon",
					FileUtil.POI_Path);

			
			// The native library is given the icon folder only after the assets have been copied
			// there.
			GL2JNILib.setPath(FileUtil.POI_Path);

			// 初始化id和key
			initAppId(context);

			// 初始化机场信息
			initAirports(context);
			// 获取字典
			getConfig(context);
		}
	}

	/**
	 * 初始化app的id和key
	 * 
	 * @param context
	 */
	public void initAppIDAndKey(Context context) {
		initAppId(context);
	}

	/**
	 * 初始化appId与appKey
	 */
	private void initAppId(Context context) {
		// The app id is simply the package name.
		AirportSDK.APP_ID = context.getPackageName();
		String key = "";
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			if (appInfo.metaData != null) {
				key = appInfo.metaData.getString("Airport_SDK_Key");
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// A missing key only shows a message; APP_KEY is still assigned, so it can end up null or
		// empty.
		if (key == null || "".equals(key)) {
			ShowInfoUtils.showInfo(context, "请在manifest.xml注册Airport_SDK_Key");
		}
		AirportSDK.APP_KEY = key;
	}

	private void getConfig(final Context context) {
		HashMap<String, String> zdParams = new HashMap<String, String>();
		zdParams.put("sdkVersion", "1.0");
		NetworkRequestAPI.getDataFromURLWithQueryData("http://203.0.113.10:8889//sdk/config.html", zdParams, 0, new AsyncHttpResponseHandler(){
 
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String content) {
				try {
					// The reply is Base64-decoded before it is parsed as JSON.
					content = Encryption.getStringFormBase64(content);
					JSONObject resultObject = new JSONObject(content).optJSONObject("result");
					String code = resultObject.optString("code");
					// A code of -1 means the server has no data, so the bundled categories are
					// used instead.
					if("-1".equals(code)){
						getCategoryFromAssets(context);
					}else{
						JSONObject rs=resultObject.optJSONObject("rsObject");
						// The categories string is saved on its own, and the whole decoded reply
						// is saved as the config.
						String cates = rs.getString("categories");
						//写到文件
						FileSystemAPI.writeDataToPath(FileSystemAPI.stringToInputStream(cates), Dirs.CATEGORIES);
						FileSystemAPI.writeDataToPath(FileSystemAPI.stringToInputStream(content), Dirs.CONFIG_JSON);
					}
					
				} catch (JSONException e) {
					// Any parse or write failure also falls back to the bundled categories.
					getCategoryFromAssets(context);
					e.printStackTrace();
				} catch (Exception e) {
					getCategoryFromAssets(context);
					e.printStackTrace();
				}

			}			
		});
	}
	


	// 初始化机场信息
	private AirportDao airportDao;
	private void initAirports(Context context) {
		SharedPreferences sp = context.getSharedPreferences("airport", Context.MODE_PRIVATE);
		airportDao = new AirportDao(context);
		// The isLoadAirports flag makes the bundled airport JSON load only once. It is written
		// only after the insert succeeds, so a failed load is tried again on the next init.
		boolean isLoadAirports = sp.getBoolean("isLoadAirports", false);
		if (!isLoadAirports) {
			try {
				airportDao.insertAllAirportToDB(context.getResources().getString(R.string.airportsJson));
				SharedPreferences.Editor edit = sp.edit();
				edit.putBoolean("isLoadAirports", true);
				edit.commit();
				Log.i("info", "机场信息添加完毕");
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * 从asset中获取类别
	 * @param context
	 */
	private void getCategoryFromAssets(Context context){
		AssetManager assets = context.getAssets();
		try {
			// category.json holds a "categories" key, the same shape the server's rsObject uses.
			InputStream openFd = assets.open("category.json");
			byte[] readStream = StreamTool.readInputStream(openFd);
			String jsonStr = new String(readStream , "utf-8");
			// 解析
			JSONObject result = new JSONObject(jsonStr);
			String cates = result.getString("categories");
			FileSystemAPI.writeDataToPath(FileSystemAPI.stringToInputStream(cates), Dirs.CATEGORIES);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//根据机场三字码获取名字
	public String getAirportNameBySZM( String threeCode){
		return airportDao.getAirportNameBySZM(threeCode);
	}
}
