/*
 * Turns JSON text from server responses, plus one bundled asset, into model objects: airports
 * grouped by letter, special POIs and areas, two-level categories, recommended service steps,
 * coupons, shop products and POI detail text. Each static method parses on its own, and no state
 * is shared between calls. Most inputs are unwrapped first, either through "result" then
 * "rsObject" or through a "JSON" key, and the value is parsed again as JSON. Some methods throw
 * JSONException to the caller. Others catch it, print it and return an empty object or whatever
 * list entries were built before the failure.
 */
package com.valdato.android.mapsdk.airportservice.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.valdato.android.mapsdk.airportservice.model.Airterminal;
import com.valdato.android.mapsdk.airportservice.model.AllCitys;
import com.valdato.android.mapsdk.airportservice.model.CityAndAirport;
import com.valdato.android.mapsdk.airportservice.model.CouponsInfo;
import com.valdato.android.mapsdk.airportservice.model.FirstClassify;
import com.valdato.android.mapsdk.airportservice.model.RecommendServiceCategory;
import com.valdato.android.mapsdk.airportservice.model.RecommendServiceSteps;
import com.valdato.android.mapsdk.airportservice.model.SecondClassify;
import com.valdato.android.mapsdk.airportservice.model.ShopCommodity;
import com.valdato.android.mapsdk.airportservice.model.ShopProducts;
import com.valdato.android.mapsdk.airportservice.model.SpecialArea;
import com.valdato.android.mapsdk.airportservice.model.SpecialPOI;
import com.valdato.android.mapsdk.airportservice.model.SpecialPoiORAreaOverview;
import com.valdato.android.mapsdk.map.localMap.model.POIViewDetail;
import com.valdato.android.mapsdk.map.util.StreamTool;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonAnalysis {
	/**
	 * 解析说有机场信息
	 * 
	 * @param jsonData
	 * @return
	 * @throws JSONException
	 */
	public static List<AllCitys> getAirportsList(String jsonData)
			throws JSONException {
		// Entries are added in the order of the "allCity" array, so the caller sees the server's
		// letter grouping order unchanged.
		List<AllCitys> allCitysList = new ArrayList<AllCitys>();
		// The payload sits under "JSON". getString turns it into text, which is parsed again here,
		// so a missing "JSON" key ends the method with a JSONException.
		JSONObject job = new JSONObject(jsonData);
		String jsons = job.getString("JSON");
		JSONObject sub = new JSONObject(jsons);
		// Required keys; a missing one throws JSONException
		sub.getString("currentCity");

		// These values are discarded. Only "allCity" contributes to the returned list.
		sub.getString("currentAirterminal");
		sub.getString("code");
		sub.getString("hotCity");
		String allCity = sub.getString("allCity");
		JSONArray jay = new JSONArray(allCity);

		if (jay != null) {
			// Three nested loops build the tree. For example, allCity [{alphaName:"B",
			// cityAndAirport:[{city:"X", airport:[{…},{…}]}]}] yields one AllCitys holding one
			// CityAndAirport with two Airterminals.
			for (int i = 0; i < jay.length(); i++) {
				// The cast assumes every element is an object. Any other element type throws
				// ClassCastException, which the throws clause does not cover.
				JSONObject bigJob = (JSONObject) jay.get(i);
				String alphaName = bigJob.getString("alphaName");
				List<CityAndAirport> cityAndAirportLists = new ArrayList<CityAndAirport>();
				String cityAndAirport = bigJob.getString("cityAndAirport");
				JSONArray jayCAA = new JSONArray(cityAndAirport);
				for (int j = 0; j < jayCAA.length(); j++) {
					JSONObject caaJob = (JSONObject) jayCAA.get(j);
					String city = caaJob.getString("city");
					String airport = caaJob.getString("airport");

					List<Airterminal> airterminalList = new ArrayList<Airterminal>();
					JSONArray jayAirport = new JSONArray(airport);
					for (int k = 0; k < jayAirport.length(); k++) {
						JSONObject airportJob = (JSONObject) jayAirport.get(k);
						// getInt also accepts numeric strings such as "12". Non-numeric text
						// throws JSONException, and no partial list is returned.
						int airportId = airportJob.getInt("airportId");
						int airterminalId = airportJob.getInt("airterminalId");
						// The key "name" goes to cityName and "airterminal" goes to airportName.
						// Keep this mapping if the model fields are renamed.
						String cityName = airportJob.getString("name");
						String airportName = airportJob
								.getString("airterminal");
						String threeCode = airportJob.getString("threeCode");

						Airterminal airterminal = new Airterminal();
						airterminal.setAirportId(airportId);
						airterminal.setAirterminalId(airterminalId);
						airterminal.setCityName(cityName);
						airterminal.setAirportName(airportName);
						airterminal.setThreeCode(threeCode);

						airterminalList.add(airterminal);
					}

					// Each city gets the terminal list created for it inside the loop, so no list
					// is shared between cities.
					CityAndAirport caaport = new CityAndAirport();
					caaport.setCity(city);
					caaport.setAirterminalList(airterminalList);

					cityAndAirportLists.add(caaport);
				}
				AllCitys allcitys = new AllCitys();
				allcitys.setAlphaName(alphaName);
				allcitys.setCityAndAirportList(cityAndAirportLists);
				allCitysList.add(allcitys);
			}
		}
		return allCitysList;
	}

	/**
	 * 解析兴趣点
	 * 
	 */

	public static SpecialPoiORAreaOverview getSpecailPOIJSON(String json) {
		// The version and list are set only after every element parses. Any JSONException
		// therefore returns this object with neither set.
		SpecialPoiORAreaOverview specialPoiORAreaOverview = new SpecialPoiORAreaOverview();
		List<SpecialPOI> specialPoiList = new ArrayList<SpecialPOI>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			// The envelope is unwrapped in two steps, "result" then "rsObject". Each value is
			// fetched as text and parsed again.
			String result = jsonObject.getString("result");
			JSONObject resultObject = new JSONObject(result);
			String rsObject = resultObject.getString("rsObject");

			JSONObject rsObjects = new JSONObject(rsObject);
			String version = rsObjects.getString("version");

			String specialPois = rsObjects.getString("specialPoi");
			JSONArray jsonArray = new JSONArray(specialPois);
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					// Every element needs all five keys FN, TN, ID, AC and TC. One missing key
					// aborts the whole parse, and elements already read are discarded.
					JSONObject specialModelObject = jsonArray.getJSONObject(i);
					String FN = specialModelObject.getString("FN");
					String TN = specialModelObject.getString("TN");
					String ID = specialModelObject.getString("ID");
					String AC = specialModelObject.getString("AC");
					String TC = specialModelObject.getString("TC");

					SpecialPOI specialPoi = new SpecialPOI();
					specialPoi.setAC(AC);
					specialPoi.setFN(FN);
					specialPoi.setID(ID);
					specialPoi.setTC(TC);
					specialPoi.setTN(TN);
					specialPoiList.add(specialPoi);
				}
				specialPoiORAreaOverview.setVersion(version);
				specialPoiORAreaOverview.setSpecialPOI(specialPoiList);
				return specialPoiORAreaOverview;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return specialPoiORAreaOverview;
	}

	/**
	 * 解析区域
	 * 
	 */

	public static SpecialPoiORAreaOverview getSpecailAreaJSON(String json) {
		// This mirrors getSpecailPOIJSON, except that it reads "specialModel" and fills
		// setSpecialArea. A parse failure likewise returns an object with no version and no list.
		SpecialPoiORAreaOverview specialPoiORAreaOverview = new SpecialPoiORAreaOverview();
		List<SpecialArea> specialAreaList = new ArrayList<SpecialArea>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String result = jsonObject.getString("result");
			JSONObject resultObject = new JSONObject(result);
			String rsObject = resultObject.getString("rsObject");

			JSONObject rsObjects = new JSONObject(rsObject);
			String version = rsObjects.getString("version");

			// The array key here differs from the POI variant's "specialPoi". Both sit beside the
			// same "version" field.
			String specialModel = rsObjects.getString("specialModel");
			JSONArray jsonArray = new JSONArray(specialModel);
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject specialModelObject = jsonArray.getJSONObject(i);
					String FN = specialModelObject.getString("FN");
					String TN = specialModelObject.getString("TN");
					String ID = specialModelObject.getString("ID");
					String AC = specialModelObject.getString("AC");
					String TC = specialModelObject.getString("TC");

					SpecialArea specialArea = new SpecialArea();
					specialArea.setAC(AC);
					specialArea.setFN(FN);
					specialArea.setID(ID);
					specialArea.setTC(TC);
					specialArea.setTN(TN);
					specialAreaList.add(specialArea);
				}
				specialPoiORAreaOverview.setVersion(version);
				specialPoiORAreaOverview.setSpecialArea(specialAreaList);
				return specialPoiORAreaOverview;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return specialPoiORAreaOverview;
	}

	/**
	 * Missing keys propagate as JSONException, so the caller never receives a half-built category
	 * list.
	 */
	public static List<FirstClassify> getCatoryList(String jsonData)
			throws JSONException {
		List<FirstClassify> fClassifys = new ArrayList<FirstClassify>();
		JSONObject jobjet = new JSONObject(jsonData);
		String result = jobjet.getString("result");
		JSONObject resobject = new JSONObject(result);
		String resobj = resobject.getString("rsObject");

		JSONObject json3 = new JSONObject(resobj);
		String categories = json3.getString("categories");
		// Each element is a first-level category. Its five scalar keys are required, while its
		// nested "categories" array is optional.
		JSONArray jay = new JSONArray(categories);
		for (int i = 0; i < jay.length(); i++) {
			JSONObject bigJob = (JSONObject) jay.get(i);
			String id = bigJob.getString("id");

			String name = bigJob.getString("name");
			String image = bigJob.getString("image");
			String bgColorName = bigJob.getString("bgColorName");
			String labelHidden = bigJob.getString("labelHidden");

			FirstClassify fcCategory = new FirstClassify();
			fcCategory.setId(id);
			fcCategory.setName(name);
			fcCategory.setImage(image);
			fcCategory.setBgColorName(bgColorName);
			fcCategory.setLabelHidden(labelHidden);

			// This list is attached only when the element has "categories". Without that key,
			// setSecondClassifys is never called for this category.
			List<SecondClassify> secondClassifys = new ArrayList<SecondClassify>();

			if (bigJob.has("categories")) {
				String categories2 = bigJob.getString("categories");

				JSONArray jay2 = new JSONArray(categories2);

				for (int j = 0; j < jay2.length(); j++) {
					JSONObject smallJob = (JSONObject) jay2.get(j);
					String sid = smallJob.getString("id");
					String sname = smallJob.getString("name");
					SecondClassify seClassify = new SecondClassify();

					// "labelHidden" is optional at the second level but required at the first
					// level.
					if (smallJob.has("labelHidden")) {
						String labelHidden2 = smallJob
								.getString("labelHidden");
						seClassify.setLabelHidden(labelHidden2);
					}
					seClassify.setId(sid);
					seClassify.setName(sname);
					secondClassifys.add(seClassify);
					
				}
				fcCategory.setSecondClassifys(secondClassifys);
			}
			fClassifys.add(fcCategory);
		}

		return fClassifys;

	}

	/**
	 * Unlike the other envelope methods, this one expects rsObject to be an array, not an object.
	 */
	public static List<RecommendServiceCategory> getRecommendList(
			String jsonData) throws JSONException {
		List<RecommendServiceCategory> recommendServiceCategory = new ArrayList<RecommendServiceCategory>();
		JSONObject jobjet = new JSONObject(jsonData);
		String result = jobjet.getString("result");
		JSONObject resobject = new JSONObject(result);
		String resobj = resobject.getString("rsObject");

		JSONArray jay = new JSONArray(resobj);
		
		for (int i = 0; i < jay.length(); i++) {
			JSONObject bigJob = (JSONObject) jay.get(i);
			String id = bigJob.getString("id");

			String name = bigJob.getString("name");
			String image = bigJob.getString("image");
			String type = bigJob.getString("type");
			RecommendServiceCategory rsCategory = new RecommendServiceCategory();
			rsCategory.setId(id);
			rsCategory.setName(name);
			rsCategory.setImage(image);
			rsCategory.setType(type);
			
			List<RecommendServiceSteps> secondClassifys = new ArrayList<RecommendServiceSteps>();

			// "steps" is optional. Without it the category is added with setSteps never called.
			if (bigJob.has("steps")) {
				String categories_rs = bigJob.getString("steps");
				JSONArray jay2 = new JSONArray(categories_rs);
				
				for (int j = 0; j < jay2.length(); j++) {
					RecommendServiceSteps rsSteps = new RecommendServiceSteps();
					
					JSONObject smallJob = (JSONObject) jay2.get(j);
					String sid = smallJob.getString("id");
					// "categorySub" and "desc" are optional. "id", "sceneName" and "step" are
					// required and throw when absent.
					if(smallJob.has("categorySub")){
						String categorySub = smallJob.getString("categorySub");
						rsSteps.setCategorySub(categorySub);
					}
					if(smallJob.has("desc")){
						String desc = smallJob.getString("desc");
						rsSteps.setDesc(desc);
					}
					
					String sceneName = smallJob.getString("sceneName");
					String step = smallJob.getString("step");
					List<String> poiIDs = new ArrayList<String>();
					if(smallJob.has("poiId")){
						String poids = smallJob.getString("poiId");
						JSONArray jay3 = new JSONArray(poids);
						for (int k = 0; k < jay3.length(); k++) {
							// Concatenating with "" turns each array element into text, so a
							// numeric id 1024 becomes "1024".
							poiIDs.add(jay3.get(k)+"");
						}
					}
					rsSteps.setId(sid);
					rsSteps.setSceneName(sceneName);
					rsSteps.setStep(step);
					// poiIDs is always set. It is an empty list when "poiId" is absent.
					rsSteps.setPoiIDs(poiIDs);
					secondClassifys.add(rsSteps);
					
				}
				rsCategory.setSteps(secondClassifys);
			}
			recommendServiceCategory.add(rsCategory);
		}

		return recommendServiceCategory;

	}
	
	/**
	 * 解析卡券详情
	 * 
	 * @param json
	 * @return
	 */
	public static CouponsInfo getCoupons(String json) {
		// If any level of result.rsObject.discountDetail is missing or is not an object,
		// getJSONObject throws before any setter runs, and an empty CouponsInfo is returned.
		CouponsInfo info = new CouponsInfo();
		try {
			JSONObject detail = new JSONObject(json).getJSONObject("result")
					.getJSONObject("rsObject").getJSONObject("discountDetail");
			// optString returns "" for a missing key instead of throwing, so a detail object
			// lacking some fields still produces a coupon with those fields empty.
			info.setCouponsId(detail.optString("discountId"));
			info.setStorebgUrl(detail.optString("discountShopImage"));
			info.setStore(detail.optString("discountShopName"));
			info.setStoreId(detail.optString("discountShopId"));
			info.setAmount(detail.optString("discountMoney"));
			// Here the use condition is stored through setAirport.
			info.setAirport(detail.optString("discountUseCondition"));
			info.setDesc(detail.optString("discountIntroduce"));
			info.setRange(detail.optString("discountUseRange"));
			info.setEndTime(detail.optString("discountValidTime"));
			info.setMatter(detail.optString("discountAttention"));
			info.setIsReceive(detail.optString("discountHasGetDiscount"));
			info.setQrString(detail.optString("discountQrcode"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * 解析卡券列表
	 * 
	 * @param json
	 * @return
	 */
	public static List<CouponsInfo> getCouponsList(JSONObject json) {
		// The caller passes an already parsed object that holds "discountList" directly. No
		// envelope is unwrapped here.
		List<CouponsInfo> couponsInfos = new ArrayList<CouponsInfo>();
		try {
			JSONArray infoArray = json.getJSONArray("discountList");
			for (int i = 0; i < infoArray.length(); i++) {
				// getJSONObject throws on a non-object element. The loop then stops, and coupons
				// added before it stay in the returned list.
				JSONObject jsonInfo = infoArray.getJSONObject(i);
				CouponsInfo info = new CouponsInfo();
				info.setCouponsId(jsonInfo.optString("discountId"));
				info.setBgUrl(jsonInfo.optString("discountBgImage"));
				info.setLogoUrl(jsonInfo.optString("discountLogoImage"));
				info.setAmount(jsonInfo.optString("discountMoney"));
				// In this list, "discountDescription" fills condition and "discountUseCondition"
				// fills airport. getMyCouponsList maps the use condition to condition instead.
				info.setCondition(jsonInfo.optString("discountDescription"));
				info.setStore(jsonInfo.optString("discountShopName"));
				info.setAirport(jsonInfo.optString("discountUseCondition"));
				couponsInfos.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return couponsInfos;
	}

	/**
	 * 解析我的卡券列表
	 * 
	 * @param json
	 * @return
	 */
	public static List<CouponsInfo> getMyCouponsList(String json) {
		List<CouponsInfo> couponsInfos = new ArrayList<CouponsInfo>();
		try {
			// The records come from result.rsObject.recordList. A missing level returns an empty
			// list.
			JSONArray infoArray = new JSONObject(json).getJSONObject("result")
					.getJSONObject("rsObject").getJSONArray("recordList");
			for (int i = 0; i < infoArray.length(); i++) {
				JSONObject jsonInfo = infoArray.getJSONObject(i);
				CouponsInfo info = new CouponsInfo();
				info.setCouponsId(jsonInfo.optString("discountId"));
				// The logo here comes from "discountShopLogo", not from "discountLogoImage" as in
				// getCouponsList.
				info.setLogoUrl(jsonInfo.optString("discountShopLogo"));
				info.setAmount(jsonInfo.optString("discountMoney"));
				info.setCondition(jsonInfo.optString("discountUseCondition"));
				info.setStore(jsonInfo.optString("discountShopName"));
				info.setEndTime(jsonInfo.optString("discountValidTime"));
				couponsInfos.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return couponsInfos;
	}

	/**
	 * json解析
	 * 
	 * @param jsonData
	 * @return
	 * @throws JSONException
	 */
	public static ShopProducts getShopCommodityJsonDatas(String jsonData)
			throws JSONException {
		// This uses the same "JSON" envelope as getAirportsList. Any JSONException propagates to
		// the caller.
		ShopProducts shop_products = new ShopProducts();
		JSONObject resultJson = new JSONObject(jsonData);
		String jsonStr = resultJson.getString("JSON");

		JSONObject jsonObject = new JSONObject(jsonStr);
		String code = jsonObject.getString("code");
		String end = jsonObject.getString("end");

		// The server's "message" is stored as the result field.
		String result = jsonObject.getString("message");
		String products = jsonObject.getString("products");

		List<ShopCommodity> commodityList = new ArrayList<ShopCommodity>();

		JSONArray jsonArray = new JSONArray(products);
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject objJson = jsonArray.getJSONObject(i);
				ShopCommodity shop = new ShopCommodity();
				// All ten product keys are required. One missing key fails the whole call.
				String addressShort = objJson.getString("shortAddress");
				String count = objJson.getString("count");
				String description = objJson.getString("description");
				String icon = objJson.getString("icon");
				String id = objJson.getString("id");
				String name = objJson.getString("name");
				String oldPrice = objJson.getString("oldPrice");
				String price = objJson.getString("price");
				String poiId = objJson.getString("poiId");
				String shopName = objJson.getString("shopName");
				
				shop.setAddressShort(addressShort);
				shop.setCount(count);
				shop.setDescription(description);
				shop.setIcon(icon);
				shop.setId(id);
				shop.setName(name);
				shop.setOldPrice(oldPrice);
				shop.setPrice(price);
				shop.setPoiId(poiId);
				shop.setShopName(shopName);
				commodityList.add(shop);
			}
			// code, end and result are set only after every product parses, together with the
			// list.
			shop_products.setCode(code);
			shop_products.setEnd(end);
			shop_products.setResult(result);
			shop_products.setShopCommodityList(commodityList);

			return shop_products;
		}
		return shop_products;
	}
	
	
	/**
	 * 获取图文详情
	 * @return
	 */
	
	public static List<POIViewDetail> getPoiDetails(Context context){
		// A null context skips all work and returns an empty list.
		List<POIViewDetail> poiViewDetailList = new ArrayList<POIViewDetail>();
		if (context != null) {
			AssetManager am = context.getAssets();
			// Starting from "" lets a failed read fall through to the emptiness check below, so no
			// parse is attempted.
			String cateJsonData = "";
			try {
				// The file is read from the app's assets by name. A missing asset is caught below.
				InputStream is = am.open("poiDetailImage.json");
				byte[] cateBytes = StreamTool.readInputStream(is);
				// The bytes are decoded as UTF-8 before parsing.
				cateJsonData = new String(cateBytes, "utf-8");

			} catch (Exception e) {
				// Any read failure is caught and printed, leaving cateJsonData as "" and the
				// returned list empty.
				e.printStackTrace();
			}
			try {
				if (!cateJsonData.equals("")) {
					// The asset's root must be an array of objects with "id" and "content".
					JSONArray jay = new JSONArray(cateJsonData);
					for (int i = 0; i < jay.length(); i++) {
						JSONObject detailJson = (JSONObject) jay.get(i);
						
						String id = detailJson.getString("id");
						String detail = detailJson.getString("content");

						POIViewDetail poiViewDetail = new POIViewDetail();
						poiViewDetail.setId(id);
						poiViewDetail.setDetails(detail);
						poiViewDetailList.add(poiViewDetail);
					}

				}
			} catch (JSONException e) {
				// On a JSON error, the entries added before the failing element are still
				// returned.
				e.printStackTrace();
			}
		}
		return poiViewDetailList;
	}

}
