/*
 * Checks SDK start-up with and without the manifest key, on top of SdkTestBase. Each test first
 * deletes category.json and config.json from the SDK directory. It then starts the SDK and idles
 * until a file the SDK writes appears, because those files come later than the start call. exists
 * builds that polling condition, and read returns a file as UTF-8 text.
 */
package com.valdato.android.mapsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.valdato.TestSupport;
import com.valdato.android.mapsdk.MainActivity;
import com.valdato.android.mapsdk.SdkTestBase;
import com.valdato.android.mapsdk.constant.Dirs;
import com.valdato.android.mapsdk.map.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SDKInitTest extends SdkTestBase {

    private static Callable<Boolean> exists(final String path) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return new File(path).exists();
            }
        };
    }

    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
    }

    /**
     * Only these two files are removed; the rest of the SDK directory stays in place.
     */
    private static void deleteSdkFiles() {
        String root = Dirs.SD_CADR_ROOT + "/" + RuntimeEnvironment.getApplication().getPackageName();
        new File(root, "category.json").delete();
        new File(root, "config.json").delete();
    }

    /** The SDK launcher starts the SDK: airports in the database, the server's categories on disk, the POI icons copied. */
    @Test
    public void launcherStartsTheSdk() throws Exception {
        deleteSdkFiles();
        start(MainActivity.class, null);
        // config.json appearing shows that start-up has fetched the server's config, so the later
        // checks read finished state.
        TestSupport.idleUntil(exists(Dirs.CONFIG_JSON));
        assertEquals("北京首都国际机场", SDKInit.getInstance().getAirportNameBySZM("PEK"));
        // An unknown code gives an empty name, not null.
        assertEquals("", SDKInit.getInstance().getAirportNameBySZM("XXX"));
        assertTrue(read(Dirs.CATEGORIES).contains("值机柜台"));
        // One POI icon, checked by name, stands for the copied set.
        assertTrue(new File(FileUtil.POI_Path, "sdk_map_poi_icon_reduce_4571.png").exists());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Without the manifest key: the toast, and the server refuses the config, so the categories come from the asset. */
    @Test
    public void missingKeyToastsAndCategoriesComeFromTheAsset() throws Exception {
        deleteSdkFiles();
        Application app = RuntimeEnvironment.getApplication();
        // Removes the key from the installed package's metadata in place, so the next init reads
        // the manifest without it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("Airport_SDK_Key");
        // Called directly, because the key has to be gone before init runs.
        SDKInit.getInstance().init(app);
        assertEquals("请在manifest.xml注册Airport_SDK_Key", ShadowToast.getTextOfLatestToast());
        TestSupport.idleUntil(exists(Dirs.CATEGORIES));
        assertTrue(read(Dirs.CATEGORIES).contains("美食天下"));
        // Without the key no config.json is written, though the categories file still is.
        assertFalse(new File(Dirs.CONFIG_JSON).exists());
    }
}
