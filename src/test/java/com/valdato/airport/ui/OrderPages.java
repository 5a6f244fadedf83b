package com.valdato.airport.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdato.TestSupport;
import com.valdato.airport.app.AppContext;
import com.valdato.airport.model.User;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** Shared by the cart, checkout and order tests: login, calls to the stand-in, waits and reads. */
public final class OrderPages {
    private static int users;

    /** Logs in a new user, so that each test has its own cart and orders; answers the user's id. */
    public static String newUser() {
        String userId = "cart" + (++users) + "-" + System.nanoTime();
        User user = new User();
        user.setUserId(userId);
        ((AppContext) RuntimeEnvironment.getApplication()).saveLoginInfo(user);
        return userId;
    }

    /** Calls the stand-in as the app does (through the proxy setting) and answers the body. */
    public static String call(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        try {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            in.close();
        }
    }

    public static void until(Callable<Boolean> condition) throws Exception {
        TestSupport.idleUntil(condition);
    }

    public static void waitForToast(final String text) throws Exception {
        until(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The first view under root (depth first) that shows exactly this text. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (or product view) holding the view that shows this text. */
    public static View rowOf(View root, String text, Class<?> rowType) {
        View view = withText(root, text);
        while (view != null && !rowType.isInstance(view)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
