/*
 * Tests MyPager, the Mine tab, hosted in a plain Activity. mine() builds the pager, sets its root
 * view as the host's content and then calls initData, in the order the class comment gives. Logged
 * out, the login button shows, the head image and name are gone, and the coupon entry is neither
 * clickable nor anything but grey. In that state, login and register open their screens. After
 * Accounts.logIn, the head and name show the user, the coupon entry is clickable, and each of five
 * entries opens its own activity.
 */
package com.valdato.airport.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.valdato.airport.Accounts;
import com.valdato.airport.R;
import com.valdato.airport.model.User;
import com.valdato.airport.ui.AccountActivity;
import com.valdato.airport.ui.AirportTicketActivity;
import com.valdato.airport.ui.LoginActivity;
import com.valdato.airport.ui.MyCouponActivity;
import com.valdato.airport.ui.MyQrCodeActivity;
import com.valdato.airport.ui.RegistActivity;
import com.valdato.airport.ui.SettingActivity;
import com.valdato.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Mine tab (HomeActivity's fifth page), shown as HomeActivity shows it: built, then initData. */
@RunWith(RobolectricTestRunner.class)
public class MyPagerTest {
    private Activity host;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // A bare Activity is enough as host, because the pager brings its own root view.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private View mine() {
        // A new pager is made on each call, so initData reads the login state as it is at that
        // moment. This is why the second test logs in before calling mine().
        MyPager pager = new MyPager(host);
        // The root view is made the content before initData, as the class comment says
        // HomeActivity does it.
        host.setContentView(pager.getRootView());
        pager.initData();
        return pager.getRootView();
    }

    /**
     * Clicks the view with the given id and returns the class name of the activity it started. If
     * the click starts nothing, getNextStartedActivity gives null and the getComponent call
     * throws, failing the test.
     */
    private String opens(View view, int id) {
        view.findViewById(id).performClick();
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loggedOutShowsLoginAndRegisterWithTheEntriesGreyed() {
        View view = mine();
        assertEquals(View.VISIBLE, view.findViewById(R.id.btn_my_login).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.iv_my_head).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.tv_my_name).getVisibility());
        assertFalse(view.findViewById(R.id.rl_my_coupon).isClickable());
        // The colour must be exactly Color.GRAY; any other grey fails.
        assertEquals(Color.GRAY, ((TextView) view.findViewById(R.id.tv_my_coupon)).getCurrentTextColor());
        assertEquals(LoginActivity.class.getName(), opens(view, R.id.btn_my_login));
        assertEquals(RegistActivity.class.getName(), opens(view, R.id.tv_my_regist));
    }

    @Test
    public void loggedInShowsTheUserAndEachEntryOpensItsScreen() throws Exception {
        // Logging in happens before mine() so that the new pager sees a logged-in user.
        User user = Accounts.logIn("123abc");
        View view = mine();
        assertEquals(View.GONE, view.findViewById(R.id.btn_my_login).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_my_head).getVisibility());
        // The name shown is the user's getUserName, matched as a plain string.
        assertEquals(user.getUserName(), ((TextView) view.findViewById(R.id.tv_my_name)).getText().toString());
        assertTrue(view.findViewById(R.id.rl_my_coupon).isClickable());
        assertEquals(AccountActivity.class.getName(), opens(view, R.id.iv_my_head));
        assertEquals(MyQrCodeActivity.class.getName(), opens(view, R.id.tv_my_name));
        assertEquals(MyCouponActivity.class.getName(), opens(view, R.id.rl_my_coupon));
        assertEquals(AirportTicketActivity.class.getName(), opens(view, R.id.tv_my_use));
        assertEquals(SettingActivity.class.getName(), opens(view, R.id.rl_my_setting));
    }
}
