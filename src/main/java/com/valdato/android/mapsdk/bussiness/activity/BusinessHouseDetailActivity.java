/*
 * Shows a lounge product with its photos, unit price and description, and prices a booking from a
 * room count and, for hourly pricing, check-in and leave times held as minutes of the day.
 * onCreate reads the intent extras first because initViews shows the price and detail. It builds
 * the time views only when isByTime is true, and computes the total last, once every field that
 * total reads is set. Subclasses change the layout and pricing mode through getLayoutName and
 * isByTime. Booking is by phone, where a chosen number opens the dialer, and the price table popup
 * is read-only.
 */
package com.valdato.android.mapsdk.bussiness.activity;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.valdato.android.mapsdk.BaseActivity;
import com.valdato.android.mapsdk.bussiness.adapter.MyPagerAdapter;
import com.valdato.android.mapsdk.bussiness.model.HouseDetail;
import com.valdato.android.mapsdk.bussiness.model.PriceListItem;
import com.valdato.android.mapsdk.bussiness.util.PopupWindowsUtils;
import com.valdato.android.mapsdk.bussiness.util.PopupWindowsUtils.OnAlertSelectId;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;
import com.valdato.android.mapsdk.bussiness.util.ShowInfoUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 休息室预定（按小时计价）：选择房间数、入住和离开时间，显示总价，电话预定。
 * 跳转参数：id 商品id，detail 详情（HouseDetail），tels 商户电话（逗号分隔），price 单价（整数），
 * priceListItems 价格表，bathRoom 卫浴数
 */
public class BusinessHouseDetailActivity extends BaseActivity {
	private HouseDetail detail;
	private int price; // 单价
	private int houseNum = 1; // 房间数（按位计价时为人数）
	private String tels;
	private String bathRoom;
	private ArrayList<PriceListItem> priceListItems;
	/**
	 * Minutes since midnight, so 15:30 is stored as 930; both times lie within one day.
	 */
	private int checkInMinutes; // 入住时间（当天分钟数）
	private int leaveMinutes; // 离开时间（当天分钟数）

	private TextView houseNumTv, totalPriceTv, hoursLabelTv, checkInTimeTv, leaveTimeTv;
	private View rootView;
	private PopupWindow pw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, getLayoutName()));
		getIntents();
		initViews();
		if (isByTime()) {
			initTimeViews();
		}
		showTotalPrice();
	}

	/**
	 * 布局名称
	 */
	protected String getLayoutName() {
		// Overridden by the per-seat subclass to load its own layout.
		return "palm360_activity_business_house_detail";
	}

	/**
	 * 是否按小时计价（需要选择入住和离开时间）
	 */
	protected boolean isByTime() {
		// Subclasses return false to drop the time pickers and price by count alone.
		return true;
	}

	@SuppressWarnings("unchecked")
	private void getIntents() {
		Intent intent = getIntent();
		detail = (HouseDetail) intent.getSerializableExtra("detail");
		tels = intent.getStringExtra("tels");
		// The price defaults to 0 when the extra is missing, and every total is then 0.
		price = intent.getIntExtra("price", 0);
		priceListItems = (ArrayList<PriceListItem>) intent.getSerializableExtra("priceListItems");
		bathRoom = intent.getStringExtra("bathRoom");
	}

	private void initViews() {
		rootView = findViewById(ResourceUtil.getId(this, "palm360_bussiness_house_detail"));
		findViewById(ResourceUtil.getId(this, "palm360_btn_back")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView titleTv = (TextView) findViewById(ResourceUtil.getId(this, "title_bar_name"));
		titleTv.setText("休息室详情");
		TextView nameTv = (TextView) findViewById(ResourceUtil.getId(this, "nameTv"));
		TextView contentTv = (TextView) findViewById(ResourceUtil.getId(this, "contentTv"));
		TextView priceTv = (TextView) findViewById(ResourceUtil.getId(this, "palm360_price_tv"));
		priceTv.setText("￥" + price);
		// Without a detail object, the name, description and images keep whatever the layout shows
		// by default.
		if (detail != null) {
			nameTv.setText(detail.getName() + getBathRoomText());
			String introduce = detail.getIntroduce();
			contentTv.setText(introduce == null || "".equals(introduce) ? "暂无说明" : introduce);
			showImages(detail.getImages());
		}

		houseNumTv = (TextView) findViewById(ResourceUtil.getId(this, "palm360_tv_house_num"));
		totalPriceTv = (TextView) findViewById(ResourceUtil.getId(this, "palm360_total_price_tv"));
		houseNumTv.setText(String.valueOf(houseNum));
		// 数量最少为 1
		findViewById(ResourceUtil.getId(this, "palm360_btn_reduce")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (houseNum > 1) {
					houseNum--;
					houseNumTv.setText(String.valueOf(houseNum));
					showTotalPrice();
				}
			}
		});
		findViewById(ResourceUtil.getId(this, "palm360_btn_add")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				houseNum++;
				houseNumTv.setText(String.valueOf(houseNum));
				showTotalPrice();
			}
		});
		findViewById(ResourceUtil.getId(this, "palm360_btn_price_list")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPriceList();
			}
		});
		findViewById(ResourceUtil.getId(this, "palm360_btn_tel")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTelList();
			}
		});
	}

	// 卫浴数大于 0 为含卫浴
	private String getBathRoomText() {
		try {
			// A null or non-numeric bathRoom makes parseInt throw, so the name gets no suffix.
			return Integer.parseInt(bathRoom) > 0 ? "（含卫浴）" : "（不含卫浴）";
		} catch (NumberFormatException e) {
			return "";
		}
	}

	/**
	 * 入住时间默认为下一个整点，离开时间默认为入住后 1 小时
	 */
	private void initTimeViews() {
		hoursLabelTv = (TextView) findViewById(ResourceUtil.getId(this, "palm360_house_hours_label"));
		checkInTimeTv = (TextView) findViewById(ResourceUtil.getId(this, "palm360_tv_checkInTime"));
		leaveTimeTv = (TextView) findViewById(ResourceUtil.getId(this, "palm360_tv_leaveTime"));
		// Capped at 22:00 so that the default leave time, one hour after check-in, stays at or
		// before 23:00. At 14:20, for example, check-in becomes 15:00 and leave 16:00.
		int nextHour = Math.min(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1, 22);
		checkInMinutes = nextHour * 60;
		leaveMinutes = checkInMinutes + 60;
		showTimes();
		findViewById(ResourceUtil.getId(this, "palm360_layout_checkInTime")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseTime(true);
			}
		});
		findViewById(ResourceUtil.getId(this, "palm360_layout_leaveTime")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseTime(false);
			}
		});
	}

	/**
	 * 选择入住或离开时间，入住时间必须早于离开时间，否则不采用
	 */
	private void chooseTime(final boolean isCheckIn) {
		// The picker opens at the stored time for the chosen end, in 24-hour form.
		int minutes = isCheckIn ? checkInMinutes : leaveMinutes;
		new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				// The picked time replaces one end only. The pair is refused unless check-in is
				// strictly earlier, so a stay cannot cross midnight or last zero minutes.
				int chosen = hourOfDay * 60 + minute;
				int checkIn = isCheckIn ? chosen : checkInMinutes;
				int leave = isCheckIn ? leaveMinutes : chosen;
				if (checkIn >= leave) {
					ShowInfoUtils.showInfo(BusinessHouseDetailActivity.this, "入住时间应早于离开时间");
					return;
				}
				checkInMinutes = checkIn;
				leaveMinutes = leave;
				showTimes();
				showTotalPrice();
			}
		}, minutes / 60, minutes % 60, true).show();
	}

	private void showTimes() {
		checkInTimeTv.setText(String.format("%02d:%02d", checkInMinutes / 60, checkInMinutes % 60));
		leaveTimeTv.setText(String.format("%02d:%02d", leaveMinutes / 60, leaveMinutes % 60));
		// The time views exist only after initTimeViews, and this method is reached only from
		// there and from chooseTime, which means hourly mode only.
		hoursLabelTv.setText("共" + getHours() + "小时");
	}

	/**
	 * 计费小时数，不足一小时按一小时计；不按小时计价时为 1
	 */
	private int getHours() {
		if (!isByTime()) {
			return 1;
		}
		// Partial hours round up: 15:00 to 16:30 is 90 minutes, and (90 + 59) / 60 = 2 hours.
		return (leaveMinutes - checkInMinutes + 59) / 60;
	}

	/**
	 * 总价 = 单价 × 数量 × 小时数
	 */
	private void showTotalPrice() {
		// A unit price of 50 with 2 rooms for 2 hours gives ￥200. In per-seat mode the hours count
		// is 1, so 50 with 3 people gives ￥150.
		totalPriceTv.setText("￥" + (price * houseNum * getHours()));
	}

	// 价格表（只读）
	private void showPriceList() {
		if (priceListItems == null || priceListItems.size() == 0) {
			return;
		}
		final String[] items = new String[priceListItems.size()];
		for (int i = 0; i < items.length; i++) {
			items[i] = priceListItems.get(i).getTime() + "  ￥" + priceListItems.get(i).getPrice();
		}
		pw = PopupWindowsUtils.showListAlert(this, rootView, "价格表", items, null, new OnAlertSelectId() {
			@Override
			public void onClick(int whichButton) {
				// Tapping an item does nothing; only the index just past the last item closes the
				// popup.
				if (whichButton == items.length) {
					pw.dismiss();
				}
			}
		}, null);
	}

	// 电话预定：选择号码后打开拨号界面
	private void showTelList() {
		if (tels == null || "".equals(tels)) {
			return;
		}
		// Numbers are comma-separated. A blank entry is ignored and leaves the popup open.
		final String[] items = tels.split(",");
		pw = PopupWindowsUtils.showListAlert(this, rootView, "拨打电话？", items, null, new OnAlertSelectId() {
			@Override
			public void onClick(int whichButton) {
				if (whichButton == items.length) {
					pw.dismiss();
				} else if (items[whichButton].trim().length() > 0) {
					// ACTION_DIAL only fills in the dialer, and the user still places the call.
					startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + items[whichButton].trim())));
					pw.dismiss();
				}
			}
		}, null);
	}

	/**
	 * 图片（逗号分隔）放入页卡，下方圆点指示当前页；只有一张时不显示圆点
	 */
	private void showImages(String images) {
		if (images == null || "".equals(images)) {
			return;
		}
		MyPagerAdapter.showImages(this, (ViewPager) findViewById(ResourceUtil.getId(this, "palm360_view_pager_container")),
				(LinearLayout) findViewById(ResourceUtil.getId(this, "palm360_points")), images, OPTIONS);
	}
}
