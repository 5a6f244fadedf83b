package com.valdato.android.mapsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valdato.android.mapsdk.airportservice.activity.AirportServiceActivity;
import com.valdato.android.mapsdk.bussiness.activity.BizTestBase;
import com.valdato.android.mapsdk.bussiness.activity.BusinesCommentListActivity;
import com.valdato.android.mapsdk.bussiness.activity.BusinessHouseDetailActivity;
import com.valdato.android.mapsdk.bussiness.activity.BusinessRestaurantItemDetailActivity;
import com.valdato.android.mapsdk.bussiness.activity.StategyMainActivity;
import com.valdato.android.mapsdk.map.activity.LocalMapDownLoadListActivity;
import com.valdato.android.mapsdk.map.activity.MapActivity;
import com.valdato.android.mapsdk.map.localMap.model.MapLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SDK launcher's buttons each open their screen; its test page opens the map it is told. */
@RunWith(RobolectricTestRunner.class)
public class SdkLauncherButtonsTest extends BizTestBase {

    private static Intent press(MainActivity launcher, String button, Class<?> screen) {
        ((View) view(launcher, button)).performClick();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(button, screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String airportOf(Intent map) {
        return ((MapLocation) map.getSerializableExtra("mapLocation")).getAirport();
    }

    @Test
    public void eachButtonOpensItsScreen() throws Exception {
        MainActivity launcher = start(MainActivity.class, intent(MainActivity.class));
        press(launcher, "bt1", SDKTempActivity.class);
        press(launcher, "bt2", BusinesCommentListActivity.class);
        press(launcher, "bt3", BusinessHouseDetailActivity.class);
        press(launcher, "bt4", BusinessRestaurantItemDetailActivity.class);
        press(launcher, "btn6", LocalMapDownLoadListActivity.class);
        press(launcher, "btn7", StategyMainActivity.class);
        press(launcher, "button1", AirportServiceActivity.class);
        assertNull(press(launcher, "btn5", MapActivity.class).getSerializableExtra("mapLocation"));
        assertEquals("SHA", airportOf(press(launcher, "button2", MapActivity.class)));
        assertEquals("", airportOf(press(launcher, "button3", MapActivity.class)));
        assertEquals("XXX", airportOf(press(launcher, "button4", MapActivity.class)));
        assertEquals("DXB", airportOf(press(launcher, "button5", MapActivity.class)));
        assertEquals("CAN", airportOf(press(launcher, "button6", MapActivity.class)));
        // btn5 reopens the last map made
        assertEquals("CAN", airportOf(press(launcher, "btn5", MapActivity.class)));
    }

    @Test
    public void testPageOpensTheMapOfTheAirportTerminalAndFloorTyped() throws Exception {
        MainActivity launcher = start(MainActivity.class, intent(MainActivity.class));
        SDKTempActivity page = start(SDKTempActivity.class, press(launcher, "bt1", SDKTempActivity.class));
        ((TextView) view(page, "palm360_airport")).setText("pek");
        ((TextView) view(page, "palm360_terminal")).setText("T3");
        ((TextView) view(page, "palm360_floor")).setText("2F");
        ((View) view(page, "palm360_enter")).performClick();
        Intent map = shadowOf(page).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        MapLocation place = (MapLocation) map.getSerializableExtra("mapLocation");
        assertEquals("PEK", place.getAirport());
        assertEquals("T3", place.getTerminal());
        assertEquals("2F", place.getFloor());
    }
}
