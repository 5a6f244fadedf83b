/*
 * Tests the Mine tab's followed shops (FocusShopActivity) and liked products (MyLoveActivity).
 * Favorites are seeded on the stub through ShopPages.favorite and the account is logged in before
 * the screen opens. open() builds the given activity, checks its title and returns the inner list
 * of its lv_theme wrapper. Both tests open a row for result with request code 100, change
 * favorites on the stub, deliver a result and expect the list to reload. One also reloads by a
 * pull-down gesture, the other deletes through a long-press dialog, and both end on the empty
 * image.
 */
package com.valdato.airport.ui;

import static com.valdato.airport.ui.ShopPages.favorite;
import static com.valdato.airport.ui.ShopPages.row;
import static com.valdato.airport.ui.ShopPages.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.valdato.airport.R;
import com.valdato.airport.view.pullrefreshview.PullToRefreshListView;
import com.valdato.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** The Mine tab's followed shops (FocusShopActivity) and liked products (MyLoveActivity). */
@RunWith(RobolectricTestRunner.class)
public class FavoriteListsTest {
    /**
     * Assigned by open(), which both tests call; tearDown destroys it.
     */
    private ActivityController<? extends Activity> controller;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private ListView open(Class<? extends Activity> type, String title) {
        // Built with no extras; the logged-in account decides what is listed.
        controller = Robolectric.buildActivity(type).setup();
        assertEquals(title, text(controller.get().getWindow().getDecorView(), R.id.tv_title_center));
        return ((PullToRefreshListView) controller.get().findViewById(R.id.lv_theme)).getRefreshableView();
    }

    @Test
    public void followedShopsOpenAShopAndReloadOnReturnTillNoneIsLeft() throws Exception {
        favorite(true, "shop-focus", "1", "1");
        favorite(true, "shop-focus", "1", "2");
        // Both favorites exist before the login and the first load, so the opening list has two
        // rows.
        ShopPages.login("shop-focus");
        ListView list = open(FocusShopActivity.class, "我的关注");
        ShopPages.waitForRows(list, 2);
        View first = row(list, 0);
        assertEquals("京味面馆", text(first, R.id.shop_guanzhu_item_name));
        assertEquals("地道北京炸酱面", text(first, R.id.shop_guanzhu_item_desc));
        assertEquals("T1航站楼二层出发区", text(first, R.id.shop_guanzhu_item_address));
        assertEquals(View.VISIBLE, first.findViewById(R.id.shop_guanzhu_item_image_address).getVisibility());
        assertEquals(4f, ((RatingBar) first.findViewById(R.id.shop_guanzhuitem_ratingbar_Small)).getRating(), 0.01);

        list.performItemClick(row(list, 1), 1, 1);
        ShadowActivity.IntentForResult toShop = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(ShopDetailActivty.class.getName(), toShop.intent.getComponent().getClassName());
        assertEquals("2", toShop.intent.getStringExtra("shopId"));
        // The shop screen is started for a result with request code 100.
        assertEquals(100, toShop.requestCode);
        // 在店铺页取消关注后返回，列表重新加载
        favorite(false, "shop-focus", "1", "2");
        // Delivering result code 0 still makes the list reload, now with one row; the product test
        // delivers 100, so the reload does not rest on one particular code.
        shadowOf(controller.get()).receiveResult(toShop.intent, 0, null);
        ShopPages.waitForRows(list, 1);
        // 下拉露出头部，推回顶部再往上，又拉过头部后松手：照样刷新
        favorite(true, "shop-focus", "1", "2");
        // The shop is followed again, then a gesture is replayed on the wrapper. It goes down from
        // mid-height by 20 and then 200 to reveal the header, back up to 100 and 150 above the
        // start, then down to 600 below it before release. The list must still refresh to two
        // rows.
        View ptr = controller.get().findViewById(R.id.lv_theme);
        float y = ptr.getHeight() / 2f;
        for (float to : new float[] {y, y + 20, y + 200, y - 100, y - 150, y + 600}) {
            // Only the first point, equal to y, is sent as ACTION_DOWN; every later point is a
            // move.
            ptr.dispatchTouchEvent(MotionEvent.obtain(0, 0, to == y ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 10, to, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y + 600, 0));
        ShopPages.waitForRows(list, 2);
        // 一个都不关注时显示空白图片
        favorite(false, "shop-focus", "1", "1");
        favorite(false, "shop-focus", "1", "2");
        // With both shops unfollowed, another result makes the list reload with nothing in it.
        shadowOf(controller.get()).receiveResult(toShop.intent, 0, null);
        final Activity activity = controller.get();
        // The empty image appears only after the reload returns, so the test polls for it.
        ShopPages.until(new Callable<Boolean>() {
            public Boolean call() {
                return activity.findViewById(R.id.img_theme).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, activity.findViewById(R.id.lv_theme).getVisibility());
    }

    @Test
    public void likedProductsOpenAProductAndAreDeletedAfterAsking() throws Exception {
        favorite(true, "shop-love", "0", "1");
        favorite(true, "shop-love", "0", "9");
        ShopPages.login("shop-love");
        ListView list = open(MyLoveActivity.class, "我的喜欢");
        ShopPages.waitForRows(list, 2);
        View first = row(list, 0);
        assertEquals("炸酱面", text(first, R.id.shop_list_item_name));
        assertEquals("手擀面配秘制酱", text(first, R.id.shop_list_item_desc));
        assertEquals("￥38.00", text(first, R.id.shop_list_item_tv_money));
        assertEquals("48.00", text(first, R.id.shop_list_item_tv_old_money));
        assertEquals("T1航站楼二层出发区", text(first, R.id.shop_list_item_tv_address));
        // 原价与现价相同时不显示原价
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.shop_list_item_tv_old_money).getVisibility());

        list.performItemClick(row(list, 1), 1, 1);
        ShadowActivity.IntentForResult toProduct = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(ProductDetailActivity.class.getName(), toProduct.intent.getComponent().getClassName());
        assertEquals("9", toProduct.intent.getStringExtra("productId"));
        assertEquals(100, toProduct.requestCode);
        favorite(false, "shop-love", "0", "9");
        // Product 9 is unliked before the result arrives, so the reload leaves one row.
        shadowOf(controller.get()).receiveResult(toProduct.intent, 100, null);
        ShopPages.waitForRows(list, 1);

        // 长按一行，确认删除后取消喜欢，列表重新加载
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
        // The long press opens a confirmation dialog; its body text is checked before confirming.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("是否删除？", text(dialog, R.id.d7h_dialog_body_text));
        // Confirming unlikes the remaining product, and the reload with none left shows the empty
        // image.
        dialog.findViewById(R.id.d7h_dialog_enter).performClick();
        final Activity activity = controller.get();
        ShopPages.until(new Callable<Boolean>() {
            public Boolean call() {
                return activity.findViewById(R.id.img_theme).getVisibility() == View.VISIBLE;
            }
        });
    }
}
