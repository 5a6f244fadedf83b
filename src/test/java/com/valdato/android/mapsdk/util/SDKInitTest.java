package com.valdato.android.mapsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.valdato.TestSupport;
import com.valdato.android.mapsdk.MainActivity;
import com.valdato.android.mapsdk.SdkState;
import com.valdato.android.mapsdk.constant.Dirs;
import com.valdato.android.mapsdk.db.AirportDao;
import com.valdato.android.mapsdk.map.util.FileUtil;
import com.valdato.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SDKInitTest {
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        SdkState.reset();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
    }

    private static Callable<Boolean> exists(final String path) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return new File(path).exists();
            }
        };
    }

    private static String read(String path) throws Exception {
        return new String(java.nio.file.Files.readAllBytes(new File(path).toPath()), "UTF-8");
    }

    /** The SDK launcher starts the SDK: airports in the database, the server's categories on disk, the POI icons copied. */
    @Test
    public void launcherStartsTheSdk() throws Exception {
        new File(Dirs.SD_CADR_ROOT + "/" + RuntimeEnvironment.getApplication().getPackageName() + "/config.json").delete();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.idleUntil(exists(Dirs.CONFIG_JSON));

        assertEquals("北京首都国际机场", new AirportDao(controller.get()).getAirportNameBySZM("PEK"));
        assertEquals("广州白云国际机场", SDKInit.getInstance().getAirportNameBySZM("CAN"));
        assertEquals("", SDKInit.getInstance().getAirportNameBySZM("XXX"));
        assertTrue(read(Dirs.CATEGORIES).contains("值机柜台"));
        assertTrue(new File(FileUtil.POI_Path, "sdk_map_poi_icon_reduce_4571.png").exists());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    /** Without the manifest key: the toast, and the server refuses the config, so the categories come from the asset. */
    @Test
    public void missingKeyToastsAndCategoriesComeFromTheAsset() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.applicationInfo.metaData.remove("Airport_SDK_Key");
        new File(Dirs.SD_CADR_ROOT + "/" + app.getPackageName() + "/category.json").delete();
        new File(Dirs.SD_CADR_ROOT + "/" + app.getPackageName() + "/config.json").delete();

        SDKInit.getInstance().init(app);
        assertEquals("请在manifest.xml注册Airport_SDK_Key", ShadowToast.getTextOfLatestToast());
        TestSupport.idleUntil(exists(Dirs.CATEGORIES));
        assertTrue(read(Dirs.CATEGORIES).contains("餐饮美食"));
        assertFalse(new File(Dirs.CONFIG_JSON).exists());
    }
}
