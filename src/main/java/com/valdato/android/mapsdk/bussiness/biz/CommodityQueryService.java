/*
 * Static helpers that fetch one commodity's details, either by the id of a CommodityData bean or
 * by a raw id string, or fetch a list from a caller-supplied URL. Each one issues a GET through
 * NetworkRequestAPI and reports to the given async handler.
 */
package com.valdato.android.mapsdk.bussiness.biz;

import com.airport360.http.AsyncHttpResponseHandler;
import com.valdato.android.mapsdk.bussiness.model.CommodityData;
import com.valdato.android.mapsdk.bussiness.util.NetworkRequestAPI;

import java.util.HashMap;

/**
 * 商品信息查询类
 *
 */
public class CommodityQueryService {

	/**
	 * 查询商品详细信息
	 * @param commodityInfo  商品信息的Data
	 */
	public static void CommodityDetailWithData(CommodityData commodityInfo , AsyncHttpResponseHandler callBack){

		// The id is read from the bean and appended to the query string without encoding, so
		// commodityInfo must not be null.
		String url = "http://203.0.113.10:8889/NewSdkApi/commodity/queryInfo.html" + "?commodityId=" + commodityInfo.getId();
		NetworkRequestAPI.getDataFromURLWithQueryData(url,  null,
				NetworkRequestAPI.METHOD_GET, callBack);

	}

	/**
	 *查询商品详细信息
	 * @param commodityInfoId  商品id
	 */
	public static void CommodityDetailWithId(String commodityInfoId ,AsyncHttpResponseHandler callBack){

		HashMap<String,String> params = new HashMap<String,String>();
		params.put("commodityId", commodityInfoId);
		NetworkRequestAPI.getDataFromURLWithQueryData("http://203.0.113.10:8889/commodity/queryInfo.html",
				params, NetworkRequestAPI.METHOD_GET, callBack);
	}

	/**
	 * 根据url去查询商品信息列表
	 * @param searchPath  网络请求的URL
	 */
	public static void commodityListWithSearchPath(String searchPath ,AsyncHttpResponseHandler callBack){

		NetworkRequestAPI.getDataFromURLWithQueryData(searchPath,  null,
				NetworkRequestAPI.METHOD_GET, callBack);
	}

}
