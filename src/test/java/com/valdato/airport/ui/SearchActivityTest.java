/*
 * Drives the search screen and its results screen under Robolectric against the stub server,
 * checking hot words, typed terms, the product and shop result lists, and empty results. search()
 * and results() each build and set up one activity and store its controller in the shared field,
 * which tearDown hands to HomeTests.finishAll. Results screens are opened with the term in the
 * "para" extra, the same extra the search screen is checked to send. The product fragment needs
 * one more frame before its list can be read, and switching to the shop tab needs another.
 */
package com.valdato.airport.ui;

import static com.valdato.airport.HomeTests.row;
import static com.valdato.airport.HomeTests.text;
import static com.valdato.airport.HomeTests.waitForCount;
import static com.valdato.airport.HomeTests.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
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

/** Search: hot words, a typed term, and the product / shop results of a term. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	/**
	 * Set by search() and results(). Each test builds exactly one activity, so this always holds
	 * the one tearDown finishes.
	 */
	private ActivityController<?> controller;

	@Before
	public void setUp() throws Exception {
		// Started before every test so the hot words and results load from the stub server's data.
		StubServer.start();
	}

	@After
	public void tearDown() {
		HomeTests.finishAll(controller);
	}

	/** As the class tab's search icon opens it. */
	private SearchActivity search() {
		// setup() runs the activity through create, start and resume. The layout therefore exists,
		// and its first requests have been sent, before the activity is returned.
		ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class).setup();
		controller = c;
		return c.get();
	}

	/** As the search screen opens the results of a term. */
	private SearchDetailActivity results(Intent intent) {
		// The caller puts the term in the intent's extras. The results screen uses it as its title
		// and as its search key.
		ActivityController<SearchDetailActivity> c = Robolectric.buildActivity(SearchDetailActivity.class, intent).setup();
		controller = c;
		// 商品 Fragment 的事务随后才执行
		HomeTests.frame();
		return c.get();
	}

	/**
	 * Both result lists sit inside a pull-to-refresh wrapper. Rows, adapters and item clicks
	 * belong to the inner ListView that this returns.
	 */
	private static ListView list(SearchDetailActivity results, int id) {
		return ((PullToRefreshListView) results.findViewById(id)).getRefreshableView();
	}

	@Test
	public void hotWordOrTypedTermOpensItsResults() throws Exception {
		SearchActivity search = search();
		GridView grid = (GridView) search.findViewById(R.id.search_grid);
		// Waits for four hot words. Row 2 is the third word, and tapping position 1 must send that
		// cell's word as the term.
		waitForCount(grid, 4);
		assertEquals("面霜", text(row(grid, 2), R.id.searchlistitem_tv));
		HomeTests.tap(grid, 1);
		// getNextStartedActivity removes the intent Robolectric recorded, so each later call sees
		// only activities started after this one.
		Intent intent = shadowOf(search).getNextStartedActivity();
		assertEquals(SearchDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("炸酱面", intent.getStringExtra("para"));

		// 输入后按键盘上的“搜索”
		TextView edit = (TextView) search.findViewById(R.id.search_edit);
		edit.setText("咖啡");
		// IME_ACTION_SEARCH runs the editor-action listener as the keyboard's search key would.
		// The typed term is sent and the box is then emptied.
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("咖啡", shadowOf(search).getNextStartedActivity().getStringExtra("para"));
		assertEquals("", edit.getText().toString());

		// The cancel view finishes the search screen instead of opening another one.
		search.findViewById(R.id.cancle).performClick();
		assertTrue(search.isFinishing());
	}

	@Test
	public void resultsListProductsThenShopsAndOpenThem() throws Exception {
		SearchDetailActivity results = results(new Intent(RuntimeEnvironment.getApplication(), SearchDetailActivity.class)
				.putExtra("para", "咖啡"));
		// The term from the extra becomes the title and is also stored under "searchkey" in the
		// "test" preferences.
		assertEquals("咖啡", text(results.getWindow().getDecorView(), R.id.tv_title_center));
		assertEquals("咖啡", results.getSharedPreferences("test", Context.MODE_PRIVATE).getString("searchkey", null));

		// 默认是商品：名称或介绍里有“咖啡”的两个
		ListView products = list(results, R.id.shangping);
		// Two products match the term. Row 1's address and product id "4" come from the stub
		// server's catalogue.
		waitForRows(products, 2);
		assertEquals("拿铁咖啡", text(row(products, 0), R.id.shop_list_item_name));
		assertEquals("T1航站楼一层到达区", text(row(products, 1), R.id.shop_list_item_tv_address));
		// Position 1 goes to the list's item listener, which opens the product page with that
		// row's id as a string extra.
		products.performItemClick(row(products, 1), 1, 0);
		Intent product = shadowOf(results).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("4", product.getStringExtra("productId"));

		// The shop tab swaps in another fragment, so a further frame is needed before its list
		// exists.
		results.findViewById(R.id.dianpubtn).performClick();
		HomeTests.frame();
		ListView shops = list(results, R.id.search_dianpu_list);
		waitForRows(shops, 1);
		View shop = row(shops, 0);
		assertEquals("云端咖啡", text(shop, R.id.shop_guanzhu_item_name));
		assertEquals("T1航站楼一层到达区", text(shop, R.id.shop_guanzhu_item_address));
		// The rating is compared with zero tolerance, so the shop's score must come out as exactly
		// 5 stars.
		assertEquals(5f, ((RatingBar) shop.findViewById(R.id.shop_guanzhuitem_ratingbar_Small)).getRating(), 0);
		shops.performItemClick(shop, 0, 0);
		Intent toShop = shadowOf(results).getNextStartedActivity();
		assertEquals(ShopDetailActivty.class.getName(), toShop.getComponent().getClassName());
		assertEquals("2", toShop.getStringExtra("shopId"));
	}

	@Test
	public void aTermWithNoHitsShowsTheNoDataImage() throws Exception {
		SearchDetailActivity results = results(new Intent(RuntimeEnvironment.getApplication(), SearchDetailActivity.class)
				.putExtra("para", "雨伞"));
		// With no hits, each tab shows its no-data image and hides its list instead of showing an
		// empty one.
		HomeTests.waitShown(results, R.id.search_shangpin_notdataimg);
		assertEquals(View.GONE, results.findViewById(R.id.shangping).getVisibility());

		results.findViewById(R.id.dianpubtn).performClick();
		HomeTests.frame();
		HomeTests.waitShown(results, R.id.search_dianpu_notdataimg);
		assertEquals(View.GONE, results.findViewById(R.id.search_dianpu_list).getVisibility());
	}
}
