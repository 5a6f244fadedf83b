package com.valdato.android.mapsdk.bussiness.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;

import com.valdato.android.mapsdk.bussiness.adapter.BusinessDetailHouseItemAdapter;
import com.valdato.android.mapsdk.bussiness.model.Category;
import com.valdato.android.mapsdk.bussiness.model.PriceListItem;
import com.valdato.android.mapsdk.bussiness.model.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/** A merchant's products (all by category, one product) and its rest rooms. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ProductsAndRoomsTest.RealTabHost.class, ProductsAndRoomsTest.RealTabSpec.class })
public class ProductsAndRoomsTest extends BizTestBase {

    /** Robolectric's own TabHost keeps tabs apart from its TabWidget; the screen sizes the real tabs. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    private static void awaitGrid(final GridView grid, final int items) throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() == items;
            }
        });
    }

    @Test
    public void allProductsByCategoryOpenOneProduct() throws Exception {
        BusinessListDetailActivity detail = MerchantDetailTest.openMerchant(this, "1003", "T3", "3F");
        ((View) view(detail, "palm360_layout3")).performClick();
        CommodityAllActivity all = follow(detail, CommodityAllActivity.class);
        assertEquals("所有餐品-免税精品店", text(all, "tv_title_bar_center"));
        GridView grid = view(all, "tab_gridView");
        awaitGrid(grid, 7);
        ((TabHost) view(all, "tabHost")).setCurrentTab(1);
        awaitGrid(grid, 5);

        ((View) view(grid.getAdapter().getView(0, null, grid), "palm360_commodity_item_ll")).performClick();
        final CommodityActivity product = follow(all, CommodityActivity.class);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(product, "tv_dishes_price").length() > 0;
            }
        });
        assertEquals("京八件礼盒", text(product, "tv_title_bar_center"));
        assertEquals("88.00", text(product, "tv_dishes_price"));
        assertEquals("传统糕点八种", text(product, "tv_dishes_introduce"));
    }

    @Test
    public void productRowOfTheDetailAndTheLaunchersDishScreenShowAProduct() throws Exception {
        BusinessListDetailActivity detail = MerchantDetailTest.openMerchant(this, "1001", "T1", "2F");
        ListView dishes = view(detail, "palm360_Restaurantlv");
        ((View) view(dishes.getAdapter().getView(1, null, dishes), "palm360_commodity_layout")).performClick();
        Intent product = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommodityActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("2", product.getStringExtra("commId"));

        final BusinessRestaurantItemDetailActivity dish = start(BusinessRestaurantItemDetailActivity.class,
                intent(BusinessRestaurantItemDetailActivity.class, "commId", "1"));
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(dish, "palm360_tv_dishes_price").length() > 0;
            }
        });
        assertEquals("炸酱面", text(dish, "palm360_tv_title_bar_center"));
        assertEquals("￥38.00", text(dish, "palm360_tv_dishes_price"));
        assertEquals("￥48.00", text(dish, "palm360_tv_dishes_yprice"));
    }

    @Test
    public void productsThatCannotBeHadToastAndClose() throws Exception {
        CommodityActivity product = start(CommodityActivity.class, intent(CommodityActivity.class, "commId", "999"));
        awaitToast("拉取数据失败！请检查网络！");
        assertTrue(product.isFinishing());

        // the launcher opens the dish screen with no product
        final BusinessRestaurantItemDetailActivity dish = start(BusinessRestaurantItemDetailActivity.class,
                intent(BusinessRestaurantItemDetailActivity.class));
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return dish.isFinishing();
            }
        });

        ArrayList<Category> categories = new ArrayList<Category>();
        Category none = new Category();
        none.setId("99");
        none.setName("无");
        categories.add(none);
        Intent intent = intent(CommodityAllActivity.class, "name", "免税精品店");
        intent.putExtra("cList", categories);
        intent.putExtra("cIds", new String[] { "99" });
        CommodityAllActivity all = start(CommodityAllActivity.class, intent);
        awaitToast("获取数据失败！请检查网络！");
        assertTrue(all.isFinishing());
    }

    @Test
    public void roomRowsOpenTheDetailByTheirPriceUnitOrRefuse() throws Exception {
        BusinessListDetailActivity detail = MerchantDetailTest.openMerchant(this, "2001", "T3", "3F");
        assertEquals(View.GONE, ((View) view(detail, "palm360_switch_layout")).getVisibility());
        ListView rooms = view(detail, "palm360_lv");
        ListAdapter rows = rooms.getAdapter();
        assertEquals(3, rows.getCount());

        View full = rows.getView(2, null, rooms);
        Button book = view(full, "palm360_book_btn");
        assertEquals("已满", book.getText().toString());
        assertFalse(book.isEnabled());
        full.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(detail).getNextStartedActivity());

        rows.getView(0, null, rooms).performClick();
        BusinessHouseDetailActivity hourly = followWhenStarted(detail, BusinessHouseDetailActivity.class);
        assertEquals("钟点房（含卫浴）", text(hourly, "nameTv"));
        assertEquals("￥58", text(hourly, "palm360_price_tv"));
        assertEquals("共1小时", text(hourly, "palm360_house_hours_label"));
        assertEquals("￥58", text(hourly, "palm360_total_price_tv"));
        ((View) view(hourly, "palm360_btn_add")).performClick();
        assertEquals("￥116", text(hourly, "palm360_total_price_tv"));
        @SuppressWarnings("unchecked")
        ArrayList<PriceListItem> prices = (ArrayList<PriceListItem>) hourly.getIntent().getSerializableExtra("priceListItems");
        assertEquals("每小时", prices.get(0).getTime());

        ((View) view(hourly, "palm360_btn_tel")).performClick();
        choose(hourly, "010-64559001");
        assertEquals("tel:010-64559001", shadowOf(hourly).getNextStartedActivity().getDataString());

        rows.getView(1, null, rooms).performClick();
        BusinessHouseDetailActivityTwo perPerson = followWhenStarted(detail, BusinessHouseDetailActivityTwo.class);
        ((View) view(perPerson, "palm360_btn_add")).performClick();
        assertEquals("￥176", text(perPerson, "palm360_total_price_tv"));
    }

    @Test
    public void bookingARoomOpensTheMerchantsCallPopup() throws Exception {
        BusinessListDetailActivity detail = MerchantDetailTest.openMerchant(this, "2001", "T3", "3F");
        ListView rooms = view(detail, "palm360_lv");
        ((View) view(rooms.getAdapter().getView(0, null, rooms), "palm360_book_btn")).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        choose(detail, "010-64559001");
        assertEquals(Intent.ACTION_DIAL, shadowOf(detail).getNextStartedActivity().getAction());

        // a room the server no longer knows
        Product gone = new Product();
        gone.setId("9999");
        gone.setRoomType("0");
        gone.setBathRoom("0");
        gone.setPrice("58.00");
        ArrayList<Product> products = new ArrayList<Product>();
        products.add(gone);
        new BusinessDetailHouseItemAdapter(detail, products).getView(0, null, rooms).performClick();
        awaitToast("加载失败");
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    private <T extends android.app.Activity> T followWhenStarted(final BusinessListDetailActivity from, Class<T> type)
            throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return follow(from, type);
    }
}
