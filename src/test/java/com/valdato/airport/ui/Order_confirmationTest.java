/*
 * Robolectric tests drive the buy-now screen into the order confirmation screen and then through
 * the WeChat and web payment paths, against a stub server started before each test. Each test logs
 * in a fresh user, so carts, orders and coupons from one test never show up in another. After each
 * test, every screen opened through the shared Screens helper is destroyed and WeChat's paid
 * answer is reset. The helpers chain together: buyTwo opens the buy-now screen, raises the
 * quantity to 2, submits, and hands the started order screen to loaded, which waits for its rows;
 * pay then clicks the settle button and waits for the activity it starts. Each test checks server
 * state through CartEndpoints, CouponStore or plain HTTP calls.
 */
package com.valdato.airport.ui;

import static com.valdato.airport.ui.OrderPages.call;
import static com.valdato.airport.ui.OrderPages.text;
import static com.valdato.airport.ui.OrderPages.until;
import static com.valdato.airport.ui.OrderPages.waitForToast;
import static com.valdato.airport.ui.OrderPages.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valdato.TestSupport;
import com.valdato.airport.Accounts;
import com.valdato.airport.R;
import com.valdato.airport.model.ImmediatelyPaymentBean;
import com.valdato.airport.model.ShopCarMainBean;
import com.valdato.airport.util.SharePreUtil;
import com.valdato.airport.wxapi.WXPayEntryActivity;
import com.valdato.server.CartEndpoints;
import com.valdato.server.CouponStore;
import com.valdato.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Buy now, the order confirmation (coupons, payment way) and the two ways to pay. */
@RunWith(RobolectricTestRunner.class)
public class Order_confirmationTest {
    /**
     * Records every activity opened through open, so tearDown can destroy all of them however a
     * test ends.
     */
    private final TestSupport.Screens screens = new TestSupport.Screens();
    /**
     * Set to a fresh user in setUp; the paid WeChat test replaces it with a registered account
     * before ordering.
     */
    private String userId;

    @Before
    public void setUp() throws Exception {
        // Must run before login and before any screen opens, since every screen loads its data
        // from this server.
        StubServer.start();
        userId = OrderPages.newUser();
    }

    @After
    public void tearDown() {
        // Clears the paid answer set by the paid WeChat test, so a later test gets the unpaid
        // answer again.
        WXAPIFactory.answerPaidForTest(false);
        screens.destroyAll();
    }

    /**
     * Robolectric does not start activities from intents by itself, so each started intent is
     * opened here by hand and tracked for teardown.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        return screens.open(type, intent);
    }

    /** Buy now from the product page (炸酱面, 38.00) with quantity 2: answers the order screen, loaded. */
    private Order_confirmation buyTwo() throws Exception {
        // The price 38.00 is what the totals below are checked against: two units make 76.00.
        Intent buy = new Intent(RuntimeEnvironment.getApplication(), ImmediatelyPayMant.class).putExtra("class",
                new ImmediatelyPaymentBean("1", "1", "炸酱面", "京味面馆", "1", "http://203.0.113.10:8888/img/product1.png", "38.00"));
        ImmediatelyPayMant now = open(ImmediatelyPayMant.class, buy);
        // One click on plus takes the quantity from 1 to 2.
        now.findViewById(R.id.myshopcartedit_tvright).performClick();
        now.findViewById(R.id.immediately_pay_ment_btn_submit).performClick();
        // The submit click only records the started intent, so the order screen is opened from it
        // and then made to wait for its list.
        return loaded(open(Order_confirmation.class, shadowOf(now).getNextStartedActivity()));
    }

    /**
     * Rows come in after an asynchronous load; once the child count equals the adapter count,
     * every row is laid out and text lookups can find them. It is called again after a coupon is
     * chosen, because the list reloads.
     */
    private Order_confirmation loaded(final Order_confirmation order) throws Exception {
        final ListView list = (ListView) order.findViewById(R.id.order_confirmation_list);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getChildCount() == list.getAdapter().getCount();
            }
        });
        return order;
    }

    /**
     * Reads the order code that the payment flow saved in shared preferences; it answers the empty
     * string if none has been saved yet.
     */
    private static String payOrderNo() {
        return SharePreUtil.getStringData(RuntimeEnvironment.getApplication(), "orderCode", "");
    }

    /** Pays with the way chosen and answers the screen the payment opens. */
    private Intent pay(Order_confirmation order) throws Exception {
        final Order_confirmation screen = order;
        // The payment way chosen on the screen at this moment decides which activity this click
        // starts.
        order.findViewById(R.id.activity_order_confirmation_bt_jiesuan).performClick();
        // A one-element array lets the anonymous callable hand the intent out, since it can
        // capture only final locals.
        final Intent[] next = new Intent[1];
        until(new Callable<Boolean>() {
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns, so the first non-null one
                // has to be kept here; the next poll would get null.
                next[0] = shadowOf(screen).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    @Test
    public void buyNowCountsAndTotals() throws Exception {
        // Starts with a count of 1 at a price of 32.00.
        Intent buy = new Intent(RuntimeEnvironment.getApplication(), ImmediatelyPayMant.class).putExtra("class",
                new ImmediatelyPaymentBean("3", "2", "拿铁咖啡", "云端咖啡", "1", "", "32.00"));
        ImmediatelyPayMant now = open(ImmediatelyPayMant.class, buy);
        View screen = now.findViewById(android.R.id.content);
        assertEquals("1", text(screen, R.id.immediately_pay_ment_tvshopcount));
        View plus = now.findViewById(R.id.myshopcartedit_tvright);
        plus.performClick();
        // Two plus clicks take the count from 1 to 3, and 3 × 32.00 makes 96.00.
        plus.performClick();
        assertEquals("3", text(screen, R.id.immediately_pay_ment_tvshopcount));
        assertEquals("￥96.00", text(screen, R.id.immediately_pay_ment_tv_money));
        // Three minus clicks from 3 give 2, then 1, and then the count stays at 1.
        for (int i = 0; i < 3; i++) {
            now.findViewById(R.id.myshopcartedit_tvleft).performClick();
        }
        // − stops at 1
        assertEquals("1", text(screen, R.id.myshopcartedit_edit));
        assertEquals("￥32.00", text(screen, R.id.immediately_pay_ment_tv_money));

        now.findViewById(R.id.immediately_pay_ment_btn_submit).performClick();
        // The submit click leads straight to the order screen; no order data has to load first.
        Intent order = shadowOf(now).getNextStartedActivity();
        assertEquals(Order_confirmation.class.getName(), order.getComponent().getClassName());
        ShopCarMainBean bean = (ShopCarMainBean) order.getSerializableExtra("class");
        // The bean passed on holds the order as cart items. The sum "32.0" is a number's string
        // form, not two-decimal money.
        assertEquals("1", bean.getJSON().getCartItems().get(0).getProducts().get(0).getCount());
        assertEquals("32.0", bean.getJSON().getSummoney());
    }

    @Test
    public void confirmsTheOrderWithACouponAndWeChatAnswersUnpaid() throws Exception {
        Order_confirmation order = buyTwo();
        View screen = order.findViewById(android.R.id.content);
        assertEquals("京味面馆", text(screen, R.id.dingdan_item_shop));
        assertEquals("共2件", text(screen, R.id.dingdan_item_num));
        assertEquals("76.00", text(screen, R.id.activity_order_confirmation_hejimonery));
        // Loading the confirmation screen has already created one pay order number on the server
        // for this user.
        assertEquals(1, CartEndpoints.payOrderNos(userId).size());

        // the shop's coupons the order reaches: 满50减10 only (满100减20 needs 100)
        order.findViewById(R.id.dingdan_item_buttomrll).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView coupons = (ListView) popup.getContentView().findViewById(R.id.coupon_poplist);
        assertEquals(2, coupons.getAdapter().getCount());
        assertEquals("满50减10", coupons.getAdapter().getItem(0));
        // Choosing a coupon closes the popup and reloads the order, so the list is waited for
        // again and the content view looked up again.
        shadowOf(coupons).performItemClick(0);
        loaded(order);
        screen = order.findViewById(android.R.id.content);
        assertFalse(popup.isShowing());
        assertEquals("满50减10", text(screen, R.id.dingdan_item_youhui_desc));
        // 76.00 minus the 10.00 coupon makes 66.00.
        assertEquals("66.00", text(screen, R.id.activity_order_confirmation_hejimonery));
        assertEquals("￥10.00", text(screen, R.id.activity_order_confirmation_youhuikoujianmoney));

        // WeChat is the way chosen first; the billing stand-in answers unpaid
        Intent answer = pay(order);
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // The amount saved for the payment result is the discounted one.
        assertEquals("66.00", SharePreUtil.getStringData(order, "ordermoney", ""));
        // The code saved on the device matches the pay order number that the server created first.
        assertEquals(CartEndpoints.payOrderNos(userId).get(0), payOrderNo());
        // With the unpaid answer, the WeChat entry screen shows the failure toast and finishes
        // itself.
        WXPayEntryActivity result = open(WXPayEntryActivity.class, answer);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(result.isFinishing());
        // Because it was not paid, the order still shows among the user's unpaid orders.
        assertTrue(call("http://203.0.113.10:8888/newo2o/myUnpayOrder.json?userId=" + userId).contains("炸酱面"));
        // once the back end hears it was paid, the coupon spent is a used one of the user's coupons
        CartEndpoints.paid(payOrderNo());
        // The coupon is marked used only after the server is told the order was paid.
        assertTrue(CouponStore.coupons(userId).get(0).used);
    }

    @Test
    public void aPaidWeChatAnswerShowsTheAmountAndProducts() throws Exception {
        // a registered user, whose airport tickets the app may list
        userId = Accounts.logIn("123abc").getUserId();
        // The order is placed with the default WeChat way; the entry screen is not opened yet, so
        // the paid flag set next is what it sees.
        Intent answer = pay(buyTwo());
        // WeChat tells the app and the back end it was paid: only a test does this
        WXAPIFactory.answerPaidForTest(true);
        // The server is marked paid before the entry screen opens, so the screen's own query finds
        // a paid order.
        CartEndpoints.paid(payOrderNo());
        final WXPayEntryActivity result = open(WXPayEntryActivity.class, answer);
        final ListView list = (ListView) result.findViewById(R.id.pay_over_list);
        until(new Callable<Boolean>() {
            public Boolean call() {
                // One row for the single shop in the order.
                return list.getChildCount() == 1;
            }
        });
        assertFalse(result.isFinishing());
        assertEquals("支付完成", text(result.findViewById(R.id.pay_over_titile), R.id.tv_title_center));
        // No coupon was chosen, so the amount paid is 2 × 38.00 = 76.00.
        assertEquals("76.00", text(result.findViewById(android.R.id.content), R.id.pay_order_money));
        assertEquals("京味面馆", text(list, R.id.payover_list_item_shop));
        // The row shows the amount as "￥76.0", while the header above shows "76.00".
        assertEquals("￥76.0", text(list, R.id.payover_list_item_num));
        assertEquals("x2", text(list, R.id.goods_item3_num));
        // a paid order is paid once
        assertTrue(call("http://203.0.113.10:8888/newo2o/orderPay.json?userId=" + userId + "&payOrderNo="
                + payOrderNo() + "&payment=1&couponIds=").contains("订单已支付"));

        // Continue starts the home screen; the my-order button then starts the airport ticket
        // list.
        result.findViewById(R.id.pay_over_continue).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        result.findViewById(R.id.pay_over_myorder).performClick();
        // the paid products are the user's airport tickets
        final AirportTicketActivity tickets = open(AirportTicketActivity.class, shadowOf(result).getNextStartedActivity());
        // The ticket list view exists only once the screen has loaded its tickets.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return tickets.findViewById(R.id.lv_air_ticket) != null;
            }
        });
        assertEquals("京味面馆", text(tickets.findViewById(android.R.id.content), R.id.tv_air_ticket_shop));
        assertEquals("炸酱面", text(tickets.findViewById(R.id.lv_air_ticket), R.id.quan_item_product_name));
    }

    @Test
    public void webPayLeavesTheOrderUnpaidAndOpensTheResultOnlyOnceItIsPaid() throws Exception {
        Order_confirmation order = buyTwo();
        // Chooses the order_confirmation_myview_zhifubao way, so settling opens the web payment
        // screen instead of WeChat.
        order.findViewById(R.id.order_confirmation_myview_zhifubao).performClick();
        Intent web = pay(order);
        assertEquals(PayYJActivity.class.getName(), web.getComponent().getClassName());
        PayYJActivity pay = open(PayYJActivity.class, web);
        WebView webview = (WebView) pay.findViewById(R.id.pai_yj_webview);
        // The WebView is loaded with the form HTML from the intent's weburl extra, unchanged.
        String form = shadowOf(webview).getLastLoadDataWithBaseURL().data;
        assertEquals(web.getStringExtra("weburl"), form);
        // Calling onPageFinished by hand stands in for the page load; the client then submits the
        // form through a javascript URL.
        shadowOf(webview).getWebViewClient().onPageFinished(webview, null);
        assertEquals("javascript:document.getElementById(\"payform\").submit();", shadowOf(webview).getLastLoadedUrl());

        // the page submits its form to the payment service (WebView's part, done here), which takes no money:
        // its page leaves the order unpaid and doesn't send the browser back to the shop
        String page = submit(form);
        assertTrue(page, page.contains("应付 ￥76.00"));
        assertFalse(page, page.contains("yjpay/callback.json"));
        // The order is missing from the type=12 order list while it is unpaid.
        assertTrue(call("http://203.0.113.10:8888/newo2o/myOrder.json?userId=" + userId + "&type=12")
                .contains("\"orderArray\":[]"));

        // once the service reports the order paid, its page links back and the app opens the result
        CartEndpoints.paid(payOrderNo());
        // Submitting the same form again after the order is marked paid answers a page with a link
        // back; the first href is taken.
        Matcher back = Pattern.compile("href=\"([^\"]+)\"").matcher(submit(form));
        assertTrue(back.find());
        // Passing the link to the client as a navigation makes the payment screen start the result
        // screen with IsNoWXPay set.
        shadowOf(webview).getWebViewClient().shouldOverrideUrlLoading(webview, back.group(1));
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("IsNoWXPay", false));
        final ListView list = (ListView) open(WXPayEntryActivity.class, next).findViewById(R.id.pay_over_list);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() == 1;
            }
        });
        // The link itself answers success when fetched.
        assertTrue(call(back.group(1)).contains("支付成功"));
    }

    /** Posts the page's form as the WebView would and answers the page that comes back. */
    private static String submit(String form) throws Exception {
        // Takes the first action attribute; the test fails if the form has none.
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(form);
        assertTrue(action.find());
        StringBuilder body = new StringBuilder();
        // Every name and value pair is added in page order and joined with "&"; "&amp;" is turned
        // back into "&" before URL-encoding.
        Matcher input = Pattern.compile("name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(form);
        while (input.find()) {
            body.append(body.length() == 0 ? "" : "&").append(input.group(1)).append("=")
                    .append(URLEncoder.encode(input.group(2).replace("&amp;", "&"), "UTF-8"));
        }
        // setDoOutput together with a body makes HttpURLConnection send a POST.
        HttpURLConnection connection = (HttpURLConnection) new URL(action.group(1)).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        // The "\A" delimiter makes the Scanner return the whole response body as one token.
        InputStream in = connection.getInputStream();
        try {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            in.close();
        }
    }

    @Test
    public void anOrderTheServerRefusesCannotBePaid() throws Exception {
        // The order number D0 is sent with secSubmitOrder; the server answers that the order does
        // not exist.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Order_confirmation.class)
                .putExtra("url", "http://203.0.113.10:8888/newo2o/secSubmitOrder.json").putExtra("orderNo", "D0");
        Order_confirmation order = open(Order_confirmation.class, intent);
        waitForToast("订单不存在");
        // Settling with no loaded order only shows the failure toast; no payment screen starts and
        // no shop row is drawn.
        order.findViewById(R.id.activity_order_confirmation_bt_jiesuan).performClick();
        assertEquals("订单提交失败 请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(order).getNextStartedActivity());
        assertNull(withText(order.findViewById(android.R.id.content), "京味面馆"));
    }
}
