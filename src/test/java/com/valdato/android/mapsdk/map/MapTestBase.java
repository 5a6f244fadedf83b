/*
 * Gives each map test a freshly started SDK and helpers to drive screens under Robolectric.
 * startSdk runs before each test. It starts the StubServer, saves its mapPackages catalogue as
 * text, clears the SDK's static singletons and download lists, and deletes the SDK's files on
 * disk. Only then does it call SDKInit.init, so init sees none of the previous test's state. start
 * records every activity controller so destroyActivities can tear them down after the test and put
 * the saved catalogue back, undoing any publish. The wait helpers poll a view or toast condition
 * through TestSupport.idleUntil, and view and text find views by resource-id name.
 */
package com.valdato.android.mapsdk.map;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.valdato.TestSupport;
import com.valdato.android.mapsdk.airportservice.activity.AirportViewActivity;
import com.valdato.android.mapsdk.airportservice.model.FirstClassify;
import com.valdato.android.mapsdk.constant.Dirs;
import com.valdato.android.mapsdk.db.MapVersionDao;
import com.valdato.android.mapsdk.map.activity.LocalMapDownLoadListActivity;
import com.valdato.android.mapsdk.map.localMap.MapPackageService;
import com.valdato.android.mapsdk.map.localMap.model.MapLocation;
import com.valdato.android.mapsdk.map.localMap.model.POI;
import com.valdato.android.mapsdk.map.model.AirportMapUpdateStates;
import com.valdato.android.mapsdk.map.util.BuildConfig;
import com.valdato.android.mapsdk.map.view.MapView;
import com.valdato.android.mapsdk.map.view.MapViewHelper;
import com.valdato.android.mapsdk.util.SDKInit;
import com.valdato.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Shared by the map tests: the SDK started afresh (as the app's start does), no map package on the device,
 * the stand-in's map data as in the catalogue; the activities built here are destroyed after the test.
 */
public abstract class MapTestBase {
    /**
     * Set in startSdk; every helper resolves files, intents and resource ids against this
     * application.
     */
    protected Application app;
    protected StubServer server;
    /**
     * The mapPackages array kept as JSON text, not as the element itself, because publish edits
     * that element in place and a kept reference would show the edits.
     */
    private String packages;
    /**
     * Every controller built by start, in start order, so destroyActivities can reach each one.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();

    @Before
    public void startSdk() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StubServer.start();
        packages = server.catalogue.get("mapPackages").toString();
        TestSupport.resetSdk();
        // Static singletons and download lists outlive a test in the same JVM; nulling them makes
        // the SDK rebuild them. setStatic reaches the fields that cannot be assigned directly.
        TestSupport.setStatic(AirportMapUpdateStates.class, "instance", null);
        TestSupport.setStatic(BuildConfig.class, "uniqueInstance", null);
        TestSupport.setStatic(MapPackageService.class, "downLoadTasks", new ArrayList<Object>());
        TestSupport.setStatic(MapPackageService.class, "updateDic", null);
        MapPackageService.downLoadItems = null;
        MapPackageService.allDownloadItems = null;
        LocalMapDownLoadListActivity.handler = null;
        // Removes the SDK's directory under the card root and the map-list file, so no map package
        // is on the device when init runs.
        delete(new File(Dirs.SD_CADR_ROOT + "/" + app.getPackageName()));
        delete(new File(Dirs.MAP_LIST));
        // Runs last, after every reset above, so init starts from cleared state.
        SDKInit.getInstance().init(app);
    }

    @After
    public void destroyActivities() {
        // setup left each activity resumed, so each goes pause, stop, destroy in the order the
        // Android lifecycle needs.
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        // JsonObject.add replaces the existing member, so the catalogue is back to its state
        // before any publish in this test.
        server.catalogue.add("mapPackages", JsonParser.parseString(packages));
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the returned activity is
        // already on screen.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** The map screen as the app's shop and product pages open it (导航): the shop's place, class "0", its POI. */
    protected Intent shopIntent(String airport, String terminal, String floor, String poiId) {
        // The place is built from airport, terminal and floor, with an empty airline. The POI
        // carries only its uid. All three objects go in as Serializable extras under the keys the
        // screen reads.
        MapLocation location = new MapLocation(app, airport, terminal, floor);
        location.setAirline("");
        FirstClassify classify = new FirstClassify();
        classify.setId("0");
        classify.setLabelHidden("0");
        classify.setBgColorName("green");
        POI poi = new POI();
        poi.setUid(poiId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mapLocation", location);
        bundle.putSerializable("firstClassify", classify);
        bundle.putSerializable("poi", poi);
        return new Intent(app, AirportViewActivity.class).putExtras(bundle);
    }

    /** A newer package of the catalogue's nth airport on the server. */
    protected void publish(int airport, String mapVersion) {
        // airport is a zero-based index into mapPackages. For example, publish(2, "2") sets the
        // third entry's mapVersion to "2". The change lasts until destroyActivities restores the
        // saved array.
        server.catalogue.getAsJsonArray("mapPackages").get(airport).getAsJsonObject().addProperty("mapVersion", mapVersion);
    }

    /** The map engine reports a tap on this POI. */
    protected static void engineTaps(MapView mapView, String poiId) {
        // Looks the POI record up by id in the map database and hands it to the helper's selection
        // callback, as the engine would. idle then runs what that callback posted to the main
        // looper.
        new MapViewHelper(mapView).didSelectPOI(new MapVersionDao(mapView.getContext()).getPoiByPoiId(poiId));
        idle();
    }

    /** Idles until the map is shown and its update check has said there is nothing newer. */
    protected static void waitForMap(Activity activity) throws Exception {
        // Waits for the waiting layout to hide, then for the toast saying the map is already the
        // newest. showedToast looks at every toast shown so far, not just the latest one.
        waitUntil(activity, "palm360_waiting_layout", View.GONE);
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast("你当前的地图版本已经是最新");
            }
        });
    }

    /**
     * visibility is a View constant; for example, View.GONE waits for a spinner to hide.
     */
    protected static void waitUntil(final Activity activity, final String id, final int visibility) throws Exception {
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return view(activity, id).getVisibility() == visibility;
            }
        });
    }

    protected static void waitForText(final Activity activity, final String id) throws Exception {
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Any non-empty text ends the wait; the caller then asserts the exact string.
                return text(activity, id).length() > 0;
            }
        });
    }

    protected static void idle() {
        // Runs the tasks already due on the paused main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(Duration duration) {
        // Moves the looper clock forward by duration and runs every task that falls due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    protected static View view(Activity activity, String id) {
        return view(activity.getWindow().getDecorView(), id);
    }

    protected static View view(View parent, String id) {
        // Turns the id name into an int with getIdentifier against the app's package. An unknown
        // name gives 0.
        return parent.findViewById(parent.getResources().getIdentifier(id, "id", parent.getContext().getPackageName()));
    }

    protected static String text(View parent, String id) {
        // The cast requires the id to name a TextView or one of its subclasses.
        return ((TextView) view(parent, id)).getText().toString();
    }

    protected static String text(Activity activity, String id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Each row of the list or grid as the texts of these views, joined by ':'. */
    protected static String rows(AdapterView<?> list, String... ids) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A fresh row view is built for each position (no convertView), so text from one row
            // cannot carry over into another.
            View row = list.getAdapter().getView(i, null, list);
            StringBuilder texts = new StringBuilder();
            for (String id : ids) {
                // The separator depends on the builder's length, so an empty first text drops the
                // next ':'. Texts "" and "B" give "B", not ":B".
                texts.append(texts.length() > 0 ? ":" : "").append(text(row, id));
            }
            rows.add(texts.toString());
        }
        // List.toString brackets and comma-joins the rows. For example, two rows with texts x, y
        // and z, w give "[x:y, z:w]".
        return rows.toString();
    }

    private static void delete(File file) {
        // Depth-first: children go before their directory, because File.delete fails on a
        // non-empty one. listFiles returns null for a plain file or a missing path, which ends the
        // recursion. Failed deletes are ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
