package com.valdato.android.mapsdk.bussiness.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valdato.android.mapsdk.airportservice.activity.AirportViewActivity;
import com.valdato.android.mapsdk.airportservice.model.FirstClassify;
import com.valdato.android.mapsdk.bussiness.model.Promote;
import com.valdato.android.mapsdk.map.localMap.model.MapLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

/** The merchant detail: what it shows, calling, the map, big pictures and promotions. */
@RunWith(RobolectricTestRunner.class)
public class MerchantDetailTest extends BizTestBase {

    /** The detail as the guide home's carousel opens it, once its answer is shown. */
    static BusinessListDetailActivity openMerchant(BizTestBase test, String poiId, String terminal, String floor)
            throws Exception {
        final BusinessListDetailActivity detail = test.start(BusinessListDetailActivity.class, intent(
                BusinessListDetailActivity.class, "poiId", poiId, "airport", "PEK", "terminal", terminal,
                "floor", floor, "name", "北京首都国际机场"));
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(detail, "palm360_comment").length() > 0;
            }
        });
        return detail;
    }

    private static int shown(BusinessListDetailActivity detail, String name) {
        return ((View) view(detail, name)).getVisibility();
    }

    private static int drawableOf(BusinessListDetailActivity detail, String name) {
        Drawable background = ((View) view(detail, name)).getBackground();
        return background == null ? 0 : shadowOf(background).getCreatedFromResId();
    }

    @Test
    public void showsStarsCommentCountPicturesAndBadges() throws Exception {
        BusinessListDetailActivity detail = openMerchant(this, "1001", "T1", "2F");
        assertEquals("京味面馆", text(detail, "palm360_title"));
        assertEquals("(12)", text(detail, "palm360_comment"));
        // 12 reviews averaging 4.0: four full stars, one empty
        int full = drawableOf(detail, "palm360_image0");
        assertEquals(full, drawableOf(detail, "palm360_image3"));
        assertFalse(full == drawableOf(detail, "palm360_image4"));
        for (String badge : new String[] { "palm360_quan", "palm360_tuan", "palm360_ka", "myImage_logo" }) {
            assertEquals(badge, View.VISIBLE, shown(detail, badge));
        }
        assertEquals(View.VISIBLE, shown(detail, "palm360_acceptcard1"));
        assertTrue(drawableOf(detail, "palm360_acceptcard1") != 0);
        assertEquals(" 老北京面食", text(detail, "palm360_note"));

        ((View) view(detail, "palm360_busi_pic_im")).performClick();
        BigImagesActivity pictures = follow(detail, BigImagesActivity.class);
        assertEquals("1/2", text(pictures, "index"));
        pictures.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(pictures.isFinishing());
    }

    @Test
    public void merchantWithoutPhonePicturesOrPromotionsHidesThem() throws Exception {
        BusinessListDetailActivity cafe = openMerchant(this, "1002", "T1", "1F");
        assertEquals(View.GONE, shown(cafe, "palm360_promote_rela"));
        assertEquals(View.GONE, shown(cafe, "myImage_logo"));
        assertEquals(View.GONE, shown(cafe, "palm360_acceptcard_layout"));
        ((View) view(cafe, "palm360_busi_pic_im")).performClick();
        assertNull(shadowOf(cafe).getNextStartedActivity());

        BusinessListDetailActivity shop = openMerchant(this, "1003", "T3", "3F");
        assertEquals(View.GONE, shown(shop, "palm360_tel_button"));
    }

    @Test
    public void callPopupDialsTheChosenNumberAndIgnoresBlankOnes() throws Exception {
        BusinessListDetailActivity detail = openMerchant(this, "1001", "T1", "2F");
        ((View) view(detail, "palm360_tel_button")).performClick();
        PopupWindow popup = ReflectionHelpers.getField(detail, "pw");
        assertTrue(popup.isShowing());

        choose(detail, "");
        assertTrue(popup.isShowing());
        assertNull(shadowOf(detail).getNextStartedActivity());

        choose(detail, "010-64550011");
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-64550011", dial.getDataString());
        assertFalse(popup.isShowing());

        ((View) view(detail, "palm360_tel_button")).performClick();
        choose(detail, "取消");
        assertFalse(((PopupWindow) ReflectionHelpers.getField(detail, "pw")).isShowing());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void showOnMapOpensTheMerchantsPlace() throws Exception {
        BusinessListDetailActivity detail = openMerchant(this, "1001", "T1", "2F");
        ((View) view(detail, "palm360_gps_button")).performClick();
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(AirportViewActivity.class.getName(), map.getComponent().getClassName());
        MapLocation place = (MapLocation) map.getSerializableExtra("mapLocation");
        assertEquals("PEK", place.getAirport());
        assertEquals("T1", place.getTerminal());
        assertEquals("2F", place.getFloor());
        assertEquals("0", ((FirstClassify) map.getSerializableExtra("firstClassify")).getId());
    }

    @Test
    public void promotionsLoadPageByPageAndOpenTheirDetail() throws Exception {
        BusinessListDetailActivity detail = openMerchant(this, "1001", "T1", "2F");
        ((View) view(detail, "palm360_promote_rela")).performClick();
        ShopPromoteActivity promotions = follow(detail, ShopPromoteActivity.class);
        final ListView list = view(promotions, "listview");
        BusinessGuideTest.awaitRows(list, 20);
        View footer = ReflectionHelpers.getField(list, "footerView");
        footer.performClick();
        BusinessGuideTest.awaitRows(list, 21);
        assertEquals("已全部加载", text(promotions, "load_more"));
        footer.performClick();
        assertEquals("已全部加载", text(promotions, "load_more"));

        View row = list.getAdapter().getView(20, null, list);
        assertEquals("有效期：2026-01-21 至 2027-12-31", ((TextView) view(row, "text2")).getText().toString());
        list.performItemClick(row, 20, 20);
        ShopPromoteDetailActivity promotion = follow(promotions, ShopPromoteDetailActivity.class);
        assertEquals("会员卡第21期", text(promotion, "text1"));
        assertEquals("京味面馆", text(promotion, "text2"));
        assertNotNull(((Promote) promotion.getIntent().getSerializableExtra("obj")).getImg());
    }

    @Test
    public void unknownMerchantToastsAndCloses() throws Exception {
        final BusinessListDetailActivity detail = start(BusinessListDetailActivity.class,
                intent(BusinessListDetailActivity.class, "poiId", "9999", "airport", "PEK"));
        awaitToast("拉取数据失败！请检查网络！");
        assertTrue(detail.isFinishing());
    }
}
