/*
 * Static helpers that request POI details and POI lists as GET calls through NetworkRequestAPI.
 * Details are looked up by a PoiData bean's id or by a raw id. Lists are looked up by a
 * PoiSearchFilter or by a caller-built URL. In the filter form only non-empty filter fields are
 * sent, so the server sees just the criteria the caller set.
 */
package com.valdato.android.mapsdk.bussiness.biz;

import com.airport360.http.AsyncHttpResponseHandler;
import com.valdato.android.mapsdk.bussiness.model.PoiData;
import com.valdato.android.mapsdk.bussiness.model.PoiSearchFilter;
import com.valdato.android.mapsdk.bussiness.util.NetworkRequestAPI;

import java.util.HashMap;

/**
 * POI信息查询类
 *
 */
public class PoiQueryService {

	/**
	 * 查询POI详细信息
	 * @param poiInformation  POI信息的Data
	 */
	public static void poiDetailWithData(PoiData poiInformation, AsyncHttpResponseHandler callBack){

		// Sends the same request as poiDetailWithId, but puts the id into the URL text rather than
		// into the parameter map.
		String url = "http://203.0.113.10:8889/NewSdkApi/poi.html" + "?poiId=" + poiInformation.getId();
		NetworkRequestAPI.getDataFromURLWithQueryData(url, null,
				NetworkRequestAPI.METHOD_GET, callBack);

	}

	/**
	 *查询POI详细信息
	 * @param poiId  POI的id
	 */
	public static void poiDetailWithId(String poiId ,AsyncHttpResponseHandler callBack){

		HashMap<String,String> params = new HashMap<String,String>();
		params.put("poiId", poiId);
		NetworkRequestAPI.getDataFromURLWithQueryData("http://203.0.113.10:8889/NewSdkApi/poi.html",
				params, NetworkRequestAPI.METHOD_GET, callBack);
	}

	/**
	 * 根据过滤条件查询POI信息列表
	 * @param poiFilter  筛选条件
	 */
	public static void poiListWithSearchFilter(PoiSearchFilter poiFilter ,AsyncHttpResponseHandler callBack){
		if(poiFilter != null && !("".equals(poiFilter))){
			String queryUrl = "http://203.0.113.10:8889/NewSdkApi/pois.html"
					+ "?keyword=" + poiFilter.getKeyword()
					+ "&area=" + poiFilter.getArea()
					+ "&floor=" + poiFilter.getFloor()
					+ "&terminal=" + poiFilter.getTerminal()
					+ "&airport=" + poiFilter.getAirport()
					+ "&orderBy=" + poiFilter.getOrderBy()
					+ "&majCategory="+ poiFilter.getMajCategory()
					+ "&subCategory="+ poiFilter.getSubCategory()
					+ "&pageIndex="+ poiFilter.getPageIndex()
					+ "&pageSize="+ poiFilter.getPageSize()
					+ "&airport="+ poiFilter.getAirport();
		}

		// Each field becomes a parameter only when it is non-null and non-empty. For example, a
		// filter with keyword "gate" and floor "" sends keyword=gate and no floor. The filter is
		// dereferenced here, so it must not be null.
		HashMap<String, String> params = new HashMap<String, String>();
		if(poiFilter.getKeyword() != null && !("".equals(poiFilter.getKeyword()))){
			params.put("keyword" , poiFilter.getKeyword());
		}
		if(poiFilter.getArea() != null && !("".equals(poiFilter.getArea()))){
			params.put("area" , poiFilter.getArea());
		}
		if(poiFilter.getFloor() != null && !("".equals(poiFilter.getFloor()))){
			params.put("floor", poiFilter.getFloor());
		}
		if(poiFilter.getTerminal() != null && !("".equals(poiFilter.getTerminal()))){
			params.put("terminal", poiFilter.getTerminal());
		}
		if(poiFilter.getAirport() != null && !("".equals(poiFilter.getAirport()))){
			params.put("airport" , poiFilter.getAirport());
		}
		if(poiFilter.getOrderBy() != null && !("".equals(poiFilter.getOrderBy()))){
			params.put("orderBy" , poiFilter.getOrderBy());
		}
		if(poiFilter.getMajCategory() != null && !("".equals(poiFilter.getMajCategory()))){
			params.put("majCategory" , poiFilter.getMajCategory());
		}
		if(poiFilter.getSubCategory() != null && !("".equals(poiFilter.getSubCategory()))){
			params.put("subCategory" , poiFilter.getSubCategory());
		}
		// Page index and size are strings like the other fields, so paging values are passed
		// through untouched and unchecked.
		if(poiFilter.getPageIndex() != null && !("".equals(poiFilter.getPageIndex()))){
			params.put("pageIndex", poiFilter.getPageIndex());
		}
		if(poiFilter.getPageSize() != null && !("".equals(poiFilter.getPageSize()))){
			params.put("pageSize" , poiFilter.getPageSize());
		}

		// The map goes to the fixed list endpoint, and NetworkRequestAPI adds appId, ts, token
		// and, if absent, sdkVersion to it before sending.
		NetworkRequestAPI.getDataFromURLWithQueryData("http://203.0.113.10:8889/NewSdkApi/pois.html",
				params, NetworkRequestAPI.METHOD_GET, callBack);
	}

	/**
	 * 根据url去查询POI信息列表
	 * @param searchPath  网络请求的URL
	 */
	public static void poiListWithSearchPath(String searchPath ,AsyncHttpResponseHandler callBack){

		// searchPath must be a complete URL. It may already carry a query string, and the signing
		// parameters are still added as request parameters.
		NetworkRequestAPI.getDataFromURLWithQueryData(searchPath,  null,
				NetworkRequestAPI.METHOD_GET, callBack);
	}


}
