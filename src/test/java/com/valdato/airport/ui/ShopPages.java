package com.valdato.airport.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdato.TestSupport;
import com.valdato.airport.app.AppContext;
import com.valdato.airport.model.User;
import com.valdato.airport.view.pullrefreshview.PullToRefreshListView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** Shared by the shop and product page tests: login, calls to the stand-in, waits, reads and the pull-up gesture. */
final class ShopPages {
    static final String O2O = "http://203.0.113.1:8888/newo2o/";

    /** Logs the user in as the app keeps it (null: logs out). */
    static void login(String userId) {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        app.Logout();
        if (userId != null) {
            User user = new User();
            user.setUserId(userId);
            app.saveLoginInfo(user);
        }
    }

    /** Calls the stand-in as the app does (through the proxy setting) and answers the body. */
    static String call(String path) throws Exception {
        InputStream in = new URL(O2O + path).openStream();
        try {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            in.close();
        }
    }

    /** Follows a shop (type 1) or likes a product (type 0), or (add false) takes it back. */
    static void favorite(boolean add, String userId, String type, String id) throws Exception {
        call((add ? "addFavorite" : "removeFavorite") + ".json?userId=" + userId + "&contentId=" + id + "&type=" + type);
    }

    static void until(Callable<Boolean> condition) throws Exception {
        TestSupport.idleUntil(condition);
    }

    static void waitForToast(final String text) throws Exception {
        until(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits until the list holds count rows (headers included). */
    static void waitForRows(final ListView list, final int count) throws Exception {
        until(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        });
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static int image(View view, int id) {
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Scrolls the list to its end and drags it up past the footer, as a user pulls to load more. */
    static void pullUp(PullToRefreshListView view) throws Exception {
        final ListView list = view.getRefreshableView();
        list.setSelection(list.getAdapter().getCount() - 1);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return list.getLastVisiblePosition() == list.getAdapter().getCount() - 1;
            }
        });
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() - 20;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {y, y - 40, y - 400, y - 400};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 20, actions[i], x, ys[i], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
