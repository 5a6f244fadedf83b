/*
 * Tests AirportTicketActivity, which lists the tickets of paid orders. setUp logs in through
 * Accounts and keeps the user id, which the first test uses to seed a CouponStore order with one
 * unused and one used ticket before opening the screen. That test checks the order row, each
 * ticket's status text and colour, and that only the unused ticket opens a popup pager with a QR
 * image. It also checks that back closes the popup before the activity. The second test opens with
 * no orders and expects the empty image.
 */
package com.valdato.airport.ui;

import static com.valdato.TestSupport.idleUntil;
import static com.valdato.airport.Accounts.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valdato.airport.Accounts;
import com.valdato.airport.R;
import com.valdato.airport.app.AppManager;
import com.valdato.server.CouponStore;
import com.valdato.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Airport tickets: the products of paid orders, each shown as a QR code. */
@RunWith(RobolectricTestRunner.class)
public class AirportTicketActivityTest {
    private String userId;
    private AirportTicketActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // The seeded orders must belong to this logged-in user for the screen to show them.
        userId = Accounts.logIn("123abc").getUserId();
    }

    @After
    public void tearDown() {
        AppManager.getAppManager().finishAllActivity();
    }

    /**
     * Loading is asynchronous, and it ends in one of two states: the empty image shown, or an
     * order row with a ticket list. Waiting for either one lets both tests share open().
     */
    private void open() throws Exception {
        activity = Robolectric.buildActivity(AirportTicketActivity.class).setup().get();
        idleUntil(() -> activity.findViewById(R.id.img_theme).getVisibility() == View.VISIBLE
                || activity.findViewById(R.id.lv_air_ticket) != null);
    }

    @Test
    public void listsPaidOrdersAndShowsAnUnusedTicketsQrCode() throws Exception {
        // The order is added before open(), so it is there when the screen makes its first
        // request.
        CouponStore.TicketOrder order = CouponStore.addOrder(userId, "7", "20240501001", "2");
        order.addTicket("3", 1);
        // The second ticket is marked used, so the list shows both states side by side.
        order.addTicket("4", 2).used = true;
        open();
        // The parent of the ticket list is the order row, which also holds the shop name and order
        // number.
        View row = (View) activity.findViewById(R.id.lv_air_ticket).getParent();
        assertEquals("云端咖啡", text(row, R.id.tv_air_ticket_shop));
        assertEquals("订单号：20240501001", text(row, R.id.tv_air_ticket_num));
        ListView products = (ListView) row.findViewById(R.id.lv_air_ticket);
        assertEquals(2, products.getCount());
        // Row views are built straight from the adapter, so the checks do not depend on which rows
        // are laid out.
        View unused = products.getAdapter().getView(0, null, products);
        View used = products.getAdapter().getView(1, null, products);
        assertEquals("拿铁咖啡", text(unused, R.id.quan_item_product_name));
        assertEquals("未使用", text(unused, R.id.quan_item_product_isuse));
        assertEquals(Color.GREEN, ((TextView) unused.findViewById(R.id.quan_item_product_isuse)).getCurrentTextColor());
        assertEquals("已使用", text(used, R.id.quan_item_product_isuse));
        assertEquals(Color.GRAY, ((TextView) used.findViewById(R.id.quan_item_product_isuse)).getCurrentTextColor());

        products.performItemClick(used, 1, 1);
        // Clicking a used ticket must not open any popup.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        products.performItemClick(unused, 0, 0);
        // The popup appears only after pending main-thread work runs.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewPager pages = (ViewPager) popup.getContentView().findViewById(R.id.vp_pop);
        // The pager holds a single page here, showing the shop, the product and a QR drawable.
        assertEquals(1, pages.getAdapter().getCount());
        View page = pages.getChildAt(0);
        assertEquals("云端咖啡", text(page, R.id.tv_item_pop_shopname));
        assertEquals("拿铁咖啡", text(page, R.id.tv_item_pop_productname));
        assertNotNull(((ImageView) page.findViewById(R.id.iv_item_pop_qrcode)).getDrawable());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(popup.isShowing());
        // Back while the popup is open only dismisses it; the activity keeps running.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noOrdersShowsTheEmptyImage() throws Exception {
        // No order was seeded for this user, so the screen falls back to its empty image.
        open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_theme).getVisibility());
    }
}
