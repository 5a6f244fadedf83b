package com.valdato.android.mapsdk.airportservice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.valdato.android.mapsdk.constant.Dirs;
import com.valdato.android.mapsdk.db.MapVersionDao;
import com.valdato.android.mapsdk.map.MapTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AirportViewActivityTest extends MapTestBase {

    @Test
    public void shopNavigationDownloadsTheMapThenShowsIt() throws Exception {
        AirportViewActivity map = start(AirportViewActivity.class, shopIntent("PEK", "T1", "2F", "shop1"));
        waitUntil(map, "palm360_waiting_layout", View.GONE);
        assertEquals("北京首都国际机场T1", ((TextView) view(map, "category_title")).getText().toString());
        assertEquals("T1-2F", ((TextView) view(map, "palm360_floor_select_btn")).getText().toString());
        MapVersionDao dao = new MapVersionDao(app);
        assertEquals("0", dao.getDownloadState("PEK"));
        assertEquals(6, dao.getDownLoadListByThreeCode("PEK").size());
        assertEquals(3, dao.getPoisByThreeCodeTerminalFloor("PEK", "T1", "2F").size());
        String pek = Dirs.LOCAL_MAP_BASE_DIR + "/upload/mappackage/PEK";
        assertTrue(new File(pek + "/T1/2F/map.dat").isFile());
        assertTrue(new File(pek + "/specialPois.json").isFile());
        assertEquals("你当前的地图版本已经是最新", ShadowToast.getTextOfLatestToast());
    }
}
