package com.valdato;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valdato.android.mapsdk.util.SDKInit;

import java.lang.reflect.Field;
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
}
