/*
 * Drives the offline-map screen, through both its airport list and its download manager, against
 * the server catalogue's three airports. open starts the screen and idles until the airport list
 * has rows. items renders a list as group names and "name state" rows, so a whole list compares as
 * one string. tap clicks a button inside an adapter-built row and idles. MapEndpoints.gate holds
 * file downloads back while its latch is up, so a test can catch a download mid-way. openGate
 * releases and clears the latch after each test so no transfer stays blocked.
 */
package com.valdato.android.mapsdk.map.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.valdato.TestSupport;
import com.valdato.android.mapsdk.MainActivity;
import com.valdato.android.mapsdk.constant.Dirs;
import com.valdato.android.mapsdk.db.MapVersionDao;
import com.valdato.android.mapsdk.map.MapTestBase;
import com.valdato.android.mapsdk.map.localMap.MapPackageService;
import com.valdato.android.mapsdk.map.localMap.model.LocalMapDownLoadItem;
import com.valdato.server.MapEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/** Offline maps: the airports with a map (nearby, hot, all) and the download manager. */
@RunWith(RobolectricTestRunner.class)
public class LocalMapDownLoadListActivityTest extends MapTestBase {
    /**
     * The state text's id in manager rows; airport-list rows use palm360_item_info instead.
     */
    private static final String STATE = "palm360_download_state";

    @After
    public void openGate() {
        // JUnit runs this before the base class's teardown. The latch is counted down before it is
        // cleared, so any transfer still waiting is released before the activities are destroyed.
        if (MapEndpoints.gate != null) {
            MapEndpoints.gate.countDown();
            MapEndpoints.gate = null;
        }
    }

    private LocalMapDownLoadListActivity open(Intent intent) throws Exception {
        LocalMapDownLoadListActivity list = start(LocalMapDownLoadListActivity.class, intent);
        // Passing null means any rows will do: the wait only needs the list to be non-empty.
        waitFor(airports(list), "palm360_item_info", null);
        return list;
    }

    private static ListView airports(LocalMapDownLoadListActivity list) {
        return (ListView) view(list, "palm360_download_lv");
    }

    private static ListView manager(LocalMapDownLoadListActivity list) {
        return (ListView) view(list, "palm360_download_manager_lv");
    }

    /** Groups by name, airports as "name state". */
    private static String items(ListView list, String stateId) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            LocalMapDownLoadItem item = (LocalMapDownLoadItem) list.getAdapter().getItem(i);
            // Type 1 marks a group header, shown by name alone. Other rows add their state text,
            // e.g. "北京首都国际机场 未下载".
            rows.add(item.getType() == 1 ? item.getName()
                    : item.getName() + " " + text(list.getAdapter().getView(i, null, list), stateId));
        }
        return rows.toString();
    }

    /** Idles until the list shows these rows (or any, for null). */
    private static void waitFor(final ListView list, final String stateId, final String rows) throws Exception {
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The rows are rebuilt on every poll, so state changes that arrive through the
                // screen's handler are seen.
                return rows == null ? list.getAdapter().getCount() > 0 : items(list, stateId).equals(rows);
            }
        });
    }

    private static void tap(ListView list, int position, String button) {
        // The button is found in a row view that the adapter builds for that position, so the
        // click goes to whatever listener the adapter set on it.
        view(list.getAdapter().getView(position, null, list), button).performClick();
        idle();
    }

    @Test
    public void launcherShowsNearbyHotAndAllAirports() throws Exception {
        MainActivity launcher = start(MainActivity.class, null);
        view(launcher, "btn6").performClick();
        // btn6 fires the list screen's intent; the intent is taken from the launcher's shadow and
        // used to build that screen.
        LocalMapDownLoadListActivity list = open(shadowOf(launcher).getNextStartedActivity());
        // Three groups in order: nearby with one airport, hot with two, all with three. None is
        // downloaded yet.
        waitFor(airports(list), "palm360_item_info", "[附近, 北京首都国际机场 未下载, 热门, 北京首都国际机场 未下载, "
                + "上海虹桥国际机场 未下载, 全部, 北京首都国际机场 未下载, 上海虹桥国际机场 未下载, 广州白云国际机场 未下载]");
    }

    @Test
    public void downloadPauseResumeAndDelete() throws Exception {
        LocalMapDownLoadListActivity list = open(new Intent(app, LocalMapDownLoadListActivity.class));
        // Set only after open, so the catalogue has already loaded; from here, file transfers wait
        // on the latch and the task stays at 0%.
        MapEndpoints.gate = new CountDownLatch(1); // the files are slow to come
        // Rows count from the top: three group headers and five airport rows come before Beijing's
        // row in the all group, which makes it index 6.
        tap(airports(list), 6, "palm360_item_download"); // 全部: 北京
        assertEquals(View.VISIBLE, manager(list).getVisibility());
        // The manager shows two group rows, downloading and done. Beijing's task sits under
        // downloading at 0%.
        assertEquals("[正在下载, 北京首都国际机场 正在下载 0%, 下载完成]", items(manager(list), STATE));
        assertEquals("暂停", text(manager(list).getAdapter().getView(1, null, manager(list)), "palm360_download_manager_btn1"));
        // Pause comes before the latch opens, so the task is already paused when files could flow,
        // and the row must read paused at 0%.
        tap(manager(list), 1, "palm360_download_manager_btn1");
        MapEndpoints.gate.countDown();
        waitFor(manager(list), STATE, "[正在下载, 北京首都国际机场 已暂停 0%, 下载完成]");

        tap(manager(list), 1, "palm360_download_manager_btn1"); // 继续
        // Once resumed, the row moves under the done group, and the database keeps state "0" for
        // PEK.
        waitFor(manager(list), STATE, "[正在下载, 下载完成, 北京首都国际机场 已下载]");
        assertEquals("0", new MapVersionDao(app).getDownloadState("PEK"));

        // Tapping the title opens the row so its second button can be reached. Delete then removes
        // the package directory and every PEK task record.
        tap(manager(list), 2, "palm360_title_layout");
        tap(manager(list), 2, "palm360_download_manager_btn2"); // 删除
        assertEquals("[正在下载, 下载完成]", items(manager(list), STATE));
        assertFalse(new File(Dirs.LOCAL_MAP_BASE_DIR + "/upload/mappackage/PEK").exists());
        assertEquals(0, new MapVersionDao(app).getDownLoadListByThreeCode("PEK").size());
        // Back on the airport list, index 6 after the split is Beijing's row in the all group
        // again, now not downloaded.
        view(list, "palm360_airport_list").performClick();
        assertEquals("北京首都国际机场 未下载", items(airports(list), "palm360_item_info").split(", ")[6]);
    }

    @Test
    public void newerPackageIsUpdatedFromTheManager() throws Exception {
        LocalMapDownLoadListActivity list = open(new Intent(app, LocalMapDownLoadListActivity.class));
        tap(airports(list), 8, "palm360_item_download"); // 全部: 广州
        waitFor(manager(list), STATE, "[正在下载, 下载完成, 广州白云国际机场 已下载]");
        // Index 2 is the third catalogue entry, the airport downloaded above, which now has a
        // newer version on the server.
        publish(2, "2");
        // Dropping the cached items makes the next open work out each state again, as it would at
        // a fresh app start.
        MapPackageService.allDownloadItems = null; // the app runs again

        list = open(new Intent(app, LocalMapDownLoadListActivity.class));
        // Opens the manager tab; the Guangzhou row reports an update, and once opened its first
        // button reads 更新.
        view(list, "palm360_download_manager").performClick();
        assertEquals("[正在下载, 下载完成, 广州白云国际机场 有更新]", items(manager(list), STATE));
        tap(manager(list), 2, "palm360_title_layout");
        assertEquals("更新", text(manager(list).getAdapter().getView(2, null, manager(list)), "palm360_download_manager_btn1"));
        // Update downloads the newer package until the row reads downloaded again.
        tap(manager(list), 2, "palm360_download_manager_btn1");
        waitFor(manager(list), STATE, "[正在下载, 下载完成, 广州白云国际机场 已下载]");
    }

    /** An airport's state from the files on the device against the server's manifest. */
    @Test
    public void downloadStateRules() throws Exception {
        open(new Intent(app, LocalMapDownLoadListActivity.class));
        MapVersionDao dao = new MapVersionDao(app);
        for (LocalMapDownLoadItem item : MapPackageService.downLoadItems) {
            String code = item.getThreeCode();
            // Counts the files seen for SHA and CAN. For PEK the || short-circuits, so the counter
            // is never touched.
            int recorded = 0;
            for (Map.Entry<String, String> file : item.getDownloadMap().entrySet()) {
                if (code.equals("PEK") || recorded++ == 0) { // PEK: every file; SHA, CAN: one
                    // CAN's recorded value "old" differs from the manifest value, while PEK and
                    // SHA record the manifest's own values.
                    dao.insertDownloadTask(code, "1", file.getKey(), code.equals("CAN") ? "old" : file.getValue());
                }
            }
        }
        dao.insertDownloadState("PEK", "1", "0");
        dao.insertDownloadState("SHA", "1", "1"); // a download was under way
        dao.insertDownloadState("CAN", "1", "0"); // a file changed on the server since
        // Clears the cached items so the reopened screen works out every state from the records
        // just written.
        MapPackageService.allDownloadItems = null;
        LocalMapDownLoadListActivity list = open(new Intent(app, LocalMapDownLoadListActivity.class));
        assertEquals("[附近, 北京首都国际机场 已下载, 热门, 北京首都国际机场 已下载, 上海虹桥国际机场 已暂停 50%, "
                + "全部, 北京首都国际机场 已下载, 上海虹桥国际机场 已暂停 50%, 广州白云国际机场 有更新]",
                items(airports(list), "palm360_item_info"));
    }
}
