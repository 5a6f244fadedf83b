/*
 * Searches one airport's merchants by keyword, optionally limited to a terminal, and adds result
 * pages to a list as the user scrolls to the bottom. onCreate reads the airport and terminal
 * extras and builds the views, then runs search() at once if a keyWord extra was given. search()
 * empties the shared pois list and calls loadPage(1), whose async callback adds the parsed
 * results, records pageIndex and hasMore, and clears isLoading. The scroll listener reads those
 * three fields to request the next page. Picking a terminal re-runs the search, and tapping a row
 * passes that merchant to openMerchant.
 */
package com.valdato.android.mapsdk.bussiness.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.airport360.http.AsyncHttpResponseHandler;
import com.valdato.android.mapsdk.BaseActivity;
import com.valdato.android.mapsdk.bussiness.adapter.BusinessMerchantAdapter;
import com.valdato.android.mapsdk.bussiness.biz.PoiQueryService;
import com.valdato.android.mapsdk.bussiness.model.PoiData;
import com.valdato.android.mapsdk.bussiness.model.PoiSearchFilter;
import com.valdato.android.mapsdk.bussiness.model.TheLocation;
import com.valdato.android.mapsdk.bussiness.util.PopupWindowsUtils;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;
import com.valdato.android.mapsdk.bussiness.util.ShowInfoUtils;
import com.valdato.android.mapsdk.bussiness.util.Utils;
import com.valdato.android.mapsdk.constant.Constants;
import com.valdato.android.mapsdk.db.AirportDao;
import com.valdato.android.mapsdk.encode.Encryption;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 商户搜索：按关键字（可限定航站楼）搜索本机场的商户，滚动到底部加载下一页。
 * 跳转参数：keyWord 初始关键字（非空时直接搜索），airport 机场三字码，terminal 航站楼
 */
public class BusinessSearchActivity extends BaseActivity {
	// 搜索关键字广播，商业指南首页的搜索框随之更新
	private static final String ACTION_SEARCH_KEYWORD = "com.valdato.searchkeywordbroadcast";
	/**
	 * Sent to the server as the page size and also used as the hasMore threshold: a page with
	 * fewer than 10 results is treated as the last one.
	 */
	private static final int PAGE_SIZE = 10;

	private String airport;
	private String terminal = ""; // 空为全部航站楼
	private String keyWord = "";
	/**
	 * Advanced only after a page parses, so after a failure the next scroll to the bottom asks for
	 * the same page again.
	 */
	private int pageIndex = 1;
	/**
	 * Set in loadPage and cleared in both callbacks, so the scroll listener cannot start a second
	 * request while one is running.
	 */
	private boolean isLoading = false;
	private boolean hasMore = false;

	private EditText searchEt;
	private TextView terminalTv;
	private TextView resultTv;
	private ListView resultLv;
	private View rootView;
	private PopupWindow pw;
	/**
	 * The same list instance is given to the adapter and is read by position in the item click, so
	 * it must match the rows the list shows.
	 */
	private List<PoiData> pois = new ArrayList<PoiData>();
	private BusinessMerchantAdapter adapter;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "palm360_activity_business_search"));
		Intent intent = getIntent();
		airport = intent.getStringExtra("airport");
		if (intent.getStringExtra("terminal") != null) {
			terminal = intent.getStringExtra("terminal");
		}
		// Must run before the initial search, which reads searchEt and notifies the adapter.
		initViews();
		String initKeyWord = intent.getStringExtra("keyWord");
		if (initKeyWord != null && !"".equals(initKeyWord)) {
			searchEt.setText(initKeyWord);
			search();
		}
	}

	private void initViews() {
		rootView = getWindow().getDecorView();
		findViewById(ResourceUtil.getId(this, "palm360_ll_close")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 机场名称，数据库中没有时显示三字码
		TextView airportNameTv = (TextView) findViewById(ResourceUtil.getId(this, "airportNameTv"));
		String airportName = new AirportDao(this).getAirportNameBySZM(airport);
		airportNameTv.setText(airportName != null && !"".equals(airportName) ? airportName : airport);

		terminalTv = (TextView) findViewById(ResourceUtil.getId(this, "palm360_switch_floor_tv"));
		showTerminal();
		terminalTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseTerminal();
			}
		});

		searchEt = (EditText) findViewById(ResourceUtil.getId(this, "palm360_et_search"));
		findViewById(ResourceUtil.getId(this, "palm360_del_search_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchEt.setText("");
			}
		});
		findViewById(ResourceUtil.getId(this, "palm360_btn_search_real")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});

		resultTv = (TextView) findViewById(ResourceUtil.getId(this, "palm360_merchant_search_tv"));
		resultTv.setVisibility(View.GONE);
		resultLv = (ListView) findViewById(ResourceUtil.getId(this, "palm360_search_lv"));
		adapter = new BusinessMerchantAdapter(pois, this, resultLv);
		resultLv.setAdapter(adapter);
		resultLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openMerchant(BusinessSearchActivity.this, pois.get(position));
			}
		});
		// 滚动到底部时加载下一页
		resultLv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Example: with 10 rows, the last visible position 9 equals count - 1, so page
				// pageIndex + 1 is requested once scrolling stops.
				if (scrollState == SCROLL_STATE_IDLE && hasMore && !isLoading
						&& view.getLastVisiblePosition() == view.getCount() - 1) {
					loadPage(pageIndex + 1);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/**
	 * 打开商户详情（商户列表、搜索结果中点击商户）
	 */
	static void openMerchant(Context context, PoiData poi) {
		// location is not null for a PoiData built from JSON, because its constructor always
		// creates one, even when the location key is missing.
		TheLocation location = poi.getLocation();
		Intent intent = new Intent(context, BusinessListDetailActivity.class);
		intent.putExtra("poiId", poi.getId());
		intent.putExtra("airport", location.getAirportCode());
		intent.putExtra("terminal", location.getTerminalName());
		intent.putExtra("floor", location.getFloorName());
		// The name extra carries the airport name, not the merchant title.
		intent.putExtra("name", location.getAirportName());
		context.startActivity(intent);
	}

	private void showTerminal() {
		terminalTv.setText("".equals(terminal) ? "全部航站楼" : terminal);
	}

	/**
	 * 选择航站楼（来自商业指南首页加载的航站楼数据），选择后重新搜索
	 */
	private void chooseTerminal() {
		// With no terminal data loaded, tapping the terminal label does nothing.
		if (Constants.terminalData == null) {
			return;
		}
		// Slot 0 holds the all-terminals entry, so terminal i sits at i + 1. With 2 terminals the
		// array has 3 entries, and choosing index 2 selects the second terminal's name.
		final String[] items = new String[Constants.terminalData.size() + 1];
		items[0] = "全部航站楼";
		for (int i = 0; i < Constants.terminalData.size(); i++) {
			items[i + 1] = Constants.terminalData.get(i).getName();
		}
		pw = PopupWindowsUtils.showListAlert(this, rootView, "选择航站楼", items, null,
				new PopupWindowsUtils.OnAlertSelectId() {
					@Override
					public void onClick(int whichButton) {
						pw.dismiss();
						if (whichButton < items.length) {
							terminal = whichButton == 0 ? "" : items[whichButton];
							showTerminal();
							// The search re-runs only if a keyword has already been searched.
							// search() reads the text box again, so any edited text is what gets
							// searched.
							if (!"".equals(keyWord)) {
								search();
							}
						}
					}
				}, null);
	}

	/**
	 * 按输入的关键字从第一页开始搜索，并广播关键字
	 */
	private void search() {
		String kw = searchEt.getText().toString().trim();
		// A blank entry leaves the previous keyword and its results unchanged.
		if ("".equals(kw)) {
			ShowInfoUtils.showInfo(this, "请输入搜索关键字");
			return;
		}
		keyWord = kw;
		Intent broadcast = new Intent(ACTION_SEARCH_KEYWORD);
		broadcast.setPackage(getPackageName());
		broadcast.putExtra("keyWord", keyWord);
		sendBroadcast(broadcast);
		// Cleared before page 1 so the previous keyword's or terminal's results don't mix with the
		// new ones.
		pois.clear();
		adapter.notifyDataSetChanged();
		loadPage(1);
	}

	private void loadPage(final int page) {
		PoiSearchFilter filter = new PoiSearchFilter();
		filter.setKeyword(keyWord);
		filter.setAirport(airport);
		filter.setTerminal(terminal);
		filter.setPageIndex(String.valueOf(page));
		filter.setPageSize(String.valueOf(PAGE_SIZE));
		isLoading = true;
		progressDialog = Utils.showProgressDialog(this, "请稍后", "正在搜索...");
		progressDialog.show();
		PoiQueryService.poiListWithSearchFilter(filter, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				isLoading = false;
				progressDialog.dismiss();
				try {
					// The response body is Base64 text and is decoded before parsing. Any
					// structural problem surfaces as a JSONException.
					ArrayList<PoiData> list = PoiData.parseList(Encryption.getStringFormBase64(content));
					adapter.listAddAll(list);
					adapter.notifyDataSetChanged();
					// Example: 10 results set hasMore to true and 7 set it to false. If the last
					// page has exactly 10 results, one more request is made and comes back empty.
					pageIndex = page;
					hasMore = list.size() >= PAGE_SIZE;
				} catch (JSONException e) {
					e.printStackTrace();
					hasMore = false;
				}
				// This check runs after both a parse and a parse failure, so an empty first page
				// shows the no-results message.
				if (pois.size() == 0) {
					resultTv.setText("没有找到相关商户");
					resultTv.setVisibility(View.VISIBLE);
				} else {
					resultTv.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				isLoading = false;
				progressDialog.dismiss();
				// The list, hasMore and pageIndex are left as they were, so scrolling to the
				// bottom again retries the same page.
				ShowInfoUtils.showInfo(BusinessSearchActivity.this, "搜索失败！请检查网络！");
			}
		});
	}
}
