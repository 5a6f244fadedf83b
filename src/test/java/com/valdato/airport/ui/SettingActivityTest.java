package com.valdato.airport.ui;

import static com.valdato.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valdato.airport.R;
import com.valdato.airport.app.AppManager;
import com.valdato.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private StubServer server;
    private SettingActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        AppManager.getAppManager().finishAllActivity();
    }

    @Test
    public void eachRowOpensItsScreen() {
        int[] rows = {R.id.rl_my_setting_account, R.id.rl_my_setting_feedback, R.id.rl_my_setting_help,
                R.id.rl_my_setting_declaration, R.id.rl_my_setting_about};
        Class<?>[] screens = {AccountActivity.class, FeedBackActivity.class, HelpActivity.class,
                DeclarationActivity.class, AboutActivity.class};
        assertEquals("设置", ((TextView) activity.findViewById(R.id.tv_title_center)).getText().toString());
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private Dialog checkUpdate() throws Exception {
        final Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.rl_my_setting_update).performClick();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != before;
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The server's version equals the app's versionCode: up to date; a higher one offers the update. */
    @Test
    public void updateCheckComparesTheServersVersion() throws Exception {
        Dialog dialog = checkUpdate();
        assertEquals("已是最新版本", text(dialog, R.id.d7h_dialog_body_text));
        dialog.findViewById(R.id.d7h_dialog_enter).performClick();
        assertEquals(false, dialog.isShowing());

        JsonObject version = server.catalogue.getAsJsonObject("appVersion");
        version.addProperty("version", "2");
        try {
            dialog = checkUpdate();
        } finally {
            version.addProperty("version", "1");
        }
        assertEquals("发现新版本", text(dialog, R.id.d7h_dialog_title_text));
        assertEquals(version.get("description").getAsString(), text(dialog, R.id.d7h_dialog_body_text));
        assertEquals("立刻升级", text(dialog, R.id.d7h_dialog_enter));
        dialog.findViewById(R.id.d7h_dialog_cancel).performClick();
        assertEquals(false, dialog.isShowing());
    }
}
