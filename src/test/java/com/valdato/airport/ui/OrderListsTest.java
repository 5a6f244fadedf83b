/*
 * Every test starts the stub server, creates a user and submits one order spanning two shops
 * through a direct HTTP call, then opens order screens through TestSupport.Screens, which tearDown
 * destroys. The tests drive the unpaid list (pay, cancel), the all-orders list (swipe to delete,
 * open a detail) and the empty case. Between screen openings they change server state directly
 * through call and CartEndpoints, and they wait through until on adapter and child counts because
 * rows arrive asynchronously.
 */
package com.valdato.airport.ui;

import static com.valdato.airport.ui.OrderPages.call;
import static com.valdato.airport.ui.OrderPages.text;
import static com.valdato.airport.ui.OrderPages.until;
import static com.valdato.airport.ui.OrderPages.waitForToast;
import static com.valdato.airport.ui.OrderPages.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valdato.TestSupport;
import com.valdato.airport.R;
import com.valdato.airport.view.pullrefreshview.PullToRefreshListView;
import com.valdato.server.CartEndpoints;
import com.valdato.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** The unpaid orders (pay, cancel), all orders (swipe to delete) and one order's detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderListsTest {
    /**
     * Base URL of the order endpoints, used to build direct calls and to check the url extra
     * passed to the confirmation screen.
     */
    private static final String O2O = "http://203.0.113.10:8888/newo2o/";
    /**
     * Tracks every screen opened through open so tearDown can destroy them all.
     */
    private final TestSupport.Screens screens = new TestSupport.Screens();
    private String userId;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        userId = OrderPages.newUser();
        // one submit, two shops: 京味面馆 炸酱面 ×2 (76.00), 云端咖啡 拿铁咖啡 ×1 (32.00)
        call(O2O + "submitOrder.json?userId=" + userId + "&productIds=1,3&quantities=2,1");
    }

    @After
    public void tearDown() {
        screens.destroyAll();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        return screens.open(type, intent);
    }

    private static void waitForRows(final ListView list, final int count) throws Exception {
        until(new Callable<Boolean>() {
            public Boolean call() {
                // Both counts must match, so the rows are loaded and also laid out as child views.
                return list.getAdapter() != null && list.getAdapter().getCount() == count
                        && list.getChildCount() == count;
            }
        });
    }

    private static View row(ListView list, String shopName) {
        View view = withText(list, shopName);
        // Climbs from the view showing the shop name up to the list's direct child, which is the
        // whole row.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void paysOrCancelsAnUnpaidOrder() throws Exception {
        OnPayOrderActivity unpaid = open(OnPayOrderActivity.class, new Intent());
        ListView list = ((PullToRefreshListView) unpaid.findViewById(R.id.lv_theme)).getRefreshableView();
        waitForRows(list, 2);
        View noodles = row(list, "京味面馆");
        // The noodle row holds two items totalling 76.00.
        assertEquals("共2件", text(noodles, R.id.dingdan_item_num));
        assertEquals("￥76.00", text(noodles, R.id.activity_dingdan_heji));
        assertEquals("数量2", text(noodles, R.id.goods_item2_num));

        noodles.findViewById(R.id.activity_dingdan_pay).performClick();
        Intent pay = shadowOf(unpaid).getNextStartedActivity();
        assertEquals(Order_confirmation.class.getName(), pay.getComponent().getClassName());
        // Paying starts the confirmation screen with the second-submit endpoint as its url.
        assertEquals(O2O + "secSubmitOrder.json", pay.getStringExtra("url"));
        final Order_confirmation order = open(Order_confirmation.class, pay);
        waitForOrder(order);
        assertEquals("京味面馆", text(order.findViewById(R.id.order_confirmation_list), R.id.dingdan_item_shop));
        assertEquals("76.00", text(order.findViewById(android.R.id.content), R.id.activity_order_confirmation_hejimonery));

        // Cancelling asks first; confirming removes the order on the server and from the list.
        row(list, "云端咖啡").findViewById(R.id.activity_dingdan_cancle).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否取消订单", ((TextView) ask.findViewById(R.id.d7h_dialog_body_text)).getText().toString());
        ask.findViewById(R.id.d7h_dialog_enter).performClick();
        waitForToast("取消成功");
        waitForRows(list, 1);
        assertFalse(ask.isShowing());
        // Only the noodle order is still unpaid on the server.
        String left = call(O2O + "myUnpayOrder.json?userId=" + userId);
        assertTrue(left.contains("京味面馆"));
        assertFalse(left.contains("云端咖啡"));
    }

    private static void waitForOrder(final Order_confirmation order) throws Exception {
        final ListView list = (ListView) order.findViewById(R.id.order_confirmation_list);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() == 1;
            }
        });
    }

    @Test
    public void listsThePaidOrdersSwipesOneAwayAndOpensOne() throws Exception {
        // an order still to pay is not listed
        call(O2O + "submitOrder.json?userId=" + userId + "&productIds=5&quantities=1");
        // Index 0 is taken as the first submit's pay number; once paid, its two shop orders are
        // listed and the unpaid product 5 order is not.
        String paid = CartEndpoints.payOrderNos(userId).get(0);
        call(O2O + "orderPay.json?userId=" + userId + "&payOrderNo=" + paid + "&payment=1&couponIds=");
        CartEndpoints.paid(paid);
        AllOrderActivity all = open(AllOrderActivity.class, new Intent());
        ListView list = (ListView) all.findViewById(R.id.all_lv_order_used);
        waitForRows(list, 2);
        View noodles = row(list, "京味面馆");
        assertEquals("炸酱面x2", text(noodles, R.id.dingdan_all_item_desc));
        assertEquals("￥76.00", text(noodles, R.id.dingdan_all_item_price));
        assertEquals("已支付", text(noodles, R.id.dingdan_all_item_ispay));
        assertTrue(text(noodles, R.id.dingdan_all_item_id).startsWith("订单号：D"));

        // swipe the coffee row left and tap its "删除"
        View coffee = row(list, "云端咖啡");
        swipeLeft(list, coffee);
        // The delete button is the parent of its label view.
        View delete = (View) withText(coffee, "删除").getParent();
        until(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the button has slid inside the row's width.
                return delete.getLeft() < coffee.getWidth();
            }
        });
        delete.performClick();
        waitForRows(list, 1);

        shadowOf(list).performItemClick(0);
        Intent detail = shadowOf(all).getNextStartedActivity();
        assertEquals(MyOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The orderId extra is reused below to mark the order's voucher as used.
        String orderId = detail.getStringExtra("orderId");
        View screen = openDetail(detail);
        assertEquals("京味面馆", text(screen, R.id.dingdan_detail_shop));
        assertEquals("76.00", text(screen, R.id.dingdan_detail_zonngjia));
        // The payment=1 given to the pay call shows as this payment-method label.
        assertEquals("微信支付", text(screen, R.id.dingdan_detail_pay_fangshi));
        assertEquals("X2", text(screen.findViewById(R.id.dingdan_detail_list), R.id.goods_item3_num));
        TextView voucher = (TextView) screen.findViewById(R.id.dingdan_detail_quan_list).findViewById(R.id.airport_quan_isuse);
        assertEquals("未使用", voucher.getText().toString());
        // An unused voucher is shown in green.
        assertEquals(Color.GREEN, voucher.getCurrentTextColor());

        // the shop counter takes the voucher
        CartEndpoints.used(orderId, "1");
        // The detail is opened again because a detail screen shows only what it loaded when it
        // opened.
        screen = openDetail(detail);
        assertEquals("已使用", text(screen.findViewById(R.id.dingdan_detail_quan_list), R.id.airport_quan_isuse));
    }

    private View openDetail(Intent detail) throws Exception {
        final MyOrderDetailActivity screen = open(MyOrderDetailActivity.class, detail);
        final ListView vouchers = (ListView) screen.findViewById(R.id.dingdan_detail_quan_list);
        until(new Callable<Boolean>() {
            public Boolean call() {
                // The detail is ready once its voucher list holds one row.
                return vouchers.getChildCount() == 1;
            }
        });
        return screen.findViewById(android.R.id.content);
    }

    private static void swipeLeft(ListView list, View row) {
        // All four events share down time t and are spaced 20 ms apart.
        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() - 20;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The finger starts 20 px inside the right edge, moves 40 px, then 300 px, and lifts
        // there.
        float[] xs = {x, x - 40, x - 300, x - 300};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 20, actions[i], xs[i], y, 0);
            list.dispatchTouchEvent(event);
            // Each event is recycled after dispatch, since obtain takes events from a shared pool.
            event.recycle();
        }
    }

    @Test
    public void noPaidOrdersShowTheEmptyPicture() throws Exception {
        // The order from setUp is still unpaid, so this user has no paid orders.
        final AllOrderActivity all = open(AllOrderActivity.class, new Intent());
        until(new Callable<Boolean>() {
            public Boolean call() {
                return all.findViewById(R.id.all_iv_order_nothing).getVisibility() == View.VISIBLE;
            }
        });
        // The empty picture replaces the list, which is hidden.
        assertEquals(View.GONE, all.findViewById(R.id.all_lv_order_used).getVisibility());
    }
}
