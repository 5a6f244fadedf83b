/*
 * Opens the SDK launcher screen after resetting the SDK's state and starting the stub server. It
 * checks that the launch initialised the SDK's airport table, that every listed button has a
 * non-blank label, and that two of the buttons start their screens. Views are found by name
 * through ResourceUtil.getId. The controller is built inside the test and destroyed in tearDown.
 */
package com.valdato.android.mapsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import com.valdato.TestSupport;
import com.valdato.android.mapsdk.airportservice.activity.AirportServiceActivity;
import com.valdato.android.mapsdk.bussiness.activity.StategyMainActivity;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;
import com.valdato.android.mapsdk.util.SDKInit;
import com.valdato.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The SDK's own launcher screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;

	@Before
	public void setUp() throws Exception {
		// Reset first, so the airport lookup below sees the initialisation done by this launch.
		TestSupport.resetSdk();
		StubServer.start();
	}

	@After
	public void tearDown() {
		controller.destroy();
	}

	@Test
	public void opensWithItsButtons() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		// SDK 已初始化：机场表可查
		assertEquals("上海虹桥国际机场", SDKInit.getInstance().getAirportNameBySZM("SHA"));
		// Thirteen button names are looked up at run time. An unknown name or a blank label fails
		// the test, and the assertion message names the id.
		String[] ids = { "bt1", "bt2", "bt3", "bt4", "btn5", "btn6", "btn7",
				"button1", "button2", "button3", "button4", "button5", "button6" };
		for (String id : ids) {
			Button button = (Button) main.findViewById(ResourceUtil.getId(main, id));
			assertFalse(id, button.getText().toString().trim().isEmpty());
		}
		// button1 and btn7 are pressed in turn, and each started intent is consumed before the
		// next click.
		main.findViewById(ResourceUtil.getId(main, "button1")).performClick();
		assertEquals(AirportServiceActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(ResourceUtil.getId(main, "btn7")).performClick();
		assertEquals(StategyMainActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
