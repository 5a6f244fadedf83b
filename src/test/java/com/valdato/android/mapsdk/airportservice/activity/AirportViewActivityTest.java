/*
 * Drives the indoor map activity along the paths that open it: shop navigation intents,
 * airport-service classes, map downloads and updates, wayfinding, POI bubbles, search and the
 * location button. start, shopIntent, waitForMap, view, text, rows, engineTaps and the app context
 * are inherited from MapTestBase. openMap() combines start with waitForMap. Several tests rely on
 * packages that an earlier openMap in the same test downloaded, so call order within a test
 * matters. Whether a location fix is set before or after the map reaches the device decides where
 * the user is placed.
 */
package com.valdato.android.mapsdk.airportservice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.valdato.TestSupport;
import com.valdato.android.mapsdk.airportservice.model.FirstClassify;
import com.valdato.android.mapsdk.airportservice.model.SecondClassify;
import com.valdato.android.mapsdk.bussiness.activity.BusinessListDetailActivity;
import com.valdato.android.mapsdk.bussiness.activity.BusinessSearchActivity;
import com.valdato.android.mapsdk.constant.Dirs;
import com.valdato.android.mapsdk.db.MapVersionDao;
import com.valdato.android.mapsdk.map.MapTestBase;
import com.valdato.android.mapsdk.map.activity.LocalMapDownLoadListActivity;
import com.valdato.android.mapsdk.map.localMap.model.MapLocation;
import com.valdato.android.mapsdk.map.model.AirportMapUpdateStates;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The indoor map as the app's shop/product pages (导航) and the airport-service tab open it. */
@RunWith(RobolectricTestRunner.class)
public class AirportViewActivityTest extends MapTestBase {

    /**
     * Opens the map for a PEK shop at the given terminal, floor and POI, and waits until the map
     * is shown.
     */
    private AirportViewActivity openMap(String terminal, String floor, String poiId) throws Exception {
        AirportViewActivity map = start(AirportViewActivity.class, shopIntent("PEK", terminal, floor, poiId));
        waitForMap(map);
        return map;
    }

    @Test
    public void shopNavigationDownloadsTheMapThenShowsIt() throws Exception {
        AirportViewActivity map = openMap("T1", "2F", "1001");
        assertEquals("北京首都国际机场T1", text(map, "category_title"));
        assertEquals("T1-2F", text(map, "palm360_floor_select_btn"));
        MapVersionDao dao = new MapVersionDao(app);
        // These database rows and files are what later openings in the same test find on the
        // device.
        assertEquals("0", dao.getDownloadState("PEK"));
        assertEquals(6, dao.getDownLoadListByThreeCode("PEK").size());
        assertEquals(3, dao.getPoisByThreeCodeTerminalFloor("PEK", "T1", "2F").size());
        assertTrue(new File(Dirs.LOCAL_MAP_BASE_DIR + "/upload/mappackage/PEK/T1/2F/map.dat").isFile());
        assertTrue(new File(Dirs.LOCAL_MAP_BASE_DIR + "/upload/mappackage/PEK/specialPois.json").isFile());
    }

    @Test
    public void failedDownloadOffersReloadAndTheOfflineMaps() throws Exception {
        // A plain file at the cache directory's path makes that directory impossible to create, so
        // every download fails without any change on the server.
        File cache = new File(Dirs.CACHE_DIR);
        cache.getParentFile().mkdirs();
        cache.createNewFile(); // the download's cache folder can't be made: every file fails
        AirportViewActivity map = start(AirportViewActivity.class, shopIntent("PEK", "T1", "1F", "1002"));
        waitUntil(map, "palm360_reload_btn", View.VISIBLE);
        assertEquals("抱歉,地图加载失败!请尝试重新加载或去离线地图管理页面删除该机场的离线地图包后重新下载。",
                text(map, "palm360_progressTv"));
        // From the failure screen, the user can go to the offline map list.
        view(map, "palm360_to_map_download").performClick();
        assertEquals(LocalMapDownLoadListActivity.class.getName(),
                shadowOf(map).getNextStartedActivity().getComponent().getClassName());

        // Deleting the blocking file lets the reload succeed, and the map then opens on the
        // requested 1F.
        cache.delete();
        view(map, "palm360_reload_btn").performClick();
        waitForMap(map);
        assertEquals("T1-1F", text(map, "palm360_floor_select_btn"));
    }

    @Test
    public void airportWithoutMapIsNotOpened() throws Exception {
        // For an airport without a map, the waiting layout stays visible with its message instead
        // of a map.
        AirportViewActivity map = start(AirportViewActivity.class, shopIntent("DXB", "T1", "1F", "1"));
        waitForText(map, "palm360_progressTv");
        assertEquals("此地图暂未开通，敬请期待！请返回，访问其它地图。", text(map, "palm360_progressTv"));
        assertEquals(View.VISIBLE, view(map, "palm360_waiting_layout").getVisibility());
    }

    @Test
    public void newerPackageOnTheServerIsOfferedAndUpdatesTheMap() throws Exception {
        openMap("T1", "1F", "1002");
        // Publishes a newer package on the server. The update-state singleton is then cleared by
        // reflection, so the next opening checks for updates as a fresh start of the app would.
        publish(0, "2");
        TestSupport.setStatic(AirportMapUpdateStates.class, "instance", null); // the app runs again
        final AirportViewActivity map = start(AirportViewActivity.class, shopIntent("PEK", "T1", "1F", "1002"));
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("有最新地图离线包，是否需要更新", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 现在更新
        // The update counts as done when the floor file holds the new version text and the waiting
        // layout is gone. Both are polled because the update finishes asynchronously.
        final File floor = new File(Dirs.LOCAL_MAP_BASE_DIR + "/upload/mappackage/PEK/T1/1F/map/floor");
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return new String(Files.readAllBytes(floor.toPath()), "UTF-8").equals("PEK/T1/1F 2")
                        && view(map, "palm360_waiting_layout").getVisibility() == View.GONE;
            }
        });
        assertEquals("[1F, 2F]", rows((GridView) view(map, "palm360_map_layout_floor_grid"), "change_floor_button"));
    }

    /** A service class of the airport-service tab: its second-level classes on this map, "全部" first; POIs per floor. */
    @Test
    public void serviceClassShowsItsCategoriesAndFloorCounts() throws Exception {
        // A first-level class is built by hand, as the airport-service tab passes it, with four
        // second-level classes given in the order 4581, 4583, 4582, 4584.
        FirstClassify food = new FirstClassify();
        food.setId("458");
        food.setName("美食天下");
        List<SecondClassify> seconds = new ArrayList<SecondClassify>();
        for (String name : new String[] { "4581 中餐", "4583 快餐", "4582 咖啡茶饮", "4584 西餐" }) {
            SecondClassify classify = new SecondClassify();
            classify.setId(name.split(" ")[0]);
            classify.setName(name.split(" ")[1]);
            seconds.add(classify);
        }
        food.setSecondClassifys(seconds);
        MapLocation location = new MapLocation(app, "PEK", "T1");
        location.setAirline("CA");
        location.setShowSpecialMode(true);
        AirportViewActivity map = start(AirportViewActivity.class, new Intent(app, AirportViewActivity.class)
                .putExtra("mapLocation", location).putExtra("firstClassify", food));
        waitForMap(map);

        ListView categories = (ListView) view(map, "palm360_search_category_right");
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < categories.getAdapter().getCount(); i++) {
            names.add(((SecondClassify) categories.getAdapter().getItem(i)).getName());
        }
        // 西餐 is dropped and 全部 is put first. Only classes present on this map are listed, in the
        // order they were given.
        assertEquals("[全部, 中餐, 快餐, 咖啡茶饮]", names.toString());
        GridView floors = (GridView) view(map, "palm360_map_layout_floor_grid");
        // Each floor cell reads floor:count of POIs in the selected class. With 全部 the counts are
        // 2 on 1F and 1 on 2F; with 中餐 they are 0 and 1. So 中餐's only POI is on 2F.
        assertEquals("[1F:2, 2F:1]", rows(floors, "change_floor_button", "change_floor_count"));
        shadowOf(categories).performItemClick(1); // 中餐
        assertEquals("[1F:0, 2F:1]", rows(floors, "change_floor_button", "change_floor_count"));
        shadowOf(categories).performItemClick(0); // 全部
        assertEquals("[1F:2, 2F:1]", rows(floors, "change_floor_button", "change_floor_count"));
    }

    @Test
    public void routeFromThePoiBubbleToAQuickListPointAcrossFloors() throws Exception {
        AirportViewActivity map = openMap("T1", "1F", "1002");
        // Route search is refused until a start, and then an end, have been chosen, each with its
        // own toast.
        view(map, "find_btn").performClick();
        assertEquals("请选择起点", ShadowToast.getTextOfLatestToast());
        // The map view reports POI 1202 as tapped, which opens its detail bubble.
        engineTaps(map.mMapView, "1202"); // 1号登机口, 2F
        assertEquals(View.VISIBLE, view(map, "palm360_map_pois_detail").getVisibility());
        assertEquals("1号登机口 暂无简介", text(map, "palm360_mapsdk_poiview_title") + " "
                + text(map, "palm360_mapsdk_poiview_details"));
        view(map, "wayfinding_start").performClick();
        assertEquals("T1-2F 1号登机口", text(map, "findway_start_txt"));
        View chooser = view(map, "start_end_include_id");
        assertEquals("请选择终点", text(chooser, "start_end_point_title"));
        view(map, "find_btn").performClick();
        assertEquals("请选择终点", ShadowToast.getTextOfLatestToast());

        // quick lists the point types in the chooser; points is the second list, showing the POIs
        // of the chosen type.
        ListView quick = (ListView) view(chooser, "start_end_point_list");
        ListView points = (ListView) view(view(map, "second_listview_id"), "start_end_point_list");
        // Row 0 of the gates is the gate already chosen as the start, so choosing it as the end is
        // refused with a toast.
        shadowOf(quick).performItemClick(6); // 登机口
        view(points.getAdapter().getView(0, null, points), "start_end_point_item_rl_second").performClick();
        idle();
        assertEquals("起点和终点在同一位置，请重新选择", ShadowToast.getTextOfLatestToast());
        // The security checkpoint on 1F is the only entry of its type, so its row 0 becomes the
        // end and a route is computed.
        shadowOf(quick).performItemClick(4); // 安检口
        assertEquals("[T1-1F 安检口]", rows(points, "item_textView1_second"));
        view(points.getAdapter().getView(0, null, points), "start_end_point_item_rl_second").performClick();
        idle();
        assertEquals(View.VISIBLE, view(map, "find_way_result_layout").getVisibility());
        assertEquals("全程距离约81米，步行约1分钟", text(map, "result_summary"));
        ListView steps = (ListView) view(map, "result_list");
        // The single step runs from 2F to 1F, from the gate to the checkpoint. rows() joins fields
        // with colons, which are turned into spaces here.
        assertEquals("[T1-2F T1-1F 1号登机口 安检口]",
                rows(steps, "part_floor", "part_floor1", "start_position", "end_position").replace(":", " "));
        // Runs 300 ms of scheduled work before the floor is read.
        idleFor(Duration.ofMillis(300));
        assertEquals("T1-2F", text(map, "palm360_floor_select_btn")); // the map goes to the start's floor

        // Each check first moves the map to 1F. Seeing T1-2F again shows that both the step row
        // and the step card bring back the step's floor.
        shadowOf((GridView) view(map, "palm360_map_layout_floor_grid")).performItemClick(0); // to 1F
        shadowOf(steps).performItemClick(0);
        idleFor(Duration.ofMillis(300));
        assertEquals("T1-2F", text(map, "palm360_floor_select_btn"));
        view(map, "result_arrow").performClick();
        assertEquals(View.VISIBLE, view(map, "result_viewpager").getVisibility());
        shadowOf((GridView) view(map, "palm360_map_layout_floor_grid")).performItemClick(0);
        ((ViewGroup) view(map, "result_viewpager")).getChildAt(0).performClick(); // the step's card
        idleFor(Duration.ofMillis(300));
        assertEquals("T1-2F", text(map, "palm360_floor_select_btn"));
        // Back hides the route result panel.
        view(map, "palm360_back").performClick();
        assertEquals(View.GONE, view(map, "find_way_result_layout").getVisibility());
    }

    /** The bubble opens a shop's page for shop classes (457/458/460/461), the merchant page otherwise; search too. */
    @Test
    public void bubbleAndSearchOpenTheirPages() throws Exception {
        AirportViewActivity map = openMap("T1", "1F", "1002");
        engineTaps(map.mMapView, "1002"); // 云端咖啡, class 458
        assertEquals("现磨咖啡、茶饮与轻食", text(map, "palm360_mapsdk_poiview_details"));
        // Class 458 is a shop class, so the bubble opens the airport shop page with the POI id.
        view(map, "poi_detail_content").performClick();
        Intent shop = shadowOf(map).getNextStartedActivity();
        assertEquals(AirportShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("1002", shop.getStringExtra("poiId"));

        // Class 451 is not a shop class, so the merchant page opens with the POI's id, airport,
        // terminal, floor and name.
        engineTaps(map.mMapView, "1102"); // 国内值机柜台, class 451
        view(map, "poi_detail_content").performClick();
        Intent merchant = shadowOf(map).getNextStartedActivity();
        assertEquals(BusinessListDetailActivity.class.getName(), merchant.getComponent().getClassName());
        assertEquals("1102 PEK T1 1F 国内值机柜台", extras(merchant, "poiId", "airport", "terminal", "floor", "name"));

        // Search opens with the airport and terminal currently shown.
        view(map, "palm360_search_btn").performClick();
        Intent search = shadowOf(map).getNextStartedActivity();
        assertEquals(BusinessSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("PEK T1", extras(search, "airport", "terminal"));
    }

    /** The user in T1 while the map shows T3: pick the floor; there is no walkway from T1 to T3. */
    @Test
    public void locationInAnotherTerminalAsksTheFloorAndRoutesStayInATerminal() throws Exception {
        openMap("T1", "1F", "1002"); // the map is on the device
        // This fix is set after the map is on the device, so the user is placed in T1. In the next
        // test the fix is set before the download.
        lastKnownLocation(40.07, 116.58);
        AirportViewActivity map = start(AirportViewActivity.class, shopIntent("PEK", "T3", "3F", "1003"));
        waitUntil(map, "palm360_waiting_layout", View.GONE); // checked for updates once already
        engineTaps(map.mMapView, "1003");
        view(map, "wayfinding_select_btn").performClick(); // 到这里
        assertEquals("T3-3F 免税精品店", text(map, "findway_end_txt"));

        // The user is in another terminal, so the location button asks which of that terminal's
        // floors to show. Item 0 switches the map to T1-1F and changes the button's background.
        view(map, "palm360_location_button").performClick();
        AlertDialog floors = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("T1-1F T1-2F", floors.getListView().getAdapter().getItem(0) + " "
                + floors.getListView().getAdapter().getItem(1));
        shadowOf(floors).clickOnItem(0);
        assertEquals("T1-1F", text(map, "palm360_floor_select_btn"));
        assertEquals(drawable("palm360_location2"), background(view(map, "palm360_location_button")));

        // The start is in T1 and the end in T3, so the route search fails with a toast naming both
        // points and shows no result panel.
        engineTaps(map.mMapView, "1103");
        view(map, "wayfinding_start").performClick();
        view(map, "find_btn").performClick();
        assertEquals("从 \"T1-1F安检口\" 无法到达 \"T3-3F免税精品店\".", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(map, "find_way_result_layout").getVisibility());
    }

    /** The fix came before the map was on the device, so it stays where it is: outside every terminal. 2D/3D toggles. */
    @Test
    public void locationOutsideTheAirportIsRefusedAndTiltToggles() throws Exception {
        // Set before the map is on the device, so the location button finds the user outside the
        // airport and keeps its first background.
        lastKnownLocation(31.23, 121.47);
        AirportViewActivity map = openMap("T1", "1F", "1002");
        view(map, "palm360_location_button").performClick();
        assertEquals("您不在北京首都国际机场", ShadowToast.getTextOfLatestToast());
        assertEquals(drawable("palm360_location"), background(view(map, "palm360_location_button")));
        // Each tap toggles the 2D/3D view, and the button's background alternates between two
        // drawables.
        View tilt = view(map, "palm360_map_floors_change_3d");
        tilt.performClick();
        assertEquals(drawable("sdk_28"), background(tilt));
        tilt.performClick();
        assertEquals(drawable("sdk_27"), background(tilt));
    }

    /**
     * Gives the shadow LocationManager a GPS fix for getLastKnownLocation to return.
     */
    private void lastKnownLocation(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * Resolves a drawable id by name, the same way the activity's resources are found in these
     * tests.
     */
    private int drawable(String name) {
        return app.getResources().getIdentifier(name, "drawable", app.getPackageName());
    }

    /**
     * Compares backgrounds by the resource id each drawable was created from, which the
     * Robolectric shadow records.
     */
    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * Joins the string extras for the given keys with single spaces; a missing key appears as
     * "null". An empty first value leaves the buffer empty, so no space is put before the second
     * value.
     */
    private static String extras(Intent intent, String... keys) {
        StringBuilder values = new StringBuilder();
        for (String key : keys) {
            values.append(values.length() > 0 ? " " : "").append(intent.getStringExtra(key));
        }
        return values.toString();
    }
}
