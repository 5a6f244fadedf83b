/*
 * Drives the guide home, a major category's merchant list and the merchant search under
 * Robolectric. Each screen is started with an intent built by intent(), and the test asserts on
 * the intents that screen starts next. Lists load asynchronously, so every read of a list first
 * waits with idleUntil or awaitRows; awaitRows counts rows without the list's headers and footers.
 * Paging is exercised with scrollToEnd, which fires the list's idle scroll callback that asks for
 * the next page. The home takes its airport from the SDKInit singleton, so a test that sets it
 * changes what the home loads.
 */
package com.valdato.android.mapsdk.bussiness.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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

/** The guide home, a category's merchants and the merchant search. */
@RunWith(RobolectricTestRunner.class)
public class BusinessGuideTest extends BizTestBase {

    /**
     * The home fills the carousel only after its answer arrives, so getAdapter() can be null until
     * then; waiting here keeps callers from reading a null adapter.
     */
    private DetialGallery carouselOf(StategyMainActivity home) throws Exception {
        DetialGallery carousel = view(home, "gal_first");
        idleUntil(() -> carousel.getAdapter() != null);
        return carousel;
    }

    @Test
    public void homeShowsTilesAndRecommendationsThatOpenTheirScreens() throws Exception {
        // Started with no extras, the home works at the SDK's airport, which the search intent
        // later shows to be PEK.
        StategyMainActivity home = start(StategyMainActivity.class, intent(StategyMainActivity.class));
        DetialGallery carousel = carouselOf(home);
        GridView tiles = view(home, "palm360_gridview_menu");
        // For PEK the home shows 11 menu tiles and 3 recommended merchants; both counts are pinned
        // so a change in either list fails here.
        assertEquals(11, tiles.getAdapter().getCount());
        assertEquals(3, carousel.getAdapter().getCount());

        // Carousel position 0 must start the merchant detail with its poiId, terminal and floor as
        // string extras, the same keys openMerchant passes when it opens a merchant directly.
        carousel.performItemClick(null, 0, 0);
        Intent merchant = shadowOf(home).getNextStartedActivity();
        assertEquals(BusinessListDetailActivity.class.getName(), merchant.getComponent().getClassName());
        assertEquals("1001", merchant.getStringExtra("poiId"));
        assertEquals("T1", merchant.getStringExtra("terminal"));
        assertEquals("2F", merchant.getStringExtra("floor"));

        // Tile position 1 is a category: its id and name travel as majCategoryId and
        // majCategoryName, which the category screen reads back for its title.
        tiles.performItemClick(null, 1, 1);
        Intent category = shadowOf(home).getNextStartedActivity();
        assertEquals("457", category.getStringExtra("majCategoryId"));
        assertEquals("缤纷购物", category.getStringExtra("majCategoryName"));

        // The search box opens the search screen and passes on the home's airport.
        click(home, "search_rl");
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(BusinessSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("PEK", search.getStringExtra("airport"));

        click(home, "palm360_backBtn");
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeOpensAtTheAirportChosenInTheSdk() throws Exception {
        // With the SDK's airport set to SHA the carousel holds 1 entry instead of 3, and that
        // entry is merchant 4001, so the home reads its airport from SDKInit and not from its
        // intent.
        Airterminal chosen = new Airterminal();
        chosen.setThreeCode("SHA");
        SDKInit.getInstance().setmAirterminal(chosen);
        StategyMainActivity home = start(StategyMainActivity.class, intent(StategyMainActivity.class));
        DetialGallery carousel = carouselOf(home);
        assertEquals(1, carousel.getAdapter().getCount());
        carousel.performItemClick(null, 0, 0);
        assertEquals("4001", shadowOf(home).getNextStartedActivity().getStringExtra("poiId"));
    }

    @Test
    public void categoryListsItsMerchantsPageByPageAndByArea() throws Exception {
        StategyMainActivity home = start(StategyMainActivity.class, intent(StategyMainActivity.class));
        ((GridView) view(home, "palm360_gridview_menu")).performItemClick(null, 1, 1);
        BusinessBigCategoryActivity category = follow(home, BusinessBigCategoryActivity.class);
        assertEquals("缤纷购物", text(category, "category_title"));
        ListView merchants = view(category, "merchant_msgList");
        // The first page fills 10 rows; scrolling to the end loads the next page of 2 for 12, and
        // a second scroll leaves the adapter at 12 because no page is left.
        awaitRows(merchants, 10);
        scrollToEnd(merchants);
        awaitRows(merchants, 12);
        scrollToEnd(merchants);
        assertEquals(12, merchants.getAdapter().getCount());

        // Clicking isolatearea_but narrows the list to one area, giving 5 rows with row 4 showing
        // that area's label.
        click(category, "isolatearea_but");
        awaitRows(merchants, 5);
        assertEquals("出发隔离区", text(row(merchants, 4), "area_tx"));
        // After filtering, row 0 is merchant 3001, which shows that the click reads the filtered
        // data and not the earlier page.
        merchants.performItemClick(row(merchants, 0), 0, 0);
        assertEquals("3001", shadowOf(category).getNextStartedActivity().getStringExtra("poiId"));
    }

    @Test
    public void categoryWithoutMerchantsSaysSo() throws Exception {
        BusinessBigCategoryActivity category = start(BusinessBigCategoryActivity.class, intent(
                BusinessBigCategoryActivity.class, "airport", "PEK", "majCategoryId", "455", "majCategoryName", "交通出行"));
        // Category 455 has no merchants, so the screen shows jiong_nodata and hides the list's
        // container rather than leaving an empty list on screen.
        View noData = view(category, "jiong_nodata");
        idleUntil(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, ((View) view(category, "merchant_msgList_linerLayout")).getVisibility());
    }

    @Test
    public void searchFindsMerchantsByKeywordPageByPage() throws Exception {
        // The home is started first so the test can check that a search copies its keyword back
        // into the home's search box.
        StategyMainActivity home = start(StategyMainActivity.class, intent(StategyMainActivity.class));
        BusinessSearchActivity search = start(BusinessSearchActivity.class,
                intent(BusinessSearchActivity.class, "keyWord", "", "airport", "PEK"));
        // An empty keyword is refused with a toast before any search runs.
        click(search, "palm360_btn_search_real");
        assertTrue(ShadowToast.showedToast("请输入搜索关键字"));

        ((TextView) view(search, "palm360_et_search")).setText("店");
        click(search, "palm360_btn_search_real");
        ListView results = view(search, "palm360_search_lv");
        // Results come 10 per page, and the end-of-list scroll loads the remaining 3 for 13.
        awaitRows(results, 10);
        scrollToEnd(results);
        awaitRows(results, 13);
        // the guide home's search box follows the keyword searched
        assertEquals("店", text(home, "palm360_et_search"));

        // Row 0 is merchant 1003; its map button starts the airport map with a MapLocation built
        // from the merchant's airport, terminal and floor, giving PEK T3 3F.
        results.performItemClick(row(results, 0), 0, 0);
        assertEquals("1003", shadowOf(search).getNextStartedActivity().getStringExtra("poiId"));
        ((View) view(row(results, 0), "map_but")).performClick();
        Intent map = shadowOf(search).getNextStartedActivity();
        assertEquals(AirportViewActivity.class.getName(), map.getComponent().getClassName());
        MapLocation place = (MapLocation) map.getSerializableExtra("mapLocation");
        assertEquals("PEK T3 3F", place.getAirport() + " " + place.getTerminal() + " " + place.getFloor());

        ((TextView) view(search, "palm360_et_search")).setText("登机桥");
        click(search, "palm360_btn_search_real");
        awaitText(search, "palm360_merchant_search_tv", "没有找到相关商户");
        assertEquals(0, results.getAdapter().getCount());
    }

    @Test
    public void searchFromTheMapKeepsToItsTerminal() throws Exception {
        // Passing terminal T1 shows T1 in the floor switcher and limits the same keyword to 5
        // rows, each with a floor label starting with T1-, where the whole airport gave 13.
        BusinessSearchActivity search = start(BusinessSearchActivity.class,
                intent(BusinessSearchActivity.class, "airport", "PEK", "terminal", "T1"));
        assertEquals("T1", text(search, "palm360_switch_floor_tv"));
        ((TextView) view(search, "palm360_et_search")).setText("店");
        click(search, "palm360_btn_search_real");
        ListView results = view(search, "palm360_search_lv");
        awaitRows(results, 5);
        for (int i = 0; i < 5; i++) {
            assertTrue(text(row(results, i), "floor_tx").startsWith("T1-"));
        }
    }
}
