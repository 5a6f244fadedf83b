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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valdato.TestSupport;
import com.valdato.android.mapsdk.MainActivity;
import com.valdato.android.mapsdk.R;
import com.valdato.android.mapsdk.SdkState;
import com.valdato.android.mapsdk.airportservice.activity.AirportLocationListActivity;
import com.valdato.android.mapsdk.airportservice.activity.AirportServiceActivity;
import com.valdato.android.mapsdk.airportservice.activity.AirportLogoActivity;
import com.valdato.android.mapsdk.airportservice.activity.CouponsDetailActivity;
import com.valdato.android.mapsdk.airportservice.activity.CouponsRecordActivity;
import com.valdato.android.mapsdk.util.SDKInit;
import com.valdato.airport.pager.AirportSupport;
import com.valdato.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AirportServiceViewTest {
    private final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        SdkState.reset();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.destroy();
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** SDK launcher → 机场服务: the categories in pages of 8 with a dot each; no airport yet, so no coupons and the airport list opens. */
    @Test
    public void launcherOpensTheServiceHome() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.button1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AirportServiceActivity.class.getName(), next.getComponent().getClassName());

        final AirportServiceActivity home = start(AirportServiceActivity.class, next);
        final ViewPager pager = (ViewPager) home.findViewById(R.id.airport_service_horizonscrollview);
        final View empty = home.findViewById(R.id.empty_no_data_view);
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return pager.getAdapter() != null && empty.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((LinearLayout) home.findViewById(R.id.ll_fixed_vp_ind)).getChildCount());
        assertEquals(8, ((GridView) pager.getChildAt(0)).getAdapter().getCount());
        assertEquals(View.GONE, home.findViewById(R.id.service_coupons_lv).getVisibility());
        assertEquals(AirportLocationListActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private AirportServiceActivity openFromLauncher() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.button1).performClick();
        final AirportServiceActivity home = start(AirportServiceActivity.class, shadowOf(main).getNextStartedActivity());
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return home.findViewById(R.id.empty_no_data_view).getVisibility() == View.VISIBLE;
            }
        });
        return home;
    }

    /** Title → airport list (getCity.json): a city, then its terminal → the home's title and coupons move there. */
    @Test
    public void pickingATerminalMovesTheHome() throws Exception {
        final AirportServiceActivity home = openFromLauncher();
        final AirportLocationListActivity list = start(AirportLocationListActivity.class,
                shadowOf(home).getNextStartedActivity());
        final ListView cities = (ListView) list.findViewById(R.id.inland_list_display);
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return cities.getAdapter() != null && cities.getAdapter().getCount() == 5;
            }
        });
        // hot cities 北京, 上海; then B 北京, G 广州, S 上海
        View row = cities.getAdapter().getView(2, null, cities);
        assertEquals("B", ((TextView) row.findViewById(R.id.friends_item_header_text)).getText().toString());
        row.findViewById(R.id.friends_item).performClick();
        GridView terminals = (GridView) row.findViewById(R.id.location_gridView);
        assertEquals(View.VISIBLE, terminals.getVisibility());
        View t3 = terminals.getAdapter().getView(2, null, terminals);
        assertEquals("北京首都国际机场T3", ((TextView) t3.findViewById(R.id.location_list_terminal_name)).getText().toString());
        t3.findViewById(R.id.location_list_terminal_linear).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(list.isFinishing());
        assertEquals("北京首都国际机场T3", ((TextView) home.findViewById(R.id.airport_service_name)).getText().toString());
        home.findViewById(R.id.empty_no_data_view).performClick();
        final ListView coupons = (ListView) home.findViewById(R.id.service_coupons_lv);
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return coupons.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(1, coupons.getAdapter().getCount());
        View coupon = coupons.getAdapter().getView(0, null, coupons);
        assertEquals("免税精品店", ((TextView) coupon.findViewById(R.id.coupons_store_conpons)).getText().toString());
    }

    /** The app's airport-service tab (AirportSupport: PEK T1, airline CA): ten coupons, the rest at the bottom; a coupon opens its detail. */
    @Test
    public void appTabPagesTheCoupons() throws Exception {
        final Activity host = start(Activity.class, null);
        SDKInit.getInstance().init(host);
        AirportSupport tab = new AirportSupport(host);
        host.setContentView(tab.getRootView());
        tab.initData();
        final ListView coupons = (ListView) host.findViewById(R.id.service_coupons_lv);
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return coupons.getAdapter() != null && coupons.getAdapter().getCount() == 10;
            }
        });
        assertEquals("北京首都国际机场", ((TextView) host.findViewById(R.id.airport_service_name)).getText().toString());

        View root = host.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        host.findViewById(R.id.airport_service_scrollview).scrollTo(0, 100000);
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return coupons.getAdapter().getCount() == 12;
            }
        });
        // the airline's own coupon is listed for CA
        View last = coupons.getAdapter().getView(11, null, coupons);
        assertEquals("凭国航当日登机牌使用", ((TextView) last.findViewById(R.id.coupons_airport)).getText().toString());

        coupons.performItemClick(last, 11, 11);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(CouponsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("falg", 0));
        assertEquals("12", detail.getStringExtra("couponsId"));
    }

    /** The tab's airline logo → the airline grid (airline/queryList.json); picking one puts its logo on the home. */
    @Test
    public void pickingAnAirlineChangesTheLogo() throws Exception {
        final Activity host = start(Activity.class, null);
        SDKInit.getInstance().init(host);
        AirportSupport tab = new AirportSupport(host);
        host.setContentView(tab.getRootView());
        final ImageView logo = (ImageView) host.findViewById(R.id.airport_service_logo);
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
        View mu = grid.getAdapter().getView(1, null, grid);
        assertEquals("中国东方航空", ((TextView) mu.findViewById(R.id.airport_service_airport_name)).getText().toString());
        grid.performItemClick(mu, 1, 1);
        assertTrue(airlines.isFinishing());
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return logo.getDrawable() instanceof BitmapDrawable
                        && shadowOf(logo.getDrawable()).getCreatedFromResId() != R.drawable.default_icon;
            }
        });
        assertEquals("MU", ((AirportServiceView) tab.getRootView()).getTwoCode());
    }

    /** With no airline to choose (the SDK launcher's home), the logo opens My coupons. */
    @Test
    public void logoWithoutAirlinesOpensMyCoupons() throws Exception {
        AirportServiceActivity home = openFromLauncher();
        shadowOf(home).getNextStartedActivity();
        home.findViewById(R.id.airport_service_logo).performClick();
        assertEquals(CouponsRecordActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
