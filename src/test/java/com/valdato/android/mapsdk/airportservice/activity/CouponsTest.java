/*
 * Drives the coupon screens under Robolectric against server state set up through
 * SdkServiceEndpoints: the detail screen where a coupon is received, and the record screen with
 * its three pager tabs. Each test sets its own user id on SDKInit (u-receive, u-delete, u-tabs,
 * u-fail), so coupons received or redeemed in one test are not seen in another. The detail and
 * recordList helpers wait for asynchronous loading before they return, so assertions only run on
 * filled views. When a test has changed server state, it opens a new activity to check what the
 * server now reports.
 */
package com.valdato.android.mapsdk.airportservice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valdato.TestSupport;
import com.valdato.android.mapsdk.R;
import com.valdato.android.mapsdk.SdkTestBase;
import com.valdato.android.mapsdk.airportservice.model.CouponsInfo;
import com.valdato.android.mapsdk.airportservice.view.SlideView;
import com.valdato.android.mapsdk.util.SDKInit;
import com.valdato.server.SdkServiceEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CouponsTest extends SdkTestBase {
    /** The detail the way the home list opens it (falg 1). */
    private CouponsDetailActivity detail(String couponsId, int falg) throws Exception {
        // The intent carries the two extras CouponsDetailActivity is given here: "falg" as an int
        // and "couponsId" as a String.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponsDetailActivity.class)
                .putExtra("falg", falg).putExtra("couponsId", couponsId);
        final CouponsDetailActivity detail = start(CouponsDetailActivity.class, intent);
        // A non-empty receive button is the signal that the coupon has loaded and been bound;
        // returning earlier would make the callers' text assertions race the load.
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(detail, R.id.coupons_detail_reveive).length() > 0;
            }
        });
        return detail;
    }

    /** Receive a coupon: success, "已领取" and the button off; opened again it is received; 进入店铺 opens the shop. */
    @Test
    public void receiveACoupon() throws Exception {
        SDKInit.getInstance().setUserId("u-receive");
        // Coupon "7", opened with falg 1 and not yet received by u-receive, hides the QR area and
        // offers 立即领取.
        final CouponsDetailActivity detail = detail("7", 1);
        assertEquals("云端咖啡 优惠券", text(detail, R.id.coupons_detail_store));
        assertEquals("￥10", text(detail, R.id.coupons_detail_amount));
        assertEquals("2030-12-31", text(detail, R.id.coupons_detail_time));
        assertEquals(View.GONE, detail.findViewById(R.id.coupons_detail_qr).getVisibility());
        assertEquals("立即领取", text(detail, R.id.coupons_detail_reveive));

        // The receive round trip is asynchronous, and the button turning disabled marks its end;
        // only then are the toast and label checked.
        detail.findViewById(R.id.coupons_detail_reveive).performClick();
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !detail.findViewById(R.id.coupons_detail_reveive).isEnabled();
            }
        });
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已领取", text(detail, R.id.coupons_detail_reveive));
        // A second, newly started detail for the same id also reads 已领取, so the received state
        // comes back from the server and not only from the first screen's own update.
        assertEquals("已领取", text(detail("7", 1), R.id.coupons_detail_reveive));

        // getNextStartedActivity only reads the intent the click started, so the shop screen is
        // never run here; the shop id travels as the String "2".
        detail.findViewById(R.id.coupons_detail_enter_store).performClick();
        Intent shop = shadowOf(detail).getNextStartedActivity();
        assertEquals(AirportShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("2", shop.getStringExtra("shopId"));
    }

    /**
     * Clicks indicator child tab, then lays out so the pager has created the page before the
     * lookup. The fragment is found by the tag format FragmentPagerAdapter gives its pages:
     * "android:switcher:" + pager id + ":" + position.
     */
    private static ListView recordList(CouponsRecordActivity mine, int tab) {
        ((LinearLayout) mine.findViewById(R.id.pagerindicator)).getChildAt(tab).performClick();
        layout(mine);
        Fragment page = mine.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab);
        return (ListView) page.getView().findViewById(R.id.coupons_recort_list);
    }

    /**
     * The null check matters because the adapter is only set once the list has loaded; the
     * condition is true only at exactly count rows.
     */
    private static Callable<Boolean> rows(final ListView list, final int count) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        };
    }

    /** My coupons: the usable ones; swipe a row and 删除 → it goes, and the server no longer lists it. */
    @Test
    public void swipeDeletesACoupon() throws Exception {
        SDKInit.getInstance().setUserId("u-delete");
        // Two coupons are received before the record screen starts, so the usable tab should list
        // exactly two rows.
        SdkServiceEndpoints.received("u-delete", "1");
        SdkServiceEndpoints.received("u-delete", "13");
        CouponsRecordActivity mine = start(CouponsRecordActivity.class, null);
        assertEquals("我的优惠券", text(mine, R.id.title_content));
        final ListView list = recordList(mine, 0);
        TestSupport.idleUntil(rows(list, 2));
        layout(mine);

        // Child 1 is the second row on screen; it is the one deleted, and the other is identified
        // by its store name at the end.
        SlideView row = (SlideView) list.getChildAt(1);
        long t = SystemClock.uptimeMillis();
        // A drag from x=400 to x=100 over 150 ms at one y inside the row is sent to the list to
        // slide the row open; row.getTop() + 20 keeps every event on that same row.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, row.getTop() + 20, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 250, row.getTop() + 20, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, row.getTop() + 20, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, row.getTop() + 20, 0));
        // Lets the slide settle; a positive scrollX means the row has moved sideways to reveal its
        // delete holder.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(row.getScrollX() > 0);
        // The row leaves the adapter at once (the count of 1 is checked before any waiting), while
        // the server's confirmation arrives later as the 删除成功 toast.
        row.findViewById(R.id.holder).performClick();
        assertEquals(1, list.getAdapter().getCount());
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "删除成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // A fresh record activity loads from the server again, so a single remaining row shows
        // that the delete was stored there.
        ListView again = recordList(start(CouponsRecordActivity.class, null), 0);
        TestSupport.idleUntil(rows(again, 1));
        assertEquals("京味面馆 优惠卷10", text(again.getAdapter().getView(0, null, again), R.id.coupons_record_store));
    }

    /** The tabs by state: a coupon the shop took is under 已使用 stamped used, one past its date under 已过期 stamped expired; a record opens with its QR code. */
    @Test
    public void tabsSortCouponsByState() throws Exception {
        SDKInit.getInstance().setUserId("u-tabs");
        // Coupon "2" stays usable, "6" is received and then redeemed, and "14" is the coupon
        // receiveFailures treats as expired.
        SdkServiceEndpoints.received("u-tabs", "2");
        SdkServiceEndpoints.received("u-tabs", "6");
        SdkServiceEndpoints.redeem("u-tabs", "6");
        SdkServiceEndpoints.received("u-tabs", "14");
        CouponsRecordActivity mine = start(CouponsRecordActivity.class, null);
        // Each row pairs a tab index with the coupon id expected there and its stamp drawable; the
        // 0 in row 0 is never compared, because that stamp must be GONE.
        int[][] expected = { { 2, 0 }, { 6, R.drawable.coupon_used }, { 14, R.drawable.coupon_pass } };
        for (int tab = 0; tab < 3; tab++) {
            ListView list = recordList(mine, tab);
            TestSupport.idleUntil(rows(list, 1));
            View row = list.getAdapter().getView(0, null, list);
            CouponsInfo info = (CouponsInfo) list.getAdapter().getItem(0);
            assertEquals(String.valueOf(expected[tab][0]), info.getCouponsId());
            ImageView stamp = (ImageView) row.findViewById(R.id.coupons_record_isuse);
            if (tab == 0) {
                assertEquals(View.GONE, stamp.getVisibility());
            } else {
                // getCreatedFromResId reports which drawable resource the stamp image was made
                // from.
                assertEquals(expected[tab][1], shadowOf(stamp.getDrawable()).getCreatedFromResId());
            }
        }

        ListView usable = recordList(mine, 0);
        // Opening a coupon from the record list starts the detail with falg 2, where the home list
        // uses 1.
        usable.performItemClick(usable.getAdapter().getView(0, null, usable), 0, 0);
        Intent open = shadowOf(mine).getNextStartedActivity();
        assertEquals(2, open.getIntExtra("falg", 0));
        // With falg 2 the detail shows the QR area and an image in couponse_detail_iv, and the
        // button still reads 已领取.
        CouponsDetailActivity detail = detail(open.getStringExtra("couponsId"), 2);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.coupons_detail_qr).getVisibility());
        assertNotNull(((ImageView) detail.findViewById(R.id.couponse_detail_iv)).getDrawable());
        assertEquals("已领取", text(detail, R.id.coupons_detail_reveive));
    }

    /** Receiving fails without a user or device id, for an expired coupon, and for one taken meanwhile elsewhere. */
    @Test
    public void receiveFailures() throws Exception {
        // Each case is {user id, coupon id}: no user at all, a user on the expired "14", and "5",
        // which is marked received for the same user only after its detail has loaded.
        String[][] cases = { { null, "3" }, { "u-fail", "14" }, { "u-fail", "5" } };
        for (String[] c : cases) {
            // The first case passes null to clear the user; the following cases set u-fail again.
            SDKInit.getInstance().setUserId(c[0]);
            final CouponsDetailActivity detail = detail(c[1], 1);
            if (c[1].equals("5")) {
                SdkServiceEndpoints.received("u-fail", "5");
            }
            // Reset so the wait below only sees the toast from this click and not one left over
            // from an earlier case.
            ShadowToast.reset();
            detail.findViewById(R.id.coupons_detail_reveive).performClick();
            TestSupport.idleUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return ShadowToast.getTextOfLatestToast() != null;
                }
            });
            assertEquals("领取失败", ShadowToast.getTextOfLatestToast());
            // A failed receive leaves the button enabled, so it can be tapped again.
            assertTrue(detail.findViewById(R.id.coupons_detail_reveive).isEnabled());
        }
    }
}
