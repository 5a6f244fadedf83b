package com.valdato.airport.ui;

import static com.valdato.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.valdato.airport.Accounts;
import com.valdato.airport.R;
import com.valdato.airport.app.AppContext;
import com.valdato.airport.app.AppManager;
import com.valdato.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {
    private RegistActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        activity = Robolectric.buildActivity(RegistActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        AppManager.getAppManager().finishAllActivity();
    }

    private void regist(String phone, String password) {
        ((EditText) activity.findViewById(R.id.et_regist_username)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_regist_pwd)).setText(password);
        activity.findViewById(R.id.btn_regist).performClick();
    }

    private static Callable<Boolean> toastShown() {
        return new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        };
    }

    /** A good registration logs in and goes home two seconds later. */
    @Test
    public void registersLogsInAndGoesHome() throws Exception {
        String phone = Accounts.newPhone();
        activity.findViewById(R.id.ll_regist_book).performClick();
        regist(phone, "123abc");
        idleUntil(toastShown());
        assertEquals("恭喜您注册成功！2秒后跳转首页", ShadowToast.getTextOfLatestToast());
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        assertTrue(app.isLogin());
        assertEquals(phone, app.getLoginInfo().getUserName());
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Each check the screen makes, in its order, and the server's refusal of a number taken. */
    @Test
    public void refusesWhatTheChecksCatch() throws Exception {
        String[][] cases = {
                {"", "123abc", "用户名不能为空"},
                {"12345", "123abc", "请输入正确的手机号"},
                {"13900000000", "", "密码不能为空"},
                {"13900000000", "12ab", "密码不能少于6个"},
                {"13900000000", "12345678901234567", "密码不能大于16个"},
                {"13900000000", "abc123", "密码包含非法字符"},
                {"13900000000", "123abc", "请勾选我已阅读并同意《机场达人用户协议》"},
        };
        for (String[] c : cases) {
            regist(c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        String phone = Accounts.newPhone();
        Accounts.register(phone, "888aaa");
        ShadowToast.reset();
        activity.findViewById(R.id.ll_regist_book).performClick();
        regist(phone, "123abc");
        idleUntil(toastShown());
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertFalse(((AppContext) RuntimeEnvironment.getApplication()).isLogin());
    }
}
