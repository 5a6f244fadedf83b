/*
 * Static helpers that request commodity lists as GET calls through NetworkRequestAPI, reporting to
 * the caller's async handler. The type id can come from a CommdityAll bean, in which case it is
 * appended to the URL text, or from a raw id placed in the parameter map. A third method sends a
 * caller-built URL unchanged.
 */
package com.valdato.android.mapsdk.bussiness.biz;

import com.airport360.http.AsyncHttpResponseHandler;
import com.valdato.android.mapsdk.bussiness.model.CommdityAll;
import com.valdato.android.mapsdk.bussiness.util.NetworkRequestAPI;

import java.util.HashMap;

/**
 * 商品信息查询类
 */
public class CommdityAllQueryService {

	/**
	 * 按类型查询商品信息
	 * @param commodityInfo
	 */
	public static void commdityAllDetailWithData(CommdityAll commodityInfo, AsyncHttpResponseHandler callBack){
		String typeId = commodityInfo.getTypeId();  //商品类型ID
		// The type id is concatenated without encoding, so a null id becomes the text "null" in
		// the query.
		String url = "http://203.0.113.10:8889/NewSdkApi/commodity/queryListByType.html" + "?typeId="+typeId;
		NetworkRequestAPI.getDataFromURLWithQueryData(url,  null,
				NetworkRequestAPI.METHOD_GET, callBack);

	}

	/**
	 * 按类型查询商品信息
	 * @param commodityInfoId  商品类型id
	 */
	public static void commdityAllDetailWithId(String commodityInfoId ,AsyncHttpResponseHandler callBack){

		HashMap<String,String> params = new HashMap<String,String>();
		params.put("typeId", commodityInfoId);
		NetworkRequestAPI.getDataFromURLWithQueryData("http://203.0.113.10:8889/commodity/queryListByType.html",
				params, NetworkRequestAPI.METHOD_GET, callBack);
	}

	/**
	 * 根据url去查询商品信息列表
	 * @param searchPath  网络请求的URL
	 */
	public static void commdityAllListWithSearchPath(String searchPath ,AsyncHttpResponseHandler callBack){

		NetworkRequestAPI.getDataFromURLWithQueryData(searchPath,  null,
				NetworkRequestAPI.METHOD_GET, callBack);
	}

}
