/*
 * Checks MapLocation's code validation through the toasts it shows. A null code gives the empty
 * message. Each bad code gives the invalid message, including one passed with a terminal and
 * floor. "T-2" passes with no toast and takes the defaults T1 and 1F.
 */
package com.valdato.android.mapsdk.map.localMap.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The airport codes a map location takes: 1 to 3 Latin letters, digits, '-', '_' or spaces, not only digits. */
@RunWith(RobolectricTestRunner.class)
public class MapLocationTest {

    @Test
    public void airportCodeChecks() {
        Application app = RuntimeEnvironment.getApplication();
        new MapLocation(app, null);
        assertTrue(ShadowToast.showedToast("传入的值为空！请检查"));

        for (String code : new String[] { "", "123", "北京", "P.K", "PEKX" }) {
            // Resets before each code, so showedToast sees only the toast for that code.
            ShadowToast.reset();
            new MapLocation(app, code);
            assertTrue(code, ShadowToast.showedToast("传入的值非法！请检查"));
        }
        ShadowToast.reset();
        new MapLocation(app, "北", "T1", "1F");
        assertTrue(ShadowToast.showedToast("传入的值非法！请检查"));

        ShadowToast.reset();
        MapLocation location = new MapLocation(app, "T-2");
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals("T-2 T1 1F", location.getAirport() + " " + location.getTerminal() + " " + location.getFloor());
    }
}
