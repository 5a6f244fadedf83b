/*
 * Tests ClassActivity's grid of second-level classes and ClassDetailActivity's product list, which
 * pages 10 at a time, against StubServer's catalogue JSON. pastries() writes a class "13" under
 * class "1" and its products directly into the shared catalogue, and records every inserted object
 * in added. tearDown removes those objects and finishes the last controller. The paging test loads
 * 12 products: page one, then a page of 2, then a "no more" footer, and a pull down that starts
 * over from page one.
 */
package com.valdato.airport.ui;

import static com.valdato.airport.HomeTests.drag;
import static com.valdato.airport.HomeTests.row;
import static com.valdato.airport.HomeTests.text;
import static com.valdato.airport.HomeTests.texts;
import static com.valdato.airport.HomeTests.waitForCount;
import static com.valdato.airport.HomeTests.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valdato.TestSupport;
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

import java.util.concurrent.Callable;

/** A class's second-level classes, and a second-level class's products, 10 a page. */
@RunWith(RobolectricTestRunner.class)
public class ClassActivityTest {

	/**
	 * The stub instance whose catalogue JSON the tests edit in place; it must be restored after
	 * each test.
	 */
	private StubServer server;
	private ActivityController<?> controller;
	/**
	 * Every class and product object inserted by this test, kept so tearDown can take them out
	 * again.
	 */
	private final JsonArray added = new JsonArray();

	@Before
	public void setUp() throws Exception {
		server = StubServer.start();
	}

	@After
	public void tearDown() {
		HomeTests.finishAll(controller);
		for (JsonElement e : added) {
			// Each recorded object is removed from both the products array and class 1's children.
			// JsonArray.remove(JsonElement) returns false when an element is absent, so the array
			// that never held it is left unchanged.
			server.catalogue.getAsJsonArray("products").remove(e);
			children("1").remove(e);
		}
	}

	private JsonArray children(String classId) {
		// Linear search of the top-level classes for a matching classId. The result is that
		// class's children array, or null when no class matches.
		for (JsonElement c : server.catalogue.getAsJsonArray("classes")) {
			if (c.getAsJsonObject().get("classId").getAsString().equals(classId)) {
				return c.getAsJsonObject().getAsJsonArray("children");
			}
		}
		return null;
	}

	/** A second-level class of 面包甜点 under 餐饮美食, with that many of 云端咖啡's pastries. */
	private void pastries(int count) {
		JsonObject c = new JsonObject();
		// The new class gets id "13". Its products get ids "13" plus a counter, so pastries(12)
		// creates "131" to "1312", and the first row later opens "131".
		c.addProperty("classId", "13");
		c.addProperty("name", "面包甜点");
		// The new class is added under class "1", so it exists as a second-level class of that
		// top-level class.
		children("1").add(c);
		added.add(c);
		for (int i = 1; i <= count; i++) {
			JsonObject p = new JsonObject();
			p.addProperty("productId", "13" + i);
			p.addProperty("shopId", "2");
			p.addProperty("classId", "13");
			p.addProperty("name", "甜点" + i);
			p.addProperty("desc", "");
			p.addProperty("price", "20.00");
			p.addProperty("oldPrice", "20.00");
			server.catalogue.getAsJsonArray("products").add(p);
			added.add(p);
		}
	}

	private ClassDetailActivity detail(String classId, String name) {
		ActivityController<ClassDetailActivity> c = Robolectric.buildActivity(ClassDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ClassDetailActivity.class)
						.putExtra("classId", classId).putExtra("activeName", name)).setup();
		controller = c;
		return c.get();
	}

	@Test
	public void secondLevelClassesOpenTheirProductsAndBackCloses() throws Exception {
		// 分类页一级分类格子带的 extra
		ActivityController<ClassActivity> c = Robolectric.buildActivity(ClassActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ClassActivity.class)
						.putExtra("classId", "2").putExtra("title", "免税购物")).setup();
		controller = c;
		ClassActivity classes = c.get();
		assertEquals("免税购物", text(classes.getWindow().getDecorView(), R.id.class_tv_title));
		GridView grid = (GridView) classes.findViewById(R.id.second_grid);
		waitForCount(grid, 3);
		// The stub gives class "2" three second-level classes; the third grid cell reads 名酒洋酒.
		assertEquals("名酒洋酒", text(row(grid, 2), R.id.grid_item));

		HomeTests.tap(grid, 0);
		Intent intent = shadowOf(classes).getNextStartedActivity();
		assertEquals(ClassDetailActivity.class.getName(), intent.getComponent().getClassName());
		// Tapping the first cell passes that cell's classId "21" and its name as activeName to
		// ClassDetailActivity.
		assertEquals("21", intent.getStringExtra("classId"));
		assertEquals("化妆品", intent.getStringExtra("activeName"));

		// The back area finishes the class screen.
		classes.findViewById(R.id.ll_back).performClick();
		assertTrue(classes.isFinishing());
	}

	@Test
	public void productsPageOnPullUpUntilNoMoreAndPullDownStartsAgain() throws Exception {
		// Twelve products split into one full page of 10 and a last page of 2, so both cases of a
		// page are covered.
		pastries(12);
		ClassDetailActivity detail = detail("13", "面包甜点");
		assertEquals("面包甜点", text(detail.getWindow().getDecorView(), R.id.tv_title_center));
		final PullToRefreshListView ptr = (PullToRefreshListView) detail.findViewById(R.id.lv_theme);
		ListView list = ptr.getRefreshableView();
		waitForRows(list, 10);

		// 滚到底再上拉：第二页的 2 个接在后面（最后一页也显示）
		drag(list, -3000);
		// The list is first scrolled to its end, then the wrapper itself is dragged upward to
		// trigger the pull-up load of page two.
		drag(ptr, -600);
		waitForRows(list, 12);
		assertEquals("甜点12", text(row(list, 11), R.id.shop_list_item_name));
		// 再上拉：没有第三页，列表不变，底部提示没有更多
		drag(list, -3000);
		// A second pull-up, when there is no third page, must leave the rows as they are.
		drag(ptr, -600);
		// The test waits for the footer to retract (scrollY back to 0) and show the no-more text.
		// Checking the count any earlier could pass before the request had even returned.
		TestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				// 上拉的底部已收起，显示没有更多
				return ptr.getScrollY() == 0 && "没有更多数据了".equals(texts(ptr.getChildAt(2)));
			}
		});
		assertEquals(12, list.getAdapter().getCount());

		// 回到顶部下拉：重新从第一页开始
		drag(list, 3000);
		// After scrolling back to the top, a downward drag of the wrapper reloads from page one,
		// dropping the list back to 10 rows.
		drag(ptr, 400);
		waitForRows(list, 10);
		list.performItemClick(row(list, 0), 0, 0);
		Intent product = shadowOf(detail).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
		// After the reload, the first row is again the first pastry, "131".
		assertEquals("131", product.getStringExtra("productId"));
	}

	@Test
	public void aClassWithoutProductsShowsThePlaceholder() throws Exception {
		// Class "23" has no products in the stub catalogue. The placeholder image must appear and
		// the list must be hidden (GONE).
		ClassDetailActivity detail = detail("23", "名酒洋酒");
		HomeTests.waitShown(detail, R.id.img_theme);
		assertEquals(View.GONE, detail.findViewById(R.id.lv_theme).getVisibility());
	}
}
