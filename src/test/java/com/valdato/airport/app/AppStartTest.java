/*
 * Checks the launcher activity AppStart under Robolectric. After setup it must be finishing and
 * have started HomeActivity with no "page" extra. It must also have filled SDKInit's airport table
 * and, some time later, written a categories file that holds a known service class. A second test
 * asks the package manager for MAIN/LAUNCHER activities and expects both AppStart and the map
 * SDK's MainActivity among them. Each test runs after TestSupport.resetSdk and StubServer.start,
 * and tearDown finishes every activity AppManager tracks, so none stays open for the next test.
 */
package com.valdato.airport.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.valdato.TestSupport;
import com.valdato.airport.ui.HomeActivity;
import com.valdato.android.mapsdk.constant.Dirs;
import com.valdato.android.mapsdk.util.SDKInit;
import com.valdato.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.resetSdk();
		StubServer.start();
	}

	@After
	public void tearDown() {
		AppManager.getAppManager().finishAllActivity();
	}

	@Test
	public void launcherInitsSdkOpensHomeAndFinishes() throws Exception {
		ActivityController<AppStart> controller = Robolectric.buildActivity(AppStart.class).setup();
		AppStart start = controller.get();

		assertTrue(start.isFinishing());
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(next.hasExtra("page"));
		// 机场表已从 R.string.airportsJson 写入
		assertEquals("北京首都国际机场", SDKInit.getInstance().getAirportNameBySZM("PEK"));
		// An unknown code such as "XXX" must give the empty string; a null result would fail this
		// assertEquals.
		assertEquals("", SDKInit.getInstance().getAirportNameBySZM("XXX"));
		// 字典接口 (sdk/config.html) 的服务分类写到了分类文件
		final File categories = new File(Dirs.CATEGORIES);
		// The file is polled through idleUntil until it exists and has bytes. Reading it right
		// away could meet a missing or still-empty file.
		TestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return categories.exists() && categories.length() > 0;
			}
		});
		String text = new String(Files.readAllBytes(categories.toPath()), "UTF-8");
		// Passing the whole text as the message shows what was written if the class name is
		// absent.
		assertTrue(text, text.contains("值机柜台"));
		controller.destroy();
	}

	@Test
	public void bothLaunchersAreDeclared() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<String> names = new ArrayList<String>();
		for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0)) {
			names.add(info.activityInfo.name);
		}
		// The collected names are the failure message, so a missing launcher shows the ones that
		// were found.
		assertTrue(names.toString(), names.contains(AppStart.class.getName()));
		assertTrue(names.toString(), names.contains("com.valdato.android.mapsdk.MainActivity"));
	}
}
