/*
 * Logs a fresh user in before every test, gives them coupons in the stub CouponStore, then opens
 * MyCouponActivity to check its three state tabs, swipe-to-delete and a coupon's detail screen.
 * open sets the activity field that shown and the tests read, so it must come first; shown waits
 * until the current tab's list has an adapter or the empty image appears. tearDown settles pending
 * work before finishing every activity.
 */
package com.valdato.airport.ui;

import static com.valdato.TestSupport.idleUntil;
import static com.valdato.airport.Accounts.text;
import static com.valdato.airport.Accounts.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdato.TestSupport;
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

/** My coupons: the three state tabs, deleting by swiping, and a coupon's detail. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest {
    /**
     * Used both to log in and to read or change the user's coupons in CouponStore.
     */
    private String userId;
    private MyCouponActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        userId = Accounts.logIn("123abc").getUserId();
    }

    @After
    public void tearDown() {
        TestSupport.settle();
        AppManager.getAppManager().finishAllActivity();
    }

    /** Coupons 1 and 7 usable, 13 used, 14 past its end date (catalogue). */
    private void holdCoupons() {
        for (String couponId : new String[] {"1", "7", "13", "14"}) {
            CouponStore.receive(userId, couponId);
        }
        // Relies on the store keeping receive order, so index 2 is coupon 13, which is marked used
        // directly in the store.
        CouponStore.coupons(userId).get(2).used = true;
    }

    private ListView open() throws Exception {
        activity = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        return shown();
    }

    /** The list of the tab shown, once its coupons have arrived. */
    private ListView shown() throws Exception {
        ListView list = (ListView) activity.findViewById(R.id.lv_order_used);
        // Either condition ends the wait, because when the user holds no coupons the list never
        // gets an adapter.
        idleUntil(() -> list.getAdapter() != null
                || activity.findViewById(R.id.iv_order_nothing).getVisibility() == View.VISIBLE);
        return list;
    }

    private static void assertRow(ListView list, int position, String shop, String value, String date, int colour,
            int stamp) {
        View row = list.getAdapter().getView(position, null, list);
        assertEquals(shop, text(row, R.id.my_youhui_quan_item_shop));
        assertEquals(value, text(row, R.id.my_youhui_quan_item_price));
        // Rows show the end date followed by a fixed suffix.
        assertEquals(date + "过期", text(row, R.id.my_youhui_quan_item_date));
        assertEquals(colour, ((TextView) row.findViewById(R.id.my_youhui_quan_item_desc)).getCurrentTextColor());
        ImageView bg = (ImageView) row.findViewById(R.id.iv_mycoupon_bg);
        // A stamp of 0 means the background has no drawable; otherwise the drawable must have been
        // made from that resource.
        assertEquals(stamp, bg.getDrawable() == null ? 0 : shadowOf(bg.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tabsListUsableUsedAndExpiredCoupons() throws Exception {
        holdCoupons();
        ListView list = open();
        // The selected tab's label is green.
        assertEquals(Color.GREEN, ((TextView) activity.findViewById(R.id.tv_coupon_can_use)).getCurrentTextColor());
        // Of the four coupons, 1 and 7 are usable; 13 is used and 14 is past its end date.
        assertEquals(2, list.getCount());
        assertRow(list, 0, "京味面馆", "10", "2030-12-31", Color.BLACK, 0);
        assertEquals("满50元可用", text(list.getAdapter().getView(0, null, list), R.id.my_youhui_quan_item_desc));
        assertRow(list, 1, "云端咖啡", "10", "2030-12-31", Color.BLACK, 0);

        activity.findViewById(R.id.tv_coupon_used).performClick();
        list = shown();
        assertEquals(Color.GREEN, ((TextView) activity.findViewById(R.id.tv_coupon_used)).getCurrentTextColor());
        assertEquals(1, list.getCount());
        assertRow(list, 0, "免税精品店", "50", "2030-12-31", Color.GRAY, R.drawable.coupon_used);

        activity.findViewById(R.id.tv_coupon_overtime).performClick();
        list = shown();
        assertEquals(1, list.getCount());
        assertRow(list, 0, "京味面馆", "10", "2015-12-31", Color.GRAY, R.drawable.coupon_pass);
    }

    @Test
    public void noCouponsShowsTheEmptyImage() throws Exception {
        assertNull(open().getAdapter());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_order_nothing).getVisibility());
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Swipes the first row left and taps its "删除". */
    private static void swipeAndDelete(ListView list) {
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        // The touch starts at the row's vertical middle, 10 px inside the list's right edge.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() - 10;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 10; step++) {
            // Ten moves of 40 px each carry the finger 400 px left, where it is lifted.
            touch(list, MotionEvent.ACTION_MOVE, x - step * 40, y);
        }
        touch(list, MotionEvent.ACTION_UP, x - 400, y);
        ViewGroup menu = (ViewGroup) row.getChildAt(1);
        // The row's second child is the menu; a left edge inside the list's width shows it slid
        // into view.
        assertTrue(menu.getLeft() < list.getWidth());
        ViewGroup delete = (ViewGroup) menu.getChildAt(0);
        // The first menu item's second child holds its label.
        assertEquals("删除", ((TextView) delete.getChildAt(1)).getText().toString());
        delete.performClick();
    }

    /** The row goes and the server no longer has the coupon; one the server no longer had shows its message. */
    @Test
    public void swipingACouponDeletesIt() throws Exception {
        holdCoupons();
        ListView list = open();
        swipeAndDelete(list);
        // The row leaves the adapter at once; the server's copy is checked after the request
        // completes.
        assertEquals(1, list.getAdapter().getCount());
        idleUntil(() -> CouponStore.coupons(userId).size() == 3);
        // Coupon 1 was the first row, so after its removal coupon 7 is first in the store.
        assertEquals("7", CouponStore.coupons(userId).get(0).couponId);

        // Coupon 7 is removed on the server first, so the next deletion from the screen is
        // refused.
        CouponStore.delete(userId, "7");
        shadowOf(Looper.getMainLooper()).idle();
        swipeAndDelete(list);
        // The row still leaves the list, and the refusal arrives as a toast.
        assertEquals(0, list.getAdapter().getCount());
        idleUntil(toast("优惠券不存在"));
    }

    @Test
    public void tappingACouponShowsItsDetail() throws Exception {
        holdCoupons();
        ListView list = open();
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Tapping the first row opens the detail screen for coupon 1.
        assertEquals("1", intent.getStringExtra("couponId"));
        View view = Robolectric.buildActivity(CouponDetailActivity.class, intent).setup().get()
                .getWindow().getDecorView();
        // The shop field fills only once the detail has arrived from the server.
        idleUntil(() -> text(view, R.id.tv_coupon_shop).length() > 0);
        assertEquals("京味面馆", text(view, R.id.tv_coupon_shop));
        assertEquals("￥10", text(view, R.id.tv_coupon_money));
        assertEquals("京味面馆10元代金券", text(view, R.id.tv_coupon_desc));
        assertEquals("京味面馆（T1航站楼二层出发区）", text(view, R.id.tv_coupon_range));
        assertEquals("2030-12-31", text(view, R.id.tv_coupon_time));
        assertEquals("满50元可用，每人限领一张，不与其他优惠同享", text(view, R.id.tv_coupon_procedure));
        assertEquals("已领取", text(view, R.id.tv_coupon_isget));
        // The coupon picture must have loaded into a real bitmap.
        assertNotNull(((BitmapDrawable) ((ImageView) view.findViewById(R.id.iv_coupon)).getDrawable()).getBitmap());
    }
}
