/*
 * Tests the airport-terminal picker against StubServer. The SDK is initialised, and a TextView is
 * placed in the static AirportServiceView.titleName, whose text the screen shows as the current
 * airport. The single test walks the city list and its section letters, jumps with the letter bar,
 * expands a hot city into its terminal grid and picks one. It then checks the result intent, the
 * terminal stored in the SDK singleton and the preference cache. tearDown clears the static view
 * and finishes every activity through AppManager.
 */
package com.valdato.airport.ui;

import static com.valdato.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdato.airport.R;
import com.valdato.airport.app.AppManager;
import com.valdato.android.mapsdk.airportservice.adapter.FriendsAdapter;
import com.valdato.android.mapsdk.airportservice.model.Airterminal;
import com.valdato.android.mapsdk.airportservice.view.AirportServiceView;
import com.valdato.android.mapsdk.util.SDKInit;
import com.valdato.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Picking the airport terminal from the home title (HomeActivity starts the list for a result). */
@RunWith(RobolectricTestRunner.class)
public class AirportLocationListActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // as the launcher does: the SDK's app id goes with every request of the airport list
        SDKInit.getInstance().init(RuntimeEnvironment.getApplication());
        // the airport-service tab, built with the home screen, holds the current airport's title
        AirportServiceView.titleName = new TextView(RuntimeEnvironment.getApplication());
        AirportServiceView.titleName.setText("北京首都国际机场T1");
    }

    @After
    public void tearDown() {
        // titleName is static, so it is reset to keep this test's view from reaching later tests.
        AirportServiceView.titleName = null;
        AppManager.getAppManager().finishAllActivity();
    }

    @Test
    public void picksACityThenATerminal() throws Exception {
        AirportLocationListActivity activity = Robolectric.buildActivity(AirportLocationListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AirportLocationListActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.inland_list_display);
        // The adapter is set and rows are laid out only after the stub answers, so the test polls
        // for both.
        idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals("北京首都国际机场T1",
                ((TextView) activity.findViewById(R.id.airport_location_list_name)).getText().toString());
        FriendsAdapter cities = (FriendsAdapter) list.getAdapter();
        // Sections are the hot-city header followed by the letters present. Together with the
        // rows, the adapter counts 5 entries, with 广州 at position 3.
        assertEquals(Arrays.asList("热门城市", "B", "G", "S"), Arrays.asList(cities.getSections()));
        assertEquals(5, cities.getCount());
        assertEquals("广州", ((TextView) cities.getView(3, null, list).findViewById(R.id.friends_item)).getText().toString());

        // the letter bar jumps to a section: "G" is the third of four letters
        View letters = activity.findViewById(R.id.friends_myletterlistview);
        long now = SystemClock.uptimeMillis();
        // The touch lands at 5/8 of the bar's height. That lies between 2/4 and 3/4, inside the
        // third quarter of a four-letter bar, and away from any boundary. The expected selection
        // is 3, the first entry under G.
        letters.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, letters.getHeight() * 5 / 8, 0));
        // Pending main-thread work is run so the jump has been applied before the selection is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getSelectedItemPosition());
        // Scrolling back to the top makes visible child 1 the hot-city row for 上海, since
        // getChildAt indexes only visible children.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();

        // the hot city 上海 opens its terminals; the second one is picked
        View shanghai = list.getChildAt(1);
        TextView city = (TextView) shanghai.findViewById(R.id.friends_item);
        assertEquals("上海", city.getText().toString());
        city.performClick();
        // Clicking the city name expands that row's terminal grid; idling lets the grid lay out
        // its two cells.
        shadowOf(Looper.getMainLooper()).idle();
        GridView terminals = (GridView) shanghai.findViewById(R.id.location_gridView);
        assertEquals(View.VISIBLE, terminals.getVisibility());
        assertEquals(2, terminals.getChildCount());
        TextView t2 = (TextView) terminals.getChildAt(1).findViewById(R.id.location_list_terminal_name);
        assertEquals("上海虹桥国际机场T2", t2.getText().toString());
        ((View) t2.getParent()).performClick();
        // The click goes to the grid cell, the parent of the name, not the text itself. The screen
        // finishes only after handling the pick, so the test polls isFinishing.
        idleUntil(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Airterminal picked = (Airterminal) shadowOf(activity).getResultIntent().getSerializableExtra("airterminal");
        assertEquals("上海虹桥国际机场T2", picked.getAirportName());
        assertEquals("SHA", picked.getThreeCode());
        // Besides the result intent, the pick is also kept as the SDK's current terminal and
        // written into the activity's preferences under airportlistCache.
        assertEquals("上海虹桥国际机场T2", SDKInit.getInstance().getmAirterminal().getAirportName());
        assertTrue(activity.getPreferences(0).getString("airportlistCache", "").contains("上海虹桥国际机场T2"));
    }
}
