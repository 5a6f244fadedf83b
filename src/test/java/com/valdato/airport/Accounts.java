package com.valdato.airport;

import android.view.View;
import android.widget.TextView;

import com.valdato.airport.app.AppContext;
import com.valdato.airport.encode.Encryption;
import com.valdato.airport.model.User;
import com.valdato.airport.util.NetworkAPI;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.Callable;

/** Shared by the account and coupon tests: users registered on the stand-in, the app logged in as one. */
public final class Accounts {
    private static int next;

    /** A phone number that no earlier test has registered. */
    public static synchronized String newPhone() {
        return String.format("139%08d", ++next);
    }

    /** The stand-in's answer to a GET of the app's URL (sent through the proxy setting, as the app's are). */
    public static byte[] get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        in.close();
        return body.toByteArray();
    }

    /** Registers the phone number with the password on the stand-in; returns the user it answers. */
    public static User register(String phone, String password) throws Exception {
        return user("userRegister.json?mobileNumber=" + phone + "&password=" + Encryption.md5(password));
    }

    /** The stand-in's JSON.user for the userId (getUserInfo.json). */
    public static User userInfo(String userId) throws Exception {
        return user("getUserInfo.json?userId=" + userId);
    }

    /** A new user, registered with the password, that the app is logged in as. */
    public static User logIn(String password) throws Exception {
        User user = register(newPhone(), password);
        ((AppContext) RuntimeEnvironment.getApplication()).saveLoginInfo(user);
        return user;
    }

    /** For TestSupport.idleUntil: the latest toast reads text. */
    public static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    /** The text of the TextView with the id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static User user(String query) throws Exception {
        User user = new User();
        HashMap<String, Object> objects = new HashMap<String, Object>();
        objects.put("user", user);
        NetworkAPI.JSON2Model(new String(get("http://203.0.113.10:8888/newo2o/" + query), "UTF-8"), objects);
        return user;
    }
}
