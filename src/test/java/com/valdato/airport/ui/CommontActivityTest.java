/*
 * Tests the shop-review list CommontActivity and the review-writing screen CommentSettingActivity
 * against StubServer, with accounts set through ShopPages.login. open() builds the list either
 * with a shop's extras or with only empty shopId/productId, the way it is reopened after a login.
 * The tests cover paging of 10 plus 2, then a no-more toast; the toast for a shop without reviews;
 * writing a review through validation until result code 20 makes the list reload; and the
 * logged-out path through LoginActivity and back.
 */
package com.valdato.airport.ui;

import static com.valdato.airport.ui.ShopPages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommontActivityTest {
    /**
     * Set by open(), which every test here calls; tearDown destroys it unconditionally.
     */
    private ActivityController<CommontActivity> controller;
    /**
     * Built only by the writing test; the null check in tearDown covers the other tests.
     */
    private ActivityController<CommentSettingActivity> writing;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Each test starts from login(null); tests that need an account call login again with
        // their own name.
        ShopPages.login(null);
    }

    @After
    public void tearDown() {
        controller.destroy();
        if (writing != null) {
            writing.destroy();
        }
    }

    /** Opens the reviews as the shop page does (or, with no extras, as LoginActivity does after a login). */
    private CommontActivity open(String poiId, String shopName, String logo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommontActivity.class);
        // Without a poiId, only empty shopId and productId extras are sent, matching the reopen
        // after a login.
        if (poiId != null) {
            intent.putExtra("poiId", poiId).putExtra("shopName", shopName).putExtra("introduce", "简介").putExtra("logo", logo);
        } else {
            intent.putExtra("shopId", "").putExtra("productId", "");
        }
        controller = Robolectric.buildActivity(CommontActivity.class, intent).setup();
        return controller.get();
    }

    private static PullToRefreshListView list(CommontActivity activity) {
        return (PullToRefreshListView) activity.findViewById(R.id.lv_theme);
    }

    @Test
    public void readsTheReviewsPageByPage() throws Exception {
        CommontActivity activity = open("1001", "京味面馆", "http://203.0.113.10:8888/img/logo1.png");
        ListView list = list(activity).getRefreshableView();
        ShopPages.waitForRows(list, 10);
        View row = ShopPages.row(list, 1);
        assertEquals("早班机也能吃上热面", text(row, R.id.tv_comment_desc));
        // The amount appears as 人均 plus the number with one decimal and 元; the first review's
        // amount text is empty.
        assertEquals("人均45.0元", text(row, R.id.tv_item_comment_money));
        assertEquals(4f, ((RatingBar) row.findViewById(R.id.rb_item_comment_ratingbar_Small)).getRating(), 0.01);
        assertEquals("", text(ShopPages.row(list, 0), R.id.tv_item_comment_money));

        ShopPages.pullUp(list(activity));
        ShopPages.waitForRows(list, 12);
        // A second pull-up finds no further reviews: the no-more toast appears and the count stays
        // at 12.
        ShopPages.pullUp(list(activity));
        ShopPages.waitForToast("没有更多数据");
        assertEquals(12, list.getAdapter().getCount());
    }

    @Test
    public void aShopWithoutReviewsSaysSo() throws Exception {
        open("1003", "免税精品店", "");
        ShopPages.waitForToast("本店暂无评价");
    }

    @Test
    public void writesAReviewAndTheListShowsIt() throws Exception {
        // A dedicated account name for the review written here.
        ShopPages.login("shop-review");
        CommontActivity activity = open("1002", "云端咖啡", "http://203.0.113.10:8888/img/logo2.png");
        final ListView list = list(activity).getRefreshableView();
        // Shop 1002 starts with a single review, so the new one makes two rows.
        ShopPages.waitForRows(list, 1);
        activity.findViewById(R.id.tv_title_right).performClick();
        ShadowActivity.IntentForResult toWrite = shadowOf(activity).getNextStartedActivityForResult();
        // Writing is started for a result, with request code 1.
        assertEquals(1, toWrite.requestCode);
        // The writing screen is built from the captured intent, as the system would launch it.
        writing = Robolectric.buildActivity(CommentSettingActivity.class, toWrite.intent).setup();
        CommentSettingActivity page = writing.get();
        assertEquals("云端咖啡", text(page.getWindow().getDecorView(), R.id.tv_comment_shop_name));

        page.findViewById(R.id.tv_title_right).performClick();
        // Submitting with empty content is rejected first, before the amount is checked.
        assertEquals("请填写评论内容", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.et_comment_content)).setText("咖啡很香");
        ((EditText) page.findViewById(R.id.et_comment_money)).setText(".");
        // An amount of just "." is not a valid number, so submission is refused with its own
        // toast.
        page.findViewById(R.id.tv_title_right).performClick();
        assertEquals("请填写正确的金额", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.et_comment_money)).setText("25");
        ((RatingBar) page.findViewById(R.id.ratingBar1)).setRating(4);
        page.findViewById(R.id.tv_title_right).performClick();
        ShopPages.waitForToast("提交成功，感谢您的评价");
        assertTrue(page.isFinishing());
        // A successful submit finishes the page with result code 20.
        assertEquals(20, shadowOf(page).getResultCode());

        // Delivering that result back to the list makes it reload, with the new review on top.
        shadowOf(activity).receiveResult(toWrite.intent, 20, null);
        ShopPages.waitForRows(list, 2);
        View row = ShopPages.row(list, 0);
        assertEquals("咖啡很香", text(row, R.id.tv_comment_desc));
        // The entered 25 comes back as 人均25.0元, with the same one-decimal format as the stub's
        // reviews.
        assertEquals("人均25.0元", text(row, R.id.tv_item_comment_money));
        assertEquals(4f, ((RatingBar) row.findViewById(R.id.rb_item_comment_ratingbar_Small)).getRating(), 0.01);
    }

    @Test
    public void loggedOutTheReviewGoesThroughTheLoginAndBack() throws Exception {
        CommontActivity activity = open("1003", "免税精品店", "");
        activity.findViewById(R.id.tv_title_right).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent names this class in className, and the review screen finishes itself.
        assertEquals(CommontActivity.class.getName(), login.getStringExtra("className"));
        assertTrue(activity.isFinishing());
        // Destroyed here because open() reassigns the controller field.
        controller.destroy();

        ShopPages.login("shop-review2");
        // Reopened with empty extras, as after a login.
        CommontActivity back = open(null, null, null);
        back.findViewById(R.id.tv_title_right).performClick();
        Intent toWrite = shadowOf(back).getNextStartedActivity();
        assertEquals(CommentSettingActivity.class.getName(), toWrite.getComponent().getClassName());
        // The write intent still names shop 1003 with an empty logo, so the shop details from the
        // first opening carry over to this reopened screen.
        assertEquals("免税精品店/1003/", toWrite.getStringExtra("shopName") + "/" + toWrite.getStringExtra("poiId")
                + "/" + toWrite.getStringExtra("logo"));
    }
}
