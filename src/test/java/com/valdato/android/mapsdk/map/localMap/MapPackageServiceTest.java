package com.valdato.android.mapsdk.map.localMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valdato.TestSupport;
import com.valdato.android.mapsdk.db.MapVersionDao;
import com.valdato.android.mapsdk.map.MapTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The states a map package's download and update report, on the actions the map screens listen to. */
@RunWith(RobolectricTestRunner.class)
public class MapPackageServiceTest extends MapTestBase {
    private final List<String> events = new ArrayList<String>();

    private void listen(String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        app.registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                String state = intent.getStringExtra("state");
                events.add(intent.getAction() + ":" + state
                        + ("progress".equals(state) ? intent.getIntExtra("progress", -1) : ""));
            }
        }, filter);
    }

    private void waitForEvent(final String last) throws Exception {
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return events.contains(last);
            }
        });
    }

    /** What the version check tells the screen: 7/8 before the map is shown, 9/10 in the map (update or none). */
    private int check(String code, boolean inMap) throws Exception {
        final List<Integer> what = new ArrayList<Integer>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                what.add(msg.what);
            }
        };
        MapPackageService.checkLocalMapVersion(code, app, new MapVersionDao(app), "check", handler, inMap);
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return what.size() > 0;
            }
        });
        return what.get(0);
    }

    @Test
    public void downloadReportsProgressThenFinishAndUpdateReportsOnItsOwnAction() throws Exception {
        assertEquals(7, check("PEK", false));
        listen("PEK", "update_PEK");
        MapPackageService.downloadByThreeCode("PEK", app);
        waitForEvent("PEK:finish");
        assertEquals("[PEK:progress16, PEK:progress33, PEK:progress50, PEK:progress66, PEK:progress83, PEK:progress100, "
                + "PEK:finish]", events.toString());
        assertEquals(10, check("PEK", true));

        server.catalogue.getAsJsonArray("mapPackages").get(0).getAsJsonObject().addProperty("mapVersion", "2");
        assertEquals(9, check("PEK", true));
        events.clear();
        assertTrue(MapPackageService.downloadUpdatePackage("PEK"));
        waitForEvent("update_PEK:finish");
        assertEquals("[update_PEK:progress66, update_PEK:progress83, update_PEK:progress100, update_PEK:finish]",
                events.toString()); // only the three floors' map data changed
        assertEquals(10, check("PEK", true));
    }

    @Test
    public void airportWithoutMapIsNotExistAndTheCheckSaysSo() throws Exception {
        final List<String> checks = new ArrayList<String>();
        app.registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                checks.add(intent.getStringExtra("has_errorcod_32"));
            }
        }, new IntentFilter("FirstEnterSDKCheckThreeCode"));
        MapPackageService.checkLocalMapVersion("XXX", app, new MapVersionDao(app), "FirstEnterSDKCheckThreeCode",
                new Handler(Looper.getMainLooper()), false);
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return checks.size() > 0;
            }
        });
        assertEquals("[true]", checks.toString());
        listen("XXX");
        MapPackageService.downloadByThreeCode("XXX", app);
        waitForEvent("XXX:notExist");
    }
}
