/*
 * Drives the app through Robolectric the way the launcher does: every test begins on a reset SDK
 * with the stub server running, builds AppStart, opens whatever HomeActivity intent it started,
 * then clicks tabs, the title or back and asserts what the screens, dialogs, toasts and started
 * intents show. The helpers all read the shared controller and home fields, so launch or open must
 * run before any of them. tearDown passes the controller to HomeTests.finishAll. Lists fill
 * asynchronously from the stub server, so checks wait through waitForCount or
 * TestSupport.idleUntil before reading rows.
 */
package com.valdato.airport.ui;

import static com.valdato.airport.HomeTests.text;
import static com.valdato.airport.HomeTests.waitForCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valdato.TestSupport;
import com.valdato.airport.Accounts;
import com.valdato.airport.HomeTests;
import com.valdato.airport.R;
import com.valdato.airport.app.AppContext;
import com.valdato.airport.app.AppManager;
import com.valdato.airport.app.AppStart;
import com.valdato.airport.model.User;
import com.valdato.airport.util.SharePreUtil;
import com.valdato.airport.view.pullrefreshview.PullToRefreshListView;
import com.valdato.android.mapsdk.airportservice.model.FirstClassify;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;
import com.valdato.android.mapsdk.util.SDKInit;
import com.valdato.server.Carts;
import com.valdato.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** The app from its launcher: AppStart, then HomeActivity and its five tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/**
	 * Set by open and handed to tearDown so the activity is finished after each test; it stays
	 * null if a test fails before open runs.
	 */
	private ActivityController<HomeActivity> controller;
	private HomeActivity home;

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so each launch sees a reset SDK and a started stub server.
		TestSupport.resetSdk();
		StubServer.start();
	}

	@After
	public void tearDown() {
		HomeTests.finishAll(controller);
	}

	/** As the launcher does it: AppStart, then the activity it opens. */
	private void launch() {
		// setup() takes AppStart through create, start and resume, so any activity it starts
		// during those callbacks is already queued on its shadow.
		AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
		// Opening the exact intent AppStart fired gives HomeActivity the same extras a real launch
		// would give it.
		open(shadowOf(start).getNextStartedActivity());
	}

	private void open(Intent intent) {
		// setup() drives the activity to resumed, so its views exist and its tabs can be clicked
		// at once.
		controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
		home = controller.get();
	}

	/** SDK 的控件按名称查找 */
	private View sdkView(String name) {
		// SDK views are looked up by resource name through ResourceUtil.getId, because their ids
		// belong to the SDK's resources rather than this app's R class.
		return home.findViewById(ResourceUtil.getId(home, name));
	}

	private void tab(int id) {
		// Assumes home is open; a tab is chosen by clicking its button, the same path a user's tap
		// takes.
		home.findViewById(id).performClick();
	}

	private String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// getLatestDialog keeps returning the newest dialog after it is dismissed, so this check
		// makes a closed dialog fail here instead of yielding stale text.
		assertTrue(dialog.isShowing());
		return text(dialog.getWindow().getDecorView(), R.id.d7h_dialog_body_text);
	}

	private String nextStarted() {
		// getNextStartedActivity removes the intent it returns, so each call yields the next
		// started activity, or null once none is left.
		Intent next = shadowOf(home).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	private void back() {
		// Calls onKeyDown directly with a down event, so only the activity's own back handling
		// runs, with no dispatch through the window.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void homeTabShowsCarouselStripAndFirstActivities() throws Exception {
		launch();
		RadioGroup radio = (RadioGroup) home.findViewById(R.id.main_radio);
		// The first tab is checked by default, and the title shows the default airport with its
		// terminal.
		assertEquals(R.id.tabbar_first, radio.getCheckedRadioButtonId());
		assertEquals("北京首都国际机场T1", text(home.getWindow().getDecorView(), R.id.tv_title_center));

		ListView list = ((PullToRefreshListView) home.findViewById(R.id.lv_item_news)).getRefreshableView();
		// 两个列表头（轮播图、横向滚动图）+ 第一页 5 个活动 + 加载更多的页脚
		waitForCount(list, 2 + 5 + 1);
		// Of the eight rows awaited, exactly two are list headers; the remaining six are the five
		// activities and the footer.
		assertEquals(2, list.getHeaderViewsCount());
		assertEquals("京味美食节", text(home.getWindow().getDecorView(), R.id.tv_roll_title));
		assertEquals("2024-05-01", text(home.getWindow().getDecorView(), R.id.tv_roll_date));
		// One indicator dot per carousel picture, and the horizontal strip below holds the same
		// three items.
		assertEquals(3, ((LinearLayout) home.findViewById(R.id.dots_ll)).getChildCount());
		LinearLayout strip = (LinearLayout) home.findViewById(R.id.ll_hroll);
		assertEquals(3, strip.getChildCount());
		// Each strip item is a LinearLayout whose second child (index 1) holds the item's name.
		assertEquals("咖啡时光", ((TextView) ((LinearLayout) strip.getChildAt(0)).getChildAt(1)).getText());
	}

	@Test
	public void homeTabWithoutNetworkAsksToCheckIt() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network before launch makes the home screen see no connection while
		// starting up, so the warning toast is already shown when launch returns.
		shadowOf(cm).setActiveNetworkInfo(null);
		launch();
		assertEquals("请检查您的网络", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void classTabShowsClassesAndRecommendedShops() throws Exception {
		launch();
		tab(R.id.tabbar_second);
		assertEquals("分类", text(home.getWindow().getDecorView(), R.id.tv_title_center));

		ListView list = ((PullToRefreshListView) home.findViewById(R.id.activity_class_lv)).getRefreshableView();
		// 一个列表头（一级分类）+ 两个推荐店铺（第三个店铺未被推荐）
		waitForCount(list, 1 + 2);
		GridView classes = (GridView) home.findViewById(R.id.class_gv);
		// The grid in the list header holds the two first-level classes.
		assertEquals(2, classes.getAdapter().getCount());
		// Position 1 is the first shop, since position 0 is the header; a null convertView makes
		// the adapter build a fresh row.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("京味面馆", text(row, R.id.shop_guanzhu_item_name));
		assertEquals("T1航站楼二层出发区", text(row, R.id.shop_guanzhu_item_address));
		assertEquals(4f, ((RatingBar) row.findViewById(R.id.shop_guanzhuitem_ratingbar_Small)).getRating(), 0);
		assertEquals("云端咖啡", text(list.getAdapter().getView(2, null, list), R.id.shop_guanzhu_item_name));
	}

	@Test
	public void airportServiceTabShowsPekServicesAndCoupons() throws Exception {
		launch();
		tab(R.id.tabbar_third);
		// The rl1 view stays hidden while this tab is shown.
		assertEquals(View.GONE, home.findViewById(R.id.rl1).getVisibility());
		assertEquals("北京首都国际机场", ((TextView) sdkView("airport_service_name")).getText().toString());

		final ViewPager services = (ViewPager) sdkView("airport_service_horizonscrollview");
		// Waits until the pager has an adapter and has built at least one page, since both arrive
		// asynchronously.
		TestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return services.getAdapter() != null && services.getChildCount() > 0;
			}
		});
		// 11 个服务分类，每页 8 个
		assertEquals(2, services.getAdapter().getCount());
		Adapter firstPage = ((GridView) services.getChildAt(0)).getAdapter();
		// With 8 classes per page, 11 classes fill page one with 8 and leave 3 for page two, which
		// gives the page count of 2 checked above.
		assertEquals(8, firstPage.getCount());
		assertEquals("便利服务", ((FirstClassify) firstPage.getItem(0)).getName());

		// 只有 PEK T1 店铺的优惠券，第一页 10 张
		ListView coupons = (ListView) sdkView("service_coupons_lv");
		waitForCount(coupons, 10);
		View row = coupons.getAdapter().getView(0, null, coupons);
		assertEquals("京味面馆", text(row, ResourceUtil.getId(home, "coupons_store_conpons")));
		assertEquals("\uffe510", text(row, ResourceUtil.getId(home, "coupons_discount_amount")));
		assertEquals("满50元可用", text(row, ResourceUtil.getId(home, "coupons_airport")));
		// Each of the first ten coupons belongs to one of the two recommended shops, proving
		// coupons from other shops are filtered out.
		for (int i = 0; i < 10; i++) {
			String store = text(coupons.getAdapter().getView(i, null, coupons), ResourceUtil.getId(home, "coupons_store_conpons"));
			assertTrue(store, store.equals("京味面馆") || store.equals("云端咖啡"));
		}
	}

	@Test
	public void cartTabLoggedOutAsksToLogIn() throws Exception {
		launch();
		tab(R.id.tabbar_four);
		// Logged out, the cart tab shows a login prompt instead of switching tabs.
		assertEquals("是否登录？", dialogText());
		// 购物车没有打开，仍是首页
		assertEquals(R.id.tabbar_first, ((RadioGroup) home.findViewById(R.id.main_radio)).getCheckedRadioButtonId());
		// Confirming the prompt starts LoginActivity.
		ShadowDialog.getLatestDialog().findViewById(R.id.d7h_dialog_enter).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted());
	}

	@Test
	public void cartAfterExitDialogStillAsksToLogIn() throws Exception {
		launch();
		// First back shows the exit dialog; the second back dismisses it without finishing home.
		back();
		assertEquals("确认退出吗？", dialogText());
		back();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		tab(R.id.tabbar_four);
		assertEquals("是否登录？", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.d7h_dialog_enter).performClick();
		// Unlike the exit dialog's confirm button, the login prompt's confirm button leaves home
		// running.
		assertFalse(home.isFinishing());
		assertEquals(LoginActivity.class.getName(), nextStarted());
	}

	@Test
	public void pageExtraOpensCartWhenLoggedIn() throws Exception {
		User user = new User();
		user.setUserId("u1");
		((AppContext) RuntimeEnvironment.getApplication()).saveLoginInfo(user);
		// 应用已由 AppStart 启动，之后（如商品详情页）带 page=3 打开主页
		Robolectric.buildActivity(AppStart.class).setup();
		open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("page", 3));

		assertEquals(R.id.tabbar_four, ((RadioGroup) home.findViewById(R.id.main_radio)).getCheckedRadioButtonId());
		assertEquals("购物车", text(home.getWindow().getDecorView(), R.id.tv_title_center));
		assertEquals("删除", text(home.getWindow().getDecorView(), R.id.tv_title_right));
		// When the cart is opened through the page extra, the tab bar is hidden.
		assertEquals(View.GONE, home.findViewById(R.id.main_radio).getVisibility());
		// 只有这一个页面时，返回键回到首页
		back();
		// Back returns to the first tab instead of asking to exit, and home's list then loads its
		// five activities.
		assertEquals(R.id.tabbar_first, ((RadioGroup) home.findViewById(R.id.main_radio)).getCheckedRadioButtonId());
		assertFalse(home.isFinishing());
		HomeTests.waitForRows(((PullToRefreshListView) home.findViewById(R.id.lv_item_news)).getRefreshableView(), 5);
	}

	@Test
	public void cartTabLoggedInShowsTheCartByShop() throws Exception {
		// OrderPages.newUser creates a logged-in user; products 1 and 3 come from two different
		// shops, so the cart lists two shop groups.
		String userId = OrderPages.newUser();
		Carts.add(userId, "1", 2);
		Carts.add(userId, "3", 1);
		launch();
		tab(R.id.tabbar_four);
		assertEquals("购物车", text(home.getWindow().getDecorView(), R.id.tv_title_center));
		ListView list = ((PullToRefreshListView) home.findViewById(R.id.shop_car_main_list)).getRefreshableView();
		waitForCount(list, 2);
		assertEquals("京味面馆", text(list.getAdapter().getView(0, null, list), R.id.car_item_shop));
		assertEquals("云端咖啡", text(list.getAdapter().getView(1, null, list), R.id.car_item_shop));
	}

	@Test
	public void mineTabLoggedInShowsTheUserAndOpensAnEntry() throws Exception {
		// Accounts.logIn signs in a user with this password before launch, so the mine tab opens
		// already logged in.
		User user = Accounts.logIn("123abc");
		launch();
		tab(R.id.tabbar_five);
		assertEquals(View.GONE, home.findViewById(R.id.btn_my_login).getVisibility());
		assertEquals(user.getUserName(), text(home.getWindow().getDecorView(), R.id.tv_my_name));
		home.findViewById(R.id.rl_my_coupon).performClick();
		assertEquals(MyCouponActivity.class.getName(), nextStarted());
	}

	/** 标题 → 机场列表：选城市、航站楼后回到首页，标题与机场服务页都换成该机场 */
	@Test
	public void titlePicksTheAirportAndMovesTheServiceTab() throws Exception {
		launch();
		home.findViewById(R.id.tv_title_center).performClick();
		// Clicking the title starts the airport list for a result; pick keeps that intent and its
		// request code.
		ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
		ActivityController<AirportLocationListActivity> listController = Robolectric
				.buildActivity(AirportLocationListActivity.class, pick.intent).setup();
		final AirportLocationListActivity list = listController.get();
		final ListView cities = (ListView) list.findViewById(R.id.inland_list_display);
		TestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return cities.getAdapter() != null && cities.getChildCount() > 0;
			}
		});
		// 热门城市：北京、上海
		View shanghai = cities.getChildAt(1);
		shanghai.findViewById(R.id.friends_item).performClick();
		// Idling lets the clicked city expand and lay out its terminal grid before the grid is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		GridView terminals = (GridView) shanghai.findViewById(R.id.location_gridView);
		((View) terminals.getChildAt(1).findViewById(R.id.location_list_terminal_name).getParent()).performClick();
		// The list activity finishes once a terminal is picked; only then are its result code and
		// intent set.
		TestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.isFinishing();
			}
		});
		// The two activities are built separately, so the result is fed back by hand as
		// onActivityResult with the original request.
		shadowOf(home).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		// tearDown only finishes home's controller, so the list controller is destroyed here.
		listController.destroy();

		assertEquals("上海虹桥国际机场T2", text(home.getWindow().getDecorView(), R.id.tv_title_center));
		// The chosen airport is also saved in shared preferences under "title" and made the SDK's
		// current terminal, which the service tab then reads.
		assertEquals("上海虹桥国际机场T2", SharePreUtil.getStringData(home, "title", ""));
		assertEquals("SHA", SDKInit.getInstance().getmAirterminal().getThreeCode());
		tab(R.id.tabbar_third);
		assertEquals("上海虹桥国际机场T2", ((TextView) sdkView("airport_service_name")).getText().toString());
	}

	@Test
	public void mineTabLoggedOutOffersLogin() throws Exception {
		launch();
		tab(R.id.tabbar_five);
		assertEquals(View.GONE, home.findViewById(R.id.rl1).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.btn_my_login).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.tv_my_regist).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.iv_my_head).getVisibility());
		// While logged out, the all-orders entry does not respond to clicks.
		assertFalse(home.findViewById(R.id.rl_my_all_order).isClickable());
		home.findViewById(R.id.btn_my_login).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted());
	}

	@Test
	public void backAsksBeforeExiting() throws Exception {
		launch();
		// At this point AppManager tracks exactly one activity.
		assertEquals(1, AppManager.getAppManager().getActivityCount());
		back();
		assertEquals("确认退出吗？", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.d7h_dialog_enter).performClick();
		assertTrue(home.isFinishing());
		// Confirming exit finishes home and leaves AppManager with no activities.
		assertEquals(0, AppManager.getAppManager().getActivityCount());
	}
}
