/*
 * Collects HTTP endpoints as string constants for map packages, ads, configuration, coupons, intel
 * services, comments, POIs, and o2o shop and product queries. Some are built by appending a path
 * to a shared base such as BASE_URL, AIRPORT_SERVICE, AIRPORT_SERVER_SERVER, O2OSDK_URL_BUTTOM or
 * O2OSDK_URL_CITY, so changing that base moves them too. The rest are full literals that a change
 * to a base leaves untouched.
 */
package com.valdato.android.mapsdk.constant;

public class Urls {
	/**机场Serve URl*/
	public static final String AIRPORT_TEST_BASE_URL = "http://203.0.113.1:8889/NewSdkApi";
	
	
	public final static String AIRPORT_BASE_URL = "http://203.0.113.1:8889//AirPort";
	/**
	 * Base for VERSION_LIST, CHECK_URL, CONFIG, QUERY_ALLPRODUCT_INFO, QUERY_PRODUCT_INFO,
	 * PROMOTION and QUERY_PRODUCT_DETAIL, each of which appends its own path to this string.
	 */
	public final static String BASE_URL = "http://203.0.113.1:8889/";
	/**
	 * Like the other derived constants, this is joined from BASE_URL and a path when the class
	 * loads.
	 */
	public final static String VERSION_LIST = BASE_URL+"/mapPackage/versionList.html";
	public final static String CHECK_URL = BASE_URL+"/airportAd/check.html";
	//地图版本更新
	public final static String MAP_DOWNLOAD_BASE_URL = "http://203.0.113.1:8889/";
	//====================================o2o ===============================================
	public final static String O2OSDK_URL_BUTTOM = "http://203.0.113.1:8889/";
	public final static String O2OSDK_URL_TOP = "http://203.0.113.1:8889/";
	/**
	 * Host and port for CITY_INFO, which differ from the other o2o bases.
	 */
	public final static String O2OSDK_URL_CITY = "http://203.0.113.2:8880/";
	/** 商品详情入口API */
	public static final String AIRPORT_PRODUCT_DETAIL =  "http://203.0.113.1:8888/newo2o/productDetail.json";
	/** 商品列表 */
	public static final String COMMODITY_LIST =  O2OSDK_URL_BUTTOM +"o2oapi/queryProductFromShop.json";
	/** 国内&国际机场商户入口API */
	public static final String AIRPORT_SHOP_DETAIL =  "http://203.0.113.1:8888/newo2o/queryShopDetail.json";
	/** 商铺商品入口API */
	public static final String AIRPORT_SHOP_PRODUCT = "http://203.0.113.1:8888/newo2o/queryProductFromShop.json";
	/**
	 * Built from O2OSDK_URL_CITY in the same way COMMODITY_LIST is built from O2OSDK_URL_BUTTOM,
	 * so each follows its own base.
	 */
	public static final String CITY_INFO =  O2OSDK_URL_CITY +"o2oapi/getCity.json";

	/** 新版Serve URL*/
	public final static String AIRPORT_SERVER_SERVER = "http://203.0.113.1:8889/NewSdkApi";
	
	/**机场Serve URl*/
	public final static String AIRPORT_SERVICE = "http://203.0.113.1:8889/NewSdkApi";
	/**机场 --特殊业务的兼容的 URl*/
	public final static String AIRLINE_MATE_AREA = "http://203.0.113.1:8889/NewSdkApi/sdk/specialModel.json";
	/**机场 --特殊业务的兼容的 URl*/
	public final static String AIRLINE_MATE_POI = "http://203.0.113.1:8889/NewSdkApi/sdk/specialPoi.json";
	/**获取机场SDK的配置*/
	public final static String AIRPORT_SERVICE_CONFIG = "http://203.0.113.1:8889/NewSdkApi/sdk/config.json";
	
	/** 服务参与方*/      
	public final static String AIRPORT_SERVICE_COMMPANY = "http://203.0.113.1:8889/NewSdkApi/airline/queryList.json";

	/** 新版获取广告URL*/      
	public final static String AIRPORT_SERVER_ADVERT = AIRPORT_SERVER_SERVER + "/advert.json";
	
	/**获取优惠券URL*/      
	public final static String AIRPORT_SERVER_COUPONS = "http://203.0.113.1:8889/NewSdkApi/discountList.json";
	
	/**领取优惠券URL*/      
	public final static String AIRPORT_RECEIVE_COUPONS = "http://203.0.113.1:8889/NewSdkApi/receiveDiscount.json";
	
	/**删除优惠券URL*/      
	public final static String AIRPORT_DELETE_COUPONS = "http://203.0.113.1:8889/NewSdkApi/deleteDiscount.json";
	
	/**我的优惠券（信息）URL*/      
	public final static String AIRPORT_MY_COUPONS = "http://203.0.113.1:8889/NewSdkApi/receiveRecord.json";
	
	/**优惠券详情URl*/      
	public final static String AIRPORT_COUPONS_DETAIL = "http://203.0.113.1:8889/NewSdkApi/discountDetail.json";
	
	/**
	 * Written out in full rather than built from AIRPORT_SERVICE, even though it shares that
	 * prefix, so moving the service base leaves this and the other literal endpoints where they
	 * are.
	 */
	public final static String AIRPORT_SERVICE_INTELSERVICE = "http://203.0.113.1:8889/NewSdkApi/intelService/list.json";

	/**
	 * The detail counterpart of the intel service list endpoint, under the same prefix.
	 */
	public final static String AIRPORT_INTELSERVICE_DETAIL = "http://203.0.113.1:8889/NewSdkApi/intelService/queryDetail.json";
	
	/**业务验证*/      
	public final static String INTEL_SERVICE_CHECK = "http://203.0.113.1:8889/NewSdkApi/intelService/demo/check.json";

	/**机场广告URl*/      
	public final static String AIRPORT_AD_URL = "http://203.0.113.1:8889/airportAd/airport.html";

	/**配置URl*/      
	public final static String CONFIG = BASE_URL+"/sdk/config.html";

	
	/**获取POI点的评论列表*/
	public final static String COMMENT_LIST_QUERY = AIRPORT_SERVICE + "/poiComment/query.html";
	/**提交评论*/
	public final static String COMMENT_ADD = AIRPORT_SERVICE + "/poiComment/add.html";
	/**获取商品列表*/
	public final static String QUERY_ALLPRODUCT_INFO = BASE_URL + "commodity/queryListByType.html";
	/**获取某一商品详情*/
	public final static String QUERY_PRODUCT_INFO = BASE_URL + "commodity/queryInfo.html";
	/**获取POI点的详情*/
	public final static String POI_DETAIL = AIRPORT_SERVICE+"/poi.html";// 获取POI详情;
	/**获取POI点列表*/
	public final static String POI_LIST = AIRPORT_SERVICE+"/pois.html";// 点查询;
	/**获取商铺促销信息*/
	public static final String PROMOTION = BASE_URL + "/promotion/querybypoiid.html";
	/**获取地图版本信息*/
	public static final String MAP_VERSION = AIRPORT_SERVICE + "/mapPackage/mapVersion.html";

	/**获取某一商品详情*/
	public final static String QUERY_PRODUCT_DETAIL = BASE_URL + "/commodity/queryCommodityInfo.html";
	

	
}
