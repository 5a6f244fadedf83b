/*
 * Checks what the merchant detail shows and where its buttons lead, with each test opening a
 * merchant through openMerchant, which waits until the comment label is filled. Visibility and
 * background checks find views by their SDK names. Backgrounds are compared by the resource id
 * Robolectric records for the drawable, which tells full and empty star images apart. Popups are
 * driven through the activity's pw field with choose, and started activities are read from the
 * shadow's queue. A merchant the server does not know makes the screen toast and finish.
 */
package com.valdato.android.mapsdk.bussiness.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valdato.android.mapsdk.airportservice.activity.AirportViewActivity;
import com.valdato.android.mapsdk.map.localMap.model.MapLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The merchant detail: what it shows, calling, the map, big pictures and promotions. */
@RunWith(RobolectricTestRunner.class)
public class MerchantDetailTest extends BizTestBase {

    private static int shown(BusinessListDetailActivity detail, String name) {
        return ((View) view(detail, name)).getVisibility();
    }

    private static int drawableOf(BusinessListDetailActivity detail, String name) {
        Drawable background = ((View) view(detail, name)).getBackground();
        // Returns 0 for a view with no background, so two bare views compare equal; otherwise it
        // returns the resource id the drawable was created from.
        return background == null ? 0 : shadowOf(background).getCreatedFromResId();
    }

    @Test
    public void showsStarsCommentCountPicturesAndBadges() throws Exception {
        BusinessListDetailActivity detail = openMerchant("1001", "T1", "2F");
        assertEquals("京味面馆", text(detail, "palm360_title"));
        assertEquals("(12)", text(detail, "palm360_comment"));
        // 12 reviews averaging 4.0: four full stars and an empty one
        assertEquals(drawableOf(detail, "palm360_image0"), drawableOf(detail, "palm360_image3"));
        assertNotEquals(drawableOf(detail, "palm360_image0"), drawableOf(detail, "palm360_image4"));
        // For merchant 1001 the coupon, group-buy and card badges and the logo are all visible;
        // the view name is the assert message so a failure names the view.
        for (String shownView : new String[] { "palm360_quan", "palm360_tuan", "palm360_ka", "myImage_logo" }) {
            assertEquals(shownView, View.VISIBLE, shown(detail, shownView));
        }
        // A nonzero id means the first accepted-card slot was given an image.
        assertNotEquals(0, drawableOf(detail, "palm360_acceptcard1"));

        // The picture opens the big-image viewer at the first of the merchant's 2 pictures, and a
        // single touch down closes it.
        click(detail, "palm360_busi_pic_im");
        BigImagesActivity pictures = follow(detail, BigImagesActivity.class);
        assertEquals("1/2", text(pictures, "index"));
        pictures.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(pictures.isFinishing());
    }

    @Test
    public void whatAMerchantLacksIsHidden() throws Exception {
        // Merchant 1002 has no promotions, logo or accepted cards, so those sections are GONE, and
        // without pictures the picture tap starts nothing.
        BusinessListDetailActivity cafe = openMerchant("1002", "T1", "1F");
        assertEquals(View.GONE, shown(cafe, "palm360_promote_rela"));
        assertEquals(View.GONE, shown(cafe, "myImage_logo"));
        assertEquals(View.GONE, shown(cafe, "palm360_acceptcard_layout"));
        click(cafe, "palm360_busi_pic_im");
        assertNull(shadowOf(cafe).getNextStartedActivity());
        // Merchant 1003 has no phone number, so its call button is hidden.
        assertEquals(View.GONE, shown(openMerchant("1003", "T3", "3F"), "palm360_tel_button"));
    }

    @Test
    public void callPopupDialsTheChosenNumberIgnoringBlankOnesAndMapShowsThePlace() throws Exception {
        BusinessListDetailActivity detail = openMerchant("1001", "T1", "2F");
        click(detail, "palm360_tel_button");
        PopupWindow popup = ReflectionHelpers.getField(detail, "pw");
        // An empty entry in the number list is ignored: the popup stays open and nothing is
        // started.
        choose(detail, "");
        assertTrue(popup.isShowing());
        assertNull(shadowOf(detail).getNextStartedActivity());

        // A number starts ACTION_DIAL with a tel: URI, which opens the dialer without placing the
        // call, and then closes the popup.
        choose(detail, "010-64550011");
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-64550011", dial.getDataString());
        assertFalse(popup.isShowing());

        // The popup is built again on each click of the call button, so the pw field is read again
        // before checking that the cancel entry closed it.
        click(detail, "palm360_tel_button");
        choose(detail, "取消");
        assertFalse(((PopupWindow) ReflectionHelpers.getField(detail, "pw")).isShowing());

        // The map button passes a MapLocation built from the merchant's airport, terminal and
        // floor, PEK T1 2F for merchant 1001.
        click(detail, "palm360_gps_button");
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(AirportViewActivity.class.getName(), map.getComponent().getClassName());
        MapLocation place = (MapLocation) map.getSerializableExtra("mapLocation");
        assertEquals("PEK T1 2F", place.getAirport() + " " + place.getTerminal() + " " + place.getFloor());
    }

    @Test
    public void promotionsLoadPageByPageAndOpenTheirDetail() throws Exception {
        BusinessListDetailActivity detail = openMerchant("1001", "T1", "2F");
        click(detail, "palm360_promote_rela");
        ShopPromoteActivity promotions = follow(detail, ShopPromoteActivity.class);
        ListView list = view(promotions, "listview");
        // Promotions come 20 per page; the list's footerView loads the 21st and then shows the
        // all-loaded text.
        awaitRows(list, 20);
        View more = ReflectionHelpers.getField(list, "footerView");
        more.performClick();
        awaitRows(list, 21);
        assertEquals("已全部加载", text(promotions, "load_more"));

        // Row 20 is the 21st promotion; its detail shows that promotion's title and the merchant's
        // name.
        View last = row(list, 20);
        assertEquals("有效期：2026-01-21 至 2027-12-31", text(last, "text2"));
        list.performItemClick(last, 20, 20);
        ShopPromoteDetailActivity promotion = follow(promotions, ShopPromoteDetailActivity.class);
        assertEquals("会员卡第21期", text(promotion, "text1"));
        assertEquals("京味面馆", text(promotion, "text2"));
    }

    @Test
    public void unknownMerchantToastsAndCloses() throws Exception {
        // Merchant 9999 is unknown, so the detail toasts a load failure and finishes instead of
        // staying empty.
        BusinessListDetailActivity detail = start(BusinessListDetailActivity.class,
                intent(BusinessListDetailActivity.class, "poiId", "9999", "airport", "PEK"));
        awaitToast("拉取数据失败！请检查网络！");
        assertTrue(detail.isFinishing());
    }
}
