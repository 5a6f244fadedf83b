/*
 * Shows one merchant's detail page: rating stars, promotion badges, opening hours, payment
 * methods, phone numbers, address, description and product lists. onCreate finds the views,
 * installs click handlers and reads the intent extras, then startTask fetches the merchant record
 * by poiId. The Base64 response is decoded, parsed into a PoiDetail and bound to the views on the
 * same callback, while a progress dialog covers the request. Several fields are shared across
 * callbacks: images, thumb and ptId are filled from the response and read later by click handlers;
 * numInt and numStar2 hold the rating used when a comment screen returns a new star value; items
 * holds the phone numbers offered by the dial popup.
 */
package com.valdato.android.mapsdk.bussiness.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.airport360.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valdato.android.mapsdk.BaseActivity;
import com.valdato.android.mapsdk.airportservice.activity.AirportViewActivity;
import com.valdato.android.mapsdk.airportservice.model.FirstClassify;
import com.valdato.android.mapsdk.airportservice.utils.LogUtil;
import com.valdato.android.mapsdk.bussiness.adapter.BusinessDetailHouseItemAdapter;
import com.valdato.android.mapsdk.bussiness.adapter.BusinessRestaurantListViewAdapter;
import com.valdato.android.mapsdk.bussiness.biz.PoiQueryService;
import com.valdato.android.mapsdk.bussiness.model.Business;
import com.valdato.android.mapsdk.bussiness.model.Category;
import com.valdato.android.mapsdk.bussiness.model.CommdityAll;
import com.valdato.android.mapsdk.bussiness.model.Custom;
import com.valdato.android.mapsdk.bussiness.model.PoiDetail;
import com.valdato.android.mapsdk.bussiness.model.Product;
import com.valdato.android.mapsdk.bussiness.util.NetworkRequestAPI;
import com.valdato.android.mapsdk.bussiness.util.PopupWindowsUtils;
import com.valdato.android.mapsdk.bussiness.util.PopupWindowsUtils.OnAlertSelectId;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;
import com.valdato.android.mapsdk.bussiness.util.ShowInfoUtils;
import com.valdato.android.mapsdk.bussiness.util.Utility;
import com.valdato.android.mapsdk.bussiness.util.Utils;
import com.valdato.android.mapsdk.db.MapVersionDao;
import com.valdato.android.mapsdk.encode.Encryption;
import com.valdato.android.mapsdk.map.localMap.model.MapLocation;
import com.valdato.android.mapsdk.map.localMap.model.POI;
import com.valdato.android.mapsdk.map.util.StreamTool;
import com.valdato.android.mapsdk.map.view.AirportView;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 商家详情
 */
@SuppressLint({ "HandlerLeak", "ClickableViewAccessibility" })
public class BusinessListDetailActivity extends BaseActivity {

	// 图片集合(逗号分隔)
	private String images;
	// 图片
	private String thumb;
	// Five rating star slots, filled by Comstar from the palm360_image0..4 views.
	private ImageView img0, img1, img2, img3, img4;
	private TextView saleTime, acccash, phone, introduce_tx, address_tx,
			commView, introdude, title_tx, allCommdityTextView, noteTx;
	private LinearLayout card_line, acceptCashLayout, acceptCardLayout;
	private RelativeLayout saleTimeLayout, promote_rela;
	private Button telButton, gpsButton, phoneButton;
	// 信用卡
	private ImageView acceptCard1, acceptCard2, acceptCard3, acceptCard4,
			acceptCard5, acceptCard6, busi_pic_im, busi_big_im, ka, quan, tuan,
			commentBtn, down_arrow;
	private TextView saleTimeYellow, acceptCardYellow, acceptCashYellow;
	private ListView longListView, restaurantListView;
	// Created empty in initData; nothing in this class reads them afterwards.
	private ArrayList<?> list1, list2, list3;
	private View switchLayout;
	public ImageView backBtn;
	// Tab views indexed by setViewBg: index 0 is view1 and index 1 is view3.
	private TextView[] views;
	// 商户id
	private String poiId;
	// airport, terminal and floor come from the intent and feed the map navigation; ptId is filled
	// from the response and sent to the comment list.
	private String airport, terminal, floor, ptId;
	private FrameLayout.LayoutParams airportViewLayoutParams;
	// 电话号码集合
	private String[] items;
	private AirportView mAirportView;
	private TextView view1, view3;
	// Static, so code holding no reference to this activity can post a message to open the phone
	// popup; it refers to the handler of the most recently created instance.
	public static Handler adapterHandler;
	private Category category;
	// Categories from the response's custom.category array, passed to the all-commodity screen.
	private List<Category> categorys;
	private ProgressDialog starttDialog;
	// 所有商品集合
	private CommdityAll commAll;
	// 跳转时传递的参数
	private String[] cIds;
	// The phone popup currently shown; showDownDialog's selection callback dismisses it.
	private PopupWindow pw;
	private String title = "";
	private ScrollView scrollView;
	private String airportName = "";
	private String type;
	// Makes onWindowFocusChanged reset the scroll position only on the first focus gain.
	private boolean isFirstIn = true;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "palm360_activity_business_main_detail"));
		initViews();
		initData();
		// Must follow initViews because it uses view1 and view3. The empty listener set on view3
		// here is replaced once the response arrives with custom data.
		setListeners();
		// Must run before startTask, which sends poiId in its request.
		getIntents();
		startTask();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs once, after the first layout has focus, so the page opens at the top even if a
		// child view scrolled it while loading.
		if (isFirstIn) {
			scrollView.scrollTo(0, 0);
			isFirstIn = false;
		}
	}

	private void startTask() {
		// The dialog stays up until onSuccess finishes binding, or until either failure path
		// dismisses it.
		starttDialog = Utils.showProgressDialog(
				BusinessListDetailActivity.this, "请稍后", "正在加载数据...");
		starttDialog.show();
		PoiQueryService.poiDetailWithId(poiId,
				new AsyncHttpResponseHandler() {

					private String note;
					private String promotion;
					private int promotion1;
					private String  cashAccepted, cardAccepted, hours,
							 address, telephones, text;
					private PoiDetail poiDetail;
					private String custom;
					private ArrayList<Product> pl1;
					private String id;
					private String name;
					private String longitude;
					private String latitude;
					private String numStar;
					private String numComment;
					private String adImages;

					public void onSuccess(String content) {
						super.onSuccess(content);

						// The body is Base64-encoded; it is decoded before the log line and the
						// JSON parse.
						content = Encryption.getStringFormBase64(content);
						LogUtil.i("JSON", "公共设施详情 = " + content);
						// A null result means the JSON could not be parsed; the dialog is closed
						// and an error toast shown, and the views keep their layout defaults.
						poiDetail = getPoidetail(content);
						if (null == poiDetail) {
							starttDialog.dismiss();
							ShowInfoUtils.showNoUseInfo(BusinessListDetailActivity.this, "拉取数据失败！请检查网络！");
							return;
						}
						String noteString = poiDetail.getNote();
						// A null or literal "null" note is replaced by the category name found for
						// ptId in the bundled category.json, or by an empty string when none
						// matches.
						if (null == noteString
								|| "null".equals(noteString)) {
							noteString = "";
							String ptid = poiDetail.getPtId();
							noteString = setNoteString(noteString, ptid);
						}
						noteTx.setText(" " + noteString);
						thumb = poiDetail.getThumb();
						// The large advertising image is shown only when adImages is non-empty;
						// its path is appended to a fixed server prefix.
						String judgeStr = poiDetail.getAdImages();
						if (judgeStr == null || "".equals(judgeStr)) {
								busi_big_im.setVisibility(View.GONE);
							} else {
								busi_big_im.setVisibility(View.VISIBLE);
								String urlStr = "http://203.0.113.10:8889/"
										+ poiDetail.getAdImages();
								ImageLoader.getInstance().displayImage(
										urlStr, busi_big_im, OPTIONS);
							}
						// The small picture uses the first entry of the comma-separated images
						// list, else thumb. For example, images "a.jpg,b.jpg" gives "a.jpg"; an
						// empty images with thumb "t.jpg" gives "t.jpg". Nothing is loaded when
						// both are empty.
						String imgUrl2 = null;
						if (null != images && !"".equals(images)) {
							String[] imageArray = images.split(",");
							if (null != imageArray && imageArray.length > 0) {
								imgUrl2 = imageArray[0];
							}
						} else {
							imgUrl2 = thumb;
						}

						if (null != imgUrl2 && !"".equals(imgUrl2)) {
							String imgUrl = "http://203.0.113.10:8889/NewSdkApi"
									+ imgUrl2;
							ImageLoader.getInstance().displayImage(imgUrl,
									busi_pic_im, OPTIONS);
						}

						// title is kept for the promotion screen opened from promote_rela.
						title_tx.setText(poiDetail.getName());
						title = poiDetail.getName();

						numComment = poiDetail.getNumComment();
						// A missing or non-integer numComment counts as 0. numInt and numStar2 are
						// kept for the average after a new comment.
						if (null != numComment
								&& !"".equals(numComment)) {
							try {
								numInt = Integer.parseInt(numComment);
							} catch (NumberFormatException e) {
								numInt = 0;
							}
						} else {
							numInt = 0;
						}
						commView.setText("(" + numComment + ")");
						// A missing or non-numeric numStar counts as 0.
						String starString = poiDetail.getNumStar();
						try {
							numStar2 = null == starString ? 0 : Float.parseFloat(starString);
						} catch (NumberFormatException e) {
							numStar2 = 0;
						}
						// Draws the stars for the parsed value; a value of 3.5, for example, shows
						// three full stars, one half star and one empty star.
						Comstar(numStar2);
						//判断promotion是否为null
						String proString = poiDetail.getPromotion();
						// promotion is a bit mask: 4 shows quan, 2 shows tuan and 1 shows ka. For
						// example, 6 shows quan and tuan. A value of 0 hides the whole promotion
						// row. Badges are only made visible here, never hidden.
						if (proString != null && !"".equals(proString)) {
							promotion1 = Integer.parseInt(proString);
						}else{
							promotion1 = 0;
						}
						// 判断图片是否要显示
						if ((promotion1 & 4) > 0) {
							quan.setVisibility(View.VISIBLE);
						}
						if ((promotion1 & 2) > 0) {
							tuan.setVisibility(View.VISIBLE);
						}
						if ((promotion1 & 1) > 0) {
							ka.setVisibility(View.VISIBLE);
						}
						if (0 == promotion1) {
							promote_rela.setVisibility(View.GONE);
						}

						// Without a business object, setGone hides the hours, cash, card and phone
						// rows; otherwise each row is filled or hidden on its own.
						Business bus = poiDetail.getBusiness();
						if (null != bus) {
							String saleString = bus.getHours();
							if (saleString != null && !"".equals(saleString)) {
								saleTime.setText(saleString);
							}
							if (null != bus.getCashAccepted()
									&& !"".equals(bus.getCashAccepted())) {
								acccash.setText(bus.getCashAccepted());
							} else {
								acceptCashLayout.setVisibility(View.GONE);
								acceptCashYellow.setVisibility(View.GONE);
							}

							// Numbers are comma-separated and stored in items for the dial popup.
							// An empty string leaves the number text shown but hides the button;
							// null hides both. telButton and phoneButton are the same view.
							String phonString = bus.getTelephones();
							if (null != phonString) {
								phone.setText(phonString);
								if (!"".equals(phonString)) {
									items = phonString
											.split(",");
								} else {
									telButton.setVisibility(View.GONE);
								}
							} else {
								phone.setVisibility(View.GONE);
								telButton.setVisibility(View.GONE);
							}
							String addressString = bus.getAddress();
							if (null != addressString
									&& !"".equals(addressString)) {
								address_tx.setText(addressString);
							}

							String introduceString = bus.getText();
							if (null != introduceString
									&& !"".equals(introduceString)) {
								introdude.setText(introduceString);
							} else {
								introdude.setText("暂无说明");
							}

							// Card codes are split on commas and matched exactly, so a code with
							// surrounding spaces such as " MC" matches nothing. Each known code
							// shows its own fixed icon slot; unknown codes are ignored and
							// duplicates reuse the same slot.
							String accCard = bus.getCardAccepted();
							if (null != accCard && !"".equals(accCard)) {

								String[] cards = accCard.split(",");
								if (null != cards && cards.length > 0) {
									for (int i = 0; i < cards.length; i++) {
										if (cards[i].equals("AE")) {
											acceptCard1.setBackgroundResource(ResourceUtil.getDrawableId(BusinessListDetailActivity.this, "palm360_card_cardae"));
											acceptCard1.setVisibility(View.VISIBLE);
										} else if (cards[i].equals("JCB")) {
											acceptCard2.setBackgroundResource(ResourceUtil.getDrawableId(BusinessListDetailActivity.this, "palm360_card_jcb"));
											acceptCard2.setVisibility(View.VISIBLE);
										} else if (cards[i].equals("DC")) {
											acceptCard3.setBackgroundResource(ResourceUtil.getDrawableId(BusinessListDetailActivity.this, "palm360_card_dc"));
											acceptCard3.setVisibility(View.VISIBLE);
										} else if (cards[i].equals("MC")) {
											acceptCard4.setBackgroundResource(ResourceUtil.getDrawableId(BusinessListDetailActivity.this, "palm360_card_mc"));
											acceptCard4.setVisibility(View.VISIBLE);
										} else if (cards[i].equals("UP")) {
											acceptCard5.setBackgroundResource(ResourceUtil.getDrawableId(BusinessListDetailActivity.this, "palm360_card_up"));
											acceptCard5.setVisibility(View.VISIBLE);
										} else if (cards[i].equals("VISA")) {
											acceptCard6.setBackgroundResource(ResourceUtil.getDrawableId(BusinessListDetailActivity.this, "palm360_card_visa"));
											acceptCard6.setVisibility(View.VISIBLE);
										}
									}

								}
							} else {
								card_line.setVisibility(View.GONE);
								acceptCardLayout.setVisibility(View.GONE);
								acceptCardYellow.setVisibility(View.GONE);
							}

						} else {
							setGone();
						}
						// Dismissed only after all views are bound.
						starttDialog.dismiss();
					}

					/**
					 * 根据类型id匹配类型
					 * @param noteString
					 * @param ptid
					 * @return
					 */
					private String setNoteString(String noteString, String ptid) {
						// Searches the second level of the asset's categories tree for an entry
						// whose id equals ptid and returns its name at the first match. If nothing
						// matches, or the asset cannot be read or parsed, the incoming noteString
						// is returned unchanged.
						AssetManager am = getAssets();
						try{
							InputStream is = am.open("category.json");
							byte[] cateBytes = StreamTool.readInputStream(is);
							String cateJsonData = new String(cateBytes,"utf-8");
							JSONObject job = new JSONObject(cateJsonData);
							JSONArray jay;
							String categories = job.getString("categories");
							jay = new JSONArray(categories);
							for (int i = 0; i < jay.length(); i++) {
								JSONObject bigJob = (JSONObject) jay.get(i);
								String secondCategory = bigJob.optString("categories");
								JSONArray secondJay = new JSONArray(secondCategory);
								for (int j = 0; j < secondJay.length(); j++) {
									JSONObject smallJob = (JSONObject) secondJay.get(j);
									String local_ptid = smallJob.optString("id");
									if (local_ptid.equals(ptid)) {
										noteString = smallJob.getString("name");
										return noteString;
									}
								}
							}
						}catch (Exception e) {
							e.printStackTrace();
						}
						return noteString;
					}

					/**
					 * 无商家信息时隐藏相关控件
					 */
					private void setGone() {
						// Hides the hours, cash, card and phone rows and their highlight labels;
						// the address and description rows stay as they are.
						saleTime.setVisibility(View.GONE);
						acccash.setVisibility(View.GONE);
						card_line.setVisibility(View.GONE);
						phone.setVisibility(View.GONE);
						acceptCardLayout.setVisibility(View.GONE);
						acceptCashLayout.setVisibility(View.GONE);
						acceptCashYellow.setVisibility(View.GONE);
						acceptCardYellow.setVisibility(View.GONE);
						saleTimeYellow.setVisibility(View.GONE);
					}

					/**
					 * 解析数据
					 * @param content 
					 * @return
					 */
					private PoiDetail getPoidetail(String content) {
						// Any JSONException, including a missing result or rsObject, makes the
						// whole parse return null. Keys that are absent leave the corresponding
						// field at its previous value, which is null on the first response.
						PoiDetail pdtaDetail;
						try {
							pdtaDetail = new PoiDetail();
							// The record is nested as strings: result is itself a JSON string
							// holding rsObject, which is another JSON string.
							JSONObject jsob = new JSONObject(content);
							String result = jsob.getString("result");
							JSONObject jsob2 = new JSONObject(result);
							String rsObject = jsob2.getString("rsObject");
							JSONObject jon = new JSONObject(rsObject);

							if (null != jon && jon.has("id")) {
								id = jon.getString("id");
							}
							if (null != jon && jon.has("name")) {
								name = jon.getString("name");
							}
							if (null != jon && jon.has("longitude")) {
								longitude = jon.getString("longitude");
							}
							if (null != jon && jon.has("latitude")) {
								latitude = jon.getString("latitude");
							}
							if (null != jon && jon.has("thumb")) {
								// thumb and images are activity fields, so the click handler on
								// busi_pic_im sees the values read here.
								thumb = jon.getString("thumb");
							}
							if (null != jon && jon.has("numStar")) {
								numStar = jon.getString("numStar");
							}
							if (null != jon && jon.has("numComment")) {
								numComment = jon.getString("numComment");
							}
							if (null != jon && jon.has("images")) {
								images = jon.getString("images");
							}
							
							if (null != jon && jon.has("note")) {
								note = jon.getString("note");
							}
							if (null != jon && jon.has("promotion")) {
								promotion = jon.getString("promotion");
							}
							if (null != jon && jon.has("adImages")) {
								adImages = jon.getString("adImages");
							}
							// The local ptId shadows the activity field; it defaults to "" when
							// the key is absent and is copied to the activity field below for the
							// comment screen.
							String ptId = "";
							if (null != jon && jon.has("ptId")) {
								ptId = jon.getString("ptId");
							}

							pdtaDetail.setId(id);
							pdtaDetail.setName(name);
							pdtaDetail.setLongitude(longitude);
							pdtaDetail.setLatitude(latitude);
							pdtaDetail.setThumb(thumb);
							pdtaDetail.setNumStar(numStar);
							pdtaDetail.setNumComment(numComment);
							pdtaDetail.setImages(images);
							pdtaDetail.setNote(note);
							pdtaDetail.setPromotion(promotion);
							pdtaDetail.setAdImages(adImages);
							BusinessListDetailActivity.this.ptId = ptId;
							pdtaDetail.setPtId(ptId);

							// business is optional; without it the PoiDetail has no Business, and
							// onSuccess then calls setGone.
							if (null != jon && jon.has("business")) {

								String business = jon.getString("business");
								Business business2 = new Business();
								JSONObject joJsonObject = new JSONObject(
										business);

								if (null != joJsonObject
										&& joJsonObject.has("hours")) {
									hours = joJsonObject.getString("hours");
								}
								if (null != joJsonObject
										&& joJsonObject.has("cashAccepted")) {
									cashAccepted = joJsonObject
											.getString("cashAccepted");
								}
								if (null != joJsonObject
										&& joJsonObject.has("cardAccepted")) {
									cardAccepted = joJsonObject
											.getString("cardAccepted");
								}
								if (null != joJsonObject
										&& joJsonObject.has("telephones")) {
									telephones = joJsonObject
											.getString("telephones");
								}
								if (null != joJsonObject
										&& joJsonObject.has("address")) {
									address = joJsonObject.getString("address");
								}
								if (null != joJsonObject
										&& joJsonObject.has("text")) {
									text = joJsonObject.getString("text");
								}
								business2.setHours(hours);
								business2.setCashAccepted(cashAccepted);
								business2.setCardAccepted(cardAccepted);
								business2.setTelephones(telephones);
								business2.setAddress(address);

								business2.setText(text);
								pdtaDetail.setBusiness(business2);
							}

							// custom holds the product groups in list and the category links in
							// category; both arrays may be absent and then count as empty.
							if (jon.has("custom")) {
								custom = jon.getString("custom");
								Custom cus = new Custom();
								JSONObject job = new JSONObject(custom);

								String actionText = job.optString("actionText");
								cus.setActionText(actionText);

								List<List<Product>> productses = new ArrayList<List<Product>>();
								categorys = new ArrayList<Category>();
								// optJSONArray returns null when "list" is missing, which is read
								// as an empty list. The same holds for each group's "items" and
								// for "category".
								JSONArray jay = job.optJSONArray("list");
								int length = null == jay ? 0 : jay.length();
								String proName;

								// One product list is built per group. Each pass resets the
								// restaurant list's adapter, so after the loop it shows only the
								// last group.
								for (int i = 0; i < length; i++) {
									JSONObject jayobj = (JSONObject) jay.get(i);
									proName = jayobj.optString("name");
									JSONArray jsonArray = jayobj
											.optJSONArray("items");

									pl1 = new ArrayList<Product>();

									int length2 = null == jsonArray ? 0 : jsonArray.length();

									for (int j = 0; j < length2; j++) {

										JSONObject jobj = (JSONObject) jsonArray
												.get(j);
										String pid = jobj.optString("id");
										String pname = jobj.optString("name");
										String pthumb = jobj.optString("thumb");
										String ptext = jobj.optString("text");
										String originPrice = jobj
												.optString("oldPrice");
										String price = jobj
												.optString("newPrice");
										String room = jobj.optString("room");
										String bathRoom = jobj.optString("bathRoom");
										String ctId = jobj.optString("ctId");
										String roomType = jobj.optString("roomType");

										Product product = new Product();

										product.setCategoryName(proName);
										product.setId(pid);
										product.setName(pname);
										product.setThumb(pthumb);
										product.setText(ptext);
										product.setOriginPrice(originPrice);
										product.setPrice(price);
										product.setRoom(room);
										product.setBathRoom(bathRoom);
										product.setCtId(ctId);
										// Every product carries the merchant's whole telephones
										// string, or null when the business block lacks it.
										product.setTels(telephones);
										product.setRoomType(roomType);
										// type ends up as the ctId of the last product read. A
										// group with no items keeps the value from the previous
										// group.
										type = ctId;

										pl1.add(product);
									}
									productses.add(pl1);
									restaurantListView
											.setAdapter(new BusinessRestaurantListViewAdapter(
													BusinessListDetailActivity.this,
													pl1));
									// For type "5" the group goes to the house adapter, the switch
									// row is hidden and the list height is fixed to fit its rows,
									// since the list sits inside the ScrollView. Any other type
									// shows the switch row only when the group has at least one
									// product.
									if("5".equals(type)){
										longListView
										.setAdapter(new BusinessDetailHouseItemAdapter(
												BusinessListDetailActivity.this,
												pl1));
										switchLayout.setVisibility(View.GONE);
										Utility.setListViewHeightBasedOnChildren(longListView);
									}else{
										if(null != pl1 && pl1.size() >= 1){
											switchLayout.setVisibility(View.VISIBLE);
										}else{
											switchLayout.setVisibility(View.GONE);
										}
									}
								}
								
								JSONArray jay2 = job.optJSONArray("category");
								int length3 = null == jay2 ? 0 : jay2.length();
								// For example, 18 categories replace the array with a new one of
								// length 18; 3 categories fill slots 0 to 2 of the existing 15.
								if (length3 > cIds.length) {
									cIds = new String[length3];
								}
								for (int k = 0; k < length3; k++) {
									JSONObject jot = (JSONObject) jay2.get(k);
									String cId = jot.optString("id");
									// cIds is enlarged above when there are more than 15
									// categories. Fewer categories leave the remaining
									// slots null in the array passed on.
									cIds[k] = cId;
									String cName = jot.optString("name");
									Category category = new Category();
									category.setId(cId);
									category.setName(cName);
									categorys.add(category);
								}

								// Replaces the empty listener set on view3 in setListeners. The
								// handler reads categorys, cIds and name when clicked, so it sends
								// the values from this parse.
								view3.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View view) {
										Intent intent = new Intent();
										intent.putExtra("cList",
												(Serializable) categorys);
										intent.putExtra("cIds", cIds);
										intent.putExtra("name", name);
										intent.setClass(BusinessListDetailActivity.this, CommodityAllActivity.class);
										startActivity(intent);
									}
								});

								cus.setProducts(productses);
								pdtaDetail.setCus(cus);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							pdtaDetail = null;
						}
						return pdtaDetail;
					}

					@Override
					public void onFailure(Throwable error, String content) {
						// Both log lines write the raw failure body; the second decodes it as
						// Base64 first.
						super.onFailure(error, content);
						Log.i("msg", "拉取内容："
								+ (content == null ? null : Html.fromHtml(content)));
						Log.i("msg", "拉取内容："
								+ Encryption.getStringFormBase64(content));
						starttDialog.dismiss();
						ShowInfoUtils.showNoUseInfo(BusinessListDetailActivity.this, "拉取数据失败！请检查网络！");
						// Calls popActivity after the error toast.
						popActivity();
					}

				});
	}
	private float numStar2;

	private int numInt;

	/**
	 * 获取跳转参数
	 * poiId 商户id
	 * airport 机场简称
	 * terminal 航站楼
	 * floor 楼层
	 * name 机场名称
	 */
	private void getIntents() {
		Intent intent = getIntent();
		poiId = intent.getStringExtra("poiId");
		airport = intent.getStringExtra("airport");
		terminal = intent.getStringExtra("terminal");
		floor = intent.getStringExtra("floor");
		airportName = intent.getStringExtra("name");
	}

	/**
	 * 界面跳转
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 33, the comment list opened from commentBtn, is handled; a result
		// without data is ignored.
		if (data != null) {
			switch (requestCode) {
			case 33:
//				取出跳转评论页面返回的数据
				String commentData = data.getStringExtra("commencount");
				String commStar = data.getStringExtra("commenStar");
//				计算本次(本地添加评论)评分后 all评分数
				if (null != commStar && !"".equals(commStar)) {
					// New average = (old count × old average + new star) / (old count + 1). For
					// example, numInt 4, numStar2 3.5 and a new star of 5 give (14 + 5) / 5 = 3.8.
					// That shows three full stars and a half star. numInt and numStar2 themselves
					// are not updated here.
					double star = Double.parseDouble(commStar);
					Comstar((float) (numInt * numStar2 + star) / (numInt + 1));
				}
//				添加评论人数
				commView.setText("(" + commentData + ")");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		
		commAll =new CommdityAll();
		
		// Starts with 15 slots and is enlarged when the response has more category ids.
		cIds = new String[15];
		// Each view is located by name through ResourceUtil, not by a generated R id.
		switchLayout = findViewById(ResourceUtil.getId(this, "palm360_switch_layout"));
		saleTimeYellow = (TextView) findViewById(ResourceUtil.getId(this, "palm360_saletime_yellow"));
		acceptCashYellow = (TextView) findViewById(ResourceUtil.getId(this, "palm360_acceptcash_yellow"));
		acceptCardYellow = (TextView) findViewById(ResourceUtil.getId(this, "palm360_acceptcard_yellow"));

		saleTimeLayout = (RelativeLayout) findViewById(ResourceUtil.getId(this, "palm360_salemtime_layout"));
		acceptCashLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "palm360_acceptcash_layout"));
		acceptCardLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "palm360_acceptcard_layout"));
		// telButton and phoneButton are bound to the same palm360_tel_button view below.
		telButton = (Button) findViewById(ResourceUtil.getId(this, "palm360_tel_button"));
		gpsButton = (Button) findViewById(ResourceUtil.getId(this, "palm360_gps_button"));
		down_arrow  = (ImageView) findViewById(ResourceUtil.getId(this, "down_arrow"));
		
		gpsButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 商家导航
				naviMapActivityByPOIData();
			}
		});
		promote_rela = (RelativeLayout) findViewById(ResourceUtil.getId(this, "palm360_promote_rela"));
		// Sends poiId, the title taken from the response, and the airport name from the intent;
		// title is "" if clicked before the response arrives.
		promote_rela.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(BusinessListDetailActivity.this , ShopPromoteActivity.class);
				intent.putExtra("poiId", poiId);
				intent.putExtra("title", title);
				intent.putExtra("name", airportName);
				startActivity(intent);
			}
		});
		// 评论按钮
		commentBtn = (ImageView) findViewById(ResourceUtil.getId(this, "conmment_icon"));
		// Opened for a result with request code 33, which onActivityResult uses to update the
		// stars and the comment count.
		commentBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("poiId", poiId);
				intent.putExtra("ptId", ptId);
				intent.setClass(BusinessListDetailActivity.this, BusinesCommentListActivity.class);
				startActivityForResult(intent, 33);
			}
		});
		busi_pic_im = (ImageView) findViewById(ResourceUtil.getId(this, "palm360_busi_pic_im"));
		busi_big_im = (ImageView) findViewById(ResourceUtil.getId(this, "myImage_logo"));
		// 跳转到图片显示页面
		busi_pic_im.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the gallery only when the response supplied an images list; thumb alone
				// does not enable it.
				if (images != null && !"".equals(images)) {
					Intent intent = new Intent(
							BusinessListDetailActivity.this,
							BigImagesActivity.class);
					intent.putExtra("images", images);
					startActivity(intent);
				}
			}
		});

		view1 = (TextView) findViewById(ResourceUtil.getId(this, "palm360_layout1"));
		view3 = (TextView) findViewById(ResourceUtil.getId(this, "palm360_layout3"));
		// The same view as view3. This listener is replaced by setListeners and again when a
		// response contains custom data.
		allCommdityTextView = (TextView) findViewById(ResourceUtil.getId(this, "palm360_layout3"));
		allCommdityTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
			}
		});

		// Order matters: setViewBg treats index 0 as view1 and index 1 as view3.
		views = new TextView[] { view1, view3 };
		
		longListView = (ListView) findViewById(ResourceUtil.getId(this, "palm360_lv"));
		restaurantListView = (ListView) findViewById(ResourceUtil.getId(this, "palm360_Restaurantlv"));
		scrollView = (ScrollView) findViewById(ResourceUtil.getId(this, "palm360_scrollView"));
		Button back_button = (Button) findViewById(ResourceUtil.getId(this, "palm360_btn_back"));
		back_button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		//浏览文本框
		introduce_tx = (TextView) findViewById(ResourceUtil.getId(this, "palm360_introduce_tx"));
		// Lets the description scroll within its own bounds.
		introduce_tx.setMovementMethod(ScrollingMovementMethod.getInstance());
		
		//说明文本框
		RelativeLayout introduce_lay = (RelativeLayout) findViewById(ResourceUtil.getId(this, "palm360_big_rela"));
		// Toggles the description between visible and gone and swaps the arrow icon to match.
		// isShown is also false when an ancestor is hidden.
		introduce_lay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
//				如果说明文本框不可见
				if (!introduce_tx.isShown()) {
					introduce_tx.setVisibility(View.VISIBLE);
//					icon图标
					down_arrow.setImageResource(ResourceUtil.getDrawableId(BusinessListDetailActivity.this, "palm360_btn_down"));
				}else {
					introduce_tx.setVisibility(View.GONE);
					down_arrow.setImageResource(ResourceUtil.getDrawableId(BusinessListDetailActivity.this, "palm360_btn_up"));
				}					
			}
		});

		card_line = (LinearLayout) findViewById(ResourceUtil.getId(this,
				"palm360_card_line"));
		noteTx = (TextView) findViewById(ResourceUtil.getId(this,
				"palm360_note"));
		saleTime = (TextView) findViewById(ResourceUtil.getId(this,
				"palm360_saletime_tx"));
		acccash = (TextView) findViewById(ResourceUtil.getId(this,
				"palm360_accept_cash"));
		acceptCard1 = (ImageView) findViewById(ResourceUtil.getId(this,
				"palm360_acceptcard1"));
		acceptCard2 = (ImageView) findViewById(ResourceUtil.getId(this,
				"palm360_acceptcard2"));
		acceptCard3 = (ImageView) findViewById(ResourceUtil.getId(this,
				"palm360_acceptcard3"));
		acceptCard4 = (ImageView) findViewById(ResourceUtil.getId(this,
				"palm360_acceptcard4"));
		acceptCard5 = (ImageView) findViewById(ResourceUtil.getId(this,
				"palm360_acceptcard5"));
		acceptCard6 = (ImageView) findViewById(ResourceUtil.getId(this,
				"palm360_acceptcard6"));
		phone = (TextView) findViewById(ResourceUtil.getId(this,
				"palm360_tel_tx"));
		phoneButton = (Button) findViewById(ResourceUtil.getId(this,
				"palm360_tel_button"));

		address_tx = (TextView) findViewById(ResourceUtil.getId(this,
				"palm360_gps_tx"));
		introdude = (TextView) findViewById(ResourceUtil.getId(this,
				"palm360_introduce_tx"));
		title_tx = (TextView) findViewById(ResourceUtil.getId(this,
				"palm360_title"));

		commView = (TextView) findViewById(ResourceUtil.getId(this,
				"palm360_comment"));

		img0 = (ImageView) findViewById(ResourceUtil.getId(this,
				"palm360_image0"));
		img1 = (ImageView) findViewById(ResourceUtil.getId(this,
				"palm360_image1"));
		img2 = (ImageView) findViewById(ResourceUtil.getId(this,
				"palm360_image2"));
		img3 = (ImageView) findViewById(ResourceUtil.getId(this,
				"palm360_image3"));
		img4 = (ImageView) findViewById(ResourceUtil.getId(this,
				"palm360_image4"));
		quan = (ImageView) findViewById(ResourceUtil.getId(this,
				"palm360_quan"));
		tuan = (ImageView) findViewById(ResourceUtil.getId(this,
				"palm360_tuan"));
		ka = (ImageView) findViewById(ResourceUtil.getId(this,
				"palm360_ka"));

		// Opens the phone popup. The pw field declared in this listener is never used;
		// showDownDialog works with the activity's pw.
		phoneButton.setOnClickListener(new OnClickListener() {
			private PopupWindow pw;

			@Override
			public void onClick(View view) {
				showDownDialog();
			}
		});
	}

/**
 * 弹出商户电话列表供拨打
 */
	private void showDownDialog() {
		// Does nothing until the response has filled items with a non-empty phone string.
		if (null != items && items.length > 0) {
			pw = PopupWindowsUtils.showListAlert(
					BusinessListDetailActivity.this,
					findViewById(ResourceUtil.getId(BusinessListDetailActivity.this, "palm360_bussiness_main")),
					"拨打电话？", items, null,
					new OnAlertSelectId() {
						@Override
						public void onClick(int whichButton) {

							// An index equal to items.length, one past the last number, only
							// closes the popup.
							if (whichButton == items.length) {
								pw.dismiss();
							} else {
								// A blank entry, such as from "123,,456", is ignored and the popup
								// stays open.
								if (items[whichButton].trim().length() == 0) {
									return;
								} else {
									// ACTION_DIAL opens the dialer with the trimmed number filled
									// in; it does not place the call.
									Intent phoneIntent = new Intent(
											"android.intent.action.DIAL", Uri
													.parse("tel:"
															+ items[whichButton]
																	.trim()));
									startActivity(phoneIntent);
									pw.dismiss();
								}
							}

						}
					}, null);
		}
	}

	private void naviMapActivityByPOIData() {

		// Looks up the POI in the local map database. When found, its terminal replaces the one
		// from the intent; the POI, possibly null, is passed on to the map screen.
		MapVersionDao mDao = new MapVersionDao(this);
		POI poi = mDao.getPoiByPoiId(poiId);
		
		if(null != poi)
			terminal = poi.getTerminal();
		
		MapLocation mlLocation = new MapLocation(this, airport, terminal,	floor);
		FirstClassify mFirstClassify = new FirstClassify();
		// Fixed classification sent to the map screen: id "0", label hidden "0", background colour
		// "green".
		mFirstClassify.setId("0");
		mFirstClassify.setLabelHidden("0");
		mFirstClassify.setBgColorName("green");

		Intent intent = new Intent(this, AirportViewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("mapLocation", mlLocation);
		bundle.putSerializable("firstClassify", mFirstClassify);
		bundle.putSerializable("poi", poi);
		intent.putExtras(bundle);
		startActivity(intent);

	}

	/**
	 * 实例化
	 */
	private void initData() {
		list1 = new ArrayList<Object>();
		list2 = new ArrayList<Object>();
		list3 = new ArrayList<Object>();

		// Any message, whatever its content, opens the phone popup, which still requires items to
		// be filled.
		adapterHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				showDownDialog();
			}
		};

	}

	/**
	 * 给控件添加监听器
	 */
	private void setListeners() {

		// Clicking view1 highlights tab 0; switchGroup does nothing further for it.
		view1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switchGroup(0);
			}
		});
		// Placeholder; replaced once a response with custom data arrives.
		view3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}

	
	/**
	 * 添加数据
	 * @param typeId 类型id
	 * @param pageIndex 页码
	 * @param totalPage 每个显示的个数
	 */
	private void jsonAllData(String typeId, String pageIndex, String totalPage) {

		// All three values are sent as strings, for example typeId "1", pageIndex "1", totalPage
		// "10". The decoded response is only held in the local variable.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("typeId", typeId);
		params.put("pageIndex", pageIndex);
		params.put("totalPage", totalPage);

		NetworkRequestAPI
				.getDataFromURLWithQueryData(
						"http://203.0.113.10:8889/commodity/queryListByType.html",
						params, 0, new AsyncHttpResponseHandler() {

							@Override
							public void onSuccess(int statusCode, String content) {
								super.onSuccess(statusCode, content);
								content = Encryption.getStringFormBase64(content);
							}

							@Override
							public void onFailure(Throwable error,
									String content) {
								super.onFailure(error, content);
							}

						});

	}

	/**
	 * 切换按钮 
	 * @param index 设置视图背景
	 */
	private void switchGroup(int index) {
		// Highlights the tab before acting on the index; only index 0 has a case, and it does
		// nothing.
		setViewBg(index);
		switch (index) {
		case 0:

			break;
		}
	}

	/*
	 * 背景和文本集合赋值
	 * @param vIndex
	 */
	private void setViewBg(int vIndex) {

		// Both tabs are reset to their normal background and text colour first, so only one is
		// highlighted afterwards; an index other than 0 or 1 leaves both normal.
		views[0].setBackgroundResource(ResourceUtil.getDrawableId(BusinessListDetailActivity.this, "palm360_tab_lc_bg"));
		views[1].setBackgroundResource(ResourceUtil.getDrawableId(BusinessListDetailActivity.this, "palm360_tab_ms_bg"));
		views[0].setTextColor(ResourceUtil.getColorId(BusinessListDetailActivity.this, "palm360_textColor_a1"));
		views[1].setTextColor(ResourceUtil.getColorId(BusinessListDetailActivity.this, "palm360_textColor_a1"));
//		判断传入的视图属于哪一个视图
		switch (vIndex) {
		case 0:
			views[0].setBackgroundResource(ResourceUtil.getDrawableId(BusinessListDetailActivity.this, "palm360_tab_lc_select_bg"));
			views[0].setTextColor(Color.WHITE);
			break;
		case 1:
			views[1].setBackgroundResource(ResourceUtil.getDrawableId(BusinessListDetailActivity.this, "palm360_tab_px_select_bg"));
			views[1].setTextColor(Color.WHITE);
			break;
		}
	}

//	显示星级;
	public void Comstar(float star) {
//		如果为int就返回int
		int num = (int) star;
		// The whole part gives the full stars and any fraction adds one half star. For example,
		// 3.2 and 3.8 both give three full stars and a half star. 0 shows five empty stars, and 5
		// shows five full stars.
		boolean ishalf = false;
//		如果有小数
		if (star % 1 != 0)
			ishalf = true;
	    
		// The ImageViews are looked up again on each call rather than reusing img0..img4.
		int[] imageId = new int[] {ResourceUtil.getId(this, "palm360_image0"),  ResourceUtil.getId(this, "palm360_image1"),  ResourceUtil.getId(this, "palm360_image2"),
				ResourceUtil.getId(this, "palm360_image3"),  ResourceUtil.getId(this, "palm360_image4") };
		ImageView[] images = new ImageView[imageId.length];

		for (int i = 0; i < images.length; i++) {
			images[i] = (ImageView) findViewById(imageId[i]);
			// Slots before index num are full, the slot at num is half when there is a fraction,
			// and the rest are empty.
			if (i <= num - 1) {
				images[i].setBackgroundResource(ResourceUtil.getDrawableId(BusinessListDetailActivity.this, "palm360_1_star"));
			} else {
				if (ishalf && i == num) {
					images[i].setBackgroundResource(ResourceUtil.getDrawableId(BusinessListDetailActivity.this, "palm360_1_star_half"));
				} else {
					images[i].setBackgroundResource(ResourceUtil.getDrawableId(BusinessListDetailActivity.this, "palm360_1_star_empty"));
				}
			}
		}
	}

	/**
	 * 广告点击事件
	 * @param ac 当前
	 * @param poiId
	 */
	public static void startActivityFormADListView(Activity ac, String poiId) {
		
		// Starts the detail screen only when the POI exists in the local map database; otherwise
		// nothing happens.
		Intent intent = new Intent(ac, BusinessListDetailActivity.class);
		MapVersionDao mDao = new MapVersionDao(ac);
		
		POI poi = mDao.getPoiByPoiId(poiId);
		if(null != poi){
			intent.putExtra("poiId", poiId);
			// airport, terminal and floor come from the stored POI, and the airport name is a
			// fixed string.
			intent.putExtra("airport", poi.getThreeCode());
			intent.putExtra("terminal", poi.getTerminal());
			intent.putExtra("floor", poi.getFloor());
			intent.putExtra("name", "深圳宝安机场");
			// Started for a result with request code 44; this class never sets a result itself.
			ac.startActivityForResult(intent, 44);
		}
	}

}
