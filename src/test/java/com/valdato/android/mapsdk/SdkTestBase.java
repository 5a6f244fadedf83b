/*
 * Gives SDK tests a shared life cycle. Before each test it starts the stub server, resets the
 * SDK's static state and clears two static fields of AirportServiceView; after each test it
 * destroys every screen opened through start(). The text helpers read a TextView by id, and
 * layout() measures and places the decor view at exactly 480 by 800.
 */
package com.valdato.android.mapsdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valdato.TestSupport;
import com.valdato.android.mapsdk.airportservice.view.AirportServiceView;
import com.valdato.server.StubServer;

import org.junit.After;
import org.junit.Before;

/** Shared by the SDK tests: the stand-in, the SDK's static state cleared, the screens built and destroyed. */
public abstract class SdkTestBase {
    private final TestSupport.Screens screens = new TestSupport.Screens();

    @Before
    public void startServerAndResetSdk() throws Exception {
        StubServer.start();
        TestSupport.resetSdk();
        // Static fields persist across tests in the same JVM. Clearing them stops one test's
        // company and terminal from carrying into the next.
        AirportServiceView.company = null;
        AirportServiceView.airterminal = null;
    }

    @After
    public void destroyScreens() {
        screens.destroyAll();
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        return screens.open(type, intent);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Uses exact measure specs, so sizes and positions come out the same in every test.
     */
    protected static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }
}
