/*
 * Checks the launcher's map buttons and the map screen, on a fresh SDK from the base class. Tests
 * start MapActivity either from the intent a launcher button fired or from a MapLocation built
 * from an airport code. They then wait for the waiting layout to hide before reading the title and
 * the floor button. The floor test drives the popup grid of terminals and floors. The compass test
 * checks that the screen registered its private sensorListener for both sensors, and that back
 * closes the route panel before it finishes the screen.
 */
package com.valdato.android.mapsdk.map.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.valdato.android.mapsdk.MainActivity;
import com.valdato.android.mapsdk.map.MapTestBase;
import com.valdato.android.mapsdk.map.localMap.model.MapLocation;
import com.valdato.android.mapsdk.map.view.AirportView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The SDK launcher's map buttons and the map screen that hosts the map view. */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest extends MapTestBase {

    @Test
    public void launcherOpensAnAirportsMapAndReopensTheLastOne() throws Exception {
        MainActivity launcher = start(MainActivity.class, null);
        view(launcher, "btn5").performClick(); // no map opened yet
        // With no map opened yet, btn5's intent has no usable location, and the screen only shows
        // the empty-or-invalid toast.
        start(MapActivity.class, shadowOf(launcher).getNextStartedActivity());
        assertEquals("传入的值为空或非法！请检查!", ShadowToast.getTextOfLatestToast());

        // button2 opens SHA; once loaded, its title and floor button show terminal T1 and floor
        // 1F.
        view(launcher, "button2").performClick();
        MapActivity map = start(MapActivity.class, shadowOf(launcher).getNextStartedActivity());
        waitUntil(map, "palm360_waiting_layout", View.GONE);
        assertEquals("SHA-T1", text(map, "category_title"));
        assertEquals("T1-1F", text(map, "palm360_floor_select_btn"));

        // After a map has opened, btn5's intent carries the last airport, SHA.
        view(launcher, "btn5").performClick();
        Intent again = shadowOf(launcher).getNextStartedActivity();
        assertEquals("SHA", ((MapLocation) again.getSerializableExtra("mapLocation")).getAirport());
    }

    @Test
    public void launcherAirportsWithoutMapOrCode() throws Exception {
        MainActivity launcher = start(MainActivity.class, null);
        // For button3 the test sees only the invalid-value toast and starts no screen. button4's
        // airport has no map, and the screen says so in its progress text.
        view(launcher, "button3").performClick();
        assertEquals("传入的值非法！请检查", ShadowToast.getTextOfLatestToast());
        view(launcher, "button4").performClick();
        MapActivity map = start(MapActivity.class, shadowOf(launcher).getNextStartedActivity());
        waitForText(map, "palm360_progressTv");
        assertEquals("此地图暂未开通，敬请期待！请返回，访问其它地图。", text(map, "palm360_progressTv"));
    }

    /** The floor button lists the map's terminals and floors; a cell switches the map to it. */
    @Test
    public void floorButtonSwitchesTerminalAndFloor() throws Exception {
        // A location made from a code alone defaults to T1 and 1F, as the floor button shows.
        MapActivity map = start(MapActivity.class, new Intent(app, MapActivity.class).putExtra("mapLocation", new MapLocation(app, "PEK")));
        waitUntil(map, "palm360_waiting_layout", View.GONE);
        assertEquals("T1-1F", text(map, "palm360_floor_select_btn"));
        view(map, "palm360_floor_select_btn").performClick();
        // The grid sits in a popup window, not in the activity, so it is reached through the
        // application shadow's latest popup.
        GridView grid = (GridView) view(shadowOf(app).getLatestPopupWindow().getContentView(), "gridview");
        // columns T1, T3; rows 3F, 2F, 1F
        assertEquals("[T1, T3, , 3F, 2F, , 1F, ]", rows(grid, "storey_tx"));
        // Cell 3 holds 3F. Tapping it moves the button to T3-3F.
        shadowOf(grid).performItemClick(3);
        idle();
        assertEquals("T3-3F", text(map, "palm360_floor_select_btn"));
        // The AirportView is the content frame's first child; its own location shows the map
        // itself moved to T3, not just the label.
        assertEquals("T3", ((AirportView) ((FrameLayout) map.findViewById(android.R.id.content)).getChildAt(0)).getMapLocation().getTerminal());
    }

    /** The compass listens while the screen is shown; back closes the route panel before the screen. */
    @Test
    public void compassWhileShownAndBackClosesTheRoutePanelFirst() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Both sensors are added before the screen starts, so getDefaultSensor finds them when the
        // screen registers its listener.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        Intent intent = new Intent(app, MapActivity.class).putExtra("mapLocation", new MapLocation(app, "CAN"));
        MapActivity map = start(MapActivity.class, intent);
        waitUntil(map, "palm360_waiting_layout", View.GONE);
        assertTrue(shadowOf(sensors).hasListener(listener(map), sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)));
        assertTrue(shadowOf(sensors).hasListener(listener(map), sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)));

        AirportView airport = (AirportView) ((FrameLayout) map.findViewById(android.R.id.content)).getChildAt(0);
        // Selecting POI 2202 as the engine would brings up the route button used next.
        engineTaps(airport.mMapView, "2202");
        view(map, "wayfinding_select_btn").performClick(); // 到这里
        assertEquals(View.VISIBLE, airport.find_way_layout.getVisibility());
        // The first back only hides the route panel and keeps the screen running; the second back
        // finishes it.
        map.onBackPressed();
        assertEquals(View.GONE, airport.find_way_layout.getVisibility());
        assertFalse(map.isFinishing());
        map.onBackPressed();
        assertTrue(map.isFinishing());
    }

    private static SensorEventListener listener(MapActivity map) throws Exception {
        // sensorListener is private, so it is read by reflection and compared with the listeners
        // registered on the sensor manager.
        Field field = MapActivity.class.getDeclaredField("sensorListener");
        field.setAccessible(true);
        return (SensorEventListener) field.get(map);
    }
}
