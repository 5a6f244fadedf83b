package com.valdato.android.mapsdk.bussiness.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdato.android.mapsdk.airportservice.activity.AirportViewActivity;
import com.valdato.android.mapsdk.airportservice.model.Airterminal;
import com.valdato.android.mapsdk.bussiness.views.DetialGallery;
import com.valdato.android.mapsdk.map.localMap.model.MapLocation;
import com.valdato.android.mapsdk.util.SDKInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

/** The guide home, a category's merchants and the merchant search. */
@RunWith(RobolectricTestRunner.class)
public class BusinessGuideTest extends BizTestBase {

    static void awaitRows(final ListView list, final int rows) throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount()
                        - list.getFooterViewsCount() == rows;
            }
        });
    }

    /** Scrolls to the list's end and lets it stop there, as a user flinging to the bottom. */
    static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        layout((android.app.Activity) list.getContext());
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void homeShowsTilesAndRecommendationsThatOpenTheirScreens() throws Exception {
        final StategyMainActivity home = start(StategyMainActivity.class, intent(StategyMainActivity.class));
        final DetialGallery carousel = view(home, "gal_first");
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return carousel.getAdapter() != null;
            }
        });
        GridView tiles = view(home, "palm360_gridview_menu");
        assertEquals(11, tiles.getAdapter().getCount());
        assertEquals(3, carousel.getAdapter().getCount());

        carousel.performItemClick(null, 0, 0);
        Intent merchant = shadowOf(home).getNextStartedActivity();
        assertEquals(BusinessListDetailActivity.class.getName(), merchant.getComponent().getClassName());
        assertEquals("1001", merchant.getStringExtra("poiId"));
        assertEquals("PEK", merchant.getStringExtra("airport"));
        assertEquals("T1", merchant.getStringExtra("terminal"));
        assertEquals("2F", merchant.getStringExtra("floor"));

        tiles.performItemClick(null, 1, 1);
        Intent category = shadowOf(home).getNextStartedActivity();
        assertEquals("457", category.getStringExtra("majCategoryId"));
        assertEquals("缤纷购物", category.getStringExtra("majCategoryName"));

        ((View) view(home, "search_rl")).performClick();
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(BusinessSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("PEK", search.getStringExtra("airport"));

        ((View) view(home, "palm360_backBtn")).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeOpensAtTheAirportChosenInTheSdk() throws Exception {
        Airterminal chosen = new Airterminal();
        chosen.setThreeCode("SHA");
        SDKInit.getInstance().setmAirterminal(chosen);
        StategyMainActivity home = start(StategyMainActivity.class, intent(StategyMainActivity.class));
        final DetialGallery carousel = view(home, "gal_first");
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return carousel.getAdapter() != null;
            }
        });
        assertEquals(1, carousel.getAdapter().getCount());
        carousel.performItemClick(null, 0, 0);
        assertEquals("4001", shadowOf(home).getNextStartedActivity().getStringExtra("poiId"));
    }

    @Test
    public void categoryListsItsMerchantsPageByPageAndFiltersByArea() throws Exception {
        StategyMainActivity home = start(StategyMainActivity.class, intent(StategyMainActivity.class));
        ((GridView) view(home, "palm360_gridview_menu")).performItemClick(null, 1, 1);
        BusinessBigCategoryActivity category = follow(home, BusinessBigCategoryActivity.class);
        assertEquals("缤纷购物", text(category, "category_title"));
        ListView merchants = view(category, "merchant_msgList");
        awaitRows(merchants, 10);

        scrollToEnd(merchants);
        awaitRows(merchants, 12);
        scrollToEnd(merchants);
        assertEquals(12, merchants.getAdapter().getCount());

        ((View) view(category, "isolatearea_but")).performClick();
        awaitRows(merchants, 5);
        View row = merchants.getAdapter().getView(0, null, merchants);
        assertEquals("出发隔离区", ((TextView) view(row, "area_tx")).getText().toString());

        tapRow(merchants, 0);
        Intent merchant = shadowOf(category).getNextStartedActivity();
        assertEquals(BusinessListDetailActivity.class.getName(), merchant.getComponent().getClassName());
        assertEquals("3001", merchant.getStringExtra("poiId"));
    }

    @Test
    public void categoryWithoutMerchantsSaysSo() throws Exception {
        BusinessBigCategoryActivity category = start(BusinessBigCategoryActivity.class, intent(
                BusinessBigCategoryActivity.class, "airport", "PEK", "majCategoryId", "455", "majCategoryName", "交通出行"));
        final View noData = view(category, "jiong_nodata");
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return noData.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, ((View) view(category, "merchant_msgList_linerLayout")).getVisibility());
    }

    @Test
    public void searchFindsMerchantsByKeywordPageByPage() throws Exception {
        StategyMainActivity home = start(StategyMainActivity.class, intent(StategyMainActivity.class));
        BusinessSearchActivity search = start(BusinessSearchActivity.class,
                intent(BusinessSearchActivity.class, "keyWord", "", "airport", "PEK"));
        ((View) view(search, "palm360_btn_search_real")).performClick();
        assertTrue(ShadowToast.showedToast("请输入搜索关键字"));

        ((TextView) view(search, "palm360_et_search")).setText("店");
        ((View) view(search, "palm360_btn_search_real")).performClick();
        ListView results = view(search, "palm360_search_lv");
        awaitRows(results, 10);
        scrollToEnd(results);
        awaitRows(results, 13);
        // the guide home's search box follows the keyword searched
        assertEquals("店", text(home, "palm360_et_search"));

        tapRow(results, 0);
        Intent merchant = shadowOf(search).getNextStartedActivity();
        assertEquals("1003", merchant.getStringExtra("poiId"));
        assertEquals("T3", merchant.getStringExtra("terminal"));

        ((View) view(results.getAdapter().getView(0, null, results), "map_but")).performClick();
        Intent map = shadowOf(search).getNextStartedActivity();
        assertEquals(AirportViewActivity.class.getName(), map.getComponent().getClassName());
        MapLocation place = (MapLocation) map.getSerializableExtra("mapLocation");
        assertEquals("PEK", place.getAirport());
        assertEquals("T3", place.getTerminal());
        assertEquals("3F", place.getFloor());

        ((TextView) view(search, "palm360_et_search")).setText("登机桥");
        ((View) view(search, "palm360_btn_search_real")).performClick();
        awaitText(search, "palm360_merchant_search_tv", "没有找到相关商户");
        assertEquals(0, results.getAdapter().getCount());
    }

    @Test
    public void searchFromTheMapKeepsToItsTerminal() throws Exception {
        BusinessSearchActivity search = start(BusinessSearchActivity.class,
                intent(BusinessSearchActivity.class, "airport", "PEK", "terminal", "T1"));
        assertEquals("T1", text(search, "palm360_switch_floor_tv"));
        ((TextView) view(search, "palm360_et_search")).setText("店");
        ((View) view(search, "palm360_btn_search_real")).performClick();
        ListView results = view(search, "palm360_search_lv");
        awaitRows(results, 5);
        Adapter rows = results.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            assertTrue(((TextView) view(rows.getView(i, null, results), "floor_tx")).getText().toString().startsWith("T1-"));
        }
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}
