/*
 * Singleton that sends the two advertisement GET requests for an airport. Each request passes the
 * airport's three-letter code as the threeCode parameter and goes through NetworkRequestAPI, which
 * adds the signing fields and hands the response to the caller's async handler.
 */
package com.valdato.android.mapsdk.bussiness.biz;

import com.airport360.http.AsyncHttpResponseHandler;
import com.valdato.android.mapsdk.bussiness.util.NetworkRequestAPI;

import java.util.HashMap;

/**
 * 广告网络请求Service
 */
public class ADQueryService {

    private static ADQueryService instance;

    private ADQueryService(){}

    /**
     * Builds the instance on the first call. The class holds no state, so every caller gets an
     * equivalent object.
     */
    public static ADQueryService getInstance(){
        if (instance == null){
            instance = new ADQueryService();
        }
        return instance;
    }

    /**
     * 请求广告的timestamp
     * @param threeCode  3字码
     * @param callBack   回调
     */
    public void getTimestam(String threeCode ,AsyncHttpResponseHandler callBack){
        HashMap<String,String> params = new HashMap<>();
        params.put("threeCode", threeCode);
        NetworkRequestAPI.getDataFromURLWithQueryData("http://203.0.113.10:8889//airportAd/check.html",
                params, NetworkRequestAPI.METHOD_GET, callBack);
    }

    public void getAirportADInfo(String threeCode , AsyncHttpResponseHandler callBack){
        HashMap<String,String> params = new HashMap<>();
        params.put("threeCode", threeCode);
        NetworkRequestAPI.getDataFromURLWithQueryData("http://203.0.113.10:8889/airportAd/airport.html",
                params, NetworkRequestAPI.METHOD_GET, callBack);
    }

}
