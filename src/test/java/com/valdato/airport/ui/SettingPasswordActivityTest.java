package com.valdato.airport.ui;

import static com.valdato.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.valdato.airport.Accounts;
import com.valdato.airport.R;
import com.valdato.airport.app.AppManager;
import com.valdato.airport.encode.Encryption;
import com.valdato.airport.model.User;
import com.valdato.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SettingPasswordActivityTest {
    private User user;
    private SettingPasswordActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        user = Accounts.logIn("123abc");
        activity = Robolectric.buildActivity(SettingPasswordActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        AppManager.getAppManager().finishAllActivity();
    }

    private void change(String old, String password, String again) {
        ((EditText) activity.findViewById(R.id.et_my_setting_account_oldpassword)).setText(old);
        ((EditText) activity.findViewById(R.id.et_my_setting_account_newpassword)).setText(password);
        ((EditText) activity.findViewById(R.id.et_my_setting_account_newpassword_ok)).setText(again);
        activity.findViewById(R.id.my_setting_button).performClick();
    }

    private static Callable<Boolean> toastShown() {
        return new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        };
    }

    private String login(String password) throws Exception {
        return new String(Accounts.get("http://203.0.113.10:8888/newo2o/userLogin.json?userName=" + user.getUserName()
                + "&password=" + Encryption.md5(password)), "UTF-8");
    }

    /** The new password is kept: the old one no longer logs in, the new one does. */
    @Test
    public void changesThePassword() throws Exception {
        change("123abc", "456def", "456def");
        idleUntil(toastShown());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(login("123abc").contains("密码错误"));
        assertTrue(login("456def").contains("\"code\":\"0\""));
    }

    /** Each check the screen makes, in its order, then the server's check of the old password. */
    @Test
    public void refusesWhatTheChecksCatch() throws Exception {
        String[][] cases = {
                {"", "", "", "请完善输入"},
                {"123abc", "456de", "456de", "密码不能少于6个"},
                {"123abc", "12345678901234567", "12345678901234567", "密码不能大于16个"},
                {"123abc", "def456", "def456", "密码包含非法字符"},
                {"123abc", "456def", "456deg", "2次密码输入不一致"},
        };
        for (String[] c : cases) {
            change(c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
        change("999zzz", "456def", "456def");
        idleUntil(toastShown());
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(login("123abc").contains("\"code\":\"0\""));
    }
}
