/*
 * Tests ShopCarMainPager, the cart tab, against a cart that setUp puts on the server for a new
 * user: two shops and three products. initData loads that cart, and the pager shows one list row
 * per shop, each holding one item view per product. Checks on products, shops and the select-all
 * box drive the total in shop_car_main_heji. Plus and minus change quantities that the tests read
 * back through Carts. delShopCarValue removes the checked products, and checkout starts
 * Order_confirmation only with something checked. waitForShops and until poll, because the list
 * fills after initData returns.
 */
package com.valdato.airport.pager;

import static com.valdato.airport.ui.OrderPages.rowOf;
import static com.valdato.airport.ui.OrderPages.text;
import static com.valdato.airport.ui.OrderPages.until;
import static com.valdato.airport.ui.OrderPages.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.valdato.airport.R;
import com.valdato.airport.model.CartItemBean;
import com.valdato.airport.model.ShopCarMainBean;
import com.valdato.airport.ui.OrderPages;
import com.valdato.airport.ui.Order_confirmation;
import com.valdato.airport.view.MyShopCarItemView;
import com.valdato.airport.view.pullrefreshview.PullToRefreshListView;
import com.valdato.server.Carts;
import com.valdato.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

/** The cart tab (HomeActivity's page 3), hosted here on its own: HomeActivity's other tabs are other areas'. */
@RunWith(RobolectricTestRunner.class)
public class ShopCarMainPagerTest {
    private ActivityController<Activity> controller;
    private ShopCarMainPager pager;
    private ListView list;
    private String userId;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        userId = OrderPages.newUser();
        // 京味面馆: 炸酱面 38 ×2, 卤煮套餐 45 ×1; 云端咖啡: 拿铁咖啡 32 ×1
        Carts.add(userId, "1", 2);
        Carts.add(userId, "2", 1);
        Carts.add(userId, "3", 1);
        controller = Robolectric.buildActivity(Activity.class).setup();
        pager = new ShopCarMainPager(controller.get());
        // The root view is attached as content first, so lookups and clicks act on views inside
        // the activity's window.
        controller.get().setContentView(pager.getRootView());
        list = ((PullToRefreshListView) pager.getRootView().findViewById(R.id.shop_car_main_list)).getRefreshableView();
        pager.initData();
        // Both shops must be laid out before any test runs, since every helper reads child views.
        waitForShops(2);
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    /**
     * Waits until the adapter count and the number of child views both equal count. The adapter
     * alone can be ready before its rows are laid out, and shopRow and product read child views.
     */
    private void waitForShops(final int count) throws Exception {
        until(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == count
                        && list.getChildCount() == count;
            }
        });
    }

    private MyShopCarItemView product(String name) {
        // rowOf finds the product's item view by its name among the list's views, giving it typed
        // as MyShopCarItemView.
        return (MyShopCarItemView) rowOf(list, name, MyShopCarItemView.class);
    }

    /**
     * Scans only the child views currently laid out and gives null for a shop with no row;
     * shopCheck would then throw a NullPointerException.
     */
    private View shopRow(String shopName) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.car_item_shop).equals(shopName)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private CheckBox shopCheck(String shopName) {
        return (CheckBox) shopRow(shopName).findViewById(R.id.car_item_checked);
    }

    private String total() {
        return text(pager.getRootView(), R.id.shop_car_main_heji);
    }

    private Map<String, Integer> serverCart() {
        return Carts.of(userId);
    }

    @Test
    public void showsARowPerShopAndTotalsTheCheckedProducts() throws Exception {
        // "共3件" is the sum of quantities 2 + 1, not the number of products, which is 2.
        assertEquals("共3件", text(shopRow("京味面馆"), R.id.car_item_num));
        assertEquals("共1件", text(shopRow("云端咖啡"), R.id.car_item_num));
        assertEquals("2", product("炸酱面").geteditcontent().getText().toString());
        assertEquals("38.00", text(product("炸酱面"), R.id.goods_item1_desc));

        product("炸酱面").getCheck().performClick();
        // With only 炸酱面 checked, the total is 38.00 × 2 = 76.00.
        assertEquals("76.00", total());
        // one product of two: the shop stays unchecked
        assertFalse(shopCheck("京味面馆").isChecked());

        shopCheck("云端咖啡").performClick();
        assertTrue(product("拿铁咖啡").getCheckType());
        // Checking the 云端咖啡 shop checks its one product: 76 + 32 = 108.00.
        assertEquals("108.00", total());

        CheckBox all = (CheckBox) pager.getRootView().findViewById(R.id.shop_car_main_check);
        all.performClick();
        // Select-all adds 卤煮套餐: 108 + 45 = 153.00, the whole cart.
        assertEquals("153.00", total());
        // The rows are rebound after select-all, so the product's check state is polled rather
        // than read at once.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return product("卤煮套餐").getCheckType();
            }
        });
        assertTrue(shopCheck("京味面馆").isChecked());
        // the row rebound after 全选 holds its two products once
        assertEquals(2, ((ViewGroup) shopRow("京味面馆").findViewById(R.id.car_item_myviewgroup)).getChildCount());

        product("卤煮套餐").getCheck().performClick();
        // Unchecking 卤煮套餐 takes 45 off, 153 − 45 = 108.00, and clears both the select-all box and
        // the shop's box.
        assertEquals("108.00", total());
        assertFalse(all.isChecked());
        assertFalse(shopCheck("京味面馆").isChecked());

        // The first click checks everything again and the second clears it all; an empty selection
        // shows "0.0", not the two-decimal form.
        all.performClick();
        all.performClick();
        assertEquals("0.0", total());
    }

    @Test
    public void plusAndMinusChangeTheQuantityKeptByTheServer() throws Exception {
        product("炸酱面").getBtnAdd().performClick();
        // The row may show the new count later than the click, so it is polled; the server's cart
        // then holds 3 for product id "1".
        waitForCount("炸酱面", "3");
        assertEquals(Integer.valueOf(3), serverCart().get("1"));

        // − at 1 sends nothing
        product("卤煮套餐").getBtnDel().performClick();
        product("炸酱面").getBtnDel().performClick();
        waitForCount("炸酱面", "2");
        // 卤煮套餐 stays at 1 on the server and on screen, while 炸酱面 goes back from 3 to 2.
        assertEquals(Integer.valueOf(1), serverCart().get("2"));
        assertEquals("1", product("卤煮套餐").geteditcontent().getText().toString());

        // a product gone from the cart meanwhile (another device) cannot be changed
        serverCart().remove("3");
        product("拿铁咖啡").getBtnAdd().performClick();
        waitForToast("更改数据失败 请稍后重试");
    }

    private void waitForCount(final String name, final String count) throws Exception {
        until(new Callable<Boolean>() {
            public Boolean call() {
                return product(name) != null && count.equals(product(name).geteditcontent().getText().toString());
            }
        });
    }

    @Test
    public void deletesTheCheckedProducts() throws Exception {
        // One product of each shop is checked; deleting them leaves only 卤煮套餐, id "2", in one shop
        // row.
        product("炸酱面").getCheck().performClick();
        product("拿铁咖啡").getCheck().performClick();
        // the title's "删除" (HomeActivity) calls this
        pager.delShopCarValue();
        waitForToast("删除成功");
        waitForShops(1);
        assertEquals("[2]", serverCart().keySet().toString());
        // The reload leaves nothing checked, so the total falls back to "0.0".
        assertEquals("0.0", total());

        // nothing checked since the reload
        pager.delShopCarValue();
        assertEquals("请先选择商品", ShadowToast.getTextOfLatestToast());

        // Deleting the last product empties the cart, so the no-data image shows and
        // shop_car_main_rl is hidden.
        product("卤煮套餐").getCheck().performClick();
        pager.delShopCarValue();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return pager.getRootView().findViewById(R.id.shop_car_main_img_notdata).getVisibility() == View.VISIBLE;
            }
        });
        assertTrue(serverCart().isEmpty());
        assertEquals(View.GONE, pager.getRootView().findViewById(R.id.shop_car_main_rl).getVisibility());
    }

    @Test
    public void checkoutNeedsACheckedProduct() throws Exception {
        View checkout = pager.getRootView().findViewById(R.id.shop_car_main_jiesuan);
        // With nothing checked, checkout shows a toast and starts nothing.
        checkout.performClick();
        assertEquals("没有数据  请选择商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        // Checking and then unchecking leaves nothing selected, so this checkout also starts
        // nothing; its toast is not asserted.
        product("炸酱面").getCheck().performClick();
        product("炸酱面").getCheck().performClick();
        checkout.performClick();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        // With one product checked, the intent carries the submit URL and a ShopCarMainBean
        // holding only that shop. The bean has supplier "1", product "1", count "2" and a sum of
        // 38 × 2 = 76.00.
        product("炸酱面").getCheck().performClick();
        checkout.performClick();
        Intent order = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Order_confirmation.class.getName(), order.getComponent().getClassName());
        assertEquals("http://203.0.113.10:8888/newo2o/submitOrder.json", order.getStringExtra("url"));
        ShopCarMainBean bean = (ShopCarMainBean) order.getSerializableExtra("class");
        assertEquals("76.00", bean.getJSON().getSummoney());
        CartItemBean shop = bean.getJSON().getCartItems().get(0);
        assertEquals(1, bean.getJSON().getCartItems().size());
        assertEquals("1", shop.getSupplierId());
        assertEquals("1", shop.getProducts().get(0).getId());
        assertEquals("2", shop.getProducts().get(0).getCount());
    }
}
