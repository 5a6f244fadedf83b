package com.valdato.android.mapsdk;

import com.valdato.android.mapsdk.airportservice.view.AirportServiceView;
import com.valdato.android.mapsdk.util.SDKInit;

import java.lang.reflect.Field;

/** Shared by the SDK tests: clears the SDK's static state that one test leaves to the next in a sandbox. */
public final class SdkState {

    public static void reset() throws Exception {
        for (String name : new String[] { "INSTANCE", "isInited" }) {
            Field field = SDKInit.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("isInited") ? Boolean.FALSE : null);
        }
        AirportServiceView.company = null;
        AirportServiceView.airterminal = null;
    }
}
