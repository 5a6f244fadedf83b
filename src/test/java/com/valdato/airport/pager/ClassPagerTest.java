/*
 * Tests the class tab, which is reached by tapping tabbar_second on HomeActivity. With the
 * StubServer's data, tapping a grid class starts ClassActivity with its classId and title, and
 * tapping a recommended-shop row starts ShopDetailActivty with its shopId. The second test
 * replaces the localrecommend.json route with one that throws. It then expects the "暂无本地推荐" toast
 * and a shop list with no adapter. setUp reads the server's private routes map by reflection to
 * keep the original endpoint, and tearDown puts it back, so the throwing route does not stay in
 * place after the test.
 */
package com.valdato.airport.pager;

import static com.valdato.airport.HomeTests.waitForCount;
import static com.valdato.airport.HomeTests.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.valdato.TestSupport;
import com.valdato.airport.HomeTests;
import com.valdato.airport.R;
import com.valdato.airport.ui.ClassActivity;
import com.valdato.airport.ui.HomeActivity;
import com.valdato.airport.ui.ShopDetailActivty;
import com.valdato.airport.view.pullrefreshview.PullToRefreshListView;
import com.valdato.server.Request;
import com.valdato.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

/** The class tab: a class opens its second-level classes, a recommended shop its page; no answer, a toast. */
@RunWith(RobolectricTestRunner.class)
public class ClassPagerTest {

	private static final String RECOMMEND = "/newo2o/localrecommend.json";

	private StubServer server;
	private StubServer.Endpoint recommend;
	private ActivityController<HomeActivity> controller;
	private HomeActivity home;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start();
		// The original endpoint is saved before any test replaces it; tearDown restores it from
		// this field.
		recommend = routes().get(RECOMMEND);
	}

	@After
	public void tearDown() throws Exception {
		HomeTests.finishAll(controller);
		// The restore runs even if the test fails, because @After methods run regardless of the
		// test's outcome.
		server.route(RECOMMEND, recommend);
	}

	@SuppressWarnings("unchecked")
	private Map<String, StubServer.Endpoint> routes() throws Exception {
		Field routes = StubServer.class.getDeclaredField("routes");
		routes.setAccessible(true);
		return (Map<String, StubServer.Endpoint>) routes.get(server);
	}

	private void openClassTab() throws Exception {
		controller = HomeTests.launch();
		home = controller.get();
		home.findViewById(R.id.tabbar_second).performClick();
	}

	private ListView shops() {
		// The rows live in the inner ListView that PullToRefreshListView wraps, not in the wrapper
		// itself.
		return ((PullToRefreshListView) home.findViewById(R.id.activity_class_lv)).getRefreshableView();
	}

	@Test
	public void classOpensItsSecondLevelAndShopItsPage() throws Exception {
		openClassTab();
		ListView shops = shops();
		// The list and grid fill only after the tab opens. A tap before these waits could find no
		// row at the position.
		waitForRows(shops, 2);
		GridView classes = (GridView) home.findViewById(R.id.class_gv);
		waitForCount(classes, 2);

		// Position 1 is the second class; its classId "2" and title come from the server's class
		// data.
		HomeTests.tap(classes, 1);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(ClassActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("2", intent.getStringExtra("classId"));
		assertEquals("免税购物", intent.getStringExtra("title"));

		// 店铺行在一级分类的列表头之后
		HomeTests.tap(shops, 1 + 1);
		// Position 2 is the one header plus index 1, that is, the second shop, whose shopId is
		// "2".
		intent = shadowOf(home).getNextStartedActivity();
		assertEquals(ShopDetailActivty.class.getName(), intent.getComponent().getClassName());
		assertEquals("2", intent.getStringExtra("shopId"));
	}

	@Test
	public void noRecommendationAnswerSaysSo() throws Exception {
		// The replacement endpoint throws an IOException, which drives the pager's failure path
		// rather than an empty answer.
		server.route(RECOMMEND, new StubServer.Endpoint() {
			public Object answer(Request request) throws Exception {
				throw new IOException("推荐服务不可用");
			}
		});
		openClassTab();
		// The toast is polled because it can only appear after the failed request comes back.
		TestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "暂无本地推荐".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// 没有推荐店铺的列表
		assertNull(shops().getAdapter());
	}
}
