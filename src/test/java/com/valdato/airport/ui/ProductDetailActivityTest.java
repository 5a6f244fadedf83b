/*
 * Robolectric tests open the product detail screen for a product id against a stub server and
 * check its content, the like heart, adding to the cart, sharing, the screens it starts and coupon
 * taking, including a round trip through the shop page. setUp starts the server and calls
 * ShopPages.login with null; tests that need a user call login again with a name before opening.
 * open builds and sets up the activity, keeps its decor view in page, and waits until the price
 * text is filled in as the sign that the product has loaded. tearDown lets queued work finish
 * before destroying the controllers.
 */
package com.valdato.airport.ui;

import static com.valdato.airport.ui.ShopPages.image;
import static com.valdato.airport.ui.ShopPages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.valdato.TestSupport;
import com.valdato.airport.R;
import com.valdato.airport.model.ImmediatelyPaymentBean;
import com.valdato.android.mapsdk.airportservice.activity.AirportViewActivity;
import com.valdato.android.mapsdk.map.localMap.model.POI;
import com.valdato.server.Carts;
import com.valdato.server.CouponStore;
import com.valdato.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {
    /**
     * Set by open; every test calls open, so tearDown destroys it without a null check.
     */
    private ActivityController<ProductDetailActivity> controller;
    /**
     * Only the coupon test builds the shop screen, so tearDown checks it for null.
     */
    private ActivityController<ShopDetailActivty> shop;
    private ProductDetailActivity activity;
    private View page;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        ShopPages.login(null);
    }

    @After
    public void tearDown() {
        // Lets pending background work finish before the screens are destroyed.
        TestSupport.settle();
        controller.destroy();
        if (shop != null) {
            shop.destroy();
        }
    }

    private void open(String productId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("productId", productId);
        controller = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup();
        activity = controller.get();
        page = activity.getWindow().getDecorView();
        ShopPages.until(new Callable<Boolean>() {
            public Boolean call() {
                // The price text is empty until the product data arrives, so a non-empty price
                // means the page is loaded.
                return text(page, R.id.goods_money).length() > 0;
            }
        });
    }

    /**
     * Polls the heart's drawable id, since like and unlike change it only after the server
     * answers.
     */
    private void waitForHeart(final int drawable) throws Exception {
        ShopPages.until(new Callable<Boolean>() {
            public Boolean call() {
                return image(page, R.id.goods_detail_love_iamge) == drawable;
            }
        });
    }

    @Test
    public void showsTheProduct() throws Exception {
        open("1");
        assertEquals("炸酱面", text(page, R.id.name));
        assertEquals("￥38.00", text(page, R.id.goods_money));
        assertEquals(View.VISIBLE, page.findViewById(R.id.goods_old_money).getVisibility());
        assertEquals("48.00", text(page, R.id.goods_old_money));
        Spanned old = (Spanned) ((android.widget.TextView) page.findViewById(R.id.goods_old_money)).getText();
        // The old price carries exactly one strikethrough span.
        assertEquals(1, old.getSpans(0, old.length(), StrikethroughSpan.class).length);
        assertEquals("京味面馆 010-64550001 06:00-22:00 北京首都国际机场T1航站楼二层出发区", text(page, R.id.shopname) + " "
                + text(page, R.id.phone) + " " + text(page, R.id.bhours) + " " + text(page, R.id.airport));
        // With no named user logged in, the heart shows oto_my_love_unlogin, the same drawable the
        // like test returns to after unliking.
        assertEquals(R.drawable.oto_my_love_unlogin, image(page, R.id.goods_detail_love_iamge));
        assertEquals(View.GONE, page.findViewById(R.id.img_nothing).getVisibility());
        // Product 1 shows two coupon views.
        assertEquals(2, ((LinearLayout) page.findViewById(R.id.goods_detail_quan_ll)).getChildCount());
    }

    @Test
    public void likesAddsToTheCartAndUnlikes() throws Exception {
        ShopPages.login("shop-like");
        open("3");
        page.findViewById(R.id.goods_detail_love).performClick();
        waitForHeart(R.drawable.oto_my_love_login);
        // The like is saved on the server as well as shown on the screen.
        assertTrue(ShopPages.call("myLike.json?userId=shop-like").contains("拿铁咖啡"));

        page.findViewById(R.id.goods_detail_add_car).performClick();
        ShopPages.waitForToast("加入购物车成功");
        // Carts.of maps product ids to counts; one add gives a count of 1.
        assertEquals(Integer.valueOf(1), Carts.of("shop-like").get("3"));

        page.findViewById(R.id.goods_detail_love).performClick();
        waitForHeart(R.drawable.oto_my_love_unlogin);
        // After unliking, the user's like list is empty.
        assertTrue(ShopPages.call("myLike.json?userId=shop-like").contains("\"productsArray\":[]"));
    }

    @Test
    public void loggedOutTheLikeAsksToLogIn() throws Exception {
        open("1");
        page.findViewById(R.id.goods_detail_love).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否登录？", text(dialog.getWindow().getDecorView(), R.id.d7h_dialog_body_text));
        dialog.findViewById(R.id.d7h_dialog_enter).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries this screen's class name and the product id, and the detail
        // screen finishes itself.
        assertEquals(ProductDetailActivity.class.getName(), login.getStringExtra("className"));
        assertEquals("1", login.getStringExtra("productId"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void buysNowAndGoesToTheShopTheMapAndTheCart() throws Exception {
        ShopPages.login("shop-buy");
        open("1");
        ShadowActivity shadow = shadowOf(activity);
        page.findViewById(R.id.goods_deail_goumai).performClick();
        Intent buy = shadow.getNextStartedActivity();
        assertEquals(ImmediatelyPayMant.class.getName(), buy.getComponent().getClassName());
        ImmediatelyPaymentBean bean = (ImmediatelyPaymentBean) buy.getSerializableExtra("class");
        // The buy-now bean carries the product's id, its shop id and name, and its price.
        assertEquals("1/1/京味面馆/38.00", bean.getId() + "/" + bean.getShopid() + "/" + bean.getShopname() + "/" + bean.getMoney());

        page.findViewById(R.id.into_shop).performClick();
        ShadowActivity.IntentForResult toShop = shadow.getNextStartedActivityForResult();
        assertEquals(ShopDetailActivty.class.getName(), toShop.intent.getComponent().getClassName());
        assertEquals("1", toShop.intent.getStringExtra("shopId"));
        // The shop is opened for a result with request code 0; the coupon test feeds that result
        // back.
        assertEquals(0, toShop.requestCode);

        page.findViewById(R.id.come_into_here).performClick();
        Intent map = shadow.getNextStartedActivity();
        assertEquals(AirportViewActivity.class.getName(), map.getComponent().getClassName());
        // The map screen gets a POI with uid 1001.
        assertEquals("1001", ((POI) map.getSerializableExtra("poi")).getUid());

        page.findViewById(R.id.ll_serch).performClick();
        Intent cart = shadow.getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), cart.getComponent().getClassName());
        // The home screen is started with page 3, which this test treats as the cart.
        assertEquals(3, cart.getIntExtra("page", 0));
    }

    @Test
    public void sharesTheProduct() throws Exception {
        open("3");
        page.findViewById(R.id.goods_detail_share).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("分享", shadowOf(dialog).getTitle().toString());
        assertEquals("拿铁咖啡", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void couponsTakenHereOrOnTheShopPageShow() throws Exception {
        ShopPages.login("shop-coupon2");
        open("1");
        LinearLayout coupons = (LinearLayout) page.findViewById(R.id.goods_detail_quan_ll);
        coupons.getChildAt(0).performClick();
        ShopPages.waitForToast("领取成功");
        // The coupon's image turns to coupon_received once the server accepts the take.
        assertEquals(R.drawable.coupon_received, image(coupons, 200));
        // taken for My coupons
        assertEquals("1", CouponStore.coupons("shop-coupon2").get(0).couponId);
        coupons.getChildAt(0).performClick();
        // A second take of the same coupon is refused at once, so no wait is needed before the
        // toast is read.
        assertEquals("对不起，您已经领取了该优惠券。", ShadowToast.getTextOfLatestToast());

        // 进店：服务器记得第一张已领取，再领第二张，返回时商品页更新
        page.findViewById(R.id.into_shop).performClick();
        ShadowActivity.IntentForResult toShop = shadowOf(activity).getNextStartedActivityForResult();
        // The shop screen is built from the recorded intent, since Robolectric does not start it.
        shop = Robolectric.buildActivity(ShopDetailActivty.class, toShop.intent).setup();
        final ShopDetailActivty shopPage = shop.get();
        ShopPages.until(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for the view with id 301 to exist, the sign that the shop's coupons are
                // drawn.
                return shopPage.findViewById(301) != null;
            }
        });
        LinearLayout shopCoupons = (LinearLayout) shopPage.findViewById(R.id.shop_detail_head_quan_ll);
        assertEquals(R.drawable.coupon_received, image(shopCoupons, 300));
        shopCoupons.getChildAt(0).performClick();
        assertEquals("对不起，您已经领取了该优惠券。", ShadowToast.getTextOfLatestToast());
        shopCoupons.getChildAt(1).performClick();
        ShopPages.waitForToast("领取成功");
        // Pressing back sets the shop screen's result, which carries the coupons taken there.
        shopPage.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("1#1", shadowOf(shopPage).getResultIntent().getStringExtra("coupons"));
        // The result is handed to the product screen by hand; after it, the second coupon also
        // shows as received.
        shadowOf(activity).receiveResult(toShop.intent, shadowOf(shopPage).getResultCode(), shadowOf(shopPage).getResultIntent());
        assertEquals(R.drawable.coupon_received, image(coupons, 201));
    }
}
