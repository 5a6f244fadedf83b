package com.valdato;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.valdato.android.mapsdk.util.SDKInit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Shared by the tests: runs the main looper until the stand-in's answers have arrived; resets static state. */
public final class TestSupport {

    /** Idles the main looper (callbacks, posted answers, delayed messages) until the condition holds, for at most 10 s. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            Thread.sleep(20);
        }
    }

    /** Lets the requests still under way answer in this test: a late answer would run in the next test's start-up. */
    public static void settle() {
        try {
            idleUntil(new Callable<Boolean>() {
                public Boolean call() {
                    for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
                        for (StackTraceElement frame : stack) {
                            if (frame.getClassName().matches(".*\\.(NetworkAPI|NetworkRequestAPI)\\b.*")) {
                                return false;
                            }
                        }
                    }
                    return true;
                }
            });
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Sets a static field (the SDK's and the map's singletons keep their state from test to test). */
    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** SDKInit initialises once (it is static): each test starts it afresh. */
    public static void resetSdk() throws Exception {
        setStatic(SDKInit.class, "INSTANCE", null);
        setStatic(SDKInit.class, "isInited", false);
    }

    /** The screens a test builds (set up with the intent given), destroyed together when it ends. */
    public static final class Screens {
        private final List<ActivityController<?>> built = new ArrayList<ActivityController<?>>();

        public <T extends Activity> T open(Class<T> type, Intent intent) {
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            built.add(controller);
            return controller.get();
        }

        public void destroyAll() {
            for (ActivityController<?> controller : built) {
                controller.destroy();
            }
        }
    }
}
