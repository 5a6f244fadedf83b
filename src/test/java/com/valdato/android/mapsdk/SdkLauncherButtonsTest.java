/*
 * Presses each button of the SDK launcher and checks the screen it starts. Also checks that the
 * launcher's test page turns a typed airport, terminal and floor into a map location. It extends
 * BizTestBase, which supplies start, intent, click and view. press() clicks a button by name,
 * takes the next started intent and checks its class, using the button name as the failure
 * message. place() flattens the intent's mapLocation into "airport terminal floor", or returns
 * null when there is none.
 */
package com.valdato.android.mapsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
        click(launcher, button);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(button, screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String place(Intent map) {
        MapLocation location = (MapLocation) map.getSerializableExtra("mapLocation");
        // Null when the intent carries no mapLocation, which is what btn5 sends before any map has
        // been opened.
        return location == null ? null : location.getAirport() + " " + location.getTerminal() + " " + location.getFloor();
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
        assertNull(place(press(launcher, "btn5", MapActivity.class)));
        // button2 to button6 open maps for these airports in order. The empty code yields a string
        // such as " T1 1F"; split(" ") keeps its leading empty field, so field 0 is "".
        String[] airports = { "SHA", "", "XXX", "DXB", "CAN" };
        for (int i = 0; i < airports.length; i++) {
            // "button" + (i + 2) maps index 0 to button2 and index 4 to button6.
            assertEquals(airports[i], place(press(launcher, "button" + (i + 2), MapActivity.class)).split(" ")[0]);
        }
        // btn5 reopens the last map made
        assertEquals("CAN", place(press(launcher, "btn5", MapActivity.class)).split(" ")[0]);
    }

    @Test
    public void testPageOpensTheMapOfTheAirportTerminalAndFloorTyped() throws Exception {
        MainActivity launcher = start(MainActivity.class, intent(MainActivity.class));
        // The intent returned by press() starts the test page itself, because Robolectric records
        // started activities without building them.
        SDKTempActivity page = start(SDKTempActivity.class, press(launcher, "bt1", SDKTempActivity.class));
        ((TextView) view(page, "palm360_airport")).setText("pek");
        ((TextView) view(page, "palm360_terminal")).setText("T3");
        ((TextView) view(page, "palm360_floor")).setText("2F");
        // "pek" was typed but "PEK" comes back, so the page upper-cases the airport code before
        // building the location.
        click(page, "palm360_enter");
        Intent map = shadowOf(page).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("PEK T3 2F", place(map));
    }
}
