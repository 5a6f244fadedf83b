/*
 * Tests the home tab of HomeActivity against the StubServer's catalogue. It covers the
 * lv_item_news activity list, the carousel in top_img_viewpager, the ll_hroll image strip and the
 * scan icon. The activity list is a PullToRefreshListView with two header views and a "load more"
 * footer while more pages remain. setUp launches the activity and waits for the first page of five
 * rows, so every test starts from that page. Each tap is read back with getNextStartedActivity,
 * which checks the target class and its extras; null means nothing was started. Adapter positions
 * count the two headers first, so the first activity row is at position 2.
 */
package com.valdato.airport.pager;

import static com.valdato.airport.HomeTests.drag;
import static com.valdato.airport.HomeTests.frame;
import static com.valdato.airport.HomeTests.texts;
import static com.valdato.airport.HomeTests.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.valdato.airport.HomeTests;
import com.valdato.airport.R;
import com.valdato.airport.ui.ActiveActivity;
import com.valdato.airport.ui.HomeActivity;
import com.valdato.airport.ui.ProductDetailActivity;
import com.valdato.airport.ui.ScanActivity;
import com.valdato.airport.ui.ThemeActivity;
import com.valdato.airport.view.pullrefreshview.PullToRefreshListView;
import com.valdato.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The home tab: its activity list paged, its rows, carousel and strip opening what they show; the scanner. */
@RunWith(RobolectricTestRunner.class)
public class HomePagerTest {

	private ActivityController<HomeActivity> controller;
	private HomeActivity home;
	private PullToRefreshListView ptr;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		controller = HomeTests.launch();
		home = controller.get();
		ptr = (PullToRefreshListView) home.findViewById(R.id.lv_item_news);
		// Rows, headers and footer belong to the inner ListView; the wrapper ptr is kept for the
		// pull-down drag.
		list = ptr.getRefreshableView();
		// 第一页 5 个活动（目录里共 6 个）
		waitForRows(list, 5);
	}

	@After
	public void tearDown() {
		HomeTests.finishAll(controller);
	}

	private Intent next() {
		return shadowOf(home).getNextStartedActivity();
	}

	/**
	 * Returns null when no footer is attached; otherwise it returns the texts of the last adapter
	 * position, which is the footer because HeaderViewListAdapter puts footers after the data
	 * rows. With 2 headers, 5 rows and 1 footer, that is position 7.
	 */
	private String footer() {
		return list.getFooterViewsCount() == 0 ? null
				: texts(((HeaderViewListAdapter) list.getAdapter()).getView(list.getAdapter().getCount() - 1, null, list));
	}

	@Test
	public void scrollingToTheEndLoadsNextPageUntilTheLastAndPullDownStartsAgain() throws Exception {
		assertEquals(2, list.getHeaderViewsCount());
		assertEquals("上拉加载更多", footer());

		// 滚到底：第二页（第 6 个活动）接在后面，是最后一页，不再自动加载
		drag(list, -2000);
		waitForRows(list, 6);
		// Headers sit at 0 and 1 and rows at 2 to 7, so position 2 + 5 = 7 is the sixth activity,
		// the one the second page added.
		assertEquals("http://203.0.113.10:8888/img/active6.png", list.getAdapter().getItem(2 + 5));
		// Once the last page is loaded, the footer is removed, so footer() gives null.
		assertNull(footer());
		// 第一页的活动在翻页后仍可打开
		list.performItemClick(null, 2 + 1, 0);
		assertEquals("2", next().getStringExtra("activeId"));
		// A second drag to the end must load nothing. After 300 ms and a frame, the count minus
		// the two headers is still 6, and with no footer there is nothing else in the count.
		drag(list, -2000);
		Thread.sleep(300);
		frame();
		assertEquals(6, list.getAdapter().getCount() - 2);

		// 回到顶部下拉：重新从第一页开始，又可以往下翻
		drag(list, 3000);
		drag(ptr, 400);
		waitForRows(list, 5);
		assertEquals("http://203.0.113.10:8888/img/active1.png", list.getAdapter().getItem(2));
		assertEquals("上拉加载更多", footer());
	}

	@Test
	public void tappingAnActivityOpensIt() {
		// 第一行在两个列表头之后
		list.performItemClick(null, 2 + 1, 0);
		Intent intent = next();
		assertEquals(ActiveActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("2", intent.getStringExtra("activeId"));
		assertEquals("咖啡时光", intent.getStringExtra("activeName"));
	}

	@Test
	public void carouselPagesOpenByTopicType() {
		// The ViewPager is the first child of top_img_viewpager, not that view itself.
		ViewPager roll = (ViewPager) ((ViewGroup) home.findViewById(R.id.top_img_viewpager)).getChildAt(0);
		// 第二页：商品
		roll.setCurrentItem(1);
		HomeTests.touch(roll);
		Intent intent = next();
		assertEquals(ProductDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("3", intent.getStringExtra("productId"));
		assertEquals("拿铁咖啡限时特价", HomeTests.text(home.getWindow().getDecorView(), R.id.tv_roll_title));

		// 第三页：专题
		roll.setCurrentItem(2);
		HomeTests.touch(roll);
		intent = next();
		assertEquals(ThemeActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("1", intent.getStringExtra("themeId"));
		assertEquals("候机好去处", intent.getStringExtra("activeName"));
	}

	@Test
	public void stripImagesOpenByTopicType() {
		ViewGroup strip = (ViewGroup) home.findViewById(R.id.ll_hroll);
		((ViewGroup) strip.getChildAt(1)).getChildAt(0).performClick();
		// Each strip entry is a group whose first child is the clickable image; entry 1 opens
		// ActiveActivity with its id and name.
		Intent intent = next();
		assertEquals(ActiveActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("3", intent.getStringExtra("activeId"));
		assertEquals("免税精选", intent.getStringExtra("activeName"));

		// 类型 "3" 的专题什么也不打开
		((ViewGroup) strip.getChildAt(2)).getChildAt(0).performClick();
		assertNull(next());
	}

	@Test
	public void scanIconOpensTheScanner() {
		home.findViewById(R.id.ll_serch).performClick();
		Intent intent = next();
		assertEquals(ScanActivity.class.getName(), intent.getComponent().getClassName());
		// The captured intent is used to build the scanner itself, whose whole visible text must
		// equal the scan_text string.
		ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
		assertEquals(scan.getString(R.string.scan_text), texts(scan.getWindow().getDecorView()));
	}
}
