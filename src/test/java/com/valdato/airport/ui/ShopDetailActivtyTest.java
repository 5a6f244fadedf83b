/*
 * Exercises the shop page: its header, coupon and product rows, the product and intro tabs with
 * paging, following a shop, calling it, and opening the indoor map. setUp logs out, so every test
 * starts without a user. open() destroys any earlier controller, builds the activity with shopId
 * and an empty productId, and waits until the inner list has an adapter. The controller, activity
 * and list fields are shared between open() and the tests, so they always refer to the shop opened
 * most recently. ShopPages supplies the login, the waits, the row and text reads, and the direct
 * server calls that check the follow list.
 */
package com.valdato.airport.ui;

import static com.valdato.airport.ui.ShopPages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;

import com.valdato.airport.R;
import com.valdato.airport.view.pullrefreshview.PullToRefreshListView;
import com.valdato.android.mapsdk.airportservice.activity.AirportViewActivity;
import com.valdato.android.mapsdk.airportservice.model.FirstClassify;
import com.valdato.android.mapsdk.map.localMap.model.MapLocation;
import com.valdato.android.mapsdk.map.localMap.model.POI;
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

@RunWith(RobolectricTestRunner.class)
public class ShopDetailActivtyTest {
    /**
     * Null until open() runs. Each later open() destroys the previous controller and replaces it;
     * tearDown destroys the last one.
     */
    private ActivityController<ShopDetailActivty> controller;
    private ShopDetailActivty activity;
    /**
     * The ListView inside the pull-to-refresh view. Row 0 is the shop header, so products start at
     * position 1.
     */
    private ListView list;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // login(null) only logs out, so following a shop first sends the user to the login screen.
        ShopPages.login(null);
    }

    @After
    public void tearDown() {
        // Every test calls open(), so the controller is set by the time this runs.
        controller.destroy();
    }

    /** Opens the shop with the extras the app passes (LoginActivity adds an empty productId) and waits for its products. */
    private void open(String shopId) throws Exception {
        // A second open() in the same test must not leave the first activity alive.
        if (controller != null) {
            controller.destroy();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivty.class)
                .putExtra("shopId", shopId).putExtra("productId", "");
        controller = Robolectric.buildActivity(ShopDetailActivty.class, intent).setup();
        activity = controller.get();
        list = ((PullToRefreshListView) activity.findViewById(R.id.ptrlv)).getRefreshableView();
        // An adapter on the list is taken as the sign that the page has loaded.
        ShopPages.until(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
    }

    /**
     * Polls the follow label in the header row until it shows the given text, since follow and
     * unfollow answers arrive asynchronously.
     */
    private void waitForFocus(final String text) throws Exception {
        ShopPages.until(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(text(list, R.id.tv_shopdetail_focus));
            }
        });
    }

    @Test
    public void showsTheShopAndOpensAProduct() throws Exception {
        open("1");
        assertEquals("京味面馆", text(activity.getWindow().getDecorView(), R.id.tv_title_center));
        // The rating is read from the header with a tolerance of 0.01 around the shop's score of
        // 4.
        assertEquals(4f, ((RatingBar) list.findViewById(R.id.ratingbar_Small)).getRating(), 0.01);
        assertEquals("12条点评", text(list, R.id.tv_shopdetail_comments));
        assertEquals("关注", text(list, R.id.tv_shopdetail_focus));
        // The first child of the coupon row holds the first coupon's amount.
        assertEquals("￥10", text(((LinearLayout) list.findViewById(R.id.shop_detail_head_quan_ll)).getChildAt(0),
                R.id.tv_item_coupon_money));

        // Position 1 is the first product, just after the header at 0.
        View row = ShopPages.row(list, 1);
        assertEquals("炸酱面", text(row, R.id.shop_list_item_namemore));
        assertEquals("￥38.00", text(row, R.id.shop_list_item_tv_money));
        // A click on the row itself opens the product page, with the product id as a string extra.
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("productId"));
    }

    @Test
    public void tabsPageTheProductsAndShowTheIntro() throws Exception {
        // Shop 3 has more products than fit on one page. The default tab shows 3, the all-products
        // tab shows a page of 10, and pulling up loads the last 2. Counting the header, the list
        // grows from 1+3 to 1+10 to 1+12 rows.
        open("3");
        ShopPages.waitForRows(list, 1 + 3);
        list.findViewById(R.id.sysp).performClick();
        ShopPages.waitForRows(list, 1 + 10);
        ShopPages.pullUp((PullToRefreshListView) activity.findViewById(R.id.ptrlv));
        ShopPages.waitForRows(list, 1 + 12);
        // Row 12 is the twelfth product, the last one loaded by the pull-up.
        assertEquals("烤鸭礼盒", text(ShopPages.row(list, 12), R.id.shop_list_item_namemore));

        // The intro tab replaces the products with a single intro row after the header, and that
        // row shows the opening hours.
        list.findViewById(R.id.dpjs).performClick();
        ShopPages.waitForRows(list, 2);
        assertEquals("07:00-21:00", text(ShopPages.row(list, 1), R.id.bhours));
    }

    @Test
    public void followNeedsALoginThenFollowsAndUnfollows() throws Exception {
        open("1");
        // While logged out, follow opens the login screen with this class name and the shopId, so
        // login can return to this shop.
        list.findViewById(R.id.ll_focus).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(ShopDetailActivty.class.getName(), login.getStringExtra("className"));
        assertEquals("1", login.getStringExtra("shopId"));

        // Logs in, then reopens the shop so the page is built with that user.
        ShopPages.login("shop-follow");
        open("1");
        list.findViewById(R.id.ll_focus).performClick();
        waitForFocus("已关注");
        // The follow list is read straight from the server for the same user id. It names the shop
        // after following, and holds an empty shopArray after unfollowing.
        assertTrue(ShopPages.call("attentionMerchant.json?userId=shop-follow").contains("京味面馆"));
        list.findViewById(R.id.ll_focus).performClick();
        waitForFocus("关注");
        assertTrue(ShopPages.call("attentionMerchant.json?userId=shop-follow").contains("\"shopArray\":[]"));
    }

    @Test
    public void callsTheShopAndOpensTheIndoorMap() throws Exception {
        open("1");
        list.findViewById(R.id.ll_phone).performClick();
        // The dial intent arrives wrapped: the started intent carries it under EXTRA_INTENT, as a
        // chooser intent does.
        Intent dial = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-64550001", dial.getDataString());

        // Navigation opens the indoor map with three serializable extras: the shop's location, a
        // first-level class with id "0", and the shop's POI id.
        list.findViewById(R.id.ll_daohang).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(AirportViewActivity.class.getName(), map.getComponent().getClassName());
        MapLocation location = (MapLocation) map.getSerializableExtra("mapLocation");
        assertEquals("PEK/T1/2F", location.getAirport() + "/" + location.getTerminal() + "/" + location.getFloor());
        assertEquals("0", ((FirstClassify) map.getSerializableExtra("firstClassify")).getId());
        assertEquals("1001", ((POI) map.getSerializableExtra("poi")).getUid());
    }
}
