/*
 * Main screen that hosts five pagers in a view pager driven by a bottom radio-group tab bar.
 * initData builds the pagers in tab order, links each tab to changeTitle and setCurrentItem,
 * prepares the start page and the home page up front, and prepares other pages again each time
 * they are selected. lastPosition, updated on page change, is used to restore the tab when the
 * login check blocks the cart tab and to refresh page 4 on resume. The back key behaves
 * differently on the cart tab, and the airport picker result renames the home title and is stored
 * in preferences.
 */
package com.valdato.airport.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valdato.airport.R;
import com.valdato.airport.app.AppManager;
import com.valdato.airport.base.BaseActivity;
import com.valdato.airport.base.BasePager;
import com.valdato.airport.pager.AirportSupport;
import com.valdato.airport.pager.ClassPager;
import com.valdato.airport.pager.HomePager;
import com.valdato.airport.pager.MyPager;
import com.valdato.airport.pager.ShopCarMainPager;
import com.valdato.airport.util.CommonUtil;
import com.valdato.airport.util.SharePreUtil;
import com.valdato.airport.view.LazyViewPager;
import com.valdato.airport.view.MyDiaLog;
import com.valdato.airport.view.MyViewPager;
import com.valdato.android.mapsdk.airportservice.model.Airterminal;
import com.valdato.android.mapsdk.airportservice.view.AirportServiceView;
import com.valdato.android.mapsdk.util.SDKInit;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity {
	/**
	 * Request code used when opening AirportLocationListActivity from the home title.
	 */
	protected static final int CODE_SELECT_PORT = 0;
	public static final String tag = "HomeActivity";
	@ViewInject(R.id.main_radio)
	private RadioGroup main_radio;
	@ViewInject(R.id.layout_content)
	private MyViewPager layout_content;
	/**
	 * Indexes 0 to 4 follow the tab order; changeTitle casts index 3 to the cart pager and
	 * onResume refreshes index 4.
	 */
	private List<BasePager> pagerList;
	/**
	 * Start page from the "page" intent extra, 0 by default; it must be 0 to 4 because it indexes
	 * pagerList directly.
	 */
	private int page;
	/**
	 * Starts at 0 and changes only in onPageSelected, so it is the last page the pager reported.
	 */
	private int lastPosition;
	private View view;
	private MyDiaLog myDialog;
	private AirportServiceView mainView;
	@ViewInject(R.id.ll_back)
	private LinearLayout ll_back;
	@ViewInject(R.id.iv_title_right)
	private ImageView iv_title_right;
	@ViewInject(R.id.tv_title_right)
	private TextView tv_title_right;
	@ViewInject(R.id.tv_title_center)
	private TextView tv_title_center;
	@ViewInject(R.id.iv_title_next)
	private ImageView iv_title_next;
	@ViewInject(R.id.iv_title_bottom)
	private ImageView iv_title_bottom;
	@ViewInject(R.id.ll_serch)
	private LinearLayout ll_serch;
	@ViewInject(R.id.tabbar_four)
	Button btn_shopcar;
	@ViewInject(R.id.rl1)
	private RelativeLayout rl1;
	private String TAG = HomeActivity.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fields are injected into the inflated view before initData because initData uses them
		// right away.
		view = View.inflate(this, R.layout.frag_home, null);
		ViewUtils.inject(this, view);
		initData();
		setContentView(view);
	}

	public void initData() {
		// When a user is logged in, their id is passed to SDKInit.
		if (appCtx.isLogin()) {
			// 已经登录
			SDKInit.getInstance().setUserId(appCtx.getLoginInfo().getUserId());
		}

		page = getIntent().getIntExtra("page", 0);
		pagerList = new ArrayList<BasePager>();
		pagerList.add(new HomePager(this));// 首页
		pagerList.add(new ClassPager(this));// 分类
		pagerList.add(new AirportSupport(this));// 机场服务
		pagerList.add(new ShopCarMainPager(this));
		pagerList.add(new MyPager(this));
		layout_content.setAdapter(new MyPagerAdapter());
		// The listener is registered before the initial check, so that check already runs
		// changeTitle and switches the page.
		main_radio
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.tabbar_first:
							// 首页
							changeTitle(1);
							layout_content.setCurrentItem(0);
							break;
						case R.id.tabbar_second:
							// 分类
							changeTitle(2);
							layout_content.setCurrentItem(1);
							break;
						case R.id.tabbar_third:
							// 航旅
							changeTitle(3);
							layout_content.setCurrentItem(2);
							break;
						case R.id.tabbar_four:
							// 购物车
							if (!appCtx.isLogin()) {
								showLoginDialog();
								main_radio.clearCheck();
								main_radio.check(main_radio.getChildAt(lastPosition).getId());
								break;
							}
							changeTitle(4);
							layout_content.setCurrentItem(3);
							break;
						case R.id.tabbar_five:
							// 我的
							changeTitle(5);
							layout_content.setCurrentItem(4);
							break;
						default:
							break;
						}
					}
				});
		// Only pages 0 and 3 check a tab here; any other start page leaves the tab bar unchecked.
		if (page == 0) {
			main_radio.check(R.id.tabbar_first);// 首页
		} else if (page == 3) {
			main_radio.check(R.id.tabbar_four);// 购物车
		}
		// The start page is initialized and marked as set up; when starting elsewhere, the home
		// page is prepared as well, so page 0 is always ready.
		pagerList.get(page).initData();
		pagerList.get(page).setInit(true);
		if (page != 0) {
			pagerList.get(0).initData();
			pagerList.get(0).setInit(true);
		}
		layout_content
				.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						lastPosition = position;// 当前页
						BasePager pager = pagerList.get(position);
						// Page 0 was prepared in initData, so only other pages rerun initData, and
						// they do so every time they are selected.
						if (position != 0) {
							// 首页不用再次调此方法
							pager.initData();
						}

					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {
						
					}

				});
	}

	/**
	 * Statuses 1 to 5 match the tabs. Cases 1, 2 and 4 reset the bar with invisibleAll and then
	 * show their own widgets; cases 3 and 5 only hide the title bar (rl1), which invisibleAll
	 * shows again later.
	 */
	private void changeTitle(int status) {
		switch (status) {
		case 1:// 首页
			invisibleAll();
			tv_title_center.setVisibility(View.VISIBLE);
			// The title is read from the "title" preference, which onActivityResult writes, with a
			// fixed airport name as the default.
			String title = SharePreUtil.getStringData(this, "title","北京首都国际机场T1");
			tv_title_center.setText(title);
			tv_title_center.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					CommonUtil.getFontSize(this, 42));
			tv_title_center.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(HomeActivity.this,
							AirportLocationListActivity.class);
					startActivityForResult(intent, CODE_SELECT_PORT);
				}
			});
			iv_title_bottom.setVisibility(View.VISIBLE);
			ll_serch.setVisibility(View.VISIBLE);
			// The right icon image is swapped per tab, while ll_serch opens a different screen on
			// each tab.
			iv_title_right.setBackgroundResource(R.drawable.oto_main_twocode);
			ll_serch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(HomeActivity.this,
							ScanActivity.class);
					startActivity(intent);
				}
			});
			break;
		case 2:// 分类
			invisibleAll();
			tv_title_center.setVisibility(View.VISIBLE);
			tv_title_center.setText("分类");
			ll_serch.setVisibility(View.VISIBLE);
			iv_title_right.setBackgroundResource(R.drawable.oto_classification_serch);
			ll_serch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(HomeActivity.this,
							SearchActivity.class);
					startActivity(intent);
				}
			});
			break;
		case 3:// 机场
			rl1.setVisibility(View.GONE);
			break;
		case 4:// 购物车
			invisibleAll();
			tv_title_center.setVisibility(View.VISIBLE);
			tv_title_center.setText("购物车");
			ll_back.setVisibility(View.VISIBLE);
			ll_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// If other activities are open, AppManager's count is above 1 and this screen
					// finishes; otherwise the user is sent to the home tab.
					if (AppManager.getAppManager().getActivityCount() > 1) {
						finish();
					} else {
						main_radio.check(R.id.tabbar_first);
					}
				}
			});
			tv_title_right.setVisibility(View.VISIBLE);
			tv_title_right.setText("删除");
			tv_title_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((ShopCarMainPager) pagerList.get(3)).delShopCarValue();
				}
			});
			// The cart tab hides the bottom tab bar; invisibleAll shows it again when another tab
			// calls it.
			main_radio.setVisibility(View.GONE);
			break;
		case 5:// 个人中心
			rl1.setVisibility(View.GONE);
			break;
		}
	}

	private void invisibleAll() {
		rl1.setVisibility(View.VISIBLE);
		main_radio.setVisibility(View.VISIBLE);
		ll_back.setVisibility(View.INVISIBLE);
		ll_serch.setVisibility(View.INVISIBLE);
		tv_title_center.setVisibility(View.INVISIBLE);
		tv_title_right.setVisibility(View.INVISIBLE);
		iv_title_bottom.setVisibility(View.INVISIBLE);
		iv_title_next.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Adds each pager's own root view to the pager, and instantiateItem returns that view, which
	 * is why isViewFromObject compares by identity.
	 */
	class MyPagerAdapter extends PagerAdapter{
		@Override
		public int getCount() {
			return pagerList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pagerList.get(position).getRootView());
			return pagerList.get(position).getRootView();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mainView != null) {
			mainView.destroy();
			mainView = null;
		}
		Log.e(TAG, "onDestroy");
	}

	@Override
	protected void onResume() {
		// Before super.onResume, the page at index 4 is initialized again when it was the last
		// page selected.
		if (4 == lastPosition) {
			// 返回时刷新“我的”页面
			pagerList.get(lastPosition).initData();
		}
		super.onResume();
		Log.e(TAG, "onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.e(TAG, "onPause");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isSuccess;
		Log.e(TAG, "onKeyDown");
		// On the cart tab the back key is consumed and behaves like the title-bar back button.
		if (keyCode == KeyEvent.KEYCODE_BACK && R.id.tabbar_four == main_radio.getCheckedRadioButtonId()) {
			if (AppManager.getAppManager().getActivityCount() > 1) {
				finish();
			} else {
				main_radio.check(R.id.tabbar_first);
			}
		} else {
			// Outside the cart tab, back opens the exit dialog when getBackListener is true, or
			// closes the dialog if it is already showing; the key then still goes to
			// super.onKeyDown.
			if (getBackListener()) {
				// 按back键弹出退出确认
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (myDialog != null && myDialog.isShowing()) {
						myDialog.dismiss();
					} else {
						showDialog();
					}
				}
			}
			isSuccess = super.onKeyDown(keyCode, event);
			return isSuccess;
		}
		// On the cart tab the back key is reported as consumed.
		return true;
	}

	/**
	 * A new dialog is built on each call; confirming dismisses it and exits the app through
	 * AppManager.
	 */
	private void showDialog() {
		myDialog = new MyDiaLog(HomeActivity.this, "确认退出吗？",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						myDialog.dismiss();
						AppManager.getAppManager().AppExit(HomeActivity.this);
					}
				});
		myDialog.show();
	}

	private void showLoginDialog() {
		// A new login dialog is built only when none is showing, and the check below stops it from
		// being shown twice.
		if (myDialog == null || !myDialog.isShowing()) {
			myDialog = new MyDiaLog(HomeActivity.this, "是否登录？",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							myDialog.dismiss();
							Intent intent = new Intent(HomeActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
		}
		if (!myDialog.isShowing())
			myDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, and it expects an "airterminal" extra: the airport name is
		// stored as the title preference, shown in the title and passed with the terminal to
		// SDKInit.
		if (Activity.RESULT_OK == resultCode) {
			Airterminal mAirterminal = (Airterminal) data.getExtras().getSerializable("airterminal");
			SharePreUtil.saveStringData(this, "title",
					mAirterminal.getAirportName()
							);
			tv_title_center.setText(mAirterminal.getAirportName());
			SDKInit.getInstance().setmAirterminal(
					(Airterminal) data.getSerializableExtra("airterminal"));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
