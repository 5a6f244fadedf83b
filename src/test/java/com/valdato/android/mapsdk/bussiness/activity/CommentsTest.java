/*
 * Exercises a merchant's comment list and the comment form, reached from the merchant detail that
 * openMerchant opens. Screens started for a result are opened with followForResult, and their
 * results are handed back by hand with receiveResult, form to list and then list to detail. The
 * signed-in user is held by the SDKInit singleton and must be set before a comment can be posted.
 * The comment totals shown in the list title and in the detail's label are checked before and
 * after a comment is written.
 */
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

import com.valdato.android.mapsdk.util.SDKInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** A merchant's comments: reading them page by page, none, and writing one. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest extends BizTestBase {

    /** Opens the screen the activity started for a result, checking the request code. */
    private <T extends Activity> T followForResult(Activity from, Class<T> type, int requestCode) {
        // getNextStartedActivityForResult removes the recorded start, so a test that later needs
        // the same intent for receiveResult must peek it first.
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        return start(type, next.intent);
    }

    private static int noCommentView(BusinesCommentListActivity list) throws Exception {
        // Waits for the dialog in the field progressDialog to close, so the no-comment view's
        // visibility reflects the loaded answer and not the screen's first layout.
        idleUntil(() -> !((ProgressDialog) ReflectionHelpers.getField(list, "progressDialog")).isShowing());
        return ((View) view(list, "palm360_no_comment_view")).getVisibility();
    }

    private static void write(BusinessCommentWriteActivity form, String text) {
        ((TextView) view(form, "palm360_comment_content")).setText(text);
        // The ok button both checks the form and posts it, so the toast or finish that follows
        // comes from this click.
        click(form, "palm360_btn_ok");
    }

    @Test
    public void commentsOfAMerchantLoadPageByPage() throws Exception {
        BusinessListDetailActivity detail = openMerchant("1001", "T1", "2F");
        click(detail, "conmment_icon");
        // The detail opens the list for a result with request code 33; the title shows the
        // merchant's total of 12 while the first page brings only 10 rows.
        BusinesCommentListActivity list = followForResult(detail, BusinesCommentListActivity.class, 33);
        awaitText(list, "palm360_tv_title_bar_center", "评价(12)");
        assertEquals(View.GONE, noCommentView(list));
        ListView comments = view(list, "palm360_lv_comment_list");
        awaitRows(comments, 10);
        assertEquals("下次还来", text(row(comments, 1), "palm360_tv_comment_content"));

        // Clicking the footer content loads the remaining 2 comments, and once all 12 are shown
        // the footer is hidden.
        View more = view(list, "xlistview_footer_content");
        more.performClick();
        awaitRows(comments, 12);
        assertEquals(View.GONE, more.getVisibility());
    }

    @Test
    public void merchantWithoutCommentsShowsTheNoCommentView() throws Exception {
        // Merchant 2001 has no comments, and a list started with no merchant at all shows the same
        // view instead of failing.
        assertEquals(View.VISIBLE, noCommentView(start(BusinesCommentListActivity.class,
                intent(BusinesCommentListActivity.class, "poiId", "2001", "ptId", "4591"))));
        // the launcher opens the list with no merchant
        assertEquals(View.VISIBLE, noCommentView(start(BusinesCommentListActivity.class,
                intent(BusinesCommentListActivity.class))));
    }

    @Test
    public void writtenCommentTopsTheListAndRaisesTheCounts() throws Exception {
        // A user id is set first because the form refuses to post without one, as the refusal test
        // below shows.
        SDKInit.getInstance().setUserId("u900");
        BusinessListDetailActivity detail = openMerchant("2003", "T1", "1F");
        assertEquals("(0)", text(detail, "palm360_comment"));
        click(detail, "conmment_icon");
        // The list's intent is peeked before followForResult consumes it, because receiveResult
        // needs the original intent to match the pending request.
        Intent listIntent = shadowOf(detail).peekNextStartedActivityForResult().intent;
        BusinesCommentListActivity list = followForResult(detail, BusinesCommentListActivity.class, 33);
        assertEquals(View.VISIBLE, noCommentView(list));

        click(list, "write_but");
        // The form is started for a result with request code 0, and its intent is kept for the
        // same reason as the list's.
        Intent formIntent = shadowOf(list).peekNextStartedActivityForResult().intent;
        BusinessCommentWriteActivity form = followForResult(list, BusinessCommentWriteActivity.class, 0);
        ((RatingBar) view(form, "palm360_ratingBar")).setRating(4);
        ((TextView) view(form, "palm360_avgFee_et")).setText("25");
        write(form, "货品齐全，营业到很晚");
        idleUntil(() -> form.isFinishing());
        // The form finishes with RESULT_OK only after the post succeeds, so the finish is awaited
        // before the result code is read.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // Handing the form's result to the list puts the new comment first after the headers,
        // raises the title from 0 to 1 and hides the no-comment view.
        shadowOf(list).receiveResult(formIntent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        assertEquals("评价(1)", text(list, "palm360_tv_title_bar_center"));
        assertFalse(((View) view(list, "palm360_no_comment_view")).isShown());
        ListView comments = view(list, "palm360_lv_comment_list");
        View top = row(comments, comments.getHeaderViewsCount());
        assertEquals("货品齐全，营业到很晚", text(top, "palm360_tv_comment_content"));
        // An average fee entered as 25 is shown with one decimal place after the ￥ sign.
        assertEquals("￥25.0", text(top, "palm360_tv_renjun"));

        click(list, "palm360_btn_back");
        // Going back sets the list's result; delivered to the detail, it raises the label from (0)
        // to (1).
        shadowOf(detail).receiveResult(listIntent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("(1)", text(detail, "palm360_comment"));
        // the stand-in kept it
        awaitText(start(BusinesCommentListActivity.class, listIntent), "palm360_tv_title_bar_center", "评价(1)");
    }

    @Test
    public void commentsTheServerRefusesStayOnTheForm() throws Exception {
        BusinessCommentWriteActivity form = start(BusinessCommentWriteActivity.class,
                intent(BusinessCommentWriteActivity.class, "poiId", "1002", "ptId", "4582"));
        write(form, "");
        awaitToast("请填写评论内容");
        write(form, "咖啡不错");
        awaitToast("请先登录");

        SDKInit.getInstance().setUserId("u900");
        // the launcher's list writes for no merchant
        BusinessCommentWriteActivity nowhere = start(BusinessCommentWriteActivity.class,
                intent(BusinessCommentWriteActivity.class));
        write(nowhere, "咖啡不错");
        awaitToast("店铺不存在");
        assertFalse(form.isFinishing() || nowhere.isFinishing());
    }
}
