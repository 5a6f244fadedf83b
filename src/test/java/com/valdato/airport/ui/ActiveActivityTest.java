/*
 * Robolectric tests that drive ActiveActivity and ThemeActivity against a StubServer started
 * before each test. They check the title taken from the intent extras, the product rows loaded
 * into the pull-to-refresh list, and the intent started when a row is clicked. Each test stores
 * the controller of the activity it built in the shared field, so tearDown can hand it to
 * HomeTests.finishAll. The theme test chains two screens: the intent captured from ThemeActivity's
 * row click is the one used to build ActiveActivity. The offline test clears the active network
 * before the activity is built.
 */
package com.valdato.airport.ui;

import static com.valdato.airport.HomeTests.row;
import static com.valdato.airport.HomeTests.text;
import static com.valdato.airport.HomeTests.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valdato.airport.HomeTests;
import com.valdato.airport.R;
import com.valdato.airport.view.pullrefreshview.PullToRefreshListView;
import com.valdato.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** An activity's products (from a home row or a theme), and a theme's activities. */
@RunWith(RobolectricTestRunner.class)
public class ActiveActivityTest {

	/**
	 * Controller of the activity built last in a test, assigned by active() or by the theme test,
	 * so tearDown can finish it through HomeTests.finishAll.
	 */
	private ActivityController<?> controller;

	@Before
	public void setUp() throws Exception {
		// The stub must be running before any activity is built, because setup() already triggers
		// the first list request.
		StubServer.start();
	}

	@After
	public void tearDown() {
		HomeTests.finishAll(controller);
	}

	private ActiveActivity active(Intent intent) {
		// setup() runs the full launch lifecycle, so the layout exists and the initial load has
		// begun before the test looks at any view.
		ActivityController<ActiveActivity> c = Robolectric.buildActivity(ActiveActivity.class, intent).setup();
		controller = c;
		return c.get();
	}

	private static ListView list(Activity activity) {
		// Both screens use the lv_theme id for their pull-to-refresh wrapper; rows live in its
		// inner ListView, which is what the tests count and click.
		return ((PullToRefreshListView) activity.findViewById(R.id.lv_theme)).getRefreshableView();
	}

	@Test
	public void showsTheActivitysProductsAndOpensOne() throws Exception {
		// 首页列表行带的 extra
		ActiveActivity active = active(new Intent(RuntimeEnvironment.getApplication(), ActiveActivity.class)
				.putExtra("activeId", "1").putExtra("activeName", "京味美食节"));
		assertEquals("京味美食节", text(active.getWindow().getDecorView(), R.id.tv_title_center));
		ListView list = list(active);
		// Rows arrive asynchronously from the stub, so the test waits for both before reading row
		// 0.
		waitForRows(list, 2);

		View row = row(list, 0);
		assertEquals("炸酱面", text(row, R.id.shop_list_item_name));
		assertEquals("手擀面配秘制酱", text(row, R.id.shop_list_item_desc));
		assertEquals("￥38.00", text(row, R.id.shop_list_item_tv_money));
		CharSequence old = ((TextView) row.findViewById(R.id.shop_list_item_tv_old_money)).getText();
		assertEquals("48.00", old.toString());
		// The old price must carry exactly one StrikethroughSpan over its text, so it is the
		// struck-through price and not just a second number.
		assertEquals(1, ((Spanned) old).getSpans(0, old.length(), StrikethroughSpan.class).length);
		assertEquals("T1航站楼二层出发区", text(row, R.id.shop_list_item_tv_address));

		// Clicking position 1 must start ProductDetailActivity, carrying that row's productId "2".
		list.performItemClick(row(list, 1), 1, 1);
		Intent product = shadowOf(active).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("2", product.getStringExtra("productId"));
	}

	@Test
	public void aThemesActivityOpensUnderItsName() throws Exception {
		// 首页轮播图里类型 "0" 的专题
		ActivityController<ThemeActivity> c = Robolectric.buildActivity(ThemeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ThemeActivity.class)
						.putExtra("themeId", "1").putExtra("activeName", "候机好去处")).setup();
		controller = c;
		ThemeActivity theme = c.get();
		assertEquals("候机好去处", text(theme.getWindow().getDecorView(), R.id.tv_title_center));
		ListView list = list(theme);
		waitForRows(list, 3);

		list.performItemClick(row(list, 1), 1, 1);
		Intent intent = shadowOf(theme).getNextStartedActivity();
		// The second theme row carries activeId "2"; the captured intent also keeps an activeName,
		// which becomes the next screen's title.
		assertEquals("2", intent.getStringExtra("activeId"));
		// ThemeActivity is destroyed here because active() overwrites the controller field, and
		// tearDown then only finishes the new ActiveActivity.
		c.destroy();
		ActiveActivity active = active(intent);
		assertEquals("咖啡时光", text(active.getWindow().getDecorView(), R.id.tv_title_center));
		waitForRows(list(active), 2);
		assertEquals("拿铁咖啡", text(row(list(active), 0), R.id.shop_list_item_name));
	}

	@Test
	public void withoutNetworkAsksToCheckItAndLoadsNothing() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, the activity's connectivity check sees the device as
		// offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		ActiveActivity active = active(new Intent(RuntimeEnvironment.getApplication(), ActiveActivity.class)
				.putExtra("activeId", "1").putExtra("activeName", "京味美食节"));
		// The toast is already shown during setup, before any list request would have been made.
		assertEquals("请检查您的网络", ShadowToast.getTextOfLatestToast());
		Thread.sleep(300);
		// The pause plus the frame give any background load time to land. A null adapter
		// afterwards then means nothing was loaded, rather than "not loaded yet".
		HomeTests.frame();
		assertNull(list(active).getAdapter());
		// The list stays shown offline instead of being swapped for a placeholder.
		assertTrue(active.findViewById(R.id.lv_theme).isShown());
	}
}
