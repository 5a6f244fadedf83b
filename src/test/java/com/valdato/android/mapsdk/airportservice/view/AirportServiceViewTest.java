/*
 * Covers the airport-service home in three hosts: launched from the SDK's MainActivity, embedded
 * as an AirportServiceView in a bare Activity, and built by AirportSupport as the app's tab. Tests
 * wait for the asynchronous category and coupon loads, then follow taps by starting each captured
 * intent themselves, because Robolectric records started activities without running them. Two
 * tests check that a choice made in a second activity comes back to the host: the picked terminal
 * changes the title, and the picked airline changes the logo.
 */
package com.valdato.android.mapsdk.airportservice.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valdato.TestSupport;
import com.valdato.android.mapsdk.MainActivity;
import com.valdato.android.mapsdk.R;
import com.valdato.android.mapsdk.SdkTestBase;
import com.valdato.android.mapsdk.airportservice.activity.AirportLocationListActivity;
import com.valdato.android.mapsdk.airportservice.activity.AirportServiceActivity;
import com.valdato.android.mapsdk.airportservice.activity.AirportViewActivity;
import com.valdato.android.mapsdk.airportservice.activity.AirportLogoActivity;
import com.valdato.android.mapsdk.airportservice.activity.CouponsDetailActivity;
import com.valdato.android.mapsdk.airportservice.activity.CouponsRecordActivity;
import com.valdato.android.mapsdk.airportservice.model.FirstClassify;
import com.valdato.android.mapsdk.map.localMap.model.MapLocation;
import com.valdato.android.mapsdk.util.SDKInit;
import com.valdato.airport.pager.AirportSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AirportServiceViewTest extends SdkTestBase {
    /**
     * SDK launcher → 机场服务 (PEK T1): the categories in pages of 8 with a dot each, a category opens the map; the
     * first ten coupons; with no airline to choose the logo opens My coupons; back closes the screen.
     */
    @Test
    public void launcherOpensTheServiceHome() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.button1).performClick();
        // The captured intent is passed to start so the home gets the same extras the launcher
        // sent.
        AirportServiceActivity home = start(AirportServiceActivity.class, shadowOf(main).getNextStartedActivity());
        final ListView coupons = (ListView) home.findViewById(R.id.service_coupons_lv);
        final ViewPager pager = (ViewPager) home.findViewById(R.id.airport_service_horizonscrollview);
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Both the ten coupons and the category pager adapter have to be present, since
                // they load separately.
                return coupons.getAdapter() != null && coupons.getAdapter().getCount() == 10 && pager.getAdapter() != null;
            }
        });
        assertEquals("北京首都国际机场", text(home, R.id.airport_service_name));
        // Two pages with eight categories on the first means there are 9 to 16 categories; the
        // indicator has one dot per page.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((LinearLayout) home.findViewById(R.id.ll_fixed_vp_ind)).getChildCount());
        assertEquals(8, ((GridView) pager.getChildAt(0)).getAdapter().getCount());
        GridView page2 = (GridView) pager.getChildAt(1);
        // The first category on page two, id "452", opens the map with a FirstClassify extra.
        page2.getAdapter().getView(0, null, page2).findViewById(R.id.airport_service_item_relativelayout).performClick();
        Intent map = shadowOf(home).getNextStartedActivity();
        assertEquals(AirportViewActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("452", ((FirstClassify) map.getSerializableExtra("firstClassify")).getId());

        home.findViewById(R.id.airport_service_logo).performClick();
        assertEquals(CouponsRecordActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Back finishes the home; isFinishing reflects the finish call even under Robolectric.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /**
     * A host embedding the view for an airport without coupons shows the empty view. Title → airport list
     * (getCity.json): a city, then its terminal → the title moves; a tap on the empty view loads that terminal's coupons.
     */
    @Test
    public void pickingATerminalMovesTheHome() throws Exception {
        Activity host = start(Activity.class, null);
        // The SDK is initialised on the host before the view is built, as the tab helper below
        // also does.
        SDKInit.getInstance().init(host);
        // SHA T1 has no coupons, so the empty view turns visible once the load ends.
        host.setContentView(new AirportServiceView(host, new MapLocation(host, "SHA", "T1")));
        final View empty = host.findViewById(R.id.empty_no_data_view);
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return empty.getVisibility() == View.VISIBLE;
            }
        });
        // The title area starts AirportLocationListActivity, which is run from its captured
        // intent.
        host.findViewById(R.id.airport_service_linearlayout).performClick();
        final AirportLocationListActivity list = start(AirportLocationListActivity.class,
                shadowOf(host).getNextStartedActivity());
        final ListView cities = (ListView) list.findViewById(R.id.inland_list_display);
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return cities.getAdapter() != null && cities.getAdapter().getCount() == 5;
            }
        });
        // hot cities 北京, 上海; then B 北京, G 广州, S 上海
        View row = cities.getAdapter().getView(2, null, cities);
        // Row 2 is the first letter section, B, after the two hot cities.
        assertEquals("B", text(row, R.id.friends_item_header_text));
        // Clicking the city expands its terminal grid inside the same row; grid position 2 is T3.
        row.findViewById(R.id.friends_item).performClick();
        GridView terminals = (GridView) row.findViewById(R.id.location_gridView);
        assertEquals(View.VISIBLE, terminals.getVisibility());
        View t3 = terminals.getAdapter().getView(2, null, terminals);
        assertEquals("北京首都国际机场T3", text(t3, R.id.location_list_terminal_name));
        t3.findViewById(R.id.location_list_terminal_linear).performClick();
        // Idling the main looper delivers the pick, after which the list screen is finishing and
        // the host title reads T3.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(list.isFinishing());
        assertEquals("北京首都国际机场T3", text(host, R.id.airport_service_name));
        // Tapping the empty view reloads coupons for the newly chosen terminal, which has one.
        empty.performClick();
        final ListView coupons = (ListView) host.findViewById(R.id.service_coupons_lv);
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return coupons.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(1, coupons.getAdapter().getCount());
        View coupon = coupons.getAdapter().getView(0, null, coupons);
        assertEquals("免税精品店", text(coupon, R.id.coupons_store_conpons));
    }

    /** The tab as the app's HomeActivity builds it, after AppStart has started the SDK. */
    private Activity appTab() {
        Activity host = start(Activity.class, null);
        SDKInit.getInstance().init(host);
        // The tab is created after SDKInit.init, and initData starts loading only once its root
        // view is the host's content.
        AirportSupport tab = new AirportSupport(host);
        host.setContentView(tab.getRootView());
        tab.initData();
        return host;
    }

    /** The app's airport-service tab (AirportSupport: PEK T1, airline CA): ten coupons, the rest at the bottom; a coupon opens its detail. */
    @Test
    public void appTabPagesTheCoupons() throws Exception {
        Activity host = appTab();
        final ListView coupons = (ListView) host.findViewById(R.id.service_coupons_lv);
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return coupons.getAdapter() != null && coupons.getAdapter().getCount() == 10;
            }
        });
        assertEquals("北京首都国际机场", text(host, R.id.airport_service_name));

        layout(host);
        // After a layout pass, scrolling far past the end reaches the bottom of the scroll view,
        // which loads the next page and takes the list from 10 to 12 rows.
        host.findViewById(R.id.airport_service_scrollview).scrollTo(0, 100000);
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return coupons.getAdapter().getCount() == 12;
            }
        });
        // the airline's own coupon is listed for CA
        View last = coupons.getAdapter().getView(11, null, coupons);
        assertEquals("凭国航当日登机牌使用", text(last, R.id.coupons_airport));

        // Clicking position 11 starts the detail with falg 1 and coupon id "12".
        coupons.performItemClick(last, 11, 11);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(CouponsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("falg", 0));
        assertEquals("12", detail.getStringExtra("couponsId"));
    }

    /** The tab's airline logo → the airline grid (airline/queryList.json); picking one puts its logo on the home. */
    @Test
    public void pickingAnAirlineChangesTheLogo() throws Exception {
        Activity host = appTab();
        final ImageView logo = (ImageView) host.findViewById(R.id.airport_service_logo);
        // Before an airline is chosen, the logo is the airport_company_logo resource.
        assertEquals(R.drawable.airport_company_logo, shadowOf(logo.getDrawable()).getCreatedFromResId());
        logo.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(AirportLogoActivity.class.getName(), next.getComponent().getClassName());

        AirportLogoActivity airlines = start(AirportLogoActivity.class, next);
        final GridView grid = (GridView) airlines.findViewById(R.id.commpany_logo_gridView);
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() == 4;
            }
        });
        // Position 1 in the four-airline grid is 中国东方航空; picking it finishes the grid screen.
        View mu = grid.getAdapter().getView(1, null, grid);
        assertEquals("中国东方航空", text(mu, R.id.airport_service_airport_name));
        grid.performItemClick(mu, 1, 1);
        assertTrue(airlines.isFinishing());
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The logo has changed once it is a BitmapDrawable not made from default_icon.
                return logo.getDrawable() instanceof BitmapDrawable
                        && shadowOf(logo.getDrawable()).getCreatedFromResId() != R.drawable.default_icon;
            }
        });
        // The content root's first child is the AirportServiceView, whose getTwoCode now returns
        // "MU".
        assertEquals("MU", ((AirportServiceView) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0)).getTwoCode());
    }
}
