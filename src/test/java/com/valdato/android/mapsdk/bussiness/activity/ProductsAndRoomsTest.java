/*
 * Covers a merchant's product screens and its rest-room rows, starting from the merchant detail.
 * The class swaps in empty shadows for TabHost and TabSpec so that the framework's own tab code
 * runs, which tab switching in the all-products screen needs. Each room row opens one of two room
 * detail screens, and both a room detail and the detail's book button reach the phone popup,
 * driven through choose. Failures to load a product or a category are checked to end in a toast
 * and the screen finishing.
 */
package com.valdato.android.mapsdk.bussiness.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;

import com.valdato.android.mapsdk.bussiness.model.Category;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.ArrayList;

/** A merchant's products (all by category, one product) and its rest rooms. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ProductsAndRoomsTest.RealTabHost.class, ProductsAndRoomsTest.RealTabSpec.class })
public class ProductsAndRoomsTest extends BizTestBase {

    /** Robolectric's own TabHost keeps its tabs out of the TabWidget, whose tabs the screen sizes: use the real one. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    // The shadow declares no methods, so calls on TabSpec run the framework code, as they do for
    // RealTabHost.
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    // Compares the grid's own count; unlike awaitRows, there are no headers or footers to
    // subtract.
    private static void awaitGrid(GridView grid, int items) throws Exception {
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == items);
    }

    private <T extends Activity> T followWhenStarted(Activity from, Class<T> type) throws Exception {
        // Room rows start their screen asynchronously, so this waits until a start is recorded;
        // peeking leaves it in the queue for follow to consume.
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from, type);
    }

    @Test
    public void allProductsByCategoryOpenOneProduct() throws Exception {
        BusinessListDetailActivity detail = openMerchant("1003", "T3", "3F");
        click(detail, "palm360_layout3");
        CommodityAllActivity all = follow(detail, CommodityAllActivity.class);
        assertEquals("所有餐品-免税精品店", text(all, "tv_title_bar_center"));
        GridView grid = view(all, "tab_gridView");
        // The first tab shows 7 products, and switching to tab 1 reloads the same grid with that
        // category's 5.
        awaitGrid(grid, 7);
        ((TabHost) view(all, "tabHost")).setCurrentTab(1);
        awaitGrid(grid, 5);

        ((View) view(grid.getAdapter().getView(0, null, grid), "palm360_commodity_item_ll")).performClick();
        // The product screen loads after it starts, so the price is awaited before the title and
        // introduction are read.
        CommodityActivity product = follow(all, CommodityActivity.class);
        awaitText(product, "tv_dishes_price", "88.00");
        assertEquals("京八件礼盒", text(product, "tv_title_bar_center"));
        assertEquals("传统糕点八种", text(product, "tv_dishes_introduce"));
    }

    @Test
    public void productRowOfTheDetailAndTheLaunchersDishScreenShowAProduct() throws Exception {
        BusinessListDetailActivity detail = openMerchant("1001", "T1", "2F");
        ((View) view(row(view(detail, "palm360_Restaurantlv"), 1), "palm360_commodity_layout")).performClick();
        Intent product = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommodityActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("2", product.getStringExtra("commId"));

        // Started directly with commId 1, the dish screen shows the current and original prices
        // with the ￥ sign and two decimals.
        BusinessRestaurantItemDetailActivity dish = start(BusinessRestaurantItemDetailActivity.class,
                intent(BusinessRestaurantItemDetailActivity.class, "commId", "1"));
        awaitText(dish, "palm360_tv_dishes_price", "￥38.00");
        assertEquals("炸酱面", text(dish, "palm360_tv_title_bar_center"));
        assertEquals("￥48.00", text(dish, "palm360_tv_dishes_yprice"));
    }

    @Test
    public void productsThatCannotBeHadToastAndClose() throws Exception {
        // Product 999 cannot be loaded, so the product screen toasts and finishes.
        CommodityActivity product = start(CommodityActivity.class, intent(CommodityActivity.class, "commId", "999"));
        awaitToast("拉取数据失败！请检查网络！");
        assertTrue(product.isFinishing());
        // the launcher opens the dish screen with no product
        BusinessRestaurantItemDetailActivity dish = start(BusinessRestaurantItemDetailActivity.class,
                intent(BusinessRestaurantItemDetailActivity.class));
        // With no commId, the dish screen finishes on its own once the looper is idled.
        idleUntil(() -> dish.isFinishing());

        // A single category 99 that has no products makes the all-products screen toast and
        // finish; categories travel in the list extra cList and their ids in cIds.
        Category none = new Category();
        none.setId("99");
        none.setName("无");
        ArrayList<Category> categories = new ArrayList<Category>();
        categories.add(none);
        Intent intent = intent(CommodityAllActivity.class, "name", "免税精品店");
        intent.putExtra("cList", categories);
        intent.putExtra("cIds", new String[] { "99" });
        CommodityAllActivity all = start(CommodityAllActivity.class, intent);
        awaitToast("获取数据失败！请检查网络！");
        assertTrue(all.isFinishing());
    }

    @Test
    public void roomRowsOpenTheDetailByTheirPriceUnitOrRefuseAndBookByPhone() throws Exception {
        BusinessListDetailActivity detail = openMerchant("2001", "T3", "3F");
        // Merchant 2001 offers rooms, so the switch layout is GONE and the room list holds 3 rows.
        assertEquals(View.GONE, ((View) view(detail, "palm360_switch_layout")).getVisibility());
        ListView rooms = view(detail, "palm360_lv");
        assertEquals(3, rooms.getAdapter().getCount());
        // Row 2 is a full room: its book button shows the full label and is disabled, and clicking
        // the row starts nothing.
        View full = row(rooms, 2);
        Button book = view(full, "palm360_book_btn");
        assertEquals("已满", book.getText().toString());
        assertFalse(book.isEnabled());
        full.performClick();
        // Idling the main looper runs any posted work, so the null check below is not an accident
        // of timing.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(detail).getNextStartedActivity());

        row(rooms, 0).performClick();
        BusinessHouseDetailActivity hourly = followWhenStarted(detail, BusinessHouseDetailActivity.class);
        assertEquals("钟点房（含卫浴）", text(hourly, "nameTv"));
        assertEquals("共1小时", text(hourly, "palm360_house_hours_label"));
        // The hourly room starts at ￥58 for 1 hour, and one add doubles it to ￥116.
        assertEquals("￥58", text(hourly, "palm360_total_price_tv"));
        click(hourly, "palm360_btn_add");
        assertEquals("￥116", text(hourly, "palm360_total_price_tv"));
        click(hourly, "palm360_btn_tel");
        choose(hourly, "010-64559001");
        assertEquals("tel:010-64559001", shadowOf(hourly).getNextStartedActivity().getDataString());

        row(rooms, 1).performClick();
        // Row 1 opens BusinessHouseDetailActivityTwo, where one add gives a total of ￥176.
        BusinessHouseDetailActivityTwo perPerson = followWhenStarted(detail, BusinessHouseDetailActivityTwo.class);
        click(perPerson, "palm360_btn_add");
        assertEquals("￥176", text(perPerson, "palm360_total_price_tv"));

        // booking from the row calls the merchant
        ((View) view(row(rooms, 0), "palm360_book_btn")).performClick();
        // The book button's popup appears only after posted work runs, so the looper is idled
        // before choose reads the pw field.
        shadowOf(Looper.getMainLooper()).idle();
        choose(detail, "010-64559001");
        assertEquals(Intent.ACTION_DIAL, shadowOf(detail).getNextStartedActivity().getAction());
    }
}
