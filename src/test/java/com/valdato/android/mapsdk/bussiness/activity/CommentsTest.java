package com.valdato.android.mapsdk.bussiness.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valdato.android.mapsdk.bussiness.model.CommentData;
import com.valdato.android.mapsdk.util.SDKInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

/** A merchant's comments: reading them page by page, none, and writing one. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest extends BizTestBase {

    /** Waits until the list has its answer (its loading dialog closes). */
    private static void awaitLoaded(final BusinesCommentListActivity list) throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !((ProgressDialog) ReflectionHelpers.getField(list, "progressDialog")).isShowing();
            }
        });
    }

    /** Opens the screen its started-for-result intent names and checks the request code. */
    private <T extends Activity> T followForResult(Activity from, Class<T> type, int requestCode) {
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        return start(type, next.intent);
    }

    @Test
    public void commentsOfAMerchantLoadPageByPage() throws Exception {
        BusinessListDetailActivity detail = MerchantDetailTest.openMerchant(this, "1001", "T1", "2F");
        ((View) view(detail, "conmment_icon")).performClick();
        BusinesCommentListActivity list = followForResult(detail, BusinesCommentListActivity.class, 33);
        awaitText(list, "palm360_tv_title_bar_center", "评价(12)");
        assertEquals(View.GONE, ((View) view(list, "palm360_no_comment_view")).getVisibility());
        ListView comments = view(list, "palm360_lv_comment_list");
        BusinessGuideTest.awaitRows(comments, 10);
        assertEquals("下次还来", ((TextView) view(comments.getAdapter().getView(1, null, comments),
                "palm360_tv_comment_content")).getText().toString());

        View more = view(list, "xlistview_footer_content");
        more.performClick();
        BusinessGuideTest.awaitRows(comments, 12);
        assertEquals(View.GONE, more.getVisibility());
    }

    @Test
    public void merchantWithoutCommentsShowsTheNoCommentView() throws Exception {
        BusinesCommentListActivity none = start(BusinesCommentListActivity.class,
                intent(BusinesCommentListActivity.class, "poiId", "2001", "ptId", "4591"));
        awaitLoaded(none);
        assertEquals(View.VISIBLE, ((View) view(none, "palm360_no_comment_view")).getVisibility());

        // the launcher opens the list with no merchant
        BusinesCommentListActivity nobody = start(BusinesCommentListActivity.class, intent(BusinesCommentListActivity.class));
        awaitLoaded(nobody);
        assertEquals(View.VISIBLE, ((View) view(nobody, "palm360_no_comment_view")).getVisibility());
        assertEquals("评价", text(nobody, "palm360_tv_title_bar_center"));
    }

    @Test
    public void writtenCommentTopsTheListAndRaisesTheCounts() throws Exception {
        SDKInit.getInstance().setUserId("u900");
        BusinessListDetailActivity detail = MerchantDetailTest.openMerchant(this, "2003", "T1", "1F");
        assertEquals("(0)", text(detail, "palm360_comment"));
        ((View) view(detail, "conmment_icon")).performClick();
        Intent listIntent = shadowOf(detail).peekNextStartedActivityForResult().intent;
        BusinesCommentListActivity list = followForResult(detail, BusinesCommentListActivity.class, 33);
        final View noComment = view(list, "palm360_no_comment_view");

        ((View) view(list, "write_but")).performClick();
        Intent writeIntent = shadowOf(list).peekNextStartedActivityForResult().intent;
        final BusinessCommentWriteActivity write = followForResult(list, BusinessCommentWriteActivity.class, 0);
        ((RatingBar) view(write, "palm360_ratingBar")).setRating(4);
        ((TextView) view(write, "palm360_comment_content")).setText("货品齐全，营业到很晚");
        ((TextView) view(write, "palm360_avgFee_et")).setText("25");
        ((View) view(write, "palm360_btn_ok")).performClick();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return write.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());
        Intent written = shadowOf(write).getResultIntent();
        assertEquals("4", ((CommentData) written.getSerializableExtra("commentData")).getStartNum());

        shadowOf(list).receiveResult(writeIntent, Activity.RESULT_OK, written);
        assertEquals("评价(1)", text(list, "palm360_tv_title_bar_center"));
        assertFalse(noComment.getVisibility() == View.VISIBLE);
        ListView comments = view(list, "palm360_lv_comment_list");
        View top = comments.getAdapter().getView(comments.getHeaderViewsCount(), null, comments);
        assertEquals("货品齐全，营业到很晚", ((TextView) view(top, "palm360_tv_comment_content")).getText().toString());
        assertEquals("￥25.0", ((TextView) view(top, "palm360_tv_renjun")).getText().toString());

        ((View) view(list, "palm360_btn_back")).performClick();
        shadowOf(detail).receiveResult(listIntent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("(1)", text(detail, "palm360_comment"));

        // the stand-in kept it: the list opened again has it
        BusinesCommentListActivity again = start(BusinesCommentListActivity.class, listIntent);
        awaitText(again, "palm360_tv_title_bar_center", "评价(1)");
    }

    @Test
    public void commentsTheServerRefusesStayOnTheForm() throws Exception {
        BusinessCommentWriteActivity write = start(BusinessCommentWriteActivity.class,
                intent(BusinessCommentWriteActivity.class, "poiId", "1002", "ptId", "4582"));
        ((View) view(write, "palm360_btn_ok")).performClick();
        awaitToast("请填写评论内容");

        ((TextView) view(write, "palm360_comment_content")).setText("咖啡不错");
        ((View) view(write, "palm360_btn_ok")).performClick();
        awaitToast("请先登录");

        SDKInit.getInstance().setUserId("u900");
        BusinessCommentWriteActivity launcherWrite = start(BusinessCommentWriteActivity.class,
                intent(BusinessCommentWriteActivity.class));
        ((TextView) view(launcherWrite, "palm360_comment_content")).setText("咖啡不错");
        ((View) view(launcherWrite, "palm360_btn_ok")).performClick();
        awaitToast("店铺不存在");
        assertFalse(write.isFinishing());
        assertFalse(launcherWrite.isFinishing());
    }
}
