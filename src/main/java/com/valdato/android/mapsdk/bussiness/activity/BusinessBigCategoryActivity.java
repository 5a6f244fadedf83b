/*
 * Shows one major category's merchants page by page and lets the user narrow them by floor,
 * subcategory and area, or change the sort. Filter choices live in fields. Every change goes
 * through reload, which empties the list and requests page 1 again, and stopping a scroll on the
 * last row asks for the next page. loadPage builds a PoiSearchFilter from the current fields. Its
 * callback appends rows, records the page and whether more may follow, and shows exactly one of
 * the list, no-data, no-results and network-error views.
 */
package com.valdato.android.mapsdk.bussiness.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.airport360.http.AsyncHttpResponseHandler;
import com.valdato.android.mapsdk.BaseActivity;
import com.valdato.android.mapsdk.bussiness.adapter.BusinessMerchantAdapter;
import com.valdato.android.mapsdk.bussiness.biz.PoiQueryService;
import com.valdato.android.mapsdk.bussiness.model.FirstCategory;
import com.valdato.android.mapsdk.bussiness.model.PoiData;
import com.valdato.android.mapsdk.bussiness.model.PoiSearchFilter;
import com.valdato.android.mapsdk.bussiness.model.SecondCategory;
import com.valdato.android.mapsdk.bussiness.util.FileSystemAPI;
import com.valdato.android.mapsdk.bussiness.util.PopupWindowsUtils;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;
import com.valdato.android.mapsdk.bussiness.util.Utils;
import com.valdato.android.mapsdk.constant.Constants;
import com.valdato.android.mapsdk.constant.Dirs;
import com.valdato.android.mapsdk.encode.Encryption;
import com.valdato.android.mapsdk.map.localMap.model.FloorData;
import com.valdato.android.mapsdk.map.localMap.model.TerminalData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一个大类的商户列表：可按楼层、子类、区域筛选，可排序，滚动到底部加载下一页。
 * 跳转参数：airport 机场三字码，majCategoryId 大类id，majCategoryName 大类名称
 */
public class BusinessBigCategoryActivity extends BaseActivity {
	/**
	 * Rows per request; a response with fewer rows than this marks the last page.
	 */
	private static final int PAGE_SIZE = 10;
	// 排序
	private static final String[] ORDER_NAMES = { "默认排序", "好评优先" };
	/**
	 * Parallel to ORDER_NAMES: the chosen index picks the orderBy value sent with each request.
	 */
	private static final String[] ORDER_VALUES = { "", "numStar" };
	// 区域：全部、公共区、出发隔离区、到达隔离区
	private static final String[] AREA_BUTTONS = { "allarea_but", "publicarea_but", "isolatearea_but",
			"arrive_isolatearea_but" };
	/**
	 * Parallel to AREA_BUTTONS by index; selectArea copies the matching entry into area.
	 */
	private static final String[] AREA_VALUES = { "", "0", "1", "2" };

	private String airport, majCategoryId;
	// 筛选条件，空为不限
	private String terminal = "", floor = "", subCategory = "", orderBy = "", area = "";
	/**
	 * Last page that loaded successfully. It only advances in onSuccess, so a failed next page is
	 * requested again on the next scroll to the end.
	 */
	private int pageIndex = 1;
	/**
	 * Set while a request is outstanding so the scroll listener does not start a second one.
	 */
	private boolean isLoading = false;
	private boolean hasMore = false;

	/**
	 * Rows shown by the list. This list is handed to the adapter and is read by item clicks and by
	 * the empty-state check after each load.
	 */
	private List<PoiData> pois = new ArrayList<PoiData>();
	private BusinessMerchantAdapter adapter;
	private ListView merchantLv;
	private View listLayout, noDataView, noSearchView, badNetView;
	private View[] areaButtons = new View[AREA_BUTTONS.length];
	private View rootView;
	private PopupWindow pw;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "palm360_activity_business_bigcategory"));
		Intent intent = getIntent();
		airport = intent.getStringExtra("airport");
		majCategoryId = intent.getStringExtra("majCategoryId");
		initViews(intent.getStringExtra("majCategoryName"));
		loadPage(1);
	}

	private void initViews(String majCategoryName) {
		rootView = getWindow().getDecorView();
		TextView titleTv = (TextView) findViewById(ResourceUtil.getId(this, "category_title"));
		titleTv.setText(majCategoryName);
		findViewById(ResourceUtil.getId(this, "ssk_GetbackButt")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(ResourceUtil.getId(this, "search_but")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BusinessBigCategoryActivity.this, BusinessSearchActivity.class);
				intent.putExtra("airport", airport);
				startActivity(intent);
			}
		});
		findViewById(ResourceUtil.getId(this, "merchant_lc")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseFloor();
			}
		});
		findViewById(ResourceUtil.getId(this, "merchant_ms")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseSubCategory();
			}
		});
		findViewById(ResourceUtil.getId(this, "merchant_px")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseOrder();
			}
		});
		// The index is copied into a final local because the anonymous listener cannot capture the
		// changing loop variable.
		for (int i = 0; i < AREA_BUTTONS.length; i++) {
			final int index = i;
			areaButtons[i] = findViewById(ResourceUtil.getId(this, AREA_BUTTONS[i]));
			areaButtons[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectArea(index);
					reload();
				}
			});
		}
		// Starts with the first area button selected, which matches the initial empty area value.
		selectArea(0);

		listLayout = findViewById(ResourceUtil.getId(this, "merchant_msgList_linerLayout"));
		noDataView = findViewById(ResourceUtil.getId(this, "jiong_nodata"));
		noSearchView = findViewById(ResourceUtil.getId(this, "jiong_nosearch"));
		badNetView = findViewById(ResourceUtil.getId(this, "jiong_badwang"));
		findViewById(ResourceUtil.getId(this, "reload_but")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reload();
			}
		});

		merchantLv = (ListView) findViewById(ResourceUtil.getId(this, "merchant_msgList"));
		adapter = new BusinessMerchantAdapter(pois, this, merchantLv);
		merchantLv.setAdapter(adapter);
		merchantLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BusinessSearchActivity.openMerchant(BusinessBigCategoryActivity.this, pois.get(position));
			}
		});
		// 滚动到底部时加载下一页
		merchantLv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads the next page only when scrolling has stopped on the last row, more rows
				// are expected and no request is running.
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

	private void selectArea(int index) {
		area = AREA_VALUES[index];
		for (int i = 0; i < areaButtons.length; i++) {
			areaButtons[i].setSelected(i == index);
		}
	}

	/**
	 * 楼层：全部楼层 + 商业指南首页加载的各航站楼楼层（如 “T1-1F”）
	 */
	private void chooseFloor() {
		final List<String[]> values = new ArrayList<String[]>();
		// Index 0 is the all-floors entry with an empty terminal and floor, so values and names
		// stay aligned by index.
		values.add(new String[] { "", "" });
		List<String> names = new ArrayList<String>();
		names.add("全部楼层");
		// When the shared terminal list is null, only the all-floors entry is offered.
		if (Constants.terminalData != null) {
			for (TerminalData terminalData : Constants.terminalData) {
				for (FloorData floorData : terminalData.getFloorDatas()) {
					values.add(new String[] { terminalData.getName(), floorData.getName() });
					names.add(terminalData.getName() + "-" + floorData.getName());
				}
			}
		}
		showChoices(names.toArray(new String[names.size()]), new Choice() {
			@Override
			public void choose(int index) {
				terminal = values.get(index)[0];
				floor = values.get(index)[1];
			}
		});
	}

	/**
	 * 子类：全部分类 + 本大类的子类（来自 SDK 初始化写入的分类文件）
	 */
	private void chooseSubCategory() {
		final List<String> ids = new ArrayList<String>();
		// The empty id at index 0 matches the all-subcategories name, which keeps ids and names
		// aligned by index.
		ids.add("");
		List<String> names = new ArrayList<String>();
		names.add("全部分类");
		FirstCategory category = readCategory();
		if (category != null) {
			for (SecondCategory second : category.getSecondCategories()) {
				ids.add(second.getSubCategoryId());
				names.add(second.getSubCategoryName());
			}
		}
		showChoices(names.toArray(new String[names.size()]), new Choice() {
			@Override
			public void choose(int index) {
				subCategory = ids.get(index);
			}
		});
	}

	private void chooseOrder() {
		showChoices(ORDER_NAMES, new Choice() {
			@Override
			public void choose(int index) {
				orderBy = ORDER_VALUES[index];
			}
		});
	}

	private interface Choice {
		void choose(int index);
	}

	// 选中一项后按新条件重新加载，“取消”只关闭
	private void showChoices(final String[] items, final Choice choice) {
		pw = PopupWindowsUtils.showListAlert(this, rootView, null, items, null,
				new PopupWindowsUtils.OnAlertSelectId() {
					@Override
					public void onClick(int whichButton) {
						pw.dismiss();
						// Indexes at or past items.length are not list entries, so they close the
						// popup without changing filters or reloading.
						if (whichButton < items.length) {
							choice.choose(whichButton);
							reload();
						}
					}
				}, null);
	}

	/**
	 * 从分类文件（[{id,name,categories:[{id,name}]}]）中读出本大类，没有时返回 null
	 */
	private FirstCategory readCategory() {
		try {
			// Any read or parse error is caught and yields null, which leaves only the
			// all-subcategories choice.
			JSONArray firsts = new JSONArray(FileSystemAPI.inputStreamToString(
					FileSystemAPI.readDataWithPath(Dirs.CATEGORIES)));
			for (int i = 0; i < firsts.length(); i++) {
				JSONObject first = firsts.getJSONObject(i);
				// A null majCategoryId never equals an id, so in that case the loop finds nothing
				// and the method returns null.
				if (first.optString("id").equals(majCategoryId)) {
					FirstCategory category = new FirstCategory();
					category.setMajCategoryId(majCategoryId);
					category.setMajCategoryName(first.optString("name"));
					List<SecondCategory> seconds = new ArrayList<SecondCategory>();
					JSONArray jay = first.optJSONArray("categories");
					// A missing categories array gives the category an empty subcategory list.
					for (int j = 0; jay != null && j < jay.length(); j++) {
						SecondCategory second = new SecondCategory();
						second.setSubCategoryId(jay.getJSONObject(j).optString("id"));
						second.setSubCategoryName(jay.getJSONObject(j).optString("name"));
						seconds.add(second);
					}
					category.setSecondCategories(seconds);
					return category;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private void reload() {
		// The list is cleared and the adapter notified before the request, so stale rows disappear
		// at once while page 1 refills the list.
		pois.clear();
		adapter.notifyDataSetChanged();
		loadPage(1);
	}

	private void loadPage(final int page) {
		PoiSearchFilter filter = new PoiSearchFilter();
		filter.setAirport(airport);
		filter.setMajCategory(majCategoryId);
		filter.setSubCategory(subCategory);
		filter.setTerminal(terminal);
		filter.setFloor(floor);
		filter.setArea(area);
		filter.setOrderBy(orderBy);
		filter.setPageIndex(String.valueOf(page));
		filter.setPageSize(String.valueOf(PAGE_SIZE));
		isLoading = true;
		progressDialog = Utils.showProgressDialog(this, "请稍后", "正在加载数据...");
		progressDialog.show();
		PoiQueryService.poiListWithSearchFilter(filter, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				isLoading = false;
				progressDialog.dismiss();
				try {
					ArrayList<PoiData> list = PoiData.parseList(Encryption.getStringFormBase64(content));
					adapter.listAddAll(list);
					adapter.notifyDataSetChanged();
					// A full page of 10 rows sets hasMore and 7 rows clears it. If the total is an
					// exact multiple of 10, the next request returns 0 rows and clears it then.
					pageIndex = page;
					hasMore = list.size() >= PAGE_SIZE;
				} catch (Exception e) {
					e.printStackTrace();
					hasMore = false;
				}
				// An empty result counts as no search results when a filter is active and as no
				// data otherwise.
				if (pois.size() > 0) {
					showView(listLayout);
				} else if (isFiltered()) {
					showView(noSearchView);
				} else {
					showView(noDataView);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				isLoading = false;
				progressDialog.dismiss();
				// 已有数据时保留列表，加载下一页失败可再次滚动重试
				if (pois.size() == 0) {
					showView(badNetView);
				}
			}
		});
	}

	private boolean isFiltered() {
		// Floor is not checked because chooseFloor sets it together with terminal, and the sort
		// order does not narrow results.
		return !"".equals(terminal) || !"".equals(subCategory) || !"".equals(area);
	}

	// 列表、无数据、无筛选结果、网络错误 四个视图只显示一个
	private void showView(View view) {
		View[] views = { listLayout, noDataView, noSearchView, badNetView };
		for (View v : views) {
			v.setVisibility(v == view ? View.VISIBLE : View.GONE);
		}
	}
}
